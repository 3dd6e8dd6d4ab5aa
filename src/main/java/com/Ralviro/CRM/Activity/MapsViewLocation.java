/*
 * Shows positions on a Google map in one of two modes set by strMapCheck of a DbConnection: one
 * lead's location from latitude and longitude extras, or employee positions. Employee positions
 * come either as one employee in separate extras or as many records in a single string split by
 * '#' and ','. onCreate reads the extras into fields and then requests the map asynchronously;
 * onMapReady draws markers from those fields, so it depends on onCreate having filled them first.
 * A menu action fetches the lead's position from the server on a background thread and writes it
 * to the local TBL_LEAD_LOCATION table, and the back key closes the screen with a slide animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsViewLocation extends FragmentActivity implements OnMapReadyCallback {

	private GoogleMap mMap;
	private DbConnection oDbCon;
	/**
	 * Filled from the launching Intent in onCreate and read in onMapReady. They start as empty
	 * strings, but getStringExtra returns null for a key the caller did not set. strLatitude and
	 * strLongitude are also overwritten by the sync thread.
	 */
	private String strEmpName = "",strEmpPosition1 = "",strEmpPosition2 = "",strTime = "",strShowAllData = "",strCheck = "",strLocationcheck = "",strLatitude = "",strLongitude = "";
	/**
	 * Used only by the sync action, to fetch the lead position from the server.
	 */
	private ClsWebConnection oClsWeb=new ClsWebConnection();	
	/**
	 * Reads strMapCheck once into strLocationcheck, and onMapReady branches on the same field. A
	 * value other than "1" or "2" loads no data and draws no marker. The map is requested last
	 * because onMapReady reads the fields set above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_maps_view_location);
		
		oDbCon = new DbConnection(getApplicationContext());	
				
		// "1" shows one lead's location titled with the selected lead name; "2" shows employee
		// positions titled with the map user name.
		strLocationcheck = oDbCon.strMapCheck;
		
		if(strLocationcheck.equalsIgnoreCase("1"))
		{
			strLatitude =  getIntent().getStringExtra("latitude");
			strLongitude = getIntent().getStringExtra("longitude");
						
			getActionBar().setTitle(oDbCon.strSelectedLeadName);
		}
		else if(strLocationcheck.equalsIgnoreCase("2"))
		{
			getActionBar().setTitle("View "+oDbCon.strMapUserName+"  Position");
			
			Intent oIntent = getIntent();
			strCheck = oIntent.getStringExtra("Mode");
			// Matching here is by substring. onMapReady takes the single-employee path only when
			// Mode equals "IND" ignoring case. Any other Mode, including one that merely contains
			// "IND", is drawn from strShowAllData.
			if (strCheck.contains("IND")) 
			{
				// Each of these is null if the caller did not put that extra.
				strEmpName = oIntent.getStringExtra("arrEmpName");
				strEmpPosition1 = oIntent.getStringExtra("arrPosition1");
				strEmpPosition2 = oIntent.getStringExtra("arrPosition2");
				strTime = oIntent.getStringExtra("arrTime");
			}
			else if (strCheck.contains("MULT")) 
			{
				// strResult holds every employee record in one string, with records separated by
				// '#' and fields by ',', as parsed in onMapReady.
				strShowAllData = oIntent.getStringExtra("strResult");				
			}
		}
						
		// Obtain the SupportMapFragment and get notified when the map is ready to be used.
		SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// getMapAsync calls onMapReady on the main thread once the map is usable; markers can't be
		// added before then.
		map.getMapAsync(this);	
		
	}


	// Add markers on the map.
	@Override
	public void onMapReady(GoogleMap googleMap) 
	{
		// Keeps the map in mMap and draws markers from the fields onCreate set, choosing the
		// layout first by strLocationcheck and then by strCheck.
		mMap = googleMap;
		
		if(strLocationcheck.equalsIgnoreCase("1"))
		{			
			// Both extras must be decimal strings, and parseDouble throws on null or non-numeric
			// text. For example, "12.97" and "77.59" give the point (12.97, 77.59).
			LatLng leadPosition = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
			mMap.addMarker(new MarkerOptions().position(leadPosition).title("Location of "+oDbCon.strSelectedLeadName));
			mMap.moveCamera(CameraUpdateFactory.newLatLng(leadPosition));	
			// moveCamera centres on the marker first, then zoomTo(17) animates to a close zoom
			// without changing the centre.
			mMap.animateCamera(CameraUpdateFactory.zoomTo(17));
		}
		else if(strLocationcheck.equalsIgnoreCase("2"))
		{
			if (strCheck.equalsIgnoreCase("IND")) {
				// Only the latitude string is tested. When it is null or empty the screen closes
				// at once via finish, since there is no position to show.
				if(strEmpPosition1 != null && !strEmpPosition1.isEmpty())
				{
				// Removes any earlier markers so this employee's marker is the only one shown.
				mMap.clear();
				String Snippet = "Last Seen : "+strTime;
				
				// The longitude is not tested, so a null or non-numeric value makes parseDouble
				// throw.
				LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

				mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
							
				mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));								
				mMap.animateCamera(CameraUpdateFactory.zoomTo(17));
				}
				else
				{
					finish();
				}
			}

		else {		
			
			// Example: "0,Name A,12.5,77.6,10:15#0,Name B,12.9,77.1,11:40" gives two records. In
			// each, field 1 is the title, fields 2 and 3 are the latitude and longitude, and field
			// 4 becomes the snippet "Last Seen : 10:15"; field 0 is not read. A record with fewer
			// than five fields throws ArrayIndexOutOfBoundsException. String.split drops trailing
			// empty strings, so a closing '#' adds no record.
			String[] arrEmpRecord = strShowAllData.split("#");	
						
			Log.d("strShowAllData1", strShowAllData);
								
			// The camera moves to each marker in turn, so after the loop it is centred on the last
			// record; zoom is applied only once, after the loop.
			for (int k = 0; k < arrEmpRecord.length; k++) {

				// Indexes 0 to 15 have a case each. Every record after the sixteenth takes the
				// last one, so it gets a marker too.
				switch (k) 
				{
				case 0:
				{

					// These locals hide the fields of the same names, so the fields keep their
					// onCreate values.
					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));								
				break;
				}
				case 1:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 2:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 3:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 4:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 5:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 6:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 7:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 8:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 9:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 10:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));

								
				break;
				}
				case 11:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 12:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));

								
				break;
				}
				case 13:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));

								
				break;
				}
				case 14:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				case 15:
				default:
				{

					String strEmpName = arrEmpRecord[k].split(",")[1];
					String strEmpPosition1 = arrEmpRecord[k].split(",")[2];
					String strEmpPosition2 = arrEmpRecord[k].split(",")[3];
					String strTime = arrEmpRecord[k].split(",")[4];
					String Snippet = "Last Seen : "+strTime;
					
					LatLng oLatLng = new LatLng(Double.parseDouble(strEmpPosition1), Double.parseDouble(strEmpPosition2));

					mMap.addMarker(new MarkerOptions().position(oLatLng).title(strEmpName).snippet(Snippet));
								
					mMap.moveCamera(CameraUpdateFactory.newLatLng(oLatLng));
								
				break;
				}
				}	
				
			}				
			// A wider zoom than the 17 used for a single marker, centred on the last record's
			// position.
			mMap.animateCamera(CameraUpdateFactory.zoomTo(12));
		}							
		}
		
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_map, menu);
		// Returning true makes the menu_map items appear.
		return true;
	}

	/**
	 * Handles only the sync item and passes every other item to the framework.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		int id = item.getItemId();

		switch (id) 
		{
		case R.id.action_sync_map_location:
		{
			
			// With no connection the sync item does nothing, yet the method still returns true, so
			// the tap is consumed.
			if (InternetConnection.checkConnection(getApplicationContext())) {

				// Confirmation dialog; nothing is fetched unless Yes is pressed.
				AlertDialog.Builder oBuilder = new AlertDialog.Builder(this);
				oBuilder.setTitle("Application Sync");
				oBuilder.setMessage("Do you want to sync location data with server?");				
				oBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Replaces the menu icon with a spinner while the delayed sync waits; the
						// icon comes back when the sync ends.
						item.setActionView(new ProgressBar(MapsViewLocation.this));
				        // The Runnable runs on the main thread after 5000 ms. It starts a new thread
				        // for the server call and the database write, and the toast is shown back on
				        // the main thread.
				        item.getActionView().postDelayed(new Runnable() {
				            @Override
				            public void run() {
								new Thread(new Runnable() {
									public void run() {
								
								final SQLiteDatabase oDbWr=oDbCon.getWritableDatabase();
						   		
						   		try
						   		{	                                           					
									// Called on this background thread with the company ID and
									// lead ID held on oDbCon.
									final String strResponse=oClsWeb.FunGetLeadPosition(oDbCon.StrCompID,oDbCon.StrMyLeadID);
									
									// A response of "NI" (any case), or one containing "NA",
									// leaves the table unchanged. Anything else is read as
									// "latitude,longitude": for example, "12.97,77.59" stores
									// LATITUDE 12.97 and LONGITUDE 77.59. A response with no comma
									// throws on arrPosition[1], and a null response throws on the
									// test; both land in the catch.
									if (!(strResponse.equalsIgnoreCase("NI")) && !(strResponse.contains("NA"))) {
										
										String[] arrPosition = strResponse.split(",");
										
										// These fields are written from the background thread; the
										// markers already on the map are not redrawn from them
										// here.
										strLatitude = arrPosition[0];
										strLongitude = arrPosition[1];
										
										final ContentValues oCon=new ContentValues();								
										oCon.put("LATITUDE",strLatitude);
										oCon.put("LONGITUDE",strLongitude);	
										// Changes every row whose LEAD_ID matches; if no row
										// matches, nothing is inserted.
										oDbWr.update("TBL_LEAD_LOCATION", oCon, "LEAD_ID = ?", new String[]{oDbCon.StrMyLeadID});
									}
										
						   			// The toast and the restored icon must run on the main thread.
						   			// The toast appears whether or not a row was updated.
						   			runOnUiThread(new Runnable() {
						   				public void run() {
						   			Toast.makeText(getApplicationContext(), "Sync complete. Position is up to date.", Toast.LENGTH_SHORT).show();
						   			item.setActionView(null);
						   				}
						   			});
						   		oDbWr.close();
						   		}
						   		catch(Exception e)
						   		{
									// On failure no toast is shown; the spinner is removed so the
									// icon returns.
									e.printStackTrace();
									runOnUiThread(new Runnable() {
										public void run() {
									item.setActionView(null);
										}
									});
								}
									}
								}).start();
				            }
				        }, 5000);						
					}
					
				});				
				
				oBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// if this button is clicked, just close
						// the dialog box and do nothing
					}
				});				
				
				AlertDialog oAlert = oBuilder.create();
			    // show returns at once; the sync itself runs only from the Yes listener.
			    oAlert.show();
				
			
			}
			break;
		}
		default:	
			return super.onOptionsItemSelected(item);
		}

		// Reached only from the sync case, with or without a connection.
		return true;
	}
	
	/**
	 * The back key finishes the activity and plays a slide animation, and returning true stops the
	 * default back handling. Other keys get the default behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();	
			overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
