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

public class TestingMyLeadMenu extends FragmentActivity {

    DbConnection oDbCon;
    CardView cvActivities, cvComm, cvCommercial, cvGPS, cvCustomer, cvWhatsapp;
    RecyclerView rvActivities, rvCommunication, rvCommercial, rvGPS, rvCustomer, rvwhatsapplist;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    String StrLeadPosition = "";

    private ProgressBar progressBar;
    private ArrayList<String> profiles = new ArrayList<String>();
    private ArrayList<String> profileID = new ArrayList<String>();
    private ArrayList<String> BusinessprofileStatus = new ArrayList<String>();
    private ArrayList<String> profilestatus = new ArrayList<String>();
    private ProgressDialog progressDialog;
    private static final String SUBJECT = "SUBJECT";
    private static final String STATUS = "STATUS";
    private static final String LEADSTAGEID = "LEADSTAGEID";
    private static final String LEADSTAGENAME = "LEADSTAGENAME";
    private static final String GREETINGDATE1 = "GREETINGDATE1";
    private static final String GREETINGDATE2 = "GREETINGDATE2";
    private static final String GROUPNAME = "GROUPNAME";
    private static final String GROUPID = "GROUPID";
    private static final String BPID = "BPID";
    //Group select dialog
    private ArrayList<String> arrayGroupID = new ArrayList<String>();
    private ArrayList<String> arrayGroupName = new ArrayList<String>();
    AlertDialog dialog;

    public String strCompanyNamee = "";
    String strMessage = "";

    Dialog remarkDialog;
    private Button btnClose;

    private Dialog greetingDialog;
    private Dialog callbackDialog;
    private Dialog groupDialog;
    private Spinner groupSpinner;
    private static Button btnGreetOk;
    final Calendar cal = Calendar.getInstance();
    private static Spinner spReason;
    private static EditText edReason;
    private static String strReason = "";
    private int pYear;
    private int pMonth;
    private int pDay;
    private static TextView birth_date_cell, anni_date_cell, tvCBDate, tvCBTime;
    private LinearLayout birth_linear, anni_linear, lead_funnel, seqGroup;
    private EditText etRemark;

    private ImageView imgBirthHeader, imganniHeader;


