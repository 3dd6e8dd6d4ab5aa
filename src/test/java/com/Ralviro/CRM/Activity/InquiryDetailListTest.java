/*
 * Drives InquiryDetailList, the comment thread of one enquiry or complaint, and checks both the
 * screen and the rows written to CrmServer's tables. open builds the launch intent, and comment
 * replays the add-comment dialog. DbConnection.boolInquiry picks the mode before each open. True
 * gives the enquiry flow, closed as won or lost. False gives the complaint flow, with stages, a
 * device location and a photo. Each test closes the record, then asserts that InquiryList is
 * started and checks the stored status.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.io.OutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** InquiryDetailList: the comments of an enquiry or complaint, as InquiryDetails opens it; a comment, a close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InquiryDetailListTest {

    @Before
    public void setUp() {
        Host.serverUp();
    }

    /**
     * Builds the intent with the six extras the screen is launched with; setup() carries the
     * activity through create, start and resume before it is returned.
     */
    private static InquiryDetailList open(String id, String empId, String empName, String company) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryDetailList.class)
                .putExtra("InQuiryID", id).putExtra("SELEMPID", empId).putExtra("SELEMPNAME", empName)
                .putExtra("CompName", company).putExtra("PersonName", "Mr Anil Shah").putExtra("EXPAMOUNT", "250000");
        return Robolectric.buildActivity(InquiryDetailList.class, intent).setup().get();
    }

    /** Opens the comment dialog, types the text and submits it. */
    private static Dialog comment(InquiryDetailList screen, String text) {
        screen.findViewById(R.id.btnComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ETreply)).setText(text);
        // Drains the main looper so that anything the typing posted has run before submit is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The dialog is returned so the caller can dismiss one that stays up, as after the
        // empty-text toast.
        return dialog;
    }

    @Test
    public void enquiryCommentThenDealLost() {
        Registered.as(Registered.MANAGER);
        DbConnection.boolInquiry = true;
        InquiryDetailList screen = open("901", "11", "Ravi Mehta", "Shah Engineering");
        // The comments arrive after setup returns, so the test waits for one before reading the
        // screen.
        Host.waitFor(() -> Host.visibleText(screen).contains("Customer asked for a demo at the plant"));
        // Each comment is laid out as its text, the author and the date on consecutive lines.
        assertTrue(Host.visibleText(screen).contains("Shared the boiler brochure\nRavi Mehta\n03/12/2026\n"));

        // A single space counts as no data and only raises the toast; the test dismisses that
        // dialog itself before adding a real comment.
        Dialog empty = comment(screen, " ");
        assertEquals("Kindly enter data before submitting", ShadowToast.getTextOfLatestToast());
        empty.dismiss();
        comment(screen, "Demo fixed for Monday");
        Host.waitFor(() -> Host.visibleText(screen).contains("Demo fixed for Monday\nRavi Mehta"));
        // The new remark is stored against the id passed as the InQuiryID extra, 901.
        assertEquals("901", CrmServer.tables().first("INQUIRY_REMARK", "REMARK", "Demo fixed for Monday").get("INQUIRYID"));

        // mclose closes the enquiry as lost, and the ETAmount field takes the reason text, stored
        // as CLOSEREMARK; under mWon the same field takes the amount.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mclose));
        Dialog lost = ShadowDialog.getLatestDialog();
        ((EditText) lost.findViewById(R.id.ETAmount)).setText("Budget moved to next year");
        lost.findViewById(R.id.btnClose).performClick();
        // Closing starts InquiryList and toasts the success message.
        Intent next = Host.nextStarted();
        assertEquals(InquiryList.class.getName(), next.getComponent().getClassName());
        assertEquals("Inquiry closed successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> enquiry = CrmServer.tables().first("ENQUIRY", "ENQUIRYID", "901");
        assertEquals("LOST", enquiry.get("STATUS"));
        assertEquals("Budget moved to next year", enquiry.get("CLOSEREMARK"));
    }

    @Test
    public void enquiryClosedAsWon() {
        Registered.as(Registered.MANAGER);
        DbConnection.boolInquiry = true;
        InquiryDetailList screen = open("902", "11", "Ravi Mehta", "Joshi Foods");
        // mWon with 140000 in the field stores status WON and CLOSEAMOUNT 140000 for enquiry 902.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mWon));
        Dialog won = ShadowDialog.getLatestDialog();
        ((EditText) won.findViewById(R.id.ETAmount)).setText("140000");
        won.findViewById(R.id.btnClose).performClick();
        assertEquals(InquiryList.class.getName(), Host.nextStarted().getComponent().getClassName());
        Map<String, String> enquiry = CrmServer.tables().first("ENQUIRY", "ENQUIRYID", "902");
        assertEquals("WON", enquiry.get("STATUS"));
        assertEquals("140000", enquiry.get("CLOSEAMOUNT"));
    }

    @Test
    public void complaintCommentSetsItsStageThenItCloses() throws Exception {
        // A junior in complaint mode, with a device location set before the screen opens.
        Registered.as(Registered.JUNIOR);
        DbConnection.boolInquiry = false;
        Host.deviceAt(19.08, 72.88);
        InquiryDetailList screen = open("903", "12", "Asha Patil", "Shah Engineering");
        Host.waitFor(() -> Host.visibleText(screen).contains("Flange gasket worn out"));
        // Complaint remarks carry an extra "Stage :" line after the author and date.
        assertTrue(Host.visibleText(screen).contains("Flange gasket worn out\nAsha Patil\n11/12/2026\nStage : Diagnosed"));

        screen.findViewById(R.id.btnComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner stages = dialog.findViewById(R.id.spComplaintStage);
        // The stage spinner fills after the dialog opens, so the test waits for its three entries
        // before picking one.
        Host.waitFor(() -> stages.getCount() == 3);
        // Position 1 is the stage later shown as "Spare ordered"; the remark is stored with
        // STAGEID 902.
        stages.setSelection(1);
        ((EditText) dialog.findViewById(R.id.ETreply)).setText("New gasket ordered");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("New gasket ordered\nAsha Patil"));
        assertTrue(Host.visibleText(screen).contains("Stage : Spare ordered"));
        assertEquals("902", CrmServer.tables().first("INQUIRY_REMARK", "REMARK", "New gasket ordered").get("STAGEID"));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mWon));
        Dialog close = ShadowDialog.getLatestDialog();
        ((EditText) close.findViewById(R.id.ETAmount)).setText("1800");
        ((EditText) close.findViewById(R.id.edDuration)).setText("45");
        // Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so the
        // capture intent that ivAttach fires has somewhere to resolve.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        close.findViewById(R.id.ivAttach).performClick();
        Intent capture = Host.nextStarted();
        // Writes a 40 by 30 JPEG to the uri the screen put in EXTRA_OUTPUT, where a camera would
        // save its picture.
        try (OutputStream out = screen.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with no data intent for the capture request; the IMAGE check later,
        // over 100 characters, shows the picture was stored.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        close.findViewById(R.id.btnClose).performClick();
        assertEquals(InquiryList.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("Complaint closed successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> complaint = CrmServer.tables().first("COMPLAINT", "COMPLAINTID", "903");
        assertEquals("CLOSED", complaint.get("STATUS"));
        // The amount and duration typed into the close dialog are stored as AMOUNT and DURATION.
        assertEquals("1800", complaint.get("AMOUNT"));
        assertEquals("45", complaint.get("DURATION"));
        assertTrue(complaint.get("IMAGE").length() > 100);

        // Once closed, the complaint must show in UnattendedComplaintList when that list is opened
        // with Called set to Closed.
        Intent closed = new Intent(RuntimeEnvironment.getApplication(), UnattendedComplaintList.class).putExtra("Called", "Closed");
        UnattendedComplaintList list = Robolectric.buildActivity(UnattendedComplaintList.class, closed).setup().get();
        Host.waitFor(() -> Host.visibleText(list).contains("Shah Engineering\nMr Anil Shah"));
    }
}
