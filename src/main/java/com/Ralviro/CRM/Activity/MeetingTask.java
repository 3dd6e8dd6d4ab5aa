/*
 * Lists the tasks of the lead whose ID is in DbConnection's static StrMyLeadID, and lets the user
 * add a task, comment on one, or mark one completed. onCreate starts AssignedAsyncTask, which
 * fetches a JSON array through ClsWebConnection, fills the activity's parallel lists and gives
 * them to RecyclerViewAdapter. Adding goes through showDialogForAddTask and then SubmitTask.
 * Completing goes from a row tap through a confirmation dialog to OnClickAsyncTask, which reads
 * strTaskID. Both reload the list by starting AssignedAsyncTask again when they succeed. Row
 * positions index straight into the activity lists, so those lists must stay aligned with what the
 * adapter shows.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.Ralviro.CRM.Connection.DbConnection.StrCompID;
import static com.Ralviro.CRM.Connection.DbConnection.StrMyLeadID;
import static com.Ralviro.CRM.Connection.DbConnection.strUserID;
import static com.Ralviro.CRM.Connection.DbConnection.strUserName;

public class MeetingTask extends Activity {

    /**
     * JSON keys read from each task object in AssignedAsyncTask.onPostExecute. LEADNAME fills
     * arrayEmpName and COMPANY fills arrayLeadCompName.
     */
    private static final String TASKID = "ID", COMPANY = "COMPANY", DATE = "LOGDATE", LEADNAME = "LEADNAME", TASK = "TASK";
    TextView btnAddTaskSubmit, btnSkip;
    DbConnection oDbCon;
    String strDescription = "";
    String StrLeadId = "";
    /**
     * Commentdialog holds the row's Comment/Complete chooser so the Complete handler can dismiss
     * it. dialog holds the completion confirmation.
     */
    AlertDialog Commentdialog, dialog;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Set by the confirmation's Yes handler just before OnClickAsyncTask starts, and read by that
     * task's background thread to pick the task to close.
     */
    private String strTaskID;
    private EditText ettaskdescription;
    /**
     * Parallel lists: index i of each holds a field of the i-th JSON task object. The adapter
     * receives these same list instances, and a row click reads arrayTaskID at the row's position,
     * so the lists must be cleared and filled together.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<String>();
    private ArrayList<String> arrayEmpName = new ArrayList<String>();
    private ArrayList<String> arrayLeadCompName = new ArrayList<String>();
    private ArrayList<String> arrayTaskDate = new ArrayList<String>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
    private ArrayList<String> arrayStatus = new ArrayList<String>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_task);
        // getActionBar() returns null when the theme has no action bar. The try lets the screen
        // load anyway, and the exception is only printed.
        try
        {
            getActionBar().setTitle(strUserName);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        btnAddTaskSubmit = (TextView) findViewById(R.id.btnAddTaskSubmit);
        btnSkip = (TextView) findViewById(R.id.btnSkip);
        recyclerView = (RecyclerView) findViewById(R.id.rvLeadTasks);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MeetingTask.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));

        // Loads the list once on creation. THREAD_POOL_EXECUTOR runs the task in parallel with
        // other AsyncTasks instead of on the default serial executor.
        new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        btnAddTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogForAddTask();

            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skip closes the screen without changing anything, and overridePendingTransition
                // sets the slide animation for the exit.
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


            }
        });

    }

    /**
     * The dialog's Close button doubles as submit. A blank entry shows an alert and leaves the
     * dialog open, and anything else starts SubmitTask and dismisses it. ettaskdescription is kept
     * in a field so SubmitTask.onPostExecute can reset its text later.
     */
    private void showDialogForAddTask() {

        final Dialog remarkDialog = new Dialog(MeetingTask.this);
        remarkDialog.setContentView(R.layout.complaint_dialog);
        remarkDialog.setTitle("Add Task description here");
        ettaskdescription = (EditText) remarkDialog.findViewById(R.id.ettaskdescription);
        Button btnClose = (Button) remarkDialog.findViewById(R.id.btnClose);

        remarkDialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                strDescription = ettaskdescription.getText().toString();

                Calendar calender = Calendar.getInstance();
                Date currentTime = calender.getTime();

                System.out.println("Current time => " + currentTime);

                // Formats today's date as day, month and four-digit year with slashes, in the
                // device's default locale and time zone. This string is sent as the task date.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/MM/yyyy");
                String StrDate = simpledateformat.format(currentTime);

                // trim() makes whitespace-only input count as empty, so it reaches the alert
                // branch.
                if (strDescription.trim().length() > 0) {

                    StrLeadId = StrMyLeadID;

                    // These six values arrive as params[0] to params[5] in
                    // SubmitTask.doInBackground and are passed to FunAssignTask after the company,
                    // user and lead IDs: date, description, user ID, empty string, "false", empty
                    // string.
                    new SubmitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StrDate, strDescription, strUserID, "", "false", "");

                    remarkDialog.dismiss();

                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MeetingTask.this);
                    alertDialogBuilder.setTitle("Invalid Data");
                    alertDialogBuilder.setMessage("Please, Enter valid data \nAll Fields are mandatory");
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }

            }
        });

    }

    /**
     * The background step returns either the raw JSON text or one of the markers NO_DATA,
     * NO_INTERNET or CATCH, and onPostExecute branches on that string.
     */
    private class AssignedAsyncTask extends AsyncTask<String, String, String> {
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
                    strResult = oClsWeb.FunGetLeadTaskDetails(StrCompID, strUserID, StrMyLeadID);

                    // An empty reply and an empty JSON array are both turned into NO_DATA, so the
                    // UI treats them alike.
                    if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("[]")) {
                        strResult = "NO_DATA";
                        return strResult;
                    } else {
                        return strResult;
                    }
                } else {
                    strResult = "NO_INTERNET";
                    return strResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "CATCH";
                return strResult;
            }
        }

        /**
         * NO_DATA empties the list and shows a toast. NO_INTERNET closes this screen. CATCH closes it and opens
         * the dashboard with "commingdash" set to "crash".
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("NO_DATA")) {
                arrayTaskID.clear();
                arrayLeadCompName.clear();
                arrayTaskDate.clear();
                arrayTaskDesc.clear();
                arrayStatus.clear();
                arrayEmpName.clear();
                // The adapter is null when the first load finds nothing. On a later reload it
                // shares these list instances, so clearing them and notifying removes the old rows
                // from view.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                Toast.makeText(getApplicationContext(), "No Data Available", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {



                // The lists are cleared before parsing so a reload replaces the rows instead of
                // appending. For example, 3 shown tasks and a reply with 4 leave 4 entries, not 7.
                arrayTaskID.clear();
                arrayLeadCompName.clear();
                arrayTaskDate.clear();
                arrayTaskDesc.clear();
                arrayStatus.clear();
                arrayEmpName.clear();

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // optString returns an empty string for a missing key, so every object
                        // adds exactly one entry to each list and the indexes stay aligned.
                        arrayTaskID.add(jsonObject.optString(TASKID));
                        arrayLeadCompName.add(jsonObject.optString(COMPANY));
                        arrayTaskDate.add(jsonObject.optString(DATE));
                        arrayEmpName.add(jsonObject.optString(LEADNAME));
                        arrayTaskDesc.add(jsonObject.optString(TASK));
                    }
                    // A new adapter is built on every successful load, wrapping the activity's own
                    // lists rather than copies.
                    RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(getApplicationContext(), arrayLeadCompName, arrayTaskDate, arrayTaskDesc,arrayEmpName);

                    recyclerView.setAdapter(recyclerViewAdapter);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * These fields shadow the activity's lists by name but are assigned the same instances in the
     * constructor.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayLeadCompName = new ArrayList<String>();
        private ArrayList<String> arrayTaskDate = new ArrayList<String>();
        private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
        private ArrayList<String> arrayEmpName = new ArrayList<String>();

        public RecyclerViewAdapter(Context applicationContext, ArrayList<String> arrayLeadCompName, ArrayList<String> arrayTaskDate, ArrayList<String> arrayTaskDesc, ArrayList<String> arrayEmpName) {
            this.context = applicationContext;
            this.arrayLeadCompName = arrayLeadCompName;
            this.arrayTaskDate = arrayTaskDate;
            this.arrayTaskDesc = arrayTaskDesc;
            this.arrayEmpName = arrayEmpName;
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_lead_task, parent, false);

            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Each row shows only the date and the description. The other lists are reached
            // through the activity when a row is tapped.
            holder.date.setText(arrayTaskDate.get(position));
            holder.description.setText(arrayTaskDesc.get(position));

        }

        @Override
        public int getItemCount() {
            // The count comes from arrayLeadCompName. Every list is filled in the same loop, so
            // all have the same size.
            return arrayLeadCompName.size();
        }


    }

    /**
     * The holder is an inner class so its click handlers can use the activity's lists, fields and
     * startActivity directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView date,description;


        public RecyclerViewHolder(View viewItem) {
            super(viewItem);
            // The whole row view is the click target, not a single child view.
            viewItem.setOnClickListener(this);
            date = (TextView) viewItem.findViewById(R.id.date);
            description = (TextView) viewItem.findViewById(R.id.description);


        }


        // Tapping a task offers to comment on it or to mark it completed
        @Override
        public void onClick(View v) {



            // getLayoutPosition() is called when a dialog button is pressed, not when the row is
            // tapped, and is used as the index into arrayTaskID and arrayLeadCompName.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    MeetingTask.this);

            builder.setMessage("Choose any one");
            builder.setPositiveButton("Comment",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Opens TaskNotesNew for the tapped task, passing its ID, the
                            // signed-in user's name and the lead's company name under the keys
                            // shown.
                            Intent intent = new Intent(getApplicationContext(), TaskNotesNew.class);
                            intent.putExtra("TASKID", arrayTaskID.get(getLayoutPosition()));
                            intent.putExtra("EMPNAME", strUserName);
                            intent.putExtra("compname", arrayLeadCompName.get(getLayoutPosition()));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });

            builder.setNegativeButton("Complete",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The chooser is dismissed through the activity field before the
                            // confirmation dialog is built on top of it.
                            Commentdialog.dismiss();

                            AlertDialog.Builder builder3 = new AlertDialog.Builder(
                                    MeetingTask.this);
                            builder3.setMessage("Task Completed?");
                            builder3.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // strTaskID has to be assigned before execution,
                                            // because OnClickAsyncTask takes no parameters and
                                            // reads this field on its background thread.
                                            strTaskID = arrayTaskID.get(getLayoutPosition());
                                            dialog.dismiss();
                                            new OnClickAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                                        }
                                    });
                            builder3.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });


                            // The qualified name is needed because the handler parameters named
                            // dialog would otherwise hide the activity field.
                            MeetingTask.this.dialog = builder3.create();
                            MeetingTask.this.dialog.show();


                        }
                    });

            Commentdialog = builder.create();

            Commentdialog.show();


        }

    }

    /**
     * Closes the task in strTaskID through FunCloseAMCTask. An empty reply is mapped to CATCH, the
     * same as an exception.
     */
    private class OnClickAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            try {
                ClsWebConnection objcall = new ClsWebConnection();

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    strResult = objcall.FunCloseAMCTask(StrCompID, strTaskID);

                    if (strResult.equalsIgnoreCase("")) {
                        strResult = "CATCH";
                        return strResult;

                    } else {
                        return strResult;
                    }
                } else {
                    strResult = "NO_INTERNET";
                    return strResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "CATCH";
                return strResult;
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // INVISIBLE hides the bar but keeps its layout space, unlike the GONE used in
            // AssignedAsyncTask.
            progressBar.setVisibility(View.INVISIBLE);

            // Here both NO_INTERNET and CATCH close the screen, while AssignedAsyncTask's CATCH
            // branch opens the dashboard instead.
            if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // Only a case-insensitive "TRUE" counts as success and reloads the list. Any other
                // text shows the failure toast and leaves the list as it was.
                if (result.equalsIgnoreCase("TRUE")) {

                    Toast.makeText(getApplicationContext(), "Task Completed Successfully", Toast.LENGTH_LONG).show();
                    new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(getApplicationContext(), "Tasks can't be closed.Try again.", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Posts a new task for the current company, user and lead with the six values given by
     * showDialogForAddTask, and reloads the list when the reply is not a failure.
     */
    private class SubmitTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            ClsWebConnection callSubmit = new ClsWebConnection();
            try {

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Integer.parseInt runs inside the try, so a non-numeric user or lead ID
                    // throws NumberFormatException and becomes CATCH.
                    strResult = callSubmit.FunAssignTask(StrCompID, Integer.parseInt(strUserID), Integer.parseInt(StrMyLeadID), params[0], params[1], params[2], params[3], params[4], params[5]);

                    // A reply of "NA" or an empty string is treated as a failure and mapped to
                    // CATCH.
                    if (strResult.equalsIgnoreCase("NA") || strResult.equalsIgnoreCase("")) {
                        strResult = "CATCH";
                        return strResult;
                    } else {
                        return strResult;
                    }
                } else {
                    strResult = "NO_INTERNET";
                    return strResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult = "CATCH";
                return strResult;
            }
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.INVISIBLE);

            // Submit failures only show a toast. The screen stays open, unlike the failure paths
            // of the other two tasks.
            if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            } else {
                // Only "FALSE" is treated as a refusal, and any other text counts as success. On
                // success the description field is set to a single space and the list is fetched
                // again.
                if (result.equalsIgnoreCase("FALSE")) {
                    Toast.makeText(getApplicationContext(), "Could not added task. Try again later", Toast.LENGTH_SHORT).show();
                } else {
                    ettaskdescription.setText(" ");
                    Toast.makeText(getApplicationContext(), "Task Added Successful", Toast.LENGTH_SHORT).show();
                    new AssignedAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

    }

}
