/*
 * Shows the time entries logged against one task and lets the user who owns an open task add, edit
 * and close them, with every web call run as an AsyncTask on the thread pool. onCreate reads the
 * task identifiers and status from the launching intent, and onResume starts BackGroundAsync,
 * which fetches the entries as JSON and then, on the UI thread, refills the activity's parallel
 * lists and sets a new RecyclerAdapter. The add menu item and eligible row clicks open
 * show_dialog, whose submit runs SendAsync; a successful save starts another BackGroundAsync load.
 * The close button asks for confirmation and runs CloseProjectTask, which finishes the activity
 * once the server answers "True".
 */
package com.Ralviro.CRM.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDetails extends FragmentActivity {


    /**
     * One web client shared by the close, save and load tasks.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private RecyclerView recyclerView;

    /**
     * Four parallel lists indexed by row, so index i of each describes the same entry. They are
     * refilled in place by BackGroundAsync.onPostExecute. The adapter holds references to the
     * first three, and a row click reads arrayTransID at the same position.
     */
    private ArrayList<String> arrayDate = new ArrayList<String>();
    private ArrayList<String> arrayDuration = new ArrayList<String>();
    private ArrayList<String> arrayDesc = new ArrayList<String>();
    private ArrayList<String> arrayTransID = new ArrayList<String>();
    /**
     * Keys read from each entry object in the load response.
     */
    private static final String DATE = "TASKDATE";
    private static final String DURATION = "TASKTIME";
    private static final String DESC = "TASKDESC";
    private static final String TRANSID = "TRANSID";

    /**
     * Values from the launching intent. strTid selects the task to load and close, strPid, strMid
     * and strTid are sent with each saved entry, and strEmpId with strStatus decide whether
     * editing is offered.
     */
    String strPid = "", strTid = "", strMid = "", strEmpId = "", strStatus = "";

    private EditText edDesc;
    /**
     * Static and reassigned by each show_dialog call, so the date picker callback writes into the
     * field of the most recently built dialog.
     */
    private static EditText edDate;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;

    private Button btnOk;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 1;

    /**
     * Last date set in the picker. They are 0 until the user first sets one, and they are the
     * initial values handed to the picker in onCreateDialog.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    Button btnClose;
    String strButtonclosetask = "No";

    /**
     * dialog is the add or edit dialog built by the latest show_dialog call. item is the add menu
     * item, kept so BackGroundAsync can hide it later.
     */
    Dialog dialog;
    MenuItem item;

    /**
     * Current spinner values, joined as hour + ":" + minutes to form the duration that is sent.
     * Submit refuses when both equal "00".
     */
    String selectedHour = "";
    String selectedMinutes = "";


    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);

        // Relaxes StrictMode's thread policy for the main thread, so no disk or network checks are
        // raised on it.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getActionBar().setTitle(getIntent().getStringExtra("Task"));

        // Any missing extra is null. The equalsIgnoreCase calls below then throw, the catch logs
        // it, and the close button keeps its layout visibility.
        strPid = getIntent().getStringExtra("Pid");
        strMid = getIntent().getStringExtra("Mid");
        strTid = getIntent().getStringExtra("Tid");
        strEmpId = getIntent().getStringExtra("EmpID");
        strStatus = getIntent().getStringExtra("Status");

        btnClose = (Button) findViewById(R.id.btnCloseTask);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));



        // Closing a task is confirmed through a Yes/No alert before any request is sent.
        btnClose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                AlertDialog.Builder myBuilder = new AlertDialog.Builder(TaskDetails.this);

                // Set the alert dialog title
                myBuilder.setTitle("Task close");

                // Display a message on alert dialog
                myBuilder.setMessage("Would you like to close task");


                // Yes sends only the task id; CloseProjectTask adds the company id itself.
                myBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When user click yes button then the task is closed
                        new CloseProjectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strTid);
                        dialog.dismiss();
                    }
                });

                myBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If user click no then dialog box is canceled.
                        dialog.dismiss();
                    }
                });

                // Create the alert dialog
                AlertDialog myDialog = myBuilder.create();

                // Show the alert dialog
                myDialog.show();


            }
        });
        // The close button is shown only to the employee who owns the task, and only while the
        // status is "Incompleted", ignoring case.
        try {
            if (strEmpId.equalsIgnoreCase(DbConnection.strUserID)) {
                if (strStatus.equalsIgnoreCase("Incompleted")) {
                    btnClose.setVisibility(View.VISIBLE);
                } else {
                    btnClose.setVisibility(View.INVISIBLE);
                }
            } else {
                btnClose.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // A fresh task is created on every resume, because an AsyncTask instance can execute only
        // once. Returning to this screen therefore always reloads the list.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_task, menu);
        // Kept so BackGroundAsync can hide the add item once the loaded status shows the task is
        // no longer open.
        item = menu.findItem(R.id.add_task);

        try {
            // Same owner and status rule as the close button in onCreate.
            if (strEmpId.equalsIgnoreCase(DbConnection.strUserID)) {
                if (strStatus.equalsIgnoreCase("Incompleted")) {
                    item.setVisible(true);
                } else {
                    item.setVisible(false);
                }
            } else {
                item.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so the selection is always treated as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Empty date, duration and description open the dialog in add mode, and transid "0" is
            // passed through to SendAsync as the entry id.
            case R.id.add_task:
                // Creating AlertDialog for add task
                show_dialog("", "", "", "0");

                return true;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this screen with a slide animation instead of the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(R.anim.slide_from_left,
                    R.anim.slide_to_right);
                    return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new dialog on each call. An empty date means add mode, prefilled with today's date.
     * Otherwise it is edit mode, prefilled from the row's values. transid is forwarded unchanged
     * as the last SendAsync parameter.
     */
    private void show_dialog(final String date, String duration, String description, final String transid) {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_add_task);
        dialog.setTitle("Task Details");

        edDate = (EditText) dialog.findViewById(R.id.edDate);
        edDesc = (EditText) dialog.findViewById(R.id.edDescription);
        btnOk = (Button) dialog.findViewById(R.id.btnSubmit);


        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerHour);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.hours, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // A spinner also reports its initial selection once laid out, so selectedHour is set even
        // if the user never touches it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedHour = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedHour = "";
            }
        });

        Spinner spinnerMin = (Spinner) dialog.findViewById(R.id.spinnerMinutes);
        ArrayAdapter adapterMin = ArrayAdapter.createFromResource(this,
                R.array.minutes, android.R.layout.simple_spinner_dropdown_item);
        adapterMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMin.setAdapter(adapterMin);

        spinnerMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMinutes = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedMinutes = "";
            }
        });

        // Edit mode selects spinner entries by their string. For duration "1:5" the minute key is
        // substring(2, 3) = "5", and the hour key is "0" plus the first char, giving "01".
        if (!date.equalsIgnoreCase("")) {

            edDate.setText(date);
            spinnerMin.setSelection(adapterMin.getPosition(duration.substring(2, 3)));
            spinner.setSelection(adapter.getPosition("0"+duration.charAt(0)));
            edDesc.setText(description);

        } else {
            // Add mode starts with today's date written through the same formatter the picker
            // uses.
            final Calendar cal = Calendar.getInstance();
            int yr = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            updateDateDisplay(yr, month, day);


        }

        // Tapping the date field opens the activity-managed date picker created in onCreateDialog.
        edDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });


        //----------------- to update task time--------------------------------------------


        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {


                // Checked in order: date, then description, then a non-zero duration. Only the
                // first failing check shows a toast.
                if (edDate.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Complete Details", Toast.LENGTH_SHORT)
                            .show();
                } else if (edDesc.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter Description Details", Toast.LENGTH_SHORT)
                            .show();
                } else if (selectedHour.equalsIgnoreCase("00") && selectedMinutes.equalsIgnoreCase("00")) {
                    Toast.makeText(getApplicationContext(), "Please enter Task Duration.", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    // Parameter order must match data[0..6] in SendAsync.doInBackground: pid, mid,
                    // tid, date text, duration, description, transid. The dialog closes at once,
                    // and the outcome arrives later as a toast.
                    new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strPid, strMid, strTid, edDate
                            .getText().toString(), selectedHour + ":" + selectedMinutes, edDesc.getText().toString(), transid);

                    dialog.dismiss();

                }

            }
        });


        // now that the dialog is set up, it's time to show it

        dialog.show();

    }

    // the callback received when the user "sets" the Date in the DatePicker
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Saves the chosen date so the picker starts from it again, then writes it into
                // edDate.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    // save the current date selections from the dialog
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDateDisplay(year, monthOfYear, dayOfMonth);
                }
            };


    /**
     * The month arrives zero-based, hence + 1. Nothing is zero-padded, so day 5 with month index 0
     * produces "5/1/" followed by the year.
     */
    private void updateDateDisplay(int year, int monthOfYear, int dayOfMonth) {

        edDate.setText(new StringBuilder().append(dayOfMonth).append("/")
                .append(monthOfYear + 1).append("/").append(year));
    }

    // Date picker limited to the last two days up to today
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker's range runs from two days before the moment of creation up to the current
        // time.
        switch (id) {


            case DATE_DIALOG_ID:
                DatePickerDialog dateDialog = new DatePickerDialog(this,
                        pDateSetListener, pYear, pMonth, pDay);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -2);
                dateDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dateDialog;

        }
        // Any other id yields no dialog.
        return null;
    }

