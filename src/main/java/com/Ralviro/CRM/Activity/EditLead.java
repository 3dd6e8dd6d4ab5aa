/*
 * Loads a lead's address and contact details for editing, then saves them through the web service.
 * On create, a background task fetches the country, department and industry lists and the lead's
 * current address. The company and lead IDs come from static fields on DbConnection. When loading
 * finishes, the form is filled and each spinner is set to the lead's stored ID. Save copies the
 * text fields into fields of the activity and starts a second task that sends them with the IDs
 * picked on the spinners. The reply string decides whether the screen closes, stays open with a
 * message, or hands over to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both inner tasks read and write this activity's fields, so the load has to finish before the
 * spinner IDs used by save are set.
 */
public class EditLead extends Activity {

    private Spinner induSpinner,depSpinner,countrySpinner;
    private EditText lead_state,lead_add_1,lead_add_2,lead_city,lead_pincode,lead_website,lead_phone,leadGST;
    private Button btnSave;
    private EditText lead_mobileNo,lead_email;
    private ProgressBar progressBar;
    private LinearLayout linear_edit_lead;

    /**
     * Keys read from the web service's JSON rows; DEPTID, INDID and INDUSTRY are read both from
     * the master lists and from the lead's own row.
     */
    private static final String CID = "CID";
    private static final String COUNTRYNAME = "COUNTRYNAME";
    private static final String INDID = "INDID";
    private static final String INDUSTRY = "INDUSTRY";
    private static final String DEPTID = "DEPTID";
    private static final String DEPARTMENT = "DEPARTMENT";
    private static final String COUNTRY = "COUNTRY";
    private static final String LEADID = "LEADID";
    private static final String ADDRESS1 = "ADDRESS1";
    private static final String ADDRESS2 = "ADDRESS2";
    private static final String CITY = "CITY";
    private static final String STATE = "STATE";
    private static final String ZIP = "ZIP";
    private static final String MOBILE = "MOBILE";
    private static final String EMAIL = "EMAIL";

    /**
     * Each ID list runs parallel to its name list: both get one entry in the same loop pass for
     * each JSON row, so position i in a name adapter maps to ID i here.
     */
    private ArrayList<String> arrayCountryID = new ArrayList<>();
    private ArrayList<String> arrayCountryName = new ArrayList<>();
    private ArrayList<String> arrayIndustryID = new ArrayList<>();
    private ArrayList<String> arrayIndustryName = new ArrayList<>();
    private ArrayList<String> arrayDeptID = new ArrayList<>();
    private ArrayList<String> arrayDeptName = new ArrayList<>();

    /**
     * The i* values hold what the lead had when loaded; the strNew* values hold the IDs chosen on
     * the spinners and are what save sends.
     */
    private String iCountryID = "",strNewCountryID="",iIndusID = "",iDeptID = "",strNewInduID="",strNewDeptID="",strIndustryName="";
    /**
     * Snapshot of the text fields, taken on the UI thread when Save is pressed, so the background
     * task reads plain strings instead of views.
     */
    private String strState="",strCity="",strAdd1="",strAdd2="",strPin="",strWebsite="",strPhone="",StrGSTNumber="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lead);

        // The title shows the lead name held in the static field on DbConnection.
        getActionBar().setTitle("Edit Lead ("+ DbConnection.strLeadPersonName+")");

