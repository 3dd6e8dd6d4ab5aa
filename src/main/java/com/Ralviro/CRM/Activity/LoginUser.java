/*
 * Runs a login screen that reads a vendor code, a user name or code and, for employee logins, a
 * password, then checks them against a web service in a background task. The LOGINTYPE intent
 * extra picks customer ("1") or employee mode, and a timestamp serial is kept in
 * DbConnection.strSerial. AsyncGetData resolves the vendor code to a company and server, caches
 * the vendor, logo and user rows in SQLite, and fills static fields on DbConnection and
 * ClsWebConnection. Its result string chooses the next screen or a message. When the server
 * refuses this device's serial, generateAndSave creates a four-digit OTP and sendSmsForOTP asks
 * the server to send it before OTPPage opens.
 */
package com.Ralviro.CRM.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class LoginUser extends Activity {

    /**
     * Input fields. The vendor code and user name can be prefilled from the launching intent in
     * onCreate.
     */
    private EditText userNameEd, PasswordEd,vendorCode;
    //DbConnection Declaration
    DbConnection oDbCon;
    /**
     * Holds the LOGINTYPE extra. onCreate treats "1" as customer and any other value as employee,
     * while the login button requires a password only when it equals "2".
     */
    private String strCheckLogin = "";
    //database initialization
    SQLiteDatabase db;
    //Progressbar
    protected ProgressDialog progressDialog;
    private Button LoginBtn;
    private TextView tvGetKey,TV_supportexe;
    private ImageView ivLogo;
    /**
     * Password visibility state: true means the text is masked. It starts true, matching the
     * masked field.
     */
    boolean flag = true;
    /**
     * Trimmed copies of the three inputs, taken on each login press. sendSmsForOTP reads them
     * later, so they always hold the values from the most recent press.
     */
    private String StrLoginName = "",StrPassword = "", strVendorCode = "";
    String strMobileNo="";
    AlertDialog levelDialog;
    /**
     * One web client shared by AsyncGetData and sendSmsForOTP.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private static final String TODO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        // The caller must supply LOGINTYPE, because equalsIgnoreCase is called on it directly.
        strCheckLogin = getIntent().getStringExtra("LOGINTYPE");
        if (strCheckLogin.equalsIgnoreCase("1")) {
            DbConnection.loginType = 1;
            getActionBar().setTitle("Customer Login");
        } else {
            DbConnection.loginType = 2;
            getActionBar().setTitle("Employee Login");
        }
        // Builds the serial from the current time with milliseconds ("SS" pads to at least two
        // digits, so 5 ms gives "05" and 123 ms gives "123"). A new serial is made each time this
        // screen is created. It is sent to FunValidateUser and saved in TBL_USER_MASTER.
        SimpleDateFormat spf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        DbConnection.strSerial = spf.format(new Date());
        oDbCon = new DbConnection(getApplicationContext());
        vendorCode = (EditText) findViewById(R.id.vendorCode);
        userNameEd = (EditText) findViewById(R.id.usernameed);
        PasswordEd = (EditText) findViewById(R.id.passworded);
        tvGetKey = (TextView) findViewById(R.id.tvRegKey);
        LoginBtn = (Button) findViewById(R.id.loginbtn);
        if (strCheckLogin != null) {
            // In customer mode the password field is hidden, and the user field asks for a code
            // instead of a username.
            if (strCheckLogin.equalsIgnoreCase("1")) {
                PasswordEd.setVisibility(View.GONE);
                userNameEd.setHint(" Android Code");
            } else {
                PasswordEd.setVisibility(View.VISIBLE);
                userNameEd.setHint(" Username");
            }
        }
        // Tapping the right-hand icon of the password field toggles visibility. The listener
        // returns true to consume that tap, and false for any other touch so normal editing still
        // works.
        PasswordEd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts when its x position lies within the width of the right
                    // compound drawable, measured back from the field's right edge.
                    if (event.getRawX() >= (PasswordEd.getRight() - PasswordEd.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // After the toggle, false shows plain text with the open-eye icon, and
                        // true restores masking with the closed-eye icon.
                        flag = !flag;
                        if (!flag) {
                            PasswordEd.setTransformationMethod(null);
                            PasswordEd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_open, 0);
                        } else {
                            PasswordEd.setTransformationMethod(new PasswordTransformationMethod());
                            PasswordEd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye_close, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        SpannableString ss = new SpannableString(getString(R.string.support_login_help));
        // The clickable span opens a help dialog for support executives. updateDrawState keeps the
        // default link styling from super but removes the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(LoginUser.this);
                dialog.setTitle("Help for Support Executive");
                dialog.setMessage(getString(R.string.support_login_dialog));
                dialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                    }
                });
                dialog.create().show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, 29, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Checking data from previous activity
        String StrValue = getIntent().getStringExtra("CALLER");
        // The CALLER extra must be present. Coming back from the vendor code screen, RKEY fills
        // the vendor code and MOBILE fills the user name, and focus moves to the password.
        if (StrValue.equalsIgnoreCase("VENDORCODE")) {
            vendorCode.setText((getIntent().getStringExtra("RKEY")));
            userNameEd.setText(getIntent().getStringExtra("MOBILE"));
            PasswordEd.requestFocus();
        }

        LoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // These trimmed values go into fields for later use by sendSmsForOTP. The
                // background task itself receives the untrimmed texts.
                StrLoginName = userNameEd.getText().toString().trim();
                StrPassword = PasswordEd.getText().toString().trim();
                strVendorCode = vendorCode.getText().toString().trim();
                // Employee mode ("2") needs all three fields. Otherwise only the vendor code and
                // user name are required, though the hidden password field's text is still passed
                // along.
                if (strCheckLogin.equalsIgnoreCase("2")){
                    if (userNameEd.getText().toString().trim().isEmpty() || PasswordEd.getText().toString().trim().isEmpty() || vendorCode.getText().toString().trim().isEmpty()) {
                        DbConnection.ToastMessage(LoginUser.this, "Incomplete data entered");
                    } else {
                        AsyncGetData load_data = new AsyncGetData();
                        // The parameter order (vendor code, user name, password) must match
                        // params[0], params[1] and params[2] in AsyncGetData.doInBackground. The
                        // thread pool executor runs the task alongside other AsyncTasks instead of
                        // in the default serial queue.
                        load_data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vendorCode.getText().toString(), userNameEd.getText().toString(), PasswordEd.getText().toString());
                    }
                }else{
                    if (userNameEd.getText().toString().trim().isEmpty() || vendorCode.getText().toString().trim().isEmpty()){
                        DbConnection.ToastMessage(LoginUser.this, "Incomplete data entered");
                    } else {
                        AsyncGetData load_data = new AsyncGetData();
                        load_data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vendorCode.getText().toString(), userNameEd.getText().toString(), PasswordEd.getText().toString());
                    }
                }
            }

        });

        // The register-key link opens VendorCodeActivity and finishes this screen, so back does
        // not return here.
        tvGetKey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent vendorIntent = new Intent(getApplicationContext(), VendorCodeActivity.class);
                startActivity(vendorIntent);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_serial_menu, menu);

        return super.onCreateOptionsMenu(menu);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The serial menu item opens ShowSerialNumber. The method returns true for every item, so
        // all selections count as handled.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.menuSerial:
                Intent recscreen = new Intent(getApplicationContext(),
                        ShowSerialNumber.class);

                startActivity(recscreen);

        }
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and every activity below it in the same task.
        finishAffinity();
    }

    /*Key listener for mobile backpress button */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press shows an exit confirmation and returns true so the key is consumed.
        // "Yes" kills the app process, and "No" just closes the dialog.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Application Exit");
            builder.setMessage("Do you want to really exit this application ?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            android.os.Process
                                    .killProcess(android.os.Process.myPid());

                            android.os.Process
                                    .killProcess(android.os.Process.myPid());
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });
            levelDialog = builder.create();

            levelDialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //Random Number generator
    private void generateAndSave() {
        // nextInt(10000) gives 0 to 9999, and %04d pads it to four digits, so 42 becomes "0042".
        // The task starts first, but its onPostExecute runs later on the main thread, so the
        // synchronous commit below has already saved "OTP" in MyPref before OTPPage opens.
        SecureRandom r = new SecureRandom();
        int i1 = r.nextInt(10000);
        String strRandNum = String.format("%04d", i1);
        new sendSmsForOTP().execute(strRandNum);
        SharedPreferences user = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putString("OTP", strRandNum);
        editor.commit();
    }

    //Asynctask to send OTP to User Mobile No
    private class sendSmsForOTP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * Sends the OTP using the credentials from the last login press and the company id set by
         * AsyncGetData, which must therefore have run first. The OTP is also kept in
         * DbConnection.strLoginOTP.
         */
        @Override
        protected String doInBackground(String... params) {
            String StrFldResponce = "";
            DbConnection.strLoginOTP = (params[0]);
            String strOtpReply = oClsWeb.FunSendOTP(StrLoginName, StrPassword, DbConnection.StrCompID, params[0]);
            // A reply of "[]" or "NA" becomes "nodata" and an empty reply becomes "false". Any
            // other reply is taken as the user's mobile number and passed on to OTPPage.
            if (strOtpReply.equalsIgnoreCase("[]") || strOtpReply.equalsIgnoreCase("NA")) {
                StrFldResponce = "nodata";
            } else if (strOtpReply.equalsIgnoreCase("")) {
                StrFldResponce = "false";
            } else {
                strMobileNo=strOtpReply;
                StrFldResponce = "True";
            }

            return StrFldResponce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only "True" continues. "nodata" and "false" both show the same contact-administrator
            // dialog and toast. This screen is finished before OTPPage starts, and it receives the
            // login name, password, mobile number and vendor code.
            if (result.equalsIgnoreCase("True")) {
                Intent otp = new Intent(getApplicationContext(), OTPPage.class);
                otp.putExtra("loginName", StrLoginName);
                otp.putExtra("Password", StrPassword);
                otp.putExtra("Mobile",strMobileNo);
                otp.putExtra("vendorcode",strVendorCode);
                finish();
                startActivity(otp);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginUser.this);
                builder.setTitle("Contact Administrator");
                builder.setMessage("Contact your Administrator");
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert11 = builder.create();
                alert11.show();
                Toast.makeText(getApplicationContext(), "Contact your Administrator", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Async task for getting company id and vendor code login
    private class AsyncGetData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            // Shows an indeterminate, non-cancelable progress dialog (the true and false
            // arguments). onPostExecute dismisses it on every result.
            progressDialog = ProgressDialog.show(LoginUser.this, "Please wait...",
                    "It might take up to a minute to collect data from server " +
                            "depending on the speed of the internet", true, false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String StrFldResponce = "";
            String StrSuccess = "";
            try {
                // Connectivity is checked first. Without a connection, no web calls are made and
                // the result is "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    StrSuccess = "Connected";
                } else {
                    StrSuccess = "FailedToConnect";
                }

                if (StrSuccess.equalsIgnoreCase("Connected")) {

                    //Check the vendor code
                    String strVendorDetail = oClsWeb.FunGetVendoreDetail(params[0]);
                    if (strVendorDetail.equalsIgnoreCase("INVALID")) {
                        StrFldResponce = "invalid";
                    } else if (strVendorDetail.equalsIgnoreCase("EXPIRED")) {
                        StrFldResponce = "expired";
                    } else {
                        String[] strarry = strVendorDetail.split(",");
                        db = oDbCon.getWritableDatabase();
                        // Clearing the table first leaves at most the one vendor row inserted
                        // here. The company id, IP and service name are stored in static fields
                        // before any further web call in this method.
                        db.delete("TBL_VENDOR_MASTER", null, null);

                        ContentValues oCV = new ContentValues();
                        oCV.put("VENDORECODE", params[0]);
                        oCV.put("COMPANYID", strarry[0]);
                        oCV.put("VENDORNAME", strarry[1]);
                        oCV.put("IPADDRESS", strarry[2]);
                        oCV.put("SERVERNAME", strarry[3]);
                        db.insert("TBL_VENDOR_MASTER", null, oCV);
                        DbConnection.StrCompID = strarry[0];
                        ClsWebConnection.StrLocalIPAddress = strarry[2];
                        ClsWebConnection.StrLocalServiceName = strarry[3];

                        //Setting comapny Logo
                        String LOGO = oClsWeb.FunGetCompanyLogo(DbConnection.StrCompID);
                        // The logo row is replaced only when the reply is not "NA". Otherwise any
                        // previously saved logo stays.
                        if (!LOGO.equalsIgnoreCase("NA")) {
                            db.delete("TBL_COMP_LOGO", null, null);
                            ContentValues oCV_Logo = new ContentValues();
                            oCV_Logo.put("LOGO", LOGO);
                            db.insert("TBL_COMP_LOGO", null, oCV_Logo);
                        }

                        //Validate the user
                        String Responce = oClsWeb.FunValidateUser(DbConnection.StrCompID, params[1], params[2], DbConnection.strSerial);

                        if (Responce.equalsIgnoreCase("IV")) {
                            StrFldResponce = "invalid";
                        } else if (Responce.equalsIgnoreCase("UD")) {
                            StrFldResponce = "unauthorize";
                        } else {
                            String[] strArray = Responce.split(",");
                            // Only the user type EMPLOYEE finishes login here: its user row is
                            // saved, the product master is filled and the blocked numbers are
                            // fetched. Any other type returns "SupportTrue", which is shown as
                            // invalid credentials.
                            if (strArray[2].equalsIgnoreCase("EMPLOYEE")){
                                oDbCon.FunFillLeadcubeMode(params[0]);

                                SQLiteDatabase dbSync = oDbCon.getWritableDatabase();
                                DbConnection.strUserID = strArray[0];
                                DbConnection.strUserName = strArray[1];
                                DbConnection.STR_USER_EMP = strArray[2];
                                DbConnection.strIsSupport = "";
                                ContentValues oCVData = new ContentValues();
                                oCVData.put("USERID", DbConnection.strUserID);
                                oCVData.put("USERNAME", DbConnection.strUserName);
                                oCVData.put("USERTYPE", DbConnection.STR_USER_EMP);
                                oCVData.put("SERIALKEY", DbConnection.strSerial);
                                dbSync.insert("TBL_USER_MASTER", null, oCVData);

                                //Fill the product master
                                oDbCon.FunFillProductMaster();
                                oClsWeb.FunSetVeriables(DbConnection.StrCompID, DbConnection.strUserID);
                                String StrBlockedno = oClsWeb.FunGetBlockedNo(DbConnection.StrCompID, DbConnection.strUserID);
                                // The blocked-number reply is parsed as a JSON array only when it
                                // is neither empty nor "[]". Parse errors are caught here, so they
                                // do not turn the login into "catch".
                                if (!StrBlockedno.equalsIgnoreCase("") && !StrBlockedno.equalsIgnoreCase("[]")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(StrBlockedno);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonArray.getJSONObject(i);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                dbSync.close();

                                StrFldResponce = "SalesTrue";
                            }else{
                                StrFldResponce = "SupportTrue";
                            }
                        }
                    }
                } else {
                    StrFldResponce = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                StrFldResponce = "catch";
            }

            return StrFldResponce;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();

            if (result.equalsIgnoreCase("CustomerTrue")) {
            } else if (result.equalsIgnoreCase("SalesTrue")) {
                // A successful employee login opens SplashScreen with calledFrom set to "Login"
                // and finishes this screen.
                Intent dashboard = new Intent(getApplicationContext(), SplashScreen.class);
                dashboard.putExtra("calledFrom", "Login");
                finish();
                startActivity(dashboard);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (result.equalsIgnoreCase("SupportTrue")) {
                DbConnection.ToastMessage(LoginUser.this, "Invalid credentials entered");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(LoginUser.this, "Internet not connected");
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(LoginUser.this, "Something went wrong. Contact the Administrator");
            } else if (result.equalsIgnoreCase("invalid")) {
                DbConnection.ToastMessage(LoginUser.this, "Invalid credentials entered");

            } else if (result.equalsIgnoreCase("unauthorize")) {
                    // On a device mismatch, the serial is logged and the user is asked whether to
                    // reset the secret key. Choosing YES starts the OTP flow through
                    // generateAndSave.
                    Log.d("serial key", DbConnection.strSerial);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginUser.this);
                    builder.setTitle("Mismatch Device");
                    builder.setMessage("Would you like to reset Leadcube CRM secret key ?");
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    generateAndSave();
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }

            else if (result.equalsIgnoreCase("customerinvalid")) {
                DbConnection.ToastMessage(LoginUser.this, "Invalid data entered");
            } else if (result.equalsIgnoreCase("expired")) {
                DbConnection.ToastMessage(LoginUser.this, "The Company has expired. Contact the Administrator");
            } else if (result.equalsIgnoreCase("nocustomer")) {
                DbConnection.ToastMessage(LoginUser.this, "You do not have the rights to Login through this App. Kindly download MyApp from Google Play Store to Login");
            }
        }
    }
}
