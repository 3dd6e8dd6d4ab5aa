/*
 * Lists the dates of cold calls fetched from a web service and opens ColdCallInfo for a tapped
 * date. Each resume starts AsyncDate, which splits a comma-separated reply into its own list.
 * onPostExecute copies that list into arrayDate and installs a RecyclerAdapter that draws each
 * date beside a numbered, coloured circle. A tap passes the date at that row as the "datecheck"
 * extra. An empty reply, no connection or an error each close the screen; an error also opens
 * MainDashBoard.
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

public class ColdCallDate extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Backs both the adapter and the click handler. It is refilled in place on each successful
     * fetch, so it stays the same list object.
     */
    private ArrayList<String> arrayDate = new ArrayList<>();
    private static final String CALLDATE = "CDATE";
    private ProgressBar progressBar;
    private RecyclerView rvCCDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cold_call_date);
        rvCCDate = (RecyclerView) findViewById(R.id.rvCCDate);

        getActionBar().setTitle("Call Date");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rvCCDate.setLayoutManager(new LinearLayoutManager(ColdCallDate.this));
        rvCCDate.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from ColdCallInfo reloads the dates.
        new AsyncDate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide transition replaces the default exit animation once back handling has closed
        // the activity.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through onBackPressed so both paths use the same exit animation.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Initialize Variable
        public ImageView DateHeader;
        public TextView android_date;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Initialize variables
            itemView.setOnClickListener(this);
            DateHeader = (ImageView) itemView.findViewById(R.id.DateHeader);
            android_date = (TextView) itemView.findViewById(R.id.android_date);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(ColdCallDate.this.getApplicationContext(), ColdCallInfo.class);
            // The layout position indexes arrayDate, which is the list the current adapter was
            // built from.
            i.putExtra("datecheck", arrayDate.get(getLayoutPosition()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        // Declare variable
        private Context context;
        private ArrayList<String> arrayDate = new ArrayList<>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayDate) {
            // Intitilizing the variable
            this.context = applicationContext;
            this.arrayDate = arrayDate;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Loading the android_call_date_cell
            View itemView = inflater.inflate(R.layout.android_call_date_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.android_date.setText(arrayDate.get(position));
            // pick a color for this position
            int color = ColorGenerator.MATERIAL.getColor(position);
            // round drawable showing the row number
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(position + 1), color);
            // Row 0 shows "1", row 1 shows "2", and so on.
            holder.DateHeader.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayDate.size();
        }
    }

    private class AsyncDate extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and copied into arrayDate only in onPostExecute, so the
         * list the adapter reads is changed only on the UI thread. A new AsyncDate is created per
         * run, so this list starts empty each time.
         */
        private ArrayList<String> fetched = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                // Checking for internet connection
                boolean isConnected = InternetConnection.checkConnection(getApplicationContext());

                if (isConnected) {
                    // Reading the date from web service
                    String strDates = oClsWeb.FunGetColdCallDate(DbConnection.StrCompID, DbConnection.strUserID);
                    // Checking for empty result
                    if (strDates.equalsIgnoreCase("") || strDates.equalsIgnoreCase("[]")){
                     return "nodata";
                    }
                    else {
                        // Splitting the Result by (,) comma
                        String[] separated = strDates.split(",");
                        // Looping the separated result into Arraylist
                        for (int item = 0; item < separated.length; item++) {
                            fetched.add(separated[item]);
                        }
                        return "true";
                    }
                }
                else
                    return "nointernet";
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception during the fetch lands here, after the loading indicator is hidden.
            if (result.equalsIgnoreCase("catch")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ColdCallDate.this.getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                // Redirecting to Maindashboard page
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if (result.equalsIgnoreCase("true")) {
                progressBar.setVisibility(View.GONE);
                // Clearing and refilling keeps the same list object that the click handler reads
                // from.
                arrayDate.clear();
                arrayDate.addAll(fetched);
                RecyclerAdapter adapter = new RecyclerAdapter(ColdCallDate.this.getApplicationContext(), arrayDate);
                rvCCDate.setAdapter(adapter);
            }
            else if (result.equalsIgnoreCase("nointernet")) {
                // Unlike an error, no internet only closes this screen; it does not open another.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
            }
            else {
                // Covers "nodata" and any other result string.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
