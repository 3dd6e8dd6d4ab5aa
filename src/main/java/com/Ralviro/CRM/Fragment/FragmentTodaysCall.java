/*
 * Shows the list of callbacks that FunGetCallBackTodays returns for the current company and user,
 * and lets the user dial a lead, close a callback or reschedule it. LeadAsync clears seven
 * parallel lists, refills them from a JSON array and binds DisplayAdapter to them. Tapping a row
 * opens a Close or Reschedule chooser. Close goes through a confirmation dialog to
 * SetCloseCallback. Reschedule opens a dialog whose date and time are chosen through picker
 * fragments that report back to onDateSet and onTimeSet, and SendCallBackDetails posts the result;
 * either task reruns LeadAsync when it succeeds.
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

public class FragmentTodaysCall extends Fragment implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Rows map by position into the parallel lists below, and both the row-tap and the call-tap
     * handlers index those lists with the row position.
     */
    private ListView MyLeadListView;
    /**
     * One entry per JSON record, appended to all seven lists together by LeadAsync, so index i in
     * every list describes the same callback.
     */
    private ArrayList<String> arrListCallId = new ArrayList<String>();
    private ArrayList<String> arrListLeadId = new ArrayList<String>();

    /**
     * DisplayAdapter receives these same list objects, not copies, so a refill changes what an
     * attached adapter would read.
     */
    private ArrayList<String> arrListLeadName = new ArrayList<String>();
    private ArrayList<String> arrListCompany = new ArrayList<String>();
    private ArrayList<String> arrListMobile = new ArrayList<String>();
    private ArrayList<String> arrListDate = new ArrayList<String>();
    private ArrayList<String> arrListReason = new ArrayList<String>();
    private ProgressBar progressBar;
    private ImageView ivNodata;
    private RelativeLayout rlTodays;

    /**
     * Shared by LeadAsync, SendCallBackDetails and SetCloseCallback; CallDialAsync creates its own
     * instance.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    Boolean BlnDataReceived = false;
    DbConnection oDbCon;
    Dialog actionChooserDialog, callBackDialog;
    private AlertDialog alertDialog;

    /**
     * Set by a row's call tap just before CallDialAsync starts; its background step reads them
     * when it runs.
     */
    String strLeadID = "", strContactNo = "";


    private static String strReason;
    private EditText edReason;
    private TextView tvCBDate;
    private TextView tvCBTime;
    /**
     * Filled from cal when a reschedule dialog opens; used only to seed that dialog's date text.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    private Button btnClose;
    private EditText etRemark;
    /**
     * Captured once when the fragment object is built and never moved in this class, so each
     * reschedule dialog defaults to that moment rather than to the time it is opened.
     */
    final Calendar cal = Calendar.getInstance();

    // updates the time we display in the TextView
    private void updateDisplay(int hr, int min) {
        // Minutes are zero-padded to two digits and hours are not: hour 0 and minute 5 give 12:05
        // AM, hour 13 and minute 7 give 1:07 PM, and hour 12 stays 12 with PM.
        String minute = String.valueOf(min);
        if (min < 10) {
            minute = "0" + String.valueOf(min);
        }
        StringBuilder sbTime = new StringBuilder();
        if (hr > 12) {
            sbTime.append(hr - 12).append(":").append(minute)
                    .append(" PM");
        } else if (hr == 12) {
            sbTime.append(hr).append(":").append(minute).append(" PM");
        } else {
            // Hours 1 to 11 keep their value, and 0 becomes 12 because midnight is 12 AM.
            sbTime.append(hr == 0 ? 12 : hr).append(":").append(minute).append(" AM");
        }
        tvCBTime.setText(sbTime);
    }

    // updates the date we display in the TextView
    private void updateDateDisplay(int day, int month, int year) {
        // Parts are joined as day/month/year with no zero padding, so day 5 and month 3 give 5/3/
        // followed by the year; callers pass the month already one-based. This text is what
        // SendCallBackDetails later sends as the date.
        tvCBDate.setText(new StringBuilder()
                .append(day).append("/").append(month).append("/")
                .append(year));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_todays_call, container, false);
        MyLeadListView = (ListView) view.findViewById(R.id.myLeadscold);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarcold);
        rlTodays = (RelativeLayout) view.findViewById(R.id.rlTodays);
        ivNodata = (ImageView) view.findViewById(R.id.img_noData);

        // The thread policy is replaced by one that permits all operations, so StrictMode flags
        // nothing on the calling thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }

        MyLeadListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {


                        // Each row tap builds a fresh chooser. The button handlers capture the row
                        // position and look up the call id, plus the lead id for Reschedule, in
                        // the current lists when pressed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Close or Reschedule ?");
                        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                displayCloseDialog(arrListCallId.get(position));

                            }
                        });

                        builder.setNegativeButton("Reschedule", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                displayRescheduleDialog(arrListCallId.get(position), arrListLeadId.get(position));

                            }
                        });
                        actionChooserDialog = builder.create();
                        actionChooserDialog.show();
                    }
                });


        // Loading starts on the shared thread pool each time the view is created, so a recreated
        // view fetches the list again.
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * Renders one call_back_lead row per entry of the lead-name list; getCount uses that list's
     * size, so the other lists must be at least as long. getItem returns null and every row id is
     * 0, so the handlers work from positions rather than items.
     */
    public class DisplayAdapter extends BaseAdapter {

        private Context mContext;

        /**
         * These share names with the fragment's lists; the constructor replaces them with the
         * lists passed in, which LeadAsync supplies as the fragment's own.
         */
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListCompany = new ArrayList<String>();
        private ArrayList<String> arrListMobile = new ArrayList<String>();
        private ArrayList<String> arrListDate = new ArrayList<String>();
        private ArrayList<String> arrListReason = new ArrayList<String>();

        public DisplayAdapter(Context c,
                              ArrayList<String> arrListLeadName,
                              ArrayList<String> arrListCompany,
                              ArrayList<String> arrListMobile,
                              ArrayList<String> arrListDate,
                              ArrayList<String> arrListReason) {
            mContext = c;
            this.arrListLeadName = arrListLeadName;
            this.arrListCompany = arrListCompany;
            this.arrListMobile = arrListMobile;
            this.arrListDate = arrListDate;
            this.arrListReason = arrListReason;

        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View view, ViewGroup parent) {
            Holder holder;

            // A row is inflated and its child views cached in a Holder only when no recycled view
            // is offered; otherwise the cached Holder is reused and only the texts and the
            // listener are reset.
            if (view == null) {

                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.call_back_lead, null);

                holder = new Holder();
                holder.tvLeadName = (TextView) view
                        .findViewById(R.id.tvLeadName);
                holder.tvCompany = (TextView) view
                        .findViewById(R.id.tvCompany);
                holder.tvMobile = (TextView) view
                        .findViewById(R.id.tvMobile);

                holder.tvDate = (TextView) view
                        .findViewById(R.id.tvDate);
                holder.llCall = (LinearLayout) view
                        .findViewById(R.id.llCall);
                holder.tvReason = (TextView) view.findViewById(R.id.tvReason);
                view.setTag(holder);

            } else {
                holder = (Holder) view.getTag();
            }

            holder.tvLeadName.setText(arrListLeadName.get(position));

            holder.tvCompany.setText(arrListCompany.get(position));

            holder.tvMobile.setText(arrListMobile.get(position));
            holder.tvDate.setText(arrListDate.get(position));
            // The literal text null, in any letter case, is shown as an empty reason.
            if (!arrListReason.get(position).equalsIgnoreCase("null"))
                holder.tvReason.setText(arrListReason.get(position));
            else
                holder.tvReason.setText("");

            // The listener is reattached on every bind so that a recycled view dials the number
            // for its current position. The lead id comes from the fragment's arrListLeadId, which
            // the adapter does not hold itself.
            holder.llCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    strLeadID = arrListLeadId.get(position);
                    strContactNo = arrListMobile.get(position);
                    // The call is logged in the background on AsyncTask's default serial executor
                    // while the dialer opens at once; neither waits for the other.
                    new CallDialAsync().execute();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. A leading +91 is removed first and then any remaining plus signs,
                    // so +91 followed by ten digits reaches the dialer as those ten digits.
                    Intent callIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + arrListMobile.get(position)
                                    .replace("+91", "")
                                    .replace("+", "")));

                    startActivity(callIntent);

                }
            });

            return view;
        }

        public class Holder {
            TextView tvLeadName, tvCompany, tvMobile, tvDate, tvReason;

            LinearLayout llCall;
        }

    }

    /**
     * Refreshes the list in three steps: the UI thread hides the adapter and shows the progress
     * bar, the background step refetches and parses, and the UI step binds a new adapter or shows
     * an empty image, a toast or a restart.
     */
    private class LeadAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            // The list lets go of the lists that doInBackground clears and refills.
            MyLeadListView.setAdapter(null);

        }

        @Override
        protected String doInBackground(String... params) {


            // Refreshes can overlap, because a close or a reschedule starts another LeadAsync on
            // the thread pool. Locking on one of the lists makes each clear-and-refill run alone,
            // so the seven lists stay the same length.
            synchronized (arrListCallId) {
            try {

                // All seven lists are cleared before the connection check, so the no-internet and
                // exception paths also leave them empty.
                arrListCallId.clear();
                arrListLeadId.clear();
                arrListLeadName.clear();
                arrListCompany.clear();
                arrListMobile.clear();
                arrListDate.clear();
                arrListReason.clear();
                if (InternetConnection.checkConnection(getActivity()
                        .getApplicationContext())) {
                    String result = oClsWeb.FunGetCallBackTodays(DbConnection.StrCompID, DbConnection.strUserID);


                    // An empty JSON array or an empty reply both mean no callbacks. Any other text
                    // is parsed as a JSON array, and text that is not one throws into the catch
                    // below.
                    if (result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (result.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {
                        JSONArray jArray = new JSONArray(result);
                        for (int i = 0; i < jArray.length(); i++) {
                            // optString gives an empty string for a missing key, so every record
                            // adds exactly one entry to each list and the lists stay aligned.
                            JSONObject json = jArray.getJSONObject(i);

                            arrListCallId.add((json.optString("CID")));
                            arrListCompany.add((json.optString("COMPANY")));
                            arrListLeadName.add(json.optString("NAME"));
                            arrListMobile.add(json.optString("MOBILE"));
                            arrListDate.add(json.optString("CALLTIME"));
                            arrListReason.add(json.optString("FOLLOWUP"));
                            arrListLeadId.add(json.optString("LEADID"));
                        }


                        return "true";
                    }
                } else {
                    return "nointernet";

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Exc", e.toString());
                return "catch";

            }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The fragment may have been detached while the fetch ran; without an activity there
            // is nothing to update, so the result is dropped.
            if (getActivity() != null) {


                progressBar.setVisibility(View.GONE);

                if (result.equalsIgnoreCase("true")) {


                    // The adapter wraps the same list objects that the background step filled.
                    DisplayAdapter displayAdapter = new DisplayAdapter(
                            getActivity(),
                            arrListLeadName,
                            arrListCompany,
                            arrListMobile,
                            arrListDate,
                            arrListReason);
                    displayAdapter.notifyDataSetChanged();
                    MyLeadListView.setAdapter(displayAdapter);

                    MyLeadListView.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);

                } else if (result.equalsIgnoreCase("nointernet")) {

                    // Without a connection the list stays empty, because onPreExecute removed the
                    // adapter, and only a toast is shown.
                    DbConnection.ToastMessage(
                            getActivity(),
                            getString(R.string.no_internet));

                } else if (result.equalsIgnoreCase("catch")) {

                    // An exception during the fetch shows a toast, finishes the host activity and
                    // starts MainDashBoard with commingdash set to crash, using a slide
                    // transition.
                    DbConnection.ToastMessage(
                            getActivity(),
                            getString(R.string.catch_statement));

                    Intent intent = new Intent(
                            getActivity(),
                            MainDashBoard.class);
                    intent.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(intent);
                    getActivity()
                            .overridePendingTransition(
                                    R.anim.slide_from_left,
                                    R.anim.slide_to_right);

                } else if (result.equalsIgnoreCase("nodata")) {
                    try {
                        // No data hides the list and shows the empty image on a white background;
                        // an exception while doing so is only logged.
                        rlTodays.setBackgroundColor(getResources().getColor(R.color.white));
                        MyLeadListView.setVisibility(View.GONE);
                        ivNodata.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Exc in Todays", e.toString());
                    }


                }


            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // A fragment re-created while a picker was open has no reschedule dialog to write into.
        if (tvCBDate == null) return;
        // DatePicker months start at 0, so one is added before display: the picker's month 0 is
        // shown as 1.
        updateDateDisplay(dayOfMonth, monthOfYear + 1, year);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (tvCBTime == null) return;

        // The hour arrives in 24-hour form and updateDisplay converts it.
        updateDisplay(hourOfDay, minute);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Builds a fresh dialog for one callback each time; the call id and lead id are captured for
     * the send button.
     */
    private void displayRescheduleDialog(final String strCallId, final String strLeadId) {
        callBackDialog = new Dialog(getActivity());
        callBackDialog.setContentView(R.layout.callbackdetails_layout);
        callBackDialog.setTitle("CallBack Details");

        // These fields point at the views of the most recently opened reschedule dialog.
        // updateDisplay and updateDateDisplay write to those views.
        tvCBDate = (TextView) callBackDialog.findViewById(R.id.tvDate);
        tvCBTime = (TextView) callBackDialog.findViewById(R.id.tvTime);
        edReason = (EditText) callBackDialog.findViewById(R.id.edReason);
        // The dialog starts from cal's date and time, with Calendar's zero-based month raised by
        // one for display.
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DATE);
        updateDateDisplay(pDay, pMonth + 1, pYear);


        updateDisplay(
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE));

        final Button btnSendDetails = (Button) callBackDialog.findViewById(R.id.modelOk);

        // The picker gets a bundle holding DATE set to 1 and has this fragment as its target;
        // onDateSet here writes the chosen date into tvCBDate.
        tvCBDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                final Bundle bundle = new Bundle();

                bundle.putInt("DATE", 1);
                final DialogFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setArguments(bundle);
                datePickerFragment.setTargetFragment(FragmentTodaysCall.this, 0);
                datePickerFragment.show(getFragmentManager(), "datePicker");

            }

        });

        // Works like the date picker, with the key TIME, and onTimeSet fills tvCBTime.
        tvCBTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                final Bundle bundle = new Bundle();

                bundle.putInt("TIME", 1);
                final DialogFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setArguments(bundle);
                timePickerFragment.setTargetFragment(FragmentTodaysCall.this, 0);
                timePickerFragment
                        .show(getFragmentManager(), "timePicker");
            }

        });

        btnSendDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date and time are sent as their displayed text, not as parsed values. The
                // argument order is date, time, reason, lead id, call id, and SendCallBackDetails
                // reads them by index. The dialog closes at once without waiting for the reply.
                strReason = edReason.getText().toString();
                new SendCallBackDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        tvCBDate.getText().toString(),
                        tvCBTime.getText().toString(),
                        strReason,
                        strLeadId,
                        strCallId);
                callBackDialog.dismiss();
            }
        });

        callBackDialog.show();


    }

    /**
     * Posts a reschedule built from the dialog's values and reloads the list when the server
     * accepts it.
     */
    private class SendCallBackDetails extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (InternetConnection.checkConnection(getActivity()
                        .getApplicationContext())) {


                    // The new callback is set first; the existing one is closed by call id only
                    // once that succeeds. Only FunSetCallBack's reply decides the result;
                    // FunCloseCallBack's reply is not checked.
                    String result = oClsWeb.FunSetCallBack(DbConnection.StrCompID, DbConnection.strUserID, params[3], params[0], params[1], params[2]);


                    // The execute arguments map as follows: index 3 is the lead id, 0 the date, 1
                    // the time and 2 the reason for the set call, and index 4 is the call id for
                    // the close.
                    if (result.equalsIgnoreCase("true")) {
                        oClsWeb.FunCloseCallBack(DbConnection.StrCompID, params[4]);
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
            // Every branch below needs the activity, so a detached fragment ends here.
            if (getActivity() == null) {
                return;
            }
            // An exception restarts MainDashBoard with commingdash set to crash, as LeadAsync's
            // catch branch does, and also shows a long toast.
            if (result.equalsIgnoreCase("catch")) {
                Intent intent = new Intent(getActivity(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.slide_from_left,
                        R.anim.slide_to_right);
                Toast.makeText(getActivity(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();

            } else if (result.equalsIgnoreCase("nointernet")) {

                Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();

            } else if (result.equalsIgnoreCase("true")) {

                // On success the list is reloaded, so it shows the server's data after the change.
                new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Toast.makeText(getActivity(), "CallBack rescheduled successfully", Toast.LENGTH_LONG).show();

            } else {

                Toast.makeText(getActivity(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();


            }


        }
    }


    /**
     * Reports a dial from this screen to the server with the label Todays Call. Its result, true
     * or not, leaves the screen unchanged.
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            ClsWebConnection oClsWebConnection = new ClsWebConnection();

            try {
                // strLeadID and strContactNo are read here, when the task runs, not when execute
                // was called.
                String result = oClsWebConnection.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo, "Todays Call");

                if (result.equalsIgnoreCase("true")) {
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


            } else {

            }

        }
    }

    /**
     * Asks for confirmation before closing. The dialog is kept in alertDialog so both button
     * handlers can dismiss it, and Yes posts the close for the captured call id.
     */
    private void displayCloseDialog(final String strCallId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Would you like to close this task ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

                new SetCloseCallback().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strCallId);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });
        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Sends the close for one call id and reloads the list only when the reply is true; any other
     * reply leaves the list as it is and shows nothing.
     */
    private class SetCloseCallback extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {

            String result = oClsWeb.FunCloseCallBack(DbConnection.StrCompID, params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {

                new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


        }
    }
}
