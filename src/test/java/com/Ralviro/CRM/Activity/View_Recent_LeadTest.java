/*
 * Opens View_Recent_Lead with a calledFor extra that selects the recent, frequent or favourite
 * list. One test checks the recent order, filters with a search term and marks the remaining row
 * as a favourite, then finds it in the favourites list. Another test records calls through
 * ClsWebConnection and expects the frequent list ordered by call count. The last test filters,
 * leaves the screen and returns, then checks that tapping the filtered row still opens its own
 * lead.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** View_Recent_Lead: the recent, frequent and favourite lists of the dashboard's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class View_Recent_LeadTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /**
     * Each call builds a new activity through to resume, so several lists can be open in one test.
     */
    private static View_Recent_Lead open(String calledFor) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), View_Recent_Lead.class).putExtra("calledFor", calledFor);
        return Robolectric.buildActivity(View_Recent_Lead.class, start).setup().get();
    }

    @Test
    public void viewRecentLead() {
        View_Recent_Lead recent = open("Recent");
        Host.waitForText(recent, "Nair Hotels", "Rao Pharma", "Shaikh Caterers");
        String shown = Host.visibleText(recent);
        // Comparing positions in the joined text checks row order, not just that the rows are
        // present.
        assertTrue(shown, shown.indexOf("Nair Hotels") < shown.indexOf("Rao Pharma"));
        assertTrue(shown, shown.indexOf("Rao Pharma") < shown.indexOf("Shaikh Caterers"));

        ((EditText) recent.findViewById(R.id.search)).setText("deepak");
        Host.waitFor(() -> !Host.visibleText(recent).contains("Nair Hotels") && Host.visibleText(recent).contains("Rao Pharma"));
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        // Rows are found by scanning the laid-out children by their text, and only the row whose
        // text starts with that name gets its favourite toggle clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.visibleText(list.getChildAt(i)).startsWith("Rao Pharma\n")) {
                list.getChildAt(i).findViewById(R.id.rlFav).performClick();
            }
        }
        // The favourite flag is stored as the string True on lead 108, and the wait ends once the
        // server holds it.
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("LEAD", "LEADID", "108").get("FAVOURITE")));

        View_Recent_Lead favourites = open("Favourite");
        Host.waitFor(() -> Host.visibleText(favourites).contains("Rao Pharma"));
        assertTrue(Host.visibleText(favourites).contains("Nair Hotels"));
        Host.tap(favourites, "Nair Hotels");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("105", DbConnection.StrMyLeadID);
    }

    @Test
    public void frequentListsTheMostCalledLeadsFirst() {
        ClsWebConnection web = new ClsWebConnection();
        // Lead 102 is called twice and lead 104 once. The assertions expect the twice-called lead
        // first and a lead never called here to be left off the list.
        web.FunLeadCubeAppCall("1", Registered.MANAGER, "104", "9811111104", "Lead Details");
        web.FunLeadCubeAppCall("1", Registered.MANAGER, "102", "9811111102", "Lead Details");
        web.FunLeadCubeAppCall("1", Registered.MANAGER, "102", "9811111102", "Lead Details");
        View_Recent_Lead frequent = open("Frequent");
        Host.waitForText(frequent, "Joshi Foods", "Kulkarni Traders");
        String shown = Host.visibleText(frequent);
        assertTrue(shown, shown.indexOf("Joshi Foods") < shown.indexOf("Kulkarni Traders"));
        assertFalse(shown, shown.contains("Shah Engineering"));
    }

    @Test
    public void aFilteredRowOpensItsOwnLeadAfterReturning() {
        ActivityController<View_Recent_Lead> controller = Robolectric.buildActivity(View_Recent_Lead.class,
                new Intent(RuntimeEnvironment.getApplication(), View_Recent_Lead.class).putExtra("calledFor", "Recent")).setup();
        View_Recent_Lead recent = controller.get();
        Host.waitForText(recent, "Nair Hotels", "Rao Pharma");
        ((EditText) recent.findViewById(R.id.search)).setText("deepak");
        Host.waitFor(() -> !Host.visibleText(recent).contains("Nair Hotels") && Host.visibleText(recent).contains("Rao Pharma"));
        Host.tap(recent, "Rao Pharma");
        Host.nextStarted();

        controller.pause().resume();
        // Waiting for the progress bar to hide lets any reload on resume finish before the row is
        // tapped.
        Host.waitFor(() -> recent.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Host.waitForText(recent, "Rao Pharma");
        // Clearing the lead id first proves that the second tap sets it again rather than leaving
        // the earlier value in place.
        DbConnection.StrMyLeadID = null;
        Host.tap(recent, "Rao Pharma");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("108", DbConnection.StrMyLeadID);
    }
}
