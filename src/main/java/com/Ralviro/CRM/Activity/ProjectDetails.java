/*
 * Shows the projects fetched for DbConnection.StrCompID in a searchable list, with each row's
 * dates and a progress bar, and opens MilestoneDetails for a tapped row. onCreate sets the action
 * bar title from the local vendor table and wires up the search box. Every onResume starts
 * BackGroundAsync, which fetches the project JSON off the main thread and then, on the main
 * thread, copies it into the activity's parallel lists and installs a RecyclerAdapter. Typing in
 * the search box builds filtered copies of those lists and shows them instead. isSorted records
 * which set is on screen, so the row click reads the id from the same lists the adapter shows.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class ProjectDetails extends Activity {

    ClsWebConnection oClsWeb = new ClsWebConnection();
    DbConnection oDbCon;
    private ProgressBar progressBar;

    private RecyclerView recyclerView;
    private EditText search;
    /**
     * The five array lists run in parallel: index i in each belongs to the same project.
     * onPostExecute fills them together, so they always have the same length.
     */
    private ArrayList<String> arrayPID = new ArrayList<>();
    private ArrayList<String> arrayPName = new ArrayList<>();
    private ArrayList<String> arrayStart = new ArrayList<>();
    private ArrayList<String> arrayEnd = new ArrayList<>();
    private ArrayList<String> arrayPer = new ArrayList<>();
    /**
     * Filtered copies of the five lists, rebuilt in the same parallel order on each search change;
     * they are read only while isSorted is true.
     */
    private ArrayList<String> sortPID = new ArrayList<>();
    private ArrayList<String> sortPName = new ArrayList<>();
    private ArrayList<String> sortStart = new ArrayList<>();
    private ArrayList<String> sortEnd = new ArrayList<>();
    private ArrayList<String> sortPer = new ArrayList<>();
    /**
     * True while a non-empty search is shown. The row click uses it to choose between the full and
     * filtered lists, because a layout position means a different project in each.
     */
    private Boolean isSorted = false;

    /**
     * Keys read from each project object in the server's JSON array.
     */
    private static final String PROJECTID = "PROJECTID";
    private static final String PNAME = "PROJECTNAME";
    private static final String STARTDATE = "STARTDATE";
    private static final String ENDDATE = "ENDDATE";
    private static final String PER = "PER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        oDbCon = new DbConnection(getApplicationContext());

        try {
            SQLiteDatabase sql = oDbCon.getReadableDatabase();
            Cursor c1 = sql.rawQuery("SELECT * FROM TBL_VENDOR_MASTER",
                    null);
            Log.d("Cursor Count", String.valueOf(c1.getCount()));
            // Every row is visited and each one sets the title, so the last vendor name read wins;
            // with no rows the title stays the default. Any failure here is only logged, and the
            // screen still loads.
            if (c1.moveToFirst()) {
                do {
                    String Vname = c1.getString(c1.getColumnIndex("VENDORNAME"));
                    ActionBar actionBar = getActionBar();
                    // getActionBar returns null when the window has no action bar, so the title is
                    // set only when one exists.
                    if (actionBar != null) {
                        actionBar.setTitle(Vname + " - Projects");
                    }
                } while (c1.moveToNext());
            }
            c1.close();
            sql.close();
        } catch (Exception e) {
            Log.d("Ex in VendorName",e.toString());
        }

        // Capture Text in EditText
        search = (EditText) findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                String SearchToText = cs.toString().toLowerCase();
                // The filtered lists are cleared first, so each change rebuilds them from the full
                // lists rather than narrowing the previous result; deleting a character widens the
                // match again.
                sortPID.clear();
                sortPName.clear();
                sortStart.clear();
                sortEnd.clear();
                sortPer.clear();

                if (!SearchToText.isEmpty()) {
                    isSorted = true;
                    // This is a case-insensitive substring match on the name only. Typing "pro"
                    // keeps "Project Alpha" and "New PROgram" but drops "Road Works", and the id,
                    // dates and percentage at the same index are copied with the name.
                    for (int i = 0; i < arrayPName.size(); i++) {
                        String name = arrayPName.get(i).toLowerCase();
                        if (name.contains(SearchToText)) {
                            sortPID.add(arrayPID.get(i));
                            sortPName.add(arrayPName.get(i));
                            sortStart.add(arrayStart.get(i));
                            sortEnd.add(arrayEnd.get(i));
                            sortPer.add(arrayPer.get(i));
                        }
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(ProjectDetails.this));
                    //set adapter on recyclerview
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortPName,sortStart,sortEnd,sortPer);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();// Notify the recyclerview adapter that the data has changed

                } else {
                    // An empty box shows the full lists again and switches clicks back to them.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(ProjectDetails.this));
                    //set adapter on recyclerview
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayPName,arrayStart,arrayEnd,arrayPer);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();// Notify the recyclerview adapter that the data has changed

                }
            }
        });

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager lm=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the thread pool so this load is not queued behind other AsyncTasks. It reruns on
        // every resume, for example on returning from MilestoneDetails, so the list is refreshed
        // each time.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, so the same finish and slide
        // animation run; returning true stops any further handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * This is an inner class so its click handler can read isSorted and the activity's lists
     * directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView pName,startDate,endDate;
        public ProgressBar progress;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            pName = (TextView) view.findViewById(R.id.tvName);
            startDate=(TextView)view.findViewById(R.id.tvStart);
            endDate=(TextView)view.findViewById(R.id.tvEnd);
            progress=(ProgressBar)view.findViewById(R.id.pb);
        }
        @Override
        public void onClick(View v) {
            // getLayoutPosition is the row's index in the list currently shown. It is valid for
            // sortPID while the list is filtered and for arrayPID otherwise, so the branch must
            // follow isSorted.
            Intent intent = new Intent(getApplicationContext(),MilestoneDetails.class);
            if (!isSorted) {
                intent.putExtra("Pname",arrayPName.get(getLayoutPosition()));
                intent.putExtra("Pid",arrayPID.get(getLayoutPosition()));
            } else {
                intent.putExtra("Pname",sortPName.get(getLayoutPosition()));
                intent.putExtra("Pid",sortPID.get(getLayoutPosition()));
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    /**
     * Shows four parallel lists passed in by reference rather than copied. getItemCount follows
     * the name list's size, so the other three lists must be at least as long.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayPName = new ArrayList<>();
        private ArrayList<String> arrayStart = new ArrayList<>();
        private ArrayList<String> arrayEnd = new ArrayList<>();
        private ArrayList<String> arrayPer = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayPName,ArrayList<String> arrayStart,ArrayList<String> arrayEnd,ArrayList<String> arrayPer) {
            this.context = context;
            this.arrayPName = arrayPName;
            this.arrayStart=arrayStart;
            this.arrayEnd=arrayEnd;
            this.arrayPer=arrayPer;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_project_name, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.pName.setText(arrayPName.get(position));
            // An empty start date marks a project as not started, and optString also gives "" when
            // STARTDATE is absent. In that case the start text turns red and the end line is
            // hidden.
            if(arrayStart.get(position).equalsIgnoreCase(""))
            {
                holder.startDate.setTextColor(Color.RED);
                holder.startDate.setText("Project not yet started");
                holder.endDate.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.startDate.setText("Start Date :"+arrayStart.get(position));
                holder.endDate.setVisibility(View.VISIBLE);
            }

            // With no end date, the end line shows the percentage instead; for example PER "40"
            // gives "40% completed". That line stays hidden if the start date was also empty,
            // because only the other branch makes it visible.
            if(arrayEnd.get(position).equalsIgnoreCase(""))
            {
                holder.endDate.setTextColor(getResources().getColor(R.color.app_color));
                holder.endDate.setText(arrayPer.get(position)+"% completed");

            }
            else
            {
                holder.endDate.setTextColor(getResources().getColor(R.color.app_color));
                holder.endDate.setVisibility(View.VISIBLE);
                holder.endDate.setText("End Date : "+arrayEnd.get(position));
            }

            // A non-empty PER must be integer text, for example "40", which sets the bar to 40. An
            // empty PER leaves the bar as it was.
            if(!arrayPer.get(position).equalsIgnoreCase(""))
            {
                holder.progress.setProgress(Integer.parseInt(arrayPer.get(position)));
            }

        }

        @Override
        public int getItemCount() {
            return arrayPName.size();
        }
    }

    /**
     * Loads the projects. doInBackground returns one of "true", "nodata", "nointernet" or "catch",
     * and onPostExecute acts on that code on the main thread.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        /**
         * Buffers owned by this task and filled on the background thread; only onPostExecute
         * changes the activity's lists, so the adapter's data is never changed off the main
         * thread.
         */
        private final ArrayList<String> loadPID = new ArrayList<>();
        private final ArrayList<String> loadPName = new ArrayList<>();
        private final ArrayList<String> loadStart = new ArrayList<>();
        private final ArrayList<String> loadEnd = new ArrayList<>();
        private final ArrayList<String> loadPer = new ArrayList<>();

        /**
         * Runs on the main thread before doInBackground, so the spinner is visible during the
         * fetch.
         */
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Each reload on resume fills this task's own lists, so it does not append
                // duplicates.
                if (InternetConnection
                        .checkConnection(getApplicationContext())) {
                    // PROJECTID,STARTDATE,ENDDATE,PROJECTNAME,PER
                    String strProjects = oClsWeb.FunGetProject(DbConnection.StrCompID);
                    // An empty reply and an empty JSON array "[]" are both treated as no projects.
                    if (strProjects.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (strProjects.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {

                        // A reply that is not a JSON array makes this constructor throw, which
                        // ends in "catch".
                        JSONArray jsonArray = new JSONArray(strProjects);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mJson = jsonArray.getJSONObject(i);
                            // optString returns "" for a missing key, so each object adds exactly
                            // one entry to all five buffers and they stay aligned.
                            String projectid = mJson.optString(PROJECTID);
                            String pName = mJson.optString(PNAME);
                            String start = mJson.optString(STARTDATE);
                            String end = mJson.optString(ENDDATE);
                            String per = mJson.optString(PER);
                            loadPID.add(projectid);
                            loadPName.add(pName);
                            loadStart.add(start);
                            loadEnd.add(end);
                            loadPer.add(per);
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            // The spinner is hidden first, whatever the outcome.
            progressBar.setVisibility(View.GONE);

            // On a failure, the user is sent to MainDashBoard with commingdash set to "crash", and
            // this screen is closed.
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(),
                        getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(),
                        MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(),
                        getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // The contents are replaced in place, so the search filter, which reads these same
                // list objects, sees the new data.
                arrayPID.clear();
                arrayPName.clear();
                arrayStart.clear();
                arrayEnd.clear();
                arrayPer.clear();
                arrayPID.addAll(loadPID);
                arrayPName.addAll(loadPName);
                arrayStart.addAll(loadStart);
                arrayEnd.addAll(loadEnd);
                arrayPer.addAll(loadPer);
                // The new adapter shows the full lists, so isSorted is reset to keep clicks
                // indexing those lists, even if text is left in the search box.
                isSorted = false;
                //set adapter on recyclerview
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayPName,arrayStart,arrayEnd,arrayPer);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                // When there are no projects, the screen closes after the toast.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
        }
    }
}
