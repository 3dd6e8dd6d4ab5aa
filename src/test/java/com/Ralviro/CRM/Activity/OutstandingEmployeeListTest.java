/*
 * Both tests open the employee list as a manager and wait for the loaded names before acting. The
 * first filters by search text and taps the one remaining row. The second filters, then pauses and
 * resumes the screen to force a reload, and checks that the filter still hides the other employee.
 * A tap stores the chosen employee in the shared DbConnection.outstandingSelEmp field, the same
 * field OutstandingHistoryListTest sets before opening that screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** OutstandingEmployeeList: employees whose collections await approval, with the sums; searched, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class OutstandingEmployeeListTest {

    @Test
    public void employeesWithCollectionsAndTapOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        OutstandingEmployeeList screen = Robolectric.buildActivity(OutstandingEmployeeList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Asha Patil"));
        String text = Host.visibleText(screen);
        // Sums appear with thousands separators and two decimals, for example 50000 as 50,000.00.
        assertTrue(text, text.contains("Asha Patil\nAmount : 50,000.00"));
        assertTrue(text, text.contains("Ravi Mehta\nAmount : 10,000.00"));

        ((EditText) screen.findViewById(R.id.search)).setText("asha");
        // Lower-case "asha" still matches Asha Patil, so only Ravi Mehta drops out.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Ravi Mehta"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        assertEquals(OutstandingHistoryList.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The chosen employee's id, 12, travels in the shared field rather than as an intent
        // extra.
        assertEquals("12", DbConnection.outstandingSelEmp);
    }

    @Test
    public void searchStillAppliesAfterComingBack() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<OutstandingEmployeeList> controller = Robolectric.buildActivity(OutstandingEmployeeList.class).setup();
        OutstandingEmployeeList screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Asha Patil"));
        ((EditText) screen.findViewById(R.id.search)).setText("asha");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Ravi Mehta"));

        // Pausing and resuming makes the screen load again; waiting for the progress bar to be
        // GONE ensures that load finished before the filter is checked.
        controller.pause().resume();
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(Host.visibleText(screen).contains("Ravi Mehta"));
        // The row is tapped by its text, because the reloaded list need not keep the same
        // positions.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), "Asha Patil");
        assertEquals("12", DbConnection.outstandingSelEmp);
    }
}
