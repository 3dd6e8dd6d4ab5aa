/*
 * Schedules HRMSLocationService to be started repeatedly through AlarmManager and then stops
 * itself, so the schedule outlives this service.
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

public class StartLocationServicee extends Service
{
    private DbConnection oDBCon;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        oDBCon=new DbConnection(StartLocationServicee.this.getApplicationContext());

        // Read from a static field of DbConnection and used here only for the log line.
        String strUserID = DbConnection.strUserID;

        Log.d("Start Schedule","User ID" + strUserID);

        AlarmManager alarmManager = (AlarmManager) StartLocationServicee.this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(StartLocationServicee.this.getApplicationContext(), HRMSLocationService.class);
        // Request code 0 and this intent's component must match the PendingIntent built in
        // StopLocationServicee, or its cancel call will not find this alarm.
        PendingIntent pIntent = PendingIntent.getService(StartLocationServicee.this.getApplicationContext(), 0, serviceIntent, 0);
        // Run the location service every five minutes
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5 * 60 * 1000, pIntent);

        // Stopping at once is fine because AlarmManager holds the alarm; RTC_WAKEUP with the
        // current time fires the first run immediately.
        stopSelf();

        return START_STICKY;
    }
}
