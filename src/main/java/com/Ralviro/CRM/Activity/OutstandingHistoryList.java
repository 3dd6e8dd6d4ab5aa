/*
 * Shows outstanding customer payments fetched from a web service and lets the user mark one as
 * received. Each onResume starts BackGroundAsync, which parses the JSON reply into five parallel
 * string lists on a worker thread and, on success, installs them into the activity's fields and a
 * new RecyclerAdapter. The search box rebuilds a second, filtered set of parallel lists holding
 * the rows whose company name contains the typed text, and isSorted records which set is showing.
 * Tapping a row asks for confirmation, sends the receipt for that row's transaction id on a new
 * thread, and on a "true" reply starts another BackGroundAsync so the list reloads.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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

public class OutstandingHistoryList extends Activity {

    /**
     * One web client serves both the list load and the payment call.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Keys looked up in each JSON object of the service reply; optString yields an empty string
     * when a key is absent.
     */
    private static final String TRANSID = "TRANSID";
    private static final String COMPANY = "COMPANY";
    private static final String HEADER = "HEADER";
    private static final String CHEQUENO = "CHEQUENO";
    private static final String AMOUNT = "AMOUNTRECIVE";
    /**
     * These five lists are parallel: index i in each describes the same row, so they are filled
     * and replaced together, wholesale, by BackGroundAsync.onPostExecute.
     */
    private ArrayList<String> arrayTRANSID = new ArrayList<>();
    private ArrayList<String> arrayCompany = new ArrayList<>();
    private ArrayList<String> arrayHeader = new ArrayList<>();
    private ArrayList<String> arrayAmount = new ArrayList<>();
    private ArrayList<String> arrayChequeNo = new ArrayList<>();
    /**
     * Filtered counterparts built by the search watcher under the same parallel rule; they are
     * cleared on every text change and filled only while the search text is non-empty.
     */
    private ArrayList<String> sortTRANSID = new ArrayList<>();
    private ArrayList<String> sortCompany = new ArrayList<>();
    private ArrayList<String> sortHeader = new ArrayList<>();
    private ArrayList<String> sortAmount = new ArrayList<>();
    private ArrayList<String> sortChequeNo = new ArrayList<>();
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * True while a non-empty search is shown; the row click reads it to decide which transaction
     * id list its position indexes.
     */
    private Boolean isSorted = false;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private EditText search;
    /**
     * Holds the most recent confirmation dialog created by a row tap.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanatceState) {
        super.onCreate(savedInstanatceState);
        setContentView(R.layout.activity_outstanding_history_list);
        // permitAll lifts every StrictMode thread check for the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getActionBar().setTitle("Outstanding Amount Details");

        search=(EditText)findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Lower-casing both the query and each company name makes the match
                // case-insensitive, so "abc" matches "ABC Traders".
                text = text.toString().toLowerCase();

                // Rebuilding from the full lists on each change means every filter starts from all
                // rows rather than narrowing the previous result, so deleting characters widens
                // the match again.
                sortTRANSID.clear();
                sortCompany.clear();
                sortHeader.clear();
                sortChequeNo.clear();
                sortAmount.clear();
                if(!text.toString().isEmpty()) {
                    isSorted = true;
                    // With companies ["Alpha","Beta","Gamma"] and text "ph", only index 0 matches,
                    // so each filtered list holds one entry: Alpha's id, header, cheque number and
                    // amount.
                    for (int i = 0; i < arrayCompany.size(); i++) {
                        if (arrayCompany.get(i).toLowerCase().contains(text)) {
                            sortTRANSID.add(arrayTRANSID.get(i));
                            sortCompany.add(arrayCompany.get(i));
                            sortHeader.add(arrayHeader.get(i));
                            sortChequeNo.add(arrayChequeNo.get(i));
                            sortAmount.add(arrayAmount.get(i));
                        }
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(OutstandingHistoryList.this));
                    // The adapter stores these same list objects rather than copies, so the next
                    // clear of the filtered lists changes what it holds; a new adapter is attached
                    // each time for that reason.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortCompany, sortHeader, sortAmount, sortChequeNo);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // Empty text switches back to the full lists and clears isSorted, so clicks
                    // index arrayTRANSID again.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(OutstandingHistoryList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCompany, arrayHeader, arrayAmount, arrayChequeNo);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The layout manager must be set before the first adapter arrives from BackGroundAsync,
        // otherwise RecyclerView lays out no rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(OutstandingHistoryList.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the list whenever the screen returns to the foreground;
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The String result is a status word, "true", "nodata", "nointernet" or "catch", which
     * onPostExecute maps to a UI action.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        // Filled on the worker thread and handed to the activity in onPostExecute, so the search
        // and the click handler never read a list that is being filled.
        private ArrayList<String> arrayTRANSID = new ArrayList<>();
        private ArrayList<String> arrayCompany = new ArrayList<>();
        private ArrayList<String> arrayHeader = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();
        private ArrayList<String> arrayChequeNo = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the rows of the last load are hidden until the new ones are handed over
            recyclerView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The request is scoped by the company id and the selected employee held in
                    // DbConnection's static fields.
                    String result = oClsWeb.FunGetCustomerListPayment(DbConnection.StrCompID,DbConnection.outstandingSelEmp);
                    // An empty reply is reported as "catch", the same as an exception, whereas
                    // "[]" means the service answered with no rows.
                    if (!result.equalsIgnoreCase("")) {
                        if (!result.equalsIgnoreCase("[]")) {
                            // The lists are handed over only once a non-empty array has arrived,
                            // so on any other outcome the previous rows stay in place.
                            JSONArray oJsonArr = new JSONArray(result);
                            for (int i = 0; i < oJsonArr.length(); i++) {
                                JSONObject object = oJsonArr.getJSONObject(i);
                                // Each object adds exactly one entry to every list, empty for a
                                // missing key, which keeps the lists aligned; an element that is
                                // not an object makes getJSONObject throw and ends in "catch".
                                arrayTRANSID.add(object.optString(TRANSID));
                                arrayCompany.add(object.optString(COMPANY));
                                arrayHeader.add(object.optString(HEADER));
                                arrayChequeNo.add(object.optString(CHEQUENO));
                                arrayAmount.add(object.optString(AMOUNT));
                            }
                            return "true";
                        } else {
                            return "nodata";
                        }
                    } else {
                        return "catch";
                    }
                } else {
                    return "nointernet";

                }

            } catch (Exception ex) {
                // Network, parsing and any other exception all collapse into the single "catch"
                // status.
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // "catch" leaves this screen for the dashboard with the extra "commingdash" set to
            // "crash", finishing this activity before starting the next.
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent in = new Intent(getApplicationContext(), MainDashBoard.class);
                in.putExtra("commingdash", "crash");
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Only a toast is shown; the screen stays open and the activity's lists are left
                // as they were.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // The activity fields are pointed at the freshly built lists, so later searches
                // and clicks read the new data.
                OutstandingHistoryList.this.arrayTRANSID = arrayTRANSID;
                OutstandingHistoryList.this.arrayCompany = arrayCompany;
                OutstandingHistoryList.this.arrayHeader = arrayHeader;
                OutstandingHistoryList.this.arrayChequeNo = arrayChequeNo;
                OutstandingHistoryList.this.arrayAmount = arrayAmount;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCompany, arrayHeader, arrayAmount, arrayChequeNo);
                recyclerView.setAdapter(adapter);
                // Reapplies any search text, so the list shown and isSorted match again.
                search.setText(search.getText().toString());
                // Puts the cursor at the end of the search text after it has been set again.
                search.setSelection(search.length());
            } else if (result.equalsIgnoreCase("nodata")) {
                // "nodata" closes the screen after the toast, with the same slide animation used
                // on Back.
                DbConnection.ToastMessage(getApplicationContext(),"No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Binds one row per index of four parallel lists; the count comes from the company list, so
     * the other three must be at least as long.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayCompany = new ArrayList<>();
        private ArrayList<String> arrayHeader = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();
        private ArrayList<String> arrayChequeNo = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayCompany, ArrayList<String> arrayHeader, ArrayList<String> arrayAmount, ArrayList<String> arrayChequeNo) {
            this.context = context;
            this.arrayCompany = arrayCompany;
            this.arrayHeader = arrayHeader;
            this.arrayAmount = arrayAmount;
            this.arrayChequeNo = arrayChequeNo;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            View view = inflater.inflate(R.layout.outstanding_history_detail_list_cell, parent, false);

            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.company.setText(arrayCompany.get(position));
            holder.header.setText(arrayHeader.get(position));
            // An empty header hides its view; the explicit VISIBLE branch matters because holders
            // are recycled, and a view hidden for one row would otherwise stay hidden for the
            // next.
            if(arrayHeader.get(position).equalsIgnoreCase("")){
                holder.header.setVisibility(View.GONE);
            }else{
                holder.header.setVisibility(View.VISIBLE);
            }

            // The raw amount string passes through DbConnection.FunUpdateAmount before the "Amount
            // : " prefix is added.
            holder.Amount.setText("Amount : "+DbConnection.FunUpdateAmount(arrayAmount.get(position)));
            // "NA" marks a row without a cheque, so both cheque views are hidden; otherwise both
            // are shown again for the same recycling reason as the header.
            if(arrayChequeNo.get(position).equalsIgnoreCase("NA")) {
                holder.chequeno.setText("");
                holder.chequeno.setVisibility(View.GONE);
                holder.Cheque.setVisibility(View.GONE);
            }else{
                holder.Cheque.setVisibility(View.VISIBLE);
                holder.chequeno.setVisibility(View.VISIBLE);
                holder.Cheque.setText("Paid By Cheque");
                holder.chequeno.setText("Cheque No : "+arrayChequeNo.get(position));
            }
        }


        @Override
        public int getItemCount() {
            // Zero rows are shown when the company list is empty.
            return arrayCompany.size();
        }
    }

    /**
     * Caches the five TextViews of one row and acts as the row's own click listener, registered in
     * the constructor.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView company, header, chequeno, Amount, Cheque;

        public RecyclerViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);

            company = (TextView) v.findViewById(R.id.company_name);
            header = (TextView) v.findViewById(R.id.header);
            chequeno=(TextView)v.findViewById(R.id.chequeno);
            Amount = (TextView) v.findViewById(R.id.amount);
            Cheque = (TextView) v.findViewById(R.id.cheque);
        }

        @Override
        public void onClick(View v) {

            // While a search filter is active, positions refer to the filtered list. The payment is
            // taken at the tap, before a reload can replace the adapter while the dialog is open.
            ArrayList<String> transIds = isSorted ? sortTRANSID : arrayTRANSID;
            // getLayoutPosition is the row's position as currently laid out. With the "ph" filter
            // above, tapping the first row reads sortTRANSID.get(0), Alpha's id, rather than
            // arrayTRANSID.get(0).
            final String strTransID = transIds.get(RecyclerViewHolder.this.getLayoutPosition());
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(OutstandingHistoryList.this);
            builder.setMessage("Have you received the payment?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The call runs on a new thread. A "true" reply reloads the list from
                            // the server, from the UI thread, so the received payment is reflected;
                            // any other reply leaves the list unchanged.
                            new Thread(new Runnable() {
                                public void run() {
                            // The receipt is sent with the company id, the row's transaction id
                            // and the current user id from DbConnection.
                            final String strResult = oClsWeb.FunRecivePayment(DbConnection.StrCompID,strTransID,DbConnection.strUserID);
                            runOnUiThread(new Runnable() {
                                public void run() {
                            if(strResult.equalsIgnoreCase("true")){
                                // The reload goes through the same task as onResume, so it also
                                // shows the progress bar and reapplies the search text.
                                OutstandingHistoryList.BackGroundAsync backGroundAsync = new OutstandingHistoryList.BackGroundAsync();
                                backGroundAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else{
                                // Any reply other than "true" only shows a retry toast; nothing is
                                // reloaded.
                                DbConnection.ToastMessage(getApplicationContext(),"Try again later");
                            }
                                }
                            });
                                }
                            }).start();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // "No" takes no action; the dialog dismisses itself on either button.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
            dialog = builder.create();
            dialog.show();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        // Every other key goes to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }
}
