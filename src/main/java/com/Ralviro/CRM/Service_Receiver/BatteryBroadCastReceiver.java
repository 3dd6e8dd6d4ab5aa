package com.Ralviro.CRM.Service_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class BatteryBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // BatteryService calls startForeground, so from API 26 it is started as a foreground service.
        ContextCompat.startForegroundService(context, new Intent(context, BatteryService.class));
    }
}
