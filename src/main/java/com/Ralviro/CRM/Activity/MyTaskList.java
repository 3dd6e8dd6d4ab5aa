/*
 * Shows the server's task list for DbConnection.strUserID and lets the user close a task by
 * tapping its row. On start, AssignedAsyncTask fetches a JSON array, fills six parallel lists
 * index by index and hands four of them to RecyclerViewAdapter. A row tap asks for confirmation,
 * stores that row's ID in strTaskID and runs OnClickAsyncTask; on success that task runs
 * AssignedAsyncTask again to rebuild the list. No data or no connection closes the screen, and a
 * failed call sends the user to MainDashBoard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MyTaskList extends Activity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Parallel lists: index i of each holds a field from the i-th JSON object, so an adapter row
     * position also indexes arrayTaskID. arrayTaskID is kept for closing a task and is not shown
     * in rows.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayLeadCompName = new ArrayList<>();
    private ArrayList<String> arrayTaskDate = new ArrayList<>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<>();
    private ArrayList<String> arrayNoteDesc = new ArrayList<>();

    /**
     * ID of the task confirmed in the dialog; set on the UI thread just before OnClickAsyncTask
     * starts, and read by that task in doInBackground.
     */
    private String strTaskID="";

    /**
     * Constant names differ from the server keys they read. TASKID reads "AMCID".
     */
    private static final String TASKID = "AMCID";
    private static final String EMPNAME = "NAME";
    private static final String COMPANY = "COMPANY";
    private static final String TASK = "TASK";
    private static final String DATE = "LDATE";
    private static final String NOTEDESC = "NOTEDESC";

    AlertDialog dialog;

    /**
     * Holds the most recently shown close-task confirmation dialog.
     */
    AlertDialog  Commentdialog;

    DbConnection oDbCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task_list);
        getActionBar().setTitle("AMC Tasks List");

        oDbCon=new DbConnection(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyTaskList.this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));

        // Loads the list as soon as the screen is created; THREAD_POOL_EXECUTOR lets it run
        // alongside other AsyncTasks instead of queuing behind them.
        new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Closes the screen and plays the slide-back animation after the default back handling.
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }

    /**
     * Handles the back key itself and returns true so the default key handling does not run; other
     * keys fall through to super.
     */
    public boolean onKeyDown(int key,KeyEvent event) {
        if(key==KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            this.overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(key, event);

    }

    /**
     * Binds one row's four TextViews and makes the whole row clickable; as an inner class its
     * click handler can reach the activity's lists and start its tasks.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView employeeName,CompName,date,description;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            employeeName = (TextView) view.findViewById(R.id.employeeName);
            CompName = (TextView) view.findViewById(R.id.CompName);
            date = (TextView) view.findViewById(R.id.date);
            description = (TextView) view.findViewById(R.id.description);
        }

        public void onClick(View view) {
            AlertDialog.Builder builderConfDelete = new AlertDialog.Builder(MyTaskList.this);
            builderConfDelete.setMessage("Would you like to close this task?");
            builderConfDelete.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // getLayoutPosition is read when Yes is pressed, not when the row was tapped;
                    // it indexes arrayTaskID, which lines up with the shown rows because one loop
                    // fills all the lists.
                    strTaskID = arrayTaskID.get(getLayoutPosition());
                    new OnClickAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    dialog.dismiss();
                }
            });
            builderConfDelete.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            Commentdialog = builderConfDelete.create();
            Commentdialog.show();
        }

    }

    /**
     * Works on references to the activity's own lists, so clearing and refilling those lists
     * changes what it binds; the initial empty lists on its fields are replaced in the
     * constructor.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        LayoutInflater inflater;

        private ArrayList<String> arrayLeadCompName = new ArrayList<>();
        private ArrayList<String> arrayTaskDate = new ArrayList<>();
        private ArrayList<String> arrayTaskDesc = new ArrayList<>();
        private ArrayList<String> arrayEmpName = new ArrayList<>();

        public RecyclerViewAdapter(Context context, ArrayList<String> arrayLeadCompName,
                                   ArrayList<String> arrayTaskDate,
                                   ArrayList<String> arrayTaskDesc,
                                   ArrayList<String> arrayEmpName) {
            this.context = context;
            this.arrayLeadCompName = arrayLeadCompName;
            this.arrayTaskDate = arrayTaskDate;
            this.arrayTaskDesc = arrayTaskDesc;
            this.arrayEmpName = arrayEmpName;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_assigned_task, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            holder.employeeName.setText(arrayEmpName.get(position));
            holder.CompName.setText(arrayLeadCompName.get(position));
            holder.date.setText(arrayTaskDate.get(position));
            holder.description.setText(arrayTaskDesc.get(position));
        }

        @Override
        public int getItemCount() {
            // Row count comes from the company list; the other three have the same length because
            // each JSON object adds one entry to every list.
            return arrayLeadCompName.size();
        }


    }

    private class AssignedAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String result;
                ClsWebConnection connection = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    result = connection.FunGetMyAMCTask(DbConnection.StrCompID,DbConnection.strUserID);
                    // A blank reply and an empty JSON array both become NO_DATA, so onPostExecute
                    // can tell them apart from a list to parse.
                    return result.equalsIgnoreCase("") || result.equalsIgnoreCase("[]") ? "NO_DATA" : result;
                } else
                    return "NO_INTERNET";
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // The three status strings are checked first and anything else is parsed as JSON.
            // NO_DATA also closes the screen, which happens when a reload after closing a task
            // finds none left.
            if (result.equalsIgnoreCase("NO_DATA")) {
                Toast.makeText(getApplicationContext(), "No Data Available", Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }else if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(),"Internet not connected",Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }else if(result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                // MainDashBoard receives the commingdash extra set to crash along with the
                // failure.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {

                // Lists are cleared first so a reload after closing a task replaces the rows
                // instead of appending to them.
                arrayTaskID.clear();
                arrayLeadCompName.clear();
                arrayTaskDate.clear();
                arrayTaskDesc.clear();
                arrayNoteDesc.clear();
                arrayEmpName.clear();

                try {
                    JSONArray jsonMainArr = new JSONArray(result);

                    for (int i = 0; i < jsonMainArr.length(); i++) {
                        JSONObject jsonChildNode = jsonMainArr.getJSONObject(i);
                        arrayTaskID.add(jsonChildNode.optString(TASKID));
                        arrayLeadCompName.add(jsonChildNode.optString(COMPANY));
                        arrayTaskDate.add(jsonChildNode.optString(DATE));
                        arrayEmpName.add(jsonChildNode.optString(EMPNAME));
                        arrayTaskDesc.add(jsonChildNode.optString(TASK));
                        arrayNoteDesc.add(jsonChildNode.optString(NOTEDESC));
                    }
                    // A new adapter is built on every load rather than notifying the old one.
                    RecyclerViewAdapter adapter = new RecyclerViewAdapter(getApplicationContext(),arrayLeadCompName, arrayTaskDate, arrayTaskDesc, arrayEmpName);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that does not parse leaves the way a failed call does.
                    onPostExecute("CATCH");
                }
            }
        }
    }

    private class OnClickAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String result;
                ClsWebConnection connection = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    result = connection.FunCloseAMCTask(DbConnection.StrCompID,strTaskID);
                    // A blank reply counts as a failure; any other text goes to onPostExecute,
                    // where only TRUE means the task was closed.
                    return result.equalsIgnoreCase("") ? "CATCH" : result;
                } else
                    return "NO_INTERNET";
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // INVISIBLE keeps the progress bar's space in the layout, unlike GONE in
            // AssignedAsyncTask.
            progressBar.setVisibility(View.INVISIBLE);
            if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                // No connection while closing a task ends the screen without the slide animation.
                finish();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // TRUE is matched ignoring case; on success the list is fetched again so the rows
                // match the server, and if no tasks remain the screen ends through NO_DATA.
                if (result.equalsIgnoreCase("TRUE")) {
                    Toast.makeText(getApplicationContext(), "Task Completed Successfully", Toast.LENGTH_LONG).show();
                    new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Any other reply keeps the screen and the current rows unchanged.
                    Toast.makeText(getApplicationContext(), "Tasks can't be closed.Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
