/*
 * Lets the user choose business profiles of one group and send them to the current lead. On
 * creation ProfileGetAsynch fetches the group's profiles, parses the JSON into id, subject and
 * status lists with every status "FALSE", and on the UI thread copies them into the activity's
 * lists and attaches a new adapter. The adapter shares those lists and arrFlag with the activity,
 * and each row tap flips that row's status between "TRUE" and "FALSE", flips its flag, and
 * rebuilds arrAcceptIdList. Submit runs sendProfiles, which sends each row that is both "TRUE" and
 * flagged on a worker thread and then reports success, no selection or failure.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendMultipleBusinessProfileList extends Activity{

	private ListView lvProfiles;
	/**
	 * The three lists are parallel and indexed by row position; the adapter holds these same list
	 * objects, so its status edits are what sendProfiles reads.
	 */
	ArrayList<String> arrProfileID =  new ArrayList<>();
	ArrayList<String> arrProfileName =  new ArrayList<>();
	ArrayList<String> arrProfileStatus =  new ArrayList<>();
	/**
	 * Ids of the rows whose status is "TRUE", rebuilt from scratch by postProc after each row tap.
	 */
	public ArrayList<String> arrAcceptIdList;
	public ArrayList<String> arrStatus;
	ClsWebConnection oClsWeb=new ClsWebConnection();
	Button btnSubmit;
	/**
	 * Reset to "notselect" on each submit and then holds the result of the latest send call.
	 */
	String StrReturnResult="notselect";
	/**
	 * Filled from the "GROUPID" and "GROUPNAME" extras; the id selects the profiles fetched and
	 * the name goes into the title.
	 */
	String strGroupId= "";
	String strGroupName= "";
	private ProgressDialog progressDialog;
	private String strCheck;
	private EditText etsearch;
	private Boolean isSorted = false;
	/**
	 * One Boolean per row, reset to all false whenever an adapter is built and flipped together
	 * with that row's status on each tap.
	 */
	ArrayList<Boolean> arrFlag = new ArrayList<Boolean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_multiple_business_profile_list);
		
		strGroupId = getIntent().getStringExtra("GROUPID");
		strGroupName = getIntent().getStringExtra("GROUPNAME");
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("Send Multiple Business of "+ strGroupName);
		
		 // onPostExecute is posted to this same UI thread, so it cannot run before onCreate
		 // returns, and the adapter it sets replaces the one set below.
		 new ProfileGetAsynch().execute();
		
		 btnSubmit=(Button)findViewById(R.id.btnSubmit);
		 
		 arrAcceptIdList=new ArrayList<String>();
		 arrStatus=new ArrayList<String>();
		 lvProfiles=(ListView) findViewById(R.id.recyclerView);
		 // This first adapter shows the lists while they are still empty.
		 BusinessProfileAdapter adapter=new BusinessProfileAdapter(getApplicationContext(),arrProfileName,arrProfileID,arrProfileStatus);
		 lvProfiles.setAdapter(adapter);

		 btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				sendProfiles();
				
			 }
		});
		 
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	
	//List adapter for business profiles
		private class BusinessProfileAdapter extends BaseAdapter {

			Context context;
			ArrayList<String> arrayListClicked;
			LayoutInflater inflater;
			ArrayList<String>arrProfileId=new ArrayList<String>();
			ArrayList<String>arrProfileName=new ArrayList<String>();
			ArrayList<String> arrProfileStatus=new ArrayList<String>();
			/**
			 * Resetting arrFlag here keeps it the same length as the rows, which the loop in
			 * sendProfiles relies on when it indexes the status and id lists.
			 */
			private BusinessProfileAdapter(Context con, ArrayList<String>names, ArrayList<String>ids,ArrayList<String> statuses) {
				this.context = con;
				arrProfileName = names;
				arrProfileId = ids;
				arrProfileStatus = statuses;
				arrFlag.clear();
				for(int i=0; i<names.size(); i++){
					arrFlag.add(false);
				}
			}

			class ProfileHolder {
				TextView TxtSubject;
				ImageView imgApproveHeader,imgUnApproveHeader;
				LinearLayout listviewlinearlayout;
			}
			@Override
			public int getCount() {
				return arrProfileId.size();
			}

			@Override
			public Object getItem(int position) {
				return arrProfileId.get(position);
			}

			@Override
			public long getItemId(int position) {

				// Every row reports id 0; rows are told apart only by position.
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final ProfileHolder holder;
				// Rows are inflated only when no recycled view is given, and the holder in the tag
				// saves repeated view lookups.
				if (convertView == null) {
					inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					convertView = inflater.inflate(R.layout.row_multiplebusiness, null);

					holder = new ProfileHolder();

					holder.TxtSubject = (TextView) convertView.findViewById(R.id.txtques);
					holder.imgApproveHeader=(ImageView)convertView.findViewById(R.id.imgApproveHeader);
					holder.imgUnApproveHeader=(ImageView)convertView.findViewById(R.id.imgUnApproveHeader);
					holder.listviewlinearlayout=(LinearLayout)convertView.findViewById(R.id.funnellinear);


					convertView.setTag(holder);
				} else {
					holder = (ProfileHolder) convertView.getTag();
				}

				holder.TxtSubject.setText(arrProfileName.get(position));
				
				

				ColorGenerator generator = ColorGenerator.MATERIAL;

				// The colour is derived from the profile name, so the same name always gets the
				// same colour.
				int color = generator.getColor(arrProfileName.get(position));

				final TextDrawable drawable = TextDrawable.builder()
						.beginConfig()
						.bold()
						.endConfig()
						.buildRound(
								" ", color);
				final TextDrawable drawable2 =TextDrawable.builder()
						.beginConfig()
						.bold()
						.endConfig()
						.buildRound(
								"X", Color.GRAY);

				// A "TRUE" row shows a plain coloured circle and the second image, while a "FALSE"
				// row shows a grey "X" circle and hides it; any other status leaves the recycled
				// view as it was.
				if(arrProfileStatus.get(position).equalsIgnoreCase("TRUE"))
				{
					holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
					holder.imgApproveHeader.setImageDrawable(drawable);
					holder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.bordernostroke));
				
				}else if(arrProfileStatus.get(position).equalsIgnoreCase("FALSE")){
				
					holder.imgApproveHeader.setImageDrawable(drawable2);
				
					holder.imgUnApproveHeader.setVisibility(View.GONE);
					holder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.multrowdraw));
				}

				
				// A new listener is set on every bind, so the captured position and holder always
				// match the row now shown.
				holder.listviewlinearlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Flag and status start as false and "FALSE" and flip together, so after
						// two taps a row is false and "FALSE" again.
						arrFlag.set(position, !arrFlag.get(position));
						
						if(arrProfileStatus.get(position).equalsIgnoreCase("TRUE"))
						{

							arrProfileStatus.set(position, "FALSE");
							
							holder.imgApproveHeader.setImageDrawable(drawable2);
					
							holder.imgUnApproveHeader.setVisibility(View.GONE);
							holder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.multrowdraw));
							postProc();


						
						}else{

							arrProfileStatus.set(position, "TRUE");
							
							holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
							holder.imgApproveHeader.setImageDrawable(drawable);
							holder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.bordernostroke));
							postProc();



						
						}
						
					}


				});

				return convertView;
			}
			
			/**
			 * Scans every row; with statuses "FALSE", "TRUE", "TRUE" and ids a, b, c the list
			 * becomes [b, c].
			 */
			private void postProc(){
				arrAcceptIdList.clear();
				for(int i=0;i<arrProfileId.size();i++){
					if(arrProfileStatus.get(i).equalsIgnoreCase("TRUE"))
					{
						arrAcceptIdList.add(arrProfileId.get(i));
					}

				}
			}
		}
		
	
		private class ProfileGetAsynch extends AsyncTask<String, String, String>{

			/**
			 * The task's own lists keep the shown lists untouched while parsing runs in the
			 * background.
			 */
			ArrayList<String> arrNewID = new ArrayList<>();
			ArrayList<String> arrNewName = new ArrayList<>();
			ArrayList<String> arrNewStatus = new ArrayList<>();

			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected String doInBackground(String... params) {
				
				try{
					if(InternetConnection.checkConnection(getApplicationContext())){
					
						
						String strResult = oClsWeb.FunGetBusinessProfileProductName(DbConnection.StrCompID,strGroupId);
						// "[]" yields "nodata", which onPostExecute has no branch for, so the list
						// stays empty with no message; an empty string counts as a failure.
						if(strResult.equalsIgnoreCase("[]")){
							return "nodata";
						}else if(strResult.equalsIgnoreCase("")){
							return "catch";
						}else{
								// Filled into this task's own lists; the shown lists are
								// replaced on the UI thread once parsing is done.
								
								
									JSONArray array = new JSONArray(strResult);
									for(int i =0; i<array.length();i++){
										JSONObject object = array.getJSONObject(i);
										// optString gives an empty string for a missing key, so a
										// bad entry still adds a row and keeps the three lists the
										// same length.
										arrNewID.add(object.optString("BPID"));
										arrNewName.add(object.optString("SUBJECT"));
										arrNewStatus.add("FALSE");
									}
									
									
									return "true";
								
									
							
						}
				}else{
					return "nointernet";
				}
				
				}catch(Exception e){
					e.printStackTrace();
					return "catch";
				}
				
			}
			
			
			
			@Override
			protected void onPostExecute(String s) {
				
				// Only "true" replaces the data. The shared lists are cleared and refilled in
				// place, and the new adapter resets arrFlag to the new row count.
				if(s.equalsIgnoreCase("true")){
					arrProfileID.clear();
					arrProfileName.clear();
					arrProfileStatus.clear();
					arrProfileID.addAll(arrNewID);
					arrProfileName.addAll(arrNewName);
					arrProfileStatus.addAll(arrNewStatus);
					
					BusinessProfileAdapter adapter=new BusinessProfileAdapter(getApplicationContext(),arrProfileName,arrProfileID,arrProfileStatus);
	                 lvProfiles.setAdapter(adapter);
				
				}
				else if(s.equalsIgnoreCase("nointernet")){
					DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
				}else if(s.equalsIgnoreCase("catch")){
					// A failure shows a message, closes this screen and opens the dashboard
					// flagged as a crash.
					DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
					Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
					intent.putExtra("commingdash", "crash");
					finish();
					startActivity(intent);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
				}
				
			}
			
		}
		
		
		private void sendProfiles()
		 {
			
			 // Reset so that a result left from an earlier submit cannot count as this submit's
			 // outcome.
			 StrReturnResult="notselect";
			 // The dialog is indeterminate and cannot be cancelled by the user, so it stays until
			 // one of the dismiss calls.
			 progressDialog = ProgressDialog.show(SendMultipleBusinessProfileList.this, "","Sending Business Profile",true, false);
			 progressDialog.show();
			 Thread m_Thread = new Thread(new Runnable() {
				 
					public void run() {
						// Sends one call per selected profile in turn on a worker thread. Only the
						// last call's result is kept, and any failure is remembered.
						boolean anySelected=false;
						boolean anyFailed=false;
						// A row is sent only when it is both "TRUE" and flagged.
						for(int i =0; i<arrFlag.size(); i++){
							if(arrProfileStatus.get(i).equalsIgnoreCase("TRUE") && arrFlag.get(i))
							{
								anySelected=true;
								try{
									// Connectivity is checked before each send; a missing
									// connection marks a failure and shows a message, but the loop
									// goes on to the next selected row.
									if(InternetConnection.checkConnection(getApplicationContext())){
										
										// The argument order here is company, lead, user, unlike
										// the email send call.
										StrReturnResult = oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID, arrProfileID.get(i));
										if(!StrReturnResult.equalsIgnoreCase("True")){
											anyFailed=true;
										}
								
									}else{
										anyFailed=true;
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												
												progressDialog.dismiss();
												DbConnection.ToastMessage(SendMultipleBusinessProfileList.this, getString(R.string.no_internet));
												
												
											}
										});
										
									}
								}catch(Exception e){
									anyFailed=true;
									
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											
											progressDialog.dismiss();
											DbConnection.ToastMessage(SendMultipleBusinessProfileList.this, getString(R.string.catch_statement));
										}
									});
								
								}
								
							}
						}
						// For example, with three rows selected and results "True", "False",
						// "True", anyFailed is set, so the last "True" does not count and the
						// not-sent message shows.
						progressDialog.dismiss();

						// The outcome is judged from the last stored result and any failure. "True"
						// in any case closes the screen only when no send failed.
						if(!anyFailed && StrReturnResult.equalsIgnoreCase("True"))
						{
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									progressDialog.dismiss();
									
									DbConnection.ToastMessage(SendMultipleBusinessProfileList.this, "Business Profiles Sent Successfully.");
									finish();
								}
							});
							
						}
						else if(!anySelected)
						{
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									progressDialog.dismiss();
									DbConnection.ToastMessage(SendMultipleBusinessProfileList.this, "Select at least one profile to sent.");
								}
							});
							
						}
						else
						{
							// Reached when at least one row was sent and either some send failed
							// or the last result was not "True".
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									progressDialog.dismiss();
									DbConnection.ToastMessage(SendMultipleBusinessProfileList.this, "Business Profiles not sent");
								}
							});
						
						}
					
					}

					
				});
				m_Thread.start();
		 }
		
	
	
}
