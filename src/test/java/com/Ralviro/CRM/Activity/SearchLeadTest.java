/*
 * Exercises the lead search screen. A one-character query is refused with a toast, while a
 * three-character query lists matching leads from the server. The star on the first result writes
 * the favourite flag to the server, and tapping a result opens the lead detail screen after it
 * stores the picked lead's id and name in static DbConnection fields. The test reads the server's
 * tables directly to check the favourite write.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SearchLead: the user's leads matching a text, starred and opened. */
@RunWith(RobolectricTestRunner.class)
public class SearchLeadTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void searchLead() {
        SearchLead screen = Robolectric.buildActivity(SearchLead.class).setup().get();
        EditText search = screen.findViewById(R.id.search);
        search.setText("s");
        screen.findViewById(R.id.btnSearch).performClick();
        // The minimum query length is two characters. "s" has only one, so the search is refused
        // with this toast.
        assertEquals("Please enter atleast 2 characters to search", ShadowToast.getTextOfLatestToast());

        search.setText("sha");
        screen.findViewById(R.id.btnSearch).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Shaikh Caterers"));
        String shown = Host.visibleText(screen);
        // A result card shows company, a number, status, contact and owner line by line. A lead
        // that does not match the text must be absent.
        assertTrue(shown, shown.contains("Shah Engineering\n40\nNew Enquiry\nMr Anil Shah\nLead Owner : Ravi Mehta"));
        assertFalse(shown, shown.contains("Khan Motors"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Position 0 is the first result, and clicking its rlFav view marks it as a favourite. The
        // server row for lead 101 must then read "True", which arrives asynchronously.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlFav).performClick();
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("LEAD", "LEADID", "101").get("FAVOURITE")));

        Host.tap(screen, "Shaikh Caterers");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The tap records the chosen lead in static DbConnection fields, and these fields are what
        // the check reads.
        assertEquals("109", DbConnection.StrMyLeadID);
        assertEquals("Shaikh Caterers", DbConnection.strSelectedLeadName);
    }
}
