/*
 * Ends incoming calls from numbers on the user's blocked list. When the broadcast carries no phone
 * state, the number is only stored. Otherwise it reads the incoming number and gets the platform
 * telephony interface by reflection. A new thread then fetches the blocked numbers for the current
 * company and user from the server. If the caller matches one and the device runs API 28 or later,
 * the call is ended through TelecomManager.
 */
package com.Ralviro.CRM.Service_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

import org.json.JSONArray;

public class CallBlockReceiver extends BroadcastReceiver {


    Context context;
    private String strContactNumber = "";
    DbConnection oDbCon;
    String strName = "", strCompany = "", strLeadStage = "", strPhoto = "";
    String phoneNumber = "";

    private ITelephony telephonyService;
    ClsWebConnection clsWebConnection = new ClsWebConnection();
    private static boolean boolNumbeCheck;

    @Override
    public void onReceive(Context context, Intent intent) {
        oDbCon = new DbConnection(context);
        this.context = context;
        String stringState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A missing EXTRA_STATE is handled as an outgoing call that carries EXTRA_PHONE_NUMBER;
        // that number is stored and no blocking check runs.
        if (stringState == null) {
            strContactNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        } else {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                try {
                    // getITelephony is not public on TelephonyManager, so it is found by
                    // reflection and made accessible. A failure is printed, and the blocking check
                    // still goes ahead.
                    Class telephonyClass = Class.forName(telephony.getClass().getName());
                    Method method = telephonyClass.getDeclaredMethod("getITelephony");
                    method.setAccessible(true);
                    telephonyService = (ITelephony) method.invoke(telephony);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // "incoming_number" is the value of TelephonyManager.EXTRA_INCOMING_NUMBER. If it
                // is null, no blocked entry can equal it.
                phoneNumber = intent.getExtras().getString( "incoming_number" );
                // The server call runs on its own thread because onReceive runs on the main
                // thread, where network access is not allowed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The user's blocked numbers (Android_call's Block). The ITelephony built
                        // against has no endCall; TelecomManager has one from API 28.
                        try {
                            JSONArray jsonArray = new JSONArray(clsWebConnection.FunGetBlockedNo(DbConnection.StrCompID, DbConnection.strUserID));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Numbers must match as exact strings, so a blocked number stored
                                // with a different prefix or spacing does not end the call. The
                                // loop continues after a match, so duplicate entries call endCall
                                // again.
                                if (jsonArray.getJSONObject(i).optString("MOBILENO").equals(phoneNumber)
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
