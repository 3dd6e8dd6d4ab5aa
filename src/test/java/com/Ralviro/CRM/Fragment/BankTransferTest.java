/*
 * Opens TakeAddPay for bank 1 on its BankTransfer page and checks that the target spinner lists
 * only the other bank. Pressing Transfer with empty fields must show the "Please enter all
 * details." toast. With a cheque number and 2500 filled in, it must write two BANK_TRANS rows: a
 * receipt into bank 2 and a payment out of bank 1.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.TakeAddPay;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** BankTransfer: the target banks leave out the source bank; an empty field is caught; the transfer moves the amount. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

    @Test
    public void transferMovesTheAmountToThePickedBank() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strBankID = "1";
        TakeAddPay screen = Robolectric.buildActivity(TakeAddPay.class,
                new Intent().putExtra("strBank", "State Bank - 1002003001")).setup().get();
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        View page = Host.page(screen, BankTransfer.class).getView();
        Spinner banks = page.findViewById(R.id.spBankDetails);
        // The spinner may still be empty when the page appears, so the test polls before asserting
        // exactly one entry.
        Host.waitFor(() -> banks.getCount() > 0);
        assertEquals(1, banks.getCount());
        assertEquals("City Co-op Bank - 5506007002", banks.getItemAtPosition(0));

        // Nothing has been typed yet, so this press exercises the empty-field check.
        page.findViewById(R.id.btnTransfer).performClick();
        assertEquals("Please enter all details.", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.edChequeNo)).setText("445566");
        ((EditText) page.findViewById(R.id.edAmount)).setText("2500");
        page.findViewById(R.id.btnTransfer).performClick();
        // The rows are found by amount, so 2500 must appear both in a RECIVE column and in a MAKE
        // column.
        Host.waitFor(() -> CrmServer.tables().first("BANK_TRANS", "RECIVE", "2500") != null);
        Map<String, String> in = CrmServer.tables().first("BANK_TRANS", "RECIVE", "2500");
        assertEquals("2", in.get("BANKID"));
        assertEquals("1", CrmServer.tables().first("BANK_TRANS", "MAKE", "2500").get("BANKID"));
    }
}
