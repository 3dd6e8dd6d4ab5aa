/*
 * Takes an NEFT receipt on FragmentCashPayment for an unpaid invoice, reusing
 * CashPaymentTest.payByNeft. The confirmation dialog's positive button sends the receipt to
 * WhatsApp, and PaymentDetails starts after that, so the two intents are taken in that order. One
 * test follows into PaymentDetails to check the received total. The last test idles the looper for
 * ten seconds to show no further screen is started.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.Ralviro.CRM.Activity.AddPayment;
import com.Ralviro.CRM.Activity.PaymentDetails;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** FragmentCashPayment: an NEFT receipt from a picked bank against the invoice, the WhatsApp receipt, then PaymentDetails. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCashPaymentTest {

    @Test
    public void cashReceiptLowersOutstanding() {
        AddPayment screen = PaymentTabs.forUnpaidInvoice();
        // "Regular" sends the receipt to the plain WhatsApp package. FragmentChequePaymentTest
        // sets "Business" for the business app.
        DbConnection.strWhatsappSetting = "Regular";
        View page = Host.page(screen, FragmentCashPayment.class).getView();
        View pay = page.findViewById(R.id.btnCashPayment);

        pay.performClick();
        // With every field blank, the page refuses before any amount is checked.
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());

        CashPaymentTest.payByNeft(page, pay, "3000");
        // The positive button sends the receipt. The cash-payment bill tests press the negative
        // one and get no WhatsApp intent.
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent receipt = Host.nextStarted();
        assertEquals("com.whatsapp", receipt.getPackage());
        assertTrue(receipt.getDataString(), receipt.getDataString().startsWith("https://api.whatsapp.com/send?phone=919811111101&text="));
        Map<String, String> row = CrmServer.tables().first("RECEIPT", "INVOICEID", "2");
        assertEquals("3000", row.get("AMOUNT"));
        assertEquals("NEFT", row.get("MODE"));
        // The second bank picked in payByNeft is stored as BANKID 2 on the receipt.
        assertEquals("2", row.get("BANKID"));

        Intent next = Host.nextStarted();
        assertEquals(PaymentDetails.class.getName(), next.getComponent().getClassName());
        // PaymentDetails is started from the captured intent, so it opens on the same invoice that
        // was paid.
        PaymentDetails details = Robolectric.buildActivity(PaymentDetails.class, next).setup().get();
        // The received total is formatted with a thousands separator and two decimals, "Rs.
        // 3,000.00". The test also expects "Rs. 5000" unformatted on the page.
        Host.waitFor(() -> Host.visibleText(details).contains("Total Received : Rs. 3,000.00"));
        assertTrue(Host.visibleText(details).contains("Rs. 5000"));
    }

    @Test
    public void anAmountWithPaiseIsReceived() {
        AddPayment screen = PaymentTabs.forUnpaidInvoice();
        DbConnection.strWhatsappSetting = "Regular";
        View page = Host.page(screen, FragmentCashPayment.class).getView();
        CashPaymentTest.payByNeft(page, page.findViewById(R.id.btnCashPayment), "3000.50");
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.nextStarted();
        // Paise are kept in the stored amount, "3000.50".
        assertEquals("3000.50", CrmServer.tables().first("RECEIPT", "INVOICEID", "2").get("AMOUNT"));
    }

    @Test
    public void regularWhatsAppClosesOnce() {
        AddPayment screen = PaymentTabs.forUnpaidInvoice();
        DbConnection.strWhatsappSetting = "Regular";
        View page = Host.page(screen, FragmentCashPayment.class).getView();
        CashPaymentTest.payByNeft(page, page.findViewById(R.id.btnCashPayment), "3000");
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Host.nextStarted();
        assertEquals(PaymentDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Idling ten seconds of main-looper time runs any delayed task, so a second receipt or
        // screen start would show up as another started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
