/*
 * Each time the screen resumes, it runs two server calls: displayDataAsync reads the lead's
 * company, contact and address into fields, and GetLeadPositionAsync stores the lead's position in
 * DbConnection.StrLeadPosition. The ViewPager and the action-bar tabs keep each other in step, one
 * through a page-change listener and the other through a tab listener. The options menu depends on
 * DbConnection.strIsSupport: support users go to SupportLeadActivity, others go to
 * TestingMyLeadMenu with the fetched details as extras. The fetched fields are written on a
 * background thread and read by the menu handler, both under a lock on the activity.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.MyLeadPageAdapter;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the lead in DbConnection.StrMyLeadID as five tabs over a ViewPager. Lead details are also
 * copied into DbConnection statics for other screens.
 */
public class My_Lead_Detail extends FragmentActivity {
	MyLeadPageAdapter leadPageAdapter;
    ViewPager leadViewPager;  
    ActionBar actionBar;

	private static final String COMPANY = "COMPANY";
	private static final String CUSER = "CUSER";
	private static final String EMAIL = "EMAIL";
	private static final String MOBILE = "MOBILE";
	private static final String ADDRESS1 = "ADDRESS1";
	private static final String ADDRESS2 = "ADDRESS2";
	private static final String GSTIN="GSTIN";
    
