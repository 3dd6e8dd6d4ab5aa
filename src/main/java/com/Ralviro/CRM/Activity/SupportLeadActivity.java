/*
 * Presents the action menu for the lead held in DbConnection's shared static fields and opens the
 * matching screen for each action. Most tiles just start another activity, some after setting a
 * shared value or passing the lead id and name. Two tiles call the web service. One fetches the
 * lead's stored coordinates and opens a map viewer. The other loads business profiles and either
 * hands them to a list screen or offers them in a spinner dialog, then sends the chosen one.
 * Network calls run on plain Threads, and the toasts and the profile dialog are created through
 * runOnUiThread.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportLeadActivity extends Activity {

	LinearLayout llAddPayment,llAddExpense,llAppointment,llGetLocation,llSetLocation,llNotableActivity,llbusinessProfile,llDocument;
	DbConnection oDbCon;
	/**
	 * Coordinates from the last location reply, written on the worker thread just before the map
	 * viewer opens.
	 */
	private String strLatitude="", strLongitude="";
	/**
	 * Profile id picked in the spinner and sent by the dialog's button. It is "" until a selection
	 * is made.
	 */
	private String  strProfileID = "";

	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * profiles and profileID are parallel lists: index i in both comes from the same JSON element.
	 * Both are cleared and refilled on each profile tap.
	 */
	private ArrayList<String> profiles = new ArrayList<String>();
	/**
	 * JSON keys read from each element of the business profile reply.
	 */
	private static final String BPID = "BPID";
	private static final String SUBJECT = "SUBJECT";
	private ArrayList<String> profileID = new ArrayList<String>();
	private ArrayList<String> profilestatus = new ArrayList<String>();

		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_lead);

		// The title comes from the shared selected lead name. StrMyLeadID and strSelectedLeadName
		// must therefore be set before this screen opens, since every action here uses them.
		getActionBar().setTitle(DbConnection.strSelectedLeadName);

		llAddPayment = (LinearLayout)findViewById(R.id.llAddPayment);
		llAddExpense = (LinearLayout)findViewById(R.id.llAddExpense);
		llAppointment = (LinearLayout)findViewById(R.id.llScheduleMeeting);
		llGetLocation = (LinearLayout)findViewById(R.id.llGetLocation);
		llSetLocation = (LinearLayout)findViewById(R.id.llSetLocation);
		llNotableActivity = (LinearLayout)findViewById(R.id.llNotableActivity);
		llbusinessProfile = (LinearLayout)findViewById(R.id.llSendProfile);
		llDocument = (LinearLayout)findViewById(R.id.llDocument);

		llAddPayment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), PaymentHistoryList.class);
				go.putExtra("LeadID", DbConnection.StrMyLeadID);
				go.putExtra("LeadName", DbConnection.strSelectedLeadName);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		llAddExpense.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the shared expense number before ExpenseDateSelect opens.
				DbConnection.strExpenseNumber = "";
				Intent go = new Intent(getApplicationContext(), ExpenseDateSelect.class);
				go.putExtra("arrayListID", DbConnection.StrMyLeadID);
				go.putExtra("arrayListName", DbConnection.strSelectedLeadName);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		llAppointment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), Add_Task.class);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		llGetLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An indeterminate dialog that the user cannot cancel (the last two arguments are
				// true and false). Each branch below closes it.
				final ProgressDialog dialog = ProgressDialog.show(SupportLeadActivity.this, "Please wait", "Retrieving location from server", true, false);
				new Thread(new Runnable() {
					public void run() {
						try {
							String strLatLong = oClsWeb.FunGetLeadPosition(DbConnection.StrCompID, DbConnection.StrMyLeadID);
							// "NI" is matched in any case. Any reply containing the uppercase text
							// "NA" counts as no location set. Anything else is read as
							// "latitude,longitude".
							if(strLatLong.equalsIgnoreCase("NI")){
								runOnUiThread(new Runnable() {
									public void run() {
										dialog.cancel();
										Toast.makeText(getApplicationContext(), "Internet not connected.", Toast.LENGTH_SHORT).show();
									}
								});
							}
							else if(strLatLong.contains("NA")){
								runOnUiThread(new Runnable() {
									public void run() {
										dialog.cancel();
										Toast.makeText(getApplicationContext(), "Location is not yet set.", Toast.LENGTH_SHORT).show();
									}
								});
							}
							else{
								// For example, "12.97,77.59" gives latitude "12.97" and longitude
								// "77.59". A reply without a comma throws at values[1]; the catch
								// below then shows the could-not-be-retrieved toast.
								String[] values = strLatLong.split(",");
								strLatitude = values[0];
								strLongitude = values[1];

								dialog.cancel();
								Intent go = new Intent(getApplicationContext(), MapsViewLocation.class);
								// Sets the shared map flag to "1" and passes status "View" along
								// with the coordinates.
								DbConnection.strMapCheck = "1";
								go.putExtra("latitude", strLatitude);
								go.putExtra("longitude", strLongitude);
								go.putExtra("status", "View");
								startActivity(go);
								overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
							}
						} catch (Exception e) {
							// Any exception, including one from a null reply, lands here and ends
							// with a toast.
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									dialog.cancel();
									Toast.makeText(getApplicationContext(), "Location could not be retrieved.", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}).start();
			}
		});

		llSetLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), MapsSetLocation.class);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

			}
		});

		llNotableActivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), ViewNotableActivity.class);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

			}
		});
		llbusinessProfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The profile names are fetched on a new thread and the list is built on the UI thread.
				new Thread(new Runnable() {
					public void run() {
						// A blocking web call, run on this worker thread; its result is handed to
						// the UI thread below.
						final String result = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);
						runOnUiThread(new Runnable() {
							public void run() {
				// Clearing first stops repeated taps from appending duplicates of profiles already
				// listed.
				profileID.clear();
				profiles.clear();
				try {
					JSONArray profileListArray = new JSONArray(result);
					for (int i = 0; i< profileListArray.length();i++){
						JSONObject  jsonObject = profileListArray.getJSONObject(i);
						// optString returns "" for a missing key, so an element missing either
						// field still adds one entry to each list and keeps them aligned.
						profileID.add(jsonObject.optString(BPID));
						profiles.add(jsonObject.optString(SUBJECT));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Entries parsed before a JSON error are kept. The method stops with a toast
					// only when nothing was read.
					if (profiles.isEmpty()) {
						Toast.makeText(getApplicationContext(), "Profiles could not be loaded.", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// More than four profiles go to the BusinessProfile list screen with both lists.
				// Four or fewer, including none, use the spinner dialog.
				if(profiles.size() > 4)
				{
					Intent go = new Intent(getApplicationContext(), BusinessProfile.class);
					go.putExtra("CHECK","BUSINESS");
					go.putStringArrayListExtra("PROFILEID",profileID);
					go.putStringArrayListExtra("PROFILENAME",profiles);
					startActivity(go);
				}
				else
				{
					final Dialog modelDialog = new Dialog(SupportLeadActivity.this);
					modelDialog.setContentView(R.layout.model_dialog_cell);
					modelDialog.setTitle("Select Profile");

					// fill the profile spinner
					ArrayAdapter<String> dataAdapterCon = new ArrayAdapter<String>(SupportLeadActivity.this, android.R.layout.simple_spinner_item, profiles);
					dataAdapterCon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					Spinner spnProfileName = (Spinner) modelDialog.findViewById(R.id.modelSpinner);
					spnProfileName.setAdapter(dataAdapterCon);
					spnProfileName.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
							// pos also indexes profileID, because the adapter is built from
							// profiles, which is in the same order.
							strProfileID = profileID.get(pos);
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
					Button btnSend = (Button) modelDialog.findViewById(R.id.modelOk);
					// send the selected profile and close the dialog on success
					btnSend.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The profile is sent on a new thread and the reply is shown on the UI thread.
							new Thread(new Runnable() {
								public void run() {
							try {
								// Sends whatever strProfileID holds at tap time. With an empty
								// spinner it keeps its previous value, "" at first.
								final String result=oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID,DbConnection.StrMyLeadID, DbConnection.strUserID, strProfileID);
								runOnUiThread(new Runnable() {
									public void run() {
								// Only a reply of "True", in any case, closes the dialog; any
								// other reply leaves it open so the user can try again.
								if(result.equalsIgnoreCase("True")){
									Toast.makeText(getApplicationContext(), "Business Profile successfully sent!", Toast.LENGTH_LONG).show();
									modelDialog.dismiss();
								}
								else{
									DbConnection.ToastMessage(SupportLeadActivity.this.getApplicationContext(),"Try again later");
								}
									}
								});
							} catch (Exception e) {
								// An exception here is only printed; no message is shown and the
								// dialog stays open.
								e.printStackTrace();
							}
								}
							}).start();
						}
					});

					// now that the modelDialog is set up, it's time to show it
					modelDialog.show();
				}
							}
						});
					}
				}).start();
			}
		});

		llDocument.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent go = new Intent(getApplicationContext(), ViewDocument.class);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

	}
}
