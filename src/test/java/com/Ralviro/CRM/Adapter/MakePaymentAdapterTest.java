/*
 * Opens TakeAddPay for the bank with id "1", which is given through DbConnection.strBankID and a
 * "strBank" extra naming that bank. MakePaymentAdapter must give the pager three pages. Moving to
 * page 2 must select the tab titled "Bank Transfer" and host a BankTransfer fragment.
 */
package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.TakeAddPay;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.BankTransfer;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MakePaymentAdapter: TakeAddPay's pages; the third is BankTransfer when working from a bank. */
@RunWith(RobolectricTestRunner.class)
public class MakePaymentAdapterTest {

    @Test
    public void thirdPageIsBankTransfer() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Set before buildActivity, because TakeAddPay is created and set up inside that call.
        DbConnection.strBankID = "1";
        TakeAddPay screen = Robolectric.buildActivity(TakeAddPay.class,
                new Intent().putExtra("strBank", "State Bank - 1002003001")).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        assertEquals("Bank Transfer", screen.getActionBar().getSelectedTab().getText());
        Host.page(screen, BankTransfer.class);
    }
}
