/*
 * Lets the user schedule a task for a chosen date and lists the tasks returned for today. onCreate
 * sets up the list, shows today's date in the date field and starts BackGroundAsync for strToday;
 * tapping the date field opens a picker whose choice is written back into it. Save sends the task
 * text and the date field's text through AddMonthlyTaskAsync, and a "true" reply starts a new
 * BackGroundAsync. BackGroundAsync parses the reply into its own lists and copies them into the
 * activity's three lists, which the adapter reads directly. Failures in either task leave for the
 * dashboard, and Back opens MyCalenderTaskList.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMyCalenderTask extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    EditText edselectdate, edaddmytask;
    Button saveMycalendertask;
    ProgressBar progressBar;
    /**
     * Key shared by showDialog and onCreateDialog; Activity creates the dialog for this id on
     * first use and reuses it afterwards, so onCreateDialog and its min date run only on the first
     * opening.
     */
    static final int DATE_DIALOG_ID = 1;
    /**
     * strToday is today in dd/MM/yyyy. It is used for the first load and for the reload after
     * adding, so the list never follows the picked date.
     */
    String StrTask = "", strDate = "", strToday;
    final Calendar cal = Calendar.getInstance();

    /**
     * Last date chosen in the picker; written only by pDateSetListener and used as the picker's
     * starting date.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    private RecyclerView recyclerView;
    /**
     * The three lists run in parallel: index i in each holds the TRANSID, TASK and STATUS of the
     * same JSON item; the adapter keeps references to arrayTaskDesc and arraTaskStatus, so changes
     * made in BackGroundAsync.onPostExecute appear after notifyDataSetChanged.
     */
    private ArrayList<String> arrayTID = new ArrayList<String>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
    private ArrayList<String> arraTaskStatus = new ArrayList<String>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_my_calender_task);
        edselectdate = (EditText) findViewById(R.id.edselectdate);
        edaddmytask = (EditText) findViewById(R.id.edaddmytask);
        saveMycalendertask = (Button) findViewById(R.id.saveMycalendertask);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        getActionBar().setTitle("Scheduled Task");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        edselectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        // Fills the date field with today before any picking, so the save button always has a date
        // to send.
        updateDateDisplay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        saveMycalendertask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrTask = edaddmytask.getText().toString();
                strDate = edselectdate.getText().toString();
                // Only the task text is checked, because the date field is filled from onCreate
                // onward; text made only of spaces still counts as non-empty.
                if (StrTask.length() > 0) {
                    // Task then date, matching params[0] and params[1] in AddMonthlyTaskAsync.
                    new AddMonthlyTaskAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StrTask, strDate);
                } else {
                    AlertDialog.Builder invalidDataBuilder = new AlertDialog.Builder(AddMyCalenderTask.this);
                    invalidDataBuilder.setTitle("Invalid Data");
                    invalidDataBuilder.setMessage("Please enter valid data \n All Fields are mandatory");
                    invalidDataBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = invalidDataBuilder.create();
                    alertDialog.show();
                }
            }
        });
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // dd/MM/yyyy pads day and month with zeros, unlike the text updateDateDisplay puts in the
        // date field.
        strToday = sdf.format(date);
        BackGroundAsync async = new BackGroundAsync();
        // execute runs on AsyncTask's serial executor, while the save task goes to the thread
        // pool.
        async.execute(strToday);
    }

    private void updateDateDisplay(int pYear, int pMonth, int pDay) {
        // Calendar months start at 0, hence pMonth+1; nothing is zero-padded, so day 5 with month
        // index 2 shows as "5/3/" followed by the year, where strToday would hold "05/03/".
        edselectdate.setText(new StringBuilder().append(pDay).append("/").append(pMonth+1).append("/").append(pYear));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Starts on pYear, pMonth, pDay, the values kept from the last pick.
                DatePickerDialog dateDlg = new DatePickerDialog(this,pDateSetListener,pYear,pMonth,pDay);
                // Past dates cannot be picked
                dateDlg.getDatePicker().setMinDate(System.currentTimeMillis());
                return dateDlg;
        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Keeps the pick for the next opening of the picker; the saved date is taken from the
            // field text, not from these fields.
            pYear = year;
            pMonth = month;
            pDay = dayOfMonth;
            updateDateDisplay(year,month,dayOfMonth);
        }
    };

    /**
     * Its row count is arrayTaskDesc's size, so arraTaskStatus must be at least as long;
     * BackGroundAsync adds one entry to each list per JSON item, which keeps the lists the same
     * length.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
        private ArrayList<String> arraTaskStatus = new ArrayList<String>();

        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> taskDesc, ArrayList<String> taskStatus) {
            this.context = context;
            this.arrayTaskDesc = taskDesc;
            this.arraTaskStatus = taskStatus;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            View view = inflater.inflate(R.layout.rowdailsytask, viewGroup, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Only tasks with status "false" get their description shown
            if(arraTaskStatus.get(position).equalsIgnoreCase("false")){
                holder.tvscheduleTask.setText(arrayTaskDesc.get(position));
            } else {
                // Holders are reused, so the text must be set on every bind; without this branch a
                // recycled row would keep another task's description.
                holder.tvscheduleTask.setText("");
            }


        }

        @Override
        public int getItemCount() {
            return arrayTaskDesc.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView expected, consumed, end, tvschrduledate, tvscheduleTask;
        public RelativeLayout rlDate;

        public RecyclerViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvscheduleTask = (TextView)itemView.findViewById(R.id.tvscheduleTask);


        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Collects results in its own lists on the worker thread and hands them to the adapter's lists
     * only in onPostExecute, on the main thread.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        private ArrayList<String> loadedTID = new ArrayList<String>();
        private ArrayList<String> loadedTaskDesc = new ArrayList<String>();
        private ArrayList<String> loadedTaskStatus = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Each load fills this task's own lists, so a reload replaces the rows instead of
                // appending to them.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String response = oClsWeb.FunGetMonthlyTaskByDate(DbConnection.StrCompID, DbConnection.strUserID, params[0]);
                    // An empty reply and an empty JSON array both mean no tasks; onPostExecute
                    // still clears the visible list for "nodata".
                    if (response.equalsIgnoreCase("")) {
                        return "nodata";
                    }
                    if (response.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // optString returns "" for a missing key, so an item without STATUS is not
                        // "false" and its row shows no text.
                        loadedTID.add(obj.optString("TRANSID"));
                        loadedTaskDesc.add(obj.optString("TASK"));
                        loadedTaskStatus.add(obj.optString("STATUS"));

                    }
                    return "true";
                } else {
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // JSON parse errors end here as well as network errors.
                return "catch";

            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            // Runs for every outcome; on "nodata" and "nointernet" the loaded lists are empty, so
            // the old rows are removed.
            arrayTID.clear();
            arrayTaskDesc.clear();
            arraTaskStatus.clear();
            arrayTID.addAll(loadedTID);
            arrayTaskDesc.addAll(loadedTaskDesc);
            arraTaskStatus.addAll(loadedTaskStatus);
            // The first load has no adapter yet; later loads refresh the existing adapter first,
            // and a success then replaces it below.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                AddMyCalenderTask.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (s.equalsIgnoreCase("true")) {
                // A fresh adapter is built over the same activity lists on each successful load.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayTaskDesc, arraTaskStatus);
                recyclerView.setAdapter(adapter);
            } else if (s.equalsIgnoreCase("nodata")) {
            }

        }
    }

    private class AddMonthlyTaskAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The raw reply is returned as it is; only "true" counts as success in
                    // onPostExecute.
                    strResult = oClsWeb.FunAddMonthlyTask(DbConnection.StrCompID, DbConnection.strUserID, params[0], params[1]);
                }else {
                    strResult = "nointernet";
                }

            } catch (Exception ex) {
                // An exception maps to "catch", which onPostExecute handles like any other reply
                // that is not "true".
                strResult = "catch";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Task scheduled successfully");
                // Reloads today's tasks (strToday), not the tasks for the date just scheduled.
                BackGroundAsync async = new BackGroundAsync();
                async.execute(strToday);

            } else if(s.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), "Internet not connected");
            }else{
                // Every reply other than "true" or "nointernet", including "catch", "false" and an
                // empty string, shows this toast and leaves for the dashboard.
                Toast.makeText(getApplicationContext(),"Could not submit task. Try again later",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                AddMyCalenderTask.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns to the task list
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), MyCalenderTaskList.class);
            AddMyCalenderTask.this.finish();
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the key, so the default Back handling does not also run;
            // other keys fall through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }
}
