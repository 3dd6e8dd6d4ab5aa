/*
 * Records a bank-to-bank transfer: the user enters a cheque number and amount and picks a target
 * bank, and the fragment posts them together with the source bank held in DbConnection.strBankID.
 * Every onResume runs FillBankMaster, which downloads the company's bank master, drops the source
 * bank and feeds the rest to the spinner. The spinner listener keeps strBankDetailId in step with
 * the chosen row. The transfer button checks the inputs and starts SendAsync, which shows a
 * blocking dialog, posts the transfer and then either leaves the screen or shows an error toast.
 * arrBankID and arrBankDetails are shared by the loader, the spinner adapter and the listener, and
 * must stay index-aligned.
 */
package com.Ralviro.CRM.Fragment;

import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.PaymentDetails;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankTransfer extends Fragment{

    ClsWebConnection oClsWeb= new ClsWebConnection();
    private EditText edChequeNo,edAmount;
    private Button btnTransfer;
    private Spinner spBankDetails;
    private ProgressDialog progressDialog;
    private String strChequeNo="",strAmount="";
    /**
     * JSON keys read from each bank master entry.
     */
    private static final String BANKID="BANKID";
    private static final String BANKDETAIL="BANK";
    /**
     * Parallel lists: arrBankDetails backs the spinner adapter and arrBankID holds the id at the
     * same index, so a spinner position maps straight to an id. Both are changed only in
     * onPostExecute, on the UI thread.
     */
    private ArrayList<String> arrBankID=new ArrayList<String>();
    private ArrayList<String> arrBankDetails=new ArrayList<String>();
    /**
     * Id of the chosen target bank. It stays "" until a spinner item is selected, so the button
     * refuses to submit before the bank list has loaded.
     */
    private String strBankDetailId="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_transfer, container, false);

        edChequeNo=(EditText) view.findViewById(R.id.edChequeNo);
        edAmount=(EditText) view.findViewById(R.id.edAmount);
        btnTransfer= (Button) view.findViewById(R.id.btnTransfer);
        spBankDetails= (Spinner) view.findViewById(R.id.spBankDetails);
        spBankDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter built on arrBankDetails, so the same index in
                // arrBankID gives that bank's id. Example: with ids ["3","7"], choosing the second
                // row sets "7".
                strBankDetailId = arrBankID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                strBankDetailId = "";
            }
        });

        if (Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty and a target bank selected. Only the length is
                // checked; the amount is not parsed here.
                if (edAmount.getText().length()<=0 || edChequeNo.getText().length()<=0 || strBankDetailId.length()<=0) {
                    Toast.makeText(getActivity(), "Please enter all details.", Toast.LENGTH_LONG).show();
                }else{
                    // Copied into fields at click time, so SendAsync sends these values even if
                    // the text boxes are edited while it runs.
                    strChequeNo=edChequeNo.getText().toString();
                    strAmount=edAmount.getText().toString();
                    // Uses plain execute(), unlike FillBankMaster; on Honeycomb and later that
                    // queues tasks one after another on a single background thread.
                    new SendAsync().execute();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On Honeycomb and later the load goes to the shared thread pool, so it does not wait
        // behind other serially queued AsyncTasks; older releases use plain execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new FillBankMaster().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new FillBankMaster().execute();
        }
    }

    /**
     * Loads the bank master for DbConnection.StrCompID. It yields "true" after a parsed list,
     * "nodata" for an empty reply or "[]", "catch" for any exception and "nointernet" when the
     * connection check fails.
     */
    private class FillBankMaster extends AsyncTask<String,String,String>
    {
        private final ArrayList<String> newBankID=new ArrayList<String>();
        private final ArrayList<String> newBankDetails=new ArrayList<String>();

        @Override
        protected String doInBackground(String... params) {
            String strResult="catch";
            try
            {
                // Filled into task-local lists here; the spinner lists are replaced on the UI
                // thread in onPostExecute.

                boolean isInternet= InternetConnection.checkConnection(getActivity().getApplicationContext());
                if (isInternet) {
                    String strResponse = oClsWeb.FunGetBankMaster(DbConnection.StrCompID);
                    // An empty reply and an empty JSON array both mean the company has no banks,
                    // and onPostExecute answers that by returning to the dashboard.
                    if (strResponse.equalsIgnoreCase("") || strResponse.equalsIgnoreCase("[]")) {
                        strResult = "nodata";
                    } else {
                        // The reply must be a JSON array of objects; anything else throws and the
                        // task ends with "catch".
                        JSONArray jsonArray = new JSONArray(strResponse);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // newBankID and newBankDetails are parallel lists. optString returns
                            // "" for a missing key, so both lists always grow together and index i
                            // refers to the same bank in each.
                            newBankID.add(jsonObject.optString(BANKID));
                            newBankDetails.add(jsonObject.optString(BANKDETAIL));
                        }
                        strResult = "true";
                    }
                }
                else
                {
                    strResult="nointernet";
                }
            }
            catch (Exception et)
            {
                et.printStackTrace();
                strResult="catch";
            }
            return strResult;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String strResult) {
            if (strResult.equalsIgnoreCase("true"))
            {
                if(getActivity()==null)
                {
                    Log.d("MPAndroidChart", "Activity context is null");
                }else{
                    // Cleared before each refill, because onResume runs this task on every
                    // return to the screen and entries would otherwise pile up.
                    arrBankID.clear();
                    arrBankDetails.clear();
                    arrBankID.addAll(newBankID);
                    arrBankDetails.addAll(newBankDetails);
                    // The bank the payment is made from is not offered as a target
                    if (arrBankID.contains(DbConnection.strBankID)) {
                        // Only the first match is removed. Example: ids ["3","5","7"] with source
                        // bank "5" gives pos 1 and leaves ["3","7"]. The same index is removed
                        // from the details, so the two lists stay aligned.
                        int pos = arrBankID.indexOf(DbConnection.strBankID);
                        arrBankID.remove(pos);
                        arrBankDetails.remove(pos);
                    }
                    // A new adapter is built over the refilled arrBankDetails on each successful
                    // load, so the spinner rows match the current ids.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrBankDetails);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBankDetails.setAdapter(adapter);
                }
            }
            else if (strResult.equalsIgnoreCase("nodata"))
            {
                // With no banks to choose from, the hosting activity is finished and the dashboard
                // opened with the "commingdash" extra set to "crash".
                DbConnection.ToastMessage(getActivity(), "Fill up bank master");
                Intent nextScreen = new Intent(getActivity(), MainDashBoard.class);
                nextScreen.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if (strResult.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                Intent nextScreen = new Intent(getActivity(), MainDashBoard.class);
                nextScreen.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if (strResult.equalsIgnoreCase("nointernet"))
            {
                // The spinner keeps whatever list it already had, and the next onResume tries the
                // load again.
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * Sends company id, user id, cheque number, amount, source bank id and target bank id, in that
     * order, to FunBankBankTrans.
     */
    private class SendAsync extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable; onPostExecute dismisses it first, whatever the outcome.
            progressDialog= ProgressDialog.show(getActivity(), "", "Submitting your payment", true, false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            String strResult="catch";
            try
            {
                boolean isInternet= InternetConnection.checkConnection(getActivity().getApplicationContext());
                if (isInternet)
                {
                    String strResult1= oClsWeb.FunBankBankTrans(DbConnection.StrCompID,DbConnection.strUserID,strChequeNo,strAmount,DbConnection.strBankID,strBankDetailId);
                    // A reply of "" or "false" in any letter case means failure, and anything else
                    // is success.
                    if (strResult1.equalsIgnoreCase("") || strResult1.equalsIgnoreCase("false"))
                        strResult="catch";
                    else
                        strResult="true";
                }
                else
                {
                    strResult="nointernet";
                }
            }
            catch (Exception et)
            {
                et.printStackTrace();
                strResult="catch";
            }
            return strResult;
        }
        @Override
        protected void onPostExecute(String strResult) {
            progressDialog.dismiss();
            if (strResult.equalsIgnoreCase("true"))
            {
                Toast.makeText(getActivity(), "Data submitted successfully", Toast.LENGTH_LONG).show();
                // When DbConnection.strPaymentOutstandingCheck is set, the flow continues to
                // PaymentDetails. Otherwise finishing the activity returns to the screen below it.
                if (DbConnection.strPaymentOutstandingCheck!=null){
                    Intent nextScreen=new Intent(getActivity(), PaymentDetails.class);
                    getActivity().finish();
                    startActivity(nextScreen);
                    getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                }else{
                    getActivity().finish();
                }
            }
            else if (strResult.equalsIgnoreCase("catch"))
            {
                // On failure the user stays on this screen with the entered values kept, so the
                // transfer can be submitted again.
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
            }
            else if (strResult.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
        }
    }
}
