/*
 * Tests ExpenseDateSelect for one lead, passed as the arrayListID and arrayListName extras. It
 * lists the dates of that lead's expenses. Picking a date starts ViewExpenseDetails with the date
 * and the lead id. The Add Expense menu item starts AddExpenses and leaves the lead id in
 * DbConnection.StrMyLeadID.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;

/** ExpenseDateSelect: a lead's expense dates; one opens its details, the menu adds an expense. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseDateSelectTest {

    @Test
    public void listsTheLeadsExpenseDates() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        // The statics are set before building, so the screen does not see values left by an
        // earlier case.
        DbConnection.strSelectedLeadName = "Desai Textiles";
        DbConnection.strExpenseNumber = "";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExpenseDateSelect.class)
                .putExtra("arrayListID", "103").putExtra("arrayListName", "Desai Textiles");
        ExpenseDateSelect screen = Robolectric.buildActivity(ExpenseDateSelect.class, start).setup().get();
        ListView list = screen.findViewById(R.id.LVexpDateSel);
        Host.waitFor(() -> list.getAdapter() != null);
        // Lead 103 has two expense dates in this data, listed earliest first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("10/12/2026", list.getAdapter().getItem(0));
        assertEquals("14/12/2026", list.getAdapter().getItem(1));

        // A null view at position 1 selects the second date, 14/12/2026; the id argument plays no
        // part in the assertions.
        list.performItemClick(null, 1, 0);
        Intent details = Host.nextStarted();
        assertEquals(ViewExpenseDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("14/12/2026", details.getStringExtra("arrayListDateSelect"));
        assertEquals("103", details.getStringExtra("strExpGetID"));

        shadowOf(screen).clickMenuItem(R.id.mAddExpense);
        Intent add = Host.nextStarted();
        assertEquals(AddExpenses.class.getName(), add.getComponent().getClassName());
        assertEquals("dateselect", add.getStringExtra("commingfrom"));
        // Adding an expense from this screen makes lead 103 the current lead.
        assertEquals("103", DbConnection.StrMyLeadID);
    }
}
