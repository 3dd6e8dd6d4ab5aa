/*
 * Opens the reschedule dialog on the first call-back of CallBackList's second tab as the manager,
 * then opens its date picker and checks that it starts on today. It picks a date and confirms. The
 * server should then hold a new call-back on that date for lead 101 and a CLOSED status on the old
 * one. The new date must also appear on the third tab.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.Ralviro.CRM.Activity.CallBackListTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The date picker of a call-back's reschedule dialog: opens on today, the picked date moves the call-back. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

    @Before
    public void setUp() {
        // Every test here needs the local server up and the manager signed in before any screen is
        // built.
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void datePickerFragment() {
        Dialog details = CallBackListTest.reschedule(CallBackListTest.tab(CallBackListTest.open(), 1), 0);
        details.findViewById(R.id.tvDate).performClick();
        // The picker dialog appears asynchronously after the date field is tapped.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The expected date is read from Calendar at run time, so the check holds on any day the
        // test runs.
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), shadowOf(picker).getYear());
        assertEquals(now.get(Calendar.MONTH), shadowOf(picker).getMonthOfYear());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), shadowOf(picker).getDayOfMonth());

        // DatePicker months are zero-based, so (2041, 2, 5) is 5 March 2041. The field then shows
        // "5/3/2041", with day and month unpadded.
        picker.updateDate(2041, 2, 5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/3/2041", ((TextView) details.findViewById(R.id.tvDate)).getText().toString());

        details.findViewById(R.id.modelOk).performClick();
        // On the server the same date is zero-padded, "05/03/2041". The test waits both for that
        // new row on lead 101 and for the original call-back, CID 1, to be marked CLOSED.
        Host.waitFor(() -> CrmServer.tables().first("CALLBACK", "CALLDATE", "05/03/2041", "LEADID", "101") != null
                && "CLOSED".equals(CrmServer.tables().first("CALLBACK", "CID", "1").get("STATUS")));
        // The third tab lists upcoming call-backs, and it must now include the moved date.
        String upcoming = CallBackListTest.rows(CallBackListTest.tab(CallBackListTest.open(), 2));
        assertTrue(upcoming, upcoming.contains("05/03/2041"));
    }
}
