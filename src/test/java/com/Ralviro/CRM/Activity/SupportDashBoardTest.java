/*
 * Drives the support engineer's tile dashboard against the test server. Complaint, appointment and
 * task rows are first handed to the support user so every count has a known value. The tests then
 * check the counts, tile clicks, menu and an offline start. Counts load in the background, so each
 * test waits for dashScrollView to become visible before reading them.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The support engineer's tiles (from SupportMainDashboard's menu): counts from FunSupportDashboard. */
@RunWith(RobolectricTestRunner.class)
public class SupportDashBoardTest {

    @Test
    public void supportDashBoard() {
        Host.serverUp();
        // Complaint 903, appointment 510 and task 5 are handed to him.
        CrmServer.tables().update("COMPLAINT", Tables.row("HANDLEBY", Registered.SUPPORT), "COMPLAINTID", "903");
        CrmServer.tables().update("APPOINTMENT", Tables.row("EMPID", Registered.SUPPORT), "LTID", "510");
        CrmServer.tables().update("ASSIGNED_TASK", Tables.row("EMPID", Registered.SUPPORT), "TASKID", "5");
        Registered.as(Registered.SUPPORT);
        SupportDashBoard tiles = Robolectric.buildActivity(SupportDashBoard.class).setup().get();
        // The test treats dashScrollView turning visible as the sign the counts have loaded;
        // reading the tiles earlier would race that load.
        Host.waitFor(() -> tiles.findViewById(R.id.dashScrollView).getVisibility() == View.VISIBLE);

        // His open complaints (903, 904 is closed), his coming appointment and his open task.
        String shown = Host.visibleText(tiles);
        // Only 903 of his complaints is open, so the tile reads 1, with label and count on
        // adjacent lines of the visible text.
        assertTrue(shown, shown.contains("Complaint\n1\n"));
        assertEquals("1", ((android.widget.TextView) tiles.findViewById(R.id.upcomingtv)).getText().toString());
        // Appointment 510 counts as upcoming rather than today, so the today tile stays at 0.
        assertEquals("0", ((android.widget.TextView) tiles.findViewById(R.id.todaytv)).getText().toString());
        assertEquals("1", ((android.widget.TextView) tiles.findViewById(R.id.TV_pendingTask)).getText().toString());

        tiles.findViewById(R.id.today).performClick();
        // With a zero count the today tile only shows a toast and starts nothing, which is why the
        // next started activity must be null.
        assertEquals("No Today's Task available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tiles.findViewById(R.id.complaint).performClick();
        Intent complaints = Host.nextStarted();
        assertEquals(InquiryList.class.getName(), complaints.getComponent().getClassName());
        // The complaint list is told whose complaints to show through SELEMPID and SELEMPNAME, the
        // support user's ID and name.
        assertEquals(Registered.SUPPORT, complaints.getStringExtra("SELEMPID"));
        assertEquals("Sunil Rao", complaints.getStringExtra("SELEMPNAME"));
        // tilesOpen pairs each tile ID with the activity its click must start, checking the four
        // remaining tiles in one call.
        Host.tilesOpen(tiles.getWindow().getDecorView(), R.id.upcoming, Lead.class, R.id.LL_pendingTask, AssignedTaskList.class,
                R.id.llAssignedTask, AssignTaskTabs.class, R.id.llProject, ProjectDetails.class);
        shadowOf(tiles).clickMenuItem(R.id.support_options);
        assertEquals(SupportOptionsMenu.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineProjectTileDoesNotCrash() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        SupportDashBoard tiles = Robolectric.buildActivity(SupportDashBoard.class).setup().get();
        Host.waitFor(() -> tiles.findViewById(R.id.dashScrollView).getVisibility() == View.VISIBLE);
        // Without a network the dashboard still opens, with a toast in place of server counts.
        assertEquals("Internet not connected", ShadowToast.getTextOfLatestToast());
        tiles.findViewById(R.id.llProject).performClick();
        // The project tile must still start ProjectDetails when offline rather than fail.
        assertEquals(ProjectDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
