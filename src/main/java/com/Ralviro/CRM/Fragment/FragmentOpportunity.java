/*
 * Shows a list of lead opportunities loaded from a web service, lets the user narrow it by typing,
 * open one lead's details, and star or unstar leads as favourites. onCreateView wires the list,
 * the search box and a background LeadAsync load. LeadAsync parses the JSON reply into seven
 * parallel lists and hands them to the fragment on the main thread, where a DisplayAdapter is
 * built over them. filter copies matching rows into a second set of seven parallel lists, and the
 * filtered flag tells the click and favourite handlers which set a list position indexes. The
 * selected lead's id and name, and the company, user and employee ids, pass through static fields
 * of DbConnection.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class FragmentOpportunity extends Fragment {

    private ListView MyLeadListView;
    DbConnection oDbCon;
    private EditText searchEditText;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;
    /**
     * Set by filter when at least one row matched the current search text.
     */
    Boolean blnAnyMatch = false;
    /**
     * Seven index-aligned lists holding the full lead set: entry i of each belongs to the same
     * lead, so filter and the adapter rely on them having equal sizes. LeadAsync.onPostExecute
     * replaces all seven at once.
     */
    private ArrayList<String> arrListLeadId = new ArrayList(), arrListLeadName = new ArrayList(), arrListLeadPerson = new ArrayList(),
            arrListLeadStage = new ArrayList(), arrListLeadpoints = new ArrayList(), arrListLeadOwner = new ArrayList(), arrListStatus = new ArrayList();
    /**
     * The same seven columns for only the rows matching the current search, rebuilt from scratch
     * by each filter call; arrListSortedLeadIds maps a position in the filtered list back to its
     * lead id.
     */
    private ArrayList<String> arrListSortedLeadIds = new ArrayList(), sortedNames = new ArrayList(), sortedPersons = new ArrayList(),
            sortedLeadStage = new ArrayList(), sortedLeadPoints = new ArrayList(), sortedLeadOwner = new ArrayList(), sortListStatus = new ArrayList();

    /**
     * True while a non-empty search is applied; decides whether list positions index the sorted
     * lists or the full lists in the click and favourite handlers.
     */
    private boolean filtered = false;
    /**
     * Adapter over the full lists, which start empty; it is replaced whenever data arrives or the
     * search text changes.
     */
    FragmentOpportunity.DisplayAdapter disadpt = new FragmentOpportunity.DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson, arrListLeadOwner, arrListStatus);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_opportunity, container, false);
        MyLeadListView = view.findViewById(R.id.myLeads);
        searchEditText = view.findViewById(R.id.searched);
        progressBar = view.findViewById(R.id.progressBar);

        // Allows network calls on the main thread
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The chosen lead's id and name are stored in DbConnection static fields before
        // My_Lead_Detail is started.
        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three leads loaded and a search matching only the third, position
                // 0 must read arrListSortedLeadIds, whose first entry is the third lead's id, not
                // arrListLeadId.get(0).
                if (filtered) {
                    DbConnection.StrMyLeadID = arrListSortedLeadIds.get(position);
                    DbConnection.strSelectedLeadName = sortedNames.get(position);
                } else {
                    DbConnection.StrMyLeadID = arrListLeadId.get(position);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(position);
                }

                Intent intent = new Intent(getActivity(), My_Lead_Detail.class);
                startActivity(intent);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the filtered lists and adapter from the full lists, so
                // deleting characters widens the result again.
                FragmentOpportunity.this.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Uses the thread pool executor, the same one SendFavAsync uses, so the tasks can run side
        // by side; the progress bar stays visible until onPostExecute.
        new FragmentOpportunity.LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the search box fires onTextChanged, which calls filter with an empty string.
        // That resets the filtered flag and shows the full list again.
        searchEditText.setText("");
    }

    // Filters the leads by company or contact person name
    public void filter(CharSequence s) {
        // Cleared first so rows matched by the previous search text never carry over.
        arrListSortedLeadIds.clear();
        sortedNames.clear();
        sortedPersons.clear();
        sortedLeadStage.clear();
        sortedLeadPoints.clear();
        sortedLeadOwner.clear();
        sortListStatus.clear();

        // Matching is a case-insensitive substring test on the company name, then on the contact
        // person; the else-if adds a lead that matches both only once. Example: "ac" keeps a
        // company "Acme Ltd" and also a lead whose person is "Isaac".
        if (!s.toString().equalsIgnoreCase("")) {
            blnAnyMatch = false;
            filtered = true;
            for (int i = 0; i < arrListLeadName.size(); i++) {
                if (arrListLeadName.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                    sortedLeadOwner.add(arrListLeadOwner.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                } else if (arrListLeadPerson.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                    sortedLeadOwner.add(arrListLeadOwner.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                }
                disadpt = new FragmentOpportunity.DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints, sortedLeadStage, sortedPersons, sortedLeadOwner, sortListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
            // With no match, or with no leads loaded so the loop never runs, an empty adapter is
            // set and the list shows nothing while filtered stays true.
            if (!blnAnyMatch) {
                arrListSortedLeadIds.clear();
                sortedNames.clear();
                sortedPersons.clear();
                sortedLeadStage.clear();
                sortedLeadPoints.clear();
                sortedLeadOwner.clear();
                sortListStatus.clear();
                disadpt = new FragmentOpportunity.DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints, sortedLeadStage, sortedPersons, sortedLeadOwner, sortListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
        } else {
            // Empty text restores the full lists, and positions index them again.
            filtered = false;
            disadpt = new FragmentOpportunity.DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson, arrListLeadOwner, arrListStatus);
            disadpt.notifyDataSetChanged();
            MyLeadListView.setAdapter(disadpt);
        }
    }
    /**
     * Loads the leads in the background and reports the outcome as one of the strings "true",
     * "nodata", "nointernet" or "catch", which onPostExecute turns into a UI action.
     */
    private class LeadAsync extends AsyncTask<String, String, String> {
        // Filled in the background and handed to the fragment in onPostExecute.
        private ArrayList<String> arrListLeadId, arrListLeadName, arrListLeadPerson, arrListLeadStage, arrListLeadpoints, arrListLeadOwner, arrListStatus;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strResponseFromWeb;
                    // When strCalledForAllLeads is "EMPLOYEE", ignoring case, the team call with
                    // the employee id is used; any other value loads the signed-in user's own
                    // leads.
                    if (DbConnection.strCalledForAllLeads.equalsIgnoreCase("EMPLOYEE")) {
                        strResponseFromWeb = oClsWeb.FunGetMyTeamLeadOpportunity(DbConnection.StrCompID, DbConnection.strEmpIDForLeads);
                    } else {
                        strResponseFromWeb = oClsWeb.FunGetMyLeadOpportunity(DbConnection.StrCompID, DbConnection.strUserID);
                    }
                    // An empty JSON array gives "nodata", while an empty reply counts as a failure
                    // and gives "catch".
                    if (strResponseFromWeb.equalsIgnoreCase("[]")) return "nodata";
                    else if (strResponseFromWeb.equalsIgnoreCase("")) return "catch";
                    else {
                        // Makes all seven lists anew before parsing, so a reload replaces the leads
                        // instead of appending. Each row adds to every list, keeping them
                        // index-aligned. A missing key adds an empty string through optString.
                        // New lists: the adapter on screen keeps reading the old ones until onPostExecute.
                        arrListLeadId = new ArrayList<>();
                        arrListLeadName = new ArrayList<>();
                        arrListLeadPerson = new ArrayList<>();
                        arrListLeadStage = new ArrayList<>();
                        arrListLeadpoints = new ArrayList<>();
                        arrListLeadOwner = new ArrayList<>();
                        arrListStatus = new ArrayList<>();

                        // Malformed text, or an array element that is not an object, makes
                        // JSONArray or getJSONObject throw, which ends in the catch below.
                        JSONArray jcontatArr = new JSONArray(strResponseFromWeb);
                        for (int i = 0; i < jcontatArr.length(); i++) {
                            JSONObject jsonobject = jcontatArr.getJSONObject(i);
                            arrListLeadId.add(jsonobject.optString("LEADID"));
                            arrListLeadName.add(jsonobject.optString("COMPANY"));
                            arrListLeadPerson.add(jsonobject.optString("LEADNAME"));
                            arrListLeadStage.add(jsonobject.optString("LEADSTAGE"));
                            arrListLeadpoints.add(jsonobject.optString("SCORE"));
                            arrListLeadOwner.add(jsonobject.optString("EMPNAME"));
                            arrListStatus.add(jsonobject.optString("STATUS"));
                        }
                        return "true";
                    }

                } else return "nointernet";
            } catch (Exception e) {
                // Any exception, such as a parse error or a null reply reaching equalsIgnoreCase,
                // becomes the "catch" result.
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The fragment may be detached by the time the task finishes; getActivity() is then
            // null and the result is dropped without touching the views.
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                if (result.equalsIgnoreCase("true")) {
                    // Runs on the main thread, so the fragment's lists are swapped while no filter
                    // or adapter call is reading them.
                    FragmentOpportunity.this.arrListLeadId = arrListLeadId;
                    FragmentOpportunity.this.arrListLeadName = arrListLeadName;
                    FragmentOpportunity.this.arrListLeadPerson = arrListLeadPerson;
                    FragmentOpportunity.this.arrListLeadStage = arrListLeadStage;
                    FragmentOpportunity.this.arrListLeadpoints = arrListLeadpoints;
                    FragmentOpportunity.this.arrListLeadOwner = arrListLeadOwner;
                    FragmentOpportunity.this.arrListStatus = arrListStatus;
                    filtered = false;
                    // Inside this task these names resolve to the task's own fields, which at this
                    // point are the same lists just given to the fragment.
                    disadpt = new FragmentOpportunity.DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson, arrListLeadOwner, arrListStatus);
                    disadpt.notifyDataSetChanged();
                    MyLeadListView.setAdapter(disadpt);
                } else if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
                } else {
                    // A "catch" result shows a toast, finishes the host activity and opens
                    // MainDashBoard with extra "commingdash" set to "crash"; "nodata" only hides
                    // the progress bar and leaves any earlier list on screen.
                    if (result.equalsIgnoreCase("catch")) {
                        DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                        Intent intentMainActivity = new Intent(getActivity(), MainDashBoard.class);
                        intentMainActivity.putExtra("commingdash", "crash");
                        getActivity().finish();
                        startActivity(intentMainActivity);
                        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                }
            }
        }
    }

    /**
     * Sends one favourite toggle for the lead id in strings[0]; the reply is ignored and nothing
     * on screen changes. With no connection nothing is sent, though the star and the status string
     * have already changed locally.
     */
    private class SendFavAsync extends AsyncTask<String, String, String> {
        /**
         * Captured when the task is constructed on the main thread while the fragment is attached,
         * so doInBackground does not need to call getActivity itself.
         */
        private final Context appContext = getActivity().getApplicationContext();

        @Override
        protected String doInBackground(String... strings) {
            if (InternetConnection.checkConnection(appContext))
                 oClsWeb.FungGetSetFavorite(DbConnection.StrCompID, DbConnection.strUserID, strings[0]);
            return null;
        }
    }

    /**
     * Keeps references to the lists it is given, not copies, so a later change to those lists
     * shows on the next getView; the status strings are converted to booleans once, here.
     */
    public class DisplayAdapter extends BaseAdapter {
        private ArrayList < String > arrListLeadName = new ArrayList();
        private ArrayList < String > arrListLeadPerson = new ArrayList();
        private ArrayList < String > arrListLeadStage = new ArrayList();
        private ArrayList < String > arrListLeadpoints = new ArrayList();
        private ArrayList<String> arrListLeadOwner = new ArrayList();
        private ArrayList < Boolean > arrayStatus = new ArrayList();

        private Context mContext;

        public DisplayAdapter(Context context, ArrayList < String > ArrListLeadName, ArrayList < String > ArrListLeadpoints, ArrayList < String > ArrListLeadStage, ArrayList < String > ArrListLeadPerson, ArrayList < String > ArrListLeadOwner, ArrayList < String > arrStatus) {
            this.mContext = context;
            this.arrListLeadName = ArrListLeadName;
            this.arrListLeadpoints = ArrListLeadpoints;
            this.arrListLeadStage = ArrListLeadStage;
            this.arrListLeadPerson = ArrListLeadPerson;
            this.arrListLeadOwner = ArrListLeadOwner;

            // Boolean.valueOf gives true only for "true" in any case, so "TRUE" is true and "1",
            // "yes" or an empty string are false. The loop runs over the name list's size, so
            // arrStatus needs at least that many entries.
            for(int i = 0; i < arrListLeadName.size(); i++) {
                arrayStatus.add(Boolean.valueOf(arrStatus.get(i)));
            }
        }

        /**
         * The row count follows the name list, so each other list must be at least this long or
         * getView throws.
         */
        public int getCount() {
            return arrListLeadName.size();
        }

        /**
         * getItem and getItemId carry no data; the click handlers work from positions and the
         * fragment's lists instead.
         */
        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(int pos, View view, ViewGroup viewGroup) {
            Holder mHolder;
            // Cell views are looked up only for a newly inflated row; a recycled row reuses the
            // Holder stored in its tag.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_lead_cell, null);

                mHolder = new Holder();
                mHolder.LeadNameTv = view.findViewById(R.id.tvCompanyName);
                mHolder.LeadPointsTv = view.findViewById(R.id.tvPoints);
                mHolder.LeadStageTv = view.findViewById(R.id.tvPerson);
                mHolder.LeadContcatPersonNameTv = view.findViewById(R.id.tvLeadStage);
                mHolder.LeadOwner = view.findViewById(R.id.tvLeadOwner);
                mHolder.ivFav = view.findViewById(R.id.ivFav);
                mHolder.rlFav = view.findViewById(R.id.rlFav);
                view.setTag(mHolder);
            } else {
                mHolder = (Holder) view.getTag();
            }

            mHolder.LeadNameTv.setText(arrListLeadName.get(pos));
            mHolder.LeadPointsTv.setText(arrListLeadpoints.get(pos));
            // A score that does not parse as an integer counts as 0. The colour bands are 0 for
            // black, 1 to 10 for pink and above 10 for red, so a score of 10 is pink and 11 is red.
            int point;
            try {
                point = Integer.parseInt(arrListLeadpoints.get(pos));
            } catch (NumberFormatException e) {
                point = 0;
            }

            if (point == 0) mHolder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            if (point >= 1 && point <= 10) mHolder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            if (point > 10) mHolder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));

            mHolder.LeadStageTv.setText(arrListLeadStage.get(pos));
            mHolder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(pos));

            // The owner line is shown only when strCalledForAllLeads is "ALL LEADS", ignoring
            // case.
            if (DbConnection.strCalledForAllLeads.equalsIgnoreCase("ALL LEADS")) {
                mHolder.LeadOwner.setVisibility(View.VISIBLE);
                mHolder.LeadOwner.setText("Lead Owner : " + arrListLeadOwner.get(pos));
            } else {
                mHolder.LeadOwner.setVisibility(View.GONE);
            }

            // Set on every bind because a recycled row may still show the star of the lead it
            // displayed before.
            if (arrayStatus.get(pos))
                mHolder.ivFav.setImageResource(R.drawable.starfav);
            else
                mHolder.ivFav.setImageResource(R.drawable.starnofav);

            mHolder.rlFav.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the one from the row's previous
            // position, so a recycled row toggles the lead it now shows.
            mHolder.rlFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The favourite toggle is written back to the status strings, so any new
                    // adapter, such as one built on each keystroke in filter, rebuilds the same
                    // stars from them.
                    arrayStatus.set(pos, !arrayStatus.get(pos));
                    String strLeadId = (filtered ? arrListSortedLeadIds : arrListLeadId).get(pos);
                    // indexOf maps the lead id back to its index in the full list. Example:
                    // filtered position 0 holds a lead that sits at full index 4, so arrListStatus
                    // index 4 is written. If two leads share an id, the first one's status is
                    // written.
                    arrListStatus.set(arrListLeadId.indexOf(strLeadId), String.valueOf(arrayStatus.get(pos)));

                    if(arrayStatus.get(pos))
                        mHolder.ivFav.setImageResource(R.drawable.starfav);
                    else
                        mHolder.ivFav.setImageResource(R.drawable.starnofav);

                    // The position indexes whichever id list matches the list this adapter shows,
                    // so the filtered flag must agree with the adapter currently set.
                    new FragmentOpportunity.SendFavAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (filtered ? arrListSortedLeadIds : arrListLeadId).get(pos));
                }
            });
            return view;
        }

        /**
         * Caches a row's views so a recycled row skips the findViewById lookups.
         */
        public class Holder {
            TextView LeadNameTv;
            TextView LeadPointsTv;
            TextView LeadStageTv;
            TextView LeadContcatPersonNameTv;
            TextView LeadOwner;
            public ImageView ivFav;
            public RelativeLayout rlLead,rlFav;
        }
    }
}
