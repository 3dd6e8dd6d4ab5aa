package com.Ralviro.CRM;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Tests begin behind the licence check, which the stand-in server always refuses: this writes what a
 * successful login and start would have left for a seeded user (the vendor and user rows, the
 * company's modes, the statics that screens hand to each other). Call Host.serverUp() first.
 */
public final class Registered {
    /** The seeded manager, his junior and the support engineer (stand-in table USER). */
    public static final String MANAGER = "11", JUNIOR = "12", SUPPORT = "13";

    private Registered() {
    }

    public static void as(String userId) {
        Map<String, String> company = CrmServer.tables().first("COMPANY");
        Map<String, String> user = CrmServer.tables().first("USER", "USERID", userId);
        DbConnection dbConnection = new DbConnection(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dbConnection.getWritableDatabase();
        db.delete("TBL_VENDOR_MASTER", null, null);
        db.delete("TBL_USER_MASTER", null, null);

        ContentValues vendor = new ContentValues();
        vendor.put("VENDORECODE", company.get("VENDORCODE"));
        vendor.put("COMPANYID", company.get("COMPANYID"));
        vendor.put("VENDORNAME", company.get("COMPANYNAME"));
        vendor.put("IPADDRESS", company.get("IPADDRESS"));
        vendor.put("SERVERNAME", company.get("SERVICENAME"));
        vendor.put("EXPIRYDATE", company.get("EXPIRYDATE"));
        db.insert("TBL_VENDOR_MASTER", null, vendor);

        ContentValues userRow = new ContentValues();
        userRow.put("USERID", userId);
        userRow.put("USERNAME", user.get("USERNAME"));
        userRow.put("USERTYPE", user.get("USERTYPE"));
        userRow.put("SERIALKEY", "");
        db.insert("TBL_USER_MASTER", null, userRow);

        DbConnection.StrCompID = company.get("COMPANYID");
        DbConnection.strUserID = userId;
        DbConnection.strUserName = user.get("USERNAME");
        DbConnection.strIsSupport = user.get("USERTYPE").equals("SUPPORT") ? "SUPPORT" : "";
        DbConnection.strWhatsappSetting = "Regular";
        ClsWebConnection.StrLocalIPAddress = company.get("IPADDRESS");
        ClsWebConnection.StrLocalServiceName = company.get("SERVICENAME");
        new ClsWebConnection().FunSetVeriables(DbConnection.StrCompID, userId);
        dbConnection.FunFillLeadcubeMode(company.get("VENDORCODE"));
    }
}