	DbConnection oDbCon;
	ClsWebConnection oClsWeb=new ClsWebConnection();
	/**
	 * Filled by displayDataAsync off the UI thread and read in onOptionsItemSelected, both under a
	 * lock on the activity; most start empty, so the menu sends blanks if opened before the load
	 * ends.
	 */
	private String strContactPersonName="",strLeadName="",strContactEmail="",strContactNumber="",strLatitude,strLongitude="",strAddress1="",strAddress2="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my__lead__detail);
		DbConnection.strExpenseNumber="2";
		oDbCon=new DbConnection(getApplicationContext());
		// The title comes from the lead name set before this screen opened, not from the details
		// fetched here.
		getActionBar().setTitle(DbConnection.strSelectedLeadName);
		getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
		leadViewPager = (ViewPager) findViewById(R.id.myLeadPager);
		// Swiping to a page selects the matching tab; together with onTabSelected below, this
		// keeps the tab and page positions equal.
		leadViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				actionBar = getActionBar();
				actionBar.setSelectedNavigationItem(position);
			}
		});
		
		leadPageAdapter = new MyLeadPageAdapter(getSupportFragmentManager());
		leadViewPager.setAdapter(leadPageAdapter);
		
		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				
			}
			
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// Tab position is used directly as the page index, so the adapter's pages must
				// come in the same order as the tabs added below.
				leadViewPager.setCurrentItem(tab.getPosition());
				
			}
			
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
				
			}
		};
		
		// The order of these calls fixes the tab positions: Profile 0, SMS 1, Email 2, Other
		// Employees 3, Call History 4.
		actionBar.addTab(actionBar.newTab().setText("Profile").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("SMS").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Email").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Other Employees").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Call History").setTabListener(tabListener));
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Both loads run on every resume, so returning from another screen refreshes the lead;
		// displayDataAsync uses the thread pool, while GetLeadPositionAsync uses the default
		// serial executor.
		new displayDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		new GetLeadPositionAsync().execute();
	}
	
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.activity_my__lead__detail, menu);

				// Support users see the location item, others see the lead menu item
				try
				{
					if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")) {
						MenuItem targetItem = menu.getItem(0);
						targetItem.setVisible(false);
					}else {
						MenuItem targetItem = menu.getItem(1);
						targetItem.setVisible(false);
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
					// If the role check throws, for example when strIsSupport is null, item 1 is
					// hidden as it is for non-support users.
					MenuItem targetItem = menu.getItem(1);
					targetItem.setVisible(false);
				}
				return super.onCreateOptionsMenu(menu);
			}

			//Click events for menu
		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        super.onOptionsItemSelected(item);
		        // The role is checked again so only the item left visible for that role acts;
		        // other item IDs just fall through to return true.
		        if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT"))
		        {
					int id = item.getItemId();
					if(id==R.id.getlocation)
					{
						Intent i=new Intent(getApplicationContext(),SupportLeadActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					}
				}else
				{
					int id = item.getItemId();
					if(id==R.id.action_my_lead_menu)
					{
						Intent intent = new Intent(getApplicationContext(),TestingMyLeadMenu.class);
						// Locks on the activity so the fields are not read while displayDataAsync
						// is partway through overwriting them.
						synchronized (My_Lead_Detail.this) {
						String[] strArrayCNL= {""};

						// First name is the text before the first space: "Ravi Kumar" gives
						// "Ravi", an empty name gives "" from split, and a name of exactly one
						// space is set to "" directly.
						if(strContactPersonName.equalsIgnoreCase(" "))
						{
							strArrayCNL[0] = "";
						}
						else
						{

							strArrayCNL = strContactPersonName.split(" ");
						}

						DbConnection.strLeadPerName=strContactPersonName.trim();
						DbConnection.strSelectedLeadName=strLeadName;
						DbConnection.strLeadPersonName = strContactPersonName;

						intent.putExtra("name", strLeadName);
						intent.putExtra("fullName", strContactPersonName);
						intent.putExtra("StrCompID", DbConnection.StrCompID);
						intent.putExtra("StrMyLeadID", DbConnection.StrMyLeadID);
						intent.putExtra("firstName", strArrayCNL[0]);
						intent.putExtra("email", strContactEmail);
						intent.putExtra("mobile", strContactNumber);
						intent.putExtra("address", strAddress1);
						// status is false when the address is empty or the literal text null, and
						// true otherwise.
						if(strAddress1.equalsIgnoreCase("null") || strAddress1.equalsIgnoreCase(""))
							intent.putExtra("status", "false");
						else
							intent.putExtra("status", "true");
						}

						startActivity(intent);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					}
				}
		        // Always reports the item as handled, whatever its ID.
		        return true;
		    }
			
			
			
			@Override
			public boolean onKeyDown(int keyCode,KeyEvent event)
			{
			    // Acts only on the key-down of back, finishing with the slide-back animation
			    // without going through onBackPressed.
			    if((event.getAction()== KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
			    {
			    	 	    finish();
			    	 	    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			    	 	    return true;
			    }
			    
			    return super.onKeyDown(keyCode, event);
			}
			
			private class GetLeadPositionAsync extends AsyncTask<String, String, String>
			{

				@Override
				protected void onPreExecute() {

				}
				@Override
				protected String doInBackground(String... params) {
					String result;
					
					try
					{						
						if(InternetConnection.checkConnection(getApplicationContext()))
						{
							result=oClsWeb.FunGetLeadPosition(DbConnection.StrCompID,DbConnection.StrMyLeadID);
							// NA is stored as is and returns false, which onPostExecute ignores;
							// any other reply is taken as the position.
							if(result.equalsIgnoreCase("NA"))
							{
								DbConnection.StrLeadPosition="NA";
								return "false";
							}
							else
							{
								DbConnection.StrLeadPosition=result;
								return "true";
							}
						}
						else
						{
							return "nointernet";
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						return "catch";
					}
				}
				
				@Override
				protected void onPostExecute(String result)
				{
					// A failed call leaves for MainDashBoard with the crash extra; no connection
					// only shows a message and keeps the screen open.
					if(result.equalsIgnoreCase("catch"))
					{
						Intent intent = new Intent(getApplicationContext(),MainDashBoard.class);
						intent.putExtra("commingdash", "crash");
						finish();
						startActivity(intent);
						overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
						Toast.makeText(getApplicationContext(),"Something went wrong. Contact the Developer",Toast.LENGTH_LONG).show();
					}
					else if(result.equalsIgnoreCase("nointernet"))
					{
						Toast.makeText(getApplicationContext(),"Internet not connected",Toast.LENGTH_LONG).show();
					}
				}
			}

			private class displayDataAsync extends AsyncTask<String, String, String>
			{

				@Override
				protected String doInBackground(String... params) {
					String result;
					result=oClsWeb.FunGetLeadDetailsWithPic(DbConnection.StrCompID, DbConnection.StrMyLeadID,DbConnection.strUserID);
					Log.d("result.......",result);
					// An empty JSON array leaves the fields as they were, so the screen keeps the
					// values from the previous load.
					if(!result.equalsIgnoreCase("[]"))
					{
						try
						{
							JSONArray jsonMainArr=new JSONArray(result);
							// Each element overwrites the same fields, so when the array has
							// several elements the last one is kept.
							for(int i=0;i<jsonMainArr.length();i++)
							{

								JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);
								synchronized (My_Lead_Detail.this) {
								strLeadName = jsonChildNode.optString(COMPANY);

								strContactPersonName = jsonChildNode.optString(CUSER);
								strContactEmail = jsonChildNode.optString(EMAIL);
								strContactNumber = jsonChildNode.optString(MOBILE);

								strAddress1 = jsonChildNode.optString(ADDRESS1);
								strAddress2 = jsonChildNode.optString(ADDRESS2);

								DbConnection.strLeadGSTTin=jsonChildNode.optString(GSTIN);
								}

							}
						}catch(JSONException e)
						{
							e.printStackTrace();
							return "catch";
						}
					}
					// null means success; onPostExecute compares with "catch".equals, so a null
					// result is handled without error.
					return null;
				}

				@Override
				protected void onPostExecute(String result)
				{
					if("catch".equals(result))
						Toast.makeText(getApplicationContext(),"Could not load lead details",Toast.LENGTH_LONG).show();
				}
			}



}
