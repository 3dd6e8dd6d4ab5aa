/*
 * Shows three funnel pages, labelled HOT, WARM and COLD, in a ViewPager whose pages are kept in
 * step with action bar tabs. onCreate reads the vendor name from the local SQLite table to title
 * the bar, then wires the two views together: a page change selects the tab at the same index, and
 * a tab selection moves the pager. The lead counts are then fetched synchronously inside onCreate
 * and written into the tab labels. The fallbacks for an empty answer or a failure still leave
 * exactly three tabs. The back key finishes the activity with a slide animation.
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

import com.Ralviro.CRM.Adapter.MyFunnelPager;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFunnels extends FragmentActivity {
    private ViewPager viewPager;
    private ActionBar actionBar;
    public String strResult = "";

    private static final String QUESTION = "QUESTION";
    private static final String STATUS = "STATUS";
    private static final String FUNNELID = "FUNNELID";

    DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leads_funnel);


        try {
            StrictModeCheck.StrictModeApply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        oDbCon = new DbConnection(getApplicationContext());
        SQLiteDatabase db = oDbCon.getReadableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
        try {
            // Every vendor row sets the title in turn, so the last row's VENDORNAME wins, and an
            // empty table leaves the default title.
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
        viewPager = (ViewPager) findViewById(R.id.viewPagerf);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // on changing the page
                // make respected tab selected
                actionBar = getActionBar();
                // The page index is used directly as the tab index, which relies on the tabs being
                // added in the same order as the pages.
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // Adapter
        MyFunnelPager menupager = new MyFunnelPager(getSupportFragmentManager());
        viewPager.setAdapter(menupager);
        // Keeps up to three pages on each side of the current one alive, so swiping between them
        // does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);

        actionBar = getActionBar();
        //Enable Tabs on Action Bar
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Selecting a tab moves the pager to that tab's index. Reselecting or unselecting a tab
        // needs no action.
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabReselected(ActionBar.Tab tab,
                                        FragmentTransaction ft) {
            }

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
        try {
            // The request runs on the calling thread, so onCreate returns only after the counts
            // come back or the call throws.
            String strLeadCount = oClsWeb.FunGetFunnelLeadCount(DbConnection.StrCompID, DbConnection.strUserID);
            // An empty answer or "[]" means there are no counts, and the tabs show zeros.
            if(!strLeadCount.equalsIgnoreCase("") && !strLeadCount.equalsIgnoreCase("[]")) {
                ArrayList<Integer> arrLeadCount = new ArrayList<Integer>();
                JSONArray jaLeadCount = new JSONArray(strLeadCount);
                arrLeadCount.clear();
                for (int j = 0; j < jaLeadCount.length(); j++) {
                    JSONObject c = jaLeadCount.getJSONObject(j);
                    // optInt gives 0 when COUNT is missing or not numeric. Array order decides
                    // which tab each count goes to.
                    arrLeadCount.add(c.optInt("COUNT"));
                }
                // For [{"COUNT":4},{"COUNT":7},{"COUNT":1}] the labels are "HOT (4)", "WARM (7)"
                // and "COLD (1)". With fewer than three elements, get throws and control jumps to
                // the catch.
                actionBar.addTab(actionBar.newTab().setText("HOT" + " (" + arrLeadCount.get(0) + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("WARM" + " (" + arrLeadCount.get(1) + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("COLD" + " (" + arrLeadCount.get(2) + ")").setTabListener(tabListener));
            }
            else {
                actionBar.addTab(actionBar.newTab().setText("HOT" + " (" + 0 + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("WARM" + " (" + 0 + ")").setTabListener(tabListener));
                actionBar.addTab(actionBar.newTab().setText("COLD" + " (" + 0 + ")").setTabListener(tabListener));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Clears any tabs added before the failure, so three plain tabs remain rather than a
            // mix.
            actionBar.removeAllTabs();
            actionBar.addTab(actionBar.newTab().setText("HOT").setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setText("WARM").setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setText("COLD").setTabListener(tabListener));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is routed to onBackPressed. Returning true
        // consumes it, so the default back handling does not run a second time.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
