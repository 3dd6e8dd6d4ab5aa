/*
 * Opens the product history for linked-product record 704 as the manager. It checks that each
 * product shows its quantity and an amount formatted with a thousands separator and two decimals.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ProductHistory: the products of one linked-product record. */
@RunWith(RobolectricTestRunner.class)
public class ProductHistoryTest {

    @Test
    public void linkedProductsShown() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ProductHistory screen = Robolectric.buildActivity(ProductHistory.class,
                new Intent().putExtra("UNIQUE", "704")).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Barcode Labels"));
        String text = Host.visibleText(screen);
        // 1,500.00 shows the amount with grouping and two decimal places; 250.00 is the same
        // format below a thousand.
        assertTrue(text, text.contains("Steel Rack\nQuantity : 1\nAmount : 1,500.00"));
        assertTrue(text, text.contains("Barcode Labels\nQuantity : 2\nAmount : 250.00"));
    }
}
