/*
 * Records the outcome of a meeting with the current lead and lets the user start follow-up work
 * from the same screen. Tapping the happy or sad face swaps the face images and sends "true" or
 * "false" through MeetingStatus in the background. The meeting icon opens Add_Task and the task
 * icon opens MeetingTask. The call icon builds a callback dialog whose date and time fields open
 * pickers through showDialog and onCreateDialog, and whose OK button sends the shown date, time
 * and reason through SendCallBackDetails. Company, user and lead IDs come from static fields on
 * DbConnection, and the dialog's views are kept in fields so the picker listeners can write into
 * them.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.Calendar;

public class MeetingActivityReport extends Activity {
	
	ImageView ivHappy, ivSad, ivmeeting, ivcall, ivtaskAdd;
	Button btnFinish;
	LinearLayout llHappy, llSad;
	String isStatus = "true";
	
	ClsWebConnection oClsWeb = new ClsWebConnection();
	
	private EditText edReason;
	private TextView tvCBDate, tvCBTime;
	private Dialog callbackDialog;
	private int pYear, pMonth, pDay;
	private static String strReason = "";
	
	/**
	 * Captured once when the activity is created, so the default date and time in the callback
	 * dialog and the time picker reflect that moment, not the moment the dialog is opened.
	 */
	final Calendar cal = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_report);
		
		ivHappy = (ImageView) findViewById(R.id.ivHappy);
		ivSad = (ImageView) findViewById(R.id.ivSad);
		ivmeeting = (ImageView) findViewById(R.id.ivmeeting);
		ivcall = (ImageView) findViewById(R.id.ivcall);
		llHappy = (LinearLayout) findViewById(R.id.llHappy);
		llSad = (LinearLayout) findViewById(R.id.llSad);
		ivtaskAdd = (ImageView) findViewById(R.id.ivtaskAdd);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		
		getActionBar().setTitle("Report Outcome");
		
		ivHappy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new MeetingStatus().execute("true");
				ivHappy.setImageDrawable(getResources().getDrawable(R.drawable.hapygreen));
				ivSad.setImageDrawable(getResources().getDrawable(R.drawable.sad_not_active));
			}
		});
		
		ivSad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ivHappy.setImageDrawable(getResources().getDrawable(R.drawable.happy_not_active));
				ivSad.setImageDrawable(getResources().getDrawable(R.drawable.sadred));
				new MeetingStatus().execute("false");
			}
		});
		
		ivmeeting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent n = new Intent(getApplicationContext(), Add_Task.class);
				startActivity(n);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				// Set after startActivity is called, but the new activity is created later on the
				// main thread, so the value is already in place when it starts.
				DbConnection.strSelectedLeadName = "Schedule Next Meeting";
			}
		});
		
		ivtaskAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MeetingActivityReport.this,
						MeetingTask.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});
		
		ivcall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new dialog is built on each tap, and tvCBDate, tvCBTime and edReason are
				// repointed to its views, which the picker listeners and the OK handler then use.
				callbackDialog = new Dialog(MeetingActivityReport.this);
				callbackDialog.setContentView(R.layout.callbackdetails_layout);
				callbackDialog.setTitle("CallBack Details");

				tvCBDate = (TextView) callbackDialog.findViewById(R.id.tvDate);
				tvCBTime = (TextView) callbackDialog.findViewById(R.id.tvTime);
				edReason = (EditText) callbackDialog
						.findViewById(R.id.edReason);

				// The picked date is reset to cal on every opening, so a date chosen in an earlier
				// dialog is not carried over.
				pYear = cal.get(Calendar.YEAR);
				pMonth = cal.get(Calendar.MONTH);
				pDay = cal.get(Calendar.DAY_OF_MONTH);

				updateDateDisplay();
				updateDisplay(cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE));

				Button buttonOk = (Button) callbackDialog
						.findViewById(R.id.modelOk);

				tvCBDate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// With managed dialogs, onCreateDialog runs only on the first request for
						// each id; later requests reuse the cached picker with its last state.
						showDialog(DATE_DIALOG_ID);

					}
				});

				tvCBTime.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showDialog(TIME_DIALOG_ID);

					}
				});
				buttonOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						strReason = edReason.getText().toString();

						// The three strings reach doInBackground as params[0], params[1] and
						// params[2] in this order. THREAD_POOL_EXECUTOR lets the task run without
						// waiting behind other AsyncTasks on the default serial executor.
						new SendCallBackDetails()
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										tvCBDate.getText().toString(),
										tvCBTime.getText().toString(),
										strReason);
					}
				});
				callbackDialog.show();
			}
		});
		
		btnFinish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		
	}
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID = 1;

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (tvCBTime == null) return;

			updateDisplay(hourOfDay, minute);
		}
	};

	// Shows the time in 12-hour form with AM/PM
	private void updateDisplay(int hourOfDay, int minute) {

		String mm = String.valueOf(minute);
		if (minute < 10) {
			mm = "0" + String.valueOf(minute);
		}
		StringBuilder time = new StringBuilder();
		// 12-hour mapping: 14:05 gives "2:05 PM", 12:30 gives "12:30 PM", 0:05 gives "12:05 AM".
		if (hourOfDay > 12) {
			time.append(hourOfDay - 12).append(":").append(mm).append(" PM");

		} else if (hourOfDay == 12) {
			time.append(hourOfDay).append(":").append(mm).append(" PM");
		} else {
			time.append(hourOfDay == 0 ? 12 : hourOfDay).append(":").append(mm).append(" AM");
		}
		tvCBTime.setText(time);

	}

	/**
	 * Calendar months are zero-based, hence the + 1, and nothing is zero-padded: pDay 5 and pMonth
	 * 2 give "5/3/" followed by the year.
	 */
	private void updateDateDisplay() {
		tvCBDate.setText(new StringBuilder().append(pDay).append("/")
				.append(pMonth + 1).append("/").append(pYear));

	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// An activity re-created while a picker was open has no callback dialog to write into.
			if (tvCBDate == null) return;
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:

			// The last argument false selects the 12-hour picker, which matches the AM/PM text
			// written by updateDisplay.
			TimePickerDialog t = new TimePickerDialog(this, mTimeSetListener,
					cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
					false);
			return t;
		case DATE_DIALOG_ID:

			DatePickerDialog d = new DatePickerDialog(this, pDateSetListener,
					pYear, pMonth, pDay);
			// Past days cannot be picked; subtracting 1000 ms puts the minimum just before the
			// current moment so today stays selectable.
			d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			return d;

		}
		// Any other id yields no dialog.
		return null;
	}
	
	private class SendCallBackDetails extends
	AsyncTask<String, String, String> {

@Override
protected void onPreExecute() {


}

@Override
protected String doInBackground(String... params) {
	try {

		// Connectivity is checked first, so no server call is made when the result is
		// "nointernet".
		boolean CheckInternet = InternetConnection
				.checkConnection(getApplicationContext());
		if (CheckInternet) {
			String result = oClsWeb.FunSetCallBack(DbConnection.StrCompID,
					DbConnection.strUserID, DbConnection.StrMyLeadID,
					params[0], params[1], params[2]);

			// Any reply other than "true" (in any letter case) counts as failure; a null reply
			// throws here and is reported as "catch".
			if (result.equalsIgnoreCase("true")) {
				return "true";
			} else {

				return "false";
			}
		} else {
			return "nointernet";
		}
	} catch (Exception e) {

		e.printStackTrace();
		return "catch";
	}
}

@Override
protected void onPostExecute(String result) {
	// The dialog closes whatever the outcome, so after a failure the user must reopen it from the
	// call icon and type the reason again.
	callbackDialog.dismiss();
	if (result.equalsIgnoreCase("catch")) {
		Toast toast = Toast.makeText(getApplicationContext(),
				"Something went wrong. Contact the Developer",
				Toast.LENGTH_LONG);
		toast.show();
	} else if (result.equalsIgnoreCase("nointernet")) {
		Toast toast = Toast.makeText(getApplicationContext(),
				"Internet not connected", Toast.LENGTH_LONG);
		toast.show();
	} else if (result.equalsIgnoreCase("true")) {
		Toast toast = Toast.makeText(getApplicationContext(),
				"CallBack details saved successfully", Toast.LENGTH_LONG);
		toast.show();

	} else {
		Toast toast = Toast.makeText(getApplicationContext(),
				"Could not update data. Try again later",
				Toast.LENGTH_LONG);
		toast.show();

	}
}
}
	
	/**
	 * Sends the meeting acknowledgement for the current lead with the chosen outcome ("true" happy,
	 * "false" sad) and returns "true", "nodata",
	 * "NO_INTERNET" or "CATCH".
	 */
	private class MeetingStatus extends
	AsyncTask<String, String, String> {

@Override
protected String doInBackground(String... params) {

	try {
		// This local instance shadows the activity's oClsWeb field.
		ClsWebConnection oClsWeb = new ClsWebConnection();
		boolean CheckInternet = InternetConnection
				.checkConnection(getApplicationContext());
		if (CheckInternet) {

			String result = oClsWeb.FunAddNAAck(DbConnection.StrCompID,
					DbConnection.StrMyLeadID, "", params[0]);
			// Only an empty string or "[]" counts as no data; any other reply is treated as
			// success.
			if (result.equalsIgnoreCase("[]") || result.equalsIgnoreCase("")) {

				return "nodata";
			} else {

				return "true";

			}
		} else {
			return "NO_INTERNET";
		}
	} catch (Exception e) {
		e.printStackTrace();

		return "CATCH";
	}
}

@Override
protected void onPostExecute(String result) {

	// Success and "nodata" show no message, so the user sees only the face images swapped by the
	// click handlers.
	if (result.equalsIgnoreCase("true")) {

	} else if (result.equalsIgnoreCase("NO_INTERNET")) {
		Toast msg = Toast.makeText(getApplicationContext(),
				 "Internet not connected",
				Toast.LENGTH_SHORT);
		msg.show();

	} else if (result.equalsIgnoreCase("CATCH")) {
		Toast msg = Toast.makeText(getApplicationContext(),
				"Something went wrong. Try again later",
				Toast.LENGTH_SHORT);
		msg.show();
		Intent n = new Intent(getApplicationContext(), MainDashBoard.class);
		n.putExtra("commingdash", "crash");
		// Calling finish before startActivity still opens the dashboard, because both are queued
		// and carried out after this callback returns.
		finish();
		startActivity(n);
		overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
	}
}

}

}
