/*
 * Shows the action menu for one lead: the lead's name, contact details and status arrive as Intent
 * extras, while the company, user and lead IDs are read from static DbConnection fields. onCreate
 * reads the first vendor name from the local database. It then starts background tasks that fetch
 * the lead's stored position, a WhatsApp profile message and the menu codes this user may see.
 * GetIconHideDetails turns those codes into label lists and gives each non-empty list its own grid
 * adapter and visible card. Each adapter handles a tap by matching its label text, then opens
 * another screen, runs an AsyncTask that calls ClsWebConnection and reports the reply in a Toast,
 * or builds a dialog here. Dialogs and tasks share activity fields: the callback, greeting and
 * group dialogs keep their views in fields that the picker listeners, the static
 * DatePickerDialogFragment and the tasks' onPostExecute read later, so each dialog must exist
 * before its helpers run.
 */
package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.view.KeyEvent;
import com.google.android.gms.maps.model.LatLng;
import java.util.List;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import androidx.fragment.app.DialogFragment;
import java.text.SimpleDateFormat;
import com.Ralviro.CRM.Extra.Utils;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import org.json.JSONException;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Extends FragmentActivity so the support fragment manager can show DatePickerDialogFragment for
 * the greeting dates, while the callback date and time pickers use the older managed-dialog API
 * (showDialog with onCreateDialog). Both APIs write their results into views held in fields of
 * this activity.
 */
public class TestingMyLeadMenu extends FragmentActivity {

    /**
     * Local SQLite helper created in onCreate. It serves the vendor lookup there and the WhatsApp
     * call methods, which fill a contact table through FunFillContact and then query it through
     * FindContactId.
     */
    DbConnection oDbCon;
    /**
     * One card per menu section. GetIconHideDetails makes a card visible only after it has given
     * that card's RecyclerView an adapter whose list has at least one entry, so a section with no
     * permitted entries is never made visible here.
     */
    CardView cvActivities, cvComm, cvCommercial, cvGPS, cvCustomer, cvWhatsapp;
    /**
     * Grids for the six menu sections. onCreate gives each its own GridLayoutManager; five use
     * three columns and rvCommercial uses two.
     */
    RecyclerView rvActivities, rvCommunication, rvCommercial, rvGPS, rvCustomer, rvwhatsapplist;
    /**
     * Shared web client used by most server calls in this screen, from both pool threads and the
     * main thread. ComplaintAsync creates its own instance instead of using this one.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    String StrLeadPosition = "";

    /**
     * Made visible in GetIconHideDetails.onPreExecute and hidden again in its onPostExecute,
     * whatever the result, so it covers only the menu-code fetch.
     */
    private ProgressBar progressBar;
    /**
     * profiles and profileID are parallel lists: index i of profiles is the name a spinner shows,
     * and index i of profileID is the ID sent for it. The Lead Stage and Profile entries both
     * clear and refill them before use, so they hold whichever set was loaded last.
     */
    private ArrayList<String> profiles = new ArrayList<String>();
    private ArrayList<String> profileID = new ArrayList<String>();
    /**
     * Receives one "FALSE" per parsed business profile in the Profile handler. It goes to
     * BusinessProfileGroups as PROFILESTATUS when more than 4 profiles are returned.
     */
    private ArrayList<String> BusinessprofileStatus = new ArrayList<String>();
    /**
     * STATUS value of each lead stage, kept in step with profiles and profileID by the Lead Stage
     * handler and passed to LeadStage as the STATUS extra.
     */
    private ArrayList<String> profilestatus = new ArrayList<String>();
    /**
     * Blocking dialog for SendGreetDataAsync. It is created in that task's onPreExecute, and each
     * of the four branches of onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;
    private static final String SUBJECT = "SUBJECT";
    private static final String STATUS = "STATUS";
    private static final String LEADSTAGEID = "LEADSTAGEID";
    private static final String LEADSTAGENAME = "LEADSTAGENAME";
    /**
     * GetGreetingData reads these two keys from each reply object into strBDate and strADate,
     * which the greeting dialog shows in the birthday and anniversary cells.
     */
    private static final String GREETINGDATE1 = "GREETINGDATE1";
    private static final String GREETINGDATE2 = "GREETINGDATE2";
    private static final String GROUPNAME = "GROUPNAME";
    private static final String GROUPID = "GROUPID";
    private static final String BPID = "BPID";
    AlertDialog dialog;

    /**
     * Holds the first VENDORNAME row from TBL_VENDOR_MASTER, read in onCreate before
     * GetWhatsappProfile sends it. It stays "" when the table is empty or the read throws.
     */
    public String strVendorName = "";
    /**
     * Filled by GetWhatsappProfile on a pool thread. The two VCard entries treat it as HTML, turn
     * it into plain text and replace XXXXX with the lead's first name. A VCard tap made before the
     * task finishes works with the initial "".
     */
    String strMessage = "";

    /**
     * Remark dialog opened for a funnel mode. SetFunnelAsync dismisses it when the server call
     * returns, whether or not the save worked.
     */
    Dialog remarkDialog;
    private Button btnClose;

    /**
     * Rebuilt on each Greetings tap. GetGreetingData may dismiss it and set this field to null.
     * The Greetings handler checks for that null before filling the dialog, and SendGreetDataAsync
     * later dismisses the dialog through this field.
     */
    private Dialog greetingDialog;
    /**
     * Latest Call Back dialog. SendCallBackDetails dismisses it on every result, including
     * failures.
     */
    private Dialog callbackDialog;
    /**
     * Group picker built by groupDialog or groupDialogSeq. SeqSendGrouAsync and SendGroupLinkAsync
     * dismiss it through this field after a successful link, so it must refer to the dialog that
     * started the request.
     */
    private Dialog groupDialog;
    /**
     * Spinner inside the latest groupDialog. It is assigned only when groupDialog or
     * groupDialogSeq builds the dialog, so the group loaders call one of those before setting the
     * adapter.
     */
    private Spinner groupSpinner;
    /**
     * The static DatePickerDialogFragment relabels it through its activity.
     */
    private Button btnGreetOk;
    /**
     * Created once with the activity and never refreshed. The callback date, the callback time
     * cell and the time picker therefore start from the moment this menu opened, not the moment a
     * dialog opens.
     */
    final Calendar cal = Calendar.getInstance();
    private static Spinner spReason;
    /**
     * These refer to the views of the most recently opened callback dialog.
     */
    private EditText edReason;
    /**
     * Static, so it is shared by every instance of this activity. It receives the reason typed in
     * the Call Back dialog when OK is tapped and is sent as the third callback parameter.
     */
    private static String strReason = "";
    /**
     * Callback date with pMonth zero-based as in Calendar. It is reset from cal each time the Call
     * Back dialog opens, changed by pDateSetListener, and read by updateDateDisplay.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Cells inside the latest greeting dialog (birth and anniversary dates) and Call Back dialog
     * (date and time). They stay null until those dialogs are built, which is why the picker
     * listeners check for null before writing.
     */
    private TextView birth_date_cell, anni_date_cell, tvCBDate, tvCBTime;
    /**
     * birth_linear and anni_linear are the tappable rows of the greeting dialog that open
     * DatePickerDialogFragment for the birthday or anniversary.
     */
    private LinearLayout birth_linear, anni_linear, lead_funnel, seqGroup;
    /**
     * Remark field of the latest remarkDialog, read by its button handler.
     */
    private EditText etRemark;

    /**
     * Round B and A badges in the greeting dialog. Their colours come from the date texts through
     * ColorGenerator.
     */
    private ImageView imgBirthHeader, imganniHeader;


    /**
     * Path of the JPEG written by takeScreenshot. It keeps its previous value when the write
     * fails.
     */
    String sharePath = "";
    /**
     * Lead details come from the Intent extras. The rest are working values: strGroupID and
     * strProfileID hold the current spinner choice, strContact the phone-book name for strMobile,
     * and strLatitude and strLongitude the last position fetched by the GPS Get entry.
     */
    private String strFirstName = "", strGroupID = "", strProfileID = "", strMobile = "", strEmail = "", strFullName = "", strLatitude = "", strLongitude = "", strContact = "", strAddress = "";
    /**
     * strLeadMode is the funnel mode the server reports and strFunnelTitle the prompt used when
     * none is set. strRemark is the last remark longer than one character, reused when a later
     * remark is shorter.
     */
    private String strLeadMode = "", strFunnelTitle = "", strRemark = "";
    /**
     * Start as the text "null", the marker the greeting dialog shows as Not defined.
     * GetGreetingData overwrites both only when the server returns at least one object.
     */
    private String strADate = "null", strBDate = "null";
    /**
     * The "status" extra. Quotation and Proforma continue only when it equals "true" (ignoring
     * case); any other value leads to the prompt to update the lead's address.
     */
    String strStatus = "";
    /**
     * Last image decoded by getBitmapFromURL; takeScreenshot compresses this same bitmap.
     */
    Bitmap bitmapimagem;
    /**
     * ivbdayclose and ivanniversaryclose are bound to the greeting dialog's clear buttons and are
     * made visible only when the matching date is set.
     */
    ImageView ivWhatsapp, ivSMStoLead, ivEnquiry, ivWhatsappCall, ivFunnel,
            ivShare, ivVisibility, ivComplaint, ivExpense, ivGetLocation, ivSetLocaton,
            ivSendEmail, ivBusinessWhatsapp, ivviewpayment, ivCallBack, ivanniversaryclose,
            ivDirectory, ivbdayclose, ivlinkgroup, ivNotes, ivPerforma, ivReference,
            ivappointment, ivAssignTaskk, ivNotableActivity, ivEditLead, icColleague, ivbpProfile;

    LinearLayout email, sms, wappmsg, wappcall, whatsapp, multipleAddress, add_group,
            task, leadAddPayment, leadSpecialDates, leadViewPayment, leadViewExpense,
            leadInvoice, leadQuotation, leadAddress, leadhistory, leadDocument,
            leadInquiry, leadAssignTask, leadStage, leadSendCode, leadEditLead, reference,
            leadViewNote, leadViewNotableActivity, llLeadDirectory, llVisibility,
            llShare, llAddEmp, setLocation, viewLocation, businessProfile,
            llBusinessWhatsapp, llFunnel, llCallBack, llComplaint, llSecurity;

    /**
     * Fetches the WhatsApp profile message for this company, vendor and user on a pool thread. It
     * has no onPostExecute, so nothing is shown and the "true" it returns is not read; its only
     * effect is strMessage.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // strVendorName is read here on the pool thread. This is why onCreate reads the vendor
            // table before starting the task.
            strMessage = oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID, strVendorName, DbConnection.strUserID);
            return "true";
        }
    }

    /**
     * Receives the time chosen in the managed TimePickerDialog and writes it to the Call Back time
     * cell as 12-hour text through updateDisplay.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // A menu re-created while a picker was open has no callback dialog.
                    if (tvCBTime == null) return;
                    // Writes straight to the cell; the chosen time is not kept in a field, so
                    // SendCallBackDetails reads it back from the cell text.
                    updateDisplay(hourOfDay, minute);
                }
            };
    /**
     * Receives the date chosen in the managed DatePickerDialog for the Call Back dialog.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    if (tvCBDate == null) return;
                    // updateDateDisplay reads the fields, not these parameters, so the fields are
                    // set before it runs.
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDateDisplay();
                }
            };
    /**
     * IDs passed to showDialog and switched on in onCreateDialog. The activity caches the dialog
     * it creates for each ID.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Label lists for the cards. GetIconHideDetails fills them on a pool thread and binds them in
     * its onPostExecute. Each adapter keeps a reference to its list and handles taps by comparing
     * labels.
     */
    private ArrayList<String> leadmenuarray = new ArrayList<String>();
    private ArrayList<String> leadmenuarraycomm = new ArrayList<String>();
    /**
     * Receives entries only when strMobile has at least 10 characters, so a lead without a full
     * mobile number gets no WhatsApp card.
     */
    private ArrayList<String> leadmenuarraywhatsapp = new ArrayList<String>();
    private ArrayList<String> leadmenuarraycommercial = new ArrayList<String>();
    private ArrayList<String> leadmenuarrayGPS = new ArrayList<String>();
    private ArrayList<String> leadmenuarrayCustomer = new ArrayList<String>();

