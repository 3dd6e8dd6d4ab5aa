/*
 * Covers the screen that mails a group's business profiles to the opened lead. The helper opens
 * the screen for group 1, waits until the adapter holds three profiles and lays out the rows so
 * they can be clicked. One test checks the empty-selection toast, then ticks the first and third
 * rows and expects one EMAIL row per ticked profile for lead 102. The other test removes a shown
 * profile from the server before sending, so the send fails and the screen must report the failure
 * and stay open.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SendMultipleBusinessProfileList: the ticked profiles of a group are mailed to the current lead. */
@RunWith(RobolectricTestRunner.class)
public class SendMultipleBusinessProfileListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Lead 102 is the recipient, and its address is checked on the stored mails.
        Host.leadOpened("102");
    }

    @Test
    public void sendMultipleBusinessProfileList() {
        SendMultipleBusinessProfileList screen = machineryShown();
        ListView list = screen.findViewById(R.id.recyclerView);
        assertTrue(Host.visibleText(screen).contains("Company brochure\nMachinery catalogue\nSpare parts list\n"));

        screen.findViewById(R.id.btnSubmit).performClick();
        // The toast arrives asynchronously, so the test waits for this exact text.
        Host.waitFor(() -> "Select at least one profile to sent.".equals(ShadowToast.getTextOfLatestToast()));

        // Clicking a row ticks it. Rows 0 and 2 select the first and third profiles.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Business Profiles Sent Successfully.", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> mails = CrmServer.tables().select("EMAIL", "LEADID", "102");
        // There are exactly two mails, in row order, each with the profile name as its subject.
        // The unticked middle profile sends nothing.
        assertEquals(2, mails.size());
        assertEquals("Company brochure", mails.get(0).get("SUBJECT"));
        assertEquals("Spare parts list", mails.get(1).get("SUBJECT"));
        assertEquals("neha@joshi-foods.example", mails.get(1).get("TOADDRESS"));
    }

    @Test
    public void aFailedSendIsNotReportedAsSent() {
        SendMultipleBusinessProfileList screen = machineryShown();
        ListView list = screen.findViewById(R.id.recyclerView);
        // "Company brochure" is taken off the server after the list showed it: its send fails, the last one goes
        CrmServer.tables().rows("BUSINESS_PROFILE").removeIf(bp -> bp.get("BPID").equals("1"));

        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        // The test waits for any toast and then checks its text, so a success toast fails the test
        // instead of timing out.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Business Profiles not sent", ShadowToast.getTextOfLatestToast());
        // The screen must not finish when a send fails.
        assertFalse(screen.isFinishing());
    }

    private static SendMultipleBusinessProfileList machineryShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMultipleBusinessProfileList.class)
                .putExtra("GROUPID", "1").putExtra("GROUPNAME", "Machinery");
        SendMultipleBusinessProfileList screen =
                Robolectric.buildActivity(SendMultipleBusinessProfileList.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.recyclerView);
        // Profiles load asynchronously, so the test waits for the adapter count first.
        // populateItems then lays out the rows as child views that getChildAt can reach.
        Host.waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        return screen;
    }
}
