/*
 * Opens the complaint list with the Called extra set to Unattended or Closed and checks which
 * companies each mode lists and in what order. A tap on the second unattended row must start the
 * detail screen with that complaint's id, names and caller, and must leave that lead's id in the
 * static DbConnection.StrMyLeadID. Closed mode also has its own action bar title.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UnattendedComplaintList: the dashboard's unattended (or closed) complaints; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class UnattendedComplaintListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /**
     * Called is the only extra the helper sets, and it selects the mode.
     */
    private static UnattendedComplaintList open(String called) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnattendedComplaintList.class).putExtra("Called", called);
        return Robolectric.buildActivity(UnattendedComplaintList.class, intent).setup().get();
    }

    @Test
    public void unattendedComplaintOpensItsDetails() {
        UnattendedComplaintList screen = open("Unattended");
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        String text = Host.visibleText(screen);
        // Rows are compared as one joined string, so a change in their order fails the test.
        assertTrue(text, text.contains("Shah Engineering\nMr Anil Shah\nKulkarni Traders\nMr Vijay Kulkarni"));
        // A company listed only among closed complaints must not appear in the unattended mode.
        assertFalse(text, text.contains("Joshi Foods"));

        // performItemClick(1) goes through the ListView's item click listener, as a tap on the
        // second row would.
        shadowOf((ListView) screen.findViewById(R.id.inquiryListLV)).performItemClick(1);
        Intent next = Host.nextStarted();
        assertEquals(UnattendedComplaintDetails.class.getName(), next.getComponent().getClassName());
        // LeadID carries complaint id 902 while lead id 104 goes into the static field; the two
        // ids differ.
        assertEquals("902", next.getStringExtra("LeadID"));
        assertEquals("Kulkarni Traders", next.getStringExtra("CompName"));
        assertEquals("Mr Vijay Kulkarni", next.getStringExtra("PersonName"));
        assertEquals("Unattended", next.getStringExtra("StrCaller"));
        assertEquals("104", DbConnection.StrMyLeadID);
    }

    @Test
    public void closedComplaints() {
        UnattendedComplaintList screen = open("Closed");
        Host.waitFor(() -> Host.visibleText(screen).contains("Desai Textiles"));
        assertTrue(Host.visibleText(screen).contains("Joshi Foods\nMs Neha Joshi\nDesai Textiles\nMr Kiran Desai"));
        // Apart from the rows, the title is what tells the two modes apart.
        assertEquals("Closed Complaint List", screen.getActionBar().getTitle());
    }
}
