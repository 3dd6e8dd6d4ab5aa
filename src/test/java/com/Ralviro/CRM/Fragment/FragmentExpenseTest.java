/*
 * Checks the Expenses page of EmployeeDashTabs, tab 2, with the server started before each test.
 * One test inserts two EXPENSE rows for the manager, then checks the amounts shown and the screen
 * each tile starts, including the free-user case. The other switches the EXPENSE mode off on the
 * server before opening the tab and checks that a tile refuses with a toast and starts nothing.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.ExpenseApprovalEmployeeList;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.GeneralExpense;
import com.Ralviro.CRM.Activity.PettyCashList;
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
        // The manager logs a general expense (approved) and one on lead 101 (pending), as AddExpenses would.
        CrmServer.tables().insert("EXPENSE", "EXPID", expense("0", "250", "True"));
        CrmServer.tables().insert("EXPENSE", "EXPID", expense("101", "400", ""));
        Registered.as(Registered.MANAGER);
        // The rows are inserted before the screen starts, so its first load already includes them.
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(0);
        View page = EmployeeDashTabsTest.tab(tabs, 2, FragmentExpense.class);

        // His 250 general and 400 pending on a lead; his juniors' pending 920 waits for his
        // approval; petty cash 350 + 140.
        String shown = Host.visibleText(tabs);
        // The whole screen text is the failure message, so a missing amount shows what was drawn
        // instead.
        assertTrue(shown, shown.contains("Rs. 250.00"));
        assertTrue(shown, shown.contains("Rs. 400.00"));
        // 920 comes from server data for the juniors, not from the rows inserted here; amounts are
        // shown as "Rs. " plus two decimals.
        assertEquals("Rs. 920.00", ((android.widget.TextView) page.findViewById(R.id.totalAmount)).getText().toString());
        assertEquals("Rs. 490.00", ((android.widget.TextView) page.findViewById(R.id.tvPettyCash)).getText().toString());

        page.findViewById(R.id.log).performClick();
        assertEquals(GeneralExpense.class.getName(), Host.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.expense).performClick();
        Intent pending = Host.nextStarted();
        assertEquals(TotalExpense.class.getName(), pending.getComponent().getClassName());
        assertEquals("PendingExpense", pending.getStringExtra("commingfrom"));
        // The expense tile leaves 2, the index of the tab this page sits in, in
        // DbConnection.strDashtabPosition.
        assertEquals(2, DbConnection.strDashtabPosition);
        page.findViewById(R.id.lead).performClick();
        assertEquals("ShowAllExpense", Host.nextStarted().getStringExtra("commingfrom"));
        // tilesOpen pairs each tile's view id with the activity its click must start.
        Host.tilesOpen(page, R.id.expenseListLinerLayout, ExpenseApprovalEmployeeList.class, R.id.llPettyCash, PettyCashList.class);
        // Until STR_FREE_USER is "FREE", the petty cash tile opened PettyCashList; with it set,
        // the same tile must open FreePage.
        DbConnection.STR_FREE_USER = "FREE";
        Host.tilesOpen(page, R.id.llPettyCash, FreePage.class);
    }

    /**
     * Builds an EXPENSE row for the manager on company 1, head 3, with the amount in both
     * EXPENSEAMOUNT and ACTUAL_AMOUNT; leadId "0" marks a general expense and an empty status a
     * pending one.
     */
    private static java.util.Map<String, String> expense(String leadId, String amount, String status) {
        return Tables.row("COMPANYID", "1", "USERID", Registered.MANAGER, "LEADID", leadId, "HEADID", "3", "EXPDATE", "16/12/2026",
                "NOTES", "", "EXPENSEAMOUNT", amount, "ACTUAL_AMOUNT", amount, "PROJECTID", "", "STATUS", status, "REMARKS", "",
                "EXPENSE_PATH", "", "IMAGE", "");
    }

    @Test
    public void withoutExpenseModeTheTilesRefuse() {
        // STATUS "FALSE" is written to the MODE row for EXPENSE before the screen starts and reads
        // it.
        CrmServer.tables().update("MODE", Tables.row("STATUS", "FALSE"), "MODE", "EXPENSE");
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(2);
        View page = EmployeeDashTabsTest.tab(tabs, 2, FragmentExpense.class);

        page.findViewById(R.id.log).performClick();
        // The log tile answers with the no_rights string as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_rights), ShadowToast.getTextOfLatestToast());
        // A null next activity shows the refusal started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
