/*
 * Lets the user search leads by text, list the matches, toggle a lead's favourite star and open a
 * lead's detail screen. A button click checks the input and starts searchAsync, which calls the
 * web service in the background, refills seven parallel lists from the JSON array and returns a
 * status word. onPostExecute turns that word into a new adapter, a restored adapter, a toast or a
 * return to the dashboard. RecyclerAdapter reads the same list objects rather than copies; a star
 * tap goes out through SendFavAsync, and a row tap stores the lead's id and name in DbConnection
 * statics before starting My_Lead_Detail.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class SearchLead extends Activity
{
    private EditText search;
    private ImageButton btnSearch;

    private RecyclerView recyclerView;
    /**
     * One web client serves both the search call and the favourite call.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Kept as a field so onPostExecute can cancel the dialog that onPreExecute opened.
     */
    private ProgressDialog progressDialog;

    /**
     * Seven parallel lists: entry n of each belongs to the same lead, in JSON array order.
     * searchAsync clears and refills them, and the adapter, row clicks and star clicks read them
     * by position.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadStage = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String>arrListStatus = new ArrayList<>();

    /**
     * Sets up the list with a linear layout and 5-unit spacing between rows, then checks the input
     * each time the search button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_lead);
        getActionBar().setTitle("Search Lead");
        btnSearch = (ImageButton) findViewById(R.id.btnSearch);
        search = (EditText) findViewById(R.id.search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        VerticalSpaceItemDecoration divider = new VerticalSpaceItemDecoration(5);
        recyclerView.addItemDecoration(divider);
        btnSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Text made only of spaces is rejected with a toast.
                if(!search.getText().toString().trim().isEmpty())
                {
                    // The length test uses the untrimmed text, so " a" counts as two characters
                    // and is searched as typed, spaces included.
                    if(search.getText().toString().length()>1)
                    {
                        // From Honeycomb on, execute() runs tasks one after another on a shared
                        // serial executor, so the thread pool executor is requested explicitly
                        // there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            new searchAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, search.getText().toString());
                        }
                        else
                        {
                            new searchAsync().execute(search.getText().toString());
                        }
                    }
                    else
                    {
                        DbConnection.ToastMessage(getApplicationContext(), "Please enter atleast 2 characters to search");
                    }
                }
                else
                {
                    DbConnection.ToastMessage(getApplicationContext(), "Enter some text");
                }
            }
        });
    }

    /**
     * Closes the screen with the left-to-right slide used for going back.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Runs one search; doInBackground reports its outcome as "true", "nodata", "nointernet" or
     * "catch", and onPostExecute acts on that word.
     */
    private class searchAsync extends AsyncTask<String, String, String>
    {
        /**
         * The adapter shown before this search, put back when there is no connection, since the
         * lists it reads are left untouched in that case.
         */
        private RecyclerView.Adapter previousAdapter;

        @Override
        protected void onPreExecute()
        {
            // The lists are refilled off the UI thread, so no adapter may read them meanwhile.
            previousAdapter = recyclerView.getAdapter();
            recyclerView.setAdapter(null);
            // Indeterminate and not cancelable, so the user has to wait for onPostExecute to close
            // it.
            progressDialog = ProgressDialog.show(SearchLead.this, "", "Searching for your Lead", true, false);
            progressDialog.show();
        }

        /**
         * strings[0] is the search text, sent untrimmed together with the company and user ids
         * held in DbConnection.
         */
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    // The lists are emptied only once a response is in hand, so a "nodata" answer
                    // leaves them empty for the empty adapter built in onPostExecute.
                    String strResponse = oClsWeb.FunGetMyLeadSearch(DbConnection.StrCompID, DbConnection.strUserID, strings[0]);
                    arrListLeadId.clear();
                    arrListLeadName.clear();
                    arrListLeadPerson.clear();
                    arrListLeadStage.clear();
                    arrListLeadpoints.clear();
                    arrListLeadOwner.clear();
                    arrListStatus.clear();
                    // An empty body and an empty JSON array both count as no results.
                    if(strResponse.equalsIgnoreCase("")||strResponse.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }
                    else
                    {
                        // A key missing from an element becomes an empty string through optString,
                        // while a body that isn't a JSON array throws and ends as "catch".
                        JSONArray jsonLeads = new JSONArray(strResponse);
                        for (int i = 0; i < jsonLeads.length(); i++)
                        {
                            JSONObject jsonObject= jsonLeads.getJSONObject(i);
                            arrListLeadId.add(jsonObject.optString("LEADID"));
                            arrListLeadName.add(jsonObject.optString("COMPANY"));
                            arrListLeadPerson.add(jsonObject.optString("LEADNAME"));
                            arrListLeadStage.add(jsonObject.optString("LEADSTAGE"));
                            arrListLeadpoints.add(jsonObject.optString("SCORE"));
                            arrListLeadOwner.add(jsonObject.optString("EMPNAME"));
                            arrListStatus.add(jsonObject.optString("STATUS"));
                        }
                        return "true";
                    }
                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception exce)
            {
                // Any failure, from the web call or from JSON parsing, becomes "catch".
                exce.printStackTrace();
                return "catch";
            }
        }
        /**
         * On the UI thread: the dialog closes first in every branch, then the status word picks
         * what the list shows.
         */
        @Override
        protected void onPostExecute(String s)
        {
            progressDialog.cancel();
            if(s.equalsIgnoreCase("true"))
            {
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),arrListLeadName,arrListLeadPerson,arrListLeadStage,arrListLeadpoints,arrListLeadOwner,arrListStatus);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else if(s.equalsIgnoreCase("catch"))
            {
                // On "catch" the screen is left: after the toast, this activity finishes and the
                // dashboard opens with extra "commingdash" set to "crash".
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                SearchLead.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if(s.equalsIgnoreCase("nointernet"))
            {
                recyclerView.setAdapter(previousAdapter);
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
            else
            {
                // Reached for "nodata" and any other word; an adapter over the emptied lists
                // clears the earlier results from view before the toast.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),arrListLeadName,
                        arrListLeadPerson,arrListLeadStage,arrListLeadpoints,arrListLeadOwner,arrListStatus);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                DbConnection.ToastMessage(getApplicationContext(), "No leads found");
            }
        }
    }

    /**
     * Binds one row per lead; position i indexes every list, so each must be at least as long as
     * the name list.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadStage = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<>();
        private ArrayList<Boolean>arrayStatus = new ArrayList<>();

        /**
         * The list fields keep the caller's list objects, not copies, so binding and getItemCount
         * follow any later change to them; the empty lists made at the field declarations are
         * replaced, except arrayStatus.
         */
        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadPerson,ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadpoints, ArrayList<String> arrListLeadOwner,ArrayList<String>arrayStatus)
        {
            this.context = context;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadStage = arrListLeadStage;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadOwner = arrListLeadOwner;
            inflater = LayoutInflater.from(context);
            // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" stars a
            // lead while "1", "yes" or an empty string don't. The loop runs to the name list's
            // size, so the status list needs as many entries.
            for(int i = 0;i<arrListLeadName.size();i++)
            {
                this.arrayStatus.add(Boolean.valueOf(arrayStatus.get(i)));
            }
        }

        /**
         * Inflates a new recent_added_lead row without attaching it; the RecyclerView attaches it
         * itself.
         */
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View view = inflater.inflate(R.layout.recent_added_lead, viewGroup, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int i)
        {
            holder.LeadNameTv.setText(arrListLeadName.get(i));
            holder.LeadPointsTv.setText(arrListLeadpoints.get(i));
            // The name colour goes black for 0, pink for 1–10 and red above 10. A negative or
            // non-numeric score sets no colour.
            double point;
            try
            {
                point = Double.parseDouble(arrListLeadpoints.get(i));
            }
            catch (NumberFormatException e)
            {
                point = Double.NaN;
            }
            // Example: "10" parses to 10.0 and turns pink, "11" turns red, and "0.5" matches none
            // of the three tests, so no colour is set for it.
            if(point==0)
            {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if (point>=1&&point<=10)
            {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if (point>10)
            {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }
            holder.LeadStageTv.setText(arrListLeadStage.get(i));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(i));
            holder.LeadOwner.setText("Lead Owner : "+arrListLeadOwner.get(i));

            // The star state lives only in this adapter, so each new search rebuilds it from the
            // server's STATUS values.
            if(arrayStatus.get(i))
            {
                holder.ivFav.setImageResource(R.drawable.starfav);
            }
            else
            {
                holder.ivFav.setImageResource(R.drawable.starnofav);
            }
            holder.rlFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // i is the position captured when the row was bound; the star flips on screen
                    // first, then the lead's id is sent.
                    arrayStatus.set(i, !arrayStatus.get(i));
                    if(arrayStatus.get(i))
                    {
                        holder.ivFav.setImageResource(R.drawable.starfav);
                    }
                    else
                    {
                        holder.ivFav.setImageResource(R.drawable.starnofav);
                    }
                    // The id comes from the activity's arrListLeadId, which the adapter reads
                    // directly because it isn't passed in.
                    new SendFavAsync().execute(arrListLeadId.get(i));
                }
            });




            holder.rlLead.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The detail screen takes its lead from these DbConnection statics, so they
                    // are set before it starts; the name stored is the COMPANY value.
                    DbConnection.StrMyLeadID = arrListLeadId.get(i);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(i);
                    Intent intent = new Intent(getApplicationContext(), My_Lead_Detail.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        /**
         * The row count follows the name list; the other lists are read at the same positions.
         */
        @Override
        public int getItemCount()
        {
            return this.arrListLeadName.size();
        }
    }

    /**
     * Finds the row's text views, star image and two tappable layouts once per inflated row, so
     * binding doesn't search the view tree again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        public TextView LeadNameTv,LeadPointsTv,LeadStageTv,LeadContcatPersonNameTv,LeadOwner;
        public RelativeLayout rlLead,rlFav;
        public ImageView ivFav;

        public RecyclerViewHolder(View v)
        {
            super(v);
            LeadNameTv = (TextView) v.findViewById(R.id.tvCompanyName);
            LeadPointsTv= (TextView) v.findViewById(R.id.tvPoints);
            LeadStageTv = (TextView) v.findViewById(R.id.tvPerson);
            LeadContcatPersonNameTv= (TextView) v.findViewById(R.id.tvLeadStage);
            LeadOwner = (TextView) v.findViewById(R.id.tvLeadOwner);
            ivFav = (ImageView) v.findViewById(R.id.ivFav);
            rlLead = (RelativeLayout) v.findViewById(R.id.rlLead);
            rlFav = (RelativeLayout) v.findViewById(R.id.rlFav);
        }
    }

    /**
     * Sends a favourite change in the background, with the lead id in strings[0].
     */
    private class SendFavAsync extends AsyncTask<String,String,String>
    {

        @Override
        protected String doInBackground(String... strings)
        {
            // Without a connection nothing is sent; the call's return value is not read and the
            // task returns null.
            if(InternetConnection.checkConnection(getApplicationContext()))
            {
                oClsWeb.FungGetSetFavorite(DbConnection.StrCompID, DbConnection.strUserID , strings[0]);
            }
            return null;
        }

    }

}
