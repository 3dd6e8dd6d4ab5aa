/*
 * Follows the chain from the dashboard's hourly alarm to the server. After the dashboard starts,
 * the test drains what it started, fires the alarm aimed at BatteryBroadCastReceiver, and expects
 * BatteryService to be the next started service. It then creates and starts that service with the
 * captured intent, broadcasts a battery level of 57, and waits until the manager's BATTERY_LOG row
 * carries it.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/** MainDashBoard's hourly alarm reaches BatteryBroadCastReceiver, which starts BatteryService: the level is sent. */
@RunWith(RobolectricTestRunner.class)
public class BatteryBroadCastReceiverTest {

    @Test
    public void batteryBroadCastReceiver() throws Exception {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
        Registered.as(Registered.MANAGER);
        MainDashBoardTest.startAsSplash();
        // 60 * 60 * 1000 is 3,600,000 ms, one hour.
        assertEquals(Long.valueOf(60 * 60 * 1000),
                BackGroundBroadCallTest.alarmsReachingReceivers().get(BatteryBroadCastReceiver.class.getName()));

        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication device = shadowOf(app);
        // Empties the queues of activities and services the dashboard started, so the started
        // service read below can only come from the fired alarm.
        while (device.getNextStartedActivity() != null || device.getNextStartedService() != null) {
            // what the dashboard started
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(BatteryBroadCastReceiver.class.getName())) {
                // Only the battery receiver's PendingIntent is sent; all other alarms stay
                // unfired.
                alarm.operation.send();
            }
        }
        // Idling the main looper lets the broadcast reach the receiver before the started-service
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = device.getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());

        // the device runs the started service, and the battery reports its level
        Robolectric.buildService(BatteryService.class, started).create().startCommand(0, 1);
        // The level 57 goes to the receiver the service registered in startCommand, and the test
        // then polls for the row keyed by the manager's EMPID.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        Host.waitFor(() -> CrmServer.tables().first("BATTERY_LOG", "EMPID", Registered.MANAGER) != null);
        // POWER holds the level as text, so 57 is compared as "57".
        assertEquals("57", CrmServer.tables().first("BATTERY_LOG", "EMPID", Registered.MANAGER).get("POWER"));
    }
}
