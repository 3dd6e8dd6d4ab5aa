/*
 * Shows one scheduled task whose details arrive as Intent extras, and lets the user mark it
 * completed, cancel it with a typed reason, reschedule it to a picked date, time and reason, or
 * transfer it to another employee. display copies the task ID and owner into static DbConnection
 * fields, and the cancel, reschedule and transfer calls later read StrTaskId and StrCompID from
 * there, so display must run before any menu action. The reschedule dialog shares the pHour,
 * pMinute, pYear, pMonth and pDay fields with the picker listeners, which rewrite them and refresh
 * the dialog's text boxes through updateDisplay and updateDateDisplay. Server replies are plain
 * strings compared without regard to case, and several outcomes end by finishing the activity or
 * opening a dashboard screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Model.ExpenseMessag;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one scheduled task passed in through Intent extras and offers Completed, Reschedule,
 * Transfer and Cancel from the options menu. The cancel and reschedule actions call the web
 * service on a new thread and handle the reply on the UI thread, while the transfer action uses
 * AsyncTasks.
 */
public class TodaysLeadDetail extends Activity {

	/**
	 * display fills these views once from the Intent extras; the text of TvLeadName is also passed
	 * on when the task is marked completed.
	 */
	private TextView TvLeadName, TvDate, TvMettinOn, TvDesc, TvOwner,
			TvCreator, TvMailId;
	private Spinner spinner_transfer;
	private ProgressDialog progressDialog;
	/**
	 * These are the reschedule dialog's text boxes, replaced each time rescheduleMeeting builds a
	 * new dialog, so the picker listeners always write into the latest dialog's fields.
	 */
	private EditText EDTXdate, EDTXtime;
	private Button btnReschedule;
	/**
	 * strRescheduleDesc holds the reason last chosen in the reschedule spinner, strIntentLocation
	 * holds the "WHERE" extra (defaulting to "TODAY"), and strSelectedEmpID holds the ID last
	 * chosen in the transfer spinner.
	 */
	private String strRescheduleDesc,strIntentLocation,strSelectedEmpID;

	/**
	 * These are the JSON keys read from each employee object returned by FunGetActiveEmployee.
	 */
	private static final String EMPNAME = "EMPNAME";
	private static final String EMPID = "EMPID";
	private Spinner modelSpinner;
	/**
	 * This list backs the reschedule reason spinner's adapter; it is cleared and refilled in
	 * place, so notifyDataSetChanged shows the new reasons without a new adapter.
	 */
	private ArrayList<String> arrayPosponeReason = new ArrayList<String>();
	private TextView tvMobile;
	/** Time Picker */
	private int pHour;
	/**
	 * pHour holds the hour in 24-hour form (0 to 23), as Calendar.HOUR_OF_DAY and the time picker
	 * give it; updateDisplay turns pHour and pMinute into 12-hour text.
	 */
	private int pMinute;
	/**
	 * Holds the cancel-reason dialog built by cancelMeeting.
	 */
	private AlertDialog levelDialog;

