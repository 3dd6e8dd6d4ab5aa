/*
 * Opens the user's calendar task list and checks which tasks appear and that closing one through
 * the search acts on the right task. It waits until a task appears, then confirms one task is
 * listed with its date and another is not. It filters by a lowercase word, taps the first filtered
 * row and confirms the dialog. The closed task must then leave the list and be marked closed on
 * the server. The options menu item opens AddMyCalenderTask.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MyCalenderTaskList: the user's open calendar tasks; search one, close it, or add one. */
@RunWith(RobolectricTestRunner.class)
public class MyCalenderTaskListTest {

    @Test
    public void searchedTaskIsTheOneClosed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        MyCalenderTaskList screen = Robolectric.buildActivity(MyCalenderTaskList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Plan the January sales meet"));
        // A row shows the task text, then "Date : " with the date on the next line.
        assertTrue(Host.visibleText(screen).contains("Renew the trade licence\nDate : 20/12/2026"));
        assertFalse(Host.visibleText(screen).contains("Book the exhibition stall"));

        ((EditText) screen.findViewById(R.id.search)).setText("january");
        // After filtering, position 0 is the searched task, so this click is meant for "Plan the
        // January sales meet" and not whatever was first before the search.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(screen).contains("Plan the January sales meet"));
        assertEquals("Task Closed Successfully", ShadowToast.getTextOfLatestToast());
        // On the server, TRANSID 2 now has STATUS "true" while TRANSID 1 keeps "false", so only
        // the searched task was closed.
        assertEquals("true", CrmServer.tables().first("MONTHLY_TASK", "TRANSID", "2").get("STATUS"));
        assertEquals("false", CrmServer.tables().first("MONTHLY_TASK", "TRANSID", "1").get("STATUS"));

        // The m_otheroption menu item is the way to add a task.
        shadowOf(screen).clickMenuItem(R.id.m_otheroption);
        assertEquals(AddMyCalenderTask.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
