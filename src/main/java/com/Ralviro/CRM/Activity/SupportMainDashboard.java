/*
 * Shows the support user's complaint totals as an animated pie chart, reloaded on each resume by
 * ChartAsyncTask. The task fetches a "total|v1,v2,..." reply from the server and stores it in
 * strLogComplaint and arrayGetData, which generateCenterSpannableText and generatePieData then
 * read on the main thread. onCreate also sets the title to the user name, registers the Firebase
 * token with the server in the background, schedules two repeating broadcasts, and shows an update
 * prompt when the launching intent carries a MESSAGE extra.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.BackGroundBroadCall;
import com.Ralviro.CRM.Service_Receiver.GPSBroadcastReceiver;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Collections;

public class SupportMainDashboard extends Activity {

	PieChart mChart;
	ProgressBar progressBar;
	private DbConnection oDbCon;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Slice values parsed from the server reply; each chart load clears and refills it, and
	 * generatePieData reads it.
	 */
	private ArrayList<String> arrayGetData = new ArrayList<>();
	/**
	 * strLogComplaint is the total shown in the chart centre; strAppVersion holds the update
	 * prompt text from the launching intent and is null when that extra is absent.
	 */
	private String strLogComplaint = "", strAppVersion = "";
	private AlertDialog dialog;
	/**
	 * Kept so onResume can tell whether a load is still running.
	 */
	private ChartAsyncTask chartTask;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_main_dashboard);

		// With no cached user name, the title comes from the local user table. The title is set
		// once for every row, so the last row's USERNAME is the one shown, and an empty table
		// leaves the title unchanged.
		if (DbConnection.strUserName == null) {
			oDbCon = new DbConnection(getApplicationContext());
			try {
				SQLiteDatabase con = oDbCon.getReadableDatabase();
				String strQueryUserName = "SELECT * FROM TBL_USER_MASTER";
				Cursor cursor = con.rawQuery(strQueryUserName, null);
				Log.d("Cursor Count", cursor.getCount() + "");
				if (cursor.moveToFirst()) {
					do {
						ActionBar actionBar = getActionBar();
						if (actionBar != null) {
							actionBar.setTitle("Complaint Report for "+ cursor.getString(cursor.getColumnIndex("USERNAME")));
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				con.close();
			} catch (Exception ex) {
				Log.d("Ex in VendorName", ex.toString());
			}
		} else {
			getActionBar().setTitle("Complaint Report for " + DbConnection.strUserName);
		}

		// One-element arrays let the anonymous Runnable write the token and ID, because it can
		// capture only effectively final locals.
		final String[] token = { "" };
		final String[] keyId = { "" };

		Thread t = null;
		try {
			// Runs off the main thread: fetches the Firebase token and instance ID and, when
			// online, sends the token to the server with the company and user IDs.
			t = new Thread(new Runnable() {
				public void run() {
					token[0] = FirebaseInstanceId.getInstance().getToken();
					keyId[0] = FirebaseInstanceId.getInstance().getId();
					boolean isNetConnected = InternetConnection
							.checkConnection(getApplicationContext());
					if (isNetConnected) {
						oClsWeb.FunGetAndroidKey(DbConnection.StrCompID, "",
								DbConnection.strUserID, token[0]);
					}
				}
			});
			t.start();
			Log.d("Tokenkey", token[0]);
			Log.d("keyId", keyId[0]);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		mChart = (PieChart) findViewById(R.id.cust_chart);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Slices are labelled with their share of the whole in percent, not with the raw counts.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 10, 5, 5);
		mChart.setDragDecelerationFrictionCoef(0.95f);

		// To call time service (Background Location call)
		Intent intent = new Intent(getApplicationContext(),
				GPSBroadcastReceiver.class);
		Intent service = new Intent(getApplicationContext(),
				BackGroundBroadCall.class);

		// FLAG_NO_CREATE returns null instead of creating a PendingIntent, so these two calls only
		// test whether matching broadcasts are already scheduled.
		boolean alarmUp = (PendingIntent.getBroadcast(getApplicationContext(),
				0, intent, PendingIntent.FLAG_NO_CREATE) != null);
		boolean alarmUpService = (PendingIntent.getBroadcast(
				getApplicationContext(), 0, service,
				PendingIntent.FLAG_NO_CREATE) != null);

		// If either broadcast is missing, both are scheduled again. setRepeating replaces an
		// existing alarm whose PendingIntent is equal, so the alarm that was still present is not
		// doubled.
		if (alarmUp == false || alarmUpService == false) {
			PendingIntent pIntent = PendingIntent.getBroadcast(
					getApplicationContext(), 0, service, 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// BackGroundBroadCall fires immediately and then every 3 hours, waking the device if
			// needed.
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime(), 3 * AlarmManager.INTERVAL_HOUR, pIntent);

			PendingIntent pIntent1 = PendingIntent.getBroadcast(
					getApplicationContext(), 0, intent, 0);
			AlarmManager alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
			// GPSBroadcastReceiver fires immediately and then every 60 * 1000 ms, that is, once a
			// minute.
			alarmManager1.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime(), 60 * 1000, pIntent1);
		}
		
		strAppVersion = getIntent().getStringExtra("MESSAGE");
		if(strAppVersion != null) {
			showAlertDialog();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so coming back from another screen reloads the counts unless
		// an earlier load is still running. The pool executor lets it run alongside other tasks.
		if (chartTask == null || chartTask.getStatus() == AsyncTask.Status.FINISHED) {
			chartTask = new ChartAsyncTask();
			chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Loads the totals off the main thread and returns a status string: TRUE, NODATA, NOINTERNET
	 * or CATCH. onPostExecute maps that string to a toast, a redirect or a chart draw.
	 */
	private class ChartAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// These are reset first, so a failed load does not leave the previous totals for
				// the chart to draw.
				strLogComplaint = "";
				arrayGetData.clear();

				boolean isNetConnected = InternetConnection.checkConnection(getApplicationContext());
				if (isNetConnected) {
					// The reply is expected as total|v1,v2,.... For example, "12|5,4,3" gives
					// strLogComplaint "12" and arrayGetData [5, 4, 3]. A reply with no '|' throws
					// on separated[1], and the load ends as CATCH.
					String strGetResult = oClsWeb.FunGetSupportChart(DbConnection.StrCompID, DbConnection.strUserID);

					if (!strGetResult.equalsIgnoreCase("NA") && !strGetResult.equalsIgnoreCase("")) {
						String[] separated = strGetResult.split("\\|");
						strLogComplaint = separated[0];
						String[] strChartData = separated[1].split(",");
						Collections.addAll(arrayGetData, strChartData);
						return "TRUE";
					} else {
						return "NODATA";
					}

				} else {
					return "NOINTERNET";
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				return "CATCH";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.setVisibility(View.GONE);
			if (result.equalsIgnoreCase("NODATA")) {
				Toast.makeText(getApplicationContext(), "No data available",Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("NOINTERNET")) {
				Toast.makeText(getApplicationContext(),"Internet not connected", Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("CATCH")) {
				Toast.makeText(getApplicationContext(),"Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
				// After an exception this screen is replaced by MainDashBoard, with the
				// commingdash=crash extra.
				Intent i = new Intent(getApplicationContext(),
						MainDashBoard.class);
				i.putExtra("commingdash", "crash");
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.slide_from_left,
						R.anim.slide_to_right);
			} else {

				// Reached only for TRUE: draws a donut chart with the total in the hole and
				// animates the slices in over 1400 ms.
				mChart.setCenterText(generateCenterSpannableText());
				mChart.setDrawHoleEnabled(true);
				mChart.setHoleColor(Color.WHITE);
				mChart.setTransparentCircleColor(Color.WHITE);
				mChart.setTransparentCircleAlpha(110);
				mChart.setHoleRadius(58f);
				mChart.setTransparentCircleRadius(61f);
				mChart.setDrawCenterText(true);
				mChart.setRotationAngle(0);
				mChart.setRotationEnabled(true);
				mChart.setHighlightPerTapEnabled(true);
				// Animation in chart
				mChart.setData(generatePieData());
				mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
				Legend l = mChart.getLegend();
				l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
				l.setXEntrySpace(7f);
				l.setYEntrySpace(0f);
				l.setYOffset(0f);
			}
		}
	}

	/**
	 * Builds the centre label "Total\n<count>". Indices 0 to 5 style the word Total. The rest, the
	 * newline plus the count, gets larger italic blue text; with count "12" that second range runs
	 * from 5 to 8.
	 */
	private SpannableString generateCenterSpannableText() {
		SpannableString s = new SpannableString("Total\n"	+ strLogComplaint);
		s.setSpan(new RelativeSizeSpan(2.8f), 0, 5, 0);
		s.setSpan(new StyleSpan(Typeface.NORMAL), 0, 5, 0);
		s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, 0);
		s.setSpan(new RelativeSizeSpan(2.5f), 5, s.length(), 0);
		s.setSpan(new StyleSpan(Typeface.ITALIC), 5, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 5,
				s.length(), 0);
		return s;
	}

	/**
	 * Turns each string in arrayGetData into a slice whose x-index is its position in the list.
	 * Float.parseFloat throws NumberFormatException on a value that is not a number.
	 */
	protected PieData generatePieData() {

		ArrayList<Entry> entries = new ArrayList<>();
		ArrayList<String> labels = new ArrayList<>();

		// Labels are looked up by x-index, so values 0, 1 and 2 are named Unattended, Attended and
		// Closed. The entryN labels added in the loop come after these three.
		labels.add("Unattended");
		labels.add("Attended");
		labels.add("Closed");

		for (int i = 0; i < arrayGetData.size(); i++) {
			labels.add("entry" + (i + 1));
			entries.add(new Entry(Float.parseFloat(arrayGetData.get(i)), i));
		}

		PieDataSet ds1 = new PieDataSet(entries, "Complaint Management");
		ds1.setColors(ColorTemplate.VORDIPLOM_COLORS);
		ds1.setSliceSpace(2.0f);
		ds1.setValueTextColor(Color.BLACK);
		ds1.setValueTextSize(12f);

		PieData d = new PieData(labels, ds1);
		return d;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_support_maindashboard, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Opens the next dashboard page; the item is still passed to super afterwards.
		case R.id.next_page:
			Intent i = new Intent(SupportMainDashboard.this, SupportDashBoard.class);
			startActivity(i);
			overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Shows strAppVersion as the body of an update prompt. Update opens this app's store listing,
	 * and Later only closes the dialog.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
		builder.setTitle("Update App");
        builder.setMessage(strAppVersion);

        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            	try {
            	    // The market: scheme needs a store app. Without one, ActivityNotFoundException
            	    // is thrown and the web listing opens instead.
            	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            	} catch (android.content.ActivityNotFoundException anfe) {
            	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            	}
            }
        });

        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog = builder.create();
        dialog.show();
        
    }
}
