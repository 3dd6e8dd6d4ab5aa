/*
 * Checks the manager's account balance screen. The first test reads two accounts with their
 * numbers and balances and taps the second. That tap must start the transactions screen, leave the
 * account id in DbConnection.strBankID and join the name and number in the strBank extra. The
 * second test inserts an account without a number and checks that it still lists, with an empty
 * number and its opening amount as the balance.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BankBalanceDetails: each account with its computed balance; a tap opens its transactions. */
@RunWith(RobolectricTestRunner.class)
public class BankBalanceDetailsTest {

    @Test
    public void balancesShownAndTapOpensTransactions() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        BankBalanceDetails screen = Robolectric.buildActivity(BankBalanceDetails.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("City Co-op Bank"));
        String text = Host.visibleText(screen);
        // Amounts use lakh grouping with two decimals, e.g. 240000 shows as 2,40,000.00.
        assertTrue(text, text.contains("State Bank\nAcc No : 1002003001\nRs. 2,40,000.00"));
        assertTrue(text, text.contains("City Co-op Bank\nAcc No : 5506007002\nRs. 80,000.00"));

        // Position 1 is the second account, whose id 2 must reach the static field.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Intent next = Host.nextStarted();
        assertEquals(BankBalanceTransDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("2", DbConnection.strBankID);
        assertEquals("City Co-op Bank - 5506007002", next.getStringExtra("strBank"));
    }

    @Test
    public void accountWithoutNumberIsListed() {
        Host.serverUp();
        // The row sets no account number, and its opening of 5000 is the only amount behind its
        // balance.
        CrmServer.tables().insert("BANK", "BANKID", Tables.row("COMPANYID", "1", "BANK", "Cash in Hand", "OPENING", "5000"));
        Registered.as(Registered.MANAGER);
        BankBalanceDetails screen = Robolectric.buildActivity(BankBalanceDetails.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Cash in Hand"));
        String text = Host.visibleText(screen);
        // An empty account number leaves "Acc No : " with nothing after it.
        assertTrue(text, text.contains("Cash in Hand\nAcc No : \nRs. 5,000.00"));
        assertTrue(text, text.contains("State Bank\nAcc No : 1002003001"));
    }
}
