/*
 * Handles a notification action that denies a request. It reads the request kind and ID from the
 * intent extras. For expense requests ("EX") it sends the denial to the server on a background
 * task, as the current user of the current company. It then dismisses the notification whose ID
 * came in the extras. Only a failed call is reported, by a toast; an empty answer or success
 * passes silently.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;

public class DenyBroadCast extends BroadcastReceiver {
    ClsWebConnection oClsServerConn = new ClsWebConnection();
    String strLeaveType = "";
    String strLeaveId = "";
    /**
     * The application context is kept so that the toast in onPostExecute still has a context after
     * onReceive has returned.
     */
    Context oAppContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        oAppContext = context.getApplicationContext();
        strLeaveType = intent.getStringExtra("leavemode");
        strLeaveId = intent.getStringExtra("leaveid");

        // Other request kinds start no server call, but the notification is still dismissed below.
        if (strLeaveType.equalsIgnoreCase("EX")) {
            new ExpenseAsync().execute();
        }

        if (intent != null) {
            int noti_id = intent.getIntExtra("noti_id", -1);
            // getIntExtra returns -1 when no noti_id extra was sent, so only a positive ID cancels
            // anything.
            if (noti_id > 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(noti_id);
            }
        }

    }


    private class ExpenseAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Passing false marks denial; AcceptBroadCast passes true. parseInt throws on a
                // non-numeric user or request ID, and the catch below turns that into "catch".
                String sreponse = oClsServerConn.FunSetSeniorExpenseApproval(DbConnection.StrCompID, Integer.parseInt(DbConnection.strUserID), Integer.parseInt(strLeaveId), false, "");
                // ClsWebConnection answers "" when the call fails.
                if (sreponse.equalsIgnoreCase("")) {
                    return "catch";
                } else if (sreponse.equalsIgnoreCase("[]")) {
                    // "[]" maps to nodata, which onPostExecute ignores just as it ignores success.
                    return "nodata";
                } else {
                    return "true";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            if (results.equalsIgnoreCase("catch")) {
                Toast.makeText(oAppContext, "Unable to send the denial. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
