/*
 * Receiver that the repeating alarm from BootBroadcastReceiver targets. Its onReceive does
 * nothing, and none of its fields are read or written here.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BackGroundBroadCall extends BroadcastReceiver {
    static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    Intent callService;
    PendingIntent pi;

    AlarmManager am;
    Intent alarm1;
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
