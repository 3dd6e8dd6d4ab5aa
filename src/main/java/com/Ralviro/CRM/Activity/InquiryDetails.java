/*
 * Shows the details of one inquiry or, when DbConnection.boolInquiry is false, one complaint, and
 * lets the user act on it. onCreate reads the lead from the launching intent, copies it into
 * DbConnection's static fields, and starts inquiryDetailAsync, whose onPostExecute fills the
 * views; complaint mode also starts the repeating location poll in m_Runnable and the
 * getAssignUser load. Click listeners dial or mail the contact, open other screens, set a callback
 * through SendCallBackDetails and then addCommentAsync, record a check-in through
 * UserCheckInAsync, or change the stage in a dialog that EditAsyncTask fills before its submit
 * button sends strNewStageID. The background tasks call ClsWebConnection off the UI thread and
 * pass short status strings such as "true", "catch" or "nointernet" to onPostExecute, which
 * chooses the toast or screen to show.
 */
package com.Ralviro.CRM.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.ConnectionDetector;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationService;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Categories:
 * Inquiry Details
 * CallDialAsync
 * addCommentAsync
 * UserCheckInAsync
 * getAssignUser
 * inquiryDetailAsync
 * EditAsyncTask
 * SendCallBackDetails
 *
 * */
public class InquiryDetails extends FragmentActivity {

