/*
 * Checks the competitor list against the in-process server. The first row is an add entry followed
 * by the known competitors. The add dialog refuses a blank name and accepts a real one, and
 * tapping the added row opens its questions screen with the new id and name. addCompetitor taps
 * row 0, types into the dialog's view and presses OK. It then idles the main looper so the toast
 * and the list update land before the caller asserts.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** CompetitorList: the known competitors, a new one added by name, and one opened for its questions. */
@RunWith(RobolectricTestRunner.class)
public class CompetitorListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void competitorList() {
        CompetitorList screen = Robolectric.buildActivity(CompetitorList.class,
                new Intent(RuntimeEnvironment.getApplication(), CompetitorList.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Three children: the add row plus the two competitors already on the server.
        Host.waitFor(() -> list.getChildCount() == 3);
        assertTrue(Host.visibleText(screen).contains("Add New Competitor\nApex Machines\nBharat Tools\n"));

        // Two spaces count as no name, so the check looks past whitespace and no competitor is
        // added.
        addCompetitor(list, "  ");
        assertEquals("Kindly enter Competitor Name", ShadowToast.getTextOfLatestToast());
        addCompetitor(list, "Chetak Engineering");
        // A fourth row shows the list was reloaded after the add. The server row for the new name
        // carries USERID "11", the same id the enquiry test expects as EMPID under the manager
        // registration.
        Host.waitFor(() -> list.getChildCount() == 4);
        assertEquals("Competitor Added", ShadowToast.getTextOfLatestToast());
        assertEquals("11", CrmServer.tables().first("COMPETITOR", "NAME", "Chetak Engineering").get("USERID"));

        // Row 3 is the new competitor; its id comes back as "3" in the started intent.
        list.getChildAt(3).performClick();
        Intent next = Host.nextStarted();
        assertEquals(CompetitorQuestions.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("COMPETITORID"));
        assertEquals("Chetak Engineering", next.getStringExtra("COMPETITORNAME"));
    }

    private static void addCompetitor(RecyclerView list, String name) {
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
