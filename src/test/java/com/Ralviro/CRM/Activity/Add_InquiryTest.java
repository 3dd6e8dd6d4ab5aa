/*
 * Picks a product for lead 104 through the category spinner and the product list, then submits an
 * enquiry for it from the details dialog. boilersListed prepares each test: it raises the server,
 * registers the manager, opens the lead, builds the screen and selects Boilers once the seven
 * categories have loaded. The tests then check that switching category or typing a search replaces
 * the listed products. They also check that a submitted dialog stores an ENQUIRY row and closes.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add_Inquiry (started by nothing, so directly): the user picks a product by category and logs the lead's enquiry for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class Add_InquiryTest {

    @Test
    public void pickedProductsEnquiryIsLogged() {
        Add_Inquiry screen = boilersListed();
        Spinner categories = screen.findViewById(R.id.spinnerCategory);
        assertTrue(Host.visibleText(screen).contains("Boilers\nBoiler B200\nBoiler B500"));

        // Position 5 brings in a different product list, so Steam Valve V2 appears and Steel Rack
        // does not.
        categories.setSelection(5);
        Host.waitFor(() -> Host.visibleText(screen).contains("Steam Valve V2"));
        assertFalse(Host.visibleText(screen).contains("Steel Rack"));
        // Tapping the first product opens the details dialog, where an empty submit is refused by
        // toast.
        shadowOf((ListView) screen.findViewById(R.id.ProductSelectList)).performItemClick(0);
        Dialog details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Complete Details", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.etRequirementdetails)).setText("Ten valves for the new line");
        ((EditText) details.findViewById(R.id.EdTxtAmount)).setText("35000");
        details.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Inquiry submitted successfully", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the dialog and stores the lead, the product, the amount and
        // EMPID 11.
        assertFalse(details.isShowing());
        Map<String, String> enquiry = CrmServer.tables().first("ENQUIRY", "REQUIREMENT", "Ten valves for the new line");
        assertEquals("104", enquiry.get("LEADID"));
        assertEquals("904", enquiry.get("PRODUCTID"));
        assertEquals("35000", enquiry.get("EXPAMOUNT"));
        assertEquals("11", enquiry.get("EMPID"));
    }

    @Test
    public void searchTextNarrowsTheCategorysProducts() {
        Add_Inquiry screen = boilersListed();
        ((EditText) screen.findViewById(R.id.searchProduct)).setText("b500");
        ListView products = screen.findViewById(R.id.ProductSelectList);
        assertEquals(1, products.getAdapter().getCount());
        shadowOf(products).performItemClick(0);
        Dialog details = ShadowDialog.getLatestDialog();
        ((EditText) details.findViewById(R.id.EdTxtAmount)).setText("90000");
        details.findViewById(R.id.btnSubmit).performClick();
        assertEquals("902", CrmServer.tables().first("ENQUIRY", "EXPAMOUNT", "90000").get("PRODUCTID"));
    }

    /** Lead 104's enquiry screen with the Boilers category picked. */
    private static Add_Inquiry boilersListed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("104");
        Add_Inquiry screen = Robolectric.buildActivity(Add_Inquiry.class).setup().get();
        Spinner categories = screen.findViewById(R.id.spinnerCategory);
        // the quotation catalogue's three categories come first
        Host.waitFor(() -> categories.getCount() == 7);
        // With positions 0 to 2 taken, Boilers sits at position 3, and the wait ends once its
        // products are listed.
        categories.setSelection(3);
        Host.waitFor(() -> Host.visibleText(screen).contains("Boiler B500"));
        return screen;
    }
}
