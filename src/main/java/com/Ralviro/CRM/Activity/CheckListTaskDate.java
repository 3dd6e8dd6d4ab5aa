/*
 * Shows the current user's checklist dates, each with its pending and total task counts, and opens
 * the task tab screen for a tapped date. onCreate starts GetDataAsync. GetDataAsync calls the web
 * service off the main thread and parses its JSON array into the activity's three parallel lists.
 * Its onPostExecute then binds those lists to a RecyclerAdapter on the main thread. A row click
 * stores the tapped date in the static DbConnection field before starting ChcklistTaskTab. Index i
 * of each of the three lists describes the same date, so they must stay the same length and order.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckListTaskDate extends Activity {
    RecyclerView rvEmployeeList;
    /**
     * Parallel lists filled in doInBackground. The adapter and the holder's click read them by row
     * position.
     */
    ArrayList<String> arrTaskDate = new ArrayList<>();
    ArrayList<String> arrTotalTask = new ArrayList<>();
    ArrayList<String> arrPending = new ArrayList<>();
    /**
     * Assigned in onCreate and used by GetDataAsync to fetch the dates.
     */
    ClsWebConnection oclsWeb;
    private ProgressBar progressBar;
    private EditText search;
    private Boolean isSorted = false;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private String strComplaintID = "";
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list_task_date);

        oclsWeb = new ClsWebConnection();
        rvEmployeeList = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);

        actionBar = getActionBar();
        actionBar.setTitle("Check List date");

        // Runs on the thread-pool executor rather than the serial default, so the fetch does not
        // queue behind other AsyncTasks. The adapter is attached only later, in onPostExecute.
        new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvEmployeeList.setLayoutManager(layoutManager);
        rvEmployeeList.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the slide used when a date row opens the detail screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * The constructor keeps the activity's own list references, so the adapter shows whatever
     * those lists hold when it binds.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayList = new ArrayList<>();
        private ArrayList<String> arrTotalTask = new ArrayList<>();
        private ArrayList<String> arrPending = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayList, ArrayList<String> arrTotalTask, ArrayList<String> arrPending) {
            this.context = context;
            this.arrayList = arrayList;
            this.arrTotalTask = arrTotalTask;
            this.arrPending = arrPending;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.tvName.setText(arrayList.get(position));
            // Renders pending over total. For example, PENDING "3" and TOTALTASK "10" give "3 /
            // 10".
            holder.tvTotalPending.setText(arrPending.get(position) + " / " + arrTotalTask.get(position));

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.rowtaskdate, parent, false);
            return new RecyclerViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the date list alone, so the two count lists must be at
            // least as long.
            return arrayList.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName;
        public TextView tvTotalPending;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            tvName =  itemView.findViewById(R.id.tvName);
            tvTotalPending =  itemView.findViewById(R.id.tvTotalPending);
        }

        @Override
        public void onClick(View view) {
            Intent iDetails = new Intent(getApplicationContext(), ChcklistTaskTab.class);

            // The date reaches the next screen through the static DbConnection field rather than
            // an Intent extra. getLayoutPosition picks the same index used when the row was bound.
            DbConnection.strSelectedTaskDate = arrTaskDate.get(getLayoutPosition());
            startActivity(iDetails);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }



    public class GetDataAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // An empty reply "[]" maps to "nodata", and an empty string maps to "catch". The
                // result strings are compared ignoring case, so "CATCH" from the exception path
                // matches the "catch" branch.
                String strData = oclsWeb.FunGetMyChecklistDate(DbConnection.StrCompID,DbConnection.strUserID);

                if (strData.equalsIgnoreCase("[]")) {
                    return "nodata";
                } else if (strData.equalsIgnoreCase("")) {
                    return "catch";
                } else {
                    // Clearing first stops a repeated run from appending duplicate rows to the
                    // lists.
                    arrTotalTask.clear();
                    arrTaskDate.clear();
                    arrPending.clear();


                    JSONArray array = new JSONArray(strData);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObj = array.getJSONObject(i);
                        // optString yields an empty string for a missing key, so a row lacking a
                        // field shows blank text instead of throwing.
                        arrTaskDate.add(jObj.optString("ASSIGNDATE"));
                        arrTotalTask.add(jObj.optString("TOTALTASK"));
                        arrPending.add(jObj.optString("PENDING"));
                    }
                }
                return "TRUE";
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }

        }

        @Override
        protected void onPostExecute(final String success) {
            progressBar.setVisibility(View.GONE);
            // Only the "TRUE" result builds and attaches an adapter. The other results leave the
            // list without one.
            if (success.equalsIgnoreCase("true")) {
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(),arrTaskDate, arrTotalTask,arrPending);
                recyclerAdapter.notifyDataSetChanged();
                rvEmployeeList.setAdapter(recyclerAdapter);
            } else if (success.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Nointernet", Toast.LENGTH_SHORT).show();
            } else if (success.equalsIgnoreCase("nodata")) {
                // With no dates, only this message appears and the list stays empty.
                Toast.makeText(getApplicationContext(), "No Junior Alloted to you", Toast.LENGTH_SHORT).show();
            } else if (success.equalsIgnoreCase("catch")) {
            }
        }
    }
}
