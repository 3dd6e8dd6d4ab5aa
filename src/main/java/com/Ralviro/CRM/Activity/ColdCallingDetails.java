/*
 * Shows one cold-call contact that arrives in an intent bundle and offers actions on it: sending a
 * business profile, marking it invalid or not interested, setting a callback date, opening
 * WhatsApp chats or a prepared message, editing it, and handing it to lead or funnel screens. The
 * contact fields are read once in onCreate and then shared by every click handler. Server calls go
 * through one ClsWebConnection instance, on plain threads or AsyncTasks, and report back with
 * toasts on the UI thread. The callback flow links a dialog, the date listener and
 * SetCallBackAsync through the shared tvDate, pYear/pMonth/pDay and descDialog fields.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.Calendar;

/**
 * Every action works on the single contact held in the str* fields, so this activity must be
 * started with the "bundle" extra that onCreate reads.
 */
public class ColdCallingDetails extends Activity {


    public Dialog d;
    private LinearLayout llSendProfile, llSchedule, llCallBack, llInvalid, llNotInterested, llWhatsapp, llEdit, llConvert,
            llWhatsappprof, llWhatsappvcard,
             llFunnel;
    /**
     * Holds the most recently created confirmation dialog; each handler overwrites it, so it only
     * refers to the last one built.
     */
    AlertDialog levelDialog;
    /**
     * One web client shared by the click handlers, the plain threads they start and the AsyncTasks
     * below.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Callback date parts, reset from cal each time the callback dialog opens and updated by
     * pDateSetListener; pMonth is zero-based, as Calendar and DatePicker give it.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    static final int DATE_DIALOG_ID = 1;
    /**
     * Read once when the activity is created, so the callback dialog defaults to the creation-time
     * date even if the screen stays open into the next day.
     */
    final Calendar cal = Calendar.getInstance();
    TextView tvCompanyName, tvName, tvCity, tvEmail;
    Dialog descDialog;
    /**
     * Points at the date text of whichever callback dialog was opened last; updateDateDisplay
     * writes to it and the OK button reads it, so it must be set before either runs.
     */
    public TextView tvDate;
    /**
     * Stores the picked date and redraws tvDate; the picker is opened with the current
     * pYear/pMonth/pDay, so reopening it starts from the last choice.
     */
    public DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDateDisplay();
        }
    };
    /**
     * Profile message text, filled by GetWhatsappProfile on a background thread; the VCard share
     * reads whatever is here at tap time, so a tap before the fetch ends still sees the initial
     * value.
     */
    String strMessage="";
    /**
     * Formats day/month/year without zero padding, adding 1 to the zero-based month: pDay 7,
     * pMonth 0, pYear Y shows "7/1/Y". This exact text is what SetCallBackAsync sends.
     */
    private void updateDateDisplay() {

        tvDate.setText(new StringBuilder().append(pDay).append("/").append(pMonth + 1).append("/").append(pYear));
    }


    /**
     * Filled once in onCreate from the bundle and read by every click handler and by
     * SendWhatsappMessageProfile.
     */
    private String strCallId="",strCompany="",strPerson="",strMobile="",strEmail="",strCity="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cold_calling_details);


        // The extras arrive nested in a Bundle under the key "bundle" rather than directly on the
        // intent.
        Bundle b=getIntent().getBundleExtra("bundle");
        strCallId=b.getString("CALLID");
        strCompany=b.getString("COMPANY");
        strPerson=b.getString("PERSONNAME");
        strMobile=b.getString("MOBILE");
        strEmail=b.getString("EMAIL");
        strCity=b.getString("CITY");

        llSendProfile=  (LinearLayout)findViewById(R.id.llSendProfile);
        llSchedule=  (LinearLayout)findViewById(R.id.llSchedule);
        llCallBack=  (LinearLayout)findViewById(R.id.llCallBack);
        llInvalid=  (LinearLayout)findViewById(R.id.llInvalid);
        llNotInterested=  (LinearLayout)findViewById(R.id.llNotInterested);
        llWhatsapp=  (LinearLayout)findViewById(R.id.llWhatsapp);
        llEdit=  (LinearLayout)findViewById(R.id.llEdit);
        llConvert=  (LinearLayout)findViewById(R.id.llconvert);
        llFunnel=  (LinearLayout)findViewById(R.id.llFunnel);
        llWhatsappprof=(LinearLayout)findViewById(R.id.llWhatsappprof);
        llWhatsappvcard=(LinearLayout)findViewById(R.id.llWhatsappvcard);

        tvCompanyName=(TextView)findViewById(R.id.tvCompanyName);
        tvName=(TextView)findViewById(R.id.tvName);
        tvCity=(TextView)findViewById(R.id.tvMobile);
        tvEmail=(TextView)findViewById(R.id.tvEmail);

        tvCompanyName.setText(strCompany);
        tvName.setText(strPerson);
        // The city is shown with a label prefix; the mobile number itself is not displayed on this
        // screen.
        tvCity.setText("City :  "+strCity);

        // An empty email hides the email view entirely instead of leaving a blank line.
        if(strEmail.equalsIgnoreCase("")){
            tvEmail.setVisibility(View.GONE);
        }else {
            tvEmail.setText(strEmail);
        }
        getActionBar().setTitle(strCompany);

        // Started with execute(), which uses AsyncTask's serial executor; the invalid and callback
        // tasks use THREAD_POOL_EXECUTOR, so they do not queue behind this fetch.
        new GetWhatsappProfile().execute();

        // Asks for confirmation before telling the server to send the business profile for this
        // call id.
        llSendProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                confirmDialog.setTitle("Business Profile");
                confirmDialog.setMessage("Would you like to Send Profile ?");
                confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The profile is sent on a new thread and the reply is shown on the UI thread.
                        new Thread(new Runnable() {
                            public void run() {
                        // Uses the company id from DbConnection's static state with this contact's
                        // call id; the reply counts as success only when it equals "True" ignoring
                        // case, and any other reply shows the retry toast.
                        final String result = oClsWeb.FunColdCallSendProfile(DbConnection.StrCompID, strCallId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                        if (result.equalsIgnoreCase("True")) {
                            Toast.makeText(getApplicationContext(), "Business Profile successfully sent!",Toast.LENGTH_LONG).show();
                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), "Try again later");
                        }
                            }
                        });
                            }
                        }).start();

                    }
                });
                // The "No" handlers here and in the other confirmations are empty; the dialog
                // button closes the dialog by itself.
                confirmDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                levelDialog = confirmDialog.create();
                levelDialog.show();


            }
        });
        // Requires at least 10 characters in the mobile string; anything shorter, including an
        // empty string, stops with a toast.
        llWhatsappprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(strMobile.length()<10){
                    Toast.makeText(ColdCallingDetails.this,"No Mobile number",Toast.LENGTH_SHORT).show();
                }
                else {
                        // Passes the person's name through the static DbConnection field before
                        // the profile list opens; the intent itself carries only the number.
                        DbConnection.strLeadPerName=strPerson;
                    SendWhatsappMessageProfile();
                }
            }
        });

        // Builds a message from the fetched profile text and opens it in WhatsApp for this number,
        // after the same 10-character check and a confirmation.
        llWhatsappvcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(strMobile.length()<10){
                    Toast.makeText(ColdCallingDetails.this,"No Mobile number",Toast.LENGTH_SHORT).show();
                }
                else {

                    AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                    confirmDialog.setTitle("Send VCard");
                    confirmDialog.setMessage("Would You like to send VCard ?");
                    confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {




                            try {
                                // A 10-digit number is taken as lacking a country code and gets
                                // "91" in front for the link only, so "0123456789" is sent as
                                // "910123456789" while the field keeps the contact's number.
                                String strWhatsappNo = strMobile;
                                if(strMobile.length()==10) {
                                    strWhatsappNo = "91" + strMobile;
                                }
                                if(!strMobile.equalsIgnoreCase("")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setPackage("com.whatsapp");

                                    // Html.fromHtml turns the profile markup into styled text;
                                    // copying its characters with TextUtils.getChars drops the
                                    // styling and keeps only the plain characters.
                                    Spanned strFromHtml = Html.fromHtml(strMessage);
                                    char[] plainChars = new char[strFromHtml.length()];

                                    TextUtils.getChars(strFromHtml, 0, strFromHtml.length(), plainChars, 0);
                                    String finalMessage = new String(plainChars);
                                    try {
                                        // Every "XXXXX" in the message becomes the trimmed person
                                        // name, and Uri.encode escapes the text so spaces and
                                        // symbols survive as a query parameter; setPackage limits
                                        // the view intent to the WhatsApp app.
                                        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strWhatsappNo + "&text=" + Uri.encode(finalMessage.replace("XXXXX", strPerson.trim()))));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // A failure to start this intent is only logged, so the
                                        // outer catch and its toast are not reached for it.
                                        Log.d("Whatsapp Exception", e.toString());
                                    }
                                }
                                else {
                                    Toast.makeText(ColdCallingDetails.this, "WhatsApp not available on this Number", Toast.LENGTH_SHORT).show();
                                    final AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(ColdCallingDetails.this);
                                    mBuilder1.setTitle("WhatsApp");
                                    mBuilder1.setMessage("WhatsApp not available on this number");

                                    mBuilder1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    final AlertDialog alert = mBuilder1.create();
                                    alert.show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(ColdCallingDetails.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

                    confirmDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    confirmDialog.create().show();

                }
            }
        });


        // Offers to open Add_New_Lead with the contact's name split into first and last, plus
        // mobile, email and company.
        llSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                confirmDialog.setTitle("Scedule appointment");
                confirmDialog.setMessage("Do you want Scedule Appointment ?");
                confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        Intent toAddNewLead = new Intent(getApplicationContext(), Add_New_Lead.class);

                        // The name splits at its first space, so "a b c" gives FIRSTNAME "a" and
                        // LASTNAME "b c". A name like "a " gives FIRSTNAME "a" and LASTNAME "".
                        if (strPerson.contains(" ")) {
                            String[] separated = strPerson.split(" ", 2);

                            // A name that starts with a space, like " a", still splits into two
                            // parts and gives FIRSTNAME "" and LASTNAME "a".
                            if (separated.length >= 2) {
                                toAddNewLead.putExtra("FIRSTNAME", separated[0]);
                                toAddNewLead.putExtra("LASTNAME", separated[1]);
                            }

                        } else {
                            toAddNewLead.putExtra("FIRSTNAME", strPerson);
                            toAddNewLead.putExtra("LASTNAME", "");
                        }



                        // Unlike the convert handler, this one sends no CITY extra.
                        toAddNewLead.putExtra("MOBILE",strMobile);
                        toAddNewLead.putExtra("EMAIL",strEmail);
                        toAddNewLead.putExtra("COMPANY",strCompany);

                        startActivity(toAddNewLead);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }
                });
                confirmDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                levelDialog = confirmDialog.create();
                levelDialog.show();

            }
        });
        llCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh dialog on each tap and keeps it in descDialog so SetCallBackAsync
                // can dismiss it once the server answers.
                descDialog = new Dialog(ColdCallingDetails.this);
                descDialog.setContentView(R.layout.callback_layout);
                descDialog.setTitle("Set CallBack Dates");

                LinearLayout llCallBackdate = (LinearLayout) descDialog.findViewById(R.id.llcallbackdate);
                ImageView imgCallBack = (ImageView) descDialog.findViewById(R.id.imgcallback);
                tvDate = (TextView) descDialog.findViewById(R.id.tvCBDate);
                Button btnOk = (Button) descDialog.findViewById(R.id.modelOk);

                // Resets the picked date to cal's date on every opening, discarding a date chosen
                // in an earlier, closed dialog.
                pYear = cal.get(Calendar.YEAR);
                pMonth = cal.get(Calendar.MONTH);
                pDay = cal.get(Calendar.DAY_OF_MONTH);

                tvDate.setText(new StringBuilder().append(pDay).append("/").append(pMonth + 1).append("/").append(pYear));

                // ColorGenerator picks from its palette by the key's hashCode; with a view as the
                // key, the badge color follows that view object rather than the text shown.
                int color1 = ColorGenerator.MATERIAL.getColor(tvDate);
                TextDrawable drawable1 = TextDrawable.builder().beginConfig().bold().endConfig().buildRound("C", color1);
                imgCallBack.setImageDrawable(drawable1);


                llCallBackdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DatePickerDialog dateDialog = new DatePickerDialog(ColdCallingDetails.this, pDateSetListener,
                                pYear, pMonth, pDay);
                        // The minimum is one second before now, so today stays selectable while
                        // earlier days are blocked.
                        dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() -1000);
                        dateDialog.show();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the date exactly as displayed, unpadded day/month/year, after the
                        // call id; the task runs on the thread pool, so repeated taps can run at
                        // the same time.
                        new SetCallBackAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strCallId, tvDate.getText().toString());
                    }
                });


                descDialog.show();

            }
        });

        // Same confirm-then-thread pattern as sending the profile, but calling the not-interested
        // request.
        llNotInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                confirmDialog.setTitle("Not Interested");
                confirmDialog.setMessage("Do you want set contact not interested");
                confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Sent on a new thread; the reply is shown on the UI thread.
                        new Thread(new Runnable() {
                            public void run() {
                        final String result = oClsWeb.FunColdCallNotIntrested(DbConnection.StrCompID, strCallId);
                        runOnUiThread(new Runnable() {
                            public void run() {
                        if (result.equalsIgnoreCase("True")) {
                            Toast.makeText(getApplicationContext(), "Contact Set Not Interested",Toast.LENGTH_LONG).show();
                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), "Try again later");
                        }
                            }
                        });
                            }
                        }).start();

                    }
                });
                confirmDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                levelDialog = confirmDialog.create();
                levelDialog.show();


            }
        });


        // The confirmation leads to SetInvalid, which checks connectivity first, unlike the
        // thread-based handlers above.
        llInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                confirmDialog.setTitle("Set Invalid");
                confirmDialog.setMessage("Do you want set contact as Invalid");
                confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        new SetInvalid().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strCallId);
                    }
                });
                confirmDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                levelDialog = confirmDialog.create();
                levelDialog.show();


            }
        });


        // Opens a WhatsApp conversation directly by component name with a jid built from the
        // number; no confirmation or length check is done here.
        llWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    String strWhatsappNo = strMobile;
                    if(strMobile.length()==10) {
                        strWhatsappNo = "91" + strMobile;
                    }
                    Intent n = new Intent(Intent.ACTION_MAIN);

                    n.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    n.putExtra("jid", PhoneNumberUtils.stripSeparators(strWhatsappNo) + "@s.whatsapp.net");
                    startActivity(n);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    // Any failure to start the conversation, such as the component not being
                    // found, shows the not-installed toast.
                    Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Hands all contact fields, CALLID and strCaller "Edit" to AddColdCall after a
        // confirmation.
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                confirmDialog.setTitle("Edit Profile");
                confirmDialog.setMessage("Would you like to Edit Contact Details ?");
                confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        Intent toAddColdCall = new Intent(getApplicationContext(), AddColdCall.class);

                        if (strPerson.contains(" ")) {
                            String[] separated = strPerson.split(" ", 2);

                            if (separated.length >= 2) {
                                toAddColdCall.putExtra("FIRSTNAME", separated[0]);
                                toAddColdCall.putExtra("LASTNAME", separated[1]);
                            }

                        } else {
                            toAddColdCall.putExtra("FIRSTNAME", strPerson);
                            toAddColdCall.putExtra("LASTNAME", "");
                        }



                        toAddColdCall.putExtra("MOBILE",strMobile);
                        toAddColdCall.putExtra("COMPANY",strCompany);
                        toAddColdCall.putExtra("CALLID",strCallId);
                        toAddColdCall.putExtra("EMAIL",strEmail);
                        toAddColdCall.putExtra("CITY",strCity);
                        toAddColdCall.putExtra("strCaller","Edit");

                        startActivity(toAddColdCall);
                        // This screen finishes after starting the editor, so going back from the
                        // editor does not return here.
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }
                });
                confirmDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                levelDialog = confirmDialog.create();
                levelDialog.show();

            }
        });

        // Same as the schedule handler but also passes CITY; this screen stays open underneath.
        llConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(ColdCallingDetails.this);
                confirmDialog.setTitle("Convert Lead");
                confirmDialog.setMessage("Would you like to convert into lead ?");
                confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                        Intent toAddNewLead = new Intent(getApplicationContext(), Add_New_Lead.class);

                        if (strPerson.contains(" ")) {
                            String[] separated = strPerson.split(" ", 2);

                            if (separated.length >= 2) {
                                toAddNewLead.putExtra("FIRSTNAME", separated[0]);
                                toAddNewLead.putExtra("LASTNAME", separated[1]);
                            }

                        } else {
                            toAddNewLead.putExtra("FIRSTNAME", strPerson);
                            toAddNewLead.putExtra("LASTNAME", "");
                        }



                        toAddNewLead.putExtra("MOBILE",strMobile);
                        toAddNewLead.putExtra("COMPANY",strCompany);
                        toAddNewLead.putExtra("EMAIL",strEmail);
                        toAddNewLead.putExtra("CITY",strCity);

                        startActivity(toAddNewLead);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }
                });
                confirmDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                levelDialog = confirmDialog.create();
                levelDialog.show();

            }
        });

        // FunnelAct gets no extras; the call id travels only through the static DbConnection
        // fields, and the lead id is cleared so only the call id is set.
        llFunnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent callF = new Intent (getApplicationContext(),FunnelAct.class);
                DbConnection.StrMyLeadID="";
                DbConnection.StrMyCallID=strCallId;
                startActivity(callF);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

    }

    /**
     * Opens WhatsappProfileList with "messagefrom" set to "normalwhatsapp" and the number,
     * prefixed with "91" when it has exactly 10 characters; the caller has already required at
     * least 10.
     */
    private void SendWhatsappMessageProfile() {

        try {
            String strWhatsappNo = strMobile;
            if(strMobile.length()==10) {
                strWhatsappNo = "91" + strMobile;
            }
            Intent toWhatsappProfileList = new Intent(getApplicationContext(), WhatsappProfileList.class);
            toWhatsappProfileList.putExtra("messagefrom", "normalwhatsapp");
            toWhatsappProfileList.putExtra("strMobile", strWhatsappNo);
            startActivity(toWhatsappProfileList);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        } catch (Exception e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Plays the reverse slide so leaving mirrors the slide-in used when screens open from here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }

    /**
     * Fetches the profile message for this company and user into strMessage; it has no
     * onPostExecute, and its returned "true" is not read.
     */
    public class GetWhatsappProfile extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // Writes the shared field from the background thread; the VCard handler reads it later
            // on the UI thread.
            strMessage=oClsWeb.FunGetWhatsAppProfile(DbConnection.StrCompID,strCompany,DbConnection.strUserID);
            return "true";

        }

    }

    /**
     * doInBackground returns the server reply, "NOINTERNET" when offline, or "CATCH" on any
     * exception; onPostExecute turns these into messages.
     */
    private class SetInvalid extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            try {
                // The connectivity check runs on the background thread; when offline, the server
                // is never called.
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String result = oClsWeb.FunColdCallInvalid(DbConnection.StrCompID, params[0]);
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

            // "true" ignoring case means success; "CATCH" closes this screen and opens
            // MainDashBoard with "commingdash" set to "crash"; "NOINTERNET" and any other reply
            // fall to the generic retry toast.
            if (result.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Contact Set Invalid");
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                Intent mainDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                mainDashBoard.putExtra("commingdash","crash");
                ColdCallingDetails.this.finish();
                startActivity(mainDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else {

                Toast.makeText(getApplicationContext(), "Try again later", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Takes two arguments in order, the call id and then the date text, and returns the same three
     * kinds of result as SetInvalid.
     */
    private class SetCallBackAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... argument) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String result = oClsWeb.FunColdCallCallBack(DbConnection.StrCompID, argument[0],argument[1]);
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

            // On success the callback dialog closes; the call at the end of this method also
            // closes it after the other outcomes.
            if (result.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Call Reminder Successfully Set");
                descDialog.dismiss();

            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                // On "CATCH" this screen finishes and the dashboard opens with the same "crash"
                // extra that SetInvalid uses.
                Intent mainDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                mainDashBoard.putExtra("commingdash","crash");
                finish();
                startActivity(mainDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else {
                Toast.makeText(getApplicationContext(), "Call Reminder could not set", Toast.LENGTH_LONG).show();
            }
            descDialog.dismiss();


        }
    }

}
