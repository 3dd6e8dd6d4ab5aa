/*
 * Schedules a meeting for the lead currently held in DbConnection statics. On creation it fills
 * the date and time fields from the current clock, and GetSpinnerData loads durations, meeting
 * types and lead address headers from ClsWebConnection into three spinners whose listeners store
 * the picked values in fields. Save copies the field text into string fields and starts TaskAsync,
 * which validates it, posts the task and parses the reply into arrMessage. On success the inquiry
 * flow queues addCommentAsync and closes the screen; otherwise the reply's mobile number and
 * message open a prefilled chat in a messaging app, and after a delay the meeting list screen
 * opens.
 */
package com.Ralviro.CRM.Activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Model.ExpenseMessag;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Add_Task extends Activity {

    /**
     * Meeting type spinner; its listener copies the chosen text into selSpMet.
     */
    private Spinner spinner;
    private Spinner spAddress, spDuration;
    private Spinner spRemaindBefore;
    /**
     * etRemindmeBefore and etAddress are free-text fields; etAddress is only shown when the "Other
     * Venue" address is selected.
     */
    private EditText EdHeader, EdDate, EdTime,EdNote, etAddress, etRemindmeBefore;
    private Button Savebtn;
    private ProgressDialog progressDialog;
    /**
     * Last date picked in the date dialog, written only by pDateSetListener and used as the
     * dialog's starting date; they hold 0 until the picker first reports a date.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Ids passed to showDialog and matched in onCreateDialog to pick which picker is built.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    private String strAddress;
    /**
     * Captured once when the activity is constructed and never advanced, so it seeds the initial
     * date and time text and the time dialog's starting time.
     */
    final Calendar cal = Calendar.getInstance();
    /**
     * Spinner selections sent with the task: meeting type text, address TRANSID and duration text.
     * They stay empty until a spinner reports a selection.
     */
    public String selSpMet = "";
    public String selSpAdd = "";
    public String selSpDur = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private String StrHeader = "";
    /**
     * Confirmation text built in TaskAsync and later sent by addCommentAsync as the inquiry
     * remark.
     */
    private String strMessagetran = "";
    private String StrDate = "";
    private String StrTime = "";
    private String StrNote = "";
    private String strOtherAddress = "";
    private String strRemindBefore = "";
    /**
     * arrAdd and arrAddID are parallel lists filled together per JSON object, so one spinner
     * position indexes both.
     */
    private ArrayList <String> arrMet = new ArrayList<>();
    private ArrayList <String> arrAdd = new ArrayList<>();
    private ArrayList <String> arrAddID = new ArrayList<>();
    private ArrayList <String> arrDuration = new ArrayList<>();
    /**
     * Header text of the selected address; "Other Venue" (any case) makes the extra address text
     * mandatory.
     */
    private String selAdd = "";
    /**
     * JSON keys read from the service responses in GetSpinnerData.
     */
    private static final String DESCRIPTION = "MEETINGTYPE";
    private static final String ADDRESS = "HEADER";
    private static final String ADDRESSID = "TRANSID";
    private static final String ACTIVITYID = "ACTIVITYID";
    /**
     * Copied from DbConnection in onCreate and forwarded to the inquiry remark call.
     */
    String strComplaintStageId = "";
    /**
     * Chooses which meeting type master is requested: "Support" or "Sales".
     */
    String strSupport = "";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__task);
        try {
            // Any exception from this setup is only printed, and the screen continues loading.
            StrictModeCheck.StrictModeApply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initialization
        spinner = findViewById(R.id.spinnernMet);
        spAddress = findViewById(R.id.spAddress);
        spDuration = findViewById(R.id.spDuration);
        // Snapshot taken at creation; later changes to the static are not seen by this screen.
        strComplaintStageId = DbConnection.strComplaintStageId;
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The action bar title shows the selected lead's name when the window has an action
            // bar.
            actionBar.setTitle(DbConnection.strSelectedLeadName);
        }

        EdDate = findViewById(R.id.edselectdate);
        EdTime = findViewById(R.id.edselecttime);

        EdNote = findViewById(R.id.edaddtask);
        etAddress = findViewById(R.id.etAddress);
        etRemindmeBefore = findViewById(R.id.remindmebefore);
        Savebtn = findViewById(R.id.savenotebtn);

        // Tapping the time field opens the time picker through the legacy
        // showDialog/onCreateDialog path.
        EdTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(TIME_DIALOG_ID);
            }
        });

        // Case-insensitive match; any other value, including an empty string, selects the "Sales"
        // master.
        if (DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")) {

            strSupport = "Support";
        }else {
            strSupport = "Sales";
        }

        // The spinners stay empty until this task's onPostExecute binds adapters on the main
        // thread.
        new GetSpinnerData().execute();
        // Seeds the time text from cal, e.g. 15:05 shows as "03:05 PM".
        updateDisplay(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));


        EdDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDialog(DATE_DIALOG_ID);

            }
        });

        // Seeds the date text in the d/M/yyyy form that TaskAsync later parses with dd/MM/yyyy.
        updateDateDisplay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        // Field text is copied into plain strings here, on the main thread, so doInBackground
        // reads strings rather than views from its worker thread.
        Savebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    StrDate = EdDate.getText().toString();
                    StrTime = EdTime.getText().toString();

                    StrNote = EdNote.getText().toString();
                    strRemindBefore = etRemindmeBefore.getText().toString();
                    strOtherAddress = etAddress.getText().toString();
                    // Each tap starts a new TaskAsync; the non-cancelable progress dialog from
                    // onPreExecute covers the screen while it runs.
                    new TaskAsync().execute();
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });

    }

    /**
     * Converts a 24-hour value to 12-hour text. Hour 15, minute 5 gives 15-12=3, padded to "03:05
     * PM"; hour 12 stays "12:.. PM"; hour 0 becomes "12:07 AM" for minute 7.
     */
    private void updateDisplay(int hourOfDay, int minute) {
        StringBuilder timeSet = new StringBuilder();
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            timeSet.append(StringUtils.leftPad(String.valueOf(hourOfDay), 2, '0')).append(":").append(StringUtils.leftPad(String.valueOf(minute), 2, '0')).append(" PM");
        } else if (hourOfDay == 12) {
            timeSet.append(StringUtils.leftPad(String.valueOf(hourOfDay), 2, '0')).append(":").append(StringUtils.leftPad(String.valueOf(minute), 2, '0')).append(" PM");
        } else {
            // In the morning branch the hour is not zero-padded, so 9:07 gives "9:07 AM" while
            // afternoon hours get two digits.
            timeSet.append(hourOfDay == 0 ? 12 : hourOfDay).append(":").append(StringUtils.leftPad(String.valueOf(minute), 2, '0')).append(" AM");
        }

        EdTime.setText(timeSet);
    }

    // updates the date we display in the TextView
    private void updateDateDisplay(int year, int month, int day) {


        // No zero padding: day 5 of month index 2 becomes "5/3/" plus the year. Parsing with
        // dd/MM/yyyy still accepts single digits because "/" separates the fields.
        EdDate.setText(

                new StringBuilder()
                        // Month is 0 based, so you have to add 1
                        .append(day).append("/")
                        .append(month + 1).append("/")
                        .append(year)

        );

    }


    /**
     * Activity caches the dialog created for each id, so this factory runs only on the first
     * showDialog per id, and later shows reuse that instance.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:

                // The last argument requests the 12-hour picker, matching the AM/PM text that
                // updateDisplay writes.
                return new TimePickerDialog(this, mTimeSetListener,
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE), false);

            case DATE_DIALOG_ID:
                DatePickerDialog dialog = new DatePickerDialog(this,
                        pDateSetListener,
                        pYear, pMonth, pDay);
                // Dates before the current moment are disabled, so earlier days cannot be picked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                return dialog;

        }

        // Unknown ids produce no dialog.
        return null;
    }

    // the callback received when the user "sets" the Date in the
    // DatePickerDialog
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date for the next dialog start and rewrites the date text; monthOfYear
        // is 0-based and updateDateDisplay adds 1.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDateDisplay(year, monthOfYear, dayOfMonth);


        }
    };

    // the callback received when the user "sets" the TimePickerDialog in the
    // dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        // Only the time text changes; cal keeps its original time.
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            updateDisplay(hourOfDay, minute);

        }
    };

    /**
     * Makes three blocking service calls in sequence on a worker thread. Any exception from a call
     * or from JSON parsing makes the result "catch", and lists filled before the failure are left
     * partly populated.
     */
    class GetSpinnerData extends AsyncTask<String, String, String> {
        private Exception exception;

        @Override
        protected String doInBackground(String... urls) {
            try {

                // The duration master arrives as a comma-separated string; "15,30,60" yields three
                // entries. Pieces are not trimmed, so "30, 60" keeps the leading space in " 60".
                String strduration = oClsWeb.FunGetMeetingDuration(DbConnection.StrCompID);
                String arrstrDuration[] = strduration.split(",");
                for ( int a = 0 ; a< arrstrDuration.length; a++){
                    arrDuration.add(arrstrDuration[a]);
                }

                // Meeting types arrive as a JSON array; optString gives "" for an object without
                // MEETINGTYPE, which still adds an empty entry.
                String strList = oClsWeb
                        .FunGetMeetingTypeMaster(
                                DbConnection.StrCompID,strSupport);
                JSONArray jsonArray = new JSONArray(strList);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject oJsonObject = jsonArray.getJSONObject(i);
                    arrMet.add(oJsonObject.optString(DESCRIPTION));
                }

                // Address headers for the selected lead; HEADER and TRANSID are appended in the
                // same iteration so arrAdd and arrAddID stay aligned.
                String strListAdd = oClsWeb
                        .FunGetLeadAddressHeader(
                                DbConnection.StrCompID,DbConnection.StrMyLeadID);

                JSONArray jsonArrayAdd = new JSONArray(strListAdd);

                for (int i = 0; i < jsonArrayAdd.length(); i++) {

                    JSONObject oJsonObject = jsonArrayAdd.getJSONObject(i);
                    arrAdd.add(oJsonObject.optString(ADDRESS));
                    arrAddID.add(oJsonObject.optString(ADDRESSID));
                }

                // The lists are only filled here; adapters are attached in onPostExecute because
                // views may only be touched on the main thread.
                return "true";
            } catch (Exception e) {
                this.exception = e;
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strData) {

            // Once an adapter is set, the spinner reports position 0 after layout, so each
            // selection field defaults to the first entry without user action.
            if (strData.equalsIgnoreCase("true")) {
                ArrayAdapter <String> adapter = new ArrayAdapter <String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, arrDuration);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDuration.setAdapter(adapter);

                spDuration.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                        // The position comes from the adapter built over arrDuration, so it
                        // indexes that list directly.
                        selSpDur = arrDuration.get(position);
                    }
                    @Override
                    public void onNothingSelected(AdapterView <?> parent) {
                    }
                });

                ArrayAdapter <String> meetingTypeAdapter = new ArrayAdapter <String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, arrMet);

                meetingTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(meetingTypeAdapter);

                spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                        selSpMet = arrMet.get(position);
                    }
                    @Override
                    public void onNothingSelected(AdapterView <?> parent) {
                    }
                });

                ArrayAdapter <String> addadapt = new ArrayAdapter <String>(getApplicationContext(),
                        android.R.layout.simple_spinner_item, arrAdd);

                addadapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spAddress.setAdapter(addadapt);

                spAddress.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView <?> parent, View view, int position, long id) {
                        // The same position reads both parallel lists: the id is sent to the
                        // service, the header text drives the venue check.
                        selSpAdd = arrAddID.get(position);
                        selAdd = arrAdd.get(position);

                        // Selecting another address hides etAddress, but its text is not cleared
                        // and is still read and sent on save.
                        if (selAdd.equalsIgnoreCase("Other Venue")){
                            etAddress.setVisibility(View.VISIBLE);
                        }else {
                            etAddress.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView <?> parent) {
                    }
                });

            } else if (strData.equalsIgnoreCase("catch")) {
                // Any loading failure leaves this screen for the dashboard, marked with the
                // "crash" extra.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                // finish runs before startActivity; the new screen still starts, and the
                // transition runs in the opposite direction from a forward move.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else {
                Toast.makeText(Add_Task.this, "Fill all masters", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down closes the screen at once and consumes the event.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Validates the copied strings, sends the task, and maps the outcome to a status string:
     * "true", "false", "catch", "nointernet", "nodatadded" or "" for a missing venue.
     * onPostExecute switches on that value.
     */
    private class TaskAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the request
            // runs.
            progressDialog = ProgressDialog.show(Add_Task.this, "", "Adding Meeting", true, false);
            progressDialog.show();
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected String doInBackground(String... param) {

            try {
                String data = "";
                // Without connectivity no validation happens and the result is "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The empty string returned here matches no branch in onPostExecute, so only
                    // the progress dialog closes and the toast explains why.
                    if (selAdd.equalsIgnoreCase("Other Venue")){
                        if (strOtherAddress.equalsIgnoreCase("")){

                            // UI work must run on the main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Please enter other venue details for meeting.", Toast.LENGTH_LONG).show();
                                }
                            });
                            return "";
                        }
                    }


                    // Date, time and note are mandatory; the reminder text and duration are not
                    // checked.
                    if ((StrDate.length() > 0) && (StrNote.length() > 0) && (StrTime.length() > 0)) {

                        // perfectDate keeps the d/M/yyyy text sent to the service, while StrDate
                        // is overwritten with the "dd MMM yyyy" form used only in the confirmation
                        // text, e.g. "5/3/<year>" becomes "05 Mar <year>" in the default locale.
                        String perfectDate = StrDate;
                        Date date = null;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            // If parsing fails, date stays null; formatting it then throws, which
                            // the outer catch turns into "catch".
                            date = dateFormat.parse(perfectDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
                        StrDate = format.format(date);


                        // Built before the service call and kept in a field because
                        // addCommentAsync reads it later as the remark text.
                        strMessagetran = "Set Appointment - " + StrDate + " @ " + StrTime + "  for " + selSpMet;

                        data = oClsWeb.FunAddTask(DbConnection.StrCompID,
                                DbConnection.StrMyLeadID,
                                selSpMet, StrNote, perfectDate, StrTime,
                                DbConnection.strUserID,selSpAdd, selSpDur,strOtherAddress,strRemindBefore);


                        // A literal "false" reply means the task was rejected; any other reply is
                        // treated as a JSON list of messages, and malformed JSON throws into the
                        // "catch" path.
                        if (data.equalsIgnoreCase("false")) {
                            return "false";


                        } else {
                            Gson gson = new Gson();
                            // onPostExecute reads element 0 of this list for the mobile number and
                            // message text.
                            arrMessage = gson.fromJson(data, new TypeToken <List <ExpenseMessag>>(){}.getType());
                        }

                    } else {
                        // UI work must run on the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The alert is built on the main thread; the worker returns
                                // "nodatadded", which onPostExecute ignores apart from closing the
                                // progress dialog.
                                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(Add_Task.this);
                                alertDialogBuilder.setTitle("Invalid Data");
                                alertDialogBuilder.setMessage("Please, Enter valid data \nAll Fields are mandatory");
                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        });
                        return "nodatadded";
                    }
                } else {
                    return "nointernet";
                }
                // Reached only after a successful service call and reply parse.
                return "true";

            } catch (Exception e) {
                e.printStackTrace();

                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strTmp) {
            // Dismissed first so every outcome below starts with the progress dialog gone.
            progressDialog.dismiss();

            if (strTmp.equalsIgnoreCase("true")) {

                // "inq" routes the success to the inquiry flow, which posts a remark; any other
                // value goes to the chat handoff.
                if(DbConnection.strcommingt.equalsIgnoreCase("inq")){
                    if (DbConnection.boolInquiry) {

                        // The boolean travels as "true" or "false" text in param[3]. The thread
                        // pool lets this run alongside other tasks instead of waiting behind
                        // AsyncTask's default serial queue.
                        new addCommentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strselectedInqId, "true");
                    } else {
                        new addCommentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strselectedInqId, "false");
                    }

                    // The screen closes without waiting for the remark; addCommentAsync reports
                    // through application-context toasts, so its message can appear after this
                    // screen is gone.
                    Add_Task.this.finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else{

                    // "Regular" targets the standard app package; any other value targets the
                    // business package and a stricter length check.
                    if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular")){

                        // The entry fields are cleared before the handoff, so leaving the chat app
                        // shows an empty form until the delayed navigation runs.
                        EdDate.setText("");
                        EdTime.setText("");
                        EdNote.setText("");

                        String strMobile = arrMessage.get(0).getMOBILENO();
                        String strMessage = arrMessage.get(0).getMESSAGE();
                        // A null mobile number resets both values, so the empty check below
                        // reports the missing number instead of throwing.
                        if (strMobile == null){
                            strMobile = "";
                            strMessage = "";
                        }
                        if (strMobile.equalsIgnoreCase("")){
                            Toast.makeText(Add_Task.this, "Lead mobile number not exist", Toast.LENGTH_SHORT).show();
                        }else {
                            try {

                                // Exactly ten digits get "91" prepended, giving twelve digits; any
                                // other length is sent unchanged.
                                if (strMobile.length() == 10){
                                    strMobile = "91"+strMobile;
                                }


                                Intent waIntent = new Intent("android.intent.action.MAIN");

                                waIntent.setAction(Intent.ACTION_VIEW);
                                waIntent.setPackage("com.whatsapp");
                                // Newlines become <br /> so Html.fromHtml keeps the line breaks;
                                // copying the chars into a plain String drops the spans before the
                                // text is URL-encoded into the query.
                                Spanned text = Html.fromHtml(strMessage.replace("\n", "<br />"));
                                char[] ch = new char[text.length()];
                                TextUtils.getChars(text, 0, text.length(), ch, 0);
                                String st = new String(ch);
                                Uri uri = null;
                                try {


                                    uri = Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(st));
                                    waIntent.setData(uri);

                                    // With the package set, a missing app makes this throw. That
                                    // is caught just below, logged and shown to the user.
                                    startActivity(waIntent);

                                } catch (Exception e) {
                                    Log.d("Exception", e.toString());
                                    Toast.makeText(Add_Task.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(Add_Task.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The delayed runnable runs whether or not the chat opened, showing the
                        // success toast and then replacing this screen with the meeting list after
                        // 10000 ms, i.e. ten seconds.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed( new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Meeting added successfully", Toast.LENGTH_LONG).show();

                                Intent i = new Intent(getApplicationContext(), LeadMeetingList.class);

                                Add_Task.this.finish();
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        }, 10000);

                    }else {
                        // Reads the same first reply element as the regular branch, with the same
                        // null handling.
                        String strMobile = arrMessage.get(0).getMOBILENO();
                        String strMessage = arrMessage.get(0).getMESSAGE();
                        if (strMobile == null){
                            strMobile = "";
                            strMessage = "";
                        }

                        // Fewer than ten characters, including an empty value, only shows a toast;
                        // in this branch the delayed navigation is scheduled only in the else
                        // part, so the screen stays open.
                        if (strMobile.length() < 10){
                            Toast.makeText(Add_Task.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        }else {
                            try {

                                if (strMobile.length() == 10){
                                    strMobile = "91"+strMobile;
                                }

                                if (!strMobile.equalsIgnoreCase("")) {

                                    Intent waIntent = new Intent("android.intent.action.MAIN");
                                    waIntent.setAction(Intent.ACTION_VIEW);
                                    // Targets the business package; if that app is absent,
                                    // startActivity throws and the catch below shows both an alert
                                    // and a toast.
                                    waIntent.setPackage("com.whatsapp.w4b");

                                    Spanned text = Html.fromHtml(strMessage);
                                    char[] ch = new char[text.length()];
                                    TextUtils.getChars(text, 0, text.length(), ch, 0);
                                    String st = new String(ch);
                                    Uri uri = null;
                                    try {


                                        // The number and encoded message form the send link that
                                        // the chat app opens through ACTION_VIEW.
                                        uri = Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(st));
                                        waIntent.setData(uri);
                                        startActivity(waIntent);


                                    } catch (Exception e) {
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Add_Task.this);
                                        builder.setTitle("WhatsApp");

                                        builder.setMessage("Business WhatsApp not Installed");
                                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                        Toast.makeText(Add_Task.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                        Log.d("Whatsapp Exception", e.toString());
                                    }
                                }

                            }catch (Exception e){

                                Toast.makeText(Add_Task.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                            }

                            // Same ten-second delayed success toast and move to the meeting list
                            // as the regular branch.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Meeting added successfully", Toast.LENGTH_LONG).show();

                                    Intent i = new Intent(getApplicationContext(), LeadMeetingList.class);

                                    Add_Task.this.finish();
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 10000);
                        }

                    }
                }

            } else if (strTmp.equalsIgnoreCase("false")) {

                // The screen stays open with its entries so the user can retry.
                Toast.makeText(getApplicationContext(), "Could not add Meeting. Try again later", Toast.LENGTH_LONG).show();

            } else if (strTmp.equalsIgnoreCase("catch")) {
                // Unexpected failures go to the dashboard with the "crash" extra, as a loading
                // failure does.
                DbConnection.ToastMessage(Add_Task.this, getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (strTmp.equalsIgnoreCase("nointernet")) {
                // The screen stays open; saving again repeats the connectivity check.
                DbConnection.ToastMessage(Add_Task.this, getString(R.string.no_internet));
            }
        }
    }

    /**
     * Written by TaskAsync.doInBackground and read in its onPostExecute; AsyncTask makes the
     * worker's writes visible to onPostExecute.
     */
    ArrayList<ExpenseMessag> arrMessage = new ArrayList <>();

    /**
     * Sends the inquiry remark. Params are company id, user id, inquiry id and a "true"/"false"
     * flag, and strMessagetran is read from the field set by the preceding TaskAsync.
     */
    private class addCommentAsync extends AsyncTask <String, String, String> {

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... param) {
            try {
                String data = "";

                if (InternetConnection.checkConnection(getApplicationContext())) {

                    data = oClsWeb.FunAckInquiryRemark(param[0], param[1], param[2],
                            strMessagetran, Boolean.valueOf(param[3]),strComplaintStageId);
                    // Only an exact "true" reply (any case) counts as success; every other reply
                    // is reported like an exception.
                    if (data.equalsIgnoreCase("true")) {

                        return "true";
                    } else {
                        return "catch";
                    }
                } else {
                    // Connectivity is checked again here because this task runs separately from
                    // TaskAsync.
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();

                return "catch";
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String strTmp) {
            progressDialog.dismiss();

            if (strTmp.equalsIgnoreCase("true")) {

                // Application context is used because the activity has usually finished by the
                // time this runs.
                Toast.makeText(getApplicationContext(), "Comment Added", Toast.LENGTH_SHORT).show();

            } else if (strTmp.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));

            } else if (strTmp.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));

            }
        }
    }
}
