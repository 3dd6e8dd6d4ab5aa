/*
 * Keeps a list of hidden leads in sync with the server. onResume starts AsyncHiddenLeads, which
 * parses the reply off the main thread into three fresh parallel lists and, on success, swaps them
 * into the activity's fields and builds a new RecyclerAdapter over names and companies.
 * RecyclerViewHolder reads the lead ID for a tapped row from arrLeadID by position and, after the
 * Yes button, runs UnHideLeadAsync. A successful unhide starts AsyncHiddenLeads again, so the list
 * always reflects the server after each change.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

/**
 * Lists the leads this user has hidden. Tapping a row asks for confirmation, unhides that lead on
 * the server and then reloads the list.
 */
public class HiddenLeads extends Activity {

    /**
     * Shared by the list load and the unhide task.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * JSON keys of each element of the FunGetHideLead array.
     */
    private static final String LEADID = "LEADID";
    private static final String LEADNAME = "LEADNAME";
    private static final String COMPANY = "COMPANY";
    /**
     * Three parallel lists, index i describing the same lead. arrLeadID is only read by a row tap;
     * the other two are handed to the adapter. All three are replaced together, never edited in
     * place.
     */
    private ArrayList<String> arrLeadID = new ArrayList<String>();
    private ArrayList<String> arrLeadName = new ArrayList<String>();
    private ArrayList<String> arrCompany = new ArrayList<String>();
    private RecyclerView rvHiddenLeads;
    private ProgressBar progressBar;
    private RelativeLayout rlHiddenLeads;
    private ImageView imgNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_leads);
        getActionBar().setTitle("Hidden Leads");
        rvHiddenLeads = (RecyclerView) findViewById(R.id.rvHiddenLeads);
        rlHiddenLeads = (RelativeLayout) findViewById(R.id.rlHiddenLeads);
        progressBar = findViewById(R.id.progressBar);
        imgNoInfo = findViewById(R.id.img_noData);
        rvHiddenLeads.setLayoutManager(new LinearLayoutManager(HiddenLeads.this));
        rvHiddenLeads.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume covers the first start as well as every return to this screen.
        new AsyncHiddenLeads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class AsyncHiddenLeads extends AsyncTask<String, String, String> {
        /**
         * Filled off the main thread and published to the activity's fields only when the load
         * returns "true".
         */
        private ArrayList<String> newLeadID, newLeadName, newCompany;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String sData = oClsWeb.FunGetHideLead(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty reply or an empty JSON array both count as "nodata".
                    if ((!sData.equalsIgnoreCase("")) && (!sData.equalsIgnoreCase("[]"))) {
                        // New lists: the adapter on screen keeps reading the old ones until onPostExecute.
                        newLeadID = new ArrayList<>();
                        newLeadName = new ArrayList<>();
                        newCompany = new ArrayList<>();
                        // For [{"LEADID":"10","LEADNAME":"A","COMPANY":"B"}] the lists become
                        // ["10"], ["A"], ["B"]. optString returns "" for a missing key, so a short
                        // object still adds one entry to each list and they stay aligned.
                        JSONArray json = new JSONArray(sData);
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject eventObject = json.getJSONObject(i);
                            newLeadID.add(eventObject.optString(LEADID));
                            newLeadName.add(eventObject.optString(LEADNAME));
                            newCompany.add(eventObject.optString(COMPANY));
                        }
                        return "true";
                    } else {
                        return "nodata";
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
            // A parse or network exception sends the user to the dashboard with "commingdash" set
            // to "crash" and closes this screen.
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
                Intent oIntent = new Intent(getApplicationContext(), MainDashBoard.class);
                oIntent.putExtra("commingdash", "crash");
                finish();
                startActivity(oIntent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("true")) {
                rvHiddenLeads.setVisibility(View.VISIBLE);
                imgNoInfo.setVisibility(View.GONE);
                // The three fields are swapped in one step on the main thread, so arrLeadID
                // positions match the rows of the adapter built just below.
                arrLeadID = newLeadID;
                arrLeadName = newLeadName;
                arrCompany = newCompany;
                // A new adapter per load, holding the new lists, so rows and arrLeadID come from
                // the same reply.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrLeadName, arrCompany);
                rvHiddenLeads.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("nodata")) {
                // The list is hidden and the empty-state image shown; the fields keep whatever was
                // last loaded.
                rlHiddenLeads.setBackgroundColor(getResources().getColor(R.color.white));
                rvHiddenLeads.setVisibility(View.GONE);
                imgNoInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gets only names and companies; the row count follows the names list, which always has the
     * same length as the other two.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<HiddenLeads.RecyclerViewHolder> {
        private ArrayList<String> arrLeadName, arrCompany;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrLeadName, ArrayList<String> arrCompany) {
            this.arrLeadName = arrLeadName;
            this.arrCompany = arrCompany;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public HiddenLeads.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = inflater.inflate(R.layout.row_hidden_lead, parent, false);
            return new HiddenLeads.RecyclerViewHolder(row);
        }

        @Override
        public void onBindViewHolder(HiddenLeads.RecyclerViewHolder holder, int position) {
            holder.tvLeadName.setText(arrLeadName.get(position));
            holder.tvCompany.setText(arrCompany.get(position));
        }

        @Override
        public int getItemCount() {
            return arrLeadName.size();
        }
    }

    /**
     * A non-static inner class, so onClick can read the activity's arrLeadID and start its tasks.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvLeadName, tvCompany;

        public RecyclerViewHolder(View view) {
            super(view);
            // The whole row is the tap target.
            view.setOnClickListener(this);
            tvLeadName = (TextView) view.findViewById(R.id.tvLeadName);
            tvCompany = (TextView) view.findViewById(R.id.tvCompany);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes arrLeadID, whose order matches the adapter's rows. The ID
            // is taken when the row is tapped, before the dialog opens, and made final for the Yes
            // listener.
            final String leadID = arrLeadID.get(getLayoutPosition());
            AlertDialog.Builder alert = new AlertDialog.Builder(HiddenLeads.this);
            alert.setTitle("Unhide");
            alert.setMessage("Would you like to unhide this lead?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The lead ID travels as params[0], read as strInfo[0] in doInBackground.
                    new UnHideLeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, leadID);
                }
            });
            // "No" only closes the dialog; nothing is sent.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            alert.create().show();
        }
    }

    private class UnHideLeadAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strInfo) {
            // Returns the server's reply unchanged; onPostExecute decides what it means.
            if (InternetConnection.checkConnection(getApplicationContext())) {
                return oClsWeb.FunSetUnHideLead(DbConnection.StrCompID, DbConnection.strUserID, strInfo[0]);
            } else {
                return "nointernet";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Only "True", in any case, counts as success; the list reload then drops the unhidden
            // lead.
            if (result.equalsIgnoreCase("True")) {
                Toast.makeText(getApplicationContext(), "Lead Unhide Successfully", Toast.LENGTH_SHORT).show();
                new AsyncHiddenLeads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                // Any other reply leaves the list as it is.
                Toast.makeText(getApplicationContext(), "Couldn't unhide now. Try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the screen, then the slide-out animation runs.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
