/*
 * Checks the support user's list of all the company's leads: what each row shows, which lead is
 * left out, and how the search box filters as text is typed. Tapping a row sets
 * DbConnection.StrMyLeadID and opens My_Lead_Detail. The second test comes back to the screen
 * after tapping a filtered row. Pause and resume bring the full list back, and a later tap must
 * resolve against that list.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** AllLeads: the support engineer's view of every lead of the company. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AllLeadsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
    }

    @Test
    public void allLeads() {
        AllLeads screen = Robolectric.buildActivity(AllLeads.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Desai Textiles"));
        String shown = Host.visibleText(screen);
        // Each row shows company, stage and contact in that order. One seeded lead must not appear
        // for this user.
        assertTrue(shown, shown.contains("Joshi Foods\nDemo Given\nMs Neha Joshi"));
        assertFalse(shown, shown.contains("Khan Motors"));

        ((EditText) screen.findViewById(R.id.search)).setText("neha");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Desai Textiles") && Host.visibleText(screen).contains("Joshi Foods"));
        Host.tap(screen, "Joshi Foods");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("102", DbConnection.StrMyLeadID);
    }

    @Test
    public void backFromAFilteredLeadATapOpensTheTappedLead() {
        ActivityController<AllLeads> controller = Robolectric.buildActivity(AllLeads.class).setup();
        AllLeads screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Desai Textiles"));
        ((EditText) screen.findViewById(R.id.search)).setText("neha");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Desai Textiles") && Host.visibleText(screen).contains("Joshi Foods"));
        Host.tap(screen, "Joshi Foods");
        Host.nextStarted();
        // Pause and resume stand in for returning from the detail screen, after which the list
        // must reload in full.
        controller.pause().resume();
        Host.waitFor(() -> Host.visibleText(screen).contains("Desai Textiles"));
        Host.tap(screen, "Desai Textiles");
        // Lead 103 was not in the filtered list, so this id shows that the tap used the reloaded
        // rows.
        assertEquals("103", DbConnection.StrMyLeadID);
    }
}
