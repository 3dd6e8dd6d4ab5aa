/*
 * Four tests open one employee's collections after setting DbConnection.outstandingSelEmp, which
 * picks whose receipts load. A row tap followed by the dialog's positive button confirms a
 * receipt, which the server marks RECEIVED "true" and the screen then drops. The tests cover a
 * plain confirmation, a confirmation under a search filter, a reload between the tap and the
 * confirmation, and a cash receipt that must show no cheque details.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** OutstandingHistoryList: one employee's collections; a confirmed one leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class OutstandingHistoryListTest {

    @Test
    public void confirmedCollectionLeavesList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The field must be set before the screen is built, because the screen reads it when it
        // loads.
        DbConnection.outstandingSelEmp = "12";
        OutstandingHistoryList screen = Robolectric.buildActivity(OutstandingHistoryList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        assertTrue(Host.visibleText(screen).contains("Shah Engineering"));

        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        // Both conditions must hold at once: the other receipt still shows while Shah Engineering
        // is gone, so the list was reloaded, not emptied.
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders")
                && !Host.visibleText(screen).contains("Shah Engineering"));
        // Receipt 1 is the Shah Engineering collection that was confirmed by tapping row 0.
        assertEquals("true", CrmServer.tables().first("RECEIPT", "PAYID", "1").get("RECEIVED"));
    }

    @Test
    public void searchStaysAppliedAfterAConfirmation() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.outstandingSelEmp = "12";
        OutstandingHistoryList screen = Robolectric.buildActivity(OutstandingHistoryList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        ((EditText) screen.findViewById(R.id.search)).setText("kulkarni");
        // With "kulkarni" typed, row 0 is the Kulkarni receipt, which is receipt 2 on the server.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        // Waits until the server change, the end of loading and the row's removal have all
        // happened, so the check that follows does not race the reload.
        Host.waitFor(() -> "true".equals(CrmServer.tables().first("RECEIPT", "PAYID", "2").get("RECEIVED"))
                && screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE
                && !Host.visibleText(screen).contains("Kulkarni Traders"));
        // After the reload the filter must still hide Shah Engineering, even though that receipt
        // is unconfirmed.
        assertFalse(Host.visibleText(screen), Host.visibleText(screen).contains("Shah Engineering"));
    }

    @Test
    public void theCollectionTappedBeforeAReloadIsTheOneConfirmed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.outstandingSelEmp = "12";
        ActivityController<OutstandingHistoryList> controller = Robolectric.buildActivity(OutstandingHistoryList.class).setup();
        OutstandingHistoryList screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), "Kulkarni");
        // The reload happens while the confirmation dialog is open; pressing positive afterwards
        // must confirm the Kulkarni receipt, not whatever row now sits at that position.
        controller.pause().resume();
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> "true".equals(CrmServer.tables().first("RECEIPT", "PAYID", "2").get("RECEIVED")));
        // Receipt 1 staying "false" shows that the confirmation did not go to another row.
        assertEquals("false", CrmServer.tables().first("RECEIPT", "PAYID", "1").get("RECEIVED"));
    }

    @Test
    public void cashCollectionShowsNoCheque() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Registered.MANAGER doubles as the employee id here, so the list shows that user's own
        // collections, among them the cash receipt of 10,000.
        DbConnection.outstandingSelEmp = Registered.MANAGER;
        OutstandingHistoryList screen = Robolectric.buildActivity(OutstandingHistoryList.class).setup().get();
        Host.waitForText(screen, "Kulkarni Traders", "Amount : 10,000.00");
        // The check runs over the whole screen text, so no "Cheque" label may appear anywhere.
        assertFalse(Host.visibleText(screen), Host.visibleText(screen).contains("Cheque"));
    }
}
