/*
 * Lists live projects for DbConnection.StrCompID in a searchable list. Tapping a row opens
 * AddExpenses with that project's id and name and with commingfrom set to "project". onCreate
 * titles the action bar from the local vendor table and wires up the search box. Every onResume
 * starts BackGroundAsync, which fetches the JSON off the main thread, then refills the parallel id
 * and name lists on the main thread and installs a new adapter. Typing builds filtered copies of
 * both lists, and isSorted tells the row click which pair the tapped position indexes.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectListActivity extends Activity {

    ClsWebConnection oClsWeb = new ClsWebConnection();
    DbConnection oDbCon;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private EditText search;
    /**
     * arrayPID and arrayPName are parallel, so index i of each is the same project; sortPID and
     * sortPName are the filtered pair, built in the same order.
     */
    private ArrayList<String> arrayPID = new ArrayList<>();
    private ArrayList<String> arrayPName = new ArrayList<>();
    private ArrayList<String> sortPID = new ArrayList<>();
    private ArrayList<String> sortPName = new ArrayList<>();
    /**
     * True while a non-empty search is shown, so the row click reads from the filtered pair.
     */
    private Boolean isSorted = false;

    /**
     * JSON keys read from each project object.
     */
    private static final String PROJECTID = "PROJECTID";
    private static final String PNAME = "PROJECTNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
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
            // The last vendor row's name becomes the title. Any exception here, including a
            // missing action bar, is only logged, after the cursor and database are closed.
            try {
                if (c1.moveToFirst()) {
                    do {
                        String Vname = c1.getString(c1.getColumnIndex("VENDORNAME"));
                        getActionBar().setTitle(Vname + " - Projects");
                    } while (c1.moveToNext());
                }
            } finally {
                c1.close();
                sql.close();
            }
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
                // Both filtered lists are rebuilt from scratch on every change, so deleting
                // characters widens the result again.
                sortPID.clear();
                sortPName.clear();

                if (!SearchToText.isEmpty()) {
                    isSorted = true;
                    for (int i = 0; i < arrayPName.size(); i++) {
                        String name = arrayPName.get(i).toLowerCase();
                        // This is a case-insensitive substring match on the name; for example
                        // "site" keeps "Main Site" and "Website". The id at the same index is
                        // copied with the name, so the pair stays aligned.
                        if (name.contains(SearchToText)) {
                            sortPID.add(arrayPID.get(i));
                            sortPName.add(arrayPName.get(i));
                        }
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(ProjectListActivity.this));
                    //set adapter on recyclerview
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortPName);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();// Notify the recyclerview adapter that the data has changed

                } else {
                    // Empty text restores the full lists and points clicks back at them.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(ProjectListActivity.this));
                    //set adapter on recyclerview
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayPName);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();// Notify the recyclerview adapter that the data has changed

                }
            }
        });

        // recyclerview
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager lm=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, for example on returning from AddExpenses, using the thread
        // pool so the load is not queued behind other AsyncTasks.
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
        // Routes the back key through onBackPressed so it gets the same finish and animation;
        // returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * This is an inner class so the click handler can read isSorted and the activity's lists.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView pName;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            pName = (TextView) view.findViewById(R.id.tvName);
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), AddExpenses.class);
            // getLayoutPosition indexes the list the adapter is showing, so this choice must match
            // it: the full pair when unfiltered, the filtered pair otherwise.
            if (!isSorted) {
                intent.putExtra("Pid",arrayPID.get(getLayoutPosition()));
                intent.putExtra("PName",arrayPName.get(getLayoutPosition()));
            } else {
                intent.putExtra("Pid",sortPID.get(getLayoutPosition()));
                intent.putExtra("PName",sortPName.get(getLayoutPosition()));
            }

            intent.putExtra("commingfrom","project");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }
    }

    /**
     * Keeps the name list passed in by reference and shows one row per entry.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayPName = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayPName) {
            this.context = context;
            this.arrayPName = arrayPName;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowproject, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.pName.setText(arrayPName.get(position));
        }

        @Override
        public int getItemCount() {
            return arrayPName.size();
        }
    }

    private class BackGroundAsync extends AsyncTask<String, String, String> {
        /**
         * Each task starts with empty buffers, so a reload never appends to rows from an earlier
         * load.
         */
        private final ArrayList<String> newPID = new ArrayList<>();
        private final ArrayList<String> newPName = new ArrayList<>();

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Parsed into the task's own lists; onPostExecute swaps them in on the UI thread.
                if (ClsWebConnection.FunIsNetAvailable()) {
                    String strProjects = oClsWeb.FunGetLiveProject(DbConnection.StrCompID);
                    // An empty reply and "[]" both count as no projects.
                    if (strProjects.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (strProjects.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {

                        // A reply that is not a JSON array throws and is reported as "catch".
                        JSONArray jsonArray = new JSONArray(strProjects);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mJson = jsonArray.getJSONObject(i);
                            // optString gives "" for a missing key, so the id and name buffers
                            // always grow together.
                            String projectid = mJson.optString(PROJECTID);
                            String pName = mJson.optString(PNAME);
                            newPID.add(projectid);
                            newPName.add(pName);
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
            progressBar.setVisibility(View.GONE);

            // Unlike in ProjectDetails, a failure here only shows a toast and keeps the screen
            // open with its previous list.
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(),
                        getString(R.string.catch_statement));
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(),
                        getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // Cleared and refilled in place, so the search filter, which reads these same list
                // objects, sees the new data.
                arrayPID.clear();
                arrayPID.addAll(newPID);
                arrayPName.clear();
                arrayPName.addAll(newPName);
                //set adapter on recyclerview
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayPName);
                recyclerView.setAdapter(adapter);
                // Reapplies any search text, so the list shown and isSorted match again.
                search.setText(search.getText().toString());
                // Puts the cursor back at the end of the reapplied search text.
                search.setSelection(search.length());
            } else if (result.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "No Projects");
                // When there are no projects, the screen closes after the toast.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
        }
    }
}
