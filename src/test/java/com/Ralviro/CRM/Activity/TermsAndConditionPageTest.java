/*
 * Robolectric tests for the terms step of a new quotation. termsShown walks a quotation through
 * the product pick and the tax step to the terms list and waits for it to load. The tests untick
 * one of the two ticked terms and read the ids left in DbConnection.arrayBoolChecked after Next.
 * One test also checks that an untick survives the row being scrolled out of view and bound again.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TermsAndConditionPage: the quotation terms, all ticked; one unticked is left off the final page. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionPageTest {

    @Test
    public void termsPickedThenOnToTheFinalPage() {
        TermsAndConditionPage screen = termsShown();
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Prices valid for 30 days"));
        // This term is not among those listed for a quotation.
        assertFalse(text, text.contains("Payment due in 15 days"));

        // Unticking row 1 leaves only id "1" ticked; in the other test, unticking row 0 leaves
        // only id "2".
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Intent next = QuotationSteps.next(screen, R.id.btnNext);
        assertEquals(FinalQuotationPage.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("1"), DbConnection.arrayBoolChecked);
    }

    @Test
    public void untickedTermStaysOffAfterScrollingBackToIt() {
        TermsAndConditionPage screen = termsShown();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.clickRow(list, 0);
        // a screen one row high: the first term scrolls out and back in
        int row = list.getChildAt(0).getHeight();
        // Forcing the list to one row's height means that a scroll of two rows pushes row 0 off
        // the screen, so its view is recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), row);
        list.scrollBy(0, 2 * row);
        // Scrolling back binds position 0 again, so its checkbox is set from stored state, not
        // from the view it had before.
        list.scrollBy(0, -2 * row);
        // The term unticked before the scroll has to come back unticked.
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).isChecked());

        QuotationSteps.next(screen, R.id.btnNext);
        assertEquals(Arrays.asList("2"), DbConnection.arrayBoolChecked);
    }

    /** A new quotation of two of the first product, past its taxes: its terms shown. */
    private static TermsAndConditionPage termsShown() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        QuotationSteps.addNew(R.string.quotation);
        // Cleared before the steps so that a value left in this static field by an earlier test
        // does not carry into this quotation.
        DbConnection.strTCQuotation = "";
        Intent picked = QuotationSteps.pick(0, "2", "0");
        Intent tax = QuotationSteps.next(Robolectric.buildActivity(QuotationAddition.class, picked).setup().get(), R.id.btnNext);
        TaxActivity taxes = Robolectric.buildActivity(TaxActivity.class, tax).setup().get();
        // The tax list has to be loaded before Next is pressed on it.
        Host.waitFor(() -> Host.visibleText(taxes).contains("SGST"));
        Intent start = QuotationSteps.nextFromTaxes(taxes);
        TermsAndConditionPage screen = Robolectric.buildActivity(TermsAndConditionPage.class, start).setup().get();
        // The terms load asynchronously; the last term's text shows that the list is filled.
        Host.waitFor(() -> Host.visibleText(screen).contains("Delivery within two weeks"));
        return screen;
    }
}
