/*
 * Records a cash or NEFT payment against the outstanding amount held in DbConnection, then may
 * open a WhatsApp chat carrying a receipt message. On creation the view is wired up and the
 * outstanding amount is parsed into a whole-number limit. The date field shows today, and
 * FillBankMaster loads bank names into a spinner whose positions map into a parallel list of bank
 * IDs. Submitting checks that the date and amount are filled and within the limit, then asks
 * whether a receipt is wanted. SendAsync then posts the payment, and its result string chooses
 * between opening the chat and closing the screen, redirecting to the dashboard, or showing a
 * toast. The form values, the chosen mode and the bank ID are shared fields that SendAsync reads
 * on its worker thread.
 */
package com.Ralviro.CRM.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.PaymentDetails;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Model.ExpenseMessag;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that a picked date is written straight into the date field in
 * the same dd/MM/yyyy form used at start-up.
 */
public class FragmentCashPayment extends Fragment implements DatePickerDialog.OnDateSetListener {

    private EditText cashpaymentdate,insertamount;
    private Spinner spinner_mode,spBankDetails;
    private Button btnCashPayment;
    /**
     * Today's date, captured once in onCreateView and used only for the first text of the date
     * field; pMonth is zero-based, as Calendar gives it.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * The outstanding amount parsed as a float; formatStrchqInt is the same value with its
     * fraction truncated, and that int is the limit the submit button checks against.
     */
    public float formatStrchqdbl;
    public String formatStrchqAmt = "";
    public int formatStrchqInt;
    private ProgressDialog progressDialog;
    /**
     * Filled by Gson from the server reply to a payment; only the first element's mobile number
     * and message are read.
     */
    ArrayList<ExpenseMessag> arrMessage = new ArrayList<ExpenseMessag>();
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Form values copied when submit is pressed, plus the mode that the mode spinner sets;
     * SendAsync sends all three to the server.
     */
    private String StrCashDate = "", StrCashAmount = "", strCashMode = "";
    private LinearLayout llBankDetails;

    private static final String BANKID = "BANKID";
    private static final String BANKDETAIL = "BANK";

