/*
 * Tests the product picker reached from a new quotation's item list: switching categories,
 * searching by text, and the quantity dialog. Submitting that dialog sets static DbConnection
 * quotation fields and starts QuotationAddition. racksListed builds the shared start state, and
 * each test inspects the dialog ShadowDialog reports last, so the click that opens a dialog must
 * come before the lookup.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ProductSelect: products by group and category; the picked one, with quantity, tax and discount, goes to the item list. */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectTest {

    @Test
    public void productPickedByGroupAndCategory() {
        ProductSelect screen = racksListed();
        ListView products = screen.findViewById(R.id.ProductSelectList);
        String text = Host.visibleText(screen);
        // At the start, the list shows the group, the category and the two products, in that
        // order.
        assertTrue(text, text.contains("Storage\nRacks\nSteel Rack\nHeavy Rack"));
        ((Spinner) screen.findViewById(R.id.spinnerCategory)).setSelection(1);
        // Category 1 lists another product. Switching back to 0 must bring the racks back before
        // row 1 is clicked.
        Host.waitFor(() -> Host.visibleText(screen).contains("Plastic Bin"));
        ((Spinner) screen.findViewById(R.id.spinnerCategory)).setSelection(0);
        Host.waitFor(() -> Host.visibleText(screen).contains("Heavy Rack"));

        products.performItemClick(null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The amount field holds 2500 when the dialog opens. Submitting before quantity and tax
        // are typed is refused with a toast.
        assertEquals("2500", ((EditText) dialog.findViewById(R.id.EdTxtAmount)).getText().toString());
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Complete Details", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.EdTxtQuantity)).setText("3");
        ((EditText) dialog.findViewById(R.id.EdTxtTax)).setText("0");
        ((EditText) dialog.findViewById(R.id.etDiscount)).setText("10");
        // The percent image sets the discount unit, so the stored discount reads 10/Percent.
        // Without this click the discount is stored in rupees, as the third test expects.
        dialog.findViewById(R.id.imgPercentCheck).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(QuotationAddition.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Row 1 of the racks is product 204, and strAddQuotation is expected to read 1 after the
        // add.
        assertEquals("204", DbConnection.strQuoProductID);
        assertEquals("3", DbConnection.strQuoQuantity);
        assertEquals("10/Percent", DbConnection.strQuoDiscount);
        assertEquals("1", DbConnection.strAddQuotation);
    }

    @Test
    public void searchTextNarrowsTheProductsToTheOnePicked() {
        ProductSelect screen = racksListed();
        ListView products = screen.findViewById(R.id.ProductSelectList);
        ((EditText) screen.findViewById(R.id.searchProduct)).setText("heavy");
        // The lower-case search text heavy still leaves exactly one product, so matching ignores
        // case. Position 0 of the narrowed list is then product 204.
        Host.waitFor(() -> products.getAdapter().getCount() == 1);
        products.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EdTxtQuantity)).setText("1");
        ((EditText) dialog.findViewById(R.id.EdTxtTax)).setText("0");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("204", DbConnection.strQuoProductID);
    }

    @Test
    public void discountUnitPickedInAClosedDialogIsNotCarriedOver() {
        ProductSelect screen = racksListed();
        ListView products = screen.findViewById(R.id.ProductSelectList);
        products.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.imgPercentCheck).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        products.performItemClick(null, 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EdTxtQuantity)).setText("1");
        ((EditText) dialog.findViewById(R.id.EdTxtTax)).setText("0");
        ((EditText) dialog.findViewById(R.id.etDiscount)).setText("100");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("100/Rupees", DbConnection.strQuoDiscount);
    }

    /** ProductSelect opened from a new quotation, listing the first category's two racks. */
    private static ProductSelect racksListed() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // QuotationSteps.addNew leaves lead 101's new quotation open, and its add-product button
        // gives the intent this screen is started with.
        QuotationSteps.addNew(R.string.quotation);
        Intent start = QuotationSteps.next(Robolectric.buildActivity(QuotationAddition.class).setup().get(), R.id.btnAddProduct);
        ProductSelect screen = Robolectric.buildActivity(ProductSelect.class, start).setup().get();
        ListView products = screen.findViewById(R.id.ProductSelectList);
        // The adapter is null until the products load, so it is checked before getCount. Two rows
        // is the first category's full list.
        Host.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        return screen;
    }
}
