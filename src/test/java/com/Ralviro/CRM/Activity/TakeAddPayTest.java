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
        TakeAddPay bill = Robolectric.buildActivity(TakeAddPay.class, new Intent().putExtra("transID", "2")).setup().get();
        assertEquals("Swift Couriers", bill.getActionBar().getTitle());
        assertEquals(2, bill.getActionBar().getTabCount());

        DbConnection.strBankID = "1";
        TakeAddPay bank = Robolectric.buildActivity(TakeAddPay.class,
                new Intent().putExtra("strBank", "State Bank - 1002003001")).setup().get();
        assertEquals("State Bank - 1002003001", bank.getActionBar().getTitle());
        assertEquals(3, bank.getActionBar().getTabCount());
        assertEquals("Bank Transfer", bank.getActionBar().getTabAt(2).getText());
    }
}
