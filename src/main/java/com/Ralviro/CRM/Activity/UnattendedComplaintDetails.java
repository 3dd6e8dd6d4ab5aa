/*
 * Shows one complaint's details. It is opened from the complaint list with the complaint id,
 * company name, person name, amount and a caller mode as intent extras. onCreate reads the extras
 * and starts inquiryDetailAsync to fetch the record and the product list in the background. It
 * also wires taps: the mobile number logs a call through CallDialAsync and opens the dialer, the
 * email address opens a mail chooser, and the button leaves for either assigning a user or viewing
 * comments. The background task passes its results through the activity's string fields, which
 * onPostExecute then reads on the UI thread to fill the views.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnattendedComplaintDetails extends Activity {
    DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;
    private TextView tvcontactpersonname,tvcontactemail,tvcontactmobile,tvDesc,tvcontactdate,tvForecast,tvProduct,tvInqpersonname,tvexpAmount,tvCategory;

    private LinearLayout linear, llInquiry, llComplain,expamount, llEmailid;

    private Button btnAssign;

    /**
     * Filled from the intent extras and from the background fetch; the task writes them off the UI
     * thread and onPostExecute reads them after the task ends.
     */
    private String strLeadID = "", strCompName="", strPersonName="", strContactNo="", strEmail="", strDesc="", strInqName="", strInqDate="",strAmount="",
            strProductId="",strCaller="";

