package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.CallBackListTest;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Today tab of CallBackList: call-backs set for today (as a lead's menu sets them), dialled or closed. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTodaysCallTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void fragmentTodaysCall() {
        Calendar now = Calendar.getInstance();
        String today = now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
        ClsWebConnection web = new ClsWebConnection();
        assertEquals("true", web.FunSetCallBack(DbConnection.StrCompID, Registered.MANAGER, "103", today, "9:15 AM", "Price list"));
        assertEquals("true", web.FunSetCallBack(DbConnection.StrCompID, Registered.MANAGER, "104", today, "5:45 PM", "Payment due"));

        View tab = CallBackListTest.tab(CallBackListTest.open(), 0);
        String rows = CallBackListTest.rows(tab);
        assertTrue(rows, rows.contains("Mr Kiran Desai\nDesai Textiles\n9811111103\n9:15 AM\nPrice list"));
        assertTrue(rows, rows.contains("Mr Vijay Kulkarni\nKulkarni Traders\n9811111104\n5:45 PM\nPayment due"));

        ((ListView) tab.findViewById(R.id.myLeadscold)).getChildAt(1).findViewById(R.id.llCall).performClick();
        Intent dial = Host.nextStarted();
        assertEquals("tel:9811111104", dial.getDataString());
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "NUMBER", "9811111104", "OPTION", "Todays Call") != null);

        CallBackListTest.tapRow(tab, 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> CallBackListTest.rows(tab).startsWith("Mr Vijay Kulkarni"));
        assertFalse(CallBackListTest.rows(tab).contains("Desai"));
    }
}
