/*
 * Opens ViewStageDetails for stage group 1 using its id and name extras, and waits for that
 * stage's three leads. It then types a lowercase search and taps the lead that remains. The tap
 * must start My_Lead_Detail and leave the lead's id and name in the DbConnection statics.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ViewStageDetails: the leads at one stage picked in ViewLeadStage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ViewStageDetailsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void viewStageDetails() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ViewStageDetails.class)
                .putExtra("GROUPID", "1").putExtra("GROUPNAME", "New Enquiry");
        ViewStageDetails screen = Robolectric.buildActivity(ViewStageDetails.class, start).setup().get();
        Host.waitForText(screen, "Shah Engineering", "Desai Textiles", "Gupta Exports");
        ((EditText) screen.findViewById(R.id.search)).setText("gupta");
        // The wait needs both conditions, so it ends only when the filter has removed one lead
        // while the searched one is still shown.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Desai Textiles") && Host.visibleText(screen).contains("Gupta Exports"));
        Host.tap(screen, "Gupta Exports");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("106", DbConnection.StrMyLeadID);
        assertEquals("Gupta Exports", DbConnection.strSelectedLeadName);
    }
}
