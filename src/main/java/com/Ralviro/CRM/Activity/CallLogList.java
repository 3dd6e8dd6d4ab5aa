/*
 * Lists employee names fetched for the current company and user, and hands the chosen one to
 * CallLogDate. onCreate sets up the list and calls DisplayData, which fetches on a worker thread,
 * fills the parallel ID and name lists, and posts the adapter to the UI thread. A tap reads the ID
 * and name at the same row position and starts CallLogDate in 'CallLog' mode.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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

public class CallLogList extends Activity {

    private RecyclerView callLogRecyclerView;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /* Initialize ArrayList */
    private ArrayList<String> arrayEmpID = new ArrayList<String>();
    /**
     * Parallel to arrayEmpID. The adapter shows this same list object, so a row position indexes
     * both lists.
     */
    private ArrayList<String> arrayEmpName = new ArrayList<String>();

    /* Initialize JSON Tags */
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";

    /**
     * Inner class, so onClick can read both activity lists. The 'Calling' extra is what switches
     * CallLogDate from its missed-call mode to the per-employee mode.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView empName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            empName = (TextView) itemView.findViewById(R.id.empName);
        }

        @Override
        public void onClick(View v) {
            Intent information = new Intent(getApplicationContext(), CallLogDate.class);
            information.putExtra("Calling", "CallLog");
            information.putExtra("EmpID", arrayEmpID.get(getLayoutPosition()));
            information.putExtra("EmpName", arrayEmpName.get(getLayoutPosition()));
            startActivity(information);
            // Slides in from the right; the back handler uses the reverse pair.
            overridePendingTransition(R.anim.slide_from_right,
                    R.anim.slide_to_left);
        }
    }

    /**
     * Only the names are needed to draw a row; the IDs stay in the activity for the click handler.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<CallLogList.ViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayEmpName = new ArrayList<String>();

        public RecyclerAdapter(Context context, ArrayList<String> forArrayEmpName) {
            this.context = context;
            this.arrayEmpName = forArrayEmpName;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CallLogList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.call_log_list_cell, parent, false);
            CallLogList.ViewHolder lvh = new CallLogList.ViewHolder(view);
            return lvh;
        }

        @Override
        public void onBindViewHolder(CallLogList.ViewHolder holder, int position) {

            // Both branches set a colour because row views are recycled: without the black branch,
            // a reused red row would stay red.
            if(arrayEmpName.get(position).equalsIgnoreCase("Missed Call")) {
                holder.empName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
            } else {
                holder.empName.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            }
            holder.empName.setText(arrayEmpName.get(position));
        }

        @Override
        public int getItemCount() {
            return arrayEmpName.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_list);

        /* Set Action Bar Title */
        getActionBar().setTitle("Select Employee");

        callLogRecyclerView = (RecyclerView) findViewById(R.id.callLogRecyclerView);
        callLogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        callLogRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // Loaded once here, not on resume, so returning from CallLogDate keeps the list already
        // fetched.
        DisplayData();
    }

    /**
     * Fetches employees on a new thread and sets the adapter on the UI thread. Without internet it
     * does nothing, not even a toast. On an exception it only prints the stack trace, and the list
     * stays empty.
     */
    private void DisplayData() {
        new Thread(new Runnable() {
            public void run() {
        try {
            // Cleared first so the lists hold only this reply.
            arrayEmpID.clear();
            arrayEmpName.clear();

            /* Check Internet Connection */
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // Sends the company ID and the logged-in user's ID held in DbConnection.
                String strEmployeeData = oClsWeb.FunCallLogGetUserName(DbConnection.StrCompID, DbConnection.strUserID);

                // Only the exact text '[]' means no employees. Anything else goes to the parser,
                // and a parse failure ends in the catch below.
                if(!strEmployeeData.equalsIgnoreCase("[]"))
                {
                    JSONArray jsonArray = new JSONArray(strEmployeeData);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        arrayEmpID.add(jsonObject.optString(CallLogList.EMPID));
                        arrayEmpName.add(jsonObject.optString(CallLogList.EMPNAME));
                    }

                    final CallLogList.RecyclerAdapter adapter = new CallLogList.RecyclerAdapter(getApplicationContext(), arrayEmpName);
                    // setAdapter touches views, so it is posted to the UI thread; the adapter
                    // itself can be built on the worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                    callLogRecyclerView.setAdapter(adapter);
                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                    Toast.makeText(getApplicationContext(),"No call logs yet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
            }
        }).start();
    }

    /* When User Pressed Back Button */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide pair set here is the reverse of the one used when opening CallLogDate.
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);
    }

    /* Adding a key event for finishing the Activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and finishes without setting a slide transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
