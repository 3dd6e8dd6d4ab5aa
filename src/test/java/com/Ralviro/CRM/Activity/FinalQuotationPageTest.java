package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** FinalQuotationPage: the totals of the items and taxes; submitted, the stand-in stores the quotation and ViewQuotation lists it. */
@RunWith(RobolectricTestRunner.class)
public class FinalQuotationPageTest {

    @Test
    public void quotationSubmittedAndListed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        QuotationSteps.addNew(R.string.quotation);
        Intent picked = QuotationSteps.pick(0, "2", "0");
        Intent tax = QuotationSteps.next(Robolectric.buildActivity(QuotationAddition.class, picked).setup().get(), R.id.btnNext);
        TaxActivity taxes = Robolectric.buildActivity(TaxActivity.class, tax).setup().get();
        Host.waitFor(() -> Host.visibleText(taxes).contains("SGST"));
        Intent terms = QuotationSteps.next(taxes, R.id.btnNext);
        TermsAndConditionPage termsPage = Robolectric.buildActivity(TermsAndConditionPage.class, terms).setup().get();
        Host.waitFor(() -> Host.visibleText(termsPage).contains("Delivery within two weeks"));
        Intent start = QuotationSteps.next(termsPage, R.id.btnNext);
        FinalQuotationPage screen = Robolectric.buildActivity(FinalQuotationPage.class, start).setup().get();
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("3,000.00\n540.00\n3,540.00\n"));

        ((EditText) screen.findViewById(R.id.edApproveEmail)).setText("boss");
        screen.findViewById(R.id.btnFinish).performClick();
        assertEquals("Please provide valid email address in Approve Email", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edApproveEmail)).setText("boss@demo.example");
        screen.findViewById(R.id.btnFinish).performClick();
        Host.waitFor(screen::isFinishing);
        List<Map<String, String>> quotations = CrmServer.tables().select("QUOTATION", "LEADID", "101", "KIND", "QUOTATION");
        Map<String, String> made = quotations.get(quotations.size() - 1);
        assertEquals("3540.00", made.get("GRANDTOTAL"));
        assertEquals("1,2", made.get("TERMSID"));
        assertEquals("boss@demo.example", made.get("APPROVEEMAIL"));
        assertEquals("801", made.get("ENQUIRYID"));

        ViewQuotation list = QuotationSteps.documents(R.string.quotation);
        assertTrue(Host.visibleText(list).contains("No : " + made.get("UNIQUENO") + "\n"));
    }
}
