/*
 * Downloads reminder alarms for the stored company and user into the local alarm table, and raises
 * a notification for an alarm that has come due. Each start command reads the company ID, server
 * address and server name from the vendor table and the user ID from the user table. It then
 * launches the download on a pool thread and checks the table against the current time. The
 * download and the check run concurrently and share the ID fields and the DbConnection, whose
 * monitor serializes their database work, so alarms fetched in one start may be shown only on a
 * later start.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.Ralviro.CRM.Activity.SplashScreen;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemindMeService extends Service {
    DbConnection oDbCon;
    ClsWebConnection oClsWeb=new ClsWebConnection();
    private static final String TIME = "TIME";
    private static final String NOTE = "NOTE";
    /**
     * Filled from the first row of the vendor and user tables on each start command and read by
     * the background download; they stay empty when those tables have no rows.
     */
    String strCompID = "", strUserID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Lifts the thread policy so disk and network calls on the main thread raise no StrictMode
        // penalties.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        oDbCon=new DbConnection(getApplicationContext());

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The background insert locks the same object, so this read never overlaps it.
        synchronized (oDbCon) {
        SQLiteDatabase oSqLiteDatabase=oDbCon.getReadableDatabase();
        Cursor oCursor=oSqLiteDatabase.rawQuery("SELECT * FROM TBL_VENDOR_MASTER",null);
        if (oCursor.moveToFirst()){
            strCompID=oCursor.getString(oCursor.getColumnIndex("COMPANYID"));
            // Stored in static fields of ClsWebConnection, so they are shared process-wide rather
            // than held by oClsWeb.
            ClsWebConnection.StrLocalIPAddress=oCursor.getString(oCursor.getColumnIndex("IPADDRESS"));
            ClsWebConnection.StrLocalServiceName=oCursor.getString(oCursor.getColumnIndex("SERVERNAME"));
        }
        oCursor.close();
        Cursor oCursor1=oSqLiteDatabase.rawQuery("SELECT * FROM TBL_USER_MASTER",null);
        if (oCursor1.moveToFirst()){
            strUserID=oCursor1.getString(oCursor1.getColumnIndex("USERID"));
        }
        oCursor1.close();
        oSqLiteDatabase.close();
        }

        try {
            new GetDatafromServerAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Date oDate=Calendar.getInstance().getTime();
        // Zero-padded 24-hour hours and minutes, e.g. 9:30 PM becomes "2130", the form compared
        // against ALARM_TIME.
        SimpleDateFormat oSimpleDateFormat=new SimpleDateFormat("HHmm");
        String strCurrentTime=oSimpleDateFormat.format(oDate);
        CheckTimewithDB(strCurrentTime);

        return START_STICKY;
    }

    // Shows and removes the first stored alarm whose time has been reached
    private void CheckTimewithDB(String strCurrentTime) {
        try {
            synchronized (oDbCon) {
            SQLiteDatabase oSQLDb=oDbCon.getReadableDatabase();
            // A row is due when the current time is at or past its ALARM_TIME: at "0930", a row
            // with "0915" matches and one with "1000" does not.
            Cursor ocursor=oSQLDb.rawQuery("SELECT * FROM TBL_ALARM_MASTER WHERE '" + strCurrentTime + "' >= ALARM_TIME",null);
            // Only the first due row is handled per call; other due rows wait for later start
            // commands.
            if (ocursor.moveToFirst()){
                CallNotification(ocursor.getString(ocursor.getColumnIndex("DESCRIPTION")));
                // Deleting the row by its KEYID after notifying keeps the same alarm from being
                // shown again on the next check.
                oSQLDb.delete("TBL_ALARM_MASTER","KEYID='"+ocursor.getString(ocursor.getColumnIndex("KEYID"))+"'",null);
            }
            ocursor.close();
            oSQLDb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class GetDatafromServerAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            String strResult = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    strResult=oClsWeb.FunGetAlarmNotification(strCompID,strUserID);
                    // An empty body or an empty JSON array means no alarms, so the database is not
                    // opened.
                    if (!strResult.equalsIgnoreCase("") && !strResult.equalsIgnoreCase("[]")) {
                        JSONArray oArray = new JSONArray(strResult);
                        synchronized (oDbCon) {
                        SQLiteDatabase oSQL = oDbCon.getWritableDatabase();

                        for (int i = 0; i < oArray.length(); i++) {
                            JSONObject oJsonObj = oArray.getJSONObject(i);
                            ContentValues values = new ContentValues();
                            // optString gives an empty string when TIME or NOTE is missing, so
                            // such an entry is still inserted with blank values.
                            values.put("ALARM_TIME", oJsonObj.optString(TIME));
                            values.put("DESCRIPTION", oJsonObj.optString(NOTE));
                            oSQL.insert("TBL_ALARM_MASTER", null, values);

                        }
                        oSQL.close();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void CallNotification(String strMsg) {
        // Big-text style shows long reminder text in full when expanded.
        NotificationCompat.Builder oBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ralviro_logo_final)
                .setContentTitle("LeadCube Reminder")
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(strMsg))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(strMsg);
                oBuilder.setAutoCancel(true);
        Intent oIntent = new Intent(getApplicationContext(), SplashScreen.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(SplashScreen.class);
        stackBuilder.addNextIntent(oIntent);
        // Tapping opens SplashScreen above its declared parent activities; FLAG_UPDATE_CURRENT
        // updates any existing pending intent with request code 0.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        oBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new reminder replace the one already shown.
        notificationManager.notify(0, oBuilder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Sends a broadcast with the action "com.Ralviro.CRM" whenever the service is destroyed.
        sendBroadcast(new Intent("com.Ralviro.CRM"));
    }
}
