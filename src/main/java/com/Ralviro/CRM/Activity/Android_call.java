/*
 * Fetches call log entries for the user's company from a web service and shows them as a
 * scrollable list that can be filtered by phone number. Each call is spread across eight parallel
 * lists that share one index. Typing in the search box copies matching rows into a second set of
 * lists and sets isSorted, which tells the row click handlers which set to read from. Every
 * onResume starts AndroidCallAsync, which swaps in fresh lists when it finishes and then reapplies
 * the search text. Rows whose name is "UNKNOWN" open dialogs to add a lead, or to delete, link or
 * block the number.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that lists the call log and routes taps to lead detail, lead creation or number actions.
 */
public class Android_call extends Activity {
	
	EditText search;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	private ProgressBar progressBar;
	private RecyclerView recyclerView;

	/**
	 * Index i in each of these eight lists describes the same call, so they must always have equal
	 * length. AndroidCallAsync replaces all eight together when a load succeeds.
	 */
	private ArrayList<String> arrayID = new ArrayList<>();
	private ArrayList<String> arrayName = new ArrayList<>();
	private ArrayList<String> arrayNumber = new ArrayList<>();
	private ArrayList<String> arrayDuration = new ArrayList<>();
	private ArrayList<String> arrayTime = new ArrayList<>();
	private ArrayList<String> arrayDate = new ArrayList<>();
	private ArrayList<String> arrayCallType = new ArrayList<>();
	private ArrayList<String> arrayLeadID = new ArrayList<>();

