/*
 * Shows premium-feature content as HTML in a WebView and above it a four-image pager that a Timer
 * advances on its own. On start a background task asks the server whether the subscribe button
 * should be visible. Pressing it sends a subscribe request and, on a "TRUE" reply, thanks the user
 * and closes the page. The Timer is cancelled in onDestroy.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.Timer;
import java.util.TimerTask;

public class FreePage extends Activity {

	private WebView wvContents;
	DbConnection DBCon;
	private SQLiteDatabase SQLDataBase;
	private String strBackIntent = "";
	private TextView tv_user;
	private Button btnUpdate, btnSubscribe;
	private ClsWebConnection oClsWeb = new ClsWebConnection();

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_page);
		// The HTML comes from a string resource and is loaded with no base URL.
		String strPremiumHtml = getString(R.string.Premium);
		WebView wv = (WebView) findViewById(R.id.webView);
		wv.loadDataWithBaseURL(null, strPremiumHtml, "text/html", "utf-8", null);

		DBCon = new DbConnection(getApplicationContext());

		btnSubscribe = (Button) findViewById(R.id.btnSubscribe);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(
				FreePage.this);
		viewPager.setAdapter(mCustomPagerAdapter);

		getActionBar().setTitle("LeadCube CRM");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// executeOnExecutor with the thread pool lets this task and a later SubmitAsync run at the
		// same time instead of one after the other.
		new BackgroundAsync().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, "");

		btnSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SubmitAsync().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "");
			}
		});

		startSlideShow();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action-bar up arrow acts like Back, with a slide animation.
		case android.R.id.home:
			onBackPressed();
			overridePendingTransition(R.anim.slide_from_left,
					R.anim.slide_to_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The length of this array sets the page count, and each entry is the image for its page.
	 */
	int[] mResources = { R.drawable.bulkmessage, R.drawable.gpstracking,
			R.drawable.projectmanagement, R.drawable.followimg };

	/**
	 * The next page the slideshow will show. Manual swipes do not change it, so the next tick
	 * jumps to the counter's page.
	 */
	int currentPage = 0;

	Timer timer;
	final long DELAY_MS = 500;
	final long PERIOD_MS = 1000;

	// Advances the pager every 3 seconds, wrapping back to the first page
	private void startSlideShow() {
		currentPage = viewPager.getCurrentItem();

		// Created on the UI thread in onCreate, so Update runs where the ViewPager may be changed,
		// though the Timer fires on its own thread.
		final Handler handler = new Handler();
		final Runnable Update = new Runnable() {
			@Override
			public void run() {
				if (currentPage == mResources.length) {
					currentPage = 0;
				}
				// The post-increment shows currentPage and then advances it. Starting from 0, the
				// ticks show 0, 1, 2, 3, then reset and show 0 again, so the first tick stays on
				// the first page.
				viewPager.setCurrentItem(currentPage++, true);
			}
		};
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(Update);
			}
		}, 3000, 3000);

	}

	@Override
	protected void onDestroy() {
		// Stops further ticks from posting to a pager whose activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	class CustomPagerAdapter extends PagerAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;

		public CustomPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mResources.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Casts to LinearLayout, so the root of pager_item must be a LinearLayout; destroyItem
			// relies on the same cast.
			return view == ((LinearLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = mLayoutInflater.inflate(R.layout.pager_item,
					container, false);

			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.imageView);
			imageView.setImageResource(mResources[position]);

			// The inflated page is added to the container and returned as its key, which
			// isViewFromObject compares by identity.
			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}
	}

	/**
	 * Returns the server reply, "nointernet" without a connection, or "catch" if the call throws.
	 * onPostExecute acts on these on the UI thread.
	 */
	private class SubmitAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				boolean bInternetStatus = InternetConnection
						.checkConnection(FreePage.this.getApplicationContext());
				if (bInternetStatus) {
					return oClsWeb.FunSubscribe(DbConnection.StrCompID,
							DbConnection.strUserID);
				} else {
					return "nointernet";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "catch";
			}
		}

		@Override
		protected void onPostExecute(final String strResult) {
			// Any reply other than these three leaves the page as it is without a message.
			if (strResult.equalsIgnoreCase("TRUE")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						FreePage.this);

				alertDialogBuilder.setTitle("Thank You");
				alertDialogBuilder
						.setMessage("Our Executive will contact you shortly !");

				alertDialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} else if (strResult.equalsIgnoreCase("nointernet")) {
				Toast.makeText(FreePage.this.getApplicationContext(),
						"Internet not connected", Toast.LENGTH_SHORT).show();
			} else if (strResult.equalsIgnoreCase("catch")) {
				// A thrown error opens MainDashBoard with the extra "commingdash" set to "crash"
				// and closes this page.
				Intent iSubscribe = new Intent(getApplicationContext(),
						MainDashBoard.class);
				iSubscribe.putExtra("commingdash", "crash");
				finish();
				startActivity(iSubscribe);
				overridePendingTransition(R.anim.slide_from_left,
						R.anim.slide_to_right);
			}
		}
	}

	/**
	 * Decides whether the subscribe button is shown, from the reply to FunEMPSubscribe.
	 */
	private class BackgroundAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			boolean bInternetStatus = InternetConnection
					.checkConnection(FreePage.this.getApplicationContext());
			if (bInternetStatus) {
				return oClsWeb.FunEMPSubscribe(DbConnection.StrCompID,
						DbConnection.strUserID);
			} else {
				return "nointernet";
			}
		}

		@Override
		protected void onPostExecute(final String strResult) {
			if (strResult.equalsIgnoreCase("TRUE")) {
				btnSubscribe.setVisibility(View.VISIBLE);
			} else if (strResult.equalsIgnoreCase("nointernet")) {
				Toast.makeText(FreePage.this.getApplicationContext(),
						"Internet not connected", Toast.LENGTH_SHORT).show();
			} else {
				// INVISIBLE hides the button but keeps its space in the layout. With no connection
				// the button keeps the visibility set by the layout.
				btnSubscribe.setVisibility(View.INVISIBLE);
			}
		}
	}
}
