/*
 * Shows a form for adding a CRM lead, prefilled from contact details in the launching Intent,
 * sends it to the web service, and then offers to open a WhatsApp chat with a greeting for the new
 * lead. onCreate reads the vendor name from local SQLite, fills the fields from the extras, and
 * starts three background tasks. Two of them fill the lead source and business profile spinners,
 * whose selections set strLeadSourceId and strBPid. The third, GetWhatsappProfile, loads the
 * message template into strMessage. On save, AddLeadAsync posts the form with those ids, keeps the
 * lead's mobile and name, and on success builds the WhatsApp link from strMessage; the ids and
 * template are whatever has arrived by the time the user saves.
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

public class AddLeadfroContact extends Activity {

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText designationEditText;
    private EditText companyNameEditText;
    private EditText emailEditText;
    private EditText mobilenumberEditText;
    private EditText websiteEditText;
    private EditText phonenumberEditText;
    private EditText etNotes;
    private Button saveButton;
    private ProgressDialog progressDialog;
    private Spinner leadsourceSpinner, businessProfile;
    /**
     * Used only in onCreate, to read the vendor row that supplies the action bar title and
     * strVendorName.
     */
    DbConnection oDbCon;
    private String strLeadSourceId = "";
    private String strGetMobileNo = "", strBPid = "";
    /**
     * arrLeadSourceId and arrLeadSourceName are parallel lists filled by RetrieveLeadSource, so
     * index i of one matches index i of the other.
     */
    private ArrayList<String> arrLeadSourceId = new ArrayList<>();
    private ArrayList<String> arrLeadSourceName = new ArrayList<>();
    /**
     * Holds the email or mobile text on each save click; it is used only to require that at least
     * one of the two is filled.
     */
    private String moboremail = "";
    /**
     * profiles holds the names shown in the business profile spinner and profileID the matching
     * ids, index for index.
     */
    private ArrayList<String> profiles=new ArrayList<String>();
    private ArrayList<String> profileID=new ArrayList<String>();


    /**
     * One web client instance shared by every background task in this activity.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * JSON keys read from the web service replies: LSID and DESCRIPTION for lead sources, BPID and
     * SUBJECT for business profiles.
     */
    private static final String LSID = "LSID";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String BPID = "BPID";
    private static final String SUBJECT = "SUBJECT";
    private String strIntentFirstName = "", strIntentLastName = "", strIntentMobileNumber = "", strIntentEmail = "";
    private String strIntentCompanyName = "", strIntentDesignation = "";

    /**
     * Provides the last known GPS location in onCreate; the resolved address is only logged by
     * GeoHandler.
     */
    AppLocationService appLocationService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_leadfro_contact);

        try {
            StrictModeCheck.StrictModeApply();//To check internet strict mode
        } catch (Exception e) {
            e.printStackTrace();
        }

        oDbCon = new DbConnection(getApplicationContext());
        try {
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            // Only the first vendor row is read; if the table is empty, the title stays unchanged
            // and strVendorName stays "".
            Cursor cursor = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            Log.d("Cursor Count", String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                getActionBar().setTitle(cursor.getString(cursor.getColumnIndex("VENDORNAME")));
                // strCompanyName is overwritten just below by the "membercompany" extra.
                // strVendorName keeps the vendor name and is what GetWhatsappProfile sends.
                strCompanyName = cursor.getString(cursor.getColumnIndex("VENDORNAME"));
                strVendorName = cursor.getString(cursor.getColumnIndex("VENDORNAME"));
            }
            cursor.close();
            // Cursor and database are closed before any exception handler can run for later steps,
            // and a failure here is only logged, so the form still loads.
            db.close();
        } catch (Exception e) {
            Log.d("Ex in VendoreName", e.toString());
        }

        //Android Widget Find ById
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
        etNotes = (EditText) findViewById(R.id.etNotes);

        //Get Intent Data in Lead Add class
        strGetMobileNo = getIntent().getStringExtra("mobileno");
        strCompanyName = getIntent().getStringExtra("membercompany");
        // Stored in a static field on DbConnection rather than on this activity, so other screens
        // can read the selected lead name.
        DbConnection.strSelectedLeadName = getIntent().getStringExtra("membername");
        // A missing extra leaves strEmailId null, which the check below uses to leave the email
        // field blank.
        strEmailId = getIntent().getStringExtra("memberemail");

        //Store Mention Name in FirsName EditText field
        firstNameEditText.setText(DbConnection.strSelectedLeadName);

        if (strGetMobileNo != null && strGetMobileNo.equalsIgnoreCase("+91")) {
            strGetMobileNo = strGetMobileNo.replaceAll("\\s", "");
            strGetMobileNo = strGetMobileNo.replaceAll("[^\\d+91]", "");
            strGetMobileNo = strGetMobileNo.replaceAll(getString(R.string.ref), "");
        }
        // Removes all whitespace, then turns "+91" into a space that trim drops; for example "+91
        // 98765 43210" becomes "+919876543210", then " 9876543210", and the field shows
        // "9876543210".
        if (strGetMobileNo != null) {
            strGetMobileNo = strGetMobileNo.replaceAll("\\s", "");
            strGetMobileNo = strGetMobileNo.replace("+91", " ");

            mobilenumberEditText.setText(strGetMobileNo.trim());
        }

        if (strEmailId != null) {
            emailEditText.setText(strEmailId);
        }

        // A contact with no company extra gets "Individual", so the mandatory company field is
        // never empty on first load.
        if (strCompanyName != null) {
            companyNameEditText.setText(strCompanyName);
        } else {
            companyNameEditText.setText("Individual");
        }


        // Keeps the website field in step with the email domain as the user types.
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Fires on every edit while an "@" is present and overwrites whatever the user
                    // typed into the website field.
                    if (emailEditText.getText().toString().contains("@")) {
                        int atIndex = charSequence.toString().indexOf("@");
                        String s = charSequence.toString();
                        Log.d("strIndex", String.valueOf(atIndex + 1));
                        websiteEditText.setText("www." + s.substring((atIndex + 1), s.length()));// Assign WebSite address to EditText
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //To fetch LeadSource Master In Spinner
        new RetrieveLeadSource().execute();

        //Dispaly business profiles in spinner
        new DisplayBusinessProfiles().execute();


        //OnClickLister to SaveButton
        saveButton.setOnClickListener(new View.OnClickListener() {  //Listener to the Add AddLead Button
            @Override
            public void onClick(View arg0) {

                //Condition for Email And Moble
                moboremail = "";
                if (!emailEditText.getText().toString().isEmpty()) {
                    moboremail = emailEditText.getText().toString();
                }
                // Checked after email, so when both are filled moboremail holds the mobile number;
                // either one alone is enough to pass the check below.
                if (!mobilenumberEditText.getText().toString().isEmpty()) {
                    moboremail = mobilenumberEditText.getText().toString();
                }

                //EditText Empty Condition
                if (firstNameEditText.getText().toString().length() > 0 &&
                        companyNameEditText.getText().toString().length() > 0 && moboremail.length() > 0) {

                    //To send data to Web server
                    new AddLeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID,
                            DbConnection.strUserID, firstNameEditText.getText().toString(),
                            lastNameEditText.getText().toString(), designationEditText.getText().toString(), companyNameEditText.getText().toString(),
                            emailEditText.getText().toString(), phonenumberEditText.getText().toString(), mobilenumberEditText.getText().toString(),
                            websiteEditText.getText().toString(), strLeadSourceId, strBPid, etNotes.getText().toString());
                } else {

                    //To display Invalid Data Alert if EditText is Empty
                    AlertDialog.Builder dialog = new AlertDialog.Builder(AddLeadfroContact.this);//Creating an alert dialog object
                    dialog.setTitle("Invalid Data");
                    dialog.setMessage("Please enter valid data \nHighlighted fields are mandatory");
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.cancel();
                        }
                    });
                    AlertDialog alertDialog = dialog.create();//Create Alert Dialog
                    alertDialog.show();//Showing Alert Dialog with Message
                    // Each empty required field gets the pressed background; email and mobile are
                    // both highlighted when empty, even though only one of them is needed.
                    if (firstNameEditText.getText().toString().isEmpty()) {
                        firstNameEditText.setBackgroundResource(R.drawable.textfield_pressed);//Highlight the field

                    }
                    if (companyNameEditText.getText().toString().isEmpty()) {
                        companyNameEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    if (emailEditText.getText().toString().isEmpty()) {
                        emailEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    if (mobilenumberEditText.getText().toString().isEmpty()) {
                        mobilenumberEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    resetFieldHighlights();//Revert the background after 2 seconds
                }
            }
        });

        /*************************************** Track The Location Coordinates *********************************************************************/
        appLocationService = new AppLocationService(
                AddLeadfroContact.this);

        // Only GPS is asked for; when it has no fix, no address lookup is started.
        Location gpsLocation = appLocationService
                .getLocation(LocationManager.GPS_PROVIDER);
        if (gpsLocation != null) {
            double latitude = gpsLocation.getLatitude();//Fetched Lattitude
            Log.d("LATTTUDE", String.valueOf(latitude));
            double longitude = gpsLocation.getLongitude();
            Log.d("LONGITUDE", String.valueOf(longitude));
            //Resolve address from the coordinates
            LocationAddress.getAddressFromLocation(latitude, longitude,
                    getApplicationContext(), new GeoHandler());
        }

        /*************************************** Get WhatsApp Broadcast *********************************************************************/
        new GetWhatsappProfile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /* To Refresh the editText background color to current color after 2 seconds */
    private void resetFieldHighlights() {
        // Delay in milliseconds before the highlighted fields go back to the normal edit_text
        // background.
        int time = 2000;
        // Created on the UI thread during a click, so the Runnable runs on the main looper and may
        // touch the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstNameEditText.setBackgroundResource(R.drawable.edit_text);//Change Color to Current Color
                companyNameEditText.setBackgroundResource(R.drawable.edit_text);
                emailEditText.setBackgroundResource(R.drawable.edit_text);
                mobilenumberEditText.setBackgroundResource(R.drawable.edit_text);
            }
        }, time);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen and plays a slide-out animation instead of the default transition.
        super.onBackPressed();   // Invoke base class onBackPressed
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /*********** To Keep track of back key ***************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through onBackPressed so the same animation is used, and returns true
        // so the key is treated as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the result of LocationAddress.getAddressFromLocation on the thread that created it.
     */
    private class GeoHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            String address;
            // Only a message with what equal to 1 carries an address in its bundle; any other
            // message is ignored.
            if (message.what == 1) {
                Bundle bundle = message.getData();
                address = bundle.getString("address");
                Log.d("Add New Lead", "Address : " + address);
            }
        }
    }

    /**
     * Filled from TBL_VENDOR_MASTER and then replaced by the "membercompany" extra, which may be
     * null.
     */
    public String strCompanyName = "";
    public String strEmailId = "";

    /* To Display Lead Sources in Spinner */
    class RetrieveLeadSource extends AsyncTask<String, String, String> {
        private Exception exception;

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Without a connection the task returns "nointernet", which onPostExecute ignores,
                // so the spinner stays empty.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String jsonStr = oClsWeb.FunGetLeadSourceMaster(DbConnection.StrCompID);

                    // "[]" or "" means there are no sources. The result is then "false", the
                    // spinner stays empty and strLeadSourceId stays "". A JSON parse error still
                    // returns "true" with whatever entries were read before it.
                    if (!jsonStr.equalsIgnoreCase("[]") && !jsonStr.equalsIgnoreCase("")) {

                        try {
                            // Clearing first keeps the lists from holding entries twice if the
                            // task runs again.
                            arrLeadSourceId.clear();
                            arrLeadSourceName.clear();
                            JSONArray jArray = new JSONArray(jsonStr);
                            for (int j = 0; j < jArray.length(); j++) {
                                JSONObject secObj = jArray.getJSONObject(j);//For getting the values in Jsonobjects
                                // optString gives "" for a missing key, so the two lists always
                                // gain one entry each per array element and stay aligned.
                                arrLeadSourceId.add(secObj.optString(LSID));
                                arrLeadSourceName.add(secObj.optString(DESCRIPTION));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        return "true";
                    } else {
                        return "false";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                this.exception = e;

            }
            // Reached only when an exception leaves the outer try; onPostExecute then does
            // nothing.
            return "false";
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner and its listener are set on the UI thread, after the background lists
            // are complete.
            if (s.equalsIgnoreCase("true")) {
                //For Display LeadSource Spinneer
                ArrayAdapter<String> dataAdapterN = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrLeadSourceName);
                dataAdapterN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                leadsourceSpinner.setAdapter(dataAdapterN);
                leadsourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // The position indexes arrLeadSourceId, which runs parallel to the arrLeadSourceName
                        // entries shown in the spinner.
                        strLeadSourceId = arrLeadSourceId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            } else if (s.equalsIgnoreCase("nointernet")) {
            }
        }
    }

    /* To Add  New Lead*/
    private class AddLeadAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user cannot leave the dialog until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(AddLeadfroContact.this, "", "Adding your lead", true, false);
            progressDialog.show();
        }

        /**
         * Arguments by index: 0 company id, 1 user id, 2 first name, 3 last name, 4 designation, 5
         * company, 6 email, 7 phone, 8 mobile, 9 website, 10 lead source id, 11 business profile
         * id, 12 notes.
         */
        protected String doInBackground(String... strUrl) {
            try {
                String s = oClsWeb.FunAddNewLead(strUrl[0], strUrl[1], strUrl[2], strUrl[3], strUrl[4], strUrl[5],
                        strUrl[6], strUrl[7], strUrl[8], strUrl[9], strUrl[10], strUrl[11],strUrl[12]);

                // Kept in fields for the WhatsApp step in onPostExecute; with an empty last name,
                // strLeadName ends in a space, such as "Asha ".
                strLeadMobile = strUrl[8];
                strLeadName = strUrl[2] + " " + strUrl[3];

                // An empty or "false" reply is mapped to "catch", "true" passes through, and any
                // other reply text is returned so it can be shown as a toast.
                if (s.equalsIgnoreCase("") || s.equalsIgnoreCase("false")) {
                    return "catch";
                } else if (s.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return s;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            // Dismissed before every branch, so the dialog from onPreExecute never stays on
            // screen.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "New Lead added successfully");

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddLeadfroContact.this);

                // Setting Dialog Title
                alertDialog.setTitle("Send VCard");

                // Setting Dialog Message
                alertDialog.setMessage("Would You like to send VCard ?");

                // On pressing Yes button
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // A ten-digit number gets the 91 country code, for example
                            // "9876543210" becomes "919876543210"; any other length is sent as
                            // entered.
                            if (strLeadMobile.length() == 10) {
                                strLeadMobile = "91" + strLeadMobile;
                                final Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setPackage("com.whatsapp");

                                // Converts the HTML template from GetWhatsappProfile to plain
                                // text; if that task has not finished or got no data, strMessage
                                // is "" and the text is empty.
                                Spanned spanned = Html.fromHtml(strMessage);
                                char[] buf = new char[spanned.length()];
                                TextUtils.getChars(spanned, 0, spanned.length(), buf, 0);
                                String s = new String(buf);
                                // Puts the lead's name where the template has XXXXX; trim drops
                                // the trailing space left when there is no last name.
                                s = s.replace("XXXXX", strLeadName.trim());
                                try {
                                    // The text is URI-encoded so spaces and line breaks survive in
                                    // the query string; the activity finishes once the chat is
                                    // opened.
                                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strLeadMobile + "&text=" + Uri.encode(s)));
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    Log.d("Exception", e.toString());
                                }
                            } else {
                                // Same link building as above, but with the mobile number used as
                                // entered.
                                final Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setPackage("com.whatsapp");

                                Spanned spanned = Html.fromHtml(strMessage);
                                char[] buf = new char[spanned.length()];
                                TextUtils.getChars(spanned, 0, spanned.length(), buf, 0);
                                String s = new String(buf);
                                s = s.replace("XXXXX", strLeadName.trim());
                                try {
                                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strLeadMobile + "&text=" + Uri.encode(s)));
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    Log.d("Exception", e.toString());
                                }
                            }
                        } catch (Exception e) {
                            // Shown when an exception escapes the inner try blocks; a failure in
                            // startActivity itself is caught inside and only logged.
                            Toast.makeText(AddLeadfroContact.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // On pressing cancel button
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining the VCard closes the screen without opening WhatsApp.
                        finish();
                    }
                });
                // Showing Alert Message
                alertDialog.create().show();

            } else if (result.equalsIgnoreCase("catch")) {
                // After an error reply, shows the error text and returns to the dashboard with the
                // "commingdash" extra set to "crash".
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("nointernet")) {
                // doInBackground never produces "nointernet" itself; this branch runs only when
                // the server replies with that text.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else {
                // Any other server reply is treated as a message and shown to the user as is.
                DbConnection.ToastMessage(getApplicationContext(), result);
            }
        }
    }



    /* For retrive Business Profile Into Spinner*/
    class DisplayBusinessProfiles extends AsyncTask<String, String, String> {
        private Exception exception;

        @Override
        protected String doInBackground(String... strings) {

            try {

                // Without a connection the result is "nointernet", which onPostExecute reports
                // with the "No Internet" toast.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String jsonStr = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);
                    // Both lists are cleared before the reply is checked, so an empty reply leaves
                    // the spinner source empty.
                    profileID.clear();
                    profiles.clear();

                    // An empty string or "[]" means no profiles are defined for this company.
                    if (jsonStr.equalsIgnoreCase("") || jsonStr.equalsIgnoreCase("[]")) {
                        DbConnection.ToastMessage(getApplicationContext(), "Could not retrieve business profile");
                        return null;
                    } else {
                        try {
                            // A parse error part way through still returns "true" with the
                            // profiles read before it, so the spinner may be partly filled.
                            JSONArray jArray = new JSONArray(jsonStr);
                            for (int j = 0; j < jArray.length(); j++) {
                                JSONObject mObj = jArray.getJSONObject(j);//For getting the values in Jsonobjects
                                profileID.add(mObj.optString(BPID));
                                profiles.add(mObj.optString(SUBJECT));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Any reply other than "" or "[]" returns "true", even if the JSON could
                        // not be parsed.
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                this.exception = e;
                return "catch";
            }
        }


        @Override
        protected void onPostExecute(String s) {
            // Only a "true" result fills the spinner; strBPid stays "" until the user or spinner
            // selects a profile.
            if (s.equalsIgnoreCase("true")) {
                //For Display Business Profile Spinner
                ArrayAdapter<String> dataAdapterN = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, profiles);
                dataAdapterN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                businessProfile.setAdapter(dataAdapterN);
                businessProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // The position indexes profileID, which is parallel to the profiles list
                        // shown in the spinner.
                        strBPid=profileID.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            } else {
                // The same toast is shown for the "catch" and "nointernet" results.
                DbConnection.ToastMessage(getApplicationContext(),"No Internet");
            }
        }
    }


    /**
     * Message template written by GetWhatsappProfile and read when the VCard link is built; ""
     * when nothing was loaded.
     */
    String strMessage = "";

    /**
     * Set from TBL_VENDOR_MASTER in onCreate and sent to the WhatsApp profile service; "" when the
     * table has no rows.
     */
    public String strVendorName = "";

    /**
     * Started from onCreate on the thread pool, so it may still be running when the user saves a
     * lead.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // No request is made without a connection, and strMessage is then cleared in
            // onPostExecute.
            if (InternetConnection.checkConnection(getApplicationContext())) {
                try {
                    String strContent = oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID, strVendorName, DbConnection.strUserID);
                    // An empty string or "[]" means the vendor has no template, so the greeting
                    // text will be empty.
                    if (strContent.equalsIgnoreCase("") || strContent.equalsIgnoreCase("[]")) {
                        strMessage = "";
                        return "nodata";
                    } else {
                        // The raw reply is stored unparsed and treated as HTML later.
                        strMessage = strContent;
                        return "true";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "catch";
                }
            } else {
                return "noint";
            }
        }

        /**
         * Clears strMessage again for "noint" and "nodata"; on "catch" it keeps its previous
         * value, which is "" unless an earlier run set it.
         */
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equalsIgnoreCase("noint")) {
                strMessage = "";
            } else if (s.equalsIgnoreCase("catch")) {
            } else {
                if (s.equalsIgnoreCase("nodata")) {
                    strMessage = "";
                }
            }
        }
    }
    /**
     * Written by AddLeadAsync.doInBackground and read by the VCard dialog; they hold the mobile
     * and full name of the lead just sent.
     */
    String strLeadMobile = "", strLeadName = "";
}
