/*
 * Checks that MyLeads, opened as the all-leads view, shows the team's leads in Prospect,
 * Opportunity and Customer tabs, each title carrying its list count. The static
 * DbConnection.strCalledForAllLeads is set before any screen is built. The public static
 * starSearchAndOpen and rowsFound are not used by this class's own test. The first toggles a
 * lead's favourite star, waits for the server to change, then searches and opens a lead. The
 * second counts a tab's rows for a search text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;


import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.FragmentCustomer;
import com.Ralviro.CRM.Fragment.FragmentOpportunity;
import com.Ralviro.CRM.Fragment.FragmentProspect;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MyLeads: all the team's leads in three tabs, as EmployeeLeadInformation's "All Leads" opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyLeadsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Static state the screen can see at start, so it is set before building.
        DbConnection.strCalledForAllLeads = "ALL LEADS";
    }

    @Test
    public void myLeads() {
        MyLeads screen = Robolectric.buildActivity(MyLeads.class).setup().get();
        ActionBar bar = screen.getActionBar();
        // The wait also covers the tab count, since all three tabs must exist before their titles
        // are read.
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentCustomer.class).getView()).contains("Shaikh Caterers")
                && bar.getTabCount() == 3);
        // The title is the label plus the adapter count of that tab's list.
        assertEquals("Prospect (" + rows(screen, FragmentProspect.class) + ")", bar.getTabAt(0).getText());
        assertEquals("Opportunity (" + rows(screen, FragmentOpportunity.class) + ")", bar.getTabAt(1).getText());
        assertEquals("Customer (" + rows(screen, FragmentCustomer.class) + ")", bar.getTabAt(2).getText());
        String prospects = Host.visibleText(Host.page(screen, FragmentProspect.class).getView());
        assertTrue(prospects, prospects.contains("Shah Engineering") && prospects.contains("Desai Textiles") && prospects.contains("Gupta Exports"));
        String opportunities = Host.visibleText(Host.page(screen, FragmentOpportunity.class).getView());
        assertTrue(opportunities, opportunities.contains("Joshi Foods") && opportunities.contains("Nair Hotels") && opportunities.contains("Rao Pharma"));
    }

    /**
     * In the tab of MyLeads (started so): the row is shown and its star toggles that lead's favourite; the
     * text finds the lead pick, hiding other, and pick opens. Gives the tab's text as first shown.
     */
    public static String starSearchAndOpen(Intent start, Class<? extends Fragment> tab, String row, String starred,
                                           String text, String other, String pick, String id) {
        MyLeads screen = Robolectric.buildActivity(MyLeads.class, start).setup().get();
        View page = Host.page(screen, tab).getView();
        // Matching row followed by a newline requires row to be whole lines of the shown text, not
        // a part of a longer line.
        Host.waitFor(() -> Host.visibleText(page).contains(row + "\n") && Host.visibleText(page).contains(pick));
        // The tab's text is captured before starring and searching change it; this is what the
        // method returns.
        String shown = Host.visibleText(page);
        ListView list = page.findViewById(R.id.myLeads);
        // The server's value before the toggle lets the wait accept a change in either direction.
        // The lead must exist with a FAVOURITE value, or the comparison below fails.
        String before = CrmServer.tables().first("LEAD", "LEADID", starred).get("FAVOURITE");
        // Only laid-out children are checked, and the star is clicked on each whose text starts
        // with row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.visibleText(list.getChildAt(i)).startsWith(row)) {
                list.getChildAt(i).findViewById(R.id.rlFav).performClick();
            }
        }
        // The star's effect is seen on the server, not in the list.
        Host.waitFor(() -> !before.equals(CrmServer.tables().first("LEAD", "LEADID", starred).get("FAVOURITE")));

        ((EditText) page.findViewById(R.id.searched)).setText(text);
        // The search succeeds only when the other lead is gone and the pick remains.
        Host.waitFor(() -> !Host.visibleText(page).contains(other) && Host.visibleText(page).contains(pick));
        Host.tap(screen, pick);
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The opened lead's id is checked through the static field.
        assertEquals(id, DbConnection.StrMyLeadID);
        return shown;
    }

    /** MyLeads started so, its tab showing the row: how many leads the tab lists for the search text. */
    public static int rowsFound(Intent start, Class<? extends Fragment> tab, String row, String text) {
        // Builds a fresh screen for each call and waits until the row is shown.
        View page = Host.page(Robolectric.buildActivity(MyLeads.class, start).setup().get(), tab).getView();
        Host.waitFor(() -> Host.visibleText(page).contains(row));
        ((EditText) page.findViewById(R.id.searched)).setText(text);
        // The count comes from the adapter straight after the text is set, so rows not on screen
        // are counted too.
        return ((ListView) page.findViewById(R.id.myLeads)).getAdapter().getCount();
    }

    /**
     * Counts adapter rows of the tab's myLeads list, which all three tabs use.
     */
    private static int rows(MyLeads screen, Class<? extends Fragment> page) {
        return ((ListView) Host.page(screen, page).getView().findViewById(R.id.myLeads)).getAdapter().getCount();
    }
}
