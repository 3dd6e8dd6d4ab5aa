/*
 * Shows the appointments marked done for the signed-in user or for a chosen employee, and opens a
 * detail screen when a row is tapped. Each time the fragment resumes, a background task fetches a
 * JSON array of rows. Back on the UI thread, each field of those rows is copied into fourteen
 * parallel string lists, where index i always refers to the i-th row. The adapter binds four of
 * those lists. A tap reads the same index from the other lists and passes the values to the detail
 * activity, some as intent extras and some through static fields on DbConnection.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorDoneAppointment extends Fragment {
    private ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView     recyclerView;
    private ProgressBar      progressBar;
    /**
     * These fourteen lists are parallel: all are cleared and refilled together in onPostExecute,
     * one entry per row in the same order, so they always have equal size and any one index is
     * valid in all of them.
     */
    private ArrayList<String> arrListLeadId     = new ArrayList<>();
    private ArrayList<String> arrListTaskId     = new ArrayList<>();
    private ArrayList<String> arrListLeadName   = new ArrayList<>();
    private ArrayList<String> arrListLeadDay    = new ArrayList<>();
    private ArrayList<String> arrListLeadDate   = new ArrayList<>();
    private ArrayList<String> arrListLeadReason = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner  = new ArrayList<>();
    private ArrayList<String> arrListLeadCreator= new ArrayList<>();
    private ArrayList<String> arrListLeadEmail  = new ArrayList<>();
    private ArrayList<String> arrListLeadTime   = new ArrayList<>();
    private ArrayList<String> arrListLeadDesc   = new ArrayList<>();
    private ArrayList<String> arrListLeadFullNote= new ArrayList<>();
    private ArrayList<String> arrListDescription= new ArrayList<>();
    private ArrayList<String> arrListNotes      = new ArrayList<>();



    /**
     * JSON keys read from each row; optString returns an empty string for a missing key, so a row
     * lacking a field still adds an entry and keeps the lists aligned.
     */
    private static final String COMPANY         = "COMPANY";
    private static final String DUETIME         = "DUETIME";
    private static final String LTID            = "LTID" ;
    private static final String DAY             = "DAY" ;
    private static final String DUEDATE         = "DUEDATE";
    private static final String SUBJECT         = "SUBJECT";
    private static final String NOTE            = "NOTE";
    private static final String LEADID          = "LEADID";
    private static final String NAME            = "NAME";
    private static final String EMAIL           = "EMAIL";
    private static final String EMP             = "EMP";
    private static final String DESCRIPTION     = "DESCRIPTION" ;
    private static final String NOTES           = "NOTES" ;






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junior_done_appointment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Items are laid out vertically, with the decoration below adding 5 of spacing between
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task runs on every resume, so the list reloads after coming back from the detail
        // screen; the thread-pool executor lets it run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        new DoneAppointmentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private class DoneAppointmentAsync extends AsyncTask<String, String, String> {
        /**
         * Rows are written only in doInBackground and read only in onPostExecute, which AsyncTask
         * runs afterwards on the UI thread, so the fragment's lists are never touched off the UI
         * thread.
         */
        private final ArrayList<JSONObject> rows = new ArrayList<>();

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }

        /**
         * Returns one of four status codes: "true", "nodata", "nointernet" or "catch"; any
         * exception, including a JSON parse error or a null activity, becomes "catch".
         */
        protected String doInBackground(String... arg0) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    String result = "";
                    // With "ALL LEADS" selected, tasks are fetched for the current user; otherwise
                    // they are fetched for the employee chosen for the meeting.
                    if (DbConnection.meetingFor.equalsIgnoreCase("ALL LEADS")) {
                        result = oClsWeb.FunGetJRDoneTask(DbConnection.StrCompID, DbConnection.strUserID);
                    } else {
                        result = oClsWeb.FunGetJRDoneTask(DbConnection.StrCompID, DbConnection.strEmpIDForMeeting);
                    }

                    // An empty reply is handled as a failure. Only the exact text "[]" counts as
                    // no data: a reply such as "[ ]" parses to an array of length 0 and returns
                    // "true" with no rows.
                    if (result.equalsIgnoreCase("")) {
                        return "catch";

                    } else if (result.equalsIgnoreCase("[]")) {
                        return "nodata";

                    } else {
                        // The rows are collected here; the lists are refilled from them on the UI
                        // thread in onPostExecute.
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            rows.add(array.getJSONObject(i));
                        }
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

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // The lists are also cleared on "nodata", so rows from an earlier load disappear; rows
            // is then empty, and the lists stay empty.
            if (result.equalsIgnoreCase("true") || result.equalsIgnoreCase("nodata")) {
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
                arrListDescription.clear();
                arrListNotes.clear();

                for (int i = 0; i < rows.size(); i++) {
                    JSONObject object = rows.get(i);
                    arrListLeadName.add(object.optString(COMPANY));
                    arrListLeadTime.add(object.optString(DUETIME));
                    arrListTaskId.add(object.optString(LTID));
                    arrListLeadDay.add(object.optString(DAY));
                    arrListLeadDate.add(object.optString(DUEDATE));
                    arrListLeadReason.add(object.optString(SUBJECT));
                    arrListLeadFullNote.add(object.optString(NOTE));

                    // The full note is kept in arrListLeadFullNote for the detail screen, while
                    // this copy is shortened for the list preview below.
                    String strDesc = object.optString(NOTE);
                    arrListLeadId.add(object.optString(LEADID));
                    arrListLeadOwner.add(object.optString(NAME));
                    arrListLeadEmail.add(object.optString(EMAIL));
                    // Removes the "Owner :" label from the employee value; for example, "Owner :
                    // X" becomes " X" with its leading space kept.
                    arrListLeadCreator.add(object.optString(EMP).replace("Owner :", ""));
                    arrListDescription.add(object.optString(DESCRIPTION));
                    arrListNotes.add(object.optString(NOTES));
                    // A preview is at most 39 characters: a 50-character note keeps its first 35
                    // characters plus " ...", while a 35-character note is kept whole.
                    if (strDesc.length() > 35) {
                        arrListLeadDesc.add(strDesc.substring(0, 35) + " ...");
                    } else {
                        arrListLeadDesc.add(strDesc);
                    }
                }
                Log.d("discussion", arrListDescription.toString());
            }
            // The list is shown again whatever the outcome, undoing onPreExecute.
            recyclerView.setVisibility(View.VISIBLE);
            if (result.equalsIgnoreCase("true")) {
                RecyclerAdapter recyclerAdapter;
                FragmentActivity activity = getActivity();
                // The fragment may have been detached while the task ran; the adapter needs the
                // activity's context, so it is created only while attached.
                if (isAdded() && activity != null) {
                    // The adapter stores references to these fragment lists rather than copies, so
                    // later clears and refills change what it shows.
                    recyclerAdapter = new RecyclerAdapter(getActivity(), arrListLeadName, arrListLeadTime, arrListLeadDesc, arrListLeadCreator);
                    recyclerView.setAdapter(recyclerAdapter);
                }
            }else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("nodata")) {
                // Nothing is shown when there are no done appointments
                if (recyclerView.getAdapter() != null) {
                    // The adapter shares the lists just cleared, so this redraws it with zero
                    // rows.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            } else if (result.equalsIgnoreCase("catch")) {
                // Returns early when the fragment is detached. Otherwise the current activity is
                // finished and the dashboard is restarted with "commingdash" set to "crash".
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), com.Ralviro.CRM.Activity.MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
            }
        }
    }


    /**
     * Declared as an inner class so it can read the fragment's parallel lists and call getActivity
     * and startActivity.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCompanyName, tv_desc, tv_date_time,tv_empname;
        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_date_time = (TextView) view.findViewById(R.id.tv_date_time);
            tv_empname = (TextView) view.findViewById(R.id.tv_empname);
        }
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), com.Ralviro.CRM.Activity.JuniorTaskDoneDetail.class);
            intent.putExtra("WHERE", "DONE");
            // getLayoutPosition picks the row's index in the parallel lists. Lead id, task id and
            // lead name go into static DbConnection fields, not extras, so the next screen must
            // read them from there. The other fields go as extras, with the full note rather than
            // the preview under "desc".
            DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
            DbConnection.StrTaskId = arrListTaskId.get(getLayoutPosition());
            DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());
            intent.putExtra("day", arrListLeadDay.get(getLayoutPosition()));
            intent.putExtra("date", arrListLeadDate.get(getLayoutPosition()));
            intent.putExtra("time", arrListLeadTime.get(getLayoutPosition()));
            intent.putExtra("reason", arrListLeadReason.get(getLayoutPosition()));
            intent.putExtra("desc", arrListLeadFullNote.get(getLayoutPosition()));
            intent.putExtra("owner", arrListLeadOwner.get(getLayoutPosition()));
            intent.putExtra("creator", arrListLeadCreator.get(getLayoutPosition()));
            intent.putExtra("email", arrListLeadEmail.get(getLayoutPosition()));
            intent.putExtra("description", arrListDescription.get(getLayoutPosition()));
            intent.putExtra("notes", arrListNotes.get(getLayoutPosition()));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }


    /**
     * Binds four of the fragment's lists; the empty lists in its field initializers are replaced
     * by the constructor arguments.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadTime = new ArrayList<>();
        private ArrayList<String> arrListLeadDesc = new ArrayList<>();
        private ArrayList<String> arrListEmpName = new ArrayList<>();
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadTime, ArrayList<String> arrListLeadDesc, ArrayList<String> arrListEmpName) {
            this.context = context;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadTime = arrListLeadTime;
            this.arrListLeadDesc = arrListLeadDesc;
            this.arrListEmpName = arrListEmpName;
            try {
                inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.junior_appointment_cell, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
            // Each cell shows the company name, due time, shortened note and creator for that row.
            holder.tvCompanyName.setText(arrListLeadName.get(position));
            holder.tv_date_time.setText(arrListLeadTime.get(position));
            holder.tv_desc.setText(arrListLeadDesc.get(position));
            holder.tv_empname.setText(arrListEmpName.get(position));
        }

        @Override
        public int getItemCount() {
            // The item count comes from the creator list, which always has the same size as the
            // other bound lists because all are filled in one loop.
            return arrListEmpName.size();
        }
    }
}
