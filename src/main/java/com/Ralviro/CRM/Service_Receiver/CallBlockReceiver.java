package com.Ralviro.CRM.Service_Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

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
        if (stringState == null) {
            strContactNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        } else {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                Class telephonyClass = Class.forName(telephony.getClass().getName());
                Method method = telephonyClass.getDeclaredMethod("getITelephony");
                method.setAccessible(true);
                telephonyService = (ITelephony) method.invoke(telephony);
                phoneNumber = intent.getExtras().getString( "incoming_number" );
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
