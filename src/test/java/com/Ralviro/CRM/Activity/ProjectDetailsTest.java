/*
 * Lists the company's projects as the manager and checks three display forms: a project with a
 * start date and percent complete, one not yet started, and one with both start and end dates.
 * Searching narrows the rows, and a tap starts MilestoneDetails with that project's ID and name.
 * The second test checks that after leaving and returning, a tapped row opens the project it shows
 * in the reloaded full list.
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

/** ProjectDetails: the company's projects with dates and % complete; searched, a tap opens its milestones. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {

    @Test
    public void projectsListedAndOneOpensItsMilestones() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ProjectDetails screen = Robolectric.buildActivity(ProjectDetails.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Old Billing Migration"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Warehouse Automation\nStart Date :01/11/2026\n33% completed"));
        assertTrue(text, text.contains("Showroom Fit-out\nProject not yet started\n"));
        assertTrue(text, text.contains("Old Billing Migration\nStart Date :01/01/2026\nEnd Date : 30/06/2026"));

        ((EditText) screen.findViewById(R.id.search)).setText("FIT");
        // The capitalised search FIT still matches the fit-out project, so the filter ignores
        // case. Row 0 is then that project, ID 302.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Warehouse Automation"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Intent next = Host.nextStarted();
        assertEquals(MilestoneDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("Pid"));
        assertEquals("Showroom Fit-out", next.getStringExtra("Pname"));
    }

    @Test
    public void afterASearchAndReturnARowOpensItsOwnProject() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<ProjectDetails> controller = Robolectric.buildActivity(ProjectDetails.class).setup();
        ProjectDetails screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Old Billing Migration"));
        ((EditText) screen.findViewById(R.id.search)).setText("fit");
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.nextStarted();
        // Stops and restarts the same activity instance, as on coming back from MilestoneDetails.
        // The reload must have ended, with the progress bar hidden and the whole list shown again.
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE
                && Host.visibleText(screen).contains("Warehouse Automation"));
        // The row is clicked by its text, not its position: after the reload, the row showing the
        // automation project must open ID 301.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), "Warehouse Automation");
        assertEquals("301", Host.nextStarted().getStringExtra("Pid"));
    }
}
