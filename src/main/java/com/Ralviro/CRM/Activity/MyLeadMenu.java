/*
 * An activity that acts as the action menu for one selected lead. onCreate reads the lead's name,
 * email, mobile, address and status from the launching intent, binds the menu rows, and gives each
 * row a click handler. A handler either opens another screen, shows a confirmation or picker
 * dialog, or calls ClsWebConnection, sometimes on the UI thread and sometimes from one of the
 * nested AsyncTask classes. The company, lead and user identity used in every server call comes
 * from static fields on DbConnection. Picker choices reach the send tasks through activity fields
 * such as strProfileID and strGroupID and through the views of whichever greeting, callback or
 * group dialog was built last. Each task reports its outcome as a sentinel string, which
 * onPostExecute maps to a toast, a dismissal or navigation.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main page from where from all actions of Lead can be accessed
 */

public class MyLeadMenu extends FragmentActivity {

    /**
     * Keys read from each object in the lead-stage JSON array. The stage handler copies the values
     * into profileID, profiles and profilestatus at matching indexes, so position i in all three
     * lists describes the same stage.
     */
    private static final String STATUS = "STATUS";
    private static final String LEADSTAGEID = "LEADSTAGEID";
    private static final String LEADSTAGENAME = "LEADSTAGENAME";
    /**
     * Built by showDialogForRemark and dismissed by SetFunnelAsync.onPostExecute. The task
     * therefore relies on a remark dialog having been created first; only the funnel row's Hot,
     * Cold and Warm buttons start that task, and each of them builds the dialog first.
     */
    Dialog remarkDialog;
    /**
     * strLeadID and strContactNo are copied from DbConnection.StrMyLeadID and strContact just
     * before CallDialAsync starts. The task reads them from its background thread rather than
     * taking them as execute parameters, so they must be set before execute is called.
     */
    String strLeadID = "";
    String strContactNo = "";
    /**
     * Menu rows, all bound in onCreate, each with its own click handler. llBusinessWhatsapp is
     * assigned here as well, but its listener is attached through a second findViewById lookup of
     * the same id further down.
     */
    LinearLayout businessProfile, task, reference, sms, email, viewLocation, setLocation, leadInquiry, leadInvoice, leadAddPayment,
            leadViewNotableActivity, leadViewNote, leadViewExpense, leadViewPayment, leadSendCode, leadSpecialDates, leadAssignTask,
            leadEditLead, leadAddress, add_group, leadDocument, leadStage, leadhistory, leadQuotation,
            wappmsg, wappcall, whatsapp, llVisibility, llShare, multipleAddress, llCallBack, llComplaint, llFunnel,
            llLeadDirectory, llAddEmp, seqGroup, lladdcontact,llBusinessWhatsapp;
    /**
     * Local database helper created in onCreate. SendWhatsappCall writes contact rows through
     * FunFillContact and then reads an id back with FindContactId, so both calls go to this one
     * instance.
     */
    DbConnection oDbCon;
    /**
     * Captured once when the activity object is built and never refreshed. The callback dialog's
     * default date and time and the time picker's start value therefore show the moment the menu
     * was created, not the moment the dialog is opened.
     */
    final java.util.Calendar cal = Calendar.getInstance();
    /**
     * Web client shared by click handlers on the UI thread and by most background tasks.
     * ComplaintAsync and CallDialAsync each create their own ClsWebConnection instead of using
     * this one.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Shared by SendGreetDataAsync and BusinessAsync. Each assigns it in onPreExecute and
     * dismisses it in onPostExecute, so two of these tasks running at once would both dismiss
     * whichever dialog was assigned last.
     */
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    AlertDialog dialog;
    /**
     * Each of these dialogs is rebuilt every time its row is tapped. The tasks later dismiss the
     * instance the field holds at that moment. groupDialog is written by both groupDialog() and
     * groupDialogSeq(), so the group and sequence flows share it.
     */
    private Dialog greetingDialog, callbackDialog, groupDialog;
    /**
     * Point at the date and time labels of the callback dialog built last. They stay null until
     * the callback row is first tapped, and the picker listeners check for that null before
     * writing.
     */
    private TextView tvCBDate, tvCBTime;
    /**
     * Ids for the framework's legacy managed dialogs. showDialog(id) calls onCreateDialog only the
     * first time it sees an id and then reuses the dialog, so each picker keeps the starting value
     * it was built with.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * The reason text is read from edReason only when the callback OK button is tapped. It is
     * passed to SendCallBackDetails as the third parameter after the date and time labels.
     */
    private EditText edReason;
    private static String strReason = "";
    /**
     * Views of the remark dialog built most recently. Each showDialogForRemark call replaces them,
     * and the close handler reads etRemark through this field.
     */
    private EditText etRemark;
    private Button btnClose;
    /**
     * Copy of the status extra. The quotation and invoice handlers do not use this copy; they read
     * the same extra again from getIntent() when tapped.
     */
    private String strstatus;


    /**
     * First name from the intent. It is only passed to Add_Reference, under the "name" extra.
     */
    private String strFirstName = "";

    /**
     * The date cells, OK button, tappable rows and header images of the greeting dialog built
     * last. The special-dates handler repoints them on each open, and DatePickerDialogFragment
     * writes its result through them. lead_funnel, declared alongside, is a menu row bound in
     * onCreate.
     */
    private TextView anni_date_cell, birth_date_cell;
    private Button btnGreetOk;
    private LinearLayout birth_linear, anni_linear, lead_funnel;
    private ImageView imgBirthHeader, imganniHeader;

    /**
     * Spinner of whichever group dialog was built last. GroupAsyncTask and SequenceGroup build
     * their dialog and then immediately set this spinner's adapter and listener, so the dialog
     * method must run before the adapter is set.
     */
    private Spinner groupSpinner;
    /**
     * profileID and profiles are shared by the business-profile handler and the lead-stage
     * handler. Each handler clears and refills them before use, and a spinner position indexes
     * profileID and profiles in step. profilestatus belongs to the stage flow and
     * BusinessprofileStatus to the profile flow.
     */
    private ArrayList<String> profiles = new ArrayList<>();
    private ArrayList<String> profileID = new ArrayList<>();
    private ArrayList<String> profilestatus = new ArrayList<>();
    private ArrayList<String> BusinessprofileStatus = new ArrayList<>();
    /**
     * Written by spinner selection listeners and read by the send tasks. A Spinner reports its
     * first item through onItemSelected once it is laid out with an adapter, so confirming a
     * dialog without touching the spinner sends the id at position 0.
     */
    private String strGroupID = "";
    private String strProfileID = "";
    /**
     * strMobile comes from the intent. Both messaging handlers can rewrite it with a "91" prefix,
     * and later taps and the share text then see the prefixed value.
     */
    private String strMobile = "";
    private String strEmail = "";
    private String strFullName = "";
    /**
     * Latitude and longitude are taken from the server's stored position when the view-location
     * row finds one. They are written from the worker thread and passed on as text extras.
     */
    private String strLatitude = "";
    private String strLongitude = "";
    /**
     * Display name of the last phone contact whose number matches strMobile, or empty. When it is
     * empty, onCreate hides both call rows, and SendWhatsappCall uses it as the contact name.
     */
    private String strContact = "";
    private String strAddress = "";
    /**
     * Birth and anniversary dates filled by GetGreetingData. They start as empty strings and keep
     * their last values between openings of the special-dates dialog.
     */
    private String strBDate = "";
    private String strADate = "";
    /**
     * strLeadMode holds the last funnel mode read from the server. strFunnelTitle is assigned only
     * when that mode is empty or "NA". strRemark keeps the last remark longer than one character
     * across remark dialogs.
     */
    private String strLeadMode = "";
    private String strFunnelTitle = "";
    private String strRemark = "";

