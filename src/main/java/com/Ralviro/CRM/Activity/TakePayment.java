/*
 * Shows the current company's debtors who have outstanding payments, and passes the chosen row to
 * the payment-entry screen. Each onResume starts a background task. It fetches a JSON array for
 * DbConnection.StrCompID and parses each object into six parallel string lists. Back on the UI
 * thread, it copies those lists into the activity's own lists and attaches a new adapter. Row i
 * means the same transaction in all six lists, and both the adapter and the click handler read
 * them by position. Back goes to the employee dashboard and does not pop the stack.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePayment extends Activity {
    /**
     * Keys read from each server JSON object; TOTALAMOUNT reads the "RECIVED" key, so the amount
     * shown after "Rs:" comes from that field.
     */
    private static final String TRANSID = "TRANSID";
    private static final String COMPANYNAME = "COMPANYNAME";
    private static final String PERSONNAME = "PERSONNAME";
    private static final String OUTSTANDINGAMOUNT = "OUTSTANDING";
    private static final String TOTALAMOUNT = "RECIVED";
    private static final String SERVICENAME = "SERVICENAME";
    private ListView quotationList;
    /**
     * Parallel lists kept at equal length, with index i describing one row. They are created once
     * in onCreate, and each load clears and refills them rather than replacing them.
     */
    private ArrayList<String> transID,companyName,personName,outAmount,servicename;
    private ArrayList<String> totalAmount;

    DbConnection oDbCon;
    /**
     * Written on the background thread in doInBackground and returned as the task result. It holds
     * the raw server response or one of the markers "catch" and "nointernet".
     */
    public String  strResult = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();

    public DebtorAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_payment);
        getActionBar().setTitle("Debtors List");
        StrictModeCheck.StrictModeApply();

        quotationList = (ListView) findViewById(R.id.quotationList);
        transID = new ArrayList<String>();
        companyName = new ArrayList<String>();
        personName = new ArrayList<String>();
        outAmount = new ArrayList<String>();
        totalAmount = new ArrayList<String>();
        servicename = new ArrayList<String>();

        // The clicked position indexes all six lists directly, so it relies on them staying the
        // same length as the adapter's row count.
        quotationList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent inamt = new Intent(getApplicationContext(), TakeAddPay.class);
                inamt.putExtra("transID", transID.get(position));
                // Each selected value goes both into an intent extra and into a static
                // DbConnection field, so the two copies describe the same row.
                DbConnection.selTransId = transID.get(position);
                inamt.putExtra("companyName", companyName.get(position));
                DbConnection.selCompName = companyName.get(position);
                inamt.putExtra("personName", personName.get(position));
                DbConnection.selPerName = personName.get(position);
                inamt.putExtra("outAmount", outAmount.get(position));
                DbConnection.selOutAmt = outAmount.get(position);
                inamt.putExtra("totalAmount", totalAmount.get(position));
                DbConnection.selTotAmt = totalAmount.get(position);
                inamt.putExtra("servicename", servicename.get(position));
                DbConnection.selServName = servicename.get(position);
                // Finishing before starting the next screen removes this one from the back stack,
                // so closing the next screen does not return here.
                finish();
                // The static bank id is reset to empty for every new selection before the payment
                // screen opens.
                DbConnection.strBankID = "";
                startActivity(inamt);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is built on every resume because an AsyncTask instance can run only once. The
        // pool executor lets it run alongside other AsyncTasks instead of queuing on the serial
        // executor, and the list reloads each time this screen comes back into view.
        DebtorsAsync debtorsTask = new DebtorsAsync();
        debtorsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event of the back key is handled here; every other key and action
        // falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Returning true consumes the key, so the default back behaviour does not also
                    // run after this screen is finished and the dashboard is started.
                    Intent inemp = new Intent(getApplicationContext(), EmployeeDashTabs.class);
                    finish();
                    startActivity(inemp);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the shared lists by position. The row count comes from transID alone, so the other
     * five lists must be at least as long.
     */
    private class DebtorAdapter extends BaseAdapter {
        ArrayList<String> transID,companyName,personName,outAmount,servicename;
        ArrayList<String> totalAmount;

        Context context;
        LayoutInflater inflater;

        DebtorAdapter(Context context,ArrayList<String> transID,ArrayList<String> companyName, ArrayList<String> personName,
                               ArrayList<String> outAmount, ArrayList<String> totalAmount,ArrayList<String> servicename) {
            this.context = context;
            this.transID = transID;
            this.companyName = companyName;
            this.personName = personName;
            this.outAmount = outAmount;
            this.totalAmount = totalAmount;
            this.servicename = servicename;
        }

        @Override
        public int getCount() {
            return transID.size();
        }

        @Override
        public Object getItem(int arg0) {
            return transID.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0, so callers cannot tell rows apart by id; they use the
            // position instead.
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            DebtorHolder holder;
            // A view is inflated only when there is no recycled one. The holder stored in the tag
            // saves repeating the five findViewById lookups when a view is reused.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the layout_* attributes on the row layout's
                // root are not applied.
                convertView = inflater.inflate(R.layout.view_quotation_list_take_payment, null);
                holder = new DebtorHolder();

                holder.cmp_name = (TextView) convertView.findViewById(R.id.cmp_name);
                holder.per_name = (TextView) convertView.findViewById(R.id.per_name);
                holder.tot_amt = (TextView) convertView.findViewById(R.id.total_amttp);
                holder.out_amt = (TextView) convertView.findViewById(R.id.outstanding_amt);
                holder.ser_name = (TextView) convertView.findViewById(R.id.serviceName);

                convertView.setTag(holder);
            } else {
                holder = (DebtorHolder) convertView.getTag();
            }
            // Amounts are shown as the server strings with fixed prefixes, for example an
            // outstanding value "1500" displays as "Outstanding Rs: 1500".
            holder.cmp_name.setText(companyName.get(arg0));
            holder.per_name.setText(personName.get(arg0));
            holder.tot_amt.setText("Rs: " + totalAmount.get(arg0));
            holder.out_amt.setText("Outstanding Rs: " + outAmount.get(arg0));
            holder.ser_name.setText("Service: " + servicename.get(arg0));
            return convertView;
        }

        class DebtorHolder {
            TextView tot_amt, cmp_name, out_amt, per_name, ser_name;

        }
    }
    private class DebtorsAsync extends AsyncTask<String, String, String> {
        /**
         * Buffers owned by this task and filled on the background thread. The activity's lists are
         * touched only later, in onPostExecute on the UI thread.
         */
        private final ArrayList<String> newTransID = new ArrayList<String>();
        private final ArrayList<String> newCompanyName = new ArrayList<String>();
        private final ArrayList<String> newPersonName = new ArrayList<String>();
        private final ArrayList<String> newOutAmount = new ArrayList<String>();
        private final ArrayList<String> newTotalAmount = new ArrayList<String>();
        private final ArrayList<String> newServicename = new ArrayList<String>();

        @Override
        protected String doInBackground(String... aurl) {
            try {
                // With no connection nothing is fetched, and strResult is set to the marker
                // "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The call runs on the background thread, which a network request on Android
                    // requires.
                    strResult = oClsWeb.FunGetMakePaymentOutstandingList(DbConnection.StrCompID);
                    Log.d("strResult", strResult);

                    try {
                        // An empty array skips parsing, so the new lists stay empty.
                        if (!strResult.equalsIgnoreCase("[]")) {
                            // A response that is not a valid JSON array throws JSONException here,
                            // which turns into the "catch" marker.
                            JSONArray jsonArray = new JSONArray(strResult);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // optString returns an empty string for a missing key, so every
                                // object still adds one entry to each list and the six lists keep
                                // equal lengths.
                                newTransID.add(jsonObject.optString(TRANSID));
                                newCompanyName.add(jsonObject.optString(COMPANYNAME));
                                newPersonName.add(jsonObject.optString(PERSONNAME));
                                newOutAmount.add(jsonObject.optString(OUTSTANDINGAMOUNT));
                                newTotalAmount.add(jsonObject.optString(TOTALAMOUNT));
                                newServicename.add(jsonObject.optString(SERVICENAME));
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // A parse failure can leave the buffers partly filled, but the "catch"
                        // marker means they are never copied into the activity.
                        strResult = "catch";
                    }
                } else {
                    strResult = "nointernet";
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                strResult = "catch";
            }
            // After a caught exception strResult holds the marker "catch", so onPostExecute
            // shows the error.
            return strResult;
        }

        @Override
        protected void onPostExecute(String str) {
            // Markers are compared case-insensitively. On "catch" the screen shows an error toast,
            // then finishes and opens MainDashBoard with the extra "commingdash" set to "crash".
            if (str.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                Intent inDash = new Intent(getApplicationContext(),MainDashBoard.class);
                inDash.putExtra("commingdash","crash");
                finish();
                startActivity(inDash);
                TakePayment.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if (str.equalsIgnoreCase("nointernet")) {
                // With no connection only a toast is shown; the lists and any adapter from an
                // earlier load stay as they were.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else {
                // All six lists are emptied before each load. Without this, every onResume would
                // append the server rows again after the old ones. The adapter holds these same
                // list objects, not copies, so they are refilled here on the UI thread.
                transID.clear();
                companyName.clear();
                personName.clear();
                outAmount.clear();
                totalAmount.clear();
                servicename.clear();
                transID.addAll(newTransID);
                companyName.addAll(newCompanyName);
                personName.addAll(newPersonName);
                outAmount.addAll(newOutAmount);
                totalAmount.addAll(newTotalAmount);
                servicename.addAll(newServicename);
                // A fresh adapter is attached after every successful load and is given the
                // activity's own list objects.
                adapter = new DebtorAdapter(getApplicationContext(), transID, companyName, personName, outAmount, totalAmount, servicename);
                quotationList.setAdapter(adapter);
            }


        }
    }

}
