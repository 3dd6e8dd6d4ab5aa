/*
 * Keeps GPS and network listeners registered from onCreate until onDestroy, so the lookups in
 * onStartCommand can find a recent fix. Each start command reads company, server settings and user
 * from SQLite, then posts the newest fix from a background thread. The listener callbacks
 * themselves do nothing.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;

/**
 * Started every five minutes by the alarm of
 * StartLocationServicee (set once attendance is marked) and stopped by StopLocationServicee at
 * 21:00. While it runs it keeps location updates on; each start sends the employee's last known
 * position with FunLogGPSPosition.
 */
public class HRMSLocationService extends Service implements LocationListener {

    /**
     * Asks for at least one minute and 10 metres between updates from each provider.
     */
    private static final long MIN_TIME_FOR_UPDATE = 60 * 1000;
    private static final long MIN_DISTANCE_FOR_UPDATE = 10;

    DbConnection oDbCon;
    LocationManager locationManager;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * These are fields, not locals, so the posting thread can read them; each start refreshes them
     * from the database.
     */
    String strCompID = "", strUserID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        oDbCon = new DbConnection(getApplicationContext());
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Each provider is registered only if it is enabled at creation; one switched on later
            // is not picked up until the service is created again.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The tables are read on every start, so a change of user or server takes effect at
            // the next alarm.
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            Cursor c1 = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            if (c1.moveToFirst()) {
                strCompID = c1.getString(c1.getColumnIndex("COMPANYID"));
                // Sets ClsWebConnection's static address fields ahead of the web call below.
                ClsWebConnection.StrLocalIPAddress = c1.getString(c1.getColumnIndex("IPADDRESS"));
                ClsWebConnection.StrLocalServiceName = c1.getString(c1.getColumnIndex("SERVERNAME"));
            }
            c1.close();
            Cursor c2 = db.rawQuery("SELECT * FROM TBL_USER_MASTER", null);
            if (c2.moveToFirst()) {
                strUserID = c2.getString(c2.getColumnIndex("USERID"));
            }
            c2.close();
            db.close();

            // The GPS fix comes first, then the network provider's; with neither fix, this start
            // sends nothing.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                final String strLatitude = String.valueOf(location.getLatitude());
                final String strLongitude = String.valueOf(location.getLongitude());
                new Thread(new Runnable() {
                    public void run() {
                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            String strResult = oClsWeb.FunLogGPSPosition(strCompID, strUserID, strLatitude, strLongitude);
                            Log.d("HRMSLocationService", strResult);
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            // Any failure here, such as a missing location permission, is only logged, and the
            // start still returns START_STICKY.
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service if its process is killed, and
        // recreation runs onCreate again, which registers the listeners.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener set in onCreate; without this, the location manager would keep
        // calling a destroyed service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so a bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
