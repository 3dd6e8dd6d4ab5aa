/*
 * Drives CashPayment on a TakeAddPay screen under Robolectric and checks both the toasts it shows
 * and the rows the in-process CrmServer holds afterwards. A bill payment goes through payByNeft,
 * which picks the mode, then the bank, then types the amount, in the order the page needs. The
 * confirmation dialog's negative button then ends it. The bank-account path needs only an amount
 * and a remark. payByNeft is package-visible, so FragmentCashPaymentTest repeats the same steps on
 * its own page.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Activity.TakeAddPay;
import com.Ralviro.CRM.Activity.TakeAddPayTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** CashPayment: an NEFT payment of a picked bill, within its outstanding amount, from a picked bank; or from a bank account with a remark. */
@RunWith(RobolectricTestRunner.class)
public class CashPaymentTest {

    @Test
    public void cashPaymentOfABillIsRecorded() {
        TakeAddPay screen = TakeAddPayTest.forMetroSteelBill();
        View page = Host.page(screen, CashPayment.class).getView();
        View pay = page.findViewById(R.id.btnCashPayment);

        // With every field blank, the mandatory-fields toast comes before any amount check.
        pay.performClick();
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.insertamount)).setText("45000");
        // 45000 is above the bill's outstanding amount, so the click is refused. ChequepaymentTest
        // pays 40000, the whole outstanding, on the same bill.
        pay.performClick();
        assertEquals("Value exceeds Outstanding amount", ShadowToast.getTextOfLatestToast());

        payByNeft(page, pay, "15000");
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Host.waitFor(screen::isFinishing);
        assertEquals("Payment submitted successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> made = CrmServer.tables().first("MADE_PAYMENT", "TRANSID", "1");
        assertEquals("15000", made.get("AMOUNT"));
        assertEquals("NEFT", made.get("MODE"));
        // Exactly one MADE_PAYMENT row shows that the two refused clicks above wrote nothing.
        assertTrue(CrmServer.tables().rows("MADE_PAYMENT").size() == 1);
        // The second entry in the bank spinner is stored as BANKID 2, and the paid amount lands in
        // that bank's MAKE column.
        assertEquals("15000", CrmServer.tables().first("BANK_TRANS", "BANKID", "2").get("MAKE"));
    }

    @Test
    public void cashFromTheBankCarriesARemark() {
        TakeAddPay screen = TakeAddPayTest.fromStateBank();
        View page = Host.page(screen, CashPayment.class).getView();
        ((EditText) page.findViewById(R.id.insertamount)).setText("4000");
        ((EditText) page.findViewById(R.id.edRemark)).setText("Cash withdrawn for wages");
        page.findViewById(R.id.btnCashPayment).performClick();
        Host.waitFor(screen::isFinishing);
        Map<String, String> entry = CrmServer.tables().first("BANK_TRANS", "REMARK", "Cash withdrawn for wages");
        // This path shows no bank picker, and the entry is recorded against BANKID 1.
        assertEquals("1", entry.get("BANKID"));
        assertEquals("4000", entry.get("MAKE"));
    }

    @Test
    public void amountWithPaiseIsPaid() {
        TakeAddPay screen = TakeAddPayTest.forMetroSteelBill();
        View page = Host.page(screen, CashPayment.class).getView();
        ((EditText) page.findViewById(R.id.insertamount)).setText("1500.50");
        page.findViewById(R.id.btnCashPayment).performClick();
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Host.waitFor(screen::isFinishing);
        // Paise are stored as typed, "1500.50". Cheque pages refuse the same amount with a
        // whole-number message.
        assertEquals("1500.50", CrmServer.tables().first("MADE_PAYMENT", "TRANSID", "1").get("AMOUNT"));
    }

    /** On a cash page: picks NEFT and the second bank, enters the amount and pays. */
    static void payByNeft(View page, View pay, String amount) {
        ((Spinner) page.findViewById(R.id.spinner_mode)).setSelection(1);
        // Spinner.setSelection posts its item-selected callback to the main looper. Idling runs
        // that callback, so the bank details block is visible before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llbankdetails).getVisibility());
        Spinner banks = page.findViewById(R.id.spBankDetails);
        // The bank list fills in asynchronously. Selecting index 1 before both entries exist would
        // not pick the second bank.
        Host.waitFor(() -> banks.getCount() == 2);
        banks.setSelection(1);
        // Idling again delivers the bank choice before the amount is typed and pay is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.insertamount)).setText(amount);
        pay.performClick();
    }
}
