package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TakeAddPay: Cheque and Online tabs for a bill; from a bank account Bank Transfer too. */
@RunWith(RobolectricTestRunner.class)
public class TakeAddPayTest {

    @Test
    public void bankFlowAddsTransferTab() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strBankID = "";
        DbConnection.selCompName = "Swift Couriers";
        DbConnection.selOutAmt = "6500.00";
        // The bill screen's own tasks (the bank list) finish before the bank ID changes: a layout
        // they asked for afterwards would find its pages counted for a bank account.
        TakeAddPay[] opened = new TakeAddPay[1];
        Host.tasksDone(() -> opened[0] = Robolectric.buildActivity(TakeAddPay.class,
                new Intent().putExtra("transID", "2")).setup().get());
        TakeAddPay bill = opened[0];
        assertEquals("Swift Couriers", bill.getActionBar().getTitle());
        assertEquals(2, bill.getActionBar().getTabCount());

        DbConnection.strBankID = "1";
        TakeAddPay bank = Robolectric.buildActivity(TakeAddPay.class,
                new Intent().putExtra("strBank", "State Bank - 1002003001")).setup().get();
        assertEquals("State Bank - 1002003001", bank.getActionBar().getTitle());
        assertEquals(3, bank.getActionBar().getTabCount());
        assertEquals("Bank Transfer", bank.getActionBar().getTabAt(2).getText());
    }

    /** TakeAddPay as BankBalanceTransDetails' menu opens it, as the manager, for the State Bank account. */
    public static TakeAddPay fromStateBank() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strBankID = "1";
        return Robolectric.buildActivity(TakeAddPay.class,
                new Intent().putExtra("strBank", "State Bank - 1002003001")).setup().get();
    }

    /** TakeAddPay as TakePayment opens it, as the manager, for bill 1 of Metro Steel Supply (40000.00 outstanding). */
    public static TakeAddPay forMetroSteelBill() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strBankID = "";
        DbConnection.selTransId = "1";
        DbConnection.selCompName = "Metro Steel Supply";
        DbConnection.selOutAmt = "40000.00";
        DbConnection.strPaymentOutstandingCheck = null;
        return Robolectric.buildActivity(TakeAddPay.class, new Intent().putExtra("transID", "1")
                .putExtra("outAmount", "40000.00")).setup().get();
    }
}
