/*
 * Shows meetings or appointments in a ViewPager whose pages come from JuniorAppointmentAdapter,
 * kept in step with action-bar tabs in both directions. onCreate sets up the pager and a shared
 * tab listener, then starts GetJuniorAppointmentrData. That task fetches four task lists (today,
 * upcoming, unclosed, done) through ClsWebConnection into static DbConnection fields. The company
 * ID and either the user ID or DbConnection.strEmpIDForMeeting are passed, chosen by
 * DbConnection.meetingFor. Tabs are only created when the fetch succeeds, labelled with counts
 * parsed from that JSON, and the tab at DbConnection.tabPosition is then selected.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.JuniorAppointmentAdapter;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import org.json.JSONArray;

public class JuniorAppointmentTabs extends FragmentActivity {
    private JuniorAppointmentAdapter adapter;
    private ViewPager viewPager;
    ActionBar.TabListener tabListener;
    protected ProgressDialog progressDialog;
    /**
     * Item counts shown in the tab labels, set in onPostExecute from the length of each fetched
     * JSON array, or 0 when the response is exactly "[]".
     */
    private int iTaskCountToday;
    private int iTaskCountUpcoming;
    private int iTaskCountUnclosed;
    private int iTaskCountDone;
    /**
     * Field set in onCreate and again on each page change. It is separate from the local actionBar
     * in onCreate, which only sets the title.
     */
    private ActionBar actionBar;
    private ClsWebConnection oClsWeb = new ClsWebConnection();
    ProgressBar progressBar;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junior_appointment_tabs);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Allows everything on the UI thread, disk and network access included, for API levels
        // above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        final ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            // For "EMPLOYEE" the title uses the "EName" intent extra. A missing extra gives null,
            // so the title becomes "null - Meeting List".
            if (DbConnection.meetingFor.equalsIgnoreCase("EMPLOYEE")) {
                actionBar.setTitle(getIntent().getStringExtra("EName") + " - Meeting List");
            } else {
                actionBar.setTitle("Junior Appointment list");
            }
        }
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
        viewPager = (ViewPager)findViewById(R.id.pager1);
        // Swiping to a page selects the tab at the same index, so tab order must match the
        // adapter's page order.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                JuniorAppointmentTabs.this.actionBar = getActionBar();
                JuniorAppointmentTabs.this.actionBar.setSelectedNavigationItem(position);
            }
        });
        adapter = new JuniorAppointmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Pages up to four positions from the current one are kept instead of being destroyed and
        // recreated on swipe.
        viewPager.setOffscreenPageLimit(4);
        this.actionBar = getActionBar();
        this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // A single listener shared by every tab; only selection acts, moving the pager to the
        // tab's index.
        tabListener = new ActionBar.TabListener() {
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                JuniorAppointmentTabs.this.viewPager.setCurrentItem(tab.getPosition());
            }
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        // Runs after the adapter is set, so the pager already has pages while the action bar still
        // has no tabs.
        new GetJuniorAppointmentrData().execute();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
            finish();
        // Plays the left-to-right slide after the activity finishes.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to onBackPressed and consumed, so the slide animation applies to
        // hardware back as well. Other keys and actions go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns a status string that onPostExecute branches on: "true" after fetching, "nointernet"
     * when offline, "catch" on any exception.
     */
    class GetJuniorAppointmentrData extends AsyncTask<String, String, String> {
        private Exception exception;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable by the user. It is dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(JuniorAppointmentTabs.this,
                    "Please wait...",
                    "It might take up to a minute to collect data from server depending on the speed of the internet",
                    true, false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // Offline returns "nointernet" without any request. The four DbConnection task
                // strings keep whatever values they held before.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    if (DbConnection.meetingFor.equalsIgnoreCase("ALL LEADS")) {
                        // A failed call is passed on to the outer catch, which returns "catch".
                        // The calls after it are skipped.
                        try {
                            // The four calls run one after another, each overwriting a static
                            // field read later by onPostExecute.
                            DbConnection.strTodayTask = oClsWeb.FunGetJRTodaysTask(DbConnection.StrCompID, DbConnection.strUserID);
                            DbConnection.strUpcomingTask = oClsWeb.FunGetJRUpcomingTask(DbConnection.StrCompID, DbConnection.strUserID);
                            DbConnection.strUnClosedTask = oClsWeb.FunGetJRUnclosedTask(DbConnection.StrCompID, DbConnection.strUserID);
                            DbConnection.strDoneTask = oClsWeb.FunGetJRDoneTask(DbConnection.StrCompID, DbConnection.strUserID);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    } else if (DbConnection.meetingFor.equalsIgnoreCase("EMPLOYEE")) {
                        try {
                            // Same four requests, but for the employee in
                            // DbConnection.strEmpIDForMeeting instead of the logged-in user.
                            DbConnection.strTodayTask = oClsWeb.FunGetJRTodaysTask(DbConnection.StrCompID, DbConnection.strEmpIDForMeeting);
                            DbConnection.strUpcomingTask = oClsWeb.FunGetJRUpcomingTask(DbConnection.StrCompID, DbConnection.strEmpIDForMeeting);
                            DbConnection.strUnClosedTask = oClsWeb.FunGetJRUnclosedTask(DbConnection.StrCompID, DbConnection.strEmpIDForMeeting);
                            DbConnection.strDoneTask = oClsWeb.FunGetJRDoneTask(DbConnection.StrCompID, DbConnection.strEmpIDForMeeting);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                    // Reached also when meetingFor is neither "ALL LEADS" nor "EMPLOYEE". No
                    // request is made, and the tabs are built from the strings left by an earlier
                    // fetch.
                    return "true";
                } else {
                    return "nointernet";
                }
            } catch (Exception aE) {
                // Any failure, including the rethrown ones above, becomes "catch", which sends the
                // user back to the dashboard.
                exception = aE;
                return "catch";
            }
        }
        protected void onPostExecute(String result) {
            // Adds the four tabs in a fixed order. Each tab has its own try, so one bad response
            // drops only that tab's count and still adds the tab.
            if (result.equalsIgnoreCase("true")) {
                progressDialog.dismiss();
                String strJson = "";
                try {
                    // Example: "[]" gives 0 without parsing. "[{..},{..}]" parses to length 2,
                    // giving "Today's (2)". A null string or invalid JSON throws, and the catch
                    // adds a plain "Today's" tab.
                    if (!DbConnection.strTodayTask.equalsIgnoreCase("[]")) {
                        strJson = DbConnection.strTodayTask;
                        JSONArray jsonArrayClient = new JSONArray(strJson);
                        iTaskCountToday = jsonArrayClient.length();
                    } else {
                        iTaskCountToday = 0;
                    }
                    actionBar.addTab(actionBar.newTab()
                            .setText(("Today's (" + String.valueOf(iTaskCountToday) + ")"))
                            .setTabListener(tabListener));

                }catch (Exception ex){
                    actionBar.addTab(actionBar.newTab()
                            .setText("Today's")
                            .setTabListener(tabListener));
                }
                try {
                    // Same rule for upcoming tasks: a count of 0 for "[]", otherwise the parsed
                    // array length.
                    if (!DbConnection.strUpcomingTask.equalsIgnoreCase("[]")) {
                        strJson = DbConnection.strUpcomingTask;
                        JSONArray jsonArrayClient = new JSONArray(strJson);
                        iTaskCountUpcoming = jsonArrayClient.length();
                    } else {
                        iTaskCountUpcoming = 0;
                    }
                    actionBar.addTab(actionBar.newTab()
                            .setText(("UpComing (" + String.valueOf(iTaskCountUpcoming) + ")"))
                            .setTabListener(tabListener));

                }catch (Exception ex){
                    actionBar.addTab(actionBar.newTab()
                            .setText("UpComing")
                            .setTabListener(tabListener));
                }
                try {
                    // Same rule for unclosed tasks.
                    if (!DbConnection.strUnClosedTask.equalsIgnoreCase("[]")) {
                        strJson = DbConnection.strUnClosedTask;
                        JSONArray jsonArrayClient = new JSONArray(strJson);
                        iTaskCountUnclosed = jsonArrayClient.length();
                    } else {
                        iTaskCountUnclosed = 0;
                    }
                    actionBar.addTab(actionBar.newTab()
                            .setText(("UnClosed (" + String.valueOf(iTaskCountUnclosed) + ")"))
                            .setTabListener(tabListener));

                }catch (Exception ex){
                    actionBar.addTab(actionBar.newTab()
                            .setText("UnClosed")
                            .setTabListener(tabListener));
                }
                try {
                    // Same rule for done tasks.
                    if (!DbConnection.strDoneTask.equalsIgnoreCase("[]")) {
                        strJson = DbConnection.strDoneTask;
                        JSONArray jsonArrayClient = new JSONArray(strJson);
                        iTaskCountDone = jsonArrayClient.length();
                    } else {
                        iTaskCountDone = 0;
                    }
                    // This label has no space before the bracket, e.g. "Done(3)", unlike the other
                    // three.
                    actionBar.addTab(actionBar.newTab()
                            .setText("Done" + "(" + String.valueOf(iTaskCountDone) +")")
                            .setTabListener(tabListener));


                } catch (Exception ex) {
                    actionBar.addTab(actionBar.newTab()
                            .setText("Done")
                            .setTabListener(tabListener));
                }
                // Selecting the stored position fires onTabSelected, which moves the pager to the
                // same page. The value must lie within the four tabs just added.
                actionBar.setSelectedNavigationItem(DbConnection.tabPosition);
            } else if (result.equalsIgnoreCase("nodata")) {

            } else if (result.equalsIgnoreCase("nointernet")) {
                // The activity stays open with no tabs after the message.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("catch")) {
                // The "commingdash" extra with value "crash" tells MainDashBoard how it was
                // reached. This activity finishes and slides out.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                progressDialog.dismiss();
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }


}
