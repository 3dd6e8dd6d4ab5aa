/*
 * Loads the user's pending call-backs from a web service into eight index-aligned string lists and
 * shows them in a ListView through the inner DisplayAdapter. LeadAsync clears and refills those
 * lists on a pool thread, and its onPostExecute either binds a new adapter or shows the no-data
 * image. Tapping a row's call area logs the dial through CallDialAsync and opens the dialer.
 * Tapping the row opens a Close/Reschedule chooser. Close runs SetCloseCallback. Reschedule opens
 * a dialog whose date and time views the picker callbacks fill, and it then runs
 * SendCallBackDetails. A successful close or reschedule reruns LeadAsync, so the lists are rebuilt
 * from the server.
 */
package com.Ralviro.CRM.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment implements both picker listener interfaces so it can be set as the pickers' target
 * fragment and receive the chosen date and time through onDateSet and onTimeSet.
 */
public class FragmentPendingCalls extends Fragment implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private ListView MyLeadListView;
    private ProgressBar progressBar;
    private RelativeLayout rlPending;
    private ImageView ivNodata;
    /**
     * One client instance is shared by LeadAsync, SendCallBackDetails and SetCloseCallback, which
     * all run on the thread pool and can therefore use it at the same time.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    Boolean BlnDataReceived = false;
    /**
     * The row call click writes these just before it starts CallDialAsync, and that task reads
     * them later on a background thread. A second click in between replaces the values the first
     * task sends.
     */
    String strLeadID = "", strContactNo = "";
    /**
     * This is created once when the fragment is constructed and is never updated afterwards, so
     * every reschedule dialog is prefilled with that same moment rather than the time the dialog
     * opens.
     */
    final Calendar cal = Calendar.getInstance();
    /**
     * These eight lists are parallel: index i in each one describes the same pending call.
     * LeadAsync appends to all of them in a single loop pass. This list is also the lock that
     * serializes refills.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListCompany = new ArrayList<>();
    private ArrayList<String> arrListMobile = new ArrayList<>();
    private ArrayList<String> arrListDate = new ArrayList<>();
    private ArrayList<String> arrListTime = new ArrayList<>();
    private ArrayList<String> arrListReason = new ArrayList<>();
    private ArrayList<String> arrListCallId = new ArrayList<>();
    private Button btnClose;
    /**
     * Both button handlers dismiss through this field, so displayCloseDialog assigns it before the
     * dialog is shown.
     */
    private AlertDialog alertDialog;
    private EditText etRemark;
    private AlertDialog actionChooserDialog;
    Dialog callBackDialog;
    /**
     * These point at the views of the most recently opened reschedule dialog;
     * onDateSet and onTimeSet write into those.
     */
    private TextView tvCBDate;
    private TextView tvCBTime;
    private EditText edReason;
    DbConnection oDbCon;
    /**
     * The field is static, so every instance of the fragment shares it. The OK click stores the
     * typed reason here and then passes the current value straight into SendCallBackDetails.
     */
    private static String strReason = "";
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    /**
     * These are filled from cal each time a reschedule dialog opens. pMonth keeps Calendar's
     * zero-based month, so January is 0.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Turns a 24-hour time into 12-hour text with a zero-padded minute. For example, 14 and 5 give
     * "2:05 PM", 12 and 30 give "12:30 PM", and 0 and 5 give "12:05 AM".
     */
    private void updateDisplay(int hr, int min) {
        String strMin = String.valueOf(min);
        if (min < 10) {
            strMin = "0" + String.valueOf(min);
        }
        StringBuilder sbTime = new StringBuilder();
        // Hours 13 to 23 lose 12, so 23 becomes 11 PM. Hour 12 stays 12 and is marked PM. Hour 0
        // is shown as 12 AM.
        if (hr > 12) {
            sbTime.append(hr - 12).append(":").append(strMin).append(" PM");

        } else if (hr == 12) {
            sbTime.append(hr).append(":").append(strMin).append(" PM");
        } else {
            sbTime.append(hr == 0 ? 12 : hr).append(":").append(strMin).append(" AM");
        }
        // tvCBTime is null until a reschedule dialog has been opened, which is why onTimeSet
        // checks it before calling here.
        tvCBTime.setText(sbTime);
    }

    // updates the date we display in the TextView
    private void updateDateDisplay(int day, int month, int year) {
        // Neither day nor month is zero-padded, so day 5 and month 3 produce "5/3/" followed by
        // the year. Callers pass a month that is already one-based.
        tvCBDate.setText(new StringBuilder()
                .append(day).append("/")
                .append(month).append("/")
                .append(year)

                );
    }

    public FragmentPendingCalls() {
        // Required empty public constructor
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter keeps the fragment's own list objects, not copies. Its fields shadow the outer
     * fields of the same names, but they point at the same lists. The lead id for a row is read
     * from the outer arrListLeadId.
     */
    public class DisplayAdapter extends BaseAdapter {
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListCompany = new ArrayList<>();
        private ArrayList<String> arrListMobile = new ArrayList<>();
        private ArrayList<String> arrListDate = new ArrayList<>();
        private ArrayList<String> arrListTime = new ArrayList<>();
        private ArrayList<String> arrListReason = new ArrayList<>();
        private Context mContext;

        public DisplayAdapter(Context pContext, ArrayList<String> pLeadName, ArrayList<String> pCompany, ArrayList<String> pMobile, ArrayList<String> pDate,
                              ArrayList<String> pTime, ArrayList<String> pReason) {
            mContext = pContext;
            arrListLeadName = pLeadName;
            arrListCompany = pCompany;
            arrListMobile = pMobile;
            arrListDate = pDate;
            arrListTime = pTime;
            arrListReason = pReason;

        }

        @Override
        public int getCount() {
            // The row count comes from the name list alone, so every other list must hold at least
            // as many entries.
            return arrListLeadName.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder mholder;
            LayoutInflater minflator;
            // A row layout is inflated and its views looked up only when there is no recycled
            // view. After that, the Holder stored in the tag supplies the views.
            if (convertView == null) {
                minflator = (LayoutInflater) mContext.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = minflator.inflate(R.layout.call_back_lead, null);
                mholder = new Holder();
                mholder.tvLeadName = (TextView) convertView.findViewById(R.id.tvLeadName);
                mholder.tvCompany = (TextView) convertView.findViewById(R.id.tvCompany);
                mholder.tvMobile = (TextView) convertView.findViewById(R.id.tvMobile);
                mholder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                mholder.llCall = (LinearLayout) convertView.findViewById(R.id.llCall);
                mholder.tvReason = (TextView) convertView.findViewById(R.id.tvReason);
                convertView.setTag(mholder);
            } else {
                mholder = (Holder) convertView.getTag();
            }


            mholder.tvLeadName.setText(arrListLeadName.get(position));
            mholder.tvCompany.setText(arrListCompany.get(position));
            mholder.tvMobile.setText(arrListMobile.get(position));
            // Date and time are shown together in one view, separated by a single space.
            mholder.tvDate.setText(arrListDate.get(position) + " " + arrListTime.get(position));
            // org.json's optString returns the text "null" for a JSON null, so that value is
            // treated as no reason and the reason view is cleared.
            if (!arrListReason.get(position).equalsIgnoreCase("null")) {
                mholder.tvReason.setText(arrListReason.get(position));
            } else {
                mholder.tvReason.setText("");
            }
            // The listener is attached again on every bind, so a recycled row view always acts on
            // the position it currently shows.
            mholder.llCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These fields must be set before the task starts, because CallDialAsync reads
                    // them rather than taking parameters.
                    strLeadID = arrListLeadId.get(position);
                    strContactNo = arrListMobile.get(position);
                    new CallDialAsync().execute();
                    // Removing "+91" first and then any other "+" means "+91" followed by ten
                    // digits dials just those ten digits, and "+44" followed by digits dials "44"
                    // and the rest.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + arrListMobile.get(position).replace("+91", "").replace("+", "")));
                    // ACTION_DIAL only opens the dialer with the number filled in. It does not
                    // place the call itself.
                    startActivity(callIntent);

                }
            });

            return convertView;
        }

        public class Holder {
            TextView tvLeadName, tvCompany, tvMobile, tvDate, tvReason;
            LinearLayout llCall;

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_fragment_pending_calls, container, false);
        MyLeadListView = (ListView) rootView.findViewById(R.id.myLeadscold);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarcold);
        rlPending = (RelativeLayout) rootView.findViewById(R.id.rlPending);
        ivNodata = (ImageView) rootView.findViewById(R.id.img_noData);
        // On API levels above 9 this replaces the thread policy with one that permits every
        // operation, so disk and network work on the main thread is not reported.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

         // The captured position is looked up when a button is pressed, so it reads whatever the
         // lists hold at that index at that moment.
         MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                 final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                 builder.setMessage("Close or Reschedule ?");
                 builder
                         .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();

                               // Close needs only the call id, which is the CID field from the
                               // server row.
                               displayCloseDialog(arrListCallId.get(position));

                             }
                         });
                 builder
                         .setNegativeButton("Reschedule", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 // Reschedule needs the call id so the old entry can be closed,
                                 // and the lead id so the new call-back can be set. A standard
                                 // AlertDialog button dismisses the chooser on its own.
                                 displayRescheduleDialog(arrListCallId.get(position), arrListLeadId.get(position));

                             }
                         });

                 // The close confirmation uses the separate alertDialog field.
                 actionChooserDialog = builder.create();
                 actionChooserDialog.show();

             }


         });
        // A load starts every time the view is created. It runs on the thread pool so it does not
        // queue behind tasks started with plain execute().
        LeadAsync oViewLeadASync = new LeadAsync();
        oViewLeadASync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    private class LeadAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // The list lets go of the lists that doInBackground clears and refills.
            MyLeadListView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Loads from onCreateView, a reschedule and a close can overlap on the pool. This
                // lock makes each clear-and-fill run finish before the next one begins, so rows
                // from two responses never mix.
                synchronized (arrListLeadId) {
                arrListLeadId.clear();
                arrListCallId.clear();
                arrListLeadName.clear();
                arrListCompany.clear();
                arrListMobile.clear();
                arrListDate.clear();
                arrListTime.clear();
                arrListReason.clear();
                if (InternetConnection.checkConnection(getContext())) {
                    String response = oClsWeb.FunGetCallBackPending(
                            DbConnection.StrCompID, DbConnection.strUserID);
                    // The lists were cleared above, so an empty answer leaves nothing from earlier
                    // loads. The adapter was already detached in onPreExecute.
                    if (response.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (response.equalsIgnoreCase("")) {
                        return "nodata";
                    }
                    // Malformed JSON throws here and the task reports "catch". optString returns
                    // an empty string for a missing key, so each list still gets one entry per
                    // row.
                    JSONArray jArr = new JSONArray(response);
                    for (int intRow = 0; intRow < jArr.length(); intRow++) {
                        JSONObject json_data = jArr.getJSONObject(intRow);
                        arrListCallId.add(json_data.optString("CID"));
                        arrListLeadId.add(json_data.optString("LEADID"));
                        arrListCompany.add(json_data.optString("COMPANY"));
                        arrListLeadName.add(json_data.optString("NAME"));
                        arrListMobile.add(json_data.optString("MOBILE"));

                        arrListDate.add(json_data.optString("CALLDATE"));
                        arrListTime.add(json_data.optString("CALLTIME"));
                        arrListReason.add(json_data.optString("FOLLOWUP"));
                    }
                    // onPostExecute acts on four results: "true", "nodata", "nointernet" and
                    // "catch".
                    return "true";
                } else {
                    return "nointernet";
                }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // When the fragment is detached, getActivity() returns null and no view is touched.
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                if (result.equalsIgnoreCase("true")) {
                    // The new adapter is built over the same lists that doInBackground just
                    // filled.
                    DisplayAdapter oLeadAdapter = new DisplayAdapter(
                            getActivity(), arrListLeadName, arrListCompany,  arrListMobile,arrListDate,arrListTime,arrListReason);
                    (oLeadAdapter).notifyDataSetChanged();
                    MyLeadListView.setAdapter(oLeadAdapter);
                    MyLeadListView.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                } else if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(),
                            getString(R.string.no_internet));
                } else if (result.equalsIgnoreCase("catch")) {
                    DbConnection.ToastMessage(getActivity(),
                            getString(R.string.catch_statement));
                    // On a failed load, the host activity is finished and MainDashBoard is started
                    // with the extra "commingdash" set to "crash", sliding in from the left.
                    Intent intent = new Intent(getActivity(),
                            MainDashBoard.class);
                    intent.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.slide_from_left, R.anim.slide_to_right);
                } else if (result.equalsIgnoreCase("nodata")) {
                    // With no data, the layout turns white and the list is replaced by the no-data
                    // image. Any exception here is only logged.
                    try {
                        rlPending.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        MyLeadListView.setVisibility(View.GONE);
                        ivNodata.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.d("Exceptionin Pending" ,e.toString());
                    }
                }
            }
        }
    }

    /**
     * Records on the server that the user dialled a lead from this screen, labelled "Pending
     * Call". It runs on AsyncTask's default serial executor, and nothing on screen depends on its
     * result.
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... param) {
            try {
                ClsWebConnection oClsWebConnection = new ClsWebConnection();

                String strResponse = oClsWebConnection.FunLeadCubeAppCall(

                        DbConnection.StrCompID, DbConnection.strUserID, strLeadID,
                        strContactNo, "Pending Call");
                // Any response other than "true" maps to "false", and an exception maps to
                // "catch".
                if (strResponse.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
            }
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // A fragment re-created while a picker was open has no reschedule dialog to write into.
        if (tvCBDate == null) return;
        // DatePicker months are zero-based, so 0 becomes 1 for display.
        updateDateDisplay(dayOfMonth, monthOfYear + 1, year);

    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Same guard as for the date: without an open reschedule dialog there is no time view to
        // fill.
        if (tvCBTime == null) return;
        updateDisplay(hourOfDay, minute);
    }
    /**
     * The call id is captured by the Yes handler and passed to SetCloseCallback as params[0].
     */
    private void displayCloseDialog(final String strCallId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Would you like to close this task ?");
        builder
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This dismisses through the field, which at 435 was set to the dialog
                        // built here before it was shown.
                        alertDialog.dismiss();
                        SetCloseCallback oSetCloseCallback = new SetCloseCallback();
                        oSetCloseCallback.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strCallId);

                    }
                });
        builder
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                });


        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * A new Dialog is built on every call, and the tvCBDate, tvCBTime and edReason fields are
     * pointed at its views. The picker callbacks therefore always write into the latest dialog.
     */
    private void displayRescheduleDialog(final String strCallId, final String strLeadId) {
        callBackDialog = new Dialog(getActivity());
        callBackDialog.setContentView(R.layout.callbackdetails_layout);
        callBackDialog.setTitle("CallBack Details");
        tvCBDate = (TextView) callBackDialog.findViewById(R.id.tvDate);
        tvCBTime = (TextView) callBackDialog.findViewById(R.id.tvTime);
        edReason = (EditText) callBackDialog.findViewById(R.id.edReason);
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so it is shifted up by one before display.
        updateDateDisplay(pDay, pMonth + 1, pYear);

        int pHour = cal.get(Calendar.HOUR_OF_DAY);
        int pMinut = cal.get(Calendar.MINUTE);
        updateDisplay(pHour, pMinut);
        Button ok = (Button) callBackDialog.findViewById(R.id.modelOk);

        tvCBDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Bundle bundle = new Bundle();
                // The date picker gets an argument of 1 under the key "DATE". It reports back to
                // this fragment as its target, using request code TIME_DIALOG_ID.
                bundle.putInt("DATE", 1);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(bundle);

                //Build Dialog Fragment
                newFragment.setTargetFragment(FragmentPendingCalls.this, TIME_DIALOG_ID);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });
        tvCBTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Bundle bundle = new Bundle();
                bundle.putInt("TIME", 1);
                DialogFragment newFragment = new TimePickerFragment();
                newFragment.setArguments(bundle);

                //Build Dialog Fragment
                newFragment.setTargetFragment(FragmentPendingCalls.this, TIME_DIALOG_ID);
                newFragment.show(getFragmentManager(), "timePicker");
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order here is date, time, reason, lead id, call id. SendCallBackDetails
                // reads them as params[0] to params[4].
                strReason =edReason.getText().toString();
                SendCallBackDetails oSendCallBackAsync = new SendCallBackDetails();
                oSendCallBackAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        tvCBDate.getText().toString(), tvCBTime.getText().toString(), strReason, strLeadId, strCallId);

                // The dialog closes right after the task starts. The outcome is reported later by
                // a toast.
                callBackDialog.dismiss();
            }
        });
        callBackDialog.show();
    }

    private class SendCallBackDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // If the fragment is detached, getActivity() returns null and this line throws,
                // which ends in "catch".
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                  // Closes the existing callback by call id once the new one is set. The result of
                  // this close is not checked, and only FunSetCallBack decides the outcome.
                    String response = oClsWeb.FunSetCallBack(DbConnection.StrCompID,
                            DbConnection.strUserID, params[3], params[0], params[1], params[2]);
                    if (response.equalsIgnoreCase("true")) {
                        oClsWeb.FunCloseCallBack(
                                DbConnection.StrCompID, params[4]);
                        return "true";
                    } else
                        return "false";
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
            // A detached fragment has no activity for a toast or a reload, so the result is
            // dropped.
            if (getActivity() == null) {
                return;
            }

            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getActivity(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();

            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();

            } else {
                // After a successful reschedule the list is reloaded, so the old entry and the new
                // call-back both come from the server.
                if (result.equalsIgnoreCase("true")) {
                    Toast.makeText(getActivity(), "CallBack rescheduled successfully", Toast.LENGTH_LONG).show();
                    LeadAsync oViewLeadASync = new LeadAsync();
                    oViewLeadASync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    Toast.makeText(getActivity(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
                }

            }

        }
    }
    /**
     * Closes one call-back by its call id. An empty or "[]" response becomes "nodata", and any
     * other text is returned unchanged for onPostExecute to act on.
     */
    private class SetCloseCallback extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
    String response =        oClsWeb.FunCloseCallBack(
                                DbConnection.StrCompID, params[0]);
    if (response.equalsIgnoreCase("")||response.equalsIgnoreCase("[]")){
        return "nodata";
    }else {
        return response;
    }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This line is reached only after an exception, because both branches of the try
            // return.
            return "catch";

        }


        @Override
        protected void onPostExecute(String result) {

            if (getActivity() == null) {
                return;
            }
            // Only a response of exactly "true", ignoring case, reloads the list. "nodata" does
            // nothing.
            if (result.equalsIgnoreCase("true")){
                LeadAsync oViewLeadASync = new LeadAsync();
                oViewLeadASync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if  (result.equalsIgnoreCase("nodata")){

            } else {
                // Every other result, such as "false" or "catch", finishes the host activity and
                // opens MainDashBoard with the same "crash" extra that LeadAsync uses.
                Intent intent = new Intent(getActivity(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
