/*
 * On each alarm broadcast, reads the local SQLite tables for the reporting window, company, server
 * settings and user. It then takes a last known position, GPS first and network second, and posts
 * it from a background thread. A tick outside the window, or with no fix, returns without sending;
 * with no connection the thread sends nothing.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Target of the one-minute alarm set by
 * MainDashBoard and SupportMainDashboard. Inside the GPS_TIME_MASTER window that SplashScreen
 * stores (STATUS TRUE, START_TIME < now < END_TIME as HHmm, as SplashScreen.checkForGPS reads it)
 * it sends the device's last known position with FunLogGPSPosition.
 */
public class GPSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String strCompID = "", strUserID = "";
        boolean blnInWindow = false;
        try {
            DbConnection oDbCon = new DbConnection(context.getApplicationContext());
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            // The clock time becomes an HHmm number, so 14:05 is 1405 and compares with the stored
            // START_TIME and END_TIME as plain integers.
            int currentLocalTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(new Date()));
            Cursor cursorGpsTime = db.rawQuery("SELECT * FROM GPS_TIME_MASTER", null);
            if (cursorGpsTime.moveToFirst()) {
                // Only the first row counts, and both bounds are strict: with 900 to 1800, a tick
                // at exactly 900 or 1800 is outside. A STATUS other than TRUE, ignoring case,
                // turns reporting off.
                blnInWindow = cursorGpsTime.getString(cursorGpsTime.getColumnIndex("STATUS")).equalsIgnoreCase("TRUE")
                        && cursorGpsTime.getInt(cursorGpsTime.getColumnIndex("START_TIME")) < currentLocalTime
                        && currentLocalTime < cursorGpsTime.getInt(cursorGpsTime.getColumnIndex("END_TIME"));
            }
            cursorGpsTime.close();
            if (blnInWindow) {
                Cursor c1 = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
                if (c1.moveToFirst()) {
                    strCompID = c1.getString(c1.getColumnIndex("COMPANYID"));
                    // Fills ClsWebConnection's static address fields from the vendor row ahead of
                    // the web call below; with no vendor row they keep their earlier values.
                    ClsWebConnection.StrLocalIPAddress = c1.getString(c1.getColumnIndex("IPADDRESS"));
                    ClsWebConnection.StrLocalServiceName = c1.getString(c1.getColumnIndex("SERVERNAME"));
                }
                c1.close();
                Cursor c2 = db.rawQuery("SELECT * FROM TBL_USER_MASTER", null);
                if (c2.moveToFirst()) {
                    strUserID = c2.getString(c2.getColumnIndex("USERID"));
                }
                c2.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!blnInWindow) {
            return;
        }

        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The GPS fix comes first and the network provider's is the fallback; either may be
            // null. A missing location permission throws here and is caught, leaving location
            // null.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (location == null) {
            return;
        }

        final String strCompanyID = strCompID, strEmpID = strUserID;
        final String strLatitude = String.valueOf(location.getLatitude());
        final String strLongitude = String.valueOf(location.getLongitude());
        // The web call runs on its own thread rather than in onReceive, and the values it needs
        // are first copied into final locals.
        new Thread(new Runnable() {
            public void run() {
                if (InternetConnection.checkConnection(context.getApplicationContext())) {
                    String strResult = new ClsWebConnection().FunLogGPSPosition(strCompanyID, strEmpID, strLatitude, strLongitude);
                    Log.d("GPSBroadcastReceiver", strResult);
                }
            }
        }).start();
    }
}
