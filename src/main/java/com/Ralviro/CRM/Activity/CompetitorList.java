/*
 * Lists the current company's competitors, fetched from a web service, with an "Add New
 * Competitor" row first that opens a dialog for adding one. Each time the screen resumes, a
 * CompetitorAsync loads rows into its own lists, and on success copies them into the activity's ID
 * and name lists and installs a fresh adapter. The adapter shows only names, while a row click
 * reads the ID list at the same position, so the two lists must stay index-aligned. Saving a name
 * runs SendAsync, which posts it and on success reloads the list.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class CompetitorList extends Activity {

    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Shared by the load and add tasks for all web calls.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Index-aligned with arrayCompetitorName; index 0 holds "0" for the add row after every
     * successful load.
     */
    private ArrayList<String> arrayCompetitorID = new ArrayList<String>();
    private ArrayList<String> arrayCompetitorName = new ArrayList<String>();

    /**
     * Used both as the JSON key when parsing and as the extra key passed to CompetitorQuestions.
     */
    private static final String COMPETITORID = "COMPETITORID";
    private static final String COMPITITORNAME = "COMPITITOR_NAME";

    private RecyclerView recyclerView;
    /**
     * Holds the add dialog so the Cancel button and SendAsync's result handler can dismiss it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitor_list);
        getActionBar().setTitle("Competitor List");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Running the load here, not in onCreate, refreshes the list each time the user returns,
        // e.g. from CompetitorQuestions. The thread-pool executor lets it run alongside other
        // AsyncTasks.
        new CompetitorAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the hardware back key through onBackPressed applies the same slide-out
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class CompetitorAsync extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and copied into the activity's lists only in
         * onPostExecute, on the UI thread.
         */
        private ArrayList<String> taskCompetitorID = new ArrayList<String>();
        private ArrayList<String> taskCompetitorName = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // Shows the spinner and hides the stale list while loading.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            // no layout reads the lists until this reload publishes its rows
            recyclerView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Each reload fills this task's own lists, so it does not append onto the previous rows.

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strCompetitorList = oClsWeb.FunGetCompetitorName(DbConnection.StrCompID);

                    // An empty reply is treated like an exception, so the user is sent to the
                    // dashboard.
                    if (strCompetitorList.equalsIgnoreCase("")) {
                        return "catch";
                    } else if (strCompetitorList.equalsIgnoreCase("[]")) {
                        taskCompetitorID.add("0");
                        taskCompetitorName.add("Add New Competitor");
                        return "true";
                    } else {
                        // Example: a reply of [{"COMPETITORID":"7","COMPITITOR_NAME":"Acme"}]
                        // gives IDs ["0","7"] and names ["Add New Competitor","Acme"]; a missing
                        // key becomes "" through optString.
                        taskCompetitorID.add("0");
                        taskCompetitorName.add("Add New Competitor");
                        JSONArray oJsonArray = new JSONArray(strCompetitorList);
                        for (int i = 0; i < oJsonArray.length(); i++) {
                            JSONObject oJsonObject = oJsonArray.getJSONObject(i);
                            taskCompetitorID.add(oJsonObject.optString(COMPETITORID));
                            taskCompetitorName.add(oJsonObject.optString(COMPITITORNAME));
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
            // The background step returns only "true", "nointernet" or "catch".
            if (result.equalsIgnoreCase("true")) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Clearing and refilling the existing lists keeps the same objects that the new
                // adapter and the row click handler read.
                arrayCompetitorID.clear();
                arrayCompetitorID.addAll(taskCompetitorID);
                arrayCompetitorName.clear();
                arrayCompetitorName.addAll(taskCompetitorName);

                RecyclerAdapter oRecyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayCompetitorName);
                recyclerView.setAdapter(oRecyclerAdapter);

            } else if (result.equalsIgnoreCase("nointernet")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                // With no connection the screen closes rather than showing an empty list.
                finish();
            } else if (result.equalsIgnoreCase("catch")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
                // The "commingdash" extra set to "crash" tells the dashboard that it was reached
                // after a failure.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so later changes to that list show on
     * the next bind.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayCompetitorName = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayCompetitorName) {
            this.context = context;
            this.arrayCompetitorName = arrayCompetitorName;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_competitor_list, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder RVholder, final int position) {
            RVholder.tv_competitorlist.setText(arrayCompetitorName.get(position));

            // The colour is chosen by the label text, not the ID, so any row whose name matches
            // "Add New Competitor" ignoring case gets the app colour.
            if (arrayCompetitorName.get(position).equalsIgnoreCase("Add New Competitor")) {
                RVholder.tv_competitorlist.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                RVholder.tv_competitorlist.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public int getItemCount() {
            return arrayCompetitorName.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_competitorlist;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, not only the text view.
            itemView.setOnClickListener(this);
            tv_competitorlist = (TextView) itemView.findViewById(R.id.tv_competitorlist);
        }

        @Override
        public void onClick(View view) {
            // An ID of "0" marks the add row; the layout position indexes the activity's ID list,
            // which lines up with the adapter's names.
            if (arrayCompetitorID.get(getLayoutPosition()).equalsIgnoreCase("0")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CompetitorList.this);
                builder.setTitle("Add Competitor Name");

// Set up the input
                final EditText input = new EditText(CompetitorList.this);
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                builder.setView(input);

// Set up the buttons
                builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names that are empty or only whitespace are rejected; a valid name is
                        // sent untrimmed.
                        if (!input.getText().toString().trim().isEmpty()) {
                            new SendAsync().execute(input.getText().toString());
                        } else {
                            Toast.makeText(getApplicationContext(), "Kindly enter Competitor Name", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CompetitorList.this.dialog.dismiss();
                    }
                });

                // Stored in the activity field so SendAsync can close it after the request.
                dialog = builder.create();
                dialog.show();

            } else {
                Intent oIntent = new Intent(CompetitorList.this, CompetitorQuestions.class);
                oIntent.putExtra(COMPETITORID, arrayCompetitorID.get(getLayoutPosition()));
                oIntent.putExtra("COMPETITORNAME", arrayCompetitorName.get(getLayoutPosition()));
                startActivity(oIntent);
            }
        }
    }

    private class SendAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user must wait for the request to finish.
            progressDialog = ProgressDialog.show(CompetitorList.this, "Please wait..", "Adding Competitor", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // Sends the company ID, the user ID and the typed name.
                    String StrResult = oClsWeb.FunSetCompetitorName(DbConnection.StrCompID, DbConnection.strUserID, params[0]);

                    // An empty reply or "NA" is treated as a failure; any other reply is passed
                    // through unchanged for onPostExecute to judge.
                    if (StrResult.equalsIgnoreCase("") || StrResult.equalsIgnoreCase("NA")) {
                        return "catch";
                    } else {
                        return StrResult;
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
        protected void onPostExecute(String Strresult) {
            // Only "True" in any case counts as success; the reload then runs a new
            // CompetitorAsync on the default executor.
            if (Strresult.equalsIgnoreCase("True")) {
                progressDialog.dismiss();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Competitor Added", Toast.LENGTH_SHORT).show();
                new CompetitorAsync().execute();
            } else if (Strresult.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else if (Strresult.equalsIgnoreCase("catch")) {
                progressDialog.dismiss();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
