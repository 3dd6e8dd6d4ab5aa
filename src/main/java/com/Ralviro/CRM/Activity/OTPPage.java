/*
 * Checks the OTP the user types against DbConnection.strLoginOTP on the device. On a match, it
 * revalidates the login with the server and sets up the session. The login name, password, mobile
 * and vendor code arrive as intent extras. AsyncReValidate sends the name and password with the
 * company id and serial key. For an EMPLOYEE reply it stores the user in TBL_USER_MASTER, fills
 * the mode and product tables, and opens SplashScreen. Any other user type ends in the generic
 * invalid-credentials toast. Back starts LoginUser again.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

/**
 * The user types the OTP that was sent to the registered mobile. A match binds this device's
 * serial key to the user on the server and finishes the login the way LoginUser does.
 */
public class OTPPage extends Activity {

    private EditText etOTP;
    private Button btnVerify;
    private TextView tvOTPMobile;
    /**
     * Gives access to the local SQLite database and to the table-fill helpers used after a
     * successful revalidation.
     */
    DbConnection oDbCon;
    protected ProgressDialog progressDialog;
    /**
     * Of these extras, only the name and password go to the server. The vendor code goes to
     * FunFillLeadcubeMode, and the mobile is used only for the label.
     */
    private String StrLoginName = "", StrPassword = "", strMobileNo = "", strVendorCode = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otppage);
        getActionBar().setTitle("Verify OTP");

        oDbCon = new DbConnection(getApplicationContext());
        StrLoginName = getIntent().getStringExtra("loginName");
        StrPassword = getIntent().getStringExtra("Password");
        strMobileNo = getIntent().getStringExtra("Mobile");
        strVendorCode = getIntent().getStringExtra("vendorcode");

        tvOTPMobile = (TextView) findViewById(R.id.tvOTPMobile);
        etOTP = (EditText) findViewById(R.id.etOTP);
        btnVerify = (Button) findViewById(R.id.btnVerify);

        tvOTPMobile.setText("OTP has been sent to " + strMobileNo);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strOTP = etOTP.getText().toString().trim();
                // The typed value is trimmed first, so input made only of spaces counts as empty.
                if (strOTP.isEmpty()) {
                    DbConnection.ToastMessage(OTPPage.this, "Please enter OTP");
                } else if (!strOTP.equals(DbConnection.strLoginOTP)) {
                    DbConnection.ToastMessage(OTPPage.this, "Invalid OTP");
                } else {
                    // The name and password become params[0] and params[1].
                    new AsyncReValidate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StrLoginName, StrPassword);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // LoginUser finished itself before starting this screen, so it is started again.
        Intent login = new Intent(getApplicationContext(), LoginUser.class);
        login.putExtra("LOGINTYPE", "2");
        login.putExtra("CALLER", "OTP");
        // finish() comes before startActivity so this screen is not left under the login screen.
        finish();
        startActivity(login);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Company, local server and DbConnection.strSerial are still those LoginUser set. The reply has
     * FunValidateUser's form: "IV", "UD" or "UserID,UserName,UserType".
     */
    private class AsyncReValidate extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(OTPPage.this, "Please wait...",
                    "It might take up to a minute to collect data from server " +
                            "depending on the speed of the internet", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Sends the company id, name, password and the device serial key that the
                    // session already holds.
                    String Responce = oClsWeb.FunReValidateUser(DbConnection.StrCompID, params[0], params[1], DbConnection.strSerial);

                    if (Responce.equalsIgnoreCase("IV")) {
                        return "invalid";
                    } else if (Responce.equalsIgnoreCase("UD")) {
                        return "unauthorize";
                    }
                    // Example: "15,Name,EMPLOYEE" splits into id 15, name Name and type EMPLOYEE.
                    // A reply with fewer than three parts throws here and ends as "catch".
                    String[] strArray = Responce.split(",");
                    // Only EMPLOYEE (any case) sets up the session. Other types return
                    // "SupportTrue" without storing anything.
                    if (strArray[2].equalsIgnoreCase("EMPLOYEE")) {
                        // The same steps as LoginUser after a valid FunValidateUser.
                        oDbCon.FunFillLeadcubeMode(strVendorCode);

                        // The DbConnection statics are set before the insert because the
                        // ContentValues below read them back.
                        SQLiteDatabase dbSync = oDbCon.getWritableDatabase();
                        DbConnection.strUserID = strArray[0];
                        DbConnection.strUserName = strArray[1];
                        DbConnection.STR_USER_EMP = strArray[2];
                        // Cleared so that no support flag from an earlier session carries over.
                        DbConnection.strIsSupport = "";
                        ContentValues oCVData = new ContentValues();
                        oCVData.put("USERID", DbConnection.strUserID);
                        oCVData.put("USERNAME", DbConnection.strUserName);
                        oCVData.put("USERTYPE", DbConnection.STR_USER_EMP);
                        oCVData.put("SERIALKEY", DbConnection.strSerial);
                        dbSync.insert("TBL_USER_MASTER", null, oCVData);
                        dbSync.close();

                        oDbCon.FunFillProductMaster();
                        // Passes the company and the new user id to the web client.
                        oClsWeb.FunSetVeriables(DbConnection.StrCompID, DbConnection.strUserID);
                        return "SalesTrue";
                    } else {
                        return "SupportTrue";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            // Only "SalesTrue" navigates. SplashScreen is told the call came from Login.
            if (result.equalsIgnoreCase("SalesTrue")) {
                Intent dashboard = new Intent(getApplicationContext(), SplashScreen.class);
                dashboard.putExtra("calledFrom", "Login");
                finish();
                startActivity(dashboard);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(OTPPage.this, "Internet not connected");
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(OTPPage.this, "Something went wrong. Contact the Administrator");
            } else if (result.equalsIgnoreCase("unauthorize")) {
                DbConnection.ToastMessage(OTPPage.this, "Contact your Administrator");
            } else {
                // Reached for "invalid" and also for "SupportTrue".
                DbConnection.ToastMessage(OTPPage.this, "Invalid credentials entered");
            }
        }
    }
}
