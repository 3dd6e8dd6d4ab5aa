/*
 * Shows one of three lead lists (recent, frequent or favourite), picked by the "calledFor" extra,
 * and reloads it from the web service through LeadAsync every time the screen resumes. The loaded
 * rows are kept in seven parallel lists, where one index describes the same lead in every list.
 * Typing in the search box copies the matching rows into a second set of parallel lists, and
 * isSorted records which set the adapter positions point into. Tapping a row's star flips its
 * favourite state, updates the full status list and sends the change with SendFavAsync. Tapping a
 * row stores the lead id and name in DbConnection's static fields and opens My_Lead_Detail.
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

public class View_Recent_Lead  extends Activity {
    private RecyclerView recyclerView;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * The full lead lists are parallel: entry i of each describes the same lead.
     * LeadAsync.onPostExecute refills them in place, so adapters that hold these same list objects
     * see the new rows.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadStage = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String> arrListStatus = new ArrayList<>();

    /**
     * The filtered lists hold the search matches in their original order, again kept parallel.
     * They are cleared and refilled on every change to the search text.
     */
    private ArrayList<String> sortListLeadId = new ArrayList<>();
    private ArrayList<String> sortListLeadName = new ArrayList<>();
    private ArrayList<String> sortListLeadPerson = new ArrayList<>();
    private ArrayList<String> sortListLeadStage = new ArrayList<>();
    private ArrayList<String> sortListLeadpoints = new ArrayList<>();
    private ArrayList<String> sortedLeadOwner = new ArrayList<>();
    private ArrayList<String> sortListStatus = new ArrayList<>();

    private EditText search;
    private ProgressBar progressBar;
    /**
     * When true, adapter positions index the filtered lists; when false, they index the full
     * lists. Both row-click and favourite handlers read this flag to pick the right id list.
     */
    private boolean isSorted = false;
    /**
     * Compared case-insensitively against "Recent" and "Frequent". Any other value falls through
     * to the favourites branch, both for the title here and for the request in LeadAsync.
     */
    String strCalledFor = "";

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_view__recent__lead );

        // On API levels above 9 the thread policy is set to permit all, so blocking work on the
        // main thread does not trigger a StrictMode penalty.
        if ( Build.VERSION.SDK_INT > 9 ) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build ();
            StrictMode.setThreadPolicy ( policy );
        }
        strCalledFor = getIntent ().getStringExtra ( "calledFor" );

        if ( strCalledFor.equalsIgnoreCase ( "Recent" ) ) {
            getActionBar ().setTitle ( "Recently added Leads" );
        } else if ( strCalledFor.equalsIgnoreCase ( "Frequent" ) ) {
            getActionBar ().setTitle ( "Frequently Seen Leads" );
        } else {
            getActionBar ().setTitle ( "Favourite Leads" );
        }

        search = (EditText) findViewById ( R.id.search );
        progressBar = (ProgressBar) findViewById ( R.id.progressBar );
        recyclerView = (RecyclerView) findViewById ( R.id.recyclerView );
        recyclerView.setLayoutManager ( new LinearLayoutManager ( this ) );
        recyclerView.addItemDecoration ( new VerticalSpaceItemDecoration ( 5 ) );


        // Filtering runs on each text change; beforeTextChanged and afterTextChanged do nothing.
        search.addTextChangedListener ( new TextWatcher () {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {
                String text = s.toString ().toLowerCase ();
                sortListLeadId.clear ();
                sortListLeadName.clear ();
                sortListLeadPerson.clear ();
                sortListLeadStage.clear ();
                sortListLeadpoints.clear ();
                sortedLeadOwner.clear ();
                sortListStatus.clear ();

                // A match is a case-insensitive substring of either the contact person or the
                // company name. For example, "ab" matches the company "Abc Ltd". Clearing the box
                // restores an adapter over the full lists.
                if ( !text.isEmpty () ) {
                    isSorted = true;
                    for ( int cnt = 0; cnt < arrListLeadName.size (); cnt++ ) {
                        final String strLeadPerson = arrListLeadPerson.get ( cnt ).toLowerCase ();
                        final String strLeadName = arrListLeadName.get ( cnt ).toLowerCase ();
                        if ( strLeadPerson.contains ( text ) || strLeadName.contains ( text ) ) {
                            sortListLeadId.add ( arrListLeadId.get ( cnt ) );
                            sortListLeadName.add ( arrListLeadName.get ( cnt ) );
                            sortListLeadPerson.add ( arrListLeadPerson.get ( cnt ) );
                            sortListLeadStage.add ( arrListLeadStage.get ( cnt ) );
                            sortListLeadpoints.add ( arrListLeadpoints.get ( cnt ) );
                            sortedLeadOwner.add ( arrListLeadOwner.get ( cnt ) );
                            sortListStatus.add ( arrListStatus.get ( cnt ) );
                        }
                    }

                    recyclerView.setLayoutManager ( new LinearLayoutManager ( View_Recent_Lead.this ) );
                    // A new adapter is built over the filtered lists because the adapter stores
                    // the list objects it is given and does not switch sources itself.
                    RecyclerAdapter adapter = new RecyclerAdapter ( getApplicationContext (), sortListLeadName, sortListLeadPerson, sortListLeadStage, sortListLeadpoints, sortedLeadOwner, sortListStatus );
                    recyclerView.setAdapter ( adapter );
                    adapter.notifyDataSetChanged ();
                } else {
                    isSorted = false;
                    recyclerView.setLayoutManager ( new LinearLayoutManager ( View_Recent_Lead.this ) );
                    RecyclerAdapter adapter = new RecyclerAdapter ( getApplicationContext (), arrListLeadName, arrListLeadPerson, arrListLeadStage, arrListLeadpoints, arrListLeadOwner, arrListStatus );
                    recyclerView.setAdapter ( adapter );
                    adapter.notifyDataSetChanged ();
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {
            }
        } );
    }

    @Override
    protected void onResume () {
        super.onResume ();
        // From API 11, execute() runs tasks one after another, so the thread pool is requested
        // explicitly. Each LeadAsync fills its own lists, so overlapping loads do not share
        // buffers.
        if ( Build.VERSION.SDK_INT >= 11 ) {
            new LeadAsync ().executeOnExecutor ( AsyncTask.THREAD_POOL_EXECUTOR );
        } else {
            new LeadAsync ().execute ();
        }
    }

    @Override
    public void onBackPressed ( ) {
        super.onBackPressed ();
        finish ();
        overridePendingTransition ( R.anim.slide_from_left, R.anim.slide_to_right );
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event ) {
        // The back key is routed to onBackPressed so its animation is applied. Returning true
        // consumes the event.
        if ( ( keyCode == KeyEvent.KEYCODE_BACK ) ) {
            onBackPressed ();
            return true;
        }
        return super.onKeyDown ( keyCode, event );
    }


    /**
     * Binds rows from whichever parallel lists it was constructed with: full or filtered.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        /**
         * The constructor replaces these empty lists with the caller's list objects, so the
         * adapter reads the activity's lists directly rather than copies of them.
         */
        private ArrayList<String> arrListLeadName = new ArrayList<> ();
        private ArrayList<String> arrListLeadPerson = new ArrayList<> ();
        private ArrayList<String> arrListLeadStage = new ArrayList<> ();
        private ArrayList<String> arrListLeadpoints = new ArrayList<> ();
        private ArrayList<String> arrListLeadOwner = new ArrayList<> ();
        /**
         * Built once in the constructor from the string status list with Boolean.valueOf. Only
         * "true", in any case, becomes true, so "True" is set and an empty STATUS is not.
         */
        private ArrayList<Boolean> arrayStatus = new ArrayList<> ();
        private Context context;

        public RecyclerAdapter ( Context ctx, ArrayList<String> arrLeadName, ArrayList<String> arrListLeadPerson, ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadpoints, ArrayList<String> arrLeadOwner, ArrayList<String> arrListLeadStatus ) {
            this.context = ctx;
            this.arrListLeadName = arrLeadName;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadStage = arrListLeadStage;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadOwner = arrLeadOwner;

            inflater = LayoutInflater.from ( ctx );
            // One status is read per name. The status list must therefore be at least as long as
            // the name list.
            for ( int i = 0; i < arrLeadName.size (); i++ ) {
                arrayStatus.add ( Boolean.valueOf ( arrListLeadStatus.get ( i ) ) );
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
            View v = inflater.inflate ( R.layout.recent_added_lead, parent, false );
            RecyclerViewHolder holder = new RecyclerViewHolder ( v );
            return holder;
        }

        @Override
        public void onBindViewHolder ( final RecyclerViewHolder holder, final int pos ) {
            holder.LeadNameTv.setText ( arrListLeadName.get ( pos ) );
            holder.LeadPointsTv.setText ( arrListLeadpoints.get ( pos ) );
            // SCORE that is empty or non-numeric text is treated as 0.
            // Scores of 0, 1 to 10 and over 10 get three colours, so 7 gives #E91E63 and 11 gives
            // #F44336. A negative score matches no branch and leaves the text colour as it was.
            int points;
            try {
                points = Integer.parseInt ( arrListLeadpoints.get ( pos ) );
            } catch ( NumberFormatException e ) {
                points = 0;
            }
            if ( points == 0 ) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if ( ( points >= 1 ) && ( points <= 10 ) ) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if ( points > 10 ) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }

            holder.LeadStageTv.setText ( arrListLeadStage.get ( pos ) );
            holder.LeadContcatPersonNameTv.setText ( arrListLeadPerson.get ( pos ) );
            holder.LeadOwner.setText ( "Lead Owner : " + arrListLeadOwner.get ( pos ) );

            // The star icon is set on every bind because recycled holders keep the icon of their
            // previous row.
            if ( arrayStatus.get ( pos ) ) {
                holder.ivFav.setImageResource ( R.drawable.starfav );
            } else {
                holder.ivFav.setImageResource ( R.drawable.starnofav );
            }

            holder.rlFav.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    // The toggle is kept in this adapter's Boolean list and copied to the full
                    // string status list, so an adapter built later shows the same state.
                    arrayStatus.set ( pos, !arrayStatus.get ( pos ) );
                    // pos indexes the list this adapter was built from, so the id is taken from
                    // the filtered ids when a filter is active.
                    final String strLeadId = ( isSorted ? sortListLeadId : arrListLeadId ).get ( pos );
                    // The id is mapped back to its index in the full lists, because a filtered
                    // position can differ. For example, filtered row 0 may be full row 3. With
                    // duplicate ids, the first entry with that id is updated.
                    arrListStatus.set ( arrListLeadId.indexOf ( strLeadId ), String.valueOf ( arrayStatus.get ( pos ) ) );
                    if ( arrayStatus.get ( pos ) ) {
                        holder.ivFav.setImageResource ( R.drawable.starfav );
                    } else {
                        holder.ivFav.setImageResource ( R.drawable.starnofav );
                    }
                    // The new state is sent in the background, and the icon has already changed
                    // locally. SendFavAsync reads no response.
                    new SendFavAsync ().execute ( strLeadId );
                }
            } );

            holder.rlLead.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    // The detail screen gets the chosen lead through the static DbConnection
                    // fields. No extras are put on the intent.
                    if ( isSorted ) {
                        DbConnection.StrMyLeadID = sortListLeadId.get ( pos );
                        DbConnection.strSelectedLeadName = sortListLeadName.get ( pos );
                        Intent in = new Intent ( getApplicationContext (), My_Lead_Detail.class );
                        startActivity ( in );
                        overridePendingTransition ( R.anim.slide_from_right, R.anim.slide_to_left );
                    } else {
                        DbConnection.StrMyLeadID = arrListLeadId.get ( pos );
                        DbConnection.strSelectedLeadName = arrListLeadName.get ( pos );
                        Intent in = new Intent ( getApplicationContext (), My_Lead_Detail.class );
                        startActivity ( in );
                        overridePendingTransition ( R.anim.slide_from_right, R.anim.slide_to_left );
                    }
                }
            } );
        }

        @Override
        public int getItemCount () {
            // The row count comes from the name list; every other list must have at least this
            // many entries.
            return arrListLeadName.size ();
        }
    }

    // View Holders for Recycler View
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView LeadNameTv;
        public TextView LeadPointsTv;
        public TextView LeadStageTv;
        public TextView LeadContcatPersonNameTv;
        public TextView LeadOwner;
        public ImageView ivFav;
        public RelativeLayout rlLead, rlFav;

        /**
         * The stage text is bound to the view with id tvPerson, and the contact person to the view
         * with id tvLeadStage, as the lookups below assign them.
         */
        public RecyclerViewHolder ( View itemView ) {
            super ( itemView );

            LeadNameTv = (TextView) itemView.findViewById ( R.id.tvCompanyName );
            LeadPointsTv = (TextView) itemView.findViewById ( R.id.tvPoints );
            LeadStageTv = (TextView) itemView.findViewById ( R.id.tvPerson );
            LeadContcatPersonNameTv = (TextView) itemView.findViewById ( R.id.tvLeadStage );
            LeadOwner = (TextView) itemView.findViewById ( R.id.tvLeadOwner );
            ivFav = (ImageView) itemView.findViewById ( R.id.ivFav );
            rlLead = (RelativeLayout) itemView.findViewById ( R.id.rlLead );
            rlFav = (RelativeLayout) itemView.findViewById ( R.id.rlFav );
        }

        @Override
        public void onClick ( View v ) {
            if ( isSorted ) {
                DbConnection.StrMyLeadID = sortListLeadId.get ( getLayoutPosition () );
                DbConnection.strSelectedLeadName = sortListLeadName.get ( getLayoutPosition () );
                Intent in = new Intent ( getApplicationContext (), My_Lead_Detail.class );
                startActivity ( in );
                overridePendingTransition ( R.anim.slide_from_right, R.anim.slide_to_left );
            } else {
                DbConnection.StrMyLeadID = arrListLeadId.get ( getLayoutPosition () );
                DbConnection.strSelectedLeadName = arrListLeadName.get ( getLayoutPosition () );
                Intent in = new Intent ( getApplicationContext (), My_Lead_Detail.class );
                startActivity ( in );
                overridePendingTransition ( R.anim.slide_from_right, R.anim.slide_to_left );
            }
        }
    }

    // Loads the lead list for the selected category
    private class LeadAsync extends AsyncTask<String, String, String> {
        private ArrayList<String> newLeadId = new ArrayList<>();
        private ArrayList<String> newLeadName = new ArrayList<>();
        private ArrayList<String> newLeadPerson = new ArrayList<>();
        private ArrayList<String> newLeadStage = new ArrayList<>();
        private ArrayList<String> newLeadpoints = new ArrayList<>();
        private ArrayList<String> newLeadOwner = new ArrayList<>();
        private ArrayList<String> newStatus = new ArrayList<>();
        @Override
        protected void onPreExecute () {
            progressBar.setVisibility ( View.VISIBLE );
        }

        @Override
        protected String doInBackground ( String... params ) {
            try {
                // With no connection, the task returns "nointernet"; the lists and the adapter
                // stay as they were and only a toast is shown.
                if ( InternetConnection.checkConnection ( getApplicationContext () ) ) {
                    String strResponse = "";
                    // The same three-way choice as the title selects which service call supplies
                    // the list. Each call is scoped by the company and user ids held in
                    // DbConnection.
                    if ( strCalledFor.equalsIgnoreCase ( "Recent" ) ) {
                        strResponse = oClsWeb.FunGetMyRecentLead ( DbConnection.StrCompID, DbConnection.strUserID );
                    } else if ( strCalledFor.equalsIgnoreCase ( "Frequent" ) ) {
                        strResponse = oClsWeb.FungGetFrequentList ( DbConnection.StrCompID, DbConnection.strUserID );
                    } else {
                        strResponse = oClsWeb.FunGetFavoriteList ( DbConnection.StrCompID, DbConnection.strUserID );
                    }
                    // "[]" means the service found no leads. The lists are emptied in
                    // onPostExecute, and no message is shown.
                    if ( strResponse.equalsIgnoreCase ( "[]" ) ) {
                        return "nodata";
                    } else if ( strResponse.equalsIgnoreCase ( "" ) ) {
                        return "catch";
                    } else {
                        // The leads are parsed into this task's own lists; onPostExecute copies
                        // them into the shown lists on the main thread, replacing the old rows.
                        newLeadId.clear ();
                        newLeadName.clear ();
                        newLeadPerson.clear ();
                        newLeadStage.clear ();
                        newLeadpoints.clear ();
                        newLeadOwner.clear ();
                        newStatus.clear ();

                        // A response that is not a JSON array throws here and ends in "catch".
                        // optString gives an empty string for any missing key, so every list still
                        // gets one entry per object.
                        JSONArray jsonarray = new JSONArray ( strResponse );
                        for ( int i = 0; i < jsonarray.length (); i++ ) {
                            JSONObject json_data = jsonarray.getJSONObject ( i );
                            newLeadId.add ( json_data.optString ( "LEADID" ) );
                            newLeadName.add ( json_data.optString ( "COMPANY" ) );
                            newLeadPerson.add ( json_data.optString ( "LEADNAME" ) );
                            newLeadStage.add ( json_data.optString ( "LEADSTAGE" ) );
                            newLeadpoints.add ( json_data.optString ( "SCORE" ) );
                            newLeadOwner.add ( json_data.optString ( "EMPNAME" ) );
                            // Rows in the favourites list are all marked as favourites, whatever
                            // STATUS says. Other lists take STATUS as sent.
                            if ( strCalledFor.equalsIgnoreCase ( "Favourite" ) ) {
                                newStatus.add ( "True" );
                            } else {
                                newStatus.add ( json_data.optString ( "STATUS" ) );
                            }
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch ( Exception e ) {
                // Any exception during the request or parsing becomes "catch", which sends the
                // user back to the dashboard.
                e.printStackTrace ();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute ( String result ) {
            // The bar is hidden first so that it disappears for every result, including those that
            // close the screen.
            progressBar.setVisibility ( View.GONE );
            // "nodata" also takes this branch; this task's lists were never filled, so the shown
            // lists become empty.
            if ( result.equalsIgnoreCase ( "true" ) || result.equalsIgnoreCase ( "nodata" ) ) {
                arrListLeadId.clear ();
                arrListLeadId.addAll ( newLeadId );
                arrListLeadName.clear ();
                arrListLeadName.addAll ( newLeadName );
                arrListLeadPerson.clear ();
                arrListLeadPerson.addAll ( newLeadPerson );
                arrListLeadStage.clear ();
                arrListLeadStage.addAll ( newLeadStage );
                arrListLeadpoints.clear ();
                arrListLeadpoints.addAll ( newLeadpoints );
                arrListLeadOwner.clear ();
                arrListLeadOwner.addAll ( newLeadOwner );
                arrListStatus.clear ();
                arrListStatus.addAll ( newStatus );
                // The adapter is always rebuilt over the full lists here; the filter is reapplied
                // just below when one is active.
                RecyclerAdapter obj = new RecyclerAdapter ( getApplicationContext (), arrListLeadName, arrListLeadPerson, arrListLeadStage, arrListLeadpoints, arrListLeadOwner, arrListStatus );
                recyclerView.setAdapter ( obj );
                // Setting the search text again reapplies the active filter to the new lists.
                if ( isSorted ) {
                    search.setText ( search.getText ().toString () );
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // text.
                    search.setSelection ( search.getText ().length () );
                }
            } else if ( result.equalsIgnoreCase ( "nointernet" ) ) {
                DbConnection.ToastMessage ( getApplicationContext (), getString ( R.string.no_internet ) );
            } else if ( result.equalsIgnoreCase ( "catch" ) ) {
                DbConnection.ToastMessage ( getApplicationContext (), getString ( R.string.catch_statement ) );
                // The extra "commingdash" set to "crash" tells the dashboard how it was opened.
                // This screen is finished before the dashboard starts.
                Intent i = new Intent ( getApplicationContext (), MainDashBoard.class );
                i.putExtra ( "commingdash", "crash" );
                finish ();
                startActivity ( i );
                overridePendingTransition ( R.anim.slide_from_left, R.anim.slide_to_right );
            }
        }
    }

    // Add fav async
    private class SendFavAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground ( String... params ) {
            // The favourite change is sent only when a connection is present; otherwise it is
            // dropped, and the local toggle stays.
            if ( InternetConnection.checkConnection ( getApplicationContext () ) ) {
                // params[0] is the lead id passed from the star click handler.
                oClsWeb.FungGetSetFavorite ( DbConnection.StrCompID, DbConnection.strUserID, params[0] );
            }
            return null;
        }
    }
}
