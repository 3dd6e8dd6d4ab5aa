/*
 * Loads the public and shared visibility lists in one server call and shows them as two swipeable
 * pages, each with a tab labelled with its count. VisibilityAsync parses the response into
 * DbConnection's static arrays and records the counts. Only after a successful load does it add
 * the tabs and refresh the page adapter. The page listener and the tab listener each move the
 * other, so the tabs and the pager stay in step.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.VisibilityTabAdapter;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Covers the deprecated action bar tabs, ProgressDialog and setOnPageChangeListener used below.
 */
@SuppressWarnings("deprecation")
public class ViewLeadVisibility extends FragmentActivity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressDialog progressDialog;
    private ActionBar actionBar;
    private ViewPager viewPager;
    /**
     * The response key "Table" holds the public list and "Table1" holds the shared one.
     */
    private static final String PUBLIC_TABLE = "Table";
    private static final String SHARED_TABLE = "Table1";
    ActionBar.TabListener tabListener;
    /**
     * Counts set on the worker thread and read in onPostExecute for the tab labels.
     */
    private int iPublicCount;
    private int iShared;
    private VisibilityTabAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_lead_visibility);

        ActionBar mActionBar = getActionBar();
        if (mActionBar != null)
            mActionBar.setTitle("Leads Visibility");

        // The stacked background colors the tab bar, which sits below the title bar.
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));

        viewPager = (ViewPager) findViewById(R.id.pager1);
        // Swiping to a page selects the tab at the same position.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });

        adapter = new VisibilityTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);

        this.actionBar = getActionBar();
        // Tab mode is set now, but the tabs are added only after a successful load.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        tabListener = new ActionBar.TabListener() {
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Selecting a tab moves the pager to the page at the same position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };

        VisibilityAsync visibilityAsync = new VisibilityAsync();
        // Runs once per creation, on the default serial executor.
        visibilityAsync.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private class VisibilityAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled, so it stays up until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(ViewLeadVisibility.this, "Please Wait...", "Collecting data from server", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            ClsWebConnection oClsWeb = new ClsWebConnection();
            String result;

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    result = oClsWeb.FunViewVisibileEmployee(DbConnection.StrCompID, DbConnection.strUserID);
                } else {
                    return "noinr";
                }
                // An empty string or "[]" gives "false"; anything else must be a JSON object with
                // both keys, or getJSONArray throws and the result is "catch".
                if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("[]")) {
                    JSONObject objJson = new JSONObject(result);

                    // The arrays go into DbConnection's static fields rather than to the adapter.
                    DbConnection.jsonArrayPublic = objJson.getJSONArray(PUBLIC_TABLE);
                    iPublicCount = DbConnection.jsonArrayPublic.length();

                    DbConnection.jsonArrayShared = objJson.getJSONArray(SHARED_TABLE);
                    iShared = DbConnection.jsonArrayShared.length();

                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed for every result.
            progressDialog.dismiss();

            // Only "true" adds the tabs; "false" dismisses the dialog and shows nothing else.
            if (s.equalsIgnoreCase("true")) {
                actionBar.addTab(actionBar.newTab().setText("Public (" + String.valueOf(iPublicCount) + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("Shared (" + String.valueOf(iShared) + ")").setTabListener(tabListener));
                // The pages were built before the lists arrived: rebuild them to show the lists.
                adapter.notifyDataSetChanged();
            } else if (s.equalsIgnoreCase("noinr")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            } else if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            }
        }
    }
}
