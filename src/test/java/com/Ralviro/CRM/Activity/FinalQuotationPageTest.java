/*
 * Drives the last step of the quotation flow. QuotationSteps.finalPage walks the earlier screens
 * and returns this page for the chosen document kind and terms text. The tests check the shown
 * totals, fill the email, delivery and tax fields, press Finish, and then read the in-process
 * CrmServer's QUOTATION table for the row just written. Every test calls Host.serverUp and
 * Registered.as before building any screen, because the page loads its data from that server as
 * that user. Rows are filtered by lead 101 and kind, and the last match is taken as the new
 * record.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** FinalQuotationPage: the totals of the items and taxes; submitted, the stand-in stores the quotation (ViewQuotation lists it) or the invoice. */
@RunWith(RobolectricTestRunner.class)
public class FinalQuotationPageTest {

    @Test
    public void quotationSubmittedAndListed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        FinalQuotationPage screen = QuotationSteps.finalPage(R.string.quotation, "Delivery within two weeks");
        String text = Host.visibleText(screen);
        // Visible text puts each view on its own line, so the three consecutive numbers are items
        // cost, tax and grand total: 3,000.00 plus 540.00 gives 3,540.00.
        assertTrue(text, text.contains("3,000.00\n540.00\n3,540.00\n"));

        ((EditText) screen.findViewById(R.id.edApproveEmail)).setText("boss");
        screen.findViewById(R.id.btnFinish).performClick();
        // An address with no @ and domain is refused with a toast and the page stays open, so the
        // second click is the one that submits.
        assertEquals("Please provide valid email address in Approve Email", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edApproveEmail)).setText("boss@demo.example");
        screen.findViewById(R.id.btnFinish).performClick();
        // Submission completes asynchronously, and waiting for the activity to finish ensures the
        // row exists before the table is read.
        Host.waitFor(screen::isFinishing);
        List<Map<String, String>> quotations = CrmServer.tables().select("QUOTATION", "LEADID", "101", "KIND", "QUOTATION");
        // Taking the last matching row relies on the new quotation being appended after any rows
        // already held for the lead.
        Map<String, String> made = quotations.get(quotations.size() - 1);
        // The stored total carries no thousands separator, unlike the 3,540.00 shown on screen.
        assertEquals("3540.00", made.get("GRANDTOTAL"));
        // The terms ids are stored as one comma-joined string, here two of them.
        assertEquals("1,2", made.get("TERMSID"));
        assertEquals("boss@demo.example", made.get("APPROVEEMAIL"));
        assertEquals("801", made.get("ENQUIRYID"));

        ViewQuotation list = QuotationSteps.documents(R.string.quotation);
        // The list loads asynchronously, so the new number must appear before asserting, and the
        // trailing newline rules out a longer number that merely starts with it.
        Host.waitForText(list, "No : " + made.get("UNIQUENO"));
        assertTrue(Host.visibleText(list).contains("No : " + made.get("UNIQUENO") + "\n"));
    }

    @Test
    public void invoiceWithDeliveryDateCcAndGstinSubmitted() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        FinalQuotationPage screen = QuotationSteps.finalPage(R.string.invoice, "Payment due in 15 days");
        screen.findViewById(R.id.tvDeliveryDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 0, 15);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) screen.findViewById(R.id.edCCEmail)).setText("accounts@demo.example");
        ((EditText) screen.findViewById(R.id.edGSTIN)).setText("27ABCDE1234F1Z5");
        ((CheckBox) screen.findViewById(R.id.cbGST)).setChecked(true);
        screen.findViewById(R.id.btnFinish).performClick();
        Host.waitFor(screen::isFinishing);
        List<Map<String, String>> invoices = CrmServer.tables().select("QUOTATION", "LEADID", "101", "KIND", "INVOICE");
        Map<String, String> made = invoices.get(invoices.size() - 1);
        // The delivery date is stored as day/month/year without zero padding of day or month.
        assertEquals("15/1/2027", made.get("DELIVERYDATE"));
        assertEquals("accounts@demo.example", made.get("CCEMAIL"));
        assertEquals("27ABCDE1234F1Z5", made.get("GSTNO"));
        // Ticking cbGST is what sets ISINTERSTATE to true in the stored row.
        assertEquals("true", made.get("ISINTERSTATE"));
        assertEquals("3540.00", made.get("GRANDTOTAL"));
    }

    @Test
    public void approveEmailWithHyphenatedSubdomainSubmits() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        FinalQuotationPage screen = QuotationSteps.finalPage(R.string.quotation, "Delivery within two weeks");
        ((EditText) screen.findViewById(R.id.edApproveEmail)).setText("boss@mail.demo-traders.example");
        screen.findViewById(R.id.btnFinish).performClick();
        Host.waitFor(screen::isFinishing);
        List<Map<String, String>> quotations = CrmServer.tables().select("QUOTATION", "LEADID", "101", "KIND", "QUOTATION");
        assertEquals("boss@mail.demo-traders.example", quotations.get(quotations.size() - 1).get("APPROVEEMAIL"));
    }

    /** Back to the terms and Next again: the discount comes off the items' cost once. */
    @Test
    public void discountTakenOffOnce() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        FinalQuotationPage screen = QuotationSteps.finalPage(R.string.quotation, "Delivery within two weeks", "50");
        // Back leaves the final page for the terms page; Robolectric only records the started
        // intent, so the terms activity is built by hand from Host.nextStarted.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TermsAndConditionPage terms = Robolectric.buildActivity(TermsAndConditionPage.class, Host.nextStarted()).setup().get();
        Host.waitForText(terms, "Delivery within two weeks");
        FinalQuotationPage again = Robolectric.buildActivity(FinalQuotationPage.class, QuotationSteps.next(terms, R.id.btnNext)).setup().get();
        String text = Host.visibleText(again);
        // With a discount of 50 the items cost falls from 3,000.00 to 2,950.00 and the total to
        // 3,490.00 while tax stays 540.00; a double deduction would show 2,900.00.
        assertTrue(text, text.contains("2,950.00\n540.00\n3,490.00\n"));
    }
}
