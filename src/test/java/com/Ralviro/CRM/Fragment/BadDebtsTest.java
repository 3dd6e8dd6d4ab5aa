/*
 * Opens AddPayment for an unpaid invoice through PaymentTabs.forUnpaidInvoice and moves to page 2,
 * where BadDebts must show Rs. 8,000.00 and Rs. 0.00. Submitting must start AllPaymentList with
 * FLAG_ACTIVITY_CLEAR_TOP. It must also write a BAD_DEBT row of 8000.00 for invoice 2.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.AddPayment;
import com.Ralviro.CRM.Activity.AllPaymentList;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BadDebts: the invoice's amounts; writing the outstanding off opens AllPaymentList. */
@RunWith(RobolectricTestRunner.class)
public class BadDebtsTest {

    @Test
    public void outstandingWrittenOff() {
        AddPayment screen = PaymentTabs.forUnpaidInvoice();
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        View page = Host.page(screen, BadDebts.class).getView();
        String text = Host.visibleText(page);
        assertTrue(text, text.contains("Rs. 8,000.00"));
        assertTrue(text, text.contains("Rs. 0.00"));

        page.findViewById(R.id.btnsubmit).performClick();
        Intent next = Host.nextStarted();
        assertEquals(AllPaymentList.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks that it is set while allowing other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("8000.00", CrmServer.tables().first("BAD_DEBT", "INVOICEID", "2").get("AMOUNT"));
    }
}
