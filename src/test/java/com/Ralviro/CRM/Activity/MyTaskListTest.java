/*
 * Drives the task list end to end in Robolectric: a local CrmServer is started, a manager is
 * registered, and the screen is built. The single test taps the first row and confirms the dialog.
 * It then checks the screen, the toast and the server's AMC_TASK row together. Text waits come
 * before each assertion because the list fills in after the screen is set up.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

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

/** MyTaskList: the user's open AMC tasks; closing one takes it off the list. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskListTest {

    @Test
    public void closedAmcTaskLeavesTheList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        MyTaskList screen = Robolectric.buildActivity(MyTaskList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Annual maintenance visit"));
        assertTrue(Host.visibleText(screen).contains(
                "Mr Vijay Kulkarni\nKulkarni Traders\n18/12/2026\nQuarterly service of the packing machine"));

        // The wait below shows that row 0 is the packing-machine task; the annual visit must
        // survive, which proves only the tapped task was closed.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(screen).contains("Quarterly service of the packing machine"));
        assertTrue(Host.visibleText(screen).contains("Annual maintenance visit"));
        assertEquals("Task Completed Successfully", ShadowToast.getTextOfLatestToast());
        // The server stores STATUS for AMCID 1 as the string "true", so the close reached the
        // server and not only the screen.
        assertEquals("true", CrmServer.tables().first("AMC_TASK", "AMCID", "1").get("STATUS"));
    }
}
