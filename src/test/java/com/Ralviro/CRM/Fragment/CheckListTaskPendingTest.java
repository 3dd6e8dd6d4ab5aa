/*
 * Covers the Pending tab of ChcklistTaskTab for the junior user on a fixed date. The first test
 * closes a task through its dialog: an empty remark keeps the dialog open, and a filled one
 * updates the server row and drops the task from the list. The second test empties that date on
 * the server, then pauses and resumes the activity. It expects the page to fetch again and show no
 * tasks.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.ChcklistTaskTab;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** CheckListTaskPending: tapping a pending checklist task closes it with a remark. */
@RunWith(RobolectricTestRunner.class)
public class CheckListTaskPendingTest {

    @Test
    public void taskClosedWithARemarkLeavesThePendingList() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        DbConnection.strSelectedTaskDate = "14/12/2026";
        ChcklistTaskTab screen = Robolectric.buildActivity(ChcklistTaskTab.class).setup().get();
        View page = Host.page(screen, CheckListTaskPending.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Update the visit register"));

        // Row index 1 is the second pending row, "Update the visit register". Its server row is
        // TASKID 2, checked below.
        Host.clickRow((RecyclerView) page.findViewById(R.id.pendingList), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClose).performClick();
        // A close with no remark is refused: the dialog stays open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.ETAmount)).setText("Register updated");
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());

        // The list is refreshed asynchronously after the close, so the test waits for the task to
        // drop out.
        Host.waitFor(() -> !Host.visibleText(page).contains("Update the visit register"));
        assertTrue(Host.visibleText(page).contains("Check the display stock"));
        Map<String, String> task = CrmServer.tables().first("CHECKLIST", "TASKID", "2");
        // STATUS is stored as the text "true", not as a boolean.
        assertEquals("true", task.get("STATUS"));
        assertEquals("Register updated", task.get("REMARK"));
    }

    @Test
    public void checklistEmptiedOnTheServerLeavesNoTaskShown() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        DbConnection.strSelectedTaskDate = "14/12/2026";
        ActivityController<ChcklistTaskTab> controller = Robolectric.buildActivity(ChcklistTaskTab.class).setup();
        View page = Host.page(controller.get(), CheckListTaskPending.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Update the visit register"));

        // Moves every task assigned on 14/12/2026 to 15/12/2026, which leaves the selected date
        // with no checklist on the server.
        CrmServer.tables().update("CHECKLIST", Tables.row("ASSIGNDATE", "15/12/2026"), "ASSIGNDATE", "14/12/2026");
        // Pause then resume is the only thing that happens between the server change and the
        // checks, so the test relies on resume fetching the list again.
        controller.pause().resume();
        Host.waitFor(() -> !Host.visibleText(page).contains("Update the visit register"));
        // Both tasks must be gone, not only the one that was waited on.
        assertFalse(Host.visibleText(page).contains("Check the display stock"));
    }
}
