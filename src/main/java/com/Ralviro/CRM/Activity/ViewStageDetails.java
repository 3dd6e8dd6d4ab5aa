/*
 * Shows the leads of one group, taking the group id and display name from the GROUPID and
 * GROUPNAME intent extras. On every resume, a background task fetches a JSON array for that group.
 * It fills its own five parallel lists, then on the main thread copies them into the activity's
 * lists and installs an adapter over them. The search box filters by contact person or company
 * into a second set of parallel lists, and isSorted records which set is on screen so that row
 * clicks read the lead id from the matching set. A click stores the lead id and name in static
 * DbConnection fields and opens My_Lead_Detail; a failed fetch shows a toast and closes the
 * screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class ViewStageDetails extends Activity {
    /**
     * Passed to the web call on every fetch; it stays empty until onCreate reads the GROUPID
     * extra.
     */
    private String strGroupID = "";

    /**
     * JSON keys read from each array element; optString yields an empty string for an absent key,
     * so a missing field becomes an empty cell rather than an error.
     */
    private static final String LEADID = "LEADID";
    private static final String COMPANY = "COMPANY";
    private static final String LEADNAME = "LEADNAME";
    private static final String TRANSDATE = "TRANSDATE";
    private static final String SCORE = "SCORE";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    EditText search;

    /**
     * Five parallel lists indexed by row, where entry i of each describes the same lead. They must
     * always hold equal counts, because the filter loop and row binding index all of them with one
     * position.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadStage = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();

    /**
     * True while the search box holds text. The sortList* lists then hold exactly the rows on
     * screen, in the same order, so clicks must look up ids there instead of in the full lists.
     */
    private boolean isSorted=false;
    private ArrayList<String> sortListLeadId = new ArrayList<>();
    private ArrayList<String> sortListLeadName = new ArrayList<>();
    private ArrayList<String> sortListLeadPerson = new ArrayList<>();
    private ArrayList<String> sortListLeadStage = new ArrayList<>();
    private ArrayList<String> sortListLeadpoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_stage_details);
        // String concatenation turns a missing GROUPNAME extra into the title "Leads from null".
        getActionBar().setTitle("Leads from "+getIntent().getStringExtra("GROUPNAME"));
        strGroupID=getIntent().getStringExtra("GROUPID");
        search = (EditText) findViewById(R.id.search);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // Runs on every keystroke and also when onPostExecute writes the box's own text back,
        // which reapplies the filter to freshly loaded data.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercasing both the query and the fields makes the match case-insensitive: a
                // query of "tile" matches a company named "Blue Tiles".
                String charSearch = s.toString().toLowerCase();
                // Cleared before each refill so that results from the previous keystroke do not
                // pile up.
                sortListLeadId .clear();
                sortListLeadName .clear();
                sortListLeadPerson .clear();
                sortListLeadStage .clear();
                sortListLeadpoints .clear();

                if (charSearch.isEmpty()) {
                    isSorted=false;
                    // A cleared box puts a new adapter over the full lists back on screen.
                    recyclerView.setLayoutManager(new LinearLayoutManager(ViewStageDetails.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),
                            arrListLeadName,arrListLeadPerson, arrListLeadStage, arrListLeadpoints);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    isSorted=true;
                    // Filter leads whose contact person or company name contains the search text
                    for (int i = 0; i < arrListLeadName.size(); i++) {
                        String strPerson = arrListLeadPerson.get(i).toLowerCase();
                        String strCompany = arrListLeadName.get(i).toLowerCase();
                        if (strPerson.contains(charSearch)||strCompany.contains(charSearch)) {
                            // All five values at index i are copied together, keeping the filtered
                            // lists parallel. The id list is not given to the adapter; it is read
                            // only when a row is clicked.
                            sortListLeadId.add(arrListLeadId.get(i));
                            sortListLeadName.add(arrListLeadName.get(i));
                            sortListLeadPerson.add(arrListLeadPerson.get(i));
                            sortListLeadStage.add(arrListLeadStage.get(i));
                            sortListLeadpoints.add(arrListLeadpoints.get(i));
                        }
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(ViewStageDetails.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),
                            sortListLeadName,sortListLeadPerson, sortListLeadStage, sortListLeadpoints);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The fetch reruns on every resume, so returning from the detail screen reloads the list.
        // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of queuing on the
        // serial default.
        new  GroupLeadListAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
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
     * Renders only the four display lists and reads them by position; its row count comes from the
     * name list, so the other lists must be at least that long.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadStage = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();

        /**
         * Keeps references to the passed lists rather than copies, so later changes to those lists
         * appear after notifyDataSetChanged.
         */
        public RecyclerAdapter(Context ctx, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadPerson,
                               ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadpoints) {
            context = ctx;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadStage = arrListLeadStage;
            this.arrListLeadpoints = arrListLeadpoints;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.row_group_lead_list, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.LeadNameTv.setText(arrListLeadName.get(position));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(position));
            // A score that is not an integer string is treated as 0. Colour bands: 0 is black,
            // 1 to 10 is pink, above 10 is red.
            int leadpoint;
            try {
                leadpoint = Integer.parseInt(arrListLeadpoints.get(position));
            } catch (NumberFormatException e) {
                leadpoint = 0;
            }

            if (leadpoint == 0) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }

            if (leadpoint >= 1) {
                if (leadpoint <= 10) {
                    holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
                }
            }

            if (leadpoint > 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }


            holder.LeadStageTv.setText(arrListLeadStage.get(position));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));

        }
        @Override
        public int getItemCount() {
            return arrListLeadName.size();
        }
    }

    /**
     * Caches the row's four TextViews and acts as the click listener for the whole row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView LeadNameTv, LeadPointsTv,LeadStageTv,LeadContcatPersonNameTv;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            LeadNameTv = (TextView) itemView.findViewById(R.id.tvCompanyName);
            LeadPointsTv = (TextView) itemView.findViewById(R.id.tvPoints);
            LeadStageTv = (TextView) itemView.findViewById(R.id.tvPerson);
            LeadContcatPersonNameTv = (TextView) itemView.findViewById(R.id.tvLeadStage);
        }
        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes whichever list set the current adapter shows, and isSorted
            // chooses that set. Reading the full lists while a filter is active would open the
            // wrong lead.
            if (isSorted){
                // The chosen lead is handed on through static DbConnection fields rather than
                // intent extras.
                DbConnection.StrMyLeadID = sortListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = sortListLeadName.get(getLayoutPosition());
                Intent in = new Intent(getApplicationContext(), My_Lead_Detail.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }else {
                DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());
                Intent in = new Intent(getApplicationContext(), My_Lead_Detail.class);
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    /**
     * Collects rows into its own lists off the main thread; only onPostExecute, on the main
     * thread, touches the activity's lists.
     */
    private class GroupLeadListAsync extends AsyncTask<String, String, String> {
        private final ArrayList<String> newLeadId = new ArrayList<>();
        private final ArrayList<String> newLeadName = new ArrayList<>();
        private final ArrayList<String> newLeadPerson = new ArrayList<>();
        private final ArrayList<String> newLeadStage = new ArrayList<>();
        private final ArrayList<String> newLeadpoints = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The spinner replaces the list until a result arrives.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection objConn = new ClsWebConnection();
            // The fetch fills this task's own lists, which replace the shown lists in
            // onPostExecute, so a reload never appends duplicates of earlier rows.
            try {
                // Without a connection the server is never called and the task returns NOINTERNET.
                if (InternetConnection.checkConnection(getApplicationContext()) == true) {
                    String jsonData = objConn.FunGetLeadCubeLeadStageDetailView(DbConnection.StrCompID,
                            DbConnection.strUserID, strGroupID);
                    // An empty body or "[]" means the group has no leads, which gives NODATA. A
                    // null response would throw here and be reported as CATCH.
                    if (!jsonData.equalsIgnoreCase("[]") && !jsonData.equalsIgnoreCase("")) {
                        JSONArray array = new JSONArray(jsonData);
                        // A malformed element throws a JSONException midway, which leaves the
                        // lists partly filled; onPostExecute still copies them before handling
                        // CATCH.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject c = array.getJSONObject(i);
                            newLeadId.add(c.optString(LEADID));
                            newLeadName.add(c.optString(COMPANY));
                            newLeadPerson.add(c.optString(LEADNAME));
                            newLeadStage.add(c.optString(TRANSDATE));
                            newLeadpoints.add(c.optString(SCORE));
                        }

                        // These result strings are matched case-insensitively in onPostExecute.
                        return "TRUE";
                    } else {
                        return "NODATA";
                    }
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The shown lists are replaced on every outcome, so NODATA or NOINTERNET leaves them
            // empty before the screen closes.
            arrListLeadId.clear();
            arrListLeadName.clear();
            arrListLeadPerson.clear();
            arrListLeadStage.clear();
            arrListLeadpoints.clear();
            arrListLeadId.addAll(newLeadId);
            arrListLeadName.addAll(newLeadName);
            arrListLeadPerson.addAll(newLeadPerson);
            arrListLeadStage.addAll(newLeadStage);
            arrListLeadpoints.addAll(newLeadpoints);
            // An adapter left from an earlier load is told to refresh because its lists have just
            // been rewritten. On the first load there is no adapter yet.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // NODATA and NOINTERNET simply close the screen after the toast.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(),
                        "No data available", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(),
                        "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(),
                        "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                // CATCH leaves for the dashboard, marking the intent with commingdash set to
                // crash, and closes this screen first.
                Intent in = new Intent(getApplicationContext(), MainDashBoard.class);
                in.putExtra("commingdash", "crash");
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else {
                // A fresh adapter over the full lists, then text already in the search box is
                // reapplied.
                RecyclerAdapter adapter1 = new RecyclerAdapter(getApplicationContext(),
                        arrListLeadName,arrListLeadPerson, arrListLeadStage, arrListLeadpoints);
                recyclerView.setAdapter(adapter1);
                // Writing the same text back fires onTextChanged. That either filters the new data
                // or, when the box is empty, installs another adapter over the full lists. setText
                // resets the cursor, so it is moved back to the end.
                search.setText(search.getText().toString());
                search.setSelection(search.length());
            }
        }
    }
}
