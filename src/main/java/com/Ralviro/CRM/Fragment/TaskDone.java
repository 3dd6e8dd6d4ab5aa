/*
 * Shows the tasks whose STATUS is "True" as a vertical list, each row with an assigned date and a
 * completion date, and opens a task's notes when a row is tapped. Each onResume starts a new
 * AsyncTaskDone. Its onPreExecute empties the shared lists on the main thread, doInBackground
 * fetches JSON through DisplayData, and onPostExecute either reacts to a status word or parses the
 * array into six parallel lists. The adapter binds five of those lists by index, and the row
 * holder reads the task id, employee and company at the tapped position, so all six lists must
 * stay the same length.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.TaskNotesNew;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDone extends Fragment {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    /**
     * doInBackground replaces this instance with a new one before each fetch.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * These are parallel lists, so index i of each list describes the same task. arrayTaskID is
     * never handed to the adapter; only the row click reads it.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayCompName = new ArrayList<>();
    private ArrayList<String> arrayTaskDate = new ArrayList<>();
    private ArrayList<String> arrayTaskDescription = new ArrayList<>();
    private ArrayList<String> arrayTaskCompleteDate = new ArrayList<>();

    ImageView ivnodata;
    RelativeLayout rlLayout;
    /**
     * These are the JSON keys read from each task object; the id is read with the literal key "ID"
     * instead.
     */
    private static final String TASK = "TASK";
    private static final String STATUS = "STATUS";
    private static final String DATE = "DATE";
    private static final String EMPNAME = "EMPNAME";
    private static final String COMPANY = "COMPANY";
    private static final String EDATE = "EDATE";

    public TaskDone() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_done, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ivnodata = (ImageView) view.findViewById(R.id.ivnodata);
        recyclerView = (RecyclerView) view.findViewById(R.id.doneList);

        rlLayout = (RelativeLayout) view.findViewById(R.id.rlLayout);

        // No adapter is set here. One is created only after the first successful load in
        // onPostExecute, so the list is empty until then.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including a return from the TaskNotesNew screen opened
        // by a row tap. A new AsyncTask is built each time because an AsyncTask instance can run
        // only once, and THREAD_POOL_EXECUTOR keeps it from waiting behind other AsyncTasks on the
        // default serial executor.
        new AsyncTaskDone().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private class AsyncTaskDone extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // This runs on the main thread before doInBackground, so the spinner appears and the
            // old rows vanish before the fetch starts.
            progressBar.setVisibility(View.VISIBLE);
            clearTaskLists();
        }

        @Override
        protected String doInBackground(String... params) {
            // The rest of the fetch is in DisplayData, whose status words onPostExecute checks.
            oClsWeb = new ClsWebConnection();
            return DisplayData();
        }

        @Override
        protected void onPostExecute(final String result) {
            // If the fragment is no longer attached, all UI work is skipped, even hiding the
            // spinner, because getActivity() is then null and getResources() would throw.
            if (getActivity() != null) {
                progressBar.setVisibility(View.INVISIBLE);
                // With no connection, the whole host activity is finished, not just this fragment.
                if (result.equalsIgnoreCase("NO_INTERNET")) {
                    Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();
                    getActivity().finish();
                } else if (result.equalsIgnoreCase("NO_DATA")) {
                    // The lists were already emptied in onPreExecute, so only the white background
                    // and the no-data image change here.
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    ivnodata.setVisibility(View.VISIBLE);
                } else if (result.equalsIgnoreCase("CATCH")) {
                    // A failed fetch closes the host activity and opens MainDashBoard with the
                    // extra "commingdash" set to "crash", sliding in from the left.
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getActivity(), MainDashBoard.class);
                    intent.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    try {
                        // Any other string is taken to be the task array, and a no-data image left
                        // from an earlier load is hidden again.
                        rlLayout.setBackgroundColor(getResources().getColor(R.color.background));
                        ivnodata.setVisibility(View.GONE);
                        // If parsing fails, control goes to the catch, which empties the list
                        // and says so. The spinner is already hidden.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only entries whose STATUS equals "True" in any letter case are kept,
                            // and a missing STATUS reads as "" and is dropped. For example, STATUS
                            // values "True", "False" and "TRUE" give two rows, the first and
                            // third. If none match, the list is empty and the no-data image stays
                            // hidden.
                            if (jsonObject.optString(STATUS).equalsIgnoreCase("True")) {
                                // optString gives "" for a missing key, so each kept task adds
                                // exactly one entry to every list and the indexes stay aligned.
                                arrayTaskID.add(jsonObject.optString("ID"));
                                arrayEmpName.add(jsonObject.optString(EMPNAME));
                                arrayCompName.add(jsonObject.optString(COMPANY));
                                arrayTaskDate.add(jsonObject.optString(DATE));
                                arrayTaskDescription.add(jsonObject.optString(TASK));
                                arrayTaskCompleteDate.add(jsonObject.optString(EDATE));
                            }
                        }
                        // The adapter keeps these same list instances, not copies. The next
                        // onPreExecute clear therefore empties the adapter's data as well.
                        RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), arrayEmpName, arrayCompName, arrayTaskDate, arrayTaskDescription, arrayTaskCompleteDate);
                        // A new adapter is built on each successful load and replaces any earlier
                        // one.
                        recyclerView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearTaskLists();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /** Empties the lists and tells the shown adapter, which holds these same lists. */
    private void clearTaskLists() {
        arrayTaskID.clear();
        arrayCompName.clear();
        arrayEmpName.clear();
        arrayTaskDate.clear();
        arrayTaskDescription.clear();
        arrayTaskCompleteDate.clear();
        // The adapter is null before the first successful load. After that it must be told that
        // the lists shrank, or the RecyclerView would keep rows its data no longer has.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Runs on the background thread. It returns the raw JSON array text, or "NO_DATA",
     * "NO_INTERNET" or "CATCH".
     */
    private String DisplayData() {
        try {
            // getActivity() is called on the background thread. If the fragment has detached it is
            // null, and the resulting exception is caught below and returned as CATCH.
            if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                String result = "";
                // Junior callers use the Jr endpoint with only the company and user ids. Other
                // callers pass strComplaintID, or "" when it is empty. A null caller or complaint
                // id throws here and becomes CATCH.
                if(DbConnection.strTaskCaller.equalsIgnoreCase("Junior")){
                    result = oClsWeb.FunGetAssignedTaskJr(DbConnection.StrCompID,DbConnection.strUserID);
                }else {
                    if ( DbConnection.strComplaintID.equalsIgnoreCase(""))
                        result = oClsWeb.FunGetAssignedTask(DbConnection.StrCompID, DbConnection.strUserID, "");
                    else
                        result = oClsWeb.FunGetAssignedTask(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strComplaintID);
                }

                // Both an empty body and "[]" count as no data. Anything else, including "[ ]" or
                // invalid JSON, is returned and left to the parser in onPostExecute.
                if (!result.equalsIgnoreCase("[]") && !result.equalsIgnoreCase(""))
                    return result;
                else
                    return "NO_DATA";
            } else
                return "NO_INTERNET";
        } catch (Exception e) {
            // Any exception from the connection check or the web call is reduced to CATCH, and the
            // exception itself is dropped.
            return "CATCH";
        }
    }

    /**
     * Binds rows from the fragment's lists passed to the constructor. The empty initial lists are
     * replaced at once by those references.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        private ArrayList<String> arrayCompName = new ArrayList<>();
        private ArrayList<String> arrayTaskDate = new ArrayList<>();
        private ArrayList<String> arrayTaskDescription = new ArrayList<>();
        private ArrayList<String> arrayTaskCompleteDate = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayEmpName, ArrayList<String> arrayCompName,
                               ArrayList<String> arrayTaskDate, ArrayList<String> arrayTaskDescription, ArrayList<String> arrayTaskCompleteDate) {
            this.context = context;
            this.arrayEmpName = arrayEmpName;
            this.arrayCompName = arrayCompName;
            this.arrayTaskDate = arrayTaskDate;
            this.arrayTaskDescription = arrayTaskDescription;
            this.arrayTaskCompleteDate = arrayTaskCompleteDate;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View layoutView = inflater.inflate(R.layout.row_done_task, viewGroup, false);
            return new RecyclerViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders recyclerViewHolders, int i) {
            // Position i must exist in all five lists, because getItemCount checks only
            // arrayEmpName.
            recyclerViewHolders.txt_employeeName.setText(arrayEmpName.get(i));
            recyclerViewHolders.CompName.setText(arrayCompName.get(i));
            recyclerViewHolders.txt_taskDate.setText("Assigned on: " + arrayTaskDate.get(i));
            recyclerViewHolders.txt_taskDescription.setText(arrayTaskDescription.get(i));
            recyclerViewHolders.taskCompleteDate.setText("Completed on: " + arrayTaskCompleteDate.get(i));
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared arrayEmpName, so it drops to zero as soon as
            // clearTaskLists runs.
            return this.arrayEmpName.size();
        }
    }

    /**
     * This is a non-static inner class of the fragment, so onClick reads the fragment's own lists
     * and getActivity(), not the adapter's fields.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_employeeName;
        public TextView txt_taskDate;
        public TextView txt_taskDescription;
        public TextView CompName;
        public TextView taskCompleteDate;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // The whole row is clickable, with the holder itself as the listener.
            itemView.setOnClickListener(this);
            txt_employeeName = (TextView) itemView.findViewById(R.id.employeeName);
            txt_taskDate = (TextView) itemView.findViewById(R.id.taskDate);
            txt_taskDescription = (TextView) itemView.findViewById(R.id.taskDescription);
            CompName = (TextView) itemView.findViewById(R.id.CompName);
            taskCompleteDate = (TextView) itemView.findViewById(R.id.taskCompleteDate);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition() indexes the fragment's lists, and the task id comes from
            // arrayTaskID, which the adapter never reads.
            Intent intent1 = new Intent(getActivity(), TaskNotesNew.class);
            intent1.putExtra("TASKID", arrayTaskID.get(getLayoutPosition()));
            intent1.putExtra("EMPNAME", arrayEmpName.get(getLayoutPosition()));
            intent1.putExtra("compname", arrayCompName.get(getLayoutPosition()));
            // Only this list sends COMPLETED as "TRUE"; TaskPending sends no such extra.
            intent1.putExtra("COMPLETED", "TRUE");
            startActivity(intent1);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }
    }
}
