/*
 * Shows a dashboard of counts and amounts for the signed-in user. Each time the screen resumes, it
 * fetches them from a web service as one '#'-separated reply and fills a grid of tiles with it.
 * onCreate first closes the screen for support users and puts the vendor name in the action bar,
 * both read from the local SQLite database. It then wires each tile to open its own list screen.
 * Most tiles do nothing when their shown value is zero, and many also need a mode right read
 * through Utils. Several taps pass their choice to the next screen through static fields on
 * DbConnection instead of intent extras.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;

public class DashBoard extends Activity {
    /**
     * Opens the local database that onCreate reads for the user type and the vendor name; it is
     * created in onCreate, so it is null before then.
     */
    DbConnection oDbCon;
    /**
     * Web client that DashBoardAsync uses on a background thread to fetch the dashboard reply.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Tile values are filled only by DashBoardAsync.onPostExecute; until a reply arrives they keep
     * the layout's text, and the click handlers decide whether to navigate by comparing this shown
     * text with "0" or "0.00".
     */
    private TextView todayTextView, upcommingTextView, openTextView,
            totalTextView, logTextView, leadTextView, expenseTextView,
            inquiryTV, complaintTV, paymentTV, inq_amt, totalAmount,
            new_sub, TV_pendingTask, TV_assignedTask, groupTV,
            tvOutApprove, tvPettyCash, tvBankBalance, tvProject,
            tvUnattended, tvClosed;
    private ProgressBar progressBar;
    private LinearLayout dashLinear;
    /**
     * Starts as "" so the SUPPORT comparison in onCreate stays non-null when the user table is
     * empty or the query throws.
     */
    private String strSupport = "";
    /**
     * Copy of reply field 15, the same text shown in new_sub; it is null until the first
     * successful reply and is read by the new_task tile's click handler.
     */
    public String arrRet;

    /**
     * Runs once per instance; the dashboard data itself is loaded in onResume, which follows
     * onCreate, so the tiles are wired before any reply can fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        oDbCon = new DbConnection(
                getApplicationContext());

        // Support users may not use this screen; read the user type from the database when it is not known yet
        if(DbConnection.strIsSupport == null){
            // Each row overwrites strSupport, so with several users the USERTYPE of the last row
            // read decides; a query error is only logged and leaves strSupport at "".
            try {
                SQLiteDatabase db = oDbCon.getReadableDatabase();
                String strSQL = "SELECT * FROM TBL_USER_MASTER";
                Cursor cursor = db.rawQuery(strSQL, null);
                Log.d("Cursor Count", String.valueOf(cursor.getCount()));
                if (cursor.moveToFirst()) {
                    do {
                        strSupport = cursor.getString(cursor
                                .getColumnIndex("USERTYPE"));

                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
            } catch (final Exception ex) {
                Log.d("Ex in VendorName", ex.toString());
            }
            // finish() only asks the activity to close, so the rest of onCreate still runs and
            // wires the tiles before the screen goes away.
            if(strSupport.equalsIgnoreCase("SUPPORT")){
                finish();
            }
        } else {
            // When DbConnection.strIsSupport is already set, the database is not read and the
            // static value alone decides.
            if(DbConnection.strIsSupport.equalsIgnoreCase("SUPPORT")){
                finish();
            }
        }

        // Puts the vendor name in the action bar; a missing table or column is logged and the
        // default title stays.
        try {
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            String strSQL = "SELECT * FROM TBL_VENDOR_MASTER";
            Cursor cursor = db.rawQuery(strSQL, null);
            Log.d("Cursor Count", String.valueOf(cursor.getCount()));
            if (cursor.moveToFirst()) {
                do {

                    // Every row sets the title again, so only the last row's VENDORNAME remains
                    // visible; getActionBar() returns null under a theme without an action bar,
                    // hence the check.
                    ActionBar actionBar=getActionBar();
                    if(actionBar!=null) {
                        actionBar.setTitle(cursor.getString(cursor
                                .getColumnIndex("VENDORNAME")));
                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (final Exception ex) {
            Log.d("Ex in VendorName", ex.toString());
        }

        // Set to "1" on every creation of this screen, before any tile can be tapped.
        DbConnection.strExpenseNumber = "1";
        // Tile containers; only the click listeners below keep references to them, except
        // dashLinear, which DashBoardAsync hides and shows.
        LinearLayout today = (LinearLayout) findViewById(R.id.today);
        LinearLayout upcmming = (LinearLayout) findViewById(R.id.upcmming);
        LinearLayout open = (LinearLayout) findViewById(R.id.open);
        LinearLayout total = (LinearLayout) findViewById(R.id.total);
        LinearLayout log = (LinearLayout) findViewById(R.id.log);
        LinearLayout lead = (LinearLayout) findViewById(R.id.lead);
        LinearLayout expense = (LinearLayout) findViewById(R.id.expense);
        LinearLayout inquiry = (LinearLayout) findViewById(R.id.inquiry);
        LinearLayout complaint = (LinearLayout) findViewById(R.id.complaint);
        LinearLayout payment = (LinearLayout) findViewById(R.id.payment);
        LinearLayout llExpenseApproval = (LinearLayout) findViewById(R.id.expenseListLinerLayout);
        LinearLayout pendingTask = (LinearLayout) findViewById(R.id.LL_pendingTask);
        LinearLayout assignedTask = (LinearLayout) findViewById(R.id.LL_AssignedTask);
        LinearLayout newTask = (LinearLayout) findViewById(R.id.new_task);
        LinearLayout outApprove = (LinearLayout) findViewById(R.id.llOutstandingApprove);
        LinearLayout group = (LinearLayout) findViewById(R.id.group_ll);
        LinearLayout llPettyCash = (LinearLayout) findViewById(R.id.llPettyCash);
        LinearLayout llBankBalance = (LinearLayout) findViewById(R.id.llBankBalance);
        LinearLayout llProject = (LinearLayout) findViewById(R.id.llProject);
        dashLinear = (LinearLayout) findViewById(R.id.dashLinear);
        LinearLayout llUnattended = (LinearLayout) findViewById(R.id.llUnattendedComplaint);
        LinearLayout llClosedComplaint = (LinearLayout) findViewById(R.id.llClosedComplaint);

        // Views that DashBoardAsync.onPostExecute fills from the reply's fields 0 to 21.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        todayTextView = (TextView) findViewById(R.id.todaytv);
        upcommingTextView = (TextView) findViewById(R.id.upcommingtv);
        openTextView = (TextView) findViewById(R.id.opentv);
        totalTextView = (TextView) findViewById(R.id.totaltv);
        logTextView = (TextView) findViewById(R.id.logtv);
        leadTextView = (TextView) findViewById(R.id.leadtv);
        expenseTextView = (TextView) findViewById(R.id.expensetv);
        inquiryTV = (TextView) findViewById(R.id.inquiryTV);
        complaintTV = (TextView) findViewById(R.id.complaintTV);
        paymentTV = (TextView) findViewById(R.id.paymentTV);
        inq_amt = (TextView) findViewById(R.id.inq_amt);
        totalAmount = (TextView) findViewById(R.id.totalAmount);
        TV_pendingTask = (TextView) findViewById(R.id.TV_pendingTask);
        TV_assignedTask = (TextView) findViewById(R.id.TV_assignedTask);
        groupTV = (TextView) findViewById(R.id.groupTV);
        new_sub = (TextView) findViewById(R.id.new_sub_task);
        tvOutApprove = (TextView) findViewById(R.id.tvOutStandingApprove);
        tvPettyCash = (TextView) findViewById(R.id.tvPettyCash);
        tvBankBalance = (TextView) findViewById(R.id.tvBankBalance);
        tvUnattended = (TextView) findViewById(R.id.tvUnattended);
        tvClosed = (TextView) findViewById(R.id.tvClosed);
        tvProject = (TextView) findViewById(R.id.tvProject);

        // Forces these five tiles visible whatever the layout says; if an ID is missing from the
        // layout the null call throws and the exception is only printed.
        try {

            payment.setVisibility(LinearLayout.VISIBLE);
            expense.setVisibility(LinearLayout.VISIBLE);
            lead.setVisibility(LinearLayout.VISIBLE);
            log.setVisibility(LinearLayout.VISIBLE);
            total.setVisibility(LinearLayout.VISIBLE);

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        // Needs the EXPENSE mode right; with the right, it opens TotalExpense with the extra
        // commingfrom=Expense, and without it, it shows the no_rights toast. It has no zero check.
        expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.getModeValueFromDatabase(getApplicationContext(), "EXPENSE")) {
                    Intent i = new Intent(getApplicationContext(), TotalExpense.class);
                    i.putExtra("commingfrom", "Expense");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // A shown count of exactly "0" gives a toast and stays here; any other text, including the
        // layout default before data loads, opens Lead.
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todayTextView.getText().toString()
                        .equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(),"No Today's Task available",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The tab choice travels through the static DbConnection.tabPosition rather than
                // an extra: 0 for today, 1 for upcoming and 2 for open, all opening the same Lead
                // screen.
                DbConnection.tabPosition = 0;
                Intent i = new Intent(getApplicationContext(), Lead.class);
                startActivity(i);

                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);

            }
        });

        // Same flow as the today tile, with tab position 1.
        upcmming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upcommingTextView.getText().toString()
                        .equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(),"No Upcoming Task available",Toast.LENGTH_SHORT).show();
                    return;
                }
                DbConnection.tabPosition = 1;
                Intent i = new Intent(getApplicationContext(), Lead.class);
                startActivity(i);

                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);

            }
        });

        // Same flow with tab position 2, but it animates with the slide-from-left pair, unlike the
        // today and upcoming tiles.
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openTextView.getText().toString()
                        .equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(),"No Open Task available",Toast.LENGTH_SHORT).show();
                    return;
                }
                DbConnection.tabPosition = 2;
                Intent i = new Intent(getApplicationContext(), Lead.class);
                startActivity(i);

                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);

            }
        });

        // Opens EmployeeLeadInformation on every tap, with no zero check and no rights check.
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),
                        EmployeeLeadInformation.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            }
        });

        // Needs the COMMERCIAL right; a count of "0" returns silently with no toast. Otherwise
        // DbConnection.boolInquiry is set to true so InquiryEmpList is opened in inquiry mode.
        inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                    if (inquiryTV.getText().toString()
                            .equalsIgnoreCase("0")) {
                        return;
                    }
                    DbConnection.boolInquiry = true;
                    Intent i = new Intent(getApplicationContext(),
                            InquiryEmpList.class);
                    // The dashboard is finished here, so Back from the inquiry list does not come
                    // back to this instance. The complaint tile below keeps it on the stack.
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_left,
                            R.anim.slide_to_right);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // Opens the same InquiryEmpList as the inquiry tile, but with boolInquiry set to false,
        // and it leaves this screen running.
        complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                    if (complaintTV.getText().toString()
                            .equalsIgnoreCase("0")) {
                        return;
                    }
                    DbConnection.boolInquiry = false;
                    Intent i = new Intent(getApplicationContext(),
                            InquiryEmpList.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_left,
                            R.anim.slide_to_right);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // Needs the EXPENSE right. The amount is blocked when shown as "0.00" or "0", so a reply
        // of either form keeps the user here.
        llExpenseApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.getModeValueFromDatabase(getApplicationContext(), "EXPENSE")) {
                    if (totalAmount.getText().toString()
                            .equalsIgnoreCase("0.00")
                            || totalAmount.getText().toString()
                            .equalsIgnoreCase("0")) {
                        return;
                    }

                    Intent i = new Intent(getApplicationContext(),
                            ExpenseApprovalEmployeeList.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // Needs the COMMERCIAL right; a count of "0" returns silently, otherwise it opens
        // AllPaymentList.
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                    if (paymentTV.getText().toString()
                            .equalsIgnoreCase("0")) {
                        return;
                    }
                    Intent i = new Intent(getApplicationContext(), AllPaymentList.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // Needs the TASK right; a pending count of "0" returns silently, otherwise it opens
        // AssignedTaskList.
        pendingTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "TASK")) {
                    if (TV_pendingTask.getText().toString()
                            .equalsIgnoreCase("0")) {
                        return;
                    }
                    Intent i = new Intent(getApplicationContext(), AssignedTaskList.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // Needs the TASK right and opens AssignTaskTabs with no zero check, whatever
        // TV_assignedTask shows.
        assignedTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "TASK")) {
                    Intent i = new Intent(getApplicationContext(), AssignTaskTabs.class);
                    startActivity(i);
                    // Cleared after startActivity but still before the new activity is created,
                    // because the launch only proceeds after this handler returns on the main
                    // thread.
                    DbConnection.strComplaintID = "";
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));

            }
        });

        // Needs the GROUP right. Unlike most tiles, a zero count shows a toast explaining that no
        // leads are linked to a group.
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "GROUP")) {
                    if (groupTV.getText().toString()
                            .equalsIgnoreCase("0")) {
                        Toast.makeText(getApplicationContext(),

                                "No Leads linked to group", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Intent i = new Intent(getApplicationContext(), GroupList.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

                } else
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
            }
        });

        // Decides on arrRet, not on new_sub's text, so the tile works from reply field 15 as last
        // parsed.
        newTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When arrRet is still null, before any successful reply, the test passes and
                // TakePayment opens; only the exact string "0" blocks it. This screen is finished
                // first.
                if(!"0".equals(arrRet)){

                    Intent i = new Intent(getApplicationContext(), TakePayment.class);
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // Only the exact text "0.00" blocks this tile; a reply of "0" would still open
        // OutstandingEmployeeList.
        outApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvOutApprove.getText().toString().equalsIgnoreCase("0.00"))
                    return;

                Intent i=new Intent(getApplicationContext(),OutstandingEmployeeList.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        // A petty cash value of exactly "0" returns; any other text opens PettyCashList.
        llPettyCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvPettyCash.getText().toString().equalsIgnoreCase("0"))
                    return;

                Intent i=new Intent(getApplicationContext(),PettyCashList.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        // A bank balance of exactly "0" returns; any other text, for example "0.00", still opens
        // BankBalanceDetails.
        llBankBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvBankBalance.getText().toString().equalsIgnoreCase("0"))
                    return;

                Intent i = new Intent(getApplicationContext(), BankBalanceDetails.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

        // Opens ProjectDetails unless the shown text begins with the character 0.
        llProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses a prefix test rather than equality, so "0", "0.00" and "05" all block the
                // tap.
                if(tvProject.getText().toString().startsWith("0"))
                    return;
                Intent i = new Intent(getApplicationContext(), ProjectDetails.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        // Opens the shared complaint list with Called=Unattended; the closed tile opens the same
        // screen with Called=Closed.
        llUnattended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(tvUnattended.getText().toString().equalsIgnoreCase("0"))
                    return;

                Intent i=new Intent(getApplicationContext(),UnattendedComplaintList.class);
                i.putExtra("Called","Unattended");
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        // Same list screen as the unattended tile, selected by the "Called" extra; exactly "0"
        // returns.
        llClosedComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(tvClosed.getText().toString().equalsIgnoreCase("0"))
                    return;

                Intent i=new Intent(getApplicationContext(),UnattendedComplaintList.class);
                i.putExtra("Called","Closed");
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    /**
     * Starts a fresh DashBoardAsync on every resume, so the counts reload each time the user comes
     * back from a detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // From Honeycomb on, plain execute() runs tasks one at a time, so the thread-pool executor
        // lets this fetch run alongside other AsyncTasks. Older releases already ran execute() on
        // a pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new DashBoardAsync().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);

        else
            new DashBoardAsync().execute();
    }

    /**
     * Back is consumed and replaced with a move to CallBackList, finishing this screen first so it
     * is not left on the stack behind it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent callBackList = new Intent(getApplicationContext(),
                    CallBackList.class);
            finish();
            startActivity(callBackList);
            overridePendingTransition(R.anim.slide_from_left,
                    R.anim.slide_to_right);

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the activity_lead menu, whose m_otheroption item is handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_lead, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every item is reported as handled by returning true; only m_otheroption starts anything,
     * opening MoreDashboardOptions.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.m_otheroption: {
                startActivity(new Intent(getApplicationContext(), MoreDashboardOptions.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
            break;
        }
        return true;
    }

    /**
     * Loads the dashboard off the main thread and maps the reply onto the tiles. doInBackground
     * returns the raw reply or one of the markers "catch" and "nointernet", and onPostExecute
     * switches on them.
     */
    private class DashBoardAsync extends AsyncTask<String, String, String> {
        /**
         * Hides the tile grid behind an indeterminate spinner on the main thread before the fetch
         * starts.
         */
        @Override
        protected void onPreExecute() {
            dashLinear.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        /**
         * Checks connectivity, then calls FunDashboard with the static company and user IDs held
         * on DbConnection.
         */
        @Override
        protected String doInBackground(String... params) {

            try {
                // This is used for check Availability of Internet
                boolean Internet = InternetConnection
                        .checkConnection(getApplicationContext());
                if (Internet) {
                    String results = oClsWeb.FunDashboard(
                            DbConnection.StrCompID,
                            DbConnection.strUserID);
                    // An empty reply or "NA" is treated like a failure and mapped to "catch"; a
                    // null reply throws here and also ends as "catch" through the handler below.
                    if (results.equalsIgnoreCase("")
                            || results.equalsIgnoreCase("NA")) {
                        return "catch";
                    } else {
                        return results;
                    }

                } else
                    return "nointernet";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }

        }

        /**
         * Runs on the main thread. Each of the three branches restores the grid and removes the
         * spinner before doing anything else.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                // On failure the user is sent to MainDashBoard with the extra commingdash=crash,
                // and this screen is finished.
                if (result.equalsIgnoreCase("catch")) {
                    dashLinear.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(DashBoard.this,
                            "Something went wrong, Contact The Administrator",
                            Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(getApplicationContext(),
                            MainDashBoard.class);
                    i.putExtra("commingdash", "crash");
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_left,
                            R.anim.slide_to_right);

                } else {
                    // With no connection the grid stays on screen with the values it already had,
                    // and only a toast is shown.
                    if (result.equalsIgnoreCase("nointernet")) {
                        dashLinear.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        DbConnection.ToastMessage(DashBoard.this,
                                "Internet not connected");
                    } else {
                        dashLinear.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // The reply is one '#'-separated string that must yield at least 22
                        // fields, indexes 0 to 21. The limit of -1 keeps trailing empty fields, so
                        // "3#1#...#5##" with its last two fields empty keeps all its entries. A
                        // short reply throws an out-of-bounds exception in the loop below, which
                        // lands in the catch that closes this screen.
                        String str[] = result.split("#", -1);
                        // Fields 0 to 9 are counts shown as received, in tile order: today,
                        // upcoming, open, total, log, lead, expense, inquiry, complaint and
                        // payment.
                        todayTextView.setText(str[0]);
                        upcommingTextView.setText(str[1]);
                        openTextView.setText(str[2]);
                        totalTextView.setText(str[3]);
                        logTextView.setText(str[4]);
                        leadTextView.setText(str[5]);
                        expenseTextView.setText(str[6]);
                        inquiryTV.setText(str[7]);
                        complaintTV.setText(str[8]);
                        paymentTV.setText(str[9]);

                        // Field 10 goes through DbConnection.FunUpdateAmount and is shown with the
                        // "Rs. " prefix; field 11 goes unchanged into totalAmount, which the
                        // expense approval tile tests.
                        inq_amt.setText("Rs. " + DbConnection.FunUpdateAmount(str[10]));
                        totalAmount.setText(str[11]);
                        TV_pendingTask.setText(str[12]);
                        groupTV.setText(str[13]);
                        TV_assignedTask.setText(str[14]);
                        new_sub.setText(str[15]);
                        tvOutApprove.setText(str[16]);
                        tvPettyCash.setText(str[17]);
                        // Field 15 is both shown in new_sub and kept in arrRet for the new_task
                        // tile's check.
                        arrRet = str[15];
                        tvBankBalance.setText(str[18]);
                        tvProject.setText(str[19]);
                        tvUnattended.setText(str[20]);
                        tvClosed.setText(str[21]);

                    }

                }
            } catch (Exception ex) {
                // Any parse or view failure, such as a reply with fewer than 22 fields, shows the
                // error toast and closes this screen without opening another, unlike the "catch"
                // branch.
                dashLinear.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DashBoard.this,
                        "Something went wrong, Contact The Administrator",
                        Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

}
