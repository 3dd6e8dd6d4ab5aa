/*
 * Starts the profile-sending screen for group 2 directly, with lead 103 opened before each test,
 * then ticks both listed profiles and submits. On success it checks the toast, that the screen
 * finishes, and that the server's EMAIL table gains one row per profile for the lead, with the
 * profile title as the subject. The other test removes a profile after it is listed and expects
 * the failure toast with the screen left open.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** ProfileSend (started by nothing, so directly): the ticked profiles of a group are mailed to the current lead. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSendTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Lead 103 is the LEADID the sent mails are looked up by below.
        Host.leadOpened("103");
    }

    @Test
    public void profileSend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSend.class)
                .putExtra("GROUPID", "2").putExtra("GROUPNAME", "Services");
        ProfileSend screen = Robolectric.buildActivity(ProfileSend.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 2);
        assertTrue(Host.visibleText(screen).contains("Service plans\nInstallation services\n"));

        // After the first tap, the list is waited on for two children again before the second tap,
        // so getChildAt(1) is a laid-out row.
        list.getChildAt(0).performClick();
        Host.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        // The toast and the mail rows are checked only after the screen is finishing.
        Host.waitFor(screen::isFinishing);
        assertEquals("Business Profiles Sent Successfully.", ShadowToast.getTextOfLatestToast());
        // Two rows are expected, one per ticked profile, in tick order.
        List<Map<String, String>> mails = CrmServer.tables().select("EMAIL", "LEADID", "103");
        assertEquals(2, mails.size());
        assertEquals("Service plans", mails.get(0).get("SUBJECT"));
        assertEquals("Installation services", mails.get(1).get("SUBJECT"));
    }

    @Test
    public void aFailedSendIsNotReportedAsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSend.class)
                .putExtra("GROUPID", "2").putExtra("GROUPNAME", "Services");
        ProfileSend screen = Robolectric.buildActivity(ProfileSend.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 2);
        // "Service plans" is taken off the server after the list showed it: its send fails, the next one goes
        CrmServer.tables().rows("BUSINESS_PROFILE").removeIf(bp -> bp.get("BPID").equals("4"));

        list.getChildAt(0).performClick();
        Host.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        // No finish is expected here, so the wait is for any toast. A single failed profile is
        // enough for the not-sent message, even though the other send goes through.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Business Profiles not sent", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
