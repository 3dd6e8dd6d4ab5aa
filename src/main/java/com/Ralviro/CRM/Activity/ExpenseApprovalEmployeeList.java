/*
 * Shows the employees who have expenses waiting for approval, with each employee's expense count
 * and total amount, fetched from a web service every time the screen resumes. onResume starts
 * EmployeeListAsync. Its doInBackground checks connectivity, calls the service with the company
 * and user IDs held in DbConnection, and parses each JSON object into four parallel lists. Back on
 * the main thread, onPostExecute does one of three things: it closes the screen, it sends the user
 * to the dashboard, or it copies the lists into the activity's fields and sets a new
 * RecyclerAdapter over them. Tapping a row reads those same activity lists by position and opens
 * EmployeeExpenseList for that employee.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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

@SuppressWarnings("ALL")
public class ExpenseApprovalEmployeeList extends Activity {

    private RecyclerView recyclerView;
    DbConnection oDbCon;
    SQLiteDatabase db;
    ClsWebConnection oclsWeb;

    private ProgressBar progressBar;

    /**
     * These key strings are used twice: as JSON field names in the service response, and as Intent
     * extra keys handed to EmployeeExpenseList.
     */
    private static final String EMPID = "EMPID";
    private static final String EMPNAME = "EMPNAME";
    private static final String COUNT = "COUNT";
    private static final String EXPENSEAMOUNT = "EXPENSEAMOUNT";

    /**
     * The four lists are parallel, so index i in each belongs to the same employee. The adapter
     * keeps references to three of them and the row click reads arrayId, so all four must be
     * changed together on the main thread.
     */
    private ArrayList<String> arrayId = new ArrayList<>();
    private ArrayList<String> arrayEmpName = new ArrayList<>();
    private ArrayList<String> arrayCount = new ArrayList<>();
    private ArrayList<String> arrayAmount = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_approval_employee_list);

        oclsWeb=new ClsWebConnection();
        getActionBar().setTitle("Employee List For Expense Approval ");

        recyclerView = (RecyclerView) findViewById(R.id.expenseList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));

        progressBar = (ProgressBar) findViewById(R.id.progresBar);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task starts in onResume so the list is fetched again whenever this screen returns to
        // the foreground, including on return from EmployeeExpenseList. THREAD_POOL_EXECUTOR runs
        // it in parallel with other AsyncTasks instead of waiting in the default serial queue.
        ExpenseApprovalEmployeeList.EmployeeListAsync employeeListTask = new ExpenseApprovalEmployeeList.EmployeeListAsync();
        employeeListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private String DisplayData() {
        arrayId.clear();
        arrayEmpName.clear();
        arrayCount.clear();
        arrayAmount.clear();

        String jsData = "";
        try {
            boolean isConnected = InternetConnection.checkConnection(getApplicationContext());

            if (isConnected) {
                jsData = oclsWeb.FunGetExpenseEmpList(DbConnection.StrCompID, DbConnection.strUserID);

                if (jsData.equalsIgnoreCase("[]") || jsData.equalsIgnoreCase("")) {
                    return "NO_DATA";
                } else {
                    return jsData;
                }
            } else {
                return "NO_INTERNET";
            }
        } catch (Exception e) {

            return "CATCH";
        }

    }


    /**
     * The holder is an inner class rather than a static one, so onClick can read the activity's
     * lists and call startActivity on the activity.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView empName, totalExpense;
        ImageView count_image;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            empName = (TextView) itemView.findViewById(R.id.empName);
            totalExpense = (TextView) itemView.findViewById(R.id.totalExpense);
            count_image = (ImageView) itemView.findViewById(R.id.count_image);

        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(ExpenseApprovalEmployeeList.this.getApplicationContext(), EmployeeExpenseList.class);
            // getLayoutPosition indexes arrayId. It lines up with the names shown in the adapter
            // because arrayId and arrayEmpName are filled in the same loop and copied in the same
            // step.
            intent.putExtra(EMPID,arrayId.get(getLayoutPosition()));
            intent.putExtra(EMPNAME, arrayEmpName.get(getLayoutPosition()));
            ExpenseApprovalEmployeeList.this.startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayEmpName = new ArrayList<>();
        private ArrayList<String> arrayCount = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();

        /**
         * The adapter stores the passed lists by reference. The empty lists it starts with are
         * replaced here, so its rows reflect whatever the activity's lists hold.
         */
        public RecyclerAdapter(Context context, ArrayList<String> arrayEmpName,ArrayList<String> arrayCount,ArrayList<String> arrayAmount) {
            this.context = context;
            this.arrayEmpName = arrayEmpName;
            this.arrayCount = arrayCount;
            this.arrayAmount = arrayAmount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = inflater.inflate(R.layout.row_expense_approval_employee_list, parent, false);
            RecyclerViewHolders mh = new RecyclerViewHolders(layoutView);
            return mh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, int position) {

            holder.empName.setText(this.arrayEmpName.get(position));
            // The raw amount string goes through DbConnection.FunUpdateAmount before the "Rs. "
            // prefix is added.
            holder.totalExpense.setText("Rs. ".concat(DbConnection.FunUpdateAmount(this.arrayAmount.get(position))));

            // round badge showing the expense count, colored by row position
            int color1 = ColorGenerator.MATERIAL.getColor(position);
            // ColorGenerator.MATERIAL picks a palette color from the key, so a given position gets
            // the same color every time it is rebound.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(this.arrayCount.get(position), color1);

            holder.count_image.setImageDrawable(drawable);

        }


        @Override
        public int getItemCount() {
            // The row count comes from the names list alone. The count and amount lists must have
            // at least as many entries, or onBindViewHolder's get calls throw.
            return this.arrayEmpName.size();
        }



    }

    /**
     * The String result is a status code: "TRUE", "NO_DATA", "NO_INTERNET" or "CATCH".
     * onPostExecute compares it case-insensitively to choose what happens next.
     */
    private class EmployeeListAsync extends android.os.AsyncTask<String, String, String> {

        // Filled in the background and copied into the activity's lists on the main thread.
        private final ArrayList<String> newId = new ArrayList<>();
        private final ArrayList<String> newEmpName = new ArrayList<>();
        private final ArrayList<String> newCount = new ArrayList<>();
        private final ArrayList<String> newAmount = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                boolean isConnected = InternetConnection.checkConnection(getApplicationContext());

                if (isConnected) {
                    String jsData=oclsWeb.FunGetExpenseEmpList(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty string and an empty JSON array both count as no data. Anything else
                    // is handed to the JSON parser.
                    if (jsData.equalsIgnoreCase("[]") || jsData.equalsIgnoreCase("")) {
                        return "NO_DATA";
                    } else {
                        JSONArray jsonArray=new JSONArray(jsData);
                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);

                            // optString returns an empty string for a missing key, so a record
                            // without some field still adds exactly one entry to every list and
                            // keeps them aligned.
                            newId.add(jsonObject.optString(EMPID));
                            newEmpName.add(jsonObject.optString(EMPNAME));
                            newCount.add(jsonObject.optString(COUNT));
                            newAmount.add(jsonObject.optString(EXPENSEAMOUNT));
                        }
                        return "TRUE";
                    }
                } else {
                    return "NO_INTERNET";
                }
            } catch (Exception e) {
                // Every exception, including a parse failure partway through the array, becomes
                // "CATCH". Entries already added to the new lists are then never used, because
                // only the "TRUE" branch copies them.
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("NO_DATA")) {
                Toast.makeText(getApplicationContext(), "There is no data", Toast.LENGTH_LONG).show();
                // With nothing to approve, the screen shows a message and closes itself instead of
                // showing an empty list.
                ExpenseApprovalEmployeeList.this.finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                DbConnection.ToastMessage(ExpenseApprovalEmployeeList.this, getString(R.string.no_internet));
                ExpenseApprovalEmployeeList.this.finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("CATCH")) {
                // On an error the user lands on MainDashBoard with the extra "commingdash" set to
                // "crash", and this activity is finished before that screen starts.
                Intent intent = new Intent(ExpenseApprovalEmployeeList.this.getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                ExpenseApprovalEmployeeList.this.finish();
                ExpenseApprovalEmployeeList.this.startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(),
                        "Something went wrong", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("TRUE")) {

                // The lists are cleared and refilled in place rather than replaced, so any holder
                // or adapter that already refers to them sees the new rows.
                arrayId.clear();
                arrayEmpName.clear();
                arrayCount.clear();
                arrayAmount.clear();
                arrayId.addAll(newId);
                arrayEmpName.addAll(newEmpName);
                arrayCount.addAll(newCount);
                arrayAmount.addAll(newAmount);

                // A fresh adapter is built and attached on each successful load, rather than
                // notifying the previous one.
                RecyclerAdapter recyclerAdapterr = new RecyclerAdapter(getApplicationContext(), arrayEmpName,arrayCount,arrayAmount);
                recyclerView.setAdapter(recyclerAdapterr);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExpenseApprovalEmployeeList.this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed through onBackPressed so the slide-out animation runs. Returning
        // true keeps the default key handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
