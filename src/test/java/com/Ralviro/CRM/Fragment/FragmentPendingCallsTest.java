/*
 * Robolectric tests of FragmentPendingCalls, the tab at index 1 of CallBackList, with results read
 * back from CrmServer.tables(). The main test follows one flow. Tapping a row's call icon starts
 * an ACTION_DIAL intent and records an APP_CALL row. Closing the first call-back through two
 * positive dialog answers marks it CLOSED. Rescheduling the next one with a reason writes a
 * call-back dated today, which then shows on the tab at index 0. The other tests check the 12-hour
 * time label and that destroying the activity while a reschedule is being sent throws nothing.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Pending tab of CallBackList: a call-back is dialled, closing one drops it, rescheduling moves it to its date's tab. */
@RunWith(RobolectricTestRunner.class)
public class FragmentPendingCallsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void fragmentPendingCalls() {
        // Lead 101 is opened first, yet the dial below must log lead 102, the lead of the dialled
        // row, not the one last opened.
        Host.leadOpened("101");
        View pending = CallBackListTest.tab(CallBackListTest.open(), 1);
        ((ListView) pending.findViewById(R.id.myLeadscold)).getChildAt(1).findViewById(R.id.llCall).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111102", dial.getDataString());
        // The APP_CALL row can appear after the dial intent, so the test polls until a row with
        // this number and the option "Pending Call" exists.
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "NUMBER", "9811111102", "OPTION", "Pending Call") != null);
        assertEquals("102", CrmServer.tables().first("APP_CALL", "NUMBER", "9811111102").get("LEADID"));

        // Row 0 leads to two dialogs: the first positive answer chooses close, and the second
        // confirms it.
        CallBackListTest.tapRow(pending, 0);
        assertEquals("Close or Reschedule ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Host.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Would you like to close this task ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Host.press(AlertDialog.BUTTON_POSITIVE);
        // Once the closed call-back leaves the list, the row that was second, Ms Neha Joshi, is
        // first.
        Host.waitFor(() -> CallBackListTest.rows(pending).startsWith("Ms Neha Joshi"));
        // CID 1 is the call-back that was at row 0 and has just been closed.
        assertEquals("CLOSED", CrmServer.tables().first("CALLBACK", "CID", "1").get("STATUS"));

        // Only the reason is typed, so the date is whatever the dialog already holds, and it must
        // come out as today.
        Dialog details = CallBackListTest.reschedule(pending, 0);
        ((EditText) details.findViewById(R.id.edReason)).setText("Call after lunch");
        details.findViewById(R.id.modelOk).performClick();
        // After the reschedule the Pending list has no rows left, so the no-data image turns
        // visible.
        Host.waitFor(() -> pending.findViewById(R.id.img_noData).getVisibility() == View.VISIBLE);
        assertEquals("CallBack rescheduled successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> moved = CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Call after lunch");
        // The stored CALLDATE must equal today in dd/MM/yyyy, that is two-digit day, two-digit
        // month and four-digit year.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), moved.get("CALLDATE"));
        assertEquals("102", moved.get("LEADID"));

        // A fresh CallBackList is opened at tab 0, and its rows must hold the moved call-back with
        // the CALLTIME the server stored.
        String today = CallBackListTest.rows(CallBackListTest.tab(CallBackListTest.open(), 0));
        assertTrue(today, today.contains("Ms Neha Joshi\nJoshi Foods\n9811111102\n" + moved.get("CALLTIME") + "\nCall after lunch"));
    }

    @Test
    public void aTimeInTheHourAfterMidnightIsTwelveAM() {
        CallBackList screen = CallBackListTest.open();
        Dialog details = CallBackListTest.reschedule(CallBackListTest.tab(screen, 1), 0);
        // onTimeSet is called directly with a null picker, hour 0 and minute 5, and hour 0 must
        // read as 12, giving 12:05 AM.
        Host.page(screen, FragmentPendingCalls.class).onTimeSet(null, 0, 5);
        assertEquals("12:05 AM", ((TextView) details.findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void leavingWhileARescheduleIsSentDoesNotCrash() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<CallBackList> screen = Robolectric.buildActivity(CallBackList.class).setup();
        Dialog details = CallBackListTest.reschedule(CallBackListTest.tab(screen.get(), 1), 0);
        // The OK click and the activity's teardown run in one Host.tasksDone call, and the test
        // passes only if nothing is thrown.
        Host.tasksDone(() -> {
            details.findViewById(R.id.modelOk).performClick();
            screen.pause().stop().destroy();
        });
    }
}
