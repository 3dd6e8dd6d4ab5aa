/*
 * Lists the dates of the user's general expenses, one row per date. It asks the server for lead id
 * "0" and the current user. onResume runs GeneralExpenseAsync, which parses a JSON array of
 * EXPDATE values into a new list on a worker thread. onPostExecute swaps that list into
 * arrayListDate and builds a fresh RecyclerAdapter over it. A tapped row reads arrayListDate at
 * its own position, so the activity's list and the adapter's list must be the same one. Menu items
 * set shared DbConnection fields before starting the add or status screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The general (non-lead) expenses of the user,
 * which the server keeps under lead id "0". It lists the dates that have such expenses; a date
 * opens ViewExpenseDetails. The menu adds one through AddExpenses or shows their approval status
 * in TotalExpense (commingfrom "GeneralExpense").
 */
public class GeneralExpense extends Activity {

    /**
     * The lead id that stands for expenses not tied to a lead. It is sent in the query, set as
     * StrMyLeadID before adding, and passed to ViewExpenseDetails.
     */
    private static final String GENERAL_LEAD_ID = "0";
    /**
     * The JSON key of the date in each object of the reply.
     */
    private static final String EXPDATE = "EXPDATE";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * The list the rows show and the list row clicks index into; each load replaces it rather than
     * changing it in place.
     */
    private ArrayList<String> arrayListDate = new ArrayList<String>();
    // Filled off the main thread and swapped in on it, so the shown list never changes under the view.
    private ArrayList<String> arrayListLoaded = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_expense);
        getActionBar().setTitle("General Expense");

        // ExpenseDateSelect, ViewExpenseDetails and AddExpenses take their title from this name.
        DbConnection.strSelectedLeadName = "General Expense";

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so an expense added in AddExpenses shows on return.
        new GeneralExpenseAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_general_expense, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any item not handled here is also treated as consumed.
        switch (item.getItemId()) {
            case R.id.mAddExpense:
                // Expense number "1" makes AddExpenses send lead id "0".
                DbConnection.strExpenseNumber = "1";
                // Overwrites the shared lead id, so any screen that later reads StrMyLeadID sees
                // "0" until something sets it again.
                DbConnection.StrMyLeadID = GENERAL_LEAD_ID;
                DbConnection.strSelectedLeadName = "General Expense";
                Intent add = new Intent(getApplicationContext(), AddExpenses.class);
                add.putExtra("commingfrom", "GeneralExpense");
                startActivity(add);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.mExpenseStatus:
                Intent status = new Intent(getApplicationContext(), TotalExpense.class);
                status.putExtra("commingfrom", "GeneralExpense");
                startActivity(status);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed so its slide animation is used, and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class GeneralExpenseAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Shown while loading; onPostExecute hides it first, whatever the result.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Asks for the current company and user with lead id "0".
                    String strResult = oClsWeb.FunGetExpenseLeadList2(DbConnection.StrCompID, DbConnection.strUserID, GENERAL_LEAD_ID);
                    // As in ExpenseDateSelect, "NA" and "[]" mean no dates; "" fails the parse.
                    if (strResult.equalsIgnoreCase("NA") || strResult.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    JSONArray jsonArray = new JSONArray(strResult);
                    // A local list is filled and then published in one assignment after the loop,
                    // so a parse that fails partway leaves arrayListLoaded as it was.
                    ArrayList<String> loaded = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString returns "" when EXPDATE is missing, so such an object still
                        // gives a row, with empty text.
                        loaded.add(jsonObject.optString(EXPDATE));
                    }
                    arrayListLoaded = loaded;
                    return "true";
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                // The new list replaces the old one before the adapter is built, so binding and
                // clicks work from the same positions.
                arrayListDate = arrayListLoaded;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayListDate);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                // The screen stays open, so the menu can still add the first expense.
                arrayListDate = new ArrayList<String>();
                // The empty adapter clears any rows left over from an earlier load.
                recyclerView.setAdapter(new RecyclerAdapter(getApplicationContext(), arrayListDate));
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
            } else if (result.equalsIgnoreCase("nointernet")) {
                // When offline, the list from the previous load stays on screen.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                // Any exception, whether from the network or the parse, closes this screen and
                // opens MainDashBoard marked "crash".
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * An inner class, so a click can read the activity's arrayListDate and start
     * ViewExpenseDetails.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvExpenseDate;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvExpenseDate = (TextView) itemView.findViewById(R.id.tvExpenseDate);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), ViewExpenseDetails.class);
            // getLayoutPosition indexes the activity's list, which is the same list the adapter
            // binds, so the date sent is the one on the tapped row.
            intent.putExtra("arrayListDateSelect", arrayListDate.get(getLayoutPosition()));
            // Sends the general lead id along with the tapped date.
            intent.putExtra("strExpGetID", GENERAL_LEAD_ID);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Binds one date string to each row. It keeps the list it was given rather than a copy, so the
     * item count follows that list.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayListDate = new ArrayList<String>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayListDate) {
            this.context = context;
            this.arrayListDate = arrayListDate;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_general_expense, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.tvExpenseDate.setText(arrayListDate.get(position));
        }

        @Override
        public int getItemCount() {
            return arrayListDate.size();
        }
    }
}
