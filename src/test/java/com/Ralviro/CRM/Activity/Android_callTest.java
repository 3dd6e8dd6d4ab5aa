/*
 * Drives the per-day call list of the support user. setUp opens it for one date on a tall screen
 * and waits for the last number; each test then taps rows and answers dialog buttons. A known
 * caller opens its lead detail, while an unknown number offers block, delete, link to a lead or
 * add as a new lead, each checked against the server tables and the count in the title. Two tests
 * pause and resume the activity to check that the typed search and the tapped row survive the
 * reload. The row and tap helpers read the screen field that setUp assigns.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One day's calls of the support user's phone: search, open the lead, and for unknown numbers block, delete, link or add. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen: every call shows
public class Android_callTest {

    /**
     * Kept so tests can drive lifecycle steps after setup; screen is the activity this controller
     * built.
     */
    private ActivityController<Android_call> controller;
    private Android_call screen;

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        controller = Robolectric.buildActivity(Android_call.class,
                new Intent().putExtra("datecheck", "16/12/2026")).setup();
        screen = controller.get();
        // The number waited for is on the third row, so all rows are in before any test taps one.
        Host.waitFor(() -> Host.visibleText(screen).contains("+919822200004"));
    }

    @Test
    public void android_call() {
        // The title carries the row count, so blocking or deleting a number drops it, e.g. from 3
        // to 2.
        assertEquals("Android Call List - 3", screen.getActionBar().getTitle());
        String calls = Host.visibleText(screen);
        assertTrue(calls, calls.contains("Mr Anil Shah\n16/12/2026\n+919811111101\n10:00 AM"));
        assertTrue(calls, calls.contains("UNKNOWN\n16/12/2026\n+919822200003\n10:30 AM"));

        ((EditText) screen.findViewById(R.id.search)).setText("200003");
        // The search text is part of one number, so after filtering only that unknown call stays,
        // at row 0.
        Host.waitFor(() -> Host.visibleText(screen).contains("+919822200003"));
        assertFalse(Host.visibleText(screen).contains("Mr Anil Shah"));
        tap(0);
        // In this choice dialog the neutral button blocks; the other test uses positive to delete
        // and negative to link.
        assertEquals("What would you like to do?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Host.press(AlertDialog.BUTTON_NEUTRAL);
        Host.waitFor(() -> "Number Blocked successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The blocked number is stored with user id 13 and the full number, not the typed
        // fragment.
        assertNotNull(CrmServer.tables().first("BLOCKED_NUMBER", "USERID", "13", "MOBILENO", "+919822200003"));
        Host.waitFor(() -> "Android Call List - 2".equals(screen.getActionBar().getTitle()));
    }

    @Test
    public void unknownNumberIsDeletedLinkedOrAddedAndAKnownOneOpensItsLead() {
        // Top to bottom the rows are one known caller and then two unknown numbers; row 2, the
        // last unknown one, is deleted here.
        tap(2);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> "Number deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Deletion removes the number's rows from the server's CALL_LOG, not just from the list.
        assertTrue(CrmServer.tables().select("CALL_LOG", "NUMBER", "+919822200004").isEmpty());
        Host.waitFor(() -> "Android Call List - 2".equals(screen.getActionBar().getTitle()));

        // After the delete, row 1 is the remaining unknown number; the negative button sends it to
        // lead selection as ADD_NUMBER.
        tap(1);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Intent link = Host.nextStarted();
        assertEquals(LeadSelect.class.getName(), link.getComponent().getClassName());
        assertEquals("+919822200003", link.getStringExtra("ADD_NUMBER"));

        // A known caller needs no dialog: the tap starts the lead detail directly and leaves the
        // lead's id and name in DbConnection's static fields.
        tap(0);
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("101", DbConnection.StrMyLeadID);
        assertEquals("Mr Anil Shah", DbConnection.strSelectedLeadName);

        // The person icon of an unknown row, not the row itself, offers to add it as a new lead;
        // confirming passes the number and finishes this screen.
        row(1).findViewById(R.id.person_image).performClick();
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent add = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), add.getComponent().getClassName());
        assertEquals("+919822200003", add.getStringExtra("MOBILE_NO"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchStaysAppliedAfterComingBack() {
        ((EditText) screen.findViewById(R.id.search)).setText("200003");
        // Stopping and restarting makes the screen reload; the wait lets the progress bar go
        // before checking that the filter still hides the known caller.
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE
                && Host.visibleText(screen).contains("+919822200003"));
        assertFalse(Host.visibleText(screen), Host.visibleText(screen).contains("Mr Anil Shah"));
    }

    @Test
    public void theNumberTappedBeforeAReloadIsTheOneDeleted() {
        // The pause and resume reload the list while row 2's dialog is open; confirming must
        // delete the number tapped before the reload, not whatever sits at that position
        // afterwards.
        tap(2);
        controller.pause().resume();
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> "Number deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CrmServer.tables().select("CALL_LOG", "NUMBER", "+919822200004").isEmpty());
    }

    private android.view.View row(int position) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    private void tap(int position) {
        row(position).performClick();
        // The click posts work to the main looper; idling it runs that work so the dialog exists
        // before the test presses a button.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
