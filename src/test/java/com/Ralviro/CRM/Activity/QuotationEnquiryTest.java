/*
 * Sets the quotation context through static DbConnection fields and opens the lead's enquiries.
 * For lead 101 it checks each enquiry's product, description and count, that a tap stores the
 * enquiry ID and opens ViewQuotation, and that the add menu opens InquiryPage. A lead with no
 * enquiries goes straight to InquiryPage with a different commingfrom value.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QuotationEnquiry: the lead's enquiries; a tap opens that enquiry's quotations. */
@RunWith(RobolectricTestRunner.class)
public class QuotationEnquiryTest {

    @Test
    public void enquiriesListedAndOneOpensItsQuotations() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The mode, lead and lead name are static fields rather than intent extras, so they must
        // be set before the screen is built.
        DbConnection.strWhereFrom = "QUOTATION";
        DbConnection.StrMyLeadID = "101";
        DbConnection.strSelectedLeadName = "Mr Anil Shah";
        QuotationEnquiry screen = Robolectric.buildActivity(QuotationEnquiry.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Labels for dispatch"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Steel Rack\nRacks for the new warehouse\n1\n"));
        assertTrue(text, text.contains("Barcode Labels\nLabels for dispatch\n2\n"));

        Host.clickRow((RecyclerView) screen.findViewById(R.id.rvEnquiries), 1);
        assertEquals(ViewQuotation.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Row 1 is enquiry 802, and its ID is passed on through DbConnection, not through the
        // intent.
        assertEquals("802", DbConnection.strSelectedEnquiryId);

        shadowOf(screen).clickMenuItem(R.id.addQuotation);
        Intent add = Host.nextStarted();
        assertEquals(InquiryPage.class.getName(), add.getComponent().getClassName());
        assertEquals("quotatioenquirylist", add.getStringExtra("commingfrom"));
    }

    @Test
    public void leadWithoutEnquiriesGoesToANewEnquiry() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strWhereFrom = "QUOTATION";
        DbConnection.StrMyLeadID = "105";
        DbConnection.strSelectedLeadName = "Ms Priya Nair";
        // Lead 105 has no enquiries to show, so setup alone starts the next screen.
        Robolectric.buildActivity(QuotationEnquiry.class).setup();
        Intent next = Host.nextStarted();
        assertEquals(InquiryPage.class.getName(), next.getComponent().getClassName());
        // This value differs from the add menu's quotatioenquirylist, so the two routes into
        // InquiryPage can be told apart by this extra.
        assertEquals("quotationenquiry", next.getStringExtra("commingfrom"));
    }
}
