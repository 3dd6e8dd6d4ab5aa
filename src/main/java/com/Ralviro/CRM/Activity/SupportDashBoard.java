/*
 * Shows a support dashboard of seven counts fetched from the web service and opens a detail screen
 * when a count tile is tapped. onCreate sets the action bar title from the local vendor table,
 * binds the tiles and wires their taps. onResume then starts DashboardSync every time the screen
 * comes back to the foreground. DashboardSync hides the scroll view behind a progress bar, fetches
 * one '#'-separated reply in the background and writes its fields into the count TextViews. Five
 * of the tap handlers read those TextViews back and show a toast instead of navigating when the
 * count is "0".
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class SupportDashBoard extends Activity {

	/**
	 * Count labels filled by DashboardSync.onPostExecute; the tap handlers read their text to
	 * decide whether to navigate and what to pass on.
	 */
	private TextView complaintTV,todaytv,upcomingtv,opentv,TV_pendingTask,tvAssignedTask;
	private LinearLayout complaint,today,upcoming,open,LL_pendingTask,llAssignedTask,llProject;
	/**
	 * Used only from DashboardSync.doInBackground, so web calls stay off the UI thread.
	 */
	ClsWebConnection oClsWeb = new ClsWebConnection();
	private ScrollView dashScrollView;
	private ProgressBar progressBar;
	private TextView tvProject;

	DbConnection oDbCon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_dash_board);

		oDbCon = new DbConnection(getApplicationContext());

		//To Set Vendor Name in ActionBar title
		try {
			SQLiteDatabase db = oDbCon.getReadableDatabase();
			Cursor res = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
			Log.d("Cursor Count", String.valueOf(res.getCount()));

			// Each row overwrites the title, so with several vendor rows the last row's VENDORNAME
			// is the one shown. With no rows the title is left unchanged.
			if (res.moveToFirst()) {
				do {
					ActionBar actionBar = getActionBar();
					if (null != actionBar){
						actionBar.setTitle(res.getString(res.getColumnIndex("VENDORNAME")));
					}
				} while(res.moveToNext());
			}
			res.close();
			db.close();
		}catch (Exception e){
			Log.d("Ex in VendorName",e.toString());
		}

		dashScrollView = (ScrollView)findViewById(R.id.dashScrollView);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		complaint = (LinearLayout)findViewById(R.id.complaint);
		today = (LinearLayout)findViewById(R.id.today);
		upcoming = (LinearLayout)findViewById(R.id.upcoming);
		open = (LinearLayout)findViewById(R.id.open);
		LL_pendingTask = (LinearLayout)findViewById(R.id.LL_pendingTask);
		llAssignedTask = (LinearLayout)findViewById(R.id.llAssignedTask);

		complaintTV = (TextView)findViewById(R.id.complaintTV);
		todaytv = (TextView)findViewById(R.id.todaytv);
		upcomingtv = (TextView)findViewById(R.id.upcomingtv);
		opentv = (TextView)findViewById(R.id.opentv);
		TV_pendingTask = (TextView)findViewById(R.id.TV_pendingTask);
		tvAssignedTask = (TextView)findViewById(R.id.tvAssignedTask);
		tvProject = (TextView)findViewById(R.id.tvProject);
		llProject = (LinearLayout)findViewById(R.id.llProject);

		complaint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The match is exact, so only the text "0" blocks navigation; blank text or "00"
				// still opens the list.
				if(complaintTV.getText().toString().equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "No Data available", Toast.LENGTH_SHORT).show();
				}else{
					// Clears the shared inquiry flag and passes the logged-in user's name and id
					// before InquiryList opens.
					DbConnection.boolInquiry = false;
					Intent go = new Intent(getApplicationContext(), InquiryList.class);
					go.putExtra("SELEMPNAME", DbConnection.strUserName);
					go.putExtra("SELEMPID", DbConnection.strUserID);
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			}
		});

		today.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(todaytv.getText().toString().equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "No Today's Task available", Toast.LENGTH_SHORT).show();
				}else{
					// The today, upcoming and open tiles all open Lead; they differ only in
					// setting tabPosition to 0, 1 or 2.
					DbConnection.tabPosition = 0;
					Intent go = new Intent(getApplicationContext(), Lead.class);
					// All three counts are passed whichever tile was tapped.
					go.putExtra("Todays", todaytv.getText().toString());
					go.putExtra("Upcoming", upcomingtv.getText().toString());
					go.putExtra("Unclosed", opentv.getText().toString());
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}

			}
		});

		upcoming.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(upcomingtv.getText().toString().equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "No Upcoming Task available", Toast.LENGTH_SHORT).show();
				}else{
					DbConnection.tabPosition = 1;
					Intent go = new Intent(getApplicationContext(), Lead.class);
					go.putExtra("Todays", todaytv.getText().toString());
					go.putExtra("Upcoming", upcomingtv.getText().toString());
					go.putExtra("Unclosed", opentv.getText().toString());
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			}
		});

		open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(opentv.getText().toString().equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "No Open Task available", Toast.LENGTH_SHORT).show();
				}else{
					DbConnection.tabPosition = 2;
					Intent go = new Intent(getApplicationContext(), Lead.class);
					go.putExtra("Todays", todaytv.getText().toString());
					go.putExtra("Upcoming", upcomingtv.getText().toString());
					go.putExtra("Unclosed", opentv.getText().toString());
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}

			}
		});

		LL_pendingTask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(TV_pendingTask.getText().toString().equalsIgnoreCase("0")){
					Toast.makeText(getApplicationContext(), "No Data available", Toast.LENGTH_SHORT).show();
				}else{
					Intent go = new Intent(getApplicationContext(), AssignedTaskList.class);
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			}
		});

		llAssignedTask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other tiles, this one opens without checking its count.
				Intent go = new Intent(getApplicationContext(), AssignTaskTabs.class);
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		llProject.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any text that starts with "0", for example "0" or "05", makes the tap do
				// nothing, with no toast.
				if (tvProject.getText().toString().startsWith("0")){
				}else {
					Intent go = new Intent(getApplicationContext(), ProjectDetails.class);
					startActivity(go);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				}
			}
		});
	}



	@Override
	protected void onResume() {
		super.onResume();
		// A new task runs on every resume, so the counts refresh after returning from any detail
		// screen. THREAD_POOL_EXECUTOR lets it run in parallel rather than waiting behind other
		// AsyncTasks on the default serial executor.
		new DashboardSync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_support_menu, menu);
		return super.onCreateOptionsMenu(menu);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Only the support options item is handled here; every item still reaches the superclass.
		if (item.getItemId() == R.id.support_options) {
			startActivity(new Intent(getApplicationContext(),SupportOptionsMenu.class));
			overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Leaves with the reverse slide animation, the mirror of the one used when opening screens
		// from here.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through onBackPressed so the same exit animation plays;
		// returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Fetches the seven dashboard counts. The progress bar is shown from onPreExecute until
	 * onPostExecute runs.
	 */
	private class DashboardSync extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			dashScrollView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			// The result is either the raw reply or one of three markers. "NODATA" means an empty
			// or "NA" reply, "NOINTERNET" means no connection, and "CATCH" means an exception was
			// thrown.
			String strData = "";
			try {
				if (InternetConnection.checkConnection(getApplicationContext())) {
					// If this returns null, the equalsIgnoreCase call below throws and the task
					// ends with "CATCH".
					strData = oClsWeb.FunSupportDashboard(DbConnection.StrCompID, DbConnection.strUserID);
					if (!strData.equalsIgnoreCase("") && !strData.equalsIgnoreCase("NA")) {
						return strData;
					} else
						return "NODATA";
				} else
					return "NOINTERNET";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "CATCH";
		}

		@Override
		protected void onPostExecute(String strData) {
			// The view is restored before branching, so even the early return below leaves the
			// scroll view visible.
			dashScrollView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if(strData.equalsIgnoreCase("CATCH")){
				Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
				// An exception closes this screen and opens MainDashBoard with the extra
				// commingdash set to "crash".
				Intent go = new Intent(getApplicationContext(), MainDashBoard.class);
				go.putExtra("commingdash", "crash");
				finish();
				startActivity(go);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}else if(strData.equalsIgnoreCase("NOINTERNET")){
				Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
			}else if(strData.equalsIgnoreCase("NODATA")){
				Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
			}else{
				// The -1 limit keeps trailing empty fields. For example, "3#0#2#5#1#4#" gives
				// seven values with values[6] equal to "", so the length check passes and
				// tvProject becomes blank. A reply with fewer than seven fields leaves every label
				// unchanged; fields after the seventh are ignored.
				String[] values = strData.split("#", -1);
				if (values.length < 7) {
					Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
					return;
				}
				// Field order is: assigned tasks, complaints, today, upcoming, open, pending
				// tasks, projects.
				tvAssignedTask.setText(values[0]);
				complaintTV.setText(values[1]);
				todaytv.setText(values[2]);
				upcomingtv.setText(values[3]);
				opentv.setText(values[4]);
				TV_pendingTask.setText(values[5]);
				tvProject.setText(values[6]);

			}
		}
	}
}
