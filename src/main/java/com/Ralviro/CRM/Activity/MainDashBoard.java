/*
 * Shows a four-tab dashboard whose ViewPager pages and action-bar tabs keep each other in sync,
 * and starts background work when it opens. That work is a subscription and greetings fetch, a
 * lead-chart fetch after a crash restart, and repeating alarms for the battery, GPS and background
 * broadcast receivers. The greetings reply, together with a once-per-day date kept in
 * TBL_BIRTHDAY_ALARM, decides whether the greeting menu item shows and the sound plays. onCreate,
 * getSubscriptionData and onCreateOptionsMenu share blnPlayed, strGetData and item to do this. The
 * company ID held in DbConnection is passed to every web call, and the menu and Back key replace
 * this screen with another activity.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.MainDashboardAdapter;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.BackGroundBroadCall;
import com.Ralviro.CRM.Service_Receiver.BatteryBroadCastReceiver;
import com.Ralviro.CRM.Service_Receiver.GPSBroadcastReceiver;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;

public class MainDashBoard extends FragmentActivity {

    ActionBar actionBar;
    /**
     * One web client serves both AsyncTasks below, so each of its calls runs on a background
     * thread.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    ProgressDialog progressDialog;
    AlertDialog dialog, levelDialog;
    private ViewPager view_pager;
    MainDashboardAdapter adapter;
    MenuItem item;
    Intent batteryIntent;
    AlarmManager batteryAlarmManager;
    PendingIntent batteryPendingIntent;
    /**
     * Holds the greetings reply. It is written on the background thread and read by
     * onCreateOptionsMenu, where "" or "[]" means there are no greetings and the menu item stays
     * hidden.
     */
    private String strGetData = "";
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Captured when the activity is constructed, so strToday is built from the time the screen was
     * created, not the time the task runs.
     */
    final Calendar cal = Calendar.getInstance();
    String strTodayBday = "";
    String strToday = "";
    SQLiteDatabase database, dbbirthday;
    DbConnection dbHelper, dbConnection;
    /**
     * When true, the greeting sound is skipped and onCreateOptionsMenu hides the greeting item.
     */
    Boolean blnPlayed = false;
    MediaPlayer mediaPlayer;
    private String strAppVersion;
    String strdashcommingfrom = "";
    public String strSubscriptionDate = "";
    private static final int THREAD_ID = 10000;
    final String[] tokenHolder = {""};
    final String[] idHolder = {""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dash_board);
        dbConnection = new DbConnection(getApplicationContext());
        database = dbConnection.getReadableDatabase();
        // Names the screen that opened the dashboard, and selects the crash-restore path and the
        // played flag below.
        strdashcommingfrom = getIntent().getStringExtra("commingdash");
        dbHelper = new DbConnection(getApplicationContext());
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.anniinstru);
        // Coming back from the callback list or the complaint page counts as already played, so
        // the sound does not repeat. getSubscriptionData can still overwrite this from the stored
        // date.
        if (strdashcommingfrom.equalsIgnoreCase("callbacklist") || strdashcommingfrom.equalsIgnoreCase("complaintpage")) {
            blnPlayed = true;
        } else {
            blnPlayed = false;
        }
        // After a crash restart the company and user IDs are reloaded from the local tables. This
        // block must run before getSubscriptionData is started further down, because that task
        // reads these IDs.
        if (strdashcommingfrom.equalsIgnoreCase("crash")) {
            database = dbConnection.getWritableDatabase();
            Cursor cursorVendor = database.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            Cursor cursorLogin = database.rawQuery("SELECT * FROM TBL_USER_MASTER", null);
            // Both tables need at least one row; otherwise the IDs keep whatever values they
            // already had.
            if (cursorVendor.getCount() != 0 && cursorLogin.getCount() != 0) {
                if (cursorLogin.moveToFirst()) {
                    dbConnection.strUserID = cursorLogin.getString(cursorLogin.getColumnIndex("USERID"));
                }
                if (cursorVendor.moveToFirst()) {
                    // The loop visits every vendor row, so StrCompID ends up as the last row's
                    // COMPANYID. For rows A then B, it is B.
                    do {
                        dbConnection.StrCompID = cursorVendor.getString(cursorVendor.getColumnIndex("COMPANYID"));
                    } while (cursorVendor.moveToNext());
                }
            }
            cursorVendor.close();
            cursorLogin.close();
            database.close();
            // Fetches the lead chart with the IDs just restored. The reply is stored in
            // strLeadChart, and nothing here waits for it.
            new RetrieveLeadChart().execute();
        }
        dbConnection.strServerToken = "YOUR_FCM_SERVER_KEY";
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // Choosing a page selects the tab at the same index, while the tab listener below does the
        // reverse, so the two always show the same position.
        view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // on changing the page
                // make respected tab selected
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });
        adapter = new MainDashboardAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive, whichever one is current.
        view_pager.setOffscreenPageLimit(3);

        actionBar = getActionBar();
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
        actionBar.setTitle("DashBoard Report");

        // Started before the tabs are added; its non-cancelable progress dialog blocks the screen
        // until the fetch returns.
        new getSubscriptionData().execute();

        batteryIntent = new Intent(getApplicationContext(), BatteryBroadCastReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists. The hourly battery
        // alarm (60 * 60 * 1000 = 3,600,000 ms) is therefore only registered when none is present,
        // and reopening the dashboard does not reset its start time.
        boolean alarmUp = (PendingIntent.getBroadcast(getApplicationContext(), 0,
                batteryIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            batteryPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, batteryIntent, 0);
            batteryAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            batteryAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 60 * 60 * 1000, batteryPendingIntent);
        }


        Intent intent = new Intent(getApplicationContext(), GPSBroadcastReceiver.class);
        Intent intentService = new Intent(getApplicationContext(), BackGroundBroadCall.class);
        boolean alarmUpIntent = (PendingIntent.getBroadcast(getApplicationContext(), 0,
                intent, PendingIntent.FLAG_NO_CREATE) != null);
        boolean alarmUpService = (PendingIntent.getBroadcast(getApplicationContext(), 0,
                intentService, PendingIntent.FLAG_NO_CREATE) != null);

        // If both the GPS and background intents already exist, only the one-minute GPS alarm is
        // set again. Otherwise the background alarm is set every 3 hours (10,800,000 ms) and the
        // GPS alarm every minute. Setting an alarm with an equal PendingIntent replaces the
        // earlier one.
        if (alarmUpIntent && alarmUpService) {
            PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    60 * 1000, sender);
        } else {
            PendingIntent sender1 = PendingIntent.getBroadcast(getApplicationContext(), 0, intentService, 0);
            AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager1.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    3 * 60 * 60 * 1000, sender1);

            PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    60 * 1000, sender);
        }


        // Tab navigation mode has to be on before tabs are added. Tabs are added in the same order
        // as the adapter's pages because a tab's position is used directly as the page index.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                // on tab selected
                // show respected fragment view
                view_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }
        };

        // Add tabs, specifying the tab's text and TabListener
        actionBar.addTab(actionBar.newTab().setText("Lead").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Complaint").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Source").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Greetings").setTabListener(tabListener));

        // SplashScreen and Advertisement pass the version check's reply: "True" means current.
        strAppVersion = getIntent().getStringExtra("MESSAGE");
        // A null extra means no version reply was passed in, so no update prompt is shown.
        if (strAppVersion != null && !strAppVersion.equalsIgnoreCase("True")) {
            showAlertDialog();
        }
    }

    /**
     * Inserts the expiry date into the submessage string resource and renders it as HTML. OK only
     * closes the dialog.
     */
    public void showSubscriptionOver(String strSubscription) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainDashBoard.this);
        builder.setTitle("Contact Administrator");
        builder.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.submessage), strSubscription)));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Deletes every row before inserting, so the table holds at most one row: the date the
     * greeting last played.
     */
    private void storeTheDate(String strCurrentDate) {
        dbbirthday = dbHelper.getWritableDatabase();
        dbbirthday.delete("TBL_BIRTHDAY_ALARM", null, null);
        ContentValues cvNotification = new ContentValues();
        cvNotification.put("PLAYED", strCurrentDate);
        dbbirthday.insert("TBL_BIRTHDAY_ALARM", null, cvNotification);
        dbbirthday.close();
    }

    /**
     * Stores the server's lead-chart reply in dbConnection.strLeadChart. On failure it keeps the
     * exception and returns null, and onPostExecute does nothing, so other code has to read
     * strLeadChart itself.
     */
    class RetrieveLeadChart extends AsyncTask<String, String, String> {
        private Exception exception;

        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... urls) {
            try {
                dbConnection.strLeadChart = oClsWeb.FunGetLeadChart(dbConnection.StrCompID, dbConnection.strUserID);
            } catch (Exception e) {
                this.exception = e;

                return null;
            }
            return "true";
        }

        protected void onPostExecute(String result) {

        }
    }

    /**
     * Returns "bdaytrue", "true", "nodata", "nointernet" or "catch". Only the first two change
     * anything in onPostExecute.
     */
    private class getSubscriptionData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The arguments make the dialog indeterminate and non-cancelable.
            progressDialog = ProgressDialog
                    .show(MainDashBoard.this, "", "Fetching data", true, false);
            progressDialog.show();
        }

        protected String doInBackground(String... arrayStrings) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // The expiry date is always requested, but it is only used when there are no
                    // greetings.
                    String strExpiryDate = oClsWeb.FunGetExpiryDate(dbConnection.StrCompID);
                    strGetData = oClsWeb.FunGetGreetings(dbConnection.StrCompID, dbConnection.strUserID);
                    dbConnection.strCallbackStatus = oClsWeb.FunGetCallbackStatus(dbConnection.StrCompID, dbConnection.strUserID);
                    if (!strGetData.equalsIgnoreCase("[]") && !strGetData.equalsIgnoreCase("")) {
                        pYear = cal.get(Calendar.YEAR);
                        pMonth = cal.get(Calendar.MONTH);
                        pDay = cal.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH counts from zero, hence the +1, and no zero padding is
                        // added. Day 5 with MONTH 2 in year Y gives "5/3/Y", which must match what
                        // storeTheDate saved earlier.
                        strToday = String.valueOf(pDay) + "/" + String.valueOf((pMonth + 1)) + "/" + String.valueOf(pYear);
                        dbbirthday = dbHelper.getReadableDatabase();
                        Cursor c = dbbirthday.rawQuery("SELECT * FROM TBL_BIRTHDAY_ALARM", null);
                        if (c.moveToFirst()) {
                            strTodayBday = c.getString(c.getColumnIndex("PLAYED"));
                            // If the stored date equals today, the greeting already played today.
                            // Otherwise today is stored, so later openings on the same day skip
                            // the sound.
                            if (strTodayBday.equalsIgnoreCase(strToday)) {
                                blnPlayed = true;
                            } else {
                                blnPlayed = false;
                                storeTheDate(strToday);
                            }
                        } else {
                            blnPlayed = false;
                            storeTheDate(strToday);
                        }
                        c.close();
                        dbbirthday.close();

                        // The token is sent with the company and user IDs on both branches. This
                        // branch returns "bdaytrue" without checking the expiry date.
                        tokenHolder[0] = FirebaseInstanceId.getInstance().getToken();
                        idHolder[0] = FirebaseInstanceId.getInstance().getId();
                        Log.d("TokenKey", "Token obtained");
                        oClsWeb.FunGetAndroidKey(dbConnection.StrCompID, "", dbConnection.strUserID, tokenHolder[0]);
                        return "bdaytrue";
                    } else {
                        // Normalised to "[]" so onCreateOptionsMenu treats it as no greetings.
                        strGetData = "[]";
                        tokenHolder[0] = FirebaseInstanceId.getInstance().getToken();
                        idHolder[0] = FirebaseInstanceId.getInstance().getId();
                        Log.d("TokenKey", "Token obtained");
                        oClsWeb.FunGetAndroidKey(dbConnection.StrCompID, "", dbConnection.strUserID, tokenHolder[0]);

                        // An expiry reply of "", "[]" or "anyType{}" is treated as no expiry. Any
                        // other value is kept for the expiry dialog.
                        if (!strExpiryDate.equalsIgnoreCase("") && !strExpiryDate.equalsIgnoreCase("[]") && !strExpiryDate.equalsIgnoreCase("anyType{}")) {
                            strSubscriptionDate = strExpiryDate;
                            return "true";
                        } else {
                            return "nodata";
                        }
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }

        }

        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // "true" shows the expiry dialog. "bdaytrue" reveals the greeting item through the
            // reference saved in onCreateOptionsMenu.
            if (result.equalsIgnoreCase("true")) {
                showSubscriptionOver(strSubscriptionDate);
            } else if (result.equalsIgnoreCase("bdaytrue")) {
                item.setVisible(true);
            }
        }
    }


    /**
     * The message shown is the version-check reply itself. Update first tries the market: URI and
     * falls back to the web store page when no activity can handle it.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainDashBoard.this);
        builder.setTitle("Update App");
        builder.setMessage(strAppVersion);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_dashboard, menu);
        // Keeps the item so getSubscriptionData can show it later, if the menu was built before
        // the reply arrived.
        this.item = menu.findItem(R.id.greeting_menu);

        // The menu can be built while strGetData is still "", which hides the item. The sound
        // starts only here, so it plays only when greetings were already loaded and not yet
        // played.
        if (!strGetData.equalsIgnoreCase("[]") && !strGetData.equalsIgnoreCase("")) {
            if (blnPlayed) {
                item.setVisible(false);
            } else {
                item.setVisible(true);
                mediaPlayer.start();
            }
        } else {
            item.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.main_menu:
                // A server callback status of "true" opens CallBackList. Anything else opens
                // EmployeeDashTabs at tab 0. finish() removes the dashboard from the back stack
                // first.
                if (dbConnection.strCallbackStatus.equalsIgnoreCase("true")) {
                    Intent i = new Intent(getApplicationContext(), CallBackList.class);
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Intent i = new Intent(getApplicationContext(), EmployeeDashTabs.class);
                    dbConnection.strDashtabPosition = 0;
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
                break;
            case R.id.greeting_menu:
                Intent intent = new Intent(getApplicationContext(), GreetingPage.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key closes this screen and opens LeadCubeComplaint.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(getApplicationContext(), LeadCubeComplaint.class);
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the greeting sound as soon as the screen loses focus.
        mediaPlayer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        // Frees the player created in onCreate; it was stopped first.
        mediaPlayer.release();
    }
}
