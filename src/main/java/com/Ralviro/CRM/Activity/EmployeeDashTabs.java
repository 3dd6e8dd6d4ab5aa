/*
 * Shows the employee dashboard as five action-bar tabs over a ViewPager, with a tab listener and a
 * page-change listener keeping the two in step. onCreate reads the local SQLite user table when
 * the static DbConnection.strIsSupport is empty, calls finish() for a SUPPORT user, and sets the
 * title from the vendor table. Each onResume starts DashBoardAsync, which fetches one
 * "#"-separated reply, splits it into per-tab strings in static DbConnection fields, and only then
 * installs the tab adapter and restores the saved tab. The Back key runs getCallBackStatus, which
 * routes to the callback list or the main dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.EmployeeDashboardTabAdapter;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class EmployeeDashTabs extends FragmentActivity {


    EmployeeDashboardTabAdapter tabAdapter;
    ActionBar actionBar;
    ViewPager leadViewPager;
    DbConnection oDbCon;
    private String strLeadName,strContactPersonName,strContactNumber,strContactEmail,strAddress1,strAddress2,strLongitude,strLatitude;
    private ProgressBar progressBar;
    /**
     * Starts empty, so if the user query throws or finds no rows, the SUPPORT check below fails
     * and the screen stays open.
     */
    private String strSupport="";
    /**
     * One web client shared by both background tasks.
     */
    ClsWebConnection oClsWeb=new ClsWebConnection();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_employee_dash_tabs);

        oDbCon = new DbConnection(getApplicationContext());
        // The user table is read only while the static strIsSupport is still empty.
        if (DbConnection.strIsSupport.equalsIgnoreCase("")) {
            try {
                SQLiteDatabase dbLogin = oDbCon.getReadableDatabase();
                String Query = "SELECT * FROM TBL_USER_MASTER";
                Cursor cursor = dbLogin.rawQuery(Query, null);
                String strCursorCount = String.valueOf(cursor.getCount());
                Log.d("Cursor Count", strCursorCount);

                // Each row overwrites strSupport, so the last row's USERTYPE wins; e.g. rows ADMIN
                // then SUPPORT leave "SUPPORT".
                if (cursor.moveToFirst()) {
                    do {
                        strSupport=cursor.getString(cursor.getColumnIndex("USERTYPE"));

                    } while (cursor.moveToNext());
                }
                cursor.close(); // close the cursor
                dbLogin.close();
            } catch (Exception ex) {
                Log.d("Ex in VendorName", ex.toString());
            }

            // Case-insensitive, so "support" or "Support" also match.
            if (strSupport.equalsIgnoreCase("SUPPORT")) {

                // finish() only asks the activity to close; the rest of onCreate still runs.
                finish();
            }
        }
        try {
            SQLiteDatabase dbLogin = oDbCon.getReadableDatabase();
            String Query = "SELECT * FROM TBL_VENDOR_MASTER";
            Cursor cursor = dbLogin.rawQuery(Query, null);
            String strCursorCount = String.valueOf(cursor.getCount());
            Log.d("Cursor Count", strCursorCount);

            // The title is set once per row, so the VENDORNAME of the last row is the one shown.
            if (cursor.moveToFirst()) {
                do {
                    actionBar=getActionBar();
                    if(actionBar!=null) {
                        actionBar.setTitle(cursor.getString(cursor.getColumnIndex("VENDORNAME")));
                    }

                } while (cursor.moveToNext());
            }
            cursor.close(); // close the cursor
            dbLogin.close();
        } catch (Exception ex) {
            Log.d("Ex in VendorName", ex.toString());
        }

        oDbCon=new DbConnection(getApplicationContext());
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#009688"));
        // The stacked background colours the tab strip that holds the tabs added below.
        getActionBar().setStackedBackgroundDrawable(colorDrawable);

        leadViewPager=(ViewPager)findViewById(R.id.myLeadPager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A swipe selects the tab with the same index; with onTabSelected doing the reverse, page
        // index and tab index must stay equal.
        leadViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {

                actionBar=getActionBar();
                actionBar.setSelectedNavigationItem(position);

            }
        });

        actionBar=getActionBar();
        // Tabs mode is needed for the tabs added below to be displayed.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        //action bar tabs set
        ActionBar.TabListener tabListener=new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                leadViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }
        };
        //action bar tabs name set
        actionBar.addTab(actionBar.newTab().setText("Leads").setTabListener(tabListener));
        // Tabs are numbered in the order added: Leads 0, ACTIVITY 1, Expenses 2, Projects 3,
        // Accounts 4; the pager pages must follow the same order.
        actionBar.addTab(actionBar.newTab().setText("ACTIVITY").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Expenses").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Projects").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Accounts").setTabListener(tabListener));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the dashboard is refetched after each visit
        // to another screen; the thread-pool executor keeps it from waiting behind other
        // AsyncTasks on the default serial executor.
        new DashBoardAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean toogle = true;

        // Only the down event of Back is handled, and returning true consumes it, so the default
        // finish on Back does not happen; leaving the screen is done by getCallBackStatus instead.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            new getCallBackStatus().execute();

            toogle = true;
        }
        else {
            // Any other key gets the default handling and its result.
            toogle = super.onKeyDown(keyCode, event);
        }
        return toogle;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored and true is always returned, marking every item as
        // handled.
        super.onOptionsItemSelected(item);


        if (item.getItemId() == R.id.m_otheroption) {
            Intent dashOption=new Intent(getApplicationContext(),MoreDashboardOptions.class);
            startActivity(dashOption);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }

        return true;
    }

    /**
     * Asks the server for the callback status on Back and leaves this screen for one of two
     * targets.
     */
    private class getCallBackStatus extends AsyncTask<String,String,String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {

            try
            {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The answer goes into the static strCallbackStatus, which onPostExecute
                    // reads; the string returned from this method is never looked at.
                    DbConnection.strCallbackStatus=oClsWeb.FunGetCallbackStatus(DbConnection.StrCompID,DbConnection.strUserID);

                    return "true";
                }
                else
                {
                    return "nointernet";
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                return "catch";
            }

        }
        @Override
        protected void onPostExecute(String result)
        {
            // The choice rests on the static status, not on result, so with no internet or an
            // exception the value left by an earlier fetch decides; e.g. a stored "TRUE" still
            // opens CallBackList.
            if(DbConnection.strCallbackStatus.equalsIgnoreCase("true"))
            {
                Intent intent=new Intent(getApplicationContext(),CallBackList.class);
                // Finishing before starting removes this screen from the back stack, so Back from
                // the next screen does not return here.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else
            {
                Intent gotindash=new Intent(getApplicationContext(),MainDashBoard.class);
                // The extra value "Employeedash" marks this launch apart from the "crash" value
                // sent by DashBoardAsync on failure.
                gotindash.putExtra("commingdash","Employeedash");
                finish();
                startActivity(gotindash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
        }

    }
    /**
     * Fetches the dashboard figures, spreads them over the per-tab static strings and then builds
     * the tab pages.
     */
    private class DashBoardAsync extends AsyncTask<String,String,String>
    {
        protected void onPreExecute()
        {
            // Every branch of onPostExecute hides the bar again, including the catch.
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params)
        {
            try
            {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String response = oClsWeb.FunDashboard(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty or "NA" reply is treated as a failure, the same as an exception.
                    if (response.equalsIgnoreCase("") || response.equalsIgnoreCase("NA"))
                        return "catch";
                    return response;
                } else
                    return "nointernet";

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                Log.e("Exception",ex.toString());
                return "catch";
            }
        }

        protected void onPostExecute(String strResult) {
            try {

                // On failure the user is sent to MainDashBoard with "crash" and this screen
                // closes.
                if (strResult.equalsIgnoreCase("catch")) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(EmployeeDashTabs.this, "Something went wrong, Contact The Administrator",Toast.LENGTH_SHORT).show();
                    Intent gotItem = new Intent(getApplicationContext(), MainDashBoard.class);
                    gotItem.putExtra("commingdash","crash");
                    finish();
                    startActivity(gotItem);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }  else if (strResult.equalsIgnoreCase("nointernet")) {
                    progressBar.setVisibility(View.GONE);
                    // With no internet the screen stays open without an adapter, so the pager
                    // shows nothing until a later onResume fetch succeeds.
                    DbConnection.ToastMessage(EmployeeDashTabs.this, "Internet not connected");
                } else {
                    progressBar.setVisibility(View.GONE);

                    // The reply must have at least 29 "#"-separated fields, because index 28 is
                    // the highest one read below. The limit of -1 keeps trailing empty fields, so
                    // a reply ending in empty values keeps all its fields. A shorter reply throws,
                    // and the catch below shows the error toast and closes the screen. The fields
                    // are regrouped per tab in a new order, e.g. strLead takes fields 0, 1, 2, 13,
                    // 3 and 25, joined again with "#".
                    String arrDash[]=strResult.split("#", -1);

                    //lead 0#1#2#13#3#25
                    DbConnection.strLead=arrDash[0]+"#"+arrDash[1]+"#"+arrDash[2]+"#"+arrDash[13]+"#"+arrDash[3]+"#"+arrDash[25];
                    //complaints 7#10#8#20#21#28
                    DbConnection.strComplaints=arrDash[7]+"#"+arrDash[10]+"#"+arrDash[8]+"#"+arrDash[20]+"#"+arrDash[21]+"#"+arrDash[28];
                    //expense 4#5#6#11#17
                    DbConnection.strExpense=arrDash[4]+"#"+arrDash[5]+"#"+arrDash[6]+"#"+arrDash[11]+"#"+arrDash[17];
                    //project 12#14#19#23#24#26
                    DbConnection.strProject=arrDash[12]+"#"+arrDash[14]+"#"+arrDash[19]+"#"+arrDash[23]+"#"+arrDash[24]+"#"+arrDash[26];
                    //account 22#9#16#15#18
                    DbConnection.strAccount=arrDash[22]+"#"+arrDash[9]+"#"+arrDash[16]+"#"+arrDash[15]+"#"+arrDash[18];
                    //myselftask 27
                    DbConnection.strMyselfTask=arrDash[27];
                    // The adapter is built only after all the DbConnection strings are filled, and
                    // a new one replaces the old on each successful fetch.
                    tabAdapter = new EmployeeDashboardTabAdapter(getSupportFragmentManager());
                    leadViewPager.setAdapter(tabAdapter);
                    // Pager and tab are both moved to the stored position so they start on the
                    // same page; the value must be a valid tab index, 0 to 4.
                    leadViewPager.setCurrentItem(DbConnection.strDashtabPosition);
                    actionBar.setSelectedNavigationItem(DbConnection.strDashtabPosition);

                }
            } catch (Exception ex) {
                // Also reached when the reply has fewer than 29 fields and an index above throws;
                // unlike the "catch" branch, this closes the screen without opening MainDashBoard.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(EmployeeDashTabs.this, "Something went wrong, Contact The Administrator",Toast.LENGTH_SHORT).show();
                finish();
            }

        }

    }
}
