/*
 * Shows the tasks whose STATUS is "false" as a vertical list and opens a task's notes when a row
 * is tapped. Each onResume runs a new AsyncTaskPending. Its onPreExecute clears four of the five
 * lists and refreshes any shown adapter, doInBackground fetches through DisplayData, and
 * onPostExecute reacts to a status word or parses the JSON array. The adapter binds four parallel
 * lists by index, and the row holder adds arrayTaskID at the tapped position. The fetch matches
 * TaskDone's; only the STATUS filter, the row layout and the extras differ.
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

public class TaskPending extends Fragment  {
    ProgressBar progressBar;

    /**
     * This instance is replaced by a new one at the start of each background run.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * These are parallel lists, so index i of each describes one task. arrayTaskID is kept out of
     * the adapter and read only by the row click.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayCompName = new ArrayList<>();
    private ArrayList<String> arrayTaskDate = new ArrayList<>();
    private ArrayList<String> arrayTaskDescription = new ArrayList<>();
    ImageView ivnodata;
    RelativeLayout rlLayout;
    /**
     * These are the keys read from each task object; the id uses the literal key "ID".
     */
    private static final String TASK = "TASK";
    private static final String STATUS = "STATUS";
    private static final String DATE = "DATE";
    private static final String EMPNAME = "EMPNAME";
    private static final String COMPANY = "COMPANY";
    private RecyclerView recyclerView;

    public TaskPending() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_pending, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ivnodata = (ImageView) view.findViewById(R.id.ivnodata);
        rlLayout = (RelativeLayout) view.findViewById(R.id.rlLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.pendingList);
        // The list uses the application context and an explicit vertical orientation. No adapter
        // is set until the first successful load.
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManagerVertical);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new AsyncTask is built on every resume because an instance runs only once, and the
        // thread pool executor keeps it from waiting behind other AsyncTasks on the serial
        // executor.
        new AsyncTaskPending().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private class AsyncTaskPending extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            arrayCompName.clear();
            arrayEmpName.clear();
            arrayTaskDate.clear();
            arrayTaskDescription.clear();
            // Notifying the adapter keeps it matched to the now shorter lists while the fetch
            // runs.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // This delegates to DisplayData, whose status words onPostExecute handles.
            oClsWeb = new ClsWebConnection();
            return DisplayData();
        }

        @Override
        protected void onPostExecute(final String result) {
            // The spinner is hidden before the attachment check, so it hides even after the
            // fragment has detached.
            progressBar.setVisibility(View.GONE);
            // A detached fragment has no activity, and getResources() would throw, so all other UI
            // work is skipped.
            if (getActivity() == null) {
                return;
            }
            // With no connection, the host activity is finished, and then the toast is shown using
            // it as context.
            if (result.equalsIgnoreCase("NO_INTERNET")) {
                getActivity().finish();
                Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("NO_DATA")) {
                // The four displayed lists were cleared in onPreExecute, so only the white
                // background and the no-data image show.
                rlLayout.setBackgroundColor(getResources().getColor(R.color.white));
                ivnodata.setVisibility(View.VISIBLE);
            } else if (result.equalsIgnoreCase("CATCH")) {
                // A failed fetch replaces the host activity with MainDashBoard, passing
                // "commingdash" as "crash" and sliding in from the left.
                Intent intent = new Intent(getActivity(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Any other string is taken to be the task array, and a no-data image from an
                    // earlier load is hidden.
                    rlLayout.setBackgroundColor(getResources().getColor(R.color.background));
                    ivnodata.setVisibility(View.GONE);
                    // All five lists are emptied on the main thread before refilling. This keeps
                    // the task ids aligned with the displayed rows, because onPreExecute does not
                    // clear arrayTaskID.
                    clearTaskLists();
                    // If parsing fails, control goes to the catch, which empties the list and
                    // says so.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only entries whose STATUS equals "false" in any case are kept. A missing
                        // STATUS reads as "" and is dropped, and so is any other value. For
                        // example, STATUS values "false", "True" and "FALSE" give two rows.
                        if (jsonObject.optString(STATUS).equalsIgnoreCase("false")) {
                            // optString returns "" for missing keys, so each kept task adds one
                            // entry to every list and the indexes stay aligned.
                            arrayTaskID.add(jsonObject.optString("ID"));
                            arrayEmpName.add(jsonObject.optString(EMPNAME));
                            arrayCompName.add(jsonObject.optString(COMPANY));
                            arrayTaskDate.add(jsonObject.optString(DATE));
                            arrayTaskDescription.add(jsonObject.optString(TASK));
                        }
                    }
                    // The adapter holds these same lists, so later clears change what it shows. A
                    // new adapter replaces any earlier one.
                    RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), arrayEmpName, arrayCompName, arrayTaskDate, arrayTaskDescription);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    clearTaskLists();
                    // clearTaskLists does not notify, so a shown adapter is told here that its
                    // lists are empty.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Empties all five lists without notifying the adapter. Its callers either set a new adapter
     * right after or notify it themselves.
     */
    private void clearTaskLists() {
        arrayTaskID.clear();
        arrayEmpName.clear();
        arrayCompName.clear();
        arrayTaskDate.clear();
        arrayTaskDescription.clear();
    }

    private String DisplayData() {
        try {
            // getActivity() runs on the background thread. A detached fragment makes it null, and
            // the exception is returned as CATCH.
            if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                String result = "";
                // Junior callers use the Jr endpoint with only the company and user ids. Other
                // callers add strComplaintID, or "" when it is empty.
                if(DbConnection.strTaskCaller.equalsIgnoreCase("Junior")){
                    result = oClsWeb.FunGetAssignedTaskJr(DbConnection.StrCompID,DbConnection.strUserID);
                }else {
                    if (DbConnection.strComplaintID.equalsIgnoreCase(""))
                        result = oClsWeb.FunGetAssignedTask(DbConnection.StrCompID, DbConnection.strUserID, "");
                    else
                        result = oClsWeb.FunGetAssignedTask(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strComplaintID);
                }

                // Both an empty body and "[]" mean no data. Anything else, even invalid JSON, goes
                // to the parser in onPostExecute.
                if (!result.equalsIgnoreCase("[]") && !result.equalsIgnoreCase(""))
                    return result;
                else
                    return "NO_DATA";
            } else
                return "NO_INTERNET";
        } catch (Exception e) {
            // Any exception from the connection check or the web call is reported only as CATCH.
            return "CATCH";
        }
    }

    /**
     * Binds rows from the four lists passed to the constructor, which replace the empty initial
     * lists.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        private ArrayList<String> arrayCompName = new ArrayList<>();
        private ArrayList<String> arrayTaskDate = new ArrayList<>();
        private ArrayList<String> arrayTaskDescription = new ArrayList<>();

        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayEmpName, ArrayList<String> arrayCompName, ArrayList<String> arrayTaskDate, ArrayList<String> arrayTaskDescription) {
            this.context = context;
            this.arrayEmpName = arrayEmpName;
            this.arrayCompName = arrayCompName;
            this.arrayTaskDate = arrayTaskDate;
            this.arrayTaskDescription = arrayTaskDescription;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View layoutView = inflater.inflate(R.layout.row_pending_task, viewGroup, false);
            return new RecyclerViewHolders(layoutView);
        }


        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int i) {
            // Index i must exist in all four lists, because getItemCount relies on arrayEmpName
            // alone.
            holder.txt_employeeName.setText(arrayEmpName.get(i));
            holder.CompName.setText(arrayCompName.get(i));
            holder.txt_taskDate.setText("Assigned on: " + arrayTaskDate.get(i));
            holder.txt_taskDescription.setText(arrayTaskDescription.get(i));
        }

        @Override
        public int getItemCount() {
            // This reads the shared arrayEmpName, so the count becomes zero as soon as
            // onPreExecute clears it.
            return this.arrayEmpName.size();
        }
    }

    /**
     * As an inner class of the fragment, its onClick reads the fragment's lists, including
     * arrayTaskID, at the tapped layout position.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txt_employeeName;
        public TextView txt_taskDate;
        public TextView txt_taskDescription;
        public TextView CompName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_employeeName = (TextView) itemView.findViewById(R.id.txt_employeeName);
            txt_taskDate = (TextView) itemView.findViewById(R.id.txt_taskDate);
            txt_taskDescription = (TextView) itemView.findViewById(R.id.txt_taskDescription);
            CompName = (TextView) itemView.findViewById(R.id.CompName);
        }

        @Override
        public void onClick(View view) {
            Intent intent1 = new Intent(getActivity(), TaskNotesNew.class);
            // getLayoutPosition() indexes the fragment's lists. The extras carry the task id,
            // employee and company, with no COMPLETED flag.
            intent1.putExtra("TASKID", arrayTaskID.get(getLayoutPosition()));
            intent1.putExtra("EMPNAME", arrayEmpName.get(getLayoutPosition()));
            intent1.putExtra("compname", arrayCompName.get(getLayoutPosition()));
            startActivity(intent1);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }
    }


}
