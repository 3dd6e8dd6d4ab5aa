/*
 * Checks the manager's list of juniors. It loads from the server, the search field filters by part
 * of a name, and tapping a row starts the calendar with that junior's id and name. The second test
 * types the search before the load has finished, so the filter has to apply to rows that arrive
 * after the text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DSREmployeeList: the manager's juniors, filtered by name; a tap opens that junior's report calendar. */
@RunWith(RobolectricTestRunner.class)
public class DSREmployeeListTest {

    @Test
    public void filteredJuniorOpensHisCalendar() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DSREmployeeList screen = Robolectric.buildActivity(DSREmployeeList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Meera Iyer"));
        assertTrue(Host.visibleText(screen).contains("Asha Patil"));

        ((EditText) screen.findViewById(R.id.search)).setText("mee");
        // Once the other name has gone, the filter has run and row 0 is the match.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Asha Patil"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.rvEmployeeList), 0);
        Intent next = Host.nextStarted();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("71", next.getStringExtra("EmpID"));
        assertEquals("Meera Iyer", next.getStringExtra("EmpName"));
    }

    @Test
    public void nameTypedWhileTheListLoadsStillFilters() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // A one-element array lets the lambda assign the activity, since a lambda can capture only
        // effectively final locals.
        DSREmployeeList[] screen = new DSREmployeeList[1];
        // Building and typing inside Host.tasksDone puts the text in the field before the loaded
        // rows are shown. The filter must still apply once they arrive.
        Host.tasksDone(() -> {
            screen[0] = Robolectric.buildActivity(DSREmployeeList.class).setup().get();
            ((EditText) screen[0].findViewById(R.id.search)).setText("mee");
        });
        // Waiting for the matching name, not for the other name to vanish, shows that the rows
        // arrived already filtered.
        Host.waitFor(() -> Host.visibleText(screen[0]).contains("Meera Iyer"));
        assertFalse(Host.visibleText(screen[0]).contains("Asha Patil"));
        Host.clickRow((RecyclerView) screen[0].findViewById(R.id.rvEmployeeList), 0);
        Intent next = Host.nextStarted();
        assertEquals("71", next.getStringExtra("EmpID"));
        assertEquals("Meera Iyer", next.getStringExtra("EmpName"));
    }
}
