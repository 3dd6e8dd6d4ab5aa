/*
 * Builds the done-meeting detail screen from the intent a tap on the junior done-meeting tab would
 * give, then checks the title and text shown. It also checks both ways to the lead, the lead
 * view's click and the mtaskdone menu item. Both must start My_Lead_Detail, and the click leaves
 * the lead id in DbConnection.StrMyLeadID.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.JuniorDoneAppointment;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** JuniorTaskDoneDetail: a junior's done meeting with its activity and notes; the lead opens from it. */
@RunWith(RobolectricTestRunner.class)
public class JuniorTaskDoneDetailTest {

    @Test
    public void showsTheDoneMeetingAndOpensTheLead() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The start intent comes from a helper given the done-meeting fragment class, not from
        // hand-written extras, so the screen reads what that tab passes.
        JuniorTaskDoneDetail screen = Robolectric.buildActivity(JuniorTaskDoneDetail.class,
                Appointments.tappedInJuniorTab(3, JuniorDoneAppointment.class, 1)).setup().get();
        String shown = Host.visibleText(screen);
        assertEquals("Demo Traders", screen.getActionBar().getTitle());
        assertTrue(shown, shown.contains("Desai Textiles\n"));
        assertTrue(shown, shown.contains("Introduction\nIntroduce the product range\n"));
        assertTrue(shown, shown.contains("Activity : Visit\nOwner keen on a trial order\n"));

        // Host.nextStarted is read right after each action, so each check pairs one action with
        // the activity it started.
        screen.findViewById(R.id.lead).performClick();
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("103", DbConnection.StrMyLeadID);
        // The menu path runs on the same screen after the click and must lead to the same
        // activity.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mtaskdone));
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
