/*
 * Shows the leads held in DbConnection.jsonArrayShared as a scrolling list, with a search box that
 * narrows it by company or contact name. displayData copies each JSON object into seven parallel
 * string lists that share one index per lead. filter copies the matching indexes into a second set
 * of seven lists and builds a fresh adapter over whichever set applies, recording the choice in
 * filtered. Each row colours the company name by score and shows a star for the favourite status.
 * Tapping a row stores the lead id and name on DbConnection and opens the detail screen, while
 * tapping the star flips the status and sends the lead id to the server on a background thread.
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

public class FragmentVisibleShared extends Fragment
{
    /**
     * Web client shared by every SendFavAsync task this fragment starts to post favourite changes.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView recyclerView;
    /**
     * Full data lists: index i in each of these seven lists describes the same lead, so they are
     * always cleared and filled together to stay aligned.
     */
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadDate = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String> arrListStatus = new ArrayList<>();
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    RecyclerAdapter adapter;

    private EditText searchEditText;
    /**
     * Filtered lists, rebuilt from the full lists on every search change; they keep the same
     * parallel-index rule as the full lists.
     */
    private ArrayList<String> sortListLeadName = new ArrayList<>();
    private ArrayList<String> sortListLeadPerson = new ArrayList<>();
    private ArrayList<String> sortListLeadDate = new ArrayList<>();
    private ArrayList<String> sortListLeadpoints = new ArrayList<>();
    private ArrayList<String> sortListLeadOwner = new ArrayList<>();
    private ArrayList<String> sortListLeadId = new ArrayList<>();
    private ArrayList<String> sortListStatus = new ArrayList<>();

    private EditText search;
    /**
     * True while the shown adapter is built over the sort lists, false while it is built over the
     * full lists; read by the star click handler.
     */
    boolean filtered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_visible_shared, container, false);
        StrictModeCheck.StrictModeApply();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // The layout manager is set before displayData can attach an adapter, and the search
        // listener does not exist yet, so the first list shown is always the unfiltered one.
        displayData();

        searchEditText =(EditText)view.findViewById(R.id.searched);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs on every edit, so each keystroke rebuilds the filtered lists and replaces
                // the adapter.
                filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        return view;
    }

    /**
     * Rebuilds the full lists from the shared JSON array. optString turns a missing key into an
     * empty string, so every lead adds exactly one entry to each list and the indexes stay
     * aligned. When the array is empty no adapter is set, so the list keeps whatever adapter it
     * already had.
     */
    private void displayData() {
        try {
            arrListLeadId.clear();
            arrListLeadName.clear();
            arrListLeadPerson.clear();
            arrListLeadDate.clear();
            arrListLeadpoints.clear();
            arrListLeadOwner.clear();
            arrListStatus.clear();

            JSONArray jsonArray =DbConnection. jsonArrayShared;

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    arrListLeadId.add(jsonObject.optString("LEADID"));
                    arrListLeadName.add(jsonObject.optString("COMPANY"));
                    arrListLeadPerson.add(jsonObject.optString("LEADNAME"));
                    arrListLeadDate.add(jsonObject.optString("TRANSDATE"));
                    arrListLeadpoints.add(jsonObject.optString("SCORE"));
                    arrListLeadOwner.add(jsonObject.optString("EMPNAME"));
                    arrListStatus.add(jsonObject.optString("STATUS"));
                }
                // The adapter keeps these very list objects rather than copies, so a later clear
                // or set on them also changes what this adapter shows.
                adapter = new RecyclerAdapter(getActivity().getApplicationContext(), arrListLeadId, arrListLeadName, arrListLeadPerson,
                        arrListLeadDate, arrListLeadpoints, arrListLeadOwner, arrListStatus);
                recyclerView.setAdapter(adapter);
            }

        } catch (Exception e) {

        }
    }
    /**
     * Keeps a lead when its company or its contact name contains the query, ignoring case; for
     * example, the query "ab" keeps the company "Sahab Traders" because "SAHAB TRADERS" contains
     * "AB". An empty query restores the full lists.
     */
    public void filter(CharSequence s){

        sortListLeadId.clear();
        sortListLeadName.clear();
        sortListLeadPerson.clear();
        sortListLeadDate.clear();
        sortListLeadpoints.clear();
        sortListLeadOwner.clear();
        sortListStatus.clear();

        // Only the empty string takes the else branch, so a query of spaces still filters,
        // matching only names that contain those spaces.
        if(!(s.toString().equalsIgnoreCase(""))){

            filtered = true;
            for(int i =0; i<arrListLeadName.size();i++){

                // Both the stored names and the query are upper-cased before contains, which makes
                // the match case-insensitive in both directions.
                if(arrListLeadName.get(i).toUpperCase().contains(s.toString().toUpperCase()) || arrListLeadPerson.get(i).toUpperCase().contains(s.toString().toUpperCase())){

                    sortListLeadId.add(arrListLeadId.get(i));
                    sortListLeadName.add(arrListLeadName.get(i));
                    sortListLeadOwner.add(arrListLeadOwner.get(i));
                    sortListLeadPerson.add(arrListLeadPerson.get(i));
                    sortListLeadpoints.add(arrListLeadpoints.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                    sortListLeadDate.add(arrListLeadDate.get(i));
                }
            }

            // As with the full lists, the adapter holds the sort lists themselves, so the next
            // keystroke's clear empties this adapter's data too before it is replaced.
            adapter = new RecyclerAdapter(getActivity().getApplicationContext(), sortListLeadId, sortListLeadName, sortListLeadPerson,
                    sortListLeadDate, sortListLeadpoints, sortListLeadOwner, sortListStatus);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }else{
            filtered = false;
            adapter = new RecyclerAdapter(getActivity().getApplicationContext(), arrListLeadId, arrListLeadName, arrListLeadPerson,
                    arrListLeadDate, arrListLeadpoints, arrListLeadOwner, arrListStatus);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds rows from the seven lists it is given and turns the status strings into its own
     * Boolean list once, at construction.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadDate = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<>();
        /**
         * Each adapter builds its own Boolean copy, so a star toggle changes this copy, and the
         * click handler updates the fragment's string list separately.
         */
        private ArrayList<Boolean> arrayStatus = new ArrayList<>();
        private ArrayList<String> arrListLeadId = new ArrayList<>();

        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadId, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadPerson,
                               ArrayList<String> arrListLeadDate, ArrayList<String> arrListLeadpoints, ArrayList<String> arrListLeadOwner, ArrayList<String> arrListStatus) {
            super();
            this.context = context;
            this.arrListLeadId = arrListLeadId;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadDate = arrListLeadDate;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadOwner = arrListLeadOwner;
            for(int i=0; i<arrListLeadName.size();i++){
                // Boolean.valueOf gives true only for "true" in any letter case; "", "1" or any
                // other text gives false. The loop runs over the name list's size, so the status
                // list must be at least as long.
                arrayStatus.add(Boolean.valueOf(arrListStatus.get(i)));
            }
            inflater = LayoutInflater.from(context);

        }


        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.recent_added_lead, viewGroup, false);
            RecyclerViewHolder lead = new RecyclerViewHolder(view);
            return lead;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {
            holder.LeadNameTv.setText(arrListLeadName.get(pos));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(pos));
            int points;
            // A score that is not an integer string, "" included, is treated as negative.
            try {
                points = Integer.parseInt(arrListLeadpoints.get(pos));
            } catch (NumberFormatException e) {
                points = -1;
            }
            // A score of 0 sets one colour, 1 to 10 a second and above 10 a third; for example
            // "12" parses to 12 and takes the third. A negative score, or the -1 given to text
            // that does not parse, leaves the text colour unchanged.
            if (points == 0) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));

            }
            if (points >= 1 && points <= 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));

            }
            if (points > 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }
            holder.LeadStageTv.setText(arrListLeadDate.get(pos));

            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(pos));

            // The owner name is shown after a fixed label; an empty owner still shows the label.
            holder.LeadOwner.setText("Lead Owner : "+arrListLeadOwner.get(pos));

            if(arrayStatus.get(pos) == true){
                holder.ivFav.setImageResource(R.drawable.starfav);
            }else{
                holder.ivFav.setImageResource(R.drawable.starnofav);
            }

            holder.rlFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles this adapter's copy of the status and the matching entry in the full
                    // string list, then sends the lead id to the server in the background. A new
                    // adapter rebuilds the status from the string lists.
                    arrayStatus.set(pos,!arrayStatus.get(pos));
                    // pos indexes this adapter's lists, which may be the filtered ones, so the
                    // lead is found in the full list by id; indexOf uses the first match, so ids
                    // are expected to be unique.
                    FragmentVisibleShared.this.arrListStatus.set(FragmentVisibleShared.this.arrListLeadId.indexOf(arrListLeadId.get(pos)), String.valueOf(arrayStatus.get(pos)));
                    if(arrayStatus.get(pos) ==true){
                        holder.ivFav.setImageResource(R.drawable.starfav);
                    }else{
                        holder.ivFav.setImageResource(R.drawable.starnofav);
                    }
                    // Under a filter this adapter was built over sortListLeadId itself, so both
                    // branches send the id at pos from the list the adapter holds.
                    if(filtered){
                        new SendFavAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,sortListLeadId.get(pos));
                    }else{
                        new SendFavAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,arrListLeadId.get(pos));
                    }
                }
            });

            holder.rlLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launching new Activity on selecting single List Item
                    DbConnection.StrMyLeadID = arrListLeadId.get(pos);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(pos);
                    Intent intent = new Intent(getActivity(), My_Lead_Detail.class);
                    // Finishing the host activity first keeps it off the back stack beneath the
                    // detail screen.
                    getActivity().finish();
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the company-name list, so every other list must be at least this
            // long or binding the last rows will throw.
            return arrListLeadName.size();
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so onBindViewHolder only sets text,
     * images and listeners on reused rows.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView LeadNameTv, LeadStageTv, LeadPointsTv, LeadContcatPersonNameTv, LeadOwner;
        public RelativeLayout rlLead,rlFav;
        public ImageView ivFav;


        public RecyclerViewHolder(View itemView) {
            super(itemView);

            LeadNameTv = (TextView) itemView.findViewById(R.id.tvCompanyName);
            LeadPointsTv = (TextView) itemView.findViewById(R.id.tvPoints);
            LeadStageTv = (TextView) itemView.findViewById(R.id.tvPerson);
            LeadContcatPersonNameTv = (TextView) itemView.findViewById(R.id.tvLeadStage);
            LeadOwner = (TextView) itemView.findViewById(R.id.tvLeadOwner);
            ivFav = (ImageView)itemView.findViewById(R.id.ivFav);
            rlLead = (RelativeLayout)itemView.findViewById(R.id.rlLead);
            rlFav = (RelativeLayout)itemView.findViewById(R.id.rlFav);



        }


        @Override
        public void onClick(View view) {
            if(filtered){
                DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());
            }else {
                DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());
            }
            // Launching new Activity on selecting single List Item
            Intent intent = new Intent(getActivity(),  My_Lead_Detail.class);
            getActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * Sends one favourite change per task: the argument is the lead id, and the company and user
     * ids come from DbConnection.
     */
    private class SendFavAsync extends AsyncTask<String, String, String>
    {

        @Override
        protected String doInBackground(String... ar)
        {
            // Without a connection nothing is sent, and as there is no onPostExecute, the star
            // already shown is not reverted.
            boolean connection = InternetConnection.checkConnection(FragmentVisibleShared.this.getActivity().getApplicationContext());
            if (connection)
            {
                // The result of the call is not read, and doInBackground returns null either way.
                oClsWeb.FungGetSetFavorite(DbConnection.StrCompID,DbConnection.strUserID,ar[0]);
            }

            return null;
        }

    }
}
