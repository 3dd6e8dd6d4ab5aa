/*
 * Shows one upcoming appointment passed in through intent extras and lets the user open the lead,
 * cancel, reschedule or transfer it. display() copies the extras into the views and stores the
 * task id in the static DbConnection.StrTaskId. The cancel, reschedule and transfer calls all read
 * that id along with DbConnection.StrCompID. Cancel and reschedule call oClsWeb synchronously from
 * dialog buttons, while the transfer flow uses two AsyncTasks: one fills the employee spinner and
 * one sends the chosen id. A successful reschedule opens a prefilled chat message to the lead's
 * mobile and, ten seconds later, moves to a dashboard chosen by DbConnection.strIsSupport.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Model.ExpenseMessag;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The p* fields hold the reschedule date and time chosen in the pickers. The edit-text, button and
 * spinner fields are bound only when their dialog opens, so code that uses them must run after
 * dialogForReschedule or dialogForTransferMeeting has been called.
 */
public class UpCommingLead_Deatil extends Activity {
    private TextView TvLeadName, TvDate, TvMettinOn, TvDesc, TvOwner, TvCreator, TvMailId;
    private TextView tvMobile;
    private Button btnReschedule;
    private Spinner modelSpinner;
    private DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressDialog progressDialog;
    private AlertDialog levelDialog;
    /**
     * Kept across reschedule dialogs: it is cleared only when a fresh non-empty reason list
     * arrives, so an offline or empty response leaves the previous reasons in the spinner.
     */
    private ArrayList<String> arrayPosponeReason = new ArrayList<>();
    private int pDay;
    private int pHour;
    private EditText EDTXdate;
    private EditText EDTXtime;
    /**
     * Ids passed to showDialog and matched in onCreateDialog to build the time or date picker.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    private int pMinute;
    private int pMonth;
    private int pYear;
    /**
     * Set from the reason spinner; it stays null until a reason is selected and is sent as-is to
     * FunPostponeTodaysTask.
     */
    private String strRescheduleDesc;
    private Spinner spinner_transfer;
    /**
     * Employee id taken from the transfer spinner at the same index as the shown name; null until
     * a selection fires.
     */
    private String strSelectedEmpID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_comming_lead__deatil);
        //get vendor name and set title
        oDbCon = new DbConnection(getApplicationContext());
        try {
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            // Every row overwrites the action bar title, so with several vendors the last row's
            // VENDORNAME wins, and with no rows the default title stays. Any failure here, such as
            // a missing table, is only logged.
            Cursor CT = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            Log.d("Cursor Count", String.valueOf(CT.getCount()));
            if (CT.moveToFirst()) {
                do {
                    getActionBar().setTitle(CT.getString(CT.getColumnIndex("VENDORNAME")));
                } while (CT.moveToNext());
            }
            CT.close();
            db.close();
        } catch (Exception e) {
            Log.d("Exceion in VendoreName", e.toString());
        }

        // Lifts StrictMode limits on this thread, which the click handlers below lean on when they
        // call oClsWeb synchronously from the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        TvLeadName = (TextView) findViewById(R.id.tvLeadNametoday);
        TvDate = (TextView) findViewById(R.id.tvdate);
        TvMettinOn = (TextView) findViewById(R.id.tvmetting);
        TvDesc = (TextView) findViewById(R.id.tvdesc);
        TvOwner = (TextView) findViewById(R.id.owner);
        TvCreator = (TextView) findViewById(R.id.creator);
        TvMailId = (TextView) findViewById(R.id.tvmail);
        tvMobile = (TextView) findViewById(R.id.lead_mobile);

        LinearLayout lead = (LinearLayout) findViewById(R.id.lead);
        lead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lead id and name are handed over through static DbConnection fields rather
                // than extras, so My_Lead_Detail reads them from there.
                Intent i = new Intent(getApplicationContext(), My_Lead_Detail.class);
                DbConnection.StrMyLeadID = getIntent().getExtras().getString("id");
                DbConnection.strSelectedLeadName = TvLeadName.getText().toString();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });
        // display() needs the launching intent to carry extras; without them getExtras() is null
        // and the calls inside it throw.
        display();
    }

    public void display() {
        // Each view is filled from an extra by key; a missing key yields null text.
        TvLeadName.setText(getIntent().getExtras().getString("name"));

        String day = getIntent().getExtras().getString("day");
        String time = getIntent().getExtras().getString("time");
        TvDate.setText(day + " " + time);
        TvMettinOn.setText(getIntent().getExtras().getString("reason"));
        // This static id is what cancel, reschedule and transfer send, so it must be set before
        // any menu action runs.
        DbConnection.StrTaskId = getIntent().getExtras().getString("Taskid");
        Log.d("oDbCon.StrTaskId", DbConnection.StrTaskId);
        TvDesc.setText(getIntent().getExtras().getString("desc"));
        TvOwner.setText(getIntent().getExtras().getString("owner"));
        DbConnection.strLeadPerName = getIntent().getExtras().getString("owner");
        TvCreator.setText(getIntent().getExtras().getString("creator"));
        TvMailId.setText(getIntent().getExtras().getString("email"));
        tvMobile.setText(getIntent().getExtras().getString("mobile"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_up_comming_lead__deatil, menu);
        // Overrides the first inflated item's title, whatever the menu resource says.
        menu.getItem(0).setTitle("Reschedule");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        super.onOptionsItemSelected(item);
        // Always returns true, so ids not matched here are also reported as handled.
        switch (item.getItemId()) {
            case R.id.cancel_task:
                dialogForCancel();
                break;
            case R.id.rescheduled:
                dialogForReschedule();
                break;
            case R.id.transfer:
                dialogForTransferMeeting();
                break;
        }
        return true;
    }

    private void dialogForTransferMeeting() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_transfer_meeting);
        dialog.setTitle("Transfer Appointment");

        // The spinner starts empty; getJuniorList fills it asynchronously, possibly after the
        // dialog is already showing.
        spinner_transfer = (Spinner) dialog.findViewById(R.id.spinner_transfer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new getJuniorList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new getJuniorList().execute();
        }

        dialog.show();
        // Submit sends whatever strSelectedEmpID holds at tap time; before the list loads that may
        // be null or a value left from an earlier transfer dialog. The dialog stays open, and a
        // successful transfer finishes the activity.
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new transferAppointmentToJunior().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strSelectedEmpID);
                } else {
                    new transferAppointmentToJunior().execute(strSelectedEmpID);
                }
            }
        });
    }
    private void dialogForCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(parms);
        layout.setGravity(Gravity.CLIP_VERTICAL);
        layout.setPadding(2, 2, 2, 2);
        // Free-text reason input; the surrounding layout only wraps it for the alert.
        final EditText et = new EditText(this);
        LinearLayout.LayoutParams taskNameParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        taskNameParms.bottomMargin = 5;
        layout.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.setView(layout);
        builder.setTitle("Reason for cancellation?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // AlertDialog closes after any button press, so an empty reason only shows a toast
                // and the user must reopen the dialog from the menu.
                if (TextUtils.isEmpty(et.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter reason for cancellation", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // The cancel call runs on the main thread and blocks until oClsWeb
                        // returns; only a case-insensitive "True" reply counts as success.
                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            //cancel the meeting
                            String isCancelled = oClsWeb.FunCancelTask(DbConnection.StrCompID, DbConnection.StrTaskId,
                                    et.getText().toString());
                            if (isCancelled.equalsIgnoreCase("True")) {
                                Intent i = new Intent(getApplicationContext(), EmployeeDashTabs.class);
                                // CLEAR_TOP removes activities above an existing EmployeeDashTabs
                                // in the task, and finish() ends this screen so it is not left
                                // behind the dashboard.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                finish();
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else {
                                Toast.makeText(getApplicationContext(), "Could not cancel task right now.. Try again later", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        levelDialog = builder.create();
        levelDialog.show();
    }
    /**
     * Holds the parsed reschedule reply; only its first element is read.
     */
    ArrayList<ExpenseMessag> arrMessage = new ArrayList<>();
    private void dialogForReschedule() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_todaysleaddetails);
        dialog.setTitle("Reschedule Task");
        EDTXdate = (EditText) dialog.findViewById(R.id.EDTXdate);
        EDTXtime = (EditText) dialog.findViewById(R.id.EDTXtime);
        btnReschedule = (Button) dialog.findViewById(R.id.btnReschedule);
        modelSpinner = (Spinner) dialog.findViewById(R.id.modelSpinner);
        // The reason list loads synchronously before the dialog is shown; offline, the spinner
        // shows whatever the last successful load left.
        if (InternetConnection.checkConnection(getApplicationContext())) {
            try {
                //postpone reason
                String data = oClsWeb.FunPostponeReason(DbConnection.StrCompID);
                // Empty or "[]" replies are skipped. Each element's DESCRIPTION becomes one
                // spinner entry, with optString giving "" when the key is absent.
                if (!data.equalsIgnoreCase("[]") && !data.equalsIgnoreCase("")) {
                    arrayPosponeReason.clear();
                    JSONArray jArr = new JSONArray(data);
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jsonObject = jArr.getJSONObject(i);
                        arrayPosponeReason.add(jsonObject.optString("DESCRIPTION"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayPosponeReason);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelSpinner.setAdapter(dataAdapter);
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Positions line up with arrayPosponeReason because the adapter wraps that same
                // list.
                strRescheduleDesc = arrayPosponeReason.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        dialog.show();
        //showTimePicker
        EDTXtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog builds each picker once through onCreateDialog and reuses it
                // afterwards, so later openings keep the picker's own last values.
                showDialog(TIME_DIALOG_ID);
            }
        });
        // get the current time
        final Calendar c = Calendar.getInstance();
        // Time and date default to now and are written into the fields straight away, so
        // rescheduling without opening a picker sends the current moment.
        pHour = c.get(Calendar.HOUR_OF_DAY);
        pMinute = c.get(Calendar.MINUTE);
        // display the current time
        updateDisplay();

        EDTXdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        // display the current date
        updateDateDisplay();
        btnReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reschedule task
                try {
                    // Runs on the main thread. The date goes as dd/MM/yyyy and the time as hh:mm
                    // AM/PM, exactly as the fields show them.
                    final String strReschedule = oClsWeb.FunPostponeTodaysTask(DbConnection.StrCompID, DbConnection.StrTaskId,
                            EDTXdate.getText().toString(), EDTXtime.getText().toString(), strRescheduleDesc);
                    Log.d("strReschedule", strReschedule);
                    // A plain "True" reply closes the dialog with the toast below; any other reply
                    // is treated as a JSON list of ExpenseMessag.
                    if(strReschedule.equalsIgnoreCase("True"))
                    {
                        dialog.dismiss();
                        Toast.makeText(UpCommingLead_Deatil.this.getApplicationContext(), "Meeting Rescheduling Failed,Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        Gson gson = new Gson();
                        // If the reply is not such a list, or the list is empty, the parse or
                        // get(0) throws, the outer catch prints it, and the dialog stays open with
                        // no navigation.
                        arrMessage = gson.fromJson(strReschedule, new TypeToken<List<ExpenseMessag>>()
                        {
                        }.getType());
                        String finalPhone = arrMessage.get(0).getMOBILENO();
                        String msg = arrMessage.get(0).getMESSAGE();

                        // A missing mobile number blanks the message too, which sends both
                        // branches below down their no-number path.
                        if (finalPhone == null) {
                            finalPhone = "";
                            msg = "";
                        }

                        if (finalPhone == null) {
                            finalPhone = "";
                            msg = "";
                        }

                        // "Regular" opens the com.whatsapp package; any other value of
                        // strWhatsappSetting goes to the com.whatsapp.w4b branch.
                        if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular")) {
                            try {
                                if (!finalPhone.equalsIgnoreCase("")) {

                                    // A ten-digit number gets "91" prepended: 1234567890 becomes
                                    // 911234567890, while numbers of other lengths are sent
                                    // unchanged.
                                    if (finalPhone.length() == 10) {
                                        finalPhone = "91" + finalPhone;
                                    }
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The message text is URL-encoded and appended to this URL, after
                                    // the "&text=" parameter.
                                    String url = "https://api.whatsapp.com/send?phone=" + finalPhone + "&text=";
                                    intent.setPackage("com.whatsapp");
                                    // Newlines become <br /> first because Html.fromHtml collapses
                                    // plain newlines; copying the Spanned into a char array then
                                    // drops the styling, leaving plain text for Uri.encode.
                                    Spanned message = Html.fromHtml(msg.replace("\n", "<br />"));
                                    final char[] chars = new char[message.length()];
                                    TextUtils.getChars(message, 0, message.length(), chars, 0);
                                    final String result = new String(chars);
                                    try {
                                        // Uri.encode escapes spaces and line breaks so the text
                                        // fits after "&text="; if the app cannot be started the
                                        // exception is only logged.
                                        intent.setData(Uri.parse(url + Uri.encode(result)));
                                        startActivity(intent);
                                    } catch (final Exception e) {

                                        Log.d("Exception", e.toString());
                                    }
                                } else {
                                    Toast.makeText(UpCommingLead_Deatil.this, "No Mobile", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            // The success toast and delayed navigation run even when there is no
                            // phone number, here and in the other branch.
                            DbConnection.ToastMessage(getApplicationContext(), "Meeting postponed successfully");
                            dialog.dismiss();
                            // The 10000 ms delay leaves ten seconds for the chat app before this
                            // activity finishes and a dashboard starts; strIsSupport equal to
                            // "SUPPORT" picks SupportDashBoard, otherwise EmployeeDashTabs.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i;
                                    if (DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")) {
                                        i = new Intent(getApplicationContext(), SupportDashBoard.class);
                                    } else {
                                        i = new Intent(getApplicationContext(), EmployeeDashTabs.class);
                                    }
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    finish();
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            }, 10000);
                        } else {
                            try
                            {
                                try
                                {
                                    // Here the prefix is added before the empty check; an empty
                                    // number has length 0, so it stays empty and skips the launch.
                                    if (finalPhone.length() == 10) {
                                        finalPhone = "91" + finalPhone;
                                    }
                                    if (!finalPhone.equalsIgnoreCase("")) {
                                        Intent intent1 = new Intent(Intent.ACTION_MAIN);
                                        intent1.setAction(Intent.ACTION_VIEW);
                                        String url= "https://api.whatsapp.com/send?phone="+ finalPhone + "&text=";
                                        intent1.setPackage("com.whatsapp.w4b");
                                        // Unlike the regular branch, newlines are not turned into
                                        // <br /> first, so line breaks in msg are collapsed by
                                        // Html.fromHtml.
                                        Spanned message1 = Html.fromHtml(msg);
                                        final char[] chars1 = new char[message1.length()];
                                        TextUtils.getChars(message1, 0, message1.length(), chars1, 0);
                                        final String result1 = new String(chars1);
                                        try
                                        {
                                            intent1.setData(Uri.parse(url + Uri.encode(result1)));
                                            startActivity(intent1);
                                        }
                                        catch(Exception e1)
                                        {
                                            // When the business app cannot be started, the user
                                            // sees both an alert and a toast; the success toast
                                            // and delayed navigation below still follow.
                                            android.app.AlertDialog.Builder alertDialog1 =new AlertDialog.Builder(UpCommingLead_Deatil.this);
                                            alertDialog1.setTitle("WhatsApp");
                                            alertDialog1.setMessage("Business WhatsApp not Installed");
                                            alertDialog1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            alertDialog1.create();
                                            alertDialog1.show();
                                            Toast.makeText(UpCommingLead_Deatil.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                            Log.d("Whatsapp Exception", e1.toString());
                                        }
                                    }
                                        // Reported whether or not the lead has a number to message.
                                        DbConnection.ToastMessage(getApplicationContext(), "Meeting postponed successfully");
                                        dialog.dismiss();
                                        // Same ten-second delayed return to a dashboard as in the
                                        // regular branch, chosen by the same strIsSupport test.
                                        new  Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent i;
                                                if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT"))
                                                {
                                                    i = new Intent(getApplicationContext(), SupportDashBoard.class);
                                                }
                                                else
                                                {
                                                    i = new Intent(getApplicationContext(), EmployeeDashTabs.class);
                                                }
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                finish();
                                                startActivity(i);
                                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            }
                                        }, 10000);
                                }
                                catch(Exception e)
                                {
                                    // Reached only if something before the delayed navigation
                                    // throws; the server call has already returned by this point,
                                    // so only a toast is shown.
                                    try
                                    {
                                        Toast.makeText(UpCommingLead_Deatil.this,"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
                                    }
                                    catch(Exception e2)
                                    {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Formats pHour (0 to 23) and pMinute as 12-hour text into EDTXtime, which must already be
     * bound by dialogForReschedule.
     */
    private void updateDisplay() {
        final StringBuilder strBTime = new StringBuilder();
        // Worked examples: 13:05 gives "01:05 PM", 12:30 gives "12:30 PM", and 0:07 gives "12:07
        // AM".
        if (pHour > 12) {
            strBTime.append(StringUtils.leftPad(String.valueOf(pHour - 12), 2, "0")).append(':')
                    .append(StringUtils.leftPad(String.valueOf(pMinute), 2, "0")).append(" PM");
        } else if (pHour == 12) {
            strBTime.append(StringUtils.leftPad(String.valueOf(pHour), 2, "0")).append(':')
                    .append(StringUtils.leftPad(String.valueOf(pMinute), 2, "0")).append(" PM");
        } else {
            strBTime.append(StringUtils.leftPad(String.valueOf(pHour == 0 ? 12 : pHour), 2, "0")).append(':')
                    .append(StringUtils.leftPad(String.valueOf(pMinute), 2, "0")).append(" AM");
        }
        EDTXtime.setText(strBTime);
    }

    /**
     * Receives the picker's 24-hour hourOfDay, stores it with the minute, then refreshes the field
     * and confirms the choice with a toast.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            pHour = hourOfDay;
            pMinute = minute;
            updateDisplay();
            displayToast();
        }
    };

    private void displayToast() {
        Toast.makeText(this, new StringBuilder().append("Time chosen is ").append(EDTXtime.getText()), Toast.LENGTH_SHORT).show();
    }
    /**
     * Writes dd/MM/yyyy; for example day 5 with month index 0 gives "05/01/" followed by the year.
     * EDTXdate must already be bound.
     */
    private void updateDateDisplay() {
        EDTXdate.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(StringUtils.leftPad(String.valueOf(pDay), 2, "0")).append("/")
                .append(StringUtils.leftPad(String.valueOf(pMonth + 1), 2, "0")).append("/").append(pYear));
    }

    /**
     * monthOfYear arrives zero-based and is stored that way; updateDateDisplay adds one when
     * showing it.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDateDisplay();
            displayDateToast();
        }
    };

    private void displayDateToast() {
        Toast.makeText(this, new StringBuilder().append("Date choosen is ").append(EDTXdate.getText()), Toast.LENGTH_SHORT).show();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Called through showDialog only the first time each id is shown, so pHour, pMinute and
        // the date fields seed each picker once.
        switch (id) {
            // The false argument below asks for a 12-hour picker, matching the AM/PM text in
            // EDTXtime.
            case TIME_DIALOG_ID:
                // set time picker as current time
                return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, false);

            case DATE_DIALOG_ID:

                DatePickerDialog pDp = new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
                // The minimum date is one second before now, which keeps today selectable and
                // blocks earlier days.
                pDp.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                return pDp;

        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Loads active employees off the main thread and binds their names to the transfer spinner in
     * onPostExecute.
     */
    private class getJuniorList extends AsyncTask<String, String, String> {
        // Each load fills its own lists, so a load that overlaps another never changes the
        // lists a transfer spinner shows.
        private ArrayList<String> arrayJrID = new ArrayList<>();
        private ArrayList<String> arrayJrName = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Returns "TRUE" when a non-empty list was parsed, "nointernet" when offline, and
                // "catch" for an empty or "[]" response or any exception.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String response = oClsWeb.FunGetActiveEmployee(DbConnection.StrCompID);
                    if (!response.equalsIgnoreCase("") && !response.equalsIgnoreCase("[]")) {
                        // The ID and name lists are filled together, so a spinner
                        // position maps to the same index in arrayJrID.
                        JSONArray jArr = new JSONArray(response);
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jsonObject = jArr.getJSONObject(i);
                            arrayJrID.add(jsonObject.optString("EMPID"));
                            arrayJrName.add(jsonObject.optString("EMPNAME"));
                        }
                        return "TRUE";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
            return "catch";
        }

        @Override
        protected void onPostExecute(String result) {
            // Matches the "TRUE" returned above case-insensitively; pos indexes both arrayJrName
            // and arrayJrID.
            if (result.equalsIgnoreCase("true")) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(UpCommingLead_Deatil.this, android.R.layout.simple_spinner_item, arrayJrName);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_transfer.setAdapter(dataAdapter);
                spinner_transfer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                        strSelectedEmpID = arrayJrID.get(pos);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else if (result.equalsIgnoreCase("catch")) {
                // A failed or empty load leaves this screen for MainDashBoard with the
                // "commingdash" extra set to "crash"; "nointernet" does nothing, so the spinner
                // stays empty.
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }


    /**
     * Sends the task to the employee id passed as the first execute argument, blocking input with
     * a progress dialog until the reply arrives.
     */
    private class transferAppointmentToJunior extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The last two arguments make the progress dialog indeterminate and not cancelable; it
            // is dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(UpCommingLead_Deatil.this, "", "Assigning the Appointment", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // strings[0] is the employee id given to execute; a non-empty reply other than
                    // "FALSE" is passed through unchanged for onPostExecute to interpret.
                    String response = oClsWeb.FunTransferTask(DbConnection.StrCompID, DbConnection.StrTaskId, strings[0]);
                    if (!response.equalsIgnoreCase("") && !response.equalsIgnoreCase("FALSE")) {
                        return response;
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                // Exceptions are turned into "catch" without being logged.
                return "catch";
            }
            return "catch";
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Only "true" and "exists" (any case) get their own messages; "FALSE", "nointernet",
            // "catch" and any other reply show the generic catch_statement text. Success finishes
            // this activity, returning to whatever screen is below it.
            if (result.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Appointment transferred successfully");
                finish();
            } else if (result.equalsIgnoreCase("exists")) {
                DbConnection.ToastMessage(getApplicationContext(), "Appointment already assigned to current employee. Select another Employee");
            } else {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }
        }
    }
}
