/*
 * Shows, as a scrolling list, the activity history of the lead whose name and id sit in
 * DbConnection's static fields. Each onResume starts a background load that fetches the history
 * JSON through ClsWebConnection, parses each entry into five parallel string lists owned by the
 * task, and returns a status word. On the UI thread that word decides the outcome: the lists are
 * copied into the activity's lists behind a fresh adapter, a no-data image is shown, a toast
 * reports no connection, or the screen leaves for the dashboard after an error. Tapping a row
 * opens a dialog with that entry's description unless it is NA.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class LeadHistory extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;
    RelativeLayout rlhistory;
    ImageView img_noData;
    RecyclerView rvhistory;
    /**
     * Five parallel lists with one slot per history entry at the same index. The adapter and the
     * row click handler read them directly, so they must keep equal lengths, and only
     * onPostExecute refills them.
     */
    private ArrayList<String> arrListActivity = new ArrayList<String>();
    private ArrayList<String> arrListEmpName = new ArrayList<String>();
    private ArrayList<String> arrListDate = new ArrayList<String>();
    private ArrayList<String> arrListTime = new ArrayList<String>();
    private ArrayList<String> arrListDesc = new ArrayList<String>();
    /**
     * Kept so onResume can tell whether a previous load has finished before starting another.
     */
    private LeadHistoryAsync historyTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_history);
        StrictMode.ThreadPolicy policy;
        // On platform levels above 9, the UI thread's policy is replaced with one that permits
        // everything.
        if (Build.VERSION.SDK_INT > 9) {
            policy = new StrictMode.ThreadPolicy.Builder().
                    permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getActionBar().setTitle("Lead History for " + DbConnection.strSelectedLeadName);
        rlhistory = (RelativeLayout) findViewById(R.id.activity_lead_history);
        img_noData = (ImageView) findViewById(R.id.img_noData);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        rvhistory = (RecyclerView) findViewById(R.id.rvhistory);
        rvhistory.setLayoutManager(new LinearLayoutManager(this));
        rvhistory.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // The first adapter wraps the still-empty lists, so the view shows zero rows until a load
        // succeeds.
        RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrListActivity, arrListEmpName, arrListDate, arrListTime, arrListDesc);
        rvhistory.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume while a load is still running starts nothing new, so two tasks never overlap.
        // Every later resume reloads the whole history.
        if (historyTask == null || historyTask.getStatus() == AsyncTask.Status.FINISHED) {
            historyTask = new LeadHistoryAsync();
            // Runs on the shared thread pool rather than the default serial executor, so other
            // AsyncTasks cannot hold this load up.
            historyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
        switch (keyCode) {

            // Routes the hardware back key through onBackPressed and returns true, so the default
            // key handling does not act on it a second time.
            case KeyEvent.KEYCODE_BACK: {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports its outcome as one of four strings, "true", "nodata", "nointernet" or "catch", which
     * onPostExecute matches case-insensitively.
     */
    private class LeadHistoryAsync extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and handed to the UI only in onPostExecute, so the
         * activity's lists are never changed off the UI thread.
         */
        private final ArrayList<String> newActivity = new ArrayList<String>();
        private final ArrayList<String> newEmpName = new ArrayList<String>();
        private final ArrayList<String> newDate = new ArrayList<String>();
        private final ArrayList<String> newTime = new ArrayList<String>();
        private final ArrayList<String> newDesc = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResponse = oClsWeb.FunGetLeadActivityHistory(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    // Both an empty JSON array and an empty body count as no history.
                    if (strResponse.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (strResponse.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {
                        // Each load parses into this task's own lists, so repeated loads from
                        // onResume replace the entries rather than appending duplicates.
                        JSONArray jsonArray = new JSONArray(strResponse);
                        // optString yields empty text for a missing key, and every pass adds
                        // exactly one value to each list. A response with two objects therefore
                        // leaves all five lists at size 2.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            newActivity.add(jsonObject.optString("ACTIVITY"));
                            newEmpName.add(jsonObject.optString("EMPNAME"));
                            newDate.add(jsonObject.optString("DATE"));
                            newTime.add(jsonObject.optString("TIME"));
                            // The ACTIVITYMODE value feeds the description list, which is shown
                            // only in the row's tap dialog and is never bound into the row itself.
                            newDesc.add(jsonObject.optString("ACTIVITYMODE"));
                        }
                        return "true";
                    }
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
                // Each list is cleared and refilled in place, so the row holders, which read the
                // activity's arrListDesc, see the same objects the new adapter uses.
                arrListActivity.clear();
                arrListActivity.addAll(newActivity);
                arrListEmpName.clear();
                arrListEmpName.addAll(newEmpName);
                arrListDate.clear();
                arrListDate.addAll(newDate);
                arrListTime.clear();
                arrListTime.addAll(newTime);
                arrListDesc.clear();
                arrListDesc.addAll(newDesc);
                // The new adapter wraps the same list objects that were just refilled.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrListActivity, arrListEmpName, arrListDate, arrListTime, arrListDesc);
                rvhistory.setAdapter(adapter);
                rvhistory.setVisibility(View.VISIBLE);
                img_noData.setVisibility(View.GONE);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Only a toast is shown; the lists and any rows from an earlier load stay as they
                // were.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // The extra commingdash=crash goes along to the dashboard, and this screen is
                // closed rather than kept on the back stack.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nodata")) {
                // Hides the list and shows the no-data image on a white background. The lists keep
                // any earlier contents but are no longer visible.
                rlhistory.setBackgroundColor(getResources().getColor(R.color.white));
                rvhistory.setVisibility(View.GONE);
                img_noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds rows by index across the parallel lists it is given.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        private ArrayList<String> arrListActivity;
        private ArrayList<String> arrListEmpName;
        private ArrayList<String> arrListDate;
        private ArrayList<String> arrListTime;
        private ArrayList<String> arrListDesc;
        LayoutInflater inflater;

        public RecyclerAdapter(final Context context, ArrayList<String> arrListActivity, ArrayList<String> arrListEmpName, ArrayList<String> arrListDate, ArrayList<String> arrListTime, ArrayList<String> arrListDesc) {
            this.context = context;
            // Stores references, not copies, so any later clear or addAll on the activity's lists
            // changes what this adapter shows.
            this.arrListActivity = arrListActivity;
            this.arrListEmpName = arrListEmpName;
            this.arrListDate = arrListDate;
            this.arrListTime = arrListTime;
            this.arrListDesc = arrListDesc;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View v = inflater.inflate(R.layout.lead_history_layout, parent, false);
            return new RecyclerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            // The same position indexes all four lists, which only works because they always have
            // equal lengths.
            holder.tvActivity.setText(arrListActivity.get(position));
            holder.tvEmpName.setText(arrListEmpName.get(position));
            holder.tvDate.setText(arrListDate.get(position));
            holder.tvTime.setText(arrListTime.get(position));

        }

        @Override
        public int getItemCount() {
            // The row count comes from the activity list alone; the other lists are assumed to
            // match its length.
            return arrListActivity.size();
        }
    }

    /**
     * Non-static, so onClick can read the enclosing activity's arrListDesc at the row's current
     * layout position. The whole row view is the click target.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvActivity;
        public TextView tvEmpName;
        public TextView tvDate;
        public TextView tvTime;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvActivity = (TextView) view.findViewById(R.id.tvActivity);
            tvEmpName = (TextView) view.findViewById(R.id.tvEmpName);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
        }

        @Override
        public void onClick(View v) {
            // Entries whose description equals NA, in any letter case, open no dialog; any other
            // text, empty text included, is shown in a dialog with a single Ok button that just
            // dismisses it.
            if (!arrListDesc.get(getLayoutPosition()).equalsIgnoreCase("NA")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(LeadHistory.this);
                alert.setMessage(arrListDesc.get(getLayoutPosition()));
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        }
    }
}
