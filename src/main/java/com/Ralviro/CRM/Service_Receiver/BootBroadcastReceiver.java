/*
 * On BOOT_COMPLETED, schedules a repeating wake-up alarm that broadcasts to BackGroundBroadCall.
 * The alarm starts at once and asks for a repeat every 1000 ms of elapsed time.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class BootBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    PendingIntent pi;
    AlarmManager am;
    Intent alarmIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals(ACTION)) {

            alarmIntent=new Intent(context, BackGroundBroadCall.class);
            pi = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device. The system may deliver repeating alarms less often than the requested
            // interval.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 1000, pi);

        }
    }

}
