/*
 * Lets the user give a task, with a date, time and description, to one of the company's active
 * employees, either from the dashboard or for the currently selected lead, and optionally tied to
 * a complaint. onCreate fills the date and time labels with the current moment and starts
 * GetJuniorTask, which loads employee IDs and names into two index-aligned lists and feeds the
 * names to the spinner. Picking a spinner entry stores the matching ID in strJrEmpID. The assign
 * button checks that the date and description are filled and starts SubmitTask, which sends the
 * label text plus shared values from DbConnection to the server and closes the screen on success.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignTask extends Activity {
     
    /**
     * Dialog IDs passed to showDialog and switched on in onCreateDialog.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Captured when the activity is created; the time picker is built with this hour and minute
     * rather than with the time shown in the label.
     */
    final Calendar cal = Calendar.getInstance();

    // variable declaration
    private TextView txt_taskDate,txt_taskTime;
    private EditText edittxt_taskDescription;
    private String strDate="",strDescription="";
    private CheckBox cbStatus;
    private ProgressBar progressBar;

    private String strCaller;
    /**
     * True when the intent carries the DASHBOARD extra set to true; the task is then sent with
     * lead ID 0 instead of the selected lead.
     */
    private boolean iBoolDashBoard;

    //Spinner variables
    ArrayAdapter<String> adapter;
    Spinner modelSpinner;

    //Date and Time Picker
    private int pYear;
    private int pMonth;
    private int pDay;
    
    /**
     * ID of the employee picked in the spinner; it stays empty until the spinner reports a
     * selection, and SubmitTask parses it as an integer.
     */
    private String  strJrEmpID = "";
    /**
     * Parallel lists filled by GetJuniorTask: the spinner shows arrayJrName, and the same position
     * in arrayJrID gives that employee's ID.
     */
    private ArrayList<String> arrayJrID = new ArrayList<String>();
    private ArrayList<String> arrayJrName = new ArrayList<String>();
    DbConnection oDbCon;
    private final static String EMPID = "EMPID";
    private final static String EMPNAME = "EMPNAME";
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_task);

        try {
            this.iBoolDashBoard = getIntent().getBooleanExtra("DASHBOARD", false);
        } catch (Exception catch1) {
            catch1.printStackTrace();
        }

        // Dashboard launches get a fixed title; otherwise the selected lead's name is shown.
        if(this.iBoolDashBoard)
            getActionBar().setTitle("Assign Task");
        else
            getActionBar().setTitle(DbConnection.strSelectedLeadName);

        oDbCon = new DbConnection(getApplicationContext());
        txt_taskDate = (TextView) findViewById(R.id.txt_taskDate);
        txt_taskTime = (TextView) findViewById(R.id.txt_taskTime);
        edittxt_taskDescription = (EditText) findViewById(R.id.edittxt_taskDescription);
        Button btn_assignTask = (Button) findViewById(R.id.btn_assignTask);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        modelSpinner = (Spinner) findViewById(R.id.modelSpinner);

        cbStatus = (CheckBox) findViewById(R.id.chkCompleted);

        // The completed checkbox is hidden when a complaint ID is set in DbConnection; its checked
        // state is still sent with the task either way.
        if(!DbConnection.strComplaintID.equalsIgnoreCase(""))
        {
            cbStatus.setVisibility(View.GONE);
        }
        else{
            cbStatus.setVisibility(View.VISIBLE);
        }

        new GetJuniorTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        final Calendar c = Calendar.getInstance();

        txt_taskDate.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                showDialog(DATE_DIALOG_ID);
                }
            });
        
        // The picker's starting date is today, and the label is filled at once so a date is
        // present even if the user never opens the picker.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();

        txt_taskTime.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v){
                showDialog(TIME_DIALOG_ID);
            }
        });

        // Shows the current hour and minute in the 12-hour form built by updateDisplay.
        updateDisplay(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));


        btn_assignTask.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                strDate = txt_taskDate.getText().toString();
                strDescription = edittxt_taskDescription.getText().toString();

                // Only the date label and a description with non-whitespace text are checked;
                // since updateDateDisplay always fills the date label, the description decides in
                // practice. The time text and checkbox state go as params[0] and params[1], and
                // params[2] carries the complaint ID or an empty string.
                if(strDate.length() > 0 && strDescription.trim().length() > 0) {
                    if(DbConnection.strComplaintID.equalsIgnoreCase(""))
                        new SubmitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txt_taskTime.getText().toString(), String.valueOf(cbStatus.isChecked()),"");
                    else
                        new SubmitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txt_taskTime.getText().toString(), String.valueOf(cbStatus.isChecked()),DbConnection.strComplaintID);
                }else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(AssignTask.this);
                    alert.setTitle("Invalid Data");
                    alert.setMessage("Please, Enter valid data \nAll Fields are mandatory");
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    alert.create().show();
                }
            }
        });

        //Employee Spinner
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long viewID) {
                // Spinner positions follow arrayJrName, so the same index in arrayJrID gives the
                // chosen employee's ID.
                strJrEmpID = arrayJrID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    // updates the time we display in the TextView
    private void updateDisplay(int hourOfDay, int minute) {
        // Converts a 24-hour value to a 12-hour label with no zero padding: hour 14, minute 5
        // gives "2:5:00 PM"; hour 12, minute 30 gives "12:30:00 PM"; hour 0, minute 45 gives
        // "0:45:00 AM".
        StringBuilder builder = new StringBuilder();
        if(hourOfDay > 12){
            builder.append(hourOfDay-12);
            builder.append(":");
            builder.append(minute);
            builder.append(":00 PM");
        }else if(hourOfDay==12){
            builder.append(hourOfDay);
            builder.append(":");
            builder.append(minute);
            builder.append(":00 PM");
        }else{
            builder.append(hourOfDay);
            builder.append(":");
            builder.append(minute);
            builder.append(":00 AM");
        }
        txt_taskTime.setText(builder);
    }

    private void updateDateDisplay() {
        // Day/month/year, with the month shifted from zero-based to one-based: day 3 of month
        // index 0 shows as "3/1/" followed by the year.
        txt_taskDate.setText(new StringBuilder().append(pDay).append("/").append(pMonth + 1).append("/").append(pYear));
    }

    /**
     * Stores the picked date and refreshes the label, which is the text SubmitTask sends as the
     * task date.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDateDisplay();
                }
            };

    /**
     * showDialog creates each dialog once through this method and reuses it on later calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case TIME_DIALOG_ID:
            return new TimePickerDialog(this, mTimeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
        case DATE_DIALOG_ID:
            DatePickerDialog dDpd = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
            // Days before today are disabled; the minimum is set one second before the current
            // time.
            dDpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return dDpd;
        }
        return null;
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back as a key press, so the screen closes with the same slide animation as
        // onBackPressed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Only the label changes; SubmitTask reads the time back from the label text.
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            updateDisplay(hourOfDay, minute);
        }
    };

    /**
     * Sends the task; params are the time label text, the checkbox state as "true" or "false", and
     * the complaint ID or "".
     */
    private class SubmitTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection oclsWeb = new ClsWebConnection();
            String strCommand;
            String strResult;
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Dashboard launches send lead ID 0; otherwise StrMyLeadID is parsed. A
                    // non-numeric strJrEmpID or lead ID throws NumberFormatException, which the
                    // catch turns into CATCH.
                    if (AssignTask.this.iBoolDashBoard) {
                        strResult = oclsWeb.FunAssignTask(DbConnection.StrCompID, Integer.parseInt(strJrEmpID),0,strDate, strDescription, DbConnection.strUserID, params[0], params[1],params[2]);
                    }else {
                        strResult = oclsWeb.FunAssignTask(DbConnection.StrCompID,Integer.parseInt(strJrEmpID),Integer.parseInt(DbConnection.StrMyLeadID), strDate, strDescription, DbConnection.strUserID, params[0], params[1],params[2]);
                    }
                    // "NA" or an empty reply counts as failure; any other reply is passed through
                    // unchanged to onPostExecute.
                    if (strResult.equalsIgnoreCase("NA") || strResult.equalsIgnoreCase("")) {
                        strCommand = "CATCH";
                    } else {
                        strCommand = strResult;
                    }
                }else{
                    strCommand = "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strCommand = "CATCH";
            }
            return strCommand;
        }

        @Override
        protected void onPostExecute(String strResult) {
            progressBar.setVisibility(View.INVISIBLE);
            // CATCH finishes the screen and opens MainDashBoard with the "crash" extra. Any reply
            // other than CATCH, NO_INTERNET or FALSE, in any letter case, is treated as success
            // and closes the screen.
            if(strResult.equalsIgnoreCase("CATCH")){
                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash","crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(strResult.equalsIgnoreCase("NO_INTERNET")){
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            }else if(strResult.equalsIgnoreCase("FALSE")){
                Toast.makeText(getApplicationContext(), "Could not assign task. Try again later", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(), "Task Assigned Successful", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Loads the active employees for the spinner into arrayJrID and arrayJrName.
     */
    private class GetJuniorTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String strOutput ;
            ClsWebConnection oclsWeb = new ClsWebConnection();
            // Both lists are emptied before loading, so a new run does not append to an earlier
            // one.
            arrayJrID.clear();
            arrayJrName.clear();

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oclsWeb.FunGetActiveEmployee(DbConnection.StrCompID);

                    // An empty employee array is reported as CATCH, so it also redirects to the
                    // dashboard.
                    if (strResult.equalsIgnoreCase("[]")) {
                        strOutput = "CATCH";
                    } else {
                        JSONArray jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            arrayJrID.add(object.optString(EMPID));
                            arrayJrName.add(object.optString(EMPNAME));
                        }
                        strOutput = "TRUE";
                    }
                }else{
                    strOutput = "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strOutput = "CATCH";
            }
            return strOutput;
        }

        @Override
        protected void onPostExecute(String strResult) {
            progressBar.setVisibility(View.INVISIBLE);
            if(strResult.equalsIgnoreCase("CATCH")){
                Toast.makeText(getApplicationContext(), "Something went wrong while retrieving Employee list", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash","crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(strResult.equalsIgnoreCase("NO_INTERNET")){
                Toast.makeText(getApplicationContext(), "Internet not connected to get the Employee List", Toast.LENGTH_LONG).show();
            }else{
                // The adapter is bound to arrayJrName itself, so spinner positions line up with
                // arrayJrID.
                adapter = new ArrayAdapter<String>(AssignTask.this, android.R.layout.simple_spinner_item, arrayJrName);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                modelSpinner.setAdapter(adapter);
                // Preselects the name stored in DbConnection.strUserName; getPosition returns -1
                // when that name is not in the list.
                int position = adapter.getPosition(DbConnection.strUserName);
                modelSpinner.setSelection(position);
            }
        }
    }
}
