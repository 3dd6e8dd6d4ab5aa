/*
 * Covers ViewQuotation, the lead's document list, through the DbConnection statics that pick the
 * lead and document kind. In the main test, each row's dialog is used in turn: neutral resends,
 * negative opens the PDF copy, and positive opens ViewQuotationDetails with the row's id. In the
 * product list, a click opens the lines directly with no dialog. Other tests cover three cases: a
 * lead with no invoices goes straight to QuotationAddition, a stopped server shows the catch toast
 * and no rows, and an offline resume removes rows from the earlier load.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ViewQuotation: the lead's quotations, resent, downloaded or opened; linked products (no number) open their lines at once. */
@RunWith(RobolectricTestRunner.class)
public class ViewQuotationTest {

    @Test
    public void quotationsListedResentDownloadedAndOpened() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ViewQuotation screen = QuotationSteps.documents(R.string.quotation);
        Host.waitForText(screen, "No : Q/701/2026");
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("No : Q/701/2026\n02/12/2026\n"));
        assertTrue(text, text.contains("4484.00"));
        assertTrue(text, text.contains("No : Q/705/2026\n07/12/2026\n"));

        ListView list = screen.findViewById(R.id.quotationList);
        // Rows are taken by position, so child 0 is the first quotation loaded and child 1 the
        // second.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.press(AlertDialog.BUTTON_NEUTRAL);
        Host.waitFor(() -> "Quotation Resent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The RESENT column becoming 1 on the server row shows that the resend reached the server,
        // not only that a toast appeared.
        assertEquals("1", CrmServer.tables().first("QUOTATION", "QUOTATIONID", "701").get("RESENT"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button starts an Intent whose data is the PDF copy named after the
        // quotation id.
        assertEquals("http://android.crm-service.example/Copies/QUOTATION_701.pdf", Host.nextStarted().getDataString());

        list.performItemClick(list.getChildAt(1), 1, 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent details = Host.nextStarted();
        assertEquals(ViewQuotationDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("705", details.getStringExtra("strQuoID"));
        // Replaying the captured Intent checks that the id it carries is enough for the details
        // screen to load that quotation's lines.
        ViewQuotationDetails lines = Robolectric.buildActivity(ViewQuotationDetails.class, details).setup().get();
        Host.waitForText(lines, "Heavy Rack\nQuantity : 1\nAmount : 2,500.00");

        ViewQuotation products = QuotationSteps.documents(R.string.product);
        ListView links = products.findViewById(R.id.quotationList);
        Host.waitFor(() -> links.getChildCount() > 0);
        // No dialog button is pressed here: for linked products, a single click starts the details
        // with the linked id.
        links.performItemClick(links.getChildAt(0), 0, 0);
        assertEquals("704", Host.nextStarted().getStringExtra("strQuoID"));
    }

    @Test
    public void leadWithoutInvoicesGoesToANewOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Lead 102 has no invoices, so building the screen must start QuotationAddition at once
        // and reset the add flag to 0 and the value to empty.
        DbConnection.StrMyLeadID = "102";
        DbConnection.strWhereFrom = "Invoice";
        Robolectric.buildActivity(ViewQuotation.class).setup();
        assertEquals(QuotationAddition.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("0", DbConnection.strAddQuotation);
        assertEquals("", DbConnection.strQuotationValue);
    }

    @Test
    public void aFailedLoadShowsTheErrorAndAnEmptyList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The server is stopped after setup so that the load fails; the finally block restarts it
        // so later tests still find it running.
        CrmServer.stop();
        try {
            ViewQuotation screen = QuotationSteps.documents(R.string.quotation);
            Host.waitFor(() -> screen.getString(R.string.catch_statement).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((ListView) screen.findViewById(R.id.quotationList)).getChildCount());
        } finally {
            CrmServer.start();
        }
    }

    /** Back on the list offline: the rows of the earlier load are not left shown over an emptied list. */
    @Test
    public void offlineReturnShowsNoStaleQuotations() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "101";
        DbConnection.strSelectedLeadName = "Mr Anil Shah";
        DbConnection.strWhereFrom = RuntimeEnvironment.getApplication().getString(R.string.quotation);
        ActivityController<ViewQuotation> controller = Robolectric.buildActivity(ViewQuotation.class).setup();
        ViewQuotation screen = controller.get();
        Host.waitForText(screen, "No : Q/701/2026");

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Pause then resume runs the screen's resume path with no network, and the old rows must
        // disappear from the visible text.
        controller.pause().resume();
        Host.waitFor(() -> !Host.visibleText(screen).contains("Q/701/2026"));
    }
}
