/*
 * Checks the unpaid-bills list against the test server, and that picking a bill hands its
 * transaction and outstanding amount to TakeAddPay. Picking a bill also rewrites DbConnection
 * statics that TakeAddPay reads. The test starts with strBankID at "1" to show that the pick
 * clears it.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TakePayment: the unpaid bills the company owes; picking one opens TakeAddPay for it. */
@RunWith(RobolectricTestRunner.class)
public class TakePaymentTest {

    @Test
    public void pickedDebtorOpensPaymentTabs() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strBankID = "1";
        TakePayment screen = Robolectric.buildActivity(TakePayment.class).setup().get();
        // Swift Couriers is waited for as the sign the list has loaded before its text is read.
        Host.waitFor(() -> Host.visibleText(screen).contains("Swift Couriers"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Metro Steel Supply\nMr Prakash Iyer\nRs: 0.00\nOutstanding Rs: 40000.00\nService: Steel sheets"));
        assertTrue(text, text.contains("Ms Rina Das"));

        ListView list = screen.findViewById(R.id.quotationList);
        // Position 1 is the second bill, transaction 2 with 6500.00 outstanding.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = Host.nextStarted();
        assertEquals(TakeAddPay.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("transID"));
        assertEquals("6500.00", next.getStringExtra("outAmount"));
        // Emptying strBankID puts TakeAddPay in bill mode; with "1" it would open for a bank
        // account with an extra tab.
        assertEquals("", DbConnection.strBankID);
        assertEquals("6500.00", DbConnection.selOutAmt);
    }
}
