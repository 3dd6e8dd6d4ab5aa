/*
 * Builds ViewQuotationDetails twice with a strQuoID extra. Between the runs it switches the shared
 * DbConnection.strWhereFrom, so the same screen loads quotation lines and then invoice lines. Each
 * line shows its product, quantity and formatted amount.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ViewQuotationDetails: the lines of one quotation, and of one invoice. */
@RunWith(RobolectricTestRunner.class)
public class ViewQuotationDetailsTest {

    @Test
    public void quotationAndInvoiceLinesShown() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The document kind is a static set before each build, and the test changes it between the
        // two builds; building first would load with whatever value was left.
        DbConnection.strWhereFrom = "Quotation";
        ViewQuotationDetails screen = Robolectric.buildActivity(ViewQuotationDetails.class,
                new Intent().putExtra("strQuoID", "701")).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Plastic Bin"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Steel Rack\nQuantity : 2\nAmount : 1,500"));
        assertTrue(text, text.contains("Plastic Bin\nQuantity : 1\nAmount : 800"));

        DbConnection.strWhereFrom = "Invoice";
        ViewQuotationDetails invoice = Robolectric.buildActivity(ViewQuotationDetails.class,
                new Intent().putExtra("strQuoID", "703")).setup().get();
        // For the invoice, only the product name and quantity are waited on, leaving the amount
        // unchecked.
        Host.waitFor(() -> Host.visibleText(invoice).contains("Barcode Labels\nQuantity : 4\n"));
    }
}
