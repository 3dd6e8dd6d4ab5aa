/*
 * Tests ExpenseLeadSelect for the junior, which lists the leads that have expenses followed by a
 * General Expense entry. Picking an entry starts ExpenseDateSelect with its id and name, and also
 * sets DbConnection.strExpenseNumber and strSelectedLeadName.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ExpenseLeadSelect: the leads the user has expenses for; picking General Expense opens its dates. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseLeadSelectTest {

    @Test
    public void picksGeneralExpense() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        ExpenseLeadSelect screen = Robolectric.buildActivity(ExpenseLeadSelect.class).setup().get();
        ListView list = screen.findViewById(R.id.LVexpLeadSel);
        Host.waitFor(() -> list.getAdapter() != null);
        // Desai Textiles comes first, and General Expense sits last.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Desai Textiles", list.getAdapter().getItem(0));
        assertEquals("General Expense", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 0);
        Intent dates = Host.nextStarted();
        assertEquals(ExpenseDateSelect.class.getName(), dates.getComponent().getClassName());
        // General Expense is not a lead, so it travels with the id "0" in place of a lead id.
        assertEquals("0", dates.getStringExtra("arrayListID"));
        assertEquals("General Expense", dates.getStringExtra("arrayListName"));
        // The pick also sets the expense number "111" as a side effect, alongside the selected
        // name checked next.
        assertEquals("111", DbConnection.strExpenseNumber);
        assertTrue(DbConnection.strSelectedLeadName.equals("General Expense"));
    }
}
