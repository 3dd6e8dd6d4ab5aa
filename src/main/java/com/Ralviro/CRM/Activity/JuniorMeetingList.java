/*
 * Shows a searchable list of junior employees with four meeting values each, and opens their
 * appointments when a row is tapped. Each time the screen resumes, BackgroundAsync fetches a JSON
 * array for the stored company and user IDs. It fills six parallel lists in the background and
 * copies them into the activity's lists on the UI thread. A TextWatcher on the search box filters
 * those lists by name into six parallel sort lists and sets isSorted. The view holder reads
 * isSorted to map a tapped row back to the list it came from.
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

public class JuniorMeetingList extends Activity {

    RecyclerView rvEmployeeList;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    EditText search;
    ProgressBar progressBar;

    /**
     * Six parallel lists hold the loaded data: index i of each belongs to the same employee, so
     * they must always be filled and cleared together.
     */
    private ArrayList<String> arrayEmpID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayToday = new ArrayList<>();
    private ArrayList<String> arrayUpcoming = new ArrayList<>();
    private ArrayList<String> arrayUnclosed = new ArrayList<>();
    private ArrayList<String> arrayDone = new ArrayList<>();

    /**
     * Filtered copies of the six lists, rebuilt on each change of the search text; they keep the
     * same parallel indexing and are what the adapter shows while isSorted is true.
     */
    private ArrayList<String> sortEmpID = new ArrayList<>();
    private ArrayList<String> sortEmpName = new ArrayList<>();
    private ArrayList<String> sortToday = new ArrayList<>();
    private ArrayList<String> sortUpcoming = new ArrayList<>();
    private ArrayList<String> sortUnclosed = new ArrayList<>();
    private ArrayList<String> sortDone = new ArrayList<>();

    RecyclerView recyclerView;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * True while the filtered lists are on screen; the row click handler uses it to pick which ID
     * and name lists a position indexes.
     */
    private Boolean isSorted = false;

    /**
     * JSON keys read from each object of the server response.
     */
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";
    private static final String TODAY = "TODAY";
    private static final String UPCOMING = "UPCOMING";
    private static final String UNCLOSED = "UNCLOSED";
    private static final String DONE = "DONE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junior_meeting_list);

        rvEmployeeList = (RecyclerView) findViewById(R.id.rvEmployeeList);
        search = (EditText) findViewById(R.id.edSearch);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Permits all operations, including network and disk access, on the main thread for every
        // version above 9.
        if (Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getActionBar().setTitle("Employees List");

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match ignores case because both the query and each name are lowercased, so
                // typing "RA" matches the name "Sara".
                CharSequence constraint = s.toString().toLowerCase();
                sortEmpID.clear();
                sortEmpName.clear();
                sortToday.clear();
                sortUpcoming.clear();
                sortUnclosed.clear();
                sortDone.clear();
                // An empty box, for example after deleting the last character, shows the full
                // lists again instead of filtering with an empty query.
                if (!constraint.toString().isEmpty()) {
                    isSorted = true;
                    // Only names are searched; for each match the values at the same index are
                    // copied from all six lists, so index i of the sort lists still describes one
                    // employee.
                    for (int i = 0; i < arrayEmpName.size(); i++) {
                        if (arrayEmpName.get(i).toLowerCase().contains(constraint)) {

                            sortEmpID.add(arrayEmpID.get(i));
                            sortEmpName.add(arrayEmpName.get(i));
                            sortToday.add(arrayToday.get(i));
                            sortUpcoming.add(arrayUpcoming.get(i));
                            sortUnclosed.add(arrayUnclosed.get(i));
                            sortDone.add(arrayDone.get(i));
                        }
                    }

                    rvEmployeeList.setLayoutManager(new LinearLayoutManager(JuniorMeetingList.this));

                    // A new adapter is set on each keystroke; it keeps the sort lists themselves,
                    // not copies, so it shows whatever they hold when it binds.
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), sortEmpName, sortToday, sortUpcoming, sortUnclosed, sortDone);
                    rvEmployeeList.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    isSorted = false;
                    rvEmployeeList.setLayoutManager(new LinearLayoutManager(JuniorMeetingList.this));

                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayEmpName, arrayToday, arrayUpcoming, arrayUnclosed, arrayDone);
                    rvEmployeeList.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The list stays empty until the first load from onResume or a search sets an adapter; 5
        // is passed as the vertical spacing between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvEmployeeList.setLayoutManager(layoutManager);
        rvEmployeeList.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched again every time the screen returns to the foreground; on the thread
        // pool executor, tasks from quick successive resumes can run at the same time.
        new BackgroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with a slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the list off the main thread and reports the outcome as one of four strings, "true",
     * "nodata", "nointernet" or "catch", which onPostExecute uses to choose what to do.
     */
    private class BackgroundAsync extends AsyncTask<String, String, String> {

        /**
         * Each task collects into its own lists, so the activity's lists are untouched while
         * parsing runs on a background thread.
         */
        private ArrayList<String> loadedEmpID = new ArrayList<>();
        private ArrayList<String> loadedEmpName = new ArrayList<>();
        private ArrayList<String> loadedToday = new ArrayList<>();
        private ArrayList<String> loadedUpcoming = new ArrayList<>();
        private ArrayList<String> loadedUnclosed = new ArrayList<>();
        private ArrayList<String> loadedDone = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";

            try {
                // Without a connection no request is made and the result is "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The request uses the company and user IDs held in static DbConnection
                    // fields.
                    String strResponse = oClsWeb.FunGetJrMeetingList(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty response is treated like an exception and yields "catch"; a literal
                    // "[]" means no rows and yields "nodata".
                    if (!strResponse.equalsIgnoreCase("")) {
                        if (!strResponse.equalsIgnoreCase("[]")) {
                            // The shown lists are replaced only after a successful load, so a
                            // failed load keeps the previous data.

                            JSONArray array = new JSONArray(strResponse);

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);

                                // optString returns an empty string for a missing key, so a
                                // partial object still adds one entry to each list and keeps them
                                // aligned.
                                loadedEmpID.add(object.optString(EMPID));
                                loadedEmpName.add(object.optString(EMPNAME));
                                loadedToday.add(object.optString(TODAY));
                                loadedUpcoming.add(object.optString(UPCOMING));
                                loadedUnclosed.add(object.optString(UNCLOSED));
                                loadedDone.add(object.optString(DONE));

                            }
                            result = "true";
                        } else {
                            result = "nodata";
                        }
                    } else {
                        result = "catch";
                    }
                } else {
                    result = "nointernet";
                }
            } catch (Exception e) {
                // Any failure, including malformed JSON, becomes "catch"; entries already added
                // stay in the loaded lists but are never copied because the result is not "true".
                e.printStackTrace();
                result = "catch";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress bar is hidden for every outcome before it is handled.
            progressBar.setVisibility(View.GONE);

            // On failure the user is sent to the dashboard with the extra "commingdash" set to
            // "crash", and this screen is finished.
            if (result.equalsIgnoreCase("catch")) {

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Without internet the current list stays on screen and the screen stays open.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // The existing list objects are cleared and refilled rather than replaced, so any
                // adapter holding them sees the new rows.
                arrayEmpID.clear();
                arrayEmpID.addAll(loadedEmpID);
                arrayEmpName.clear();
                arrayEmpName.addAll(loadedEmpName);
                arrayToday.clear();
                arrayToday.addAll(loadedToday);
                arrayUpcoming.clear();
                arrayUpcoming.addAll(loadedUpcoming);
                arrayUnclosed.clear();
                arrayUnclosed.addAll(loadedUnclosed);
                arrayDone.clear();
                arrayDone.addAll(loadedDone);
                // the full list is shown again, so clicks must map to it
                isSorted = false;
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayEmpName, arrayToday, arrayUpcoming, arrayUnclosed, arrayDone);
                rvEmployeeList.setAdapter(recyclerAdapter);
                // an active search is applied again to the new data
                if (search.length() > 0) {
                    // Setting the same text fires onTextChanged again, which rebuilds the sort
                    // lists from the new data and sets a filtered adapter; the cursor is then
                    // moved back to the end.
                    search.setText(search.getText().toString());
                    search.setSelection(search.length());
                }

            } else if (result.equalsIgnoreCase("nodata")) {
                // An empty result closes the screen right after the toast.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }

        }
    }


    /**
     * Holds the five text views of one row and handles its taps; as an inner class it reads the
     * activity's lists and isSorted directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView ename, todays, upcoming, unclosed, done;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            ename = (TextView) itemView.findViewById(R.id.ename);
            todays = (TextView) itemView.findViewById(R.id.todays);
            upcoming = (TextView) itemView.findViewById(R.id.upcoming);
            unclosed = (TextView) itemView.findViewById(R.id.unclosed);
            done = (TextView) itemView.findViewById(R.id.done);

        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(getApplicationContext(), JuniorAppointmentTabs.class);
            // positions refer to the filtered list while a search is active
            ArrayList<String> empIDs = isSorted ? sortEmpID : arrayEmpID;
            ArrayList<String> empNames = isSorted ? sortEmpName : arrayEmpName;
            // ID "0" stands for the meetings of all leads
            if(empIDs.get(getLayoutPosition()).equalsIgnoreCase("0")){
                // The choice is stored in static DbConnection fields for the next screen; for all
                // leads no name extra is added and strEmpIDForMeeting keeps its earlier value.
                DbConnection.meetingFor ="ALL LEADS";

            }else{
                DbConnection.meetingFor ="EMPLOYEE";

                DbConnection.strEmpIDForMeeting = empIDs.get(getLayoutPosition());
                intent.putExtra("EName", empNames.get(getLayoutPosition()));
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }
    }

    /**
     * Binds position i to index i of the five lists it receives; the employee ID list is not
     * passed, so the holder looks IDs up itself.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {


        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        private ArrayList<String> arrayToday = new ArrayList<>();
        private ArrayList<String> arrayUpcoming = new ArrayList<>();
        private ArrayList<String> arrayUnclosed = new ArrayList<>();
        private ArrayList<String> arrayDone = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayEmpName,
                               ArrayList<String> arrayToday, ArrayList<String> arrayUpcoming,
                               ArrayList<String> arrayUnclosed, ArrayList<String> arrayDone) {
            // The lists are kept by reference, so later changes to the caller's lists change what
            // this adapter shows.
            this.context = context;
            this.arrayEmpName = arrayEmpName;
            this.arrayToday = arrayToday;

            this.arrayUpcoming = arrayUpcoming;
            this.arrayUnclosed = arrayUnclosed;
            this.arrayDone = arrayDone;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.junior_meeting_cell, viewGroup, false);  //Inflating the layout
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);   //Creating ViewHolder and passing the object of type view

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int i) {
            recyclerViewHolder.ename.setText(arrayEmpName.get(i));
            recyclerViewHolder.todays.setText(arrayToday.get(i));
            recyclerViewHolder.upcoming.setText(arrayUpcoming.get(i));
            recyclerViewHolder.unclosed.setText(arrayUnclosed.get(i));
            recyclerViewHolder.done.setText(arrayDone.get(i));

        }

        @Override
        public int getItemCount() {
            // The name list sets the row count, so the other four lists must be at least as long
            // or binding throws an IndexOutOfBoundsException.
            return (arrayEmpName.size());
        }

    }

}
