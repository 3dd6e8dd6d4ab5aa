/*
 * Fetches the user's warm sales-funnel leads from the web service and shows them in a ListView
 * that a search box filters by company or contact name. The data lives in five parallel lists,
 * where index i in each describes the same lead. LeadAsync parses the JSON on a worker thread,
 * swaps the new lists in on the UI thread, and then reapplies the current search text through
 * filter. filter fills a second set of parallel lists, and the filtered flag tells the click
 * handler which set a row position belongs to. A tapped row stores its lead id and name in static
 * DbConnection fields and then opens My_Lead_Detail; a failed load either shows a toast or
 * restarts the dashboard.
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

public class FragmentWarm extends Fragment {

    private ListView MyLeadListView;
    DisplayAdapter disadpt;
    /**
     * Full lead data as parallel lists. LeadAsync replaces all five together, so they always have
     * the same length.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<String>();
    private ArrayList<String> arrListLeadName = new ArrayList<String>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
    private ArrayList<String> arrListLeadStage = new ArrayList<String>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<String>();
    DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Filtered subset, filled by filter in the same parallel order. Row positions refer to these
     * lists only while filtered is true.
     */
    private ArrayList<String> arrListSortedLeadIds = new ArrayList<String>();
    private ArrayList<String> sortedNames = new ArrayList<String>();
    private ArrayList<String> sortedPersons = new ArrayList<String>();
    private ArrayList<String> sortedLeadStage = new ArrayList<String>();
    private ArrayList<String> sortedLeadPoints = new ArrayList<String>();
    private EditText searchEditText;
    /**
     * True while the adapter is built from the sorted lists, so a click position must be looked up
     * there and not in the full lists.
     */
    private boolean filtered = false;
    /**
     * Set by filter when at least one lead matches the search text.
     */
    Boolean blnAnyMatch = false;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_warm, container, false);
        MyLeadListView = (ListView) view.findViewById(R.id.myLeadswarm);
        searchEditText = view.findViewById(R.id.searchedFunnelWarm);
        progressBar = view.findViewById(R.id.progressBarwarm);
        // Lifts every StrictMode thread check for the calling thread, so disk or network access on
        // the main thread is not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes whichever set of lists the current adapter was built from.
                // The filtered flag picks that same set, so the id and name match the tapped row.
                if (filtered) {
                    // The static fields carry the selection and are set before the detail activity
                    // is started.
                    DbConnection.StrMyLeadID = arrListSortedLeadIds.get(i);
                    DbConnection.strSelectedLeadName = sortedNames.get(i);
                } else {
                    DbConnection.StrMyLeadID = arrListLeadId.get(i);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(i);
                }
                Intent intent = new Intent(getActivity(), My_Lead_Detail.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

        // Every text change re-runs filter against the full lists, so the shown rows always match
        // the whole content of the box.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the serial
        // executor. Until it finishes, the list shows whatever filter last built, which is empty
        // on first load.
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the box fires onTextChanged, which calls filter(""). This shows the full,
        // unfiltered list each time the fragment resumes.
        searchEditText.setText("");
    }

    /**
     * Rebuilds the adapter from the search text. Text that is not empty keeps each lead whose
     * company or contact name contains it, ignoring case; empty text shows the full lists.
     * Example: with companies "Acme Ltd" and "Zeta" and persons "Ravi" and "Sam", typing "am"
     * finds no match in row 0 but matches "SAM" in row 1. Each sorted list then holds one entry,
     * and arrListSortedLeadIds[0] is row 1's id.
     */
    public void filter(CharSequence s) {
        // Cleared first, so each call builds the result from nothing instead of adding to the
        // previous one.
        arrListSortedLeadIds.clear();
        sortedNames.clear();
        sortedPersons.clear();
        sortedLeadStage.clear();
        sortedLeadPoints.clear();

        if (!s.toString().equalsIgnoreCase("")) {
            blnAnyMatch = false;
            filtered = true;
            for (int i = 0; i < arrListLeadName.size(); i++) {
                // The company name is tested first. The else-if means a lead that matches on both
                // fields is added only once.
                if (arrListLeadName.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                } else if (arrListLeadPerson.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                }
                disadpt = new DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints, sortedLeadStage, sortedPersons);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
            // Nothing matched, so the list gets an empty adapter and shows no rows, while filtered
            // stays true.
            if (!blnAnyMatch) {
                arrListSortedLeadIds.clear();
                sortedNames.clear();
                sortedPersons.clear();
                sortedLeadStage.clear();
                sortedLeadPoints.clear();
                disadpt = new DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints, sortedLeadStage, sortedPersons);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
        } else {
            // The adapter holds the full lists themselves, so positions map straight onto
            // arrListLeadId.
            filtered = false;
            disadpt = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson);
            disadpt.notifyDataSetChanged();
            MyLeadListView.setAdapter(disadpt);
        }
    }

    /**
     * Loads the leads in the background and hands one of "true", "nodata", "nointernet" or "catch"
     * to onPostExecute.
     */
    private class LeadAsync extends AsyncTask<String, String, String> {

        /**
         * Written only in doInBackground and read only in onPostExecute after a "true" result.
         */
        private ArrayList<String> loadedLeadId, loadedLeadName, loadedLeadPerson, loadedLeadStage, loadedLeadpoints;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String MyLeadDetail_Result = oClsWeb.FunGetMySalesFunnelWARMLead(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty JSON array returns "nodata", which onPostExecute does not act on,
                    // so the current lists and screen stay as they are.
                    if (MyLeadDetail_Result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (MyLeadDetail_Result.equalsIgnoreCase("")) {
                        return "catch";
                    } else {
                        // The lists are replaced only once a non-empty response arrives, so the
                        // other results keep the leads loaded before.
                        // New lists are filled here and swapped in on the UI thread in onPostExecute.
                        loadedLeadId = new ArrayList<>();
                        loadedLeadName = new ArrayList<>();
                        loadedLeadPerson = new ArrayList<>();
                        loadedLeadStage = new ArrayList<>();
                        loadedLeadpoints = new ArrayList<>();

                        JSONArray jsonArrayMyLeadDetail = new JSONArray(MyLeadDetail_Result);
                        for (int i = 0; i < jsonArrayMyLeadDetail.length(); i++) {
                            JSONObject JsonMyLeadDetail = jsonArrayMyLeadDetail.getJSONObject(i);
                            // optString yields "" for a missing key, so each array element adds
                            // exactly one entry to every list and the lists stay aligned.
                            loadedLeadId.add(JsonMyLeadDetail.optString("LEADID"));
                            loadedLeadName.add(JsonMyLeadDetail.optString("COMPANY"));
                            loadedLeadPerson.add(JsonMyLeadDetail.optString("LEADNAME"));
                            loadedLeadStage.add(JsonMyLeadDetail.optString("LEADSTAGE"));
                            loadedLeadpoints.add(JsonMyLeadDetail.optString("SCORE"));
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when an exception was thrown above.
            return "catch";
        }

        @Override
        protected void onPostExecute(String result) {
            // The bar is hidden before the detach check, so it is hidden even when the rest of the
            // method is skipped.
            progressBar.setVisibility(View.GONE);
            // A detached fragment has no activity to show a toast in or to start another activity
            // from.
            if (getActivity() == null) {
                return;
            }
            if (result.equalsIgnoreCase("true")) {
                arrListLeadId = loadedLeadId;
                arrListLeadName = loadedLeadName;
                arrListLeadPerson = loadedLeadPerson;
                arrListLeadStage = loadedLeadStage;
                arrListLeadpoints = loadedLeadpoints;
                // Reapplies whatever text is in the search box to the new data, so an active
                // search is kept across a reload.
                filter(searchEditText.getText());
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                // On failure, the hosting activity is finished and the dashboard is started with a
                // "crash" extra.
                Intent in = new Intent(getActivity(), MainDashBoard.class);
                in.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
            }
        }
    }

    /**
     * Adapter over the four display lists passed in. It keeps references to them rather than
     * copies, and it has no access to the lead ids.
     */
    public class DisplayAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
        private ArrayList<String> arrListLeadStage = new ArrayList<String>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<String>();

        public DisplayAdapter(Context context,
                              ArrayList<String> arrayListLeadName, ArrayList<String> arrayListLeadPoints, ArrayList<String> arrayListLeadStage, ArrayList<String> arrayListLeadPerson) {
            mContext = context;
            arrListLeadName = arrayListLeadName;
            arrListLeadpoints = arrayListLeadPoints;
            arrListLeadStage = arrayListLeadStage;
            arrListLeadPerson = arrayListLeadPerson;
        }

        @Override
        public int getCount() {
            // The row count comes from the names list, so the other three lists must be at least
            // as long.
            return arrListLeadName.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are never looked up through the adapter; the click handler uses the position
            // against the fragment's own lists.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // A row view is inflated only when no recycled view is passed in. The Holder kept in
            // its tag avoids repeating the findViewById lookups.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_warm_cell, null);

                holder = new Holder();

                holder.LeadNameTv = (TextView) view.findViewById(R.id.tvCompanyName);
                holder.LeadPointsTv = (TextView) view.findViewById(R.id.tvPoints);
                holder.LeadStageTv = (TextView) view.findViewById(R.id.tvPerson);
                holder.LeadContcatPersonNameTv = (TextView) view.findViewById(R.id.tvLeadStage);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }


            holder.LeadNameTv.setText(arrListLeadName.get(position));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(position));

            // SCORE that is not integer text is treated as 0. Colour bands: 0 is
            // black, 1 to 10 is pink, above 10 is red. Every recycled row passes through one of
            // these, so each row gets its own colour again.
            int points;
            try {
                points = Integer.parseInt(arrListLeadpoints.get(position));
            } catch (NumberFormatException e) {
                points = 0;
            }

            if (points == 0) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if (points >= 1 && points <= 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if ((points > 10)) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }


            holder.LeadStageTv.setText(arrListLeadStage.get(position));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));
            return view;

        }

        /**
         * Caches the four text views of one row.
         */
        public class Holder {
            TextView LeadNameTv, LeadPointsTv, LeadStageTv, LeadContcatPersonNameTv;
        }
    }
}
