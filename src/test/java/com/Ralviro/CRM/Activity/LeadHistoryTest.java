/*
 * Opens the lead history from the lead menu and checks the order of entries and the details alert.
 * A tap on an entry with details shows its message in an alert. A tap on an entry without details
 * leaves the latest alert unchanged.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lead's history, newest first, as the lead menu opens it; an entry with details shows them. */
@RunWith(RobolectricTestRunner.class)
public class LeadHistoryTest {

    @Test
    public void listsWhatWasDoneAndShowsAnEntrysDetails() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        LeadHistory history = OneLead.start(LeadHistory.class, null, "Lead created");
        ViewGroup list = history.findViewById(R.id.rvhistory);
        String rows = Host.visibleText(list);
        // Newest first: the meeting entry comes before the lead-creation entry, and each shows
        // type, person, date and, where present, time.
        assertTrue(rows, rows.startsWith("Meeting\nRavi Mehta\n03/12/2026\n12:10 PM\nLead created\nRavi Mehta\n01/12/2026"));

        Host.clickRow(list, "Meeting");
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discussed pump sizes", shadowOf(details).getMessage().toString());
        details.dismiss();
        // After dismissing, a tap on an entry with no details must open no new alert, so the
        // latest alert is still the dismissed one.
        Host.clickRow(list, "Lead created");
        assertEquals(details, ShadowAlertDialog.getLatestAlertDialog());
    }
}
