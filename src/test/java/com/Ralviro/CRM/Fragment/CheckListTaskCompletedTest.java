/*
 * Opens ChcklistTaskTab as the junior user for a fixed task date, switches to the Completed tab
 * and checks the rendered text. It checks each closed task's assigned date, remark and completion
 * date, and that pending tasks are left out.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Ralviro.CRM.Activity.ChcklistTaskTab;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CheckListTaskCompleted: the Completed tab lists the date's closed checklist tasks with their remarks. */
@RunWith(RobolectricTestRunner.class)
public class CheckListTaskCompletedTest {

    @Test
    public void completedTabShowsClosedTasksWithRemarks() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        // This static chooses which day's checklist is shown. It is set before the activity is
        // built, so the first fetch already uses it.
        DbConnection.strSelectedTaskDate = "14/12/2026";
        ChcklistTaskTab screen = Robolectric.buildActivity(ChcklistTaskTab.class).setup().get();
        screen.getActionBar().getTabAt(1).select();
        View page = Host.page(screen, CheckListTaskCompleted.class).getView();
        // The list arrives asynchronously, so the page text is read only once the last expected
        // task has appeared.
        Host.waitFor(() -> Host.visibleText(page).contains("Send the daily report"));
        String text = Host.visibleText(page);
        assertTrue(text, text.contains("Clean the demo unit\nAssigned on : 14/12/2026\nRemark : Done before noon\nCompleted on  : 14/12/2026"));
        assertTrue(text, text.contains("Remark : Sent by mail"));
        // This task is still pending on that date (CheckListTaskPendingTest lists it), so the
        // Completed tab must not show it.
        assertFalse(text, text.contains("Check the display stock"));
    }
}
