/*
 * Lists the leads that have live quotations for the current company and user, and filters them by
 * a typed search term. Three parallel lists hold id, name and company at matching indexes.
 * LeadAsync refills them on each resume, and the search listener builds three matching sort lists,
 * then swaps in an adapter over one set or the other. isSorted records which set is on screen, and
 * the row click uses it to pick the id and name to store in DbConnection before opening
 * QuotationEnquiry. The parallel lists must keep the same length and order, or a click would pair
 * one lead's id with another's name.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class QuotationLeadCompantList extends Activity {

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * One index across these three lists is one lead; they are refilled only together, in
     * onPostExecute.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadCompany = new ArrayList<>();

    /**
     * These hold the subset matching the current search term, aligned by index in the same way,
     * and are empty when no term is entered.
     */
    private ArrayList<String> sortListLeadId = new ArrayList<>();
    private ArrayList<String> sortListLeadName = new ArrayList<>();
    private ArrayList<String> sortListLeadCompany = new ArrayList<>();

    private EditText search;

    private RecyclerView recyclerView;

    /**
     * This is true while a search term is entered, so clicks index the sort lists instead of the
     * full ones.
     */
    private boolean isSorted = false;
    private ProgressBar progressBar;

    String strData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_lead_compant_list);

        if (Build.VERSION.SDK_INT > 9) {
            // Lifts every main-thread restriction, so disk or network calls made on the UI thread
            // raise no StrictMode errors.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getActionBar().setTitle("Live Quotation List");

        search = (EditText)findViewById(R.id.search);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The term is lowercased here, and each name and company below, so matching
                // ignores case: typing AC gives ac, which matches a company named Acme.
                charSequence = charSequence.toString().toLowerCase();
                sortListLeadId.clear();
                sortListLeadName.clear();
                sortListLeadCompany.clear();
                // Each keystroke rebuilds the filtered lists from the full lists, so deleting
                // characters widens the match again.
                if(!charSequence.toString().isEmpty()){
                    isSorted = true;
                    for (int j = 0; j < arrListLeadId.size(); j++) {
                        // Both are tested, so a match on either keeps the row.
                        final String strCompany = arrListLeadCompany.get(j).toLowerCase();
                        final String strLeadName = arrListLeadName.get(j).toLowerCase();
                        if ( strLeadName.contains(charSequence) || strCompany.contains(charSequence)) {
                            sortListLeadId.add(arrListLeadId.get(j));
                            sortListLeadName.add(arrListLeadName.get(j));
                            sortListLeadCompany.add(arrListLeadCompany.get(j));
                        }
                    }
                    // Setting a new layout manager and adapter on each keystroke also brings the
                    // list back to its first row.
                    recyclerView.setLayoutManager(new LinearLayoutManager(QuotationLeadCompantList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortListLeadName, sortListLeadCompany);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    sortListLeadId.clear();
                    sortListLeadName.clear();
                    sortListLeadCompany.clear();
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(QuotationLeadCompantList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrListLeadName, arrListLeadCompany);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks rather than wait
        // behind them on the default serial executor; that option exists only from API 11, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LeadAsync().execute();
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        /**
         * These hold references to the lists passed in, not copies, so later changes to those
         * lists appear on the next bind.
         */
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadCompany = new ArrayList<>();

        private Context context;

        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadCompany) {

            this.context = applicationContext;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadCompany = arrListLeadCompany;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.quotatiolist, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {
            holder.tvCompanyName.setText(arrListLeadName.get(pos));
            holder.tvLeadName.setText(arrListLeadCompany.get(pos));

            // A new listener is attached on each bind, so the captured pos matches the row now
            // shown in this recycled view; isSorted is read at tap time, not at bind time.
            holder.rlLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the shared fields that QuotationEnquiry reads: StrMyLeadID drives its
                    // fetch and strSelectedLeadName its title.
                    DbConnection.strWhereFrom = "QUOTATION";
                    if (isSorted) {
                        DbConnection.StrMyLeadID = sortListLeadId.get(pos);
                        DbConnection.strSelectedLeadName = sortListLeadName.get(pos);

                        Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else {
                        DbConnection.StrMyLeadID = arrListLeadId.get(pos);
                        DbConnection.strSelectedLeadName = arrListLeadName.get(pos);
                        Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the name list, so the company list passed with it must be at
            // least as long, or binding throws.
            return arrListLeadName.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvCompanyName;
        public TextView tvLeadName;

        RelativeLayout rlLead;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvCompanyName = (TextView) itemView.findViewById(R.id.tvCompanyName);
            tvLeadName = (TextView) itemView.findViewById(R.id.tvLeadName);
            rlLead = (RelativeLayout)itemView.findViewById(R.id.rlLead);

        }

        @Override
        public void onClick(View view) {
            DbConnection.strWhereFrom = "QUOTATION";
            if (isSorted) {
                DbConnection.StrMyLeadID = sortListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = sortListLeadName.get(getLayoutPosition());

                Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());

                Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    private class LeadAsync extends AsyncTask<String, String, String>{

        /**
         * These are per-task buffers, and since every resume creates a new LeadAsync, each fetch
         * starts from empty buffers.
         */
        private final ArrayList<String> newLeadId = new ArrayList<>();
        private final ArrayList<String> newLeadName = new ArrayList<>();
        private final ArrayList<String> newLeadCompany = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                // With no connection the task returns at once, without calling the service.
                if(InternetConnection.checkConnection(getApplicationContext())) {
                    String strData = oClsWeb.FunQuotationList(DbConnection.StrCompID, DbConnection.strUserID);
                    // "[]" returns "nodata", which onPostExecute shows as an empty list. An
                    // empty response is treated as an error.
                    if (strData.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (strData.equalsIgnoreCase("")) {
                        return "catch";
                    }else {
                        // The rows are collected apart and swapped in on the UI thread only
                        // after a non-empty response arrives, so earlier rows survive a failed fetch.

                        JSONArray jsonArray = new JSONArray(strData);
                        // optString yields an empty string for a missing key, so a row lacking
                        // NAME or COMPANY still takes its place and the three buffers stay
                        // aligned.
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            newLeadId.add(obj.optString("LEADID"));
                            newLeadName.add(obj.optString("NAME"));
                            newLeadCompany.add(obj.optString("COMPANY"));
                        }
                        return "true";
                    }
                }else{
                    return "nointernet";
                }
            }catch (Exception e){
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            if(s.equalsIgnoreCase("true") || s.equalsIgnoreCase("nodata")){
                // Clearing and refilling in place keeps the same list objects that the search
                // listener reads, so later filtering sees the new rows.
                arrListLeadId.clear();
                arrListLeadName.clear();
                arrListLeadCompany.clear();
                arrListLeadId.addAll(newLeadId);
                arrListLeadName.addAll(newLeadName);
                arrListLeadCompany.addAll(newLeadCompany);
                // Any text already in the search box stays, but the filter is dropped, so the full
                // list shows until the next keystroke.
                isSorted = false;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),arrListLeadName,arrListLeadCompany);
                recyclerView.setAdapter(adapter);
            }else if(s.equalsIgnoreCase("nointernet")){
                // Without a connection the previous rows stay on screen and only a toast appears.
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));

            }else if(s.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                // On catch this screen is finished and the dashboard opens with the commingdash
                // extra set to crash.
                Intent  intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed already finishes the activity, and the transition call then sets the
        // closing animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {

        // The Back key is routed to onBackPressed and reported as consumed, while every other key
        // keeps the default handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }

        return super.onKeyDown(keyCode, msg);
    }


}
