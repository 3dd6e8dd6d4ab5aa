/*
 * Shows an image whose URL arrives in the intent. After a four-second delay it asks the web
 * service whether this app version is current and routes the user by type. Employees go to
 * UpdateApp on an explicit "False"; otherwise RetrieveBirthTask checks tomorrow's birthdays and
 * opens TommorowBirthday or MainDashBoard. SE users first get the static DbConnection session
 * fields set, then go to SupportMainDashboard or UpdateApp. The customer branch takes no action,
 * and back asks before ending the process.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.bumptech.glide.Glide;

public class Advertisement extends Activity {
    AlertDialog levelDialog;
    DbConnection oDBCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private String imageURL = "";
    private String userType = "";
    private String strUserID = "";
    private String strUserName = "";
    private String strVendorCode = "";
    ProgressBar progressBar;
    /**
     * Stored as a field so onPostExecute can forward the employee version reply as the MESSAGE
     * extra.
     */
    String strgetVersion = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        oDBCon = new DbConnection(getApplicationContext());
        imageURL = getIntent().getStringExtra("IMAGEURL");
        userType = getIntent().getStringExtra("USERTYPE");
        strUserID = getIntent().getStringExtra("USERID");
        strUserName = getIntent().getStringExtra("USERNAME");
        strVendorCode = getIntent().getStringExtra("VENDORCODE");
        // permitAll allows the blocking web calls in the delayed runnable below, which run on the
        // main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lets the blocking web calls in the delayed runnable run on the main thread
        // without a StrictMode violation.
        StrictMode.setThreadPolicy(policy);

        ImageView imageView = findViewById(R.id.ImgViewAdvert);
        Log.d("imageURL", String.valueOf(imageURL));
        if (imageURL != null) {
            // Backslashes in the received path become forward slashes before Glide loads it. If
            // loading fails, default_profile is shown instead.
            Glide.with(getApplicationContext()).load((imageURL).replace("\\", "/")).error(R.drawable.default_profile).into(imageView);
        }
        // The runnable runs on the main thread after 4000 ms, so the image stays on screen for at
        // least that long. The version check then blocks the UI until it replies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (userType.equalsIgnoreCase(DbConnection.STR_USER_EMP)) {
                        // The version check passes the static DbConnection.strUserID rather than
                        // the strUserID read from the intent.
                        strgetVersion = oClsWeb.FunGetAndroidVersionEmp(strVendorCode, getVersionName(), DbConnection.strUserID);
                        // Only an exact "True" or "False" (case-insensitive) is treated as an
                        // answer. Any other reply, such as an empty string, falls to the else
                        // branch and runs the birthday task too, so only "False" forces the update
                        // screen.
                        if(strgetVersion.equalsIgnoreCase("True")) {
                            new RetrieveBirthTask().execute();
                        } else if(strgetVersion.equalsIgnoreCase("False")){
                            Intent i = new Intent(getApplicationContext(), UpdateApp.class);
                            finish();
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                        }
                        else{
                            new RetrieveBirthTask().execute();
                        }
                    }else if (userType.equalsIgnoreCase(DbConnection.STR_USER_CUSTOMER)) {

                    }else if (userType.equalsIgnoreCase(DbConnection.STR_USER_SE)) {
                        // These static session fields are set before the version call, because
                        // that call reads DbConnection.strUserID.
                        DbConnection.strUserID = strUserID;
                        DbConnection.strUserName = strUserName;
                        DbConnection.strIsSupport = userType;
                        String strgetVer = oClsWeb.FunGetAndroidVersionEmp(strVendorCode, getVersionName(), DbConnection.strUserID);
                        if(strgetVer.equalsIgnoreCase("True")) {
                            Intent i = new Intent(getApplicationContext(), SupportMainDashboard.class);
                            finish();
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                        } else if(strgetVer.equalsIgnoreCase("False")){
                            Intent i = new Intent(getApplicationContext(), UpdateApp.class);
                            finish();
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                        }
                        else{
                            // For any reply other than "True" or "False", the reply text is
                            // forwarded to SupportMainDashboard as MESSAGE.
                            Intent i = new Intent(getApplicationContext(), SupportMainDashboard.class);
                            i.putExtra("MESSAGE", strgetVer);
                            finish();
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 4000);
    }

    /**
     * Decodes a Base64 string into a bitmap. It returns null when the string is not valid Base64
     * or the bytes are not a decodable image.
     */
    private Bitmap StringToBitMap(String encodedString) {
        try {
            Bitmap bitmap;
            byte[] decodedString = Base64.decode(encodedString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns this package's versionName for the version check, or null if the package lookup
     * fails.
     */
    private String getVersionName() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null ? info.versionName : null;
    }

    /**
     * Intercepts back on ACTION_DOWN and returns true so the activity is not finished without
     * confirmation. Yes kills the whole process; No just closes the dialog.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            this);
                    alertDialogBuilder.setTitle("Application Exit");

                    alertDialogBuilder.setMessage("Do you want to really exit this application ?");

                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }

                            });

                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });

                    levelDialog = alertDialogBuilder.create();
                    levelDialog.show();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * doInBackground reduces the birthday reply to one of three strings: "false" for an empty
     * reply or "[]", "catch" when the call throws, and "true" otherwise. onPostExecute runs on the
     * UI thread, hides the progress bar and picks the next screen from that string.
     */
    class RetrieveBirthTask extends AsyncTask<String, String, String> {
        private Exception exception;
        protected String doInBackground(String... urls) {
            try {
                // Uses the static company id and user id from DbConnection, which are set outside
                // this class for employees.
                String JsonResponse = oClsWeb.FunGetTomorrowsBirthday(DbConnection.StrCompID, DbConnection.strUserID);
                if ((JsonResponse.equalsIgnoreCase("[]") || (JsonResponse.equalsIgnoreCase("")))) {
                    return "false";
                } else {
                    return "true";
                }
            } catch (Exception e) {
                this.exception = e;
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // No birthdays: open MainDashBoard tagged "adverti", carrying the version reply as
            // MESSAGE.
            if (result.equalsIgnoreCase("false")) {
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "adverti");
                i.putExtra("MESSAGE", strgetVersion);
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            } else if (result.equalsIgnoreCase("catch")) {
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            } else {
                // Any other result means there are birthdays tomorrow, so TommorowBirthday is
                // opened.
                Intent i = new Intent(getApplicationContext(), TommorowBirthday.class);
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
        }
    }
}
