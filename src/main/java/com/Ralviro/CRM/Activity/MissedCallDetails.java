/*
 * Shows a list of call rows fetched from the web service for the current company, in one of two
 * modes chosen by the "strCalling" intent extra: "MissedCall" loads rows for the date in
 * "CALLDATE", and any other value loads rows for the code in "SCode". Each onResume starts
 * DisplayDataAsync, which fetches and parses the JSON off the main thread. On the main thread it
 * then swaps the rows into the activity's parallel lists and either refreshes or creates
 * RecyclerAdapter. ViewHolder reads those same activity lists when a row is tapped, and opens
 * either a new-lead screen or a note screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MissedCallDetails extends Activity {
    ProgressBar progressBar;
    RecyclerView rvDetails;
    /**
     * Parallel lists in which entry i of each list describes the same row. The adapter holds
     * references to these same objects, so they are cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<String> arrayName = new ArrayList<String>(),
            arrayNumber = new ArrayList<String>(),
            arrayCName = new ArrayList<String>(),
            arrayTime = new ArrayList<String>(),
            arrayLeadId = new ArrayList<String>(),
            arrayDate = new ArrayList<String>();
    /**
     * strDate is set only in missed-call mode and strCode only in the other mode; the unused one
     * stays "".
     */
    private String strDate = "", strCalling = "",strCode="";
    /**
     * JSON keys read from each element of the response array.
     */
    private static final String NAME = "PERSON_NAME";
    private static final String NUMBER = "MOBILENO";
    private static final String DATE = "DATE";
    private static final String TIME = "TIME";
    private static final String CNAME = "COMPANY";
    private static final String LEADID = "LEADID";
    ClsWebConnection oClsWeb = new ClsWebConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_call_details);

        // Callers must always pass "strCalling", because the next line calls a method on the
        // returned value.
        strCalling = getIntent().getStringExtra("strCalling");
        if (strCalling.equalsIgnoreCase("MissedCall")) {
            strDate = getIntent().getStringExtra("CALLDATE");
            getActionBar().setTitle("Missed Calls - " + strDate);
        } else {
            strCode = getIntent().getStringExtra("SCode");
            getActionBar().setTitle("Short Code Details - " + getIntent().getStringExtra("SCodeName"));
        }

        rvDetails = (RecyclerView) findViewById(R.id.rvDetails);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MissedCallDetails.this);
        rvDetails.setLayoutManager(layoutManager);

        rvDetails.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AsyncTask instances can run only once, so a new one is made on every resume; this also
        // reloads the list after returning from a screen opened by a row tap.
        DisplayDataAsync displayDataAsync = new DisplayDataAsync();
        displayDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class DisplayDataAsync extends AsyncTask<String, String, String> {
        /**
         * Per-task buffers filled on the background thread, so the lists the adapter reads are
         * only changed on the main thread.
         */
        private final ArrayList<String> newName = new ArrayList<String>(),
                newNumber = new ArrayList<String>(),
                newCName = new ArrayList<String>(),
                newTime = new ArrayList<String>(),
                newLeadId = new ArrayList<String>(),
                newDate = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Rows are collected into this task's own lists and copied into the activity's
                // lists on the main thread in onPostExecute.


                if (!InternetConnection.checkConnection(getApplicationContext())) {
                    // "nointernet" has no branch of its own in onPostExecute, so the lists end up
                    // cleared and no message is shown.
                    return "nointernet";
                }

                String strData = "";
                if (strCalling.equalsIgnoreCase("MissedCall")) {
                    strData = oClsWeb.FunGetMisscallDetails(DbConnection.StrCompID, strDate);
                } else {
                    strData = oClsWeb.FunGetShortCodeDetails(DbConnection.StrCompID, strCode);
                }
                // Both an empty reply and a literal "[]" count as "nodata". Any other text that is
                // not a JSON array throws in the JSONArray constructor and is reported as "catch".
                if (strData.equalsIgnoreCase("[]") || strData.equalsIgnoreCase("")) {
                    return "nodata";
                } else {
                    JSONArray jsonArray = new JSONArray(strData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject childJSONObject = jsonArray.getJSONObject(i);
                        // optString returns "" for a missing key, so each list gains exactly one
                        // entry per element and the indices stay aligned.
                        newName.add(childJSONObject.optString(NAME));
                        newNumber.add(childJSONObject.optString(NUMBER));
                        newTime.add(childJSONObject.optString(TIME));
                        newCName.add(childJSONObject.optString(CNAME));
                        newLeadId.add(childJSONObject.optString(LEADID));
                        // Only "ShortCode" mode records dates. In missed-call mode newDate stays
                        // empty, and the adapter shows only the time.
                        if(strCalling.equalsIgnoreCase("ShortCode")){
                            newDate.add(childJSONObject.optString(DATE));
                        }
                    }
                    return "true";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // All six lists are cleared and refilled here so that repeated loads do not append
            // duplicates. These same list objects are later handed to the adapter.
            arrayName.clear();
            arrayNumber.clear();
            arrayCName.clear();
            arrayTime.clear();
            arrayLeadId.clear();
            arrayDate.clear();
            arrayName.addAll(newName);
            arrayNumber.addAll(newNumber);
            arrayCName.addAll(newCName);
            arrayTime.addAll(newTime);
            arrayLeadId.addAll(newLeadId);
            arrayDate.addAll(newDate);
            // An adapter from an earlier load already points at the refilled lists, so notifying
            // it is enough. For "nodata" this leaves an empty list on screen.
            if (rvDetails.getAdapter() != null) {
                rvDetails.getAdapter().notifyDataSetChanged();
            }
            if (result.equalsIgnoreCase("nodata")) {
                Toast.makeText(getApplicationContext(), "No data found for the selected date", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("true")) {
                // The argument order is name, company, number, time, date, matching the
                // constructor rather than the order of the fields.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayName, arrayCName, arrayNumber, arrayTime, arrayDate);
                rvDetails.setAdapter(recyclerAdapter);
            } else if (result.equalsIgnoreCase("catch")) {
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                // Finishing first keeps this screen off the back stack under the dashboard.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }

        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        private Context context;
        /**
         * The constructor replaces these with the activity's lists, so updates made in
         * onPostExecute are visible through them.
         */
        private ArrayList<String> arrayName = new ArrayList<String>(),
                arrayNumber = new ArrayList<String>(),
                arrayCName = new ArrayList<String>(),
                arrayTime = new ArrayList<String>(),
                arrayDate = new ArrayList<String>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayName, ArrayList<String> arrayCName,
                               ArrayList<String> arrayNumber, ArrayList<String> arrayTime, ArrayList<String> arrayDate) {
            this.context = context;
            this.arrayName = arrayName;
            this.arrayNumber = arrayNumber;
            this.arrayCName = arrayCName;
            this.arrayTime = arrayTime;
            this.arrayDate = arrayDate;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = inflater.inflate(R.layout.miss_call_details, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.personName.setText(arrayName.get(i));
            viewHolder.phoneNumber.setText(arrayNumber.get(i));
            // A blank company name is shown as "Unknown".
            if (arrayCName.get(i).equalsIgnoreCase("")) {
                viewHolder.cName.setText("Unknown");
            } else {
                viewHolder.cName.setText(arrayCName.get(i));
            }
            // Missed-call rows show only the time. Other rows show the date, two spaces, then the
            // time.
            if (strCalling.equalsIgnoreCase("MissedCall")) {
                viewHolder.time.setText(arrayTime.get(i));
            } else {
                viewHolder.time.setText(arrayDate.get(i) + "  " + arrayTime.get(i));
            }
        }

        @Override
        public int getItemCount() {
            // All lists have equal length, so the number list serves as the row count.
            return arrayNumber.size();
        }
    }

    /**
     * As an inner class of the activity, the holder's click handler indexes the activity's lists
     * directly, including arrayLeadId, which the adapter never receives.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView personName, phoneNumber, time, cName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            personName = (TextView) itemView.findViewById(R.id.personName);
            phoneNumber = (TextView) itemView.findViewById(R.id.phoneNumber);
            time = (TextView) itemView.findViewById(R.id.time);
            cName = (TextView) itemView.findViewById(R.id.cname);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // A row whose person name equals "Unknown" (ignoring case) opens Add_New_Lead with the
            // number prefilled and an empty company. Any other row first stores the company name
            // and lead id in DbConnection's static fields, then opens Add_Note.
            if (arrayName.get(getLayoutPosition()).equalsIgnoreCase("Unknown")) {
                intent = new Intent(getApplicationContext(), Add_New_Lead.class);
                intent.putExtra("MOBILE", arrayNumber.get(getLayoutPosition()));
                intent.putExtra("COMPANY", "");
            } else {
                DbConnection.strSelectedLeadName = arrayCName.get(getLayoutPosition());
                DbConnection.StrMyLeadID = arrayLeadId.get(getLayoutPosition());
                intent = new Intent(getApplicationContext(), Add_Note.class);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

}
