/*
 * Lists the dates on which expenses were recorded for the ID passed in the "arrayListID" extra,
 * and leads either to one date's details or to adding an expense. Each onResume runs
 * DisplayDataAsync, which calls the service with the company ID, the user ID and that ID, and
 * collects the EXPDATE field of every returned object. onPostExecute then fills
 * arrayListDateSelect and shows it through ExpenseDateAdapter. When no dates come back, this
 * screen is replaced by ProjectListActivity for "Project Expense" and by AddExpenses otherwise;
 * the add menu item branches on the same shared DbConnection.strSelectedLeadName.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ExpenseDateSelect extends Activity{

    ClsWebConnection oClsWeb=new ClsWebConnection();

    private static final String EXPDATE = "EXPDATE";

    private ListView LVexpDateSel;
    /**
     * This list backs the ListView. The adapter holds it by reference and item clicks index it by
     * position, so it is refilled only on the UI thread.
     */
    private ArrayList<String> arrayListDateSelect;

    private String strExpGetID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_date_select);

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        LVexpDateSel=findViewById(R.id.LVexpDateSel);
        arrayListDateSelect=new ArrayList<String>();

        Intent oInt=getIntent();
        // getStringExtra returns null when the extra is absent. The value is used as is in the
        // service call, the details Intent and DbConnection.StrMyLeadID.
        strExpGetID=oInt.getStringExtra("arrayListID");

        // The title comes from the static DbConnection.strSelectedLeadName, which must be non-null
        // here because equalsIgnoreCase is called on it.
        if (DbConnection.strSelectedLeadName.equalsIgnoreCase("General Expense")){
            getActionBar().setTitle("General Expense");
        }else if (DbConnection.strSelectedLeadName.equalsIgnoreCase("Project Expense")){
            getActionBar().setTitle("Project Expense");
        }else
        getActionBar().setTitle(DbConnection.strSelectedLeadName);

        LVexpDateSel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent=new Intent(getApplicationContext(),ViewExpenseDetails.class);
                // Passes the tapped date string, together with the same ID this screen was opened
                // with, to ViewExpenseDetails.
                intent.putExtra("arrayListDateSelect",  arrayListDateSelect.get(position));
                intent.putExtra("strExpGetID", strExpGetID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExpenseDateSelect.DisplayDataAsync displayDataASync = new ExpenseDateSelect.DisplayDataAsync();
        // Running on every resume refetches the dates whenever the screen comes back to the
        // foreground, for example after AddExpenses returns.
        displayDataASync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menunext, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.mAddExpense:

                // Project expenses go to ProjectListActivity and this screen is finished. Any
                // other expense opens AddExpenses directly: this screen stays on the back stack,
                // and DbConnection.StrMyLeadID is first set to the current ID.
                if(DbConnection.strSelectedLeadName.equalsIgnoreCase("Project Expense")){
                    Intent intent=new Intent(ExpenseDateSelect.this.getApplicationContext(),ProjectListActivity.class);
                    intent.putExtra("commingfrom", "dateselect");
                    ExpenseDateSelect.this.finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }else {
                    Intent intent=new Intent(ExpenseDateSelect.this.getApplicationContext(),AddExpenses.class);
                    intent.putExtra("commingfrom", "dateselect");
                    DbConnection.StrMyLeadID = strExpGetID;
                    ExpenseDateSelect.this.startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
                break;

        }

        // True is returned for every item, so no menu selection reaches the default handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExpenseDateSelect.this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The result string is one of "true", "nodata", "nointernet" or "catch", and onPostExecute
     * matches it case-insensitively.
     */
    private class DisplayDataAsync extends AsyncTask<String, String, String> {

        private final ArrayList<String> loadedDates = new ArrayList<String>();

        @Override
        protected String doInBackground(String... voids) {
            // Dates are collected into this task's own list; the shown list is replaced on the UI thread.
            String jsData="";
            boolean isConnected = InternetConnection.checkConnection(getApplicationContext());
            if (isConnected) {

                jsData = oClsWeb.FunGetExpenseLeadList2(DbConnection.StrCompID, DbConnection.strUserID,strExpGetID);
                // Only "NA" and an empty JSON array count as no data. An empty string goes on to
                // the JSON parser, which throws JSONException and produces "catch".
                if (jsData.equalsIgnoreCase("NA") || jsData.equalsIgnoreCase("[]")) {
                    return "nodata";
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(jsData);
                        for (int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // optString returns an empty string for a missing EXPDATE, so such a
                            // record still shows up as a row with a blank date.
                            loadedDates.add(jsonObject.optString(EXPDATE));
                        }
                        return "true";

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return "catch";

                    }

                }

            } else {

                return "nointernet";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equalsIgnoreCase("true")) {
                arrayListDateSelect.clear();
                arrayListDateSelect.addAll(loadedDates);
                ExpenseDateAdapter expTrackerDateAdp = new ExpenseDateAdapter(getApplicationContext(),arrayListDateSelect);
                LVexpDateSel.setAdapter(expTrackerDateAdp);
                expTrackerDateAdp.notifyDataSetChanged();
            } else if (result.equalsIgnoreCase("nodata")) {

                // With no dates to show, the screen jumps straight to adding an expense and
                // finishes itself, so Back does not return to an empty list.
                if(DbConnection.strSelectedLeadName.equalsIgnoreCase("Project Expense")){

                    Intent intent=new Intent(ExpenseDateSelect.this.getApplicationContext(),ProjectListActivity.class);
                    intent.putExtra("commingfrom", "dateselect");
                    ExpenseDateSelect.this.finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }else {

                    Intent intent=new Intent(ExpenseDateSelect.this.getApplicationContext(),AddExpenses.class);
                    intent.putExtra("commingfrom", "dateselect");
                    ExpenseDateSelect.this.finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                }
            } else if (result.equalsIgnoreCase("nointernet")) {
                // When there is no connection only a message is shown. The screen stays open with
                // whatever list it already had.
                DbConnection.ToastMessage(ExpenseDateSelect.this, getString(R.string.no_internet));

            } else if (result.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(ExpenseDateSelect.this, "Something went wrong");
                Intent intent = new Intent(ExpenseDateSelect.this.getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                ExpenseDateSelect.this.finish();
                ExpenseDateSelect.this.startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * The adapter reads the list it was given by reference, so its count and rows always follow
     * the current contents of arrayListDateSelect.
     */
    private class ExpenseDateAdapter extends BaseAdapter {

        ArrayList<String> arrDateCell;
        Context context;
        LayoutInflater inflater;

        public ExpenseDateAdapter(Context con, ArrayList<String> arrDateCell) {

            this.context = con;
            this.arrDateCell = arrDateCell;
        }

        @Override
        public int getCount() {
            return arrDateCell.size();
        }

        @Override
        public Object getItem(int position) {
            return arrDateCell.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ExpenseDateAdapter.ExpDateHolder holder;
            // Rows are recycled. A view is inflated only when convertView is null, and the holder
            // stored in its tag saves repeating findViewById on reused rows.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.expense_date_cell, null);

                holder = new ExpDateHolder();
                holder.expDateHeader = (ImageView) convertView.findViewById(R.id.expDateHeader);
                holder.expDateName= (TextView) convertView.findViewById(R.id.expDateName);

                convertView.setTag(holder);

            } else {
                holder = (ExpenseDateAdapter.ExpDateHolder) convertView.getTag();
            }
            holder.expDateName.setText(arrDateCell.get(position));

            int color1 = ColorGenerator.MATERIAL.getColor(position);
            // The badge shows the 1-based row number; for example, position 0 shows "1". Its color
            // comes from the Material palette keyed by position, so a row keeps the same color
            // across redraws.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(""+(position+1), color1);

            holder.expDateHeader.setImageDrawable(drawable);
            return convertView;
        }

        private class ExpDateHolder {
            ImageView expDateHeader;
            TextView expDateName;
        }
    }
}