	/**
	 * These are the dialog IDs passed to showDialog and matched in onCreateDialog.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID = 1;

	/** Date Picker */
	private int pYear;
	/**
	 * pMonth is zero-based, as Calendar.MONTH and the date picker give it; updateDateDisplay adds
	 * one before showing it.
	 */
	private int pMonth;
	private int pDay;
	DbConnection oDbCon;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Holds the parsed reschedule reply; only the mobile number and message of its first element
	 * are used.
	 */
	ArrayList<ExpenseMessag> arrMessage = new ArrayList<ExpenseMessag>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todays_lead_detail);
		ActionBar bar=null; 
		oDbCon = new DbConnection(getApplicationContext());

		try {
			// Each row of TBL_VENDOR_MASTER sets the action bar title in turn, so the VENDORNAME
			// of the last row is the one left showing; any failure here is only logged and the
			// default title stays.
			SQLiteDatabase db = oDbCon.getReadableDatabase();
			Cursor c = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
			if (c.moveToFirst()) {
				do {
					bar = getActionBar();
					if (bar != null) {
						bar.setTitle(c.getString(c
								.getColumnIndex("VENDORNAME")));
					}
				} while (c.moveToNext());

			}
			c.close();
			db.close();
		} catch (Exception e) {
			Log.w("Ex in VendoreName", e.toString());
		}
		
		// Without a "WHERE" extra the screen treats itself as opened for today's tasks.
		strIntentLocation = getIntent().getStringExtra("WHERE");
		if(strIntentLocation== null){
			strIntentLocation = "TODAY";
		}
		
		// permitAll lifts every StrictMode thread check for the main thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		TvLeadName = (TextView) findViewById(R.id.tvLeadNametoday);
		TvDate = (TextView) findViewById(R.id.tvdate);
		TvMettinOn = (TextView) findViewById(R.id.tvmetting);
		TvDesc = (TextView) findViewById(R.id.tvdesc);
		TvOwner = (TextView) findViewById(R.id.owner);
		TvCreator = (TextView) findViewById(R.id.creator);
		TvMailId = (TextView) findViewById(R.id.tvmail);
		tvMobile = (TextView) findViewById(R.id.lead_mobile);

		LinearLayout leadbtn = (LinearLayout) findViewById(R.id.lead);
		// The lead detail screen gets the lead through static DbConnection fields rather than
		// extras, so those fields must be set before startActivity.
		leadbtn.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				DbConnection.StrMyLeadID= getIntent().getExtras().getString("id");
				Intent te = new Intent(getApplicationContext(), My_Lead_Detail.class);
				DbConnection.strSelectedLeadName = getIntent().getExtras().getString("name");
				startActivity(te);
				overridePendingTransition(R.anim.slide_from_right,
						R.anim.slide_to_left); 
			}
		});
		// display runs last because it needs every TextView looked up above.
		display();
	}

	/**
	 * Copies the Intent extras into the views; getExtras() must not be null, so the starting
	 * Intent has to carry at least one extra. It also stores the task ID and owner in static
	 * DbConnection fields, which cancel, reschedule and transfer read when they call the web
	 * service.
	 */
	public void display() {
		TvLeadName.setText(getIntent().getExtras().getString("name"));
		String date = getIntent().getExtras().getString("day")+" "+getIntent().getExtras().getString("time");
		TvDate.setText(date);
		TvMettinOn.setText(getIntent().getExtras().getString("reason"));
		DbConnection.StrTaskId = getIntent().getExtras().getString("Taskid");
		TvDesc.setText((getIntent().getExtras().getString("desc")));
		TvOwner.setText((getIntent().getExtras().getString("owner")));
		DbConnection.strLeadPerName = getIntent().getExtras().getString("owner");
		TvCreator.setText((getIntent().getExtras().getString("creator")));
		TvMailId.setText((getIntent().getExtras().getString("email")));
		tvMobile.setText(getIntent().getStringExtra("mobile"));
	}

	/**
	 * getItem(0) through getItem(3) require the inflated menu resource to hold at least four
	 * items, in the order Completed, Reschedule, Transfer, Cancel.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_todays_lead_detail, menu);
		if(strIntentLocation.equalsIgnoreCase("TODAY")){
			menu.getItem(0).setTitle("Completed");
			menu.getItem(1).setTitle("Reschedule");
			menu.getItem(2).setTitle("Transfer");
			menu.getItem(3).setTitle("Cancel");
		}
		else{
			menu.getItem(0).setTitle("Completed");
			menu.getItem(1).setTitle("Reschedule");
			menu.getItem(2).setTitle("Transfer");
			menu.getItem(3).setTitle("Cancel");
		}
		return true;
	}

	/**
	 * Every item ID returns true after the superclass call, so the selection counts as consumed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.cancel_task:
			cancelMeeting();
			break;
		case R.id.completed:
				// Starts Add_Notable_Activity with extras marking a completed task, then finishes
				// this screen so Back does not return to it.
				Intent in = new Intent(getApplicationContext(), Add_Notable_Activity.class);
				in.putExtra("TASKCOMPLETE", "TRUE");
				in.putExtra("commingfrom", "meetingcomplete");
				in.putExtra("name", TvLeadName.getText().toString());
		      	startActivity(in);
		      	finish();
			
			break;
		case R.id.rescheduled:
			rescheduleMeeting();
			break;
		case R.id.transfer:
			dialogForTransferMeeting();
			break;
		}

		return true;
	}

	/**
	 * Builds an alert with a single text box for the cancellation reason; the network call runs
	 * only after a non-empty reason is submitted and a connection is found.
	 */
	private void cancelMeeting() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout layoutAC = new LinearLayout(this);
		LinearLayout.LayoutParams parr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutAC.setOrientation(LinearLayout.VERTICAL);
		layoutAC.setLayoutParams(parr);
		layoutAC.setGravity(Gravity.CLIP_VERTICAL);
		layoutAC.setPadding(2, 2, 2, 2);
		final EditText et = new EditText(this);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		final LinearLayout.LayoutParams pr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pr.bottomMargin = 5;

		layoutAC.addView(et, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		builder.setView(layoutAC);
		builder.setTitle("Reason for cancellation?");
		builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// AlertDialog buttons close the dialog on any click, so an empty reason shows the
				// toast and the user must open Cancel from the menu again.
				if(TextUtils.isEmpty(et.getText())){
					Toast.makeText(getApplicationContext(), "Enter reason for cancellation", Toast.LENGTH_LONG).show();
				}else{
					try {
						if(InternetConnection.checkConnection(getApplicationContext())){
							final String strReason = et.getText().toString();
							new Thread(new Runnable() {
								public void run() {
							// The web call runs on the worker thread, and its reply is handed to
							// runOnUiThread because it drives a toast or finish.
							final String msg = oClsWeb.FunCancelTask(DbConnection.StrCompID,DbConnection.StrTaskId,strReason);
							runOnUiThread(new Runnable() {
								public void run() {
							// Only a reply equal to "True", in any case, closes the screen; any
							// other text, including an empty reply, shows the retry toast.
							if(msg.equalsIgnoreCase("True")){
								finish();

							}else{
								Toast.makeText(getApplicationContext(), "Could not cancel task right now.. Try again later", Toast.LENGTH_LONG).show();
							}
								}
							});
								}
							}).start();

						}else{
							Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
		});

		levelDialog = builder.create();
		levelDialog.show();
	}

	/**
	 * method to Reschedule a Task for future
	 */
	private void rescheduleMeeting() {
		// Builds a fresh dialog on each call and rewires the shared EDTX, button and spinner
		// fields to it; the reason list is fetched in the background while the dialog is already
		// showing.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog_todaysleaddetails);
		dialog.setTitle("Reschedule Task");
		EDTXdate = (EditText) dialog.findViewById(R.id.EDTXdate);
		EDTXtime = (EditText) dialog.findViewById(R.id.EDTXtime);
		btnReschedule = (Button) dialog.findViewById(R.id.btnReschedule);
		
		modelSpinner = (Spinner) dialog.findViewById(R.id.modelSpinner );
		
		if (InternetConnection.checkConnection(getApplicationContext())) {
			new Thread(new Runnable() {
				public void run() {
			// The handler posted through runOnUiThread can only run after this method returns,
			// since this method itself runs on the UI thread, so modelSpinner already has its
			// adapter when notifyDataSetChanged is called.
			final String result = oClsWeb.FunPostponeReason(DbConnection.StrCompID);
			runOnUiThread(new Runnable() {
				public void run() {
			try {
				// An empty reply or "[]" leaves the earlier reasons in place; otherwise each
				// object's DESCRIPTION (empty string if absent, per optString) becomes one spinner
				// entry, in server order.
				if (!result.equalsIgnoreCase("[]") && !result.equalsIgnoreCase("")) {
					arrayPosponeReason.clear();
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.getJSONObject(i);
						arrayPosponeReason.add(jobj.optString("DESCRIPTION"));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			((ArrayAdapter<?>) modelSpinner.getAdapter()).notifyDataSetChanged();
				}
			});
				}
			}).start();
		}
		ArrayAdapter<String> modelAdapter = new ArrayAdapter<String>(TodaysLeadDetail.this, android.R.layout.simple_spinner_item,arrayPosponeReason);
		modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelSpinner.setAdapter(modelAdapter);

		modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,View arg1, int pos,long id) {
						// pos indexes arrayPosponeReason directly because that list backs the
						// adapter.
						strRescheduleDesc = arrayPosponeReason.get(pos);
						
					}
					public void onNothingSelected(AdapterView<?> spinnerData) {

					}
				});
		dialog.show();

		// The Activity keeps the dialog created for each ID and reuses it on later showDialog
		// calls, so onCreateDialog reads pHour, pMinute and the date fields only the first time.
		EDTXtime.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});
		/** Get the current time */
		final Calendar cal = Calendar.getInstance();
		// Seeds the time fields with the current time before the picker is first opened; for
		// example, 15:05 now shows "03:05 PM" in the box.
		pHour = cal.get(Calendar.HOUR_OF_DAY);
		pMinute = cal.get(Calendar.MINUTE);

		updateDisplay();

		EDTXdate.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// Does the same for the date: today's values are stored and shown as day/month/year.
		final Calendar cal1 = Calendar.getInstance();
		pYear = cal1.get(Calendar.YEAR);
		pMonth = cal1.get(Calendar.MONTH);
		pDay = cal1.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();

		btnReschedule.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				// The values are read on the UI thread before the worker thread starts; strDesc is
				// null if no reason has been selected yet.
				final String strDate = EDTXdate.getText().toString(), strTime = EDTXtime.getText().toString(), strDesc = strRescheduleDesc;
				new Thread(new Runnable() {
					public void run() {
					final String strReschedule = oClsWeb.FunPostponeTodaysTask(DbConnection.StrCompID,DbConnection.StrTaskId,
			    			strDate,strTime,strDesc);
				runOnUiThread(new Runnable() {
					public void run() {
				try {
					Log.d("strReschedule",strReschedule);
					// A reply of "True" shows the catch_statement string and leaves the dialog
					// open; any other reply is parsed as a JSON list of ExpenseMessag, and if that
					// parse or get(0) fails, the catch below only prints the stack trace.
					if (strReschedule.equalsIgnoreCase("True")) {
						DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));

						} else {

							Gson gson = new Gson();
							arrMessage = gson.fromJson(strReschedule,new TypeToken<List<ExpenseMessag>>() {	}.getType());
							String MobileNo = arrMessage.get(0).getMOBILENO();
							String strMessage = arrMessage.get(0).getMESSAGE();

							// A missing mobile number also blanks the message, so the later string
							// calls work on non-null values.
							if (MobileNo == null) {
								MobileNo = "";
								strMessage = "";

							}
							// Only the "Regular" setting builds a message intent, and the package
							// it targets depends on whether MobileNo is empty; any other setting
							// goes straight to the success toast and the delayed return.
							if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular")) {
								if (MobileNo.equalsIgnoreCase("")) {
									try {
										if (MobileNo.length() == 10) {
											MobileNo = "91" + MobileNo;

										}
										if (!MobileNo.equalsIgnoreCase("")) {

											Intent sendIntent = new Intent("android.intent.action.MAIN");
											sendIntent.setAction(Intent.ACTION_VIEW);
											sendIntent.setPackage("com.whatsapp.w4b");
											// fromHtml turns the message's markup into styled
											// text, and getChars copies just its characters,
											// giving plain text for the URL.
											Spanned htmlSpannedText = Html.fromHtml(strMessage);
											char[] plainText = new char[htmlSpannedText.length()];
											TextUtils.getChars(htmlSpannedText,0, htmlSpannedText.length(),plainText, 0);
											String strSendToWhatsapp = new String(plainText);
											try {
												// The URL-encoded text is appended as the text
												// parameter; if startActivity throws, for example
												// because no activity handles this intent in the set
												// package, the alert and toast run instead.
												sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+ MobileNo+ "&text="+ Uri.encode(strSendToWhatsapp)));
												startActivity(sendIntent);
											} catch (Exception e) {
												AlertDialog.Builder alert = new AlertDialog.Builder(TodaysLeadDetail.this);
												alert.setTitle("WhatsApp");
												alert.setMessage("Business WhatsApp not Installed");
												alert.setNegativeButton("OK",new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog,int which) {

																dialog.dismiss();
															}
														});

												alert.create().show();
												Toast.makeText(
														TodaysLeadDetail.this,
														"Business WhatsApp not Installed",
														Toast.LENGTH_SHORT)
														.show();
												Log.d("Whatsapp Exception",e.toString());

											}
										}
										DbConnection.ToastMessage(getApplicationContext(),"Meeting postponed successfully");
										dialog.dismiss();
										// After 10000 ms (ten seconds) the screen finishes and a
										// dashboard opens: SupportDashBoard when strIsSupport is
										// "SUPPORT" in any case, EmployeeDashTabs otherwise.
										// FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard
										// forward and clears the activities above it.
										final Handler ha = new Handler(	Looper.getMainLooper());
										ha.postDelayed(new Runnable() {
											@Override
											public void run() {
												Intent dash=null;
												if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")){
													dash = new Intent(getApplicationContext(), SupportDashBoard.class);
												}else{
													dash = new Intent(getApplicationContext(),EmployeeDashTabs.class);
												}
												dash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												finish();
												startActivity(dash);
												overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
											}
										}, 10000);

									} catch (Exception e) {
										try {
											Toast.makeText(
													TodaysLeadDetail.this,
													"WhatsApp not Installed",
													Toast.LENGTH_SHORT).show();
										} catch (Exception e2) {
											e2.printStackTrace();
										}
									}

								} else {
									try {
										// A number of exactly ten characters gets "91" put in
										// front, so 1234567890 becomes 911234567890; numbers of
										// any other length are sent as given.
										if (MobileNo.length() == 10) {
											MobileNo = "91" + MobileNo;
										}
										Intent sendIntent = new Intent("android.intent.action.MAIN");
										sendIntent.setAction(Intent.ACTION_VIEW);
										sendIntent.setPackage("com.whatsapp");
										// Raw newlines become <br /> first because HTML parsing
										// collapses them, so the message keeps its line breaks.
										Spanned htmlSpannedText = Html.fromHtml(strMessage.replace("\n", "<br />"));
										char[] plainText = new char[htmlSpannedText.length()];
										TextUtils.getChars(htmlSpannedText, 0,htmlSpannedText.length(), plainText, 0);
										String strSendToWhatsapp = new String(plainText);
										try {
											sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+ MobileNo+"&text="+ Uri.encode(strSendToWhatsapp)));
											startActivity(sendIntent);
										} catch (Exception e) {
											// A failed launch here is only logged, and the success
											// toast and the delayed return still follow.
											Log.d("Exception",e.toString());
										}
										DbConnection.ToastMessage(getApplicationContext(),"Meeting postponed successfully");
										dialog.dismiss();
										final Handler ha = new Handler(	Looper.getMainLooper());
										ha.postDelayed(new Runnable() {
											@Override
											public void run() {
												Intent dash = null;
												if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")){
													dash = new Intent(getApplicationContext(), SupportDashBoard.class);
												}else{
													dash = new Intent(getApplicationContext(),EmployeeDashTabs.class);
												}
												dash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												finish();
												startActivity(dash);
												overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
											}
										}, 10000);

									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							} else {
								// Without the "Regular" setting no message intent is built, and
								// only the toast, dismissal and ten-second return run.
								DbConnection.ToastMessage(getApplicationContext(),"Meeting postponed successfully");
								dialog.dismiss();
								final Handler ha = new Handler(
										Looper.getMainLooper());
								ha.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent dash=null;
										if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")){
											dash = new Intent(getApplicationContext(), SupportDashBoard.class);
										}else{
											dash = new Intent(getApplicationContext(),EmployeeDashTabs.class);
										}
										dash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										finish();
										startActivity(dash);
										overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
									}
								}, 10000);
							}

						}
					
				} catch (Exception e) {
					e.printStackTrace();
				} 
					}
				});
					}
				}).start();
			}
		});
	}

	/**
	 * method to Transfer meeting to other employee
	 */

	private void dialogForTransferMeeting() {

		// Opens the transfer dialog and loads employees in the background; Submit sends whatever
		// ID the spinner last stored in strSelectedEmpID.
		final Dialog dialog = new Dialog(TodaysLeadDetail.this);
		dialog.setContentView(R.layout.dialog_transfer_meeting);
		dialog.setTitle("Transfer Appointment");
		spinner_transfer = (Spinner) dialog.findViewById(R.id.spinner_transfer);
		
		// From HONEYCOMB on, executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run
		// alongside other AsyncTasks instead of waiting in the serial queue.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getJuniorList mTask = new getJuniorList();
			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new getJuniorList().execute();
		}
	
		dialog.show();
		View btnSubmit = dialog.findViewById(R.id.btnSubmit);
	
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					transferAppointmentToJunior mTask = new transferAppointmentToJunior();
					mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,strSelectedEmpID);
				} else {
					new transferAppointmentToJunior().execute(strSelectedEmpID);
				}

			}
		});
	}
	
