/*
 * Each resume starts a GetDataAsync task, which fetches one JSON array on a background thread and
 * copies every entry's date and count into two fresh lists. Back on the UI thread, those lists
 * replace the activity's own and go to a new RecyclerAdapter. The adapter and the click handler
 * therefore index the very same list objects by row position. The mode and employee fields are
 * static, so every instance shares them and they hold whatever the latest onCreate read from its
 * intent.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the dates that have missed calls, with a count for each date. Tapping a row opens
 * MissedCallDetails for that date. Started from CallLogList ("Calling" = "CallLog"), it lists the
 * picked employee's call-log dates instead, and a row opens CallLogDetails. The list is reloaded
 * every time the activity resumes.
 */
public class CallLogDate extends Activity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Static fields set in onCreate and read by the holder, the adapter and the task. The value
     * 'CallLog' (in any case) selects the per-employee mode; any other value, including the empty
     * default, selects missed calls.
     */
    static String strCalling = "", strEmpID = "", strEmpName = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /* Initialize ArrayList */
    private ArrayList<String> arrayDate = new ArrayList<String>();
    /**
     * Parallel to arrayDate: the entry at each index is the count for the date at that index.
     * onPostExecute replaces both lists together.
     */
    private ArrayList<String> arrayCount = new ArrayList<String>();

    /* Initialize JSON Tags */
    private static final String UNFORMATTEDDATE = "TRANSDATE";
    /**
     * Keys read from each reply object; optString gives an empty string when a key is absent, so a
     * row never holds null.
     */
    private static final String COUNT = "CNT";

    /**
     * Inner class, so onClick can reach the activity's arrayDate and startActivity;
     * getLayoutPosition maps the tapped row back to its index in that list.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView DateHeader;
        private TextView tv_date, tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            DateHeader          = (ImageView) itemView.findViewById(R.id.DateHeader);
            tv_date   = (TextView) itemView.findViewById(R.id.tv_date);
            tv_count  = (TextView) itemView.findViewById(R.id.tv_count);
        }

        @Override
        public void onClick(View v) {
            // In call-log mode the raw yyyyMMdd string is forwarded as CALLDATE with the employee
            // extras; CallLogDetails parses it with that same pattern.
            if (strCalling.equalsIgnoreCase("CallLog")) {
                Intent information = new Intent(getApplicationContext(), CallLogDetails.class);
                information.putExtra("EmpID", strEmpID);
                information.putExtra("EmpName", strEmpName);
                information.putExtra("CALLDATE", arrayDate.get(getLayoutPosition()));
                startActivity(information);
                // Stops here so the missed-call intent below is not started as well.
                return;
            }
            // Missed-call mode passes the date exactly as the server sent it, with no employee
            // extras.
            Intent information = new Intent(getApplicationContext(), MissedCallDetails.class);
            information.putExtra("strCalling", "MissedCall");
            information.putExtra("CALLDATE", arrayDate.get(getLayoutPosition()));
            startActivity(information);
        }
    }


    /**
     * Keeps references to the lists passed in, not copies; the empty lists created at declaration
     * are replaced in the constructor. The row count comes from the date list, and the count list
     * matches it because both are filled in the same loop.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<CallLogDate.ViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayDate = new ArrayList<String>();
        private ArrayList<String> arrayCount = new ArrayList<String>();

        public RecyclerAdapter(Context context, ArrayList<String> forArrayDate, ArrayList<String> forArrayCount) {
            this.context = context;
            this.arrayDate = forArrayDate;
            this.arrayCount = forArrayCount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CallLogDate.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_call_date, parent, false);
            CallLogDate.ViewHolder lvh = new CallLogDate.ViewHolder(view);
            return lvh;
        }

        @Override
        public void onBindViewHolder(CallLogDate.ViewHolder holder, int position) {
            Date date = null;

            // Only call-log dates are reformatted, from yyyyMMdd to the 'MMM dd yyyy' form with a
            // month name; missed-call dates are shown as received.
            if(strCalling.equalsIgnoreCase("CallLog")) {
                SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyyMMdd");
                try {
                    date = inputFormatter.parse(arrayDate.get(position));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat outputFormatter = new SimpleDateFormat("MMM dd yyyy");
                String displayValue = outputFormatter.format(date);

                holder.tv_date.setText(displayValue);
            }

            else {
                holder.tv_date.setText(arrayDate.get(position));
            }
            holder.tv_count.setText(arrayCount.get(position));

            // The badge colour is picked by position, and the badge text is the 1-based row
            // number: position 0 shows '1' and position 4 shows '5'.
            int color = ColorGenerator.MATERIAL.getColor(position);

            TextDrawable drawableRound = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound((String.valueOf(position+1)), color);

            holder.DateHeader.setImageDrawable(drawableRound);
        }

        @Override
        public int getItemCount() {
            return arrayDate.size();
        }
    }

    /**
     * Collects rows into lists owned by this task, so the lists on screen change only when
     * onPostExecute receives 'true'.
     */
    private class GetDataAsync extends AsyncTask<String, String, String> {
        private ArrayList<String> loadedDate = new ArrayList<String>();
        private ArrayList<String> loadedCount = new ArrayList<String>();

        /* Before starting background work show the progress bar */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        /**
         * Runs the network call off the UI thread and returns one of four status strings, 'true',
         * 'nodata', 'nointernet' or 'catch', for onPostExecute to dispatch on.
         */
        @Override
        protected String doInBackground(String... params) {
            try {

                /* Check Internet Connection */
                if(InternetConnection.checkConnection(getApplicationContext())){
                    // Call-log mode asks for the chosen employee's dates; otherwise only the
                    // company ID is sent.
                    String strMissedCallDate = strCalling.equalsIgnoreCase("CallLog")
                            ? oClsWeb.FunCallLogGetDate(DbConnection.StrCompID, strEmpID)
                            : oClsWeb.FunGetMisscallDate(DbConnection.StrCompID);

                    // An empty JSON array and an empty string both count as no data. The lists are
                    // replaced only after a non-empty reply.
                    if(!strMissedCallDate.equalsIgnoreCase("[]") && !strMissedCallDate.equalsIgnoreCase("")) {

                        JSONArray jsonArray = new JSONArray(strMissedCallDate);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            loadedDate.add(jsonObject.optString(CallLogDate.UNFORMATTEDDATE));
                            loadedCount.add(jsonObject.optString(CallLogDate.COUNT));
                        }
                        return "true";
                    }
                    else {
                        return "nodata";
                    }
                }
                else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress bar hides for every result. On 'nointernet' the earlier rows stay on
            // screen.
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                /* Set Adapter */
                arrayDate = loadedDate;
                arrayCount = loadedCount;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayDate, arrayCount);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                /*If no records returned from web server end the activity*/
                finish();
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(CallLogDate.this, getString(R.string.catch_statement));
                //Redirects to MainDashboard on Catch
                Intent catchdashboard = new Intent(getApplicationContext(), MainDashBoard.class);
                catchdashboard.putExtra("commingdash", "crash");
                finish();
                startActivity(catchdashboard);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Without internet only a toast appears and the activity stays open; the next
                // resume tries again.
                DbConnection.ToastMessage(CallLogDate.this, getString(R.string.no_internet));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_date);
        // Only CallLogList sends these; started without them, the screen lists missed calls.
        strCalling = getIntent().hasExtra("Calling") ? getIntent().getStringExtra("Calling") : "";
        // getStringExtra gives null when an extra is absent, as in missed-call mode, where these
        // two fields are never read.
        strEmpID = getIntent().getStringExtra("EmpID");
        strEmpName = getIntent().getStringExtra("EmpName");

        // The same title is set in both modes.
        getActionBar().setTitle("Missed Call");

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // From API 11 the task runs on the thread pool, so it does not wait behind other
        // AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            new GetDataAsync().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new GetDataAsync().execute();
        }
    }
}
