/*
 * Opens one account's transactions with DbConnection.strBankID and the extras set as the balance
 * screen sets them. It checks that debit and credit lines each carry the running balance, and that
 * the add-entry menu item starts TakeAddPay with the account label.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** BankBalanceTransDetails: one account's entries with the running balance; the menu adds an entry. */
@RunWith(RobolectricTestRunner.class)
public class BankBalanceTransDetailsTest {

    @Test
    public void entriesWithRunningBalanceAndAddFromMenu() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strBankID = "1";
        Intent start = new Intent().putExtra("strBank", "State Bank - 1002003001").putExtra("strBalance", "240000.00");
        BankBalanceTransDetails screen = Robolectric.buildActivity(BankBalanceTransDetails.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Cash deposit"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Office rent"));
        // The credit of 15,000.00 on top of 2,25,000.00 gives 2,40,000.00, the balance passed in
        // strBalance.
        assertTrue(text, text.contains("Dr  : 25,000.00\nBal  : 2,25,000.00"));
        assertTrue(text, text.contains("Cr  : 15,000.00\nBal  : 2,40,000.00"));

        // The menu handler is called directly with a fake item instead of going through an
        // inflated menu.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mAddExpense));
        Intent next = Host.nextStarted();
        assertEquals(TakeAddPay.class.getName(), next.getComponent().getClassName());
        assertEquals("State Bank - 1002003001", next.getStringExtra("strBank"));
    }
}
