/*
 * Shows the payment history of one product for the selected lead, reading the product and amounts
 * from the launching intent or from static fields on DbConnection. DisplayData fetches the history
 * from the web service on a background thread, parses it into four parallel lists that the inner
 * adapter reads by position, and recomputes the received and outstanding totals from them. Tapping
 * a cheque row asks for confirmation, then reasonChequeBounce loads bounce reasons into a spinner
 * dialog. Its submit button starts ChequebackAsync, which reports the bounce and then either
 * closes the screen or opens the dashboard. The menu opens AddPayment or ProductHistory for the
 * same product.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.SimpleDividerItemDecoration;
import com.Ralviro.CRM.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaymentDetails extends Activity {

    private RecyclerView recyclerView;
    private TextView invoiceText;
    /**
     * modelSpinner and submitBounce are reassigned each time reasonChequeBounce builds a dialog,
     * so they always refer to the most recent dialog's views.
     */
    public Spinner modelSpinner;
    public TextView total_amount,outstand_amount,totalReceived;
    /**
     * Reason names shown in the bounce spinner; the list is cleared only when a non-empty reply
     * arrives, so an offline or empty load keeps the reasons from the previous load.
     */
    public ArrayList<String> arrayBounceReason = new ArrayList<String>();
    public Button submitBounce;
    public ProgressDialog progressDialog;

    /**
     * Overwritten on every row bind and on every cheque-row tap; the bounce request uses the
     * payment id captured at tap time, not this field.
     */
    public int realPosition;
    /**
     * strTotalAmt is parsed as a number in DisplayData to derive the outstanding figure, while
     * strOutstanding is only compared with "0" to choose the menu.
     */
    public String strTotalAmt="",strOutstanding ="";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Index i in all four lists describes the same payment; the adapter holds these same list
     * objects, so clearing them here also empties the adapter's data.
     */
    private ArrayList<String> arrayAmount = new ArrayList<>();
    private ArrayList<String> arrayDate = new ArrayList<>();
    private ArrayList<String> arrayMode = new ArrayList<>();
    private ArrayList<String> arrayID = new ArrayList<>();
    /**
     * Last reason picked in the spinner; it stays empty until a selection callback fires.
     */
    private String strUniqueNo ="",strProductName ="", strBouncedReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        // reasonChequeBounce calls the web service synchronously on the main thread, so permitAll
        // is what keeps Android from throwing NetworkOnMainThreadException on that call.
        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Extras are read first; whichever of them are missing are taken from the values cached on
        // DbConnection below.
        strUniqueNo = getIntent().getStringExtra("ProductID");
        strTotalAmt = getIntent().getStringExtra("TotalAmount");
        strOutstanding = getIntent().getStringExtra("Outstanding");
        strProductName = getIntent().getStringExtra("ProductName");

        // The unique number falls back on its own; this screen writes it to DbConnection only in
        // the add-payment menu action.
        if(strUniqueNo==null){
            strUniqueNo=DbConnection.strUniqueNo;
        }

        // The presence of the total amount alone decides whether all three display values are
        // stored in DbConnection or all three are restored from it.
        if(strTotalAmt!=null){
            DbConnection.strTotalAmt=strTotalAmt;
            DbConnection.strOutstandingAmt=strOutstanding;
            DbConnection.strProductName=strProductName;
        }
        else{
            strTotalAmt = DbConnection.strTotalAmt;
            strOutstanding = DbConnection.strOutstandingAmt;
            strProductName = DbConnection.strProductName;
        }

        getActionBar().setTitle(strProductName);
        total_amount = (TextView) findViewById(R.id.total_amount);
        outstand_amount = (TextView) findViewById(R.id.outstand_amount);
        totalReceived = (TextView) findViewById(R.id.totalReceived);
        invoiceText = (TextView) findViewById(R.id.invoiceText);
        RecyclerView.LayoutManager mLayoutManager;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(PaymentDetails.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(this));
        // Only the total is shown at this point; the outstanding and received figures are filled
        // in by DisplayData once the history arrives.
        total_amount.setText(getApplicationContext().getResources().getString(R.string.Rs)+" "+ DbConnection.FunUpdateAmount(strTotalAmt));
        DisplayData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayData();
    }

    /**
     * Expects records of "amount,date,mode,id" joined by '#', then '|', then the invoice date.
     * "NA|NA" means there is nothing to show. It runs in both onCreate and onResume, so the four
     * lists are cleared first to keep rows from doubling. The history is fetched on a new thread;
     * the lists are cleared and refilled on the UI thread.
     */
    private void DisplayData() {
        new Thread(new Runnable() {
            public void run() {
        // The connectivity check and the web call both run off the UI thread; when offline no
        // request is made and the empty string stands in for the reply.
        final boolean connected = InternetConnection.checkConnection(getApplicationContext());
        final String strResult1 = connected ? oClsWeb.FunGetPaymentHistoryDetail(DbConnection.StrCompID, DbConnection.StrMyLeadID, strUniqueNo) : "";
        runOnUiThread(new Runnable() {
            public void run() {
        arrayAmount.clear();
        arrayDate.clear();
        arrayMode.clear();
        arrayID.clear();
        // The adapter reads these same lists, so it is told about the clearing before any layout
        // pass reads positions that no longer exist.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        try {
            if (connected) {
                if (!strResult1.equalsIgnoreCase("NA|NA")) {
                    // For example "500,d1,CASH,7#300,d2,CHEQUE,9|d0" splits into the record part
                    // and the invoice date "d0", then into two records of amount, date, mode and
                    // id.
                    String[] strField1 = strResult1.split("\\|");
                    if (strField1[0].contains("#")) {
                        String[] strRecord1 = strField1[0].split("#");
                        for (String strresult : strRecord1) {
                            String[] strValue = strresult.split(",");
                            arrayAmount.add(strValue[0]);
                            arrayDate.add(strValue[1]);
                            arrayMode.add(strValue[2]);
                            arrayID.add(strValue[3]);
                        }
                    }else if(strField1[0].contains("NA")){
                        arrayAmount.add("0");
                        arrayDate.add("not available");
                        arrayMode.add("not available");
                        arrayID.add("not available");
                    }
                    else {
                        String[] strValue = strField1[0].split(",");
                        arrayAmount.add(strValue[0]);
                        arrayDate.add(strValue[1]);
                        arrayMode.add(strValue[2]);
                        arrayID.add(strValue[3]);
                    }
                    invoiceText.setText("Invoice Date : " + strField1[1]);
                    RecyclerViewAdapter adapter = new RecyclerViewAdapter(getApplicationContext(), arrayAmount, arrayDate, arrayMode, arrayID);
                    try {
                        // Amounts are summed as floats: rows 500 and 300 give 800 received, and
                        // with a total of 1000 the outstanding is 200. DecimalFormat "##.##" keeps
                        // at most two decimals and drops trailing zeros, so 200.0 shows as "200"
                        // and 199.5 as "199.5".
                        float totalPaid = 0;
                        for(int i=0;i<arrayAmount.size();i++){
                            totalPaid = totalPaid+Float.parseFloat(arrayAmount.get(i));
                        }
                        totalReceived.setText("Total Received : "+getApplicationContext().getResources().getString(R.string.Rs)+ " "+DbConnection.FunUpdateAmount(String.valueOf(totalPaid)));
                        Double outstanding = Double.parseDouble(strTotalAmt)-totalPaid;
                        DecimalFormat df = new DecimalFormat("##.##");
                        outstand_amount.setText(getApplicationContext().getResources().getString(R.string.Rs)+" "+df.format(outstanding));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A new adapter is attached on every load rather than updating the previous
                    // one.
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong... Try again later", Toast.LENGTH_LONG).show();
        }
            }
        });
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the exact text "0", in any letter case, selects the menu without outstanding; any
        // other value, such as "0.00", gets the full menu.
        if(strOutstanding.equalsIgnoreCase("0")){
            getMenuInflater().inflate(R.menu.menu_payment_history_without_outstanding,menu);
        }else
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_payment_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.add_payment:
                intent = new Intent(getApplicationContext(), AddPayment.class);
                intent.putExtra("ProductName",strProductName);
                // AddPayment gets the product through DbConnection.strUniqueNo rather than an
                // extra, so it is stored before the screen changes.
                DbConnection.strUniqueNo = strUniqueNo;
                // This screen is finished before AddPayment starts, so it is no longer in the back
                // stack behind AddPayment.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                break;case R.id.mHistory:
                intent = new Intent(getApplicationContext(), ProductHistory.class);
                intent.putExtra("UNIQUE",strUniqueNo);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen with the reverse slide.
            finish();
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the three text views of one payment_detail_cell row; the payment id is kept only in
     * the lists, not displayed.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView amount,date,mode;

        public RecyclerViewHolder(View view) {
            super(view);

            amount = (TextView) view.findViewById(R.id.amount);
            date = (TextView) view.findViewById(R.id.date);
            mode = (TextView) view.findViewById(R.id.mode);
        }
    }

    /**
     * Reads the activity's lists by reference; getItemCount follows arrayAmount, so the other
     * three lists must be at least as long for every bind to find its fields.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayAmount = new ArrayList<>();
        private ArrayList<String> arrayDate = new ArrayList<>();
        private ArrayList<String> arrayMode = new ArrayList<>();
        private ArrayList<String> arrayID = new ArrayList<>();

        private Context context;
        LayoutInflater inflater;

        public RecyclerViewAdapter(Context ctx, ArrayList<String> amount, ArrayList<String> date, ArrayList<String> mode, ArrayList<String> strID) {
            context = ctx;
            arrayAmount = amount;
            arrayDate = date;
            arrayMode = mode;
            arrayID =strID;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.payment_detail_cell, parent, false);
            RecyclerViewHolder vh = new RecyclerViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            realPosition = position;
            String str = arrayAmount.get(position);
            // The row amount uses the same DbConnection.FunUpdateAmount formatting as the header
            // total.
            holder.amount.setText(getApplicationContext().getResources().getString(R.string.Rs)+" "+ DbConnection.FunUpdateAmount(str));
            holder.date.setText(arrayDate.get(position));
            holder.mode.setText(arrayMode.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose mode is "CHEQUE", in any letter case, react to taps; other
                    // modes and the "not available" placeholder do nothing.
                    if (arrayMode.get(position).equalsIgnoreCase("CHEQUE")) {
                        // remember the clicked row for the bounce request; its payment is taken
                        // now, before a reload can refill the lists under the dialogs
                        realPosition = position;
                        final String strPayID = arrayID.get(realPosition);
                        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentDetails.this);
                        builder.setTitle("Cheque Status");
                        builder.setMessage("Inform " + DbConnection.strSelectedLeadName + " for Cheque Bounce ?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                reasonChequeBounce(strPayID);
                            }
                        });
                        // Choosing No only closes the confirmation dialog; no request is made.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return arrayAmount.size();
        }
    }

    /**
     * Builds the reason dialog for one payment id. The reason list is fetched on the calling UI
     * thread; when offline the fetch is skipped and the spinner shows whatever arrayBounceReason
     * already holds.
     */
    private void reasonChequeBounce(final String strPayID) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_bounce_reason);
        dialog.setTitle("Cheque-Bounce Reason");
        submitBounce = (Button) dialog.findViewById(R.id.sendbounceReason);
        modelSpinner = (Spinner) dialog.findViewById(R.id.modelSpinner);
        if (InternetConnection.checkConnection(getApplicationContext())) {
            String strCheckResult = "";
            try {
                strCheckResult = oClsWeb.FunReasonCheckBounce();
                // "[]" and the empty reply mean no reasons; otherwise the reply is split on commas
                // and the first comma-split part of each piece is added, so "Funds,Signature"
                // gives two reasons.
                if (!strCheckResult.equalsIgnoreCase("[]") && !strCheckResult.equalsIgnoreCase("")) {
                    arrayBounceReason.clear();
                    String strField[] = strCheckResult.split(",");
                    for (String strFieldValue : strField) {
                        String[] strRecord = strFieldValue.split(",");
                        arrayBounceReason.add(strRecord[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                return;
            }
        }
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayBounceReason);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelSpinner.setAdapter(adp1);
        // A Spinner reports its initial selection as well, so the first reason becomes the chosen
        // one if the user never opens the list.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                strBouncedReason = arrayBounceReason.get(pos);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dialog.show();
        submitBounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The arguments go in the order company id, payment id, reason, matching
                // params[0], params[1] and params[2] in doInBackground.
                new ChequebackAsync().execute(DbConnection.StrCompID,strPayID,strBouncedReason);
            }
        });
    }

    /**
     * Sends the bounce report off the UI thread and reduces the outcome to "true", "catch" or
     * "nointernet" for onPostExecute.
     */
    private class ChequebackAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show already displays the dialog; it is indeterminate and not
            // cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(PaymentDetails.this,"","Informing "+ DbConnection.strSelectedLeadName,true,false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String strResult = "catch";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                        strResult = oClsWeb.FunCheckBounce(params[0], params[1],params[2]);
                        // Any reply other than "" or "false", ignoring case, counts as success; an
                        // exception also ends as "catch".
                        if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false")) {
                            strResult="catch";
                        }else{
                            strResult="true";
                        }
                } else {
                    strResult = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult="catch";
            }
            return strResult;
        }
        @Override
        protected void onPostExecute(String strResult) {
            progressDialog.dismiss();
            if (strResult.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Informed Successfully");
                // On success only this screen closes, returning to whatever screen is below it.
                finish();
            } else if (strResult.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // On failure the dashboard is opened with the "commingdash" extra set to "crash",
                // and this screen is closed first.
                Intent intent = new Intent(getApplicationContext(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);

            } else {
                // Only "nointernet" reaches this branch; the screen stays open after the message.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }
}
