/*
 * Runs StartLocationServicee first so that one alarm is scheduled, then runs StopLocationServicee.
 * It checks that no alarm remains, that HRMSLocationService was stopped and that the stop service
 * stopped itself.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** 21:00 (MarkAttendence's daily alarm): tracking stops and its 5-minute alarm goes. */
@RunWith(RobolectricTestRunner.class)
public class StopLocationServiceeTest {

    @Test
    public void stopsTrackingAndCancelsItsAlarm() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Robolectric.buildService(StartLocationServicee.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        // This confirms the starting point of exactly one alarm, so a count of zero afterwards can
        // only come from the stop service cancelling it.
        assertEquals(1, alarms.getScheduledAlarms().size());

        StopLocationServicee service = Robolectric.buildService(StopLocationServicee.class).create().startCommand(0, 1).get();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(HRMSLocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
