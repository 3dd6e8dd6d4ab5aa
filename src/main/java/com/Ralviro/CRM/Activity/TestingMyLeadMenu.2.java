package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.google.android.gms.maps.model.LatLng;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class TestingMyLeadMenu extends FragmentActivity {
    private Dialog callbackDialog;
    /**
     * These are static, so every instance of this activity shares them. They must be bound to
     * views before a picker callback calls updateDisplay or updateDateDisplay.
     */
    private static TextView tvCBDate, tvCBTime;
    private int pYear;
    private int pMonth;
    private int pDay;
    final Calendar cal = Calendar.getInstance();
    ClsWebConnection oClsWeb = new ClsWebConnection();
    String StrLeadPosition = "";
    public String strCompanyNamee = "";
    String strMessage = "";
    private Spinner groupSpinner;
    private Dialog groupDialog;
    private EditText etRemark;
    private Button btnClose;
    Dialog remarkDialog;
    private String strGroupID = "", strRemark = "";

    AlertDialog dialog;
    /**
     * Asks before sending the code for the lead in DbConnection.StrMyLeadID. The dialog closes on
     * any server reply, but stays open when offline or when the call throws.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation.");
        builder.setMessage("Would you like to send Android Code to your Lead?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {

                                try {
                                    if (InternetConnection.checkConnection(getApplicationContext())) {
                                        // Success is counted only when the reply equals "True",
                                        // ignoring case.
                                        if (oClsWeb.FunMailAndroidCode(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID).equalsIgnoreCase("True")) {
                                            Toast.makeText(getApplicationContext(), "Code successfully send", Toast.LENGTH_LONG).show();
                                            dialog.cancel();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Could not send right now. Try again later", Toast.LENGTH_LONG).show();
                                            dialog.cancel();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes with the reverse slide animation, then still hands the key to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left,
                    R.anim.slide_to_right);

        }
        return super.onKeyDown(keyCode, event);
    }

    private void groupDialogSeq() {
        groupDialog = new Dialog(TestingMyLeadMenu.this);
        groupDialog.setContentView(R.layout.seqgrp_dialog);
        groupDialog.setTitle("Select Group");

        groupSpinner = (Spinner) groupDialog.findViewById(R.id.modelSpinnerseq);
        final Button modelOk = (Button) groupDialog.findViewById(R.id.modelOkseq);
        modelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the thread pool so this request can run alongside other tasks instead of
                // queueing behind them. The group sent is whatever strGroupID holds when the task
                // runs.
                new SeqSendGrouAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        groupDialog.show();
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    updateDisplay(hourOfDay, minute);
                }
            };

    /**
     * Converts 24-hour picker values to 12-hour text. For example, 13:05 becomes "1:05 PM", 12:30
     * becomes "12:30 PM", and 0:07 becomes "0:07 AM".
     */
    private void updateDisplay(int hourOfDay, int minute) {

        String min = String.valueOf(minute);
        // Minutes are padded to two digits, so 5 becomes "05". Hours are not padded.
        if (minute < 10) {
            min = "0" + String.valueOf(minute);
        }

        StringBuilder timebuilder = new StringBuilder();
        if (hourOfDay > 12) {
            timebuilder.append(hourOfDay - 12).append(":").append(min).append(" PM");
        } else if (hourOfDay == 12) {
            timebuilder.append(hourOfDay).append(":").append(min).append(" PM");
        } else {
            timebuilder.append(hourOfDay).append(":").append(min).append(" AM");
        }
        tvCBTime.setText(timebuilder);

    }

    private void updateDateDisplay() {
        tvCBDate.setText(
                new StringBuilder()
                        .append(pDay).append("/")
                        .append(pMonth + 1).append("/")
                        .append(pYear));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // Callers of showDialog must use id 0 for the time picker and id 1 for the date picker.
        // Any other id returns null, so no dialog appears.
        switch (id) {
            case 0:
                // The picker starts at the time held in cal, which is read when the activity
                // object is created. The false argument selects the 12-hour picker, matching the
                // AM/PM text built in updateDisplay.
                return new TimePickerDialog(this,
                        mTimeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal
                        .get(Calendar.MINUTE), false);

            case 1:
                DatePickerDialog d2 = new DatePickerDialog(this,
                        pDateSetListener, pYear, pMonth, pDay);
                // Only today or later can be picked. The lower limit is one second before the
                // moment the dialog is built.
                d2.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                return d2;

        }
        return null;
    }

    private void showDialogForRemark(final String strMode) {
        remarkDialog = new Dialog(TestingMyLeadMenu.this);
        remarkDialog.setContentView(R.layout.deal_loss_dialog_layout);
        remarkDialog.setTitle(strMode);
        etRemark = (EditText) remarkDialog.findViewById(R.id.ETAmount);
        btnClose = (Button) remarkDialog.findViewById(R.id.btnClose);
        remarkDialog.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A remark is kept only if it has more than one character. Otherwise strRemark
                    // keeps its earlier value, which starts as "".
                    if (etRemark.getText().length() > 1) {
                        strRemark = etRemark.getText().toString();
                    }
                    // The argument order is mode, then remark, matching params[0] and params[1] in
                    // SetFunnelAsync.
                    new SetFunnelAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strMode, strRemark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Geocoder lookups block until they finish, so this must not run on the main thread. Up to
     * five matches are requested and only the first is used. Returns null when the geocoder
     * returns null, finds nothing, or throws IOException.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }

            if (address.size() > 0) {
                Address location = address.get(0);

                p1 = new LatLng(location.getLatitude(), location.getLongitude());
            }

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return p1;
    }

    /**
     * Stores the server's position in DbConnection.StrLeadPosition. A reply of "NA" is stored as
     * "NA" and reported as "false".
     */
    private class GetLeadPositionAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String StrResult = oClsWeb.FunGetLeadPosition(DbConnection.StrCompID, DbConnection.StrMyLeadID);

                    if (StrResult.equalsIgnoreCase("NA")) {
                        DbConnection.StrLeadPosition = "NA";
                        return "false";
                    } else {
                        DbConnection.StrLeadPosition = StrResult;
                        return "true";
                    }

                } else {
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // Any exception, including a null reply, returns the user to MainDashBoard with
            // commingdash set to "crash". overridePendingTransition has to come after finish and
            // startActivity to apply to that transition.
            if (result.equalsIgnoreCase("catch")) {
                Intent intenttodash = new Intent(getApplicationContext(), MainDashBoard.class);
                intenttodash.putExtra("commingdash", "crash");
                finish();
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {

            } else {

            }
        }
    }


    /**
     * Leaves the server reply in strMessage and always returns "true". There is no try/catch here,
     * so a failing call is not turned into a result string.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... aurl) {
            String strMsg = oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID,
                    strCompanyNamee, DbConnection.strUserID);

            strMessage = strMsg;
            return "true";
        }


    }

    /**
     * Expects two parameters: the lead mode and the remark. Only a reply of "true", ignoring case,
     * counts as success.
     */
    private class SetFunnelAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String resultFromServer = oClsWeb.FunSetLeadMode(
                            DbConnection.StrCompID, DbConnection.StrMyLeadID,
                            DbConnection.strUserID, params[0], params[1]);
                    if (resultFromServer.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        return "false";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception e) {

                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // The remark dialog is dismissed before branching, so it closes on every outcome.
            remarkDialog.dismiss();
            if (result.equalsIgnoreCase("catch")) {
                Intent intenttodash = new Intent(getApplicationContext(), MainDashBoard.class);
                intenttodash.putExtra("commingdash", "crash");
                finish();
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Lead Mode Set Successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Uses its own ClsWebConnection rather than the activity field. The marker strings here are
     * upper-case, unlike the other tasks, so onPostExecute must match these exact values.
     */
    private class ComplaintAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            try {
                ClsWebConnection oClsWeb = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetMyComplaintList(DbConnection.StrCompID, DbConnection.StrMyLeadID);

                    // An empty reply or an empty JSON array means the lead has no complaints, so a
                    // new complaint is opened instead of the list.
                    if (result.equalsIgnoreCase("[]") || result.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {

                        return result;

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
            if (result.equalsIgnoreCase("nodata")) {
                Intent intenttodash = new Intent(getApplicationContext(), CreateComplaint.class);
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                Intent intenttodash = new Intent(getApplicationContext(), MainDashBoard.class);
                intenttodash.putExtra("commingdash", "crash");
                finish();
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // Any reply other than the markers is treated as a complaint list.
                Intent intenttodash = new Intent(getApplicationContext(), EnquiryComplaintList.class);
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    /**
     * Expects three parameters, passed in order after company, user and lead.
     */
    private class SendCallBackDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String resultFromServer = oClsWeb.FunSetCallBack(DbConnection.StrCompID, DbConnection.strUserID,
                            DbConnection.StrMyLeadID, params[0], params[1], params[2]);
                    if (resultFromServer.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        return "false";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception e) {

                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // The callback dialog closes on every outcome. Unlike the other tasks, an exception
            // here only shows a message and keeps the user on this screen.
            callbackDialog.dismiss();
            if (result.equalsIgnoreCase("catch")) {

                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "CallBack details saved successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends strings[0] and an empty second value. The server reply is returned as is, and replies
     * other than TRUE or FALSE show nothing.
     */
    private class VisibilityAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunSetVisibility(DbConnection.StrCompID, DbConnection.StrMyLeadID, strings[
                            0], "");

                    return result;
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                // On an exception this only finishes the activity, without opening the dashboard.
                finish();
            } else if (result.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not set Visibility. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("TRUE")) {
                Toast.makeText(getApplicationContext(), "Lead Visibility successfully set", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The dialog stays open on NOINTERNET, CATCH and FALSE so the user can retry.
     */
    private class SeqSendGrouAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String resultFromServer = oClsWeb.FunSetLeadSequenceGroup(DbConnection.StrCompID,
                            DbConnection.StrMyLeadID, strGroupID);
                    if (resultFromServer.equalsIgnoreCase("EXISTS")) {
                        return "EXISTS";
                    }
                    return resultFromServer;
                } else {
                    return "NOINTERNET";
                }

            } catch (Exception e) {

                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Intent intenttodash = new Intent(getApplicationContext(), MainDashBoard.class);
                intenttodash.putExtra("commingdash", "crash");
                finish();
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not assign Lead to Group currently. Try again after " +
                        "sometime", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("EXISTS")) {
                Toast.makeText(getApplicationContext(), "Lead already present in this group", Toast.LENGTH_LONG)
                        .show();
                groupDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Lead assigned to a group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            }

        }
    }
}
