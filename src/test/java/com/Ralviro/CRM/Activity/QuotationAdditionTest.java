/*
 * Builds a new quotation with two lines, two of the first product at no tax and one of the second
 * at 10% tax. It checks the item list and the total stored in DbConnection.strtotalAmount on going
 * on to TaxActivity. Lines are excluded with their approve image, and Next with none left is
 * refused. An item excluded before the taxes can be taken back in after returning from them.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** QuotationAddition: the picked items; excluded ones leave the total that goes on to the taxes. */
@RunWith(RobolectricTestRunner.class)
public class QuotationAdditionTest {

    @Test
    public void itemsReviewedOneExcludedThenOnToTaxes() {
        QuotationAddition screen = twoItemsAdded();
        String text = Host.visibleText(screen);
        // Amount shows the unit price, not the line total: two of the first product at 1500 count
        // as 3000 in the totals below.
        assertTrue(text, text.contains("Steel Rack\nQuantity : 2\nAmount : 1500"));
        assertTrue(text, text.contains("Heavy Rack\nQuantity : 1\nAmount : 2500"));

        ListView items = screen.findViewById(R.id.addQuotationList);
        // Tapping a line's approve image toggles its exclusion. Both lines are excluded here, and
        // the second is tapped again below to take it back in.
        items.getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        items.getChildAt(1).findViewById(R.id.imgApproveHeader).performClick();
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("Please select at least one product", ShadowToast.getTextOfLatestToast());

        items.getChildAt(1).findViewById(R.id.imgApproveHeader).performClick();
        Intent next = QuotationSteps.next(screen, R.id.btnNext);
        assertEquals(TaxActivity.class.getName(), next.getComponent().getClassName());
        // Only the second line counts: 1 × 2500 plus 10% tax gives 2750.
        assertEquals(2750.0, DbConnection.strtotalAmount, 0.001);
    }

    @Test
    public void excludedItemTakenBackInAfterReturningFromTheTaxes() {
        QuotationAddition screen = twoItemsAdded();
        ((ListView) screen.findViewById(R.id.addQuotationList)).getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        // The first item is excluded before going on. The back key on TaxActivity starts
        // QuotationAddition again, which is built here from that intent.
        TaxActivity taxes = Robolectric.buildActivity(TaxActivity.class, QuotationSteps.next(screen, R.id.btnNext)).setup().get();
        taxes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        QuotationAddition back = Robolectric.buildActivity(QuotationAddition.class, Host.nextStarted()).setup().get();
        ((ListView) back.findViewById(R.id.addQuotationList)).getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        QuotationSteps.next(back, R.id.btnNext);
        // With the first item taken back in, the total is 2 × 1500 + 2500 × 1.10 = 3000 + 2750 =
        // 5750.
        assertEquals(5750.0, DbConnection.strtotalAmount, 0.001);
    }

    /** A new quotation's item list: two of the first product, no tax, then one of the second, 10% tax. */
    private static QuotationAddition twoItemsAdded() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        QuotationSteps.addNew(R.string.quotation);
        // pick's arguments are the row, quantity and tax. Each pick starts QuotationAddition
        // again, which is built from the returned intent.
        Intent picked = QuotationSteps.pick(0, "2", "0");
        QuotationAddition first = Robolectric.buildActivity(QuotationAddition.class, picked).setup().get();
        QuotationSteps.next(first, R.id.btnAddProduct);
        Intent again = QuotationSteps.pick(1, "1", "10");
        return Robolectric.buildActivity(QuotationAddition.class, again).setup().get();
    }
}
