/*
 * Shows the company's leads in a searchable list, reloaded from a web service each time the screen
 * resumes. LeadAsync fetches JSON into its own lists off the UI thread, then on the UI thread
 * replaces seven parallel lists and installs a fresh RecyclerAdapter. Typing in the search box
 * copies matching indices into a second set of parallel lists and sets isSorted, which click
 * handlers read to pick which id list a tapped position indexes. Opening a lead stores its id and
 * name in static DbConnection fields before starting My_Lead_Detail. SendFavAsync posts favorite
 * toggles in the background.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class AllLeads extends Activity
{

    /**
     * One web client shared by LeadAsync and SendFavAsync.
     */
    ClsWebConnection oClsWeb=new ClsWebConnection();

    private RecyclerView recyclerView;
    private EditText search;

    /**
     * The seven arrList lists are parallel: index i in each one describes the same lead, so every
     * add or clear must touch all seven together or positions stop lining up.
     */
    private ArrayList<String> arrListLeadId=new ArrayList<String>();
    private ArrayList<String> arrListLeadName=new ArrayList<String>();
    private ArrayList<String> arrListLeadPerson=new ArrayList<String>();
    private ArrayList<String> arrListLeadStage=new ArrayList<String>();
    private ArrayList<String> arrListLeadpoints=new ArrayList<String>();
    private ArrayList<String> arrListLeadOwner=new ArrayList<String>();
    private ArrayList<String> arrListStatus=new ArrayList<String>();

    /**
     * Parallel lists holding only the leads that match the current search text, in the same order
     * as the full lists. They are rebuilt from scratch on every keystroke.
     */
    private ArrayList<String> sortListLeadId=new ArrayList<String>();
    private ArrayList<String> sortListLeadName=new ArrayList<String>();
    private ArrayList<String> sortListLeadPerson=new ArrayList<String>();
    private ArrayList<String> sortListLeadStage=new ArrayList<String>();
    private ArrayList<String> sortListLeadpoints=new ArrayList<String>();
    private ArrayList<String> sortedLeadOwner=new ArrayList<String>();
    private ArrayList<String> sortListStatus=new ArrayList<String>();

    private ProgressBar progressBar;
    /**
     * True while a non-empty search is active. Click handlers use it to decide whether an adapter
     * position indexes the sort lists or the full lists.
     */
    private boolean isSorted=false;

    String strData;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_leads);

        // Lifts StrictMode thread checks for the UI thread, so disk or network calls made on it
        // are not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getActionBar().setTitle("All Leads");

        search=(EditText)findViewById(R.id.search);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The search listener is attached once here, but the data it filters is loaded later in
        // onResume, so typing before the first load finishes matches against empty lists.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // Filters the leads by contact person or company name
        search.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Both the query and each candidate are lowercased, so the match ignores case; for
                // example "acm" matches a company "ACME Ltd".
                s=s.toString().toLowerCase();

                sortListLeadId.clear();
                sortListLeadName.clear();
                sortListLeadPerson.clear();
                sortListLeadStage.clear();
                sortListLeadpoints.clear();
                sortedLeadOwner.clear();
                sortListStatus.clear();

                // Empty text (such as after deleting the last character) falls through to the else
                // branch, which shows the full lists again and clears isSorted.
                if(!s.toString().isEmpty())
                {
                    isSorted=true;
                    // Loops over the name list's size and reads all seven lists at the same index,
                    // so it relies on them having equal lengths.
                    for(int i=0;i<arrListLeadName.size();i++)
                    {
                        String Person=arrListLeadPerson.get(i).toLowerCase();
                        String Name=arrListLeadName.get(i).toLowerCase();

                        // A substring match on either the contact person or the company name is
                        // enough to keep the lead.
                        if(Person.contains(s) || Name.contains(s))
                        {
                            sortListLeadId.add(arrListLeadId.get(i));
                            sortListLeadName.add(arrListLeadName.get(i));
                            sortListLeadPerson.add(arrListLeadPerson.get(i));
                            sortListLeadStage.add(arrListLeadStage.get(i));
                            sortListLeadpoints.add(arrListLeadpoints.get(i));
                            sortedLeadOwner.add(arrListLeadOwner.get(i));
                            sortListStatus.add(arrListStatus.get(i));
                        }

                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(AllLeads.this));
                    // A new adapter is built each time rather than updating the old one. It holds
                    // references to the sort lists, which the next keystroke clears and refills.
                    RecyclerAdapter myadapter = new RecyclerAdapter(getApplicationContext(),sortListLeadName,sortListLeadPerson,sortListLeadStage,sortListLeadpoints,sortedLeadOwner,sortListStatus);
                    recyclerView.setAdapter(myadapter);
                    myadapter.notifyDataSetChanged();

                }
                else
                {
                    isSorted=false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(AllLeads.this));
                    final RecyclerAdapter myadapter = new RecyclerAdapter(getApplicationContext(),arrListLeadName,arrListLeadPerson,arrListLeadStage,arrListLeadpoints,arrListLeadOwner,arrListStatus);
                    recyclerView.setAdapter(myadapter);
                    myadapter.notifyDataSetChanged();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A new task runs on every resume, so returning from the detail screen reloads the list.
        // The thread-pool executor lets it run alongside other AsyncTasks rather than queueing
        // behind them.
        LeadAsync oLeadAsync=new LeadAsync();
        oLeadAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();

        // Plays the reverse slide animation when leaving this screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        // The hardware back key is routed through onBackPressed so the same exit animation is
        // used.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, msg);
    }

    private class LeadAsync extends AsyncTask<String, String, String>
    {

        /**
         * Lists owned by this task instance. They are filled on the background thread and only
         * copied into the activity's lists on the UI thread in onPostExecute.
         */
        private final ArrayList<String> newLeadId=new ArrayList<String>();
        private final ArrayList<String> newLeadName=new ArrayList<String>();
        private final ArrayList<String> newLeadPerson=new ArrayList<String>();
        private final ArrayList<String> newLeadStage=new ArrayList<String>();
        private final ArrayList<String> newLeadpoints=new ArrayList<String>();
        private final ArrayList<String> newLeadOwner=new ArrayList<String>();
        private final ArrayList<String> newStatus=new ArrayList<String>();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params)
        {

            try
            {

                // Without a connection nothing is fetched and "nointernet" is returned, which
                // leaves the displayed list unchanged.
                if(InternetConnection.checkConnection(getApplicationContext()))
                {

                    // Fetches the leads for the company id held in DbConnection; the raw response
                    // string is inspected before any parsing.
                    String strResult=oClsWeb.FunGetMyCustomer(DbConnection.StrCompID);

                    // An empty JSON array returns "nodata", which onPostExecute shows as an empty
                    // list.
                    if (strResult.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }
                    else if (strResult.equalsIgnoreCase(""))
                    {
                        // An empty response is treated like an exception and takes the "catch"
                        // path, which leaves this screen.
                        return "catch";
                    }
                    else
                    {
                        // This task's own lists are filled here. The full lists are replaced in
                        // onPostExecute, so a failed fetch leaves the previous data in place.

                        JSONArray jsonArray = new JSONArray(strResult);

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject json = jsonArray.getJSONObject(i);

                            // optString returns an empty string for a missing key, so a lead
                            // without a field still gets an entry and the lists stay aligned.
                            newLeadId.add(json.optString("LEADID"));
                            newLeadName.add(json.optString("COMPANY"));
                            newLeadPerson.add(json.optString("LEADNAME"));
                            newLeadStage.add(json.optString("LEADSTAGE"));
                            newLeadpoints.add(json.optString("SCORE"));
                            // The owner column is always filled with an empty string; the adapter
                            // hides the owner view anyway.
                            newLeadOwner.add("");
                            newStatus.add(json.optString("STATUS"));
                        }

                        return "true";
                    }
                }
                else
                {
                    return "nointernet";
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strAllData)
        {
            super.onPostExecute(strAllData);
            progressBar.setVisibility(View.GONE);

            // "nodata" also takes this branch; the task's lists are empty then, so the full lists
            // are cleared and an empty list is shown.
            if(strAllData.equalsIgnoreCase("true") || strAllData.equalsIgnoreCase("nodata"))
            {
                arrListLeadId.clear();
                arrListLeadId.addAll(newLeadId);
                arrListLeadName.clear();
                arrListLeadName.addAll(newLeadName);
                arrListLeadPerson.clear();
                arrListLeadPerson.addAll(newLeadPerson);
                arrListLeadStage.clear();
                arrListLeadStage.addAll(newLeadStage);
                arrListLeadpoints.clear();
                arrListLeadpoints.addAll(newLeadpoints);
                arrListLeadOwner.clear();
                arrListLeadOwner.addAll(newLeadOwner);
                arrListStatus.clear();
                arrListStatus.addAll(newStatus);
                // After a reload, isSorted is reset and the full list is shown even if search text
                // is still in the box, until the text changes again.
                isSorted=false;
                RecyclerAdapter myadapter = new RecyclerAdapter(getApplicationContext(),arrListLeadName,arrListLeadPerson,arrListLeadStage,arrListLeadpoints,arrListLeadOwner,arrListStatus);
                recyclerView.setAdapter(myadapter);
            }
            else if (strAllData.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            }
            else if (strAllData.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                // A failed load shows a toast, closes this screen and opens MainDashBoard with the
                // "commingdash" extra set to "crash".
                Intent go = new Intent(getApplicationContext(), MainDashBoard.class);
                go.putExtra("commingdash", "crash");
                finish();
                startActivity(go);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }

        }

    }

    /**
     * Holds the views of one row of the recent_added_lead layout. The stage text is written to the
     * view with id tvPerson and the contact person to the view with id tvLeadStage.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        public TextView LeadNameTv;
        public TextView LeadPointsTv;
        public TextView LeadContcatPersonNameTv;
        public TextView LeadStageTv;
        public TextView LeadOwner;
        public ImageView ivFav;
        public RelativeLayout rlLead;
        public RelativeLayout rlFav;

        public RecyclerViewHolder(View itemView)
        {
            super(itemView);
            LeadNameTv = (TextView)itemView.findViewById(R.id.tvCompanyName);
            LeadPointsTv = (TextView) itemView.findViewById(R.id.tvPoints);
            LeadStageTv = (TextView) itemView.findViewById(R.id.tvPerson);
            LeadContcatPersonNameTv = (TextView) itemView.findViewById(R.id.tvLeadStage);
            LeadOwner = (TextView)itemView.findViewById(R.id.tvLeadOwner);

            ivFav=(ImageView)itemView.findViewById(R.id.ivFav);

            rlLead=(RelativeLayout)itemView.findViewById(R.id.rlLead);
            rlFav=(RelativeLayout)itemView.findViewById(R.id.rlFav);

        }

        /**
         * Resolves the tapped row through getLayoutPosition and, based on isSorted, reads the id
         * and company name from either the filtered or the full lists before opening the detail
         * screen.
         */
        @Override
        public void onClick(View view)
        {
            if(isSorted)
            {
                DbConnection.StrMyLeadID=sortListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName=sortListLeadName.get(getLayoutPosition());
                Intent go=new Intent(getApplicationContext(),My_Lead_Detail.class);
                startActivity(go);
            }
            else
            {

                DbConnection.StrMyLeadID=arrListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName=arrListLeadName.get(getLayoutPosition());
                Intent go=new Intent(getApplicationContext(),My_Lead_Detail.class);
                startActivity(go);

            }

        }

    }

    /**
     * Binds one of the two parallel list sets to rows. The list fields are assigned the caller's
     * lists directly, so the adapter sees later changes made to them by the activity.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    {

        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrListLeadName=new ArrayList<String>();
        private ArrayList<String> arrListLeadPerson=new ArrayList<String>();
        private ArrayList<String> arrListLeadStage=new ArrayList<String>();
        private ArrayList<String> arrListLeadpoints=new ArrayList<String>();
        private ArrayList<String> arrListLeadOwner=new ArrayList<String>();
        private ArrayList<Boolean> arrayStatus=new ArrayList<Boolean>();

        public RecyclerAdapter(Context context,ArrayList<String> arrLeadName,ArrayList<String> arrLeadPer,ArrayList<String> arrLeadStage,ArrayList<String> arrLeadPoints,ArrayList<String> arrLeadOwner, ArrayList<String> status)
        {
            this.context = context;
            this.arrListLeadName=arrLeadName;
            this.arrListLeadPerson=arrLeadPer;
            this.arrListLeadStage=arrLeadStage;
            this.arrListLeadpoints=arrLeadPoints;
            this.arrListLeadOwner=arrLeadOwner;
            inflater = LayoutInflater.from(context);

            // Converts each status string with Boolean.valueOf, so only "true" in any letter case
            // becomes true and anything else, including an empty STATUS, becomes false. The status
            // list must be at least as long as the name list.
            int x=arrLeadName.size();
            for(int i=0;i<x;i++)
            {
                this.arrayStatus.add(Boolean.valueOf(status.get(i)));
            }

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v=inflater.inflate(R.layout.recent_added_lead, parent,false);
            RecyclerViewHolder viewHolder=new RecyclerViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder,final int pos)
        {
            holder.LeadNameTv.setText(arrListLeadName.get(pos));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(pos));

            // An empty or non-numeric SCORE is treated as 0.
            int points=0;
            try
            {
                points=Integer.parseInt(arrListLeadpoints.get(pos));
            }
            catch (NumberFormatException e)
            {
                points=0;
            }

            // Name color tiers: 0 gives black, 1 to 10 the first accent color, above 10 the
            // second. A negative score matches no branch and leaves whatever color the recycled
            // view already had.
            if(points==0)
            {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if(points>=1 && points<=10)
            {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if(points>10)
            {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }


            holder.LeadStageTv.setText(arrListLeadStage.get(pos));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(pos));
            // The owner view and points view are hidden for every row, and the favorite area is
            // set to GONE, so its click handler below is bound but the area is not shown.
            holder.LeadOwner.setVisibility(View.GONE);

            if(arrayStatus.get(pos))
            {
                holder.ivFav.setImageResource(R.drawable.starfav);
            }
            else
            {
                holder.ivFav.setImageResource(R.drawable.starnofav);
            }

            holder.rlFav.setVisibility(View.GONE);
            holder.LeadPointsTv.setVisibility(View.INVISIBLE);

            holder.rlFav.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Flips the favorite flag for this position in the adapter's own boolean list,
                    // updates the star immediately, then posts the change without waiting for the
                    // server.
                    arrayStatus.set(pos,!arrayStatus.get(pos));

                    if(arrayStatus.get(pos))
                    {
                        holder.ivFav.setImageResource(R.drawable.starfav);
                    }
                    else
                    {
                        holder.ivFav.setImageResource(R.drawable.starnofav);
                    }

                    SendFavAsync oSendFavAsync=new SendFavAsync();
                    // The lead id is read from the activity's full id list at this position, since
                    // the adapter keeps no id list of its own.
                    oSendFavAsync.execute(arrListLeadId.get(pos));
                }
            });

            // Row taps use the bound position and, as in the holder's onClick, pick the filtered
            // or full lists from isSorted before storing the selection in DbConnection and opening
            // the detail screen.
            holder.rlLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(isSorted)
                    {
                        DbConnection.StrMyLeadID=sortListLeadId.get(pos);
                        DbConnection.strSelectedLeadName=sortListLeadName.get(pos);
                        Intent go=new Intent(getApplicationContext(),My_Lead_Detail.class);
                        startActivity(go);
                    }
                    else
                    {
                        DbConnection.StrMyLeadID=arrListLeadId.get(pos);
                        DbConnection.strSelectedLeadName=arrListLeadName.get(pos);
                        Intent go=new Intent(getApplicationContext(),My_Lead_Detail.class);
                        startActivity(go);
                    }

                }
            });
        }

        @Override
        public int getItemCount()
        {
            // The row count comes from the name list only; the other lists are expected to be at
            // least this long.
            return arrListLeadName.size();
        }

    }

    /**
     * Sends one favorite toggle for the lead id passed as the first parameter, along with the
     * company and user ids from DbConnection. The result is not used.
     */
    private class SendFavAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // When there is no connection the toggle is silently dropped, while the star already
            // shown on screen stays changed.
            if (InternetConnection.checkConnection(getApplicationContext()))
            {
                oClsWeb.FungGetSetFavorite(DbConnection.StrCompID, DbConnection.strUserID, params[0]);
            }

            return null;
        }
    }

}
