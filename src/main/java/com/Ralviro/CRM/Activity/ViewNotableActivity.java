/*
 * Shows the notable activities logged against the currently selected lead, reading the company and
 * lead ids from static fields on DbConnection. Each time the screen resumes, a background task
 * calls the web service, parses the returned JSON array into parallel string lists, and binds them
 * to the ListView through an adapter that reads every list at the same row position. The task's
 * result string then picks one outcome. A list is shown when rows were read. A toast appears and
 * the screen closes when there is no connection. The add screen replaces this one when nothing was
 * returned. The dashboard is opened when parsing fails.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewNotableActivity extends Activity{

	ClsWebConnection oClsWeb = new ClsWebConnection();
	DbConnection oDbCon;
	//fetch data
	private static final String DATE = "DATE";
	private static final String TIME = "TIME";
	private static final String DESCRIPTION = "DESCRIPTION";
	private static final String NOTES = "NOTES";
	private static final String EMPNAME = "EMPNAME";
	private static final String ACTDATE = "ACTIVITYDATE";
	private static final String ACTTIME = "ACTIVITYTIME";

	/**
	 * Parallel lists where index i of each describes the same activity row; DisplayAsync declares
	 * same-named lists of its own, which shadow these inside the task.
	 */
	private ArrayList<String> arrActDate;
	private ArrayList<String> arrActTime;
	private ArrayList<String> arrActType;
	private ArrayList<String> arrActText;
	private ArrayList<String> arrActName;
	private ArrayList<String> arrNoteActDate;
	private ArrayList<String> arrNoteActTime;

	private ListView viewActivitylistView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_notable);
		
		arrActDate = new ArrayList<String>();
		arrActTime = new ArrayList<String>();
		arrActType = new ArrayList<String>();
		arrActText = new ArrayList<String>();
		arrActName = new ArrayList<String>();
		arrNoteActDate = new ArrayList<String>();
		arrNoteActTime = new ArrayList<String>();
		
		viewActivitylistView = (ListView)findViewById(R.id.viewActivitylistView);
		
		oDbCon = new DbConnection(getApplicationContext());
		// The title is only replaced when a lead name has been selected; otherwise the title the
		// activity already has is kept.
		if(DbConnection.strSelectedLeadName != null)
			getActionBar().setTitle("Activity for "+DbConnection.strSelectedLeadName);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new task is started on every resume, so returning from the add screen reloads the
		// list; the thread-pool executor lets it run alongside other AsyncTasks instead of queuing
		// behind them.
		new DisplayAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	private class DisplayAsync extends AsyncTask<String, String, String>
	{
		// Each load fills its own lists, so the adapter already attached never sees them change.
		private ArrayList<String> arrActDate = new ArrayList<String>();
		private ArrayList<String> arrActTime = new ArrayList<String>();
		private ArrayList<String> arrActType = new ArrayList<String>();
		private ArrayList<String> arrActText = new ArrayList<String>();
		private ArrayList<String> arrActName = new ArrayList<String>();
		private ArrayList<String> arrNoteActDate = new ArrayList<String>();
		private ArrayList<String> arrNoteActTime = new ArrayList<String>();
		@Override
		protected String doInBackground(String... params) {
			// This load's lists start empty, so a reload never appends to the rows of the last load.
			if(InternetConnection.checkConnection(getApplicationContext()))
			{
				// The response is raw text: "NA" or "[]" in any letter case means no activities,
				// and anything else is parsed as a JSON array.
				String strResp = oClsWeb.FunViewNotableActivity(DbConnection.StrCompID,DbConnection.StrMyLeadID);
				if(!strResp.equalsIgnoreCase("NA") && !strResp.equalsIgnoreCase("[]"))
				{
					try 
					{
						JSONArray jArray = new JSONArray(strResp);
						for(int i=0;i<jArray.length();i++)
						{
							JSONObject jObject = jArray.getJSONObject(i);
							// All seven lists get one entry per JSON object in the same loop pass,
							// which keeps their lengths equal, the precondition the adapter relies
							// on when indexing by position.
							arrActDate.add(jObject.optString(DATE));
							arrActTime.add(jObject.optString(TIME));
							arrActType.add(jObject.optString(DESCRIPTION));
							arrActText.add(jObject.optString(NOTES));
							arrActName.add(jObject.optString(EMPNAME));
							
							arrNoteActDate.add(jObject.optString(ACTDATE));
							arrNoteActTime.add(jObject.optString(ACTTIME));
							
						}
						// A response such as "[ ]" passes the text check above yet parses to zero
						// objects, so it still returns "true" and shows an empty list instead of
						// opening the add screen.
						return "true";
					} 
					catch (JSONException e) 
					{
						// A malformed response abandons the rows read so far and is reported as
						// "catch", which leads to the dashboard.
						e.printStackTrace();
						return "catch";
					}
				}
				else
				{
					return "nodata";
				}
			}
			else
			{
				return "nointernet";
			}
		}
		@Override	
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so the ListView and navigation calls here are
			// made on the thread that owns the views.
			if(result.equalsIgnoreCase("true"))
			{
				// The adapter keeps this load's own lists, so it shows whatever they hold at
				// draw time.
				NotableActivityAdapter nadapter = new NotableActivityAdapter(getApplicationContext(), arrActDate,arrActTime,arrActType,arrActText,arrActName,arrNoteActDate,arrNoteActTime);
				viewActivitylistView.setAdapter(nadapter);
			}
			else if(result.equalsIgnoreCase("nointernet"))
			{
				Toast.makeText(getApplicationContext(), "No Internet available", Toast.LENGTH_SHORT).show();
				finish();
			}
			else if(result.equalsIgnoreCase("nodata"))
			{
				// Finishing before starting the add screen takes this empty screen off the back
				// stack, so backing out of the add screen does not land on it.
				Intent inActDetail =new Intent(getApplicationContext(), Add_Notable_Activity.class);
				finish();
				startActivity(inActDetail);
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
			}
			else if(result.equalsIgnoreCase("catch"))
			{
				Intent in=new Intent(getApplicationContext(),MainDashBoard.class);
				// The dashboard is told through this extra that it was reached after a parse
				// failure.
				in.putExtra("commingdash", "crash");
				finish();
				startActivity(in);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			}
		}
	}
	/**
	 * Adapter over the parallel lists supplied by the caller; row count comes from the DATE list,
	 * so every other list must be at least that long or getView throws for the extra positions.
	 */
	private class NotableActivityAdapter extends BaseAdapter
	{
		ArrayList<String> arrayListDate;
		ArrayList<String> arrayListTime;
		ArrayList<String> arrayListType;
		ArrayList<String> arrayListText;
		ArrayList<String> arrayListName;
		
		ArrayList<String> arrayListNDate;
		ArrayList<String> arrayListNTime;
		
		Context context;
		LayoutInflater inflater;
		
		public NotableActivityAdapter(Context context, ArrayList<String> arrDate,ArrayList<String> arrTime,
				ArrayList<String> arrType,ArrayList<String> arrText,ArrayList<String> arrName, ArrayList<String> arrNDate, ArrayList<String> arrNTime) {
			this.context = context;
			this.arrayListDate = arrDate;
			this.arrayListTime = arrTime;
			this.arrayListType = arrType;
			this.arrayListText = arrText;
			this.arrayListName = arrName;
			this.arrayListNDate = arrNDate;
			this.arrayListNTime = arrNTime;
			
		}
		@Override
		public int getCount() {
			// For example, three JSON objects give three entries in every list and therefore three
			// rows.
			return arrayListDate.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayListDate.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		private class NotableHolder
		{
			TextView noteDate;
			TextView noteTime;
			TextView notesType;
			TextView notesText;
			TextView noteName;
			
			TextView tvLogDate;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NotableHolder notableHolder = null;
			// A layout is inflated and its TextViews looked up only when no recycled row is
			// offered; the holder stored in the tag lets reused rows skip findViewById.
			if(convertView == null)
			{
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.notable_activity_cell, null);
				
				notableHolder = new NotableHolder();
				notableHolder.noteDate = (TextView)convertView.findViewById(R.id.noteDate);
				notableHolder.noteTime = (TextView)convertView.findViewById(R.id.noteTime);
				notableHolder.notesType = (TextView)convertView.findViewById(R.id.notesType);
				notableHolder.notesText = (TextView)convertView.findViewById(R.id.notesText);
				notableHolder.noteName = (TextView)convertView.findViewById(R.id.noteName);
				
				notableHolder.tvLogDate = (TextView)convertView.findViewById(R.id.tvLogDate);
				
				convertView.setTag(notableHolder);
			}
			else
				notableHolder = (NotableHolder) convertView.getTag();
			
			// The date and time shown at the top of a row come from ACTIVITYDATE and ACTIVITYTIME,
			// while tvLogDate below shows the DATE field.
			notableHolder.noteDate.setText(arrayListNDate.get(position));
			notableHolder.noteTime.setText(arrayListNTime.get(position));
			notableHolder.notesType.setText(arrayListType.get(position));
			notableHolder.notesText.setText(arrayListText.get(position));
			notableHolder.noteName.setText(arrayListName.get(position));
			
			notableHolder.tvLogDate.setText(arrayListDate.get(position));
			
			return convertView;
		}
	}
	private void DisplayData()
	{
		arrActDate.clear();
		arrActTime.clear();
		arrActType.clear();
		arrActText.clear();
		arrActName.clear();
		arrNoteActDate.clear();
		arrNoteActTime.clear();
		if(InternetConnection.checkConnection(getApplicationContext()))
		{
			String strResp = oClsWeb.FunViewNotableActivity(DbConnection.StrCompID,DbConnection.StrMyLeadID);
			if(!strResp.equalsIgnoreCase("NA") && !strResp.equalsIgnoreCase("[]"))
			{
				try 
				{
					JSONArray jArray = new JSONArray(strResp);
					for(int i=0;i<jArray.length();i++)
					{
						JSONObject jObject = jArray.getJSONObject(i);
						arrActDate.add(jObject.optString(DATE));
						arrActTime.add(jObject.optString(TIME));
						arrActType.add(jObject.optString(DESCRIPTION));
						arrActText.add(jObject.optString(NOTES));
						arrActName.add(jObject.optString(EMPNAME));
						
						arrNoteActDate.add(jObject.optString(ACTDATE));
						arrNoteActTime.add(jObject.optString(ACTTIME));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NotableActivityAdapter nadapter = new NotableActivityAdapter(getApplicationContext(), arrActDate,arrActTime,arrActType,arrActText,arrActName,arrNoteActDate,arrNoteActTime);
				viewActivitylistView.setAdapter(nadapter);
			}
			else
			{
				Intent inActDetail =new Intent(getApplicationContext(), Add_Notable_Activity.class);
				finish();
				startActivity(inActDetail);
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), "No Internet available", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu supplies the add action handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_add_notableactivity, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{
			case R.id.mAddNotableActivity:
				// Unlike the no-data path, this screen is not finished, so coming back resumes it
				// and triggers a fresh load.
				Intent inAddAct = new Intent(getApplicationContext(), Add_Notable_Activity.class);
				startActivity(inAddAct);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			break;
		}
		// True is returned for every item, so the selection is treated as handled even when its id
		// matches no case.
		return true;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The superclass back handling already closes the activity; the extra finish call keeps
		// the outcome the same.
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed on key-down and closes the screen directly; other keys fall
		// through to the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
