/*
 * Opens InquiryPage from the lead menu for lead 104, filters the product list by a search and
 * picks a product. It checks that CustomAlertEnquiry receives the picked product id and the
 * origin. The search must narrow four boiler-free and boiler products down to the two boilers.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** InquiryPage: from the lead's menu, the user searches the products, picks one and goes on to the enquiry form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InquiryPageTest {

    @Test
    public void pickedProductGoesToTheEnquiryForm() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "104";
        // The commingfrom value must reach CustomAlertEnquiry unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryPage.class).putExtra("commingfrom", "leadmenu");
        InquiryPage screen = Robolectric.buildActivity(InquiryPage.class, intent).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Pressure Gauge G1"));
        assertTrue(Host.visibleText(screen).contains("Boiler B200\nBoiler B500\nPacking Machine P10\nSteam Valve V2"));

        ((EditText) screen.findViewById(R.id.search)).setText("boiler");
        ListView products = screen.findViewById(R.id.lvProductList);
        // The filtered list is redrawn later, so the test waits until exactly two rows are laid
        // out.
        Host.waitFor(() -> products.getChildCount() == 2);
        assertFalse(Host.visibleText(screen).contains("Steam Valve V2"));
        // Child 1 is the second match, expected to carry product id 902.
        products.getChildAt(1).findViewById(R.id.listviewlinearlayout).performClick();
        // Next is pressed only after a product has been picked.
        screen.findViewById(R.id.btnNext).performClick();

        Intent next = Host.nextStarted();
        assertEquals(CustomAlertEnquiry.class.getName(), next.getComponent().getClassName());
        assertEquals("902", next.getStringExtra("selectedproductid"));
        assertEquals("leadmenu", next.getStringExtra("commingfrom"));
    }
}
