/*
 * Shows the signed-in user's upcoming tasks in a list and opens a detail screen for the tapped
 * task. When the view is created, it starts a background task that fetches a JSON array from the
 * web service for the company and user IDs held in DbConnection. It parses each element into
 * thirteen parallel string lists that share one index per task. Back on the UI thread, it binds
 * four of those lists to a BaseAdapter. The click listener reads every list at the tapped
 * position, so the lists must stay the same length and in the same order.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.UpCommingLead_Deatil;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpComming_Task extends Fragment {
    private ProgressBar progressBar;
    /**
     * Parallel lists indexed by task position. The background loop adds exactly one entry to each
     * list per JSON element, which keeps index i pointing to the same task in every list.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadDay = new ArrayList<>();
    private ArrayList<String> arrListLeadDate = new ArrayList<>();
    private ArrayList<String> arrListLeadReason = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String> arrListLeadCreator = new ArrayList<>();
    private ArrayList<String> arrListLeadEmail = new ArrayList<>();
    private ArrayList<String> arrListLeadTime = new ArrayList<>();
    private ArrayList<String> arrListLeadDesc = new ArrayList<>();
    private ArrayList<String> arrListLeadFullNote = new ArrayList<>();
    private ArrayList<String> arrListTaskId = new ArrayList<>();
    private ArrayList<String> arrayListMobile = new ArrayList<>();

    /**
     * JSON field names read from each task object. Keys that are never looked up have no effect.
     */
    private static final String LEADID = "LEADID";
    private static final String LTID = "LTID";
    private static final String COMPANY = "COMPANY";
    private static final String DUETIME = "DUETIME";
    private static final String DUEDATE = "DUEDATE";
    private static final String TRANSATIONDATE = "TRANSATIONDATE";
    private static final String DAY = "DAY";
    private static final String MOBILE = "MOBILE";
    private static final String EMAIL = "EMAIL";
    private static final String STATUS = "STATUS";
    private static final String SUBJECT = "SUBJECT";
    private static final String NOTE = "NOTE";
    private static final String EMP = "EMP";
    private static final String NAME = "NAME";
    private static final String REMINDME = "REMINDME";

    private ListView UpCommingTaskListView;
    ClsWebConnection oClsWeb = new ClsWebConnection();



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_up_comming__task, container, false);

        UpCommingTaskListView = (ListView) view.findViewById(R.id.upcommingtask);

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();StrictMode.setThreadPolicy(policy);
        }
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        DbConnection.strExpenseNumber = "10";

        // Reads all parallel lists at the tapped row. This relies on the adapter's rows being in
        // the same order as the lists, which holds because the adapter is built from these same
        // list objects.
        UpCommingTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The lead and task IDs are stored in static DbConnection fields as well as being
                // passed as intent extras.
                DbConnection.StrMyLeadID = arrListLeadId.get(position);
                Intent nxtpage = new Intent(getActivity(), UpCommingLead_Deatil.class);
                nxtpage.putExtra("id",arrListLeadId.get(position));
                nxtpage.putExtra("Taskid",arrListTaskId.get(position));
                DbConnection.StrTaskId = arrListTaskId.get(position);
                nxtpage.putExtra("name",arrListLeadName.get(position));
                nxtpage.putExtra("day",arrListLeadDay.get(position));
                nxtpage.putExtra("date",arrListLeadDate.get(position));
                nxtpage.putExtra("time",arrListLeadTime.get(position));
                nxtpage.putExtra("reason",arrListLeadReason.get(position));
                // The detail screen gets the full note from arrListLeadFullNote, not the shortened
                // preview from arrListLeadDesc.
                nxtpage.putExtra("desc",arrListLeadFullNote.get(position));
                nxtpage.putExtra("owner",arrListLeadOwner.get(position));
                nxtpage.putExtra("creator",arrListLeadCreator.get(position));
                nxtpage.putExtra("email",arrListLeadEmail.get(position));
                nxtpage.putExtra("mobile",arrayListMobile.get(position));
                startActivity(nxtpage);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        // Runs on the shared thread pool, so this load does not wait behind other AsyncTasks on
        // the default serial executor.
        new displayAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }


    /**
     * Adapter for the task rows. It only reads the lists it is given and has no way to modify
     * them.
     */
    public class DisplayAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadTime = new ArrayList<>();;
        private ArrayList<String> arrListLeadDesc = new ArrayList<>();;
        private ArrayList<String> arrListLeadDate = new ArrayList<>();;
        private ArrayList<String> arrListLeadOwner=new ArrayList<>();;

        /**
         * Stores the caller's list references, not copies. Any later change to the fragment's
         * lists is visible to the adapter once the ListView redraws.
         */
        public DisplayAdapter(Context context,ArrayList<String> led_name, ArrayList<String> lead_time,ArrayList<String> lead_desc,ArrayList<String> lead_date, ArrayList<String> lead_owner) {

            this.mContext = context;
            this.arrListLeadName = led_name;
            this.arrListLeadTime = lead_time;
            this.arrListLeadDate = lead_date;
            this.arrListLeadDesc = lead_desc;
            this.arrListLeadOwner=lead_owner;
        }

        public class Holder {
            TextView LeadNameTv;
            TextView tvTime;
            TextView LeadStageTv;
            TextView tvDesc;
            TextView tvLeadOwnerName;
            RelativeLayout rlFav;
        }
        @Override
        public int getCount() {
            // The row count comes from the name list alone. The other lists must be at least this
            // long, or getView would throw at a missing index.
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Uses the view-holder pattern. A recycled convertView already carries its Holder as
            // its tag, so findViewById runs only when a row view is first inflated.
            Holder vh=null;
            LayoutInflater mInflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                vh = new Holder();

                // Inflates without a parent, so layout params from the row's root element are not
                // applied.
                convertView = mInflator.inflate(R.layout.my_lead_cellnew, null);
                vh.LeadNameTv = (TextView)convertView.findViewById(R.id.tvCompanyName);
                vh.tvTime = (TextView)convertView.findViewById(R.id.tvPoints);
                vh.tvDesc = (TextView)convertView.findViewById(R.id.tvLeadStage);
                vh.tvLeadOwnerName = (TextView)convertView.findViewById(R.id.tvLeadOwnerName);
                convertView.setTag (vh);
            }
            else {
                vh = (Holder) convertView.getTag();
            }

            // The row shows the company name, due time, shortened note and owner name for this
            // position. The date list is held by the adapter but is not displayed.
            vh.LeadNameTv.setText(arrListLeadName.get(position));
            vh.tvTime.setText(arrListLeadTime.get(position));
            vh.tvDesc.setText(arrListLeadDesc.get(position));
            vh.tvLeadOwnerName.setText(arrListLeadOwner.get(position));

            return convertView;
        }
    }

    /**
     * Performs the fetch and parse off the UI thread and reports the outcome as a status string.
     * That string is one of "true", "nodata", "nointernet" or "catch", and it starts out as
     * "fail".
     */
    private class displayAsync extends AsyncTask<String, String, String> {
        String message = "fail";
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        protected String doInBackground(String... params) {
            try {
                // If there is no connection, nothing is fetched and the lists keep whatever they
                // held before.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    DbConnection.strUpcomingTask = oClsWeb.FunGetAllTask(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty response or an empty JSON array gives "nodata". onPostExecute has
                    // no branch for "nodata", so the spinner is hidden and the list stays as it
                    // was.
                    if (!DbConnection.strUpcomingTask.equalsIgnoreCase("[]") && !DbConnection.strUpcomingTask.equalsIgnoreCase("")) {
                        // Clearing and refilling happen under the fragment's monitor, so a
                        // concurrent run of this task cannot interleave its additions with this
                        // one.
                        synchronized (UpComming_Task.this) {
                        arrListLeadName.clear();
                        arrListLeadTime.clear();
                        arrListLeadDesc.clear();
                        arrListLeadDate.clear();
                        arrListTaskId.clear();
                        arrListLeadDay.clear();
                        arrListLeadReason.clear();
                        arrListLeadFullNote.clear();
                        arrListLeadId.clear();
                        arrListLeadOwner.clear();
                        arrListLeadEmail.clear();
                        arrListLeadCreator.clear();
                        arrayListMobile.clear();
                        // Any parse failure here, or a non-object element, jumps to the catch
                        // block with message "catch". Lists filled before the failure keep their
                        // partial contents.
                        JSONArray arr = new JSONArray(DbConnection.strUpcomingTask);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jObj = arr.getJSONObject(i);
                            arrListLeadName.add(jObj.optString(COMPANY));
                            arrListLeadTime.add(jObj.optString(DUETIME));
                            arrListTaskId.add(jObj.optString(LTID));
                            arrListLeadDay.add(jObj.optString(DAY));
                            arrListLeadDate.add(jObj.optString(DUEDATE));
                            arrListLeadReason.add(jObj.optString(SUBJECT));
                            arrListLeadFullNote.add(jObj.optString(NOTE));
                            // Missing keys give an empty string from optString, so each list still
                            // gets an entry and the lists stay aligned.
                            String fullText = jObj.optString(NOTE);
                            arrListLeadId.add(jObj.optString(LEADID));
                            arrListLeadOwner.add(jObj.optString(NAME));
                            arrListLeadEmail.add(jObj.optString(EMAIL));
                            // Removes every occurrence of "Owner :" from the EMP text. For
                            // example, "Owner :X" becomes "X".
                            arrListLeadCreator.add(jObj.optString(EMP).replace("Owner :", ""));
                            // Long notes are shortened for the list preview
                            if (fullText.length() > 35) {
                                // A 50-character note becomes its first 35 characters plus " ...",
                                // giving 39 characters. A note of exactly 35 characters is kept
                                // whole.
                                String shortText = fullText.substring(0, 35);
                                arrListLeadDesc.add(shortText + " ...");
                            } else {
                                arrListLeadDesc.add(fullText);
                            }
                            arrayListMobile.add(jObj.optString(MOBILE));
                        }
                        }
                        // "true" is set only after the whole array has been parsed without an
                        // exception.
                        message = "true";
                    } else {
                        message = "nodata";
                    }
                } else {
                    message = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a null activity context, is reported as "catch".
                message = "catch";

            }
            return message;
        }
        @Override
        protected void onPostExecute(String message) {
            // The spinner is hidden before the result is checked, so it also disappears on
            // "nodata" and "fail".
            progressBar.setVisibility(View.GONE);
            try {
                if (message.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));

                }
                else if (message.equalsIgnoreCase("catch")) {
                    // On a background failure, shows a toast and returns to the dashboard with
                    // extra "commingdash" set to "crash". The current activity is finished before
                    // the dashboard is started.
                    DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                    Intent firstpage = new Intent(getActivity(), MainDashBoard.class);
                    firstpage.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(firstpage);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
                else if (message.equalsIgnoreCase("true")) {
                    // Builds a new adapter on each successful load. It wraps the same list objects
                    // that the click listener indexes into.
                    DisplayAdapter adapter = new DisplayAdapter(getActivity(), arrListLeadName, arrListLeadTime, arrListLeadDesc, arrListLeadDate,arrListLeadOwner);
                    UpCommingTaskListView.setAdapter(adapter);

                }
            }
            catch (Exception e) {
                // Exceptions here, such as getActivity() returning null after the fragment is
                // detached, are printed and otherwise ignored.
                e.printStackTrace();
            }
        }}

}