    /**
     * Reads the lead extras and binds every row and handler. No web call is made here, but the
     * contacts provider is queried when the mobile number is non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lead_menu);
        // Relaxing the thread policy to permitAll keeps StrictMode from raising its
        // network-on-main-thread error. Several handlers below call the web client directly on the
        // UI thread, so they depend on this step.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        // getStringExtra returns null for a missing key. strAddress, strMobile and strEmail are
        // dereferenced without a null check, so the launching intent must supply the address,
        // mobile and email extras.
        strFirstName = getIntent().getStringExtra("firstName");
        strEmail = getIntent().getStringExtra("email");
        strMobile = getIntent().getStringExtra("mobile");
        strFullName = getIntent().getStringExtra("fullName");
        strAddress = getIntent().getStringExtra("address");

        // A literal "null" address, compared ignoring case, is turned into an empty string. The
        // share text then leaves out the address line, and the view-location fallback skips
        // geocoding.
        if (strAddress.equalsIgnoreCase("null")) {
            strAddress = "";
        }

        strstatus = getIntent().getStringExtra("status");

        getActionBar().setTitle(strFullName);

        oDbCon = new DbConnection(getApplicationContext());

        businessProfile = findViewById(R.id.leadBusinessProfile);
        task = findViewById(R.id.leadTask);
        reference = findViewById(R.id.leadReference);
        sms = findViewById(R.id.leadSMS);
        email = findViewById(R.id.leadEmail);
        viewLocation = findViewById(R.id.leadViewLocation);
        setLocation = findViewById(R.id.leadSetLocation);
        leadInquiry = findViewById(R.id.leadInquiry);
        leadQuotation = findViewById(R.id.leadQuotation);
        leadViewNote = findViewById(R.id.leadViewNote);
        leadViewNotableActivity = findViewById(R.id.leadViewNotableActivity);
        leadViewExpense = findViewById(R.id.leadViewExpense);
        leadInvoice = findViewById(R.id.leadInvoice);
        leadAddPayment = findViewById(R.id.leadAddPayment);
        leadViewPayment = findViewById(R.id.leadViewPayment);
        leadSendCode = findViewById(R.id.leadSendCode);
        leadSpecialDates = findViewById(R.id.leadSpecialDates);
        leadAssignTask = findViewById(R.id.leadAssignTask);
        leadEditLead = findViewById(R.id.leadEditLead);
        leadAddress = findViewById(R.id.leadAddress);
        add_group = findViewById(R.id.add_group);
        leadDocument = findViewById(R.id.leadDocument);

        leadStage = findViewById(R.id.leadStage);
        leadhistory = findViewById(R.id.lead_history);
        wappmsg = findViewById(R.id.llwhatsappmsg);
        wappcall = findViewById(R.id.llwhatsappcall);


        whatsapp = findViewById(R.id.whatsapp);
        llVisibility = findViewById(R.id.llvisibility);
        llShare = findViewById(R.id.shareDetails);
        multipleAddress = findViewById(R.id.llMultipleAddress);
        llCallBack = findViewById(R.id.llCallBack);
        llComplaint = findViewById(R.id.llComplaint);
        llFunnel = findViewById(R.id.llFunnel);
        llLeadDirectory = findViewById(R.id.llDirectory);
        llAddEmp = findViewById(R.id.llAddEmp);
        seqGroup = findViewById(R.id.seqgrp);
        lead_funnel = findViewById(R.id.lead_funnel);
        lladdcontact = findViewById(R.id.lladdcontact);
        llBusinessWhatsapp=findViewById(R.id.llBusinessWhatsapp);

        // The phone lookup runs only for a non-empty number. It returns the display name of the
        // last matching contact, or empty when nothing matches.
        if(!strMobile.isEmpty()){
            strContact = SearchContactForName(strMobile);
        } else {
            strContact = "";
        }


        // With no matching contact, the call row is hidden but keeps its space (INVISIBLE), while
        // the whatsapp row is removed from the layout (GONE).
        if (strContact.isEmpty()) {
            wappcall.setVisibility(View.INVISIBLE);
            whatsapp.setVisibility(View.GONE);
        }

        // One fragment instance serves both greeting-date rows. Each row calls setFlag before
        // showing it, and that flag decides which cell onDateSet fills.
        mDatePickerDialogFragment = new DatePickerDialogFragment();


        // A business profile can only be sent when the lead has an email. With none, the user is
        // offered EditLead instead. With an email, the profile list is fetched on the UI thread.
        businessProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (strEmail.equalsIgnoreCase("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                    builder.setTitle("Email Address Not Updated !");
                    builder.setMessage("Are you sure update Email?");
                    // finish() runs before startActivity, so this menu is not on the back stack
                    // when EditLead closes. The same order is used by every YES button that leads
                    // to EditLead.
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), EditLead.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {

                    // If the call throws, strResult stays empty. new JSONArray("") then throws a
                    // JSONException, which is caught, so the lists stay cleared and the "not yet
                    // set" toast appears.
                    String strResult = "";

                    try {
                        strResult = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared before parsing because the lead-stage handler fills the same
                    // profileID and profiles lists.
                    profileID.clear();
                    profiles.clear();
                    BusinessprofileStatus.clear();

                    try {
                        JSONArray jaProfiles = new JSONArray(strResult);

                        for (int i = 0; i < jaProfiles.length(); i++) {
                            JSONObject obj = jaProfiles.getJSONObject(i);
                            profileID.add(obj.optString("BPID"));
                            profiles.add(obj.optString("SUBJECT"));
                            // Each profile is marked "FALSE" in the status list, so the list
                            // screen receives one status per id and name at the same index.
                            BusinessprofileStatus.add("FALSE");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // More than four profiles open the full list screen. One to four are offered
                    // in a spinner dialog.
                    if (profiles.isEmpty()) {
                        DbConnection.ToastMessage(getApplicationContext(), "Business Profile not yet set");
                    } else if (profiles.size() > 4) {
                        // Example: six profiles send CHECK "BUSINESS" plus the three parallel
                        // lists to SendMultipleBusinessProfileList. Three profiles instead open
                        // the spinner dialog below.
                        Intent intent = new Intent(getApplicationContext(), SendMultipleBusinessProfileList.class);
                        intent.putExtra("CHECK", "BUSINESS");
                        intent.putStringArrayListExtra("PROFILEID", profileID);
                        intent.putStringArrayListExtra("PROFILENAME", profiles);
                        intent.putStringArrayListExtra("PROFILESTATUS", BusinessprofileStatus);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else {
                        // The dialog is local to this handler. OK starts BusinessAsync but does
                        // not dismiss it, and a successful send finishes the whole activity, which
                        // takes the dialog with it.
                        final Dialog dialog = new Dialog(MyLeadMenu.this);
                        dialog.setContentView(R.layout.model_dialog_cell);
                        dialog.setTitle("Select Profile");

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(MyLeadMenu.this,
                                android.R.layout.simple_spinner_item, profiles);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Spinner sprProfile = dialog.findViewById(R.id.modelSpinner);
                        sprProfile.setAdapter(dataAdapter);
                        sprProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Maps the spinner position back to the id at the same index,
                                // relying on profiles and profileID having been filled in step.
                                strProfileID = profileID.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.modelOk);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id chosen last is sent as params[0]. If OK is tapped twice,
                                // two sends start.
                                new BusinessAsync().execute(strProfileID);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });


        lladdcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddLeadfroContact.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        task.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Add_Task.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        reference.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Add_Reference.class);
                // Unlike most intents in this menu, this one carries the company id, lead id and
                // first name as extras rather than leaving them only in DbConnection.
                intent.putExtra("StrCompID", DbConnection.StrCompID);
                intent.putExtra("StrMyLeadID", DbConnection.StrMyLeadID);
                intent.putExtra("name", strFirstName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        sms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Accounts whose STR_FREE_USER equals "FREE", ignoring case, are sent to FreePage.
                // Every other value opens SendSMS with the mobile number and full name.
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                    Intent intent = new Intent(getApplicationContext(), SendSMS.class);
                    intent.putExtra("mobile", strMobile);
                    intent.putExtra("fullName", strFullName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no email, the user gets the update prompt plus a short toast. YES finishes
                // this menu and opens EditLead; NO only closes the prompt.
                if (strEmail.equalsIgnoreCase("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                    builder.setTitle("Email Address Not Available !");
                    builder.setMessage("Are you sure update Email?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), EditLead.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                    Toast.makeText(getApplicationContext(), "Email Id not available", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), SendEmail.class);
                    intent.putExtra("email", strEmail);
                    intent.putExtra("fullName", strFullName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        leadInquiry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Inquiries need the COMMERCIAL right read from the local database. Without it,
                // only the no-rights toast is shown.
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {

                    Intent intent = new Intent(getApplicationContext(), InquiryPage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        leadQuotation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks run in this order: status extra equals "true", then email is present,
                // then the COMMERCIAL right. A status other than "true" shows the address prompt
                // even when the email is also missing.
                if (getIntent().getStringExtra("status").equalsIgnoreCase("true")) {
                    if (!strEmail.equalsIgnoreCase("")) {

                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                            // The static strWhereFrom is set to the quotation string before
                            // ViewQuotation starts. The invoice and add-payment handlers start the
                            // same screen with the invoice and product strings.
                            DbConnection.strWhereFrom = getString(R.string.quotation);
                            Intent intent = new Intent(getApplicationContext(), ViewQuotation.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                        builder.setTitle("Email Address Not Available !");
                        builder.setMessage("Are you sure update Email?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                finish();
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                        DbConnection.ToastMessage(getApplicationContext(), "Email Address not available.Please use Edit Lead Option to enter Email Address.");
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                    builder.setTitle("Lead Address Not Updated !");
                    builder.setMessage("Are you sure update Lead address?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), EditLead.class);
                            finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // Invoice checks, in order: the account is not "FREE", the status extra is "true", and the
        // COMMERCIAL right is present. Each failed check leads to a different outcome: FreePage,
        // the address prompt, or the no-rights toast.
        leadInvoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if (getIntent().getStringExtra("status").equalsIgnoreCase("true")) {
                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                            DbConnection.strWhereFrom = getString(R.string.invoice);
                            Intent intent = new Intent(getApplicationContext(), ViewQuotation.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                        builder.setTitle("Lead Address Not Updated !");
                        builder.setMessage("Are you sure update Lead address?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                finish();
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                        DbConnection.ToastMessage(getApplicationContext(), "Lead Address not available.Please use Edit Lead Option to enter Address.");
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // Add-payment has no free-account or status check. It needs only the COMMERCIAL right and
        // opens ViewQuotation with strWhereFrom set to the product string.
        leadAddPayment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                    DbConnection.strWhereFrom = getString(R.string.product);
                    Intent intent = new Intent(getApplicationContext(), ViewQuotation.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        // The position lookup runs on a worker thread behind a non-cancelable progress dialog.
        // Each branch below, including the catch, cancels that dialog.
        viewLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        final ProgressDialog dialog = ProgressDialog.show(MyLeadMenu.this, "Please wait", "Retrieving location from server", true, false);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The code treats "NI" as offline, any reply containing "NA"
                                    // as no stored position, and anything else as
                                    // "latitude,longitude".
                                    String strPosition = oClsWeb.FunGetLeadPosition(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                                    if (strPosition.equalsIgnoreCase("NI")) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                dialog.cancel();
                                                Toast.makeText(getApplicationContext(), "Internet not connected.",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else if (strPosition.contains("NA")) {
                                        // With no stored position, a non-empty lead address is
                                        // geocoded on this worker thread as a fallback. Any
                                        // exception from geocoding leaves location null, which
                                        // leads to the not-set toast.
                                        if (!strAddress.equalsIgnoreCase("")) {
                                            LatLng latLng = null;
                                            try {
                                                latLng = getLocationFromAddress(getApplicationContext(), strAddress);
                                            } catch (Exception ex) {
                                                Log.d("Exc", ex.toString());
                                            }
                                            // Copied into a final local so the runnable posted to
                                            // the UI thread can read the result.
                                            final LatLng location = latLng;
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    dialog.cancel();
                                                    if (location != null) {
                                                        Intent intent = new Intent(getApplicationContext(), MapsViewLocation.class);
                                                        // The static map fields are set just before
                                                        // MapsViewLocation starts. This branch and the
                                                        // stored-position branch both use strMapCheck "1"
                                                        // and status "View", and differ only in where the
                                                        // coordinates come from.
                                                        DbConnection.strMapUserName = DbConnection.strUserName;
                                                        DbConnection.strMapCheck = "1";
                                                        intent.putExtra("latitude", String.valueOf(location.latitude));
                                                        intent.putExtra("longitude", String.valueOf(location.longitude));
                                                        intent.putExtra("status", "View");
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "Location is not yet set.",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    dialog.cancel();
                                                    Toast.makeText(getApplicationContext(), "Location is not yet set.",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } else {
                                        // Example: "12.5,77.6" gives latitude "12.5" and longitude
                                        // "77.6". A reply with no comma makes the index 1 access
                                        // throw, and the outer catch shows the generic error
                                        // toast.
                                        String strarrlatlong[] = strPosition.split(",");

                                        strLatitude = strarrlatlong[0];
                                        strLongitude = strarrlatlong[1];

                                        dialog.cancel();
                                        Intent intent = new Intent(getApplicationContext(), MapsViewLocation.class);
                                        DbConnection.strMapUserName = DbConnection.strUserName;
                                        DbConnection.strMapCheck = "1";
                                        intent.putExtra("latitude", strLatitude);
                                        intent.putExtra("longitude", strLongitude);
                                        intent.putExtra("status", "View");
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            dialog.cancel();
                                            Toast.makeText(getApplicationContext(), "Something went wrong. Try again later",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                        thread.start();
                    } else {
                        DbConnection.ToastMessage(MyLeadMenu.this, "Internet not connected");
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

            }
        });
        // Setting a location only needs a non-free account. MapsSetLocation receives no extras.
        setLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent intent = new Intent(getApplicationContext(), MapsSetLocation.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // SetAddress is given the company and lead ids as extras under compID and leadID.
        leadAddress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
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
        });

        leadViewNote.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ViewLeadNotes.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        leadViewNotableActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ViewNotableActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        // Expense needs the EXPENSE right. The lead id and the selected lead name are passed as
        // single strings under the arrayListID and arrayListName keys.
        leadViewExpense.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "EXPENSE")) {
                    Intent intent = new Intent(getApplicationContext(), ExpenseDateSelect.class);
                    intent.putExtra("arrayListID", DbConnection.StrMyLeadID);
                    intent.putExtra("arrayListName", DbConnection.strSelectedLeadName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        leadViewPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                    Intent intent = new Intent(getApplicationContext(), PaymentHistoryList.class);
                    intent.putExtra("LeadID", DbConnection.StrMyLeadID);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        // ShowDialog asks for confirmation before the code is mailed.
        leadSendCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    ShowDialog();
                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        leadSpecialDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its views are rebuilt on every tap, and the cell fields
                // are repointed at the new views. The date fragment therefore always writes into
                // the dialog that is open.
                greetingDialog = new Dialog(MyLeadMenu.this);
                greetingDialog.setContentView(R.layout.greeting_dialog);
                greetingDialog.setTitle("Important Dates");

                birth_linear = greetingDialog.findViewById(R.id.birth_linear);
                anni_linear = greetingDialog.findViewById(R.id.anni_linear);
                imgBirthHeader = greetingDialog.findViewById(R.id.imgBirthHeader);
                imganniHeader = greetingDialog.findViewById(R.id.imganniHeader);
                anni_date_cell = greetingDialog.findViewById(R.id.anni_date_cell);
                birth_date_cell = greetingDialog.findViewById(R.id.birth_date_cell);
                btnGreetOk = greetingDialog.findViewById(R.id.modelOk);

                // GetGreetingData runs on the UI thread. On failure it dismisses the dialog and
                // sets greetingDialog to null, which the next check catches before any view is
                // filled.
                GetGreetingData();
                if (greetingDialog == null) {
                    return;
                }
                // Only the exact text "null", ignoring case, is shown as "Not defined". The fields
                // start empty, so a lead with no greeting row shows blank cells unless an earlier
                // open left dates behind.
                if (strBDate.equalsIgnoreCase("null")) {
                    birth_date_cell.setText("Not defined");
                } else {
                    birth_date_cell.setText(strBDate);
                }
                if (strADate.equalsIgnoreCase("null")) {
                    anni_date_cell.setText("Not defined");
                } else {
                    anni_date_cell.setText(strADate);
                }
                // ColorGenerator.MATERIAL picks a color from the string's hash, so equal date
                // strings get the same badge color. The badges are round and lettered B and A.
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color1 = generator.getColor(strBDate);
                int color2 = generator.getColor(strADate);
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

                birth_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setFlag must run before show so that the shared fragment writes into the
                        // birth cell.
                        mDatePickerDialogFragment.setFlag(DatePickerDialogFragment.FLAG_START_DATE);
                        mDatePickerDialogFragment.show(getSupportFragmentManager(), "datePicker");
                    }
                });

                anni_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDatePickerDialogFragment.setFlag(DatePickerDialogFragment.FLAG_END_DATE);
                        mDatePickerDialogFragment.show(getSupportFragmentManager(), "datePicker");
                    }
                });

                btnGreetOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DatePickerDialogFragment sets this text to "UPDATE" once a date is
                        // picked. With any other text, OK only closes the dialog.
                        if (btnGreetOk.getText().toString().equalsIgnoreCase("UPDATE")) {
                            // Cells still reading "Not defined" are set back to "null", the same
                            // text that is turned into "Not defined" when the dates are loaded.
                            if (birth_date_cell.getText().toString().equalsIgnoreCase("Not defined")) {
                                birth_date_cell.setText("null");

                            }
                            if (anni_date_cell.getText().toString().equalsIgnoreCase("Not defined")) {
                                anni_date_cell.setText("null");
                            }
                            // The birth cell goes as params[0] and the anniversary cell as
                            // params[1]. A cell holds either a picked date in dd/MM/yyyy, the text
                            // the server returned, or "null".
                            new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, birth_date_cell.getText().toString(), anni_date_cell.getText().toString());
                        } else {
                            greetingDialog.dismiss();
                        }

                    }
                });

                greetingDialog.show();

            }
        });
        // Checks run in order: the account is not "FREE", then the TASK right. LeadTaskDetails is
        // started with DASHBOARD set to false.
        leadAssignTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                    if (Utils.getModeValueFromDatabase(getApplicationContext(), "TASK")) {
                        Intent intent = new Intent(getApplicationContext(), LeadTaskDetails.class);
                        intent.putExtra("DASHBOARD", false);
                        startActivity(intent);
                    } else {
                        DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                    }

                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            }

        });
        // Same order as the other EditLead paths: this menu finishes first, then EditLead starts.
        leadEditLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), EditLead.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        // Needs the GROUP right. The group list is fetched off the UI thread by GroupAsyncTask,
        // which then opens either a picker dialog or the list screen.
        add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "GROUP")) {
                    new GroupAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        leadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "DOCUMENT")) {
                    Intent intent = new Intent(getApplicationContext(), ViewDocument.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });
        findViewById(R.id.lead_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "FEEDBACK")) {
                    Intent intent = new Intent(getApplicationContext(), FeedbackList.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });
        lead_funnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getApplicationContext(), FunnelAct.class);
                // The static call id is cleared before FunnelAct starts.
                DbConnection.StrMyCallID = "";
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }

        });

        // LEAD SEQUENCE GROUP
        seqGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike add_group, no rights check comes before this load. SequenceGroup decides
                // between the dialog and the list screen once its results arrive.
                new SequenceGroup().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        //  FOR LEADSTAGE
        leadStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched on the UI thread. If the reply does not parse, the lists stay cleared
                // and the "Lead Stages not yet set" toast appears.
                String strresult = oClsWeb.FunGetLeadCubeLeadStageName(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                profileID.clear();
                profiles.clear();
                profilestatus.clear();
                try {
                    JSONArray jaStages = new JSONArray(strresult);
                    for (int i = 0; i < jaStages.length(); i++) {
                        JSONObject obj = jaStages.getJSONObject(i);
                        // Each stage object adds its id, name and STATUS at the same index of the
                        // three lists.
                        profileID.add(obj.optString(LEADSTAGEID));
                        profiles.add(obj.optString(LEADSTAGENAME));
                        profilestatus.add(obj.optString(STATUS));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (profiles.size() > 0) {
                    // Example: five stages open LeadStage with STATUS as a third list. One to four
                    // stages get a spinner dialog instead.
                    if (profiles.size() > 4) {
                        Intent intent = new Intent(getApplicationContext(), LeadStage.class);
                        intent.putExtra("CHECK", "BUSINESS");
                        intent.putStringArrayListExtra("PROFILEID", profileID);
                        intent.putStringArrayListExtra("PROFILENAME", profiles);
                        intent.putStringArrayListExtra("STATUS", profilestatus);
                        startActivity(intent);
                    } else {
                        final Dialog dialog = new Dialog(MyLeadMenu.this);
                        dialog.setContentView(R.layout.model_dialog_stage);
                        dialog.setTitle("Select Profile");
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(MyLeadMenu.this, android.R.layout.simple_spinner_item, profiles);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Spinner sprStage = dialog.findViewById(R.id.modelSpinnerStage);
                        sprStage.setAdapter(dataAdapter);
                        sprStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Writes strProfileID, the same field the business-profile spinner
                                // uses. A stage choice and a profile choice therefore overwrite
                                // each other.
                                strProfileID = profileID.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnStageOK = dialog.findViewById(R.id.modelStageOk);
                        btnStageOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sent on the UI thread. Only the reply "True", ignoring case,
                                // dismisses the dialog; anything else keeps it open with a retry
                                // toast.
                                String strresultsend = oClsWeb.FunSendLeadCubeLeadStage(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID, strProfileID);
                                if (strresultsend.equalsIgnoreCase("True")) {
                                    Toast.makeText(getApplicationContext(), "LeadStage Successfully Set!", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                } else {
                                    DbConnection.ToastMessage(getApplicationContext(), "Try again later");
                                }
                            }
                        });

                        dialog.show();
                    }
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), "Lead Stages not yet set");
                }
            }
        });

        //LEAD HISTORY

        leadhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LeadHistory.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        //LEAD WHATSAPP MESSAGE
        wappmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendWhatsappMessage();
            }

        });

        //LEAD WHATSAPP CALL
        wappcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendWhatsappCall();
            }

        });

        multipleAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ViewMultipleAddress.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        llVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free accounts go to FreePage. Otherwise, Shared opens VisibilityShared, and
                // Public and Private are sent as "PUBLIC" and "PRIVATE" through VisibilityAsync.
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                    builder.setTitle("Visibility");
                    builder.setMessage("Convert your lead in any of the visibility mode :");
                    builder.setPositiveButton("Shared", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MyLeadMenu.this, VisibilityShared.class);

                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("Public", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new VisibilityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "PUBLIC");
                        }
                    });
                    builder.setNeutralButton("Private", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new VisibilityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "PRIVATE");
                        }
                    });
                    builder.create().show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strMessage = "";
                // The address line is added only when strAddress is non-empty. The company line
                // comes from DbConnection.strSelectedLeadName, and the mobile is the possibly
                // prefixed strMobile.
                if (strAddress.equalsIgnoreCase("")) {

                    strMessage = "Company Name : " + DbConnection.strSelectedLeadName + "\n" +
                            "Lead Name : " + strFullName + "\n" +
                            " Mobile : " + strMobile + "\n" +
                            "Email : " + strEmail;
                } else {
                    strMessage = "Company Name : " + DbConnection.strSelectedLeadName + "\n" +
                            "Lead Name : " + strFullName + "\n" +
                            "Mobile : " + strMobile + "\n" +
                            "Email  : " + strEmail + "\n" +
                            "Address : " + strAddress;
                }

                final Intent intent = new Intent(Intent.ACTION_SEND);
                // Plain text is put under EXTRA_TEXT with type "text/html". The chooser lets the
                // user pick which app receives it.
                intent.setType("text/html");
                intent.putExtra(Intent.EXTRA_TEXT, strMessage);
                startActivity(Intent.createChooser(intent, "Share using"));
            }
        });

        llCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. tvCBDate, tvCBTime and edReason are repointed
                // at its views so the picker listeners and the OK handler work on this dialog.
                callbackDialog = new Dialog(MyLeadMenu.this);
                callbackDialog.setContentView(R.layout.callbackdetails_layout);
                callbackDialog.setTitle("CallBack Details");

                tvCBDate = callbackDialog.findViewById(R.id.tvDate);
                tvCBTime = callbackDialog.findViewById(R.id.tvTime);
                edReason = callbackDialog.findViewById(R.id.edReason);

                // The p fields are reset from cal each time the dialog opens. The managed date
                // picker, however, keeps the start date it was built with on first use.
                pYear = cal.get(java.util.Calendar.YEAR);
                pMonth = cal.get(java.util.Calendar.MONTH);
                pDay = cal.get(java.util.Calendar.DAY_OF_MONTH);

                updateDateDisplay();

                int hour = cal.get(java.util.Calendar.HOUR_OF_DAY);
                int minute = cal.get(java.util.Calendar.MINUTE);

                // Example: cal at 14:05 shows "2:05 PM" until the user picks another time.
                updateDisplay(hour, minute);

                Button btnOk = callbackDialog.findViewById(R.id.modelOk);

                tvCBDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showDialog(int) is the legacy managed-dialog API. It calls
                        // onCreateDialog with this id the first time and reuses that dialog
                        // afterwards.
                        showDialog(DATE_DIALOG_ID);
                    }
                });

                tvCBTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(TIME_DIALOG_ID);
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramView) {
                        {
                            strReason = edReason.getText().toString();
                            // The labels are sent as displayed: the date in the unpadded d/M/yyyy
                            // form from updateDateDisplay, and the time in the h:mm AM/PM form
                            // from updateDisplay.
                            new SendCallBackDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tvCBDate.getText().toString(), tvCBTime.getText().toString(), strReason);
                        }

                    }
                });
                callbackDialog.show();
            }
        });

        llComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ComplaintAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        llFunnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mode is read on the UI thread. An empty or "NA" reply counts as
                // unset.
                strLeadMode = oClsWeb.FunGetLeadMode(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                if (strLeadMode.equalsIgnoreCase("") || strLeadMode.equalsIgnoreCase("NA")) {
                    strFunnelTitle = "Set your lead in any of the Funnel mode :";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MyLeadMenu.this);
                builder.setTitle("Funnel");
                if (!strLeadMode.equalsIgnoreCase("") && !strLeadMode.equalsIgnoreCase("NA")) {
                    String strFunnelModeText = getResources().getString(R.string.funnel_mode);
                    // funnel_mode is a format string with one slot for the current mode. The
                    // filled text is rendered as HTML.
                    strFunnelModeText = String.format(strFunnelModeText, strLeadMode);
                    builder.setMessage(Html.fromHtml(strFunnelModeText));
                } else {
                    // strFunnelTitle is assigned only in the unset case, which is also the only
                    // case that shows it.
                    builder.setMessage(strFunnelTitle);
                }
                // Each button opens the remark dialog with the mode name that SetFunnelAsync will
                // send.
                builder.setPositiveButton("Hot", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        showDialogForRemark("Hot");
                    }
                });
                builder.setNegativeButton("Cold", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showDialogForRemark("Cold");
                    }
                });
                builder.setNeutralButton("Warm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showDialogForRemark("Warm");
                    }
                });
                builder.create().show();
            }
        });


        findViewById(R.id.llBusinessWhatsapp).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Example: a 10-digit number such as 1234567890 becomes 911234567890.
                            // The prefixed value is kept in strMobile, so a second tap sees 12
                            // digits and adds nothing more.
                            if (strMobile.length() == 10) {
                                strMobile = "91" + strMobile;
                            }

                            Intent sendIntent = new Intent("android.intent.action.MAIN");
                            // Targets the business app's Conversation activity by explicit
                            // component. If that package is not installed, startActivity throws
                            // ActivityNotFoundException, which the catch turns into an alert and a
                            // toast.
                            sendIntent.setComponent(new ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"));
                            // stripSeparators removes separators such as spaces and dashes. The
                            // jid is that number followed by "@s.whatsapp.net".
                            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strMobile) + "@s.whatsapp.net");
                            startActivity(sendIntent);

                        } catch (Exception ex) {
                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyLeadMenu.this);
                            alertDialogBuilder.setTitle("WhatsApp");
                            alertDialogBuilder.setMessage("Business WhatsApp not Installed");
                            alertDialogBuilder.setNegativeButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialogBuilder.create().show();
                            // This code already runs on the UI thread, so runOnUiThread runs the
                            // toast at once, alongside the alert.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyLeadMenu.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
        );

        llLeadDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lead directory only needs a non-free account. It opens LeadDirectory with no
                // extras.
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                    Intent intent = new Intent(getApplicationContext(), LeadDirectory.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                } else {
                    Intent intent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llAddEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Add_New_Lead.class);
                // The selected lead's company name goes as the COMPANY extra to the new-lead
                // screen.
                intent.putExtra("COMPANY", DbConnection.strSelectedLeadName);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                startActivity(intent);
            }
        });
    }

    //FOR WHATSAPP
    private void SendWhatsappMessage() {
        // Uses the same prefixing and jid format as the business handler, but with the consumer
        // app's package. A missing app shows up as the caught exception and a toast.
        try {
            if (strMobile.length() == 10) {
                strMobile = "91" + strMobile;
            }
            final Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strMobile) + "@s.whatsapp.net");
            startActivity(sendIntent);

        } catch (Exception ex) {
            Toast.makeText(MyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies every contacts row whose MIME type is the call or profile type into the local
     * database and reports the call through CallDialAsync. It then finds the stored row id for the
     * lead's contact name and opens that contacts data row as a voip-call item, limited to the
     * app's package.
     */
    private void SendWhatsappCall() {
        try {
            // Queries the Data table with every column and no filter, sorted by display name. The
            // loop then keeps only the two MIME types checked below.
            Cursor cursor = this.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String data = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));

