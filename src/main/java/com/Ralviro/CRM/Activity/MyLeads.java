/*
 * Shows Prospect, Opportunity and Customer pages in a ViewPager kept in step with action bar tabs.
 * onCreate titles the bar from the local vendor table and wires page changes and tab selections to
 * each other. The tabs themselves are added later, once the lead counts arrive. The counts are
 * fetched on a worker thread and the tab labels are built on the UI thread. When
 * DbConnection.strCalledForAllLeads is EMPLOYEE, the labels take their counts from intent extras
 * rather than from the fetched array. The back key finishes with a slide animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.MyLeadPager;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLeads  extends FragmentActivity {
    private ViewPager viewPager;
    private ActionBar actionBar;
    DbConnection oDbCon;

    ClsWebConnection oClsWeb = new ClsWebConnection();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leads);


        try {
            StrictModeCheck.StrictModeApply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        oDbCon = new DbConnection(getApplicationContext());
        SQLiteDatabase db = oDbCon.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
        try {
            // Each vendor row overwrites the title, so the last row's VENDORNAME is shown, and an
            // empty table keeps the default.
            if (cur.moveToFirst()) {
                do {
                    ActionBar oAction = getActionBar();
                    if (oAction != null) {
                        oAction.setTitle(cur.getString(cur.getColumnIndex("VENDORNAME")));
                    }
                } while (cur.moveToNext());
            }
            cur.close();
            db.close();
        } catch (Exception e) {
            Log.d("Ex in VendorName", e.toString());
            cur.close();
            db.close();
        }

        ActionBar oAcBar = getActionBar();
        oAcBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));

        // Initialization
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // on changing the page
                // make respected tab selected
                actionBar = getActionBar();
                // The tabs come with the lead counts, so a swipe before they arrive has none to
                // select.
                if (position < actionBar.getTabCount()) actionBar.setSelectedNavigationItem(position);
            }
        });

        // Adapter
        MyLeadPager menupager = new MyLeadPager(getSupportFragmentManager());
        viewPager.setAdapter(menupager);
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);

        actionBar = getActionBar();
        //Enable Tabs on Action Bar
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabReselected(ActionBar.Tab tab,
                                        FragmentTransaction ft) {
            }

            // Selecting a tab moves the pager to the same index, which completes the two-way sync
            // with the page listener.
            @Override
            public void onTabSelected(ActionBar.Tab tab,
                                      FragmentTransaction ft) {
                // on tab selected
                // show respected fragment view
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab,
                                        FragmentTransaction ft) {
            }
        };
        // The counts are fetched on a new thread and the tabs are added on the UI thread.
        new Thread(new Runnable() {
            public void run() {
        // Runs off the UI thread. The result is final so the UI runnable can read it.
        final String strLeadCount = oClsWeb.FunGetLeadCount(DbConnection.StrCompID, DbConnection.strUserID);
        runOnUiThread(new Runnable() {
            public void run() {
        try {
            // An empty answer or "[]" gives zero labels, in EMPLOYEE mode as well.
            if(!strLeadCount.equalsIgnoreCase("") && !strLeadCount.equalsIgnoreCase("[]")) {
                ArrayList<Integer> arrLeadCount = new ArrayList<Integer>();
                JSONArray jaLeadCount = new JSONArray(strLeadCount);
                arrLeadCount.clear();
                for (int j = 0; j < jaLeadCount.length(); j++) {
                    JSONObject c = jaLeadCount.getJSONObject(j);
                    arrLeadCount.add(c.optInt("COUNT"));
                }
                // The fetched array has already been parsed here, so a malformed response reaches
                // the catch even in EMPLOYEE mode. A missing extra is printed as "null" by the
                // string concatenation.
                if(DbConnection.strCalledForAllLeads.equalsIgnoreCase("EMPLOYEE")) {
                    actionBar.addTab(actionBar.newTab().setText("Prospect" + " (" + getIntent().getStringExtra("prosCount") + ")").setTabListener(tabListener));
                    actionBar.addTab(actionBar.newTab().setText("Opportunity" + " (" + getIntent().getStringExtra("oppoCount") + ")").setTabListener(tabListener));
                    actionBar.addTab(actionBar.newTab().setText("Customer" + " (" + getIntent().getStringExtra("custCount") + ")").setTabListener(tabListener));
                }
                else{
                    // For [{"COUNT":5},{"COUNT":2},{"COUNT":9}] the labels read "Prospect (5)",
                    // "Opportunity (2)" and "Customer (9)". Fewer than three elements make get
                    // throw.
                    actionBar.addTab(actionBar.newTab().setText("Prospect" + " (" + arrLeadCount.get(0) + ")").setTabListener(tabListener));
                    actionBar.addTab(actionBar.newTab().setText("Opportunity" + " (" + arrLeadCount.get(1) + ")").setTabListener(tabListener));
                    actionBar.addTab(actionBar.newTab().setText("Customer" + " (" + arrLeadCount.get(2) + ")").setTabListener(tabListener));
                }
            }
            else{
                actionBar.addTab(actionBar.newTab().setText("Prospect" + " (" + 0 + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("Opportunity" + " (" + 0 + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("Customer" + " (" + 0 + ")").setTabListener(tabListener));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Tabs added before the failure (fewer than three counts) go, so three tabs remain.
            actionBar.removeAllTabs();
            // These fallback tabs carry no counts.
            actionBar.addTab(actionBar.newTab().setText("Prospect").setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setText("Opportunity").setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setText("Customer").setTabListener(tabListener));
        }
            }
        });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity finishes, then the slide-back transition is applied.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled. It is consumed so the default back handling
        // does not also run.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
