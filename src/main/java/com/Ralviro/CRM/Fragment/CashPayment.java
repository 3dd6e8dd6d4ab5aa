/*
 * Records a payment against an outstanding amount, or against a preset bank, and posts it to the
 * web service. The mode of operation is chosen by DbConnection.strBankID. When it is empty, the
 * entered amount is checked against DbConnection.selOutAmt, a receipt question is asked, and
 * SendAsync posts with DbConnection.selTransId and the bank picked from spBankDetails. Otherwise a
 * remark field is shown and SendAsync posts with "0" as the transaction and the preset bank ID.
 * FillBankMaster reloads the bank spinner on every onResume. A successful post finishes the
 * hosting activity, sometimes opening PaymentDetails.
 */
package com.Ralviro.CRM.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.PaymentDetails;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CashPayment extends Fragment implements DatePickerDialog.OnDateSetListener{

    /**
     * spinner_mode holds the fixed CASH/NEFT list built in onCreateView, and spBankDetails holds
     * bank names loaded by FillBankMaster.
     */
    private Spinner spinner_mode,spBankDetails;
    private EditText cashpaymentdate, insertamount,edRemark;
    private Button btnCashPayment;
    private TextView tvBankDetails;

    /**
     * pYear, pMonth and pDay hold today's date, taken once in onCreateView; pMonth is Calendar's
     * zero-based month, so it is shown plus one.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * formatStrchqInt is the whole-number limit for the amount. It is set by formatValuesAmount
     * only when no bank ID is preset, and it stays 0 otherwise.
     */
    public int formatStrchqInt;
    public float formatStrchqdbl;
    public String formatStrchqAmt = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * StrCashDate and StrCashAmount are captured when the button is pressed; SendAsync later reads
     * StrCashAmount and strCashMode from its background thread.
     */
    private String StrCashDate = "";
    private String StrCashAmount = "";
    private String strCashMode = "";

    /**
     * arrBankID and arrBankDetails are parallel lists: spinner position i shows
     * arrBankDetails.get(i) and maps to arrBankID.get(i). FillBankMaster replaces both together.
     */
    private ArrayList<String> arrBankID = new ArrayList<String>();
    private ArrayList<String> arrBankDetails = new ArrayList<String>();
    /**
     * strBankDetailId stays empty until spBankDetails reports a selection, and it is sent as the
     * last argument of FunSetMakePayment on the default path.
     */
    private String strBankDetailId = "";

    private LinearLayout llBankDetails;

    /**
     * These are the JSON keys read from each bank record returned by FunGetBankMaster.
     */
    private static final String BANKID = "BANKID";
    private static final String BANKDETAIL = "BANK";

    /**
     * One dialog is shared by all SendAsync runs: it is opened in onPreExecute and dismissed in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cash_payment, container, false);

        cashpaymentdate = (EditText) view.findViewById(R.id.cashpaymentdate);
        insertamount = (EditText) view.findViewById(R.id.insertamount);
        btnCashPayment = (Button) view.findViewById(R.id.btnCashPayment);
        spinner_mode = (Spinner) view.findViewById(R.id.spinner_mode);
        spBankDetails = (Spinner) view.findViewById(R.id.spBankDetails);
        spBankDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes arrBankID directly, which holds only while the adapter is
                // built over arrBankDetails in the same order as arrBankID.
                strBankDetailId = arrBankID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        llBankDetails = (LinearLayout) view.findViewById(R.id.llbankdetails);
        edRemark = (EditText) view.findViewById(R.id.edRemark);

        // The outstanding amount is parsed only on the default path. Float.parseFloat throws
        // NumberFormatException if selOutAmt, with its commas removed, is not a number.
        if (DbConnection.strBankID == ""){
            formatValuesAmount();

        }

        // The list order fixes the spinner positions (0 is CASH, 1 is NEFT), and the selected
        // item's text becomes strCashMode, which is sent as the payment mode.
        List<String> spinnercategories = new ArrayList<String>();
        spinnercategories.add("CASH");
        spinnercategories.add("NEFT");

        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Get current Date
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        // With a preset bank, the remark field is shown, and its text reaches SendAsync as
        // strings[1].
        if (DbConnection.strBankID != ""){
            edRemark.setVisibility(View.VISIBLE);
        }


        cashpaymentdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new DatePickerFragment();
                // CashPayment is set as the target of the picker dialog, and its onDateSet writes
                // a picked date into cashpaymentdate.
                newFragment.setTargetFragment(CashPayment.this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrCashDate = cashpaymentdate.getText().toString();
                StrCashAmount = insertamount.getText().toString();
                // Only emptiness is checked here. The date field is prefilled by
                // updateDateDisplay, so usually only the amount can be empty.
                if (StrCashDate.length() > 0 && StrCashAmount.length() > 0) {
                    if (DbConnection.strBankID == ""){
                        // The limit is the outstanding amount truncated to a whole number:
                        // "1,250.75" becomes 1250, so 1250 passes and 1251 shows the toast.
                        // Float.parseFloat accepts decimal amounts such as "12.5", which are then
                        // compared against the whole-number limit.
                        float amtpay = Float.parseFloat(StrCashAmount);
                        if (formatStrchqInt >= amtpay){
                            dialogForPaymentReceipt();
                        } else {
                            Toast.makeText(getActivity(),"Value exceeds Outstanding amount", Toast.LENGTH_SHORT).show();
                        }
                    } else{
                        // The preset-bank path skips the outstanding check and the receipt
                        // question, and it passes the remark as the second string.
                        if (Build.VERSION.SDK_INT >= 11) {
                            new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"false", edRemark.getText().toString()});
                        } else {
                            new SendAsync().execute(new String[]{"false", edRemark.getText().toString()});
                        }
                    }

                } else {
                    DbConnection.ToastMessage(getActivity(), "All Fields are mandatory");
                }
            }
        });

        // Today's date is prefilled, so the mandatory-field check passes without opening the
        // picker.
        updateDateDisplay();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnercategories);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner_mode.setAdapter(dataAdapter);
        // The listener is attached after the adapter, so strCashMode is set from the spinner's
        // selection callbacks rather than at construction.
        addListenerOnSpinnerItemSelection();


        return view;
    }



    /**
     * The amount is reduced to a whole number in three steps: commas are removed, the text is
     * parsed as a float, and the result is truncated toward zero. For example, "3,099.99" becomes
     * "3099.99", then 3099.99f, then 3099.
     */
    private void formatValuesAmount() {
        formatStrchqAmt = DbConnection.selOutAmt.replaceAll("[,]","");
        formatStrchqdbl = Float.parseFloat(formatStrchqAmt);
        formatStrchqInt = (int) formatStrchqdbl;
    }


    /**
     * Both answers submit the payment; they differ only in the first string handed to SendAsync.
     */
    private void dialogForPaymentReceipt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Would you like to send Payment receipt?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"true"});
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"false"});
                    }
                });
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    // show bank details only for NEFT payments
    public void addListenerOnSpinnerItemSelection() {

        spinner_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // strCashMode is updated on every selection. Bank details are toggled only when no
                // bank ID is preset, so with a preset bank llBankDetails keeps its layout
                // visibility.
                strCashMode = String.valueOf(spinner_mode.getSelectedItem());

                if (DbConnection.strBankID == ""){
                    if (strCashMode.equalsIgnoreCase("NEFT")){
                        llBankDetails.setVisibility(View.VISIBLE);
                    } else {
                        llBankDetails.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }


    // display current date in the text view when the fragment starts.
    private void updateDateDisplay() {
        // The date is written as dd/MM/yyyy with zero padding: day 5 and month index 2 give
        // "05/03/" followed by the year.
        cashpaymentdate.setText(
                new StringBuilder()
                        .append(StringUtils.leftPad(String.valueOf(pDay), 2, "0")).append("/")
                        .append(StringUtils.leftPad(String.valueOf(pMonth + 1), 2, "0")).append("/")
                        .append(pYear));

    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar's month, so one is added, and the same padding
        // as updateDateDisplay keeps both formats identical.
        String strDate = StringUtils.leftPad(String.valueOf(dayOfMonth), 2, "0") + "/" + StringUtils.leftPad(String.valueOf(monthOfYear + 1), 2, "0")+ "/" +year;
        // Display Selected date in textbox
        cashpaymentdate.setText(strDate);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The bank list is fetched on every resume. On API levels below 11, execute is used
        // instead of the thread pool.
        if (Build.VERSION.SDK_INT >= 11) {
            // will run parallel asynctask
            new FillBankMaster().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new FillBankMaster().execute();
        }
    }


    /**
     * SendAsync reduces the outcome of the post to one of "true", "catch" or "nointernet", and
     * onPostExecute acts on that string.
     */
    private class SendAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled, so the user waits until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    "Submitting your payment", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // getActivity() is called off the main thread here. If the fragment has been
                // detached, the resulting exception is caught and reported as "catch".
                if (InternetConnection.checkConnection(getActivity()
                        .getApplicationContext())) {

                    String str;
                    // The default path sends the selected transaction, an empty remark and the
                    // chosen bank. The preset path sends "0" as the transaction, the remark from
                    // strings[1] and DbConnection.strBankID.
                    if (DbConnection.strBankID == ""){
                        str = oClsWeb.FunSetMakePayment(DbConnection.StrCompID,
                                DbConnection.strUserID, DbConnection.selTransId,strCashMode,"",StrCashAmount,"",strBankDetailId);
                    } else {
                        str = oClsWeb.FunSetMakePayment(DbConnection.StrCompID,
                                DbConnection.strUserID,"0",strCashMode,"",StrCashAmount, strings[1],DbConnection.strBankID);
                    }

                    // Any non-empty reply other than "false" (case ignored) counts as success; an
                    // empty reply or "false" is treated like an exception.
                    if (!str.equalsIgnoreCase("")
                            && !str.equalsIgnoreCase("false")) {
                        return "true";
                    } else {
                        return "catch";
                    }

                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the attachment check, so it closes on every outcome.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            if (result.equalsIgnoreCase("true")) {

                Toast.makeText(getActivity(), "Payment submitted successfully",
                        Toast.LENGTH_LONG).show();

                // If strPaymentOutstandingCheck is set, the user moves on to PaymentDetails;
                // otherwise the activity just closes and returns to the previous screen.
                if (DbConnection.strPaymentOutstandingCheck != null){
                    Intent intent = new Intent(getActivity(),
                            PaymentDetails.class);
                    getActivity().finish();
                    startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.slide_from_left, R.anim.slide_to_right);
                } else{
                    getActivity().finish();
                }

            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(
                        getActivity(),
                        getString(R.string.catch_statement));
                // On failure the user is sent to MainDashBoard with the extra commingdash set to
                // "crash", and the current activity is finished.
                Intent dashIntent = new Intent(getActivity(),
                        MainDashBoard.class);
                dashIntent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(dashIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // With no connection only a toast is shown, and the form stays open so the user
                // can retry.
                DbConnection.ToastMessage(
                        getActivity(),
                        getString(R.string.no_internet));
            }

        }

    }


//    start FillBankMaster
    private class FillBankMaster extends AsyncTask<String, String, String> {

        private final ArrayList<String> fetchedBankID = new ArrayList<String>();
        private final ArrayList<String> fetchedBankDetails = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Collected into this task's own lists; the shared lists are replaced on the UI
                // thread in onPostExecute, so repeated onResume calls do not append duplicates.

                if (InternetConnection.checkConnection(getActivity()
                        .getApplicationContext())) {

                    // An empty reply or "[]" yields "nodata". org.json's optString returns "" for
                    // a missing key, so every record adds one entry to each list and keeps them
                    // aligned.
                    String str = oClsWeb.FunGetBankMaster(DbConnection.StrCompID);
                    if (!str.equalsIgnoreCase("") && !str.equalsIgnoreCase("[]")) {
                        JSONArray jsonArray = new JSONArray(str);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);


                            fetchedBankID.add(jsonObject.optString(BANKID));
                            fetchedBankDetails.add(jsonObject.optString(BANKDETAIL));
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
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Only a "true" result replaces the shared lists, so after any other result the
            // spinner keeps its previous banks.
            if (result.equalsIgnoreCase("true")) {

                if (getActivity() == null) {
                    Log.d("MPAndroidChart", "Activity context is null");

                } else {
                    arrBankID.clear();
                    arrBankID.addAll(fetchedBankID);
                    arrBankDetails.clear();
                    arrBankDetails.addAll(fetchedBankDetails);
                    // The adapter is built over arrBankDetails itself, in the same order as
                    // arrBankID, which is what the spBankDetails listener relies on.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_item, arrBankDetails);
                    // Drop down layout style - list view with radio button
                    dataAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    spBankDetails.setAdapter(dataAdapter);

                }

            } else if (result.equalsIgnoreCase("nodata")) {

                // When no banks are configured, the user cannot pay, so the screen closes and
                // MainDashBoard opens with the same "crash" extra used for failures.
                DbConnection.ToastMessage(getActivity(), "Fill up bank master");

                Intent dashIntent = new Intent(getActivity(),
                        MainDashBoard.class);
                dashIntent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(dashIntent);
                getActivity().overridePendingTransition(
                        R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(
                        getActivity(),
                        getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch") && getActivity() != null) {
                DbConnection.ToastMessage(
                        getActivity(),
                        getString(R.string.catch_statement));
            }

        }
    }
//    End FillBankMaster


}
