/*
 * Checks that MissedCallDetails, started with a date, lists that date's missed calls and acts on a
 * tap. A known caller's row shows the lead's name and company, and tapping it opens Add_Note. An
 * unknown caller's row shows "Unknown", and tapping it opens Add_New_Lead for that number. Each
 * click is followed at once by reading the next started intent, so each assertion pairs with the
 * click just made.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The missed calls of a date: an unknown caller becomes a new lead, a known one gets a note. */
@RunWith(RobolectricTestRunner.class)
public class MissedCallDetailsTest {

    /**
     * Runs before each test, so the server and the manager registration are in place before the
     * activity is built.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void missedCallDetails() {
        // The CALLDATE extra picks the day and also ends up in the title, as the title assertion
        // below shows.
        MissedCallDetails screen = Robolectric.buildActivity(MissedCallDetails.class, new Intent()
                .putExtra("strCalling", "MissedCall").putExtra("CALLDATE", "15/12/2026")).setup().get();
        // The rows are not there right after setup, so the text is read only once the unknown
        // caller's number appears.
        Host.waitFor(() -> Host.visibleText(screen).contains("9833300001"));
        assertEquals("Missed Calls - 15/12/2026", screen.getActionBar().getTitle());
        String shown = Host.visibleText(screen);
        // Each row shows name, mobile, time and company on separate lines; a caller with no lead
        // shows "Unknown" as both name and company.
        assertTrue(shown, shown.contains("Ms Neha Joshi\n9811111102\n10:12 AM\nJoshi Foods"));
        assertTrue(shown, shown.contains("Unknown\n9833300001\n11:30 AM\nUnknown"));

        // Child views follow the shown order: index 0 is the known caller and index 1 the unknown
        // one.
        RecyclerView calls = screen.findViewById(R.id.rvDetails);
        calls.getChildAt(1).performClick();
        Intent newLead = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), newLead.getComponent().getClassName());
        assertEquals("9833300001", newLead.getStringExtra("MOBILE"));
        // The company extra is an empty string, not absent.
        assertEquals("", newLead.getStringExtra("COMPANY"));

        calls.getChildAt(0).performClick();
        assertEquals(Add_Note.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The known caller's row passes the lead id through the static DbConnection.StrMyLeadID,
        // not through the intent.
        assertEquals("102", DbConnection.StrMyLeadID);
    }
}
