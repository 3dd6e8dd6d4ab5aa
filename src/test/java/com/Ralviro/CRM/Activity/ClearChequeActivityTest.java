/*
 * Exercises the cheque-clearing screen as the manager. The first test filters the list by party
 * name and clears the only match through the confirm dialog. It then checks the receipt's cleared
 * flag and the bank credit in the server tables. The second test taps a row, then pauses and
 * resumes the screen so the list reloads. It checks that confirming still clears the tapped cheque
 * and leaves the other one uncleared.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

/** ClearChequeActivity: the cheques not yet cleared; a cleared one leaves the list and credits its bank. */
@RunWith(RobolectricTestRunner.class)
public class ClearChequeActivityTest {

    @Test
    public void clearedChequeLeavesListAndCreditsBank() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ClearChequeActivity screen = Robolectric.buildActivity(ClearChequeActivity.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        // Cheque numbers are shown behind a label prefix.
        assertTrue(Host.visibleText(screen).contains("Cheque No : 456001"));

        ((EditText) screen.findViewById(R.id.search)).setText("Kulkarni");
        // The filter has taken effect once the other party's row is gone.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Shah Engineering"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        // When the cleared cheque's number disappears, the list has refreshed after the update.
        Host.waitFor(() -> !Host.visibleText(screen).contains("778102"));
        assertEquals("true", CrmServer.tables().first("RECEIPT", "PAYID", "2").get("CLEARED"));
        // The bank's transaction row records the cheque amount as received.
        assertEquals("30000", CrmServer.tables().first("BANK_TRANS", "BANKID", "2").get("RECIVE"));
    }

    @Test
    public void theChequeTappedBeforeAReloadIsTheOneCleared() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<ClearChequeActivity> controller = Robolectric.buildActivity(ClearChequeActivity.class).setup();
        ClearChequeActivity screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        // Given text, clickRow picks the row that contains it, not a fixed position.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), "Kulkarni");
        // Pausing and resuming while the confirm dialog is still open makes the screen reload its
        // list under the pending choice.
        controller.pause().resume();
        // Waiting for the progress bar to hide makes sure the reload is over before the dialog is
        // confirmed.
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(screen).contains("778102"));
        assertEquals("true", CrmServer.tables().first("RECEIPT", "PAYID", "2").get("CLEARED"));
        // The other cheque must stay uncleared, which shows the confirm did not act on a row
        // picked by its old position.
        assertEquals("false", CrmServer.tables().first("RECEIPT", "PAYID", "1").get("CLEARED"));
    }
}
