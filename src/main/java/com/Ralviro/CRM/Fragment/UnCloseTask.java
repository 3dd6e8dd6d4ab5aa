/*
 * Shows the current user's unclosed tasks in a list and opens a detail screen when one is tapped.
 * Each time the fragment resumes, displayAsync fetches a JSON array for the company and user IDs
 * held in DbConnection statics. It parses the array into thirteen parallel string lists on a
 * background thread. On "true" or "nodata" it swaps those lists into the fragment's own fields and
 * builds a fresh DisplayAdapter over five of them. The click listener reads all thirteen fragment
 * lists at the tapped position, so they must stay the same length and aligned by index.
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
import com.Ralviro.CRM.Activity.TodaysLeadDetail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnCloseTask extends Fragment {

    private ListView unclosetaskLv;
    Context context;
    private ProgressBar progressBar;
    /**
     * Used only in doInBackground, to fetch the raw JSON text of unclosed tasks.
     */
    ClsWebConnection oClsWeb=new ClsWebConnection();

    /**
     * The keys doInBackground looks up in each task object of the reply are among these.
     */
    private static final String LEADID ="LEADID";
    private static final String LTID ="LTID";
    private static final String COMPANY ="COMPANY";
    private static final String SUBJECT ="SUBJECT";
    private static final String NOTE ="NOTE";
    private static final String NAME ="NAME";
    private static final String EMAIL ="EMAIL";
    private static final String EMP ="EMP";
    private static final String REMINDME  ="REMINDME";
    private static final String DUEDATE ="DUEDATE";
    private static final String TRANSATIONDATE ="TRANSATIONDATE";
    private static final String DAY ="DAY";
    private static final String MOBILE = "MOBILE";
    private static final String DUETIME = "DUETIME";

    /**
     * The fragment's copies of the parsed data start empty and are replaced as whole list objects
     * in onPostExecute. Index n in every list describes row n of the list view.
     */
    private ArrayList<String> arrListLeadId=new ArrayList<>();
    private ArrayList<String> arrListTaskId=new ArrayList<>();
    private ArrayList<String> arrListLeadName=new ArrayList<>();
    private ArrayList<String> arrListLeadDay=new ArrayList<>();
    private ArrayList<String> arrListLeadDate=new ArrayList<>();
    private ArrayList<String> arrListLeadReason=new ArrayList<>();
    private ArrayList<String> arrListLeadOwner=new ArrayList<>();
    private ArrayList<String> arrListLeadCreator=new ArrayList<>();
    private ArrayList<String> arrListLeadEmail=new ArrayList<>();
    private ArrayList<String> arrListLeadTime=new ArrayList<>();
    private ArrayList<String> arrListLeadDesc=new ArrayList<>();
    private ArrayList<String> arrListLeadFullNote=new ArrayList<>();
    private ArrayList<String> arrListMobile=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.activity_un_close_task, container, false);

            unclosetaskLv = (ListView) view.findViewById(R.id.unclosetask);


            // Allow network calls on the main thread
            if (Build.VERSION.SDK_INT > 9)
            {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // The position i indexes the fragment lists directly. This works because onPostExecute
            // gives the adapter the same list objects it stores in the fragment fields, so row
            // order and list order match.
            unclosetaskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    Intent i_unclosed = new Intent(getActivity(), TodaysLeadDetail.class);
                    i_unclosed.putExtra("WHERE", "UNCLOSED");

                    // Besides the intent extras, the lead ID and the lead name are also written to
                    // DbConnection statics before the activity starts.
                    DbConnection.StrMyLeadID = arrListLeadId.get(i);

                    i_unclosed.putExtra("id", arrListLeadId.get(i));
                    i_unclosed.putExtra("Taskid", arrListTaskId.get(i));
                    i_unclosed.putExtra("name", arrListLeadName.get(i));
                    DbConnection.strLeadPerName=arrListLeadName.get(i);

                    i_unclosed.putExtra("day", arrListLeadDay.get(i));
                    i_unclosed.putExtra("date", arrListLeadDate.get(i));
                    i_unclosed.putExtra("time", arrListLeadTime.get(i));
                    i_unclosed.putExtra("reason", arrListLeadReason.get(i));

                    // The "desc" extra carries the full note, not the shortened text shown in the
                    // row.
                    i_unclosed.putExtra("desc", arrListLeadFullNote.get(i));
                    i_unclosed.putExtra("owner", arrListLeadOwner.get(i));
                    i_unclosed.putExtra("creator", arrListLeadCreator.get(i));
                    i_unclosed.putExtra("email", arrListLeadEmail.get(i));
                    i_unclosed.putExtra("mobile", arrListMobile.get(i));

                    startActivity(i_unclosed);
                    // This is called right after startActivity so the slide animation applies to
                    // the transition that startActivity just started.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the detail screen fetches the list again.
        // With THREAD_POOL_EXECUTOR the task runs in parallel with other AsyncTasks rather than
        // waiting on the default serial executor.
        new displayAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }



    /**
     * Draws one row per entry, with name, time, shortened note and owner text taken from the lists
     * passed in.
     */
    public class DisplayAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<String> arrListLeadName=new ArrayList<>();
        private ArrayList<String> arrListLeadTime=new ArrayList<>();
        private ArrayList<String> arrListLeadDesc=new ArrayList<>();
        private ArrayList<String> arrListLeadDate=new ArrayList<>();
        private ArrayList<String> arrListLeadOwner=new ArrayList<>();

        /**
         * The arguments arrive in the order name, time, desc, date, owner. getView never reads the
         * date list, so the fourth argument is not shown.
         */
        public DisplayAdapter(Context context, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadTime, ArrayList<String> arrListLeadDesc, ArrayList<String> arrListLeadDate, ArrayList<String> arrListLeadOwner) {
            mContext=context;
            // These store references to the caller's lists, so the rows reflect whatever those
            // lists hold when the list view asks for them.
            this.arrListLeadName=arrListLeadName;
            this.arrListLeadTime=arrListLeadTime;
            this.arrListLeadDate=arrListLeadDate;
            this.arrListLeadDesc=arrListLeadDesc;
            this.arrListLeadOwner=arrListLeadOwner;

        }

        @Override
        public int getCount() {
            // The row count comes from the name list alone. The time, desc and owner lists must be
            // at least as long, or getView will go out of bounds.
            return arrListLeadName.size();
        }

        /**
         * The click listener works from the row position, so neither getItem nor getItemId is used
         * to find a task.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public class Holder
        {
            TextView LeadNameTv;
            TextView LeadStageTv;
            TextView tvTime;
            TextView tvDesc;
            TextView tvLeadOwnerName;
            RelativeLayout rlFav;
        }
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Holder holder;
            // A Holder is built only when a row view is inflated and is stored as the view's tag.
            // A recycled view reuses its Holder and skips the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.my_lead_cellnew, null);
                holder = new Holder();

                holder.LeadNameTv = (TextView) convertView.findViewById(R.id.tvCompanyName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvPoints);
                holder.tvDesc= (TextView)convertView.findViewById(R.id.tvLeadStage);
                holder.tvLeadOwnerName= (TextView)convertView.findViewById(R.id.tvLeadOwnerName);

                convertView.setTag(holder);

            }
            else
            {

                holder = (Holder) convertView.getTag();
            }

            // Each bind sets all four texts, which overwrites whatever a recycled view showed for
            // an earlier row.
            holder.LeadNameTv.setText(arrListLeadName.get(i));
            holder.tvTime.setText(arrListLeadTime.get(i));
            holder.tvDesc.setText(arrListLeadDesc.get(i));
            holder.tvLeadOwnerName.setText(arrListLeadOwner.get(i));


            return convertView;
        }
    }









    private class displayAsync extends AsyncTask<String, String, String> {
        // Filled on the background thread and handed to the fragment in onPostExecute.
        private ArrayList<String> arrListLeadId=new ArrayList<>();
        private ArrayList<String> arrListTaskId=new ArrayList<>();
        private ArrayList<String> arrListLeadName=new ArrayList<>();
        private ArrayList<String> arrListLeadDay=new ArrayList<>();
        private ArrayList<String> arrListLeadDate=new ArrayList<>();
        private ArrayList<String> arrListLeadReason=new ArrayList<>();
        private ArrayList<String> arrListLeadOwner=new ArrayList<>();
        private ArrayList<String> arrListLeadCreator=new ArrayList<>();
        private ArrayList<String> arrListLeadEmail=new ArrayList<>();
        private ArrayList<String> arrListLeadTime=new ArrayList<>();
        private ArrayList<String> arrListLeadDesc=new ArrayList<>();
        private ArrayList<String> arrListLeadFullNote=new ArrayList<>();
        private ArrayList<String> arrListMobile=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            String strFlag = "data";

            try {

                if(InternetConnection.checkConnection(getActivity().getApplicationContext())){

                    // The raw reply is also kept in a DbConnection static. A null reply makes the
                    // equalsIgnoreCase check below throw, which returns "catch".
                    DbConnection.strUnClosedTask = oClsWeb.FunGetUnclosedTask(DbConnection.StrCompID,DbConnection.strUserID);

                    // An empty string or a bare "[]" counts as no data, which shows the task's
                    // empty lists.
                    if (DbConnection.strUnClosedTask.equalsIgnoreCase("[]") || DbConnection.strUnClosedTask.equalsIgnoreCase(""))
                    {
                        strFlag = "nodata";
                    } else
                    {
                        strFlag = "true";
                        // These are this task's own lists, so the shown list is not touched
                        // here. The adapter is given these same list objects, not copies.


                        JSONArray oJsonArray = new JSONArray(DbConnection.strUnClosedTask);


                        // org.json's optString returns an empty string for a missing key, so each
                        // object adds exactly one entry to every list. That keeps all thirteen
                        // lists the same length and aligned.
                        for (int i = 0; i < oJsonArray.length(); i++)
                        {
                            JSONObject oJsonObject = oJsonArray.getJSONObject(i);



                            arrListLeadName.add(oJsonObject.optString(COMPANY));
                            arrListLeadTime.add(oJsonObject.optString(DUETIME));
                            arrListTaskId.add(oJsonObject.optString(LTID));
                            arrListLeadDay.add(oJsonObject.optString(DAY));
                            arrListLeadDate.add(oJsonObject.optString(DUEDATE));
                            arrListLeadReason.add(oJsonObject.optString(SUBJECT));
                            arrListLeadFullNote.add(oJsonObject.optString(NOTE));

                            String str = oJsonObject.optString(NOTE);
                            arrListLeadId.add(oJsonObject.optString(LEADID));
                            arrListLeadOwner.add(oJsonObject.optString(NAME));
                            arrListLeadEmail.add(oJsonObject.optString(EMAIL));
                            // replace removes every occurrence of the "Owner :" label, not just a
                            // leading one.
                            arrListLeadCreator.add(oJsonObject.optString(EMP).replace("Owner :",""));

                            // Notes longer than 35 characters are cut to their first 35 and
                            // followed by " ...". For example, a 50-character note becomes 39
                            // characters. A note of exactly 35 characters is kept whole. The full
                            // note stays in arrListLeadFullNote for the detail screen.
                            if(str.length()>35)
                            {

                                arrListLeadDesc.add(str.substring(0,35)+ " ...");
                            }
                            else{
                                arrListLeadDesc.add(str);
                            }


                            arrListMobile.add(oJsonObject.optString(MOBILE));

                        }

                    }
                }
                else {
                    strFlag = "nointernet";
                }

            }
            catch (Exception oE) {
                oE.printStackTrace();
                // Any exception lands here, such as a reply that is not a JSON array or an element
                // that is not an object. The half-filled lists are then never used, because
                // onPostExecute only adopts them on "true" or "nodata".
                return "catch";
            }
            return strFlag;
        }

        @Override
        protected void onPostExecute(String strFlag) {
            // The progress bar is hidden first, whatever the outcome.
            progressBar.setVisibility(View.GONE);
            try {
                // The flags are compared ignoring case.
                if (strFlag.equalsIgnoreCase("nointernet"))
                {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_internet));
                }
                else  if(strFlag.equalsIgnoreCase("catch"))
                {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.catch_statement));
                    // On the "catch" flag, the host activity is finished and MainDashBoard is
                    // started with the extra commingdash set to "crash".
                    Intent i_type = new Intent(getActivity(), MainDashBoard.class);
                    i_type.putExtra("commingdash","crash");
                    getActivity().finish();
                    startActivity(i_type);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
                else if (strFlag.equalsIgnoreCase("true") || strFlag.equalsIgnoreCase("nodata")) {
                    // The references are swapped, not the contents copied, so the fragment lists
                    // and the adapter share these objects. With "nodata" the lists are empty, so
                    // the new adapter has zero rows and the list view clears.
                    UnCloseTask.this.arrListLeadId=arrListLeadId;
                    UnCloseTask.this.arrListTaskId=arrListTaskId;
                    UnCloseTask.this.arrListLeadName=arrListLeadName;
                    UnCloseTask.this.arrListLeadDay=arrListLeadDay;
                    UnCloseTask.this.arrListLeadDate=arrListLeadDate;
                    UnCloseTask.this.arrListLeadReason=arrListLeadReason;
                    UnCloseTask.this.arrListLeadOwner=arrListLeadOwner;
                    UnCloseTask.this.arrListLeadCreator=arrListLeadCreator;
                    UnCloseTask.this.arrListLeadEmail=arrListLeadEmail;
                    UnCloseTask.this.arrListLeadTime=arrListLeadTime;
                    UnCloseTask.this.arrListLeadDesc=arrListLeadDesc;
                    UnCloseTask.this.arrListLeadFullNote=arrListLeadFullNote;
                    UnCloseTask.this.arrListMobile=arrListMobile;
                    // The truncated note is shown in the date column of the cell
                    DisplayAdapter adapter = new DisplayAdapter(getActivity(),arrListLeadName,arrListLeadTime,arrListLeadDesc,arrListLeadDate,arrListLeadOwner);
                    // A new adapter is set for each result, which replaces the one from the
                    // previous resume.
                    unclosetaskLv.setAdapter(adapter);

                }
            }
            catch (Exception oE) {
                // Exceptions here are only printed, so the screen keeps whatever adapter it had
                // before.
                oE.printStackTrace();
            }
        }

    }
}
