package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JuniorAppointmentTabs: four tabs counting the team's (or one junior's) today, upcoming, unclosed and done meetings. */
@RunWith(RobolectricTestRunner.class)
public class JuniorAppointmentTabsTest {

    @Test
    public void tabsCountTheTeamsOrOneJuniorsMeetings() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActionBar team = Appointments.juniorTabs(null, null, 1).getActionBar();
        assertEquals("Junior Appointment list", team.getTitle());
        assertEquals("Today's (3)", team.getTabAt(0).getText());
        assertEquals("UpComing (3)", team.getTabAt(1).getText());
        assertEquals("UnClosed (3)", team.getTabAt(2).getText());
        assertEquals("Done(2)", team.getTabAt(3).getText());
        assertEquals(1, team.getSelectedNavigationIndex());

        ActionBar junior = Appointments.juniorTabs("12", "Asha Patil", 0).getActionBar();
        assertEquals("Asha Patil - Meeting List", junior.getTitle());
        assertEquals("Today's (1)", junior.getTabAt(0).getText());
        assertEquals("Done(1)", junior.getTabAt(3).getText());
    }
}
