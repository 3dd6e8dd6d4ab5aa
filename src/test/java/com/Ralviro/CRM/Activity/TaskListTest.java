/*
 * Covers TaskList in two modes. With a milestone ID it lists that milestone's tasks; with Mid
 * empty it lists the user's tasks across projects under "My Projects Tasks". A tap starts
 * TaskDetails with the task's IDs, owner and status as extras, the same extras TaskDetailsTest
 * opens it with. The last test checks that a search kept across pause and resume still maps a
 * tapped row to its own task.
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
import org.robolectric.android.controller.ActivityController;

/** TaskList: a milestone's project tasks with logged hours; a tap opens the task to log time. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Test
    public void milestoneTasksListedAndOneOpens() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent().putExtra("Pid", "301").putExtra("Mid", "401").putExtra("Milestone", "Site Survey");
        TaskList screen = Robolectric.buildActivity(TaskList.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Draw the layout"));
        String text = Host.visibleText(screen);
        // A finished task shows an end date, while an open one shows duration and consumed hours.
        // The 2.5 comes from the 02:30 logged against task 502.
        assertTrue(text, text.contains("Measure the floor\nStart Date : 02/11/2026\nEnd Date : 05/11/2026\n"));
        assertTrue(text, text.contains("Draw the layout\nStart Date : 06/11/2026\nDuration : 12\nConsumed  : 2.5"));

        // Row 1 is "Draw the layout", task 502, so every extra below belongs to that task.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Intent next = Host.nextStarted();
        assertEquals(TaskDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("Tid"));
        assertEquals("Draw the layout", next.getStringExtra("Task"));
        assertEquals("301", next.getStringExtra("Pid"));
        assertEquals("401", next.getStringExtra("Mid"));
        assertEquals("11", next.getStringExtra("EmpID"));
        assertEquals("Incompleted", next.getStringExtra("Status"));
    }

    @Test
    public void myProjectTasksSearchedAndOneOpens() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // An empty Mid switches the screen to the user's tasks across projects instead of one
        // milestone.
        TaskList screen = Robolectric.buildActivity(TaskList.class, new Intent().putExtra("Mid", "")).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Draw the layout"));
        assertEquals("My Projects Tasks", screen.getActionBar().getTitle());
        // Tasks outside this user's projects, such as "Order conveyor parts", are left out.
        assertFalse(Host.visibleText(screen).contains("Order conveyor parts"));

        ((EditText) screen.findViewById(R.id.search)).setText("DRAW");
        // Once "DRAW" has filtered the list, row 0 is task 502, so the extras must come from the
        // filtered row and not the first row of the full list.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Measure the floor"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Intent next = Host.nextStarted();
        assertEquals("502", next.getStringExtra("Tid"));
        assertEquals("301", next.getStringExtra("Pid"));
        assertEquals("401", next.getStringExtra("Mid"));
    }

    @Test
    public void searchTextKeptOnReturnStillOpensTheTappedTask() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<TaskList> controller = Robolectric.buildActivity(TaskList.class, new Intent().putExtra("Mid", "")).setup();
        TaskList screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Draw the layout"));
        ((EditText) screen.findViewById(R.id.search)).setText("DRAW");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Measure the floor"));

        // Pause and resume bring back the full list while the search box still holds "DRAW", so
        // the list and the box disagree.
        controller.pause().resume();
        Host.waitFor(() -> Host.visibleText(screen).contains("Measure the floor"));
        // Clicking by text rather than by position checks that the tapped row opens its own task,
        // 501, and not one taken from the earlier filtered list.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), "Measure the floor");
        assertEquals("501", Host.nextStarted().getStringExtra("Tid"));
    }
}
