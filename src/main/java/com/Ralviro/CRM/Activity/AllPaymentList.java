/*
 * Shows a searchable list of companies with their total and unpaid payment amounts, and opens a
 * company's payment history when a row is tapped. Each resume starts a background task that
 * fetches the records as JSON and parses them into four parallel lists: lead ID, company, total
 * and outstanding. On the UI thread it then replaces the activity's lists and rebinds the adapter.
 * Typing in the search box copies the matching rows into a second set of parallel lists and sets
 * isSorted. The row click handler reads that flag to decide which set the tapped position indexes.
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

public class AllPaymentList extends Activity {

    /**
     * Web client used by every background fetch this activity starts.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private EditText search;
    /**
     * The full result set is kept as four lists that must stay the same length and aligned by
     * index, so element i of each list describes row i of the screen.
     */
    private ArrayList<String> arrayLeadID = new ArrayList<String>();
    private ArrayList<String> arrayCompName = new ArrayList<String>();
    private ArrayList<String> arrayTotalAmt = new ArrayList<String>();
    private ArrayList<String> arrayTotalOutstand = new ArrayList<String>();
    /**
     * Search matches, filled by the text watcher in the same aligned order as the full lists; they
     * are read only while isSorted is true.
     */
    private ArrayList<String> sortLeadID = new ArrayList<String>();
    private ArrayList<String> sortCompName = new ArrayList<String>();
    private ArrayList<String> sortTotalAmt = new ArrayList<String>();
    private ArrayList<String> sortTotalOutstand = new ArrayList<String>();

    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;
    /**
     * True while a non-empty search is shown, so clicks index the sort lists instead of the full
     * ones.
     */
    private Boolean isSorted = false;

    /**
     * JSON keys read from each payment lead record; a missing key becomes an empty string through
     * optString.
     */
    private static final String LEADID = "LEADID";
    private static final String COMPANY = "COMPANY";
    private static final String TOTAL = "TOTAL";
    private static final String OUTSTANDING = "OUTSTANDING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_payment_list);

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getActionBar().setTitle("Customer List");
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {

            // Rebuilds the filter on every keystroke from the full lists, using a case-insensitive
            // substring match on the company name. For example, with companies Acme, Bolt and
            // Pacific, typing "AC" leaves Acme and Pacific at rows 0 and 1, so tapping row 1 opens
            // Pacific's lead ID.
            public void onTextChanged(CharSequence s2, int start, int before, int count) {

                String text = s2.toString().toLowerCase();

                // Cleared first so that earlier matches never carry over into the new filter.
                sortLeadID.clear();
                sortCompName.clear();
                sortTotalAmt.clear();
                sortTotalOutstand.clear();

                if (!text.isEmpty()) {
                    isSorted = true;
                    for (int a = 0; a < arrayCompName.size(); a++) {
                        if (arrayCompName.get(a).toLowerCase().contains(text)) {
                            sortLeadID.add(arrayLeadID.get(a));
                            sortCompName.add(arrayCompName.get(a));
                            sortTotalAmt.add(arrayTotalAmt.get(a));
                            sortTotalOutstand.add(arrayTotalOutstand.get(a));

                        }
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(AllPaymentList.this));
                    // The adapter holds references to the sort lists, so it shows them as they now
                    // stand.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortCompName, sortTotalAmt, sortTotalOutstand);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    // An empty box shows the full lists again, and clicks go back to indexing
                    // them.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(AllPaymentList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCompName, arrayTotalAmt, arrayTotalOutstand);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            public void beforeTextChanged(CharSequence s2, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s2) {
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Passes 5 as the spacing between rows to the item decoration.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, including the return from a payment history
        // screen. The thread pool executor lets this task run beside other AsyncTasks instead of
        // waiting in the serial queue.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches payment lead records off the UI thread and reports the outcome to onPostExecute as
     * one of the status strings nodata, nointernet, catch or true.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String> {

        /**
         * Per-task buffers; the activity's lists are only changed in onPostExecute, on the UI
         * thread.
         */
        private ArrayList<String> newLeadID = new ArrayList<String>();
        private ArrayList<String> newCompName = new ArrayList<String>();
        private ArrayList<String> newTotalAmt = new ArrayList<String>();
        private ArrayList<String> newTotalOutstand = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The company and user IDs come from static fields in DbConnection.
                    String strResultLead = oClsWeb.FunGetPaymentLeadHistory(DbConnection.StrCompID, DbConnection.strUserID);
                    // Both an empty body and an empty JSON array count as no data. A null result
                    // would throw inside the try and be reported as catch.
                    if (strResultLead.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (strResultLead.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {

                        // The records are parsed into this task's own lists and copied into the
                        // shared arrays on the UI thread, so repeated resumes replace the list.
                        JSONArray jsonArry = new JSONArray(strResultLead);
                        for (int i = 0; i < jsonArry.length(); i++) {
                            JSONObject jsonObj1 = jsonArry.getJSONObject(i);
                            newLeadID.add(jsonObj1.optString(LEADID));
                            newCompName.add(jsonObj1.optString(COMPANY));
                            newTotalAmt.add(jsonObj1.optString(TOTAL));
                            newTotalOutstand.add(jsonObj1.optString(OUTSTANDING));

                        }
                        return "true";
                    }

                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                // Any failure, including malformed JSON, ends here.
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            // A failure closes this screen and opens the dashboard with the crash extra. finish is
            // called before startActivity, and the reverse slide animation is applied.
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent CrashDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                CrashDashBoard.putExtra("commingdash", "crash");
                finish();
                startActivity(CrashDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("nointernet")) {
                // Without a connection the screen stays open with whatever it showed before.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // The lists are replaced rather than appended to, so repeated resumes never
                // duplicate rows.
                arrayLeadID.clear();
                arrayCompName.clear();
                arrayTotalAmt.clear();
                arrayTotalOutstand.clear();
                arrayLeadID.addAll(newLeadID);
                arrayCompName.addAll(newCompName);
                arrayTotalAmt.addAll(newTotalAmt);
                arrayTotalOutstand.addAll(newTotalOutstand);
                // The new adapter shows the full lists, so the flag is reset to keep clicks in
                // step with what is shown.
                isSorted = false;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCompName, arrayTotalAmt, arrayTotalOutstand);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                // With no records the screen is closed rather than left empty.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Binds one cell per company from three aligned lists. Lead IDs are not held here, because
     * clicks look them up in the activity's lists.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        LayoutInflater inflater;
        /**
         * These fields shadow the activity's lists of the same names; the constructor replaces the
         * initial empty lists with the caller's references.
         */
        private ArrayList<String> arrayCompName = new ArrayList<String>();
        private ArrayList<String> arrayTotalAmt = new ArrayList<String>();
        private ArrayList<String> arrayTotalOutstand = new ArrayList<String>();

        public RecyclerAdapter(Context ctx, ArrayList<String> arrayCompName, ArrayList<String> arrayTotalAmt, ArrayList<String> arrayTotalOutstand) {
            inflater = LayoutInflater.from(ctx);
            this.context = ctx;
            this.arrayCompName = arrayCompName;
            this.arrayTotalAmt = arrayTotalAmt;
            this.arrayTotalOutstand = arrayTotalOutstand;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.payment_history_list_cell, viewGroup, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.product_name.setText(arrayCompName.get(position));
            // Amounts are formatted by DbConnection.FunUpdateAmount and prefixed with a label and
            // the currency string resource.
            holder.total_amt.setText("Total : " + context.getResources().getString(R.string.Rs) + " " + DbConnection.FunUpdateAmount(arrayTotalAmt.get(position)));
            holder.outstanding_amount.setText("Unpaid : " + context.getResources().getString(R.string.Rs) + " " + DbConnection.FunUpdateAmount(arrayTotalOutstand.get(position)));
        }

        @Override
        public int getItemCount() {
            // The company list sets the row count, so the amount lists must be at least as long.
            return arrayCompName.size();
        }
    }

    /**
     * Inner class of the activity, so its click handler reads the activity's lists and isSorted
     * flag directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView product_name, total_amt, outstanding_amount;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            total_amt = (TextView) itemView.findViewById(R.id.total_amt);
            outstanding_amount = (TextView) itemView.findViewById(R.id.outstanding_amount);

        }

        /**
         * The layout position of the tapped row indexes whichever list set is shown. The lead ID
         * and name are passed as extras and also stored in static DbConnection fields.
         */
        @Override
        public void onClick(View view) {
            Intent InvoiceDetails = new Intent(getApplicationContext(), PaymentHistoryList.class);

            if (isSorted) {
                InvoiceDetails.putExtra("LeadID", sortLeadID.get(this.getLayoutPosition()));
                DbConnection.StrMyLeadID = sortLeadID.get(this.getLayoutPosition());
                InvoiceDetails.putExtra("LeadName", sortCompName.get(this.getLayoutPosition()));
                DbConnection.strSelectedLeadName = sortCompName.get(this.getLayoutPosition());
            } else {
                InvoiceDetails.putExtra("LeadID", arrayLeadID.get(this.getLayoutPosition()));
                DbConnection.StrMyLeadID = arrayLeadID.get(this.getLayoutPosition());
                InvoiceDetails.putExtra("LeadName", arrayCompName.get(this.getLayoutPosition()));
                DbConnection.strSelectedLeadName = arrayCompName.get(this.getLayoutPosition());
            }
            startActivity(InvoiceDetails);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide-out animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
