/*
 * Covers the call-date screen in its two modes. Started without extras, it lists missed-call dates
 * with counts, and a row opens MissedCallDetails. Started with the intent from the employee
 * picker, it lists that employee's dates, and a row opens CallLogDetails. The two modes differ in
 * how the date is shown and in the form of the CALLDATE extra they pass on.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dates of the company's missed calls, or of an employee's call log, with a count each; a date opens its calls. */
@RunWith(RobolectricTestRunner.class)
public class CallLogDateTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void callLogDate() {
        CallLogDate screen = Robolectric.buildActivity(CallLogDate.class).setup().get();
        // Waiting for the older date means the whole list has arrived, since the newer date is
        // listed above it.
        Host.waitFor(() -> Host.visibleText(screen).contains("15/12/2026"));
        assertTrue(Host.visibleText(screen), Host.visibleText(screen).contains("16/12/2026\n1\n15/12/2026\n2"));

        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The second row, clicked above, must pass on its own date along with the MissedCall mode.
        Intent next = Host.nextStarted();
        assertEquals(MissedCallDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("MissedCall", next.getStringExtra("strCalling"));
        assertEquals("15/12/2026", next.getStringExtra("CALLDATE"));
    }

    @Test
    public void anEmployeesCallLogFromCallLogList() {
        CallLogList employees = Robolectric.buildActivity(CallLogList.class).setup().get();
        Host.waitForText(employees, "Ravi Mehta");
        Host.tap(employees, "Ravi Mehta");
        // The intent that CallLogList started is fed into a new CallLogDate, so this mode gets
        // exactly the extras the picker sets.
        CallLogDate screen = Robolectric.buildActivity(CallLogDate.class, Host.nextStarted()).setup().get();
        Host.waitForText(screen, "Dec 15 2026");
        assertTrue(Host.visibleText(screen), Host.visibleText(screen).contains("Dec 16 2026\n1\nDec 15 2026\n3"));

        Host.tap(screen, "Dec 15 2026");
        Intent next = Host.nextStarted();
        assertEquals(CallLogDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("EmpID"));
        assertEquals("Ravi Mehta", next.getStringExtra("EmpName"));
        // In this mode the date goes on as a compact year-month-day string, not the displayed
        // text.
        assertEquals("20261215", next.getStringExtra("CALLDATE"));
    }
}
