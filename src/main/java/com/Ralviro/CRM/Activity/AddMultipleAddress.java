/*
 * Collects an address, made of a required header and seven optional fields, and posts it for the
 * current lead on a background thread. The submit click checks only the header. When the header is
 * filled, it passes the company and lead IDs from DbConnection's static fields, plus the eight
 * field texts, to AddMultipleAddressAsync. That task calls the web method and folds its reply into
 * "true", "catch", "nointernet" or the server's own text. onPostExecute then either closes the
 * screen, shows a toast, or moves to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class AddMultipleAddress extends Activity {
    private EditText etHeader,etRoomNo,etBname,etStreet,etArea,etCity,etState,etZipCode;
    private Button btnSubmit;
    DbConnection dbConnection;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Shared by the task's onPreExecute and onPostExecute: it is created when a submit starts and
     * dismissed when that submit ends.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_multiple_address);
        getActionBar().setTitle("Multiple Address");

        etHeader = (EditText)findViewById(R.id.etHeader);
        etRoomNo = (EditText)findViewById(R.id.etRoomNo);
        etBname = (EditText)findViewById(R.id.etBname);
        etStreet = (EditText)findViewById(R.id.etStreet);
        etArea = (EditText)findViewById(R.id.etArea);
        etCity = (EditText)findViewById(R.id.etCity);
        etState = (EditText)findViewById(R.id.etState);
        etZipCode = (EditText)findViewById(R.id.etZipCode);

        btnSubmit = (Button)findViewById(R.id.btnAddMultiple);
        dbConnection = new DbConnection(getApplicationContext());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the header is required; isEmpty is false for text made only of spaces, so
                // such a header passes and is sent.
                if(etHeader.getText().toString().isEmpty()){
                    DbConnection.ToastMessage(getApplicationContext(),"Please Enter Header");
                    etHeader.setBackgroundResource(R.drawable.textfield_pressed);
                    // Marks the header at once and schedules the reset, so the highlight is only
                    // temporary.
                    resetFieldHighlights();

                }else{
                    AddMultipleAddressAsync async = new AddMultipleAddressAsync();
                    // The ten arguments are positional and must follow FunAddMultipleAddress's
                    // order: params[0] is the company ID, params[1] the lead ID, then etHeader
                    // through etZipCode as params[2] to params[9]; THREAD_POOL_EXECUTOR runs the
                    // task off AsyncTask's serial queue.
                    async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,DbConnection.StrCompID,DbConnection.StrMyLeadID,
                            etHeader.getText().toString(),etRoomNo.getText().toString(),etBname.getText().toString(),
                            etStreet.getText().toString(),etArea.getText().toString(),etCity.getText().toString(),
                            etState.getText().toString(),etZipCode.getText().toString());
                }
            }
        });
    }
    // Restores the header field's normal background after two seconds
    private void resetFieldHighlights() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etHeader.setBackgroundResource(R.drawable.edit_text);

            }
        },2000);

    }
    private class AddMultipleAddressAsync extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user cannot dismiss it and submit again
            // while the request is running.
            progressDialog = ProgressDialog.show(AddMultipleAddress.this,"","Submitting ",true,false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try{
                if(InternetConnection.checkConnection(getApplicationContext())){
                    String response = oClsWeb.FunAddMultipleAddress(params[0],params[1],params[2],params[3],params[4],params[5]
                            ,params[6],params[7],params[8],params[9]);
                    // An empty or "false" reply is handled like a failure and becomes "catch",
                    // which sends the user to the dashboard; a null reply would throw here and
                    // also end as "catch".
                    if(response.equalsIgnoreCase("")||response.equalsIgnoreCase("false")){
                        return "catch";
                    }else if(response.equalsIgnoreCase("true")){
                        return "true";
                    }else {
                        // Any other reply is passed up unchanged and shown to the user as a toast.
                        return response;
                    }

                }else {
                    return "nointernet";
                }
            }catch(Exception ex){
                ex.printStackTrace();
                // Exceptions from the connection check, the web call or the reply checks all map
                // to "catch".
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();

            if(s.equalsIgnoreCase("true")){

                DbConnection.ToastMessage(getApplicationContext(),"New Address Added Successfully");
                finish();
            }else if(s.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(),MainDashBoard.class);
                // The extra tells MainDashBoard how it was opened; on this path the value is
                // "crash".
                i.putExtra("commingdash", "crash");
                AddMultipleAddress.this.finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(s.equalsIgnoreCase("nointernet")){
                // No navigation here, so the form keeps its text and the user can submit again.
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            }else {
                DbConnection.ToastMessage(getApplicationContext(),s);
            }
        }
    }
}