//    Column Name
    private static final String REQUIRMENT = "REQUIRMENT";
    /**
     * Keys read from each JSON object returned by the inquiry detail service; note that DATE maps
     * to the INQDATE key.
     */
    private static final String FORECAST = "FORECAST";
    private static final String MOBILE = "MOBILE";
    private static final String EMAIL = "EMAIL";
    private static final String PRODUCTID = "PRODUCTID";
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";
    private static final String DATE = "INQDATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unattended_complaint_details);
        oDbCon = new DbConnection(getApplicationContext());
        // Decides the screen's mode: "Unattended" in any letter case selects assign mode, and any
        // other value selects closed-complaint mode, with comments and the amount shown. The extra
        // must be present, since it is compared with equalsIgnoreCase further down.
        strCaller = getIntent().getStringExtra("StrCaller");

        linear = (LinearLayout) findViewById(R.id.linear);
        expamount = (LinearLayout) findViewById(R.id.expAmount);

        tvcontactpersonname = (TextView)findViewById(R.id.tvcontactpersonname);
        tvcontactemail = (TextView)findViewById(R.id.tvcontactemail);
        tvcontactmobile = (TextView)findViewById(R.id.tvcontactmobile);
        tvDesc = (TextView)findViewById(R.id.tvDesc);
        tvcontactdate = (TextView)findViewById(R.id.tvcontactdate);
        tvProduct = (TextView)findViewById(R.id.tvProduct);
        tvInqpersonname = (TextView)findViewById(R.id.tvInqpersonname);
        tvexpAmount = (TextView)findViewById(R.id.tvamount);
        tvCategory = (TextView)findViewById(R.id.tvCategory);

        llEmailid = (LinearLayout)findViewById(R.id.llEmailid);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        btnAssign = (Button)findViewById(R.id.btnAssign);
        // LeadID carries the complaint id used for the detail fetch, for call logging and for the
        // next screen; CompName becomes the action bar title.
        strLeadID = getIntent().getStringExtra("LeadID");
        strCompName = getIntent().getStringExtra("CompName");


        strPersonName = getIntent().getStringExtra("PersonName");

        // Kept as the raw string received and only formatted when it is shown.
        strAmount = getIntent().getStringExtra("EXPAMOUNT");




        getActionBar().setTitle(strCompName);

        // Runs on the thread pool rather than the default serial executor, so it does not wait
        // behind other AsyncTasks. The fourth argument "false" is parsed as the boolean flag for
        // the detail call, and the same string also makes the task look up the product name and
        // category.
        new inquiryDetailAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID,
                DbConnection.strUserID, strLeadID, "false");

        tvcontactmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from the view that onPostExecute filled, so the call that is
                // logged is the number on screen.
                strContactNo = tvcontactmobile.getText().toString();
                // Logs the call on the server in the background; the dialer opens at once without
                // waiting for that result.
                new CallDialAsync().execute();
                Intent i = new Intent(Intent.ACTION_DIAL);
                // Removes "+91", then any other "+", then trims. For example, "+91 12345" becomes
                // "12345", and "+44 12" becomes "44 12".
                i.setData(Uri.parse("tel:" + tvcontactmobile.getText().toString().replace("+91","").replace("+","").trim()));
                startActivity(i);
            }
        });

        tvcontactemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strEmail = tvcontactemail.getText().toString();
                // Builds a mailto URI with the address as the scheme-specific part; the chooser
                // lets the user pick which mail app handles it.
                Intent email = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                        "mailto", strEmail, null));
                email.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
                email.putExtra(Intent.EXTRA_TEXT, "Body text here");
                startActivity(Intent.createChooser(email, "Send email..."));
            }
        });

        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() takes this screen off the back stack, so going back from the next
                // screen skips it. Both branches pass the same complaint id and company name.
                if(strCaller.equalsIgnoreCase("Unattended")) {
                    Intent assignUser = new Intent(getApplicationContext(), AssignComplaintToUser.class);
                    assignUser.putExtra("ComplaintID", strLeadID);
                    assignUser.putExtra("CompName", strCompName);
                    finish();
                    startActivity(assignUser);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else{
                    Intent intViewComments = new Intent(getApplicationContext(), ViewCommentsForClosedComplaints.class);
                    intViewComments.putExtra("ComplaintID", strLeadID);
                    intViewComments.putExtra("CompName", strCompName);
                    finish();
                    startActivity(intViewComments);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // The button label follows the same mode test as its click handler, so the text always
        // matches the action.
        if(strCaller.equalsIgnoreCase("Unattended")){
            btnAssign.setText("Assign User");
        }
        else{
            btnAssign.setText("View Comments");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the complaint record and, when asked, its product name and category. It returns a
     * status word that onPostExecute maps to a UI outcome.
     */
    private class inquiryDetailAsync extends AsyncTask<String, String, String> {
        /**
         * These are set only when a product with a matching id is found; otherwise they stay null.
         */
        String strProduct,strCategory;
        @Override
        protected void onPreExecute() {
            // Hides the content while loading so that partly filled or stale text is not shown.
            progressBar.setVisibility(View.VISIBLE);
            linear.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String strResponse = oClsWeb.FunGetInquiryDetail(params[0], params[1],params[2], Boolean.parseBoolean(params[3]));

                    // An empty body and an empty JSON array both count as failure, which later
                    // sends the user back to the dashboard.
                    if (strResponse.equalsIgnoreCase("") || strResponse.equalsIgnoreCase("[]")) {
                        return "catch";
                    } else {
                        JSONArray jsonArray = new JSONArray(strResponse);

                        // Each element overwrites the same fields, so when several records come
                        // back the last one is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonOBJ = jsonArray.getJSONObject(i);

                            strContactNo = jsonOBJ.optString(MOBILE);
                            strEmail = jsonOBJ.optString(EMAIL);
                            strDesc = jsonOBJ.optString(REQUIRMENT);
                            strProductId=jsonOBJ.optString(PRODUCTID);
                            strInqName=jsonOBJ.optString(EMPNAME);
                            strInqDate=jsonOBJ.optString(DATE);
                        }

                        // Compares the raw string, so only "false" (in any case) triggers the
                        // lookup. The product list is then scanned for the entry whose PRODUCTID
                        // matches this complaint's, ignoring case, and the last match wins.
                        if(params[3].equalsIgnoreCase("false")) {
                            String strResponseProduct = oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);

                            if (strResponseProduct.equalsIgnoreCase("") || strResponseProduct.equalsIgnoreCase("[]")) {
                            }else {
                                try {
                                    JSONArray jsonArrayProduct = new JSONArray(strResponseProduct);

                                    for (int j = 0; j < jsonArrayProduct.length(); j++) {
                                        JSONObject jsonOBJProduct = jsonArrayProduct.getJSONObject(j);
                                        if(strProductId.equalsIgnoreCase(jsonOBJProduct.optString("PRODUCTID"))) {
                                            strProduct = jsonOBJProduct.optString("PRODUCTNAME");
                                            strCategory = jsonOBJProduct.optString("CATEGORYDESC");
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed product list is only logged; the task still
                                    // returns "true", with product and category left unset.
                                    e.printStackTrace();
                                }
                            }
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                // Any other failure, including a malformed detail response or an empty connection
                // check, is reported as "catch".
                e.printStackTrace();
                Log.d("Exception", e.toString());
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            // Only "true" fills the views; "nointernet" shows a toast but leaves the content
            // visible and unfilled.
            if (result.equalsIgnoreCase("true")) {

                tvcontactpersonname.setText(strPersonName);

                // An empty value hides its view rather than showing a blank field.
                if(strContactNo.equalsIgnoreCase("")){
                    tvcontactmobile.setVisibility(View.GONE);
                }else{
                    tvcontactmobile.setText(strContactNo);
                }

                if(strEmail.equalsIgnoreCase("")){
                    llEmailid.setVisibility(View.GONE);
                }else{
                    llEmailid.setVisibility(View.VISIBLE);
                    tvcontactemail.setText(strEmail);
                }
                tvDesc.setText(strDesc);
                tvcontactdate.setText(strInqDate);
                tvInqpersonname.setText(strInqName);

                // The amount row shows only outside assign mode, although its text is set in both
                // modes.
                if(strCaller.equalsIgnoreCase("Unattended")){
                    expamount.setVisibility(View.GONE);
                }else{
                    expamount.setVisibility(View.VISIBLE);
                }

                // FunUpdateAmount formats the raw amount string passed in by the list screen
                // before the currency prefix is added.
                tvexpAmount.setText("Rs. "+ DbConnection.FunUpdateAmount(strAmount));
                tvProduct.setText(strProduct);
                tvCategory.setText(strCategory);

            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));

            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // On failure this screen closes and the dashboard opens with commingdash set to
                // "crash".
                Intent backDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                backDashBoard.putExtra("commingdash", "crash");
                finish();
                startActivity(backDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Reports a dial to the server in the background with the company id, user id, complaint id,
     * dialed number and a fixed label. It returns "true", "false" or "catch".
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection oClsWebConnection = new ClsWebConnection();
            String strResult = "";
            try {
                String strUpdateCall = oClsWebConnection.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo,"Unattended Compalint");
                // Only a "true" reply, in any letter case, counts as success; any other reply
                // becomes "false".
                if (strUpdateCall.equalsIgnoreCase("true")) {
                    strResult = "true";
                } else {
                    strResult = "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "catch";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
            }
        }
    }
}