        induSpinner = (Spinner) findViewById(R.id.indSpinner);
        depSpinner = (Spinner) findViewById(R.id.DepSpinner);
        countrySpinner = (Spinner) findViewById(R.id.modelSpinner);
        lead_state = (EditText) findViewById(R.id.lead_state);
        lead_city = (EditText) findViewById(R.id.lead_city);
        lead_add_1 = (EditText) findViewById(R.id.lead_add_1);
        lead_add_2 = (EditText) findViewById(R.id.lead_add_2);
        lead_pincode = (EditText) findViewById(R.id.lead_pincode);
        lead_mobileNo = (EditText) findViewById(R.id.lead_mobileNo);
        lead_email = (EditText) findViewById(R.id.lead_email);
        leadGST = (EditText) findViewById(R.id.leadGST);
        lead_website = (EditText) findViewById(R.id.WebSite);
        lead_phone = (EditText) findViewById(R.id.phone);
        btnSave = (Button) findViewById(R.id.modelOk);
        linear_edit_lead = (LinearLayout) findViewById(R.id.linear_edit_lead);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The load runs on the thread pool executor rather than the default serial one, so it does
        // not queue behind other AsyncTasks.
        new EditAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are read here on the UI thread because doInBackground must not touch them.
                strState = lead_state.getText().toString();
                strAdd1 = lead_add_1.getText().toString();
                strAdd2 = lead_add_2.getText().toString();
                strCity = lead_city.getText().toString();
                strPin = lead_pincode.getText().toString();
                strPhone = lead_phone.getText().toString();
                strWebsite = lead_website.getText().toString();
                StrGSTNumber = leadGST.getText().toString();

