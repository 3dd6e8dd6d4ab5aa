package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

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

/** CashPayment: a cash payment of a picked bill, within its outstanding amount, recorded at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashPaymentTest {

    @Test
    public void cashPaymentOfABillIsRecorded() {
        TakeAddPay screen = TakeAddPayTest.forMetroSteelBill();
        View page = Host.page(screen, CashPayment.class).getView();
        View pay = page.findViewById(R.id.btnCashPayment);

        pay.performClick();
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.insertamount)).setText("15000");
        pay.performClick();
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Host.waitFor(screen::isFinishing);
        assertEquals("Payment submitted successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> made = CrmServer.tables().first("MADE_PAYMENT", "TRANSID", "1");
        assertEquals("15000", made.get("AMOUNT"));
        assertEquals("CASH", made.get("MODE"));
        assertTrue(CrmServer.tables().rows("MADE_PAYMENT").size() == 1);
    }
}
