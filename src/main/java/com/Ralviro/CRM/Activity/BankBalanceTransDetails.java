/*
 * Lists the transactions of one bank account, fetched from the web service each time the screen
 * resumes. The account comes from the static DbConnection.strBankID set by BankBalanceDetails, and
 * the bank label comes from the "strBank" extra. BackGroundAsync calls FunGetBankTransDetails off
 * the main thread and parses the JSON array into five parallel lists. On success it copies them
 * into the activity's lists and sets a new RecyclerAdapter. Each row shows the remark, date, a
 * debit or credit amount and the running balance. The menu opens TakeAddPay for the same bank, and
 * returning here triggers a fresh fetch.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankBalanceTransDetails extends Activity {

    /**
     * Web client used by the background task for the transaction request.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvBalance;
    /**
     * Five parallel lists, where entry i of each comes from JSON object i of the response. The
     * adapter holds these same instances, so they are refilled together.
     */
    private ArrayList<String> arrDate = new ArrayList<>();
    private ArrayList<String> arrayRemark = new ArrayList<>();
    private ArrayList<String> arrayRecive = new ArrayList<>();
    private ArrayList<String> arrayMake = new ArrayList<>();
    private ArrayList<String> arrayBalance = new ArrayList<>();
    /**
     * JSON keys. RECIVE feeds the credit amount, MAKE the debit amount, and BALANCE the running
     * balance shown on each row.
     */
    private static final String DATE = "DATE";
    private static final String REMARK = "REMARK";
    private static final String RECIVE = "RECIVE";
    private static final String MAKE = "MAKE";
    private static final String BALANCE = "BALANCE";
    /**
     * Bank label passed by BankBalanceDetails under "strBank". It is used as the title and
     * forwarded to TakeAddPay.
     */
    String strBank = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_balance_trans_details);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            // Installs a thread policy that permits every operation, so StrictMode flags nothing
            // done on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        strBank = getIntent().getStringExtra("strBank");
        /** Set action bar title */
        getActionBar().setTitle(strBank);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        tvBalance = (TextView)findViewById(R.id.tvBalance);
        // The header balance is formatted from the "strBalance" extra, then hidden, so the view
        // takes no space in the layout.
        tvBalance.setText("Balance : " + DbConnection.FunUpdateAmount(getIntent().getStringExtra("strBalance")));
        tvBalance.setVisibility(View.GONE);
        /** Layout manager for recycle view */
        LinearLayoutManager layoutManager = new LinearLayoutManager(BankBalanceTransDetails.this);
        recyclerView.setLayoutManager(layoutManager);
        /** Set recycle adapter on recycleView */
        RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrDate, arrayRemark, arrayRecive, arrayMake, arrayBalance);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /** Here On Action Bar Menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_bank_expenses, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The add item opens TakeAddPay for the same bank label. The method returns true for every
        // item, handled or not.
        if (item.getItemId() == R.id.mAddExpense) {
            Intent i = new Intent(getApplicationContext(), TakeAddPay.class);
            i.putExtra("strBank", strBank);
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        return true;
    }

    /** While Activity Is Resume Run Background ASync Task */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Fetches on every resume, so after an entry is added in TakeAddPay and the user comes
            // back, the list is loaded again.
            new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            new BackGroundAsync().execute();
        }
    }

    /** Get Data From Web Server To Show On App Here */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        /**
         * Results collected by this task only. They are copied to the activity's lists in
         * onPostExecute on the main thread.
         */
        private final ArrayList<String> tDate = new ArrayList<>();
        private final ArrayList<String> tRemark = new ArrayList<>();
        private final ArrayList<String> tRecive = new ArrayList<>();
        private final ArrayList<String> tMake = new ArrayList<>();
        private final ArrayList<String> tBalance = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String strResult = null;
            try{
                if (InternetConnection.checkConnection(getApplicationContext())){
                    // Uses the bank id left in DbConnection.strBankID by the row click on the bank
                    // list, not an intent extra, so this screen relies on that value being set
                    // first.
                    String strAllData = oClsWeb.FunGetBankTransDetails(DbConnection.StrCompID, DbConnection.strBankID);
                    // An empty response counts as a failure, and the literal "[]" as an account
                    // with no transactions.
                    if (strAllData.equalsIgnoreCase(""))
                    {
                        /** catch statement */
                        strResult = "catch";
                    }
                    else if (strAllData.equalsIgnoreCase("[]"))
                    {
                        /** No Data Available */
                        strResult = "nodata";
                    }
                    else{
                        /** Here Is Code To Parse The Data Into The Array Lists */
                        JSONArray DataArray = new JSONArray(strAllData);
                        for(int i=0; i<DataArray.length(); i++){
                            JSONObject single = DataArray.getJSONObject(i);
                            // optString yields "" for a missing key, so all five lists stay the
                            // same length. An empty RECIVE later marks the row as a debit.
                            tDate.add(single.optString(DATE));
                            tRemark.add(single.optString(REMARK));
                            tRecive.add(single.optString(RECIVE));
                            tMake.add(single.optString(MAKE));
                            tBalance.add(single.optString(BALANCE));
                        }
                        strResult = "true";
                    }
                }
                else
                {
                    /** No Internet Connection Message*/
                    strResult = "nointernet";
                }
            }catch (Exception ex){
                /** Error Type Exception Handling */
                strResult = "catch";
                // Any failure, including malformed JSON or a throw from the web call, becomes
                // "catch".
                ex.printStackTrace();
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Failure path: shows the error toast, closes this screen and opens MainDashBoard with
            // "commingdash" set to "crash".
            if (result.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(),MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if (result.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
            else if (result.equalsIgnoreCase("true"))
            {
                // Clears and refills the shared lists in place, then sets a new adapter over them
                // so the rows redraw from the fresh data.
                arrDate.clear();
                arrDate.addAll(tDate);
                arrayRemark.clear();
                arrayRemark.addAll(tRemark);
                arrayRecive.clear();
                arrayRecive.addAll(tRecive);
                arrayMake.clear();
                arrayMake.addAll(tMake);
                arrayBalance.clear();
                arrayBalance.addAll(tBalance);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrDate, arrayRemark, arrayRecive, arrayMake, arrayBalance);
                recyclerView.setAdapter(adapter);
            }
            else if (result.equalsIgnoreCase("nodata"))
            {
                // With no transactions the screen closes after the toast.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }

    /** Recycler Adapter To Show Bank Transaction Details*/
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

        private ArrayList<String> arrDate = new ArrayList<>();
        private ArrayList<String> arrayRemark = new ArrayList<>();
        private ArrayList<String> arrayRecive = new ArrayList<>();
        private ArrayList<String> arrayMake = new ArrayList<>();
        private ArrayList<String> arrayBalance = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayDate, ArrayList<String> arrRemark,
                               ArrayList<String> arrRecive, ArrayList<String> arrMake, ArrayList<String> arrBalance) {
            context = applicationContext;
            arrDate = arrayDate;
            arrayRemark = arrRemark;
            arrayRecive = arrRecive;
            arrayMake = arrMake;
            arrayBalance = arrBalance;
            inflater = LayoutInflater.from(applicationContext);
        }

        /** Initialize Recycler View Holder or Set Xml Layout To Show View */
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.bank_trans_details_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        /** Here We Set Value On Views */
        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.Remark.setText(arrayRemark.get(position));
            holder.Date.setText(arrDate.get(position));
            // A row with an empty RECIVE is a debit: it shows "Dr  :" with the MAKE amount in
            // pink-red. Otherwise it shows "Cr  :" with the RECIVE amount in teal. For example,
            // RECIVE "" and MAKE "500" gives a Dr line from "500". RECIVE "1200" gives a Cr line,
            // and MAKE is not shown.
            if (arrayRecive.get(position).equalsIgnoreCase("")) {
                holder.Amount.setTextColor(Color.rgb(255, 106, 153));
                holder.Amount.setText("Dr  : " + DbConnection.FunUpdateAmount(arrayMake.get(position)));
            }
            else{
                holder.Amount.setTextColor(Color.rgb(0, 150, 136));
                holder.Amount.setText("Cr  : " + DbConnection.FunUpdateAmount(arrayRecive.get(position)));
            }
            // Running balance after this transaction, formatted through
            // DbConnection.FunUpdateAmount.
            holder.Balance.setText("Bal  : " + DbConnection.FunUpdateAmount(arrayBalance.get(position)));
        }

        /** Here Set Size Of Array List */
        @Override
        public int getItemCount() {
            // Row count comes from the date list, which the task fills to the same length as the
            // other four.
            return arrDate.size();
        }
    }

    /** Holds the views of one transaction row */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView Remark ,Date , Amount, Balance;
        public RecyclerViewHolder(View itemView){
            super(itemView);
            // Each row view is clickable, and the holder receives the clicks.
            itemView.setOnClickListener(this);
            //this line of code for views of layout design
            Remark = (TextView)itemView.findViewById(R.id.tvRemark);
            Date = (TextView)itemView.findViewById(R.id.tvDate);
            Amount = (TextView)itemView.findViewById(R.id.tvAmount);
            Balance = (TextView)itemView.findViewById(R.id.tvBalance);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /** Back Button Click Event To Finish this Activity And Resume Previous Activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide animation and consumes the key. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