    /**
     * A single picker fragment reused for both greeting dates. setFlag, called just before show,
     * decides which cell the chosen date goes into.
     */
    private DatePickerDialogFragment mDatePickerDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_my_lead_menu);

        // Allows everything on the main thread. This lets the synchronous ClsWebConnection calls
        // made from click handlers (Lead Stage, Funnel, Profile, Greetings and the MyApp
        // confirmation) run there without StrictMode's network-on-main-thread check throwing.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        cvActivities = (CardView) findViewById(R.id.cvActivities);
        cvComm = (CardView) findViewById(R.id.cvComm);
        cvCommercial = (CardView) findViewById(R.id.cvCommercial);
        cvGPS = (CardView) findViewById(R.id.cvGPS);
        cvCustomer = (CardView) findViewById(R.id.cvCustomer);
        cvWhatsapp = (CardView) findViewById(R.id.cvWhatsapp);
        rvwhatsapplist = findViewById(R.id.rvwhatsapplist);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // Reads the lead's extras from the opening screen. An address given as the text "null"
        // becomes "", so the Share text and the geocoding fallback treat it as absent.
        strStatus = getIntent().getStringExtra("status");
        strFirstName = getIntent().getStringExtra("firstName");
        strEmail = getIntent().getStringExtra("email");
        strMobile = getIntent().getStringExtra("mobile");
        strFullName = getIntent().getStringExtra("fullName");
        strAddress = getIntent().getStringExtra("address");
        if (strAddress.equalsIgnoreCase("null"))
            strAddress = "";
        // The action bar title shows the lead's full name.
        getActionBar().setTitle(strFullName);

        // Uses the application context, so the helper is not tied to this activity's lifetime.
        oDbCon = new DbConnection(getApplicationContext());

        try {
            SQLiteDatabase db = oDbCon.getReadableDatabase();

            // All vendor rows are fetched, but the count is only logged; the first row is the one
            // kept.
            Cursor c1 = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);

            Log.d("Cursor Count", String.valueOf(c1.getCount()));

            // Only the first vendor row is used. This read must finish before GetWhatsappProfile
            // starts, because that task sends strVendorName.
            if (c1.moveToFirst()) {
                strVendorName = c1.getString(c1.getColumnIndex("VENDORNAME"));
            }
            c1.close();
            db.close();

        } catch (Exception r) {
            // A failed read leaves strVendorName as "", and the screen still opens.
            Log.d("Ex in VendoreName", r.toString());
        }

        // Both tasks run on the thread pool, so they proceed in parallel instead of waiting in
        // turn on AsyncTask's default serial executor.
        new GetLeadPositionAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        new GetWhatsappProfile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        rvActivities = (RecyclerView) findViewById(R.id.rvActivities);
        rvCommunication = (RecyclerView) findViewById(R.id.rvCommunication);
        rvCommercial = (RecyclerView) findViewById(R.id.rvCommercial);
        rvGPS = (RecyclerView) findViewById(R.id.rvGPS);
        rvCustomer = (RecyclerView) findViewById(R.id.rvCustomer);

        // Nested scrolling is off so the grids do not start their own nested scroll. Fixed size
        // tells RecyclerView that changes to the adapter's content do not change the view's own
        // size.
        rvActivities.setNestedScrollingEnabled(false);
        rvActivities.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvActivities.setLayoutManager(gridLayoutManager);

        rvCommunication.setNestedScrollingEnabled(false);
        rvCommunication.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        rvCommunication.setLayoutManager(gridLayoutManager1);

        rvCommercial.setNestedScrollingEnabled(false);
        rvCommercial.setHasFixedSize(true);
        // The commercial grid is the only one with two columns; all the others use three.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        rvCommercial.setLayoutManager(gridLayoutManager2);

        rvGPS.setNestedScrollingEnabled(false);
        rvGPS.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
        rvGPS.setLayoutManager(gridLayoutManager3);

        rvCustomer.setNestedScrollingEnabled(false);
        rvCustomer.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 3);
        rvCustomer.setLayoutManager(gridLayoutManager4);

        rvwhatsapplist.setNestedScrollingEnabled(false);
        rvwhatsapplist.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(this, 3);
        rvwhatsapplist.setLayoutManager(gridLayoutManager5);

        // strContact is the device phone-book name for the lead's mobile, or "" when the mobile is
        // empty or no contact matches. SendWhatsappCall later looks up the WhatsApp contact row by
        // this name.
        if (!strMobile.isEmpty()) {
            strContact = SearchContactForName(strMobile);
        } else {
            strContact = "";
        }

        // Created once and reused for both greeting dates.
        mDatePickerDialogFragment = new DatePickerDialogFragment();

        // Started after strMobile is set from the extras, because the task reads its length to
        // decide whether to add WhatsApp entries.
        new GetIconHideDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Looks up the phone-book display name for a number through PhoneLookup and returns the first
     * match. It returns "" when nothing matches or when the provider returns a null cursor. The
     * VCall entry feeds its result to getContactIdForWhatsAppVideoCall.
     */
    public String getContactName(String number, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        String name = "";

        // The projection asks only for DISPLAY_NAME, so column 0 is the name.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }

            cursor.close();
        }

        return name;
    }

    public int getContactIdForWhatsAppCall(String name, Context context) {

        // Exact equality on DISPLAY_NAME: a contact stored as "Shop Owner" is not found by
        // "ShopOwner".
        Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data._ID}, ContactsContract.Data.DISPLAY_NAME + "=?"
                + " and " + ContactsContract.Data.MIMETYPE + "=?", new String[]{name, "vnd.android.cursor.item/vnd.com.whatsapp.voip.call"}, ContactsContract.Data.DISPLAY_NAME);
        if (c.getCount() > 0) {
            c.moveToNext();

            int id = c.getInt(c.getColumnIndex(ContactsContract.Data._ID));
            System.out.println("9999999999999999          name  " + name + "      id    " + id);
            return id;

        }else {
            System.out.println("8888888888888888888          ");
        }
        return 0;
    }

    /**
     * Same lookup as getContactIdForWhatsAppCall, but for WhatsApp's video-call MIME type. The
     * VCall entry uses the returned id to build the data URI it opens, and does nothing when the
     * id is 0.
     */
    public int getContactIdForWhatsAppVideoCall(String name, Context context) {

        Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data._ID}, ContactsContract.Data.DISPLAY_NAME + "=?"
                + " and " + ContactsContract.Data.MIMETYPE + "=?", new String[]{name, "vnd.android.cursor.item/vnd.com.whatsapp.video.call"}, ContactsContract.Data.DISPLAY_NAME);
        if (c.getCount() > 0) {
            c.moveToFirst();
            int id = c.getInt(c.getColumnIndex(ContactsContract.Data._ID));
            return id;
        }else {
            System.out.println("8888888888888888888          ");
        }
        return 0;
    }

    /**
     * Downloads and decodes an image on the calling thread, so it blocks until the transfer ends.
     * The bitmap is kept in bitmapimagem and returned. An I/O failure returns null, and
     * decodeStream itself returns null for data it cannot decode.
     */
    public Bitmap getBitmapFromURL(String imageUrl) {
        try {
            URL urlobj = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) urlobj.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmapimagem = BitmapFactory.decodeStream(input);
            return bitmapimagem;
        } catch (IOException e) {
            return null;
        }

    }

    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path to include sd card appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpeg";

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // Writes bitmapimagem as JPEG at quality 100. If bitmapimagem is null, the write fails
            // inside the try block and sharePath keeps its old value.
            bitmapimagem.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            String imageurl = imageFile.getPath();

            BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            sharePath = imageurl;


        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    private void share1(String shareImage) {

        try {
            Intent whatsappIntent = new Intent("android.intent.action.MAIN");
            File imageFile = new File(shareImage);
            Uri contentUri = Uri.fromFile(imageFile);
            whatsappIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
            whatsappIntent.setType("image");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            whatsappIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("910000000000") + "@s.whatsapp.net");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "sample text you want to send along with the image");
            startActivity(whatsappIntent);
        } catch (Exception e) {

        }

    }

    private void SendWhatsappMessage() {
        try {
            // A number of exactly 10 characters is prefixed with 91. Because strMobile is a field,
            // the prefix stays: 0123456789 becomes 910123456789, and later taps see 12 characters
            // and leave it alone.
            if (strMobile.length() == 10)
                strMobile = "91" + strMobile;

            Intent WhatsAppIntent = new Intent("android.intent.action.MAIN");
            WhatsAppIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // stripSeparators removes formatting characters such as spaces and dashes, so "91
            // 0123-456789" becomes "910123456789" before @s.whatsapp.net is appended.
            WhatsAppIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strMobile) + "@s.whatsapp.net");
            startActivity(WhatsAppIntent);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds the 91 prefix the same way as SendWhatsappMessage, then hands the number to
     * WhatsappProfileList with messagefrom set to normalwhatsapp. The W Profile Business entry
     * uses businessw instead.
     */
    private void SendWhatsappMessageProfile() {
        try {
            if (strMobile.length() == 10)
                strMobile = "91" + strMobile;
            // This only starts an activity of this app, so the WhatsApp-not-installed Toast below
            // shows only if that start itself fails.
            Intent in = new Intent(getApplicationContext(), WhatsappProfileList.class);
            in.putExtra("messagefrom", "normalwhatsapp");
            in.putExtra("strMobile", strMobile);
            startActivity(in);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Same steps as SendWhatsappCall, but the voice-call view is limited to the business app
     * package com.whatsapp.w4b.
     */
    private void SendWhatsappCallBusiness() {
        try {
            Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.DISPLAY_NAME);
            String strName = "", strContactID = "", strMMType = "";
            while (c.moveToNext()) {
                strContactID = String.valueOf(c.getLong(c.getColumnIndex(ContactsContract.Data._ID)));
                strName = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                strMMType = c.getString(c.getColumnIndex(ContactsContract.Data.MIMETYPE));
                if ((strMMType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.whatsapp.voip.call")) || (strMMType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.whatsapp.profile"))) {
                    strName = strName.replaceAll(" ", "");
                    oDbCon.FunFillContact(strContactID, strName);
                }
            }
            c.close();
            String strContactid = oDbCon.FindContactId(strContact.replaceAll(" ", ""));
            Intent call = new Intent();
            call.setAction(Intent.ACTION_VIEW);
            call.setDataAndType(Uri.parse("content://com.android.contacts/data/" + strContactid), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
            // Limiting the intent to one package means startActivity throws when that app is
            // absent, and the catch block shows its Toast.
            call.setPackage("com.whatsapp.w4b");

            startActivity(call);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "Enable Phone permission from setting", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Copies every Data row whose MIME type is WhatsApp's voice-call or profile type into the
     * local contact table with FunFillContact, with spaces removed from the display name. It then
     * asks FindContactId for the row matching strContact with its spaces removed, and opens the
     * resulting data id as a WhatsApp voice call. Any failure ends in the Toast, including a
     * contacts query refused for lack of permission.
     */
    private void SendWhatsappCall() {
        try {
            // No projection and no selection, so this walks every Data row on the device; only the
            // two WhatsApp MIME types are stored.
            Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.DISPLAY_NAME);
            String strName = "", strContactID = "", strMMType = "";

            while (c.moveToNext()) {
                strContactID = String.valueOf(c.getLong(c.getColumnIndex(ContactsContract.Data._ID)));
                strName = c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                strMMType = c.getString(c.getColumnIndex(ContactsContract.Data.MIMETYPE));
                if ((strMMType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.whatsapp.voip.call")) || (strMMType.equalsIgnoreCase("vnd.android.cursor.item/vnd.com.whatsapp.profile"))) {
                    strName = strName.replaceAll(" ", "");
                    // Example: a contact named "Shop Owner" is stored as "ShopOwner", and the
                    // lookup below turns strContact "Shop Owner" into the same key.
                    oDbCon.FunFillContact(strContactID, strName);
                }
            }
            c.close();
            String strContactid = oDbCon.FindContactId(strContact.replaceAll(" ", ""));
            Intent call = new Intent();
            call.setAction(Intent.ACTION_VIEW);
            call.setDataAndType(Uri.parse("content://com.android.contacts/data/" + strContactid), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
            call.setPackage("com.whatsapp");

            startActivity(call);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "Enable Phone permission from setting", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Builds and shows the Link Group picker and assigns groupSpinner. GroupAsyncTask fills that
     * spinner right after this call. OK sends the current strGroupID through SendGroupLinkAsync,
     * and the dialog stays open until that task reports success.
     */
    private void groupDialog() {
        // custom dialog
        groupDialog = new Dialog(this);
        groupDialog.setContentView(R.layout.group_dialog);

        groupDialog.setTitle("Select Group");
        // set the custom dialog components - spinner and button
        groupSpinner = (Spinner) groupDialog.findViewById(R.id.modelSpinner);
        Button dialogOk = (Button) groupDialog.findViewById(R.id.modelOk);
        // on click, send the group link in the background
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // strGroupID is read when the task runs, so it holds whatever the spinner last
                // reported.
                new SendGroupLinkAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });

        groupDialog.show();
    }


    /**
     * Synchronous network call, so it must run on the UI thread for its Toasts to show. It also
     * needs greetingDialog to already exist, because the offline and error paths dismiss it and
     * set the field to null, so the caller does not show it.
     */
    private void GetGreetingData() {
        try {
            if (InternetConnection.checkConnection(getApplicationContext())) {
                String response = oClsWeb.FunGetLeadGreeting(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                // "[]" means the lead has no greeting dates, and strBDate and strADate keep their
                // previous values, which are "null" (no date) on first use.
                if (!(response.equalsIgnoreCase("[]"))) {
                    JSONArray jsonarray = new JSONArray(response);
                    // When several objects arrive, each one overwrites the two fields, so the last
                    // object's dates are the ones kept.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // optString gives "" for a missing key. The dialog shows that "" as it is,
                        // because only the text "null" counts as no date.
                        strBDate = jsonobject.optString(GREETINGDATE1);
                        strADate = jsonobject.optString(GREETINGDATE2);
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                greetingDialog.dismiss();
                greetingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong.. Try again later", Toast.LENGTH_SHORT).show();
            greetingDialog.dismiss();
            greetingDialog = null;
        }


    }

    /**
     * Walks every PhoneLookup match for the number and returns the display name of the last one.
     * It returns "" when nothing matches or the provider returns a null cursor. The contact ids
     * are only logged.
     */
    public String SearchContactForName(String phoneNum) {

        String contactName = "", contactId = "";
        ContentResolver cr = getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone._ID}, null, null, null);
        if (cursor != null) {
            // Each row overwrites contactName, so with two matching contacts the second one's name
            // is returned.
            while (cursor.moveToNext()) {
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID));

                Log.d("LOGTAG", "contactMatch name: " + contactName);
                Log.d("LOGTAG", "contactMatch id: " + contactId);
            }
            cursor.close();
        }

        return contactName;
    }

    /**
     * Asks for confirmation and then sends the app code to the lead. The Yes handler calls
     * FunMailAndroidCode synchronously on the main thread, which relies on the StrictMode policy
     * set in onCreate.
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
                                        // Only a reply of "True" (any case) counts as sent; every
                                        // other reply shows the retry Toast.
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
        // No only closes the dialog; nothing is sent.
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
        // Closes with the reverse slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left,
                    R.anim.slide_to_right);
                    // Returning true consumes the key, so the default back handling does not run
                    // after finish.
                    return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Follow Up counterpart of groupDialog with its own layout. OK runs SeqSendGrouAsync with the
     * current strGroupID. SequenceGroup calls this before setting the spinner's adapter, because
     * this method assigns groupSpinner.
     */
    private void groupDialogSeq() {
        groupDialog = new Dialog(TestingMyLeadMenu.this);
        groupDialog.setContentView(R.layout.seqgrp_dialog);
        groupDialog.setTitle("Select Group");

        groupSpinner = (Spinner) groupDialog.findViewById(R.id.modelSpinnerseq);
        final Button modelOk = (Button) groupDialog.findViewById(R.id.modelOkseq);
        modelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task reads strGroupID when it runs, not when the dialog was built.
                new SeqSendGrouAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        groupDialog.show();
    }

    /**
     * Converts 24-hour picker values to 12-hour text. For example, 13:05 becomes "1:05 PM", 12:30
     * becomes "12:30 PM", and 0:07 becomes "12:07 AM".
     */
    private void updateDisplay(int hourOfDay, int minute) {

        String min = String.valueOf(minute);
        if (minute < 10) {
            min = "0" + String.valueOf(minute);
        }

        StringBuilder timebuilder = new StringBuilder();
        if (hourOfDay > 12) {
            timebuilder.append(hourOfDay - 12).append(":").append(min).append(" PM");
        } else if (hourOfDay == 12) {
            timebuilder.append(hourOfDay).append(":").append(min).append(" PM");
        } else {
            timebuilder.append(hourOfDay == 0 ? 12 : hourOfDay).append(":").append(min).append(" AM");
        }
        tvCBTime.setText(timebuilder);

    }

    /**
     * Writes d/M/yyyy without zero padding from pDay, pMonth and pYear, adding 1 because pMonth is
     * zero-based. Day 5 with pMonth 2 gives 5/3/ followed by the year. SendCallBackDetails sends
     * this text as is, so callback dates use this unpadded form, while greeting dates use
     * dd/MM/yyyy.
     */
    private void updateDateDisplay() {
        tvCBDate.setText(
                new StringBuilder()
                        .append(pDay).append("/")
                        .append(pMonth + 1).append("/")
                        .append(pYear));
    }

    /**
     * Builds the managed pickers for showDialog. The activity calls this only the first time each
     * ID is shown and reuses that dialog afterwards. The date picker therefore opens on the pYear,
     * pMonth and pDay values held at its first showing. An unknown ID returns null.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                // The final false asks for the 12-hour clock, which matches the AM/PM text
                // updateDisplay writes.
                return new TimePickerDialog(this,
                        mTimeSetListener, cal.get(Calendar.HOUR_OF_DAY), cal
                        .get(Calendar.MINUTE), false);

            case DATE_DIALOG_ID:
                DatePickerDialog d2 = new DatePickerDialog(this,
                        pDateSetListener, pYear, pMonth, pDay);
                // The minimum is one second before the current time, so days before today cannot
                // be picked.
                d2.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                return d2;

        }
        return null;
    }

    /**
     * Opens the remark dialog titled with the chosen funnel mode (Hot, Cold or Warm). Its button
     * sends the mode and remark through SetFunnelAsync, and that task closes the dialog once the
     * server answers.
     */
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
                    // A remark of fewer than two characters is not copied. strRemark then keeps
                    // its earlier value, which is "" unless a longer remark was entered in an
                    // earlier dialog on this screen.
                    if (etRemark.getText().length() > 1) {
                        strRemark = etRemark.getText().toString();
                    }
                    // The mode goes as params[0] and the remark as params[1], the order
                    // SetFunnelAsync passes to FunSetLeadMode.
                    new SetFunnelAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strMode, strRemark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Geocodes an address and returns the first of up to 5 matches as a LatLng. It returns null
     * when the geocoder returns null, finds nothing, or fails with an IOException. The call
     * blocks, so the GPS Get entry runs it on its worker thread.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            // A null list and an empty list both end with p1 still null.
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
     * Loads the lead's stored position into the static DbConnection.StrLeadPosition, using "NA"
     * when none is set. Success and "NA" show nothing; only an exception and a missing connection
     * are reported.
     */
    private class GetLeadPositionAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // DbConnection.StrLeadPosition is static, so screens opened from this menu can
                    // read it after this task finishes.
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

            // On "catch" this menu finishes and the dashboard opens with commingdash set to crash,
            // using the reverse slide. The same pattern follows exceptions in most tasks here.
            if (result.equalsIgnoreCase("catch")) {
                Intent intenttodash = new Intent(getApplicationContext(), MainDashBoard.class);
                intenttodash.putExtra("commingdash", "crash");
                finish();
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                // No connection leaves DbConnection.StrLeadPosition with whatever value it had
                // before.
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {

            } else {

            }
        }
    }

    /**
     * params[0] is the mode label (Hot, Cold or Warm) and params[1] the remark. Only a reply of
     * "true" from FunSetLeadMode (any case) counts as saved.
     */
    private class SetFunnelAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // The remark may be "" when the user typed fewer than two characters and no
                    // longer remark was entered before.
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

            // The remark dialog is dismissed first on every result, so after a failed save the
            // funnel entry has to be tapped again.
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
     * Decides where the Complaint entry goes. When the lead has no complaints ("[]" or "") it
     * opens CreateComplaint; any other reply opens EnquiryComplaintList. The reply itself is not
     * passed to either screen.
     */
    private class ComplaintAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {

            try {
                // A local client replaces the shared oClsWeb for this one call.
                ClsWebConnection oClsWeb = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetMyComplaintList(DbConnection.StrCompID, DbConnection.StrMyLeadID);

                    // Any other text, including an error message from the server, counts as an
                    // existing list.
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
            // Both screens start without extras.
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
                // Reached for any reply that is not one of the three markers above.
                Intent intenttodash = new Intent(getApplicationContext(), EnquiryComplaintList.class);
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    /**
     * Sends the date text, time text and reason from the Call Back dialog, in that order, together
     * with the company, user and lead IDs.
     */
    private class SendCallBackDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // The date is d/M/yyyy from updateDateDisplay and the time h:mm AM/PM from
                    // updateDisplay, both sent as the cells show them.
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

            // The callback dialog closes on every result. The greeting dialog, by contrast, stays
            // open after a failed save.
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
     * Sends PUBLIC or PRIVATE from the Visibility dialog with an empty fourth argument and passes
     * the server reply straight to onPostExecute. A reply other than TRUE or FALSE (compared
     * ignoring case) shows no message.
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
                    // The empty fourth argument is sent for both the Public and the Private
                    // button.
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
                finish();
            } else if (result.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not set Visibility. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("TRUE")) {
                Toast.makeText(getApplicationContext(), "Lead Visibility successfully set", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adds the lead to the follow-up group whose ID is in strGroupID, the spinner's current
     * choice. FALSE or "" means failure, EXISTS means the lead is already linked, and any other
     * reply counts as success.
     */
    private class SeqSendGrouAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // strGroupID is read on the pool thread when the task runs, so a later spinner
                    // change does not affect a request already started.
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

            // The checks are ordered so that the task's own markers (NOINTERNET, CATCH) are tested
            // before the server's replies.
            if (result.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Intent intenttodash = new Intent(getApplicationContext(), MainDashBoard.class);
                intenttodash.putExtra("commingdash", "crash");
                finish();
                startActivity(intenttodash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("FALSE") || result.equalsIgnoreCase("")) {
                // "" is a call that failed, so it is not reported as done.
                Toast.makeText(getApplicationContext(), "Could not assign Lead to Group currently. Try again after " +
                        "sometime", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("EXISTS")) {
                Toast.makeText(getApplicationContext(), "Lead already present in this group", Toast.LENGTH_LONG)
                        .show();
                // The picker is dismissed on EXISTS and on success; after a failure it stays open.
                groupDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Lead assigned to a group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            }

        }
    }

    /**
     * Loads the follow-up groups for this user and lead. More than 4 groups open BusinessProfile
     * with CHECK=SEQUENCE and the two lists as extras. One to 4 groups are offered in the spinner
     * that groupDialogSeq builds.
     */
    private class SequenceGroup extends AsyncTask<String, String, String> {
        // Parallel lists; the spinner position indexes arrayGroupID. Each load fills its own,
        // so a load that overlaps another never changes the lists a picker shows.
        private ArrayList<String> arrayGroupID = new ArrayList<String>();
        private ArrayList<String> arrayGroupName = new ArrayList<String>();
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strGroupData = oClsWeb.FunGetLeadSequenceGroup(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    // An empty string and "[]" both count as no groups. In that case the lists
                    // stay empty.
                    if (!strGroupData.equalsIgnoreCase("") && !strGroupData.equalsIgnoreCase("[]")) {


                        JSONArray jarray = new JSONArray(strGroupData);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jobject = jarray.getJSONObject(i);

                            arrayGroupID.add(jobject.optString("GROUPID"));
                            arrayGroupName.add(jobject.optString("GROUPNAME"));

                        }
                        return "TRUE";
                    } else {
                        return "NODATA";
                    }
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // An exception sends the user to the dashboard with commingdash set to crash, the same
            // as the other tasks.
            if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No Group allotted to you.", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else {
                // Example: 5 groups go to BusinessProfile; 4 groups stay in the local spinner
                // dialog.
                if (arrayGroupName.size() > 4) {
                    Intent intent = new Intent(getApplicationContext(), BusinessProfile.class);
                    intent.putExtra("CHECK","SEQUENCE");
                    intent.putStringArrayListExtra("PROFILEID", arrayGroupID);
                    intent.putStringArrayListExtra("PROFILENAME", arrayGroupName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    // groupDialogSeq runs first because it creates the dialog and assigns
                    // groupSpinner, which the next lines fill.
                    groupDialogSeq();
                    ArrayAdapter dataAdapter = new ArrayAdapter(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, arrayGroupName);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    groupSpinner.setAdapter(dataAdapter);

                    // A Spinner reports its initial selection once it is laid out, so strGroupID
                    // gets the first group's ID even if the user never opens the list.
                    groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            strGroupID = arrayGroupID.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as SequenceGroup, for the Link Group entry. FunGetLeadGroup supplies the list,
     * BusinessProfile receives CHECK=GROUP when there are more than 4 groups, and groupDialog's
     * spinner is used otherwise.
     */
    private class GroupAsyncTask extends AsyncTask<String, String, String> {
        // Parallel lists; the spinner position indexes arrayGroupID. Each load fills its own,
        // so a load that overlaps another never changes the lists a picker shows.
        private ArrayList<String> arrayGroupID = new ArrayList<String>();
        private ArrayList<String> arrayGroupName = new ArrayList<String>();
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The same company, user and lead IDs as the follow-up list, but the plain
                    // group list is requested.
                    String strGroupData = oClsWeb.FunGetLeadGroup(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    if (!strGroupData.equalsIgnoreCase("") && !strGroupData.equalsIgnoreCase("[]")) {


                        JSONArray jarray = new JSONArray(strGroupData);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jobject = jarray.getJSONObject(i);

                            arrayGroupID.add(jobject.optString("GROUPID"));
                            arrayGroupName.add(jobject.optString("GROUPNAME"));

                        }
                        return "TRUE";
                    } else {
                        return "NODATA";
                    }
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No Group allotted to you.", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else {
                // The extra names PROFILEID and PROFILENAME carry group IDs and names here;
                // BusinessProfile tells the two uses apart by CHECK.
                if (arrayGroupName.size() > 4) {
                    Intent intent = new Intent(getApplicationContext(), BusinessProfile.class);
                    intent.putExtra("CHECK","GROUP");
                    intent.putStringArrayListExtra("PROFILEID", arrayGroupID);
                    intent.putStringArrayListExtra("PROFILENAME", arrayGroupName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    // groupDialog assigns groupSpinner, so it runs before the adapter is set.
                    groupDialog();
                    ArrayAdapter dataAdapter = new ArrayAdapter(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, arrayGroupName);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    groupSpinner.setAdapter(dataAdapter);

                    groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes this task's own arrayGroupID, which was filled
                            // in step with arrayGroupName.
                            strGroupID = arrayGroupID.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Saves the birthday (params[0]) and anniversary (params[1]) text through FunSetLeadDate.
     * Callers pass "null" for a date that is not set and 01/01/1900 for a date being cleared.
     */
    private class SendGreetDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // ProgressDialog.show already displays the dialog; with cancelable false it stays up
            // until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(TestingMyLeadMenu.this, "Please wait...", "Updating data", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Only a reply of "true" (any case) counts as saved; any other reply becomes
                    // "false".
                    String result = oClsWeb.FunSetLeadDate(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], params[1]);
                    if (result.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        return "false";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                // After an exception, control falls through to return "catch".
                e.printStackTrace();
            }
            return "catch";
        }

        @Override
        protected void onPostExecute(String result) {
            // On "catch" the greeting dialog is closed too, and the dashboard replaces this
            // screen.
            if (result.equalsIgnoreCase("catch")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                greetingDialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), "Date updated successfully", Toast.LENGTH_LONG).show();
                // Only success closes the greeting dialog.
                greetingDialog.dismiss();

            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Date picker for the greeting dialog. It opens on today's date and formats the chosen date as
     * dd/MM/yyyy. It writes the result into the birthday or anniversary cell chosen by flag.
     */
    public static class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * FLAG_START_DATE targets the birthday cell and FLAG_END_DATE the anniversary cell.
         */
        public final static int FLAG_START_DATE = 0;
        public final static int FLAG_END_DATE = 1;
        private int flag = FLAG_START_DATE;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Each showing starts from today, not from the date already shown in the cell.
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        /**
         * Must be called before show. The same fragment serves both rows, so the flag from the
         * latest call decides where the result goes.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }


        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            final Calendar selectedCalendar = Calendar.getInstance();
            // Calendar.set takes the same zero-based month the picker delivers, and MM prints it
            // one higher: picker month 2 and day 5 format as 05/03/ followed by the year.
            selectedCalendar.set(yy, mm, dd);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // The activity is cast to this class, so the fragment works only when shown from
            // TestingMyLeadMenu.
            TestingMyLeadMenu menu = (TestingMyLeadMenu) getActivity();
            // A menu re-created while the picker was open has no greeting dialog to write into.
            if (menu.btnGreetOk == null) return;
            // Any flag other than the two constants leaves both cells unchanged.
            if (flag == FLAG_START_DATE) {

                menu.birth_date_cell.setText(dateFormat.format(selectedCalendar.getTime()));
                menu.btnGreetOk.setText("UPDATE");

            } else if (flag == FLAG_END_DATE) {
                menu.anni_date_cell.setText(dateFormat.format(selectedCalendar.getTime()));
                menu.btnGreetOk.setText("UPDATE");

            }
        }
    }

    /**
     * Binds the GPS card entries Get, Set and Address, choosing each icon by label and handling
     * each tap by label. Free users are sent to FreePage for all three entries.
     */
    private class RecyclerAdapterGPS extends RecyclerView.Adapter<RecyclerViewHolderGPS> {
        private ArrayList<String> arrayLeadMunugps = new ArrayList<>();
        LayoutInflater inflater;
        Context context;
        String strIconData;

        public RecyclerAdapterGPS(Context context, ArrayList<String> arrayList) {
            this.arrayLeadMunugps = arrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderGPS onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderGPS holder = new RecyclerViewHolderGPS(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolderGPS holder, final int position) {
            // The label is shown as it is; the icon is set only for the three known labels.
            holder.tvmenuName.setText(arrayLeadMunugps.get(position));
            if (arrayLeadMunugps.get(position).equalsIgnoreCase("Get")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.getlocationnew));

            }
            if (arrayLeadMunugps.get(position).equalsIgnoreCase("Set")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.setlocationiconnew));

            }
            if (arrayLeadMunugps.get(position).equalsIgnoreCase("Address")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.addressiconnew));

            }

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get first checks the free-user flag, then the connection, and only then
                    // starts the network call.
                    if (arrayLeadMunugps.get(position).equalsIgnoreCase("Get")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            if (InternetConnection.checkConnection(getApplicationContext())) {
                                // The progress dialog cannot be cancelled by the user. Each branch
                                // of the worker below cancels it.
                                final ProgressDialog dialog = ProgressDialog.show(TestingMyLeadMenu.this, "Please wait",
                                        "Retrieving location from server", true, false);

                                // The server call runs on a separate thread. The progress dialog
                                // shown above is cancelled on each branch.
                                new Thread(new Runnable() {
                                    public void run() {
                                        try {
                                            // The network call runs on this worker thread, not on
                                            // the main thread.
                                            String pos = oClsWeb.FunGetLeadPosition(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                                            // Replies come in three forms: "NI", text containing
                                            // "NA", or "latitude,longitude".
                                            if (pos.equalsIgnoreCase("NI")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.cancel();
                                                        Toast.makeText(getApplicationContext(), "Internet not connected.", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else if (pos.contains("NA")) {
                                                // No stored position: fall back to geocoding the lead's address
                                                if (!strAddress.equalsIgnoreCase("")) {
                                                    LatLng latLng = null;
                                                    try {
                                                        // The address geocoding also blocks, which is why it
                                                        // stays on this worker thread. Its result is only
                                                        // read inside the runnable posted to the main
                                                        // thread.
                                                        latLng = getLocationFromAddress(getApplicationContext(), strAddress);
                                                    } catch (Exception e) {
                                                        Log.d("Exc", e.toString());
                                                    }
                                                    // Copied into a final local so the runnable posted
                                                    // to the main thread can read it.
                                                    final LatLng location = latLng;
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialog.cancel();
                                                            if (location != null) {
                                                                Intent intent = new Intent(getApplicationContext(), MapsViewLocation.class);
                                                                // strMapCheck is set to "1" before MapsViewLocation
                                                                // starts. The coordinates go as strings, with status
                                                                // View.
                                                                DbConnection.strMapCheck = "1";
                                                                intent.putExtra("latitude", String.valueOf(location.latitude));
                                                                intent.putExtra("longitude", String.valueOf(location.longitude));
                                                                intent.putExtra("status", "View");
                                                                startActivity(intent);
                                                            } else {
                                                                Toast.makeText(getApplicationContext(), "Location is not yet set.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialog.cancel();
                                                            Toast.makeText(getApplicationContext(), "Location is not yet set.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // Example: "10.5,20.25" splits into latitude "10.5"
                                                // and longitude "20.25". Both are kept in the fields
                                                // and passed as extras.
                                                final String[] latlong = pos.split(",");
                                                strLatitude = latlong[0];
                                                strLongitude = latlong[1];
                                                dialog.cancel();
                                                Intent intent = new Intent(getApplicationContext(), MapsViewLocation.class);
                                                DbConnection.strMapCheck = "1";
                                                intent.putExtra("latitude", strLatitude);
                                                intent.putExtra("longitude", strLongitude);
                                                intent.putExtra("status", "View");
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.cancel();
                                                    Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            } else {
                                DbConnection.ToastMessage(TestingMyLeadMenu.this, "Internet not connected");
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }
                    // Set opens MapsSetLocation with no extras.
                    if (arrayLeadMunugps.get(position).equalsIgnoreCase("Set")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            Intent intent = new Intent(getApplicationContext(), MapsSetLocation.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }
                    if (arrayLeadMunugps.get(position).equalsIgnoreCase("Address")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            // Address passes the company and lead IDs to SetAddress as extras.
                            Intent intent = new Intent(getApplicationContext(), SetAddress.class);
                            intent.putExtra("compID", DbConnection.StrCompID);
                            intent.putExtra("leadID", DbConnection.StrMyLeadID);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                }
            });
        }


        @Override
        public int getItemCount() {
            return arrayLeadMunugps.size();
        }
    }

    /**
     * Holds the label, icon and tappable row of one row_myleadmenues cell for the GPS grid.
     */
    public class RecyclerViewHolderGPS extends RecyclerView.ViewHolder {
        public TextView tvmenuName;
        public ImageView ivmenuImage;

        public LinearLayout llRow;

        public RecyclerViewHolderGPS(View itemView) {
            super(itemView);
            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * Links the lead to the group in strGroupID through FunSetLeadGroup. The reply goes unchanged
     * to onPostExecute, which decides the outcome from it.
     */
    private class SendGroupLinkAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // strGroupID is read here, on the pool thread, when the task runs.
                    String result = oClsWeb.FunSetLeadGroup(DbConnection.StrCompID, DbConnection.StrMyLeadID, strGroupID);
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
        protected void onPostExecute(String s) {
            // The task's own markers are tested first, then FALSE or "", then EXISTS; any other
            // reply counts as success.
            if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("FALSE") || s.equalsIgnoreCase("")) {
                // "" is a call that failed, so it is not reported as done.
                Toast.makeText(getApplicationContext(), "Could not assign Lead to Group currently. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("EXISTS")) {
                // EXISTS shows a message and keeps the picker open; only success dismisses it.
                DbConnection.ToastMessage(getApplicationContext(), "Lead already present in this group");
            } else {
                Toast.makeText(getApplicationContext(), "Lead assigned to a group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            }
        }
    }

	/**
	 * Binds the customer-care card. Every label test ignores case, and the MultipleAddress key is
	 * shown with the caption Address.
	 */
	private class RecyclerAdapterCustomer extends RecyclerView.Adapter<RecyclerViewHolderCustomer>
	{
		LayoutInflater inflater;
		Context context;
		private ArrayList<String> arrayLeadMunucustomer = new ArrayList<>();
		String strIconData;

		public RecyclerAdapterCustomer(Context context, ArrayList<String> arrayLeadMunucustomer)
		{
			this.arrayLeadMunucustomer = arrayLeadMunucustomer;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerViewHolderCustomer onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
			RecyclerViewHolderCustomer holder = new RecyclerViewHolderCustomer(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerViewHolderCustomer holder, final int position)
		{
			// The label is set first; MultipleAddress overwrites it below.
			holder.tvmenuName.setText(arrayLeadMunucustomer.get(position));

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("MyApp"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.ic_launcher));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Greetings"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.greeting));
			}
			
			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Feedback"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.feedbackicon));
			}

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Document"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.document));
			}

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Follow Up"))
			{
				holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.sequence));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Questions"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.questions));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Lead Stage"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.leadstage));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("History"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.lead_history));
			}

			// Only the caption changes; taps still match the key MultipleAddress.
			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("MultipleAddress"))
			{
				holder.tvmenuName.setText("Address");
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.multiple));
			}

			holder.llRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// MyApp is open to paid users only; free users go to FreePage.
					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("MyApp"))
					{
						if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
							ShowDialog();
						} else {
							Intent intattfree = new Intent(getApplicationContext(), FreePage.class);
							startActivity(intattfree);
							overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
						}
					}

					// Greetings builds its dialog on each tap, so every opening shows freshly
					// fetched dates.
					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Greetings"))
					{
						// The dialog's views are stored in activity fields before GetGreetingData
						// runs, because that method may dismiss the dialog and set greetingDialog
						// to null.
						greetingDialog = new Dialog(TestingMyLeadMenu.this);
						greetingDialog.setContentView(R.layout.greeting_dialog);
						greetingDialog.setTitle("Important Dates");

						ivbdayclose = (ImageView) greetingDialog.findViewById(R.id.ivbdayclose);
						ivanniversaryclose = (ImageView) greetingDialog.findViewById(R.id.ivanniversaryclose);
						birth_linear = (LinearLayout) greetingDialog.findViewById(R.id.birth_linear);
						anni_linear = (LinearLayout) greetingDialog.findViewById(R.id.anni_linear);

						imgBirthHeader = (ImageView) greetingDialog.findViewById(R.id.imgBirthHeader);
						imganniHeader = (ImageView) greetingDialog.findViewById(R.id.imganniHeader);

						anni_date_cell = (TextView) greetingDialog.findViewById(R.id.anni_date_cell);
						birth_date_cell = (TextView) greetingDialog.findViewById(R.id.birth_date_cell);

						// btnGreetOk starts with the layout's own label; DatePickerDialogFragment
						// changes it to UPDATE after a date is picked.
						btnGreetOk = (Button) greetingDialog.findViewById(R.id.modelOk);

						GetGreetingData();
						// GetGreetingData has already shown its Toast in this case, so the build
						// stops here.
						if (greetingDialog == null) {
							return;
						}

						// The text "null" means no date: the cell shows Not defined and the clear
						// button is hidden.
						if(strBDate.equalsIgnoreCase("null")){
							birth_date_cell.setText("Not defined");
							ivbdayclose.setVisibility(View.GONE);}
						else{
							birth_date_cell.setText(strBDate);
							ivbdayclose.setVisibility(View.VISIBLE);
						}

						if(strADate.equalsIgnoreCase("null")){
							anni_date_cell.setText("Not defined");
							ivanniversaryclose.setVisibility(View.GONE);
						}
						else{
							anni_date_cell.setText(strADate);
							ivanniversaryclose.setVisibility(View.VISIBLE);
						}

						// ColorGenerator.MATERIAL picks a palette colour from the key, so equal
						// date texts give equal badge colours.
						ColorGenerator generator = ColorGenerator.MATERIAL;
						int color1 = generator.getColor(strBDate);
						int color2 = generator.getColor(strADate);

						// Bold round badges with a single letter each: B for the birthday row and
						// A for the anniversary row.
						TextDrawable drawable1 = TextDrawable.builder()
								.beginConfig()
								.bold()
								.endConfig()
								.buildRound("B", color1);

						TextDrawable drawable2 = TextDrawable.builder()
								.beginConfig()
								.bold()
								.endConfig()
								.buildRound("A", color2);

						imgBirthHeader.setImageDrawable(drawable1);
						imganniHeader.setImageDrawable(drawable2);


						// Both rows share mDatePickerDialogFragment; the flag set just before show
						// chooses the target cell.
						birth_linear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDatePickerDialogFragment.setFlag(DatePickerDialogFragment.FLAG_START_DATE);
								mDatePickerDialogFragment.show(getSupportFragmentManager(),"datePicker");
							}
						});

						anni_linear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDatePickerDialogFragment.setFlag(DatePickerDialogFragment.FLAG_END_DATE);
								mDatePickerDialogFragment.show(getSupportFragmentManager(),"datePicker");
							}
						});

						// The OK button either saves or closes, depending on its current label.
						btnGreetOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The label becomes UPDATE only after a date is picked, so without
								// a pick OK just closes. Before sending, Not defined is written
								// back as "null" in the cells, so the server receives the no-date
								// marker.
								if (btnGreetOk.getText().toString().equalsIgnoreCase("UPDATE")) {

									if (birth_date_cell.getText().toString().equalsIgnoreCase("Not defined")) {
										birth_date_cell.setText("null");
									}

									if (anni_date_cell.getText().toString().equalsIgnoreCase("Not defined")) {
										anni_date_cell.setText("null");
									}

									// The cells' current text is sent: dd/MM/yyyy for a picked
									// date, the server's text for an unchanged one, or "null".
									new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, birth_date_cell.getText().toString(), anni_date_cell.getText().toString());
								} else {
									greetingDialog.dismiss();
								}
							}
						});

						// clearing a date sends the placeholder date 01/01/1900
						ivbdayclose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only the birthday is replaced. The anniversary is passed on as
								// the cell currently shows it, with "Not defined" sent as "null"
								// as the OK button does.
								new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "01/01/1900", anni_date_cell.getText().toString().replace("Not defined", "null"));

							}
						});

						ivanniversaryclose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Anniversary clear, the mirror of the birthday clear.
								new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, birth_date_cell.getText().toString().replace("Not defined", "null"), "01/01/1900");

							}
						});
						// Shown only after every view and listener is in place.
						greetingDialog.show();
					}
					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Feedback"))
					{
						// Feedback opens FeedbackList only when the FEEDBACK module right is set.
						Boolean blnRights = Utils.getModeValueFromDatabase(getApplicationContext(), "FEEDBACK");

						if(blnRights)
						{
							Intent intFeedBack = new Intent (getApplicationContext(),FeedbackList.class);
							startActivity(intFeedBack);
							overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

						}
						else
						{
							DbConnection.ToastMessage(getApplicationContext(),
									getString(R.string.no_rights));
						}

					}
					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Document"))
					{
						// Document needs the DOCUMENT module right.
						Boolean blnRights = Utils.getModeValueFromDatabase(getApplicationContext(), "DOCUMENT");

						if(blnRights)
						{
							Intent intView = new Intent (getApplicationContext(),ViewDocument.class);
							startActivity(intView);
							overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
						}
						else
						{
							DbConnection.ToastMessage(getApplicationContext(),
									getString(R.string.no_rights));
						}
					}
					// Follow Up loads the groups first; SequenceGroup decides between the list
					// screen and the local spinner.
					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Follow Up"))
					{

						new SequenceGroup().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Questions"))
					{
						Intent intDial = new Intent(getApplicationContext(), FunnelAct.class);
						// StrMyCallID is cleared before FunnelAct starts.
						DbConnection.StrMyCallID = "";
						startActivity(intDial);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					}

					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Lead Stage"))
					{
						// Called synchronously on the main thread, which the StrictMode policy
						// from onCreate allows.
						String strJSONSource = oClsWeb.FunGetLeadCubeLeadStageName(DbConnection.StrCompID,DbConnection.StrMyLeadID);

						// The shared lists are cleared before parsing. A JSONException keeps
						// whatever rows were parsed before it.
						profileID.clear();
						profiles.clear();
						profilestatus.clear();
						try {

							JSONArray json = new JSONArray(strJSONSource);
							for (int i = 0; i < json.length(); i++) {
								JSONObject jsonObject = json.getJSONObject(i);
								profileID.add(jsonObject.optString("LEADSTAGEID"));
								profiles.add(jsonObject.optString("LEADSTAGENAME"));
								profilestatus.add(jsonObject.optString("STATUS"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// No stages shows a message. More than 4 stages open LeadStage with the
						// three lists as extras; one to 4 are offered in a spinner dialog here.
						if (profiles.size() > 0)
						{
							if(profiles.size() > 4)
							{
								Intent intLeadStage = new Intent(getApplicationContext(),LeadStage.class);
								intLeadStage.putExtra("CHECK", "BUSINESS");
								intLeadStage.putStringArrayListExtra("PROFILEID",profileID);
								intLeadStage.putStringArrayListExtra("PROFILENAME",profiles);
								intLeadStage.putStringArrayListExtra("STATUS",profilestatus);
								startActivity(intLeadStage);

							}
							else
							{
								// The dialog is created fresh on each tap and is referenced only
								// by its own listeners.
								final Dialog modelDialog = new Dialog(TestingMyLeadMenu.this);

								modelDialog.setContentView(R.layout.model_dialog_stage);

								modelDialog.setTitle("Select Profile");
								final ArrayAdapter<String> scriptitem = new ArrayAdapter<>(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, profiles);
								scriptitem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								Spinner modal_spinner_location = (Spinner) modelDialog.findViewById(R.id.modelSpinnerStage);
								modal_spinner_location.setAdapter(scriptitem);
								modal_spinner_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										// The position indexes profileID, which was filled in step
										// with profiles.
										strProfileID = profileID.get(position);

									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});

								final Button btnsalesmodelOK = (Button) modelDialog.findViewById(R.id.modelStageOk);
								btnsalesmodelOK.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// Sends the selected stage synchronously. Only a reply of
										// "True" (any case) closes the dialog, so after a failure
										// OK can be pressed again.
										String strLeadStageSet = oClsWeb.FunSendLeadCubeLeadStage(DbConnection.StrCompID,DbConnection.StrMyLeadID,DbConnection.strUserID,strProfileID);

										if (strLeadStageSet.equalsIgnoreCase("True")) {
											Toast.makeText(getApplicationContext(), "LeadStage Successfully Set!", Toast.LENGTH_LONG).show();
											modelDialog.dismiss();

										} else
											DbConnection.ToastMessage(getApplicationContext(), "Try again later");

									}
								});

								modelDialog.show();
							}
						}
						else
							DbConnection.ToastMessage(getApplicationContext(), "Lead Stages not yet set");

					}

					// History and MultipleAddress open their screens with no extras.
					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("History"))
					{
						Intent iLeadHistory = new Intent(getApplicationContext(),LeadHistory.class);
						startActivity(iLeadHistory);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

					}

					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("MultipleAddress"))
					{
						Intent iAddress = new Intent(getApplicationContext(),ViewMultipleAddress.class);
						startActivity(iAddress);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

					}
				}
			});

		}

		@Override
		public int getItemCount() {return arrayLeadMunucustomer.size();}

	}

	/**
	 * Holds the label, icon and tappable row of one customer-card cell.
	 */
	public class RecyclerViewHolderCustomer extends RecyclerView.ViewHolder {
		public ImageView ivmenuImage;
		public TextView tvmenuName;
		public LinearLayout llRow;

		public RecyclerViewHolderCustomer(View itemView) {
			super(itemView);

			tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
			ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
			llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
		}

	}

	/**
	 * Holds the label, icon and tappable row of one commercial-card cell.
	 */
	public class RecyclerViewHolderCommercial extends RecyclerView.ViewHolder {
		public ImageView ivmenuImage;
		public TextView tvmenuName;
		public LinearLayout llRow;

		public RecyclerViewHolderCommercial(View itemView) {
			super(itemView);

			tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
			ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
			llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
		}

	}

    /**
     * Binds the commercial card. Quotation and Proforma open QuotationEnquiry after the status,
     * email and COMMERCIAL-right checks. They differ in the DbConnection.strWhereFrom value set
     * before the start and in the extra free-user check Proforma has.
     */
    private class RecyclerAdapterCommercial extends RecyclerView.Adapter<RecyclerViewHolderCommercial> {

        private ArrayList<String> arrayLeadMunucommercial = new ArrayList<>();
        LayoutInflater inflater;
        Context context;
        String strIconData;

        public RecyclerAdapterCommercial(Context context,
                                         ArrayList<String> arrayLeadMunucommercial) {
            this.arrayLeadMunucommercial = arrayLeadMunucommercial;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderCommercial onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderCommercial viewHolder = new RecyclerViewHolderCommercial(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolderCommercial holder, final int position) {

            // The label is set first; Proforma overwrites it with a padded caption below.
            holder.tvmenuName.setText(arrayLeadMunucommercial.get(position));

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Quotation")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.quotation_icon));
            }

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Proforma")){
                holder.tvmenuName.setText("   Proforma");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.eenvoice));
            }

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Cash Invoice")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.takepayment));
            }

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("View Payment")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.viewpaymenticonnew));
            }

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Quotation
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Quotation")) {
                        // The checks run in order: status "true", then a non-empty email, then the
                        // COMMERCIAL right. Another status leads to the address prompt below, and
                        // an empty email to the email prompt.
                        if (strStatus.equalsIgnoreCase("true")) {
                            if (!strEmail.equalsIgnoreCase("")) {
                                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                                    DbConnection.strWhereFrom = getString(R.string.quotation);

                                    Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else {
                                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                                }
                            }
                            else{
                                // The prompt and a Toast appear together. YES finishes this menu
                                // and opens EditLead.
                                AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                alert.setTitle("Email Address Not Updated !");
                                alert.setMessage("Are you sure update Email address?");

                                alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                        finish();
                                        startActivity(intent);
                                    }
                                });

                                alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.create().show();

                                Toast.makeText(getApplicationContext(), "Email Address not available.Please use Edit Lead Option to enter Email Address.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            // Here the prompt is about the address, because strStatus is not
                            // "true".
                            AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            alert.setTitle("Lead Address Not Updated !");
                            alert.setMessage("Are you sure update Lead address?");

                            alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            });

                            alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.create().show();

                            Toast.makeText(getApplicationContext(), "Lead Address not available.Please use Edit Lead Option to enter Address." , Toast.LENGTH_LONG).show();
                        }
                    }


                    //Proforma
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Proforma")) {
                        // Proforma alone checks the free-user flag before the other checks.
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            if (strStatus.equalsIgnoreCase("true")) {
                                if (!strEmail.equalsIgnoreCase("")) {
                                    if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                                        DbConnection.strWhereFrom = getString(R.string.invoice);

                                        Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } else {
                                        DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                                    }
                                }
                                else{
                                    AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                    alert.setTitle("Email Address Not Updated !");
                                    alert.setMessage("Are you sure update Email address?");

                                    alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                            finish();
                                            startActivity(intent);
                                        }
                                    });

                                    alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.create().show();

                                    Toast.makeText(getApplicationContext(), "Email Address not available.Please use Edit Lead Option to enter Email Address.", Toast.LENGTH_LONG).show();
                                }
                            }
                            else{
                                AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                alert.setTitle("Lead Address Not Updated !");
                                alert.setMessage("Are you sure update Lead address?");

                                alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                        finish();
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                });

                                alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.create().show();

                                Toast.makeText(getApplicationContext(), "Lead Address not available.Please use Edit Lead Option to enter Address." , Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }


                    //Cash Invoice
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Cash Invoice")) {
                        // strWhereFrom is set to the product string before ViewQuotation starts.
                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                            DbConnection.strWhereFrom = getString(R.string.product);

                            Intent intent = new Intent(getApplicationContext(), ViewQuotation.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }


                    //View Payment
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("View Payment")) {
                        // View Payment passes the lead ID as the LeadID extra.
                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {

                            Intent intentProduct = new Intent(getApplicationContext(), PaymentHistoryList.class);
                            intentProduct.putExtra("LeadID", DbConnection.StrMyLeadID);
                            startActivity(intentProduct);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayLeadMunucommercial.size();
        }
    }

    /**
     * Shared by the communication and WhatsApp adapters, which inflate the same row layout.
     */
    public class RecyclerViewHolderComm extends RecyclerView.ViewHolder {

        public ImageView ivmenuImage;
        public TextView tvmenuName;
        public LinearLayout llRow;

        public RecyclerViewHolderComm(View itemView) {
            super(itemView);

            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * Binds the WhatsApp card. The labels are internal keys from GetIconHideDetails and are
     * replaced by short captions. The key tests ignore case, so the fallback's "vCall" still gets
     * the V Call caption and the video-call handling.
     */
    private class RecyclerAdapterWhatsapp extends RecyclerView.Adapter<RecyclerViewHolderComm> {
        private ArrayList<String> arrayLeadMunuwhatsapp = new ArrayList<>();
        String strIconData;
        LayoutInflater inflater;
        Context context;

        public RecyclerAdapterWhatsapp(Context context, ArrayList<String> arrayLeadMunuwhatsapp) {
            this.arrayLeadMunuwhatsapp = arrayLeadMunuwhatsapp;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerViewHolderComm onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderComm viewHolder = new RecyclerViewHolderComm(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolderComm holder, final int position) {

            holder.tvmenuName.setText(arrayLeadMunuwhatsapp.get(position));

            // Text, Call, V Card and Profile each appear twice; the icon tells the regular app
            // apart from the business app.
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("MessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("WhatsappCall")) {
                holder.tvmenuName.setText("Call");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("BusinessMessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile Business")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard Business")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("VCall")) {
                holder.tvmenuName.setText("V Call");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }


            //row onclick listener

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Every WhatsApp entry first requires strMobile to have at least 10
                    // characters.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("MessageWhatsapp")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            SendWhatsappMessage();
                        }

                    }

                    // Business text opens the business app's chat screen directly, not through
                    // SendWhatsappMessage.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("BusinessMessageWhatsapp")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The same 91 prefix as SendWhatsappMessage. The business app is
                                // addressed by package com.whatsapp.w4b, with the same
                                // Conversation activity and jid extra.
                                if (strMobile.length() == 10) {
                                    strMobile = "91" + strMobile;
                                }


                                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                                sendIntent.setComponent(new ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"));
                                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strMobile) + "@s.whatsapp.net");
                                startActivity(sendIntent);
                            } catch (Exception e) {
//Whatsapp not installed
                                AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                // A missing business app shows both an alert and a Toast.
                                builder.setTitle("WhatsApp");
                                builder.setMessage("Business WhatsApp not Installed");
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int i) {
                                        di.dismiss();
                                    }
                                });
                                builder.create().show();
                                Toast.makeText(TestingMyLeadMenu.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Passes businessw so WhatsappProfileList can tell this request from the
                    // regular W Profile entry.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile Business")) {
                        try
                        {
                            if (strMobile.length() < 10) {
                                Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                            } else {
                                if (strMobile.length() == 10) {
                                    strMobile = "91" + strMobile;
                                }

                                Intent i = new Intent(getApplicationContext(), WhatsappProfileList.class);
                                i.putExtra("messagefrom","businessw");
                                i.putExtra("strMobile", strMobile);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // VCall needs two lookups: the phone-book name for the number, then the
                    // WhatsApp video-call Data row with that exact name.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("VCall")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent callIntent = new Intent();
                            callIntent.setAction(Intent.ACTION_VIEW);
                            // An unknown number gives "", and the next lookup then looks for a row
                            // with an empty display name.
                            String name = getContactName(strMobile, TestingMyLeadMenu.this);
                            int contactId = getContactIdForWhatsAppVideoCall(name, TestingMyLeadMenu.this);
                            // When no row is found (id 0), the tap does nothing and shows no
                            // message.
                            if (contactId != 0) {
                                Uri uri = Uri.parse("content://com.android.contacts/data/" + contactId);
                                callIntent.setDataAndType(uri, "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                                callIntent.setPackage("com.whatsapp");
                                startActivity(callIntent);
                            }
                        }
                    }

                    // DigitalVCard Business asks for confirmation, then opens
                    // api.whatsapp.com/send in the business app with the converted profile
                    // message.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard Business")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builderRef = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            builderRef.setTitle("Send VCard");
                            builderRef.setMessage("Would You like to send VCard ?");
                            builderRef.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (strMobile.length() == 10) {
                                            strMobile = "91" + strMobile;
                                        }

                                        if (!strMobile.equalsIgnoreCase("")) {
                                            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
                                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                                            whatsappIntent.setPackage("com.whatsapp.w4b");
                                            // strMessage is treated as HTML: fromHtml drops the
                                            // markup and getChars copies the plain characters into
                                            // a String.
                                            Spanned message = Html.fromHtml(strMessage);
                                            char[] text = new char[message.length()];
                                            TextUtils.getChars(message, 0, message.length(), text, 0);
                                            String result = new String(text);
                                            try {
                                                // XXXXX is replaced by the trimmed first name and
                                                // the text is URL-encoded. Example: "<b>Hi
                                                // XXXXX</b>" with first name " Lead " becomes "Hi
                                                // Lead" and is sent as Hi%20Lead.
                                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(result.replace("XXXXX", strFirstName.trim()))));
                                                startActivity(whatsappIntent);
                                            } catch (Exception ae) {
//Whatsapp not installed
                                                AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                                builder.setTitle("WhatsApp");
                                                builder.setMessage("Business WhatsApp not Installed");
                                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface di, int i) {
                                                        di.dismiss();
                                                    }
                                                });
                                                builder.create().show();
                                                Toast.makeText(TestingMyLeadMenu.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                                Log.d("Whatsapp Exception", ae.toString());
                                            }
                                        } else {
                                            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not available on this Number", Toast.LENGTH_SHORT).show();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                            builder.setTitle("WhatsApp");
                                            builder.setMessage("WhatsApp not available on this number");
                                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface di, int i) {
                                                    di.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            // The empty handler still closes the dialog, because AlertDialog
                            // buttons dismiss it after the click.
                            builderRef.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            builderRef.create().show();
                        }

                    }

                    // WhatsappCall goes through SendWhatsappCall, which finds the voice-call row
                    // through the local contact table.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("WhatsappCall")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            SendWhatsappCall();
                        }

                    }


                    // DigitalVCard is the regular-app form of the business VCard above.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builderRef = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            builderRef.setTitle("Send VCard");
                            builderRef.setMessage("Would You like to send VCard ?");
                            builderRef.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (strMobile.length() == 10) {
                                            strMobile = "91" + strMobile;
                                        }

                                        if (!strMobile.equalsIgnoreCase("")) {
                                            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
                                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                                            // The same steps as the business VCard, but the link
                                            // is limited to the package com.whatsapp.
                                            whatsappIntent.setPackage("com.whatsapp");
                                            Spanned message = Html.fromHtml(strMessage);
                                            char[] text = new char[message.length()];
                                            TextUtils.getChars(message, 0, message.length(), text, 0);
                                            String result = new String(text);
                                            try {
                                                // The phone number goes into the link without its
                                                // own encoding; only the text part is encoded.
                                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(result.replace("XXXXX", strFirstName.trim()))));
                                                startActivity(whatsappIntent);
                                            } catch (Exception ae) {
                                                // Here a failed start is only logged, while the
                                                // business VCard also shows an alert and a Toast.
                                                Log.d("Whatsapp Exception", ae.toString());
                                            }
                                        } else {
                                            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not available on this Number", Toast.LENGTH_SHORT).show();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                            builder.setTitle("WhatsApp");
                                            builder.setMessage("WhatsApp not available on this number");
                                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface di, int i) {
                                                    di.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    } catch (Exception e) {
//Whatsapp not installed
                                        Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            builderRef.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            builderRef.create().show();
                        }

                    }

                    // W Profile hands the number to SendWhatsappMessageProfile, which also adds
                    // the 91 prefix.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            SendWhatsappMessageProfile();
                        }
                    }

                }


            });

        }

        @Override
        public int getItemCount() {
            return arrayLeadMunuwhatsapp.size();
        }
    }

    /**
     * Binds the communication card and runs its taps: SMS and Email screens, Enquiry, Complaint,
     * Assign Task, Link Group and Visibility. Several of these check the free-user flag or a
     * module right first.
     */
    private class RecyclerAdapterComm extends RecyclerView.Adapter<RecyclerViewHolderComm> {
        Context context;
        private ArrayList<String> arrayLeadMunucomm = new ArrayList<>();
        LayoutInflater inflater;
        String strIconData;

        public RecyclerAdapterComm(Context context, ArrayList<String> arrayLeadMunucomm) {
            this.arrayLeadMunucomm = arrayLeadMunucomm;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderComm onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderComm holder = new RecyclerViewHolderComm(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolderComm holder, final int position) {
            holder.tvmenuName.setText(arrayLeadMunucomm.get(position));
            // WhatsApp entries get a short label in place of their key
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send SMS")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.sms));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send Email")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.mail));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Enquiry")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.enquiryform));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Complaint")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.note_new));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Assign Task")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.money));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Link Group")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.group));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Visibility")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.shareicon));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("MessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("WhatsappCall")) {
                holder.tvmenuName.setText("Call");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("BusinessMessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("DigitalVCard")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("W Profile")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("W Profile Business")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("DigitalVCard Business")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SMS is open to paid users only. The mobile and full name go to SendSMS as
                    // extras.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send SMS")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            Intent intentSMS = new Intent(getApplicationContext(), SendSMS.class);
                            intentSMS.putExtra("mobile", strMobile);
                            intentSMS.putExtra("fullName", strFullName);
                            startActivity(intentSMS);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            Intent intentFree = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intentFree);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                    // An empty email offers EditLead instead of SendEmail.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send Email")) {
                        if (strEmail.equalsIgnoreCase("")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            alertDialog.setTitle("Email Address Not Updated !");
                            alertDialog.setMessage("Are you sure update Email?");
                            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intentEdit = new Intent(getApplicationContext(), EditLead.class);
                                    finish();
                                    startActivity(intentEdit);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            });
                            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create().show();

                            Toast.makeText(getApplicationContext(), "Email Id not available", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intentEmail = new Intent(getApplicationContext(), SendEmail.class);
                            intentEmail.putExtra("email", strEmail);
                            intentEmail.putExtra("fullName", strFullName);
                            startActivity(intentEmail);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                    // Enquiry needs the COMMERCIAL right and tells InquiryPage it came from the
                    // lead menu.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Enquiry")) {
                        boolean accessControlModuleData = Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL");
                        if (accessControlModuleData) {
                            Intent intentEnquiry = new Intent(getApplicationContext(), InquiryPage.class);
                            intentEnquiry.putExtra("commingfrom", "leadmenu");
                            startActivity(intentEnquiry);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }

                    // Complaint has no rights check here; ComplaintAsync chooses the next screen
                    // from the server reply.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Complaint")) {
                        new ComplaintAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Assign Task checks the free-user flag first, then the TASK right. DASHBOARD
                    // false goes to LeadTaskDetails.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Assign Task")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                            boolean blnTaskRights = Utils.getModeValueFromDatabase(getApplicationContext(), "TASK");

                            if (blnTaskRights) {
                                Intent intentTask = new Intent(getApplicationContext(), LeadTaskDetails.class);
                                intentTask.putExtra("DASHBOARD", false);
                                startActivity(intentTask);

                            } else {
                                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                            }

                        } else {
                            Intent intentFree = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intentFree);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                    // Link Group needs the GROUP right before the group list is loaded.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Link Group")) {
                        boolean blnGroupRights = Utils.getModeValueFromDatabase(getApplicationContext(), "GROUP");
                        if (blnGroupRights) {
                            new GroupAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }
                    // Visibility is open to paid users only.
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Visibility")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                            // Shared opens VisibilityShared; Public and Private are sent at once
                            // through VisibilityAsync. The three choices sit in the positive,
                            // negative and neutral button slots.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            dialog.setTitle("Visibility");
                            dialog.setMessage("Convert your lead in any of the visibility mode :");
                            dialog.setPositiveButton("Shared", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(TestingMyLeadMenu.this, VisibilityShared.class);
                                    startActivity(intent);
                                }
                            });
                            dialog.setNegativeButton("Public", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new VisibilityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "PUBLIC");
                                }
                            });
                            dialog.setNeutralButton("Private", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new VisibilityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "PRIVATE");
                                }
                            });
                            dialog.create().show();
                        } else {
                            Intent intentFree = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intentFree);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayLeadMunucomm.size();
        }
    }

    /**
     * Holds the label, icon and tappable row of one activities-card cell.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvmenuName;
        public ImageView ivmenuImage;
        public LinearLayout llRow;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * Binds the activities card and runs its taps. This adapter keeps the context it is given;
     * GetIconHideDetails passes the application context, which the Colleague Toast uses.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

        private ArrayList<String> arrayLeadMunu=new ArrayList<String>();
        private ArrayList<String> arrayLeadOption=new ArrayList<String>();
        LayoutInflater inflater;
        Context context;
        String strIconData;

        /**
         * menuLabels is kept by reference, so the adapter shows the list GetIconHideDetails
         * filled.
         */
        public RecyclerAdapter(Context context, ArrayList<String> menuLabels){
            this.context = context;
            this.arrayLeadMunu = menuLabels;
            inflater= LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolder viewHolder=new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            // Profile and Activity get padded captions below; the other labels keep the key text.
            holder.tvmenuName.setText(arrayLeadMunu.get(position));

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Profile")){

                holder.tvmenuName.setText("  Profile  ");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bppurple));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Appointment")){

                holder.tvmenuName.setText("Appointment");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.task));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Activity")){
                holder.tvmenuName.setText("  Activity  ");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.nna));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Notes")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.note_new));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Expenses")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.money));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Reference")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.reference));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Share")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.shareicon));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Call Back")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.callbackicon));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Edit Lead")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.edit_lead));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Funnel")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.funnel_blank));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Directory")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.directory));
            }


            if(arrayLeadMunu.get(position).equalsIgnoreCase("Colleague")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.add_lead));
            }

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sending a business profile needs the lead's email; without one the user is
                    // offered EditLead.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Profile")){

                        if(strEmail.equalsIgnoreCase("")){

                            AlertDialog.Builder builder=new AlertDialog.Builder(TestingMyLeadMenu.this);
                            builder.setTitle("Email Address Not Updated !");
                            builder.setMessage("Are you sure update Email?");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent in=new Intent(getApplicationContext(),EditLead.class);
                                    finish();
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                                }
                            });

                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();

                        }else{

                            // Starts as "", so a failed fetch leaves an empty reply for the parse
                            // below.
                            String response = "";

                            try {
                                // Fetched synchronously on the main thread, which the StrictMode
                                // policy from onCreate allows.
                                response = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            // Only these two lists are cleared before parsing.
                            profileID.clear();
                            profiles.clear();

                            try {
                                // An empty reply makes the JSONArray constructor throw, which
                                // leaves both lists empty, so the not-set message below appears.
                                JSONArray jsonArray = new JSONArray(response);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    profileID.add(jsonObj.optString("BPID"));
                                    profiles.add(jsonObj.optString("SUBJECT"));
                                    BusinessprofileStatus.add("FALSE");
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            // More than 4 profiles opens a separate screen with the lists as
                            // extras. For one to 4, the choice is made in a spinner dialog here.
                            if(profiles.isEmpty()){
                                DbConnection.ToastMessage(getApplicationContext(), "Business Profile not yet set");
                            }else if(profiles.size()>4){

                                // The three lists go to BusinessProfileGroups as extras, with
                                // CHECK set to BUSINESS.
                                final Intent intent = new Intent(getApplicationContext(),BusinessProfileGroups.class);
                                intent.putExtra("CHECK","BUSINESS");
                                intent.putStringArrayListExtra("PROFILEID",profileID);
                                intent.putStringArrayListExtra("PROFILENAME",profiles);
                                BusinessprofileStatus.add("FALSE");
                                intent.putStringArrayListExtra("PROFILESTATUS",BusinessprofileStatus);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                            }else{

                                // One to 4 profiles are offered in a spinner dialog built here.
                                final Dialog dialog = new Dialog(TestingMyLeadMenu.this);
                                dialog.setContentView(R.layout.model_dialog_cell);
                                dialog.setTitle("Select Profile");

                                ArrayAdapter<String> profileAdapter = new ArrayAdapter<String>(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, profiles);
                                profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                final Spinner modelSpinner = (Spinner) dialog.findViewById(R.id.modelSpinner);
                                modelSpinner.setAdapter(profileAdapter);

                                // The position indexes profileID, which was filled in step with
                                // profiles.
                                modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        strProfileID = profileID.get(position);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                final Button modelOk = (Button) dialog.findViewById(R.id.modelOk);
                                modelOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            // Sent synchronously on the main thread. Only a reply
                                            // of "True" (any case) closes the dialog; an exception
                                            // is only logged and leaves the dialog open.
                                            String strResp = oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID,DbConnection.StrMyLeadID,DbConnection.strUserID,strProfileID);
                                            if (strResp.equalsIgnoreCase("True")) {
                                                Toast.makeText(getApplicationContext(), "Business Profile successfully sent!", Toast.LENGTH_LONG).show();
                                                dialog.dismiss();
                                            } else {
                                                DbConnection.ToastMessage(getApplicationContext(), "Try again later");
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    }
                                });
                                dialog.show();
                            }
                        }
                    }

                    // Appointment, Activity and Notes open their screens with no extras.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Appointment")){

                        //Show The Lead Meeting List...

                        Intent intMeetings=new Intent(getApplicationContext(),LeadMeetingList.class);
                        startActivity(intMeetings);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Activity")){

                        //Show The Lead Activities...

                        Intent intActivities=new Intent(getApplicationContext(),ViewNotableActivity.class);
                        startActivity(intActivities);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Notes")){

                        //Show The Lead Notes...

                        Intent intNotes=new Intent(getApplicationContext(),ViewLeadNotes.class);
                        startActivity(intNotes);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    // Expenses needs the EXPENSE right. The lead ID and
                    // DbConnection.strSelectedLeadName go to ExpenseDateSelect as arrayListID and
                    // arrayListName.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Expenses")){

                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "EXPENSE")) {

                            Intent in=new Intent(getApplicationContext(),ExpenseDateSelect.class);
                            in.putExtra("arrayListID", DbConnection.StrMyLeadID);
                            in.putExtra("arrayListName", DbConnection.strSelectedLeadName);
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }


                    // Reference passes the company and lead IDs and the first name to
                    // Add_Reference.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Reference")){
                        final Intent intent = new Intent(getApplicationContext(),Add_Reference.class);
                        intent.putExtra("StrCompID", DbConnection.StrCompID);
                        intent.putExtra("StrMyLeadID", DbConnection.StrMyLeadID);
                        intent.putExtra("name", strFirstName);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }


                    // Share builds plain text of the lead's details and hands it to the system
                    // chooser.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Share")){

                        String strContent = "";

                        // The Address line is added only when strAddress is non-empty; onCreate
                        // already turned the text "null" into "".
                        if (strAddress.equalsIgnoreCase("")) {

                            strContent = "Company Name : " + DbConnection.strSelectedLeadName + "\n" + "Lead Name : " + strFullName + "\n" + " Mobile : " + strMobile + "\n" + "Email : " + strEmail;

                        } else {

                            strContent = "Company Name : " + DbConnection.strSelectedLeadName + "\n" + "Lead Name : " + strFullName + "\n" + "Mobile : " + strMobile + "\n" + "Email  : " + strEmail + "\n" + "Address : " + strAddress;

                        }

                        // The type is text/html although the content is plain text with newlines.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/html");
                        share.putExtra(Intent.EXTRA_TEXT, strContent);
                        startActivity(Intent.createChooser(share, "Share using"));


                    }


                    // Call Back builds a new dialog on each tap.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Call Back")){

                        //CallBack  Details

                        callbackDialog = new Dialog(TestingMyLeadMenu.this);
                        callbackDialog.setContentView(R.layout.callbackdetails_layout);
                        callbackDialog.setTitle("CallBack Details");

                        // The dialog's views go into fields so pDateSetListener, mTimeSetListener
                        // and the OK handler can reach them.
                        tvCBDate = (TextView) callbackDialog.findViewById(R.id.tvDate);
                        tvCBTime = (TextView) callbackDialog.findViewById(R.id.tvTime);
                        edReason = (EditText) callbackDialog.findViewById(R.id.edReason);

                        // pYear, pMonth and pDay are reset from cal, so each opening starts from
                        // the time the activity was created.
                        pYear = cal.get(Calendar.YEAR);
                        pMonth = cal.get(Calendar.MONTH);
                        pDay = cal.get(Calendar.DAY_OF_MONTH);

                        // Fills both cells before any picker is used, so OK sends a date and a
                        // time even when the user picks neither.
                        updateDateDisplay();
                        updateDisplay(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));

                        Button modelOk = (Button) callbackDialog.findViewById(R.id.modelOk);

                        // The managed pickers are created once, so later openings reuse the first
                        // dialog with its last selection.
                        tvCBDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(DATE_DIALOG_ID);
                            }
                        });

                        tvCBTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(TIME_DIALOG_ID);
                            }
                        });

                        modelOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reason is read when OK is tapped. The three strings go to
                                // SendCallBackDetails in date, time, reason order.
                                strReason=edReason.getText().toString();
                                new SendCallBackDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tvCBDate.getText().toString(), tvCBTime.getText().toString(), strReason);
                            }
                        });

                        callbackDialog.show();
                    }

                    // This menu finishes before EditLead starts, so leaving EditLead does not
                    // return here.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Edit Lead")){

                        Intent in=new Intent(getApplicationContext(),EditLead.class);
                        finish();
                        startActivity(in);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    // The current mode is read synchronously on the main thread before the dialog
                    // is built.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Funnel")){

                        // "" or "NA" means no mode is set yet. Any other value is put into the
                        // funnel_mode string resource and rendered as HTML.
                        strLeadMode=oClsWeb.FunGetLeadMode(DbConnection.StrCompID,DbConnection.StrMyLeadID);

                        if (strLeadMode.equalsIgnoreCase("") || strLeadMode.equalsIgnoreCase("NA")) {

                            strFunnelTitle="Set your lead in any of the Funnel mode :";

                        }

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TestingMyLeadMenu.this);
                        alertDialog.setTitle("Funnel");

                        if (strLeadMode.equalsIgnoreCase("") || strLeadMode.equalsIgnoreCase("NA")) {
                            alertDialog.setMessage(strFunnelTitle);
                        } else {
                            alertDialog.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.funnel_mode), strLeadMode)));
                        }

                        // Each button opens the remark dialog with its mode; the mode is saved
                        // only when that dialog's button is pressed.
                        alertDialog.setPositiveButton("Hot", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                showDialogForRemark("Hot");

                            }
                        });

                        alertDialog.setNegativeButton("Cold", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                showDialogForRemark("Cold");

                            }
                        });

                        alertDialog.setNeutralButton("Warm", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                showDialogForRemark("Warm");

                            }
                        });

                        alertDialog.create().show();
                    }

                    // Directory is open to paid users only.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Directory")){

                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                            Intent contactIntent = new Intent(getApplicationContext(), LeadDirectory.class);
                            startActivity(contactIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {

                            Intent contactIntent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(contactIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }

                    }

                    // Colleague checks the connection before opening Add_New_Lead with the lead's
                    // company name.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Colleague")){

                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            Intent newLeadIntent = new Intent(getApplicationContext(), Add_New_Lead.class);
                            newLeadIntent.putExtra("COMPANY", DbConnection.strSelectedLeadName);
                            startActivity(newLeadIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            // context here is the application context passed in from
                            // GetIconHideDetails.
                            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });




        }
        @Override
        public int getItemCount() {
            return arrayLeadMunu.size();
        }
    }

    // Loads the menu codes enabled for this user and fills the lead menu lists;
    // falls back to the full menu when the server returns no data.
    private class GetIconHideDetails extends AsyncTask<String, String, String> {
        /**
         * Runs on the main thread before the fetch, so the bar appears at once.
         */
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Returns "true" when the server sent codes, "nodata" when it sent none, and "nointernet"
         * or "catch" for a missing connection or an exception.
         */
        protected String doInBackground(String... params) {
            try {
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    String strData;
                    // The reply is a single string of menu codes. "anyType{}" and "[]" both mean
                    // no codes and lead to the full menu below.
                    strData = oClsWeb.FunGetHideIcon(DbConnection.StrCompID, DbConnection.strUserID);
                    if (!strData.equalsIgnoreCase("anyType{}") && !strData.equalsIgnoreCase("[]")) {

                        // These five lists are cleared before the codes are tested.
                        leadmenuarray.clear();
                        leadmenuarraycomm.clear();
                        leadmenuarraycommercial.clear();
                        leadmenuarrayGPS.clear();
                        leadmenuarrayCustomer.clear();


                        // Each entry is added when its code appears anywhere in the reply, tested
                        // with indexOf, and the order of the tests fixes the grid order. Example:
                        // a reply containing 1.1 and 2.3 adds Profile to the activities list and
                        // Enquiry to the communication list.
                        if (strData.indexOf("1.1")>-1) {
                            leadmenuarray.add("Profile");
                        }
                        if (strData.indexOf("1.2")>-1) {
                            leadmenuarray.add("Appointment");
                        }
                        if (strData.indexOf("1.3")>-1) {
                            leadmenuarray.add("Activity");
                        }
                        if (strData.indexOf("1.4")>-1) {
                            leadmenuarray.add("Notes");
                        }
                        if (strData.indexOf("1.5")>-1) {
                            leadmenuarray.add("Expenses");
                        }
                        if (strData.indexOf("1.6")>-1) {
                            leadmenuarray.add("Reference");
                        }
                        if (strData.indexOf("1.7")>-1) {
                            leadmenuarray.add("Share");
                        }
                        if (strData.indexOf("1.8")>-1) {
                            leadmenuarray.add("Call Back");
                        }
                        if (strData.indexOf("1.9")>-1) {
                            leadmenuarray.add("Edit Lead");
                        }
                        // After 1.9 the codes continue with letters, 1.A to 1.C.
                        if (strData.indexOf("1.A")>-1) {
                            leadmenuarray.add("Funnel");
                        }
                        if (strData.indexOf("1.B")>-1) {
                            leadmenuarray.add("Directory");
                        }
                        if (strData.indexOf("1.C")>-1) {
                            leadmenuarray.add("Colleague");

                        }




                        // Communication entries use codes 2.1 to 2.7; the WhatsApp entries share
                        // the 2 prefix but go to their own list.
                        if (strData.indexOf("2.1")>-1) {
                            leadmenuarraycomm.add("Send SMS");
                        }
                        if (strData.indexOf("2.2")>-1) {
                            leadmenuarraycomm.add("Send Email");
                        }
                        if (strData.indexOf("2.3")>-1) {
                            leadmenuarraycomm.add("Enquiry");
                        }
                        if (strData.indexOf("2.4")>-1) {
                            leadmenuarraycomm.add("Complaint");

                        }
                        if (strData.indexOf("2.5")>-1) {
                            leadmenuarraycomm.add("Assign Task");
                        }
                        if (strData.indexOf("2.6")>-1) {
                            leadmenuarraycomm.add("Link Group");
                        }
                        if (strData.indexOf("2.7")>-1) {
                            leadmenuarraycomm.add("Visibility");
                        }
                        // The WhatsApp entries need a mobile of at least 10 characters. The
                        // business entries are tested first, so they appear first in the grid.
                        if (strMobile.length()>=10) {
                        if (strData.indexOf("2.9")>-1) {
                            leadmenuarraywhatsapp.add("BusinessMessageWhatsapp");
                        }
                        if (strData.indexOf("2.E")>-1) {
                            leadmenuarraywhatsapp.add("DigitalVCard Business");
                        }
                        if (strData.indexOf("2.D")>-1) {
                            leadmenuarraywhatsapp.add("W Profile Business");
                        }
                        if (strData.indexOf("2.8")>-1) {
                            leadmenuarraywhatsapp.add("MessageWhatsapp");

                        }
                        if (strData.indexOf("2.B")>-1) {
                            leadmenuarraywhatsapp.add("DigitalVCard");
                        }
                        if (strData.indexOf("2.C")>-1) {
                            leadmenuarraywhatsapp.add("W Profile");
                        }
                            // The two call entries come last in the WhatsApp grid.
                            if (strData.indexOf("2.A")>-1) {
                            leadmenuarraywhatsapp.add("WhatsappCall");

                        }
                            if (strData.indexOf("2.F")>-1) {
                            leadmenuarraywhatsapp.add("VCall");

                        }
                        }

                        // Codes 3.1 to 3.4 fill the commercial card.
                        if (strData.indexOf("3.1")>-1) {
                            leadmenuarraycommercial.add("Quotation");
                        }
                        if (strData.indexOf("3.2")>-1) {
                            leadmenuarraycommercial.add("Proforma");
                        }
                        if (strData.indexOf("3.3")>-1) {
                            leadmenuarraycommercial.add("Cash Invoice");

                        }
                        if (strData.indexOf("3.4")>-1) {
                            leadmenuarraycommercial.add("View Payment");
                        }


                        // Codes 4.1 to 4.3 fill the GPS card.
                        if (strData.indexOf("4.1")>-1) {
                            leadmenuarrayGPS.add("Get");
                        }
                        if (strData.indexOf("4.2")>-1) {
                            leadmenuarrayGPS.add("Set");
                        }
                        if (strData.indexOf("4.3")>-1) {
                            leadmenuarrayGPS.add("Address");

                        }

                        // Codes 5.1 to 5.9 fill the customer card.
                        if (strData.indexOf("5.1")>-1) {
                            leadmenuarrayCustomer.add("MyApp");
                        }
                        if (strData.indexOf("5.2")>-1) {
                            leadmenuarrayCustomer.add("Greetings");
                        }
                        if (strData.indexOf("5.3")>-1) {
                            leadmenuarrayCustomer.add("Feedback");

                        }
                        if (strData.indexOf("5.4")>-1) {
                            leadmenuarrayCustomer.add("Document");
                        }
                        if (strData.indexOf("5.5")>-1) {
                            leadmenuarrayCustomer.add("Follow Up");
                        }

                        if (strData.indexOf("5.6")>-1) {
                            leadmenuarrayCustomer.add("Questions");
                        }

                        if (strData.indexOf("5.7")>-1) {
                            leadmenuarrayCustomer.add("Lead Stage");
                        }
                        if (strData.indexOf("5.8")>-1) {
                            leadmenuarrayCustomer.add("History");
                        }
                        if (strData.indexOf("5.9")>-1) {
                            leadmenuarrayCustomer.add("MultipleAddress");
                        }
                        // Returned only when the server sent codes; onPostExecute binds the lists
                        // either way.
                        return "true";
                    } else {
                        // No codes: every entry is added, in the same order as the code tests
                        // above.
                        leadmenuarray.clear();
                        leadmenuarraycomm.clear();
                        leadmenuarraycommercial.clear();
                        leadmenuarrayGPS.clear();
                        leadmenuarrayCustomer.clear();

                        leadmenuarray.add("Profile");
                        leadmenuarray.add("Appointment");
                        leadmenuarray.add("Activity");
                        leadmenuarray.add("Notes");
                        leadmenuarray.add("Expenses");
                        leadmenuarray.add("Reference");
                        leadmenuarray.add("Share");
                        leadmenuarray.add("Call Back");
                        leadmenuarray.add("Edit Lead");
                        leadmenuarray.add("Funnel");
                        leadmenuarray.add("Directory");
                        leadmenuarray.add("Colleague");

                        leadmenuarraycomm.add("Send SMS");
                        leadmenuarraycomm.add("Send Email");
                        leadmenuarraycomm.add("Enquiry");
                        leadmenuarraycomm.add("Complaint");
                        leadmenuarraycomm.add("Assign Task");
                        leadmenuarraycomm.add("Link Group");
                        leadmenuarraycomm.add("Visibility");
                        // The mobile length rule applies here too, so the fallback gives no
                        // WhatsApp card to a lead without a full number.
                        if (strMobile.length()>=10) {
                        leadmenuarraywhatsapp.add("BusinessMessageWhatsapp");
                        leadmenuarraywhatsapp.add("DigitalVCard Business");
                        leadmenuarraywhatsapp.add("W Profile Business");
                        leadmenuarraywhatsapp.add("MessageWhatsapp");
                        leadmenuarraywhatsapp.add("DigitalVCard");
                        leadmenuarraywhatsapp.add("W Profile");
                        leadmenuarraywhatsapp.add("WhatsappCall");
                        // Lower-case v here. The WhatsApp adapter's label tests ignore case, so
                        // this entry gets the V Call caption and the video-call handling.
                        leadmenuarraywhatsapp.add("vCall");
                        }


                        leadmenuarraycommercial.add("Quotation");
                        leadmenuarraycommercial.add("Proforma");
                        leadmenuarraycommercial.add("Cash Invoice");
                        leadmenuarraycommercial.add("View Payment");


                        leadmenuarrayGPS.add("Get");
                        leadmenuarrayGPS.add("Set");
                        leadmenuarrayGPS.add("Address");


                        leadmenuarrayCustomer.add("MyApp");
                        leadmenuarrayCustomer.add("Greetings");
                        leadmenuarrayCustomer.add("Feedback");
                        leadmenuarrayCustomer.add("Document");
                        leadmenuarrayCustomer.add("Follow Up");
                        leadmenuarrayCustomer.add("Questions");
                        leadmenuarrayCustomer.add("Lead Stage");
                        leadmenuarrayCustomer.add("History");
                        leadmenuarrayCustomer.add("MultipleAddress");



                    }
                    // Reached only from the fallback branch, because the code branch returns
                    // "true" first.
                    return "nodata";
                }
                else
                {
                    return "nointernet";
                }
            } catch (Exception e) {
                // An exception leaves the lists as far as they were filled, and onPostExecute
                // binds none of them.
                e.printStackTrace();
                return "catch";
            }
        }

        /**
         * Hides the bar on every result. On nodata and true, each non-empty list gets a fresh
         * adapter and its card is made visible; on catch or no connection, no card is bound.
         */
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            // Unlike the other tasks, an exception here shows only a Toast and keeps this screen
            // open.
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nodata")) {

                // The nodata branch binds the cards in a slightly different order than the true
                // branch, but each card gets the same adapter type and list.
                if(leadmenuarray.size()>0) {
                    cvActivities.setVisibility(View.VISIBLE);
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), leadmenuarray);
                    rvActivities.setAdapter(adapter);
                }
                if(leadmenuarraycomm.size()>0) {
                    cvComm.setVisibility(View.VISIBLE);
                    RecyclerAdapterComm adapter = new RecyclerAdapterComm(getApplicationContext(), leadmenuarraycomm);
                    rvCommunication.setAdapter(adapter);
                }

                if(leadmenuarraycommercial.size()>0) {
                    cvCommercial.setVisibility(View.VISIBLE);
                    RecyclerAdapterCommercial adapter = new RecyclerAdapterCommercial(getApplicationContext(), leadmenuarraycommercial);
                    rvCommercial.setAdapter(adapter);
                }

                if(leadmenuarraywhatsapp.size()>0) {
                    cvWhatsapp.setVisibility(View.VISIBLE);
                    RecyclerAdapterWhatsapp adapter = new RecyclerAdapterWhatsapp(getApplicationContext(), leadmenuarraywhatsapp);
                    rvwhatsapplist.setAdapter(adapter);
                }

                if(leadmenuarrayGPS.size()>0) {
                    cvGPS.setVisibility(View.VISIBLE);
                    RecyclerAdapterGPS adapter = new RecyclerAdapterGPS(getApplicationContext(), leadmenuarrayGPS);
                    rvGPS.setAdapter(adapter);
                }

                if(leadmenuarrayCustomer.size()>0) {
                    cvCustomer.setVisibility(View.VISIBLE);
                    RecyclerAdapterCustomer adapter = new RecyclerAdapterCustomer(getApplicationContext(), leadmenuarrayCustomer);
                    rvCustomer.setAdapter(adapter);
                }

            } else if (result.equalsIgnoreCase("true")) {

                // The same binding as the nodata branch, for a reply that carried codes.
                if(leadmenuarray.size()>0) {
                    cvActivities.setVisibility(View.VISIBLE);
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), leadmenuarray);
                    rvActivities.setAdapter(adapter);
                }
                if(leadmenuarraycomm.size()>0) {
                    cvComm.setVisibility(View.VISIBLE);
                    RecyclerAdapterComm adapter = new RecyclerAdapterComm(getApplicationContext(), leadmenuarraycomm);
                    rvCommunication.setAdapter(adapter);
                }
                if(leadmenuarraywhatsapp.size()>0) {
                    cvWhatsapp.setVisibility(View.VISIBLE);
                    RecyclerAdapterWhatsapp adapter = new RecyclerAdapterWhatsapp(getApplicationContext(), leadmenuarraywhatsapp);
                    rvwhatsapplist.setAdapter(adapter);
                }

                if(leadmenuarraycommercial.size()>0) {
                    cvCommercial.setVisibility(View.VISIBLE);
                    RecyclerAdapterCommercial adapter = new RecyclerAdapterCommercial(getApplicationContext(), leadmenuarraycommercial);
                    rvCommercial.setAdapter(adapter);
                }
                if(leadmenuarrayGPS.size()>0) {
                    cvGPS.setVisibility(View.VISIBLE);
                    RecyclerAdapterGPS adapter = new RecyclerAdapterGPS(getApplicationContext(), leadmenuarrayGPS);
                    rvGPS.setAdapter(adapter);
                }

                if(leadmenuarrayCustomer.size()>0) {
                    cvCustomer.setVisibility(View.VISIBLE);
                    RecyclerAdapterCustomer adapter = new RecyclerAdapterCustomer(getApplicationContext(), leadmenuarrayCustomer);
                    rvCustomer.setAdapter(adapter);
                }

            }


        }

    }


}
