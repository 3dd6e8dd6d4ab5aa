package com.Ralviro.CRM.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Connection.DbConnection;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test steps of the quotation / invoice builder that several screens' tests start from. */
final class QuotationSteps {

    private QuotationSteps() {
    }

    /** Lead 101's documents of the kind (R.string.quotation/invoice/product) on ViewQuotation, as its lead menu leaves them. */
    static ViewQuotation documents(int kind) {
        DbConnection.StrMyLeadID = "101";
        DbConnection.strSelectedLeadName = "Mr Anil Shah";
        DbConnection.strSelectedEnquiryId = "801";
        DbConnection.strLeadGSTTin = "null";
        DbConnection.strWhereFrom = org.robolectric.RuntimeEnvironment.getApplication().getString(kind);
        return Robolectric.buildActivity(ViewQuotation.class).setup().get();
    }

    /** ViewQuotation's add menu: the empty item list of a new document. */
    static Intent addNew(int kind) {
        ViewQuotation list = documents(kind);
        shadowOf(list).clickMenuItem(R.id.addQuotation);
        return Host.nextStarted();
    }

    /** Picks the row of ProductSelect's first group and category with the quantity and tax; returns the next screen. */
    static Intent pick(int row, String quantity, String tax) {
        return pick(row, quantity, tax, "");
    }

    /** The same, with a discount on the line. */
    static Intent pick(int row, String quantity, String tax, String discount) {
        ProductSelect select = Robolectric.buildActivity(ProductSelect.class).setup().get();
        ListView products = select.findViewById(R.id.ProductSelectList);
        Host.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > row);
        products.performItemClick(null, row, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EdTxtQuantity)).setText(quantity);
        ((EditText) dialog.findViewById(R.id.EdTxtTax)).setText(tax);
        ((EditText) dialog.findViewById(R.id.etDiscount)).setText(discount);
        dialog.findViewById(R.id.btnSubmit).performClick();
        return Host.nextStarted();
    }

    /** A new document of the kind with two of the first product, all taxes and terms (one is shown): its FinalQuotationPage. */
    static FinalQuotationPage finalPage(int kind, String term) {
        return finalPage(kind, term, "");
    }

    /** The same, with a discount on the whole document. */
    static FinalQuotationPage finalPage(int kind, String term, String discount) {
        addNew(kind);
        Intent tax = next(Robolectric.buildActivity(QuotationAddition.class, pick(0, "2", "0")).setup().get(), R.id.btnNext);
        TaxActivity taxes = Robolectric.buildActivity(TaxActivity.class, tax).setup().get();
        Host.waitFor(() -> Host.visibleText(taxes).contains("SGST"));
        ((EditText) taxes.findViewById(R.id.etDis)).setText(discount);
        TermsAndConditionPage terms = Robolectric.buildActivity(TermsAndConditionPage.class, nextFromTaxes(taxes)).setup().get();
        Host.waitFor(() -> Host.visibleText(terms).contains(term));
        return Robolectric.buildActivity(FinalQuotationPage.class, next(terms, R.id.btnNext)).setup().get();
    }

    /** TaxActivity's Next: the screen it starts, once the terms fetched on the way have redrawn its tax list. */
    static Intent nextFromTaxes(TaxActivity taxes) {
        ListView list = taxes.findViewById(R.id.lvTax);
        Object shown = list.getAdapter();
        Intent next = next(taxes, R.id.btnNext);
        Host.waitFor(() -> list.getAdapter() != shown);
        return next;
    }

    /** Clicks the screen's button and returns the screen it starts. */
    static Intent next(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return Host.nextStarted();
    }
}
