/*
 * Lists the milestones of one project, whose id and name arrive as the "Pid" and "Pname" intent
 * extras, and opens the task list of a tapped milestone. Each onResume runs BackGroundAsync, which
 * fetches a JSON array off the UI thread and then, on the UI thread, copies each object's fields
 * into eight parallel lists bound through RecyclerAdapter. The search box filters those lists by
 * milestone name into a second set of parallel sort lists and swaps in an adapter over them,
 * recording in isSorted which set is on screen. RecyclerViewHolder reads isSorted when tapped, to
 * take the milestone id from the same set its rows were built from.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.ProgressBar;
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

public class MilestoneDetails extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Keys read from each milestone JSON object; optString turns a missing key into an empty
     * string rather than throwing.
     */
    private static final String MID = "MILESTONEID";
    private static final String MILESTONE = "MILESTONE";
    private static final String STARTDATE = "STARTDATE";
    private static final String ENDDATE = "ENDDATE";
    private static final String TOTALTASK = "TOTALTASK";
    private static final String PER = "PER";
    private static final String INPROGRESS = "INPROGRESS";
    private static final String COMPLETE = "COMPLETE";

    DbConnection oDbCon;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private String strPId;
    private EditText search;

    /**
     * Parallel lists refilled by onPostExecute: index i of every list describes the same
     * milestone, so they are always cleared and appended together.
     */
    private ArrayList<String> arrayMID = new ArrayList<String>();
    private ArrayList<String> arrayMilestone = new ArrayList<String>();
    private ArrayList<String> arrayStart = new ArrayList<String>();
    private ArrayList<String> arrayEnd = new ArrayList<String>();
    private ArrayList<String> arrayPer = new ArrayList<String>();
    private ArrayList<String> arrayTotal = new ArrayList<String>();
    private ArrayList<String> arrayCompleted = new ArrayList<String>();
    private ArrayList<String> arrayInprogress = new ArrayList<String>();

    /**
     * Filtered versions of the parallel lists, built by the search watcher; they keep the same
     * index alignment, holding only milestones whose name matches.
     */
    private ArrayList<String> sortMID = new ArrayList<String>();
    private ArrayList<String> sortMilestone = new ArrayList<String>();
    private ArrayList<String> sortStart = new ArrayList<String>();
    private ArrayList<String> sortEnd = new ArrayList<String>();
    private ArrayList<String> sortPer = new ArrayList<String>();
    private ArrayList<String> sortTotal = new ArrayList<String>();
    private ArrayList<String> sortCompleted = new ArrayList<String>();
    private ArrayList<String> sortInprogress = new ArrayList<String>();
    /**
     * True while the adapter on screen is built over the sort lists, false while it is built over
     * the full lists; row taps look up their position in whichever set this names.
     */
    private Boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone_details);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Kept so a tapped row can pass the project id on to TaskList; the background task reads
        // the same extra again on its own.
        strPId = getIntent().getStringExtra("Pid");
        getActionBar().setTitle(getIntent().getStringExtra("Pname") + " - Milestones");

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MilestoneDetails.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test: typing "des" keeps a milestone
                // named "Design Review".
                String searchVal = s.toString().toLowerCase();

                // The sort lists are emptied on every keystroke, so each filter starts over from
                // the full lists instead of narrowing the previous result.
                sortMID.clear();
                sortMilestone.clear();
                sortStart.clear();
                sortEnd.clear();
                sortTotal.clear();
                sortInprogress.clear();
                sortCompleted.clear();
                sortPer.clear();

                // Empty text returns to the full lists and resets isSorted, so row taps index the
                // full lists again.
                if (searchVal.isEmpty()) {
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(MilestoneDetails.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),
                            arrayMilestone,
                            arrayStart,
                            arrayEnd,
                            arrayTotal,
                            arrayInprogress,
                            arrayCompleted,
                            arrayPer);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {
                    isSorted = true;
                    // Copies index i from every parallel list together so the filtered lists stay
                    // aligned; matches at full indices 2 and 5 become filtered indices 0 and 1.
                    for (int i = 0; i < arrayMilestone.size(); i++) {
                        if (arrayMilestone.get(i).toLowerCase().contains(searchVal)) {
                            sortMID.add(arrayMID.get(i));
                            sortMilestone.add(arrayMilestone.get(i));
                            sortStart.add(arrayStart.get(i));
                            sortEnd.add(arrayEnd.get(i));
                            sortTotal.add(arrayTotal.get(i));
                            sortInprogress.add(arrayInprogress.get(i));
                            sortCompleted.add(arrayCompleted.get(i));
                            sortPer.add(arrayPer.get(i));
                        }
                    }
                    // isSorted is already true when this adapter over the filtered lists is set,
                    // keeping the two in step for the holder's click lookup.
                    recyclerView.setLayoutManager(new LinearLayoutManager(MilestoneDetails.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),
                            sortMilestone,
                            sortStart,
                            sortEnd,
                            sortTotal,
                            sortInprogress,
                            sortCompleted,
                            sortPer);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is built on every resume because an AsyncTask instance can execute only once;
        // this also reloads the list when coming back from TaskList.
        BackGroundAsync backGroundAsync = new BackGroundAsync();
        backGroundAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with a slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class BackGroundAsync extends AsyncTask<String, String, String> {
        // Milestone objects parsed off the UI thread. They are copied into the shared lists in
        // onPostExecute.
        private final ArrayList<JSONObject> rows = new ArrayList<JSONObject>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Returns one of four status strings that onPostExecute branches on: "nodata" for
                // an empty body or an empty JSON array, "true" after parsing, "nointernet" without
                // a connection, and "catch" for any exception, including a body that is not a JSON
                // array.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String response = oClsWeb.FunGetMilestone(DbConnection.StrCompID, getIntent().getStringExtra("Pid"));
                    if (response.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (response.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only collects the objects here; the shared lists are changed on the UI
                        // thread, so they never change while the RecyclerView is reading them.
                        rows.add(jsonArray.getJSONObject(i));
                    }
                    return "true";
                } else {
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            // Clears the shared lists before refilling, on the UI thread. The adapter holds these
            // same list objects, not copies.
            arrayMID.clear();
            arrayMilestone.clear();
            arrayCompleted.clear();
            arrayInprogress.clear();
            arrayPer.clear();
            arrayEnd.clear();
            arrayStart.clear();
            arrayTotal.clear();
            // For "nodata" and "nointernet" rows is empty, so the full lists end up empty.
            for (JSONObject jsonObject : rows) {
                arrayMID.add(jsonObject.optString(MID));
                arrayMilestone.add(jsonObject.optString(MILESTONE));
                arrayTotal.add(jsonObject.optString(TOTALTASK));
                arrayStart.add(jsonObject.optString(STARTDATE));
                arrayEnd.add(jsonObject.optString(ENDDATE));
                arrayInprogress.add(jsonObject.optString(INPROGRESS));
                arrayCompleted.add(jsonObject.optString(COMPLETE));
                arrayPer.add(jsonObject.optString(PER));
            }
            // Notifies whichever adapter is attached; when it is built over the full lists it now
            // shows the refilled or emptied rows, even in branches below that set no new adapter.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            // On an exception the screen closes and the dashboard opens with "commingdash" set to
            // "crash".
            if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (s.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));

            } else if (s.equalsIgnoreCase("true")) {
                // Binds the freshly filled full lists; this adapter replaces any filtered one left
                // over from before the reload.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),
                        arrayMilestone,
                        arrayStart,
                        arrayEnd,
                        arrayTotal,
                        arrayInprogress,
                        arrayCompleted,
                        arrayPer);

                recyclerView.setAdapter(adapter);
                isSorted = false;
                // Reapplies any search text, so the adapter and isSorted match the filtered lists.
                if (search.length() > 0) {
                    // Setting the same text fires onTextChanged, which rebuilds the sort lists
                    // from the new full lists; setSelection puts the cursor back at the end,
                    // because setText moves it to the start.
                    search.setText(search.getText().toString());
                    search.setSelection(search.length());
                }
            } else if (s.equalsIgnoreCase("nodata")) {
                // The no-data path keeps this screen open, with the full lists cleared above.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }


    /**
     * Declared as an inner, non-static class so onClick can read the activity's isSorted, its list
     * fields and strPId.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView milestone;
        public TextView startDate;
        public TextView endDate;
        public TextView total;
        public TextView completed;
        public TextView progress;
        public ProgressBar pb;
        private final ColorStateList startColors;
        private final ColorStateList endColors;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            milestone = itemView.findViewById(R.id.tvMilestone);
            startDate = itemView.findViewById(R.id.tvStart);
            endDate = itemView.findViewById(R.id.tvEnd);
            total = itemView.findViewById(R.id.tvTotal);
            completed = itemView.findViewById(R.id.tvCompleted);
            progress = itemView.findViewById(R.id.tvProgress);
            pb = itemView.findViewById(R.id.pb);
            // The layout's default text colors are saved once per holder, so a recycled row that
            // was painted red or app_color can be restored to them in onBindViewHolder.
            startColors = startDate.getTextColors();
            endColors = endDate.getTextColors();
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), TaskList.class);
            if (isSorted) {
                intent.putExtra("Pid", strPId);
                // getLayoutPosition indexes the same list set the adapter was built from, because
                // isSorted always changes together with the adapter.
                intent.putExtra("Mid", sortMID.get(getLayoutPosition()));
                intent.putExtra("Milestone", sortMilestone.get(getLayoutPosition()));
            } else {
                intent.putExtra("Pid", strPId);
                intent.putExtra("Mid", arrayMID.get(getLayoutPosition()));
                intent.putExtra("Milestone", arrayMilestone.get(getLayoutPosition()));
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Shows one row per entry in the lists passed to its constructor; the initial empty lists on
     * the fields are always replaced there.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayMilestone = new ArrayList<String>();
        private ArrayList<String> arrayStart = new ArrayList<String>();
        private ArrayList<String> arrayEnd = new ArrayList<String>();
        private ArrayList<String> arrayTotal = new ArrayList<String>();
        private ArrayList<String> arrayCompleted = new ArrayList<String>();
        private ArrayList<String> arrayInprogress = new ArrayList<String>();
        private ArrayList<String> arrayPer = new ArrayList<String>();

        public RecyclerAdapter(Context context,
                               ArrayList<String> arrayMilestone,
                               ArrayList<String> arrayStart,
                               ArrayList<String> arrayEnd,
                               ArrayList<String> arrayTotal,
                               ArrayList<String> arrayInprogress,
                               ArrayList<String> arrayCompleted,
                               ArrayList<String> arrayPer) {

            this.context = context;
            // Keeps references to the caller's lists rather than copies, so clearing and refilling
            // them in onPostExecute changes what this adapter shows once notifyDataSetChanged
            // runs. Callers must pass total, in-progress, completed and percent in this parameter
            // order.
            this.arrayMilestone = arrayMilestone;
            this.arrayStart = arrayStart;
            this.arrayEnd = arrayEnd;
            this.arrayTotal = arrayTotal;
            this.arrayInprogress = arrayInprogress;
            this.arrayCompleted = arrayCompleted;
            this.arrayPer = arrayPer;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_milestone_name, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.milestone.setText(arrayMilestone.get(position));

            // An empty start date means the milestone has not begun: the start line turns red and
            // the end line is hidden, so start "" shows only "Work not yet started".
            if (arrayStart.get(position).equalsIgnoreCase("")) {
                holder.startDate.setTextColor(Color.RED);
                holder.startDate.setText("Work not yet started");
                holder.endDate.setVisibility(View.INVISIBLE);
            } else {
                holder.startDate.setTextColor(holder.startColors);
                holder.startDate.setText("Start Date : " + arrayStart.get(position));
                holder.endDate.setVisibility(View.VISIBLE);
            }

            // An empty end date shows the completion percentage in its place, so PER "40" gives
            // "40% completed". Both branches set the text color explicitly, so a recycled row
            // never keeps another milestone's styling.
            if (arrayEnd.get(position).equalsIgnoreCase("")) {
                holder.endDate.setTextColor(getResources().getColor(R.color.app_color));
                holder.endDate.setText(arrayPer.get(position) + "% completed");
            } else {
                holder.endDate.setTextColor(holder.endColors);
                holder.endDate.setText(arrayEnd.get(position));
            }
            // PER must be a plain integer string; Integer.parseInt throws NumberFormatException on
            // "" or on a decimal such as "40.5".
            holder.pb.setProgress(Integer.parseInt(arrayPer.get(position)));

            holder.total.setText("Total : " + arrayTotal.get(position));
            holder.progress.setText("In Progress : " + arrayInprogress.get(position));
            holder.completed.setText("Completed : " + arrayCompleted.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from the milestone list, so every other list passed in must be at
            // least as long, or binding throws IndexOutOfBoundsException.
            return arrayMilestone.size();
        }
    }

}
