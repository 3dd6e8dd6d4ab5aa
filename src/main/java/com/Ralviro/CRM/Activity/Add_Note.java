/*
 * Lets the user write a note for the lead currently selected in DbConnection's static fields and
 * submit it to the server in the background. onCreate fills the editor with the "NoteDesc" and
 * "NoteId" extras when a "commingfrom" extra is present, and otherwise starts it empty. The save
 * button passes the raw text to AddNoteAsync, which returns a status string. onPostExecute turns
 * that string into a toast, closes the screen, or redirects to MainDashBoard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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

public class Add_Note extends Activity {

	DbConnection oDbCon;

	ClsWebConnection oClsWeb = new ClsWebConnection();

	private TextView LeadNameTv;

	private EditText EdNote;

	private Button Savebtn;

	private String StrNote = "";

	private String strCommingFrom = "";

	/**
	 * strNoteId goes to FunAddNote as its last argument and stays empty unless the screen was
	 * opened with a "commingfrom" extra.
	 */
	String strNoteDesc = "", strNoteId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__note);
		getActionBar().setTitle(DbConnection.strSelectedLeadName);

		EdNote = (EditText) findViewById(R.id.edaddnote);
		Savebtn = (Button) findViewById(R.id.savenotebtn);

		strCommingFrom = getIntent().getStringExtra("commingfrom");

		// Any non-null "commingfrom" value switches to reading the note extras, whatever its
		// content; those extras are null if the caller left them out.
		if (strCommingFrom == null) {
			strNoteDesc = "";
			strNoteId = "";
		} else {
			strNoteDesc = getIntent().getStringExtra("NoteDesc");
			strNoteId = getIntent().getStringExtra("NoteId");
		}

		EdNote.setText(strNoteDesc);
		// Moves the caret past the prefilled text, so a 12-character note puts it at position 12.
		EdNote.setSelection(EdNote.getText().length());
		Savebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				StrNote = EdNote.getText().toString();
				// This is the only check, so whitespace-only text such as "  " has length 2 and is
				// still sent.
				if (StrNote.length() > 0) {
					// The thread pool executor lets this task run alongside other AsyncTasks
					// instead of waiting behind them on the serial executor.
					new AddNoteAsync().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, StrNote);
				} else {
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Add_Note.this);

					// set title
					alertDialogBuilder.setTitle("Invalid Data");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Please enter valid data \n All Fields are mandatory")
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down is handled here and finishes the activity directly, so the onBackPressed
		// override is not reached for it.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Produces one of three results: the server's reply string, "nointernet", or "catch".
	 */
	private class AddNoteAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// Connectivity is checked on the background thread before calling the server, and
				// no request is made while offline.
				if (InternetConnection.checkConnection(getApplicationContext())) {
					return oClsWeb.FunAddNote(DbConnection.StrCompID,
							DbConnection.StrMyLeadID, params[0],
							DbConnection.strUserID, strNoteId);
				} else {
					return "nointernet";
				}
			} catch (Exception e) {
				// Any exception, including one thrown by the web call, becomes the "catch"
				// sentinel, which sends the user to the dashboard.
				return "catch";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// The comparisons ignore case, so a server reply of "TRUE" also counts as success. Any
			// other reply, including an empty string, falls through to the generic failure toast.
			if (result.equalsIgnoreCase("true")) {
				DbConnection.ToastMessage(getApplicationContext(),
						"Notes added successfully");
				finish();
			} else if (result.equalsIgnoreCase("nointernet")) {
				DbConnection.ToastMessage(getApplicationContext(),
						"Internet not connected");
			} else if (result.equalsIgnoreCase("catch")) {
				Intent maindashintent = new Intent(getApplicationContext(),
						MainDashBoard.class);
				maindashintent.putExtra("commingdash", "crash");
				// The activity is finished before the dashboard starts, and the dashboard receives
				// "commingdash" set to "crash".
				finish();
				startActivity(maindashintent);
				overridePendingTransition(R.anim.slide_from_left,
						R.anim.slide_to_right);
			} else {
				Toast.makeText(getApplicationContext(),
						"Could not submit task. Try again later",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
