/*
 * Covers MilestoneDetails for project 301, started with the Pid and Pname extras. Each milestone
 * is listed with its start date or not-started note, progress, and total and completed task
 * counts. The search box filters the list. A tap starts TaskList with the project id, milestone id
 * and name, and the filter must still be in effect after returning from that screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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

/** MilestoneDetails: one project's milestones with task counts; searched, a tap opens its tasks. */
@RunWith(RobolectricTestRunner.class)
public class MilestoneDetailsTest {

    @Test
    public void milestonesListedAndSearchedOneOpensItsTasks() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent().putExtra("Pid", "301").putExtra("Pname", "Warehouse Automation");
        MilestoneDetails screen = Robolectric.buildActivity(MilestoneDetails.class, start).setup().get();
        // The list loads after start, so the test waits for the last expected milestone before
        // reading the text.
        Host.waitFor(() -> Host.visibleText(screen).contains("Conveyor Install"));
        String text = Host.visibleText(screen);
        // For example, 1 of 2 tasks done appears as "50% completed". A milestone with no start
        // date shows "Work not yet started" instead.
        assertTrue(text, text.contains("Site Survey\nStart Date : 01/11/2026\n50% completed\nTotal : 2\nCompleted : 1\n"));
        assertTrue(text, text.contains("Conveyor Install\nWork not yet started\nTotal : 1\nCompleted : 0\n"));

        ((EditText) screen.findViewById(R.id.search)).setText("conv");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Site Survey"));
        // Position 0 refers to the filtered list, so the tap opens milestone 402.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Intent next = Host.nextStarted();
        assertEquals(TaskList.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("Pid"));
        assertEquals("402", next.getStringExtra("Mid"));
        assertEquals("Conveyor Install", next.getStringExtra("Milestone"));
    }

    @Test
    public void searchStaysAppliedAfterComingBackFromTheTasks() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent().putExtra("Pid", "301").putExtra("Pname", "Warehouse Automation");
        ActivityController<MilestoneDetails> controller = Robolectric.buildActivity(MilestoneDetails.class, start).setup();
        MilestoneDetails screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Conveyor Install"));
        ((EditText) screen.findViewById(R.id.search)).setText("conv");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Site Survey"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.nextStarted();
        // Drives the lifecycle that returning from TaskList goes through, which may reload the
        // list.
        controller.pause().stop().restart().start().resume();
        // A hidden progress bar marks the end of the reload, so the text is read only after that.
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Conveyor Install") && !text.contains("Site Survey"));
        // After the reload, position 0 must still map to the filtered milestone 402.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        assertEquals("402", Host.nextStarted().getStringExtra("Mid"));
    }
}
