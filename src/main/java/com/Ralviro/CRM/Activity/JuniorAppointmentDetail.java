/*
 * Shows one junior appointment and lets the user act on it. onCreate picks the title from WHERE,
 * wires the lead row and fills the fields through display. Both menu actions work on
 * DbConnection.StrTaskId. Transfer opens a dialog whose spinner getJuniorList fills; the spinner's
 * listener sets strSelectedEmpID, which Submit hands to transferAppointmentToJunior. Cancel asks
 * for a reason and passes it to CancelAsync. Both tasks share progressDialog and close the screen
 * on success. A failed call sends the user to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A manager's view of one of a junior's today,
 * upcoming or unclosed appointments (extra WHERE). The Junior*Appointment tabs pass the lead, task
 * and lead name in DbConnection.StrMyLeadID, StrTaskId and strSelectedLeadName and the rest as
 * extras. The lead row opens My_Lead_Detail; the menu transfers the appointment to one of the
 * user's juniors or cancels it. The tabs reload on resume, so the change shows on return.
 */
public class JuniorAppointmentDetail extends Activity {

    /**
     * JSON keys read from each element of the FunGetJuniorDetails array.
     */
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";

    private TextView TvLeadName, TvDate, TvMettinOn, TvDesc, TvOwner, TvCreator, TvMailId;
    /**
     * Belongs to the transfer dialog currently open; reassigned each time that dialog is built,
     * then filled by getJuniorList.
     */
    private Spinner spinner_transfer;
    /**
     * Shared by the transfer and cancel tasks: each shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;
    /**
     * strIntentLocation only chooses the title; an empty strSelectedEmpID means no junior has been
     * chosen yet.
     */
    private String strIntentLocation = "", strSelectedEmpID = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Parallel lists: spinner position i maps to arrayJrID at i.
     */
    private ArrayList<String> arrayJrID = new ArrayList<String>();
    private ArrayList<String> arrayJrName = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junior_appointment_detail);

        strIntentLocation = getIntent().getStringExtra("WHERE");
        // A missing WHERE extra is treated as today's appointment.
        if (strIntentLocation == null) {
            strIntentLocation = "TODAY";
        }
        // Any value other than UPCOMING or UNCLOSED, ignoring case, gets the Today title.
        if (strIntentLocation.equalsIgnoreCase("UPCOMING")) {
            getActionBar().setTitle("Upcoming Appointment");
        } else if (strIntentLocation.equalsIgnoreCase("UNCLOSED")) {
            getActionBar().setTitle("Unclosed Appointment");
        } else {
            getActionBar().setTitle("Today's Appointment");
        }

        TvLeadName = (TextView) findViewById(R.id.tvLeadNametoday);
        TvDate = (TextView) findViewById(R.id.tvdate);
        TvMettinOn = (TextView) findViewById(R.id.tvmetting);
        TvDesc = (TextView) findViewById(R.id.tvdesc);
        TvOwner = (TextView) findViewById(R.id.owner);
        TvCreator = (TextView) findViewById(R.id.creator);
        TvMailId = (TextView) findViewById(R.id.tvmail);

        findViewById(R.id.lead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // My_Lead_Detail reads the lead from DbConnection.StrMyLeadID, set by the caller.
                Intent iLead = new Intent(getApplicationContext(), My_Lead_Detail.class);
                startActivity(iLead);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        display();
    }

    public void display() {
        Bundle extras = getIntent().getExtras();
        // The lead name comes from DbConnection, not from the extras like the other fields.
        TvLeadName.setText(DbConnection.strSelectedLeadName);
        // Day, date and time joined by spaces; a missing key shows as the text "null", since
        // string concatenation turns a null into "null".
        TvDate.setText(extras.getString("day") + " " + extras.getString("date") + " " + extras.getString("time"));
        TvMettinOn.setText(extras.getString("reason"));
        TvDesc.setText(extras.getString("desc"));
        TvOwner.setText(extras.getString("owner"));
        TvCreator.setText(extras.getString("creator"));
        TvMailId.setText(extras.getString("email"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_junior_appointment_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.transfer:
                dialogForTransferMeeting();
                break;
            case R.id.cancel_task:
                cancelMeeting();
                break;
        }
        // Returning true marks every item as handled, including ones not listed in the switch.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super closes the screen; the slide-out animation then runs.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routing the back key through onBackPressed gives it the same slide-out animation;
            // returning true consumes the key.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for the reason, as TodaysLeadDetail does, and cancels with FunCancelTask.
     */
    private void cancelMeeting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.setView(et);
        builder.setTitle("Reason for cancellation?");
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An empty reason only shows a toast; the AlertDialog still closes on its button,
                // so the user must reopen Cancel from the menu.
                if (TextUtils.isEmpty(et.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter reason for cancellation", Toast.LENGTH_LONG).show();
                } else {
                    // The reason travels as params[0] and is sent with the task ID to
                    // FunCancelTask.
                    new CancelAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, et.getText().toString());
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * The transfer dialog of TodaysLeadDetail, offering the user's juniors (FunGetJuniorDetails,
     * as JuniorTaskDoneDetail loads them).
     */
    private void dialogForTransferMeeting() {
        final Dialog dialog = new Dialog(JuniorAppointmentDetail.this);
        dialog.setContentView(R.layout.dialog_transfer_meeting);
        dialog.setTitle("Transfer Appointment");
        spinner_transfer = (Spinner) dialog.findViewById(R.id.spinner_transfer);
        // Reset on every opening so a junior picked in an earlier dialog is not sent again.
        strSelectedEmpID = "";
        // The junior list loads while the dialog is already visible; the spinner stays empty until
        // onPostExecute fills it.
        new getJuniorList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialog.show();

        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stays empty until the spinner reports a selection, for example while the list is
                // still loading or when no juniors came back.
                if (strSelectedEmpID.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Select Employee", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The chosen junior's ID travels as params[0] to FunTransferTask.
                    new transferAppointmentToJunior().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strSelectedEmpID);
                }
            }
        });
    }

    private class getJuniorList extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strGetJuniorList = oClsWeb.FunGetJuniorDetails(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty reply is treated as a failure and leads to the dashboard; an empty
                    // array only shows "No Junior's allotted to you".
                    if (strGetJuniorList.equalsIgnoreCase("")) {
                        return "catch";
                    } else if (strGetJuniorList.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    // Cleared before refilling because the dialog can be opened many times;
                    // without this the names would repeat in the spinner.
                    arrayJrID.clear();
                    arrayJrName.clear();
                    // For [{"EMPID":"7","EMPNAME":"A"}] both lists get one entry, and picking
                    // spinner position 0 sets strSelectedEmpID to "7".
                    JSONArray aryAssignEmp = new JSONArray(strGetJuniorList);
                    for (int i = 0; i < aryAssignEmp.length(); i++) {
                        JSONObject jsobjAssignEmp = aryAssignEmp.getJSONObject(i);
                        arrayJrID.add(jsobjAssignEmp.optString(EMPID));
                        arrayJrName.add(jsobjAssignEmp.optString(EMPNAME));
                    }
                    return "true";
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                // The adapter reads arrayJrName directly, so spinner positions and arrayJrID
                // indexes line up.
                ArrayAdapter<String> empNameList = new ArrayAdapter<String>(JuniorAppointmentDetail.this,
                        android.R.layout.simple_spinner_item, arrayJrName);
                empNameList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_transfer.setAdapter(empNameList);
                spinner_transfer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        strSelectedEmpID = arrayJrID.get(position);
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            } else if (result.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "No Junior's allotted to you");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                // Failures leave for the dashboard with "commingdash" set to "crash"; this screen
                // is finished first.
                Intent in2 = new Intent(getApplicationContext(), MainDashBoard.class);
                in2.putExtra("commingdash", "crash");
                finish();
                startActivity(in2);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    private class transferAppointmentToJunior extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(JuniorAppointmentDetail.this, "", "Assigning the meeting", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Moves the task in DbConnection.StrTaskId to the chosen employee ID.
                    String result = oClsWeb.FunTransferTask(DbConnection.StrCompID, DbConnection.StrTaskId, params[0]);
                    // "" and "FALSE" become "catch"; any other reply passes through for
                    // onPostExecute to read.
                    if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("FALSE")) {
                        return "catch";
                    } else {
                        return result;
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                // Any exception is reported the same as a failed reply.
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Only "true" closes the screen; "exists" keeps the dialog's result open for another
            // choice, and an unknown reply shows the generic message.
            if (result.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Meeting transferred successfully");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("exists")) {
                DbConnection.ToastMessage(getApplicationContext(), "Meeting already assigned to current employee. Select another Employee");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                Intent in2 = new Intent(getApplicationContext(), MainDashBoard.class);
                in2.putExtra("commingdash", "crash");
                finish();
                startActivity(in2);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }
        }
    }

    private class CancelAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(JuniorAppointmentDetail.this, "", "Cancelling the meeting", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The cancellation reason is sent with the task ID.
                    String fetchstring = oClsWeb.FunCancelTask(DbConnection.StrCompID, DbConnection.StrTaskId, params[0]);
                    // Only "True", in any case, is success; every other reply becomes "FALSE".
                    if (fetchstring.equalsIgnoreCase("True")) {
                        return "TRUE";
                    } else {
                        return "FALSE";
                    }
                } else {
                    return "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("TRUE")) {
                DbConnection.ToastMessage(getApplicationContext(), "Meeting cancelled");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("FALSE")) {
                // The screen stays open so the user can try again.
                Toast.makeText(getApplicationContext(), "Could not cancel task right now.. Try again later", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
