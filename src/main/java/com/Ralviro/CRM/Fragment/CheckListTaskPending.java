/*
 * Loads the current user's checklist tasks for the selected date from the web service and lists
 * those whose status is false. Tapping a row opens a dialog that sends a remark to close that
 * task. onResume starts AsyncTaskPending, which runs DisplayData on a background thread. Its
 * result is either JSON or a sentinel word, and onPostExecute branches on it to fill five parallel
 * lists and attach a new RecyclerAdapter. A row click stores the task ID in strTaskID before the
 * remark dialog opens. sendAsync reads that ID and reloads the list when the server confirms the
 * update.
 */
package com.Ralviro.CRM.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckListTaskPending extends Fragment {
    ProgressBar progressBar;
    RelativeLayout rlfrah;
    ImageView ivnodata;
    private RecyclerView recyclerView;
    /**
     * Web client shared by both background tasks; AsyncTaskPending replaces it with a new instance
     * before each load.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * JSON key that decides whether a task counts as pending; only objects whose value equals
     * "false", ignoring case, are listed.
     */
    private static final String STATUS = "STATUS";
    AlertDialog Commentdialog, dialog;
    /**
     * These five lists are parallel: index i describes the same task in each, and all are filled
     * together in one loop, so their sizes stay equal. The adapter renders four of them by row
     * position, while holders read the ID for the same position from arrayTaskID.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<>();
    private ArrayList<String> arrayTaskCloseDate = new ArrayList<>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<>();
    private ArrayList<String> arrayTaskDate = new ArrayList<>();
    private ArrayList<String> arrayTaskRemark = new ArrayList<>();
    private Button btnClose;
    private EditText etRemark;
    Button btnSubmit;
    /**
     * ID of the task whose row was last tapped; set in the holder's onClick and read by sendAsync
     * on its background thread.
     */
    String strTaskID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_check_list_task_pending, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ivnodata = (ImageView) view.findViewById(R.id.ivnodata);
        rlfrah = (RelativeLayout) view.findViewById(R.id.rlfrah);
        recyclerView = (RecyclerView) view.findViewById(R.id.pendingList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds spacing between rows, passing the value 7 to the decoration.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen refetches the list; the thread-pool
        // executor lets it run alongside other AsyncTasks instead of queuing behind them.
        new AsyncTaskPending().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the background thread and returns raw JSON or one of "NO_DATA", "NO_INTERNET" or
     * "CATCH"; for example, a server reply of "[]" comes back as "NO_DATA".
     */
    private String DisplayData() {
        String strJSON = "";
        try {
            if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                // Company, user and date come from static DbConnection fields, so the list
                // reflects whatever date is stored there when this call runs.
                strJSON = oClsWeb.FunGetMyChecklist(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strSelectedTaskDate);
                if (strJSON.equalsIgnoreCase("[]") || strJSON.equalsIgnoreCase("")) {
                    return "NO_DATA";
                }
            } else {
                return "NO_INTERNET";
            }
        } catch (Exception e) {
            // Any exception lands here, including the NullPointerException raised when the
            // fragment is detached and getActivity() returns null.
            return "CATCH";
        }
        return strJSON;
    }

    /**
     * Builds a fresh dialog on each tap; the etRemark and btnClose fields are reassigned to this
     * dialog's views.
     */
    private void showDialogForRemark() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.closetask);
        dialog.setTitle("Close Task");
        etRemark = (EditText) dialog.findViewById(R.id.ETAmount);
        etRemark.setHint("Your remark");
        btnClose = (Button) dialog.findViewById(R.id.btnClose);
        dialog.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A blank or whitespace-only remark does nothing and the dialog stays open; a
                    // non-blank remark is sent untrimmed, so " done " goes out as " done ".
                    if (!etRemark.getText().toString().trim().isEmpty()) {
                        new sendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, etRemark.getText().toString());
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.d("Crash Exception", e.toString());
                }
            }
        });
    }

    /**
     * Sends the remark for strTaskID, then on success reloads the pending list from the server.
     */
    private class sendAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... sremark) {
            try {
                if (InternetConnection.checkConnection(getActivity())) {
                    if (oClsWeb.FunUpdateMyChecklist(DbConnection.StrCompID, strTaskID, sremark[0]).equalsIgnoreCase("True")) {
                        return "True";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
            // Null when offline or when the server reply is anything but "True"; onPostExecute
            // handles null and "catch" the same way, with an error toast.
            return null;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            // Calling equalsIgnoreCase on the literal keeps a null result from throwing.
            if ("True".equalsIgnoreCase(value)) {
                new AsyncTaskPending().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Task could not be closed, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    //View Holder Class
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_employeeName, txt_taskDate, txt_taskDescription, CompName;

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
            // The layout position indexes arrayTaskID directly, which matches the row because all
            // lists were filled in the same order.
            strTaskID = arrayTaskID.get(getLayoutPosition());
            showDialogForRemark();
        }
    }

    //RecyclerView Adapter class
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private Context context;
        private ArrayList<String> arrayTaskCloseDate = new ArrayList<>();
        private ArrayList<String> arrayTaskDesc = new ArrayList<>();
        private ArrayList<String> arrayTaskDate = new ArrayList<>();
        private ArrayList<String> arrayTaskRemark = new ArrayList<>();
        LayoutInflater inflater;

        /**
         * Keeps references to the fragment's own lists, not copies, so clearing those lists and
         * calling notifyDataSetChanged empties the shown rows.
         */
        public RecyclerAdapter(Context context, ArrayList<String> arrayCloseDate, ArrayList<String> arrayDesc, ArrayList<String> arrayDate, ArrayList<String> arrayRemark) {
            this.context = context;
            this.arrayTaskCloseDate = arrayCloseDate;
            this.arrayTaskDesc = arrayDesc;
            this.arrayTaskDate = arrayDate;
            this.arrayTaskRemark = arrayRemark;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowpendingcheckin, parent, false);
            RecyclerViewHolders holder = new RecyclerViewHolders(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {
            // Both the name and company views show the description; the remark is set but then
            // hidden.
            holder.txt_employeeName.setText(arrayTaskDesc.get(position));
            holder.CompName.setText(arrayTaskDesc.get(position));
            holder.txt_taskDate.setText("Assigned on: " + arrayTaskDate.get(position));
            holder.txt_taskDescription.setText(arrayTaskRemark.get(position));
            holder.txt_taskDescription.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Row count comes from the close-date list, which always has the same size as the
            // other lists.
            return this.arrayTaskCloseDate.size();
        }
    }

    private class AsyncTaskPending extends AsyncTask<String, String, String> {
        /**
         * Shows the spinner on the UI thread before the fetch starts.
         */
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            oClsWeb = new ClsWebConnection();
            return DisplayData();
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            // The spinner is hidden before the detached check, so it clears even when the result
            // is dropped.
            progressBar.setVisibility(View.GONE);
            if (getActivity() == null) {
                return;
            }
            // Offline: closes the host activity, then shows the toast.
            if (jsonStr.equalsIgnoreCase("NO_INTERNET")) {
                getActivity().finish();
                Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (jsonStr.equalsIgnoreCase("NO_DATA")) {
                // Clears the lists and notifies any existing adapter so stale rows disappear, then
                // shows the empty image on a white background.
                arrayTaskID.clear();
                arrayTaskCloseDate.clear();
                arrayTaskDesc.clear();
                arrayTaskDate.clear();
                arrayTaskRemark.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                ivnodata.setVisibility(View.VISIBLE);
                rlfrah.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (jsonStr.equalsIgnoreCase("CATCH")) {
                // Any exception during the fetch restarts the dashboard with the extra
                // "commingdash" set to "crash", using a slide transition.
                Intent intent = new Intent(getActivity(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
            } else {
                if (getActivity() == null) {
                    Log.d("MPAndroidChart", "Activity context is null");
                    return;
                }
                try {
                    arrayTaskID.clear();
                    arrayTaskCloseDate.clear();
                    arrayTaskDesc.clear();
                    arrayTaskDate.clear();
                    arrayTaskRemark.clear();
                    // Keeps only objects whose STATUS is "false". For example, the statuses
                    // "False", "true" and a missing key (optString returns "") keep only the first
                    // object.
                    JSONArray json = new JSONArray(jsonStr);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject cureentObject = json.getJSONObject(i);
                        String status = cureentObject.optString(STATUS);

                        if (status.equalsIgnoreCase("false")) {
                            arrayTaskID.add(cureentObject.optString("TASKID"));
                            arrayTaskCloseDate.add(cureentObject.optString("CLOSEDATE"));
                            arrayTaskDesc.add(cureentObject.optString("DESCRIPTION"));
                            arrayTaskDate.add(cureentObject.optString("TASKDATE"));
                            arrayTaskRemark.add(cureentObject.optString("REMARK"));
                        }
                    }
                    // A new adapter is attached on every successful load rather than updating the
                    // old one.
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), arrayTaskCloseDate, arrayTaskDesc, arrayTaskDate, arrayTaskRemark);
                    recyclerView.setAdapter(recyclerAdapter);
                    // A count of zero means every returned task had a status other than "false",
                    // so the empty image is shown.
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                        ivnodata.setVisibility(View.VISIBLE);
                        rlfrah.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        ivnodata.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The lists were already cleared, so the old adapter shows only rows added
                    // before the parse error, or none if the array itself failed to parse.
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
