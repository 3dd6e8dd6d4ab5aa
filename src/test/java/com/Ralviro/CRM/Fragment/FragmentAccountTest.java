package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.Ralviro.CRM.Activity.BankBalanceDetails;
import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.OutstandingEmployeeList;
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
        View page = EmployeeDashTabsTest.tab(tabs, 4, FragmentAccount.class);

        // Cheques 1401 and 1402 uncleared; invoice 1301 20000 with 5000 received; the junior's
        // 1401 unapproved; 5000 still to pay on 1351; bank 1501.
        assertEquals("Rs. 5000", ((TextView) page.findViewById(R.id.tvCheque)).getText().toString());
        assertEquals("Rs. 15000", ((TextView) page.findViewById(R.id.tvReceivePay)).getText().toString());
        assertEquals("Rs. 3000.00", ((TextView) page.findViewById(R.id.tvOutStandingApprove)).getText().toString());
        assertEquals("Rs. 5000", ((TextView) page.findViewById(R.id.tvMakePayment)).getText().toString());
        assertEquals("Rs. 150000.00", ((TextView) page.findViewById(R.id.tvBankBalance)).getText().toString());

        page.findViewById(R.id.llOutstandingApprove).performClick();
        assertEquals(OutstandingEmployeeList.class.getName(), Host.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.llBankBalance).performClick();
        assertEquals(BankBalanceDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(4, DbConnection.strDashtabPosition);
        DbConnection.STR_FREE_USER = "FREE";
        page.findViewById(R.id.llBankBalance).performClick();
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
