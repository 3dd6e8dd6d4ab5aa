/*
 * Shows the public leads held in DbConnection.jsonArrayPublic as a scrollable list, with a search
 * box that narrows it and a star on each row that toggles a favorite flag. onCreateView wires the
 * search listener and the RecyclerView, then displayData copies each JSON record into seven
 * parallel string lists and binds them through RecyclerAdapter. Each keystroke calls filter, which
 * rebuilds the sort lists and replaces the adapter, and the filtered flag tells click handlers
 * which set of lists the row positions refer to. A star tap updates local state and sends the lead
 * id on a background task, while a row tap stores the selected lead in DbConnection and opens
 * My_Lead_Detail after finishing the current activity.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentVisiblePublic extends Fragment {
    private RecyclerView recyclerView;
    private EditText searchEditText;
    /**
     * Shared with SendFavAsync, whose background requests all go through this one instance.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Replaced rather than updated, by displayData and by every filter call; the newest instance
     * is the one attached to recyclerView.
     */
    RecyclerAdapter adapter;

    /**
     * The seven arrList lists are parallel: index i of each holds one field of the same lead, so
     * they are cleared and appended together. They are refilled from DbConnection.jsonArrayPublic
     * on each displayData call.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadDate = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String> arrListStatus = new ArrayList<>();

    /**
     * Filtered copies of the lists above, kept in the same parallel order. They are valid only
     * while filtered is true.
     */
    private ArrayList<String> sortListLeadId = new ArrayList<>();
    private ArrayList<String> sortListLeadName = new ArrayList<>();
    private ArrayList<String> sortListLeadPerson = new ArrayList<>();
    private ArrayList<String> sortListLeadDate = new ArrayList<>();
    private ArrayList<String> sortListLeadpoints = new ArrayList<>();
    private ArrayList<String> sortListLeadOwner = new ArrayList<>();
    private ArrayList<String> sortListStatus = new ArrayList<>();

    /**
     * Set only in filter, so it is false until the user types. Click handlers read it to decide
     * whether a row position indexes the sort lists or the full lists.
     */
    boolean filtered;

    private EditText search;

    public FragmentVisiblePublic() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_visible_public, container, false);
        StrictModeCheck.StrictModeApply();
        searchEditText = (EditText) view.findViewById(R.id.searched);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // Runs on every change, so each keystroke rescans all leads and swaps in a new
                // adapter.
                filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // Called after the layout manager is set, so the view returned below already shows the
        // stored leads.
        displayData();

        return view;
    }
    private void displayData() {
        try {
            // Clearing first keeps the lists from doubling if the view is created again while this
            // fragment instance lives on.
            arrListLeadId.clear();
            arrListLeadName.clear();
            arrListLeadPerson.clear();
            arrListLeadDate.clear();
            arrListLeadpoints.clear();
            arrListLeadOwner.clear();
            arrListStatus.clear();

            JSONArray array = DbConnection.jsonArrayPublic;

            // With no records no adapter is attached here, and the list stays empty until filter
            // sets one.
            if(array.length() > 0){
                for(int i = 0; i < array.length(); i++ ){
                    JSONObject object = array.getJSONObject(i);
                    // optString returns an empty string for a missing key, so every record adds
                    // exactly one entry to each list and the indexes stay aligned.
                    arrListLeadId.add(object.optString("LEADID"));
                    arrListLeadName.add(object.optString("COMPANY"));
                    arrListLeadPerson.add(object.optString("LEADNAME"));
                    arrListLeadDate.add(object.optString("TRANSDATE"));
                    arrListLeadpoints.add(object.optString("SCORE"));
                    arrListLeadOwner.add(object.optString("EMPNAME"));
                    arrListStatus.add(object.optString("STATUS"));
                }
                // The adapter receives these same list objects, so it reads whatever they hold at
                // bind time.
                adapter = new RecyclerAdapter(getActivity().getApplicationContext(),arrListLeadId,arrListLeadName,arrListLeadPerson,
                        arrListLeadDate,arrListLeadpoints,arrListLeadOwner,arrListStatus);
                recyclerView.setAdapter(adapter);
            }

        } catch (Exception e) {

        }

    }

    /**
     * A row matches when its company or lead name contains the input, ignoring case. Empty input
     * shows the full lists again.
     */
    public void filter(CharSequence input){
        sortListLeadId.clear();
        sortListLeadName.clear();
        sortListLeadPerson.clear();
        sortListLeadDate.clear();
        sortListLeadpoints.clear();
        sortListLeadOwner.clear();
        sortListStatus.clear();
        if(!input.toString().equalsIgnoreCase("")){
            filtered = true;
            // Both sides are uppercased before contains. Example: input "ab" against company "Labs
            // Ltd" becomes "AB" in "LABS LTD", which matches; a lead whose company and lead name
            // both lack the text is left out.
            for(int i = 0; i < arrListLeadName.size(); i++){
                if(arrListLeadName.get(i).toUpperCase().contains(input.toString().toUpperCase()) ||
                        arrListLeadPerson.get(i).toUpperCase().contains(input.toString().toUpperCase()) ){

                    // All seven fields are copied for each match so the sort lists stay parallel
                    // and keep the same relative order as the full lists.
                    sortListLeadId.add(arrListLeadId.get(i));
                    sortListLeadName.add(arrListLeadName.get(i));
                    sortListLeadOwner.add(arrListLeadOwner.get(i));
                    sortListLeadPerson.add(arrListLeadPerson.get(i));
                    sortListLeadpoints.add(arrListLeadpoints.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                    sortListLeadDate.add(arrListLeadDate.get(i));
                }
            }
            // Row positions of this adapter index the sort lists, not the full lists.
            adapter = new RecyclerAdapter(getActivity().getApplicationContext(),sortListLeadId,sortListLeadName,sortListLeadPerson,
                    sortListLeadDate,sortListLeadpoints,sortListLeadOwner,sortListStatus);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }else {
            filtered = false;
            // Returns to the full lists and resets filtered, so click handlers go back to the full
            // id list.
            adapter = new RecyclerAdapter(getActivity().getApplicationContext(),arrListLeadId,arrListLeadName,arrListLeadPerson,
                    arrListLeadDate,arrListLeadpoints,arrListLeadOwner,arrListStatus);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Holds the lists it is given, not copies, except the status strings. Those are turned into a
     * separate Boolean list; a star toggle also writes back to the fragment's status strings.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadDate = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<>();
        private ArrayList<Boolean> arrayStatus = new ArrayList<>();
        private ArrayList<String> arrListLeadId = new ArrayList<>();

        /**
         * Row count follows the name list and the status conversion reads exactly that many
         * entries, so the status list must be at least as long as the name list.
         */
        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadId, ArrayList<String> arrListLeadName,
                               ArrayList<String> arrListLeadPerson, ArrayList<String> arrListLeadDate, ArrayList<String> arrListLeadpoints,
                               ArrayList<String> arrListLeadOwner,ArrayList<String> arrayStatus) {
            this.context = context;
            this.arrListLeadId = arrListLeadId;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadDate = arrListLeadDate;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadOwner = arrListLeadOwner;
            for(int i = 0; i < arrListLeadName.size(); i++){
                // Boolean.valueOf gives true only for "true" in any letter case; "TRUE" is true,
                // while "1", "yes" or "" are false.
                this.arrayStatus.add(Boolean.valueOf(arrayStatus.get(i)));
            }

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the recent_added_lead layout; holders are created only as needed and
            // then rebound to other positions.
            View view = inflater.inflate(R.layout.recent_added_lead, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {
            holder.LeadNameTv.setText(arrListLeadName.get(pos));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(pos));

            // A SCORE that is not an integer string, such as "" or text, is treated as 0.
            // Example: 0 is black, 5 uses the first red, and 12 uses the second.
            int points;
            try {
                points = Integer.parseInt(arrListLeadpoints.get(pos));
            } catch (NumberFormatException e) {
                points = 0;
            }
            if(points==0){
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if(points>=1 && points<=10){
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if(points>10){
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }
            holder.LeadStageTv.setText(arrListLeadDate.get(pos));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(pos));
            holder.LeadOwner.setText("Lead Owner : " + arrListLeadOwner.get(pos));
            // The icon is set on every bind because holders are reused and may still show another
            // row's star.
            if(arrayStatus.get(pos)){
                holder.ivFav.setImageResource(R.drawable.starfav);
            }else {
                holder.ivFav.setImageResource(R.drawable.starnofav);
            }
            holder.rlFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's Boolean copy is flipped and the fragment's status string is
                    // updated too, so filtering again keeps the new value.
                    arrayStatus.set(pos,!arrayStatus.get(pos));
                    // Qualified with the outer class to reach the full lead id list, since the
                    // adapter's field of the same name may hold the sort list. Looking the id up
                    // there finds the matching status string whichever lists this adapter shows;
                    // indexOf returns the first match, so with duplicate ids only the first is
                    // updated.
                    int fullIndex = FragmentVisiblePublic.this.arrListLeadId.indexOf(arrListLeadId.get(pos));
                    if(fullIndex >= 0){
                        FragmentVisiblePublic.this.arrListStatus.set(fullIndex, String.valueOf(arrayStatus.get(pos)));
                    }
                    if(arrayStatus.get(pos)){
                        holder.ivFav.setImageResource(R.drawable.starfav);
                    }else {
                        holder.ivFav.setImageResource(R.drawable.starnofav);
                    }
                    // The id sent is the one at this row position in the list the adapter
                    // currently shows; the unqualified arrListLeadId in the else branch is the
                    // adapter's own field, which is the full list when not filtered.
                    if(filtered){
                        SendFavAsync sendFavAsync = new SendFavAsync();
                        sendFavAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,sortListLeadId.get(pos));
                    }else {
                        SendFavAsync sendFavAsync = new SendFavAsync();
                        sendFavAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,arrListLeadId.get(pos));
                    }
                }
            });
            holder.rlLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(filtered) {
                        // The selection is handed to the detail screen through DbConnection's
                        // static fields, which are set before the activity starts.
                        DbConnection.StrMyLeadID = sortListLeadId.get(pos);
                        DbConnection.strSelectedLeadName = sortListLeadName.get(pos);
                    }else {
                        DbConnection.StrMyLeadID = arrListLeadId.get(pos);
                        DbConnection.strSelectedLeadName = arrListLeadName.get(pos);
                    }
                    Intent ob = new Intent(getActivity(), My_Lead_Detail.class);
                    // The Intent is built before finish, and the current activity is closed so the
                    // detail screen replaces it rather than stacking on top of it.
                    getActivity().finish();
                    startActivity(ob);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            // All lists passed to the adapter have the same length, since displayData and filter
            // fill them together.
            return arrListLeadName.size();
        }
    }

    /**
     * Looks up each child view once per holder so binds only set values. The date goes into the
     * view with id tvPerson and the lead name into tvLeadStage, as the lookups below show.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView LeadNameTv, LeadPointsTv, LeadStageTv, LeadContcatPersonNameTv,LeadOwner;
        public RelativeLayout rlLead,rlFav;
        public ImageView ivFav;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            LeadNameTv = (TextView) itemView.findViewById(R.id.tvCompanyName);
            LeadPointsTv = (TextView) itemView.findViewById(R.id.tvPoints);
            LeadStageTv = (TextView) itemView.findViewById(R.id.tvPerson);
            LeadContcatPersonNameTv = (TextView) itemView.findViewById(R.id.tvLeadStage);
            LeadOwner = (TextView) itemView.findViewById(R.id.tvLeadOwner);
            ivFav = (ImageView) itemView.findViewById(R.id.ivFav);
            rlLead = (RelativeLayout) itemView.findViewById(R.id.rlLead);
            rlFav = (RelativeLayout) itemView.findViewById(R.id.rlFav);
        }
    }

    /**
     * Runs on the thread pool, so each star tap starts its own request and several may run at
     * once; nothing is reported back to the UI.
     */
    private class SendFavAsync extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... strings) {
            // With no connection no request is made, and the star state already changed locally
            // stays as it is.
            if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                // Sends the company and user ids from DbConnection together with the tapped lead
                // id, the only argument passed to executeOnExecutor.
                oClsWeb.FungGetSetFavorite(DbConnection.StrCompID,DbConnection.strUserID,strings[0]);
            }
            return null;
        }
    }

}
