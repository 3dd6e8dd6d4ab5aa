/*
 * A form screen for adding or editing a cold-call contact, with the mode chosen by the strCaller
 * extra. In "Edit" mode the fields are prefilled from extras and the button reads "UPDATE". On
 * tap, first name and city must be non-empty; then AddLeadAsync or EditLeadAsync sends the six
 * fields, with company and user IDs taken from DbConnection. Both tasks show progressBar while
 * they run and return "true", "catch", "nointernet" or the server's text, which onPostExecute
 * turns into toasts and navigation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class AddColdCall extends Activity
{
    private EditText etFname,etLname,etMobile,etEmail,etCompany,etCity;
    private ProgressBar progressBar;
    private Button btnOk;
    private ClsWebConnection oClsWeb;
    /**
     * strCallID and strEmailId are set only in edit mode; strCaller decides both the prefill and
     * which task the button starts.
     */
    private String strCaller="",strEmailId="",strCallID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cold_call);
        getActionBar().setTitle("Cold calling contact ");
        strCaller=getIntent().getStringExtra("strCaller");

        etFname=(EditText)findViewById(R.id.etFname);
        etLname=(EditText)findViewById(R.id.etLastName);
        etMobile=(EditText)findViewById(R.id.etMobile);
        etEmail=(EditText)findViewById(R.id.etEmail);
        etCompany=(EditText)findViewById(R.id.etCompany);
        etCity=(EditText)findViewById(R.id.etCity);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        btnOk=(Button)findViewById(R.id.btnAdd);

        oClsWeb=new ClsWebConnection();

        // Only "Edit", in any letter case, prefills the form; any other value leaves the fields
        // empty.
        if(strCaller.equalsIgnoreCase("Edit"))
        {
            etFname.setText(getIntent().getStringExtra("FIRSTNAME"));
            etLname.setText(getIntent().getStringExtra("LASTNAME"));
            etMobile.setText(getIntent().getStringExtra("MOBILE"));
            etCompany.setText(getIntent().getStringExtra("COMPANY"));
            // The call ID is not shown in any field; it is kept for EditLeadAsync, which sends it
            // as strings[6].
            strCallID=getIntent().getStringExtra("CALLID");
            strEmailId=getIntent().getStringExtra("EMAIL");
            etEmail.setText(strEmailId);
            etCity.setText(getIntent().getStringExtra("CITY"));
            btnOk.setText("UPDATE");
        }

        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only first name and city are required, and a field of spaces still passes; the
                // other fields may be sent empty.
                if (etFname.getText().toString().length()>0 && etCity.getText().toString().length() > 0)
                {
                    // "Add" starts the add task; every other strCaller value, including "Edit",
                    // starts the edit task with strCallID.
                    if(strCaller.equalsIgnoreCase("Add"))
                    {
                        // The order is positional: doInBackground reads strings[0] to strings[5]
                        // as first name, last name, company, email, mobile, city, so reordering
                        // here changes which field the server receives.
                        new AddLeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                etFname.getText().toString(), etLname.getText().toString(),
                                etCompany.getText().toString(),etEmail.getText().toString(),
                                etMobile.getText().toString(),etCity.getText().toString());
                    }
                    else
                    {
                        // Same six fields in the same order, plus the call ID as the seventh
                        // argument.
                        new EditLeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                etFname.getText().toString(), etLname.getText().toString(),
                                etCompany.getText().toString(),etEmail.getText().toString(),
                                etMobile.getText().toString(),etCity.getText().toString(),strCallID);
                    }
                }
                else
                {
                    DbConnection.ToastMessage(getApplicationContext(),"Please enter valid data \nHighlighted fields are mandatory");
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Sets the slide animation for leaving this screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    //Add Contact
    private class AddLeadAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunColdCallAddContact(DbConnection.StrCompID, DbConnection.strUserID,
                            strings[0],strings[1],strings[2],strings[3],strings[4],strings[5]);

                    // An empty reply or "false" counts as failure; any other text besides "true"
                    // is returned so it can be shown to the user.
                    if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false")) {
                        return "catch";
                    } else if (strResult.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        return strResult;
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);

            if (s.equalsIgnoreCase("true"))
            {
                DbConnection.ToastMessage(getApplicationContext(), "New contact  added successfully");
                finish();
            }
            else if (s.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // A failure closes the form, while "nointernet" below keeps it open with the typed
                // data so the user can retry.
                finish();
            }
            else if (s.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
            else {
                DbConnection.ToastMessage(getApplicationContext(), s);
            }
        }
    }

    //Edit Contact
    private class EditLeadAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunColdCallEditContact(DbConnection.StrCompID, DbConnection.strUserID,
                            strings[0],strings[1],strings[2],strings[3],strings[4],strings[5],strings[6]);

                    if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false")) {
                        return "catch";
                    } else if (strResult.equalsIgnoreCase("true")) {
                        return "true";
                    } else {

                        return strResult;
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);

            if (s.equalsIgnoreCase("true")) {
                // On success, "Add" shows a toast and closes; any other strCaller value opens
                // ColdCallDate and then closes this form.
                if (strCaller.equalsIgnoreCase("Add")) {
                    DbConnection.ToastMessage(getApplicationContext(), "Contact updated successfully");
                    finish();
                } else {
                    Intent in = new Intent(getApplicationContext(), ColdCallDate.class);
                    startActivity(in);
                    finish();
                }
            } else if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                finish();
            } else if (s.equalsIgnoreCase("nointernet")) {
                // Without a connection the form stays open so the edit can be resent.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else {
                DbConnection.ToastMessage(getApplicationContext(), s);
            }
        }
    }
}
