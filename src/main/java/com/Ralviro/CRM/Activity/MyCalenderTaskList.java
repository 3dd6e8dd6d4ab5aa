/*
 * Lists the current user's monthly tasks from the web service, lets the user filter them by text,
 * and lets the user close a task by tapping it. onResume runs BackGroundAsync, which fetches JSON
 * into buffers and, on success, refills three parallel activity lists (id, description, date) and
 * sets a fresh adapter. The search watcher copies matching rows into three parallel sort lists and
 * sets an adapter over them, with isSorted recording which set is on screen. The row click dialog
 * uses that flag to pick the task id, runs CloseMonthlySceduleTask, and reloads the list when the
 * server reports success.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class MyCalenderTaskList extends Activity {
    ClsWebConnection oClsWeb;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * JSON keys read from each task object in the response.
     */
    private static final String TASKID = "TRANSID";
    private static final String TASK = "TASK";
    private static final String TASKDATE = "TASKDATE";
    /**
     * Full task data as parallel lists, where index i is the same task in each list. They are
     * refilled in place after each successful load.
     */
    private ArrayList<String> arrayTID = new ArrayList<String>(),
            arrayTaskDesc = new ArrayList<String>(),
            arrayTaskDate = new ArrayList<String>();
    DbConnection oDbCon;
    String strMId = "";
    AlertDialog levelDialog;
    private AlertDialog alertDialog;
    private EditText search;

    /**
     * Filtered copies built by the search watcher; they match the screen only while isSorted is
     * true.
     */
    private ArrayList<String> sortTID = new ArrayList<String>(),
            sortTaskDesc = new ArrayList<String>(),
            sortTaskDate = new ArrayList<String>();
    /**
     * True while a non-empty search is applied, so row positions map to sortTID instead of
     * arrayTID. Each successful reload sets it back to false and shows the full list.
     */
    private Boolean isSorted = false;

    public MyCalenderTaskList() {
        oClsWeb = new ClsWebConnection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_calender_task_list);
        // Sets the main thread's policy to allow everything, so StrictMode does not report network
        // or disk work done on that thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getActionBar().setTitle("My Monthly Tasks");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both sides are lowercased, which makes the substring match case-insensitive. For
                // example, typing "Call" matches a description "call client" or any date text
                // containing "call".
                String text = s.toString().toLowerCase();

                // The sort lists are emptied on every keystroke and rebuilt from the full lists,
                // so they reflect only the current text.
                sortTID.clear();
                sortTaskDesc.clear();
                sortTaskDate.clear();

                if (!text.isEmpty()) {
                    isSorted = true;
                    // This loop indexes arrayTaskDate and arrayTID with the same i, so all three
                    // full lists must have the same length.
                    for (int i = 0; i < arrayTaskDesc.size(); i++) {
                        String text1 = arrayTaskDesc.get(i).toLowerCase();
                        String text2 = arrayTaskDate.get(i).toLowerCase();

                        if (text1.contains(text) || text2.contains(text)) {
                            sortTID.add(arrayTID.get(i));
                            sortTaskDesc.add(arrayTaskDesc.get(i));
                            sortTaskDate.add(arrayTaskDate.get(i));
                        }
                    }
                    // Each change gets a new layout manager and a new adapter over the filtered
                    // lists.
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyCalenderTaskList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortTaskDesc, sortTaskDate);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();


                } else {
                    // Clearing the box switches back to the full lists.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyCalenderTaskList.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayTaskDesc, arrayTaskDate);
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

        // A new task is needed on each resume because an AsyncTask instance runs only once.
        BackGroundAsync asyncTask = new BackGroundAsync();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater mi = getMenuInflater();
        // Of this menu, only m_otheroption is handled below.
        mi.inflate(R.menu.activity_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, whether or not it is handled here.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.m_otheroption:
                Intent intent = new Intent(getApplicationContext(), AddMyCalenderTask.class);
                // This activity finishes after the add screen starts, so it is not left on the
                // back stack beneath it.
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            default:
                break;
        }
        return true;
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;

        /**
         * The constructor replaces these with either the full or the filtered activity lists, held
         * by reference.
         */
        private ArrayList<String> arrayTaskDesc = new ArrayList<String>(),arrayTaskDate = new ArrayList<String>();

        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayTaskDesc, ArrayList<String> arrayTaskDate)
        {
            this.context = context;
            this.arrayTaskDesc = arrayTaskDesc;
            this.arrayTaskDate = arrayTaskDate;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_schedule_task, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.tvscheduleTask.setText(arrayTaskDesc.get(position));
            // Shows the date text as the server sent it, after a "Date : " prefix.
            holder.tvschrduledate.setText("Date : " + arrayTaskDate.get(position));

        }

        @Override
        public int getItemCount()
        {
            // Row count comes from the description list, which has the same length as the date
            // list it is paired with.
            return arrayTaskDesc.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView consumed, end, expected,tvscheduleTask,tvschrduledate;
        public RelativeLayout rlDate;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            // Only these two views are looked up; the other fields are never assigned here.
            tvscheduleTask = (TextView)itemView.findViewById(R.id.tvscheduleTask);
            tvschrduledate = (TextView)itemView.findViewById(R.id.tvschrduledate);

        }

        @Override
        public void onClick(View v) {

            // Asks for confirmation before closing; "No" only dismisses the dialog.
            final AlertDialog.Builder builder = new AlertDialog.Builder(MyCalenderTaskList.this);
            builder.setTitle("Close task");
            builder.setMessage("Would you like to close this task ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    CloseMonthlySceduleTask closeTaskAsync = new CloseMonthlySceduleTask();
                    // positions refer to the filtered list while a search is active
                    closeTaskAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            (isSorted ? sortTID : arrayTID).get(getLayoutPosition()));
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The built dialog is kept in the activity's levelDialog field.
            levelDialog = builder.create();
            levelDialog.show();

        }

        private class CloseMonthlySceduleTask extends AsyncTask<String, String, String> {

            @Override
            protected String doInBackground(String... param) {

                // param[0] is the task id chosen in the dialog. Only a reply equal to "true"
                // (ignoring case) counts as success; any other text becomes "false".
                String getresult = oClsWeb.FunUpdateMonthlyTask(DbConnection.StrCompID, param[0]);

                if (getresult.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            }

            @Override
            protected void onPostExecute(String result) {

                if (result.equalsIgnoreCase("true")) {
                    DbConnection.ToastMessage(getApplicationContext(), "Task Closed Successfully");
                    // After a successful close, the full list is reloaded, which also clears the
                    // search mapping through isSorted.
                    BackGroundAsync asyncTask = new BackGroundAsync();
                    asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), "Task Couldn't be Closed ,Try Again Later.");
                }
            }
        }
    }

    private class BackGroundAsync extends AsyncTask<String, String, String> {

        /**
         * Buffers filled off the UI thread; they reach the shown lists only in the "true" branch
         * of onPostExecute.
         */
        private final ArrayList<String> newTID = new ArrayList<String>(),
                newTaskDesc = new ArrayList<String>(),
                newTaskDate = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        protected String doInBackground(String... param) {

            try {
                // Rows are collected into this task's own lists and copied into the shown lists
                // on the UI thread only after a successful fetch.

                if (!InternetConnection.checkConnection(getApplicationContext())) {
                    return "nointernet";

                }
                String jsonStr = oClsWeb.FunGetMonthlyTask(DbConnection.StrCompID, DbConnection.strUserID);
                // An empty reply and a literal "[]" are both treated as "nodata".
                if (jsonStr.equalsIgnoreCase("")) {
                    return "nodata";
                } else if (jsonStr.equalsIgnoreCase("[]")) {
                    return "nodata";
                } else {
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    // optString gives "" for missing keys, so the three buffers stay the same
                    // length.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);
                        newTID.add(childJSONObject.optString(TASKID));
                        newTaskDesc.add(childJSONObject.optString(TASK));
                        newTaskDate.add(childJSONObject.optString(TASKDATE));
                    }
                }
                return "true";
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // On a parse or network exception, shows a toast and moves to the dashboard with
            // "commingdash" set to "crash".
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Without internet only a toast is shown, and the current list stays on screen.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                isSorted = false;
                // Cleared and refilled in place so that the search watcher, which reads these same
                // lists, sees the new data.
                arrayTID.clear();
                arrayTaskDesc.clear();
                arrayTaskDate.clear();
                arrayTID.addAll(newTID);
                arrayTaskDesc.addAll(newTaskDesc);
                arrayTaskDate.addAll(newTaskDate);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayTaskDesc, arrayTaskDate);
                recyclerView.setAdapter(adapter);

            } else if (result.equalsIgnoreCase("nodata")) {
                // With no tasks the screen closes itself. For example, closing the only remaining
                // task makes the reload return "nodata", and the user is taken back.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