                // Mobile, email, website and phone go in as params 0 to 3, and SendAsyncTask
                // relies on that order when it passes them to FunSetLeadAddress.
                new SendAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        lead_mobileNo.getText().toString(),
                        lead_email.getText().toString(),
                        strWebsite,
                        strPhone);
            }
        });

    }

    /**
     * Fetches the three master lists and the lead row off the UI thread, then fills the form and
     * spinners in onPostExecute.
     */
    private class EditAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The form is hidden while loading so it is never shown half filled.
            progressBar.setVisibility(View.VISIBLE);
            linear_edit_lead.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection webConnection = new ClsWebConnection();

            //Country Array list
            try {
                // Each master list is fetched in its own try block. If one call or reply fails,
                // only that list ends up short or empty, while the other lists and the lead fetch
                // still run.
                String result = webConnection.FunGetCountryDetails(DbConnection.StrCompID);
                JSONArray arr = new JSONArray(result);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject jsonObject = arr.getJSONObject(i);
                    arrayCountryID.add(jsonObject.optString(CID));
                    arrayCountryName.add(jsonObject.optString(COUNTRYNAME));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String result = webConnection.FunGetDepartmentMaster(DbConnection.StrCompID);
                JSONArray arr = new JSONArray(result);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject jsonObject = arr.getJSONObject(i);
                    arrayDeptID.add(jsonObject.optString(DEPTID));
                    arrayDeptName.add(jsonObject.optString(DEPARTMENT));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String result = webConnection.FunGetIndustryTypeMaster(DbConnection.StrCompID);
                JSONArray arr = new JSONArray(result);

                for (int i = 0; i < arr.length(); i++) {

                    JSONObject jsonObject = arr.getJSONObject(i);
                    arrayIndustryID.add(jsonObject.optString(INDID));
                    arrayIndustryName.add(jsonObject.optString(INDUSTRY));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The lead's row is returned raw and parsed in onPostExecute, on the UI thread, where
            // the views can be set.
            String result = webConnection.FunGetLeadAddress(DbConnection.StrCompID, DbConnection.StrMyLeadID);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            linear_edit_lead.setVisibility(View.VISIBLE);

            try {
                // If this result does not parse, the screen closes with a message, so a blank form
                // is never saved over the lead.
                JSONArray arr = new JSONArray(s);

                // With several rows, each one overwrites the fields, so the last row wins. An
                // empty array leaves every field blank and the loaded IDs empty.
                for (int i = 0; i < arr.length(); i++) {

                    JSONObject jsonObject = arr.getJSONObject(i);

                    // Android's optString returns the text "null" for a JSON null, so that text
                    // becomes an empty field; a missing key already gives an empty string.
                    if(jsonObject.optString(ADDRESS1).equalsIgnoreCase("null")){
                        lead_add_1.setText("");
                    }else {
                        lead_add_1.setText(jsonObject.optString(ADDRESS1));
                    }

                    if(jsonObject.optString(ADDRESS2).equalsIgnoreCase("null")){
                        lead_add_2.setText("");
                    }else {
                        lead_add_2.setText(jsonObject.optString(ADDRESS2));
                    }

                    if(jsonObject.optString(CITY).equalsIgnoreCase("null")){
                        lead_city.setText("");
                    }else {
                        lead_city.setText(jsonObject.optString(CITY));
                    }

                    if(jsonObject.optString(STATE).equalsIgnoreCase("null")){
                        lead_state.setText("");
                    }else {
                        lead_state.setText(jsonObject.optString(STATE));
                    }

                    if(jsonObject.optString(ZIP).equalsIgnoreCase("null")){
                        lead_pincode.setText("");
                    }else {
                        lead_pincode.setText(jsonObject.optString(ZIP));
                    }

                    if(jsonObject.optString(MOBILE).equalsIgnoreCase("null")){
                        lead_mobileNo.setText("");
                    }else {
                        lead_mobileNo.setText(jsonObject.optString(MOBILE));
                    }

                    if(jsonObject.optString(EMAIL).equalsIgnoreCase("null")){
                        lead_email.setText("");
                    }else {
                        lead_email.setText(jsonObject.optString(EMAIL));
                    }


                    // These IDs are taken raw, without the "null" check, and are used only to
                    // match spinner rows below.
                    iCountryID = jsonObject.optString(COUNTRY);
                    iDeptID = jsonObject.optString(DEPTID);
                    iIndusID = jsonObject.optString(INDID);
                    strIndustryName = jsonObject.optString(INDUSTRY);
                    // WEBSITE and PHONE also treat the text "null" as an empty field.
                    lead_website.setText(jsonObject.optString("WEBSITE").equalsIgnoreCase("null") ? "" : jsonObject.optString("WEBSITE"));
                    lead_phone.setText(jsonObject.optString("PHONE").equalsIgnoreCase("null") ? "" : jsonObject.optString("PHONE"));
                    if(jsonObject.optString("GSTIN").equalsIgnoreCase("null")){
                        leadGST.setText("");
                    }else {
                        leadGST.setText(jsonObject.optString("GSTIN"));
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
                // The message is shown, the screen closes, and return skips the spinner setup, so
                // no listeners are attached.
                Toast.makeText(getApplicationContext(),"Something went wrong. Try again later",Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return;
            }

            // Only the country is seeded from the loaded value; the industry and department IDs
            // are filled only by their listeners.
            strNewCountryID = iCountryID;

            //Country Name wise set
            ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(EditLead.this, android.R.layout.simple_spinner_item, arrayCountryName);
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(countryAdapter);

            // "India" is selected first as a default, and the loop then moves the selection to the
            // lead's country if its ID is found. Example: IDs ["1","5"] with iCountryID "5"
            // selects position 1.
            countrySpinner.setSelection(countryAdapter.getPosition("India"));
            for (int i=0; i<arrayCountryID.size(); i++){
                if(arrayCountryID.get(i).equals(iCountryID)){
                    countrySpinner.setSelection(i);
                }
            }

            // The listener is attached after the adapter and selection are set, so its first
            // callback reports the row chosen above.
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner calls onItemSelected for the initial selection too, so
                    // strNewCountryID is filled even if the user never touches the spinner. If the
                    // country list is empty, nothing is selected and the lead's loaded country is sent.
                    strNewCountryID = arrayCountryID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //Industry Name wise set
            ArrayAdapter<String> indusAdapter = new ArrayAdapter<String>(EditLead.this, android.R.layout.simple_spinner_item, arrayIndustryName);
            indusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            induSpinner.setAdapter(indusAdapter);

            // With no match the industry spinner keeps its first row, and that row's ID is what
            // save sends.
            for (int i=0; i<arrayIndustryID.size(); i++){
                // The industry selection is matched against the value read from the lead's
                // INDID key. The loop does not break, so if IDs repeat, the last
                // match wins.
                if(arrayIndustryID.get(i).equals(iIndusID)){
                    induSpinner.setSelection(i);
                }
            }

            induSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the ID list directly, which works because the adapter shows
                    // arrayIndustryName, built in step with arrayIndustryID.
                    strNewInduID = arrayIndustryID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //Department Name wise set
            ArrayAdapter<String> deptAdapter = new ArrayAdapter<String>(EditLead.this, android.R.layout.simple_spinner_item, arrayDeptName);
            deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            depSpinner.setAdapter(deptAdapter);

            // Department selection follows the same rules as industry: the last matching ID wins,
            // and with no match the first row stays selected.
            for (int i=0; i<arrayDeptID.size(); i++){
                if(arrayDeptID.get(i).equals(iDeptID)){
                    depSpinner.setSelection(i);
                }
            }

            depSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // As with industry, position maps straight to arrayDeptID because the two
                    // lists were filled together.
                    strNewDeptID = arrayDeptID.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Sends the edited lead. It returns the server's reply, "CATCH" when the call throws, or
     * "NO_INTERNET" when the connection check fails.
     */
    private class SendAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Only the progress bar is shown; unlike during loading, the form stays visible.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // The connectivity check comes first, and when it fails no web call is made at all.
            if (InternetConnection.checkConnection(getApplicationContext())) {

                ClsWebConnection webConnection = new ClsWebConnection();

                try {

                    // Country, industry and department are sent as the IDs from the current
                    // spinner selections; the country keeps the loaded value when its list is empty.
                    String result = webConnection.FunSetLeadAddress(DbConnection.StrCompID,
                            DbConnection.StrMyLeadID,
                            strAdd1,
                            strAdd2,
                            strCity,
                            strState,
                            strNewCountryID,
                            strPin,
                            params[0],
                            params[1],
                            DbConnection.strUserID,
                            params[2],
                            strNewInduID,
                            strNewDeptID,
                            params[3],
                            StrGSTNumber
                            );

                    return result;

                } catch (Exception e) {
                    e.printStackTrace();
                    return "CATCH";
                }

            } else {
                return "NO_INTERNET";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);

            // Replies are compared without regard to case, so "true" counts as success too.
            // Success is the only outcome that closes the screen and returns the user.
            if(s.equalsIgnoreCase("TRUE")){
                Toast.makeText(getApplicationContext(),"Lead Address edited successfully",Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(s.equalsIgnoreCase("FALSE")){
                // On "FALSE" the screen stays open with its entries, so the mobile or email can be
                // changed and saved again.
                Toast.makeText(getApplicationContext(),"Mobile number or Email address already exists",Toast.LENGTH_LONG).show();
            }else if(s.equalsIgnoreCase("CATCH")){
                Toast.makeText(getApplicationContext(),"Something went wrong. Try again later",Toast.LENGTH_LONG).show();

                // A thrown call leaves this screen and opens the dashboard with the extra
                // commingdash set to "crash"; finishing first keeps this screen off the back
                // stack.
                Intent activityChangeIntent = new Intent(getApplicationContext(), MainDashBoard.class);
                activityChangeIntent.putExtra("commingdash", "crash");
                finish();
                startActivity(activityChangeIntent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if (s.equalsIgnoreCase("NO_INTERNET")) {
                // With no internet only a message is shown; the form stays so save can be retried.
                DbConnection.ToastMessage(EditLead.this, getString(R.string.no_internet));
            }else {
                // Any other reply, including one the server might send as an error text, gets the
                // generic message and leaves the form open.
                Toast.makeText(getApplicationContext(),"Something went wrong. Try again later",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the override then swaps in the same
        // slide-back animation used by the other exits here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed, so it gets the same exit
        // animation as the other exits.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
