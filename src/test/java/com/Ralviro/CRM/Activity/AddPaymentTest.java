/*
 * Sets the invoice amounts in DbConnection statics, builds the payment screen, and checks that the
 * ProductName extra becomes the action bar title over three tabs.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.BadDebts;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AddPayment: Cheque, Cash and Bad Debts tabs for the invoice named in ProductName. */
@RunWith(RobolectricTestRunner.class)
public class AddPaymentTest {

    @Test
    public void threeTabsForTheInvoice() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The amounts are set before the screen is built because its intent carries none.
        DbConnection.strTotalAmt = "8000";
        DbConnection.strOutstandingAmt = "8000.00";
        DbConnection.strReceivedAmt = "0.00";
        AddPayment screen = Robolectric.buildActivity(AddPayment.class,
                new Intent().putExtra("ProductName", "Belt Maintenance")).setup().get();
        assertEquals("Belt Maintenance", screen.getActionBar().getTitle());
        assertEquals(3, screen.getActionBar().getTabCount());

        // Selecting the third tab must move the ViewPager to page 2, keeping tabs and pages in
        // step. That page is then handed to Host.page with BadDebts.
        screen.getActionBar().selectTab(screen.getActionBar().getTabAt(2));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        Host.page(screen, BadDebts.class);
    }
}
