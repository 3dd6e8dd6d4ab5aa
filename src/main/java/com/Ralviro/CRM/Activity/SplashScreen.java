/*
 * Decides which screen follows app launch. onCreate copies the vendor row from the local SQLite
 * database into static fields of DbConnection and ClsWebConnection, then refreshes and shows the
 * cached company logo. OnSplashCheck then waits and, on a worker thread, checks the stored user's
 * key with the web service. Depending on the reply it goes to a welcome, expiry,
 * unregistered-device, server-error or no-internet page, or calls CheckAdvertisement.
 * CheckAdvertisement picks the ad, birthday, update, GPS, company-location or dashboard screen.
 * The instance fields userID, userName, userType and StrVendoreCode are filled during the check
 * and read later by CheckAdvertisement, so they must be set before it runs.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.BadgeUtils;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * Launch activity: it only routes to another screen and finishes itself on most paths, so it is
 * not left on the back stack.
 */
public class SplashScreen extends Activity {
    private static final String TODO = "";
    public boolean checkEulaa;
    /**
     * database starts as a readable handle in onCreate, is replaced by a writable one in
     * OnSplashCheck, and is closed at the end of CheckAdvertisement.
     */
    SQLiteDatabase database, database1;
    DbConnection oDBCon;
    ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ImageView splashImage;
    /**
     * These start as empty strings and are filled from TBL_USER_MASTER only after the server
     * accepts the key; CheckAdvertisement passes them on as Intent extras.
     */
    private String strserialKey = "", userID = "", userName = "", userType = "", companyLogo = "";
    private String strVendorValidate = "", StrVendoreCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws if window
        // features are requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Example CRM");
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressBar);
        oDBCon = new DbConnection(getApplicationContext());
        database = oDBCon.getReadableDatabase();
        // The thread policy is opened up here because onCreate does database reads and a
        // web-service call for the logo on the main thread. StrictMode's default policy can reject
        // that kind of work there.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        splashImage = findViewById(R.id.splashImage);
        BadgeUtils.clearBadge(this);

        // Every vendor row is visited and each one overwrites the static fields, so with several
        // rows the last row's company id, IP address and service name stay in effect. When the
        // table is empty, the logo block is skipped and the layout's own image stays.
        Cursor objCursor = database.rawQuery("SELECT * FROM	TBL_VENDOR_MASTER", null);
        if (objCursor.getCount() > 0) {
            if (objCursor.moveToFirst()) {
                do {
                    DbConnection.StrCompID = objCursor.getString(objCursor.getColumnIndex("COMPANYID"));
                    ClsWebConnection.StrLocalIPAddress = objCursor.getString(objCursor.getColumnIndex("IPADDRESS"));
                    ClsWebConnection.StrLocalServiceName = objCursor.getString(objCursor.getColumnIndex("SERVERNAME"));
                }
                while (objCursor.moveToNext());
            }
            // There are two cases. If a logo is cached, it is read first and then replaced by a
            // fresh server copy when one comes back. If no logo is cached, a fresh copy is fetched
            // and stored.
            Cursor ObjCursorlogo = database.rawQuery("SELECT * FROM TBL_COMP_LOGO", null);
            if (ObjCursorlogo.getCount() > 0) {
                if (ObjCursorlogo.moveToFirst()) {
                    companyLogo = ObjCursorlogo.getString(ObjCursorlogo.getColumnIndex("LOGO"));
                    try {
                        // The fetch uses the StrCompID set by the loop above, so it must run after
                        // that loop. Any exception, including one from the web call, is caught
                        // below and leaves the cached logo in companyLogo.
                        String companyImage = oClsWeb.FunGetCompanyLogo(DbConnection.StrCompID);
                        // A reply of NA means there is no server logo, and the cached row is kept
                        // untouched.
                        if (!companyImage.equalsIgnoreCase("NA")) {
                            // Deleting before inserting keeps TBL_COMP_LOGO at a single row, so
                            // reading it back gives just the new value.
                            database.delete("TBL_COMP_LOGO", null, null);
                            ContentValues logoValues = new ContentValues();
                            logoValues.put("LOGO", companyImage);
                            database.insert("TBL_COMP_LOGO", null, logoValues);
                            Cursor objCursorLogo = database.rawQuery("SELECT * FROM TBL_COMP_LOGO", null);
                            if (objCursorLogo.getCount() > 0) {
                                if (objCursorLogo.moveToFirst()) {
                                    do {
                                        companyLogo = objCursorLogo.getString(objCursorLogo.getColumnIndex("LOGO"));
                                    }
                                    while (objCursorLogo.moveToNext());
                                }
                                // Backslashes in the stored path become forward slashes, so a
                                // stored a\b.png loads as a/b.png. If loading fails, the app icon
                                // is shown.
                                Glide.with(getApplicationContext())
                                        .load(companyLogo.replace("\\", "/"))
                                        .error(R.drawable.crm_icon)
                                        .into(splashImage);
                            }
                            objCursorLogo.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This load runs whether or not the refresh succeeded. It uses the cached or
                // refreshed companyLogo, falls back to default_profile, and targets the same
                // ImageView, so Glide drops the earlier request and this one decides the image.
                Glide.with(getApplicationContext())
                        .load(companyLogo.replace("\\", "/"))
                        .error(R.drawable.default_profile)
                        .into(splashImage);
            } else {
                // With no cached logo, nothing is loaded here unless the server returns something
                // other than NA. Otherwise the image from the layout remains.
                try {
                    String companyImage = oClsWeb.FunGetCompanyLogo(DbConnection.StrCompID);
                    if (!companyImage.equalsIgnoreCase("NA")) {
                        database.delete("TBL_COMP_LOGO", null, null);
                        ContentValues logoValues = new ContentValues();
                        logoValues.put("LOGO", companyImage);
                        database.insert("TBL_COMP_LOGO", null, logoValues);
                        Cursor objCursorLogo = database.rawQuery("SELECT * FROM TBL_COMP_LOGO", null);
                        if (objCursorLogo.getCount() > 0) {
                            if (objCursorLogo.moveToFirst()) {
                                do {
                                    companyLogo = objCursorLogo.getString(objCursorLogo.getColumnIndex("LOGO"));
                                }
                                while (objCursorLogo.moveToNext());
                            }
                            Glide.with(getApplicationContext())
                                    .load(companyLogo.replace("\\", "/"))
                                    .error(R.drawable.crm_icon)
                                    .into(splashImage);
                        }
                        objCursorLogo.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            ObjCursorlogo.close();
        }
        objCursor.close();

        // Routing starts only after the vendor statics are set, because the checks it runs read
        // DbConnection.StrCompID and the ClsWebConnection address fields.
        OnSplashCheck();
    }

    /**
     * Posts the check to run after 1000 ms on the main thread. It reads the vendor, user and
     * WhatsApp tables. If setup is missing it goes to the welcome page; otherwise it hands the
     * open cursors to a worker thread, which uses them and then closes them.
     */
    public void OnSplashCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field is switched to a writable handle here, because the worker thread
                    // later updates TBL_VENDOR_MASTER through it.
                    database = oDBCon.getWritableDatabase();
                    Cursor ObjCursor = database.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
                    final Cursor userCursor = database.rawQuery("SELECT * FROM TBL_USER_MASTER", null);
                    final Cursor settingCursor = database.rawQuery("SELECT * FROM TBL_WHATSAPP", null);

                    // Both a vendor row and a user row are needed to validate. If either table is
                    // empty, the device is treated as not set up.
                    if (ObjCursor.getCount() == 0 || userCursor.getCount() == 0) {
                        ObjCursor.close();
                        userCursor.close();
                        settingCursor.close();

                        // This sleep runs on the main thread after the 1000 ms post delay, so the
                        // welcome page appears about four seconds after launch.
                        Thread.sleep(3000);

                        Intent i = new Intent(getApplicationContext(), WelcomeActivityNew.class);
                        // finish is called before startActivity so that pressing back from the
                        // next screen does not return to the splash.
                        finish();
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    } else {
                        if (ObjCursor.moveToFirst() && userCursor.moveToFirst()) {
                            StrVendoreCode = ObjCursor.getString(ObjCursor.getColumnIndex("VENDORECODE"));
                            // When there is no WhatsApp row, the setting defaults to Regular.
                            // Otherwise the first row's WHATSAPPNAME is used.
                            if (settingCursor.getCount() == 0) {
                                DbConnection.strWhatsappSetting = "Regular";
                            } else if (settingCursor.moveToFirst()) {

                                DbConnection.strWhatsappSetting = settingCursor.getString(settingCursor.getColumnIndex("WHATSAPPNAME"));
                            }

                            // The connection, server and key checks run off the main thread. The
                            // screen changes for the failure outcomes are posted back with
                            // runOnUiThread, while CheckAdvertisement is called directly on this
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (InternetConnection.checkConnection(getApplicationContext())) {


                                        if (ClsWebConnection.FunServerAvailable()) {
                                            // Users whose USERTYPE is CUSTOMER skip validation and
                                            // every branch below, so for them this thread only
                                            // closes the cursors.
                                            if (!userCursor.getString(userCursor.getColumnIndex("USERTYPE")).equalsIgnoreCase("CUSTOMER")) {

                                                // The reply is split on #. Part 0 is the result, 1
                                                // the expiry, 2 the GPS status, 3 and 4 the GPS
                                                // start and end times, and 5 the free-user flag. For
                                                // TRUE#E#S#0900#1800#F, RESULT is TRUE, the expiry
                                                // is E, startGPS gets 0900, 1800 and S, and
                                                // STR_FREE_USER is F.
                                                strVendorValidate = oClsWeb.FunValidateKeyEmpVendor(ObjCursor.getString(ObjCursor.getColumnIndex("COMPANYID")), userCursor.getString(userCursor.getColumnIndex("USERID")), userCursor.getString(userCursor.getColumnIndex("SERIALKEY")));

                                                String resvalidation[] = strVendorValidate.split("#");
                                                String RESULT = resvalidation[0];
                                                // The free-user flag is read only when the reply has
                                                // at least six parts; otherwise STR_FREE_USER keeps
                                                // its earlier value.
                                                if (resvalidation.length > 5) {
                                                    DbConnection.STR_FREE_USER = resvalidation[5];
                                                }

                                                // This check ignores case but the routing below does
                                                // not, so a reply of true stores the expiry yet
                                                // matches none of the branches that follow.
                                                if (RESULT.equalsIgnoreCase("TRUE")) {
                                                    String expiryDate = resvalidation[1];
                                                    ContentValues cont = new ContentValues();
                                                    cont.put("EXPIRYDATE", expiryDate);
                                                    // The new expiry is written to the vendor row whose
                                                    // VENDORECODE matches the code read from the first
                                                    // vendor row.
                                                    database.update("TBL_VENDOR_MASTER", cont, "VENDORECODE = ?", new String[]{String.valueOf(StrVendoreCode)});
                                                }

                                                if (RESULT.equals("TRUE")) {

                                                    // The statics are set again from the first vendor
                                                    // row, while onCreate left them set from the last
                                                    // row.
                                                    DbConnection.StrCompID = ObjCursor.getString(ObjCursor.getColumnIndex("COMPANYID"));
                                                    ClsWebConnection.StrLocalIPAddress = ObjCursor.getString(ObjCursor.getColumnIndex("IPADDRESS"));
                                                    ClsWebConnection.StrLocalServiceName = ObjCursor.getString(ObjCursor.getColumnIndex("SERVERNAME"));


                                                    // userCursor was already found non-empty before this
                                                    // thread started.
                                                    if (userCursor.getCount() > 0) {

                                                        if (userCursor.moveToFirst()) {
                                                            userID = userCursor.getString(userCursor.getColumnIndex("USERID"));
                                                            userName = userCursor.getString(userCursor.getColumnIndex("USERNAME"));
                                                            DbConnection.strSerial = userCursor.getString(userCursor.getColumnIndex("SERIALKEY"));
                                                            userType = userCursor.getString(userCursor.getColumnIndex("USERTYPE"));
                                                        }

                                                        // Employees need at least five reply parts for
                                                        // startGPS. They store the GPS window, set the user
                                                        // statics and register them with the web connection,
                                                        // fetch the blocked-number list, and then continue
                                                        // to CheckAdvertisement.
                                                        if (userType.equalsIgnoreCase(DbConnection.STR_USER_EMP)) {
                                                            startGPS(resvalidation[3], resvalidation[4], resvalidation[2]);
                                                            oDBCon.FunFillLeadcubeMode(StrVendoreCode);
                                                            DbConnection.strUserID = userID;
                                                            DbConnection.strUserName = userName;
                                                            DbConnection.strIsSupport = "";

                                                            userCursor.close();
                                                            // This needs strUserID to be set first, which
                                                            // happens just above; in this branch that is from
                                                            // the local user row.
                                                            oClsWeb.FunSetVeriables(DbConnection.StrCompID, DbConnection.strUserID);

                                                            String strBlocked = oClsWeb.FunGetBlockedNo(DbConnection.StrCompID, DbConnection.strUserID);


                                                            // An empty reply or [] skips parsing. A reply that
                                                            // is not a JSON array of objects throws, and the
                                                            // exception is caught and logged, so the flow still
                                                            // reaches CheckAdvertisement.
                                                            if (!strBlocked.equalsIgnoreCase("") && !strBlocked.equalsIgnoreCase("[]")) {
                                                                try {
                                                                    JSONArray jsonArray = new JSONArray(strBlocked);

                                                                    for (int j = 0; j < jsonArray.length(); j++) {
                                                                        jsonArray.getJSONObject(j);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                            CheckAdvertisement();

                                                        } else if (userType.equalsIgnoreCase(DbConnection.STR_USER_CUSTOMER)) {
                                                            userCursor.close();
                                                            CheckAdvertisement();
                                                        } else if (userType.equalsIgnoreCase(DbConnection.STR_USER_SE)) {

                                                            // strUserID is set here from the local user row, so
                                                            // the blocked-number call uses this user's id.
                                                            startGPS(resvalidation[3], resvalidation[4], resvalidation[2]);
                                                            DbConnection.strUserID = userID;
                                                            userCursor.close();
                                                            // The cursors are closed early here. The close calls
                                                            // at the end of the thread run again on cursors that
                                                            // are already closed.
                                                            ObjCursor.close();
                                                            settingCursor.close();
                                                            String strBlocked = oClsWeb.FunGetBlockedNo(DbConnection.StrCompID, DbConnection.strUserID);

                                                            if (!strBlocked.equalsIgnoreCase("") && !strBlocked.equalsIgnoreCase("[]")) {
                                                                try {
                                                                    JSONArray jsonArray = new JSONArray(strBlocked);

                                                                    for (int j = 0; j < jsonArray.length(); j++) {
                                                                        jsonArray.getJSONObject(j);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                            CheckAdvertisement();
                                                        }

                                                    } else {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {


                                                                Intent i = new Intent(getApplicationContext(), WelcomeActivityNew.class);
                                                                finish();
                                                                startActivity(i);

                                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                            }
                                                        });
                                                    }
                                                } else if (RESULT.equals("EXP")) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            Intent log = new Intent(getApplicationContext(), ExpiryPage.class);
                                                            finish();
                                                            startActivity(log);
                                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                        }
                                                    });

                                                } else if (RESULT.equals("FALSE")) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent log = new Intent(getApplicationContext(), UnRegisterDevice.class);
                                                            finish();
                                                            startActivity(log);
                                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                        }
                                                    });

                                                } else if (RESULT.equalsIgnoreCase("")) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                                                            finishAffinity();
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            // FunServerAvailable returning false sends the user to
                                            // the server error page.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent log = new Intent(getApplicationContext(), ServerError.class);
                                                    finish();
                                                    startActivity(log);
                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                }
                                            });

                                        }

                                    } else {

                                        // With no network connection, the user goes to the
                                        // no-internet page and no server call is made.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                Intent log = new Intent(getApplicationContext(), NoInternetPage.class);
                                                finish();
                                                startActivity(log);
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            }
                                        });
                                    }
                                    // By this point CheckAdvertisement has already run on this
                                    // same thread, so the cursors are not used again after these
                                    // calls.
                                    ObjCursor.close();
                                    userCursor.close();
                                    settingCursor.close();
                                }
                            }).start();


                        }

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }, 1000);

    }

    private boolean getTermsCondition(String strNo) {
        SQLiteDatabase database = oDBCon.getReadableDatabase();
        Cursor ObjCursor;
        if (strNo.equalsIgnoreCase(getString(R.string.quotation))) {
            ObjCursor = database.rawQuery("SELECT * FROM TBL_QUOTATION_TC_MASTER", null);
        } else {
            ObjCursor = database.rawQuery("SELECT * FROM TBL_INVOICE_TC_MASTER", null);
        }
        if (ObjCursor.getCount() > 0) {
            {
                if (ObjCursor.moveToFirst()) {
                    ObjCursor.close();
                    database.close();
                    return true;
                }
                ObjCursor.close();
                database.close();
                return false;
            }
        }
        ObjCursor.close();
        database.close();
        return false;
    }

    /**
     * Replaces the whole GPS_TIME_MASTER table with one row holding the server's tracking window
     * and status, which checkForGPS reads later. Failures are only logged.
     */
    private void startGPS(String starttime, String endtime, String status) {
        try {
            SQLiteDatabase database = oDBCon.getWritableDatabase();

            database.delete("GPS_TIME_MASTER", null, null);

            ContentValues contentValues = new ContentValues();
            contentValues.put("START_TIME", starttime);
            contentValues.put("END_TIME", endtime);
            contentValues.put("STATUS", status);
            database.insert("GPS_TIME_MASTER", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread. An ad reply other than anyType{} goes to the Advertisement screen
     * with the user's details. Otherwise a birthday reply other than [] goes to the birthday page.
     * Otherwise employees and support users go through the version and GPS checks, and customers
     * go to none of these screens.
     */
    private void CheckAdvertisement() {

        try {
            // Both replies are fetched before any branch is chosen, so the birthday call is made
            // even when an ad is shown.
            final String Result = oClsWeb.FunGetAds(DbConnection.StrCompID);
            final String TommorowResult = oClsWeb.FunGetTomorrowsBirthday(DbConnection.StrCompID, DbConnection.strUserID);
            // The lead chart is loaded in the background into DbConnection.strLeadChart for the
            // next screen, so StrCompID and strUserID must already be set.
            new RetrieveLeadChart().execute();
            if (!Result.equalsIgnoreCase("anyType{}")) {
                Intent intent = new Intent(getApplicationContext(), Advertisement.class);
                intent.putExtra("IMAGEURL", Result);
                intent.putExtra("USERTYPE", userType);
                intent.putExtra("USERID", userID);
                intent.putExtra("USERNAME", userName);
                intent.putExtra("VENDORCODE", StrVendoreCode);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


            } else if (!TommorowResult.equalsIgnoreCase("[]")) {
                Intent log = new Intent(getApplicationContext(), TommorowBirthday.class);
                finish();
                startActivity(log);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            } else if (userType.equalsIgnoreCase(DbConnection.STR_USER_EMP)) {
                // versionName is null when the package lookup fails, and that null is sent to the
                // version check as is.
                String versionName = getVersionName();
                String versionResult = oClsWeb.FunGetAndroidVersionEmp(StrVendoreCode, versionName, DbConnection.strUserID);
                String BusinessPosition = oClsWeb.FunGetBusinessPosition(DbConnection.StrCompID);
                // A version reply of True means the app is current, False leads to UpdateApp, and
                // any other text is handled like True but passed to the dashboard as MESSAGE.
                if (versionResult.equalsIgnoreCase("True")) {
                    if (checkForGPS()) {
                        // A business-position reply of False means the company has no location set
                        // yet, so setting one comes before the dashboard.
                        if (BusinessPosition.equalsIgnoreCase("False")) {
                            Intent intent = new Intent(getApplicationContext(), SetCompanyLocation.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            return;
                        } else {
                            // This second lead-chart request runs only on the True path, in
                            // addition to the one started at the top of the method.
                            new RetrieveLeadChart().execute();
                            Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                            intent.putExtra("commingdash", "splash");
                            intent.putExtra("MESSAGE", versionResult);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    } else {
                        // GPSEnable is opened without finish, so the splash stays beneath it. The
                        // Call extra tells GPSEnable that it was opened from here.
                        Intent log = new Intent(getApplicationContext(), GPSEnable.class);
                        log.putExtra("Call", "Splash");
                        startActivity(log);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        return;
                    }
                } else if (versionResult.equalsIgnoreCase("False")) {
                    Intent intent = new Intent(getApplicationContext(), UpdateApp.class);
                    finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    if (checkForGPS()) {
                        if (BusinessPosition.equalsIgnoreCase("False")) {

                            Intent intent = new Intent(getApplicationContext(), SetCompanyLocation.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                            intent.putExtra("MESSAGE", versionResult);
                            intent.putExtra("commingdash", "splash");
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }

                    } else {
                        Intent log = new Intent(getApplicationContext(), GPSEnable.class);
                        log.putExtra("Call", "Splash");
                        startActivity(log);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        return;
                    }
                }
            } else if (!userType.equalsIgnoreCase(DbConnection.STR_USER_CUSTOMER)) {
                // Any version reply other than False leads to the GPS check and then the support
                // dashboard, which shows a reply other than True as MESSAGE.
                if (userType.equalsIgnoreCase(DbConnection.STR_USER_SE)) {
                    // Support users have their statics set here rather than in OnSplashCheck, and
                    // strIsSupport holds their user type, whereas employees get an empty string.
                    DbConnection.strUserID = userID;
                    DbConnection.strUserName = userName;
                    DbConnection.strIsSupport = userType;
                    String versionName = getVersionName();
                    String versionResult = oClsWeb.FunGetAndroidVersionEmp(StrVendoreCode, versionName, DbConnection.strUserID);
                    if (!versionResult.equalsIgnoreCase("False")) {
                        if (!checkForGPS()) {
                            Intent log = new Intent(getApplicationContext(), GPSEnable.class);
                            log.putExtra("Call", "Splash");
                            startActivity(log);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SupportMainDashboard.class);
                            if (!versionResult.equalsIgnoreCase("True")) {
                                intent.putExtra("MESSAGE", versionResult);
                            }
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    } else if (versionResult.equalsIgnoreCase("False")) {
                        Intent intent = new Intent(getApplicationContext(), UpdateApp.class);
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

                }
            }
            // This closes the writable handle opened in OnSplashCheck once a route has been
            // chosen.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the installed versionName for the version check, or null if the package lookup
     * fails.
     */
    private String getVersionName() {
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }

    /**
     * The fullscreen setting is applied again on every resume. Before API 16 the window flag is
     * used, and from API 16 the decor view's system UI flag is used.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
    }

    /**
     * Fetches the lead chart for the current StrCompID and strUserID and stores it only in the
     * static DbConnection.strLeadChart.
     */
    class RetrieveLeadChart extends AsyncTask<String, String, String> {

        private Exception exception;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            try {
                DbConnection.strLeadChart = oClsWeb.FunGetLeadChart(DbConnection.StrCompID, DbConnection.strUserID);
                return "true";
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        protected void onPostExecute(String str_result) {


        }
    }

    /**
     * Returns whether the GPS location provider is switched on in system settings.
     */
    private boolean checkGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns false only when all of these hold: a GPS row exists, its STATUS is TRUE, the current
     * time lies strictly inside the window, the server says GPS is mandatory, and GPS is off.
     * Every other case returns true, including an exception or an empty table.
     */
    private boolean checkForGPS() {
        try {
            SQLiteDatabase database = oDBCon.getReadableDatabase();
            Cursor gettime = database.rawQuery("SELECT * FROM GPS_TIME_MASTER", null);
            SimpleDateFormat timeSdf = new SimpleDateFormat("HHmm");
            // The time is turned into a number, so 14:30 becomes 1430 and 09:05 becomes 905. The
            // stored times are read with getInt, so 0900 is compared as 900.
            int currentLocalTime = Integer.parseInt(timeSdf.format(new Date()));
            if (gettime.getCount() > 0) {
                if (gettime.moveToFirst()) {
                    {
                        if (gettime.getString(gettime.getColumnIndex("STATUS")).equalsIgnoreCase("TRUE")) {
                            Log.i("STATUS", "GPS SERVICE");
                            // The comparison is strict on both ends. With a window of 0900 to
                            // 1800, 1430 is inside, but exactly 0900 or 1800 is outside, so GPS is
                            // not required at those minutes.
                            if (gettime.getInt(gettime.getColumnIndex("START_TIME")) < currentLocalTime && currentLocalTime < gettime.getInt(gettime.getColumnIndex("END_TIME"))) {
                                Log.i("GOING", "GPS SERVICE");
                                String strGPSResult = oClsWeb.FunGetGPSManadatory(DbConnection.StrCompID, DbConnection.strUserID);
                                Log.i("strGPSResult", strGPSResult);

                                if (strGPSResult.equalsIgnoreCase("True")) {
                                    boolean gpsEnabled = checkGps();
                                    gettime.close();
                                    database.close();
                                    return gpsEnabled;
                                }

                            }
                        }
                    }
                }
            }
            gettime.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
