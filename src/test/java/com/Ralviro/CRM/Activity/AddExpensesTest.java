/*
 * Exercises the expense form from three entry points: a lead expense (commingfrom "dateselect"), a
 * project expense (commingfrom "project") and a complaint expense started from InquiryDetails.
 * Each test raises the server, registers the junior, then waits for the two expense heads to load
 * before picking one. The first head needs a bill photo, which the tests supply through the
 * activity registered by cameraInstalled and a JPEG written into the Uri the screen hands out. The
 * second head, Food, needs no photo and is used by logFood. Results are read from toasts, alert
 * dialogs, the started WhatsApp intent and the EXPENSE table.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** AddExpenses: the junior logs a fuel bill for a lead with a camera photo; his manager is messaged. */
@RunWith(RobolectricTestRunner.class)
public class AddExpensesTest {

    @Test
    public void loggedExpenseWithBillPhotoGoesToTheManager() throws Exception {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Host.leadOpened("103");
        // This field is static, so it is cleared before the screen is built rather than left as an
        // earlier test set it.
        DbConnection.strExpenseNumber = "";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the intent started from ivAttach has
        // something to resolve to.
        cameraInstalled();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddExpenses.class)
                .putExtra("commingfrom", "dateselect");
        AddExpenses screen = Robolectric.buildActivity(AddExpenses.class, start).setup().get();

        Spinner heads = screen.findViewById(R.id.spexpenses);
        // The heads arrive from the server after setup, so the spinner is polled until both are
        // in.
        Host.waitFor(() -> heads.getCount() == 2);
        heads.setSelection(0);
        // Runs the queued selection callback, which puts the attachment notice on screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Host.visibleText(screen).contains("Attachment is Mandatory"));

