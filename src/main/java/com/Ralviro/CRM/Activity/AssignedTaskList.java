/*
 * Fetches the signed-in user's assigned tasks from the web service in the background, parses the
 * JSON array into parallel lists and shows them in a RecyclerView. Tapping a row offers Comment,
 * which opens TaskNotesNew for that task, or Complete, which after a Yes sets strTaskID and runs
 * CloseTaskAsync. When the server answers "TRUE", the task's local comment rows are deleted from
 * SQLite and the list is loaded again. Each background task reports through a string: raw JSON or
 * a reply, or one of the markers NO_DATA, NO_INTERNET and CATCH, which onPostExecute uses to
 * choose the toast and navigation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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

public class AssignedTaskList extends Activity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * These lists are parallel: index i in each one belongs to the same task, and row clicks read
     * them by the row's layout position.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayLeadCompName = new ArrayList<>();
    private ArrayList<String> arrayTaskDate = new ArrayList<>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<>();
    private ArrayList<String> arrayStatus = new ArrayList<>();
    /**
     * JSON keys read from each task object in the service reply.
     */
    private static final String TASKID = "ID";
    private static final String EMPNAME = "EMPNAME";
    private static final String COMPANY = "COMPANY";
    private static final String DATE = "DATE";
    private static final String TASK = "TASK";
    private static final String STATUS = "STATUS";
    DbConnection oDbCon;
    private String strTaskID = "";
    /**
     * Commentdialog is kept so the Complete handler can dismiss the first dialog before opening
     * the confirmation.
     */
    AlertDialog dialog, Commentdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_task_list);
        getActionBar().setTitle("My Pending Task");

        oDbCon = new DbConnection(getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds vertical spacing of 7 between rows.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing on the default serial executor.
        new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AssignedTaskList.this.onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class AssignedAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Holds either the raw JSON reply or one of the status markers checked in
            // onPostExecute.
            String strResult = "";
            try {
                ClsWebConnection oClsWeb = new ClsWebConnection();

                if (InternetConnection.checkConnection(getApplicationContext())) {

                    strResult = oClsWeb.FunGetMyAssignedTask(DbConnection.StrCompID, DbConnection.strUserID);

                    // Both an empty reply and an empty JSON array "[]" become NO_DATA, so
                    // onPostExecute shows "No Data Available" and closes the screen.
                    if (strResult.equalsIgnoreCase("")) {
                        strResult = "NO_DATA";
                    } else if (strResult.equalsIgnoreCase("[]")) {
                        strResult = "NO_DATA";
                    } else {
                        return strResult;
                    }
                } else {
                    strResult = "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "CATCH";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String strResult) {
            progressBar.setVisibility(View.GONE);

            if (strResult.equalsIgnoreCase("NO_DATA")) {

                Toast.makeText(getApplicationContext(), "No Data Available",
                        Toast.LENGTH_LONG).show();
                AssignedTaskList.this.finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (strResult.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(),
                        "Internet not connected", Toast.LENGTH_LONG).show();
                AssignedTaskList.this.finish();
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else if (strResult.equalsIgnoreCase("CATCH")) {

                Toast.makeText(getApplicationContext(),
                        "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                // On CATCH the user is sent to MainDashBoard with commingdash set to "crash", and
                // this screen is finished.
                Intent intent = new Intent(getApplicationContext(),
                        MainDashBoard.class);
                intent.putExtra("commingdash", "crash");

                AssignedTaskList.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);

            } else {

                // Lists are cleared before refilling so a reload after closing a task does not
                // append duplicate rows.
                arrayTaskID.clear();
                arrayLeadCompName.clear();
                arrayTaskDate.clear();
                arrayTaskDesc.clear();
                arrayStatus.clear();
                arrayEmpName.clear();

                try {
                    JSONArray ar = new JSONArray(strResult);

                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject r = ar.getJSONObject(i);

                        // optString yields an empty string for a missing key, so a missing field
                        // shows blank, and every object adds exactly one entry to each list,
                        // keeping them aligned.
                        arrayTaskID.add(r.optString(TASKID));
                        arrayLeadCompName.add(r.optString(COMPANY));
                        arrayTaskDate.add(r.optString(DATE));
                        arrayEmpName.add(r.optString(EMPNAME));
                        arrayTaskDesc.add((r.optString(TASK)));
                        arrayStatus.add(r.optString(STATUS));
                    }
                    // The adapter gets the same list objects held by the activity, and a new
                    // adapter is set on every successful load.
                    RecyclerView.Adapter adapter = new RecyclerViewAdapter(getApplicationContext(),
                            arrayLeadCompName, arrayTaskDate, arrayTaskDesc, arrayEmpName);

                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails partway, the existing adapter still shares these cleared
                    // and partly refilled lists, so it is told to redraw them.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Row holder; the whole row view is the click target.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView  employeeName, CompName, date, description;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            employeeName = (TextView) itemView.findViewById(R.id.employeeName);
            CompName = (TextView) itemView.findViewById(R.id.CompName);
            date = (TextView) itemView.findViewById(R.id.date);
            description = (TextView) itemView.findViewById(R.id.description);

        }

        @Override
        public void onClick(View v) {
            // First dialog: Comment opens the notes screen and Complete asks for confirmation.
            AlertDialog.Builder builder = new AlertDialog.Builder(AssignedTaskList.this);
            builder.setMessage("Choose any one");
            builder.setPositiveButton("Comment", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getApplicationContext(), TaskNotesNew.class);
                    // getLayoutPosition picks the row's index in the parallel lists, for example
                    // row 2 sends arrayTaskID.get(2).
                    intent.putExtra("TASKID", arrayTaskID.get(getLayoutPosition()));
                    intent.putExtra("EMPNAME", arrayEmpName.get(getLayoutPosition()));
                    intent.putExtra("compname", arrayLeadCompName.get(getLayoutPosition()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
            builder.setNegativeButton("Complete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The choice dialog is dismissed before the confirmation dialog is built and
                    // shown.
                    Commentdialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(AssignedTaskList.this);
                    builder.setMessage("Task Completed?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Stored in a field because CloseTaskAsync reads strTaskID instead
                            // of taking parameters.
                            strTaskID = arrayTaskID.get(getLayoutPosition());
                            dialog.dismiss();
                            new CloseTaskAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The confirmation dialog is kept in the activity's dialog field.
                    AssignedTaskList.this.dialog = builder.create();
                    AssignedTaskList.this.dialog.show();
                }
            });
            Commentdialog = builder.create();
            Commentdialog.show();
        }
    }

    /**
     * Binds the four display lists to rows; the lists it holds are the same objects the activity
     * fills.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private ArrayList<String> arrayLeadCompName = new ArrayList<>();
        private ArrayList<String> arrayTaskDate = new ArrayList<>();
        private ArrayList<String> arrayTaskDesc = new ArrayList<>();
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerViewAdapter(Context context, ArrayList<String> arrayLeadCompName,
                                   ArrayList<String> arrayTaskDate, ArrayList<String> arrayTaskDesc, ArrayList<String> arrayEmpName) {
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
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.employeeName.setText(arrayEmpName.get(position));
            holder.CompName.setText(arrayLeadCompName.get(position));
            holder.date.setText(arrayTaskDate.get(position));
            holder.description.setText(arrayTaskDesc.get(position));
        }

        @Override
        public int getItemCount() {
            // The company list sets the row count; the four lists always grow together, so their
            // sizes match.
            return arrayLeadCompName.size();
        }


    }

    /**
     * Sends the close request for strTaskID and then reloads the list or leaves the screen,
     * depending on the reply.
     */
    private class CloseTaskAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            try {
                ClsWebConnection oClsWeb = new ClsWebConnection();

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // strTaskID is set by the Yes handler before this task starts.
                    strResult = oClsWeb.FunCloseAssignedTask(DbConnection.StrCompID, DbConnection.strUserID, strTaskID);

                    // An empty reply is handled as a failure (CATCH), not as a success.
                    if (strResult.equalsIgnoreCase("")) {
                        strResult = "CATCH";
                    } else {
                        return strResult;
                    }
                } else {
                    strResult = "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "CATCH";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress bar is hidden with INVISIBLE, so it still takes up its layout space.
            progressBar.setVisibility(View.INVISIBLE);

            if (s.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(),
                        "Internet not connected", Toast.LENGTH_LONG)
                        .show();
                AssignedTaskList.this.finish();
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);

            } else if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(),
                        "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                // On CATCH the screen is finished without the slide animation.
                AssignedTaskList.this.finish();

            } else if (s.equalsIgnoreCase("TRUE")) {
                Toast.makeText(getApplicationContext(), "Task Completed Successfully",
                        Toast.LENGTH_LONG).show();
                deleteRecord(strTaskID);
                new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                Toast.makeText(getApplicationContext(),
                        "Something went wrong. Try again later", Toast.LENGTH_LONG)
                        .show();
                AssignedTaskList.this.overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        }
    }
    /**
     * Deletes every stored comment row for the given task ID from both the received and sent
     * comment tables, then closes the database.
     */
    private void deleteRecord(String strTaskID){
        SQLiteDatabase sd =oDbCon.getWritableDatabase();
        // The task ID is passed as a selection argument for the "?" placeholder, not joined into
        // the where clause.
        sd.delete("TBL_TASK_COMMENT_RECEIVE", "TASK_ID = ?", new String[]{strTaskID});
        sd.delete("TBL_TASK_COMMENT_SEND", "TASK_ID = ?", new String[]{strTaskID});

        sd.close();
    }
}
