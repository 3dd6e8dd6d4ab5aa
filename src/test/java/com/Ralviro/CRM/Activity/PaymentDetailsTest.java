/*
 * Tests the payment screen for invoice 3 of lead 104. packingMachineOpened opens it with the
 * product id, total, outstanding sum and name as extras. The tests read the rendered sums and
 * launch the history and add-payment screens from the menu. They also bounce a cheque through a
 * confirm dialog and a reason dialog, and check what a reload or a lost network does to the list.
 * Bounces are verified on the server's RECEIPT rows.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PaymentDetails: the payments of one invoice with received and outstanding sums; the menu shows its history and adds one. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsTest {

    @Test
    public void paymentsSummedAndMenuAddsPayment() {
        PaymentDetails screen = packingMachine();
        Host.waitFor(() -> Host.visibleText(screen).contains("09/12/2026"));
        String text = Host.visibleText(screen);
        // Each payment row shows the amount, then the date, then the mode; 30,000 plus 10,000
        // gives the 40,000 total received checked below.
        assertTrue(text, text.contains("Rs. 30,000.00\n08/12/2026\nCHEQUE"));
        assertTrue(text, text.contains("Rs. 10,000.00\n09/12/2026\nCASH"));
        assertTrue(text, text.contains("Total Received : Rs. 40,000.00"));
        // The outstanding sum comes from the "80000.00" extra and is shown without thousands
        // separators; contains also accepts a trailing ".00".
        assertTrue(text, text.contains("Rs. 80000"));
        assertTrue(text, text.contains("Invoice Date : 03/12/2026"));

        // The menu handler is called directly with a RoboMenuItem, so no inflated options menu is
        // needed.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mHistory));
        Intent history = Host.nextStarted();
        assertEquals(ProductHistory.class.getName(), history.getComponent().getClassName());
        // UNIQUE carries the ProductID extra, "3".
        assertEquals("3", history.getStringExtra("UNIQUE"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_payment));
        Intent next = Host.nextStarted();
        assertEquals(AddPayment.class.getName(), next.getComponent().getClassName());
        assertEquals("Packing Machine", next.getStringExtra("ProductName"));
        // The invoice reaches AddPayment through the shared strUniqueNo field, not as an extra.
        assertEquals("3", DbConnection.strUniqueNo);
    }

    @Test
    public void bouncedChequeNoLongerCountsAsReceived() {
        PaymentDetails screen = packingMachine();
        // Row 0 is the cheque payment, which is receipt 2 on the server.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Dialog reasons = ShadowDialog.getLatestDialog();
        Spinner spinner = reasons.findViewById(R.id.modelSpinner);
        // The reason spinner holds three entries; index 1 is the one saved as BOUNCEREASON below.
        assertEquals(3, spinner.getCount());
        spinner.setSelection(1);
        // Idling the main looper lets the spinner's selection callback run before the send button
        // reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.sendbounceReason).performClick();
        Host.waitFor(() -> "Informed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> cheque = CrmServer.tables().first("RECEIPT", "PAYID", "2");
        assertEquals("true", cheque.get("BOUNCED"));
        assertEquals("Signature Mismatch", cheque.get("BOUNCEREASON"));
    }

    @Test
    public void aReloadUnderTheReasonDialogStillBouncesTheTappedCheque() {
        ActivityController<PaymentDetails> controller = packingMachineOpened();
        PaymentDetails screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("09/12/2026"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Receipt 3's amount is changed on the server so that the reload shows up on screen as
        // 10,500.
        CrmServer.tables().first("RECEIPT", "PAYID", "3").put("AMOUNT", "10500");
        // The reload happens with the reason dialog still open; sending afterwards must bounce
        // receipt 2, the tapped one, and leave receipt 3 untouched.
        controller.pause().resume();
        Host.waitFor(() -> Host.visibleText(screen).contains("10,500"));
        reasons.findViewById(R.id.sendbounceReason).performClick();
        Host.waitFor(() -> "Informed Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", CrmServer.tables().first("RECEIPT", "PAYID", "2").get("BOUNCED"));
        assertEquals("false", CrmServer.tables().first("RECEIPT", "PAYID", "3").get("BOUNCED"));
    }

    @Test
    public void offlineReturnShowsNoStalePayments() {
        ActivityController<PaymentDetails> controller = packingMachineOpened();
        PaymentDetails screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("08/12/2026"));

        // With no active network, the next resume finds no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        controller.pause().resume();
        Host.waitFor(() -> "Internet not connected".equals(ShadowToast.getTextOfLatestToast()));
        // The rows from the earlier load must be cleared, not left on screen.
        Host.waitFor(() -> !Host.visibleText(screen).contains("08/12/2026"));
    }

    /**
     * A shortcut for tests that need only the built activity and not its controller.
     */
    private static PaymentDetails packingMachine() {
        return packingMachineOpened().get();
    }

    /**
     * Starts the server, registers the manager and opens lead 104 before building, so every test
     * starts from the same invoice.
     */
    private static ActivityController<PaymentDetails> packingMachineOpened() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("104");
        return Robolectric.buildActivity(PaymentDetails.class, new Intent()
                .putExtra("ProductID", "3").putExtra("TotalAmount", "120000").putExtra("Outstanding", "80000.00")
                .putExtra("ProductName", "Packing Machine")).setup();
    }
}
