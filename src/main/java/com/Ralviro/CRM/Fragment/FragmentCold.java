/*
 * Loads the current user's cold leads from the web service in the background and shows them in a
 * searchable list. LeadAsync fills five new parallel lists (id, company, contact person, stage,
 * score), where index i in each belongs to the same lead. On success, onPostExecute swaps them
 * into the fields and calls filter. filter either shows the full lists or builds filtered copies
 * from them. A tap on a row reads the id and company name from whichever set is shown, stores them
 * in DbConnection statics and opens My_Lead_Detail.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCold extends Fragment {

    /**
     * Web client whose FunGetMySalesFunnelCOLDLead call supplies the JSON array parsed in
     * LeadAsync.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    DbConnection oDbCon;
    private EditText searchEditText;
    private ListView MyLeadListView;
    private ProgressBar progressBar;
    /**
     * Set by filter while scanning; stays false when no lead matched the search text.
     */
    Boolean blnAnyMatch = false;
    /**
     * Parallel lists for the full result set: the same index in each list describes one lead.
     * LeadAsync replaces all five together, so they keep equal lengths.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<String>();
    private ArrayList<String> arrListLeadName = new ArrayList<String>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
    private ArrayList<String> arrListLeadStage = new ArrayList<String>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<String>();

    DisplayAdapter disadpt = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson);
    /**
     * Filtered copies of the parallel lists, rebuilt by filter() on every keystroke. They only
     * matter while filtered is true.
     */
    private ArrayList<String> arrListSortedLeadIds = new ArrayList<String>();
    private ArrayList<String> sortedNames = new ArrayList<String>();
    private ArrayList<String> sortedPersons = new ArrayList<String>();
    private ArrayList<String> sortedLeadStage = new ArrayList<String>();
    private ArrayList<String> sortedLeadPoints = new ArrayList<String>();
    private boolean filtered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_fragment_cold, container, false);

        MyLeadListView = (ListView) rootView.findViewById(R.id.myLeadscold);
        searchEditText = (EditText) rootView.findViewById(R.id.searchedcold);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarcold);



        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // The ListView position indexes the lists of whichever adapter is attached, so the
                // sorted lists must be used while a search is active, or a tap would open a
                // different lead.
                if (filtered) {
                    // The lead's id and name are passed through DbConnection statics rather than
                    // Intent extras, so they are set before the activity starts.
                    DbConnection.StrMyLeadID = arrListSortedLeadIds.get(position);
                    DbConnection.strSelectedLeadName = sortedNames.get(position);
                } else {
                    DbConnection.StrMyLeadID = arrListLeadId.get(position);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(position);
                }

                Intent intent = new Intent(getActivity(), My_Lead_Detail.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // Each keystroke scans the full lists again, so deleting characters widens the
                // result without any stored earlier state.
                filter(cs);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        LeadAsync leadasync = new LeadAsync();
        leadasync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the search on return fires onTextChanged with empty text. That restores the
        // full list and resets filtered to false.
        searchEditText.setText("");
    }

    /**
     * Keeps each lead whose company or contact person contains cs, ignoring case, in the
     * original order. For example, "ab" matches company "Labs Ltd". Empty text shows the full
     * list again.
     */
    public void filter(CharSequence cs){


        arrListSortedLeadIds.clear();
        sortedNames.clear();
        sortedPersons.clear();
        sortedLeadStage.clear();
        sortedLeadPoints.clear();

        // Any non-empty text, even a single space, enters the filtering branch.
        if (!cs.toString().equalsIgnoreCase("")) {

            blnAnyMatch = false;
            filtered=true;

            for (int i = 0; i < arrListLeadName.size(); i++) {

                // The company is checked first and the contact person only in the else branch, so
                // a lead that matches both is added once. For example, "ra" against company "Acme"
                // and person "Ravi" matches through the person branch.
                if (arrListLeadName.get(i).toUpperCase().contains(cs.toString().toUpperCase())) {

                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));

                }

                else if (arrListLeadPerson.get(i).toUpperCase().contains(cs.toString().toUpperCase())) {

                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));

                }
                // The adapter holds the sorted lists themselves, so the next clear() at the top of
                // filter also empties what it shows.
                disadpt = new DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints,sortedLeadStage , sortedPersons);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);

            }

            // This also covers an empty full list, where the loop never runs and no adapter was
            // set above; an empty adapter is attached so the list shows no rows.
            if (!blnAnyMatch) {

                arrListSortedLeadIds.clear();
                sortedNames.clear();
                sortedPersons.clear();
                sortedLeadStage.clear();
                sortedLeadPoints.clear();
                disadpt = new DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints,sortedLeadStage , sortedPersons);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);

            }

        } else {
            filtered=false;

            // Reattaches the full lists so positions map to arrListLeadId again, matching
            // filtered=false.
            disadpt = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson);
            disadpt.notifyDataSetChanged();
            MyLeadListView.setAdapter(disadpt);

        }
    }

    /**
     * Row adapter over four parallel lists read by position. getCount uses the name list, so the
     * other lists must be at least as long.
     */
    public class DisplayAdapter extends BaseAdapter {

        private Context mContext;

        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
        private ArrayList<String> arrListLeadStage = new ArrayList<String>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<String>();

        public DisplayAdapter(Context c, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadpoints, ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadPerson) {
            mContext = c;

            this.arrListLeadName = arrListLeadName;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadStage = arrListLeadStage;
            this.arrListLeadPerson = arrListLeadPerson;
        }

        public int getCount() {
            return arrListLeadName.size();
        }

        /**
         * Taps are resolved by position in the fragment's own lists, so no item object or id is
         * returned here.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView,
                            final ViewGroup parent) {

            Holder holder;
            // Recycled rows keep their Holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.my_lead_cold, null);

                holder = new Holder();

                holder.LeadNameTv = (TextView) convertView
                        .findViewById(R.id.tvCompanyName);
                holder.LeadPointsTv = (TextView) convertView
                        .findViewById(R.id.tvPoints);
                holder.LeadStageTv = (TextView) convertView
                        .findViewById(R.id.tvPerson);
                holder.LeadContcatPersonNameTv = (TextView) convertView
                        .findViewById(R.id.tvLeadStage);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.LeadNameTv.setText(arrListLeadName.get(position));

            holder.LeadPointsTv.setText(arrListLeadpoints.get(position));

            // SCORE that is not an integer string, such as "" (which optString returns for a
            // missing key) or decimal text such as "5.0", is treated as 0.
            int points;
            try {
                points=Integer.parseInt(arrListLeadpoints.get(position));
            } catch (NumberFormatException e) {
                points=0;
            }

            // The score sets the company name's color: 0 gets the first color, 1 to 10 the second,
            // and above 10 the third. For example, "7" gives the second color, "12" the third, and
            // "" becomes 0 and gives the first.
            if(points==0){

                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));

            }

            if(points>=1 && points<=10){

                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));

            }

            if(points>10){

                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));

            }

            holder.LeadStageTv.setText(arrListLeadStage.get(position));

            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));


            return convertView;
        }

        public class Holder {
            TextView LeadNameTv, LeadPointsTv, LeadStageTv, LeadContcatPersonNameTv;
        }

    }

    /**
     * One fetch per onCreateView. doInBackground returns one of "true", "nodata", "nointernet" or
     * "catch", and onPostExecute branches on that string.
     */
    private class LeadAsync extends AsyncTask<String, String, String> {

        private ArrayList<String> fetchedLeadId, fetchedLeadName, fetchedLeadPerson, fetchedLeadStage, fetchedLeadpoints;

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Without a connection no request is made and the current lists stay as they are.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    String LeadResult = oClsWeb.FunGetMySalesFunnelCOLDLead(DbConnection.StrCompID, DbConnection.strUserID);


                    // An empty JSON array gives "nodata". onPostExecute has no branch for it, so
                    // it only hides the progress bar.
                    if (LeadResult.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (LeadResult.equalsIgnoreCase("")) {
                        return "catch";
                    } else {


                        // The lists are replaced only once a non-empty response has arrived, so a
                        // failed fetch keeps the earlier data.
                        // New lists are filled here and put in the fields only in onPostExecute,
                        // so the UI thread keeps reading the old ones until then.
                        fetchedLeadId = new ArrayList<>();
                        fetchedLeadName = new ArrayList<>();
                        fetchedLeadPerson = new ArrayList<>();
                        fetchedLeadStage = new ArrayList<>();
                        fetchedLeadpoints = new ArrayList<>();

                        // Malformed JSON throws here, and the outer catch turns that into "catch".
                        JSONArray jsonArr = new JSONArray(LeadResult);
                        for (int i = 0; i < jsonArr.length(); i++) {

                            JSONObject json_data = jsonArr.getJSONObject(i);
                            // optString returns an empty string for a missing key, so every list
                            // gains exactly one entry per object and the lists stay aligned.
                            fetchedLeadId.add(json_data.optString("LEADID"));
                            fetchedLeadName.add(json_data.optString("COMPANY"));
                            fetchedLeadPerson.add(json_data.optString("LEADNAME"));
                            fetchedLeadStage.add(json_data.optString("LEADSTAGE"));
                            fetchedLeadpoints.add(json_data.optString("SCORE"));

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

            // If the fragment is no longer attached, the remaining steps would need a null
            // activity, so they are skipped; only the progress bar is hidden.
            if (getActivity() == null) {
                return;
            }

            if (result.equalsIgnoreCase("true")) {

                // After the swap, filter reapplies the current search text to the new data. This
                // call is also what first attaches an adapter to the ListView.
                arrListLeadId = fetchedLeadId;
                arrListLeadName = fetchedLeadName;
                arrListLeadPerson = fetchedLeadPerson;
                arrListLeadStage = fetchedLeadStage;
                arrListLeadpoints = fetchedLeadpoints;
                filter(searchEditText.getText());

            } else if (result.equalsIgnoreCase("nointernet")) {

                DbConnection.ToastMessage(getActivity(),
                        getString(R.string.no_internet));

            } else if (result.equalsIgnoreCase("catch")) {

                DbConnection.ToastMessage(getActivity(),
                        getString(R.string.catch_statement));
                // On failure the user is sent back to MainDashBoard with the "commingdash" extra
                // set to "crash", and the current activity is finished.
                Intent intent = new Intent(getActivity(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }

        }

    }

}
