/*
 * Checks the Accounts tab (index 4) of EmployeeDashTabs for the manager. It checks the five totals
 * the page prints from the seeded payment data, then each tile's destination activity. Finally it
 * sets the free-user flag and checks that the bank balance tile opens FreePage instead.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.Ralviro.CRM.Activity.AllPaymentList;
import com.Ralviro.CRM.Activity.BankBalanceDetails;
import com.Ralviro.CRM.Activity.ClearChequeActivity;
import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.OutstandingEmployeeList;
import com.Ralviro.CRM.Activity.TakePayment;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EmployeeDashTabs' Accounts tab: cheques to clear, amounts to receive, approve and pay, the bank balance. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAccountTest {

    @Test
    public void fragmentAccount() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(0);
        // Tab index 4 is the Accounts page. The same number is expected in
        // DbConnection.strDashtabPosition below.
        View page = EmployeeDashTabsTest.tab(tabs, 4, FragmentAccount.class);

        // Uncleared cheques and receipts not yet received of the team, invoices less what came in,
        // payables less what was paid, banks' opening plus their transactions (seed-payments.json).
        assertEquals("Rs. 50000", ((TextView) page.findViewById(R.id.tvCheque)).getText().toString());
        assertEquals("Rs. 118000", ((TextView) page.findViewById(R.id.tvReceivePay)).getText().toString());
        // Totals print in two forms: the approve and bank balance totals have two decimals, while
        // the cheque, receive and make-payment totals have none.
        assertEquals("Rs. 60000.00", ((TextView) page.findViewById(R.id.tvOutStandingApprove)).getText().toString());
        assertEquals("Rs. 46500", ((TextView) page.findViewById(R.id.tvMakePayment)).getText().toString());
        assertEquals("Rs. 320000.00", ((TextView) page.findViewById(R.id.tvBankBalance)).getText().toString());

        page.findViewById(R.id.llOutstandingApprove).performClick();
        assertEquals(OutstandingEmployeeList.class.getName(), Host.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.llBankBalance).performClick();
        assertEquals(BankBalanceDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
        // After the tile clicks, this static holds 4, the index of the tab that was open.
        assertEquals(4, DbConnection.strDashtabPosition);
        Host.tilesOpen(page, R.id.llChequeClear, ClearChequeActivity.class, R.id.payment, AllPaymentList.class,
                R.id.new_task, TakePayment.class);
        // With the free-user flag set, the bank balance tile opens FreePage instead of
        // BankBalanceDetails.
        DbConnection.STR_FREE_USER = "FREE";
        page.findViewById(R.id.llBankBalance).performClick();
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
