/*
 * Lists a junior user's general expense dates from the server, opens the details of one row and
 * starts adding an expense from the menu. Each action is checked through the intent it starts and,
 * for the add item, through a DbConnection static it sets.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GeneralExpense: the dates of the user's general expenses; one opens its details, the menu adds one. */
@RunWith(RobolectricTestRunner.class)
public class GeneralExpenseTest {

    @Test
    public void showsGeneralExpenseDatesAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        GeneralExpense screen = Robolectric.buildActivity(GeneralExpense.class).setup().get();
        // Rows arrive asynchronously, so the test waits for one date, then checks a second date is
        // present and a third is not listed.
        Host.waitFor(() -> Host.visibleText(screen).contains("13/12/2026"));
        assertTrue(Host.visibleText(screen).contains("11/12/2026"));
        assertFalse(Host.visibleText(screen).contains("10/12/2026"));

        // Row index 1 is the second row, and its date is what ViewExpenseDetails receives as
        // arrayListDateSelect, with strExpGetID passed as 0.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Intent details = Host.nextStarted();
        assertEquals(ViewExpenseDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("13/12/2026", details.getStringExtra("arrayListDateSelect"));
        assertEquals("0", details.getStringExtra("strExpGetID"));

        shadowOf(screen).clickMenuItem(R.id.mAddExpense);
        Intent add = Host.nextStarted();
        assertEquals(AddExpenses.class.getName(), add.getComponent().getClassName());
        assertEquals("GeneralExpense", add.getStringExtra("commingfrom"));
        // The add menu item also sets the static expense number to 1 before AddExpenses reads it.
        assertEquals("1", DbConnection.strExpenseNumber);
    }
}
