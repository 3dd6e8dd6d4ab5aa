/*
 * Tests the invoice list for lead 101, built by shahEngineering, which sets the lead in the shared
 * DbConnection.StrMyLeadID field and in the intent. Tapping a row opens a dialog whose buttons
 * depend on the invoice. For the unpaid invoice, positive deletes it and negative opens Add
 * Payment. For the part-paid one, positive leads to a reminder confirmation and negative opens its
 * payments. Results are checked on screen, in shared fields and in the server's tables.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

/** PaymentHistoryList: a lead's invoices with total and unpaid; an unpaid one offers Add Payment, a part-paid one a reminder or its payments. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryListTest {

    @Test
    public void unpaidInvoiceOpensAddPayment() {
        PaymentHistoryList screen = shahEngineering();
        Host.waitFor(() -> Host.visibleText(screen).contains("Belt Maintenance"));
        String text = Host.visibleText(screen);
        // Conveyor Belt has 20,000 of its 50,000 paid, leaving 30,000 unpaid; Belt Maintenance is
        // unpaid for its full 8,000.
        assertTrue(text, text.contains("Conveyor Belt\n Total : Rs. 50,000.00\nUnpaid : Rs. 30,000.00"));
        assertTrue(text, text.contains("Belt Maintenance\n Total : Rs. 8,000.00\nUnpaid : Rs. 8,000.00"));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Row 1 is Belt Maintenance, the unpaid invoice.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Intent next = Host.nextStarted();
        assertEquals(AddPayment.class.getName(), next.getComponent().getClassName());
        assertEquals("Belt Maintenance", next.getStringExtra("ProductName"));
        assertEquals("2", DbConnection.strUniqueNo);
        // The outstanding sum is handed over in the shared field as a plain two-decimal string
        // without separators.
        assertEquals("8000.00", DbConnection.strOutstandingAmt);
    }

    @Test
    public void deletedUnpaidInvoiceLeavesList() {
        PaymentHistoryList screen = shahEngineering();
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(screen).contains("Belt Maintenance"));
        assertTrue(Host.visibleText(screen).contains("Conveyor Belt"));
        // first returns null once the INVOICE row with TRANSID 2 is gone, so the delete reached
        // the server.
        assertEquals(null, CrmServer.tables().first("INVOICE", "TRANSID", "2"));
    }

    @Test
    public void partlyPaidInvoiceGetsAReminderAndOpensItsPayments() {
        PaymentHistoryList screen = shahEngineering();
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        // The second positive press answers the reminder confirmation that the first press opened.
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> "Reminder send successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Called with no key, first returns the first PAYMENT_REMINDER row, which must name lead
        // 101 and invoice 1.
        Map<String, String> reminder = CrmServer.tables().first("PAYMENT_REMINDER");
        assertEquals("101", reminder.get("LEADID"));
        assertEquals("1", reminder.get("INVOICEID"));

        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Intent details = Host.nextStarted();
        assertEquals(PaymentDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("ProductID"));
    }

    private static PaymentHistoryList shahEngineering() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "101";
        // A one-element array lets the lambda hand back the activity, since a lambda can capture
        // only effectively final locals.
        PaymentHistoryList[] screen = new PaymentHistoryList[1];
        // onCreate and onResume each load the list: both loads done before a row is tapped
        Host.tasksDone(() -> screen[0] = Robolectric.buildActivity(PaymentHistoryList.class,
                new Intent().putExtra("LeadID", "101").putExtra("LeadName", "Shah Engineering")).setup().get());
        return screen[0];
    }
}
