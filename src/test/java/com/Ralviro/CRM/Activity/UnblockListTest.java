/*
 * Opens the blocked-number list directly with a bare intent and checks two cases. As the manager,
 * two numbers show; clicking the first and confirming the alert must remove it from the list, show
 * a toast and leave one BLOCKED_NUMBER row for USERID 11. As the junior user, with nothing
 * blocked, the empty-state image shows; a row then added on the server must appear after a pause
 * and resume, so the list is expected to reload when the screen comes back.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** UnblockList (started by nothing, so directly): my blocked numbers; one is unblocked after confirming. */
@RunWith(RobolectricTestRunner.class)
public class UnblockListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void unblockList() {
        UnblockList screen = Robolectric.buildActivity(UnblockList.class,
                new Intent(RuntimeEnvironment.getApplication(), UnblockList.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvBlockedList);
        Host.waitFor(() -> list.getChildCount() == 2);
        assertTrue(Host.visibleText(screen).contains("+919822000001\n+919822000002\n"));

        // The click opens a confirmation, whose positive button is pressed on the latest alert
        // dialog.
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued tasks lets the work started by the confirmation proceed
        // before the wait.
        ShadowLooper.idleMainLooper();
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Number Unblocked successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(Host.visibleText(screen).contains("+919822000001"));
        // The server is checked too: exactly one row for USERID 11 must remain.
        assertEquals(1, CrmServer.tables().select("BLOCKED_NUMBER", "USERID", "11").size());
    }

    @Test
    public void aNumberBlockedAfterAnEmptyListShowsOnReturn() {
        // Overrides the manager registered in setUp.
        Registered.as(Registered.JUNIOR);
        ActivityController<UnblockList> controller = Robolectric.buildActivity(UnblockList.class,
                new Intent(RuntimeEnvironment.getApplication(), UnblockList.class)).setup();
        UnblockList screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rvBlockedList);
        // The empty-state image shows that the first load has finished before a row is added.
        Host.waitFor(() -> screen.findViewById(R.id.img_noData).getVisibility() == View.VISIBLE);

        // The row goes straight into the server's table without any screen action, so only a
        // reload can bring it onto the list.
        CrmServer.tables().rows("BLOCKED_NUMBER").add(Tables.row("COMPANYID", "1", "USERID", "12", "MOBILENO", "+919822000003"));
        // pause followed by resume runs the resume path again without recreating the activity.
        controller.pause().resume();
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Both visibilities must switch back from the empty state.
        assertEquals(View.GONE, screen.findViewById(R.id.img_noData).getVisibility());
    }
}
