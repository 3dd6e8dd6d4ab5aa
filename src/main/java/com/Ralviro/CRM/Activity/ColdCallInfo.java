/*
 * Shows the cold-calling contacts for the date passed in the launching intent, lets the user dial
 * a contact or open its details, and offers a dialog for recording the outcome of a call. onCreate
 * builds the custom action bar and the list. Each onResume starts ColdCallInfoAsync, which fetches
 * the contacts as JSON, parses them into six parallel lists and, on the UI thread, publishes them
 * to the activity fields and a new RecyclerAdapter. Row taps read those lists by position. A tap
 * on the mobile number stores the lead and number in shared fields before CallDialAsync reads
 * them. ColdCallingAction reads a Bundle with the same keys that a row tap sends.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The six parallel lists share one index per contact: position n in each list describes the same
 * contact.
 */
public class ColdCallInfo extends Activity {

    RecyclerView rvColdCallInfo;
    ActionBar bar;
    /**
     * These keys name both the JSON fields read from the server and the Bundle entries passed to
     * the details screen, so changing one changes both.
     */
    private static final String COMPNAME = "COMPANY";
    private static final String PERSONAME = "NAME";
    private static final String MOBILE = "MOBILE";
    TextView tvCount;
    private static final String CALLID = "CALLID";
    private static final String CITY = "CITY";
    private static final String EMAIL = "EMAIL";
    /**
     * Holds the "datecheck" extra. It can be null when the extra is absent, and it is sent to the
     * server and shown in the action bar unchanged.
     */
    private String date = "";
    /**
     * strLeadID and strContactNo are written by a tap on a mobile number and read by CallDialAsync
     * on a worker thread.
     */
    private String strLeadID = "";
    private String strContactNo = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * These fields are replaced as whole lists in onPostExecute, not filled in place.
     * RecyclerViewHolder.onClick reads them, so they must stay the same objects the adapter shows.
     */
    private ArrayList<String> arrayCompName = new ArrayList<>();
    private ArrayList<String> arrayPersonName = new ArrayList<>();
    private ArrayList<String> arrayMobile = new ArrayList<>();
    private ArrayList<String> arrayCity = new ArrayList<>();
    private ArrayList<String> arrayCallID = new ArrayList<>();
    private ArrayList<String> arrayEmailID = new ArrayList<>();
    /**
     * TrafficStats tags only the thread that sets the tag, here the UI thread in onCreate, so
     * traffic counted under this tag comes from that thread.
     */
    private static final int THREAD_ID = 10000;
    DbConnection oDbCon;
    TextView tvDate;
    TextView tvTp;
    TextView tvDatee;
    private ProgressBar progressBar;
    /**
     * Holds the confirmation dialog most recently shown by ColdCallingAction; each option replaces
     * it.
     */
    AlertDialog levelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cold_call_info);
        Intent intent = this.getIntent();
        date = intent.getStringExtra("datecheck");

        bar = getActionBar();

        // Network traffic from this thread is attributed to THREAD_ID in traffic statistics.
        TrafficStats.setThreadStatsTag(THREAD_ID);
        rvColdCallInfo = (RecyclerView) findViewById(R.id.rvColdCInfo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        try {
            // A failure to apply the policy is only logged, and the screen keeps loading.
            StrictModeCheck.StrictModeApply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, and it only gets a place in the window when it is
        // set as the action bar's custom view below.
        View customActionBarView = mInflater.inflate(R.layout.actionbarlayout, null);
        tvDatee = (TextView) customActionBarView.findViewById(R.id.tvDate);
        tvCount = (TextView) customActionBarView.findViewById(R.id.tvCount);
        // A missing date leaves the label blank instead of showing "null".
        if (date == null) {
            tvDatee.setText("");
        } else {
            tvDatee.setText("           " + date);
        }
        getActionBar().setCustomView(customActionBarView);
        // The mask leaves out DISPLAY_SHOW_TITLE, so only the home element and the custom view
        // with the date and count are visible.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_color)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvColdCallInfo.setLayoutManager(layoutManager);
        rvColdCallInfo.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }


    /**
     * Runs on the first show and again on every return, for example from ColdCallingDetails or the
     * dialer, so the list is refetched each time and may reflect changes made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ColdCallInfoAsync coldCallInfoAsync = new ColdCallInfoAsync();
        // THREAD_POOL_EXECUTOR runs this load in parallel with other tasks instead of queuing it
        // behind them on the serial executor, which CallDialAsync uses through execute().
        coldCallInfoAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * doInBackground returns one of "true", "nodata", "nointernet" or "catch", and onPostExecute
     * picks its branch by that string.
     */
    private class ColdCallInfoAsync extends AsyncTask<String, String, String> {
        // Filled off the UI thread, then handed to the activity's lists in onPostExecute.
        private ArrayList<String> arrayCompName, arrayPersonName, arrayMobile, arrayCity, arrayCallID, arrayEmailID;
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // The spinner stays visible until onPostExecute hides it, whichever result comes back.
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {
            String strData = "";
            String response = "";
            try {
                // Without a connection, the server is not called and the task reports
                // "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // A null reply would make the equalsIgnoreCase call below throw, and that
                    // lands in the catch as "catch".
                    strData = oClsWeb.FunGetColdCallDetails(DbConnection.StrCompID, DbConnection.strUserID, date);
                    // Only an empty reply or exactly "[]" counts as no data. Something like "[ ]"
                    // parses to zero rows and reports "true" with a count of 0.
                    if (!strData.equalsIgnoreCase("") && !strData.equalsIgnoreCase("[]")) {
                        // Every resume fills new lists, so entries from a previous load never
                        // pile up, and the list on screen keeps the old ones until onPostExecute.
                        arrayCompName = new ArrayList<>();
                        arrayPersonName = new ArrayList<>();
                        arrayMobile = new ArrayList<>();
                        arrayCity = new ArrayList<>();
                        arrayCallID = new ArrayList<>();
                        arrayEmailID = new ArrayList<>();
                        // A malformed reply throws JSONException here, and the screen then follows
                        // the "catch" path to the dashboard.
                        JSONArray Json = new JSONArray(strData);

                        for (int i = 0; i < Json.length(); i++) {
                            // A non-object element throws, so one bad entry fails the whole load,
                            // not just that row.
                            JSONObject jsonObject = Json.getJSONObject(i);
                            // optString gives "" for a missing key. Each iteration therefore adds
                            // exactly one value to every list, and the lists keep equal length.
                            arrayCallID.add(jsonObject.optString(CALLID));
                            arrayCompName.add(jsonObject.optString(COMPNAME));
                            arrayPersonName.add(jsonObject.optString(PERSONAME));
                            arrayMobile.add(jsonObject.optString(MOBILE));
                            arrayEmailID.add(jsonObject.optString(EMAIL));
                            arrayCity.add(jsonObject.optString(CITY));
                        }
                        response = "true";
                    } else {
                        response = "nodata";
                    }
                } else {
                    response = "nointernet";
                }
            } catch (Exception e) {
                response = "catch";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // For example, a reply of three objects leads here with three entries per list, and
            // the label reads "Cold calling contact is  3".
            if (result.equalsIgnoreCase("true")) {
                // These assignments run on the UI thread, so row clicks never see half-filled
                // lists.
                ColdCallInfo.this.arrayCompName = arrayCompName;
                ColdCallInfo.this.arrayPersonName = arrayPersonName;
                ColdCallInfo.this.arrayMobile = arrayMobile;
                ColdCallInfo.this.arrayCity = arrayCity;
                ColdCallInfo.this.arrayCallID = arrayCallID;
                ColdCallInfo.this.arrayEmailID = arrayEmailID;
                // The constructor takes the call IDs first, then company, person, mobile, city and
                // email, so the order must match its parameters.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCallID, arrayCompName, arrayPersonName, arrayMobile, arrayCity, arrayEmailID);
                rvColdCallInfo.setAdapter(adapter);
                // The count comes from the company list, which has one entry per parsed object.
                String strCount = String.valueOf(adapter.getItemCount());
                tvCount.setText("Cold calling contact is  " + strCount);
            }
            else if(result.equalsIgnoreCase("nodata")){
                Toast.makeText(ColdCallInfo.this, "No data available", Toast.LENGTH_SHORT).show();
                // An empty result closes the screen with the reverse slide, because there is
                // nothing to list.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
             else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // Any exception during the load sends the user to MainDashBoard with "commingdash"
                // set to "crash", and this screen is finished first.
                Intent cd = new Intent(getApplicationContext(), MainDashBoard.class);
                cd.putExtra("commingdash", "crash");
                finish();
                startActivity(cd);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // With no connection, the screen stays open and keeps any list from an earlier
                // load.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * The adapter keeps the lists it is given, and its field initializers are overwritten by the
     * constructor.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayCompName = new ArrayList<>();
        private ArrayList<String> arrayPersonName = new ArrayList<>();
        private ArrayList<String> arrayMobile = new ArrayList<>();
        private ArrayList<String> arrayCity = new ArrayList<>();
        private ArrayList<String> arrayEmail = new ArrayList<>();
        private ArrayList<String> arrayCallId = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> acallId, ArrayList<String> acompName, ArrayList<String> apersonName, ArrayList<String> amobile, ArrayList<String> acity, ArrayList<String> aemail) {
            this.context = context;
            this.arrayCompName = acompName;
            this.arrayPersonName = apersonName;
            this.arrayMobile = amobile;
            this.arrayCity = acity;
            this.arrayEmail = aemail;
            this.arrayCallId = acallId;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The view is not attached here because RecyclerView adds the row itself.
            View view = inflater.inflate(R.layout.cold_call_layout, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            holder.comp_name.setText(arrayCompName.get(position));
            holder.person_name.setText(arrayPersonName.get(position));
            holder.tvcity.setText("City : " + arrayCity.get(position));
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields must be set before the task starts, because CallDialAsync reads
                    // them when it runs.
                    strContactNo = arrayMobile.get(position);
                    strLeadID = arrayCallId.get(position);
                    CallDialAsync Async = new CallDialAsync();
                    // Logging the call and opening the dialer start together. The dialer opens
                    // whatever the logging result is.
                    Async.execute();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the dialer and does not place the call. For
                    // example, "+919876543210" becomes "9876543210", and any other leading "+" is
                    // dropped.
                    intent.setData(Uri.parse("tel:" + arrayMobile.get(position).replace("+91", "").replace("+", "")));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // This count is valid because the parsing loop keeps all six lists the same length.
            return arrayCompName.size();
        }
    }

    /**
     * A tap on the row opens the details screen. The mobile TextView has its own listener from
     * onBindViewHolder, so a tap on the number dials instead.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView comp_name;
        public TextView person_name;
        public TextView mobile;
        public TextView tvcity;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            comp_name = (TextView) itemView.findViewById(R.id.tvCompanyName);
            person_name = (TextView) itemView.findViewById(R.id.tvPersonName);
            mobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvcity = (TextView) itemView.findViewById(R.id.tvcity);
        }

        @Override
        public void onClick(View v) {

            Bundle dataSend = new Bundle();

            // Reads the activity's lists, which onPostExecute set to the same objects the adapter
            // shows, so the layout position picks the matching contact.
            dataSend.putString(COMPNAME, arrayCompName.get(getLayoutPosition()));
            // The person goes under the literal "PERSONNAME", not the PERSONAME constant "NAME".
            // ColdCallingAction reads this same literal, so both sides must agree.
            dataSend.putString("PERSONNAME", arrayPersonName.get(getLayoutPosition()));
            dataSend.putString(MOBILE, arrayMobile.get(getLayoutPosition()));
            dataSend.putString(CALLID, arrayCallID.get(getLayoutPosition()));
            dataSend.putString(EMAIL, arrayEmailID.get(getLayoutPosition()));
            dataSend.putString(CITY, arrayCity.get(getLayoutPosition()));


            Intent in = new Intent(getApplicationContext(), ColdCallingDetails.class);
            // The values travel nested under the "bundle" extra, so the receiver has to unpack
            // that Bundle first.
            in.putExtra("bundle", dataSend);
            startActivity(in);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow finish to replace the exit animation with the
        // left-to-right slide.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Reports a dial of the chosen contact to the server as a "Cold Calling" call, returning
     * "true", "false" or "catch".
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            ClsWebConnection oClsWebConnection = new ClsWebConnection();
            try {
                String HttpCallResponse;
                // Reads strLeadID and strContactNo when the task runs, so it uses the values from
                // the most recent tap at that moment.
                HttpCallResponse = oClsWebConnection.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo, "Cold Calling");
                // Any reply other than "true" (ignoring case) gives "false". A null reply throws
                // and gives "catch".
                if (HttpCallResponse.equalsIgnoreCase("true")) {
                    response = "true";
                } else {
                    response = "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = "catch";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String strResult) {
            // No branch updates the UI, so the user sees nothing about whether the call was
            // logged.
            if (strResult.equalsIgnoreCase("true")) return;
        }
    }

    /**
     * Holds the options for recording the outcome of one contact's call. As an inner class, it
     * uses the activity for its confirmation dialogs, runOnUiThread and getApplicationContext.
     */
    public class ColdCallingAction extends Dialog {

        public Context context;
        public Dialog d;
        private LinearLayout llSendProfile, llSchedule, llCallBack, llInvalid, llNotInterested;
        ClsWebConnection oClsWeb = new ClsWebConnection();
        /**
         * The "" defaults are replaced in the constructor, and Bundle.getString gives null for any
         * key the Bundle lacks.
         */
        private String strCallId = "", strCompany = "", strPerson = "", strMobile = "", strEmail = "", strCity = "";
        Dialog descDialog;
        private int pYear, pMonth, pDay;
        static final int DATE_DIALOG_ID = 1;
        public TextView tvDate;
        /**
         * The calendar is read when the dialog object is created, and it supplies the default
         * callback date every time the callback option opens.
         */
        final Calendar cal = Calendar.getInstance();

        public ColdCallingAction(Context context, Bundle dataRecieved) {
            super(context);
            this.context = context;
            strCallId = dataRecieved.getString("CALLID");
            strCompany = dataRecieved.getString("COMPANY");
            strPerson = dataRecieved.getString("PERSONNAME");
            strMobile = dataRecieved.getString("MOBILE");
            strEmail = dataRecieved.getString("EMAIL");
            strCity = dataRecieved.getString("CITY");
            Log.d("data", strCallId);
        }

        /**
         * The picker stores the chosen date and redraws tvDate. tvDate is assigned in the callback
         * option before the picker can be opened.
         */
        public DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                pYear = year;
                pMonth = monthOfYear;
                pDay = dayOfMonth;
                updateDateDisplay();
            }
        };

        private void updateDateDisplay() {
            // Calendar months start at 0, hence the +1: day 5 of month index 2 is shown as "5/3/"
            // followed by the year. The server receives this text as the callback date.
            tvDate.setText(new StringBuilder()
                    .append(pDay).append("/").append(pMonth + 1).append("/").append(pYear));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cold_calling_action);
            // Allowing everything on this thread lifts StrictMode's checks for the UI thread.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy =
                        new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            setTitle("Reply");
            llSendProfile = (LinearLayout) findViewById(R.id.llSendProfile);
            llSchedule = (LinearLayout) findViewById(R.id.llSchedule);
            llCallBack = (LinearLayout) findViewById(R.id.llCallBack);
            llInvalid = (LinearLayout) findViewById(R.id.llInvalid);
            llNotInterested = (LinearLayout) findViewById(R.id.llNotInterested);

            llSendProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each confirmation is a separate AlertDialog on the activity, shown above
                    // this dialog, which stays open behind it.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ColdCallInfo.this);
                    builder1.setTitle("Business Profile");
                    builder1.setMessage("Do you want send Business Profile");
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This runs on a new thread and the reply is shown on the UI
                                    // thread. The action dialog closes only when the reply equals
                                    // "True", ignoring case. Any other reply keeps it open so the
                                    // user can retry.
                                    new Thread(new Runnable() {
                                        public void run() {
                                    final String response = oClsWeb.FunColdCallSendProfile(DbConnection.StrCompID, strCallId);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                    if (response.equalsIgnoreCase("True")) {
                                        Toast.makeText(context, "Business Profile successfully sent!", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    } else {
                                        DbConnection.ToastMessage(context, "Try again later");
                                    }
                                        }
                                    });
                                        }
                                    }).start();
                                }
                            });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    levelDialog = builder1.create();
                    levelDialog.show();

                }
            });

            llSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ColdCallInfo.this);
                    builder1.setTitle("Scedule Meeting");
                    builder1.setMessage("Do you want to schedule meeting ?");
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens Add_New_Lead prefilled from this contact without
                                    // dismissing the action dialog.
                                    Intent in = new Intent(context, Add_New_Lead.class);
                                    String[] names;
                                    // Splitting on one space gives "A B C" the first name "A" and
                                    // the last name "B", and "C" is dropped.
                                    names = strPerson.split(" ");
                                    in.putExtra("FIRSTNAME", names[0]);
                                    // a single-word name has no last name part
                                    in.putExtra("LASTNAME", names.length > 1 ? names[1] : "");
                                    in.putExtra("MOBILE", strMobile);
                                    in.putExtra("COMPANY", strCompany);
                                    in.putExtra("EMAIL", strEmail);
                                    context.startActivity(in);
                                }
                            });
                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    levelDialog = builder1.create();
                    levelDialog.show();

                }
            });

            llCallBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action dialog closes before the callback dialog opens, so later dismiss
                    // calls in SetCallBackAsync affect only descDialog.
                    dismiss();
                    descDialog = new Dialog(context);
                    descDialog.setContentView(R.layout.callback_layout);
                    descDialog.setTitle("Set CallBack Dates");
                    final LinearLayout llDate = (LinearLayout) descDialog.findViewById(R.id.llcallbackdate);
                    ImageView imgcallback = (ImageView) descDialog.findViewById(R.id.imgcallback);
                    // The shared tvDate field is pointed at this new dialog's label, so the date
                    // listener and the OK button both update and read this label.
                    tvDate = (TextView) descDialog.findViewById(R.id.tvCBDate);
                    Button btnOk = (Button) descDialog.findViewById(R.id.modelOk);

                    // Resetting to the stored calendar drops any date picked in an earlier opening
                    // of this dialog.
                    pYear = cal.get(Calendar.YEAR);
                    pMonth = cal.get(Calendar.MONTH);
                    pDay = cal.get(Calendar.DAY_OF_MONTH);

                    tvDate.setText(new StringBuilder()
                            .append(pDay).append("/").append(pMonth + 1).append("/").append(pYear));
                    // The material palette picks a color from the given key, here the TextView
                    // object, for the round "C" badge.
                    int color = ColorGenerator.MATERIAL.getColor(tvDate);
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .bold()
                            .endConfig()
                            .buildRound("C", color);
                    imgcallback.setImageDrawable(drawable);
                    llDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(context, pDateSetListener,
                                    pYear, pMonth, pDay);
                            // The minimum is now minus one second, so past days are blocked while
                            // today can still be chosen.
                            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                            datePickerDialog.show();
                        }
                    });

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SetCallBackAsync CallBackAsync = new SetCallBackAsync();
                            // Passes the call ID and the displayed d/M/yyyy text as params[0] and
                            // params[1].
                            CallBackAsync.execute(strCallId, tvDate.getText().toString());
                        }
                    });
                    descDialog.show();

                }
            });

            llNotInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Not Interested and Invalid options follow the same confirm-then-request
                    // steps as the profile option and differ only in the web method called.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ColdCallInfo.this);
                    builder1.setTitle("Not Interested");
                    builder1.setMessage("Do you want to set contact not interested ?");
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This uses the same thread pattern as the profile request.
                                    // The dialog closes only on "True".
                                    new Thread(new Runnable() {
                                        public void run() {
                                    final String response = oClsWeb.FunColdCallNotIntrested(DbConnection.StrCompID, strCallId);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                    if (response.equalsIgnoreCase("True")) {
                                        Toast.makeText(context, "Contact Set Not Interested", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    } else {
                                        DbConnection.ToastMessage(context, "Try again later");
                                    }
                                        }
                                    });
                                        }
                                    }).start();
                                }
                            });


                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    levelDialog = builder1.create();
                    levelDialog.show();

                }
            });
            llInvalid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ColdCallInfo.this);
                    builder1.setTitle("Contact");
                    builder1.setMessage("Do you want to set contact as a Invalid ?");
                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This uses the same thread pattern as the profile request.
                                    // The dialog closes only on "True".
                                    new Thread(new Runnable() {
                                        public void run() {
                                    final String response = oClsWeb.FunColdCallInvalid(DbConnection.StrCompID, strCallId);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                    if (response.equalsIgnoreCase("True")) {
                                        Toast.makeText(context, "Contact Set Invalid", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    } else {
                                        DbConnection.ToastMessage(context, "Try again later");
                                    }
                                        }
                                    });
                                        }
                                    }).start();
                                }
                            });


                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    levelDialog = builder1.create();
                    levelDialog.show();

                }
            });
        }

        /**
         * Sets a callback date for a call and returns the server reply as is, or "NOINTERNET" or
         * "CATCH".
         */
        private class SetCallBackAsync extends AsyncTask<String, String, String> {

            @Override
            protected String doInBackground(String... params) {
                String result = "";
                try {
                    // getApplicationContext comes from the enclosing activity, since a Dialog has
                    // no such method.
                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        result = oClsWeb.FunColdCallCallBack(DbConnection.StrCompID, params[0], params[1]);
                    } else {
                        result = "NOINTERNET";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "CATCH";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                // Only a reply equal to "true", ignoring case, counts as success.
                if (s.equalsIgnoreCase("true")) {
                    DbConnection.ToastMessage(context, "Call Reminder Successfully Set");
                    descDialog.dismiss();
                } else if (s.equalsIgnoreCase("CATCH")) {
                    // "CATCH" means the request threw, as opposed to the server answering with a
                    // failure.
                    Toast.makeText(context, "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                } else {
                    // This covers "NOINTERNET", "false" and any other reply from the server.
                    Toast.makeText(context, "Call Reminder could not set", Toast.LENGTH_LONG).show();

                }
                // The callback dialog closes after every result, so after a failure the user must
                // reopen the callback option to try again.
                descDialog.dismiss();
            }
        }
    }
}
