/*
 * Hosts three swipeable pages from CallBackTabAdapter with matching Today, Pending and Upcoming
 * action-bar tabs, kept in step both ways: a swipe selects the tab and a tab tap moves the pager.
 * The title is taken from the VENDORNAME column of the local TBL_VENDOR_MASTER table. Back
 * finishes this screen and opens MainDashBoard, and the menu's other-option item opens
 * EmployeeDashTabs.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class CallBackList extends FragmentActivity{
    private ViewPager viewPager;
    CallBackTabAdapter adapter;
    ActionBar actionBar;
    ActionBar.TabListener tabListener;
    DbConnection oDbCon;
    private static final String Table1 = "Table";
    private static final String Table2 = "Table1";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    int tcount,pcount,ucount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back_list);
        viewPager=(ViewPager) findViewById(R.id.viewPager);
        actionBar=getActionBar();
        oDbCon = new DbConnection(getApplicationContext());
        try{
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            // Each row overwrites the title, so the last row read wins; an empty table leaves the
            // title as it was, and any failure is only logged so the pager and tabs are still set
            // up.
            Cursor cur = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            Log.d("Cursor Count", String.valueOf(cur.getCount()));

            if (cur.moveToFirst()) {
                do {
                    ActionBar actionBar = this.getActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle("Reminder" + " - "
                                + cur.getString(cur
                                .getColumnIndex("VENDORNAME")));
                    }
                } while (cur.moveToNext());
            }
            cur.close();
            db.close();
        }catch (Exception e){
            Log.d("Ex in VendorName", e.toString());
        }
            // The pager gets its adapter before the tabs exist, and tab positions 0, 1 and 2 map
            // straight to page indexes.
            adapter=new CallBackTabAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    actionBar=getActionBar();
                    // Selecting the tab here calls onTabSelected, which sets the pager to the page
                    // it is already on.
                    actionBar.setSelectedNavigationItem(position);
                }
            });
            getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
            if (actionBar != null) {
                // Tab navigation mode has to be set before the tabs below are added for them to
                // show as tabs.
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            }
            tabListener=new ActionBar.TabListener() {
                @Override
                public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

                }

                @Override
                public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

                }
            };
            // Tab order must match the adapter's page order, since both listeners translate
            // positions directly.
            actionBar.addTab(actionBar.newTab().setText("Today ").setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setText("Pending").setTabListener(tabListener));
            actionBar.addTab(actionBar.newTab().setText("Upcoming").setTabListener(tabListener));
        }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled on ACTION_DOWN by finishing and opening MainDashBoard with "commingdash"
        // set to "callbacklist"; other keys fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Intent iMain = new Intent(getApplicationContext(), MainDashBoard.class);
                    iMain.putExtra("commingdash", "callbacklist");
                    finish();
                    startActivity(iMain);
                    overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // m_otheroption resets DbConnection.strDashtabPosition to 0 before opening
        // EmployeeDashTabs; every item, matched or not, is reported as handled by returning true.
        switch (item.getItemId()) {

            case R.id.m_otheroption:
                try {
                    Intent iMain = new Intent(getApplicationContext(), EmployeeDashTabs.class);
                    DbConnection.strDashtabPosition = 0;
                    finish();
                    startActivity(iMain);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    Log.d("Exc", e.toString());
                }
                return true;

        }
        return true;
    }
}
