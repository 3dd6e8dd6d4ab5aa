/*
 * Shows one address of the current lead, chosen by the "strHeaderID" extra, and lets the user edit
 * and save it. onCreate starts GetDataForAddressAsync, which hides the form behind a progress bar,
 * fetches the address in the background and fills the header and seven fields. The update button
 * sends the company and lead IDs, the header ID and the current field texts to
 * UpdateMultipleAddressAsync. Each task reduces the service reply to a status string ("true",
 * "false", "nointernet", "catch" or the raw reply), and its onPostExecute chooses a toast, closing
 * the screen, or moving to the dashboard from that string.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewMultipleAddressDetail extends Activity {

    private TextView tvHeader;

    /**
     * There are seven editable fields. Each is filled from one JSON key and sent back in the order
     * room, building, street, area, city, state, zip.
     */
    private EditText etRoomNo,etBname,etStreet,etArea,etCity,etState,etZipCode;

    private Button btnUpdate;

    private ProgressBar progressBar;

    private LinearLayout llMultiple;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * These JSON keys name the address parts. BNAME reads the "BUILDINGNO" key.
     */
    private String HEADER="Header",ROOMNO="ROOMNO",BNAME="BUILDINGNO",STREET="STREET",AREA="AREA",CITY="CITY",STATE="STATE",ZIP="ZIP";

    DbConnection dbConnection;

    /**
     * This is a field because the update task creates it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_multiple_address_detail);

        tvHeader=(TextView)findViewById(R.id.tvHeader);

        etRoomNo=(EditText)findViewById(R.id.etRoomNo);
        etBname=(EditText)findViewById(R.id.etBname);
        etStreet=(EditText)findViewById(R.id.etStreet);
        etArea=(EditText)findViewById(R.id.etArea);
        etCity=(EditText)findViewById(R.id.etCity);
        etState=(EditText)findViewById(R.id.etState);
        etZipCode=(EditText)findViewById(R.id.etZipCode);

        btnUpdate=(Button)findViewById(R.id.btnUpdateMultiple);

        dbConnection=new DbConnection(getApplicationContext());

        llMultiple=(LinearLayout)findViewById(R.id.llMultiple);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        getActionBar().setTitle("Multiple Address");

        //To get the data of view multiple address
        new GetDataForAddressAsync().execute();

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From API 11 on, THREAD_POOL_EXECUTOR lets this task run in parallel with other
                // AsyncTasks instead of queuing on the serial default executor.
                if (Build.VERSION.SDK_INT >= 11){

                   // The ten strings are read here on the UI thread and arrive as params[0] to
                   // params[9]. Their order must match the parameters of FunUpdateMultipleAddress.
                   new UpdateMultipleAddressAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID,DbConnection.StrMyLeadID,
                            getIntent().getStringExtra("strHeaderID"),etRoomNo.getText().toString(),etBname.getText().toString(),
                            etStreet.getText().toString(),etArea.getText().toString(),etCity.getText().toString(),etState
                                    .getText().toString(),etZipCode.getText().toString());
                }
                else {

                    new UpdateMultipleAddressAsync().execute(DbConnection.StrCompID,DbConnection.StrMyLeadID,
                            getIntent().getStringExtra("strHeaderID"),etRoomNo.getText().toString(),etBname.getText().toString(),
                            etStreet.getText().toString(),etArea.getText().toString(),etCity.getText().toString(),etState
                                    .getText().toString(),etZipCode.getText().toString());
                }

            }
        });
    }

    private class GetDataForAddressAsync extends AsyncTask<String,String,String>{


        @Override
        protected void onPreExecute() {
            // The form stays hidden while loading, so the user cannot edit or submit empty fields.
            progressBar.setVisibility(View.VISIBLE);
            llMultiple.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (InternetConnection.checkConnection(getApplicationContext())){

                    String strResponse = oClsWeb.FunViewMultipleAddress(DbConnection.StrCompID,DbConnection.StrMyLeadID,
                            getIntent().getStringExtra("strHeaderID"));

                    // An empty reply and "false", in any case, both become "false". "true" passes
                    // through, and any other reply is returned as is, to be parsed as JSON in
                    // onPostExecute.
                    if(strResponse.equalsIgnoreCase("") || strResponse.equalsIgnoreCase("false")){

                        return "false";
                    }

                    else if (strResponse.equalsIgnoreCase("true")){

                        return "true";
                    }

                    else {

                        return strResponse;
                    }
                }

                else {

                    return "nointernet";
                }

            } catch (Exception e) {

                e.printStackTrace();

                // Any exception, such as a null reply hitting equalsIgnoreCase, becomes "catch",
                // which leads to the dashboard.
                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            // The form is shown again before the branch, even on the paths that then close the
            // screen.
            llMultiple.setVisibility(View.VISIBLE);

            // "false" and "nointernet" close the screen, so an empty form is never left open.
            if (s.equalsIgnoreCase("false")){

                DbConnection.ToastMessage(getApplicationContext(), "Couldn't get data.Please try again");
                finish();
            }
            else if (s.equalsIgnoreCase("catch")){

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));

                Intent dash = new Intent(getApplicationContext(), MainDashBoard.class);
                dash.putExtra("commingdash", "crash");
                finish();
                startActivity(dash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
            else if (s.equalsIgnoreCase("nointernet")){

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
                finish();
            }
            else {

                try {

                    // Each element overwrites all fields, so with several elements only the last
                    // one is shown. A parse failure is logged and closes the screen.
                    JSONArray jsonArray=new JSONArray(s);

                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject=jsonArray.getJSONObject(i);

                        // optString gives "" for a missing key, so that field is left blank rather
                        // than failing.
                        tvHeader.setText(jsonObject.optString(HEADER));
                        etRoomNo.setText(jsonObject.optString(ROOMNO));
                        etBname.setText(jsonObject.optString(BNAME));
                        etStreet.setText(jsonObject.optString(STREET));
                        etArea.setText(jsonObject.optString(AREA));
                        etCity.setText(jsonObject.optString(CITY));
                        etState.setText(jsonObject.optString(STATE));
                        etZipCode.setText(jsonObject.optString(ZIP));

                    }

                } catch (Exception e) {

                    // A reply that is not a JSON array, such as the "true" status, fails to parse
                    // here and closes the screen.
                    e.printStackTrace();
                    DbConnection.ToastMessage(getApplicationContext(), "Couldn't get data.Please try again");
                    finish();
                }
            }
        }
    }

    private class UpdateMultipleAddressAsync extends AsyncTask<String,String,String> {

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and not cancelable, so it stays up until onPostExecute
            // dismisses it.
            progressDialog=ProgressDialog.show(ViewMultipleAddressDetail.this, "", "Updating the records... ", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (InternetConnection.checkConnection(getApplicationContext())){

                    String strResponse = oClsWeb.FunUpdateMultipleAddress(params[0],params[1],params[2],params[3],params[4],
                            params[5],params[6],params[7],params[8],params[9]);

                    // Unlike the fetch task, an empty or "false" reply here maps to "catch", so a
                    // rejected update takes the dashboard path.
                    if(strResponse.equalsIgnoreCase("") || strResponse.equalsIgnoreCase("false")){

                        return "catch";
                    }

                    else if (strResponse.equalsIgnoreCase("true")){

                        return "true";
                    }

                    else {

                        return strResponse;
                    }
                }

                else {

                    return "nointernet";
                }

            } catch (Exception e) {

                e.printStackTrace();

                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            // On success the screen closes; the list screen reloads its headers in onResume.
            if (s.equalsIgnoreCase("true")){

                DbConnection.ToastMessage(getApplicationContext(),"Address Updated Successfully");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if (s.equalsIgnoreCase("catch")){

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));

                Intent dash = new Intent(getApplicationContext(), MainDashBoard.class);
                dash.putExtra("commingdash", "crash");
                finish();
                startActivity(dash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
            else if (s.equalsIgnoreCase("nointernet")){

                // With no connection the screen stays open with the typed values kept, so the user
                // can press Update again.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
            else {

                // Any other reply is shown word for word as a toast, and the screen stays open.
                DbConnection.ToastMessage(getApplicationContext(), s);
            }
        }
    }

}
