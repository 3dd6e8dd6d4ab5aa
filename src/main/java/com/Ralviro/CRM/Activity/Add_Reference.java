/*
 * Collects seven details about a contact being referred by the selected lead and submits them
 * through FunAddReference. The company and lead ids come from the launching Intent's "StrCompID"
 * and "StrMyLeadID" extras, and the user id comes from DbConnection.strUserID. The click handler
 * requires every field to be non-blank and passes the values in a fixed order to
 * ReferenceAsyncTask. The task shows a progress dialog, calls the server, and maps the reply
 * string to a toast, finishing the screen, or a redirect to the dashboard. Back navigation
 * finishes the screen with a slide animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class Add_Reference extends Activity {

	private TextView textReferenceName;

	private EditText firstName, lastName, designation, mobileNumber, email,
			compName, referenceText;

	private Button btnAddReference;

	/**
	 * Both ids are read once in onCreate and are null if the caller did not supply them; they are
	 * passed to the server as they are.
	 */
	private String strCompID = "", strMyLeadID = "";

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__reference);

		strCompID = getIntent().getStringExtra("StrCompID");
		strMyLeadID = getIntent().getStringExtra("StrMyLeadID");

		textReferenceName = (TextView) findViewById(R.id.tvReferenceName);
		// Puts the lead name in front of the label text from the layout, e.g. "Acme" plus a space
		// plus the existing text.
		textReferenceName.setText(DbConnection.strSelectedLeadName + " "
				+ textReferenceName.getText());

		firstName = (EditText) findViewById(R.id.refFirstName);
		lastName = (EditText) findViewById(R.id.refLastName);
		designation = (EditText) findViewById(R.id.refDesignation);
		mobileNumber = (EditText) findViewById(R.id.refMobileNumber);
		email = (EditText) findViewById(R.id.refEmail);
		compName = (EditText) findViewById(R.id.refCompanyName);
		referenceText = (EditText) findViewById(R.id.referenceText);

		btnAddReference = (Button) findViewById(R.id.refAddRefLead);
		btnAddReference.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are trimmed only for this check, so "  " is rejected, but accepted values
				// are sent with their surrounding spaces kept.
				if (firstName.getText().toString().trim().length() > 0
						&& lastName.getText().toString().trim().length() > 0
						&& designation.getText().toString().trim().length() > 0
						&& mobileNumber.getText().toString().trim().length() > 0
						&& email.getText().toString().trim().length() > 0
						&& compName.getText().toString().trim().length() > 0
						&& referenceText.getText().toString().trim().length() > 0) {
					// executeOnExecutor exists only from API level 11, so older devices fall back
					// to execute().
					if(Build.VERSION.SDK_INT >= 11){
						// The order matters: doInBackground reads params[0] to params[6] as first
						// name, last name, designation, mobile, email, company and reference text.
						new ReferenceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								firstName.getText().toString(), lastName.getText()
										.toString(), designation.getText()
										.toString(),
										mobileNumber.getText().toString(),
										email.getText().toString(), compName
										.getText().toString(), referenceText.getText()
										.toString());
					}else{
						new ReferenceAsyncTask().execute(
								firstName.getText().toString(), lastName.getText()
										.toString(), designation.getText()
										.toString(),
								mobileNumber.getText().toString(),
								email.getText().toString(), compName
										.getText().toString(), referenceText.getText()
										.toString());
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please fill all fields", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The slide animation is applied after finish so it plays on the way back to the previous
		// screen.
		overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through onBackPressed so it gets the same slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ============= REFERENCE SUBMIT ASYNC TASK =============//

	private class ReferenceAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
			// the request runs.
			progressDialog = ProgressDialog.show(Add_Reference.this,
					"Please wait...", "Sending your reference", true, false);

			progressDialog.show();
		};

		@Override
		protected String doInBackground(String... params) {
			try {
				// A new ClsWebConnection is created for each request rather than kept in a field.
				ClsWebConnection oClsW = new ClsWebConnection();

				if (InternetConnection.checkConnection(getApplicationContext())) {
					return oClsW.FunAddReference(strCompID,
							DbConnection.strUserID, strMyLeadID, params[0],
							params[1], params[2], params[3], params[4],
							params[5], params[6]);
				} else {
					// These sentinels are upper case, but onPostExecute compares them ignoring
					// case.
					return "NO_INTERNET";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "CATCH";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is cancelled first so it closes on every outcome.
			progressDialog.cancel();
			if (result.equalsIgnoreCase("CATCH")) {
				Toast.makeText(getApplicationContext(),
						"Something went wrong. Contact the Administrator",
						Toast.LENGTH_SHORT).show();

				Intent maindashintent = new Intent(getApplicationContext(),
						MainDashBoard.class);
				maindashintent.putExtra("commingdash", "crash");
				// The activity finishes, then the dashboard starts with "commingdash" set to
				// "crash" and a slide-from-left transition.
				finish();
				startActivity(maindashintent);
				overridePendingTransition(R.anim.slide_from_left,
						R.anim.slide_to_right);
			} else if (result.equalsIgnoreCase("NO_INTERNET")) {
				Toast.makeText(getApplicationContext(),
						"Internet not connected", Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("")) {
				Toast.makeText(getApplicationContext(),
						"Could not add reference. Try again later",
						Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("FALSE")) {
				Toast.makeText(
						getApplicationContext(),
						"Reference already exists. Try with a different E-mail address",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"Reference added successfully", Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}
	}

}
