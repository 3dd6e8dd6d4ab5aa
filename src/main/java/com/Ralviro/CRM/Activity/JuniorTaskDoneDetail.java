/*
 * Shows the details of one task for the selected lead, filled from intent extras and the shared
 * lead name in DbConnection, with the action bar titled from the local vendor table. onCreate
 * reads the vendor name, binds the views, defaults the "WHERE" extra to "TODAY", calls display(),
 * then starts getJuniorList to fill arrayJrID and arrayJrName from the web service. The date and
 * time picker listeners store their values in pYear through pMinute, and updateDateDisplay and
 * updateDisplay format those fields into EDTXdate and EDTXtime. If the background fetch returns
 * "catch", the activity closes and opens MainDashBoard with the "crash" extra.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorTaskDoneDetail extends Activity {

	private TextView TvLeadName,TvDate, TvMettinOn,  TvDesc, TvOwner, TvCreator, TvMailId, tvdisc1, tvdisc2;
	/**
	 * JSON keys read from each employee object in getJuniorList.
	 */
	private static final String EMPID = "EMPID";
	private static final String EMPNAME = "EMPNAME";

	private AlertDialog levelDialog;

	/**
	 * Ids that onCreateDialog switches on to build a time picker or a date picker.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * pMonth is zero-based, as DatePicker reports it, so updateDateDisplay adds 1 before printing
	 * it.
	 */
	private int pYear, pMonth, pDay, pHour, pMinute;

	private ProgressDialog progressDialog;
	ClsWebConnection oClsWeb = new ClsWebConnection();

	DbConnection oDbCon;
	private Button btnReschedule;
	private ArrayList<String> arrayPosponeReason = new ArrayList<String>();

	private Dialog dialog;

	private Spinner modelSpinner;

	private String strRescheduleDesc = "";
	private EditText EDTXdate, EDTXtime;
	private Spinner spinner_transfer;
	private String strSelectedEmpID = "";

	private String strIntentLocation ="";

	/**
	 * Parallel lists: index i of both comes from the same JSON object, so an ID and its name share
	 * a position.
	 */
	private ArrayList<String> arrayJrID = new ArrayList<String>();
	private ArrayList<String> arrayJrName = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junior_task_done_detail);
		StrictModeCheck.StrictModeApply();

		oDbCon = new DbConnection(getApplicationContext());
		try
		{
			SQLiteDatabase db = oDbCon.getReadableDatabase();
			Cursor crDbVendorName = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
			// The title is set once for every row, so with several vendor rows the last VENDORNAME
			// is the one shown.
			if (crDbVendorName.moveToFirst()) {
				do {
							ActionBar actionBar = getActionBar();
							if (actionBar != null) {
								actionBar.setTitle(
										(crDbVendorName.getString(crDbVendorName.getColumnIndex("VENDORNAME"))));
							}

				} while (crDbVendorName.moveToNext());
			}
			crDbVendorName.close();
			db.close();
		}
		catch  (Exception ex) {
			// A failed read is only logged; the screen still opens with the default title.
			Log.w("Ex in VendoreName", ex.toString());
		}

		TvLeadName = (TextView)findViewById(R.id.tvLeadNametoday);
		TvDate = (TextView)findViewById(R.id.tvdate);
		TvMettinOn = (TextView)findViewById(R.id.tvmetting);

		TvDesc = (TextView)findViewById(R.id.tvdesc);
		TvOwner = (TextView)findViewById(R.id.owner);

		TvCreator = (TextView)findViewById(R.id.creator);
		TvMailId = (TextView)findViewById(R.id.tvmail);
		tvdisc1 = (TextView)findViewById(R.id.tvdisc1);

		tvdisc2 = (TextView)findViewById(R.id.tvdisc2);

		strIntentLocation = getIntent().getStringExtra("WHERE");

		// Callers that pass no "WHERE" extra are treated as coming from the today list.
		if(strIntentLocation==null){
			strIntentLocation = "TODAY";
		}

		findViewById(R.id.lead).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent iLead = new Intent(getApplicationContext(), My_Lead_Detail.class);
				startActivity(iLead);
			}
		});
		display();

		// Runs on the thread pool executor, so the fetch does not queue behind other AsyncTasks on
		// the serial executor.
		new getJuniorList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void display(){

		TvLeadName.setText(DbConnection.strSelectedLeadName);
		// Relies on the intent carrying an extras bundle; a missing "time" key concatenates as the
		// text "null", giving for example "Monday null".
		String strDateAndTime = getIntent().getExtras().getString("day") + " " +
				getIntent().getExtras().getString("time");
		TvDate.setText(strDateAndTime);
		TvMettinOn.setText(getIntent().getExtras().getString("reason"));
		TvDesc.setText(getIntent().getExtras().getString("desc"));
		TvOwner.setText(getIntent().getExtras().getString("owner"));
		TvCreator.setText(getIntent().getExtras().getString("creator"));
		TvMailId.setText(getIntent().getExtras().getString("email"));
		tvdisc1.setText("Activity : " + getIntent().getExtras().getString("description"));
		tvdisc2.setText( getIntent().getExtras().getString("notes"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.task_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so all menu selections count as handled here.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.mtaskdone) {
			Intent iTD = new Intent(getApplicationContext(), My_Lead_Detail.class);
			startActivity(iTD);

		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down finishes with the default transition, unlike Lead, which adds a slide
		// animation.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
					return true;

			}

		}
		return super.onKeyDown(keyCode, event);
	}

	private void updateDisplay() {
		StringBuilder dispTime = new StringBuilder();

		// 12-hour format with AM/PM suffix
			if(pHour > 12) {
				// Afternoon hours subtract 12 and pad to two digits, e.g. 13:05 gives "01:05 PM".
				dispTime.append(StringUtils.leftPad(String.valueOf(pHour-12),2,"0")).append(":")
						.append(StringUtils.leftPad(String.valueOf(pMinute),2,"0")).append(" PM");
			} else if(pHour == 12){
				// Noon keeps 12 and takes the PM suffix, e.g. 12:40 gives "12:40 PM".
				dispTime.append(StringUtils.leftPad(String.valueOf(pHour),2,"0")).append(":")
						.append(StringUtils.leftPad(String.valueOf(pMinute),2,"0")).append(" PM");
			} else{
				// Hour 0 shows as 12, e.g. 0:30 gives 12:30 AM.
				dispTime.append(StringUtils.leftPad(String.valueOf(pHour == 0 ? 12 : pHour),2,"0")).append(":")
						.append(StringUtils.leftPad(String.valueOf(pMinute),2,"0")).append(" AM");
			}

		EDTXtime.setText(dispTime);
	}

	/**
	 * Stores the picker's 24-hour values; the toast then reports whatever text EDTXtime currently
	 * holds.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			pHour = hourOfDay;
			pMinute = minute;

			displayToast();
		}

	};

	private void displayToast() {
		Toast.makeText(this, new StringBuilder().append("Time chosen is ")
				.append(EDTXtime.getText()), Toast.LENGTH_SHORT).show();
	}

	private void updateDateDisplay() {
		EDTXdate.setText(new StringBuilder()
				.append(StringUtils.leftPad(String.valueOf(pDay), 2,"0")).append("/")
				.append(StringUtils.leftPad(String.valueOf(pMonth + 1), 2,"0")).append("/")
				.append(pYear));
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			displayDateToast();
		}
	};

	private void displayDateToast() {
		Toast.makeText(this, new StringBuilder().append("Date chosen is ")
				.append(EDTXdate.getText()), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case TIME_DIALOG_ID:
				// The false flag makes the picker use a 12-hour clock.
				return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, false);

			case DATE_DIALOG_ID:
				DatePickerDialog datePicker = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
				// The minimum is one second before now, so earlier days are blocked while today
				// stays selectable.
				datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				return datePicker;
		}
		// Any id other than the two constants gets no dialog.
		return null;
	}

	private class getJuniorList extends AsyncTask<String, String, String>
	{

		protected String doInBackground(String... aurl) {

			// Result codes: "TRUE" for a parsed list, "nointernet" when offline, "catch"
			// otherwise; an empty or "[]" response keeps the initial "catch" and is treated like
			// an error.
			String strReturn = "catch";

			try
			{
				if(InternetConnection.checkConnection(getApplicationContext())){
					String strGetJuniorList = oClsWeb.FunGetJuniorDetails(DbConnection.StrCompID, DbConnection.strUserID);

					if(!strGetJuniorList.equalsIgnoreCase("") && !strGetJuniorList.equalsIgnoreCase("[]")) {

						// Cleared before refilling so that a repeated run does not append
						// duplicates.
						arrayJrID.clear();
						arrayJrName.clear();

						JSONArray aryAssignEmp = new JSONArray(strGetJuniorList);
						JSONObject jsobjAssignEmp;

						for (int i = 0; i < aryAssignEmp.length(); i++) {
							jsobjAssignEmp = aryAssignEmp.getJSONObject(i);
							// optString gives an empty string for a missing key, so both lists
							// still grow by one entry per object.
							arrayJrID.add(jsobjAssignEmp.optString(EMPID));
							arrayJrName.add(jsobjAssignEmp.optString(EMPNAME));
						}
						strReturn = "TRUE";
					}
				} else {
					strReturn = "nointernet";
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				strReturn = "catch";
			}
			return  strReturn;
		}

		protected void onPostExecute(String result) {

			// Only "catch" triggers navigation; "TRUE" and "nointernet" leave the screen as it is.
			if(result.equalsIgnoreCase("catch")) {
				Intent I = new Intent(getApplicationContext(), MainDashBoard.class);
				I.putExtra("commingdash","crash");
				// The activity finishes before the dashboard starts, and the slide animation
				// applies to that switch.
				finish();
				startActivity(I);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			}
		}

	}
}