                if ((data.equalsIgnoreCase(("vnd.android.cursor.item/vnd.com.whatsapp.voip.call")))
                        || (data.equalsIgnoreCase(("vnd.android.cursor.item/vnd.com.whatsapp.profile")))) {

                    // Spaces are removed from the name before it is stored, matching the
                    // space-free name passed to FindContactId below.
                    oDbCon.FunFillContact(String.valueOf(id), name.replaceAll(" ", ""));
                }
            }
            cursor.close();
            // Copied into fields before the task starts because CallDialAsync reads these fields
            // rather than its parameters.
            strContactNo = strContact;
            strLeadID = DbConnection.StrMyLeadID;
            new CallDialAsync().execute();

            String contactName = strContact.replaceAll(" ", "");
            String strId = oDbCon.FindContactId(contactName);
            final Intent it = new Intent(Intent.ACTION_DIAL);
            it.setAction(Intent.ACTION_VIEW);
            // The row id returned by the local database is appended to the contacts data URI. The
            // intent's type marks the row as the voip-call item.
            it.setDataAndType(Uri.parse("content://com.android.contacts/data/" + strId),
                    "vnd.android.cursor.item/vnd.com.whatsapp.voip.call");
            it.setPackage("com.whatsapp");
            startActivity(it);
        }catch (Exception e){
                        e.printStackTrace();
        }

    }
    /**
     * Reports the call to the server through FunLeadCubeAppCall with the fixed source text "Lead
     * Details". It maps the reply to "true", "false", or "catch" on an exception.
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection oClsWeb = new ClsWebConnection();
            try {
                String strResult = oClsWeb.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo, "Lead Details");
                return strResult.equalsIgnoreCase("true") ? "true" : "false";
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strRes) {
            strRes.equalsIgnoreCase("true");
        }
    }

    /**
     * PhoneLookup's filter URI matches the encoded number against stored phone numbers. When
     * several contacts match, the loop keeps the last name. Returns empty when nothing matches or
     * the cursor is null.
     */
    public String SearchContactForName(String contact) {
        String name = "";
        String id;
        Uri Uricontact = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contact));
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(Uricontact, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                Log.d("LOGTAG", "contactMatch name: " + name);
                Log.d("LOGTAG", "contactMatch id: " + id);
            }
            cursor.close();
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu with the reverse slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds and shows the group dialog and points groupSpinner at its spinner, which the caller
     * fills next. OK sends strGroupID through SendGroupLinkAsync and leaves the dialog open until
     * that task closes it.
     */
    private void groupDialog() {
        groupDialog = new Dialog(this);
        groupDialog.setContentView(R.layout.group_dialog);
        groupDialog.setTitle("Select Group");

        groupSpinner = groupDialog.findViewById(R.id.modelSpinner);
        Button btnOK = groupDialog.findViewById(R.id.modelOk);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendGroupLinkAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        groupDialog.show();
    }

    /**
     * Same as groupDialog but with the sequence layout and ids, and OK runs SeqSendGrouAsync. Both
     * methods write groupDialog and groupSpinner.
     */
    private void groupDialogSeq() {
        groupDialog = new Dialog(this);
        groupDialog.setContentView(R.layout.seqgrp_dialog);
        groupDialog.setTitle("Select Group");

        groupSpinner = groupDialog.findViewById(R.id.modelSpinnerseq);
        Button btnOK = groupDialog.findViewById(R.id.modelOkseq);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SeqSendGrouAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        groupDialog.show();

    }

    /**
     * Loads the birth and anniversary dates on the calling thread. If the array holds several
     * objects, the last one wins. Offline or on error it dismisses greetingDialog and sets the
     * field to null, so that dialog must already be assigned and the caller does not show it.
     */
    private void GetGreetingData() {
        try {
            String strResult = "";
            if (InternetConnection.checkConnection(getApplicationContext())) {
                strResult = oClsWeb.FunGetLeadGreeting(DbConnection.StrCompID, DbConnection.StrMyLeadID);

                // A reply of "[]" skips parsing and leaves strBDate and strADate as they were, so
                // a later open can still show dates from an earlier one.
                if (!strResult.equalsIgnoreCase("[]")) {
                    JSONArray jaGreeting = new JSONArray(strResult);
                    for (int i = 0; i < jaGreeting.length(); i++) {
                        JSONObject obj = jaGreeting.getJSONObject(i);
                        {
                            // optString returns "" for an absent key, and org.json on Android
                            // returns the text "null" for a JSON null value. That text is what the
                            // dialog turns into "Not defined".
                            strBDate = obj.optString("GREETINGDATE1");
                            strADate = obj.optString("GREETINGDATE2");
                        }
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
     * Yes mails the code on the UI thread through FunMailAndroidCode. Only "True", ignoring case,
     * counts as sent; offline or on an exception, only a toast is shown.
     */
    private void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation.");
        builder.setMessage("Would you like to send Android Code to your Lead?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                try {
                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        String strResult = oClsWeb.FunMailAndroidCode(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID);
                        if (strResult.equalsIgnoreCase("True")) {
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

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    /**
     * Turns 24-hour values into a 12-hour label with a two-digit minute. Examples: 0:07 gives
     * "12:07 AM", 12:30 gives "12:30 PM", and 15:05 gives "3:05 PM".
     */
    private void updateDisplay(int hour, int minute) {
        String min = String.valueOf(minute);
        if (minute < 10) {
            min = "0" + String.valueOf(minute);
        }
        StringBuilder mTime = new StringBuilder();
        if (hour > 12) {
            mTime.append(hour - 12).append(":").append(min).append(" PM");
        } else if (hour == 12) {
            mTime.append(hour).append(":").append(min).append(" PM");
        } else {
            mTime.append(hour == 0 ? 12 : hour).append(":").append(min).append(" AM");
        }
        tvCBTime.setText(mTime);
    }

    /**
     * Date chosen for the callback dialog. Month is zero-based, as in Calendar, and is shifted
     * only when the label is built.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Example: pDay 7 and pMonth 0 give "7/1/" followed by the year. Neither day nor month is
     * zero-padded.
     */
    private void updateDateDisplay() {
        tvCBDate.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(pDay).append("/")
                        .append(pMonth + 1).append("/")
                        .append(pYear));
    }

    /**
     * Receives the managed date picker's result and stores it in the p fields before the label is
     * refreshed.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // A menu re-created while a picker was open has no callback dialog.
                    if (tvCBDate == null) return;

                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;

                    updateDateDisplay();

                }

            };

    /**
     * Writes the picked time only into the current callback label. No field keeps it, so the OK
     * handler reads the time back from that label.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            if (tvCBTime == null) return;
            updateDisplay(hour, minute);
        }


    };

    /**
     * Called by showDialog for ids it has not built yet. The time picker starts at cal's hour and
     * minute in 12-hour mode (the false argument), and the date picker starts at the p fields.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, mTimeSetListener, cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE), false);

            case DATE_DIALOG_ID:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        pDateSetListener, pYear, pMonth, pDay);
                // The minimum date is one second before now, so earlier days are disabled while
                // today stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                return datePickerDialog;

        }
        return null;
    }

    /**
     * The mode is captured as a final parameter, so each dialog's close button sends the mode it
     * was opened for.
     */
    private void showDialogForRemark(final String strMode) {
        remarkDialog = new Dialog(MyLeadMenu.this);
        remarkDialog.setContentView(R.layout.deal_loss_dialog_layout);
        remarkDialog.setTitle(strMode);

        etRemark = remarkDialog.findViewById(R.id.ETAmount);
        btnClose = remarkDialog.findViewById(R.id.btnClose);
        remarkDialog.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A remark of zero or one character leaves strRemark unchanged, so the
                    // previous remark is sent again. Example: typing "ok" replaces it, while
                    // typing "k" does not.
                    if (etRemark.getText().length() > 1) {
                        strRemark = etRemark.getText().toString();
                    }
                    // The mode and remark go as params[0] and params[1]. The dialog stays open
                    // until the task finishes and dismisses it.
                    new SetFunnelAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strMode, strRemark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Async
     */

    private class GetFunnelAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * Stores a usable mode in strLeadMode from the worker thread and returns "true". It
         * returns "nodata" for an empty or "NA" reply, "nointernet" offline and "catch" on an
         * exception. This class defines no onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunGetLeadMode(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    if (strResult.equalsIgnoreCase("NA") || strResult.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {
                        strLeadMode = strResult;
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
    }

    /**
     * Sends the chosen mode and remark. Only the reply "true", ignoring case, maps to success, and
     * every other reply maps to "false".
     */
    private class SetFunnelAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunSetLeadMode(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID, params[0], params[1]);
                    if (strResult.equalsIgnoreCase("true")) {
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
        protected void onPostExecute(String strRes) {
            // The remark dialog is dismissed before any result is shown, including offline and
            // failure, so a retry starts again from the funnel row.
            remarkDialog.dismiss();
            if (strRes.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Lead Mode Set Successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses its own ClsWebConnection. An empty reply or "[]" means no complaints yet and opens
     * CreateComplaint; any other reply opens EnquiryComplaintList.
     */
    private class ComplaintAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                ClsWebConnection oClsWeb = new ClsWebConnection();
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunGetMyComplaintList(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    if (strResult.equalsIgnoreCase("[]") || strResult.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {
                        return strResult;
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
        protected void onPostExecute(String strComplaintList) {
            if (strComplaintList.equalsIgnoreCase("nodata")) {
                Intent intent = new Intent(getApplicationContext(), CreateComplaint.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (strComplaintList.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            } else if (strComplaintList.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                // On an exception the menu itself finishes after the toast.
                MyLeadMenu.this.finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), EnquiryComplaintList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }

        }
    }

    private class SendCallBackDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // params are the date label, the time label and the reason from the callback
                    // dialog, in that order.
                    String strResult = oClsWeb.FunSetCallBack(
                            DbConnection.StrCompID,
                            DbConnection.strUserID,
                            DbConnection.StrMyLeadID,
                            params[0],
                            params[1],
                            params[2]);
                    return strResult.equalsIgnoreCase("true") ? "true" : "false";
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strRes) {
            // The callback dialog closes on every outcome, including offline and server refusal.
            callbackDialog.dismiss();
            if (strRes.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "CallBack details saved successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Asks the platform Geocoder for up to five matches and keeps only the first. It returns null
     * when the list is null or empty or when an IOException is thrown. The call blocks, and its
     * only caller here runs it on a worker thread.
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
     * Returns the server reply unchanged unless offline or on an exception. onPostExecute
     * recognises TRUE and FALSE, ignoring case, and shows nothing for any other reply.
     */
    private class VisibilityAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    return oClsWeb.FunSetVisibility(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], "");
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String strRes) {
            if (strRes.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                // An exception ends this menu after the toast.
                MyLeadMenu.this.finish();
            } else if (strRes.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not set Visibility. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("TRUE")) {
                Toast.makeText(getApplicationContext(), "Lead Visibility successfully set", Toast.LENGTH_LONG).show();

            }
        }
    }

    // SEQUENCE GROUP
    private class SequenceGroup extends AsyncTask<String, String, String> {
        // Each load fills its own lists, so a load that overlaps another never changes the
        // lists a picker shows.
        private final ArrayList<String> arrayGroupID = new ArrayList<>();
        private final ArrayList<String> arrayGroupName = new ArrayList<>();
        @Override
        protected void onPreExecute() {

        }

        /**
         * Parses the GROUPID and GROUPNAME pairs into this task's own lists. An empty reply or
         * "[]" returns NODATA before any parsing.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strGroupList = oClsWeb.FunGetLeadSequenceGroup(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    if (strGroupList.equalsIgnoreCase("") || strGroupList.equalsIgnoreCase("[]")) {
                        return "NODATA";
                    } else {
                        JSONArray arr = new JSONArray(strGroupList);

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            arrayGroupID.add(obj.optString("GROUPID"));
                            arrayGroupName.add(obj.optString("GROUPNAME"));
                        }

                        return "TRUE";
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
        protected void onPostExecute(String strRES) {
            if (strRES.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No Group allotted to you.", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (arrayGroupName.size() > 4) {
                Intent intent = new Intent(getApplicationContext(), BusinessProfile.class);
                intent.putExtra("CHECK", "SEQUENCE");
                intent.putStringArrayListExtra("PROFILEID", arrayGroupID);
                intent.putStringArrayListExtra("PROFILENAME", arrayGroupName);
                startActivity(intent);
            } else {
                // groupDialogSeq must run first because it assigns groupSpinner, which the next
                // lines fill.
                groupDialogSeq();
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(MyLeadMenu.this,
                        android.R.layout.simple_spinner_item, arrayGroupName);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                groupSpinner.setAdapter(dataAdapter);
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

    /**
     * Sends strGroupID from whichever group spinner last wrote it. If the group dialog and the
     * sequence dialog were both used, the last selection in either one wins.
     */
    private class SeqSendGrouAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunSetLeadSequenceGroup(DbConnection.StrCompID, DbConnection.StrMyLeadID, strGroupID);
                    if (strResult.equalsIgnoreCase("EXISTS")) {
                        return "EXISTS";
                    } else {
                        return strResult;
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
        protected void onPostExecute(String strRES) {
            // The dialog closes on EXISTS or on any reply not matched above, which is treated as
            // success. It stays open when offline, on an exception and on FALSE.
            if (strRES.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not assign Lead to Group currently. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("EXISTS")) {
                Toast.makeText(getApplicationContext(), "Lead already present in this group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Lead assigned to a group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            }
        }
    }

    private class GroupAsyncTask extends AsyncTask<String, String, String> {
        // Each load fills its own lists, so a load that overlaps another never changes the
        // lists a picker shows.
        private final ArrayList<String> arrayGroupID = new ArrayList<>();
        private final ArrayList<String> arrayGroupName = new ArrayList<>();
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strGroupList = oClsWeb.FunGetLeadGroup(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    if (strGroupList.equalsIgnoreCase("") || strGroupList.equalsIgnoreCase("[]")) {
                        return "NODATA";
                    } else {
                        JSONArray arr = new JSONArray(strGroupList);

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            arrayGroupID.add(obj.optString("GROUPID"));
                            arrayGroupName.add(obj.optString("GROUPNAME"));
                        }

                        return "TRUE";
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
        protected void onPostExecute(String strRES) {
            if (strRES.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No Group allotted to you.", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (arrayGroupName.size() > 4) {
                Intent intent = new Intent(getApplicationContext(), BusinessProfile.class);
                intent.putExtra("CHECK", "GROUP");
                intent.putStringArrayListExtra("PROFILEID", arrayGroupID);
                intent.putStringArrayListExtra("PROFILENAME", arrayGroupName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                groupDialog();
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(MyLeadMenu.this,
                        android.R.layout.simple_spinner_item, arrayGroupName);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                groupSpinner.setAdapter(dataAdapter);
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

    private class SendGroupLinkAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunSetLeadGroup(DbConnection.StrCompID, DbConnection.StrMyLeadID, strGroupID);
                    return strResult;
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String strRES) {
            // Unlike the sequence send, EXISTS leaves the group dialog open here. Any reply other
            // than the four named ones is shown as success and closes it.
            if (strRES.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not assign Lead to Group currently. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (strRES.equalsIgnoreCase("EXISTS")) {
                DbConnection.ToastMessage(getApplicationContext(), "Lead already present in this group");
            } else {
                Toast.makeText(getApplicationContext(), "Lead assigned to a group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            }
        }
    }

    private class SendGreetDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Stored in the shared progressDialog field, which BusinessAsync also assigns.
            progressDialog = ProgressDialog.show(MyLeadMenu.this, "Please wait...", "Updating data", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String strResult = oClsWeb.FunSetLeadDate(
                            DbConnection.StrCompID,
                            DbConnection.StrMyLeadID,
                            params[0],
                            params[1]);
                    return strResult.equalsIgnoreCase("true") ? "true" : "false";
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strRes) {
            // The greeting dialog closes on success or on an exception. It stays open when offline
            // or when the server refuses, so the user can tap UPDATE again.
            if (strRes.equalsIgnoreCase("catch")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                greetingDialog.dismiss();
            } else if (strRes.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (strRes.equalsIgnoreCase("true")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Date updated successfully", Toast.LENGTH_LONG).show();
                greetingDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class BusinessAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(MyLeadMenu.this, "", "Sending Business Profile", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID, params[0]);
                    // An empty reply or "false", ignoring case, counts as not sent. Any other text
                    // counts as sent.
                    if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false")) {
                        return "false";
                    } else {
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
        protected void onPostExecute(String strRes) {
            // On success the menu finishes. On an exception it finishes and opens MainDashBoard
            // with commingdash set to "crash" and the reverse slide.
            progressDialog.dismiss();
            if (strRes.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(MyLeadMenu.this, "Business Profile sent");
                MyLeadMenu.this.finish();
            } else if (strRes.equalsIgnoreCase("false")) {
                DbConnection.ToastMessage(MyLeadMenu.this, "Profile not send");
            } else if (strRes.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(MyLeadMenu.this, getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                MyLeadMenu.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (strRes.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(MyLeadMenu.this, getString(R.string.no_internet));
            }
        }
    }
// DatePicker Fragment
    public static class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Which greeting cell the next pick fills; it defaults to the birth date. The flag lives
         * only in this instance and is not written to saved state.
         */
        private int flag = FLAG_START_DATE;
        public static final int FLAG_START_DATE = 0;
        public static final int FLAG_END_DATE = 1;

        /**
         * The picker always opens at today's date, not at the date already shown in the cell.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            int year = c.get(java.util.Calendar.YEAR);
            int month = c.get(java.util.Calendar.MONTH);
            int day = c.get(java.util.Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // calendar.set changes only the date and keeps the current time of day, and only the
            // date is formatted. Example: day 5 and month 2 (zero-based) give "05/03/" followed by
            // the year.
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.set(year, month, day);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // getActivity is cast to MyLeadMenu, so this fragment may only be shown from this
            // activity.
            MyLeadMenu menu = (MyLeadMenu) getActivity();
            // A menu re-created while the picker was open has no greeting dialog to write into.
            if (menu.btnGreetOk == null) return;

            if(flag==FLAG_START_DATE){
                // Writes through the activity's fields, which point at the open greeting
                // dialog. It also switches the button to "UPDATE" so that OK sends the dates.
                menu.birth_date_cell.setText(dateFormat.format(calendar.getTime()));
                menu.btnGreetOk.setText("UPDATE");
            } else if(flag==FLAG_END_DATE){
                menu.anni_date_cell.setText(dateFormat.format(calendar.getTime()));
                menu.btnGreetOk.setText("UPDATE");
            }

        }
    }
    /**
     * Declared after the nested class but assigned in onCreate, before any row that can show it
     * exists.
     */
    private DatePickerDialogFragment mDatePickerDialogFragment;

}
