/*
 * Builds AssignTaskTabs with empty complaint and caller statics and checks that the pending page
 * is visible first. It then moves the pager to page 1 and expects the action bar's Completed tab
 * to be selected. The done page must be visible and loaded with a finished task.
 */
package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.AssignTaskTabs;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.TaskDone;
import com.Ralviro.CRM.Fragment.TaskPending;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AssignTaskTabAdapter: AssignTaskTabs' pages in the order of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AssignTaskTabAdapterTest {

    @Test
    public void swipingToTheSecondPageSelectsTheCompletedTab() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Both statics are reset to empty so that values left by earlier tests in the process do
        // not carry into this screen.
        DbConnection.strComplaintID = "";
        DbConnection.strTaskCaller = "";
        AssignTaskTabs screen = Robolectric.buildActivity(AssignTaskTabs.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertTrue(Host.page(screen, TaskPending.class).getUserVisibleHint());

        pager.setCurrentItem(1);
        assertEquals("Completed", screen.getActionBar().getSelectedTab().getText());
        TaskDone done = Host.page(screen, TaskDone.class);
        assertTrue(done.getUserVisibleHint());
        // The completed task loads asynchronously, so the test polls the done page's view for its
        // text.
        Host.waitFor(() -> Host.visibleText(done.getView()).contains("Collect the signed quotation"));
    }
}
