/*
 * Shows each customer's billed and unpaid totals from the server and filters them by company
 * through the search box. Tapping a row opens PaymentHistoryList with the customer's lead id and
 * name as the LeadID and LeadName extras. The second test returns to the screen after tapping a
 * filtered row and checks that the reloaded full list drives the next tap.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AllPaymentList: each customer's billed and unpaid totals; filtered by company, a tap opens its payment history. */
@RunWith(RobolectricTestRunner.class)
public class AllPaymentListTest {

    @Test
    public void customersWithUnpaidTotalsAndTapOpensHistory() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        AllPaymentList screen = Robolectric.buildActivity(AllPaymentList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        String text = Host.visibleText(screen);
        // Amounts are shown in rupees with two decimals, and digits are grouped in the Indian way,
        // so 120000 appears as 1,20,000.00.
        assertTrue(text, text.contains("Shah Engineering\nTotal : Rs. 58,000.00\nUnpaid : Rs. 38,000.00"));
        assertTrue(text, text.contains("Kulkarni Traders\nTotal : Rs. 1,20,000.00\nUnpaid : Rs. 80,000.00"));

        ((EditText) screen.findViewById(R.id.search)).setText("KULKARNI");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Shah Engineering"));
        // Row 0 is the first row left after the filter has removed the other customer.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Intent next = Host.nextStarted();
        assertEquals(PaymentHistoryList.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("LeadID"));
        assertEquals("Kulkarni Traders", next.getStringExtra("LeadName"));
    }

    @Test
    public void backFromAFilteredCustomerATapOpensTheTappedOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<AllPaymentList> controller = Robolectric.buildActivity(AllPaymentList.class).setup();
        AllPaymentList screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Kulkarni Traders"));
        ((EditText) screen.findViewById(R.id.search)).setText("KULKARNI");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Shah Engineering"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.nextStarted();
        // Pause and resume bring back the full list, and the tap by text must then open lead 101
        // rather than the customer filtered before.
        controller.pause().resume();
        Host.waitFor(() -> Host.visibleText(screen).contains("Shah Engineering"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), "Shah Engineering");
        assertEquals("101", Host.nextStarted().getStringExtra("LeadID"));
    }
}
