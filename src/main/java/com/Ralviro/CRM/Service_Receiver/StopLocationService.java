/*
 * Stops itself as soon as it is started; the userID extra is read but not kept, and binding
 * returns null.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class StopLocationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        intent.getStringExtra("userID");
        stopSelf();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
