/*
 * Takes a cheque receipt on FragmentChequePayment for an unpaid invoice. A camera activity is
 * registered so the attach button can launch an image capture. The photo result is fed back
 * through the content resolver before paying. The confirmation's positive button starts the
 * WhatsApp Business receipt, then PaymentDetails. The stored RECEIPT row must carry the cheque
 * number, bank, an uncleared flag and the image.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Activity.AddPayment;
import com.Ralviro.CRM.Activity.PaymentDetails;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** FragmentChequePayment: a cheque with its camera photo logged on the invoice, the receipt to WhatsApp Business; it then waits to be cleared. */
@RunWith(RobolectricTestRunner.class)
public class FragmentChequePaymentTest {

    @Test
    public void chequeWithPhotoIsLogged() {
        AddPayment screen = cameraInstalled();
        View page = Host.page(screen, FragmentChequePayment.class).getView();
        Spinner banks = page.findViewById(R.id.spBankDetails);
        // Banks arrive asynchronously, and index 1 is selected later.
        Host.waitFor(() -> banks.getCount() == 2);
        ((EditText) page.findViewById(R.id.chequeinsert)).setText("612093");
        ((EditText) page.findViewById(R.id.insertDate)).setText("18/12/2026");
        ((EditText) page.findViewById(R.id.insertchequeamount)).setText("5000");
        View pay = page.findViewById(R.id.btnChequepayment);

        pay.performClick();
        // Number, date and amount are filled but no photo is attached yet, so the click is
        // refused. This page's toast capitalises "Mandatory".
        assertEquals("All Fields are Mandatory", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.chequeAttach).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Host.nextStarted().getAction());
        // The photo result must be delivered before the second pay click, or the refusal above
        // would repeat.
        photoTaken(screen, shot);

        banks.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The WhatsApp setting is set just before the click, so "Business" is what the receipt
        // step sees.
        DbConnection.strWhatsappSetting = "Business";
        pay.performClick();
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent receipt = Host.nextStarted();
        // "Business" sends the receipt to the WhatsApp Business package, "com.whatsapp.w4b".
        assertEquals("com.whatsapp.w4b", receipt.getPackage());
        assertTrue(receipt.getDataString(), receipt.getDataString().startsWith("https://api.whatsapp.com/send?phone=919811111101&text="));
        Intent next = Host.nextStarted();
        assertEquals(PaymentDetails.class.getName(), next.getComponent().getClassName());
        Map<String, String> row = CrmServer.tables().first("RECEIPT", "INVOICEID", "2");
        assertEquals("CHEQUE", row.get("MODE"));
        assertEquals("612093", row.get("CHEQUENO"));
        assertEquals("2", row.get("BANKID"));
        // A new cheque receipt is stored as not cleared, stored as "false".
        assertEquals("false", row.get("CLEARED"));
        // Only the length of the stored image is checked, to show the photo's data was saved.
        assertTrue(row.get("IMAGE").length() > 100);
    }

    @Test
    public void aChequeAmountWithPaiseIsRefusedWithAMessage() {
        AddPayment screen = cameraInstalled();
        View page = Host.page(screen, FragmentChequePayment.class).getView();
        page.findViewById(R.id.chequeAttach).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        photoTaken(screen, shot);
        ((EditText) page.findViewById(R.id.chequeinsert)).setText("612093");
        ((EditText) page.findViewById(R.id.insertDate)).setText("18/12/2026");
        ((EditText) page.findViewById(R.id.insertchequeamount)).setText("5000.50");
        page.findViewById(R.id.btnChequepayment).performClick();
        // Photo, number and date are all present, so the decimal amount is the only reason for
        // refusal.
        assertEquals("Enter a whole number amount", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the unpaid-invoice screen and registers a fake camera activity with the package
     * manager, so an ACTION_IMAGE_CAPTURE intent can resolve to something.
     */
    private static AddPayment cameraInstalled() {
        AddPayment screen = PaymentTabs.forUnpaidInvoice();
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents started through startActivity resolve only to filters that include
        // CATEGORY_DEFAULT. Without it the capture intent would match nothing.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, capture);
        return screen;
    }

    /**
     * Plays the camera's part. It writes a real JPEG where the capture intent asked for output,
     * then returns RESULT_OK to the screen for that same intent.
     */
    private static void photoTaken(AddPayment screen, ShadowActivity.IntentForResult shot) {
        // The page passes its target URI in EXTRA_OUTPUT, and the photo bytes must be readable
        // from exactly that URI.
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 20 pixel bitmap compressed at JPEG quality 90 gives valid image bytes.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Any read of the URI through the screen's content resolver now returns these bytes.
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        // The result data is null, as a camera writing to EXTRA_OUTPUT may return, so the page
        // must load the photo from the URI.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }
}
