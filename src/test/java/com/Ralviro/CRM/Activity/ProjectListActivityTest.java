/*
 * Opens the project picker used for expenses as the manager, and checks that only some projects
 * are listed. Searching fit leaves the fit-out project, and tapping it starts AddExpenses with its
 * ID, name and a project origin. The second test leaves for the expense and comes back through the
 * lifecycle, checking that the search text still filters the reloaded list.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** ProjectListActivity: the live projects, searched; picking one opens AddExpenses for it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {

    @Test
    public void liveProjectPickedForAnExpense() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The screen is started with commingfrom set to dateselect, while the AddExpenses intent
        // is expected to carry project instead.
        Intent start = new Intent().putExtra("commingfrom", "dateselect");
        ProjectListActivity screen = Robolectric.buildActivity(ProjectListActivity.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Showroom Fit-out"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Warehouse Automation"));
        // The project that ProjectDetails shows with an end date is left out here, before any
        // search is typed.
        assertFalse(text, text.contains("Old Billing Migration"));

        ((EditText) screen.findViewById(R.id.search)).setText("fit");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Warehouse Automation"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Intent next = Host.nextStarted();
        assertEquals(AddExpenses.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("Pid"));
        // The name extra's key is PName here, whereas ProjectDetails passes Pname.
        assertEquals("Showroom Fit-out", next.getStringExtra("PName"));
        assertEquals("project", next.getStringExtra("commingfrom"));
    }

    @Test
    public void searchStaysAppliedAfterComingBackFromTheExpense() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<ProjectListActivity> controller = Robolectric.buildActivity(ProjectListActivity.class).setup();
        ProjectListActivity screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Showroom Fit-out"));
        ((EditText) screen.findViewById(R.id.search)).setText("fit");
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.nextStarted();
        // Restarts the same instance, as on returning from AddExpenses; the search field still
        // holds fit.
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE
                && Host.visibleText(screen).contains("Showroom Fit-out"));
        // Checked only after the reload has ended: the reloaded rows must still be filtered by the
        // kept search text.
        assertFalse(Host.visibleText(screen), Host.visibleText(screen).contains("Warehouse Automation"));
    }
}
