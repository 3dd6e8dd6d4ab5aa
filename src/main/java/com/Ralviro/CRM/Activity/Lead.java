/*
 * Shows a lead's tasks on three swipeable pages (today, upcoming, unclosed), with action-bar tabs
 * and the ViewPager kept in step. Selecting a tab moves the pager, and swiping a page selects the
 * matching tab. Tab labels carry task counts passed as intent extras, and the first tab shown
 * comes from DbConnection.tabPosition. The title is the vendor name read from the local vendor
 * table.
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
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.LeadsTabPagerAdaptere;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class Lead extends FragmentActivity {

    DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    LeadsTabPagerAdaptere leadsTabPagerAdaptere;

    private ProgressBar progressBar;
    private String iTaskCountToday = "", iTaskCountUpcoming = "", iTaskCountUnclosed = "";
    ViewPager viewPager;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        oDbCon = new DbConnection(getApplicationContext());
        try {
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            Cursor crDbVendorName = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            // Only the first vendor row is read; further rows are ignored.
            if (crDbVendorName.moveToFirst()) {
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(
                            (crDbVendorName.getString(crDbVendorName.getColumnIndex("VENDORNAME"))));
                }
            }
            crDbVendorName.close();
            db.close();
        } catch (Exception ex) {
            // A failed read is only logged, leaving the default title.
            Log.d("Ex in VendorName", ex.toString());
        }

        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
        viewPager = (ViewPager) findViewById(R.id.pager1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            public void onPageSelected(int position) {
                // Selecting the tab for a swiped page also fires onTabSelected, which sets the
                // pager to the position it is already on.
                actionBar = Lead.this.getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });

        leadsTabPagerAdaptere = new LeadsTabPagerAdaptere(getSupportFragmentManager());
        viewPager.setAdapter(leadsTabPagerAdaptere);
        // Keeps up to three pages on each side of the current one alive, so swiping between them
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);


        // A missing extra gives null, which the tab label prints as text, e.g. "Today's (null)".
        iTaskCountToday = getIntent().getStringExtra("Todays");
        iTaskCountUpcoming = getIntent().getStringExtra("Upcoming");
        iTaskCountUnclosed = getIntent().getStringExtra("Unclosed");

        actionBar = getActionBar();
        // Tab navigation mode is set before the tabs are added.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

            }
        };

        // Tab order must match the adapter's page order, because tab positions map directly to
        // pager pages.
        actionBar.addTab(actionBar.newTab().setText("Today's (" + iTaskCountToday + ")").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("UpComing (" + iTaskCountUpcoming + ")").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("UnClosed (" + iTaskCountUnclosed + ")").setTabListener(tabListener));

        // Selecting the saved tab runs onTabSelected, which moves the pager to that page.
        actionBar.setSelectedNavigationItem(DbConnection.tabPosition);


    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    // Back on key-down finishes with a slide-out animation.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
