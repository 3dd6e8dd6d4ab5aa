/*
 * Lets the user record a notable activity against the selected lead: a date, a time, a
 * description, a category picked from a spinner and a checkbox flag. onCreate wires the views,
 * fills the date and time fields with the current moment, chooses the Support or Sales category
 * list and starts Notable, which loads the categories into two parallel lists behind the spinner.
 * The save button checks the input, sends it through ClsWebConnection on a worker thread and then,
 * back on the UI thread, reads the reply as a list of ExpenseMessag to open a prefilled WhatsApp
 * chat. A main-looper handler leaves the screen ten seconds later, and onDestroy cancels that
 * pending step. Company, lead, user, task and WhatsApp settings are read from DbConnection fields.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Add_Notable_Activity extends Activity {

	private EditText EdDate, EdTime, EdDesc;
	private TextView tvNotableTitle;
	private Button SaveBtn;
	private CheckBox checkbox;
	/**
	 * Read from the checkbox only when save is pressed, then passed to FunAddNA.
	 */
	private Boolean isChecked;
	DbConnection oDbCon;
	private Spinner spinner;
	/**
	 * Replaced by each parsed reply; only its first element is ever read.
	 */
	ArrayList<ExpenseMessag> arrMessage = new ArrayList<>();
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Bound to the main looper so the delayed navigation runs on the UI thread; onDestroy clears
	 * its queue.
	 */
	private final Handler delayHandler = new Handler(Looper.getMainLooper());
	/**
	 * StrNaId stays "" until the spinner reports a selection; the other three are refilled from
	 * the fields on each save.
	 */
	private String StrDate="", StrTime="", StrDesc="", StrNaId="", strTaskComplete = "";
	public String strCommingfrom = "";

	private static final String ACTIVITYID = "ACTIVITYID";
	private static final String DESCRIPTION = "DESCRIPTION";
	/**
	 * arrNAId and arrNa are filled in the same loop, so one spinner position indexes both:
	 * position 2 gives the id and description of the third JSON object.
	 */
	private ArrayList<String> arrNAId = new ArrayList<String>();
	private ArrayList<String> arrNa = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__notable_);

		EdDate = (EditText)findViewById(R.id.ednadate);
		EdTime = (EditText)findViewById(R.id.ednaselecttime);
		EdDesc = (EditText)findViewById(R.id.edaddnotableactivity);
		SaveBtn = (Button)findViewById(R.id.savenabtn);
		spinner = (Spinner) findViewById(R.id.spinnerna);
		checkbox = (CheckBox)findViewById(R.id.checkbox);
		tvNotableTitle = (TextView)findViewById(R.id.tvnotableactivity);

		// A missing extra becomes "" so later equalsIgnoreCase calls need no null check; only
		// "meetingcomplete" changes where the screen goes after saving.
		strCommingfrom = getIntent().getStringExtra("commingfrom");
		if(strCommingfrom == null){
			strCommingfrom = "";
		}

		// Only "TRUE", in any letter case, turns on the task-closing path in the save handler.
		strTaskComplete = getIntent().getStringExtra("TASKCOMPLETE");
		if(strTaskComplete == null){
			strTaskComplete = "";
		}

		// The title comes from the "name" extra when present, otherwise from the lead name held in
		// DbConnection.
		String lName=getIntent().getStringExtra("name");
		if (lName!=null){
			getActionBar().setTitle(lName);
		} else {
			getActionBar().setTitle(oDbCon.strSelectedLeadName);
		}

		if (Build.VERSION.SDK_INT > 9) {
			// permitAll lifts every StrictMode thread check for the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// showDialog makes the activity call onCreateDialog with TIME_DIALOG_ID, which builds the
		// picker from pHour and pMinute.
		EdTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});

		// get the current date and time
		final Calendar cal = Calendar.getInstance();
		// Seeding the fields first means the time box shows the current time before any pick and
		// the picker opens at it.
		pHour = cal.get(Calendar.HOUR_OF_DAY);
		pMinute = cal.get(Calendar.MINUTE);
		updateDisplay();

		EdDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// pMonth is zero-based as Calendar returns it; updateDateDisplay adds one for display.
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();

		// strSupport must be set before Notable runs, because doInBackground passes it to
		// FunGetNA.
		if (oDbCon.strIsSupport.equalsIgnoreCase("SUPPORT")){
			strSupport = "Support";

		} else {

			strSupport = "Sales";
		}

		new Notable().execute();

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position maps to the id at the same index as the description shown.
				StrNaId = arrNAId.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		SaveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Inputs are snapshotted into fields here because the worker thread reads those
				// fields, not the views.
				isChecked = checkbox.isChecked();

				StrDate = EdDate.getText().toString();
				StrTime = EdTime.getText().toString();
				StrDesc = EdDesc.getText().toString();

				try {
					// The connection check comes first, so with no network nothing is validated or
					// sent.
					if(!InternetConnection.checkConnection(getApplicationContext())){

						Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();

					} else if (StrDate.length()>0 && StrTime.length()>0 && StrDesc.length()>0) {

						// FunAddNA, and FunCloseTask once the activity is added, run on a new thread.
						// The reply is handled on the UI thread, where a failure ends as in the catch
						// below.
						new Thread(new Runnable() {
							public void run() {
						// The task id is sent only when TASKCOMPLETE is "TRUE", otherwise "". A
						// reply of "false" means the add failed, and FunCloseTask is then skipped.
						final String strReply = oClsWeb.FunAddNA(oDbCon.StrCompID, oDbCon.StrMyLeadID, StrNaId, StrDate, StrTime, StrDesc,
								oDbCon.strUserID, isChecked, strTaskComplete.equalsIgnoreCase("TRUE") ? oDbCon.StrTaskId : "");
						if (strTaskComplete.equalsIgnoreCase("TRUE") && !strReply.equalsIgnoreCase("false")) {
							oClsWeb.FunCloseTask(oDbCon.StrCompID, oDbCon.strUserID, oDbCon.StrTaskId);
						}
						runOnUiThread(new Runnable() {
							public void run() {
						try {
						// With TASKCOMPLETE set to "TRUE", the task is closed once the activity
						// is added, the task id goes along with it, and after that the screen moves on
						// to MeetingActivityReport whatever strCommingfrom or the WhatsApp setting
						// is.
						if (strTaskComplete.equalsIgnoreCase("TRUE")) {

							String st = strReply;
							if (st.equalsIgnoreCase("false")) {
								Toast.makeText(getApplicationContext(), "Could not add Notable Activity.. Try again later", Toast.LENGTH_LONG).show();
								return;
							}

							if (!st.equalsIgnoreCase("false")) {
								Gson gson = new Gson();
								// Any reply other than "false" is parsed as a JSON list; an empty
								// list makes get(0) throw, which lands in the catch below and
								// opens the dashboard.
								arrMessage = gson.fromJson(st, new TypeToken<List<ExpenseMessag>>() {
								}.getType());
								String mobileNo = arrMessage.get(0).getMOBILENO();
								String message = arrMessage.get(0).getMESSAGE();

								// A null number clears the message too, so the empty-number branch
								// follows.
								if (mobileNo == null) {
									mobileNo = "";
									message = "";
								}

								if (st.equalsIgnoreCase("false")) {

									Toast.makeText(Add_Notable_Activity.this, "Lead mobile number not updated", Toast.LENGTH_SHORT).show();

								} else {
									if (!mobileNo.equalsIgnoreCase("")) {
										try {
											// A ten-digit number gets "91" in front, so
											// "0123456789" becomes "910123456789"; other lengths
											// are sent as they are.
											if (mobileNo.length()==10){
												mobileNo = "91" + mobileNo;
											}

											Intent sendIntent = new Intent("android.intent.action.MAIN");
											sendIntent.setAction(Intent.ACTION_VIEW);

											sendIntent.setPackage("com.whatsapp");
											// Html.fromHtml strips markup and turns each <br />
											// back into a line break; copying the chars out yields
											// a plain String without spans, which Uri.encode then
											// escapes for the text parameter.
											String alteredMessage = message.replace("\n", "<br />");
											Spanned spanned = Html.fromHtml(alteredMessage);
											char[] chars = new char[spanned.length()];
											TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
											String finalStr = new String(chars);

											try {
												// If no app with that package is installed,
												// startActivity throws ActivityNotFoundException;
												// here it is only logged and the delayed step still
												// follows.
												sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNo + "&text=" + Uri.encode(finalStr)));
												startActivity(sendIntent);

											} catch (Exception e1) {
												Log.d("Exception",e1.toString());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(Add_Notable_Activity.this, "Lead mobile number not updated", Toast.LENGTH_SHORT).show();
									}
								}
							}

							// The 10-second delay lets WhatsApp open before this screen closes; it
							// is scheduled only after FunAddNA succeeded.
							delayHandler.postDelayed(new Runnable() {
								public void run() {

									// Runs ten seconds after the reply whether or not a chat was
									// opened or a number was present.
									Intent in = new Intent(Add_Notable_Activity.this, MeetingActivityReport.class);
									finish();
									startActivity(in);
									overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

								}
							}, 10000);

						} else {

							String st = strReply;

							if (st.equalsIgnoreCase("false")) {

								Toast.makeText(getApplicationContext(), "Could not add Notable Activity.. Try again later", Toast.LENGTH_LONG).show();

							} else {

								// "Regular" selects the standard WhatsApp package; any other
								// setting takes the business package in the else branch.
								if (oDbCon.strWhatsappSetting.equalsIgnoreCase("Regular")) {

									Gson gson = new Gson();
									arrMessage = gson.fromJson(st, new TypeToken<List<ExpenseMessag>>() {
									}.getType());
									String mobileNo = arrMessage.get(0).getMOBILENO();
									String message = arrMessage.get(0).getMESSAGE();

									if (mobileNo == null) {
										mobileNo = "";
										message = "";
									}

									if (!mobileNo.equalsIgnoreCase("")) {
										try {
											if (mobileNo.length()==10){
												mobileNo = "91" + mobileNo;
											}

											Intent sendIntent = new Intent("android.intent.action.MAIN");
											sendIntent.setAction(Intent.ACTION_VIEW);

											sendIntent.setPackage("com.whatsapp");

											String alteredMessage = message.replace("\n", "<br />");
											Spanned spanned = Html.fromHtml(alteredMessage);
											char[] chars = new char[spanned.length()];
											TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
											String finalStr = new String(chars);

											try {
												sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNo + "&text=" + Uri.encode(finalStr)));
												startActivity(sendIntent);

											} catch (Exception e1) {
												Log.d("Exception",e1.toString());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// Scheduled whether or not the chat opened; "meetingcomplete"
									// leads to MeetingActivityReport, any other origin just closes
									// this screen.
									delayHandler.postDelayed(new Runnable() {
										public void run() {

											if(strCommingfrom.equalsIgnoreCase("meetingcomplete")) {
												Intent in = new Intent(Add_Notable_Activity.this, MeetingActivityReport.class);
												finish();
												startActivity(in);
												overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
											} else {
												finish();
											}
										}
									}, 10000);

									// The fields are cleared at once while the screen stays up for
									// the ten seconds.
									EdDate.setText("");
									EdTime.setText("");
									EdDesc.setText("");

								} else {

									// Clearing before parsing means the early return below still
									// leaves the fields empty.
									EdDate.setText("");
									EdTime.setText("");
									EdDesc.setText("");

									Gson gson = new Gson();
									arrMessage = gson.fromJson(st, new TypeToken<List<ExpenseMessag>>() {
									}.getType());
									String mobileNo = arrMessage.get(0).getMOBILENO();
									String message = arrMessage.get(0).getMESSAGE();

									if (mobileNo == null){
										mobileNo = "";
										message = "";

									}

									// A number shorter than ten characters, empty included,
									// returns before the delayed step is posted, so the screen
									// stays open; "12345" stops here, while a twelve-digit number
									// passes unchanged.
									if (mobileNo.length() < 10) {

										return;

									}else{

										try {
											if (mobileNo.length()==10){
												mobileNo = "91" + mobileNo;
											}

											if (!mobileNo.equalsIgnoreCase("")) {
												Intent sendIntent = new Intent("android.intent.action.MAIN");
												sendIntent.setAction(Intent.ACTION_VIEW);

												sendIntent.setPackage("com.whatsapp.w4b");

												// As in the other branches, newlines are turned
												// into <br /> here, so Html.fromHtml keeps the line
												// breaks.
												String alteredMessage = message.replace("\n", "<br />");
												Spanned spanned = Html.fromHtml(alteredMessage);
												char[] chars = new char[spanned.length()];
												TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
												String finalStr = new String(chars);
												try {
													sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNo + "&text=" + Uri.encode(finalStr)));
													Add_Notable_Activity.this.startActivity(sendIntent);

												} catch (Exception e1) {
													// Only this branch tells the user about a missing
													// app, with both a dialog and a toast.
													AlertDialog.Builder miss = new AlertDialog.Builder(Add_Notable_Activity.this);
													miss.setTitle("WhatsApp");
													miss.setMessage("Business WhatsApp not Installed");
													miss.setNegativeButton("OK", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int i) {

															dialog.dismiss();
														}
													});
													AlertDialog alert = miss.create();
													alert.show();
													Toast.makeText(Add_Notable_Activity.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
													Log.d("Whatsapp Exception",e1.toString());
												}
											}

										} catch (Exception e) {

											Toast.makeText(Add_Notable_Activity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
										}

									}
									delayHandler.postDelayed(new Runnable() {
										public void run() {

											if(strCommingfrom.equalsIgnoreCase("meetingcomplete")) {
												Intent in = new Intent(Add_Notable_Activity.this, MeetingActivityReport.class);
												finish();
												startActivity(in);
												overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
											} else {
												finish();
											}

										}
									}, 10000);

									EdDate.setText("");
									EdTime.setText("");
									EdDesc.setText("");

								}
							}
						}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception while handling the reply, such as malformed JSON,
							// closes this screen and opens MainDashBoard with "commingdash" set to
							// "crash".
							Intent i = new Intent(getApplicationContext(),	MainDashBoard.class);
							i.putExtra("commingdash", "crash");
							finish();
							startActivity(i);
							overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
							Toast.makeText(getApplicationContext(),	"Could not add Notable Activity.. Try again later", Toast.LENGTH_LONG).show();
						}
							}
						});
							}
						}).start();
					} else{

						// Reached when the date, time or description is empty; nothing is sent.
						AlertDialog.Builder confirm = new AlertDialog.Builder(Add_Notable_Activity.this);
						confirm.setTitle("Invalid Data");
						confirm.setMessage("Please, Enter valid data \nAll Fields are mandatory");
						confirm.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();


									}
								});
						final AlertDialog alert = confirm.create();
						alert.show();

					}
				} catch (Exception e) {
					// Covers the connection check and starting the worker thread; failures there
					// take the same dashboard route.
					e.printStackTrace();
					Intent i = new Intent(getApplicationContext(),	MainDashBoard.class);
					i.putExtra("commingdash", "crash");
					finish();
					startActivity(i);
					overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
					Toast.makeText(getApplicationContext(),	"Could not add Notable Activity.. Try again later", Toast.LENGTH_LONG).show();
				}
			}
		});


	}

	/**
	 * Hold the initial or last picked values; the picker dialogs open at them.
	 */
	private int pHour, pMinute, pYear, pMonth, pDay;
	/**
	 * Passed to showDialog and matched in onCreateDialog.
	 */
	static final int TIME_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID = 1;

		// updates the time we display in the TextView
	private void updateDisplay() {
		StringBuilder builder = new StringBuilder();
		// Produces 12-hour text with the minute unpadded: pHour 14, pMinute 5 gives "2:5:00 PM";
		// hour 12 keeps "12" with PM; hour 0 gives "0:5:00 AM".
		if (pHour > 12){
			builder.append(pHour - 12).append(":").append(pMinute).append(":00 PM");
		} else if (pHour == 12){
			builder.append(pHour).append(":").append(pMinute).append(":00 PM");
		}else {
			builder.append(pHour).append(":").append(pMinute).append(":00 AM");
		}
		EdTime.setText(builder);
	}

	// corresponds to TimePickerDialog
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The picker reports hours as 0 to 23, which updateDisplay converts.
			pHour = hourOfDay;
			pMinute = minute;

			updateDisplay();
			displayToast();
		}
	};

	// display a toast with the time.
	private void displayToast() {
		// Reads the field back so the toast shows the formatted time, not the raw picker values.
		Toast.makeText(
				this,
				new StringBuilder().append("Time chosen is ").append(
						EdTime.getText()), Toast.LENGTH_SHORT)
				.show();
	}

	// updates the date we display in the TextView
	private void updateDateDisplay() {
		// pDay 3 with pMonth 0 gives "3/1/" followed by the year.
		EdDate.setText(new StringBuilder()
				.append(pDay).append("/").append(pMonth + 1).append("/")
				.append(pYear));
	}

	// corresponds to DatePickerDialog
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDateDisplay();
			displayDateToast();
		}
	};

	// display a toast with the date.
	private void displayDateToast() {
		Toast.makeText(this,
				new StringBuilder().append("Date choosen is ")
						.append(EdDate.getText()), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case TIME_DIALOG_ID:
				// false asks the picker for its 12-hour view.
				return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, false);
			case DATE_DIALOG_ID:
				DatePickerDialog datePickerDialog = new DatePickerDialog(this,pDateSetListener,pYear, pMonth,pDay);
				datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());  //max date never beyond the current date
				return datePickerDialog;
		}
		// Any other id yields no dialog.
		return null;
	}

	@Override
	public void onBackPressed() {
		// After the default handling closes the screen, the slide animation replaces the default
		// transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	@Override
	protected void onDestroy() {
		// Dropping every pending callback keeps the ten-second navigation from running after the
		// activity is gone.
		delayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to onBackPressed; other keys fall through to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					onBackPressed();
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * "Support" when DbConnection.strIsSupport equals SUPPORT ignoring case, otherwise "Sales";
	 * set in onCreate before Notable starts.
	 */
	String strSupport = "";
	private class Notable extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				ClsWebConnection oWeb = new ClsWebConnection();

				// The network check repeats on the background thread, so a drop between onCreate
				// and this point yields "nointernet".
				if (InternetConnection.checkConnection(getApplicationContext())) {

					String st = oWeb.FunGetNA(oDbCon.StrCompID, strSupport);

					// "[]" or a single space means no categories; the lists stay empty but "true"
					// is still returned, so the spinner gets an empty adapter.
					if (st.equalsIgnoreCase("[]") || st.equalsIgnoreCase(" ")) {


					} else {

						JSONArray jsonArray = new JSONArray(st);
						for (int i = 0; i < jsonArray.length(); i++) {

							final JSONObject job = jsonArray.getJSONObject(i);
							// optString returns "" for a missing key instead of throwing, so a
							// partial object still adds one entry to each list.
							arrNAId.add(job.optString(ACTIVITYID));
							arrNa.add(job.optString(DESCRIPTION));
						}

					}
					return "true";

				} else {
					return "nointernet";
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, a JSON parse error included, is reported as "catch".
				return "catch";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// "catch" and "nointernet" leave the spinner without an adapter, so StrNaId stays ""
			// when saving.
			if (result.equalsIgnoreCase("catch")) {


			} else if (result.equalsIgnoreCase("nointernet")) {



			} else if (result.equalsIgnoreCase("true")) {

				// The adapter wraps arrNa, so spinner positions line up with arrNAId.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(),
						android.R.layout.simple_spinner_item, arrNa);

				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spinner.setAdapter(adapter);

			}
		}
	}

}