    String sharePath = "";
    private String strFirstName = "", strGroupID = "", strProfileID = "", strMobile = "", strEmail = "", strFullName = "", strLatitude = "", strLongitude = "", strContact = "", strAddress = "";
    private String strLeadMode = "", strFunnelTitle = "", strRemark = "";
    private String strADate, strBDate;
    String strStatus = "";
    Bitmap bitmapimagem;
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
     * Stores the web response in strMessage for later use. The returned "true" carries no result.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String iWhatsappp = oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID, strCompanyNamee, DbConnection.strUserID);
            strMessage = iWhatsappp;
            return "true";
        }
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    updateDisplay(hourOfDay, minute);
                }
            };
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // monthOfYear is zero-based, so January arrives as 0 and is stored unchanged in
                // pMonth.
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDateDisplay();
                }
            };
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    private ArrayList<String> leadmenuarray = new ArrayList<String>();
    private ArrayList<String> leadmenuarraycomm = new ArrayList<String>();
    private ArrayList<String> leadmenuarraywhatsapp = new ArrayList<String>();
    private ArrayList<String> leadmenuarraycommercial = new ArrayList<String>();
    private ArrayList<String> leadmenuarrayGPS = new ArrayList<String>();
    private ArrayList<String> leadmenuarrayCustomer = new ArrayList<String>();

    private DatePickerDialogFragment mDatePickerDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_my_lead_menu);

        // permitAll lets network and disk work run on the UI thread without
        // NetworkOnMainThreadException. GetGreetingData performs its web call and its Toasts on
        // the calling thread.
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


        // The "address" and "mobile" extras must be present. Both are dereferenced below, and a
        // missing extra comes back as null.
        strStatus = getIntent().getStringExtra("status");
        strFirstName = getIntent().getStringExtra("firstName");
        strEmail = getIntent().getStringExtra("email");
        strMobile = getIntent().getStringExtra("mobile");
        strFullName = getIntent().getStringExtra("fullName");
        strAddress = getIntent().getStringExtra("address");
        // A sender may pass the literal text "null", which is treated here as no address.
        if (strAddress.equalsIgnoreCase("null"))
            strAddress = "";
        getActionBar().setTitle(strFullName);

        oDbCon = new DbConnection(getApplicationContext());

        try {
            SQLiteDatabase db = oDbCon.getReadableDatabase();

            Cursor c1 = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);

            Log.d("Cursor Count", String.valueOf(c1.getCount()));

            // Only the first vendor row is used. This read must finish before GetWhatsappProfile
            // starts, because that task sends strCompanyNamee.
            if (c1.moveToFirst()) {
                strCompanyNamee = c1.getString(c1.getColumnIndex("VENDORNAME"));
            }
            c1.close();
            db.close();

        } catch (Exception r) {
            Log.d("Ex in VendoreName", r.toString());
        }

        // THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of one after another on
        // the default serial executor.
        new GetLeadPositionAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        new GetWhatsappProfile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        rvActivities = (RecyclerView) findViewById(R.id.rvActivities);
        rvCommunication = (RecyclerView) findViewById(R.id.rvCommunication);
        rvCommercial = (RecyclerView) findViewById(R.id.rvCommercial);
        rvGPS = (RecyclerView) findViewById(R.id.rvGPS);
        rvCustomer = (RecyclerView) findViewById(R.id.rvCustomer);

        // Nested scrolling is off so that each grid scrolls with its parent, not on its own.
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
        // The commercial grid uses 2 columns and every other grid uses 3.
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

        // strContact is the device contact name for the lead's mobile. The WhatsApp call lookups
        // depend on it, and it is "" when there is no mobile or no match.
        if (!strMobile.isEmpty()) {
            strContact = SearchContactForName(strMobile);
        } else {
            strContact = "";
        }

        mDatePickerDialogFragment = new DatePickerDialogFragment();

        new GetIconHideDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Returns the display name of the first contact whose number matches, or "" when there is no
     * match or no cursor.
     */
    public String getContactName(String number, Context context) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        String name = "";

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }

            cursor.close();
        }

        return name;
    }

    /**
     * Returns the Data _ID of the WhatsApp voice-call row whose display name matches exactly, or 0
     * when none matches. With several matches, the first in name order is used.
     */
    public int getContactIdForWhatsAppCall(String name, Context context) {

        Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data._ID}, ContactsContract.Data.DISPLAY_NAME + "=?"
                + " and " + ContactsContract.Data.MIMETYPE + "=?", new String[]{name, "vnd.android.cursor.item/vnd.com.whatsapp.voip.call"}, ContactsContract.Data.DISPLAY_NAME);
        if (c.getCount() > 0) {
            // On a freshly returned cursor, moveToNext lands on the first row, just as moveToFirst
            // would.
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
     * Same lookup as getContactIdForWhatsAppCall, but for the WhatsApp video-call MIME type.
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
     * The decoded image is also kept in bitmapimagem, which takeScreenshot writes to a file.
     * Returns null on an I/O error; the result is also null when the stream is not a decodable
     * image.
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

    /**
     * Writes bitmapimagem as a JPEG at maximum quality to external storage and records its path in
     * sharePath. On any failure, sharePath keeps its previous value.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path to include sd card appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpeg";

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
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
            // Only a 10-digit number gets the prefix, so 9876543210 becomes 919876543210. The
            // result is written back to strMobile, so a second call sees 12 digits and does not
            // add the prefix again.
            if (strMobile.length() == 10)
                strMobile = "91" + strMobile;

            Intent WhatsAppIntent = new Intent("android.intent.action.MAIN");
            WhatsAppIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            WhatsAppIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strMobile) + "@s.whatsapp.net");
            startActivity(WhatsAppIntent);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Applies the same prefix rule as SendWhatsappMessage before handing the number to
     * WhatsappProfileList.
     */
    private void SendWhatsappMessageProfile() {
        try {
            if (strMobile.length() == 10)
                strMobile = "91" + strMobile;
            Intent in = new Intent(getApplicationContext(), WhatsappProfileList.class);
            in.putExtra("messagefrom", "normalwhatsapp");
            in.putExtra("strMobile", strMobile);
            startActivity(in);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }


    private void SendWhatsappCallBusiness() {
        try {
            Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.DISPLAY_NAME);
            // Walks the whole Contacts Data table and copies every WhatsApp call or profile row
            // into the local database, keyed by the display name with spaces removed.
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
            // The lookup name is stripped of spaces in the same way as the stored names, so "First
            // Last" on the device matches the stored "FirstLast". When strContact is empty, the
            // lookup runs with an empty name.
            String strContactid = oDbCon.FindContactId(strContact.replaceAll(" ", ""));
            Intent call = new Intent();
            call.setAction(Intent.ACTION_VIEW);
            // ACTION_VIEW on a contacts data row with the WhatsApp voip MIME type starts a call.
            // The package is the business app here and the standard app in SendWhatsappCall.
            call.setDataAndType(Uri.parse("content://com.android.contacts/data/" + strContactid), "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
            call.setPackage("com.whatsapp.w4b");

            startActivity(call);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "Enable Phone permission from setting", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void SendWhatsappCall() {
        try {
            Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.DISPLAY_NAME);
            // Same flow as SendWhatsappCallBusiness, but it targets the com.whatsapp package.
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
            call.setPackage("com.whatsapp");

            startActivity(call);

        } catch (Exception e) {
            Toast.makeText(TestingMyLeadMenu.this, "Enable Phone permission from setting", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Each call builds a new dialog and replaces groupSpinner. SendGroupLinkAsync runs when OK is
     * pressed.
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

                new SendGroupLinkAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });

        groupDialog.show();
    }


    /**
     * Synchronous network call, so it must run on the UI thread for its Toasts to show. It also
     * needs greetingDialog to already exist, because the offline and error paths dismiss it.
     */
    private void GetGreetingData() {
        try {
            if (InternetConnection.checkConnection(getApplicationContext())) {
                String response = oClsWeb.FunGetLeadGreeting(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                // "[]" means the lead has no greeting dates, and strBDate and strADate keep their
                // previous values.
                if (!(response.equalsIgnoreCase("[]"))) {
                    JSONArray jsonarray = new JSONArray(response);
                    // Each row overwrites both dates, so with several rows the last one wins. A
                    // missing key gives "" because optString is used.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String id = jsonobject.optString(GREETINGDATE1);
                        strBDate = id;
                        String sball = jsonobject.optString(GREETINGDATE2);
                        strADate = sball;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                greetingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong.. Try again later", Toast.LENGTH_SHORT).show();
            greetingDialog.dismiss();
        }


    }

    /**
     * Every matching row overwrites contactName, so the last match is returned. The result is ""
     * when nothing matches or the query returns no cursor.
     */
    public String SearchContactForName(String phoneNum) {

        String contactName = "", contactId = "";
        ContentResolver cr = getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone._ID}, null, null, null);
        if (cursor != null) {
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


}
