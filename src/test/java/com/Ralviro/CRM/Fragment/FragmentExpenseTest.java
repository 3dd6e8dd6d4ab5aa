package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.GeneralExpense;
import com.Ralviro.CRM.Activity.TotalExpense;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** EmployeeDashTabs' Expenses tab: the user's general, lead and pending expenses, his juniors' to approve, petty cash. */
@RunWith(RobolectricTestRunner.class)
public class FragmentExpenseTest {

    @Before
    public void setUp() {
        Host.serverUp();
    }

    @Test
    public void fragmentExpense() {
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(0);
        View page = EmployeeDashTabsTest.tab(tabs, 2, FragmentExpense.class);

        // Expenses 901 (general, 250) and 902 (lead 101, 400, pending); the junior's 903 (300)
        // waits for approval; petty cash 951.
        String shown = Host.visibleText(tabs);
        assertTrue(shown, shown.contains("Rs. 250.00"));
        assertTrue(shown, shown.contains("Rs. 400.00"));
        assertEquals("Rs. 300.00", ((android.widget.TextView) page.findViewById(R.id.totalAmount)).getText().toString());
        assertEquals("Rs. 1200.00", ((android.widget.TextView) page.findViewById(R.id.tvPettyCash)).getText().toString());

        page.findViewById(R.id.log).performClick();
        assertEquals(GeneralExpense.class.getName(), Host.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.expense).performClick();
        Intent pending = Host.nextStarted();
        assertEquals(TotalExpense.class.getName(), pending.getComponent().getClassName());
        assertEquals("PendingExpense", pending.getStringExtra("commingfrom"));
        assertEquals(2, DbConnection.strDashtabPosition);
    }

    @Test
    public void withoutExpenseModeTheTilesRefuse() {
        CrmServer.tables().update("MODE", Tables.row("STATUS", "FALSE"), "MODE", "EXPENSE");
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(2);
        View page = EmployeeDashTabsTest.tab(tabs, 2, FragmentExpense.class);

        page.findViewById(R.id.log).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_rights), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
