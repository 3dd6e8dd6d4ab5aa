/*
 * Foreground service that records the battery level once per start and uploads pending readings.
 * Each start registers a receiver for ACTION_BATTERY_CHANGED. The first delivery inserts the
 * level, with date and time, into TBL_BATTERY as STATUS 'FALSE' and then stops the service. When
 * the device is online, a worker thread loads company, server and user settings from local tables.
 * It sends every unsent row to the server and deletes each row the server accepts.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BatteryService extends Service {

    Context context;
    private BroadcastReceiver mReceiver;
    /**
     * Set once a reading has been logged, so further battery broadcasts during the same start are
     * ignored. onStartCommand clears it again.
     */
    boolean flag=false;
    DbConnection oDbCon;
    /**
     * Filled by the upload thread from TBL_VENDOR_MASTER and TBL_USER_MASTER; they stay empty when
     * those tables have no row.
     */
    String strCompID = "", strUserID = "";
    ClsWebConnection oclsWeb = new ClsWebConnection();


    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();

        String NOTIFICATION_CHANNEL_ID = "";
        // On API 26+ the channel must exist before startForeground, because a foreground
        // notification needs a registered channel there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createChannel();
        } else {
            // If earlier version channel ID is not used
            NOTIFICATION_CHANNEL_ID = "";
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.build();
        // A service started with startForegroundService must call startForeground promptly, or the
        // system raises an error. 100 is this service's notification ID.
        startForeground(100, notification);
    }

    /**
     * Creates notification for APIs 26+.
     *
     * @return channel ID.
     */
    synchronized private String createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The name is the channel name shown to the user. IMPORTANCE_LOW shows the notification
        // without sound.
        String name = "Leadcube";
        int importance = NotificationManager.IMPORTANCE_LOW;

        // The channel ID is fixed, so calling createChannel again on a later onCreate reuses the
        // same channel instead of adding another.
        String mChannelId ="battery";
        NotificationChannel mChannel =
                new NotificationChannel(mChannelId, name, importance);

        mChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.setLightColor(Color.BLUE);



        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            // Without a NotificationManager no channel is created, so the service stops itself;
            // the ID is still returned to onCreate.
            stopSelf();
        }
        return mChannelId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only by starting it; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flag = false;
        // A new helper is created on every start. LogBLevel uses it both for the insert and in the
        // upload thread.
        oDbCon = new DbConnection(this.getApplicationContext());
        // The receiver of an earlier start goes, so only one is registered at a time.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mReceiver = new BatteryBroadcastReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state at
        // once when it registers instead of waiting for a change.
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // START_NOT_STICKY means the system does not recreate the service if its process is
        // killed; the next reading waits for the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // mReceiver is still null if no start command has been handled yet.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Check Battery Level
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!flag) {
                // The level is stored as sent, without dividing by EXTRA_SCALE, so it is a
                // percentage only on devices whose scale is 100. getIntExtra returns 0 when the
                // extra is absent.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                String strBatteryState = String.valueOf(level);
                LogBLevel(strBatteryState);
                flag=true;
                // One reading per start: the service stops, and the next start takes the next.
                stopSelf();
            }
        }
    }

    protected void LogBLevel(String Battery) {

        // One writable handle serves the insert and is also captured by the upload thread, which
        // closes it at the end of the online branch.
        SQLiteDatabase db= oDbCon.getWritableDatabase();
        try {
            String strDate = null;
            String strTime = null;

            // The date is stored as two-digit day and month with a four-digit year, and the time
            // as 24-hour hours and minutes, both in the device's default time zone.
            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
            strDate = dateformat.format(new Date());
            SimpleDateFormat dateformat1 = new SimpleDateFormat("HH:mm");
            strTime = dateformat1.format(new Date());

            ContentValues values = new ContentValues();
            values.put("BATTERYSTATE", Battery);
            values.put("BDATE", strDate);
            values.put("BTIME", strTime);
            // The text 'FALSE' marks the row as not yet uploaded; the thread below selects on
            // exactly this value.
            values.put("STATUS", "FALSE");
            // Insert failures fall into the empty catch, so the upload still runs for older rows.
            db.insert("TBL_BATTERY", null, values);
        } catch (Exception e) {
        }

        try {
            // The web calls run on a new thread because service callbacks run on the main thread,
            // where network access is not allowed.
            new Thread(new Runnable() {
                public void run() {
                    // When the device is offline, nothing is sent, and the rows keep STATUS
                    // 'FALSE' for a later start to send.
                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        Cursor c1 = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER",null);
                        if (c1.moveToFirst()) {
                            // Only the first row is used. The IP address and server name are
                            // written into ClsWebConnection's static fields, which every other
                            // user of that class shares.
                            strCompID = c1.getString(c1.getColumnIndex("COMPANYID"));
                            ClsWebConnection.StrLocalIPAddress =c1.getString(c1.getColumnIndex("IPADDRESS"));
                            ClsWebConnection.StrLocalServiceName=c1.getString(c1.getColumnIndex("SERVERNAME"));
                        }
                        c1.close();
                        Cursor c2 = db.rawQuery("SELECT * FROM TBL_USER_MASTER",null);
                        if (c2.moveToFirst()) {
                            strUserID = c2.getString(c2.getColumnIndex("USERID"));
                        }
                        c2.close();

                        String selectQuery = "SELECT * FROM TBL_BATTERY WHERE STATUS = 'FALSE'";
                        Cursor cursor = db.rawQuery(selectQuery, null);
                        // Each unsent row is sent in turn. A row whose call does not answer TRUE,
                        // in any case, stays for the next run.
                        if(cursor.getCount()>0) {
                            if (cursor.moveToFirst()) {
                                do {

                                    String strBState = cursor.getString(cursor.getColumnIndex("BATTERYSTATE"));
                                    String strBDate = cursor.getString(cursor.getColumnIndex("BDATE"));
                                    String strBTime = cursor.getString(cursor.getColumnIndex("BTIME"));
                                    String Key_Id = cursor.getString(cursor.getColumnIndex("KEYID"));
                                    String Result = oclsWeb.FunLogAndroidBattery(strCompID, strUserID, strBDate, strBTime, strBState);

                                    if (Result.equalsIgnoreCase("TRUE")) {
                                        // Uploaded rows are deleted rather than flagged, so
                                        // TBL_BATTERY holds only readings still to send.
                                        db.delete("TBL_BATTERY","KEYID='" + Key_Id + "'", null);
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                         cursor.close();
                         db.close();
                    }

                }
            }).start();
        } catch (Exception e) {
            // Only errors raised while creating or starting the thread reach this catch;
            // exceptions thrown inside run() do not.
            e.printStackTrace();
            Log.w("catchGPS", "true");
        }

    }

}
