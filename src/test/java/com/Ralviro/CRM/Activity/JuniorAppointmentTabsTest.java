/*
 * Checks the JuniorAppointmentTabs title and the four tab counts for the whole team and for one
 * junior. Appointments.juniorTabs is given an employee id, a name and the tab to select; null id
 * and name give the team. The second test builds the screen directly with no network. It checks
 * that the waiting dialog goes away and that a toast says why.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.net.ConnectivityManager;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** JuniorAppointmentTabs: four tabs counting the team's (or one junior's) today, upcoming, unclosed and done meetings. */
@RunWith(RobolectricTestRunner.class)
public class JuniorAppointmentTabsTest {

    @Test
    public void tabsCountTheTeamsOrOneJuniorsMeetings() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Null id and name give the team view; the third argument selects tab 1, checked below.
        ActionBar team = Appointments.juniorTabs(null, null, 1).getActionBar();
        assertEquals("Junior Appointment list", team.getTitle());
        assertEquals("Today's (3)", team.getTabAt(0).getText());
        assertEquals("UpComing (3)", team.getTabAt(1).getText());
        assertEquals("UnClosed (3)", team.getTabAt(2).getText());
        // The Done tab has no space before its count, unlike the other three.
        assertEquals("Done(2)", team.getTabAt(3).getText());
        assertEquals(1, team.getSelectedNavigationIndex());

        // For one junior the title is the name plus " - Meeting List", and the counts cover only
        // that junior's meetings.
        ActionBar junior = Appointments.juniorTabs("12", "Asha Patil", 0).getActionBar();
        assertEquals("Asha Patil - Meeting List", junior.getTitle());
        assertEquals("Today's (1)", junior.getTabAt(0).getText());
        assertEquals("Done(1)", junior.getTabAt(3).getText());
    }

    @Test
    public void noNetworkTakesTheWaitingDialogAway() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Clearing the active network info makes the screen see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The screen is built directly, not through juniorTabs, so the shared
        // DbConnection.meetingFor is set by hand first.
        DbConnection.meetingFor = "ALL LEADS";
        Robolectric.buildActivity(JuniorAppointmentTabs.class).setup();
        // Passes once the latest dialog is no longer showing; the toast then must name the missing
        // connection.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