    /**
     * These are keys looked up with optString on the JSON objects the server returns, so a missing
     * key yields an empty string rather than an exception.
     */
    private final static String STAGE = "STAGE";
    private final static String ENQUIRYSTAGEID = "ENQUIRYSTAGEID";
    private final static String EMPNAME = "EMPNAME";
    private final static String MOBILE = "MOBILE";
    private final static String EMAIL = "EMAIL";
    private final static String REQUIRMENT = "REQUIRMENT";
    private final static String STAGEID = "STAGEID";
    private static final String EMPID = "EMPID";
    private static final String FORECAST = "FORECAST";
    private static final String PRODUCTID = "PRODUCTID";
    // Dialog IDs
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * The detail response stores its date under INQDATE, so the constant's name and its key text
     * differ.
     */
    private final static String DATE = "INQDATE";
    /**
     * The same constant serves as the tag passed to TrafficStats.setThreadStatsTag and as the
     * postDelayed delay in milliseconds for m_Runnable, so changing it changes both the tag and
     * the polling interval.
     */
    private static final int THREAD_ID = 10000;
    /**************************************
     * Callback dialog views
     ****************************************/
    private TextView tvCBTime, tvCBDate;
    private EditText edReason;
    /**
     * This field is static, so the last reason typed survives across instances of this activity.
     * The callback OK button overwrites it each time it is pressed.
     */
    private static String strReason = "";
    private static String strComplaintStageId = "";
    Button btnSubmit;
    /**
     * This is created only in complaint mode, before m_Runnable first runs. In inquiry mode it
     * stays null and the runnable is never started, so nothing dereferences it.
     */
    private AppLocationService appLocationService;
    /**
     * The default is 0.0 until a fix arrives. m_Runnable overwrites it on each poll that finds a
     * location, and the check-in button reads it at the moment it is pressed.
     */
    private double longitude;
    private double latitude;
    private ProgressBar progressBar;
    private TextView tvmyenquiry;
    TextView tvComPlaintTime;
    Spinner spEnquiryStage;
    private LinearLayout llleadenquiry, llComplain, llInquiry, linear;
    /**
     * The SELEMPID extra wins and is stored in DbConnection.StrSelectedCustID. Without the extra,
     * the value stored there by an earlier screen is reused.
     */
    private String strSelEmpID;
    /**
     * This is read from STAGEID and mirrored into DbConnection.strComplaintStageId, which
     * addCommentAsync sends along with the remark.
     */
    String strComplaintStageID = "";
    /**
     * These are written by inquiryDetailAsync on its background thread and read in its
     * onPostExecute. strForecast and strProductId start empty because each mode reads only one of
     * their two keys, and the other field is still compared in onPostExecute.
     */
    private String strLeadID, strCompName, strPersonName, strInqName, strInqDate,
            strContactNo, strEmail, strDesc, strForecast = "", strProductId = "", strInquiryStage = "";
    /**
     * An empty value or "0:00" leaves llTime as the layout sets it. Any other value is shown as
     * "Total time " followed by the value.
     */
    String strComplaintTotalTime = "";
    private LinearLayout llEmailId, expamount;
    /**
     * dialog holds the stage dialog, which the submit handler dismisses, and callbackDialog holds
     * the callback dialog, which SendCallBackDetails dismisses. Each is replaced by a new Dialog
     * on every tap.
     */
    private Dialog dialog, groupDialog, callbackDialog, greetingDialog, assignDialog;
    private TextView tvInqpersonname, tvcontactpersonname, tvexpAmount, tvcontactmobile, tvcontactemail, tvDesc,
            tvProduct, tvcontactdate, tvForecast, tvDesc1, tvCategory;
    /**
     * These are parallel lists in which index i of the IDs and index i of the names describe one
     * stage. EditAsyncTask replaces both together once a fetch succeeds.
     */
    private ArrayList<String> arrayInquiryID = new ArrayList<String>();
    private ArrayList<String> arrayInqiryName = new ArrayList<String>();
    ClsWebConnection oClsWeb = new ClsWebConnection();
    DbConnection oDbCon;
    ConnectionDetector cd;
    /**
     * The month is zero-based, as Calendar and DatePicker use it, so updateDateDisplay adds one
     * before showing it.
     */
    private int pYear, pMonth, pDay;
    /**
     * The callback OK button builds this text, and addCommentAsync sends it as the remark after
     * the callback has been saved.
     */
    String strnewmessage = "";
    /**
     * strNewStageID starts as the lead ID. Once the stage spinner's listener fires, it holds the ID
     * of the selected stage.
     */
    private String strNewStageID = "", strCurrentStageID = "", strAmount;
    /**
     * These are string copies of latitude and longitude taken when check-in is pressed, and
     * UserCheckInAsync sends them.
     */
    private String strLatitude = "", strLongitude = "";
    /**
     * The STATUS field from the detail response; "TRUE" in any case switches btnComments to
     * "Comment".
     */
    String strIsCheckInStatus = "";
    /**
     * The button's text is its state. "Comment" opens InquiryDetailList, and any other text,
     * normally "Check-In", runs the check-in path. UserCheckInAsync and inquiryDetailAsync both
     * change that text.
     */
    private Button btnComments;
    private Location location;
    private LinearLayout llComplaintButtons;
    /**
     * Parallel lists appended by getAssignUser in matching order, so index i pairs a name with its
     * ID.
     */
    private ArrayList<String> arrUser = new ArrayList<String>();
    private ArrayList<String> arrUserID = new ArrayList<String>();
    private Spinner spUser;
    private String strEmpName;
    private Button btnTasks;
    // the following variables will be used in method of getting the user
    // current location
    Handler handler = new Handler();
    private LatLng myLocation;
    /**
     * The calendar is captured once when the activity is constructed. The callback dialog and the
     * time picker therefore start from that moment, not from when the dialog opens.
     */
    final Calendar cal = Calendar.getInstance();
    private Button btnOk, btnSendInquiry;
    LinearLayout llExpense, llrowAppointment, llrowCallBack, llTime;
    // Polls the current location and reschedules itself every 10 seconds.
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            try {

                // The GPS provider is tried first, and the network provider is used when GPS gives
                // no location.
                location = appLocationService.getLocation(
                        LocationManager.GPS_PROVIDER);

                if (location == null) {

                    location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);

                }
                if (location != null) {

                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));

                    longitude = location.getLongitude();

                    Log.d("LONGITUDE", String.valueOf(longitude));

                } else {
                    location = appLocationService.getLocation(
                            LocationManager.NETWORK_PROVIDER);

                    location = appLocationService.getLocation(
                            LocationManager.GPS_PROVIDER);
                    if (location != null) {

                        latitude = location.getLatitude();
                        Log.d("LATTTUDE", String.valueOf(latitude));

                        longitude = location.getLongitude();

                        Log.d("LONGITUDE", String.valueOf(longitude));
                    } else {
                        // The toast appears only when neither provider returns a location on this
                        // poll.
                        Toast.makeText(appLocationService,
                                "Please check your GPS setting.",
                                Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This reschedules outside the try block, so the loop continues even after an
            // exception. Only removeCallbacks in onDestroy ends it.
            handler.postDelayed(m_Runnable, THREAD_ID);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_inquiry_details);

        oDbCon = new DbConnection(getApplicationContext());

        btnSendInquiry = (Button) findViewById(R.id.btnSendInquiry);
        llrowCallBack = (LinearLayout) findViewById(R.id.llrowCallBack);
        llExpense = (LinearLayout) findViewById(R.id.llExpense);
        llrowAppointment = (LinearLayout) findViewById(R.id.llrowAppointment);
        linear = (LinearLayout) findViewById(R.id.linear);
        llInquiry = (LinearLayout) findViewById(R.id.llInquiry);
        llComplain = (LinearLayout) findViewById(R.id.llComplain);
        expamount = (LinearLayout) findViewById(R.id.expAmount);
        // Tag network traffic from this thread
        TrafficStats.setThreadStatsTag(THREAD_ID);

        llleadenquiry = (LinearLayout) findViewById(R.id.llleadenquiry);
        llComplaintButtons = (LinearLayout) findViewById(R.id.llComplaintButtons);
        btnComments = (Button) findViewById(R.id.btnComment);
        btnTasks = (Button) findViewById(R.id.btnAddTask);

        llEmailId = (LinearLayout) findViewById(R.id.llEmailId);

        tvmyenquiry = (TextView) findViewById(R.id.tvmyenquiry);
        tvComPlaintTime = (TextView) findViewById(R.id.tvComPlaintTime);
        llTime = (LinearLayout) findViewById(R.id.llTime);

        // hide or show .
        if (DbConnection.boolInquiry) {
            // In inquiry mode the amount row and the send button are shown and the complaint
            // buttons are hidden. Complaint mode does the reverse.
            expamount.setVisibility(View.VISIBLE);
            btnSendInquiry.setVisibility(View.VISIBLE);
            llComplaintButtons.setVisibility(View.GONE);
        } else {
            expamount.setVisibility(View.GONE);
            btnSendInquiry.setVisibility(View.GONE);
            llComplaintButtons.setVisibility(View.VISIBLE);
        }

        tvcontactpersonname = (TextView) findViewById(R.id.tvcontactpersonname);
        tvcontactemail = (TextView) findViewById(R.id.tvcontactemail);
        tvcontactmobile = (TextView) findViewById(R.id.tvcontactmobile);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvcontactdate = (TextView) findViewById(R.id.tvcontactdate);

        tvForecast = (TextView) findViewById(R.id.tvForecast);
        tvProduct = (TextView) findViewById(R.id.tvProduct);
        tvInqpersonname = (TextView) findViewById(R.id.tvInqpersonname);
        tvexpAmount = (TextView) findViewById(R.id.tvamount);

        tvCategory = (TextView) findViewById(R.id.tvCategory);
        tvDesc1 = (TextView) findViewById(R.id.tvDesc1);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // These extras are null when the launching intent lacks them. strLeadID is then sent to
        // the server as it is and passed on to later screens.
        strLeadID = getIntent().getStringExtra("LeadID");
        strCompName = getIntent().getStringExtra("CompName");
        strPersonName = getIntent().getStringExtra("PersonName");

        strNewStageID = strLeadID;

        // These static fields outlive this activity, so they still hold this lead after it
        // finishes.
        DbConnection.strselectedInqId = strLeadID;
        DbConnection.strSelectedLeadName = strCompName;

        // If the intent supplies an employee ID it replaces the shared one. Otherwise the shared
        // value is copied back, so both sides end up equal either way.
        strSelEmpID = getIntent().getStringExtra("SELEMPID");
        if (strSelEmpID != null) {
            DbConnection.StrSelectedCustID = strSelEmpID;
        } else {
            strSelEmpID = DbConnection.StrSelectedCustID;
        }

        strEmpName = getIntent().getStringExtra("SELEMPNAME");
        strAmount = getIntent().getStringExtra("EXPAMOUNT");
        // The action bar title is the company name from the CompName extra.
        getActionBar().setTitle(strCompName);

        // The four strings are the company ID, the selected employee, the lead ID and the mode.
        // doInBackground turns the fourth into a boolean with Boolean.valueOf and also uses it to
        // choose between the forecast and the product fields.
        if (DbConnection.boolInquiry) {
            new inquiryDetailAsync()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                            DbConnection.StrCompID, strSelEmpID, strLeadID, "true"});

        } else {
            // creating GPS Class object
            appLocationService = new AppLocationService(
                    InquiryDetails.this);
            // This is an immediate GPS read before the first poll, so a fix may be available as
            // the screen opens.
            location = appLocationService
                    .getLocation(LocationManager.GPS_PROVIDER);

            // Calling run() directly performs one poll synchronously on the UI thread. That poll
            // also posts the next one, so polling repeats every THREAD_ID milliseconds from here
            // on.
            m_Runnable.run();

            // use the GPS location, falling back to the network location
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE", String.valueOf(latitude));

                longitude = location.getLongitude();

                Log.d("LONGITUDE", String.valueOf(longitude));
            } else {
                location = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);

                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));

                    longitude = location.getLongitude();

                    Log.d("LONGITUDE", String.valueOf(longitude));
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please check your GPS setting for Checkin.", Toast.LENGTH_SHORT).show();
                }
            }

            // This is the starting text. inquiryDetailAsync later switches it to "Comment" if the
            // STATUS field reports that a check-in already exists.
            btnComments.setText("Check-In");

            // The check-in coordinates are taken from latitude and longitude here, and again when
            // check-in is pressed. With no fix, latitude keeps its
            // default 0.0, and String.valueOf gives "0.0".
            strLatitude = String.valueOf(latitude);
            strLongitude = String.valueOf(longitude);

            // Complaint mode sends the logged-in user ID rather than strSelEmpID, and "false",
            // which makes doInBackground read PRODUCTID and look up the product name.
            new inquiryDetailAsync()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                            DbConnection.StrCompID, DbConnection.strUserID, strLeadID,
                            "false"});

            // This loads the user list into arrUser and arrUserID. A "CATCH" result from this task
            // sends the user to MainDashBoard.
            new getAssignUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        }

        // Go to the appointment
        llrowAppointment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // DbConnection.strcommingt is set to "inq" before Add_Task starts, so that screen
                // can read where it was opened from.
                Intent iAddTask = new Intent(getApplicationContext(), Add_Task.class);
                DbConnection.strcommingt = "inq";
                startActivity(iAddTask);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }
        });

        llrowCallBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and tvCBDate and tvCBTime are repointed to
                // its views. The date and time picker listeners write into whichever dialog was
                // opened last.
                callbackDialog = new Dialog(InquiryDetails.this);
                callbackDialog.setContentView(R.layout.callbackdetails_layout);
                callbackDialog.setTitle("CallBack Details");

                tvCBDate = (TextView) callbackDialog.findViewById(R.id.tvDate);
                tvCBTime = (TextView) callbackDialog.findViewById(R.id.tvTime);
                edReason = (EditText) callbackDialog.findViewById(R.id.edReason);
                // Calender for callback details
                pYear = cal.get(Calendar.YEAR);
                pMonth = cal.get(Calendar.MONTH);
                pDay = cal.get(Calendar.DAY_OF_MONTH);
                updateDateDisplay();
                // The time field starts at cal's hour and minute, formatted as 12-hour text by
                // updateDisplay.
                updateDisplay(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                final Button button = (Button) callbackDialog.findViewById(R.id.modelOk);

                tvCBDate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        // showDialog keeps the created dialog and reuses it. onCreateDialog
                        // therefore runs once per id, and later openings show the picker's own
                        // last values rather than pYear, pMonth and pDay.
                        showDialog(DATE_DIALOG_ID);
                    }
                });

                // Event for call back time field
                tvCBTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Create timepicker
                        showDialog(TIME_DIALOG_ID);

                    }
                });

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {

                        // The date text comes from updateDateDisplay with an unpadded day and
                        // month. The lenient dd/MM/yyyy parse still accepts one-digit fields, and
                        // the result is reformatted as dd MMM yyyy for the remark.
                        strReason = edReason.getText().toString();
                        String sParse = tvCBDate.getText().toString();
                        java.text.SimpleDateFormat formatter1 = new java.text.SimpleDateFormat("dd/MM/yyyy");
                        Date date = null;
                        try {
                            date = formatter1.parse(sParse);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat sample = new SimpleDateFormat("dd MMM yyyy");
                        String newFormat = sample.format(date);
                        // The message reads "Set CallBack <date> @ <time> for <reason>". It is
                        // only sent, by addCommentAsync, after SendCallBackDetails reports "true".
                        strnewmessage = "Set CallBack " + newFormat + " @ " + tvCBTime.getText().toString()
                                + " for " + strReason;

                        // Send the callback details to the server
                        new SendCallBackDetails().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                new String[]{tvCBDate.getText()
                                        .toString(), tvCBTime.getText()
                                        .toString(), strReason});
                    }
                });
                // The dialog is shown after all of its listeners are set, so its first tap already
                // reaches them.
                callbackDialog.show();
            }
        });

        llExpense.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // The "commingfrom" extra marks this screen as the source for AddExpenses.
                Intent intent = new Intent(getApplicationContext(), AddExpenses.class);
                intent.putExtra("commingfrom", "inquiry");
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }
        });

        tvcontactmobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This sends the lead, strContactNo and a fixed "Lead Details" label through
                // FunLeadCubeAppCall on the serial executor, alongside the dialer that opens next.
                new CallDialAsync().execute(new String[]{});

                // ACTION_DIAL only fills in the number in the dialer, so the user still places the
                // call. The text "+91" is removed first, then any other "+" and the surrounding
                // spaces, so "+91 12345" becomes "12345".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"
                        + tvcontactmobile.getText().toString()
                        .replace("+91", "").replace("+", "").trim()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);

            }
        });

        tvcontactemail.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                String email = tvcontactemail.getText().toString();
                // This opens a mailto intent with fixed subject and body text, and createChooser
                // lets the user pick the mail app.
                Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                        "mailto", email, null));

                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "Subject text here");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "Body text here");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        findViewById(R.id.btnSendInquiry).setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // This screen is finished before InquiryDetailList starts with the same extras, so
                // pressing back there does not return here.
                Intent intent = new Intent(getApplicationContext(), InquiryDetailList.class);
                intent.putExtra("InQuiryID", strLeadID);
                intent.putExtra("SELEMPID", strSelEmpID);
                intent.putExtra("CompName", strCompName);
                intent.putExtra("PersonName", strPersonName);
                intent.putExtra("SELEMPNAME", strEmpName);
                intent.putExtra("EXPAMOUNT", strAmount);
                InquiryDetails.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        btnComments.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // The comparison ignores case and uses the button's current text, which
                // UserCheckInAsync and inquiryDetailAsync set.
                if (btnComments.getText().toString().equalsIgnoreCase("Comment")) {
                    Intent intent = new Intent(getApplicationContext(), InquiryDetailList.class);
                    intent.putExtra("InQuiryID", strLeadID);
                    intent.putExtra("SELEMPID", strSelEmpID);
                    intent.putExtra("CompName", strCompName);
                    intent.putExtra("PersonName", strPersonName);
                    intent.putExtra("SELEMPNAME", strEmpName);
                    intent.putExtra("EXPAMOUNT", strAmount);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    InquiryDetails.this.finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    // "0.0" is the text an unset latitude produces, so it means no fix
                    // was found. Only the latitude string is tested.
                    strLatitude = String.valueOf(latitude);
                    strLongitude = String.valueOf(longitude);
                    if (strLatitude.equalsIgnoreCase("0.0")) {
                        InquiryDetails.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Location not found", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // UserCheckInAsync sends the strLatitude and strLongitude captured just
                        // above.
                        new UserCheckInAsync().execute(new String[]{});
                    }
                }
            }
        });

        btnTasks.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                Intent intent = new Intent(getApplicationContext(), AssignTaskTabs.class);
                // The lead ID goes both into DbConnection.strComplaintID and into the compID extra
                // for AssignTaskTabs.
                DbConnection.strComplaintID = strLeadID;
                intent.putExtra("compID", strLeadID);
                intent.putExtra("SELEMPID", strSelEmpID);
                intent.putExtra("CompName", strCompName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        //Change the status for inquiry
        llleadenquiry.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // A new dialog is built on each tap. EditAsyncTask is started before show and
                // fills the spinner when it completes, so the spinner is empty until then.
                dialog = new Dialog(InquiryDetails.this);
                dialog.setContentView(R.layout.update_inquiry);
                dialog.setTitle("Update Inquiry Stage");
                spEnquiryStage = (Spinner) dialog.findViewById(R.id.spEnquiryStage);

                new EditAsyncTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{DbConnection.StrCompID, strSelEmpID, strLeadID, "true"});

                btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);

                try {
                    // If show throws, the exception is logged and the click handler goes on to
                    // wire the submit button anyway.
                    dialog.show();
                } catch (Exception e) {
                    Log.d("exception", e.toString());
                }

                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {

                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            // This passes strNewStageID, which is the stage stored by the spinner
                            // listener, or the lead ID if that listener never fired. If there is
                            // no connection, nothing happens and the dialog stays open.
                            new Thread(new Runnable() {
                                public void run() {
                                    // This runs on a plain worker thread because the web call
                                    // blocks. It sends DbConnection.StrMyLeadID together with
                                    // strLeadID and the chosen stage, and the reply is compared
                                    // case-insensitively with "TRUE".
                                    final String result = oClsWeb.FunGetInquiryUpdate(DbConnection.StrCompID,
                                            DbConnection.strUserID, DbConnection.StrMyLeadID, strLeadID, strNewStageID);
                                    // View updates and toasts must run on the UI thread, so the
                                    // result is posted back with runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (result.equalsIgnoreCase("TRUE")) {
                                                Toast.makeText(getApplicationContext(), "Inquiry Stage Updated successfully", Toast.LENGTH_SHORT).show();
                                                // On success the same loads as in onCreate run again
                                                // for the current mode, so the screen shows the new
                                                // stage.
                                                if (DbConnection.boolInquiry) {
                                                    new inquiryDetailAsync()
                                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                                                                    DbConnection.StrCompID, strSelEmpID, strLeadID, "true"});

                                                } else {
                                                    new inquiryDetailAsync()
                                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                                                                    DbConnection.StrCompID, DbConnection.strUserID, strLeadID, "false"});
                                                    new getAssignUser().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                                                }
                                                dialog.dismiss();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Could not Update Inquiry inquiry. Try again later", Toast.LENGTH_SHORT).show();
                                                // Failure also closes the dialog, so the user
                                                // reopens it to retry.
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        });
    }

    /**
     * updates the time we display in the Textview
     */
    private void updateDisplay(int hour, int min) {
        // Minutes below 10 get a leading zero, so 5 becomes "05" while 45 stays "45".
        String strMinute = String.valueOf(min);
        if (min < 10) {
            strMinute = "0" + String.valueOf(min);
        }
        StringBuilder strB = new StringBuilder();
        // This converts to a 12-hour clock without padding the hour. For example, (14, 5) becomes
        // "2:05 PM", (12, 0) becomes "12:00 PM", and (0, 30) becomes "12:30 AM".
        if (hour > 12) {
            strB.append((hour - 12)).append(":").append(strMinute)
                    .append(" PM");
        } else {
            if (hour == 12) {
                strB.append(hour).append(":").append(strMinute).append(" PM");
            } else {
                strB.append(hour == 0 ? 12 : hour).append(":").append(strMinute).append(" AM");
            }

        }
        // The time is kept only as this text; the callback OK button reads it back from the view.
        tvCBTime.setText(strB);
    }

    /**
     * Shows the selected date as day/month/year
     */
    private void updateDateDisplay() {

        // The day and month are not padded, and pMonth 0 is shown as 1. The callback OK button
        // parses this exact text back into a date.
        tvCBDate.setText(new StringBuilder().append(pDay).append("/").append(pMonth + 1).append("/").append(pYear));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // An id other than the two constants returns null, so no dialog is shown.
        Dialog dialog = null;
        switch (id) {
            case TIME_DIALOG_ID:
                // The picker starts from cal's hour and minute, not from the text already shown,
                // and false selects the 12-hour layout.
                dialog = new TimePickerDialog(this, mTimeSetListener,
                        cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                        false);
                break;
            case DATE_DIALOG_ID:
                DatePickerDialog pd = new DatePickerDialog(this, pDateSetListener, pYear,
                        pMonth, pDay);
                // The minimum date is one second before now, so today stays selectable while
                // earlier days are blocked.
                pd.getDatePicker().setMinDate(System.currentTimeMillis()
                        - 1000);
                dialog = pd;
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inquiry_details, menu);
        // The assign item is hidden in inquiry mode. In complaint mode it is shown unless
        // strIsSupport equals "SUPPORT" in any case, which leaves its visibility as the menu
        // resource defines it.
        MenuItem item = menu.findItem(R.id.assign);
        if (DbConnection.boolInquiry) {
            item.setVisible(false);
        } else {
            if (!DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")) {
                item.setVisible(true);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    // The callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hour, int minute) {
            // Unlike the date listener, this stores nothing in fields. The picked time exists only
            // in tvCBTime's text.
            if (tvCBTime == null) return;
            updateDisplay(hour, minute);
        }
    };

    // the callback received when the user "sets" the date in the
    // dialog
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // An activity re-created while a picker was open has no callback dialog to write into.
            if (tvCBDate == null) return;

            // The picked date is stored so that updateDateDisplay can render it. The OK handler
            // reads the text view, not these fields.
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;

            updateDateDisplay();

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored, and this method returns true for every item, including
        // unmatched ones.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {

            case R.id.assign:
                // This screen finishes before AssignComplaintToUser starts, passing the lead ID as
                // ComplaintID along with the company name.
                Intent assign = new Intent(getApplicationContext(), AssignComplaintToUser.class);
                assign.putExtra("ComplaintID", strLeadID);
                assign.putExtra("CompName", strCompName);
                finish();
                startActivity(assign);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            case R.id.lead_details:
                // My_Lead_Detail gets no extras, and the lead name travels in the static
                // DbConnection.strSelectedLeadName.
                DbConnection.strSelectedLeadName = strCompName;
                Intent iLead_Details = new Intent(getApplicationContext(), My_Lead_Detail.class);
                startActivity(iLead_Details);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The left-to-right slide is the reverse of the right-to-left slide used when screens are
        // opened from here.
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so that it plays the same reverse slide,
        // and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//Back key pressed
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops the location poll, which would otherwise keep rescheduling
        // itself through the handler after the activity is destroyed. In inquiry mode nothing was
        // posted, and the call has no effect.
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    public void displayDialogForComplaint() {

    }

    /**
     * This uses its own ClsWebConnection. A reply of "true" in any case becomes "true", any other
     * reply becomes "false", and an exception becomes "catch".
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ClsWebConnection oClsWeb = new ClsWebConnection();
            try {
                String diaResult = oClsWeb.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID,
                        strLeadID, strContactNo, "Lead Details");
                if (diaResult.equalsIgnoreCase("true")) {
                    result = "true";
                } else {
                    result = "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "catch";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {

            }
        }
    }

    //Inquiry Implementation
    private class addCommentAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
        }

        /**
         * The params are the company ID, user ID and lead ID. The remark text comes from
         * strnewmessage and the stage from DbConnection.strComplaintStageId, both set before this
         * task starts.
         */
        protected String doInBackground(String... params) {
            String result = "";

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    result = oClsWeb.FunAckInquiryRemark(params[0], params[1], params[2],
                            strnewmessage, DbConnection.boolInquiry, DbConnection.strComplaintStageId);
                    // Any reply other than "true" becomes "catch", so a server refusal shows the
                    // same message as an exception.
                    if (result.equalsIgnoreCase("true")) {
                        result = "true";
                    } else {
                        result = "catch";
                    }
                } else {
                    result = "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = "catch";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(),
                        "Comment Added",
                        Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            }
        }
    }

    /**
     * This records a check-in for this complaint at the coordinates captured when check-in was pressed.
     */
    private class UserCheckInAsync extends
            AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The progress bar stays visible until onPostExecute hides it, whatever the outcome.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ClsWebConnection oClsWeb = new ClsWebConnection();
            try {

                // The lead ID, the user ID and the coordinate strings captured when the button was
                // pressed are sent together.
                String strCheckInResult = oClsWeb.FunComplaintIN(
                        DbConnection.StrCompID, strLeadID,
                        DbConnection.strUserID, strLatitude, strLongitude);

                if (strCheckInResult.equalsIgnoreCase("true")) {
                    result = "true";
                } else {
                    result = "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "catch";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                // On success the button switches to "Comment", so the next tap opens
                // InquiryDetailList. Any failure, including an exception, resets it to "Check-In"
                // without a toast.
                btnComments.setText("Comment");
                Toast.makeText(InquiryDetails.this, "Check in successfully", Toast.LENGTH_SHORT).show();
            } else {
                btnComments.setText("Check-In");
            }
        }
    }

    //Get Assign user detail list
    private class getAssignUser extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {
            String s = "";
            ClsWebConnection oClsWeb = new ClsWebConnection();

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String result = oClsWeb.FunGetJuniorDetails(
                            DbConnection.StrCompID, DbConnection.strUserID);
                    // A "[]" reply yields NODATA. Any other reply is parsed as a JSON array, and a
                    // parse failure becomes CATCH.
                    if (!result.equalsIgnoreCase("[]")) {
                        JSONArray jsonArray = new JSONArray(result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray
                                    .getJSONObject(i);

                            // The IDs and names are added in the same loop so that the two lists
                            // stay aligned by index.
                            arrUserID.add(jsonObject.optString(EMPID));
                            arrUser.add(jsonObject.optString(EMPNAME));
                        }
                        s = "TRUE";
                    } else
                        s = "NODATA";
                } else {
                    s = "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                s = "CATCH";
            }
            return s;
        }

        protected void onPostExecute(String result) {

            // The case-insensitive comparison matches the "CATCH" set above and sends the user to
            // MainDashBoard with the "crash" marker. NODATA and NO_INTERNET are not shown to the
            // user.
            if (result.equalsIgnoreCase("catch")) {
                Intent iDash = new Intent(getApplicationContext(), MainDashBoard.class);
                iDash.putExtra("commingdash", "crash");
                InquiryDetails.this.finish();
                startActivity(iDash);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        }
    }

    //Get inquiry or complaint details
    private class inquiryDetailAsync extends AsyncTask<String, String, String> {
        /**
         * These are kept on the task instance, filled in doInBackground and read in onPostExecute.
         * They stay empty in inquiry mode or when no product matches.
         */
        String strProduct="",strCategory="";

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // The content is hidden while loading and shown again in onPostExecute, whichever
            // status comes back.
            linear.setVisibility(View.INVISIBLE);
        }

        protected String doInBackground(String... params) {
            String status = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetInquiryDetail(params[0], params[1],
                            params[2], Boolean.valueOf(params[3]));
                    // An empty reply is treated as "catch" and "[]" as "nodata", and any other
                    // text is parsed as a JSON array.
                    if (!result.equalsIgnoreCase("")) {
                        if (!result.equalsIgnoreCase("[]")) {
                            JSONArray jsonArray = new JSONArray(result);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each row overwrites the same fields, so with several rows the
                                // last one decides what is shown.
                                strContactNo = jsonObject.optString(MOBILE);
                                strEmail = jsonObject.optString(EMAIL);
                                strDesc = jsonObject.optString(REQUIRMENT);
                                // The mode string selects which field to read, FORECAST for
                                // inquiries or PRODUCTID for complaints.
                                if (params[3].equalsIgnoreCase("true")) {
                                    strForecast = jsonObject.optString(FORECAST);
                                } else {
                                    strProductId = jsonObject.optString(PRODUCTID);
                                }

                                strInqName = jsonObject.optString(EMPNAME);
                                strInqDate = jsonObject.optString(DATE);
                                strInquiryStage = jsonObject.optString(STAGE);
                                strIsCheckInStatus = jsonObject.optString("STATUS");
                                strComplaintTotalTime = jsonObject.optString("TOTALTIME");
                                strComplaintStageID = jsonObject.optString(STAGEID);
                                // Publishing the stage ID here lets addCommentAsync send it with a
                                // later remark.
                                DbConnection.strComplaintStageId = strComplaintStageID;
                            }
                            //Api call for new product api
                            if (params[3].equalsIgnoreCase("false")) {
                                String strProductResult = oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);
                                if (!strProductResult.equalsIgnoreCase("")) {
                                    if (!strProductResult.equalsIgnoreCase("[]")) {
                                        JSONArray jsonProArray = null;
                                        try {
                                            jsonProArray = new JSONArray(strProductResult);
                                            for (int i = 0; i < jsonProArray.length(); i++) {
                                                JSONObject jsonPro = jsonProArray.getJSONObject(i);

                                                if (strProductId.equalsIgnoreCase(jsonPro.optString("PRODUCTID"))) {
                                                    strProduct = jsonPro.optString("PRODUCTNAME");
                                                    strCategory = jsonPro.optString("CATEGORYDESC");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            status = "true";
                        } else {
                            status = "nodata";
                        }
                    } else {
                        status = "catch";
                    }
                } else {
                    status = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Exception", e.toString());
                status = "catch";
            }
            return status;
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            if (result.equalsIgnoreCase("true")) {

                // The person's name comes from the PersonName extra, not from the response.
                tvcontactpersonname.setText(strPersonName);

                if (strIsCheckInStatus.equalsIgnoreCase("TRUE"))
                    btnComments.setText("Comment");
                else
                    btnComments.setText("Check-In");

                // For example, "1:30" shows "Total time 1:30", while "" and "0:00" leave the row
                // as the layout sets it.
                if (!strComplaintTotalTime.equalsIgnoreCase("") && !strComplaintTotalTime.equalsIgnoreCase("0:00")) {
                    llTime.setVisibility(View.VISIBLE);
                    tvComPlaintTime.setText("Total time " + strComplaintTotalTime);
                }

                //Contact mobile no
                if (strContactNo.equalsIgnoreCase(""))
                    tvcontactmobile.setVisibility(View.GONE);
                else {
                    tvcontactmobile.setVisibility(View.VISIBLE);
                    tvcontactmobile.setText(strContactNo);
                }

                //Email id
                if (strEmail.equalsIgnoreCase(""))
                    llEmailId.setVisibility(View.GONE);
                else {
                    tvcontactemail.setText(strEmail);
                    llEmailId.setVisibility(View.VISIBLE);
                }

                //Descriptioon
                if (strDesc.equalsIgnoreCase(""))
                    tvDesc.setVisibility(View.GONE);
                else
                    tvDesc.setText(strDesc);

                // The date, stage and employee name are shown as received, with no formatting.
                tvcontactdate.setText(strInqDate);
                tvmyenquiry.setText(strInquiryStage);
                tvInqpersonname.setText(strInqName);
                // The amount comes from the EXPAMOUNT extra, is passed through
                // DbConnection.FunUpdateAmount and is shown after the currency string.
                tvexpAmount.setText(getApplicationContext().getResources().getString(R.string.Rs)
                        + " " + DbConnection.FunUpdateAmount(strAmount));

                if (DbConnection.boolInquiry) {
                    llComplain.setVisibility(View.GONE);
                    llInquiry.setVisibility(View.VISIBLE);
                    // optString returns the text "null" for a JSON null and "" for a missing key,
                    // and both cases are skipped.
                    // Otherwise the value F is shown as the range (F-1) to F. For example, 3 is
                    // shown as "2 - 3 months".
                    if (!strForecast.equalsIgnoreCase("null") && !strForecast.equals("")) {
                        int fCast = Integer.parseInt(strForecast);
                        tvForecast.setText((fCast - 1) + " - " + fCast + " months");
                    }
                } else {
                    // These product and category values come from the second lookup in
                    // doInBackground, and tvDesc1 repeats the requirement text.
                    tvProduct.setText(strProduct);
                    tvCategory.setText(strCategory);
                    tvDesc1.setText(strDesc);
                    llComplain.setVisibility(View.VISIBLE);
                    llInquiry.setVisibility(View.GONE);
                }

            } else if (result.equalsIgnoreCase("nodata")) {
                Toast.makeText(InquiryDetails.this, "No data", Toast.LENGTH_SHORT).show();
                // With no data the screen closes right after the toast.
                finish();
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                // The error toast is followed by a return to MainDashBoard with the "crash"
                // marker.
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                Intent iDash = new Intent(getApplicationContext(), MainDashBoard.class);
                iDash.putExtra("commingdash", "crash");
                InquiryDetails.this.finish();
                startActivity(iDash);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        }
    }

    //Load the inquiry stages and the current stage
    private class EditAsyncTask extends AsyncTask<String, String, String> {
        // Filled off the UI thread, then handed to the activity's lists in onPostExecute.
        private ArrayList<String> arrayInquiryID, arrayInqiryName;
        protected void onPreExecute() {
            // The progress bar stays visible until onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {

            String strDetailResult = "";
            ClsWebConnection oClsWeb = new ClsWebConnection();

            try {
                // Each fetch fills new lists, so reopening the stage dialog never adds every
                // stage a second time, nor changes the lists a spinner already shows.
                arrayInquiryID = new ArrayList<String>();
                arrayInqiryName = new ArrayList<String>();
                // The stage master must parse as a JSON array. Any exception here returns "catch"
                // before the detail call runs.
                String strResult = oClsWeb.FunGetInquiryStageMaster(DbConnection.StrCompID);

                JSONArray jsonArray = new JSONArray(strResult);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    arrayInquiryID.add(jsonObject.optString(ENQUIRYSTAGEID));
                    arrayInqiryName.add(jsonObject.optString(STAGE));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
            try {
                // The raw detail reply is returned and parsed in onPostExecute. A failed call
                // returns "catch", which sends the user to MainDashBoard.
                strDetailResult = oClsWeb.FunGetInquiryDetail(params[0], params[1], params[2], Boolean.valueOf(params[3]));

            } catch (Exception e) {
                e.printStackTrace();
                strDetailResult = "catch";
            }
            return strDetailResult;
        }

        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("catch")) {
                Intent iDash = new Intent(getApplicationContext(), MainDashBoard.class);
                iDash.putExtra("commingdash", "crash");
                InquiryDetails.this.finish();
                startActivity(iDash);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else {
                // The freshly fetched lists replace the activity's lists before the adapter and
                // listener use them.
                InquiryDetails.this.arrayInquiryID = arrayInquiryID;
                InquiryDetails.this.arrayInqiryName = arrayInqiryName;
                try {
                    // A reply that does not parse is logged, and the spinner is still filled with
                    // the stages.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // If the array has several rows, the last one decides the current stage.
                        // An empty array leaves strCurrentStageID at its previous value.
                        strCurrentStageID = jsonObject.optString(ENQUIRYSTAGEID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter shows the names in list order, so the spinner position equals the
                // index into arrayInquiryID.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(InquiryDetails.this,
                        android.R.layout.simple_spinner_item, arrayInqiryName);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEnquiryStage.setAdapter(dataAdapter);

                // This selects the position whose ID equals the current stage. With no match, the
                // spinner keeps its first item.
                for (int i = 0; i < arrayInquiryID.size(); i++) {
                    if (arrayInquiryID.get(i).equals(strCurrentStageID)) {
                        spEnquiryStage.setSelection(i);
                    }
                }

                // The listener is registered after setSelection. Spinners also report the
                // selection they show once laid out, so strNewStageID can take the preselected
                // stage's ID without a user tap.
                spEnquiryStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
                        // The position is mapped back to its stage ID through the parallel ID
                        // list.
                        strNewStageID = arrayInquiryID.get(i);
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        }
    }

    private class SendCallBackDetails extends AsyncTask<String, String, String> {

        protected void onPreExecute() {

        }

        protected String doInBackground(String... params) {
            String result = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // This sends DbConnection.StrMyLeadID with the date text, the time text and
                    // the reason, in the order the OK button passed them.
                    String res = oClsWeb.FunSetCallBack(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID
                            , params[0], params[1], params[2]);
                    if (res.equalsIgnoreCase("true")) {
                        result = "true";
                    } else {
                        result = "false";
                    }
                } else {
                    result = "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = "catch";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            // The dialog closes before the result is checked, so the user has to reopen it to
            // retry.
            callbackDialog.dismiss();
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(),
                        "Something went wrong. Contact the Developer",
                        Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(),
                        "Internet not connected",
                        Toast.LENGTH_LONG).show();
            } else {
                if (result.equalsIgnoreCase("true")) {
                    // Only after the callback is saved is strnewmessage posted as a remark through
                    // addCommentAsync, with the company, user and lead IDs.
                    new addCommentAsync().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                                    DbConnection.StrCompID, DbConnection.strUserID,
                                    strLeadID});
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Could not update data. Try again later",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
