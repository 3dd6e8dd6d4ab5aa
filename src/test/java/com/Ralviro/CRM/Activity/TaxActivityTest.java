/*
 * Robolectric tests of the tax step of a new quotation or invoice. Each test reaches that step by
 * adding a document, picking a product line and pressing Next on QuotationAddition. The tests
 * untick taxes, switch them between percent and rupees, and type amounts and a total discount.
 * After Next they read the outcome from static DbConnection fields. taxesAfter builds the screen
 * with or without a line discount, and twoTaxesShown waits until both taxes are listed; other
 * tests cover a list redraw, a trip forward to the terms and back, and input that is not a number.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** TaxActivity: the company's taxes, all ticked in percent; one unticked, the other set in rupees; a total discount. */
@RunWith(RobolectricTestRunner.class)
public class TaxActivityTest {

    @Test
    public void taxesPickedThenOnToTerms() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        QuotationSteps.addNew(R.string.invoice);
        Intent picked = QuotationSteps.pick(0, "2", "0");
        Intent start = QuotationSteps.next(Robolectric.buildActivity(QuotationAddition.class, picked).setup().get(), R.id.btnNext);
        TaxActivity screen = Robolectric.buildActivity(TaxActivity.class, start).setup().get();
        ListView taxes = screen.findViewById(R.id.lvTax);
        // The taxes load asynchronously, so rows are read only once both exist.
        Host.waitFor(() -> taxes.getChildCount() == 2);
        String text = Host.visibleText(screen);
        // Each row shows the tax name and then its rate, so CGST and SGST are both at 9.
        assertTrue(text, text.contains("CGST\n9\n"));
        assertTrue(text, text.contains("SGST\n9\n"));

        // Row 0 (CGST) is unticked and row 1 (SGST) is switched from percent to rupees.
        taxes.getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        taxes.getChildAt(1).findViewById(R.id.imgPercentCheck).performClick();
        ((EditText) screen.findViewById(R.id.etDis)).setText("150");
        Intent next = QuotationSteps.nextFromTaxes(screen);
        assertEquals(TermsAndConditionPage.class.getName(), next.getComponent().getClassName());
        // With CGST unticked, only SGST's 9 counts, so the total tax is 9. The approved and rupee
        // lists both hold only SGST's id "2", and the discount is the 150 typed into etDis.
        assertEquals(9.0, DbConnection.strTotalTax, 0.001);
        assertEquals(Arrays.asList("2"), DbConnection.arrlistApprovedID);
        assertEquals(Arrays.asList("2"), DbConnection.arrRupeeCheck);
        assertEquals(150.0, DbConnection.strtotalDiscount, 0.001);
    }

    @Test
    public void aLineDiscountHidesTheTotalDiscountOfThatDocumentOnly() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Both screens are built in one test; the second belongs to a fresh document with no line
        // discount, so the total discount hidden on the first must show again.
        assertEquals(View.GONE, taxesAfter("10").findViewById(R.id.discount).getVisibility());
        assertEquals(View.VISIBLE, taxesAfter("").findViewById(R.id.discount).getVisibility());
    }

    /** The tax screen of a new quotation with no line discount, once both taxes are shown. */
    private static TaxActivity twoTaxesShown() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        TaxActivity screen = taxesAfter("");
        ListView taxes = screen.findViewById(R.id.lvTax);
        // Both tax rows must be laid out before callers reach them through getChildAt.
        Host.waitFor(() -> taxes.getChildCount() == 2);
        return screen;
    }

    @Test
    public void aTypedAmountOutlastsARedrawOfTheList() {
        TaxActivity screen = twoTaxesShown();
        ListView taxes = screen.findViewById(R.id.lvTax);
        taxes.getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        taxes.getChildAt(1).findViewById(R.id.imgPercentCheck).performClick();
        ((EditText) taxes.getChildAt(1).findViewById(R.id.taxPercent)).setText("40");
        ((BaseAdapter) taxes.getAdapter()).notifyDataSetChanged();
        // notifyDataSetChanged rebinds the rows, so the test waits for the layout to settle before
        // reading the new row views.
        Host.waitFor(() -> !taxes.isLayoutRequested());
        // The redrawn SGST row must still show 40, and Next must use it; with CGST unticked, the
        // total tax becomes that 40 alone.
        assertEquals("40", ((EditText) taxes.getChildAt(1).findViewById(R.id.taxPercent)).getText().toString());
        QuotationSteps.nextFromTaxes(screen);
        assertEquals(40.0, DbConnection.strTotalTax, 0.001);
    }

    @Test
    public void aRupeeTaxSetBackToPercentAfterTermsIsInOneListOnly() {
        TaxActivity screen = twoTaxesShown();
        ListView taxes = screen.findViewById(R.id.lvTax);
        // Row 0 (CGST, id "1") is switched to rupees before the step moves on to the terms.
        taxes.getChildAt(0).findViewById(R.id.imgPercentCheck).performClick();
        Intent terms = QuotationSteps.nextFromTaxes(screen);
        // Pressing back on the terms screen starts the tax step again, and Host.nextStarted hands
        // over that intent to build the restored screen.
        Robolectric.buildActivity(TermsAndConditionPage.class, terms).setup().get()
                .onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TaxActivity restored = Robolectric.buildActivity(TaxActivity.class, Host.nextStarted()).setup().get();
        ListView again = restored.findViewById(R.id.lvTax);
        Host.waitFor(() -> again.getChildCount() > 0);
        // On the restored screen the same tap switches CGST back to percent.
        again.getChildAt(0).findViewById(R.id.imgPercentCheck).performClick();
        QuotationSteps.nextFromTaxes(restored);
        // CGST's id must now be in the percent list and absent from the rupee list, not in both.
        assertTrue(DbConnection.arrPercentCheck.contains("1"));
        assertEquals(Arrays.asList(), DbConnection.arrRupeeCheck);
    }

    @Test
    public void aTaxOrDiscountThatIsNoNumberKeepsTheScreenOpen() {
        TaxActivity screen = twoTaxesShown();
        ListView taxes = screen.findViewById(R.id.lvTax);
        ((EditText) taxes.getChildAt(0).findViewById(R.id.taxPercent)).setText(".");
        // "." cannot be read as a number, so Next stops with the tax toast.
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("Enter correct Tax", ShadowToast.getTextOfLatestToast());
        ((EditText) taxes.getChildAt(0).findViewById(R.id.taxPercent)).setText("9");
        ((EditText) screen.findViewById(R.id.etDis)).setText(".");
        // With the tax valid again, the same "." in the discount gives the discount toast instead.
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("Enter correct Discount", ShadowToast.getTextOfLatestToast());
        // After both refusals no screen was started and the tax step is still open.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** TaxActivity of a new invoice whose one line has the discount. */
    private static TaxActivity taxesAfter(String discount) {
        // A fresh invoice for each call; the fourth pick argument is the line discount, which is
        // empty for no discount.
        QuotationSteps.addNew(R.string.invoice);
        Intent picked = QuotationSteps.pick(0, "2", "0", discount);
        Intent start = QuotationSteps.next(Robolectric.buildActivity(QuotationAddition.class, picked).setup().get(), R.id.btnNext);
        return Robolectric.buildActivity(TaxActivity.class, start).setup().get();
    }
}