// ----------------------------

    // to close the task...
    private class CloseProjectTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {
            // Sends the company id together with the task id passed from the Yes handler.
            return oClsWeb.FunCloseProjectTask(DbConnection.StrCompID, params[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            // Only "True", in any case, counts as closed, and the activity then finishes. Any
            // other answer keeps the screen open with a retry message.
            if (result.equalsIgnoreCase("True")) {
                finish();
                DbConnection.ToastMessage(getApplicationContext(), "Task Closed Successfully");
            } else {
                DbConnection.ToastMessage(getApplicationContext(), "Task Couldn't be Closed ,Try Again Later.");
            }


        }
    }


//--------------------------------------------


    private class SendAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

            // Indeterminate and not cancelable, so the user cannot interact until onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(TaskDetails.this, "Please wait...", "Updating data", true, false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... data) {
            String result = "";


            try {

                // Produces one of "true", "false", "nointernet" or "catch", and onPostExecute maps
                // each of these to a toast.
                if (InternetConnection.checkConnection(getApplicationContext())) {


                    // The company and user ids precede the seven values in the order they were
                    // passed to execute.
                    String strResult = oClsWeb.FunGetAddProjectTask(DbConnection.StrCompID, DbConnection.strUserID, data[0], data[1],
                            data[2], data[3], data[4], data[5], data[6]);

                    if (strResult.equalsIgnoreCase("true")) {
                        result = "true";
                    } else {
                        result = "false";
                    }
                } else {
                    result = "nointernet";
                }
            } catch (Exception e) {
                result = "catch";
                e.printStackTrace();
            }


            return result;
        }

        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Data  added successfully", Toast.LENGTH_LONG).show();

                // A successful save reloads the list, so the new or edited entry appears.
                new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (result.equalsIgnoreCase("false")) {
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }


        }
    }

    private class BackGroundAsync extends AsyncTask<String, String, String> {

        /**
         * Filled on the worker thread. The activity's lists are touched only in onPostExecute, on
         * the UI thread.
         */
        private final ArrayList<String> loadedDate = new ArrayList<String>();
        private final ArrayList<String> loadedDuration = new ArrayList<String>();
        private final ArrayList<String> loadedDesc = new ArrayList<String>();
        private final ArrayList<String> loadedTransID = new ArrayList<String>();

        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }

        protected String doInBackground(String... data) {

            String result = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // A response of "false" is treated as an error. "[]" or an empty string means
                    // no entries, and anything else is parsed as a JSON array.
                    String Response = oClsWeb.FunGetProjectTaskTotalHrs(DbConnection.StrCompID, DbConnection.strUserID, strTid);

                    if (Response.equalsIgnoreCase("false")) {
                        result = "catch";
                    } else if (Response.equalsIgnoreCase("[]") || Response.equalsIgnoreCase("")) {
                        result = "nodata";
                    } else {

                        // Parsed into this task's own lists, so repeated loads do not append
                        // duplicate rows.

                        JSONArray jsonarray = new JSONArray(Response);

                        // optString returns "" for a missing key, so each object adds exactly one
                        // value to each of the four lists and they stay the same length.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject = jsonarray.getJSONObject(i);
                            loadedDate.add(jsonObject.optString(DATE));
                            loadedDuration.add(jsonObject.optString(DURATION));
                            loadedDesc.add(jsonObject.optString(DESC));
                            loadedTransID.add(jsonObject.optString(TRANSID));
                        }
                        result = "true";
                    }
                } else {
                    result = "nointernet";
                }
            } catch (Exception e) {
                result = "catch";
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);

            // A failed load shows a toast, finishes this screen and opens MainDashBoard with the
            // extra "commingdash" set to "crash".
            if (result.equalsIgnoreCase("catch")) {

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("nointernet")) {

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));


            } else if (result.equalsIgnoreCase("true")) {
                // The same list objects are cleared and refilled, so references held elsewhere see
                // the new rows.
                arrayDate.clear();
                arrayDate.addAll(loadedDate);
                arrayDuration.clear();
                arrayDuration.addAll(loadedDuration);
                arrayDesc.clear();
                arrayDesc.addAll(loadedDesc);
                arrayTransID.clear();
                arrayTransID.addAll(loadedTransID);
                // A new adapter is built on each load. arrayTransID is not passed in; the adapter
                // reads the activity's own list.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(
                        getApplicationContext(),
                        arrayDate,
                        arrayDuration,
                        arrayDesc
                );

                recyclerView.setAdapter(recyclerAdapter);
                // With at least one row, a task whose status is not open loses both the close
                // button and the add item.
                if (arrayDate.size() > 0) {

                    if (strStatus.equalsIgnoreCase("InCompleted")) {
                        // Only the owner may close it, as in onCreate.
                        btnClose.setVisibility(strEmpId.equalsIgnoreCase(DbConnection.strUserID) ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        btnClose.setVisibility(View.INVISIBLE);
                        item.setVisible(false);
                    }
                } else {
                    // No rows means the close button stays hidden whatever the status.
                    btnClose.setVisibility(View.INVISIBLE);
                }

            } else if (result.equalsIgnoreCase("nodata")) {
                // With no entries only the transition runs, and the list keeps whatever it showed
                // before.
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        }
    }


    /**
     * Its list fields share names with the activity's and shadow them. The constructor stores the
     * passed references, so later changes to those lists show up here.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayDate = new ArrayList<String>();
        private ArrayList<String> arrayDuration = new ArrayList<String>();
        private ArrayList<String> arrayDescription = new ArrayList<String>();

        public RecyclerAdapter(
                Context context,
                ArrayList<String> arrayDate,
                ArrayList<String> arrayDuration,
                ArrayList<String> arrayDescription

        ) {


            this.context = context;
            this.arrayDate = arrayDate;
            this.arrayDuration = arrayDuration;
            this.arrayDescription = arrayDescription;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches row views
            // itself.
            View view = inflater.inflate(R.layout.row_task_details, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            holder.date.setText(arrayDate.get(position));
            holder.duration.setText("Hrs : " + arrayDuration.get(position));
            holder.description.setText(arrayDescription.get(position));

            // Holders are recycled, so the listener is cleared first. Without this, a row at
            // position 3 or more could keep a click handler bound for an earlier row.
            holder.rlDetails.setOnClickListener(null);
            // Only the first three entries of an open task owned by the user can be edited
            if (strStatus.equalsIgnoreCase("Incompleted") && strEmpId.equalsIgnoreCase(DbConnection.strUserID)) {
                if (position < 3) {
                    // position is captured at bind time and reads all four lists at that index,
                    // including the activity's arrayTransID.
                    holder.rlDetails.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            show_dialog(arrayDate.get(position), arrayDuration.get(position), arrayDescription.get(position), arrayTransID.get(position));
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the date list, which relies on the four lists having equal
            // length.
            return arrayDate.size();
        }
    }

    /**
     * Caches the row's views. The row's own click handler does nothing, and edits come only from
     * the rlDetails listener set in onBindViewHolder.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView date, duration;
        private TextView description;
        private RelativeLayout rlDetails;

        public RecyclerViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            date = (TextView) view.findViewById(R.id.tvDate);
            duration = (TextView) view.findViewById(R.id.tvDuration);
            description = (TextView) view.findViewById(R.id.tvDesc);
            rlDetails = (RelativeLayout) view.findViewById(R.id.rlDetails);

        }

        @Override
        public void onClick(View view) {

        }
    }
}
