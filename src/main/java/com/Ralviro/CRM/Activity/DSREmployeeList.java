/*
 * Shows a searchable list of employees loaded from a web call and opens a calendar screen for the
 * one the user taps. onCreate starts a background fetch whose result replaces arrEmpID and
 * arrEmpName on the main thread. The search box filters names by case-insensitive substring into
 * sortEmpID and sortEmpName and swaps in a new adapter. isSorted records which pair of lists is on
 * screen, and row taps read that same pair so positions line up. A failed fetch sends the user
 * back to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DSREmployeeList extends Activity {

    ClsWebConnection oclsWeb;
    RecyclerView rvEmployeeList;
    private ProgressBar progressBar;
    private EditText search;

    /**
     * arrEmpName and arrEmpID are parallel lists: index i of each describes the same employee, and
     * onPostExecute fills them together.
     */
    ArrayList<String> arrEmpName = new ArrayList<String>();
    ArrayList<String> arrEmpID = new ArrayList<String>();
    private static String EMPID = "EMPID";
    private static String EMPNAME = "EMPNAME";

    /**
     * Filtered copies built by the search watcher, holding only matching entries in the same order
     * as the full lists and kept parallel in the same way.
     */
    private ArrayList<String> sortEmpName = new ArrayList<String>();
    private ArrayList<String> sortEmpID = new ArrayList<String>();

    /**
     * True while the search box holds text; onClick uses it to pick the list pair behind the shown
     * rows, and onPostExecute uses it to re-run the filter on fresh data.
     */
    private Boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dsremployee_list);

        oclsWeb = new ClsWebConnection();
        rvEmployeeList = (RecyclerView) findViewById(R.id.rvEmployeeList);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        getActionBar().setTitle("My Employees List");

        // The result is applied in onPostExecute on the main thread, which runs only after
        // onCreate returns, so the layout manager and search field set below are ready by then.
        new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvEmployeeList.setLayoutManager(layoutManager);
        rvEmployeeList.addItemDecoration(new VerticalSpaceItemDecoration(5));


        search = (EditText) findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both the query and each name are lower-cased, so matching ignores case; for
                // example "an" matches both "Anita" and "Ryan".
                CharSequence str = s.toString().toLowerCase();
                // The filtered lists are cleared on every change so results from an earlier query
                // never pile up.
                sortEmpID.clear();
                sortEmpName.clear();

                // Empty text, such as after deleting the last character, shows the full list again
                // instead of an empty filtered one.
                if (!str.toString().isEmpty()) {
                    isSorted = true;
                    for (int i = 0; i < arrEmpName.size(); i++) {
                        if (arrEmpName.get(i).toLowerCase().contains(str)) {
                            sortEmpID.add(arrEmpID.get(i));
                            sortEmpName.add(arrEmpName.get(i));
                        }
                    }
                    rvEmployeeList.setLayoutManager(new LinearLayoutManager(DSREmployeeList.this));
                    // A new adapter is built on every change and bound to the filtered list
                    // itself, so its item count follows sortEmpName.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortEmpName);
                    rvEmployeeList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    isSorted = false;
                    rvEmployeeList.setLayoutManager(new LinearLayoutManager(DSREmployeeList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrEmpName);
                    rvEmployeeList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide makes leaving this screen mirror the slide used when a row opens the
        // calendar.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public class GetDataAsync extends AsyncTask<String, String, String> {

        private ArrayList<String> loadedEmpName = new ArrayList<String>();
        private ArrayList<String> loadedEmpID = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String strResponse = oclsWeb.FunGetJrLeadList(DbConnection.StrCompID, DbConnection.strUserID);

                // An empty JSON array means no employees and an empty string means a failed call;
                // both return before any parsing.
                if (strResponse.equalsIgnoreCase("[]"))
                    return "nodata";
                else if (strResponse.equalsIgnoreCase(""))
                    return "catch";

                // The shown lists are replaced only after a usable reply arrives, so a "nodata" or
                // failed reply leaves any earlier entries untouched.

                JSONArray jsonArray = new JSONArray(strResponse);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // optString yields an empty string for a missing key instead of throwing, so a
                    // record without EMPNAME still adds a row and keeps the two lists aligned.
                    loadedEmpID.add(c.optString(EMPID));
                    loadedEmpName.add(c.optString(EMPNAME));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or network exception becomes "CATCH", which onPostExecute matches
                // case-insensitively against "catch".
                return "CATCH";
            }
            // onPostExecute compares with equalsIgnoreCase, so "TRUE" matches "true"; "nodata"
            // matches no branch and only hides the progress bar.
            return "TRUE";
        }

        @Override
        protected void onPostExecute(String msg) {
            progressBar.setVisibility(View.GONE);

            if (msg.equalsIgnoreCase("true")) {
                arrEmpID.clear();
                arrEmpName.clear();
                arrEmpID.addAll(loadedEmpID);
                arrEmpName.addAll(loadedEmpName);
                RecyclerAdapter mAdaptEmployeeName = new RecyclerAdapter(getApplicationContext(), arrEmpName);
                mAdaptEmployeeName.notifyDataSetChanged();
                rvEmployeeList.setAdapter(mAdaptEmployeeName);
                // A name typed while the list loaded is applied again, so the shown rows and the
                // lists a tap reads stay the same.
                if (isSorted) {
                    // Setting the same text fires onTextChanged, which rebuilds the filtered lists
                    // from the new data; the cursor is then moved back to the end.
                    search.setText(search.getText().toString());
                    search.setSelection(search.length());
                }
            } else if (msg.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Nointernet", Toast.LENGTH_SHORT).show();
            } else if (msg.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                // finish() closes this screen before the dashboard starts, so Back from the
                // dashboard does not return to the failed list.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Row holder whose click handler reads the enclosing activity's lists and isSorted flag, which
     * is why it is an inner, non-static class.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName;
        public ImageView ivRound;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivRound = (ImageView) itemView.findViewById(R.id.ivRound);
        }

        @Override
        public void onClick(View v) {

            // the shown rows come from the filtered lists while a search is active
            ArrayList<String> names = isSorted ? sortEmpName : arrEmpName;
            ArrayList<String> ids = isSorted ? sortEmpID : arrEmpID;
            Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
            // getLayoutPosition indexes both lists of the chosen pair; because they are parallel,
            // the name and ID sent belong to the same employee.
            intent.putExtra("EmpName", names.get(getLayoutPosition()));
            intent.putExtra("EmpID", ids.get(getLayoutPosition()));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }


    }

    /**
     * Adapter over a single name list. It keeps the list object passed in rather than a copy, so
     * changes to that list are seen on the next bind.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<DSREmployeeList.RecyclerViewHolder> {

        private Context context;
        private ArrayList<String> arrayList = new ArrayList<>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public DSREmployeeList.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = inflater.inflate(R.layout.row_employee_name, parent, false);
            DSREmployeeList.RecyclerViewHolder recyclerViewHolder = new DSREmployeeList.RecyclerViewHolder(itemView);
            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(DSREmployeeList.RecyclerViewHolder holder, int position) {
            holder.tvName.setText(arrayList.get(position));

            ColorGenerator generator = ColorGenerator.MATERIAL;
            // The colour is keyed by row position, not by name, so an employee's badge colour can
            // change when filtering moves their row.
            int color = generator.getColor(position);
            // The round badge shows the name's first character; an empty name, as from a missing
            // EMPNAME, gets an empty badge instead of a substring exception.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(arrayList.get(position).isEmpty() ? "" : arrayList.get(position).substring(0, 1), color);
            holder.ivRound.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

    }

}
