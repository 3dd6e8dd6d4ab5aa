/*
 * Shows the payment records of one lead as a list and lets the user act on each record. DataAsync
 * fetches the records from the web service as a JSON array and fills five parallel lists: unique
 * number, product name, total, outstanding and received. It then hands them to the activity and
 * puts them on screen with a new RecyclerAdapter. The view holder's click handler reads the same
 * activity lists by row position and, depending on how much is unpaid, either opens the details
 * screen directly or offers a menu to delete, add a payment or send a reminder. Values for the
 * next screen go out as intent extras and through static fields of DbConnection.
 * DeleteProductAsync unlinks a record and reloads the list when the server reports success.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A load starts on every resume as well as on create, so the list is fetched again whenever the
 * screen returns to the front, for example after coming back from the details or add-payment
 * screen.
 */
public class PaymentHistoryList extends Activity {
    private RecyclerView recyclerView;
    /**
     * Created in DeleteProductAsync.onPreExecute and dismissed in its onPostExecute; it stays null
     * until the first delete.
     */
    ProgressDialog progressDialog;
    /**
     * One client serves the history load, the unlink request and both reminder calls.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Keys read from each object of the history response; the received amount is read by its
     * literal key "RECEIVED" in DataAsync.
     */
    private static final String TRANSID = "TRANSID";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String AMOUNT = "AMOUNT";
    private static final String OUTSTANDING = "OUTSTANDING";


    private ProgressBar progressBar;
    RelativeLayout rlpayment;
    ImageView img_noData;

    /**
     * Lead id sent with the history and unlink requests; set in onCreate and set again from
     * DbConnection.strSelCompID on every onResume.
     */
    private String strLeadID;

