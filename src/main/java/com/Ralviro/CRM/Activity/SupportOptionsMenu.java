/*
 * Hub screen that routes each support action to its own activity: adding a lead, search, all
 * leads, call logs, an about page, a store search and showcase images. Adding a lead checks for a
 * connection first. The showcase button checks the local database for stored images, asks whether
 * to sync when some exist, and runs GetShowCaseImagesAsync to sync before opening the list. Back
 * presses leave with a slide-back animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class SupportOptionsMenu extends Activity {

	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Local database helper, created in onCreate and used by the showcase check and sync.
	 */
	DbConnection oDbCon;
	private AlertDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_options_menu);
		oDbCon = new DbConnection(getApplicationContext());
		getActionBar().setTitle("Support Activities");

		findViewById(R.id.add_lead).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean internet = InternetConnection.checkConnection(getApplicationContext());
				if (internet) {
					// The new-lead form opens only when online, and COMPANY is passed as an empty
					// string.
					Intent ia = new Intent(getApplicationContext(),Add_New_Lead.class);
					ia.putExtra("COMPANY", "");
					startActivity(ia);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				} else {
					Toast.makeText(SupportOptionsMenu.this, "No Internet",Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.about_developer).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),AboutUs.class);
						// This screen finishes before AboutUs opens, and the extra
						// strBackIntent=strSupport is passed along.
						i.putExtra("strBackIntent", "strSupport");
						finish();
						startActivity(i);
						overridePendingTransition(R.anim.slide_from_right,
								R.anim.slide_to_left);
					}
				});

		findViewById(R.id.ralviro).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Opens a store search. If no app handles market: links, the web search URL is
					// used instead.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=ralviro&c=apps")));
					overridePendingTransition(R.anim.slide_from_right,
							R.anim.slide_to_left);
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=ralviro&c=apps")));
					overridePendingTransition(R.anim.slide_from_right,
							R.anim.slide_to_left);
				}
			}
		});

		findViewById(R.id.external_call).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),CallLogList.class));
						overridePendingTransition(R.anim.slide_from_right,
								R.anim.slide_to_left);
					}
				});

		findViewById(R.id.mobile_call_log).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),AndroidCallDate.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_from_right,
								R.anim.slide_to_left);
					}
				});

		findViewById(R.id.llTestimonial).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A positive count means showcase data is already stored locally, so the
						// user may sync first or open the stored list. With none stored, the sync
						// starts right away.
						boolean isTable = oDbCon.CheckDBForShowCaseImages() > 0;
						if (isTable) {
							AlertDialog.Builder builder = new AlertDialog.Builder(SupportOptionsMenu.this);
							builder.setMessage("Would you like to Sync with Server?");
							builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
										public void onClick(	DialogInterface dialog,	int which) {

											// executeOnExecutor exists only from API 11, so older
											// devices fall back to execute().
											if (Build.VERSION.SDK_INT >= 11) {
												new GetShowCaseImagesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
											} else {
												new GetShowCaseImagesAsync().execute();
											}
											dialog.dismiss();
										}
							});
							builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											Intent i = new Intent(getApplicationContext(),ShowCaseList.class);
											startActivity(i);
											dialog.dismiss();
										}
										});
							dialog = builder.create();
							dialog.show();

						} else {
							new GetShowCaseImagesAsync()
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					}
				});

		findViewById(R.id.llSearch).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),SearchLead.class));
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
			}
		});

		findViewById(R.id.allLeads).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),AllLeads.class));
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
			}
		});

	}

	/**
	 * Runs the showcase sync in the background; its result string picks what happens next.
	 */
	private class GetShowCaseImagesAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return oDbCon.FunSyncShowCaseImages();
			} catch (Exception ex) {
				ex.printStackTrace();
				return "catch";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Results are matched without regard to case. "true" opens the list, "catch" returns
			// to MainDashBoard flagged as a crash, and "nodata" shows a toast; any other value
			// does nothing.
			if (result.equalsIgnoreCase("true")) {
				Intent i = new Intent(getApplicationContext(),ShowCaseList.class);
				startActivity(i);
			} else if (result.equalsIgnoreCase("catch")) {
				DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
				Intent i = new Intent(getApplicationContext(),MainDashBoard.class);
				i.putExtra("commingdash", "crash");
				finish();
				startActivity(i);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			} else if (result.equalsIgnoreCase("nodata")) {
				Toast.makeText(getApplicationContext(), "No data Found",Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	/**
	 * The Back key goes through onBackPressed so the same exit animation plays, and returning true
	 * consumes the event.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
