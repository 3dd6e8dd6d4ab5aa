/*
 * Shows caller details for an incoming call when the server knows the number. Each PHONE_STATE
 * broadcast reads the company ID from TBL_VENDOR_MASTER and replaces the previous
 * PhoneStateListener with a fresh one; the whole step is skipped when loginType is 1. When the
 * listener sees ringing, CheckAsync asks the server about the formatted number with "+91" removed.
 * On a match it opens IncomingCallDetailsDialogActivity with name, company, lead stage, photo and
 * number.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.Ralviro.CRM.Activity.IncomingCallDetailsDialogActivity;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;

public class CallerInformationReceiver extends BroadcastReceiver {
    Context context;

    TelephonyManager telephonyManager;
    PhoneStateListener listener;
    /**
     * Static so that the next broadcast, handled by a new receiver instance, can unregister the
     * listener that this one registered.
     */
    private static PhoneStateListener registeredListener;

    /**
     * Static and shared by every listener. It starts at 0, the value of CALL_STATE_IDLE, so a
     * first idle callback is skipped.
     */
    private static int lastState;
    DbConnection dbConnection;
    ClsWebConnection clsWebConnection = new ClsWebConnection();

    String strName, strCompany, strLeadStage, strPhoto;
    String strCompId = "";
    public String number = "";
    String  strCallingNumber = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        number = "";


        // loginType 1 turns the lookup off before any database or telephony work.
        if (DbConnection.loginType == 1) {
            return;
        } else {
            if (!intent.getAction().equals("android.intent.action.PHONE_STATE"))
                return;
        }

        this.context = context;


        dbConnection = new DbConnection(this.context);
        SQLiteDatabase db = dbConnection.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT COMPANYID " + " FROM TBL_VENDOR_MASTER", null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                // Every row is visited and the last one wins. With no rows, strCompId stays empty
                // and ringing is ignored below.
                do {
                    strCompId = c.getString(c.getColumnIndex("COMPANYID"));
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();

        number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        listener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // lastState is updated only at the end of the switch. Idle, ringing, offhook and
                // idle each pass in turn, but a second ringing in a row is dropped. A ringing that
                // returns early for an empty company ID leaves lastState unchanged.
                if (lastState == state) {
                    //No change, debounce extras
                    return;
                }
                switch (state) {

                    case TelephonyManager.CALL_STATE_OFFHOOK:

                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        strCallingNumber = incomingNumber;
                        if (strCompId.equalsIgnoreCase("")) {
                            return;
                        }
                        // THREAD_POOL_EXECUTOR runs the lookup in parallel with other AsyncTasks
                        // instead of queuing it behind them on the serial executor.
                        new CheckAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strCallingNumber);
                        break;
                }

                lastState = state;
            }

        };
        if (registeredListener != null) {
            // LISTEN_NONE detaches the listener from the previous broadcast, so only the newest
            // listener reacts to call states.
            telephonyManager.listen(registeredListener, PhoneStateListener.LISTEN_NONE);
        }
        registeredListener = listener;
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    private class CheckAsync extends AsyncTask<String, String, String> {
        String sgetData;
        String[] arrdata;

        @Override
        protected String doInBackground(String... nos) {
            try {

                if (ClsWebConnection.FunIsNetAvailable()) {
                    // The number goes through DbConnection.FunFormatNumber, and then any "+91"
                    // text is removed. For example, if formatting leaves "+919876543210" as it is,
                    // "9876543210" is sent.
                    sgetData = clsWebConnection.FunGetCallerIdentification(strCompId, DbConnection.FunFormatNumber(nos[0]).replace("+91", ""));
                    // Empty, "[]" and "NA" answers all count as an unknown caller.
                    if (sgetData.equalsIgnoreCase("") || sgetData.equalsIgnoreCase("[]") || sgetData.equalsIgnoreCase("NA")) {
                        return "nodata";
                    } else {
                        return sgetData;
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
        protected void onPostExecute(String results) {
            // No-internet, unknown and failed lookups all end silently, and a bare "NO" from the
            // server is treated as unknown; only another answer opens the dialog.
            if (results.equalsIgnoreCase("nointernet")) {

            } else if (results.equalsIgnoreCase("NO") || results.equalsIgnoreCase("nodata")) {

            } else if (results.equalsIgnoreCase("catch")) {

            } else {
                // The answer is read as comma-separated text with at least five fields. Field 0 is
                // skipped, and fields 1 to 4 are name, company, lead stage and photo, so
                // "x,A,B,C,D" gives the name A. A comma inside a value shifts every later field.
                arrdata = results.split(",");

                strName = arrdata[1];
                strCompany = arrdata[2];
                strLeadStage = arrdata[3];
                strPhoto = arrdata[4];

                Intent intent = new Intent(context, IncomingCallDetailsDialogActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context. SINGLE_TOP
                // reuses the dialog if it is already on top instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putString("name", strName);
                bundle.putString("company", strCompany);
                bundle.putString("leadstage", strLeadStage);
                bundle.putString("photo", strPhoto);
                // The number shown goes through the same formatting and "+91" removal as the
                // lookup.
                bundle.putString("number", DbConnection.FunFormatNumber(strCallingNumber).replace("+91", ""));
                intent.putExtra("data", bundle);
                context.startActivity(intent);

            }
        }
    }
}
