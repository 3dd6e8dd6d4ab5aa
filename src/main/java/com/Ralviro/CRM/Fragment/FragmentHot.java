/*
 * Shows the hot sales-funnel leads for the company and user ids held in DbConnection as a
 * searchable list, and opens a lead's detail screen on tap. onCreateView wires the list and search
 * box and starts LeadAsync. LeadAsync fetches JSON on a pool thread, parses it into five parallel
 * lists, and on the UI thread swaps them into the fragment's fields and calls filter with the
 * current search text. filter either shows the full lists or copies matching rows into the sorted
 * lists, installing a fresh DisplayAdapter each time. The filtered flag records which set backs
 * the rows, so a click reads its id and name from the matching lists.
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

public class FragmentHot extends Fragment {
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ListView MyLeadListView;
    private EditText searchEditText;
    private Boolean blnAnyMatch = false;
    /**
     * The arrList fields hold the full result as parallel lists, so index i in each of the five
     * lists describes the same lead.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadStage = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    DbConnection oDbCon;
    /**
     * filter replaces this adapter on every call, and the list view shows whichever instance
     * filter last installed.
     */
    DisplayAdapter disadpt = new DisplayAdapter(getActivity(),arrListLeadId,arrListLeadName,arrListLeadpoints,arrListLeadStage,arrListLeadPerson);
    /**
     * True while the sorted lists back the visible rows; onItemClick reads it to choose which
     * lists a row position indexes.
     */
    private boolean filtered;
    /**
     * The sorted lists are cleared and refilled in place by filter, so the same instances are
     * reused across searches.
     */
    private ArrayList<String> arrListSortedLeadIds = new ArrayList<>();
    private ArrayList<String> sortedNames = new ArrayList<>();
    private ArrayList<String> sortedPersons = new ArrayList<>();
    private ArrayList<String> sortedLeadStage = new ArrayList<>();
    private ArrayList<String> sortedLeadPoints = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.fragment_fragment_hot, container, false);

        MyLeadListView = (ListView) myView.findViewById(R.id.myFunnels);
        searchEditText = (EditText)myView.findViewById(R.id.searchedFunnel);
        progressBar = (ProgressBar)myView.findViewById(R.id.progressBarFunnel);

        // Relaxes the thread policy so the main thread may do network and disk work without
        // StrictMode penalties.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row position i only matches the set that filter last showed, so this branch must
                // stay in step with the filtered flag.
                if (filtered){
                    // The chosen lead is handed on through static DbConnection fields rather than
                    // Intent extras.
                    DbConnection.StrMyLeadID = arrListSortedLeadIds.get(i);
                    DbConnection.strSelectedLeadName = sortedNames.get(i);
                } else {
                    DbConnection.StrMyLeadID = arrListLeadId.get(i);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(i);
                }
                Intent degintent = new Intent(getActivity(), My_Lead_Detail.class);
                startActivity(degintent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change to the search text reruns filter over the full lists.
                filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Load the hot leads of the sales funnel
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return myView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the search box fires onTextChanged, so filter("") runs, which sets filtered back
        // to false and shows the full list again.
        searchEditText.setText("");
    }

    /**
     * doInBackground reports its outcome as one of the strings "true", "nodata", "nointernet" or
     * "catch", which onPostExecute branches on.
     */
    private class LeadAsync extends AsyncTask<String, String, String> {

        /**
         * Only assigned on the success path; onPostExecute reads them only when the result is
         * "true".
         */
        private ArrayList<String> loadedLeadId, loadedLeadName, loadedLeadPerson, loadedLeadStage, loadedLeadpoints;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                //check internet connection
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strResult = oClsWeb.FunGetMySalesFunnelHOTLead(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty JSON array returns "nodata", which onPostExecute does not handle,
                    // so the list keeps its earlier rows.
                    if (strResult.equalsIgnoreCase("[]")) {
                        return ("nodata");
                    } else if (strResult.equalsIgnoreCase("")) {
                        return ("catch");
                    } else {
                        // The lists are replaced before parsing so that a reload replaces the
                        // earlier rows instead of appending to them.
                        // New lists are filled here and swapped in on the UI thread in onPostExecute.
                        loadedLeadId = new ArrayList<>();
                        loadedLeadName = new ArrayList<>();
                        loadedLeadPerson = new ArrayList<>();
                        loadedLeadStage = new ArrayList<>();
                        loadedLeadpoints = new ArrayList<>();

                        // optString returns "" for a missing key, so each object adds exactly one
                        // entry to every list and the five lists stay the same length.
                        JSONArray jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            loadedLeadId.add(object.optString("LEADID"));
                            loadedLeadName.add(object.optString("COMPANY"));
                            loadedLeadPerson.add(object.optString("LEADNAME"));
                            loadedLeadStage.add(object.optString("LEADSTAGE"));
                            loadedLeadpoints.add(object.optString("SCORE"));
                        }
                        return ("true");
                    }

                } else {
                    return ("nointernet");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a response that is not a JSON array, ends up here.
                return ("catch");
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is hidden before the detach check, so it stops whatever the outcome.
            progressBar.setVisibility(View.GONE);
            // The fragment may have been detached while loading; the toasts and intents below need
            // a live activity.
            if (getActivity() == null) {
                return;
            }
            if (s.equalsIgnoreCase("true")) {
                // The swap happens on the UI thread, so the adapter and filter never see a list
                // still being filled.
                arrListLeadId = loadedLeadId;
                arrListLeadName = loadedLeadName;
                arrListLeadPerson = loadedLeadPerson;
                arrListLeadStage = loadedLeadStage;
                arrListLeadpoints = loadedLeadpoints;
                // Reapplies the current search text, so a query typed while loading is applied to
                // the new rows.
                filter(searchEditText.getText());
            } else if (s.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }else if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                // On failure, shows a toast, finishes the host activity and opens MainDashBoard
                // with the extra "commingdash" set to "crash".
                Intent degintent = new Intent(getActivity(),MainDashBoard.class);
                degintent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(degintent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }

        }
    }

    /**
     * Keeps references to the lists it is given, not copies, so clearing those lists elsewhere
     * also changes what this adapter shows.
     */
    public class DisplayAdapter extends BaseAdapter {
        private ArrayList<String> arrListLeadId = new ArrayList<>();
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadStage = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();

        private Context mContext;

        public DisplayAdapter(Context c, ArrayList<String> arrListLeadId, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadpoints, ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadPerson) {
            mContext = c;
            this.arrListLeadId = arrListLeadId;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadStage = arrListLeadStage;
            this.arrListLeadPerson = arrListLeadPerson;
        }

        /**
         * The name list sets the row count; getView indexes the other four lists by the same
         * position, so all five must be equally long.
         */
        public int getCount() {
            return arrListLeadName.size();
        }

        /**
         * Returns no item or id; onItemClick works from the row position instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View grid;
            Holder holder;
            // A new cell is inflated only when there is no view to recycle, and its TextViews are
            // cached in the tag so a reused view skips findViewById.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.my_funnel_hot_cell, null);

                holder =  new Holder();

                holder.LeadNameTv = (TextView) grid.findViewById(R.id.tvCompanyName);
                holder.LeadPointsTv = (TextView) grid.findViewById(R.id.tvPoints);
                holder.LeadStageTv = (TextView) grid.findViewById(R.id.tvPerson);
                holder.LeadContcatPersonNameTv = (TextView) grid.findViewById(R.id.tvLeadStage);

                grid.setTag(holder);
            }
            else
            {
                grid = convertView;

                holder = (Holder)grid.getTag();

            }

            holder.LeadNameTv.setText(arrListLeadName.get(position));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(position));
            // SCORE that is not integer text, including "", is treated as 0.
            int leadPoints;
            try {
                leadPoints = Integer.parseInt(arrListLeadpoints.get(position));
            } catch (NumberFormatException e) {
                leadPoints = 0;
            }
            if (leadPoints == 0){
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if (leadPoints >= 1 && leadPoints <= 10){
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if (leadPoints > 10){
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }
            holder.LeadStageTv.setText(arrListLeadStage.get(position));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));
            return grid;
        }

        public class Holder
        {
            TextView LeadNameTv;
            TextView LeadPointsTv;
            TextView LeadStageTv;
            TextView LeadContcatPersonNameTv;
        }
    }

    /**
     * Keeps leads whose company name or contact person contains the query, ignoring case, in
     * their original order. For example, "ab" matches company "Abc Ltd" and person "Gabe".
     * Because of the else-if, a lead matching on both fields is added only once.
     */
    public void filter(CharSequence charSequence){
        // The sorted lists are emptied first, so each call starts from the full lists rather than
        // narrowing the last result.
        arrListSortedLeadIds.clear();
        sortedNames.clear();
        sortedPersons.clear();
        sortedLeadStage.clear();
        sortedLeadPoints.clear();
        // An empty query shows the full lists and clears filtered, so clicks index the full lists
        // again.
        if(charSequence.toString().equalsIgnoreCase("")){
            filtered = false;
            disadpt = new DisplayAdapter(getActivity(),arrListLeadId,arrListLeadName,arrListLeadpoints,arrListLeadStage,arrListLeadPerson);
            disadpt.notifyDataSetChanged();
            MyLeadListView.setAdapter(disadpt);
        } else {
            blnAnyMatch = false;
            filtered = true;
            for (int i = 0; i<arrListLeadName.size();i++){
                // Both sides are upper-cased, which makes the substring test ignore case.
                if(arrListLeadName.get(i).toUpperCase().contains(charSequence.toString().toUpperCase())){
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                }

                else if(arrListLeadPerson.get(i).toUpperCase().contains(charSequence.toString().toUpperCase())){
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                }
                // The adapter over the sorted lists is reinstalled after each row is checked, so
                // after the loop the list shows every match.
                disadpt = new DisplayAdapter(getActivity(),arrListSortedLeadIds,sortedNames,sortedLeadPoints,sortedLeadStage,sortedPersons);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
            // With no match the list shows zero rows; this also covers an empty full list, where
            // the loop never installs an adapter.
            if (!blnAnyMatch){
                arrListSortedLeadIds.clear();
                sortedNames.clear();
                sortedPersons.clear();
                sortedLeadStage.clear();
                sortedLeadPoints.clear();

                disadpt = new DisplayAdapter(getActivity(),arrListSortedLeadIds,sortedNames,sortedLeadPoints,sortedLeadStage,sortedPersons);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);

            }
        }
    }
}
