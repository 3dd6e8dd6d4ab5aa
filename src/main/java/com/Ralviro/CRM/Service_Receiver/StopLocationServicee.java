/*
 * Stops any running HRMSLocationService, cancels the repeating alarm that would start it again,
 * and then stops itself.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.Ralviro.CRM.Connection.DbConnection;

public class StopLocationServicee extends Service {
    DbConnection oDBCon;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        oDBCon=new DbConnection(StopLocationServicee.this.getApplicationContext());

        Log.d("Stop Service","Stop");
        Intent i=new Intent(StopLocationServicee.this,HRMSLocationService.class);
        // Stopping alone is not enough, since the alarm would start the location service again
        // within five minutes.
        stopService(i);

        // Cancel the repeating alarm that restarts the location service
        AlarmManager alarmManager = (AlarmManager) StopLocationServicee.this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(StopLocationServicee.this.getApplicationContext(), HRMSLocationService.class);
        // This must equal the scheduling PendingIntent, with the same component and request code
        // 0, for cancel to match; AlarmManager compares the intents, not their extras.
        PendingIntent pendingIntent = PendingIntent.getService(StopLocationServicee.this.getApplicationContext(), 0, serviceIntent, 0);
        alarmManager.cancel(pendingIntent);

        stopSelf();
        return START_STICKY;
    }
}
