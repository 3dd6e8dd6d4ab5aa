package com.Ralviro.CRM;

import android.app.Activity;
import android.content.Intent;

import com.Ralviro.CRM.Activity.My_Lead_Detail;

import crmserver.CrmServer;
import crmserver.Tables;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the screens of one lead, the lead opened with Host.leadOpened: its menu's
 * extras, its screens and its detail's tabs started as the app starts them.
 */
public final class OneLead {
    /** Seeded lead 101, Mr Anil Shah of Shah Engineering, with extra numbers, notes, addresses... */
    public static final String ID = "101";

    private OneLead() {
    }

    /** Starts a screen as the menus do (no extras) and waits until it shows the text. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent, String shown) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Host.waitFor(() -> Host.visibleText(activity).contains(shown));
        return activity;
    }

    /** The lead's detail opened as the lead lists open it, on one of its tabs (0 Profile .. 4 Call History). */
    public static My_Lead_Detail detailTab(int tab, String shown) {
        My_Lead_Detail detail = Robolectric.buildActivity(My_Lead_Detail.class).setup().get();
        detail.getActionBar().setSelectedNavigationItem(tab);
        Host.waitFor(() -> Host.visibleText(detail).contains(shown));
        return detail;
    }

    /** The extras My_Lead_Detail gives the lead's action menu for lead 101 (My_Lead_DetailTest). */
    public static Intent menuIntent(Class<? extends Activity> menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), menu);
        intent.putExtra("name", "Shah Engineering");
        intent.putExtra("fullName", "Mr Anil Shah");
        intent.putExtra("StrCompID", "1");
        intent.putExtra("StrMyLeadID", ID);
        intent.putExtra("firstName", "Mr");
        intent.putExtra("email", "anil@shah-engineering.example");
        intent.putExtra("mobile", "9811111101");
        intent.putExtra("address", "12 Market Road");
        intent.putExtra("status", "true");
        return intent;
    }

    /** Adds an e-mail sent to lead 101 (MessageOps' EMAIL table); it shows first in the Email tab. */
    public static void mailed(String userId, String subject, String html, String status, String remark,
                              String date, String sendDate, String sendTime) {
        CrmServer.tables().insert("EMAIL", "EMAILID", Tables.row("COMPANYID", "1", "LEADID", ID, "USERID", userId,
                "TOADDRESS", "anil@shah-engineering.example", "SUBJECT", subject, "MESSAGE", html, "STATUS", status,
                "REMARK", remark, "TRANSDATE", date, "SENDDATE", sendDate, "SENDTIME", sendTime));
    }
}
