/*
 * Opens the employee picker as the support user and checks the employees in the asserted order.
 * The second row must start CallLogDate in its CallLog mode with that employee's id and name.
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

/** The support user picks an employee whose call logs to look at. */
@RunWith(RobolectricTestRunner.class)
public class CallLogListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        // Unlike the other screens in these tests, this one is built for the support role.
        Registered.as(Registered.SUPPORT);
    }

    @Test
    public void callLogList() {
        CallLogList screen = Robolectric.buildActivity(CallLogList.class).setup().get();
        // Once the last name in the list appears, the load is complete.
        Host.waitFor(() -> Host.visibleText(screen).contains("Sunil Rao"));
        assertTrue(Host.visibleText(screen).contains("Ravi Mehta\nAsha Patil\nSunil Rao"));

        ((RecyclerView) screen.findViewById(R.id.callLogRecyclerView)).getChildAt(1).performClick();
        // These are the extras that CallLogDateTest feeds back into CallLogDate for its
        // per-employee mode.
        Intent next = Host.nextStarted();
        assertEquals(CallLogDate.class.getName(), next.getComponent().getClassName());
        assertEquals("CallLog", next.getStringExtra("Calling"));
        assertEquals("12", next.getStringExtra("EmpID"));
        assertEquals("Asha Patil", next.getStringExtra("EmpName"));
    }
}