/**
 * Fetches the company's active employees and fills the transfer spinner; doInBackground reports
 * "TRUE", "catch" or "nointernet", and onPostExecute acts on that code.
 */
private class getJuniorList extends AsyncTask<String, String, String> {
		// Each load fills its own lists, so a load that overlaps another never changes the
		// lists a transfer spinner shows.
		private ArrayList<String> arrayJrID = new ArrayList<String>();
		private ArrayList<String> arrayJrName = new ArrayList<String>();
		
		@Override
		protected String doInBackground(String... params) {

			try {
				
				if (InternetConnection.checkConnection(getApplicationContext())) {
					
					String strEmpDetail = oClsWeb.FunGetActiveEmployee(DbConnection.StrCompID);
					
					// An empty reply or "[]" counts as failure and leads to the crash redirect in
					// onPostExecute, as does any exception such as malformed JSON.
					if (strEmpDetail .equalsIgnoreCase("") || strEmpDetail.equalsIgnoreCase("[]")) {
						return "catch";
					} else {
						
						JSONArray jsonarray = new JSONArray(strEmpDetail);
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							// ID and name are added in the same iteration, so position i in both
							// lists is the same employee, which lets the spinner position index
							// arrayJrID.
							arrayJrID.add(jsonobject.optString(EMPID));
							arrayJrName.add(jsonobject.optString(EMPNAME));
						}
						return "TRUE";
				}

				}else{
					return "nointernet";
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				return "catch";
			}
		}

