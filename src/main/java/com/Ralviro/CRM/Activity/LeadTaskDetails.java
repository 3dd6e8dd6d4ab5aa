/*
 * Shows the tasks that the web layer returns for the lead in DbConnection.StrMyLeadID, and lets
 * the user add a note to a task or mark it complete. Each onResume starts AssignedAsyncTask, which
 * fetches a JSON array, refills the activity's parallel lists and attaches a fresh
 * RecyclerViewAdapter. Tapping a row opens a chooser dialog. Comment opens TaskNotesNew. Complete
 * asks for confirmation, stores the row's id in strTaskID and runs OnClickAsyncTask, which reloads
 * the list when the server answers TRUE. An empty result replaces this screen with AssignTask.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class LeadTaskDetails extends Activity {

    /**
     * Keys read from each JSON object in AssignedAsyncTask.onPostExecute; ID feeds arrayTaskID,
     * COMPANY arrayLeadCompName, LOGDATE arrayTaskDate, LEADNAME arrayEmpName and TASK
     * arrayTaskDesc.
     */
    private static final String COMPANY = "COMPANY";
    private static final String DATE = "LOGDATE";
    private static final String LEADNAME = "LEADNAME";
    private static final String TASK = "TASK";
    private static final String TASKID = "ID";
    /**
     * Kept in a field so the Complete handler can dismiss this chooser before it opens the Yes/No
     * confirmation stored in dialog.
     */
    AlertDialog Commentdialog;
    TextView btnAddTaskSubmit;
    TextView btnSkip;
    AlertDialog dialog;
    DbConnection oDbCon;
    private EditText ettaskdescription;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    String strDescription = "";
    String StrLeadId = "";
    /**
     * Parallel lists: index i of each one describes the same task, because the parse loop appends
     * to all five filled lists once per JSON object.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayLeadCompName = new ArrayList<>();
    private ArrayList<String> arrayTaskDate = new ArrayList<>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<>();
    private ArrayList<String> arrayStatus = new ArrayList<>();
    /**
     * Written by the confirmation's Yes handler just before OnClickAsyncTask starts, and read by
     * that task's background thread.
     */
    private String strTaskID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_task_details);

        // getActionBar() returns null when the window has no action bar; the catch keeps that case
        // from stopping onCreate.
        try {
            getActionBar().setTitle(DbConnection.strUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) findViewById(R.id.rvLeadTasks);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds the spacing decoration once, here rather than on each reload, so repeated adapter
        // swaps do not stack extra spacing.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));
    }

    @Override
    protected void onResume() {
        // Loading in onResume instead of onCreate refreshes the list whenever the user comes back
        // from AssignTask or TaskNotesNew.
        super.onResume();
        AssignedAsyncTask assignedAsyncTask = new AssignedAsyncTask();
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        assignedAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_expense, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item from menu_add_expense opens AssignTask and passes DASHBOARD as false.
        if (item.getItemId() == R.id.mAddExpense) {
            Intent intent = new Intent(getApplicationContext(), AssignTask.class);
            intent.putExtra("DASHBOARD", false);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        // Returns true for every item, so items other than mAddExpense are also reported as
        // handled.
        return true;
    }

    /**
     * Sends strTaskID to FunCloseAssignedTask and turns the outcome into one string: the server
     * reply, NO_INTERNET or CATCH.
     */
    private class OnClickAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ClsWebConnection wb = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = wb.FunCloseAssignedTask(DbConnection.StrCompID, DbConnection.strUserID, strTaskID);
                    // An empty reply is treated like an exception and reported as CATCH.
                    if (!result.equalsIgnoreCase(""))
                        return result;
                    else
                        return "CATCH";
                } else
                    return "NO_INTERNET";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the web call or the connectivity check throws.
            return "CATCH";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.INVISIBLE);
            // NO_INTERNET and CATCH close the activity. Any other reply that is not TRUE (compared
            // case-insensitively) only shows a toast and leaves the list as it was.
            if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                finish();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                finish();
            } else {
                if (result.equalsIgnoreCase("TRUE")) {
                    Toast.makeText(getApplicationContext(), "Task Completed Successfully", Toast.LENGTH_LONG).show();
                    // On success the whole list is fetched again, so the server decides whether
                    // the completed task still appears.
                    AssignedAsyncTask assignedAsyncTask = new AssignedAsyncTask();
                    assignedAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else
                    Toast.makeText(getApplicationContext(), "Tasks can't be closed.Try again.", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Each row is its own click target; the lists are indexed with the row's layout position when
     * the dialog buttons are pressed.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView description;
        public TextView date;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            date = (TextView) itemView.findViewById(R.id.date);
            description = (TextView) itemView.findViewById(R.id.description);
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LeadTaskDetails.this);
            builder.setMessage("Choose any one");
            builder.setPositiveButton("Comment", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(getApplicationContext(), TaskNotesNew.class);
                    // getLayoutPosition() is read when the button is tapped. The same index
                    // selects both the task id and the company name, which stay aligned because
                    // the lists are filled in step.
                    intent.putExtra("TASKID", arrayTaskID.get(getLayoutPosition()));
                    intent.putExtra(("EMPNAME"), DbConnection.strUserName);
                    intent.putExtra("compname", arrayLeadCompName.get(getLayoutPosition()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            });

            builder.setNegativeButton("Complete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Closes the chooser explicitly before the confirmation dialog replaces it.
                    Commentdialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(LeadTaskDetails.this);
                    builder.setMessage("Task Completed?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Must be set before the task starts, because doInBackground reads
                            // this field instead of taking a parameter.
                            strTaskID = arrayTaskID.get(getLayoutPosition());
                            dialog.dismiss();
                            OnClickAsyncTask onClickAsyncTask = new OnClickAsyncTask();
                            onClickAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    LeadTaskDetails.this.dialog = builder.create();
                    LeadTaskDetails.this.dialog.show();
                }
            });
            Commentdialog = builder.create();
            Commentdialog.show();
        }
    }

    /**
     * Holds the same list objects that the activity fills, not copies. The activity therefore
     * clears and refills the lists the adapter is showing, and notifyDataSetChanged on an existing
     * adapter shows the new contents.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayLeadCompName = new ArrayList<>();
        private ArrayList<String> arrayTaskDate = new ArrayList<>();
        private ArrayList<String> arrayTaskDesc = new ArrayList<>();
        private ArrayList<String> arrayEmpName = new ArrayList<>();

        public RecyclerViewAdapter(Context context, ArrayList<String> arrayLeadCompName, ArrayList<String> arrayTaskDate, ArrayList<String> arrayTaskDesc, ArrayList<String> arrayEmpName) {
            this.context = context;
            this.arrayLeadCompName = arrayLeadCompName;
            this.arrayTaskDate = arrayTaskDate;
            this.arrayTaskDesc = arrayTaskDesc;
            this.arrayEmpName = arrayEmpName;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.rowleadtaskone, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Only the date and the description are shown per row; company and lead name are kept
            // for the click handlers.
            holder.date.setText(arrayTaskDate.get(position));
            holder.description.setText(arrayTaskDesc.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from arrayLeadCompName. It equals the other lists' sizes because
            // every parsed object appends one entry to each.
            return arrayLeadCompName.size();
        }
    }

    /**
     * Fetches this lead's tasks. It returns the raw JSON text or one of the markers NO_DATA,
     * NO_INTERNET or CATCH, which onPostExecute handles on the UI thread.
     */
    private class AssignedAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ClsWebConnection wb = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = wb.FunGetLeadTaskDetails(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    // Both an empty reply and an empty JSON array become NO_DATA; for example, a
                    // reply of [] sends the user on to AssignTask.
                    if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("[]"))
                        return result;
                    else
                        return "NO_DATA";
                } else
                    return "NO_INTERNET";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only on an exception, including a failed connectivity check or web call.
            return "CATCH";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // finish() comes before startActivity, so AssignTask replaces this screen and Back
            // does not return to an empty list.
            if (result.equalsIgnoreCase("NO_DATA")) {
                Intent intent = new Intent(getApplicationContext(), AssignTask.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                if (result.equalsIgnoreCase("NO_INTERNET")) {
                    Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    if (result.equalsIgnoreCase("CATCH")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                        // A failed load sends the user to MainDashBoard with commingdash set to
                        // crash, closing this screen.
                        Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                        intent.putExtra("commingdash", "crash");
                        finish();
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } else {
                        // Clearing first stops each reload, such as one after a completed task,
                        // from appending duplicates to earlier results.
                        arrayTaskID.clear();
                        arrayLeadCompName.clear();
                        arrayTaskDate.clear();
                        arrayTaskDesc.clear();
                        arrayStatus.clear();
                        arrayEmpName.clear();
                        try {
                            JSONArray array = new JSONArray(result);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // optString returns an empty string for a missing key, so a
                                // partial object still adds one entry to every list and keeps the
                                // indexes aligned.
                                arrayTaskID.add(object.optString(TASKID));
                                arrayLeadCompName.add(object.optString(COMPANY));
                                arrayTaskDate.add(object.optString(DATE));
                                arrayEmpName.add(object.optString(LEADNAME));
                                arrayTaskDesc.add(object.optString(TASK));
                            }
                            // A new adapter is attached on each successful load. It wraps the
                            // activity's own lists.
                            RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getApplicationContext(), arrayLeadCompName, arrayTaskDate, arrayTaskDesc, arrayEmpName);
                            recyclerView.setAdapter(recyclerViewAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If parsing fails partway, the lists hold the objects read before the
                            // error; notifying the previous adapter, which shares these lists,
                            // redraws them in that state.
                            if (recyclerView.getAdapter() != null)
                                recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
