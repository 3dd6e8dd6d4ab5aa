/*
 * Shows the company's bank accounts with their balances, fetched from the web service each time
 * the screen resumes. BackGroundAsync calls FunGetBankDetails with DbConnection.StrCompID off the
 * main thread and parses the JSON array into three parallel lists. On success it copies them into
 * the activity's lists and sets a new RecyclerAdapter that draws one row per bank. Tapping a row
 * stores that row's bank id in DbConnection.strBankID and opens BankBalanceTransDetails with the
 * bank label and balance. A failure returns to the dashboard, an empty result closes the screen,
 * and no connection only shows a toast.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

public class BankBalanceDetails extends Activity {

    /**
     * Web client used by the background task for the bank list request.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Parallel lists indexed by row: entry i of arrBankID, arrayBank and arrayAmount all come from
     * JSON object i. The adapter and the row click handler read these same list instances, so all
     * three must be refilled together.
     */
    private ArrayList<String> arrBankID = new ArrayList<>();
    private ArrayList<String> arrayBank = new ArrayList<>();
    private ArrayList<String> arrayAmount = new ArrayList<>();
    /**
     * JSON keys read from each object. AMOUNT reads the PAYMENT field, which becomes the balance
     * shown on the row.
     */
    private static final String BANKID = "BANKID";
    private static final String BANK = "BANK";
    private static final String AMOUNT = "PAYMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_balance_details);
        // Replaces the thread policy with one that permits every operation, so StrictMode flags
        // nothing done on the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        /** Set action bar title */
        getActionBar().setTitle("Bank Details");
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        /** Layout manager for recycle view */
        LinearLayoutManager layoutManager = new LinearLayoutManager(BankBalanceDetails.this);
        recyclerView.setLayoutManager(layoutManager);
        /** Set recycle adapter on recycleView */
        RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayBank, arrayAmount);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /** While Activity Is Resume Run Background ASync Task */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Runs on every resume, including a return from the transaction screen, so balances
            // are fetched again each time. From Honeycomb on, the task runs on the thread pool
            // instead of queueing behind other serial AsyncTasks.
            new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            new BackGroundAsync().execute();
        }
    }

    /** Get Data From Web Server To Show On App Here */
    private class BackGroundAsync extends AsyncTask<String, String, String> {
        /**
         * Results collected by this task alone. They reach the activity's lists only in
         * onPostExecute on the main thread, so the shown lists never change while the list is
         * being drawn.
         */
        private ArrayList<String> newBankID = new ArrayList<>();
        private ArrayList<String> newBank = new ArrayList<>();
        private ArrayList<String> newAmount = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Every branch below sets strResult to one of "catch", "nodata", "true" or
            // "nointernet", which onPostExecute matches.
            String strResult = null;
            try{
                if (InternetConnection.checkConnection(getApplicationContext())){
                    String strAllData = oClsWeb.FunGetBankDetails(DbConnection.StrCompID);
                    // An empty response is treated as a failure. The literal "[]" means the
                    // request worked but the company has no banks.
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
                            // optString gives "" for a missing key, so a row is still added and
                            // the three lists keep the same length.
                            newBankID.add(single.optString(BANKID));
                            newBank.add(single.optString(BANK));
                            newAmount.add(single.optString(AMOUNT));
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
                // Lists are cleared and refilled in place, so the click handler, which reads
                // arrBankID, arrayBank and arrayAmount, sees the same rows the adapter shows.
                arrBankID.clear();
                arrBankID.addAll(newBankID);
                arrayBank.clear();
                arrayBank.addAll(newBank);
                arrayAmount.clear();
                arrayAmount.addAll(newAmount);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayBank, arrayAmount);
                recyclerView.setAdapter(adapter);
            }
            else if (result.equalsIgnoreCase("nodata"))
            {
                // With no banks the screen closes right after the toast.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /** Recycler Adapter To Show Bank Balance Details*/
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

        private ArrayList<String> arrBank = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayBank, ArrayList<String> arrAmount) {
            context = applicationContext;
            arrBank = arrayBank;
            arrayAmount = arrAmount;
            inflater = LayoutInflater.from(applicationContext);
        }

        /** Initialize Recycler View Holder or Set Xml Layout To Show View */
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.bank_details_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        /** Here We Set Value On Views */
        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            String strMulti = arrBank.get(position);
            // BANK is expected as name, then " - ", then account number; for "ABC Bank - 00123"
            // the row shows "ABC Bank" and "Acc No : 00123". A value without " - " gives a
            // one-element array, and the account number is then shown empty.
            String strSplit[] = strMulti.split(" - ");
            holder.Bname.setText(strSplit[0]);
            holder.AccNo.setText("Acc No : " + (strSplit.length > 1 ? strSplit[1] : ""));
            // The PAYMENT value passes through DbConnection.FunUpdateAmount and is prefixed with
            // "Rs. ".
            holder.Amount.setText("Rs. " + DbConnection.FunUpdateAmount(arrayAmount.get(position)));
        }

        /** Here Set Size Of Array List */
        @Override
        public int getItemCount() {
            // Reads the activity's arrayBank, the same list instance handed to the constructor as
            // arrBank.
            return arrayBank.size();
        }
    }

    /** Holds the views of one bank row */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView Bname ,AccNo , Amount;
        public RecyclerViewHolder(View itemView){
            super(itemView);
            // The whole row view is clickable, and the holder itself handles the click.
            itemView.setOnClickListener(this);
            //this line of code for views of layout design
            Bname = (TextView)itemView.findViewById(R.id.tvBankName);
            AccNo = (TextView)itemView.findViewById(R.id.tvAccount);
            Amount = (TextView)itemView.findViewById(R.id.tvBalance);
        }

        @Override
        public void onClick(View view) {
            Intent i = new Intent(getApplicationContext(), BankBalanceTransDetails.class);
            // The selected bank id goes into the static DbConnection.strBankID rather than the
            // intent. BankBalanceTransDetails reads it for its request, so it must be set before
            // startActivity. For example, tapping the third row stores arrBankID.get(2).
            DbConnection.strBankID = arrBankID.get(getLayoutPosition());
            // The full BANK value, with name and account number together, becomes the title of the
            // next screen.
            i.putExtra("strBank", arrayBank.get(getLayoutPosition()));
            i.putExtra("strBalance", arrayAmount.get(getLayoutPosition()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    /** Back Button Click Event To Finish this Activity And Resume Previous Activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide animation and consumes the key. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