        screen.findViewById(R.id.edexdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Seven days in milliseconds is 7 x 24 x 3600 x 1000 = 604,800,000. The picker's minimum
        // must lie within 60,000 ms, one minute, of now minus that, which absorbs the time between
        // opening the dialog and this line.
        long sevenDaysBack = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        assertTrue(Math.abs(picker.getDatePicker().getMinDate() - sevenDaysBack) < 60_000);
        picker.dismiss();

        EditText amount = screen.findViewById(R.id.edamount);
        // The amount check fires when focus leaves the field. Focus is therefore put here first
        // and then moved to the description, which raises the alert for 600.
        amount.requestFocus();
        amount.setText("600");
        screen.findViewById(R.id.edaddexpendesc).requestFocus();
        assertEquals("The amount entered is greater than specified amount",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // 420 passes the limit, but the empty description still fails with the Invalid Data alert.
        amount.setText("420");
        screen.findViewById(R.id.savenotebtn).performClick();
        assertEquals("Invalid Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        ((EditText) screen.findViewById(R.id.edaddexpendesc)).setText("Visit to Desai Textiles");
        screen.findViewById(R.id.savenotebtn).performClick();
        assertEquals("Please attach expense image", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ivAttach).performClick();
        Intent capture = Host.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The screen supplies its own output Uri under a FileProvider authority, and the picture
        // is expected there.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.android.fileprovider", photo.getAuthority());
        // Writes a 40 x 30 JPEG at quality 90 through the content resolver into that Uri, as a
        // camera app would.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the screen has to take the photo from the Uri it
        // passed out.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(Host.visibleText(screen).contains("Image Attached"));

        // The date text is read before saving so the stored EXPDATE can be compared with exactly
        // what the field showed.
        String date = ((EditText) screen.findViewById(R.id.edexdate)).getText().toString();
        screen.findViewById(R.id.savenotebtn).performClick();
        Intent whatsapp = Host.nextStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getData().toString().startsWith("https://api.whatsapp.com/send?phone=919800000011&text="));

        List<Map<String, String>> logged = CrmServer.tables().select("EXPENSE", "NOTES", "Visit to Desai Textiles");
        // There is exactly one row, so the earlier refused clicks stored nothing.
        assertEquals(1, logged.size());
        assertEquals("103", logged.get(0).get("LEADID"));
        // The head at spinner position 0 is expected to be stored as HEADID 3, and the attached
        // photo makes IMAGE non-empty.
        assertEquals("3", logged.get(0).get("HEADID"));
        assertEquals("420", logged.get(0).get("EXPENSEAMOUNT"));
        assertEquals(date, logged.get(0).get("EXPDATE"));
        assertFalse(logged.get(0).get("IMAGE").isEmpty());
    }

    @Test
    public void projectExpenseIsBookedOnTheProject() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddExpenses.class)
                .putExtra("commingfrom", "project").putExtra("Pid", "302").putExtra("PName", "Showroom Fit-out");
        AddExpenses screen = Robolectric.buildActivity(AddExpenses.class, start).setup().get();
        // The action bar title is the PName extra prefixed with "Project - ".
        assertEquals("Project - Showroom Fit-out", screen.getActionBar().getTitle());
        logFood(screen, "150", "Paint samples");
        assertEquals("com.whatsapp", Host.nextStarted().getPackage());
        Map<String, String> logged = CrmServer.tables().first("EXPENSE", "NOTES", "Paint samples");
        // A project expense carries the Pid extra as PROJECTID, with LEADID 0 in place of a lead.
        assertEquals("302", logged.get("PROJECTID"));
        assertEquals("0", logged.get("LEADID"));
    }

    @Test
    public void complaintExpenseBecomesItsRemark() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        // Both statics are reset so the complaint path starts from a known state before
        // InquiryDetails is opened.
        DbConnection.boolInquiry = false;
        DbConnection.strExpenseNumber = "";
        InquiryDetails complaint = InquiryDetailsTest.open("903", "12", "Asha Patil", "101");
        complaint.findViewById(R.id.llExpense).performClick();
        // The screen is built from the very intent InquiryDetails started, so that intent's extras
        // decide this entry point.
        AddExpenses screen = Robolectric.buildActivity(AddExpenses.class, Host.nextStarted()).setup().get();
        logFood(screen, "150", "Taxi to the site");
        // The remark toast is awaited before the screen is expected to be finishing.
        Host.waitFor(() -> "Comment Added".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals("101", CrmServer.tables().first("EXPENSE", "NOTES", "Taxi to the site").get("LEADID"));
        // The remark text is built from the amount and the head: 150 and Food give "Add Expense
        // Rs. 150 for Food". That remark is filed under complaint 903.
        assertEquals("903", CrmServer.tables().first("INQUIRY_REMARK", "REMARK", "Add Expense Rs. 150 for Food").get("INQUIRYID"));
    }

    @Test
    public void nextExpenseOnTheOpenScreenNeedsItsOwnBillPhoto() throws Exception {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Host.leadOpened("103");
        DbConnection.strExpenseNumber = "";
        // Set for this test only; the first save is confirmed by its table row rather than by a
        // started intent.
        DbConnection.strWhatsappSetting = "Business";
        cameraInstalled();
        AddExpenses screen = Robolectric.buildActivity(AddExpenses.class, new Intent().putExtra("commingfrom", "dateselect")).setup().get();
        Spinner heads = screen.findViewById(R.id.spexpenses);
        Host.waitFor(() -> heads.getCount() == 2);
        heads.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText date = screen.findViewById(R.id.edexdate);
        String day = date.getText().toString();
        ((EditText) screen.findViewById(R.id.edamount)).setText("420");
        ((EditText) screen.findViewById(R.id.edaddexpendesc)).setText("Fuel to Desai Textiles");
        screen.findViewById(R.id.ivAttach).performClick();
        Intent capture = Host.nextStarted();
        try (OutputStream out = screen.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        screen.findViewById(R.id.savenotebtn).performClick();
        // Polls the table until the first expense, with its photo, has been stored.
        Host.waitFor(() -> CrmServer.tables().first("EXPENSE", "NOTES", "Fuel to Desai Textiles") != null);

        // Date, amount and notes are entered again so that the second expense lacks nothing but a
        // photo of its own.
        date.setText(day);
        ((EditText) screen.findViewById(R.id.edamount)).setText("300");
        ((EditText) screen.findViewById(R.id.edaddexpendesc)).setText("Fuel back to the office");
        screen.findViewById(R.id.savenotebtn).performClick();
        // The previous photo must not carry over: the save is refused and no row with these notes
        // exists.
        assertEquals("Please attach expense image", ShadowToast.getTextOfLatestToast());
        assertTrue(CrmServer.tables().select("EXPENSE", "NOTES", "Fuel back to the office").isEmpty());
    }

    /** Logs an expense of the optional head Food (no bill photo needed). */
    private static void logFood(AddExpenses screen, String amount, String notes) {
        Spinner heads = screen.findViewById(R.id.spexpenses);
        Host.waitFor(() -> heads.getCount() == 2);
        // Position 1 is Food, the head that needs no photo. The looper is idled so the selection
        // callback runs before the fields are filled.
        heads.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edamount)).setText(amount);
        ((EditText) screen.findViewById(R.id.edaddexpendesc)).setText(notes);
        screen.findViewById(R.id.savenotebtn).performClick();
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE, for the bill photo. */
    private static void cameraInstalled() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents passed to startActivity are only matched by filters that include
        // CATEGORY_DEFAULT, so without it the capture intent would not resolve.
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
    }
}