	//Private sort
	private boolean isSorted = false;
	/**
	 * Filtered copies of the arrays, in the same index order, used while isSorted is true. They
	 * are rebuilt from scratch on every search change.
	 */
	private ArrayList<String> sortID = new ArrayList<>();
	private ArrayList<String> sortName = new ArrayList<>();
	private ArrayList<String> sortNumber = new ArrayList<>();
	private ArrayList<String> sortDuration = new ArrayList<>();
	private ArrayList<String> sortTime = new ArrayList<>();
	private ArrayList<String> sortDate = new ArrayList<>();
	private ArrayList<String> sortCallType = new ArrayList<>();
	private ArrayList<String> sortLeadID = new ArrayList<>();
	/**
	 * Row count as a string, shown in the action bar title after a load.
	 */
	private String strCount="";
	/**
	 * JSON keys read from each object of the call log reply.
	 */
	private static final String TRANSID = "TRANSID";
	private static final String PERSON_NAME = "PERSON_NAME";
	private static final String RECIVENUMBER = "RECIVENUMBER";
	private static final String DURATION = "DURATION";
	private static final String CallTime = "CallTime";
	private static final String CallDate = "CallDate";
	private static final String MENU = "MENU";
	private static final String LEADID = "LEADID";



	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_android_call);

		search  = (EditText)findViewById(R.id.search);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// This first layout manager is replaced each time the search text changes.
		RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

		// The filter runs on each text change and matches only the number, as a case-insensitive
		// substring. For example, "98" keeps "9876543210" and "+91 98…" but drops "5550100".
		// Clearing the box restores the full lists.
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int  count) {
				final String text = s.toString().toLowerCase();

				// The sort lists are cleared first, so results from the previous query do not pile
				// up.
				sortID.clear();
				sortName.clear();
				sortNumber.clear();
				sortDuration.clear();
				sortTime.clear();
				sortDate.clear();
				sortCallType.clear();
				sortLeadID.clear();

				if (!text.isEmpty()){
					isSorted = true;
					// Loops over arrayNumber's size and indexes the other lists with the same i,
					// which relies on the parallel lists having equal length.
					for (int i = 0; i < arrayNumber.size(); i++) {
						if (arrayNumber.get(i).toLowerCase().contains(text)) {
							sortID.add(arrayID.get(i));
							sortName.add(arrayName.get(i));
							sortNumber.add(arrayNumber.get(i));
							sortDuration.add(arrayDuration.get(i));
							sortTime.add(arrayTime.get(i));
							sortDate.add(arrayDate.get(i));
							sortCallType.add(arrayCallType.get(i));
							sortLeadID.add(arrayLeadID.get(i));
						}
					}

					// Each change builds a new layout manager and adapter over the chosen lists,
					// so the list shown always matches the lists that isSorted names.
					recyclerView.setLayoutManager(new LinearLayoutManager(Android_call.this));
					RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortName, sortNumber, sortDuration,
							sortTime, sortDate, sortCallType, sortLeadID);
					recyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else {
					// With no search text, clicks must read the full arrays again.
					isSorted = false;
					recyclerView.setLayoutManager(new LinearLayoutManager(Android_call.this));
					RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayName, arrayNumber, arrayDuration,
							arrayTime, arrayDate, arrayCallType, arrayLeadID);
					recyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on first show and each time the user returns from another screen, so the
		// list is fetched again each time. From HONEYCOMB on, the task runs on the thread pool
		// executor rather than the default one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AndroidCallAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
			new AndroidCallAsync().execute();
        }
		
	}
	
	/**
	 * Loads the call log off the UI thread. doInBackground reports its outcome as one of the
	 * strings "TRUE", "NODATA", "NOINTERNET" or "CATCH", and onPostExecute acts on it.
	 */
	private class AndroidCallAsync extends AsyncTask<String, String, String>{
		// Filled on the background thread and handed to the activity in onPostExecute.
		private ArrayList<String> arrayID = new ArrayList<>();
		private ArrayList<String> arrayName = new ArrayList<>();
		private ArrayList<String> arrayNumber = new ArrayList<>();
		private ArrayList<String> arrayDuration = new ArrayList<>();
		private ArrayList<String> arrayTime = new ArrayList<>();
		private ArrayList<String> arrayDate = new ArrayList<>();
		private ArrayList<String> arrayCallType = new ArrayList<>();
		private ArrayList<String> arrayLeadID = new ArrayList<>();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			// These are this task's own lists, so the shown list and the search never see them
			// change here.
			try{
				if(InternetConnection.checkConnection(getApplicationContext())){
					// The date filter comes from the launching intent's "datecheck" extra and is
					// passed to the service as it is.
					String strDate = getIntent().getStringExtra("datecheck");
					String strArr = oClsWeb.FunGetCallLogAndroid(DbConnection.StrCompID, DbConnection.strUserID,strDate);
					// A reply of "[]" or an empty string counts as no data. A null reply would
					// throw a NullPointerException here and end as "CATCH".
					if(!strArr.equalsIgnoreCase("[]")&&!strArr.equalsIgnoreCase("")){
						JSONArray jArr = new JSONArray(strArr);
						for (int i = 0; i < jArr.length(); i++) {
							JSONObject jobj = jArr.getJSONObject(i);
							// org.json's optString returns an empty string for a missing key, so
							// every list gains exactly one entry per object and the lists stay
							// aligned.
							arrayID.add(jobj.optString(TRANSID));
							arrayName.add(jobj.optString(PERSON_NAME));
							arrayNumber.add(jobj.optString(RECIVENUMBER));
							arrayDuration.add(jobj.optString(DURATION));
							arrayDate.add(jobj.optString(CallDate));
							arrayTime.add(jobj.optString(CallTime));
							arrayCallType.add(jobj.optString(MENU));
							arrayLeadID.add(jobj.optString(LEADID));
						}
					}else{
						return "NODATA";
					}
				}else{
					return "NOINTERNET";
				}
				return"TRUE";
			}catch (Exception e) {
				e.printStackTrace();
			}
			return "CATCH";
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// With no data or no connection, a toast is shown and the screen closes.
			if(result.equalsIgnoreCase("NODATA")){
				Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
				finish();
			}  else if (result.equalsIgnoreCase("NOINTERNET")){
				Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
				finish();
			} else if(result.equalsIgnoreCase("CATCH")){
				Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
				// On "CATCH" the user is sent to MainDashBoard with "commingdash" set to "crash".
				// finish() runs before startActivity.
				Intent go = new Intent(getApplicationContext(), MainDashBoard.class);
				go.putExtra("commingdash", "crash");
				finish();
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}else{
				// The activity's fields now point at this task's lists, so the search filter and
				// the row clicks read the new data.
				Android_call.this.arrayID = arrayID;
				Android_call.this.arrayName = arrayName;
				Android_call.this.arrayNumber = arrayNumber;
				Android_call.this.arrayDuration = arrayDuration;
				Android_call.this.arrayTime = arrayTime;
				Android_call.this.arrayDate = arrayDate;
				Android_call.this.arrayCallType = arrayCallType;
				Android_call.this.arrayLeadID = arrayLeadID;
				// This adapter is replaced at once, because setText below fires the TextWatcher,
				// which builds a new adapter from either the filtered or the full lists.
				RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayName, arrayNumber, arrayDuration, 
						arrayTime, arrayDate, arrayCallType, arrayLeadID);
				recyclerView.setAdapter(adapter);
				// Reapplies any search text, so the list shown and isSorted match again.
				search.setText(search.getText().toString());
				// Moves the cursor to the end of the reapplied text.
				search.setSelection(search.length());
				
				// The title counts all loaded rows, not the filtered ones.
				strCount = String.valueOf(arrayID.size());
				Log.d("strCount", strCount);
				getActionBar().setTitle("Android Call List - "+strCount);
			}
		}
	}

	/**
	 * Renders rows from whichever lists it was given, either the full arrays or the sort lists. It
	 * keeps references to those lists rather than its own copies.
	 */
	private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
		private ArrayList<String> arrayName = new ArrayList<>();
		private ArrayList<String> arrayNumber = new ArrayList<>();
		private ArrayList<String> arrayDuration = new ArrayList<>();
		private ArrayList<String> arrayTime = new ArrayList<>();
		private ArrayList<String> arrayDate = new ArrayList<>();
		private ArrayList<String> arrayCallType = new ArrayList<>();
		private ArrayList<String> arrayLeadID = new ArrayList<>();
		private Context context;
		LayoutInflater inflater;

		/**
		 * No ID list is passed in. Clicks on a row read IDs and lead IDs through the activity's
		 * fields instead.
		 */
		public RecyclerAdapter(Context context, ArrayList<String> arrayName, ArrayList<String> arrayNumber,
							   ArrayList<String> arrayDuration, ArrayList<String> arrayTime,
							   ArrayList<String> arrayDate, ArrayList<String> arrayCallType,
							   ArrayList<String> arrayLeadID) {
			this.context = context;
			this.arrayName = arrayName;
			this.arrayNumber = arrayNumber;
			this.arrayDuration = arrayDuration;
			this.arrayTime = arrayTime;
			this.arrayDate = arrayDate;
			this.arrayCallType = arrayCallType;
			this.arrayLeadID = arrayLeadID;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView attaches the row view itself.
			View view = inflater.inflate(R.layout.android_call_cell,parent,
					false);
			RecyclerViewHolder holder  =new RecyclerViewHolder(view);

			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
			holder.person_name.setText(arrayName.get(position));
			holder.txt_date.setText(arrayDate.get(position));
			holder.txt_phone_number.setText(arrayNumber.get(position));
			holder.txt_time.setText(arrayTime.get(position));
			// A name of "UNKNOWN", in any letter case, gets the plus icon and a pink name. Any
			// other name gets the user icon and black text.
			if (arrayName.get(position).equalsIgnoreCase("UNKNOWN")) {
				holder.person_image.setImageDrawable(getResources().getDrawable(R.drawable.plus_icon));
				holder.person_name.setTextColor(Color.parseColor("#FFD81B60"));
			}else{
				holder.person_image.setImageDrawable(getResources().getDrawable(R.drawable.user_icon));
				holder.person_name.setTextColor(Color.parseColor("#000000"));
			}

			// "OUTGOING" and "INCOMING" pick their own icons. Any other value, including an empty
			// string from a missing key, shows the missed call icon.
			if (arrayCallType.get(position).equalsIgnoreCase("OUTGOING")) {
				holder.call_type.setImageDrawable(getResources().getDrawable(R.drawable.dialed_call));
			}else if (arrayCallType.get(position).equalsIgnoreCase("INCOMING")) {
				holder.call_type.setImageDrawable(getResources().getDrawable(R.drawable.incoming_icon));
			} else{
				holder.call_type.setImageDrawable(getResources().getDrawable(R.drawable.missed_icon));

			}

			// The icon's listener captures the bind position and reads this adapter's own lists,
			// so it does not consult isSorted. It acts only for "UNKNOWN" rows.
			holder.person_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (arrayName.get(position).equalsIgnoreCase("UNKNOWN")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(Android_call.this);
						builder.setTitle("Add new Lead");
						builder.setMessage("Would you like to add new Lead?");

						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								// Opens the new lead form with the row's number and an empty
								// company. This screen is finished first, so Back from the form
								// does not return here.
								Intent go = new Intent(getApplicationContext(), Add_New_Lead.class);
								go.putExtra("MOBILE_NO", arrayNumber.get(position));
								go.putExtra("COMPANY", "");
								finish();
								startActivity(go);
								overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
							}
						});

						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							// "No" only dismisses the dialog.
							public void onClick(DialogInterface dialog, int which) {


							}
						});

						AlertDialog alertDialog = builder.create();
						alertDialog.show();
					}



				}
			});
		}

		@Override
		public int getItemCount() {
			// The row count comes from the duration list, so it relies on all parallel lists
			// having equal length.
			return arrayDuration.size();
		}
	}

	/**
	 * Holds one row's views. A tap on the whole row is handled by onClick below.
	 */
	public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public TextView person_name, txt_date, txt_phone_number, txt_time;
		ImageView person_image, call_type;

		public RecyclerViewHolder(View itemView) {
			super(itemView);

			// The holder listens for clicks on the whole row. The person image has its own
			// listener, set in onBindViewHolder.
			itemView.setOnClickListener(this);

			person_name = (TextView) itemView.findViewById(R.id.person_name);
			txt_date = (TextView) itemView.findViewById(R.id.txt_date);
			txt_phone_number = (TextView) itemView.findViewById(R.id.txt_phone_number);
			txt_time = (TextView) itemView.findViewById(R.id.txt_time);
			person_image = (ImageView) itemView.findViewById(R.id.person_image);
			call_type = (ImageView) itemView.findViewById(R.id.call_type);
		}

		@Override
		public void onClick(View view) {
			// getLayoutPosition indexes the list currently on screen, so isSorted must pick the
			// matching lists. For example, if a search shows 2 of 10 calls, tapping the second row
			// reads sortName.get(1), not arrayName.get(1).
			if (isSorted){
				if (sortName.get(getLayoutPosition()).equalsIgnoreCase("UNKNOWN")){
					dialogForUnknownNumber();
				}else {
					Intent go = new Intent(getApplicationContext(), My_Lead_Detail.class);
					// The selected lead is handed over through static fields on DbConnection
					// rather than intent extras, and they are set before the detail screen starts.
					DbConnection.strSelectedLeadName = sortName.get(getLayoutPosition());
					DbConnection.StrMyLeadID = sortLeadID.get(getLayoutPosition());
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			}else {
				if (arrayName.get(getLayoutPosition()).equalsIgnoreCase("UNKNOWN")){
					dialogForUnknownNumber();
				}else {
					Intent go = new Intent(getApplicationContext(), My_Lead_Detail.class);
					DbConnection.strSelectedLeadName = arrayName.get(getLayoutPosition());
					DbConnection.StrMyLeadID = arrayLeadID.get(getLayoutPosition());
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			}
		}

		/**
		 * The three options act on the number at this row. As with the click handler, isSorted
		 * decides which list it is read from. The number is read at the tap, before a reload can
		 * replace the adapter while the dialog is open.
		 */
		private void dialogForUnknownNumber() {
			final String strNumber = (isSorted ? sortNumber : arrayNumber).get(getLayoutPosition());
			AlertDialog.Builder builder = new AlertDialog.Builder(Android_call.this);
			builder.setTitle("Choose option");
			builder.setMessage("What would you like to do?");

			builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// This try covers only the connection check and starting the thread. An
					// exception thrown inside the new thread is not caught here.
					try {
						if (InternetConnection.checkConnection(getApplicationContext())){
							String strID = "0";
							// Delete sends ID "0" and an empty last argument. Only a reply of
							// "True", in any letter case, counts as success, and then the list is
							// fetched again. The request runs on a new thread and the reply is
							// shown on the UI thread.
							new Thread(new Runnable() {
								public void run() {
							final String strReply = oClsWeb.FunAddExtraNumber(DbConnection.StrCompID, strID,
									strNumber, "");
							runOnUiThread(new Runnable() {
								public void run() {
							if (strReply.equalsIgnoreCase("True")){
								Toast.makeText(getApplicationContext(),
										"Number deleted successfully",
										Toast.LENGTH_SHORT).show();
								new AndroidCallAsync().execute();
							}else {
								Toast.makeText(getApplicationContext(),
										"Number could not be deleted",
										Toast.LENGTH_SHORT).show();
							}
								}
							});
								}
							}).start();
						}else {
							Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});

			// Link opens lead selection with the number as "ADD_NUMBER". This screen stays open,
			// and onResume fetches the list again when the user comes back.
			builder.setNegativeButton("Link", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					Intent go = new Intent(getApplicationContext(), LeadSelect.class);
					go.putExtra("ADD_NUMBER", strNumber);
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			});

			// Block has no try block, unlike Delete, so an exception from the connection check
			// would reach the caller.
			builder.setNeutralButton("Block", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// With no connection, only a toast is shown and no request is made.
					if (InternetConnection.checkConnection(getApplicationContext())){
						// Blocking follows the same rule, on a new thread too: only "True" is
						// success and triggers a reload. Any other reply leaves the list unchanged.
						new Thread(new Runnable() {
							public void run() {
						final String strReply = oClsWeb.FunSetBlockedNo(DbConnection.StrCompID,
								strNumber);
						runOnUiThread(new Runnable() {
							public void run() {
						if (strReply.equalsIgnoreCase("True")){
							Toast.makeText(getApplicationContext(),
									"Number Blocked successfully",
									Toast.LENGTH_SHORT).show();
							new AndroidCallAsync().execute();
						}else {
							Toast.makeText(getApplicationContext(),
									"Number could not be blocked",
									Toast.LENGTH_SHORT).show();
						}
							}
						});
							}
						}).start();
					}else {
						Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
					}
				}
			});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// After the default back handling, finish() is also called, so the screen closes.
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed, and the event is consumed so it is not handled
		// twice. Other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
