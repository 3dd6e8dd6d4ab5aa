/*
 * Shows the leads of one group or one lead source, fetched from a web service on every resume,
 * with a search box that filters by company or contact name and a button that opens bulk SMS for
 * the group. GroupLeadListAsync loads into its own lists in the background, then onPostExecute
 * refills the activity's five parallel lists and installs a RecyclerAdapter over them. The
 * TextWatcher builds filtered copies and swaps adapters, and isSorted tells a row tap which set of
 * lists the tapped position refers to. A tap stores the lead's id and name in DbConnection static
 * fields, then opens My_Lead_Detail.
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
import android.widget.Button;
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

public class GroupLeadList extends Activity {


    /**
     * JSON keys read from each object of the server response; COMPANY fills the name list,
     * LEADNAME fills the contact person list and DATE reads the "TRANSDATE" key.
     */
    private static final String LEADID                  ="LEADID";
    private static final String COMPANY                  ="COMPANY";
    private static final String LEADNAME                  ="LEADNAME";
    private static final String SCORE                  ="SCORE";
    private static final String DATE                  ="TRANSDATE";



    /**
     * Full result of the last load as five parallel lists: index i in each list describes the same
     * lead, so they must always be added to and cleared together.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadDate = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    /**
     * True while the search text is non-empty, because adapter positions then index the sort lists
     * rather than the full lists.
     */
    private boolean isSorted=false;

    /**
     * Filtered copies rebuilt on every search keystroke, kept index-aligned the same way as the
     * full lists.
     */
    private ArrayList<String> sortListLeadId = new ArrayList<>();
    private ArrayList<String> sortListLeadName = new ArrayList<>();
    private ArrayList<String> sortListLeadPerson = new ArrayList<>();
    private ArrayList<String> sortListLeadDate = new ArrayList<>();
    private ArrayList<String> sortListLeadpoints = new ArrayList<>();

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private String strGroupName;
    private String strGroupID;
    EditText search;
    Button btnSendBulkSms;
    /**
     * Equal to "Group", ignoring case, selects the group detail request; any other value selects
     * the lead source request.
     */
    String strCaller = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_lead_list);
        strGroupName = getIntent().getStringExtra("GROUPNAME");
        strGroupID = getIntent().getStringExtra("GROUPID");
        strCaller = getIntent().getStringExtra("Caller");
        btnSendBulkSms = (Button) findViewById(R.id.btnSendBulkSms);


        getActionBar().setTitle("Leads from " + strGroupName);
        search = (EditText) findViewById(R.id.search);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Matching is a case-insensitive substring test on both sides, so typing "ac"
                // keeps a lead with company "Acme" or contact "Jack".
                String charText = s.toString().toLowerCase();
                sortListLeadId.clear();
                sortListLeadName.clear();
                sortListLeadPerson.clear();
                sortListLeadDate.clear();
                sortListLeadpoints.clear();

                if (!charText.isEmpty()) {
                    isSorted = true;
                    // The loop is bounded by the name list's size and reads the other four lists
                    // at the same index, relying on all five having equal length.
                    for (int i = 0; i < arrListLeadName.size(); i++) {

                        String LeadPerson = arrListLeadPerson.get(i).toLowerCase();
                        String LeadName = arrListLeadName.get(i).toLowerCase();
                        if (LeadPerson.contains(charText) || LeadName.contains(charText)) {

                            sortListLeadId.add(arrListLeadId.get(i));
                            sortListLeadName.add(arrListLeadName.get(i));
                            sortListLeadPerson.add(arrListLeadPerson.get(i));
                            sortListLeadDate.add(arrListLeadDate.get(i));
                            sortListLeadpoints.add(arrListLeadpoints.get(i));
                        }
                    }
                    // Each keystroke installs a new layout manager and adapter over the filtered
                    // lists instead of updating the existing adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(GroupLeadList.this));
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), sortListLeadName, sortListLeadPerson, sortListLeadDate, sortListLeadpoints);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    // Empty text restores an adapter over the full lists, and row taps go back to
                    // indexing them.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(GroupLeadList.this));
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrListLeadName, arrListLeadPerson, arrListLeadDate, arrListLeadpoints);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The group name and id are passed to SendBulkSms under "GroupName" and "GroupId", keys
        // that differ from the ones this screen receives.
        btnSendBulkSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SendBulkSms.class);
                intent.putExtra("GroupName", strGroupName);
                intent.putExtra("GroupId", strGroupID);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail screen, so the list is reloaded
        // each time; THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        new GroupLeadListAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        // The slide animations play in the opposite direction to the ones used when opening the
        // next screens.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and true is returned, so the default key handling does not run
        // again after onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Row holder for the list; the whole row view is its own click listener.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView LeadDateTv;
        public TextView LeadNameTv;
        public TextView LeadPointsTv;
        public TextView LeadContcatPersonNameTv;


        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            LeadNameTv = (TextView) view.findViewById(R.id.tvCompanyName);
            // tvPerson shows the date and tvLeadStage shows the contact person. The view ids
            // do not match the field names.
            LeadDateTv = (TextView) view.findViewById(R.id.tvPerson);
            LeadContcatPersonNameTv = (TextView) view.findViewById(R.id.tvLeadStage);

        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition indexes whichever list set the current adapter was built from, so
            // the flag chooses between filtered and full lists.
            if (isSorted) {//When user sorting the content
                // The selection reaches My_Lead_Detail through these static DbConnection fields,
                // not through intent extras.
                DbConnection.StrMyLeadID = sortListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = sortListLeadName.get(getLayoutPosition());
                Intent intent = new Intent(getApplicationContext(), My_Lead_Detail.class);
                startActivity(intent);
            } else {
                DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());

                Intent intent = new Intent(getApplicationContext(), My_Lead_Detail.class);
                startActivity(intent);
            }


        }
    }

    /**
     * Adapter over four parallel lists; it keeps the list objects it is given, so clearing and
     * refilling those same lists changes what it shows.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadDate = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadPerson, ArrayList<String> arrListLeadDate, ArrayList<String> arrListLeadpoints) {
            this.context = context;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadDate = arrListLeadDate;
            this.arrListLeadpoints = arrListLeadpoints;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowleadgroups, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            // A score of "7" parses to 7 and colors the name pink, "15" gives red, and "0" or
            // "abc" give black.
            holder.LeadNameTv.setText(arrListLeadName.get(position));
            // A SCORE that is not an integer string, including an empty value from optString when
            // the key is missing, is treated as 0.
            int LeadPoint;
            try {
                LeadPoint = Integer.parseInt(arrListLeadpoints.get(position));
            } catch (NumberFormatException e) {
                LeadPoint = 0;
            }
            // Negative scores match none of the three bands and set no color, so the row keeps
            // whatever color its view last had.
            if (LeadPoint == 0) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if (LeadPoint >= 1 && LeadPoint <= 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if (LeadPoint > 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }
            holder.LeadDateTv.setText(arrListLeadDate.get(position));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));


        }


        @Override
        public int getItemCount() {
            // The row count follows the name list; the other three lists must be at least as long
            // or binding throws.
            return arrListLeadName.size();
        }

    }

    /**
     * Background load whose String result is one of "TRUE", "NODATA", "NOINTERNET" or "CATCH",
     * which onPostExecute turns into the screen's next action.
     */
    private class GroupLeadListAsync extends AsyncTask<String, String, String> {

        private final ArrayList<String> newLeadId = new ArrayList<>();
        private final ArrayList<String> newLeadName = new ArrayList<>();
        private final ArrayList<String> newLeadPerson = new ArrayList<>();
        private final ArrayList<String> newLeadDate = new ArrayList<>();
        private final ArrayList<String> newLeadpoints = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Shows the spinner and hides the list until onPostExecute reverses both.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection objWeb = new ClsWebConnection();
            // The fetch fills this task's own lists, which replace the shown lists in
            // onPostExecute, so a failed or empty fetch never leaves rows from an earlier load.
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String responseFromServerJSON;
                    if (strCaller.equalsIgnoreCase("Group"))
                        responseFromServerJSON = objWeb.FunGetLeadGroupDetailView(DbConnection.StrCompID, DbConnection.strUserID, strGroupID);
                    else
                        responseFromServerJSON = objWeb.FunGetLeadSourceDetailView(DbConnection.StrCompID, DbConnection.strUserID, strGroupID);
                    // A response of "[]" or an empty string counts as no data; the activity then
                    // closes.
                    if (!responseFromServerJSON.equalsIgnoreCase("[]") && !responseFromServerJSON.equalsIgnoreCase("")) {

                        JSONArray jArray = new JSONArray(responseFromServerJSON);

                        for (int i = 0; i < jArray.length(); i++) {


                            JSONObject json = jArray.getJSONObject(i);


                            // optString returns an empty string for a missing key, so every object
                            // adds exactly one entry to each list and the lists stay aligned.
                            newLeadId.add(json.optString(LEADID));


                            newLeadName.add(json.optString(COMPANY));
                            newLeadPerson.add(json.optString(LEADNAME));
                            newLeadDate.add(json.optString(DATE));
                            newLeadpoints.add(json.optString(SCORE));
                        }
                    } else {
                        return "NODATA";
                    }
                } else {
                    return "NOINTERNET";
                }

            } catch (Exception e) {
                // Any exception in the request or in JSON parsing ends the task with "CATCH".
                e.printStackTrace();
                return "CATCH";
            }
            return "TRUE";
        }

        @Override
        protected void onPostExecute(String st) {
            // The full lists are cleared and refilled in place for every result, so after a
            // failure they are empty, and an adapter that already holds them sees the new
            // contents.
            arrListLeadId.clear();
            arrListLeadName.clear();
            arrListLeadPerson.clear();
            arrListLeadDate.clear();
            arrListLeadpoints.clear();
            arrListLeadId.addAll(newLeadId);
            arrListLeadName.addAll(newLeadName);
            arrListLeadPerson.addAll(newLeadPerson);
            arrListLeadDate.addAll(newLeadDate);
            arrListLeadpoints.addAll(newLeadpoints);
            // There is no adapter yet on the first load, so only later reloads need this
            // notification.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // With no data or no connection the user sees a short toast and the screen closes.
            if (st.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                finish();

            } else if (st.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();

            } else if (st.equalsIgnoreCase("CATCH")) {
                // An exception sends the user to MainDashBoard with the extra "commingdash" set to
                // "crash", finishing this screen first.
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else {


                // A fresh adapter over the full lists is installed after every successful load.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrListLeadName, arrListLeadPerson, arrListLeadDate, arrListLeadpoints);
                recyclerView.setAdapter(recyclerAdapter);
                // Setting the search text to its own value fires onTextChanged, which reapplies
                // the current filter to the freshly loaded lists, or keeps the full lists when the
                // text is empty; the cursor is then moved to the end.
                search.setText(search.getText().toString());
                search.setSelection(search.length());
            }

        }
    }
}
