/*
 * Starts the dashboard as the splash would, for a registered manager with the server, Firebase and
 * media hosts up, then inspects every alarm the shadow AlarmManager holds. alarmsReachingReceivers
 * is also used by BatteryBroadCastReceiverTest. It checks each alarm's type and that its
 * PendingIntent resolves to exactly one manifest receiver of the same class, then maps receiver
 * class name to repeat interval. The test reads the three-hour and one-minute entries from that
 * map.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The repeating alarms MainDashBoard sets reach receivers the manifest declares (BackGroundBroadCall every 3 h). */
@RunWith(RobolectricTestRunner.class)
public class BackGroundBroadCallTest {

    /** Each scheduled alarm's receiver class and interval, after checking the manifest declares that receiver. */
    public static Map<String, Long> alarmsReachingReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Every alarm must be ELAPSED_REALTIME_WAKEUP; an alarm of any other type fails the
            // whole call.
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            String receiver = target.getComponent().getClassName();
            // The system delivers it to the receiver the manifest declares.
            List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(target, 0);
            // The receiver name is the assertion message, so a failure names the alarm whose
            // receiver is undeclared or matched more than once.
            assertEquals(receiver, 1, declared.size());
            assertEquals(receiver, declared.get(0).activityInfo.name);
            // The map is keyed by class name, so two alarms aimed at one receiver would keep only
            // the last interval.
            alarms.put(receiver, alarm.getIntervalMs());
        }
        return alarms;
    }

    @Test
    public void backGroundBroadCall() {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
        Registered.as(Registered.MANAGER);
        MainDashBoardTest.startAsSplash();

        Map<String, Long> alarms = alarmsReachingReceivers();
        // 3 * 60 * 60 * 1000 is 10,800,000 ms, three hours; the GPS receiver's 60 * 1000 is one
        // minute.
        assertEquals(Long.valueOf(3 * 60 * 60 * 1000), alarms.get(BackGroundBroadCall.class.getName()));
        assertEquals(Long.valueOf(60 * 1000), alarms.get(GPSBroadcastReceiver.class.getName()));
    }
}
