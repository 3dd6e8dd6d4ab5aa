/*
 * Starts StartLocationServicee as the junior and checks what it leaves behind. The service has
 * stopped itself. The next scheduled alarm is an RTC_WAKEUP alarm that repeats every five minutes
 * and whose pending intent starts HRMSLocationService.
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

/** The day's start (MarkAttendence's daily alarm): tracking every 5 minutes, then the service stops. */
@RunWith(RobolectricTestRunner.class)
public class StartLocationServiceeTest {

    @Test
    public void setsTheFiveMinuteTrackingAlarmAndStops() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        StartLocationServicee service = Robolectric.buildService(StartLocationServicee.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 5 * 60 * 1000 ms is 300000 ms, that is five minutes.
        assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(HRMSLocationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
