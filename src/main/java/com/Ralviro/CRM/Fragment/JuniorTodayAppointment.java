/*
 * Each time the fragment resumes, it loads today's tasks from a web service, for the signed-in
 * user or for a chosen employee, and lists them in a RecyclerView. A background task parses the
 * JSON array into its own parallel string lists, one entry per task in each list. On the main
 * thread it swaps those lists into the fragment's fields and builds an adapter from four of them.
 * The result string ("true", "nodata", "nointernet" or "catch") decides what is shown. Tapping a
 * row reads every fragment list at that row's position to fill DbConnection fields and intent
 * extras, then opens the detail screen.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.JuniorAppointmentDetail;
import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorTodayAppointment extends Fragment {
    /**
     * Keys looked up in each task object from the service; optString returns an empty string for
     * any key that is absent, so a missing field becomes a blank entry rather than an error.
     */
    private static final String LEADID="LEADID";
    private static final String COMPANY="COMPANY";
    private static final String EMP="EMP";
    private static final String NAME="NAME";
    private static final String DUEDATE="DUEDATE";
    private static final String DUETIME="DUETIME";
    private static final String DAY="DAY";
    private static final String SUBJECT="SUBJECT";
    private static final String NOTE="NOTE";
    private static final String EMAIL="EMAIL";
    private static final String TRANSATIONDATE="TRANSATIONDATE";
    private static final String REMINDME="REMINDME";
    private static final String LTID="LTID";
    /**
     * Web client used only from doInBackground, off the main thread.
     */
    private ClsWebConnection oClsWeb=new ClsWebConnection();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Parallel lists: index i in every list describes the same task. They stay empty until the
     * first load succeeds, and each later "true" or "nodata" result replaces them whole.
     */
    private ArrayList<String> arrListLeadId=new ArrayList<String>();
    private ArrayList<String> arrListTaskId=new ArrayList<String>();
    private ArrayList<String> arrListLeadName=new ArrayList<String>();
    private ArrayList<String> arrListLeadDay=new ArrayList<String>();
    private ArrayList<String> arrListLeadDate=new ArrayList<String>();
    private ArrayList<String> arrListLeadReason=new ArrayList<String>();
    private ArrayList<String> arrListLeadOwner=new ArrayList<String>();
    private ArrayList<String> arrListLeadCreator=new ArrayList<String>();
    private ArrayList<String> arrListLeadEmail=new ArrayList<String>();
    private ArrayList<String> arrListLeadTime=new ArrayList<String>();
    private ArrayList<String> arrListLeadDesc=new ArrayList<String>();
    private ArrayList<String> arrListLeadFullNote=new ArrayList<String>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView= inflater.inflate(R.layout.fragment_junior_today_appointment, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds vertical spacing between rows, set by the decoration class.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list refreshes after returning from the detail screen; the
        // thread pool executor lets it run alongside other AsyncTasks instead of queueing behind
        // them.
        new todayAppointmentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Runs one fetch per resume; doInBackground returns a status string that onPostExecute turns
     * into a list, a toast or a return to the dashboard.
     */
    private class todayAppointmentAsync extends AsyncTask<String, String, String> {
        // Filled on the background thread and handed to the fragment in onPostExecute.
        private ArrayList<String> arrListLeadId=new ArrayList<String>();
        private ArrayList<String> arrListTaskId=new ArrayList<String>();
        private ArrayList<String> arrListLeadName=new ArrayList<String>();
        private ArrayList<String> arrListLeadDay=new ArrayList<String>();
        private ArrayList<String> arrListLeadDate=new ArrayList<String>();
        private ArrayList<String> arrListLeadReason=new ArrayList<String>();
        private ArrayList<String> arrListLeadOwner=new ArrayList<String>();
        private ArrayList<String> arrListLeadCreator=new ArrayList<String>();
        private ArrayList<String> arrListLeadEmail=new ArrayList<String>();
        private ArrayList<String> arrListLeadTime=new ArrayList<String>();
        private ArrayList<String> arrListLeadDesc=new ArrayList<String>();
        private ArrayList<String> arrListLeadFullNote=new ArrayList<String>();
        @Override
        protected void onPreExecute() {
            // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            String StrGetData="";
            try {
                // Without a connection it returns "nointernet" and the lists stay empty.
                if(InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    // "ALL LEADS" queries with the signed-in user's ID; any other choice queries
                    // the employee picked for meetings.
                    if (DbConnection.meetingFor.equalsIgnoreCase("ALL LEADS")) {
                        StrGetData = oClsWeb.FunGetJRTodaysTask(DbConnection.StrCompID,DbConnection.strUserID);
                    }else{
                        StrGetData =  oClsWeb.FunGetJRTodaysTask(DbConnection.StrCompID,DbConnection.strEmpIDForMeeting);
                    }
                    // An empty response body is handled like an exception and leads to the
                    // dashboard.
                    if (StrGetData.equalsIgnoreCase("")) {
                        return "catch";
                    }else{
                        // An empty JSON array gives "nodata", which shows the task's empty lists.
                        if (StrGetData.equalsIgnoreCase("[]")){
                            return "nodata";
                        }else {
                            // These are this task's own lists, so the shown list is not touched
                            // here.
                            JSONArray jsonArray=new JSONArray(StrGetData);
                            // Each object adds exactly one entry to every list, which keeps them
                            // aligned for the adapter and for the click handler.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                arrListLeadName.add(jsonObject.optString(COMPANY));
                                arrListLeadTime.add(jsonObject.optString(DUETIME));
                                arrListTaskId.add(jsonObject.optString(LTID));
                                arrListLeadDay.add(jsonObject.optString(DAY));
                                arrListLeadDate.add(jsonObject.optString(DUEDATE));
                                arrListLeadReason.add(jsonObject.optString(SUBJECT));
                                arrListLeadFullNote.add(jsonObject.optString(NOTE));
                                String strNote=jsonObject.optString(NOTE);
                                arrListLeadId.add(jsonObject.optString(LEADID));
                                arrListLeadOwner.add(jsonObject.optString(NAME));
                                arrListLeadEmail.add(jsonObject.optString(EMAIL));
                                // Drops the "Owner :" prefix, so "Owner :Sam" is stored as "Sam".
                                arrListLeadCreator.add(jsonObject.optString(EMP).replace("Owner :",""));
                                // Shorten long notes for the list cell
                                if (strNote.length()>35) {
                                    arrListLeadDesc.add(strNote.substring(0,35)+" ...");
                                }else{
                                    arrListLeadDesc.add(strNote);
                                }
                            }
                            return "true";
                        }
                    }
                }else{
                    return "nointernet";
                }
            }catch (Exception e){
                e.printStackTrace();
                return "catch";
            }
        }
        @Override
        protected void onPostExecute(String result) {
            // Skips all UI work if the fragment was detached before the fetch ended.
            if(getActivity() != null){
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // "nodata" also swaps in the task's lists, which are empty, so the adapter shows
                // no rows and earlier rows are cleared.
                if (result.equalsIgnoreCase("true") || result.equalsIgnoreCase("nodata")) {
                    // Swapping on the main thread means onClick never reads lists while they are
                    // still being filled.
                    JuniorTodayAppointment.this.arrListLeadId=arrListLeadId;
                    JuniorTodayAppointment.this.arrListTaskId=arrListTaskId;
                    JuniorTodayAppointment.this.arrListLeadName=arrListLeadName;
                    JuniorTodayAppointment.this.arrListLeadDay=arrListLeadDay;
                    JuniorTodayAppointment.this.arrListLeadDate=arrListLeadDate;
                    JuniorTodayAppointment.this.arrListLeadReason=arrListLeadReason;
                    JuniorTodayAppointment.this.arrListLeadOwner=arrListLeadOwner;
                    JuniorTodayAppointment.this.arrListLeadCreator=arrListLeadCreator;
                    JuniorTodayAppointment.this.arrListLeadEmail=arrListLeadEmail;
                    JuniorTodayAppointment.this.arrListLeadTime=arrListLeadTime;
                    JuniorTodayAppointment.this.arrListLeadDesc=arrListLeadDesc;
                    JuniorTodayAppointment.this.arrListLeadFullNote=arrListLeadFullNote;
                    FragmentActivity activity = getActivity(); // in Fragment
                    if(JuniorTodayAppointment.this.isAdded() && activity != null){
                        // The adapter gets the same list objects now held in the fragment fields,
                        // so row i in the adapter matches index i in onClick.
                        RecyclerAdapter adapter = new RecyclerAdapter(getActivity(),arrListLeadName,arrListLeadTime,arrListLeadDesc,arrListLeadCreator);
                        recyclerView.setAdapter(adapter);
                    }
                }else if (result.equalsIgnoreCase("nointernet")){
                    // With no internet the previous lists and adapter stay, and only a toast is
                    // shown.
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_internet));
                }else if (result.equalsIgnoreCase("catch")){
                    // On failure it shows a toast, finishes the host activity and opens
                    // MainDashBoard with "commingdash" set to "crash".
                    DbConnection.ToastMessage(getActivity(),getString(R.string.catch_statement));
                    Intent dashboard=new Intent(getActivity(),MainDashBoard.class);
                    dashboard.putExtra("commingdash","crash");
                    getActivity().finish();
                    startActivity(dashboard);
                    // Called after startActivity so the slide animation applies to this
                    // transition.
                    getActivity().overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                }
            }
        }
    }

    /*Recyvler Layout*/
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        /**
         * Placeholders only; the constructor replaces them with the lists passed in, keeping
         * references to them rather than copies.
         */
        private ArrayList<String> arrListLeadName=new ArrayList<String>();
        private ArrayList<String> arrListLeadTime=new ArrayList<String>();
        private ArrayList<String> arrListLeadDesc=new ArrayList<String>();
        private ArrayList<String> arrListEmpName=new ArrayList<String>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context,ArrayList<String> arrListLeadName,ArrayList<String> arrListLeadTime,ArrayList<String> arrListLeadDesc,ArrayList<String> arrListEmpName) {
            this.context = context;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadTime = arrListLeadTime;
            this.arrListLeadDesc = arrListLeadDesc;
            this.arrListEmpName = arrListEmpName;
            try {
                // Created once from the context and reused for every view holder.
                inflater = LayoutInflater.from(context);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = inflater.inflate(R.layout.junior_appointment_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            // The position indexes all four parallel lists, which have the same length.
            holder.tvCompanyName.setText(arrListLeadName.get(position));
            holder.tv_date_time.setText(arrListLeadTime.get(position));
            holder.tv_desc.setText(arrListLeadDesc.get(position));
            holder.tv_empname.setText(arrListEmpName.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count comes from the creator list; each task adds one entry to every list,
            // so it equals the length of the other three.
            return arrListEmpName.size();
        }
    }
    /*Recyvler Layout*/
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCompanyName,tv_desc,tv_date_time,tv_empname;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvCompanyName=(TextView) itemView.findViewById(R.id.tvCompanyName);
            tv_desc=(TextView)itemView.findViewById(R.id.tv_desc);
            tv_date_time=(TextView)itemView.findViewById(R.id.tv_date_time);
            tv_empname=(TextView)itemView.findViewById(R.id.tv_empname);
        }
        @Override
        public void onClick(View view) {
            // Every value is read from the fragment's lists at getLayoutPosition(), the row's
            // current place in the layout.
            Intent intentDetail=new Intent(getActivity(),JuniorAppointmentDetail.class);
            intentDetail.putExtra("WHERE","TODAY");
            // The lead ID, task ID and lead name go into static DbConnection fields, not intent
            // extras.
            DbConnection.StrMyLeadID=arrListLeadId.get(getLayoutPosition());
            DbConnection.StrTaskId=arrListTaskId.get(getLayoutPosition());
            DbConnection.strSelectedLeadName=arrListLeadName.get(getLayoutPosition());
            intentDetail.putExtra("day",arrListLeadDay.get(getLayoutPosition()));
            intentDetail.putExtra("date",arrListLeadDate.get(getLayoutPosition()));
            intentDetail.putExtra("time",arrListLeadTime.get(getLayoutPosition()));
            intentDetail.putExtra("reason",arrListLeadReason.get(getLayoutPosition()));
            // Passes the full note rather than the 35-character preview shown in the cell.
            intentDetail.putExtra("desc",arrListLeadFullNote.get(getLayoutPosition()));
            intentDetail.putExtra("owner",arrListLeadOwner.get(getLayoutPosition()));
            intentDetail.putExtra("creator",arrListLeadCreator.get(getLayoutPosition()));
            intentDetail.putExtra("email",arrListLeadEmail.get(getLayoutPosition()));
            startActivity(intentDetail);
            // Slides in from the right, the opposite direction to the animation used when
            // returning to the dashboard.
            getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
        }
    }
}
