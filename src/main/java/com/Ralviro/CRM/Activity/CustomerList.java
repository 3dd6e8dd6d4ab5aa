/*
 * Shows a searchable customer list fetched from the web service and opens one of three screens for
 * a tapped row, chosen by the "INCOMING" extra. The search button starts a CustomerListAsync task
 * with the typed text. That task parses the JSON array off the UI thread into its own lists, then
 * copies them into the activity's three parallel lists and attaches a new RecyclerAdapter. Row
 * holders read those same activity lists by layout position, so the lists must stay equal in
 * length and order. DbConnection static fields carry the company id in and the chosen lead out.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class CustomerList extends Activity {

    /**
     * Web client used by the background task to run the customer query.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private EditText search;
    private ImageButton btnSearch;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Picks the screen a tapped row opens: "PAYMENT", "MEETING", or any other value for the
     * expense flow, compared ignoring case.
     */
    private String strIncoming = "";


    //array string declaration
    private ArrayList<String> arrayCustID = new ArrayList<>();
    /**
     * Parallel lists: index i in all three describes the same customer. They change only in
     * onPostExecute after a successful search.
     */
    private ArrayList<String> arrayCustCompName = new ArrayList<>();
    private ArrayList<String> arrayCustName = new ArrayList<>();

    /**
     * JSON keys read from each response object. optString yields an empty string for a missing
     * key, so one row is still added to each list and the lists stay aligned.
     */
    private static final String LEADID = "LEADID";
    private static final String COMPANY = "COMPANY";
    private static final String LEADNAME = "LEADNAME";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set content view
        setContentView(R.layout.activity_customer_list);

        //set actionbar title
        getActionBar().setTitle("Customer List");

        //assigning variables
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        search = (EditText) findViewById(R.id.search);
        btnSearch = (ImageButton) findViewById(R.id.btnSearch);

        //recycler view
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        strIncoming = getIntent().getStringExtra("INCOMING");
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming is used only for the emptiness check. The untrimmed text is what gets
                // sent, so " acme " is searched with its spaces.
                if (!search.getText().toString().trim().isEmpty()) {
                    // A new task is created on every tap because an AsyncTask instance can be
                    // executed only once.
                    new CustomerListAsync().execute(search.getText().toString());
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), "Enter some text");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {


        // Back is routed through onBackPressed, which finishes the screen. Returning true stops
        // the default key handling from running as well.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(KeyCode, event);

    }

    /**
     * This holder is an inner class, so it reads the activity's lists and strIncoming directly.
     * getLayoutPosition indexes arrayCustID and arrayCustName for the tapped row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView comp_name;
        public TextView cust_name;


        public RecyclerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            comp_name = (TextView) itemView.findViewById(R.id.comp_name);
            cust_name = (TextView) itemView.findViewById(R.id.cust_name);
        }

        @Override
        public void onClick(View v) {

            // The payment path hands the lead id and name on both as intent extras and through
            // DbConnection statics.
            if (strIncoming.equalsIgnoreCase("PAYMENT")) {
                Intent intent = new Intent(getApplicationContext(), PaymentHistoryList.class);
                intent.putExtra("LeadID", arrayCustID.get(getLayoutPosition()));
                DbConnection.StrMyLeadID = arrayCustID.get(getLayoutPosition());
                intent.putExtra("LeadName", arrayCustName.get(getLayoutPosition()));
                DbConnection.strSelectedLeadName = arrayCustName.get(getLayoutPosition());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (strIncoming.equalsIgnoreCase("MEETING")) {
                // Add_Task books the meeting with the lead in these fields.
                DbConnection.StrMyLeadID = arrayCustID.get(getLayoutPosition());
                DbConnection.strSelectedLeadName = arrayCustName.get(getLayoutPosition());
                Intent intent = new Intent(getApplicationContext(), Add_Task.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                // The expense path clears any previous expense number before opening date
                // selection. It passes the id and name under "arrayListID" and "arrayListName".
                DbConnection.strExpenseNumber = "";
                Intent intent = new Intent(getApplicationContext(), ExpenseDateSelect.class);
                intent.putExtra("arrayListID", arrayCustID.get(getLayoutPosition()));
                intent.putExtra("arrayListName", arrayCustName.get(getLayoutPosition()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    /**
     * Holds the list objects passed in, which are the activity's own lists. The row count and
     * bound text therefore follow whatever those lists contain.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        private ArrayList<String> arrayCustCompName = new ArrayList<>();
        private ArrayList<String> arrayCustName = new ArrayList<>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayCustCompName,
                               ArrayList<String> arrayCustName) {
            this.context = applicationContext;
            this.arrayCustCompName = arrayCustCompName;
            this.arrayCustName = arrayCustName;
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_customer_list, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.comp_name.setText(arrayCustCompName.get(position));
            holder.cust_name.setText(arrayCustName.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from the company-name list alone. That is only correct while all
            // three parallel lists have the same length.
            return arrayCustCompName.size();
        }
    }

    private class CustomerListAsync extends AsyncTask<String, String, String> {

        /**
         * These lists are filled on the background thread and copied to the activity only in
         * onPostExecute, so lists bound to the view are not touched off the UI thread.
         */
        private final ArrayList<String> newCustID = new ArrayList<>();
        private final ArrayList<String> newCustCompName = new ArrayList<>();
        private final ArrayList<String> newCustName = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Returns one of four codes for onPostExecute: "TRUE", "NODATA", "NOINTERNET" or
                // "CATCH". Any exception, such as a JSON parse failure, becomes "CATCH".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // strings[0] is the search text. The company id comes from the shared
                    // DbConnection.StrCompID.
                    String JsonResponse = oClsWeb.FunGetCustomerList(DbConnection.StrCompID, strings[0]);

                    // An empty body or an empty JSON array counts as no data; the lists are
                    // replaced only when data arrives, so a search with no results leaves the
                    // previous results in place.
                    if (!JsonResponse.equalsIgnoreCase("") && !JsonResponse.equalsIgnoreCase("[]")) {
                        JSONArray jsonArray = new JSONArray(JsonResponse);

                        // Example: a response with two objects adds two entries to each list, and
                        // the adapter will then report two rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            newCustID.add(jsonObject.optString(LEADID));
                            newCustCompName.add(jsonObject.optString(COMPANY));
                            newCustName.add(jsonObject.optString(LEADNAME));
                        }
                        return "TRUE";
                    } else {
                        return "NODATA";
                    }
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);

            // On an error the screen is finished and the dashboard is opened with "commingdash"
            // set to "crash", sliding in from the left.
            if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the developer", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("NODATA")) {
                // NODATA only shows a toast and keeps the screen open with the previous results.
                Toast.makeText(getApplicationContext(), "No Customer alloted to you", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                // Without a connection the screen closes entirely.
                finish();
            } else {
                // Clearing and refilling the same list objects keeps the holders' click lookups
                // consistent with the newly bound rows.
                arrayCustID.clear();
                arrayCustCompName.clear();
                arrayCustName.clear();
                arrayCustID.addAll(newCustID);
                arrayCustCompName.addAll(newCustCompName);
                arrayCustName.addAll(newCustName);
                // A fresh adapter is attached on every successful search rather than notifying the
                // old one.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCustCompName, arrayCustName);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
