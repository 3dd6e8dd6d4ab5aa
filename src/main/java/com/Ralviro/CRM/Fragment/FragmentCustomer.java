/*
 * Lists the user's or a team member's leads, loaded once per view by LeadAsync into seven
 * index-aligned lists, one per lead field. Typing in the search box runs filter, which copies
 * matching rows into a second set of lists and sets filtered, and both the row click and the
 * favourite toggle pick their list by that flag. Clicking a row stores its id and name in
 * DbConnection's static fields and opens My_Lead_Detail. Toggling a star updates the fragment's
 * status list by lead id and posts the new state through SendFavAsync.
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

public class FragmentCustomer extends Fragment {
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private EditText searchEditText;
    private ProgressBar progressBar;
    DbConnection oDbCon;
    /**
     * Set by filter when at least one row matches the current query.
     */
    Boolean blnAnyMatch=false;
    private ListView MyLeadListView;
    /**
     * Parallel lists: index i in each one is the same lead. onPostExecute replaces all seven
     * together, so their lengths stay equal.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<String>();
    private ArrayList<String> arrListLeadName = new ArrayList<String>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
    private ArrayList<String> arrListLeadStage = new ArrayList<String>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<String>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<String>();
    private ArrayList<String> arrListStatus = new ArrayList<>();

    /**
     * Every path that puts rows on screen builds a new DisplayAdapter first and then calls
     * setAdapter.
     */
    DisplayAdapter disadpt =
            new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage, arrListLeadPerson, arrListLeadOwner,arrListStatus);

    /**
     * Filtered counterparts of the parallel lists. While `filtered` is true, index i here is row i
     * of the visible list.
     */
    private ArrayList<String> arrListSortedLeadIds = new ArrayList<String>();
    private ArrayList<String> sortedNames = new ArrayList<String>();
    private ArrayList<String> sortedPersons = new ArrayList<String>();
    private ArrayList<String> sortedLeadStage = new ArrayList<String>();
    private ArrayList<String> sortedLeadPoints = new ArrayList<String>();
    private ArrayList<String> sortedLeadOwner = new ArrayList<String>();
    private ArrayList<String> sortListStatus = new ArrayList<String>();

    /**
     * Picks which lists a row position refers to in the click and favourite handlers. filter and
     * onPostExecute set it, and the handlers read it when clicked, not when the row was bound.
     */
    private boolean filtered = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_customer, container, false);

        MyLeadListView = (ListView) view.findViewById(R.id.myLeads);
        searchEditText = (EditText) view.findViewById(R.id.searched);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        // Lifts StrictMode thread checks on the UI thread for API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?>parent, View view, int position, long id){
                // A position counts rows in the list that is currently shown, so while filtered it
                // must be read from the sorted lists. Reading the full lists would open a
                // different lead.
                if(filtered)
                {
                    DbConnection.StrMyLeadID = arrListSortedLeadIds.get(position);
                    DbConnection.strSelectedLeadName = sortedNames.get(position);
                }
                else
                {
                    DbConnection.StrMyLeadID = arrListLeadId.get(position);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(position);
                }
                Intent intent = new Intent(getActivity(), My_Lead_Detail.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }});

        searchEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs on every edit, so the list is filtered as the user types.
                filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
        });

        // Runs on the shared thread-pool executor instead of AsyncTask's serial one, so it does
        // not wait behind other queued tasks.
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setText notifies the watcher, so filter runs with empty text. That rebuilds the adapter
        // over the full lists, which picks up any favourite changes written to arrListStatus.
        searchEditText.setText("");
    }

    /**
     * Rebuilds the sorted lists from scratch on each call. Empty text restores the full list,
     * while any other text does a case-insensitive substring match on the company name, or failing
     * that on the contact person.
     */
    public void filter(CharSequence s)
    {
        arrListSortedLeadIds.clear();
        sortedNames.clear();
        sortedPersons.clear();
        sortedLeadStage.clear();
        sortedLeadPoints.clear();
        sortedLeadOwner.clear();
        sortListStatus.clear();
        if(!s.toString().equalsIgnoreCase(""))
        {
            blnAnyMatch=false;filtered = true;
            for(int i=0;i<arrListLeadName.size();i++)
            {
                // Checking the person only in the else branch adds a row once even when both
                // fields match. Example: with "ac", company "Acme" matches and the row is added
                // once, whatever the person's name.
                if(arrListLeadName.get(i).toUpperCase().contains(s.toString().toUpperCase()))
                {blnAnyMatch=true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                    sortedLeadOwner.add(arrListLeadOwner.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                }else if(arrListLeadPerson.get(i).toUpperCase().contains(s.toString().toUpperCase()))
                {
                    blnAnyMatch=true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                    sortedLeadOwner.add(arrListLeadOwner.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                }
                // Runs on every pass of the loop. The last pass leaves an adapter over the
                // complete filtered lists.
                disadpt = new DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints, sortedLeadStage,sortedPersons,sortedLeadOwner,sortListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
            // Also reached when the full list is empty, because the loop never runs. The result is
            // an adapter over empty lists, which shows no rows.
            if(!blnAnyMatch)
            {arrListSortedLeadIds.clear();
                sortedNames.clear();
                sortedPersons.clear();
                sortedLeadStage.clear();
                sortedLeadPoints.clear();
                disadpt = new DisplayAdapter(getActivity(), sortedNames, sortedLeadPoints, sortedLeadStage,sortedPersons,sortedLeadOwner,sortListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }}
        else
        {filtered = false;
            // Shares the full lists themselves rather than copies, so later writes to
            // arrListStatus are seen by the next adapter built.
            disadpt = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage,arrListLeadPerson,arrListLeadOwner,arrListStatus);
            disadpt.notifyDataSetChanged();
            MyLeadListView.setAdapter(disadpt);
        }
    }


    /**
     * Row data is read from the lists passed in. Favourite state is instead copied into
     * arrayStatus once, at construction; a toggle also writes back to the fragment's status
     * strings.
     */
    public class DisplayAdapter extends BaseAdapter {
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
        private ArrayList<String> arrListLeadStage = new ArrayList<String>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<String>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<String>();
        private ArrayList<Boolean> arrayStatus = new ArrayList<Boolean>();

        private Context mContext;

        /**
         * Holds the given lists by reference. Only the favourite flags are converted here:
         * Boolean.valueOf gives true only for "true" in any case, so a blank STATUS is false. The
         * loop runs to the name count, so the status list must be at least as long.
         */
        public DisplayAdapter(Context c, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadpoints,
                              ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadPerson, ArrayList<String> arrListLeadOwner, ArrayList<String> arrListStatus) {
            mContext=c;
            this.arrListLeadName=arrListLeadName;
            this.arrListLeadpoints=arrListLeadpoints;
            this.arrListLeadStage=arrListLeadStage;
            this.arrListLeadPerson=arrListLeadPerson;
            this.arrListLeadOwner = arrListLeadOwner;
            for(int i=0;i<this.arrListLeadName.size();i++){
                arrayStatus.add(Boolean.valueOf(arrListStatus.get(i)));
            }
        }

        @Override
        public int getCount() {
            return arrListLeadName.size();
        }

        /**
         * Caches one row's views in the row's tag, so recycled rows skip findViewById.
         */
        public class Holder {
            TextView LeadNameTv,LeadPointsTv,LeadStageTv,LeadContcatPersonNameTv,LeadOwner;
            public ImageView ivFav;
            public RelativeLayout rlFav,rlLead;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder mHolder;

            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder attached.
            if(convertView == null){
                LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.my_lead_cell, null);
                mHolder= new Holder();

                mHolder.LeadNameTv=(TextView)convertView.findViewById(R.id.tvCompanyName);
                mHolder.LeadPointsTv=(TextView)convertView.findViewById(R.id.tvPoints);
                mHolder.LeadStageTv=(TextView)convertView.findViewById(R.id.tvPerson);
                mHolder.LeadContcatPersonNameTv=(TextView)convertView.findViewById(R.id.tvLeadStage);
                mHolder.LeadOwner=(TextView)convertView.findViewById(R.id.tvLeadOwner);
                mHolder.ivFav=(ImageView)convertView.findViewById(R.id.ivFav);
                mHolder.rlFav = (RelativeLayout)convertView.findViewById(R.id.rlFav);
                convertView.setTag(mHolder);
            } else {
                mHolder=(Holder)convertView.getTag();
            }
            mHolder.LeadNameTv.setText(arrListLeadName.get(position));
            mHolder.LeadPointsTv.setText(arrListLeadpoints.get(position));

            // SCORE that does not parse as an int, such as a blank or decimal score, counts as 0. A
            // score of 0, 1 to 10, and above 10 each get their own name colour, while a negative
            // score sets none.
            int leadPoints;
            try {
                leadPoints= Integer.parseInt(arrListLeadpoints.get(position));
            } catch (NumberFormatException e) {
                leadPoints=0;
            }
            if(leadPoints==0){
                mHolder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if(leadPoints>=1 && leadPoints<=10){
                mHolder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if(leadPoints>10){
                mHolder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }

            mHolder.LeadStageTv.setText(arrListLeadStage.get(position));
            mHolder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));
            // The owner line appears only when the list was opened for "ALL LEADS", compared
            // case-insensitively, and is hidden otherwise.
            if(DbConnection.strCalledForAllLeads.equalsIgnoreCase("ALL LEADS")){
                mHolder.LeadOwner.setVisibility(View.VISIBLE);
                mHolder.LeadOwner.setText("Lead Owner : "+arrListLeadOwner.get(position));
            }else{
                mHolder.LeadOwner.setVisibility(View.GONE);
            }

            if(arrayStatus.size()>0){
                if(arrayStatus.get(position)==true){
                    mHolder.ivFav.setImageResource(R.drawable.starfav);
                }else {
                    mHolder.ivFav.setImageResource(R.drawable.starnofav);
                }mHolder.rlFav.setVisibility(View.VISIBLE);
                // Set on every bind, so a recycled row drops the listener of its previous
                // position. mHolder is captured here, so the icon update lands on this row's
                // views.
                mHolder.rlFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the adapter's own copy first, so the icon reflects the toggle even
                        // before the server call.
                        arrayStatus.set(position, !arrayStatus.get(position));
                        String strLeadId = (filtered ? arrListSortedLeadIds : arrListLeadId).get(position);
                        // arrListLeadId and arrListStatus here are the fragment's full lists,
                        // because the adapter has neither field. The id is mapped back to its
                        // full-list index. Example: filtered row 0 whose id sits at index 5 writes
                        // to arrListStatus[5]. With duplicate ids, indexOf updates the first one.
                        arrListStatus.set(arrListLeadId.indexOf(strLeadId), String.valueOf(arrayStatus.get(position)));
                        if(arrayStatus.get(position)==true){
                            mHolder.ivFav.setImageResource(R.drawable.starfav);
                        }else {
                            mHolder.ivFav.setImageResource(R.drawable.starnofav);
                        }
                        // Sends the lead id of the clicked row, using the same list choice as the
                        // status write-back above.
                        new SendFavAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(filtered ? arrListSortedLeadIds : arrListLeadId).get(position));
                    }
                });
            }
            return convertView;
        }
    }

    private class LeadAsync extends AsyncTask<String, String, String> {
        // Filled off the UI thread, then handed to the fragment's lists in onPostExecute.
        private ArrayList<String> arrListLeadId, arrListLeadName, arrListLeadPerson, arrListLeadStage, arrListLeadpoints, arrListLeadOwner, arrListStatus;
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        protected String doInBackground(String... params) {
            String strMyLeadData;
            try{
                if(InternetConnection.checkConnection(getActivity())){
                    // For "EMPLOYEE" it loads the leads of DbConnection.strEmpIDForLeads. Any
                    // other mode loads the current user's own leads.
                    if(DbConnection.strCalledForAllLeads.equalsIgnoreCase("EMPLOYEE")){
                        strMyLeadData=oClsWeb.FunGetMyTeamLeadCustomer(DbConnection.StrCompID,DbConnection.strEmpIDForLeads);
                    }else {
                        strMyLeadData=oClsWeb.FunGetMyLeadCustomer(DbConnection.StrCompID,DbConnection.strUserID);
                    }
                    // An empty JSON array returns "nodata", which onPostExecute only answers by
                    // hiding the spinner. An empty response is handled like a failure.
                    if(strMyLeadData.equalsIgnoreCase("[]")){
                        return "nodata";
                    }else if(strMyLeadData.equalsIgnoreCase("")){
                        return "catch";
                    }
                    // The lists are replaced only after a non-empty response, so "nodata" and
                    // "catch" leave earlier data in place. optString turns a missing key into "".
                    // New lists: the adapter on screen keeps reading the old ones until onPostExecute.
                    arrListLeadId = new ArrayList<>();arrListLeadName = new ArrayList<>();arrListLeadPerson = new ArrayList<>();arrListLeadStage = new ArrayList<>();arrListLeadpoints = new ArrayList<>();
                    arrListLeadOwner = new ArrayList<>();arrListStatus = new ArrayList<>();
                    JSONArray arryJson = new JSONArray(strMyLeadData);
                    for(int i= 0;i<arryJson.length();i++){
                        JSONObject jsonOBJ = arryJson.getJSONObject(i);
                        arrListLeadId.add(jsonOBJ.optString("LEADID"));
                        arrListLeadName.add(jsonOBJ.optString("COMPANY"));
                        arrListLeadPerson.add(jsonOBJ.optString("LEADNAME"));
                        arrListLeadStage.add(jsonOBJ.optString("LEADSTAGE"));
                        arrListLeadpoints.add(jsonOBJ.optString("SCORE"));
                        arrListLeadOwner.add(jsonOBJ.optString("EMPNAME"));
                        arrListStatus.add(jsonOBJ.optString("STATUS"));
                    }
                    return "true";
                }else{
                    return "nointernet";
                }
            }catch (Exception e){
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String value) {
            progressBar.setVisibility(View.GONE);
            if(value.equalsIgnoreCase("true")){
                // Runs on the UI thread, so the swap cannot interleave with filter or the row
                // handlers.
                FragmentCustomer.this.arrListLeadId = arrListLeadId;
                FragmentCustomer.this.arrListLeadName = arrListLeadName;
                FragmentCustomer.this.arrListLeadPerson = arrListLeadPerson;
                FragmentCustomer.this.arrListLeadStage = arrListLeadStage;
                FragmentCustomer.this.arrListLeadpoints = arrListLeadpoints;
                FragmentCustomer.this.arrListLeadOwner = arrListLeadOwner;
                FragmentCustomer.this.arrListStatus = arrListStatus;
                // Clears any filter state. Text still in the search box is not reapplied until it
                // is edited.
                filtered = false;
                disadpt = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadpoints, arrListLeadStage,arrListLeadPerson,arrListLeadOwner,arrListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }else if(value.equalsIgnoreCase("nointernet")){
                // isAdded guards getActivity and getString after the fragment has been detached.
                if(isAdded()) {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_internet));
                }
            }else if(value.equalsIgnoreCase("catch")){
                if(isAdded()) {
                    // On failure it finishes the host activity and opens MainDashBoard with
                    // "commingdash" set to "crash".
                    Intent main_inte = new Intent(getActivity(), MainDashBoard.class);
                    main_inte.putExtra("commingdash","crash");
                    getActivity().finish();
                    startActivity(main_inte);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    DbConnection.ToastMessage(getActivity(),getString(R.string.catch_statement));
                }
            }
        }
    }

    private class SendFavAsync extends AsyncTask<String, String, String> {
        /**
         * Taken when the task is created in the click handler, so doInBackground does not need the
         * activity, which may be gone by then.
         */
        private final Context appContext = getActivity().getApplicationContext();
        protected String doInBackground(String... params) {
            // Offline, the request is skipped while the local star and status stay toggled. The
            // server's reply is not read.
            if(InternetConnection.checkConnection(appContext)){
                oClsWeb.FungGetSetFavorite(DbConnection.StrCompID,DbConnection.strUserID,params[0]);
            }
            return null;
        }
    }
}
