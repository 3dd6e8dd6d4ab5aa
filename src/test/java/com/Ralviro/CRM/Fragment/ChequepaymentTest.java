/*
 * Drives Chequepayment on a TakeAddPay screen. It covers refusal while the cheque number and date
 * are blank, a bill payment through a picked bank confirmed with the dialog's negative button, and
 * a payment of the whole outstanding. It also covers the bank-account path with a remark and the
 * refusal of an amount with paise. The server tables and the latest toast are the evidence. The
 * bill tests wait for the success toast, and the bank-account test waits for the screen to finish.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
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

/** Chequepayment: a cheque paid on a picked bill from a picked bank, recorded against both; or from a bank account with a remark. */
@RunWith(RobolectricTestRunner.class)
public class ChequepaymentTest {

    @Test
    public void chequeFromPickedBankIsRecorded() {
        TakeAddPay screen = TakeAddPayTest.forMetroSteelBill();
        View page = Host.page(screen, Chequepayment.class).getView();
        Spinner banks = page.findViewById(R.id.spBankDetails);
        // Banks load asynchronously, and the test needs the second entry to exist before it can
        // select it later.
        Host.waitFor(() -> banks.getCount() == 2);
        View pay = page.findViewById(R.id.btnChequepayment);

        ((EditText) page.findViewById(R.id.insertchequeamount)).setText("12000");
        // Only the amount is filled: the cheque number and date are still blank, so the click is
        // refused.
        pay.performClick();
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.chequeinsert)).setText("300451");
        ((EditText) page.findViewById(R.id.insertDate)).setText("20/12/2026");
        banks.setSelection(1);
        // Idling the main looper delivers the spinner's posted selection callback before pay is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        pay.performClick();
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        // The test waits for the success toast itself rather than for the screen to finish.
        Host.waitFor(() -> "Payment submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> made = CrmServer.tables().first("MADE_PAYMENT", "TRANSID", "1");
        assertEquals("CHEQUE", made.get("MODE"));
        assertEquals("300451", made.get("CHEQUENO"));
        // Selecting index 1 sends the payment to BANKID 2, where the amount appears in MAKE.
        assertEquals("12000", CrmServer.tables().first("BANK_TRANS", "BANKID", "2").get("MAKE"));
    }

    @Test
    public void chequeFromTheBankCarriesARemark() {
        TakeAddPay screen = TakeAddPayTest.fromStateBank();
        View page = Host.page(screen, Chequepayment.class).getView();
        // A payment from a bank account hides the bank picker. The entry is recorded under BANKID
        // 1.
        assertEquals(View.GONE, page.findViewById(R.id.llbankdetails).getVisibility());
        ((EditText) page.findViewById(R.id.chequeinsert)).setText("300452");
        ((EditText) page.findViewById(R.id.insertchequeamount)).setText("9000");
        ((EditText) page.findViewById(R.id.edRemark)).setText("Office rent for January");
        page.findViewById(R.id.btnChequepayment).performClick();
        Host.waitFor(screen::isFinishing);
        Map<String, String> entry = CrmServer.tables().first("BANK_TRANS", "REMARK", "Office rent for January");
        assertEquals("1", entry.get("BANKID"));
        assertEquals("9000", entry.get("MAKE"));
    }

    @Test
    public void chequeForTheWholeOutstandingIsTaken() {
        TakeAddPay screen = TakeAddPayTest.forMetroSteelBill();
        View page = Host.page(screen, Chequepayment.class).getView();
        Spinner banks = page.findViewById(R.id.spBankDetails);
        Host.waitFor(() -> banks.getCount() == 2);
        ((EditText) page.findViewById(R.id.chequeinsert)).setText("300453");
        ((EditText) page.findViewById(R.id.insertDate)).setText("20/12/2026");
        ((EditText) page.findViewById(R.id.insertchequeamount)).setText("40000");
        page.findViewById(R.id.btnChequepayment).performClick();
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Host.waitFor(() -> "Payment submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 40000 is accepted here, while 45000 on the same bill is refused in CashPaymentTest.
        assertEquals("40000", CrmServer.tables().first("MADE_PAYMENT", "TRANSID", "1").get("AMOUNT"));
    }

    @Test
    public void chequeAmountWithPaiseIsRefusedWithAMessage() {
        TakeAddPay screen = TakeAddPayTest.forMetroSteelBill();
        View page = Host.page(screen, Chequepayment.class).getView();
        ((EditText) page.findViewById(R.id.chequeinsert)).setText("300454");
        ((EditText) page.findViewById(R.id.insertchequeamount)).setText("1500.50");
        page.findViewById(R.id.btnChequepayment).performClick();
        // Cheque amounts must be whole numbers: "1500.50" is refused here, although CashPayment
        // stores the same amount.
        assertEquals("Enter a whole number amount", ShadowToast.getTextOfLatestToast());
    }
}
