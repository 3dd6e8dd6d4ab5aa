/*
 * Shows a list of employees with their inquiry or complaint count, adds an expected amount in
 * inquiry mode, and opens the per-employee list when a row is tapped. Each resume starts a
 * background task that fetches a JSON array from the web service and refills four parallel string
 * lists held by the activity. On success it binds a RecyclerView adapter to those same lists.
 * DbConnection.boolInquiry selects both the service query and whether the amount line is shown,
 * and a tap passes the row's id and name to InquiryList as SELEMPID and SELEMPNAME extras.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InquiryEmpList extends Activity {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * The four lists are filled in step, so index i in each describes the same employee; the
     * adapter and the click handler both index them by row position.
     */
    private ArrayList<String> arrayEmpID = new ArrayList<>();
    private ArrayList<String> arrayName = new ArrayList<>();
    private ArrayList<String> arrayCount = new ArrayList<>();
    private ArrayList<String> arrayAmount = new ArrayList<>();

    /**
     * These are the JSON keys read from each array element; a key that is absent yields an empty
     * string through optString.
     */
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";
    private static final String COUNT = "COUNT";
    private static final String AMOUNT = "AMOUNT";

    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Kept so onResume can tell whether a fetch is still pending or running.
     */
    private BackGroundAsync loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_emp_list);
        getActionBar().setTitle("Employee List");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a spacing decoration between rows, built with the value 5.
        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(5);
        recyclerView.addItemDecoration(verticalSpaceItemDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task starts only when none exists or the last one has FINISHED. Returning to the
        // screen therefore refetches the list, but a resume during a running fetch does not start
        // a second task that would clear the same lists.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new BackGroundAsync();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Outcomes are passed as strings, "true", "nodata", "nointernet" or "catch", which
     * onPostExecute maps to UI actions.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the lists are refilled off the UI thread: no layout may read them meanwhile
            recyclerView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Without connectivity no request is made and the lists keep their earlier
                // contents.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strSoapRes = "";
                    // Both branches pass the same company and user ids; only the third argument
                    // follows the mode flag.
                    if (DbConnection.boolInquiry) {
                        strSoapRes = oClsWeb.FunGetInquiryListEmployee(DbConnection.StrCompID, DbConnection.strUserID, true);
                    } else {
                        strSoapRes = oClsWeb.FunGetInquiryListEmployee(DbConnection.StrCompID, DbConnection.strUserID, false);
                    }
                    // An empty reply is treated as an error ("catch"), while the literal "[]"
                    // means the service answered with no rows.
                    if (strSoapRes.equalsIgnoreCase("")) {
                        return "catch";
                    } else if (strSoapRes.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {
                        // The lists are cleared only once a non-empty reply arrives, just before
                        // parsing.
                        arrayEmpID.clear();
                        arrayName.clear();
                        arrayCount.clear();
                        arrayAmount.clear();
                        // A reply that is not a JSON array, or an element that is not an object,
                        // throws and ends in "catch".
                        JSONArray oJsonArray = new JSONArray(strSoapRes);
                        for (int i = 0; i < oJsonArray.length(); i++) {
                            JSONObject oJsonObject = oJsonArray.getJSONObject(i);
                            arrayEmpID.add(oJsonObject.optString(EMPID));
                            arrayName.add(oJsonObject.optString(EMPNAME));
                            arrayCount.add(oJsonObject.optString(COUNT));
                            arrayAmount.add(oJsonObject.optString(AMOUNT));
                            Log.d("price of enquiry tt", "Exp Rs. 2000000.00");
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // On error the activity shows a toast, finishes itself and starts MainDashBoard with
            // the extra commingdash set to "crash".
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent ogoToMainDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                ogoToMainDashBoard.putExtra("commingdash", "crash");
                finish();
                startActivity(ogoToMainDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // The adapter is given references to the activity's own lists, so a later fetch
                // that clears them must run while no adapter is attached, which onPreExecute
                // arranges.
                RecyclerAdapter adp = new RecyclerAdapter(getApplicationContext(), arrayName, arrayCount, arrayAmount);
                recyclerView.setAdapter(adp);
            } else if (result.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
            }
        }
    }

    /**
     * Its fields hold the same list instances that were passed in. It has no employee ids, so the
     * view holder reads those from the activity.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayName = new ArrayList<>();
        private ArrayList<String> arrayCount = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayName, ArrayList<String> arrayCount, ArrayList<String> arrayAmount) {
            this.context = context;
            this.arrayName = arrayName;
            this.arrayCount = arrayCount;
            this.arrayAmount = arrayAmount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.inquiry_emp_list, parent, false);
            RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
            holder.emp_name.setText(arrayName.get(position));
            Log.d("price of enquiry", "Exp Rs. " + arrayAmount.get(position));
            // Visibility is set in both branches because a recycled row keeps the state left by
            // its previous binding.
            if (DbConnection.boolInquiry) {
                holder.total_amt.setVisibility(View.VISIBLE);
                holder.total_amt.setText("Exp Rs. " + arrayAmount.get(position));
            } else {
                holder.total_amt.setVisibility(View.GONE);
            }
            holder.total_count.setText("Count : " + arrayCount.get(position));
            // The colour is derived from the name, so the same name gets the same colour each
            // time.
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color = generator.getColor(arrayName.get(position));
            String strUpperName = arrayName.get(position).toUpperCase();
            // The round badge shows the first letter of the upper-cased name, e.g. "north" gives
            // "N"; an empty name gives a blank badge instead of a substring exception.
            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(strUpperName.isEmpty() ? "" : strUpperName.substring(0, 1), color);
            holder.headerImage.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            // The row count follows the name list; after a successful parse all four lists have
            // the same length.
            return arrayName.size();
        }
    }

    /**
     * As an inner class it reaches the activity's arrayEmpID and arrayName and can call
     * startActivity.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView emp_name;
        public TextView total_count;
        public TextView total_amt;
        public ImageView headerImage;

        public RecyclerViewHolder(View view) {
            super(view);
            // The whole row is the click target.
            view.setOnClickListener(this);
            emp_name = view.findViewById(R.id.emp_name);
            total_count = view.findViewById(R.id.total_count);
            total_amt = view.findViewById(R.id.total_amt);
            headerImage = view.findViewById(R.id.headerImage);
        }

        @Override
        public void onClick(View view) {
            Intent intentToCompanyList = new Intent(getApplicationContext(), InquiryList.class);
            // getLayoutPosition maps the tapped row back to an index into the activity's parallel
            // lists.
            intentToCompanyList.putExtra("SELEMPID", arrayEmpID.get(getLayoutPosition()));
            intentToCompanyList.putExtra("SELEMPNAME", arrayName.get(getLayoutPosition()));
            startActivity(intentToCompanyList);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen with the reverse slide animation.
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            onBackPressed();
            return true;
        }
        // Keys other than Back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
