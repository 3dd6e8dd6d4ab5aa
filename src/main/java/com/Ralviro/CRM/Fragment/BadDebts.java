/*
 * Shows the total, received and outstanding amounts held in DbConnection and, on a button press,
 * reports the outstanding amount to the server as a bad debt. onCreateView fills the three labels
 * from the shared DbConnection fields, and the button starts BadAsync on the thread pool. BadAsync
 * shows a blocking progress dialog and makes the web call off the UI thread. It maps the reply to
 * "true", "catch" or "nointernet", which onPostExecute turns into a toast and, for "true" or
 * "catch", a move to another screen that finishes the hosting activity.
 */
package com.Ralviro.CRM.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.AllPaymentList;
import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

public class BadDebts extends Fragment{

    private TextView tv_totalAmount,tv_receivedAmount,tv_outstanding;
    private Button btnsubmit;
    private ProgressDialog progressDialog;
    ClsWebConnection oClsWeb= new ClsWebConnection();
    private String strTotalamt="",strOutstandingamt="",strReceivedamt="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bad_debts, container, false);

        tv_totalAmount= (TextView)view.findViewById(R.id.tv_totalAmount);
        tv_receivedAmount= (TextView)view.findViewById(R.id.tv_receivedAmount);
        tv_outstanding= (TextView)view.findViewById(R.id.tv_outstanding);

        // Each label is the currency string from resources, a space, and the amount passed through
        // DbConnection.FunUpdateAmount. The values shown are whatever DbConnection holds when the
        // view is created, and nothing here refreshes them later.
        tv_totalAmount.setText(getContext().getResources().getString(R.string.Rs)+" "+DbConnection.FunUpdateAmount(DbConnection.strTotalAmt));
        tv_outstanding.setText(getContext().getResources().getString(R.string.Rs)+" "+DbConnection.FunUpdateAmount(DbConnection.strOutstandingAmt));
        tv_receivedAmount.setText(getContext().getResources().getString(R.string.Rs)+" "+DbConnection.FunUpdateAmount(DbConnection.strReceivedAmt));

        strTotalamt=DbConnection.strTotalAmt;
        strOutstandingamt=DbConnection.strOutstandingAmt;
        strReceivedamt=DbConnection.strReceivedAmt;

        btnsubmit=(Button)view.findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new task, and the non-cancelable dialog it opens stays up
                // until the reply is handled.
                new BadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    /**
     * The result string is matched case-insensitively in onPostExecute, and any value other than
     * "catch" or "nointernet" is treated as success.
     */
    private class BadAsync extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so Back cannot dismiss it; each branch below that
            // runs with an attached activity dismisses it.
            progressDialog= ProgressDialog.show(getActivity(), "", "Sending data to server", true, false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // Starts as "catch", so any exception thrown before a later assignment ends as a
            // failure. This includes the one caused by getActivity() returning null after the
            // fragment detaches.
            String strResult="catch";
            try
            {
                boolean isInternet= InternetConnection.checkConnection(getActivity().getApplicationContext());
                if (isInternet)
                {
                    // The amount sent is read from DbConnection.strOutstandingAmt at this moment,
                    // not from the copy taken in onCreateView.
                    String strResult1= oClsWeb.FunSetBadDebt(DbConnection.StrCompID,DbConnection.strUniqueNo,DbConnection.strOutstandingAmt,DbConnection.strSelCompID,DbConnection.strUserID);
                    // An empty reply or "False" in any letter case counts as failure, and any
                    // other text counts as success; a null reply throws and is caught as "catch".
                    if (strResult1.equalsIgnoreCase("") || strResult1.equalsIgnoreCase("False"))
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
            Intent nextScreen=null;
            // Once the fragment is detached there is no context for toasts or intents, so the
            // result is dropped.
            if (getActivity() == null) {
                return;
            }
            if (strResult.equalsIgnoreCase("catch"))
            {
                progressDialog.dismiss();
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));

                // MainDashBoard receives the "commingdash" extra with value "crash". The current
                // activity is finished before the dashboard starts, and the slide animation
                // applies to that switch.
                nextScreen=new Intent(getActivity(), MainDashBoard.class);
                nextScreen.putExtra("commingdash","crash");
                getActivity().finish();
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
            else if (strResult.equalsIgnoreCase("nointernet"))
            {
                progressDialog.dismiss();
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
            else
            {
                if(getActivity()==null)
                {
                    Log.d("MPAndroidChart", "Activity context is null");
                }else{
                    progressDialog.dismiss();
                    DbConnection.ToastMessage(getActivity(), "Data send successfully");
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an AllPaymentList already in the task and
                    // closes the activities above it, instead of stacking a second copy.
                    nextScreen=new Intent(getActivity(), AllPaymentList.class);
                    nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().finish();
                    startActivity(nextScreen);
                    getActivity().overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                }

            }
        }
    }
}
