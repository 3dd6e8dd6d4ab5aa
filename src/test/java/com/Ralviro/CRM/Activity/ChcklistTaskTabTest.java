/*
 * Sets the shared selected-task date and builds the checklist screen as a junior. It checks the
 * title and the two tabs, with Pending selected. It also checks that the pending page lists that
 * date's open tasks and leaves out a task that does not belong there.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.View;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.CheckListTaskPending;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ChcklistTaskTab: the checklist of the chosen date in a Pending and a Completed tab. */
@RunWith(RobolectricTestRunner.class)
public class ChcklistTaskTabTest {

    @Test
    public void chosenDateOpensOnItsPendingTasks() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        // The screen reads its date from this static field, so the field has to be set before
        // buildActivity.
        DbConnection.strSelectedTaskDate = "14/12/2026";
        ChcklistTaskTab screen = Robolectric.buildActivity(ChcklistTaskTab.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertEquals("My Check List", bar.getTitle());
        assertEquals("Pending", bar.getSelectedTab().getText());
        assertEquals("Completed", bar.getTabAt(1).getText());

        // Host.page gives the pending fragment, and its list is awaited before the text is read.
        View pending = Host.page(screen, CheckListTaskPending.class).getView();
        Host.waitFor(() -> Host.visibleText(pending).contains("Update the visit register"));
        String text = Host.visibleText(pending);
        assertTrue(text, text.contains("Check the display stock\nAssigned on: 14/12/2026"));
        // This task must not appear among the pending tasks of this date.
        assertFalse(text, text.contains("Clean the demo unit"));
    }
}
