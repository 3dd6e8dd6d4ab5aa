/*
 * Shows a searchable list of employees with their prospect, opportunity and customer counts, and
 * opens MyLeads for the row tapped. Each time the screen resumes, BackGroundAsync fetches a JSON
 * array through ClsWebConnection.FunGetJrLeadList, using DbConnection.StrCompID and
 * DbConnection.strUserID. It parses the array off the UI thread, then copies the rows into five
 * parallel activity lists and installs a RecyclerAdapter over them. Typing in the search box
 * builds matching parallel "sort" lists and flips isSorted. The row click handler reads isSorted
 * so that its position indexes the same lists the screen is showing.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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

@SuppressWarnings("ALL")
public class EmployeeLeadInformation extends Activity {


    RecyclerView recyclerView;
    /**
     * Web client kept for the activity's lifetime; only the background task calls it.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private EditText search;
    private ProgressBar progressBar;
    /**
     * Keys read from each object of the fetched JSON array; optString turns a missing key into an
     * empty string, so a row is still added with a blank field.
     */
    private static final String EMPID = "EMPID";
    private static final String EMPLOYEE = "EMPNAME";
    private static final String PROSPECT = "PROSPECT";
    private static final String OPPORTUNITY = "OPPURNITITY";
    private static final String CUSTOMER = "CUSTOMER";
    /**
     * Full result set as parallel lists: index i in all five describes the same employee, so they
     * must always be filled and cleared together.
     */
    private ArrayList<String> arrayEmpID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayProspect = new ArrayList<>();
    private ArrayList<String> arrayOpportunity = new ArrayList<>();
    private ArrayList<String> arrayCustomer = new ArrayList<>();
    /**
     * Filtered subset of the full lists, rebuilt on every search-text change and kept
     * index-aligned in the same way.
     */
    private ArrayList<String> sortEmpID = new ArrayList<>();
    private ArrayList<String> sortEmpName = new ArrayList<>();
    private ArrayList<String> sortProspect = new ArrayList<>();
    private ArrayList<String> sortOpportunity = new ArrayList<>();
    private ArrayList<String> sortCustomer = new ArrayList<>();
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * True while the search text is non-empty; onClick uses it to pick between the sort lists and
     * the full lists.
     */
    private Boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_lead_information);

        recyclerView = (RecyclerView) findViewById(R.id.rvEmployee);

        // permitAll lifts StrictMode's thread checks for the UI thread, so disk or network calls
        // made there are not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        ActionBar mActionBar = getActionBar();
        mActionBar.setTitle("Employees List");
        search = (EditText) findViewById(R.id.edSearch);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                String strSearch = cs.toString().toLowerCase();

                // Cleared first so each keystroke filters the full lists afresh instead of adding
                // to the previous result.
                sortEmpID.clear();
                sortEmpName.clear();
                sortProspect.clear();
                sortOpportunity.clear();
                sortCustomer.clear();

                if (!strSearch.isEmpty()) {
                    isSorted = true;
                    for (int i = 0; i < arrayEmpName.size(); i++) {
                        // Both sides are lowercased, so this is a case-insensitive substring
                        // match: typing "an" keeps a name such as "ANU" or "Dan".
                        if (arrayEmpName.get(i).toLowerCase().contains(strSearch)) {

                            // All five values at index i are copied together, which keeps the sort
                            // lists aligned with each other for onBindViewHolder and onClick.
                            sortEmpID.add(arrayEmpID.get(i));
                            sortEmpName.add(arrayEmpName.get(i));
                            sortProspect.add(arrayProspect.get(i));
                            sortOpportunity.add(arrayOpportunity.get(i));
                            sortCustomer.add(arrayCustomer.get(i));
                        }

                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(EmployeeLeadInformation.this));
                    // The adapter stores references to the lists it is given, so this adapter
                    // shows the sort lists that were just filled.
                    RecyclerAdapter rviewAdapter = new RecyclerAdapter(getApplicationContext(), sortEmpName, sortProspect, sortOpportunity, sortCustomer);
                    recyclerView.setAdapter(rviewAdapter);
                    rviewAdapter.notifyDataSetChanged();


                } else {
                    // Empty search text shows the full lists again and resets isSorted, so clicks
                    // index the full lists.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(EmployeeLeadInformation.this));
                    RecyclerAdapter rviewAdapter = new RecyclerAdapter(getApplicationContext(), arrayEmpName, arrayProspect, arrayOpportunity, arrayCustomer);
                    recyclerView.setAdapter(rviewAdapter);
                    rviewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Also set here so the list can lay out before the first fetch finishes; the decoration
        // adds a gap of 5 between rows.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from MyLeads refetches the list; THREAD_POOL_EXECUTOR
        // lets it run alongside other AsyncTasks instead of queuing on the serial default
        // executor.
        BackGroundAsync oBack = new BackGroundAsync();
        oBack.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Inner, not static, so the click handler can read the activity's lists and isSorted.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView ename, prospect, opportunity, customer;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ename = (TextView) view.findViewById(R.id.ename);
            prospect = (TextView) view.findViewById(R.id.prospect);
            opportunity = (TextView) view.findViewById(R.id.opportunity);
            customer = (TextView) view.findViewById(R.id.customer);

        }

        @Override
        public void onClick(View v) {
            // The shown list is the filtered one while a search is active
            ArrayList<String> ids = isSorted ? sortEmpID : arrayEmpID;
            ArrayList<String> prospects = isSorted ? sortProspect : arrayProspect;
            ArrayList<String> opportunities = isSorted ? sortOpportunity : arrayOpportunity;
            ArrayList<String> customers = isSorted ? sortCustomer : arrayCustomer;
            Intent in = new Intent(getApplicationContext(), MyLeads.class);
            // getLayoutPosition is the row's index in the displayed list, which matches the index
            // in the lists chosen above. An id of "0" sets the static mode to "ALL LEADS" and
            // sends no counts; any other id stores the employee id in a static field on
            // DbConnection and passes the three counts as string extras.
            if (ids.get(this.getLayoutPosition()).equalsIgnoreCase("0")) {
                DbConnection.strCalledForAllLeads = "ALL LEADS";
            } else {
                DbConnection.strCalledForAllLeads = "EMPLOYEE";
                DbConnection.strEmpIDForLeads = ids.get(this.getLayoutPosition());
                in.putExtra("prosCount", prospects.get(this.getLayoutPosition()));
                in.putExtra("oppoCount", opportunities.get(this.getLayoutPosition()));
                in.putExtra("custCount", customers.get(this.getLayoutPosition()));
            }
            startActivity(in);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }


    /**
     * Holds references to the caller's lists, not copies. The row count comes from the name list,
     * so the other three lists must be at least as long.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        private ArrayList<String> arrayProspect = new ArrayList<>();
        private ArrayList<String> arrayOpportunity = new ArrayList<>();
        private ArrayList<String> arrayCustomer = new ArrayList<>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayEmpName, ArrayList<String> arrayProspect, ArrayList<String> arrayOpportunity, ArrayList<String> arrayCustomer) {
            this.context = applicationContext;
            this.arrayEmpName = arrayEmpName;
            this.arrayProspect = arrayProspect;
            this.arrayOpportunity = arrayOpportunity;
            this.arrayCustomer = arrayCustomer;

            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            View itemView = inflater.inflate(R.layout.employee_lead_information_layout, viewGroup, false);
            RecyclerViewHolder holders = new RecyclerViewHolder(itemView);
            return holders;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holders, int position) {

            holders.ename.setText(arrayEmpName.get(position));
            holders.prospect.setText(arrayProspect.get(position));
            holders.opportunity.setText(arrayOpportunity.get(position));
            holders.customer.setText(arrayCustomer.get(position));
            // set the data in items
        }

        @Override
        public int getItemCount() {
            return arrayEmpName.size();
            // return the number of the items in the list
        }
    }


    /**
     * class for getting employee
     **/
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        /**
         * Kept separate from the activity lists, which the adapter and the search filter read on
         * the UI thread.
         */
        private ArrayList<String> parsedEmpID = new ArrayList<>();
        private ArrayList<String> parsedEmpName = new ArrayList<>();
        private ArrayList<String> parsedProspect = new ArrayList<>();
        private ArrayList<String> parsedOpportunity = new ArrayList<>();
        private ArrayList<String> parsedCustomer = new ArrayList<>();

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {
            try {
                // Returns a status word that onPostExecute switches on: "catch", "nodata",
                // "nointernet" or "true".
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String str = oClsWeb.FunGetJrLeadList(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty reply is treated like a failure, while "[]" means the server
                    // answered with no employees.
                    if (str.equalsIgnoreCase("")) {
                        return "catch";
                    } else {


                        if (str.equalsIgnoreCase("[]")) {

                            return "nodata";
                        } else {
                            // Parsed into the task's own lists; onPostExecute replaces the shown
                            // rows with them on the UI thread.
                            JSONArray josnArry = new JSONArray(str);
                            // Each object adds one value to all five parsed lists, so they stay
                            // index-aligned.
                            for (int i = 0; i < josnArry.length(); i++) {
                                JSONObject c = josnArry.getJSONObject(i);
                                parsedEmpID.add(c.optString(EMPID));
                                parsedEmpName.add(c.optString(EMPLOYEE));
                                parsedProspect.add(c.optString(PROSPECT));
                                parsedOpportunity.add(c.optString(OPPORTUNITY));
                                parsedCustomer.add(c.optString(CUSTOMER));

                            }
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


        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // On failure the user gets a toast, this screen closes and MainDashBoard opens with
            // the "commingdash" extra set to "crash".
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent in = new Intent(getApplicationContext(), MainDashBoard.class);
                in.putExtra("commingdash", "crash");
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // The lists are cleared and refilled in place rather than replaced, so any adapter
                // that still references them sees the new rows.
                arrayEmpID.clear();
                arrayEmpName.clear();
                arrayProspect.clear();
                arrayOpportunity.clear();
                arrayCustomer.clear();
                arrayEmpID.addAll(parsedEmpID);
                arrayEmpName.addAll(parsedEmpName);
                arrayProspect.addAll(parsedProspect);
                arrayOpportunity.addAll(parsedOpportunity);
                arrayCustomer.addAll(parsedCustomer);
                // The new adapter shows the full lists, so clicks must index the full lists too.
                isSorted = false;
                RecyclerAdapter rviewAdapter = new RecyclerAdapter(getApplicationContext(), arrayEmpName, arrayProspect, arrayOpportunity, arrayCustomer);
                recyclerView.setAdapter(rviewAdapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @SuppressWarnings("NullableProblems") KeyEvent event) {

        // Back closes the screen with the backward slide and consumes the key; every other key
        // gets the default handling.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