    /**
     * Parallel lists that FillBankMaster fills in the reply's order; the spinner shows
     * arrBankDetails, and spinner position i selects arrBankID at i.
     */
    private ArrayList<String> arrBankID = new ArrayList<>();
    private ArrayList<String> arrBankDetails = new ArrayList<>();
    /**
     * ID of the chosen bank, sent with every payment whatever the mode; it stays empty until the
     * bank spinner reports a selection.
     */
    private String strBankDetailId = "";
    public FragmentCashPayment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_cash_payment, container, false);
        cashpaymentdate = (EditText) view.findViewById(R.id.cashpaymentdate);
        insertamount = (EditText) view.findViewById(R.id.insertamount);
        btnCashPayment = (Button) view.findViewById(R.id.btnCashPayment);
        spinner_mode  = (Spinner) view.findViewById(R.id.spinner_mode);
        spBankDetails = view.findViewById(R.id.spBankDetails);
        llBankDetails = view.findViewById(R.id.llbankdetails);

        // Payment modes in spinner order; selecting NEFT reveals the bank section, and any other
        // mode hides it.
        List<String> list = new ArrayList<String>();
        list.add("CASH");
        list.add("NEFT");

        if (Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        final Calendar oCal = Calendar.getInstance();
        pYear = oCal.get(Calendar.YEAR);
        pMonth = oCal.get(Calendar.MONTH);
        pDay = oCal.get(Calendar.DAY_OF_MONTH);

        // Must run before any submit, because the limit check reads formatStrchqInt; it parses
        // DbConnection.strOutstandingAmt as it stands when the view is created.
        formatValuesAmount();

        cashpaymentdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Registers this fragment as the picker's target with request code 0 and shows the
                // picker under the tag datePicker.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setTargetFragment(FragmentCashPayment.this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
            }
        });

        // Runs on the thread pool rather than AsyncTask's serial executor; the bank spinner has no
        // items until this task's onPostExecute sets its adapter.
        new FillBankMaster().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copied into fields here because SendAsync reads them later on its worker thread
                // rather than from the views.
                StrCashDate = cashpaymentdate.getText().toString();
                StrCashAmount = insertamount.getText().toString();

                // Both fields must be non-empty; the date keeps today's value unless the user
                // clears it, so the amount is usually what this catches.
                if ((StrCashDate.length() > 0) && (StrCashAmount.length() > 0)) {

                    // The entered amount may have a fraction, and it is checked against the
                    // outstanding amount with its fraction dropped. With an outstanding of
                    // 1,250.75 the limit is 1250, so 1250 passes and 1251 is refused.
                    if (formatStrchqInt >= Float.parseFloat(StrCashAmount)) {
                        dialogForPaymentReceipt();
                    } else {
                        Toast.makeText(getActivity(), "Value exceeds Outstanding amount", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DbConnection.ToastMessage(getActivity(), "All Fields are mandatory");
                }
            }
        });
        // Fills the date field with today's date, so the form opens with a date already present.
        updateDateDisplay();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_mode.setAdapter(dataAdapter);
        addListenerOnSpinnerItemSelection();

        spBankDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index is valid because the spinner's items are arrBankDetails, which is
                // filled in step with arrBankID.
                strBankDetailId = arrBankID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    /**
     * Strips every comma, then truncates the float: 12,00,000.50 becomes 1200000.50, which is
     * parsed and cast to 1200000 for the limit.
     */
    private void formatValuesAmount() {
        formatStrchqAmt=DbConnection.strOutstandingAmt;
        formatStrchqAmt=formatStrchqAmt.replaceAll("[,]","");
        formatStrchqdbl=Float.parseFloat(formatStrchqAmt);
        formatStrchqInt=(int)formatStrchqdbl;
    }

    //************Dailog Box for Whatsapp Receipt**********************
    private void dialogForPaymentReceipt() {
        // Either button starts the same upload, passing the string true or false, which SendAsync
        // converts with Boolean.valueOf and hands to the server call.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage("Would you like to send Payment receipt?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"true");
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"false");
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void addListenerOnSpinnerItemSelection() {
        spinner_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the mode by its label rather than by position, ignoring case.
                strCashMode = String.valueOf(spinner_mode.getSelectedItem());
                if(strCashMode.equalsIgnoreCase("NEFT")){
                    llBankDetails.setVisibility(View.VISIBLE);
                }else{
                    llBankDetails.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //********************* START SHOW CURRENT SYSTEM DATE INTO A EDITTEXT ***********************
    // display current date
    private void updateDateDisplay() {
        // Pads day and month to two digits and adds one to the zero-based month, so day 5 with
        // month index 2 shows 05/03/ followed by the year.
        cashpaymentdate.setText(
                new StringBuilder().append(StringUtils.leftPad(String.valueOf(pDay),2,"0")).append("/").append(StringUtils.leftPad(String.valueOf(pMonth + 1),2,"0")).append("/")
                        .append(pYear));
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; day 7 with month index 10 gives 07/11/ followed
        // by the year, matching updateDateDisplay.
        String month=StringUtils.leftPad(String.valueOf(monthOfYear + 1),2,"0");
        String day=StringUtils.leftPad(String.valueOf(dayOfMonth),2,"0");
        String dayMonthYear=day+"/"+month+"/"+year ;
        cashpaymentdate.setText(dayMonthYear);
    }
    //********************* END SHOW CURRENT SYSTEM DATE INTO A EDITTEXT *************************

    @Override
    public void onResume() {
        super.onResume();
    }

//**************************************************************************************************
// START : Whatsapp Sending Method
private class SendAsync extends AsyncTask<String, String, String> {

    @Override
    protected void onPreExecute() {
        // A non-cancelable, indeterminate dialog shown before the network call; onPostExecute
        // dismisses it whatever the result.
        progressDialog = ProgressDialog.show(getActivity(), "", "Submitting your payment", true, false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Runs on the worker thread; the connectivity check needs the activity's application
            // context.
            if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                // Sends both company IDs, the date, the mode, the amount, the user ID, the unique
                // number, the receipt flag and the bank ID, with empty strings in two positions.
                String strResponse = oClsWeb.FunLogPayment(DbConnection.StrCompID, DbConnection.strSelCompID, StrCashDate, strCashMode, "", StrCashAmount, "", DbConnection.strUserID, DbConnection.strUniqueNo, Boolean.valueOf(params[0]),strBankDetailId);

                // An empty reply or the literal text false is treated like an exception and
                // returns catch, which leads to the dashboard redirect.
                if ((!strResponse.equalsIgnoreCase("")) && (!strResponse.equalsIgnoreCase("false"))) {

                    Gson oGson = new Gson();
                    // The reply is a JSON array parsed by Gson into a list of ExpenseMessag,
                    // replacing arrMessage.
                    arrMessage = oGson.fromJson(strResponse, new TypeToken<List<ExpenseMessag>>() {}.getType());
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
        progressDialog.dismiss();

        if (result.equalsIgnoreCase("true")) {
            if (getActivity() == null){
                Log.d("MPAndroidChart", "Activity context is null");
            }else {

                Toast.makeText(getActivity(), "Payment submitted successfully", Toast.LENGTH_LONG).show();

                String mobileNo = arrMessage.get(0).getMOBILENO();
                String strMsg = arrMessage.get(0).getMESSAGE();

                // A missing number also clears the message, so the empty-number checks below skip
                // opening any chat.
                if (mobileNo == null){
                    mobileNo = "";
                    strMsg = "";
                }

                // The Regular setting targets the standard app package; any other setting value
                // targets the business package.
                if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular")) {
                    try {
                        // A ten-digit number gets 91 prepended, giving twelve digits; numbers of
                        // any other length are sent unchanged.
                        if(mobileNo.length() == 10){
                            mobileNo = "91"+mobileNo;
                        }
                        if (!mobileNo.equalsIgnoreCase("")) {

                            Intent oIntent = new Intent(Intent.ACTION_VIEW);
                            oIntent.setPackage("com.whatsapp");
                            // Newlines become <br /> first because Html.fromHtml treats raw
                            // newlines as whitespace; the characters are then copied out without
                            // their spans and URL-encoded into the send link.
                            Spanned spanned = Html.fromHtml(strMsg.replace("\n", "<br />"));
                            char[] chars = new char[spanned.length()];
                            TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
                            String plainText = new String(chars);
                            try {
                                oIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNo + "&text=" + Uri.encode(plainText)));
                                startActivity(oIntent);
                            } catch (Exception oException) {
                                Log.d("Exception", oException.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        if(mobileNo.length() == 10){
                            mobileNo = "91"+mobileNo;
                        }
                        if (!mobileNo.equalsIgnoreCase("")) {
                            Intent oIntent = new Intent(Intent.ACTION_VIEW);
                            oIntent.setPackage("com.whatsapp.w4b");
                            // Unlike the regular branch, newlines are not converted here, so HTML
                            // parsing folds them into spaces.
                            Spanned spanned = Html.fromHtml(strMsg);
                            char[] chars = new char[spanned.length()];
                            TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
                            String plainText = new String(chars);
                            try {
                                oIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + mobileNo + "&text=" + Uri.encode(plainText)));
                                startActivity(oIntent);
                            } catch (Exception oException) {
                                // Reached when startActivity throws, for example when no activity
                                // handles the intent for this package; the user sees both a dialog
                                // and a toast.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("WhatsApp");
                                builder.setMessage("Business WhatsApp not Installed");
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                Toast.makeText(getActivity(), "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                Log.d("Whatsapp Exception", oException.toString());
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    }
                }
                // Scheduled after every successful submit, whether or not a chat opened. After
                // 10000 ms it closes this screen, first opening PaymentDetails only when
                // DbConnection.strPaymentOutstandingCheck is non-null.
                new Handler(Looper.getMainLooper()).postDelayed(
                         new Runnable() {
                              @Override
                               public void run() {
                                    // The fragment may be detached by the time the delay ends, for
                                    // example if the user has left the screen, so a null activity
                                    // ends the callback.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if(DbConnection.strPaymentOutstandingCheck != null){
                                        Intent intent = new Intent(getActivity(), PaymentDetails.class);
                                        (getActivity()).finish();
                                        startActivity(intent);
                                    }else{
                                        getActivity().finish();
                                    }
                                  }
                        }, 10000);
            }
        } else if (result.equalsIgnoreCase("catch")) {
            if (getActivity() == null) {
                Log.d("MPAndroidChart", "Activity context is null");
                return;
            }
            DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
            // Sends the user to the dashboard with the extra commingdash set to crash, finishes
            // this activity and slides in from the left.
            Intent oIntent = new Intent(getActivity(), MainDashBoard.class);
            oIntent.putExtra("commingdash", "crash");
            getActivity().finish();
            startActivity(oIntent);
            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else if (result.equalsIgnoreCase("nointernet")) {
            // No internet only shows a toast; the form stays open, so the user can submit again.
            DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
        }
    }
}
    //END  : Whatsapp Sending Method
    //**************************************************************************************************

    //*** START : To Fill Bank Details
    private class FillBankMaster extends AsyncTask<String, String, String> {

        protected void onPreExecute() {

        }

        protected String doInBackground(String... params) {

            try {
                // Cleared first so that a repeat run does not append duplicates to either list.
                arrBankID.clear();
                arrBankDetails.clear();

                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strResponse = oClsWeb.FunGetBankMaster(DbConnection.StrCompID);

                    // An empty string or an empty JSON array both mean no banks are set up, which
                    // leads to the nodata branch and leaves this screen.
                    if (!strResponse.equalsIgnoreCase("") && !strResponse.equalsIgnoreCase("[]")) {

                        JSONArray oJsonArray = new JSONArray(strResponse);
                        for (int i = 0; i < oJsonArray.length(); i++) {
                            JSONObject oJsonObject = oJsonArray.getJSONObject(i);
                            // optString gives an empty string for a missing key, so both lists
                            // grow by one per object and stay index-aligned.
                            arrBankID.add(oJsonObject.optString(BANKID));
                            arrBankDetails.add(oJsonObject.optString(BANKDETAIL));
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

        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                if (getActivity() == null){
                    Log.d("hello", "Activity context is null");
                }else {
                    // The adapter wraps arrBankDetails, so display positions match those in
                    // arrBankID.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrBankDetails);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBankDetails.setAdapter(dataAdapter);
                }
            } else if (result.equalsIgnoreCase("nodata")) {
                if (getActivity() == null){
                    Log.d("hello", "Activity context is null");
                }else{
                    // Without bank records the NEFT option has nothing to choose, so the user is
                    // told to fill the bank master and is sent to the dashboard.
                    DbConnection.ToastMessage(getActivity(), "Fill up bank Master");
                    Intent oIntent = new Intent(getActivity(), MainDashBoard.class);
                    oIntent.putExtra("commingdash", "crash");
                    (getActivity()).finish();
                    startActivity(oIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            } else if (result.equalsIgnoreCase("catch")) {
                // The same dashboard redirect as SendAsync's failure path, reached when the
                // request or the JSON parsing throws.
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                Intent oIntent = new Intent(getActivity(), MainDashBoard.class);
                oIntent.putExtra("commingdash", "crash");
                (getActivity()).finish();
                startActivity(oIntent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
        }
    }
    //*** END : To Fill Bank Details
}
