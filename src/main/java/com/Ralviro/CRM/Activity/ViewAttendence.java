/*
 * Shows one employee's attendance for a chosen month as a list of days, each with check-in and
 * check-out times and optional map locations. It shows either the signed-in user or a junior whose
 * id and name arrive in the launching intent. onCreate sets the current month and year and starts
 * two background tasks. GetDataAsync fetches the junior list, whose size the options menu later
 * reads. BackGroundAsync fetches the month's rows into parallel lists and binds them through
 * DisplayAdapter. The previous and next arrows shift the shared month and year strings and start a
 * new fetch, and tapping a time opens the GPS location screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class ViewAttendence extends Activity{
	
	/**
	 * commingfrom comes from the launching intent. The value "junior" means the screen shows the
	 * employee given by juniorid and juniorname, and "dash" or "junior" also choose where the Back
	 * key goes.
	 */
	String commingfrom = "",juniorname="",selecteduserid="";
	/**
	 * arrEmpID is filled by GetDataAsync and intJuniorCount holds that list's length.
	 * intJuniorCount stays 0 until a non-empty list is parsed, and the options menu handler reads
	 * it.
	 */
	ArrayList<String> arrEmpID = new ArrayList<>();
	int intJuniorCount;
	
	/**
	 * These coordinate strings are set by the in-time and out-time tap handlers just before they
	 * launch the map screen, and are reset to empty on each tap.
	 */
	String strLatcheckin =  "";
	String strLangcheckin =  "";
	String strLatcheckout =  "";
	String strLangcheckout =  "";

	ImageView ivbackdate,ivnextdate;
	TextView tvselectedmonth;
	ClsWebConnection oClsWeb=new ClsWebConnection();
	private ListView listView;
	/**
	 * After every step currentmonth is kept as a two-digit string from "01" to "12" and
	 * currentyear as a plain year string, and both are sent to the server as given.
	 */
	String currentmonth,currentyear;

	/**
	 * These are the JSON keys read from the junior list and the attendance rows.
	 */
	private static String EMPID="EMPID", EMPNAME="EMPNAME";
	private static final String DATE = "DATE";
	private static final String DAY = "DAY";
	private static final String IN = "IN";
	private static final String OUT = "OUT";

	/**
	 * These are parallel lists, where index i of each describes the same day row. BackGroundAsync
	 * replaces them all at once in onPostExecute instead of changing them in place.
	 */
	private ArrayList<String> arrListDate = new ArrayList<>();
	private ArrayList<String> arrListDay = new ArrayList<>();
	private ArrayList<String> arrListInTime = new ArrayList<>();
	private ArrayList<String> arrListOutTime = new ArrayList<>();
	private ArrayList<String> arrINLOCATION = new ArrayList<>();
	private ArrayList<String> arrOUTLOCATION = new ArrayList<>();
	/**
	 * Each row's expanded state is held here, indexed like the row lists, so it survives view
	 * recycling in the adapter.
	 */
	private ArrayList<Boolean> arrListButtonClickStatus = new ArrayList<>();

	String strEmpName="";

	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_attendence);
		ActionBar actionBar = getActionBar();
		// The extras are read before the action bar block because commingfrom chooses the title.
		// strEmpName is later passed to the map screen.
		commingfrom = getIntent().getStringExtra("commingfrom");
		selecteduserid = getIntent().getStringExtra("juniorid");
		juniorname = getIntent().getStringExtra("juniorname");
		if(actionBar!=null){
			ColorDrawable colorDrawable
					= new ColorDrawable(Color.parseColor("#008B8B"));
			actionBar.setBackgroundDrawable(colorDrawable);
			if(commingfrom.equalsIgnoreCase("junior")){
				actionBar.setTitle("Attendance of "+juniorname);
				strEmpName = juniorname;
			}else{
				actionBar.setTitle("Attendance");
				strEmpName = DbConnection.strUserName;
			}
		}
		ivbackdate=(ImageView)findViewById(R.id.ivbackdate);
		ivnextdate=(ImageView)findViewById(R.id.ivnextdate);
		tvselectedmonth=(TextView)findViewById(R.id.tvselectedmonth);
		listView = (ListView)findViewById(R.id.empattendence);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		// The junior list is fetched on the thread-pool executor, so it can run at the same time
		// as the attendance fetch, which execute() starts on the default serial executor.
		new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);



		// Calendar.MONTH is zero-based, so 1 is added and single digits are padded. For example, a
		// value of 2 becomes 3 and then "03".
		Calendar c = Calendar.getInstance();
		currentyear       = String.valueOf(c.get(Calendar.YEAR));
		int monthint    = c.get(Calendar.MONTH) + 1;
		if(monthint<10){
			currentmonth="0"+String.valueOf(monthint);
		}else{
			currentmonth     = String.valueOf(monthint);
		}

		// This must start only after currentmonth and currentyear are set, because doInBackground
		// reads both fields.
		BackGroundAsync backGroundAsync=new BackGroundAsync();
		backGroundAsync.execute();

		ivbackdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The padded string is parsed and lowered by one. For example, "01" gives "0",
				// which rolls the year back and sets "12", while "10" gives "9", which is labelled
				// September and padded again to "09".
				currentmonth=String.valueOf(Integer.parseInt(currentmonth)-1);
				if(currentmonth.equalsIgnoreCase("0")){
					currentyear=String.valueOf(Integer.parseInt(currentyear)-1);
					currentmonth="12";
				}
				// Each branch sets the label and puts back the leading zero that the arithmetic
				// dropped for months 1 to 9. "10" to "12" need no padding.
				if(currentmonth.equalsIgnoreCase("1")){
					tvselectedmonth.setText("January"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("02")||currentmonth.equalsIgnoreCase("2")){
					tvselectedmonth.setText("February"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("3")){
					tvselectedmonth.setText("March"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("4")){
					tvselectedmonth.setText("April"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("5")){
					tvselectedmonth.setText("May"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("6")){
					tvselectedmonth.setText("June"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("7")){
					tvselectedmonth.setText("July"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("8")){
					tvselectedmonth.setText("August"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("9")){
					tvselectedmonth.setText("September"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("10")){
					tvselectedmonth.setText("October"+" "+currentyear);
				}else if(currentmonth.equalsIgnoreCase("11")){
					tvselectedmonth.setText("November"+" "+currentyear);
				}else if(currentmonth.equalsIgnoreCase("12")){
					tvselectedmonth.setText("December"+" "+currentyear);
				}

				// A fresh task is created on every click because an AsyncTask instance can run
				// only once.
				BackGroundAsync backGroundAsync=new BackGroundAsync();
				backGroundAsync.execute();

			}
		});

		ivnextdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stepping forward from "12" gives "13", which moves the year on and restarts at
				// "1", and the chain below then pads it to "01".
				currentmonth=String.valueOf(Integer.parseInt(currentmonth)+1);
				if(currentmonth.equalsIgnoreCase("13")){
					currentyear=String.valueOf(Integer.parseInt(currentyear)+1);
					currentmonth="1";
				}
				if(currentmonth.equalsIgnoreCase("1")){
					tvselectedmonth.setText("January"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("02")||currentmonth.equalsIgnoreCase("2")){
					tvselectedmonth.setText("February"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("3")){
					tvselectedmonth.setText("March"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("4")){
					tvselectedmonth.setText("April"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("5")){
					tvselectedmonth.setText("May"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("6")){
					tvselectedmonth.setText("June"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("7")){
					tvselectedmonth.setText("July"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("8")){
					tvselectedmonth.setText("August"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("9")){
					tvselectedmonth.setText("September"+" "+currentyear);
					currentmonth="0"+currentmonth;
				}else if(currentmonth.equalsIgnoreCase("10")){
					tvselectedmonth.setText("October"+" "+currentyear);
				}else if(currentmonth.equalsIgnoreCase("11")){
					tvselectedmonth.setText("November"+" "+currentyear);
				}else if(currentmonth.equalsIgnoreCase("12")){
					tvselectedmonth.setText("December"+" "+currentyear);
				}

				BackGroundAsync backGroundAsync=new BackGroundAsync();
				backGroundAsync.execute();
			}
		});

		// Row taps are handled by the per-row views in getView, so this listener does nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
			}
		});
	}



	/**
	 * Fetches one month of attendance for the chosen employee in the background. It returns
	 * "true", "catch" or "nointernet", and onPostExecute acts on that value.
	 */
	private class BackGroundAsync extends AsyncTask<String, String, String>{
		private ArrayList<String> newDate = new ArrayList<>();
		private ArrayList<String> newDay = new ArrayList<>();
		private ArrayList<String> newInTime = new ArrayList<>();
		private ArrayList<String> newOutTime = new ArrayList<>();
		private ArrayList<String> newInLocation = new ArrayList<>();
		private ArrayList<String> newOutLocation = new ArrayList<>();
		private ArrayList<Boolean> newButtonClickStatus = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... param) {
			try {
				if(InternetConnection.checkConnection(getApplicationContext())) {
					String jresponse;
					// For a junior the id from the intent is sent, otherwise the signed-in user's
					// id. Both calls pass the company id and the current year and month strings.
					if(commingfrom.equalsIgnoreCase("junior")){
						jresponse = oClsWeb.FunGetAttendanceDetail(DbConnection.StrCompID, selecteduserid, currentyear, currentmonth);
					}else{
						jresponse = oClsWeb.FunGetAttendanceDetail(DbConnection.StrCompID, DbConnection.strUserID, currentyear, currentmonth);
					}
					// Both an empty reply and "NA" end as "catch", so onPostExecute handles them
					// the same way as a failure.
					if(!jresponse.equalsIgnoreCase("")){
						if(!jresponse.equalsIgnoreCase("NA")){
							// The rows are read into the task's own lists, which replace the shown
							// lists only in onPostExecute. A JSON error returns "catch".
							try {
								JSONArray ja = new JSONArray(jresponse);
								for(int i=0;i<ja.length();i++) {
									JSONObject jo = ja.getJSONObject(i);
									newDate.add(jo.optString(DATE));
									newDay.add(jo.optString(DAY));
									newInTime.add(jo.optString(IN));
									newOutTime.add(jo.optString(OUT));
									newInLocation.add(jo.optString("INLOCATION"));
									newOutLocation.add(jo.optString("OUTLOCATION"));
									// Every freshly loaded row starts collapsed.
									newButtonClickStatus.add(false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								return "catch";
							}
							return "true";
						}else {
							return "catch";
						}
					}else{
						return "catch";
					}
				}else{
					return "nointernet";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "catch";
		}
		@Override
		protected void onPostExecute(String result) {
			// The label is rebuilt from currentmonth, and each branch accepts both the padded and
			// the unpadded form.
			if (getApplicationContext() != null) {
				progressBar.setVisibility(View.GONE);
				switch (result) {
					case "true":
						if (currentmonth.equalsIgnoreCase("01") || currentmonth.equalsIgnoreCase("1")) {
							tvselectedmonth.setText("January" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("02") || currentmonth.equalsIgnoreCase("2")) {
							tvselectedmonth.setText("February" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("03") || currentmonth.equalsIgnoreCase("3")) {
							tvselectedmonth.setText("March" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("04") || currentmonth.equalsIgnoreCase("4")) {
							tvselectedmonth.setText("April" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("05") || currentmonth.equalsIgnoreCase("5")) {
							tvselectedmonth.setText("May" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("06") || currentmonth.equalsIgnoreCase("6")) {
							tvselectedmonth.setText("June" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("07") || currentmonth.equalsIgnoreCase("7")) {
							tvselectedmonth.setText("July" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("08") || currentmonth.equalsIgnoreCase("8")) {
							tvselectedmonth.setText("August" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("09") || currentmonth.equalsIgnoreCase("9")) {
							tvselectedmonth.setText("September" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("10")) {
							tvselectedmonth.setText("October" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("11")) {
							tvselectedmonth.setText("November" + " " + currentyear);
						} else if (currentmonth.equalsIgnoreCase("12")) {
							tvselectedmonth.setText("December" + " " + currentyear);
						}
						// The task's own lists become the activity's lists, and a new adapter is
						// bound. The adapter holds the six data lists it is given but reads
						// arrListButtonClickStatus from the activity field.
						arrListDate = newDate;
						arrListDay = newDay;
						arrListInTime = newInTime;
						arrListOutTime = newOutTime;
						arrINLOCATION = newInLocation;
						arrOUTLOCATION = newOutLocation;
						arrListButtonClickStatus = newButtonClickStatus;
						DisplayAdapter displayAdapter = new DisplayAdapter(getApplicationContext(), arrListDate, arrListDay, arrListInTime, arrListOutTime, arrINLOCATION, arrOUTLOCATION);
						listView.setAdapter(displayAdapter);
						displayAdapter.notifyDataSetChanged();
						break;
					// The activity finishes before it starts the dashboard with the "commingdash"
					// extra set to "crash", so this screen is not left on the back stack.
					case "catch":
						Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Administrator", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
						intent.putExtra("commingdash", "crash");
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
						break;
					// When there is no connection a toast is shown and this screen closes, with no
					// redirect.
					case "nointernet":
						Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
						finish();
						break;
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu is inflated only when the user views their own attendance, not a
		// junior's.
		if(!commingfrom.equalsIgnoreCase("junior")) {
			getMenuInflater().inflate(R.menu.activity_lead, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem option) {
		super.onOptionsItemSelected(option);
		// m_otheroption opens the junior attendance list unless intJuniorCount is exactly 1. The
		// handler returns true for every item.
		if (option.getItemId() == R.id.m_otheroption) {
			if(intJuniorCount != 1){
				Intent intent = new Intent(getApplicationContext(), MyJuniorAttendance.class);
				finish();
				startActivity(intent);
				overridePendingTransition(com.Ralviro.CRM.R.anim.slide_from_right, com.Ralviro.CRM.R.anim.slide_to_left);
			}else{
				Toast.makeText(ViewAttendence.this,"No Junior's allotted to you",Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	/**
	 * Loads the ids of the user's juniors into arrEmpID and sets intJuniorCount. It uses its own
	 * return strings, separate from BackGroundAsync's.
	 */
	public class GetDataAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			if(InternetConnection.checkConnection(getApplicationContext())) {
				try {
					String jresponse = oClsWeb.FunGetJuniorDetails(DbConnection.StrCompID,DbConnection.strUserID);
					// A reply of "[]" returns "nodata" before any parsing, so intJuniorCount keeps
					// its earlier value, which is 0 on first load.
					if(jresponse.equalsIgnoreCase("[]")){
						return "nodata";
					}else if( jresponse.equalsIgnoreCase("")) {
						return "catch";
					}else{
						// The list is cleared before it is refilled, so a repeat run does not add
						// ids twice.
						arrEmpID.clear();
						JSONArray jsonarray = new JSONArray(jresponse);
						intJuniorCount = jsonarray.length();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject = jsonarray.getJSONObject(i);
							arrEmpID.add(jsonobject.optString(EMPID));
						}
						return "TRUE";
					}
				} catch (Exception e) {
					e.printStackTrace();
					// onPostExecute compares with equalsIgnoreCase, so "CATCH" leads to the same
					// dashboard redirect as "catch". "TRUE" and "nodata" cause no action there.
					return "CATCH";
				}
			}else{
				return "noint";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if(result.equalsIgnoreCase("catch")) {
				Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
				intent.putExtra("commingdash","crash");
				finish();
				startActivity(intent);
				overridePendingTransition(com.Ralviro.CRM.R.anim.slide_from_left, com.Ralviro.CRM.R.anim.slide_to_right);
			} else if(result.equalsIgnoreCase("noint")){
				finish();
				overridePendingTransition(com.Ralviro.CRM.R.anim.slide_from_left, com.Ralviro.CRM.R.anim.slide_to_right);
				DbConnection.ToastMessage(getApplicationContext(), "No Internet");
			}
		}
	}

	/**
	 * For the Back key, "dash" and "junior" replace this screen with the caller's screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back are passed to the default handling unchanged.
		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		// For "dash" and "junior" the caller's screen is started in place of this one. Any other
		// commingfrom value falls back to the default Back behaviour.
		if(commingfrom.equalsIgnoreCase("dash")){
			Intent intent = new Intent(getApplicationContext(), MoreDashboardOptions.class);
			finish();
			startActivity(intent);
			overridePendingTransition(com.Ralviro.CRM.R.anim.slide_from_right, com.Ralviro.CRM.R.anim.slide_to_left);
			return true;
		}else if(commingfrom.equalsIgnoreCase("junior")){
			Intent intent = new Intent(getApplicationContext(), MyJuniorAttendance.class);
			finish();
			startActivity(intent);
			overridePendingTransition(com.Ralviro.CRM.R.anim.slide_from_right, com.Ralviro.CRM.R.anim.slide_to_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds the parallel day lists to list cells. Each cell has an upper part that can be tapped
	 * to expand and a bottom part that stays hidden until then.
	 */
	private class DisplayAdapter extends BaseAdapter{
		private Context mContext;
		private ArrayList<String> arrListDate = new ArrayList<>();
		private ArrayList<String> arrListDay = new ArrayList<>();
		private ArrayList<String> arrListInTime = new ArrayList<>();
		private ArrayList<String> arrListOutTime = new ArrayList<>();
		private ArrayList<String> arrINLOCATION = new ArrayList<>();
		private ArrayList<String> arrOUTLOCATION = new ArrayList<>();
		LayoutInflater inflater;

		public DisplayAdapter(Context context, ArrayList<String> arryDate, ArrayList<String> arryDay, ArrayList<String> arryIn, ArrayList<String> arryOut, ArrayList<String> arryINLocation, ArrayList<String> arryOUTLocation){
			this.mContext = context;
			this.arrListDate = arryDate;
			this.arrListDay = arryDay;
			this.arrListInTime = arryIn;
			this.arrListOutTime = arryOut;
			this.arrINLOCATION = arryINLocation;
			this.arrOUTLOCATION = arryOUTLocation;
			this.inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The row count comes from the date list alone, so every other list must have at least
			// this many entries.
			return arrListDate.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
		    return 0;
		}


		@Override
		public View getView(final int pos, View Cell, ViewGroup parent) {
			final Holder mHolder;
			// A new cell is inflated only when no recycled view is offered. Its child views are
			// cached in a Holder stored as the tag, so later binds skip the lookups.
			if (Cell == null) {
				inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
				Cell = inflater.inflate(R.layout.emp_attendence_list_cell, null);

				mHolder = new Holder();
				mHolder.textDate = (TextView) Cell.findViewById(R.id.attendencedate);
				mHolder.txtDay =  (TextView) Cell.findViewById(R.id.day);
				mHolder.InTime = (TextView) Cell.findViewById(R.id.intime);
				mHolder.OutTime = (TextView) Cell.findViewById(R.id.outtime);
				mHolder.Status = (TextView) Cell.findViewById(R.id.attendencestatus);
				mHolder.bottomLayer = (LinearLayout) Cell.findViewById(R.id.bottomLinear);
				mHolder.upperLayer = (LinearLayout) Cell.findViewById(R.id.upperLinear);
				Cell.setTag(mHolder);
			}else{
				mHolder = (Holder)Cell.getTag();
			}
			mHolder.textDate.setText(arrListDate.get(pos));
			mHolder.txtDay.setText(arrListDay.get(pos));

			// An in-time of "-" marks the day as Absent and shows both times as NA. In that case
			// the out-time is not read.
			if(arrListInTime.get(pos).equalsIgnoreCase("-")){
				mHolder.Status.setTextColor(Color.parseColor("#FF8000"));
				mHolder.Status.setText("Absent");
				mHolder.InTime.setTextColor(Color.parseColor("#FF8000"));
				mHolder.InTime.setText("IN : NA");
				mHolder.OutTime.setTextColor(Color.parseColor("#FF8000"));
				mHolder.OutTime.setText("OUT : NA");
			}else{
				mHolder.Status.setTextColor(Color.parseColor("#4CAF50"));
				mHolder.Status.setText("Present");
				mHolder.InTime.setText("IN : "+arrListInTime.get(pos));
				mHolder.InTime.setTextColor(Color.parseColor("#4CAF50"));

				// On a present day an out-time of "-" still shows OUT : NA, for example when there
				// is a check-in with no check-out.
				if(arrListOutTime.get(pos).equalsIgnoreCase("-")){
				    mHolder.OutTime.setTextColor(Color.parseColor("#FF8000"));
					mHolder.OutTime.setText("OUT : NA");
				}else{
					mHolder.OutTime.setTextColor(Color.parseColor("#4CAF50"));
					mHolder.OutTime.setText("OUT : "+arrListOutTime.get(pos));
				}
			}

			// The listener is replaced on every bind, so a recycled cell always uses the current
			// pos and not the row it showed before.
			mHolder.InTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The decision rests on the label text. An "IN : NA" label ignores taps.
					if(!mHolder.InTime.getText().toString().equalsIgnoreCase("IN : NA")){
					strLatcheckin = "";
					strLangcheckin = "";
					if(!arrINLOCATION.get(pos).equalsIgnoreCase("")){
						String locationData = arrINLOCATION.get(pos);
						// The location is split on a literal pipe, which must be escaped because
						// split takes a regex. For example, "12.5|76.3" gives latitude "12.5" and
						// longitude "76.3".
						String arrLatLong [] =locationData.split("\\|");
						strLatcheckin=arrLatLong[0];
						strLangcheckin=arrLatLong[1];
					}
					// An empty location leaves the latitude empty, so no map screen is launched.
					if(!strLatcheckin.equalsIgnoreCase("")){
						Intent intent = new Intent(getApplicationContext(), ViewAttendenceGPSLocation.class);
						// Only the check-in path sets DbConnection.strMapCheck before it opens the
						// map.
						DbConnection.strMapCheck="1";
						intent.putExtra("latitude", strLatcheckin);
						intent.putExtra("longitude", strLangcheckin);
						intent.putExtra("strEmpName", strEmpName);
						intent.putExtra("status","CheckIn ");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					}
					}
				}
			});

			mHolder.OutTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This mirrors the check-in handler for the out-time, and uses the
					// out-location list and the checkout fields.
					if(!mHolder.OutTime.getText().toString().equalsIgnoreCase("OUT : NA")){
					strLatcheckout = "";
					strLangcheckout = "";
					if(!arrOUTLOCATION.get(pos).equalsIgnoreCase("")){
						String locationData = arrOUTLOCATION.get(pos);
						String arrLatLong [] =locationData.split("\\|");
						strLatcheckout=arrLatLong[0];
						strLangcheckout=arrLatLong[1];
					}
					if(!strLatcheckout.equalsIgnoreCase("")){
						Intent intent = new Intent(getApplicationContext(), ViewAttendenceGPSLocation.class);
						intent.putExtra("latitude", strLatcheckout);
						intent.putExtra("longitude", strLangcheckout);
						intent.putExtra("strEmpName", strEmpName);
						intent.putExtra("status","CheckOut ");
						startActivity(intent);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					}
					}
				}
			});

			// The bottom part's visibility is restored from the stored state, because a recycled
			// cell may still show another row's expanded part.
			if(arrListButtonClickStatus.get(pos)){
				mHolder.bottomLayer.setVisibility(View.VISIBLE);
			}else{
				mHolder.bottomLayer.setVisibility(View.GONE);
			}

			// Absent rows are set to not clickable. setOnClickListener makes a view clickable, so
			// this stops a listener left from an earlier bind of a recycled cell from firing.
			if(String.valueOf(mHolder.Status.getText()).equalsIgnoreCase("Absent")){
				mHolder.upperLayer.setClickable(false);
			}else{
				mHolder.upperLayer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Each toggle is written back to arrListButtonClickStatus, so the expanded
						// state stays correct when the cell is rebound.
						if(!arrListButtonClickStatus.get(pos)){
							mHolder.bottomLayer.setVisibility(View.VISIBLE);
							arrListButtonClickStatus.set(pos,true);
						}else{
							mHolder.bottomLayer.setVisibility(View.GONE);
							arrListButtonClickStatus.set(pos,false);
						}
					}
				});
			}
			return Cell;
		}

		/**
		 * Holds the child views of one cell, and is stored as that cell's tag for reuse.
		 */
		private class Holder {
			TextView textDate;
			TextView txtDay;
			TextView InTime;
			TextView OutTime;
			TextView Status;
			ImageView btnShowMultiple;
			LinearLayout bottomLayer;
			LinearLayout upperLayer;
		}
	}
}
