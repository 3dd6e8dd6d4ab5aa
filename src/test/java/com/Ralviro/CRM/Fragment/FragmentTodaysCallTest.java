/*
 * Robolectric tests of FragmentTodaysCall, tab 0 of CallBackList. setForToday adds an open
 * call-back dated today for the manager, so each test places its own rows before the activity
 * opens. The main test dials, closes and reschedules those rows, checking the rows shown and the
 * APP_CALL and CALLBACK records. The other test checks that hour 0 is both shown and stored as
 * 12:05 AM.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Activity.CallBackList;
import com.Ralviro.CRM.Activity.CallBackListTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Today tab of CallBackList: call-backs set for today, dialled, closed or rescheduled. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTodaysCallTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void fragmentTodaysCall() {
        // The 9:15 AM call-back ends up as row 0 and the 5:45 PM one as row 1, which the taps
        // below depend on.
        setForToday("103", "9:15 AM", "Price list");
        setForToday("104", "5:45 PM", "Payment due");
        // Lead 101 is opened, yet the dial must log 104, the lead of the dialled row.
        Host.leadOpened("101");

        View tab = CallBackListTest.tab(CallBackListTest.open(), 0);
        String rows = CallBackListTest.rows(tab);
        assertTrue(rows, rows.contains("Mr Kiran Desai\nDesai Textiles\n9811111103\n9:15 AM\nPrice list"));
        assertTrue(rows, rows.contains("Mr Vijay Kulkarni\nKulkarni Traders\n9811111104\n5:45 PM\nPayment due"));

        ((ListView) tab.findViewById(R.id.myLeadscold)).getChildAt(1).findViewById(R.id.llCall).performClick();
        // Row 1 is lead 104's call-back, so its number is the one dialled.
        Intent dial = Host.nextStarted();
        assertEquals("tel:9811111104", dial.getDataString());
        // The APP_CALL row can appear after the intent, so the test polls for this number with the
        // option "Todays Call".
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "NUMBER", "9811111104", "OPTION", "Todays Call") != null);
        assertEquals("104", CrmServer.tables().first("APP_CALL", "NUMBER", "9811111104").get("LEADID"));

        // Row 0, Desai, is closed with the same two positive answers as on the Pending tab;
        // Kulkarni then moves to the top and Desai is gone.
        CallBackListTest.tapRow(tab, 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> CallBackListTest.rows(tab).startsWith("Mr Vijay Kulkarni"));
        assertFalse(CallBackListTest.rows(tab).contains("Desai"));

        // Rescheduling row 0, now lead 104, writes a new CALLBACK row carrying the reason and
        // closes the old one, whose FOLLOWUP is still "Payment due"; the new row shows on this
        // same tab.
        Dialog details = CallBackListTest.reschedule(tab, 0);
        ((EditText) details.findViewById(R.id.edReason)).setText("Call after the audit");
        details.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> CallBackListTest.rows(tab).contains("Call after the audit"));
        assertEquals("CallBack rescheduled successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("104", CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Call after the audit").get("LEADID"));
        assertEquals("CLOSED", CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Payment due").get("STATUS"));
    }

    @Test
    public void aTimeInTheHourAfterMidnightIsTwelveAM() {
        setForToday("103", "9:15 AM", "Price list");
        CallBackList screen = CallBackListTest.open();
        Dialog details = CallBackListTest.reschedule(CallBackListTest.tab(screen, 0), 0);
        // onTimeSet is called directly with a null picker, hour 0 and minute 5.
        Host.page(screen, FragmentTodaysCall.class).onTimeSet(null, 0, 5);
        assertEquals("12:05 AM", ((TextView) details.findViewById(R.id.tvTime)).getText().toString());
        details.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "CallBack rescheduled successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stored CALLTIME must equal the label text, read from lead 103's open call-back for
        // the manager, which is the one the reschedule wrote.
        assertEquals("12:05 AM", CrmServer.tables().first("CALLBACK", "LEADID", "103", "EMPID", Registered.MANAGER, "STATUS", "OPEN").get("CALLTIME"));
    }

    /** A call-back for today, as a lead's menu would have set it. */
    private static void setForToday(String leadId, String time, String reason) {
        // CALLDATE is today in dd/MM/yyyy, STATUS is OPEN and EMPID is the manager registered in
        // setUp.
        CrmServer.tables().insert("CALLBACK", "CID", Tables.row("COMPANYID", "1", "EMPID", Registered.MANAGER,
                "LEADID", leadId, "CALLDATE", new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "CALLTIME", time, "FOLLOWUP", reason, "STATUS", "OPEN"));
    }
}