		@Override
		protected void onPostExecute(String result) {
		
			// "nointernet" matches no branch, so the dialog stays open with an empty spinner.
			if (result.equalsIgnoreCase("true")) {
				ArrayAdapter<String> empNameList = new ArrayAdapter<String>(
						TodaysLeadDetail.this,
						android.R.layout.simple_spinner_item, arrayJrName);
				
				empNameList
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_transfer.setAdapter(empNameList);
				spinner_transfer
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> adapterView,View view, int position, long id) {
								strSelectedEmpID = 	arrayJrID.get(position);
								
							}

							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
			}else if (result.equalsIgnoreCase("catch")) {
				// Failures close this screen and send the user to MainDashBoard with commingdash
				// set to "crash".
				Intent in2 = new Intent(getApplicationContext(),MainDashBoard.class);
				in2.putExtra("commingdash", "crash");
				finish();
				startActivity(in2);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			}
		}
	}
	/**
	 * Builds 12-hour text from pHour and pMinute. For example, 15:05 gives "03:05 PM", 12:30 gives
	 * "12:30 PM", and 0:07 gives "12:07 AM".
	 */
	private void updateDisplay() {
		StringBuilder result = new StringBuilder();
		if (pHour > 12) {
			String Hour = StringUtils.leftPad(String.valueOf(pHour - 12), 2, "0");
			result.append(Hour);
			result.append(":");
			String Minit = StringUtils.leftPad(String.valueOf(pMinute), 2, "0");
			result.append(Minit);
			result.append(" PM");

		} else if (pHour == 12) {
			String Hour = StringUtils.leftPad(String.valueOf(pHour), 2, "0");
			result.append(Hour);
			result.append(":");
			String Minit = StringUtils.leftPad(String.valueOf(pMinute), 2, "0");
			result.append(Minit);
			result.append(" PM");

		} else {
			String Hour = StringUtils.leftPad(String.valueOf(pHour == 0 ? 12 : pHour), 2, "0");
			result.append(Hour);
			result.append(":");
			String Minit = StringUtils.leftPad(String.valueOf(pMinute), 2, "0");
			result.append(Minit);
			result.append(" AM");

		}
		EDTXtime.setText(result);
	}

	/**
	 * Confirms the picked time by reading back the text that updateDisplay just wrote.
	 */
	private void displayToast() {
		Toast.makeText(this,
				new StringBuilder().append("Time chosen is ")
						.append(EDTXtime.getText()), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds day/month/year with two-digit day and month; for example, pDay 5 and pMonth 2 give
	 * "05/03/" followed by the year, and the padding leaves a four-digit year unchanged.
	 */
	private void updateDateDisplay() {
		String Day = StringUtils.leftPad(String.valueOf(pDay), 2, "0");
		String Month = StringUtils.leftPad(String.valueOf(pMonth + 1), 2, "0");
		String Yaer = StringUtils.leftPad(String.valueOf(pYear), 2, "0");

		EDTXdate.setText(Day + "/" + Month + "/" + Yaer);
	}

	private void displayDateToast() {
		Toast.makeText(this,
				new StringBuilder().append("Date choosen is ").append(EDTXdate.getText()), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs when the time picker is confirmed; it stores the 24-hour values, then refreshes the
	 * text box and shows the toast.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			pHour = hourOfDay;
			pMinute = minute;

			updateDisplay();

			displayToast();
		}
	};

	/**
	 * Runs when the date picker is confirmed; monthOfYear is zero-based like pMonth, so it is
	 * stored unchanged.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;

			updateDateDisplay();

			displayDateToast();
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// false selects the 12-hour picker, matching the AM/PM text in EDTXtime.
			return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute,
					false);
		case DATE_DIALOG_ID:

			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					pDateSetListener, pYear, pMonth, pDay);
			// Days before today cannot be picked; the minimum is one second before the current
			// time.
			datePickerDialog.getDatePicker().setMinDate(
					System.currentTimeMillis() - 1000);

			return datePickerDialog;
		}
		// Any other ID produces no dialog.
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
		
	}

	/**
	 * Sends the selected employee ID as params[0] to FunTransferTask and turns the reply into a
	 * toast or a screen change.
	 */
	private class transferAppointmentToJunior extends AsyncTask<String, String, String> {
		
		
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancellable, so the user waits until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(TodaysLeadDetail.this, "",
					"Assigning the meeting", true, false);
			progressDialog.show();

		}
		@Override
		protected String doInBackground(String... params) {
			try {
				if (InternetConnection.checkConnection(getApplicationContext())) {
					String result = oClsWeb.FunTransferTask(DbConnection.StrCompID, DbConnection.StrTaskId,params[0]);
					// An empty reply or "FALSE" becomes "catch"; any other text, such as "true" or
					// "exists", is passed through unchanged.
					if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("FALSE")) {
						return "catch";
						} else {
							return result;
						}

					} else {
						return "nointernet";
					}

				} catch (Exception ex) {
					return "catch";
				}
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// "true" confirms and closes; "exists" keeps the dialog so another employee can be
			// chosen; "catch" redirects; anything else, including "nointernet", shows the
			// catch_statement string.
			if (result.equalsIgnoreCase("true")) {
				DbConnection.ToastMessage(getApplicationContext(),("Meeting transferred successfully"));
				finish();
			} else if (result .equalsIgnoreCase("exists")) {
				DbConnection.ToastMessage(getApplicationContext(),("Meeting already assigned to current employee. Select another Employee"));

			} else if (result.equalsIgnoreCase("catch")) {
				Intent in2 = new Intent(getApplicationContext(),MainDashBoard.class);
				in2.putExtra("commingdash", "crash");
				finish();
				startActivity(in2);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			} else {
				DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));

			}

		}
	}
}
