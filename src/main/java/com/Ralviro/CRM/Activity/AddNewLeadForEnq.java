/*
 * Collects a new lead's details in a form that can be prefilled from intent extras, and submits
 * them to a web service. On success it can open a WhatsApp chat with a message built from a
 * template. onCreate reads the vendor name from local SQLite and wires up the views. It also
 * starts background tasks that fill the lead-source and business-profile spinners and fetch the
 * message template, and it attaches the save handler. Saving checks the required fields, then
 * AddLeadAsync sends thirteen strings in a fixed order. Its result string picks one of three
 * paths: an error toast with a return to the dashboard, a duplicate notice, or the success flow
 * that reads strMessage, strLeadMobile and strLeadName.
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
import android.os.Looper;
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

public class AddNewLeadForEnq extends Activity {

    private EditText etNotes,firstNameEditText, lastNameEditText, designationEditText, companyNameEditText, emailEditText,
            mobilenumberEditText,websiteEditText,phonenumberEditText;
    private Button saveButton;
    private Spinner businessProfile,leadsourceSpinner;
    private ProgressDialog progressDialog;

    /**
     * One web helper object, shared by every background task in this activity to reach the
     * service.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * strLeadSourceId and strBPid start empty. They are sent as they stand when no spinner
     * selection has set them. strGetMobileNo holds the MOBILE_NO extra.
     */
    private String strLeadSourceId = "",strGetMobileNo = "",strBPid = "";

    /**
     * JSON keys read from service responses. LSID and DESCRIPTION come from the lead-source array,
     * and BPID and SUBJECT come from the business-profile array.
     */
    private static final String LSID="LSID";
    private static final String BPID="BPID";
    private static final String DESCRIPTION="DESCRIPTION";
    private static final String SUBJECT="SUBJECT";

    /**
     * Filled from intent extras in onCreate. getStringExtra returns null when an extra is absent,
     * so each one is checked for null and for the literal text "null" before it is copied into a
     * field.
     */
    private String strIntentFirstName  ="";
    private String strIntentLastName ="";
    private String strIntentMobileNumber ="";
    private String strIntentEmail ="";
    private String strIntentCompanyName ="";
    private String strIntentDesignation ="";


    /**
     * Parallel lists: index i in the id list belongs to index i in the name list. The spinner
     * shows the names and the selection listener reads the id at the same position.
     */
    private ArrayList<String> arrLeadSourceId = new ArrayList<>();
    private ArrayList<String> arrLeadSourceName = new ArrayList<>();
    /**
     * Holds whichever contact value was entered last in the checks. It is used only to test that
     * an email or a mobile number is present.
     */
    private String moboremail ="";
    /**
     * Parallel lists for business profiles, filled together so that profileID.get(position)
     * matches the spinner row at that position.
     */
    private ArrayList<String> profiles = new ArrayList<>();
    private ArrayList<String> profileID = new ArrayList<>();
    public String strCompanyName = "";
    public String strVendorName = "";
    DbConnection oDbCon;
    AppLocationService appLocationService;

    /**
     * strMessage is the template text written by GetWhatsappProfile. strLeadMobile and strLeadName
     * are set inside AddLeadAsync.doInBackground and read after it finishes, when the success
     * dialog builds the chat link.
     */
    String strMessage = "";String strLeadMobile = "";String strLeadName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_lead_for_enq);
        try {
            // A failure here is only printed, so the screen still opens.
            StrictModeCheck.StrictModeApply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        oDbCon = new DbConnection(getApplicationContext());

        try {
            // Only the first row of TBL_VENDOR_MASTER is used. Its VENDORNAME becomes the action
            // bar title and fills both name fields. An empty table leaves the title unchanged and
            // both names "". An exception before the names are assigned is only logged, so
            // strVendorName stays "" when GetWhatsappProfile later sends it.
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            String strVendorQuery = "SELECT * FROM TBL_VENDOR_MASTER";
            Cursor vcursor = db.rawQuery(strVendorQuery, null);
            Log.d("Cursor Count", "" + vcursor.getCount());
            if (vcursor.moveToFirst()) {
                getActionBar().setTitle(vcursor.getString(vcursor
                        .getColumnIndex("VENDORNAME")));
                strCompanyName = vcursor.getString(vcursor.getColumnIndex("VENDORNAME"));
                strVendorName = vcursor.getString(vcursor.getColumnIndex("VENDORNAME"));
            }
            vcursor.close();
            db.close();
        } catch (Exception e) {
            Log.d("Ex in VendoreName", e.toString());
        }

        firstNameEditText = (EditText)findViewById(R.id.firstname);
        lastNameEditText = (EditText)findViewById(R.id.lastname);
        designationEditText = (EditText)findViewById(R.id.designation);
        companyNameEditText = (EditText)findViewById(R.id.companyname);
        emailEditText = (EditText)findViewById(R.id.email);
        mobilenumberEditText = (EditText)findViewById(R.id.mobilenumber);
        websiteEditText = (EditText)findViewById(R.id.website);
        phonenumberEditText = (EditText) findViewById(R.id.phonenumber);
        saveButton = (Button)findViewById(R.id.savelead);
        leadsourceSpinner = (Spinner)findViewById(R.id.leadsource);
        businessProfile = (Spinner)findViewById(R.id.businessProfile);
        etNotes = (EditText)findViewById(R.id.etNotes);
        // The MOBILE_NO extra prefills the mobile field. A MOBILE extra checked further down
        // replaces it when that extra is present and not "null".
        strGetMobileNo = getIntent().getStringExtra("MOBILE_NO");
        if (strGetMobileNo != null)
        {
            mobilenumberEditText.setText(strGetMobileNo);
        }

        strIntentFirstName = getIntent().getStringExtra("FIRSTNAME");
        strIntentLastName = getIntent().getStringExtra("LASTNAME");
        strIntentMobileNumber = getIntent().getStringExtra("MOBILE");
        strIntentEmail = getIntent().getStringExtra("EMAIL");
        strIntentCompanyName = getIntent().getStringExtra("COMPANY");
        strIntentDesignation = getIntent().getStringExtra("DESIGNATION");

        // This overwrites the vendor name read above with the COMPANY extra, leaving
        // strVendorName as the only copy of the vendor name.
        strCompanyName = getIntent().getStringExtra("COMPANY");

        // A non-empty COMPANY extra locks the company field and fills it and the website from
        // static DbConnection values. The COMPANY check below then overwrites the company text
        // with the extra itself unless it is "null", and the field stays disabled.
        if (strCompanyName != null && !strCompanyName.equalsIgnoreCase(""))
        {
            companyNameEditText.setText(DbConnection.strSelectedLeadName);
            companyNameEditText.setEnabled(false);
            websiteEditText.setText(DbConnection.strWebsite);

        }
        // The "null" check ignores case, so "NULL" or "Null" extras are skipped as well.
        if (strIntentFirstName != null && !strIntentFirstName.equalsIgnoreCase("null"))
        {
            firstNameEditText.setText(strIntentFirstName);
        }

        if (strIntentLastName != null && !strIntentLastName.equalsIgnoreCase("null"))
        {
            lastNameEditText.setText(strIntentLastName);
        }

        if (strIntentMobileNumber != null && !strIntentMobileNumber.equalsIgnoreCase("null"))
        {
            mobilenumberEditText.setText(strIntentMobileNumber);
        }

        if (strIntentEmail != null && !strIntentEmail.equalsIgnoreCase("null"))
        {
            emailEditText.setText(strIntentEmail);
        }

        if (strIntentCompanyName != null && !strIntentCompanyName.equalsIgnoreCase("null"))
        {
            companyNameEditText.setText(strIntentCompanyName);
        }

        if (strIntentDesignation != null && !strIntentDesignation.equalsIgnoreCase("null"))
        {
            designationEditText.setText(strIntentDesignation);
        }

        // Fill the website from the domain part of the e-mail address
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try
                {
                    if(emailEditText.getText().toString().contains("@")) {
                        // indexOf returns the first "@", so with several of them everything after
                        // the first is kept, including any later "@".
                        int atIndex = s.toString().indexOf("@") + 1;
                        Log.d("strIndex", String.valueOf(atIndex));
                        String strWebsite = "www." + s.toString().substring(atIndex, s.toString().length());
                        websiteEditText.setText(strWebsite);

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Both lists are loaded in the background; strLeadSourceId and strBPid stay empty unless the
        // matching list loads and the spinner reports a selection.
        new RetrieveLeadSource().execute();
        new DisplayBusinessProfiles().execute();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset on each tap so that a value from an earlier tap cannot satisfy the check.
                // When both email and mobile are filled, the mobile number is the one kept.
                moboremail = "";
                if(!emailEditText.getText().toString().isEmpty()){
                    moboremail =  emailEditText.getText().toString();
                }
                if(!mobilenumberEditText.getText().toString().isEmpty()){
                    moboremail =  mobilenumberEditText.getText().toString();
                }

                // Only length is tested, so whitespace-only entries count as filled. Last name,
                // designation, phone, website and notes may be empty.
                if(firstNameEditText.getText().toString().length()>0
                        &&companyNameEditText.getText().toString().length()>0
                        &&moboremail.length()>0){

                    // The argument order is the contract with AddLeadAsync and
                    // FunAddNewLeadForEnquiry. Index 0 is the company id, 1 the user id, 2 the
                    // first name, 3 the last name, 4 the designation, 5 the company, 6 the email,
                    // 7 the phone, 8 the mobile, 9 the website, 10 the lead source id, 11 the
                    // business profile id and 12 the notes. The thread pool executor lets it run
                    // alongside the other tasks started in onCreate.
                    new AddLeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID,DbConnection.strUserID,firstNameEditText.getText().toString(),lastNameEditText.getText().toString(),
                            designationEditText.getText().toString(),companyNameEditText.getText().toString(),emailEditText.getText().toString(),
                            phonenumberEditText.getText().toString(),mobilenumberEditText.getText().toString(),websiteEditText.getText().toString(),strLeadSourceId,strBPid,etNotes.getText().toString());
                }else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddNewLeadForEnq.this);
                    builder.setTitle("Invalid Data");
                    builder.setMessage("Please enter valid data \nHighlighted fields are mandatory");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int whichButton){
                                    dialog.cancel();
                                }
                            }
                    );
                    AlertDialog msg = builder.create();
                    msg.show();

                    // Only the three mandatory fields get highlighted, and resetFieldHighlights clears the
                    // highlight shortly afterwards.
                    if(firstNameEditText.getText().toString().isEmpty())
                    {
                        firstNameEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    if(companyNameEditText.getText().toString().isEmpty())
                    {
                        companyNameEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    // The mobile field is highlighted whenever it is empty, even when an email was
                    // entered and validation failed for another field.
                    if(mobilenumberEditText.getText().toString().isEmpty())
                    {
                        mobilenumberEditText.setBackgroundResource(R.drawable.textfield_pressed);
                    }
                    resetFieldHighlights();
                }
            }
        });



        // A null GPS location means no address lookup is made. When a fix exists, the resolved
        // address only reaches GeoHandler, which logs it.
        appLocationService = new AppLocationService( AddNewLeadForEnq.this);

        Location gpsLocation = appLocationService
                .getLocation(LocationManager.GPS_PROVIDER);


        if (gpsLocation != null) {
            double latitude = gpsLocation.getLatitude();
            Log.d("LATTTUDE", String.valueOf(latitude));
            double longitude = gpsLocation.getLongitude();
            Log.d("LONGITUDE",String.valueOf(longitude));
            LocationAddress.getAddressFromLocation(latitude,
                    longitude, getApplicationContext(), new GeoHandler());
        }

        // This fetches the message template later sent over WhatsApp, keyed by the vendor name in
        // strVendorName.
        new GetWhatsappProfile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Resets the highlighted mandatory fields after two seconds
    private void resetFieldHighlights() {

        // The Handler binds to the looper of the calling thread, which is the main thread when
        // called from the click listener. After 2000 ms all three fields get the normal
        // background, whether or not they were highlighted.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstNameEditText.setBackgroundResource(R.drawable.edit_text);
                companyNameEditText.setBackgroundResource(R.drawable.edit_text);
                mobilenumberEditText.setBackgroundResource(R.drawable.edit_text);
            }
        }, 2000);
    }


    /**
     * Receives the result of LocationAddress.getAddressFromLocation. A what value of 1 carries the
     * text under "address" in its bundle and it is only logged. Any other code sets address to
     * null and does nothing more.
     */
    private class GeoHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            String address;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    address = bundle.getString("address");
                    Log.d("Add New Lead","Address : "+address);
                    break;
                default:
                    address = null;
            }
        }
    }

    /**
     * Runs once from onCreate and writes strMessage from the background thread. With no connection
     * it returns "noint", and onPostExecute clears strMessage so the chat text later starts from
     * an empty template.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            boolean oInternet = InternetConnection.checkConnection(getApplicationContext());
            if (oInternet) {

                strMessage = oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID,strVendorName,DbConnection.strUserID);

                return "true";
            } else {

                return "noint";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equalsIgnoreCase("noint"))
            {
                strMessage = "";
            }
        }
    }

    /**
     * The result string drives onPostExecute. "true" means a non-empty response was received, even
     * if JSON parsing stopped partway. "false" means the response was "" or "[]", "nointernet"
     * means no connection, and null means an exception. Only "true" fills the spinner. Every other
     * result leaves it empty and strLeadSourceId as "".
     */
    class RetrieveLeadSource extends AsyncTask<String, String, String> {

        private Exception exception;

        @Override
        protected String doInBackground(String... strings) {
            try {
                boolean oInternet = InternetConnection.checkConnection(getApplicationContext());
                if (oInternet){
                    String oResponse = oClsWeb.FunGetLeadSourceMaster(DbConnection.StrCompID);

                    if (!oResponse.equalsIgnoreCase("[]") && !oResponse.equalsIgnoreCase("")) {
                        try {
                            // Clearing both lists before the loop keeps them the same length and
                            // aligned by index if the task runs again.
                            arrLeadSourceId.clear();
                            arrLeadSourceName.clear();

                            JSONArray jsonArr = new JSONArray(oResponse);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObject = jsonArr.getJSONObject(i);
                                arrLeadSourceId.add(jsonObject.optString(LSID));
                                arrLeadSourceName.add(jsonObject.optString(DESCRIPTION));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "true";
                    }
                    else
                    {
                        return "false";
                    }
                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception e)
            {
                this.exception = e;
                return null;
            }
        }
        @Override
        protected void onPostExecute(String strResult) {
            // Putting the literal first means a null result from the exception path simply fails
            // the test instead of throwing.
            if("true".equalsIgnoreCase(strResult)) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrLeadSourceName);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                leadsourceSpinner.setAdapter(dataAdapter);

                leadsourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes arrLeadSourceId because both lists are filled in the
                        // same loop and stay aligned.
                        strLeadSourceId = arrLeadSourceId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }

    /**
     * Unlike RetrieveLeadSource, this task clears both lists before checking the response. An
     * empty or "[]" response shows its own toast and returns null. An exception returns "catch".
     */
    class DisplayBusinessProfiles extends
            AsyncTask<String, String, String> {

        private Exception exception;
        @Override
        protected String doInBackground(String... strings) {
            try {
                boolean oInternet = InternetConnection.checkConnection(getApplicationContext());
                if (oInternet) {
                    String oResponse = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);
                    profileID.clear();profiles.clear();
                    if (!oResponse.equalsIgnoreCase("") && !oResponse.equalsIgnoreCase("[]")) {
                        try {
                            JSONArray jsonArr = new JSONArray(oResponse);

                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObject = jsonArr.getJSONObject(i);
                                profileID.add(jsonObject.optString(BPID));
                                profiles.add(jsonObject.optString(SUBJECT));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return "true";
                    } else {
                        DbConnection.ToastMessage(getApplicationContext(), "Could not retrieve business profile");
                        return null;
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
        protected void onPostExecute(String strResult) {
            // Every result other than "true" ends here, including null and "catch", so all of them
            // show the "No Internet" toast. For example, an empty response produces the background
            // toast and then this one.
            if ("true".equalsIgnoreCase(strResult)) {
                ArrayAdapter<String> profileAdapter = new ArrayAdapter<String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, profiles);
                profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                businessProfile.setAdapter(profileAdapter);

                businessProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

    private class AddLeadAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled, so the form stays blocked until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(AddNewLeadForEnq.this, "","Adding your lead", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // The service reply is mapped to a result string. "" or "false" becomes "catch",
                // and "0" becomes "0allready", meaning a duplicate. Any other text is taken as the
                // new lead id, stored in static DbConnection.StrMyLeadID and returned, so a reply
                // of "1234" returns "1234".
                String newLead = oClsWeb.FunAddNewLeadForEnquiry(arg0[0], arg0[1], arg0[2], arg0[3], arg0[4],
                        arg0[5], arg0[6], arg0[7], arg0[8], arg0[9], arg0[10],arg0[11],arg0[12]);

                // Captured from the submitted arguments for the success dialog. An empty last name
                // leaves a trailing space, for example "Ana ", which the trim at the message
                // substitution removes.
                strLeadMobile = arg0[8];
                strLeadName = arg0[2]+" "+arg0[3];

                if (!newLead.equalsIgnoreCase("") && !newLead.equalsIgnoreCase("false")) {

                    if (newLead.equalsIgnoreCase("0")) {

                        return "0allready";
                    } else {

                        DbConnection.StrMyLeadID = newLead;
                        return newLead;

                    }
                } else
                {
                    return "catch";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before branching so that every outcome closes the dialog.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {

            } else {
                // A failed request shows a toast and opens MainDashBoard with commingdash set to
                // "crash". This activity is finished before the new one starts.
                if (result.equalsIgnoreCase("catch")) {

                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                    Intent intent2 = new Intent(getApplicationContext(), MainDashBoard.class);
                    intent2.putExtra("commingdash", "crash");
                    finish();
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                } else if (result.equalsIgnoreCase("nointernet"))
                    DbConnection.ToastMessage(getApplicationContext(),
                            getString(R.string.no_internet));
                else if (result.equalsIgnoreCase("0allready"))
                    DbConnection.ToastMessage(getApplicationContext(),
                            "Lead already Exists");
                else {

                    // Reached for any result that is not one of the named codes, that is, a
                    // returned lead id.
                    DbConnection.ToastMessage(getApplicationContext(), "New Lead added successfully");

                    // The WhatsApp prompt is offered only when a mobile number was entered. A lead
                    // saved with just an email closes the screen at once.
                    if (!strLeadMobile.equalsIgnoreCase(""))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewLeadForEnq.this);
                        builder.setTitle("Send VCard");
                        builder.setMessage("Would You like to send VCard ?");builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int whichButton){

                                        try
                                        {
                                            // Exactly ten digits get "91" prepended, so 9876543210
                                            // becomes 919876543210. Other lengths are sent
                                            // unchanged.
                                            if (strLeadMobile.length() == 10)
                                            {
                                                strLeadMobile = "91"+strLeadMobile;
                                            }

                                            // setAction replaces the MAIN action given in the
                                            // constructor, and setPackage limits the view intent
                                            // to the com.whatsapp package.
                                            Intent sendIntent = new Intent("android.intent.action.MAIN");
                                            sendIntent.setAction(Intent.ACTION_VIEW);
                                            sendIntent.setPackage("com.whatsapp");

                                            // Html.fromHtml drops the markup from the template,
                                            // and getChars copies the remaining plain characters
                                            // into a String.
                                            Spanned spanned = Html.fromHtml(strMessage);

                                            char[] chars = new char[spanned.length()];
                                            TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
                                            String strMessageWithoutHTML = new String(chars);

                                            try {
                                                // Each "XXXXX" in the plain template is replaced by
                                                // the trimmed lead name, and the whole text is
                                                // URI-encoded for the text parameter. The phone
                                                // parameter carries strLeadMobile after any
                                                // prefixing.
                                                String url = "https://api.whatsapp.com/send?phone="+strLeadMobile+"&text="+Uri.encode(strMessageWithoutHTML.replace("XXXXX",strLeadName.trim()));
                                                sendIntent.setData(Uri.parse(url));
                                                startActivity(sendIntent);

                                                // The move to InquiryPage, with commingfrom set to
                                                // "maindash", is scheduled on the main looper 6000
                                                // ms after the chat is launched. It happens whether
                                                // or not the user comes back from the chat first.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {

                                                        Intent ointent = new Intent(getApplicationContext(), InquiryPage.class);
                                                        ointent.putExtra("commingfrom", "maindash");
                                                        startActivity(ointent);
                                                        finish();
                                                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                                                    }
                                                }, 6000);

                                            }catch (Exception e){
                                                Log.d("Exception",e.toString());
                                            }

                                        }
                                        catch (Exception e)
                                        {
                                            Toast.makeText(AddNewLeadForEnq.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                        );


                        // Declining the prompt just closes the screen without opening another one.
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int whichButton){

                                        finish();
                                    }
                                }
                        );

                        AlertDialog msg = builder.create();msg.show();
                    }
                    else
                    {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this plays the slide-out animation used for leaving the
        // screen.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed, and every key event is then still passed to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
