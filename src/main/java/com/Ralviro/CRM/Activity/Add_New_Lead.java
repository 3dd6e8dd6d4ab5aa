/*
 * Screen for entering a new CRM lead. It prefills the form from intent extras and a local vendor
 * table, then loads prefix, lead-source and business-profile choices from web calls into spinners,
 * and submits the form through a background web call. Each loader fills parallel id and label
 * lists, and its spinner listener copies the selected id into a field (strIntial, strLeadSourceId,
 * strBPid) that the save button passes on; a spinner that never loads leaves its field at "".
 * Saving needs a first name, a company name and an e-mail or mobile number. After a successful
 * save with a mobile number, the user may open WhatsApp with a message template fetched earlier
 * into strMessage, with the lead's name filled in.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.LocationAddress;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_New_Lead extends Activity {

    /*Entering new Lead*/
    private Button saveButton;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText designationEditText;
    private EditText companyNameEditText;
    private EditText emailEditText;
    private EditText mobilenumberEditText;
    private EditText websiteEditText;
    private EditText phonenumberEditText;
    private Spinner leadsourceSpinner;
    private Spinner businessProfile;
    private EditText etNotes;
    Spinner spiInital;
    /**
     * Lead-source id sent with the new lead; set only by the lead-source spinner listener, so it
     * stays "" if the sources never load.
     */
    private String strLeadSourceId = "";
    private String strGetMobileNo = "";
    /**
     * Business-profile id sent with the new lead, taken from profileID at the selected spinner
     * position.
     */
    private String strBPid = "";
    /**
     * Values read from intent extras in onCreate; any that are absent become null and are then
     * skipped when prefilling.
     */
    private String strIntentFirstName = "", strIntentLastName = "", strIntentMobileNumber = "",
            strIntentEmail = "", strIntentCompanyName = "", strIntentDesignation = "";

    /**
     * Parallel to arrLeadSourceName: index i in both lists describes the same lead source.
     */
    private ArrayList<String> arrLeadSourceId = new ArrayList<String>();
    private ArrayList<String> arrLeadSourceName = new ArrayList<String>();
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * JSON key holding a lead source's display text.
     */
    private static final String DESCRIPTION = "DESCRIPTION";
    /*Progress Dialog*/
    private ProgressDialog progressDialog;
    /**
     * Contact value used only to check that an e-mail or mobile number was entered; the mobile
     * number wins when both are present.
     */
    private String moboremail = "";
    /**
     * Business-profile labels shown in the spinner, parallel to profileID by index.
     */
    private ArrayList<String> profiles = new ArrayList<String>();
    private ArrayList<String> profileID = new ArrayList<>();
    /**
     * JSON keys read from the business-profile and prefix responses; LSID is the lead-source id
     * key.
     */
    private static final String BPID = "BPID";
    private static final String SUBJECT = "SUBJECT";
    private static final String LSID = "LSID";
    private static final String PREFIX = "PREFIX";
    /*For Intial Spinner*/
    private ArrayList<String> arrIntial = new ArrayList<>();
    /**
     * Selected name prefix, put before the first name on save; with nothing selected it is "", and
     * the first name gets a leading space.
     */
    String strIntial = "";
    DbConnection oDbCon;
    /**
     * WhatsApp message template from GetWhatsappProfile, HTML that may contain the placeholder
     * replaced by the lead name.
     */
    private String strMessage ="";
    AppLocationService appLocationService;
    /**
     * Mobile number and full name of the lead last submitted, written by AddLeadAsync in the
     * background and read by the VCard dialog.
     */
    String strLeadMobile = "";
    String strLeadName  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__new__lead);

        try {
            // Any failure while applying the strict-mode setup is printed and ignored so the
            // screen still opens.
            StrictModeCheck.StrictModeApply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        oDbCon=new DbConnection(getApplicationContext());
        try {
            // Reads the first vendor row: its VENDORNAME becomes the action-bar title and the
            // initial strCompanyName and strVendorName. If the query throws, the exception is only
            // logged and both names stay "".
            SQLiteDatabase sql=oDbCon.getReadableDatabase();
            Cursor cursor=sql.rawQuery("SELECT * FROM TBL_VENDOR_MASTER",null);
            Log.d("Cursor Count",String.valueOf(cursor.getCount()));
            if(cursor.moveToFirst()){
                getActionBar().setTitle(cursor.getString(cursor.getColumnIndex("VENDORNAME")));
                strCompanyName = cursor.getString(cursor.getColumnIndex("VENDORNAME"));
                strVendorName = cursor.getString(cursor.getColumnIndex("VENDORNAME"));

            }
            // Cursor and database are closed here only on success; the catch block only logs.
            cursor.close();
            sql.close();
        }catch (Exception e){
            Log.d("Ex in VendoreName",e.toString());
        }


        spiInital=(Spinner)findViewById(R.id.spiInital);
        firstNameEditText = (EditText) findViewById(R.id.firstname);
        lastNameEditText = (EditText) findViewById(R.id.lastname);
        designationEditText = (EditText) findViewById(R.id.designation);
        companyNameEditText = (EditText) findViewById(R.id.companyname);
        emailEditText = (EditText) findViewById(R.id.email);
        mobilenumberEditText = (EditText) findViewById(R.id.mobilenumber);
        websiteEditText = (EditText) findViewById(R.id.website);
        phonenumberEditText = (EditText) findViewById(R.id.phonenumber);
        saveButton = (Button) findViewById(R.id.savelead);
        leadsourceSpinner = (Spinner) findViewById(R.id.leadsource);
        businessProfile = (Spinner) findViewById(R.id.businessProfile);
        etNotes =  (EditText) findViewById(R.id.etNotes);


         // Mobile number passed by a caller; it may be replaced below by the "MOBILE" extra when
         // that one is present.
         strGetMobileNo = getIntent().getStringExtra("MOBILE_NO");
        if (strGetMobileNo!=null){
            mobilenumberEditText.setText(strGetMobileNo);
        }

        strIntentFirstName = getIntent().getStringExtra("FIRSTNAME");
        strIntentLastName = getIntent().getStringExtra("LASTNAME");
        strIntentMobileNumber = getIntent().getStringExtra("MOBILE");
        strIntentEmail = getIntent().getStringExtra("EMAIL");
        strIntentCompanyName = getIntent().getStringExtra("COMPANY");
        strIntentDesignation = getIntent().getStringExtra("DESIGNATION");
        // This overwrites the vendor name loaded above, so the check below depends only on the
        // "COMPANY" extra.
        strCompanyName = getIntent().getStringExtra("COMPANY");

        // With a company extra, the company field is locked and filled from the shared
        // selected-lead values. The same extra is also strIntentCompanyName, so unless it is the
        // text "null" the field text is replaced again further down by the extra itself.
        if (strCompanyName != null && !strCompanyName.equalsIgnoreCase("")){
            companyNameEditText.setText(DbConnection.strSelectedLeadName);
            companyNameEditText.setEnabled(false);
            websiteEditText.setText(DbConnection.strWebsite);
        }



        // Extras are checked against null and against the literal text "null", which is skipped as
        // if absent.
        if (strIntentFirstName!=null&&!strIntentFirstName.equalsIgnoreCase("null")){
            firstNameEditText.setText(strIntentFirstName);
        }

        if (strIntentLastName!=null&&!strIntentLastName.equalsIgnoreCase("null")){
            lastNameEditText.setText(strIntentLastName);
        }

        if (strIntentMobileNumber!=null&&!strIntentMobileNumber.equalsIgnoreCase("null")){
            mobilenumberEditText.setText(strIntentMobileNumber);
        }

        if (strIntentEmail!=null&&!strIntentEmail.equalsIgnoreCase("null")){
            emailEditText.setText(strIntentEmail);
        }

        if (strIntentCompanyName!=null&&!strIntentCompanyName.equalsIgnoreCase("null")){
            companyNameEditText.setText(strIntentCompanyName);
        }

        if (strIntentDesignation!=null&&!strIntentDesignation.equalsIgnoreCase("null")){
            designationEditText.setText(strIntentDesignation);
        }



        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try{

                    // Suggest a website from the e-mail domain
                    if(emailEditText.getText().toString().contains("@")) {
                        int atIndex = (s.toString().indexOf("@")+1);
                        Log.d("strIndex",String.valueOf(atIndex));
                        websiteEditText.setText("www."+s.toString().substring(atIndex, s.toString().length()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });



        // These three loaders use execute(), which on current Android runs them one after another
        // on the serial executor, while AddLeadAsync and GetWhatsappProfile run on the thread
        // pool.
        new GetIntial().execute();
       new RetrieveLeadSource().execute();
        new DisplayBusinessProfiles().execute();

        // Listener is attached before GetIntial supplies the adapter; until then strIntial stays
        // "". arrIntial and the adapter share positions, so the position indexes the list
        // directly.
        spiInital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strIntial  = arrIntial.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {

                // Reset on each click so a value from an earlier attempt can't satisfy the check.
                moboremail = "";
                if(!emailEditText.getText().toString().isEmpty()){
                    moboremail = emailEditText.getText().toString();
                }

                if(!mobilenumberEditText.getText().toString().isEmpty()){
                    moboremail = mobilenumberEditText.getText().toString();
                }
                // First name and company name must be non-empty, and so must either e-mail or
                // mobile. The 13 arguments are read by index in AddLeadAsync: 2 is prefix plus
                // first name, 3 last name, and 8 mobile.
                if (firstNameEditText.getText().toString().length() > 0 && companyNameEditText.getText().toString().length() > 0 && moboremail.length() > 0) {
                    new AddLeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, DbConnection.strUserID, strIntial+" "+firstNameEditText.getText().toString(), lastNameEditText.getText().toString(),
                            designationEditText.getText().toString(), companyNameEditText.getText().toString(), emailEditText.getText().toString(),
                            phonenumberEditText.getText().toString(), mobilenumberEditText.getText().toString(),
                            websiteEditText.getText().toString(), strLeadSourceId,strBPid,etNotes.getText().toString());

                } else {


                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Add_New_Lead.this);
                    alertDialog.setTitle("Invalid Data");
                    alertDialog.setMessage("Please enter valid data \nHighlighted fields are mandatory");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialogd = alertDialog.create();
                    alertDialogd.show();

                    // Only empty fields get the highlight background; the mobile field is marked
                    // even when an e-mail alone would be enough.
                    if (firstNameEditText.getText().toString().isEmpty()) {
                        firstNameEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    if (companyNameEditText.getText().toString().isEmpty()){
                        companyNameEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    if (mobilenumberEditText.getText().toString().isEmpty()){
                        mobilenumberEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }

                    // Called right after highlighting so the highlight shows for two seconds and
                    // is then cleared.
                    resetFieldHighlights();
                }

            }
        });



       appLocationService = new AppLocationService(Add_New_Lead.this);
        // Reads a GPS fix once at startup; with no fix no address lookup is made. The address only
        // reaches the log through GeocoderHandler.
        Location gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

        if (gpsLocation != null) {
            double latitude = gpsLocation.getLatitude();
            String strLat = String.valueOf(latitude);
            Log.d("LATTTUDE",strLat);
            double longitude = gpsLocation.getLongitude();
            String strLong = String.valueOf(longitude);
            Log.d("LONGITUDE",strLong);
            LocationAddress.getAddressFromLocation(latitude, longitude,
                    getApplicationContext(), new GeocoderHandler());
        }

        // Started last so that it uses strVendorName as loaded from the vendor table. Its reply
        // is stored in strMessage for the VCard text.
        new GetWhatsappProfile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Restores the normal field backgrounds after the mandatory-field highlight
    private void resetFieldHighlights(){
        // Handler created on the UI thread, so the delayed reset also runs there after 2000 ms and
        // restores all three fields whether or not they were highlighted.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstNameEditText.setBackgroundResource(R.drawable.edit_text);
                companyNameEditText.setBackgroundResource(R.drawable.edit_text);
                mobilenumberEditText.setBackgroundResource(R.drawable.edit_text);


            }
        },2000);
    }


    /**
     * Sends the form to the web service and maps the reply: "" or "false" become "catch", "true"
     * stays, and any other text is shown to the user as a message.
     */
    private class AddLeadAsync extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the form can't be used again until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(Add_New_Lead.this, "", "Adding your lead", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A null result makes equalsIgnoreCase below throw, which the catch turns into
                // "catch".
                String strResult = oClsWeb.FunAddNewLead(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8], strings[9], strings[10],strings[11],strings[12]);
              strLeadMobile = strings[8];
              // Example: with prefix "Mr", first "X" and last "Y" this is "Mr X Y"; with no prefix
              // it starts with a space, which the trim before sending removes.
              strLeadName = strings[2]+" "+strings[3];
                if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false")) {
                    return "catch";
                } else if (strResult.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return strResult;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // On success the screen closes at once when no mobile number was given; otherwise it
            // stays open until the user answers the VCard dialog.
            if (s.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "New Lead added successfully");
                if (!strLeadMobile.equalsIgnoreCase("")){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Add_New_Lead.this);
                    alertDialog.setTitle("Send VCard");
                    alertDialog.setMessage("Would You like to send VCard ?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Prefix the country code to a bare 10-digit number
                                if (strLeadMobile.length()==10) {
                                    strLeadMobile = "91" + strLeadMobile;
                                }
                                Intent sendIntent = new Intent("android.intent.action.MAIN");
                                sendIntent.setAction(Intent.ACTION_VIEW);
                                sendIntent.setPackage("com.whatsapp");
                                // Converts the HTML template to plain text, copying its characters
                                // into a new String so no styling spans remain.
                                Spanned spanned = Html.fromHtml(strMessage);
                                char[] textchar = new char[spanned.length()];
                                TextUtils.getChars(spanned,0,spanned.length(),textchar,0);
                                String strTextFinal = new String(textchar);

                                try {
                                    // The placeholder in the template is replaced by the lead's
                                    // name, and the whole text is URL-encoded for the text
                                    // parameter. If startActivity throws here, the inner catch
                                    // only logs it and the screen stays open.
                                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strLeadMobile + "&text=" +Uri.encode(strTextFinal.replace("XXXXX",strLeadName.trim()))) );
                                    startActivity(sendIntent);
                                    finish();
                                }catch (Exception e){
                                    Log.d("Exception",e.toString());
                                }

                            } catch (Exception e) {
                                // Shown for exceptions raised before the inner try, such as while
                                // converting the template.
                                Toast.makeText(Add_New_Lead.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog dialog = alertDialog.create();
                    dialog.show();
                }else finish();

            } else if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // On a failed save the user is sent back to the dashboard with a marker extra, and
                // this screen is finished first.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("nointernet")) {
                // Reached only when the service reply itself is "nointernet", since doInBackground
                // passes unknown text through unchanged.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else {
                // Any other reply text from the service is shown as the error message.
                DbConnection.ToastMessage(getApplicationContext(), s);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish after super closes the screen explicitly, then the slide-out animation runs.
        super.onBackPressed();
        finish();

        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key is routed to onBackPressed and consumed, so the same exit animation is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the lead-source list into leadsourceSpinner. Results: "true" after parsing, "false"
     * for an empty or "[]" reply, "nointernet" when offline, and null on any other exception; only
     * "true" changes the UI.
     */
    class RetrieveLeadSource extends AsyncTask<String, String, String> {

        private Exception exception;

        protected String doInBackground(String... strReplace) {
            try {

                String strLeadSources = "";

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    strLeadSources = oClsWeb.FunGetLeadSourceMaster(DbConnection.StrCompID);


                    if (strLeadSources.equalsIgnoreCase("") || strLeadSources.equalsIgnoreCase("[]")) {
                        return "false";
                    } else {

                        try {
                            // Lists are cleared before refilling so repeated loads don't duplicate
                            // entries.
                            arrLeadSourceId.clear();
                            arrLeadSourceName.clear();
                            JSONArray jsonArray = new JSONArray(strLeadSources);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject c = jsonArray.getJSONObject(j);
                                // arrLeadSourceId and arrLeadSourceName are filled in step, so a spinner position
                                // indexes both lists. A parse error still returns "true" with
                                // whatever was added so far.
                                arrLeadSourceId.add(c.optString(LSID));
                                arrLeadSourceName.add(c.optString(DESCRIPTION));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "true";
                    }
                } else {

                    return "nointernet";
                }


            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        protected void onPostExecute(String feed) {
            // The comparison is written on the literal so a null result is simply treated as not
            // "true".
            if ("true".equalsIgnoreCase(feed)) {


                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, arrLeadSourceName);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                leadsourceSpinner.setAdapter(adapter);


                leadsourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter and arrLeadSourceId share positions, so the selected
                        // position indexes the id list directly.
                        strLeadSourceId = arrLeadSourceId.get(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                if ("nointernet".equalsIgnoreCase(feed)) {

                }


            }
        }
    }

    /**
     * Loads business profiles into businessProfile. Any result other than "true" (offline, empty
     * reply, exception or null) ends in the "No Internet" toast in onPostExecute.
     */
    class DisplayBusinessProfiles extends AsyncTask<String, String, String> {
        private Exception exception;

        protected String doInBackground(String... strReplace) {
            try {


                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String jsonstring = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);

                    // Cleared before the emptiness check, so an empty reply also leaves both lists
                    // empty.
                    profileID.clear();
                    profiles.clear();

                    if (!jsonstring.equalsIgnoreCase("") && !jsonstring.equalsIgnoreCase("[]")) {
                        try {
                            JSONArray jsonarray = new JSONArray(jsonstring);
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobj = jsonarray.getJSONObject(i);
                                // BPID and SUBJECT go into profileID and profiles at the same
                                // index, which the spinner listener relies on.
                                profileID.add(jsonobj.optString(BPID));
                                profiles.add(jsonobj.optString(SUBJECT));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "true";
                    } else {
                        DbConnection.ToastMessage(getApplicationContext(), "Could not retrieve business profile");
                    }
                } else {
                    return "nointernet";
                }


            } catch (Exception e) {
                this.exception = e;
                return "catch";

            }
            // Reached only for an empty or "[]" reply, after the toast above.
            return null;
        }

        protected void onPostExecute(String feed) {
            if ("true".equalsIgnoreCase(feed)) {


                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, profiles);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                businessProfile.setAdapter(adapter);


              businessProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Maps the spinner position back to the business-profile id kept in step
                        // with the labels.
                        strBPid = profileID.get(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                DbConnection.ToastMessage(getApplicationContext(), "No Internet");
            }
        }
    }

    /**
     * Loads name prefixes into spiInital without checking connectivity first. An empty or "[]"
     * reply falls through to null, and an exception returns "catch"; both lead to the "Add Intial
     * Master" toast.
     */
    class GetIntial extends AsyncTask<String, String, String> {

        private Exception exception;

        protected String doInBackground(String... strRepalce) {
            try {

                String strPrefixes = oClsWeb.FunGetPrefix(DbConnection.StrCompID);


                if (strPrefixes.equalsIgnoreCase("") || strPrefixes.equalsIgnoreCase("[]")) {

                } else {

                    try {
                        JSONArray jsonArray = new JSONArray(strPrefixes);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject c = jsonArray.getJSONObject(j);
                            // arrIntial is not cleared first, so each run appends to whatever is
                            // already in the list.
                            arrIntial.add(c.optString(PREFIX));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return "true";
                }

            } catch (Exception e) {
                this.exception = e;
                return "catch";

            }
            return null;
        }

        /**
         * Any result other than "true" leaves the spinner without an adapter, so strIntial keeps
         * "" and no prefix is sent.
         */
        protected void onPostExecute(String feed) {
            if ("true".equalsIgnoreCase(feed)) {


                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, arrIntial);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spiInital.setAdapter(adapter);
            } else {

                Toast.makeText(getApplicationContext(), "Add Intial Master", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Receives the address lookup result. Created on the UI thread in onCreate, so it handles
     * messages there.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                // Only message code 1 carries an address in its data bundle under "address"; any
                // other code is ignored.
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    Log.d("Add New Lead","Address : "+locationAddress);
                    break;
            }

        }
    }

    /**
     * Field initializers run before onCreate, so these start as "" even though they are declared
     * after the methods that use them.
     */
    public String strCompanyName = "";
    public String strVendorName = "";
    /**
     * Fetches the WhatsApp message template for this company, vendor and user into strMessage on a
     * thread-pool thread.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Offline returns "noint" without a web call; onPostExecute then sets strMessage to ""
            // on the UI thread, so an offline VCard message is empty.
            if (InternetConnection.checkConnection(getApplicationContext())) {
                strMessage = oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID, strVendorName, DbConnection.strUserID);
                return "true";
            } else {
                return "noint";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // For "true" nothing more is done here, since strMessage was already assigned in
            // doInBackground.
            super.onPostExecute(s);

            if (s.equalsIgnoreCase("noint")) {
                strMessage="";
            }
        }
    }

}
