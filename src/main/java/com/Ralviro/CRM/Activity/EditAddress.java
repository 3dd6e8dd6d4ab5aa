/*
 * Fills an editable field with the text from the "addressName" extra. On Save, it sends the
 * company id, lead id, the "addressId" extra and the trimmed text to the server through
 * EditAddressAsync. A success and Back both go through openSetAddress, which reopens SetAddress
 * for the same company and lead. Empty text is refused before any request is made. On failure, the
 * screen either shows the server's message or returns to MainDashBoard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

/**
 * Edits the text of one saved GPS address of DbConnection.StrMyLeadID. SetAddress closed itself
 * before starting this screen, so saving or Back opens it again.
 */
public class EditAddress extends Activity {

    private EditText etAddress;
    private Button btnSave;
    /**
     * Identifies the address the server updates; onCreate replaces this default with the
     * "addressId" extra.
     */
    private String strAddressId = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        getActionBar().setTitle("Edit Address");

        etAddress = (EditText) findViewById(R.id.etAddress);
        btnSave = (Button) findViewById(R.id.btnSave);

        strAddressId = getIntent().getStringExtra("addressId");
        etAddress.setText(getIntent().getStringExtra("addressName"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is checked after trimming, so an address made only of spaces is
                // refused.
                if (etAddress.getText().toString().trim().isEmpty()) {
                    DbConnection.ToastMessage(getApplicationContext(), "Please Enter Address");
                } else {
                    // The params go in the order company, lead, address id, text, which is the
                    // order doInBackground hands them to FunSetLeadGPSAddress.
                    new EditAddressAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            DbConnection.StrCompID, DbConnection.StrMyLeadID, strAddressId,
                            etAddress.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Finishes this screen before starting SetAddress and passes the company and lead ids as the
     * extras it is opened with.
     */
    private void openSetAddress() {
        Intent intent = new Intent(getApplicationContext(), SetAddress.class);
        intent.putExtra("compID", DbConnection.StrCompID);
        intent.putExtra("leadID", DbConnection.StrMyLeadID);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        // super is not called; openSetAddress does the finishing and the slide animation.
        openSetAddress();
    }

    private class EditAddressAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so Save cannot be pressed again while a request is
            // pending.
            progressDialog = ProgressDialog.show(EditAddress.this, "", "Submitting ", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String response = oClsWeb.FunSetLeadGPSAddress(params[0], params[1], params[2], params[3]);
                    // As in AddMultipleAddress: "" or "false" is a failure, other text is shown.
                    if (response.equalsIgnoreCase("") || response.equalsIgnoreCase("false")) {
                        return "catch";
                    } else if (response.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        // Any other reply is passed through unchanged so onPostExecute can show it
                        // as a toast.
                        return response;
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
            progressDialog.dismiss();

            if (s.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Address Updated Successfully");
                openSetAddress();
            } else if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else {
                // Shows the server's own message and leaves the form open for another try.
                DbConnection.ToastMessage(getApplicationContext(), s);
            }
        }
    }
}
