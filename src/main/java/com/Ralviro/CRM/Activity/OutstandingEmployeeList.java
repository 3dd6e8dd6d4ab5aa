/*
 * Shows employees with outstanding amounts, loads them from a web service each time the screen
 * resumes, filters them by name as the user types, and opens the history screen for a tapped
 * employee. A background task fills its own lists and then, on the UI thread, copies them into the
 * activity's three parallel lists (ID, name, amount) and rebinds the list. The text watcher builds
 * matching filtered lists and swaps in a new adapter over them, and the isSorted flag tells the
 * row click handler which ID list its position indexes. The chosen ID goes to the next screen
 * through a static field.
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
import android.widget.ImageView;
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
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingEmployeeList extends Activity {
    private EditText search;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * JSON keys read from each object in the service response.
     */
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";
    private static final String AMOUNT = "AMOUNTRECIVE";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Full data set as parallel lists: index i in each list describes the same employee.
     */
    private ArrayList<String> arrayEmpID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayAmount = new ArrayList<>();
    /**
     * Filtered subset in the same parallel form, rebuilt on every text change.
     */
    private ArrayList<String> sortEmpID = new ArrayList<>();
    private ArrayList<String> sortEmpName = new ArrayList<>();
    private ArrayList<String> sortAmount = new ArrayList<>();
    private SearchView searchView = null;
    /**
     * True while the search text is non-empty, meaning adapter positions index the sort lists
     * rather than the full lists.
     */
    private Boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_employee_list);
        // Installs a thread policy that permits every operation, so StrictMode reports nothing on
        // this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getActionBar().setTitle("Employees List for Outstanding Approval");
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Case-insensitive substring match: a query of "an" keeps any name containing "an"
                // or "AN" anywhere.
                String text = charSequence.toString().toLowerCase();
                // Cleared first so matches from earlier keystrokes do not pile up.
                sortEmpID.clear();
                sortEmpName.clear();
                sortAmount.clear();
                if (!text.isEmpty()) {
                    isSorted = true;
                    // Filters the full lists, not the previous result, so deleting characters
                    // widens the match again.
                    for (int i = 0; i < arrayEmpName.size(); i++) {
                        if (arrayEmpName.get(i).toLowerCase().contains(text)) {
                            sortEmpID.add(arrayEmpID.get(i));
                            sortEmpName.add(arrayEmpName.get(i));
                            sortAmount.add(arrayAmount.get(i));
                        }
                    }
                    // The adapter keeps references to the lists passed in, not copies.
                    recyclerView.setLayoutManager(new LinearLayoutManager(OutstandingEmployeeList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortEmpName, sortAmount);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // Empty text restores the full lists.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(OutstandingEmployeeList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayEmpName, arrayAmount);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(OutstandingEmployeeList.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the history screen, so the list is
        // reloaded each time; the thread pool executor lets it run alongside other AsyncTasks
        // instead of queuing behind them.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Returns a status word ("true", "nodata", "nointernet" or "catch") that onPostExecute
     * dispatches on.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        /**
         * Filled on the worker thread and copied into the activity's lists only in onPostExecute,
         * so the lists a bound adapter reads are not changed off the UI thread.
         */
        private final ArrayList<String> loadedEmpID = new ArrayList<>();
        private final ArrayList<String> loadedEmpName = new ArrayList<>();
        private final ArrayList<String> loadedAmount = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                boolean isConnected = InternetConnection.checkConnection(getApplicationContext());
                if (isConnected) {
                    // Company and user IDs come from static DbConnection fields.
                    String jsonOutput = oClsWeb.FunGetEmployeeListPayment(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty response is handled like an exception; "[]" means the call worked
                    // but returned no records.
                    if (jsonOutput.equalsIgnoreCase("")) {
                        return "catch";
                    } else if (jsonOutput.equalsIgnoreCase("[]")) {
                        return "nodata";

                    } else {
                        // The lists are replaced only after a successful reload, so a failed reload
                        // leaves the earlier data in place.
                        JSONArray jsonArray = new JSONArray(jsonOutput);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            // optString gives an empty string for a missing key, so one absent
                            // field shows blank text instead of failing the load.
                            loadedEmpID.add(jObj.optString(EMPID));
                            loadedEmpName.add(jObj.optString(EMPNAME));
                            loadedAmount.add(jObj.optString(AMOUNT));
                        }
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception lands here, including a JSON parse error or a null response, which
                // throws at the equalsIgnoreCase call.
                return "catch";
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // On failure the screen closes and the dashboard opens with the "commingdash" extra
            // set to "crash".
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // With no connection the screen stays open and keeps whatever list it already
                // showed.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // Clearing and refilling keeps the same list objects, so the click handler reads
                // the data that was just shown.
                arrayEmpID.clear();
                arrayEmpName.clear();
                arrayAmount.clear();
                arrayEmpID.addAll(loadedEmpID);
                arrayEmpName.addAll(loadedEmpName);
                arrayAmount.addAll(loadedAmount);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayEmpName, arrayAmount);
                recyclerView.setAdapter(adapter);
                // Setting the same text fires the TextWatcher, which reapplies the current query
                // to the fresh data, rebinds the matching adapter and sets isSorted; setSelection
                // then moves the cursor back to the end.
                search.setText(search.getText().toString());
                search.setSelection(search.length());
            } else if (result.equalsIgnoreCase("nodata")) {
                // An empty result closes the screen, since there is nothing to choose.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * A non-static inner class, so it can read isSorted and the activity's ID lists directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgHeader;
        public TextView EmpName, Amount;

        public RecyclerViewHolder(View view) {
            super(view);
            // The whole row is the click target.
            view.setOnClickListener(this);
            imgHeader = (ImageView) view.findViewById(R.id.headerImage);
            EmpName = (TextView) view.findViewById(R.id.employee_name);
            Amount = (TextView) view.findViewById(R.id.total_amt);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), OutstandingHistoryList.class);
            // While a search filter is active, positions refer to the filtered list
            if (isSorted) {
                // getPosition is the row's index in the list the adapter currently shows, so the
                // matching ID list must be used; e.g. a filtered row 0 may be row 3 of the full
                // list.
                DbConnection.outstandingSelEmp = sortEmpID.get(getPosition());
            } else {
                DbConnection.outstandingSelEmp = arrayEmpID.get(getPosition());
            }
            // The selected ID travels through a static field, not an intent extra.
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    /**
     * These fields shadow the activity's lists of the same names and point to whichever lists the
     * constructor received.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> empName, ArrayList<String> amount) {
            this.context = context;
            this.arrayEmpName = empName;
            this.arrayAmount = amount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.outstanding_history_list_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.EmpName.setText(arrayEmpName.get(position));
            // The raw amount string is formatted by FunUpdateAmount before display.
            holder.Amount.setText("Amount : " + DbConnection.FunUpdateAmount(arrayAmount.get(position)));
            // The colour is derived from the name, so the same name gets the same avatar colour on
            // every bind.
            int color = ColorGenerator.MATERIAL.getColor(arrayEmpName.get(position));
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(arrayEmpName.get(position).isEmpty() ? "" : arrayEmpName.get(position).toUpperCase().substring(0, 1), color);
            holder.imgHeader.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            // The count comes from the name list; the amount list is built in step with it, so
            // both have equal length.
            return arrayEmpName.size();
        }
    }

    //on Keydown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide animation and consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
