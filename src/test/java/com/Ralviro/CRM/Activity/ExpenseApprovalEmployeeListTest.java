/*
 * Tests ExpenseApprovalEmployeeList, which shows each of the manager's juniors who have claims
 * waiting, together with a rupee amount. Clicking a row starts EmployeeExpenseList with that
 * junior's EMPID and EMPNAME extras, the same pair EmployeeExpenseListTest builds by hand.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ExpenseApprovalEmployeeList: the manager's juniors with expenses waiting; one opens for review. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseApprovalEmployeeListTest {

    @Test
    public void listsJuniorsWithPendingExpenses() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ExpenseApprovalEmployeeList screen = Robolectric.buildActivity(ExpenseApprovalEmployeeList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Meera Iyer"));
        String shown = Host.visibleText(screen);
        // Each row puts the name on one line and its rupee amount on the next.
        assertTrue(shown, shown.contains("Asha Patil\nRs. 730"));
        assertTrue(shown, shown.contains("Meera Iyer\nRs. 190"));

        // Row 0 is Asha Patil, so her id 12 and name must travel as extras.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.expenseList), 0);
        Intent review = Host.nextStarted();
        assertEquals(EmployeeExpenseList.class.getName(), review.getComponent().getClassName());
        assertEquals("12", review.getStringExtra("EMPID"));
        assertEquals("Asha Patil", review.getStringExtra("EMPNAME"));
    }
}