    /**
     * Parallel lists: index i of each describes the same record, because DataAsync appends one
     * value to every list for each JSON object. A successful load replaces them as a set rather
     * than editing them, and the click handler reads them by row position.
     */
    private ArrayList<String> arrayUniqueNo = new ArrayList<String>();
    private ArrayList<String> arrayProductName = new ArrayList<String>();
    private ArrayList<String> arrayTotalAmt = new ArrayList<String>();
    private ArrayList<String> arrayTotalOutstand = new ArrayList<String>();
    private ArrayList<String> arrayTotalReceived = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_list);
        StrictModeCheck.StrictModeApply();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rlpayment = (RelativeLayout) findViewById(R.id.rlPayment);
        img_noData = (ImageView) findViewById(R.id.img_noData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(PaymentHistoryList.this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The title comes from the lead name kept in DbConnection, not from the intent.
        getActionBar().setTitle(DbConnection.strSelectedLeadName);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));


        // A LeadID extra takes priority and is also written to DbConnection.strSelCompID, so
        // onResume, which reads only that static field, loads the same lead. Without the extra,
        // the screen falls back to the id already stored there.
        String strID = getIntent().getStringExtra("LeadID");
        strLeadID = strID;
        if (strID != null) {
            DbConnection.strSelCompID = strLeadID;
            new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            strLeadID = DbConnection.strSelCompID;
            new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reading the static field again picks up any change made to DbConnection.strSelCompID
        // while the screen was paused.
        strLeadID = DbConnection.strSelCompID;
        new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with a reverse slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * The adapter keeps references to the activity's lists, not copies, so rows reflect whatever
     * those lists hold when they are bound.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayProductName = new ArrayList<String>();
        private ArrayList<String> arrayTotalAmt = new ArrayList<String>();
        private ArrayList<String> arrayTotalOutstand = new ArrayList<String>();


        public RecyclerAdapter(Context context, ArrayList<String> arrayProductName, ArrayList<String> arrayTotalAmt,
                               ArrayList<String> arrayTotalOutstand) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.arrayProductName = arrayProductName;
            this.arrayTotalAmt = arrayTotalAmt;
            this.arrayTotalOutstand = arrayTotalOutstand;

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.payment_history_list_cell, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Amounts are shown through DbConnection.FunUpdateAmount, and the click handler
            // compares the same formatted strings, so a row counts as paid when its formatted
            // outstanding reads "0.00".
            holder.product_name.setText(arrayProductName.get(position));
            holder.total_amt.setText(" Total : " + context.getResources().getString(R.string.Rs) + " " + DbConnection.FunUpdateAmount(arrayTotalAmt.get(position)));
            holder.outstanding_amount.setText("Unpaid : " + context.getResources().getString(R.string.Rs) + " " + DbConnection.FunUpdateAmount(arrayTotalOutstand.get(position)));
        }


        @Override
        public int getItemCount() {
            // The row count follows the product-name list; the other lists match its length
            // because each load fills all of them together.
            return (arrayProductName.size());
        }
    }// RecyclerAdapter



    /**
     * Being an inner class, its click handler reads the activity's current lists, including ids
     * and received amounts that the adapter does not hold. DataAsync assigns those fields and the
     * new adapter in the same step, so both describe the same rows.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView product_name, outstanding_amount, total_amt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            product_name = (TextView) itemView.findViewById(R.id.product_name);
            total_amt = (TextView) itemView.findViewById(R.id.total_amt);
            outstanding_amount = (TextView) itemView.findViewById(R.id.outstanding_amount);

        }

        @Override
        public void onClick(View v) {

            // Three cases follow from the formatted amounts. An outstanding of "0.00" opens the
            // details directly. An outstanding equal to the total, meaning nothing received,
            // offers delete, add payment and reminder. Anything else offers reminder and add
            // payment; for example, an outstanding of 1200 against a total of 5000 takes that last
            // case.
            final String strOutstanding = DbConnection.FunUpdateAmount(arrayTotalOutstand.get(getPosition()));

            if (strOutstanding.equalsIgnoreCase("0.00")) {
                // The details screen receives the raw, unformatted list values as extras, not the
                // formatted text shown in the row.
                Intent intent = new Intent(getApplicationContext(), PaymentDetails.class);
                intent.putExtra("ProductID", arrayUniqueNo.get(getPosition()));
                intent.putExtra("TotalAmount", arrayTotalAmt.get(getPosition()));
                intent.putExtra("Outstanding", arrayTotalOutstand.get(getPosition()));
                intent.putExtra("ProductName", arrayProductName.get(getPosition()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (strOutstanding.equals(DbConnection.FunUpdateAmount(arrayTotalAmt.get(getPosition())))) {


                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PaymentHistoryList.this);
                builder.setTitle("Select Option");
                builder.setMessage("What would you like to do ?");
                builder.setPositiveButton("Delete Invoice", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The record's unique number is read when the button is pressed and passed
                        // as the task's only parameter, which doInBackground reads as strings[0].
                        new DeleteProductAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayUniqueNo.get(getLayoutPosition()));
                    }
                });
                builder.setNegativeButton("Add Payment", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int a) {

                        // strOutstanding was captured when the row was tapped, while the total is
                        // read again at the row's current position. This test can therefore differ
                        // from the one that opened the dialog if a reload replaced the lists in
                        // between.
                        if (strOutstanding.equals(DbConnection.FunUpdateAmount(arrayTotalAmt.get(getPosition())))) {
                            Intent intent = new Intent(getApplicationContext(), AddPayment.class);
                            intent.putExtra("ProductName", arrayProductName.get(getLayoutPosition()));
                            // AddPayment receives only the product name as an extra; the rest of
                            // the record is placed in these static DbConnection fields before
                            // startActivity, so they hold this record when the next screen starts.
                            DbConnection.strProductName = arrayProductName.get(getLayoutPosition());
                            DbConnection.strUniqueNo = arrayUniqueNo.get(getLayoutPosition());
                            DbConnection.strOutstandingAmt = arrayTotalOutstand.get(getLayoutPosition());
                            DbConnection.strReceivedAmt = arrayTotalReceived.get(getLayoutPosition());
                            DbConnection.strTotalAmt = arrayTotalAmt.get(getLayoutPosition());
                            DbConnection.strPaymentOutstandingCheck = "True";

                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            Intent intent = new Intent(getApplicationContext(), PaymentDetails.class);
                            intent.putExtra("ProductID", arrayUniqueNo.get(getLayoutPosition()));
                            intent.putExtra("TotalAmount", arrayTotalAmt.get(getLayoutPosition()));
                            intent.putExtra("Outstanding", arrayTotalOutstand.get(getLayoutPosition()));
                            intent.putExtra("ProductName", arrayProductName.get(getLayoutPosition()));

                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }
                });
                // The reminder goes out only after a second Yes/No dialog confirms it; the
                // part-paid menu below uses the same flow.
                builder.setNeutralButton("Payment Reminder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(PaymentHistoryList.this);
                        alertDialogBuilder.setTitle("Send Reminder");
                        alertDialogBuilder.setMessage("Would you like to send reminder regarding outstanding payment?");
                        alertDialogBuilder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        // The reminder is sent on a new thread and the reply is
                                        // shown on the UI thread. A null result throws in the
                                        // test below and is reported through the catch block as a
                                        // failure.
                                        final String strUniqueNo = arrayUniqueNo.get(getPosition());
                                        // The unique number is taken from the list before the
                                        // thread starts, so a reload that replaces the lists while
                                        // the request runs cannot change which record the reminder
                                        // is about.
                                        new Thread(new Runnable() {
                                            public void run() {
                                        // The lead sent with the reminder is
                                        // DbConnection.StrMyLeadID, together with the company id
                                        // from DbConnection and the record's unique number.
                                        final String str = oClsWeb.FunLogPaymentReminder(DbConnection.StrCompID, DbConnection.StrMyLeadID, strUniqueNo);
                                        // Toasts are shown from the UI thread, so the reply is
                                        // handed back through runOnUiThread; any reply other than
                                        // "true", ignoring case, shows the failure toast.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                        try {
                                            if(str.equalsIgnoreCase("true"))
                                                Toast.makeText(getApplicationContext(), "Reminder send successfully", Toast.LENGTH_LONG).show();
                                            else
                                                Toast.makeText(getApplicationContext(), "Reminder could not be send... Try again later", Toast.LENGTH_LONG).show();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getApplicationContext(), "Reminder could not be send. Try again later", Toast.LENGTH_LONG).show();
                                        }
                                            }
                                        });
                                            }
                                        }).start();


                                    }
                                });
                        alertDialogBuilder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    // No does nothing more; an AlertDialog closes by itself when
                                    // one of its buttons is pressed.
                                    public void onClick(DialogInterface arg0, int arg1) {


                                    }
                                });

                        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                });
                builder.create().show();
            } else {
                //Payment due amount

                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PaymentHistoryList.this);
                builder.setTitle("Select Option");
                builder.setMessage("What would you like to do ?");
                // In this menu the positive button is the reminder, and there is no delete option,
                // so a part-paid record cannot be unlinked from here.
                builder.setPositiveButton("Payment Reminder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(PaymentHistoryList.this);
                        alertDialogBuilder.setTitle("Send Reminder");
                        alertDialogBuilder.setMessage("Would you like to send reminder regarding outstanding payment?");
                        alertDialogBuilder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        // Sent on a new thread, as in the other reminder dialog.
                                        final String strUniqueNo = arrayUniqueNo.get(getPosition());
                                        new Thread(new Runnable() {
                                            public void run() {
                                        final String str = oClsWeb.FunLogPaymentReminder(DbConnection.StrCompID, DbConnection.StrMyLeadID, strUniqueNo);
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                        try {
                                            if(str.equalsIgnoreCase("true"))
                                                Toast.makeText(getApplicationContext(), "Reminder send successfully", Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getApplicationContext(), "Reminder could not be send. Try again later", Toast.LENGTH_LONG).show();
                                        }
                                            }
                                        });
                                            }
                                        }).start();


                                    }
                                });
                        alertDialogBuilder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {


                                    }
                                });

                        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                });
                builder.setNegativeButton("Add Payment", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int a) {

                        // At tap time the outstanding differed from the total, so this branch
                        // opens the details screen unless a reload has since changed the values at
                        // this row's position.
                        if (strOutstanding.equals(DbConnection.FunUpdateAmount(arrayTotalAmt.get(getPosition())))) {
                            Intent intent = new Intent(getApplicationContext(), AddPayment.class);
                            intent.putExtra("ProductName", arrayProductName.get(getPosition()));
                            DbConnection.strProductName = arrayProductName.get(getPosition());
                            DbConnection.strUniqueNo = arrayUniqueNo.get(getPosition());
                            DbConnection.strOutstandingAmt = arrayTotalOutstand.get(getPosition());
                            DbConnection.strReceivedAmt = arrayTotalReceived.get(getLayoutPosition());
                            DbConnection.strTotalAmt = arrayTotalAmt.get(getPosition());
                            DbConnection.strPaymentOutstandingCheck = "True";

                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), PaymentDetails.class);
                            intent.putExtra("ProductID", arrayUniqueNo.get(getPosition()));
                            intent.putExtra("TotalAmount", arrayTotalAmt.get(getPosition()));
                            intent.putExtra("Outstanding", arrayTotalOutstand.get(getPosition()));
                            // Unlike the fully paid and unpaid paths to the details screen, this
                            // one also stores the outstanding and received amounts in DbConnection
                            // alongside the extras.
                            DbConnection.phlTotOutsAmt = arrayTotalOutstand.get(getPosition());
                            intent.putExtra("ProductName", arrayProductName.get(getPosition()));
                            DbConnection.strReceivedAmt = arrayTotalReceived.get(getLayoutPosition());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }
                });
                builder.create().show();
            }
        }
    }



    /**
     * Unlinks one product record from the lead on the server. It takes the record's unique number
     * as its single parameter and reports the outcome as one of four result strings, which
     * onPostExecute turns into a message.
     */
    private class DeleteProductAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // ProgressDialog.show is static, so calling it through the field works whatever the
            // field holds; the dialog it returns is stored for onPostExecute to dismiss. The final
            // false makes it non-cancelable, so the user waits for the reply.
            progressDialog = progressDialog.show(PaymentHistoryList.this, "Please Wait...", "Removing product from Company", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                boolean blnInternet = InternetConnection.checkConnection(getApplicationContext());
                if (blnInternet) {
                    // A reply of "True" in any letter case is returned unchanged and reaches the
                    // success branch of onPostExecute; any other reply becomes "FALSE". A null
                    // reply throws on the comparison and ends as "CATCH".
                    String response = oClsWeb.FunDLinkProduct(DbConnection.StrCompID, strLeadID, strings[0]);

                    if (response.equalsIgnoreCase("True"))
                        return response;
                    else
                        return "FALSE";

                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String resultData) {
            // The dialog is dismissed before the result is checked, so it closes whatever the
            // outcome.
            progressDialog.dismiss();
            if (resultData.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            } else if (resultData.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (resultData.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not unlink Product. Try again later", Toast.LENGTH_LONG).show();
            } else {
                // Every result not matched above is the server's "True" reply. Only this case
                // reloads the list, so after a failure the row stays on screen unchanged.
                Toast.makeText(getApplicationContext(), "Product unlinked successfully", Toast.LENGTH_LONG).show();
                new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }






    private class DataAsync extends AsyncTask<String, String, String> {
        // This load's rows, handed to the screen's lists on the main thread: onCreate and onResume
        // start two loads at once, which would otherwise fill the same lists together.
        private ArrayList<String> uniqueNo = new ArrayList<String>(), productName = new ArrayList<String>(),
                totalAmt = new ArrayList<String>(), totalOutstand = new ArrayList<String>(), totalReceived = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                boolean blnInternet = InternetConnection.checkConnection(getApplicationContext());
                if (blnInternet) {
                    // The request pairs the company id from DbConnection with this screen's lead
                    // id.
                    String response = oClsWeb.FunGetPaymentHistoryProduct(DbConnection.StrCompID, strLeadID);

                    if (!response.equalsIgnoreCase("") && !response.equalsIgnoreCase("[]")) {
                        // The screen's lists change only after a non-empty response, so an empty
                        // result or "[]" leaves the previous rows in them.

                        JSONArray jsonArray = new JSONArray(response);
                        // optString gives an empty string for a missing key, so each object adds
                        // exactly one entry to every list and the lists keep the same length. Text
                        // that is not a JSON array throws in the JSONArray constructor and ends as
                        // "catch".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            uniqueNo.add(obj.optString(TRANSID));
                            productName.add(obj.optString(PRODUCTNAME));
                            totalAmt.add(obj.optString(AMOUNT));
                            totalOutstand.add(obj.optString(OUTSTANDING));
                            totalReceived.add(obj.optString("RECEIVED"));    //Add total recieved variable
                        }
                        return "true";
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a null response failing the emptiness test above,
                // returns "catch", which makes onPostExecute close this screen.
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String resultData) {
            progressBar.setVisibility(View.GONE);

            if (resultData.equalsIgnoreCase("true")) {
                // The finished lists are swapped in whole on the main thread, so the click handler
                // never sees a half-filled list, and the activity fields change together with the
                // new adapter.
                arrayUniqueNo = uniqueNo;
                arrayProductName = productName;
                arrayTotalAmt = totalAmt;
                arrayTotalOutstand = totalOutstand;
                arrayTotalReceived = totalReceived;
                // A new adapter is built on each successful load, bound to this load's lists.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayProductName, arrayTotalAmt, arrayTotalOutstand);
                recyclerView.setAdapter(adapter);
            } else if (resultData.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // A failed load leaves this screen: it finishes and opens MainDashBoard with the
                // "commingdash" extra set to "crash".
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (resultData.equalsIgnoreCase("nointernet")) {
                // Without internet, the rows already on screen stay as they were.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (resultData.equalsIgnoreCase("nodata")) {
                rlpayment.setBackgroundColor(getResources().getColor(R.color.white));
                recyclerView.setVisibility(View.GONE);
                img_noData.setVisibility(View.VISIBLE);
            }
        }

    }

}
