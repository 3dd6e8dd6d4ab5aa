package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CustomerList (started by nothing, so directly): search customers and pick one to enter expenses. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    @Test
    public void searchesAndPicksACustomerForExpenses() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomerList.class).putExtra("INCOMING", "EXPENSE");
        CustomerList screen = Robolectric.buildActivity(CustomerList.class, start).setup().get();
        screen.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter some text", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search)).setText("mr ");
        screen.findViewById(R.id.btnSearch).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Desai Textiles"));
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Shah Engineering\nMr Anil Shah"));
        assertFalse(shown, shown.contains("Joshi Foods"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.clickRow(list, 1);
        Intent dates = Host.nextStarted();
        assertEquals(ExpenseDateSelect.class.getName(), dates.getComponent().getClassName());
        assertEquals("103", dates.getStringExtra("arrayListID"));
        assertEquals("Mr Kiran Desai", dates.getStringExtra("arrayListName"));
    }
}
