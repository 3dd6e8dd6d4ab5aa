package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** PaymentDetails: the payments of one invoice with received and outstanding sums; the menu adds one. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsTest {

    @Test
    public void paymentsSummedAndMenuAddsPayment() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("104");
        PaymentDetails screen = Robolectric.buildActivity(PaymentDetails.class, new Intent()
                .putExtra("ProductID", "3").putExtra("TotalAmount", "120000").putExtra("Outstanding", "80000.00")
                .putExtra("ProductName", "Packing Machine")).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("09/12/2026"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Rs. 30,000.00\n08/12/2026\nCHEQUE"));
        assertTrue(text, text.contains("Rs. 10,000.00\n09/12/2026\nCASH"));
        assertTrue(text, text.contains("Total Received : Rs. 40,000.00"));
        assertTrue(text, text.contains("Rs. 80000"));
        assertTrue(text, text.contains("Invoice Date : 03/12/2026"));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_payment));
        Intent next = Host.nextStarted();
        assertEquals(AddPayment.class.getName(), next.getComponent().getClassName());
        assertEquals("Packing Machine", next.getStringExtra("ProductName"));
        assertEquals("3", DbConnection.strUniqueNo);
    }
}
