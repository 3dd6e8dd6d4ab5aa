/*
 * Drives the customer search screen under the junior registration for three values of the INCOMING
 * extra, each sending a picked customer somewhere else. EXPENSE starts the expense date screen
 * with id and name extras, PAYMENT starts the payment history with the lead id, and MEETING starts
 * the task screen. found builds the screen for one mode, runs a search and waits for results, so
 * each pick starts from a loaded list.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CustomerList (started by nothing, so directly): search customers and pick one to enter expenses, see payments or plan a meeting. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    @Test
    public void searchesAndPicksACustomerForExpenses() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomerList.class).putExtra("INCOMING", "EXPENSE");
        CustomerList screen = Robolectric.buildActivity(CustomerList.class, start).setup().get();
        screen.findViewById(R.id.btnSearch).performClick();
        // An empty search box is refused with a toast.
        assertEquals("Enter some text", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search)).setText("mr ");
        screen.findViewById(R.id.btnSearch).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Desai Textiles"));
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Shah Engineering\nMr Anil Shah"));
        assertFalse(shown, shown.contains("Joshi Foods"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Row 1 is the second result; its lead id "103" and person name go to the date screen as
        // the two arrayList extras.
        Host.clickRow(list, 1);
        Intent dates = Host.nextStarted();
        assertEquals(ExpenseDateSelect.class.getName(), dates.getComponent().getClassName());
        assertEquals("103", dates.getStringExtra("arrayListID"));
        assertEquals("Mr Kiran Desai", dates.getStringExtra("arrayListName"));
    }

    @Test
    public void picksACustomerForPaymentsOrAMeeting() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Host.clickRow((RecyclerView) found("PAYMENT", "shah").findViewById(R.id.recyclerView), 0);
        Intent history = Host.nextStarted();
        assertEquals(PaymentHistoryList.class.getName(), history.getComponent().getClassName());
        // PAYMENT passes the lead id as an extra and also leaves it in the static StrMyLeadID.
        assertEquals("101", history.getStringExtra("LeadID"));
        assertEquals("101", DbConnection.StrMyLeadID);

        // For MEETING only the statics are checked: StrMyLeadID moves from "101" to "103" with
        // this second pick, and strSelectedLeadName is set with it.
        Host.clickRow((RecyclerView) found("MEETING", "mr ").findViewById(R.id.recyclerView), 1);
        assertEquals(Add_Task.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("103", DbConnection.StrMyLeadID);
        assertEquals("Mr Kiran Desai", DbConnection.strSelectedLeadName);
    }

    /**
     * Waits for a customer that both searches return, so the caller can click a row straight away.
     */
    private static CustomerList found(String incoming, String text) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomerList.class).putExtra("INCOMING", incoming);
        CustomerList screen = Robolectric.buildActivity(CustomerList.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.search)).setText(text);
        screen.findViewById(R.id.btnSearch).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Shah Engineering"));
        return screen;
    }
}
