/*
 * Loads the upcoming appointments for the user ID or the meeting employee ID held in DbConnection
 * and lists them in a RecyclerView. Each onResume starts a new background task that parses the
 * JSON reply into twelve parallel string lists of its own. onPostExecute then swaps those lists
 * into the fragment's fields and builds a RecyclerAdapter over four of them. Tapping a row reads
 * the fragment's lists at that row's position, writes three values into static DbConnection fields
 * and opens JuniorAppointmentDetail with the rest as extras. A missing connection shows a toast,
 * and an empty or unreadable reply sends the user back to MainDashBoard.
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

public class JuniorUpcomingAppointment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * The twelve lists are parallel: index i in each holds one field of the i-th appointment in
     * reply order, and RecyclerViewHolder.onClick depends on that alignment. They start empty and
     * are only ever replaced as a whole in onPostExecute, never appended to on the UI thread.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListTaskId = new ArrayList<>();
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

    /**
     * Keys are read with optString, so a key missing from a reply object gives an empty string
     * instead of an exception.
     */
    private static final String LEADID = "LEADID";
    private static final String LTID = "LTID";
    private static final String COMPANY="COMPANY";
    private static final String NAME="NAME";
    private static final String DAY = "DAY";
    private static final String DUEDATE = "DUEDATE";
    private static final String DUETIME="DUETIME";
    private static final String SUBJECT="SUBJECT";
    private static final String NOTE="NOTE";
    private static final String REMINDME="REMINDME";
    private static final String TRANSATIONDATE="TRANSATIONDATE";
    private static final String EMAIL="EMAIL";
    private static final String EMP="EMP";

    public JuniorUpcomingAppointment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junior_upcoming_appointment, container, false);

        recyclerView =view.findViewById(R.id.recyclerView);
        progressBar =view.findViewById(R.id.progressBar);

        // The decoration is added once here, so reloading in onResume only swaps the adapter and
        // does not add spacing again.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the list is fetched again each time the user comes back to
        // this screen. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new upcomingAppointmentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * doInBackground returns one of the status strings "true", "nodata", "nointernet" or "catch",
     * and onPostExecute picks the UI outcome from it.
     */
    private class upcomingAppointmentAsync extends AsyncTask<String, String, String> {
        // Filled on the background thread and handed to the fragment in onPostExecute.
        private ArrayList<String> arrListLeadId = new ArrayList<>();
        private ArrayList<String> arrListTaskId = new ArrayList<>();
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

        @Override
        protected void onPreExecute() {
            // The list is made invisible rather than gone, so it keeps its space in the layout
            // while loading; onPostExecute makes it visible again in every outcome.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
        @Override
        protected String doInBackground(String... strings) {

            try {
                // getActivity() is called off the UI thread; if the fragment has been detached it
                // returns null, the NullPointerException is caught below and the task reports
                // "catch".
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    String res = "";

                    // When meetingFor is "ALL LEADS" in any case, the tasks for strUserID are
                    // requested; otherwise the tasks for strEmpIDForMeeting. Both calls pass the
                    // company ID.
                    if(DbConnection.meetingFor.equalsIgnoreCase("ALL LEADS")){
                        res = oClsWeb.FunGetJRUpcomingTask(DbConnection.StrCompID,DbConnection.strUserID);
                    }else{
                        res = oClsWeb.FunGetJRUpcomingTask(DbConnection.StrCompID,DbConnection.strEmpIDForMeeting);
                    }

                    // An empty reply counts as a failure, while "[]" means the request worked but
                    // returned no appointments.
                    if (res.equalsIgnoreCase("")){
                        return "catch";
                    } else if(res.equalsIgnoreCase("[]")){
                        return "nodata";
                    } else {
                        // These are this task's own lists, so the shown list is not touched
                        // here.

                        JSONArray jsonArray = new JSONArray(res);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            arrListLeadName.add(jsonObject.optString(COMPANY));
                            arrListLeadTime.add(jsonObject.optString(DUETIME));
                            arrListTaskId.add(jsonObject.optString(LTID));
                            arrListLeadDay.add(jsonObject.optString(DAY));
                            arrListLeadDate.add(jsonObject.optString(DUEDATE));
                            arrListLeadReason.add(jsonObject.optString(SUBJECT));
                            arrListLeadFullNote.add(jsonObject.optString(NOTE));

                            String notes = jsonObject.optString(NOTE);

                            arrListLeadId.add(jsonObject.optString(LEADID));
                            arrListLeadOwner.add(jsonObject.optString(NAME));
                            arrListLeadEmail.add(jsonObject.optString(EMAIL));
                            // Every "Owner :" in EMP is removed, so "Owner :X" becomes "X"; this
                            // creator value is what each row shows as its employee name.
                            arrListLeadCreator.add(jsonObject.optString(EMP).replace("Owner :",""));

                            // Short preview for the row: a 50-character note becomes its first 35
                            // characters plus " ...", 39 characters in all, while a note of 35
                            // characters or fewer is kept whole. The full note stays in
                            // arrListLeadFullNote for the detail screen.
                            if(notes.length()>35){
                                arrListLeadDesc.add(notes.substring(0,35) + " ...");
                            }else{
                                arrListLeadDesc.add(notes);
                            }


                        }

                        return "true";
                    }

                }else{
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("nodata")) {
                // The fragment's fields now point at the same list objects the adapter receives,
                // so the indices onClick uses match the rows on screen. For "nodata" the lists are
                // empty, so the new adapter clears rows from an earlier load.
                JuniorUpcomingAppointment.this.arrListLeadId = arrListLeadId;
                JuniorUpcomingAppointment.this.arrListTaskId = arrListTaskId;
                JuniorUpcomingAppointment.this.arrListLeadName = arrListLeadName;
                JuniorUpcomingAppointment.this.arrListLeadDay = arrListLeadDay;
                JuniorUpcomingAppointment.this.arrListLeadDate = arrListLeadDate;
                JuniorUpcomingAppointment.this.arrListLeadReason = arrListLeadReason;
                JuniorUpcomingAppointment.this.arrListLeadOwner = arrListLeadOwner;
                JuniorUpcomingAppointment.this.arrListLeadCreator = arrListLeadCreator;
                JuniorUpcomingAppointment.this.arrListLeadEmail = arrListLeadEmail;
                JuniorUpcomingAppointment.this.arrListLeadTime = arrListLeadTime;
                JuniorUpcomingAppointment.this.arrListLeadDesc = arrListLeadDesc;
                JuniorUpcomingAppointment.this.arrListLeadFullNote = arrListLeadFullNote;
                FragmentActivity activity = getActivity();
                // The task can finish after the fragment is detached; then the lists are still
                // stored but no adapter is set.
                if (isAdded() && activity != null) {
                    // Each row shows company, due time, the shortened note and the creator.
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), arrListLeadName,arrListLeadTime,arrListLeadDesc,arrListLeadCreator);
                    recyclerView.setAdapter(recyclerAdapter);
                }

            } else if (s.equalsIgnoreCase("nointernet")) {
                if (getActivity() == null) return;
                DbConnection.ToastMessage(getActivity(),getString(R.string.no_internet));
            } else if (s.equalsIgnoreCase("catch")) {
                if (getActivity() == null) return;
                DbConnection.ToastMessage(getActivity(),getString(R.string.catch_statement));
                // The hosting activity is finished and the dashboard is started with commingdash
                // set to "crash", sliding in from the left.
                Intent i = new Intent(getActivity(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Inner class, so it reads the fragment's current lists and starts activities through the
     * fragment.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        TextView tvCompanyName ,tv_date_time , tv_desc ,tv_empname;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            tvCompanyName =itemView.findViewById(R.id.tvCompanyName);
            tv_desc =itemView.findViewById(R.id.tv_desc);
            tv_date_time =itemView.findViewById(R.id.tv_date_time);
            tv_empname =itemView.findViewById(R.id.tv_empname);

        }

        @Override
        public void onClick(View v) {
            Intent i=new Intent(getActivity(), JuniorAppointmentDetail.class);
            i.putExtra("WHERE","UPCOMING");
            // getLayoutPosition() gives the row's current index in the adapter, which indexes
            // every parallel list. The lead ID, task ID and lead name are stored in static
            // DbConnection fields rather than the Intent.
            DbConnection.StrMyLeadID=arrListLeadId.get(getLayoutPosition());
            DbConnection.StrTaskId=arrListTaskId.get(getLayoutPosition());
            DbConnection.strSelectedLeadName=arrListLeadName.get(getLayoutPosition());
            i.putExtra("day",arrListLeadDay.get(getLayoutPosition()));
            i.putExtra("date",arrListLeadDate.get(getLayoutPosition()));
            i.putExtra("time",arrListLeadTime.get(getLayoutPosition()));
            i.putExtra("reason",arrListLeadReason.get(getLayoutPosition()));
            // desc carries the full note, not the 35-character preview shown in the row.
            i.putExtra("desc",arrListLeadFullNote.get(getLayoutPosition()));
            i.putExtra("owner",arrListLeadOwner.get(getLayoutPosition()));
            i.putExtra("creator",arrListLeadCreator.get(getLayoutPosition()));
            i.putExtra("email",arrListLeadEmail.get(getLayoutPosition()));
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadTime = new ArrayList<>();
        private ArrayList<String> arrListLeadDesc = new ArrayList<>();
        private ArrayList<String> arrListEmpName = new ArrayList<>();
        private Context context;

        /**
         * Keeps references to the passed lists, not copies; these are the task's lists that the
         * fragment also holds after onPostExecute.
         */
        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadTime, ArrayList<String> arrListLeadDesc, ArrayList<String> arrListEmpName) {
            this.context =context;
            this.arrListLeadName=arrListLeadName;
            this.arrListLeadTime=arrListLeadTime;
            this.arrListLeadDesc=arrListLeadDesc;
            this.arrListEmpName=arrListEmpName;
            try
            {
                inflater = LayoutInflater.from(context);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the creator list; all four lists were filled together per reply
            // object, so they have the same length.
            return arrListEmpName.size();
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.tvCompanyName.setText(arrListLeadName.get(position));
            holder.tv_date_time.setText(arrListLeadTime.get(position));
            holder.tv_desc.setText(arrListLeadDesc.get(position));
            holder.tv_empname.setText(arrListEmpName.get(position));

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The row is inflated without attaching it to parent, because RecyclerView adds the
            // view itself.
            View view=inflater.inflate(R.layout.junior_appointment_cell,parent,false);
            RecyclerViewHolder recyclerViewHolder=new RecyclerViewHolder(view);

            return recyclerViewHolder;
        }
    }
}
