/*
 * Shows today's tasks, fetched from a web service for the company and user ids held in
 * DbConnection, as a list, and opens a detail screen when a row is tapped. Each onResume starts
 * displayAsync, which shows the progress bar and fetches and parses a JSON array into thirteen
 * parallel string lists on a background thread. On the UI thread it then swaps those lists into
 * the fragment's fields and sets a new DisplayAdapter on the list view. The click handler reads
 * the fragment's lists at the tapped position, copies them into intent extras and static
 * DbConnection fields, and replaces the host activity with TodaysLeadDetail.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.TodaysLeadDetail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Todays_Task extends Fragment {

    final Todays_Task activity = Todays_Task.this;
    private Context context;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ListView todaysTaskListView;
    private ProgressBar progressBar ;

    /**
     * The fragment's copies of the task lists start empty and are replaced wholesale in
     * onPostExecute. Index i in every list refers to the same task, and the click handler relies
     * on this.
     */
    private ArrayList<String> arrListLeadId     = new ArrayList<String>();
    private ArrayList<String> arrListTaskId     = new ArrayList<String>();
    private ArrayList<String> arrListLeadName   = new ArrayList<String>();
    private ArrayList<String> arrListLeadDay    = new ArrayList<String>();
    private ArrayList<String> arrListLeadDate   = new ArrayList<String>();
    private ArrayList<String> arrListLeadReason = new ArrayList<String>();
    private ArrayList<String> arrListLeadOwner  = new ArrayList<String>();
    private ArrayList<String> arrListLeadCreator= new ArrayList<String>();
    private ArrayList<String> arrListLeadEmail  = new ArrayList<String>();
    private ArrayList<String> arrListLeadTime = new ArrayList<String>();
    private ArrayList<String> arrListLeadDesc = new ArrayList<String>();
    private ArrayList<String> arrListLeadFullNote= new ArrayList<String>();
    private ArrayList<String> arrayListMobile= new ArrayList<String>();

    /**
     * These are the keys of each task object in the returned JSON array. optString returns an
     * empty string for a missing key, so an absent field becomes an empty entry rather than an
     * error.
     */
    private static final String COMPANY = "COMPANY";
    private static final String DUEDATE = "DUEDATE";
    private static final String LTID = "LTID";
    private static final String DAY = "DAY";
    private static final String SUBJECT = "SUBJECT";
    private static final String NAME = "NAME";
    private static final String LEADID = "LEADID";
    private static final String DUETIME = "DUETIME";
    private static final String NOTE = "NOTE";
    private static final String EMAIL = "EMAIL";
    private static final String MOBILE = "MOBILE";
    private static final String TRANSATIONDATE = "TRANSATIONDATE";
    private static final String REMINDME = "REMINDME";
    private static final String STATUS = "STATUS";
    private static final String EMP = "EMP";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_todays__task, container, false);

        todaysTaskListView=(ListView)rootView.findViewById(R.id.todaystask);
        progressBar =(ProgressBar)rootView.findViewById(R.id.progressBar);

        // Sets a thread policy that permits every operation on the thread running onCreateView, so
        // StrictMode reports no disk or network violations there. The version check limits the
        // call to API levels above 9.
        if (Build.VERSION.SDK_INT> 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        todaysTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                Intent oint=new Intent(getActivity(),TodaysLeadDetail.class);
                oint.putExtra("WHERE","TODAY");
                // The lead id, task id and lead name are stored both as extras and in static
                // DbConnection fields, so code that reads DbConnection instead of the intent sees
                // the same selection.
                DbConnection.StrMyLeadID=arrListLeadId.get(position);
                oint.putExtra("id",arrListLeadId.get(position));
                oint.putExtra("Taskid",arrListTaskId.get(position));
                DbConnection.StrTaskId=arrListTaskId.get(position);
                oint.putExtra("name",arrListLeadName.get(position));

                DbConnection.strSelectedLeadName=arrListLeadName.get(position);

                oint.putExtra("day",arrListLeadDay.get(position));
                oint.putExtra("date",arrListLeadDate.get(position));
                oint.putExtra("time",arrListLeadTime.get(position));
                oint.putExtra("reason",arrListLeadReason.get(position));
                oint.putExtra("desc",arrListLeadFullNote.get(position));
                oint.putExtra("owner",arrListLeadOwner.get(position));
                oint.putExtra("creator",arrListLeadCreator.get(position));
                oint.putExtra("email",arrListLeadEmail.get(position));

                oint.putExtra("mobile",arrayListMobile.get(position));
                // finish() only asks the host activity to close, so startActivity still works on
                // the next line. The detail screen then replaces this one instead of stacking
                // above it.
                getActivity().finish();
                startActivity(oint);
                // This is called right after startActivity, so the slide animation applies to that
                // switch.
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Each resume starts a fresh task with fresh lists, so returning to the screen reloads the
        // data instead of appending to it. THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks rather than queueing behind them.
        new displayAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * The background step reports its outcome as one of the strings nodata, true, nointernet or
     * catch, and onPostExecute chooses what to do from that string.
     */
    private class displayAsync extends AsyncTask<String, String, String> {
        // Filled on the background thread and handed to the fragment in onPostExecute.
        private ArrayList<String> arrListLeadId = new ArrayList<String>();
        private ArrayList<String> arrListTaskId = new ArrayList<String>();
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListLeadDay = new ArrayList<String>();
        private ArrayList<String> arrListLeadDate = new ArrayList<String>();
        private ArrayList<String> arrListLeadReason = new ArrayList<String>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<String>();
        private ArrayList<String> arrListLeadCreator = new ArrayList<String>();
        private ArrayList<String> arrListLeadEmail = new ArrayList<String>();
        private ArrayList<String> arrListLeadTime = new ArrayList<String>();
        private ArrayList<String> arrListLeadDesc = new ArrayList<String>();
        private ArrayList<String> arrListLeadFullNote = new ArrayList<String>();
        private ArrayList<String> arrayListMobile = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the bar is visible for
            // the whole request.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            String strResult = "";
            try {


                // With no connection, no request is made and the result is nointernet.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {


                    // The raw response is also kept in the static DbConnection.strTodayTask. The
                    // call blocks this background thread until it returns.
                    DbConnection.strTodayTask = oClsWeb.FunGetTodaysTask(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty body or "[]" becomes "nodata", which shows the task's empty lists.
                    if (DbConnection.strTodayTask.equalsIgnoreCase("[]") || DbConnection.strTodayTask.equalsIgnoreCase("")) {
                        strResult = "nodata";
                    } else {
                        // These are this task's own lists, so the shown list is not touched here.

                        JSONArray jsonArray = new JSONArray(DbConnection.strTodayTask);

                        // Each JSON element adds exactly one entry to every list, so index i means
                        // the same task in all of them. The click handler reads every list at the
                        // same position, so any new list must be filled here too.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            arrListLeadName.add(jsonObject.optString(COMPANY));
                            arrListLeadTime.add(jsonObject.optString(DUETIME));
                            arrListTaskId.add(jsonObject.optString(LTID));
                            arrListLeadDay.add(jsonObject.optString(DAY));
                            arrListLeadDate.add(jsonObject.optString(DUEDATE));
                            arrListLeadReason.add(jsonObject.optString(SUBJECT));
                            arrListLeadFullNote.add(jsonObject.optString(NOTE));
                            // The note is read a second time into a local copy so the shortened
                            // form can be built from it. The full text has already gone into
                            // arrListLeadFullNote.
                            String strNote=jsonObject.optString(NOTE);

                            arrListLeadId.add(jsonObject.optString(LEADID));
                            arrListLeadOwner.add(jsonObject.optString(NAME));
                            arrListLeadEmail.add(jsonObject.optString(EMAIL));
                            // Drops the "Owner :" prefix wherever it appears. For example, "Owner
                            // :A" becomes "A".
                            arrListLeadCreator.add(jsonObject.optString(EMP).replace("Owner :",""));

                            // Shorten long notes for the list cell
                            if (strNote.length()>35) {
                                // For example, a 40-character note becomes its first 35 characters
                                // plus " ...", 39 characters in all. A note of 35 characters or
                                // fewer is added unchanged.
                                String strShortNote = strNote.substring(0, 35) + " ...";
                                arrListLeadDesc.add(strShortNote);
                            } else {
                                arrListLeadDesc.add(strNote);
                            }

                            arrayListMobile.add(jsonObject.optString(MOBILE));
                        }

                        // true is set only after every element has been parsed. If any element
                        // throws, the partly filled lists are never handed to the fragment,
                        // because onPostExecute copies lists only for true or nodata.
                        strResult = "true";


                    }


                } else {
                    strResult = "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, whether from the network call, JSON parsing or getActivity(),
                // ends up here.
                strResult = "catch";
            }
            return strResult;
        }
        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, and the bar is hidden whatever the result.
            progressBar.setVisibility(View.GONE);
            try {

                // For nointernet only a toast appears. The lists and adapter already on screen are
                // left as they were.
                if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
                } else if (result.equalsIgnoreCase("catch")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                    Intent intent = new Intent(getActivity(), MainDashBoard.class);
                    intent.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else if (result.equalsIgnoreCase("true") || result.equalsIgnoreCase("nodata")) {
                    // The lists are swapped on the UI thread in one step, so the click handler
                    // never sees them half filled. For nodata they are empty, and the new adapter
                    // clears the shown list.
                    Todays_Task.this.arrListLeadId = arrListLeadId;
                    Todays_Task.this.arrListTaskId = arrListTaskId;
                    Todays_Task.this.arrListLeadName = arrListLeadName;
                    Todays_Task.this.arrListLeadDay = arrListLeadDay;
                    Todays_Task.this.arrListLeadDate = arrListLeadDate;
                    Todays_Task.this.arrListLeadReason = arrListLeadReason;
                    Todays_Task.this.arrListLeadOwner = arrListLeadOwner;
                    Todays_Task.this.arrListLeadCreator = arrListLeadCreator;
                    Todays_Task.this.arrListLeadEmail = arrListLeadEmail;
                    Todays_Task.this.arrListLeadTime = arrListLeadTime;
                    Todays_Task.this.arrListLeadDesc = arrListLeadDesc;
                    Todays_Task.this.arrListLeadFullNote = arrListLeadFullNote;
                    Todays_Task.this.arrayListMobile = arrayListMobile;

                    // The adapter receives the same list objects the fragment now holds, so a
                    // row's position indexes the same task in both.
                    DisplayAdapter pendingAdapter = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadTime, arrListLeadDesc, arrListLeadOwner);
                    todaysTaskListView.setAdapter(pendingAdapter);
                }

            } catch (Exception e) {
                // Errors in this UI step are only printed. No message is shown and the screen
                // stays as it was.
                e.printStackTrace();
            }


        }

    }

    /**
     * DisplayAdapter binds four of the lists to a cell layout. The row count comes from the name
     * list, so the time, short note and owner lists must be at least as long as it.
     */
    public class DisplayAdapter extends BaseAdapter {

        private ArrayList<String> arrListLeadName= new ArrayList<String>();
        private ArrayList<String> arrListLeadTime= new ArrayList<String>();
        private ArrayList<String> arrListLeadDesc= new ArrayList<String>();
        private ArrayList<String> arrListLeadOwner= new ArrayList<String>();
        private Context mContext;

        public DisplayAdapter(Context context,
                               ArrayList<String> listLeadName, ArrayList<String> listLeadTime, ArrayList<String> listLeadDesc, ArrayList<String> listLeadOwner)
        {
            this.mContext = context;
            this.arrListLeadName = listLeadName;
            this.arrListLeadTime = listLeadTime;
            this.arrListLeadDesc = listLeadDesc;
            this.arrListLeadOwner = listLeadOwner;
        }

        /**
         * Holder caches the cell's TextViews in the view's tag, so findViewById runs only when a
         * row is first inflated.
         */
        public class Holder {
            TextView LeadNameTv;
            TextView tvTime;
            TextView tvDesc;
            TextView LeadCntcatPersonNameTv;
            TextView tvLeadOwnerName;
        }

        @Override
        public int getCount() {
            return arrListLeadName.size();
        }

        /**
         * Rows are identified only by position. The click handler indexes the fragment's lists
         * directly and does not use the item or the id.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // A new cell is inflated only when the ListView offers no recycled view to reuse.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.my_lead_cellnew, null);

                holder = new Holder();
                // Views are looked up by the cell layout's ids. tvPoints shows the due time and
                // tvLeadStage shows the shortened note.
                holder.LeadNameTv = (TextView) convertView
                        .findViewById(R.id.tvCompanyName);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tvPoints);
                holder.tvDesc = (TextView) convertView
                        .findViewById(R.id.tvLeadStage);
                holder.tvLeadOwnerName = (TextView) convertView
                        .findViewById(R.id.tvLeadOwnerName);
                convertView.setTag(holder);
            }
            else{
                holder = (Holder) convertView.getTag();
            }

            // All four texts are set on every call, so a recycled cell never keeps values from the
            // row it showed before.
            holder.LeadNameTv.setText(arrListLeadName.get(position));
            holder.tvTime.setText(arrListLeadTime.get(position));
            holder.tvDesc.setText(arrListLeadDesc.get(position));
            holder.tvLeadOwnerName.setText(arrListLeadOwner.get(position));

            return convertView;
        }

    }

}
