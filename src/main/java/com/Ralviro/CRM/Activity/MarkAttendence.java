/*
 * Lets the signed-in user mark attendance from their current position. It reads the device
 * location through AppLocationService, trying GPS first and then network. It shows that location
 * as a marker on a Google map, and a tap on llMark sends the map's latest coordinates to the
 * server along with the company and user IDs. A handler loop re-reads the location every 10
 * seconds and reloads the map, while onMapReady and the map's location-change listener keep
 * myLocation current, so myLocation is the value actually submitted. At startup an AsyncTask
 * fetches and displays the current attendance status, or closes the screen when offline; a
 * successful mark schedules daily alarms for the start and stop location services and then closes
 * the activity.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.ConnectionDetector;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationService;
import com.Ralviro.CRM.Service_Receiver.StartLocationServicee;
import com.Ralviro.CRM.Service_Receiver.StopLocationServicee;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;

public class MarkAttendence extends FragmentActivity implements OnMapReadyCallback {

    LinearLayout llMark;
    private GoogleMap map;
    private TextView textHeader;
    ConnectionDetector cd;

    /**
     * The activity is created on the main thread, so this handler posts there, and m_Runnable's
     * repeated runs can safely update views.
     */
    Handler handler = new Handler();


    private String strUserName, strUserID,strAttendanceStatus,strMenuTitle,
            strLatitude, strLongitude, strLocationAddress,strTime,strReturnAttendanceStatus;

    private Boolean blnAttendanceStatus = false;

    private SQLiteDatabase SQLDataBase;
    private DbConnection DBCon;
    private String strReturnResult;
    private AppLocationService appLocationService;
    private ClsWebConnection oClsServerConn = new ClsWebConnection();
    TextView txtVwMarkAttendance;

    /**
     * Written by onCreate and m_Runnable for logging only; the coordinates sent when marking come
     * from myLocation instead.
     */
    private double latitude, longitude;
    /**
     * Shared by onCreate, m_Runnable and onMapReady: the most recent fix from either provider, or
     * null when neither provider returned one.
     */
    private Location location;
    private TextView txtVwCurrentAddress;
    private TextView txtVwAttendancemsg;

    /**
     * The position submitted when marking. It is set only in onMapReady and in the map's
     * location-change listener, so it stays null until the map has loaded with a non-null
     * location.
     */
    private LatLng myLocation;
    private Boolean isInternetPresent = false;

    String strAttendenceStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_attendence);

        // The ActionBar from a FragmentActivity can be null, depending on the theme, so the
        // styling is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar
                    .setBackgroundDrawable(new ColorDrawable(Color
                            .parseColor("#008B8B")));
            // The title uses the static DbConnection.strUserName, not the strUserName read from
            // the table below.
            actionBar.setTitle(DbConnection.strUserName);
        }

        txtVwMarkAttendance = (TextView) findViewById(R.id.txtVwMarkAttendance);
        DBCon = new DbConnection(getApplicationContext());
        appLocationService = new AppLocationService(MarkAttendence.this);
        strUserID = DbConnection.strUserID;
        SQLDataBase = DBCon.getReadableDatabase();
        // The user ID is bound as a query argument. If no row matches, moveToFirst fails and
        // strUserName stays null.
        final Cursor c = SQLDataBase.rawQuery("SELECT * FROM TBL_USER_MASTER WHERE USERID= ?",
                new String[]{String.valueOf(strUserID)});
        if (c.moveToFirst()) {
            strUserName = c.getString(c.getColumnIndex("USERNAME"));
        }
        c.close();
        // The cursor and database are closed straight away, because only the user name is needed
        // from the local table.
        SQLDataBase.close();

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        invalidateOptionsMenu();

        llMark = (LinearLayout) findViewById(R.id.llMark);

        // The status request starts before any map setup, and its result reaches the UI through
        // onPostExecute on the main thread.
        RetriveAttendenceStatus RAS = new RetriveAttendenceStatus();
        RAS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // From this point the main thread's StrictMode policy permits every operation, including
        // disk and network access, for any code that later runs on it.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        txtVwAttendancemsg = (TextView) findViewById(R.id.txtVwAttendanceDesc);
        txtVwCurrentAddress = (TextView) findViewById(R.id.txtVwCurrentAddress);

        // check if GPS enabled
        location = appLocationService
                .getLocation(LocationManager.GPS_PROVIDER);
        // Runs the poll once, synchronously, which overwrites location and queues the next poll 10
        // s from now. The check below therefore sees the location this run just stored.
        m_Runnable.run();

        // check if GPS enabled
        if (location != null) {
            latitude = location.getLatitude();
            Log.d("LATTTUDE",String.valueOf(latitude));
            longitude = location.getLongitude();
            Log.d("LONGITUDE",String.valueOf(longitude));

            initializeMap();

        } else {
            // Reached when the poll left location null. Network is tried once more before giving
            // up.
            location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE",String.valueOf(latitude));
                longitude = location.getLongitude();
                Log.d("LONGITUDE",String.valueOf(longitude));

                initializeMap();
            } else {
                // With no fix, the map is not initialized here. onResume still calls
                // initializeMap, but onMapReady then draws no marker.
                Toast.makeText(
                        getApplicationContext(),
                        "Please check your GPS setting.",
                        Toast.LENGTH_SHORT).show();
                txtVwCurrentAddress.setText("Please check your GPS setting.");
                strMenuTitle = "Please enable GPS";

                invalidateOptionsMenu();
            }
        }


        llMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is indeterminate and cannot be cancelled by the user, so each path
                // below dismisses it explicitly.
                final ProgressDialog dialog = ProgressDialog.show(MarkAttendence.this, "Please wait", "Marking Attendance", true, false);

                // The server call runs on a separate thread, and all UI work is sent back to the
                // main thread through runOnUiThread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // map stays null until onMapReady has run at least once.
                        if (map != null) {
                            // myLocation is null if onMapReady has only ever run without a
                            // location.
                            if (myLocation != null) {

                                try {
                                    // Holds the progress dialog for 2 seconds before sending; an
                                    // interrupt only prints the trace and sending continues.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Uses the marker position from myLocation, not the field
                                // location, so the submitted point matches what the map shows.
                                strReturnResult = oClsServerConn
                                        .FunMarkAttendance(DbConnection.StrCompID, strUserID, String
                                                .valueOf(myLocation.latitude), String.valueOf(myLocation.longitude));

                                // The result is compared without regard to case. "NI" is reported
                                // to the user as no internet connection.
                                if (strReturnResult.equalsIgnoreCase("NI")) {
                                    MarkAttendence.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    "Attendance not marked, no internet connection.",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else if (strReturnResult.equalsIgnoreCase("True")) {

                                    // The start alarm first fires 20 seconds after a successful
                                    // mark and then repeats daily. For example, a mark at 09:15:00
                                    // fires at 09:15:20 and every day after at that time.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.SECOND, 20);
                                    Intent alarmIntentStart = new Intent(getApplicationContext(), StartLocationServicee.class);
                                    PendingIntent pendingIntentStart
                                            = PendingIntent.getService(getApplicationContext(), 0, alarmIntentStart, 0);
                                    AlarmManager alarmManagerStart = (AlarmManager) getSystemService(ALARM_SERVICE);
                                    alarmManagerStart.setRepeating(AlarmManager.RTC_WAKEUP,
                                            calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentStart);

                                    // Only the hour and minute are set, so seconds and
                                    // milliseconds carry over from now; a mark at 09:15:37 gives
                                    // 21:00:37 today. If that time has already passed,
                                    // AlarmManager fires the alarm promptly and then daily.
                                    Calendar calendarStop = Calendar.getInstance();
                                    calendarStop.set(Calendar.HOUR_OF_DAY, 21);
                                    calendarStop.set(Calendar.MINUTE, 0);
                                    Intent alarmIntentStop = new Intent(getApplicationContext(), StopLocationServicee.class);
                                    // Both PendingIntents use request code 0, but they target
                                    // different service classes, so they remain separate alarms.
                                    PendingIntent pendingIntentStop = PendingIntent.getService(getApplicationContext(), 0, alarmIntentStop, 0);
                                    AlarmManager alarmManagerStop = (AlarmManager) getSystemService(ALARM_SERVICE);
                                    alarmManagerStop.setRepeating(AlarmManager.RTC_WAKEUP,
                                            calendarStop.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentStop);


                                    MarkAttendence.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    "Attendance Marked Successfully",
                                                    Toast.LENGTH_SHORT).show();

                                        }
                                    });

                                } else if (strReturnResult.equalsIgnoreCase("False")) {

                                    MarkAttendence.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    "Sorry, Attendance not marked.",
                                                    Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                }

                                // Queued after whichever result runnable ran, so any toast appears
                                // first. This runs for every result, including unrecognised
                                // strings, so the activity always closes after an attempt that had
                                // a location.
                                MarkAttendence.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                        finish();


                                    }
                                });

                            } else {
                                // The activity does not finish here, so the user can wait for a
                                // location fix and tap again.
                                MarkAttendence.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                        Toast.makeText(
                                                getApplicationContext(),
                                                "Location not found, please refresh the page.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        } else {
                            MarkAttendence.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(
                                            getApplicationContext(),
                                            "Map not loaded. Please wait.",
                                            Toast.LENGTH_SHORT).show();

                                }
                            });

                        }
                    }
                });
                thread.start();

            }
        });

    }


    /**
     * getMapAsync delivers onMapReady on the main thread. Every call, from onCreate, onResume or
     * each poll, triggers another onMapReady and a redraw. Any exception, such as a missing
     * fragment, is only printed.
     */
    private void initializeMap() {
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapMarkAttendance);
            mapFragment.getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the map for the click handler, places a marker at the current location and zooms to
     * level 17. It then installs a listener that moves the marker and replaces myLocation whenever
     * the map reports a new position.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Clearing first means repeated onMapReady calls leave exactly one marker on the map.
        map.clear();


        // When location is null, the map stays empty and myLocation keeps its previous value,
        // which may be null.
        if (location != null) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // create marker
            MarkerOptions marker = new MarkerOptions().position(myLocation).title("Your Location");
            // adding marker
            map.addMarker(marker);
            map.moveCamera(CameraUpdateFactory.newLatLng(myLocation));
            map.animateCamera(CameraUpdateFactory.zoomTo(17));

            map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

                @Override
                public void onMyLocationChange(Location newLocation) {
                    map.clear();
                    myLocation = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                    MarkerOptions marker = new MarkerOptions().position(myLocation).title("Your Location");
                    // adding marker
                    map.addMarker(marker);
                    map.moveCamera(CameraUpdateFactory.newLatLng(myLocation));
                    map.animateCamera(CameraUpdateFactory.zoomTo(17));
                }
            });

        }

    }

    /**
     * Reloads the map each time the activity returns to the foreground, for example after the user
     * comes back from the location settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initializeMap();
    }

    /**
     * Removes the queued poll so the 10-second loop stops once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }


    // Polls the current location every 10 seconds and refreshes the map
    private final Runnable m_Runnable = new Runnable() {
        // Tries GPS, then network. If both miss, it tries network and then GPS again; only when
        // all four lookups return null does it show the GPS prompt.
        public void run() {

            try {
                location = appLocationService
                        .getLocation(LocationManager.GPS_PROVIDER);
                // check if GPS enabled
                if (location == null) {
                    location = appLocationService
                            .getLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE",String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE",String.valueOf(longitude));
                    // Each successful poll calls initializeMap, so the marker and myLocation are
                    // refreshed about every 10 seconds.
                    initializeMap();
                } else {
                    location = appLocationService
                            .getLocation(LocationManager.NETWORK_PROVIDER);
                    if (location == null)
                        location = appLocationService
                                .getLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        Log.d("LATTTUDE",String.valueOf(latitude));
                        longitude = location.getLongitude();
                        Log.d("LONGITUDE",String.valueOf(longitude));

                        initializeMap();
                    } else {
                        txtVwCurrentAddress.setText("Please check your GPS setting.");
                        strMenuTitle = "Please enable GPS";

                        invalidateOptionsMenu();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The repost sits outside the try block, so an exception does not stop the loop; only
            // onDestroy removes it.
            handler.postDelayed(m_Runnable, 10000);

        }
    };


    /**
     * Makes a synchronous server call on whatever thread invokes it, storing the coordinates as
     * strings and the reply in strReturnResult. It tries GPS, then network, and when neither gives
     * a fix it shows the settings dialog instead of sending.
     */
    public void funMarkAttendence() {

        // check if GPS enabled
        Location location = appLocationService
                .getLocation(LocationManager.GPS_PROVIDER);

        // check if GPS enabled
        if (location != null) {

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            strLatitude = String.valueOf(latitude);
            strLongitude = String.valueOf(longitude);

            Log.d("LATITUDE", strLatitude);
            Log.d("LONGITUDE", strLongitude);

            strReturnResult = oClsServerConn
                    .FunMarkAttendance(DbConnection.StrCompID, strUserID, strLatitude, strLongitude);
            // Only the GPS branch logs the server reply; the network branch stores it silently.
            Log.d("RES OF MarkAttendance", strReturnResult);
        } else {
            location = appLocationService
                    .getLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                strLatitude = String.valueOf(latitude);
                strLongitude = String.valueOf(longitude);

                Log.d("LATITUDE", strLatitude);
                Log.d("LONGITUDE", strLongitude);

                strReturnResult = oClsServerConn
                        .FunMarkAttendance(DbConnection.StrCompID, strUserID, strLatitude, strLongitude);


            } else {
                // no provider available, ask the user to enable one
                showSettingsAlert();

            }
        }
    }


    /**
     * Function to show settings alert dialog On pressing Settings button will
     * lauch Settings Options
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                MarkAttendence.this);
        alertDialog.setTitle("SETTINGS");
        alertDialog
                .setMessage("Enable location provider! Go to settings menu?");
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location-source settings. On return, onResume reloads
                        // the map.
                        MarkAttendence.this.startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Closes the screen without the slide animation that onBackPressed applies.
     */
    public void funBackToMain() {
        finish();

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the explicit finish and the
        // transition after it replace the default exit animation with a slide.
        super.onBackPressed();
        finish();
        MarkAttendence.this.overridePendingTransition(
                R.anim.slide_from_left, R.anim.slide_to_right);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed through onBackPressed so it gets the same slide animation.
        // Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fetches the attendance status off the main thread and reports it to the UI. The exception
     * field records a failure, but onPostExecute only sees a null result.
     */
    class RetriveAttendenceStatus extends AsyncTask<String, String, String> {
        private Exception exception;

        @Override
        protected String doInBackground(String... strings) {

            // When there is no connection the task skips the request and returns the marker string
            // "noint".
            if (InternetConnection.checkConnection(getApplicationContext())) {

                try {
                    String res = oClsServerConn.FunGetAttendanceStatus(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty JSON array or an empty reply is turned into "false"; a reply of
                    // "[]", for example, is displayed as "false".
                    if (res.equalsIgnoreCase("[]") || res.equalsIgnoreCase(""))
                        res = "false";
                    return res;
                } catch (Exception e) {
                    this.exception = e;
                    return null;
                }
            } else
                return "noint";

        }

        @Override
        protected void onPostExecute(String status) {
            // A null status means the request threw, so only a toast is shown and the screen stays
            // open.
            if (status == null) {
                DbConnection.ToastMessage(MarkAttendence.this.getApplicationContext(), "Attendance status not available");
                return;
            }
            // Without internet the screen closes immediately with the slide animation, and the
            // toast still appears after finishing because it uses the application context.
            if (status.equalsIgnoreCase("noint")) {
                MarkAttendence.this.finish();
                MarkAttendence.this.overridePendingTransition(
                        R.anim.slide_from_left, R.anim.slide_to_right);
                DbConnection.ToastMessage(MarkAttendence.this.getApplicationContext(), "No Internet");
            } else {
                // Any other server reply is shown exactly as received.
                txtVwMarkAttendance.setText(status);
            }

        }

    }


}
