/*
 * Shows a list of call dates fetched from the web service and opens the calls for a date when its
 * row is tapped. Each resume runs a background task that fetches the dates as JSON and collects
 * the CDATE value of each record. On the UI thread it swaps the new list into the activity field
 * and a fresh adapter. Each row shows its date beside a round, numbered badge, and a tap passes
 * that date to Android_call as the datecheck extra.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AndroidCallDate extends Activity {

    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * JSON key read from each record; optString turns a missing key into an empty string.
     */
    private static final String CALLDATE = "CDATE";

    /**
     * The dates currently shown. The whole list is replaced after each successful fetch, and the
     * row click handler reads it.
     */
    private ArrayList<String> arrayDate = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_call_date);
        getActionBar().setTitle("Call Date");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(AndroidCallDate.this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume. The thread pool executor runs the task alongside other
        // AsyncTasks instead of in the serial queue.
        new AsyncDate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Fetches the dates off the UI thread and reports nodata, nointernet, catch or true to
     * onPostExecute.
     */
    private class AsyncDate extends AsyncTask<String, String, String> {
        private ArrayList<String> fetchedDates = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResultDate = oClsWeb.FunGetCallLogAndroidDate(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty body or an empty JSON array means no data. A null result would
                    // throw and be reported as catch.
                    if (strResultDate.equalsIgnoreCase("") || strResultDate.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {
                        // Each resume parses into this task's own list, so repeated resumes don't
                        // duplicate dates.
                        JSONArray jsonArray = new JSONArray(strResultDate);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj1 = jsonArray.getJSONObject(i);
                            fetchedDates.add(jsonObj1.optString(CALLDATE));
                        }
                        return "true";
                    }

                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                // Malformed JSON or any other failure ends here.
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Each branch hides the progress bar itself. A failure closes this screen and opens
            // the dashboard with the crash extra.
            if (result.equalsIgnoreCase("catch")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                Intent CrashDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                CrashDashBoard.putExtra("commingdash", "crash");
                finish();
                startActivity(CrashDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("true")) {
                progressBar.setVisibility(View.GONE);
                // The task's list becomes the activity's list by reference, so the adapter and the
                // click handler read the same object.
                arrayDate = fetchedDates;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayDate);
                recyclerView.setAdapter(adapter);

            } else if (result.equalsIgnoreCase("nointernet")) {
                progressBar.setVisibility(View.GONE);
                // Without a connection, or with no data in the branch below, the screen shows a
                // toast and closes.
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayDate = new ArrayList<String>();

        /**
         * Keeps the caller's list reference in place of the initial empty list.
         */
        public RecyclerAdapter(Context ctx, ArrayList<String> arrayDate) {
            inflater = LayoutInflater.from(ctx);
            this.context = ctx;
            this.arrayDate = arrayDate;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.android_call_date_cell, viewGroup, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.android_date.setText(arrayDate.get(position));

            final ColorGenerator generator = ColorGenerator.MATERIAL;
            // The badge color is picked from the material palette by row position. The badge text
            // is the 1-based row number, so row 0 shows 1.
            int color = generator.getColor(position);

            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(position + 1), color);
            holder.DateHeader.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayDate.size();
        }
    }

    /**
     * Inner class of the activity, so onClick reads the activity's arrayDate, not the adapter's
     * field of the same name.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView android_date;
        public ImageView DateHeader;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            DateHeader = (ImageView) itemView.findViewById(R.id.DateHeader);
            android_date = (TextView) itemView.findViewById(R.id.android_date);

        }

        /**
         * Passes the tapped date as the datecheck extra. The layout position indexes arrayDate,
         * which after each fetch is the same list the adapter shows.
         */
        @Override
        public void onClick(View view) {
            Intent callDetails = new Intent(getApplicationContext(), Android_call.class);
            callDetails.putExtra("datecheck", arrayDate.get(this.getLayoutPosition()));
            startActivity(callDetails);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The Back key goes through onBackPressed to get the exit animation.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
