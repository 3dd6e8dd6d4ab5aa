/*
 * Shows an about screen with the app title, the package version name, and a vendor name read from
 * the local TBL_VENDOR_MASTER table. Unless DbConnection.loginType is 1, it also shows that
 * vendor's expiry date. After the local read in onCreate, AboutAsync sends the company ID and
 * version to a web call; only a "catch" result changes anything, by sending the user to
 * MainDashBoard with a crash extra. The back key returns to a screen chosen by the strBackIntent
 * extra. getValueFromDB turns the rows of LEADCUBE_MODE into a tier label.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class AboutUs extends Activity
{
    /**
     * Reassigned by each local read and closed at the end of that read, so no database handle
     * stays open between reads.
     */
    private SQLiteDatabase SQLDataBase;
    DbConnection DBCon;
    private ClsWebConnection oClsWeb=new ClsWebConnection();
    private TextView tv_user;
    private Button btnUpdate;
    private String strBackIntent="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        DBCon=new DbConnection(getApplicationContext());

        TextView tvLink = (TextView)findViewById(R.id.tvLink);
        tvLink.setText(DbConnection.strComplink);
        // LinkMovementMethod makes links inside the text respond to taps; without it they would be
        // drawn but would do nothing when tapped.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        strBackIntent=getIntent().getStringExtra("strBackIntent");

        TextView tv_app_name = (TextView) findViewById(R.id.tvAppName);
        TextView tv_version = (TextView) findViewById(R.id.tvVersion);
        TextView tv_expiry = (TextView) findViewById(R.id.tvexpiry);
        tv_app_name.setText("LeadCube CRM");
        // If versionName is "2.1" this shows "Version : 2.1"; when the package lookup fails,
        // getVersionName returns "" and only "Version : " is shown.
        tv_version.setText("Version : "+getVersionName());

        TextView tv_vendor = (TextView) findViewById(R.id.tvuserName);

        try
        {
            // Read-only handle, closed after the cursor once the loop finishes.
            SQLDataBase = DBCon.getReadableDatabase();
            String query = "SELECT * FROM TBL_VENDOR_MASTER";
            Cursor cur = SQLDataBase.rawQuery(query, null);
            Log.d("Cursor Count", String.valueOf(cur.getCount()));
            // Every vendor row is visited and each one overwrites the name, expiry and title, so
            // the last row in the table is what stays on screen.
            if (cur.moveToFirst())
            {
                do
                {
                    tv_vendor.setText(cur.getString(cur.getColumnIndex("VENDORNAME")));
                    // loginType 1 hides the expiry label; INVISIBLE keeps its space in the layout,
                    // so the views around it do not shift.
                    if(DbConnection.loginType==1)
                    {
                        tv_expiry.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        tv_expiry.setText("Expiry Date: "+cur.getString(cur.getColumnIndex("EXPIRYDATE")));
                    }
                    getActionBar().setTitle(cur.getString(cur.getColumnIndex("VENDORNAME")));
                } while (cur.moveToNext());
            }

            cur.close();
            SQLDataBase.close();
        }
        catch (Exception ex)
        {
            // Any failure here, such as a missing table or column, is only logged, and the labels
            // keep their layout defaults.
            Log.d("Ex in VendoreName", ex.toString());
        }

        // From API 11 on, the thread-pool executor lets this task run alongside other AsyncTasks
        // instead of queueing behind them; older releases fall back to plain execute.
        if(android.os.Build.VERSION.SDK_INT >= 11)
        {
            new AboutAsync ().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            new AboutAsync().execute();
        }
    }

    /**
     * doInBackground returns the web reply as it is, "nointernet" when there is no connection, or
     * "catch" when the call throws.
     */
    private class AboutAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    return oClsWeb.FunValidateLeadCubeUpdates(DbConnection.StrCompID,getVersionName());
                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Only "catch" is handled, so a normal reply or "nointernet" leaves the screen as it
            // is.
            if(s.equalsIgnoreCase("catch"))
            {
                Intent in=new Intent(getApplicationContext(),MainDashBoard.class);
                in.putExtra("commingdash","crash");
                // finish comes before startActivity so this screen leaves the back stack; the
                // slide animation then applies to the switch.
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Scans every mode row, keeping the last STATUS seen for COMMERCIAL and for EXPENSE. Any
     * STATUS other than "FALSE" counts as "TRUE". For example, rows (COMMERCIAL, FALSE) and
     * (EXPENSE, TRUE) give "STANDARD". An empty table leaves both strings "" and gives "ADVANCED",
     * and any exception gives "UNDEFINED".
     */
    private String getValueFromDB()
    {
        try
        {
            String strCommmercial="";
            String strExpense="";
            SQLDataBase = DBCon.getReadableDatabase();
            String query = "SELECT * FROM LEADCUBE_MODE";
            Cursor cur = SQLDataBase.rawQuery(query, null);

            if((cur.getCount() > 0)&&cur.moveToFirst())
            {
                do
                {
                    if (cur.getString(cur.getColumnIndex("MODE")).equalsIgnoreCase("COMMERCIAL")) {
                        if (cur.getString(cur.getColumnIndex("STATUS")).equalsIgnoreCase("FALSE")) {
                            strCommmercial = "FALSE";
                        } else {
                            strCommmercial = "TRUE";
                        }
                    }

                    if (cur.getString(cur.getColumnIndex("MODE")).equalsIgnoreCase("EXPENSE")) {
                        if (cur.getString(cur.getColumnIndex("STATUS")).equalsIgnoreCase("FALSE")) {
                            strExpense = "FALSE";
                        } else {
                            strExpense = "TRUE";
                        }
                    }
                } while (cur.moveToNext());
            }

            // Checked first, so expense off gives "BASIC" whatever the commercial status is.
            if(strExpense.equalsIgnoreCase("FALSE"))
            {
                cur.close();
                SQLDataBase.close();
                return "BASIC";
            }
            else if(strExpense.equalsIgnoreCase("TRUE") && strCommmercial.equalsIgnoreCase("FALSE"))
            {
                cur.close();
                SQLDataBase.close();
                return "STANDARD";
            }
            else
            {
                cur.close();
                SQLDataBase.close();
                return "ADVANCED";
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return "UNDEFINED";
        }
    }

    /**
     * Returns the versionName of this app's own package, or "" if the package manager cannot find
     * it; flag 0 asks for no extra package details.
     */
    public String getVersionName()
    {
        PackageInfo pinfo = null;
        try
        {
            pinfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }

        return pinfo.versionName;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the down action is handled. The back key is consumed even when strBackIntent
        // matches neither tag, and in that case the screen stays open.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // contains is used rather than equals, so any extra that includes the tag
                    // matches; "strDashBoard" is tested before "strSupport".
                    if(strBackIntent.contains("strDashBoard")) {
                        Intent i = new Intent(AboutUs.this, MoreDashboardOptions.class);
                        finish();
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                    else if(strBackIntent.contains("strSupport"))
                    {
                        Intent i = new Intent(AboutUs.this, SupportOptionsMenu.class);
                        finish();
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
