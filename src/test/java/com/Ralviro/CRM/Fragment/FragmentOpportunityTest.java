/*
 * Robolectric tests of FragmentOpportunity inside MyLeads, run under a 1600dp-high screen
 * qualifier. Each test starts from Host.serverUp, the manager role from Registered.as, and
 * DbConnection.strCalledForAllLeads set to "ALL LEADS". These static fields are set before any
 * MyLeads activity is built. One test gives MyLeadsTest.starSearchAndOpen the expected row text,
 * searches and lead ids. The other types a search before the list loads, then checks the lead id
 * stored after a tap.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.Ralviro.CRM.Activity.MyLeads;
import com.Ralviro.CRM.Activity.MyLeadsTest;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentOpportunity: the team's opportunities in MyLeads, with their owners and stars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentOpportunityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strCalledForAllLeads = "ALL LEADS";
    }

    @Test
    public void opportunities() {
        MyLeadsTest.starSearchAndOpen(null, FragmentOpportunity.class, "Nair Hotels\n8\nNegotiation\nMs Priya Nair\nLead Owner : Ravi Mehta", "105", "nair", "Rao Pharma", "Nair Hotels", "105");
    }

    /** A search typed before the list arrives: a row then shown opens its own lead. */
    @Test
    public void searchTypedBeforeTheListArrives() {
        // A one-element array lets the lambda below store the activity, because a lambda may only
        // capture effectively final locals.
        MyLeads[] screen = new MyLeads[1];
        // Building the activity and setting the search text happen in the same Host.tasksDone
        // call, so "nair" is already in the field when the wait below starts polling for the row.
        Host.tasksDone(() -> {
            screen[0] = Robolectric.buildActivity(MyLeads.class).setup().get();
            ((EditText) Host.page(screen[0], FragmentOpportunity.class).getView().findViewById(R.id.searched)).setText("nair");
        });
        Host.waitFor(() -> Host.visibleText(Host.page(screen[0], FragmentOpportunity.class).getView()).contains("Nair Hotels"));
        Host.tap(screen[0], "Nair Hotels");
        // The tap must store 105, the same id the opportunities test expects for Nair Hotels.
        assertEquals("105", DbConnection.StrMyLeadID);
    }
}
