/*
 * Exercises the complaint screen's product picker. The group spinner loads from the server, and
 * choosing a group fills the category spinner and the product list. Choosing a category, or typing
 * a search, narrows that list. Tapping a product starts the complaint options screen with the
 * product's id and name. Both tests set the static DbConnection.StrMyLeadID before the activity is
 * built. The h1024dp qualifier gives a 1024dp-tall screen, so the list lays out more rows than a
 * default height would.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CreateComplaint: the user narrows the products by group and category and picks the one the complaint is about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class CreateComplaintTest {

    @Test
    public void pickedProductGoesToItsProblemList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "102";
        CreateComplaint screen = Robolectric.buildActivity(CreateComplaint.class).setup().get();
        Spinner groups = screen.findViewById(R.id.spinnerGroup);
        Spinner categories = screen.findViewById(R.id.spinnerCategory);
        // Four group entries; the group at index 2 is the one whose products are checked.
        Host.waitFor(() -> groups.getCount() == 4);
        groups.setSelection(2);
        Host.waitFor(() -> Host.visibleText(screen).contains("Boiler B500"));
        assertEquals("Machines", groups.getSelectedItem());
        // The list starts on the first of the group's two categories: the category name, then its
        // two products.
        assertEquals(2, categories.getCount());
        assertTrue(Host.visibleText(screen).contains("Boilers\nBoiler B200\nBoiler B500"));

        // Selecting the second category replaces the list rather than adding to it.
        categories.setSelection(1);
        Host.waitFor(() -> Host.visibleText(screen).contains("Packing Machine P10"));
        assertFalse(Host.visibleText(screen).contains("Boiler B200"));
        // performItemClick(0) picks the first product in the narrowed list, whose id is "903".
        shadowOf((ListView) screen.findViewById(R.id.ProductSelectList)).performItemClick(0);

        Intent next = Host.nextStarted();
        assertEquals(ProductComplaintOptions.class.getName(), next.getComponent().getClassName());
        assertEquals("903", next.getStringExtra("ProductID"));
        assertEquals("Packing Machine P10", next.getStringExtra("ProductName"));
    }

    @Test
    public void searchedProductIsTheOneTheComplaintIsAbout() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "102";
        CreateComplaint screen = Robolectric.buildActivity(CreateComplaint.class).setup().get();
        Spinner groups = screen.findViewById(R.id.spinnerGroup);
        Host.waitFor(() -> groups.getCount() == 4);
        groups.setSelection(2);
        Host.waitFor(() -> Host.visibleText(screen).contains("Boiler B500"));

        ((EditText) screen.findViewById(R.id.searchProduct)).setText("b500");
        ListView list = screen.findViewById(R.id.ProductSelectList);
        // The list filters on each text change; once no layout is pending, the visible text
        // reflects the filtered rows.
        Host.waitFor(() -> !list.isLayoutRequested());
        assertFalse(Host.visibleText(screen).contains("Boiler B200"));
        shadowOf(list).performItemClick(0);
        Intent next = Host.nextStarted();
        assertEquals("902", next.getStringExtra("ProductID"));
        assertEquals("Boiler B500", next.getStringExtra("ProductName"));
    }
}
