/*
 * Walks the cash-invoice screen through the QuotationSteps flow. Each product that is added comes
 * back through a new intent, and a fresh screen built from it holds one more line, so the steps
 * must run in order. The test then drops one line and finishes through the date dialog. Finally it
 * reads the stored quotation and its product lines back from the server tables.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CashInvoice: products linked to the lead, one dropped; on Finish the link is stored with the kept product. */
@RunWith(RobolectricTestRunner.class)
public class CashInvoiceTest {

    @Test
    public void productsLinkedToTheLead() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent empty = QuotationSteps.addNew(R.string.product);
        CashInvoice first = Robolectric.buildActivity(CashInvoice.class, empty).setup().get();
        // With no products yet, Finish stays disabled.
        assertFalse(first.findViewById(R.id.btnFinish).isEnabled());
        QuotationSteps.next(first, R.id.btnAddProduct);
        Intent one = QuotationSteps.pick(1, "1", "");
        // The intent from pick rebuilds the screen with the lines gathered so far plus the new
        // one.
        QuotationSteps.next(Robolectric.buildActivity(CashInvoice.class, one).setup().get(), R.id.btnAddProduct);
        Intent two = QuotationSteps.pick(0, "5", "");
        CashInvoice screen = Robolectric.buildActivity(CashInvoice.class, two).setup().get();
        String text = Host.visibleText(screen);
        // Each line shows its quantity and unit amount. The total appears only in what gets
        // stored.
        assertTrue(text, text.contains("Heavy Rack\nQuantity : 1\nAmount : 2500"));
        assertTrue(text, text.contains("Steel Rack\nQuantity : 5\nAmount : 1500"));

        ((ListView) screen.findViewById(R.id.lvProductList)).getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        // Row 0 was removed just before Finish, so only the five-unit line is saved.
        screen.findViewById(R.id.btnFinish).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDateSubmit).performClick();
        // Waiting for the screen to finish makes sure the save has run before the tables are read.
        Host.waitFor(screen::isFinishing);
        List<Map<String, String>> links = CrmServer.tables().select("QUOTATION", "LEADID", "101", "KIND", "PRODUCT");
        // The newest link for this lead is taken from the end of the selected rows.
        String id = links.get(links.size() - 1).get("QUOTATIONID");
        List<Map<String, String>> lines = CrmServer.tables().select("QUOTATION_PRODUCT", "QUOTATIONID", id);
        assertEquals(1, lines.size());
        assertEquals("201", lines.get(0).get("PRODUCTID"));
        // The grand total covers only the kept line: 5 × 1500 = 7500.00. The dropped line's 2500
        // is not included.
        assertEquals("7500.00", links.get(links.size() - 1).get("GRANDTOTAL"));
    }
}
