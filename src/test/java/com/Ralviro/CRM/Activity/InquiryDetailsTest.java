/*
 * Tests InquiryDetails, the screen for one pending enquiry or complaint. open reads the lead row
 * from CrmServer's tables to fill the company and person extras. It also sets the static
 * DbConnection.StrMyLeadID to that lead before the activity is built. The enquiry test walks the
 * stage dialog and a call-back. The complaint tests cover the check-in that the comment button
 * asks for first, which needs a device location, and the links to contact, task and assignment
 * screens.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** InquiryDetails: one pending enquiry or complaint, as InquiryList opens it, and what the user does on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InquiryDetailsTest {

    @Before
    public void setUp() {
        Host.serverUp();
    }

    /**
     * The extra named LeadID carries the enquiry or complaint id, such as 901; the lead id travels
     * through DbConnection.StrMyLeadID instead.
     */
    static InquiryDetails open(String id, String empId, String empName, String leadId) {
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", leadId);
        DbConnection.StrMyLeadID = leadId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryDetails.class)
                .putExtra("LeadID", id).putExtra("SELEMPID", empId).putExtra("SELEMPNAME", empName)
                .putExtra("CompName", lead.get("COMPANYNAME"))
                .putExtra("PersonName", lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).putExtra("EXPAMOUNT", "250000");
        return Robolectric.buildActivity(InquiryDetails.class, intent).setup().get();
    }

    @Test
    public void stageChangeAndCallBackReachTheEnquiry() {
        Registered.as(Registered.MANAGER);
        DbConnection.boolInquiry = true;
        InquiryDetails screen = open("901", "11", "Ravi Mehta", "101");
        Host.waitFor(() -> Host.visibleText(screen).contains("Demo given"));
        String text = Host.visibleText(screen);
        // The details block runs contact, mobile, email, date, owner and description, then the
        // amount, shown with Indian grouping as Rs. 2,50,000.00. The time frame, source and
        // current stage follow.
        assertTrue(text, text.contains("Mr Anil Shah\n9811111101\nanil@shah-engineering.example\n02/12/2026\nRavi Mehta\n"
                + "Needs a 200 kg/h boiler for the new plant\nRs. 2,50,000.00\n1 - 2 months\nLead enquiry\nDemo given"));

        screen.findViewById(R.id.llleadenquiry).performClick();
        Dialog stageDialog = ShadowDialog.getLatestDialog();
        Spinner stages = stageDialog.findViewById(R.id.spEnquiryStage);
        // The spinner fills after the dialog opens and preselects the current stage at position 1;
        // the test waits for both before choosing position 2.
        Host.waitFor(() -> stages.getCount() == 3 && stages.getSelectedItemPosition() == 1);
        stages.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        stageDialog.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> "Inquiry Stage Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor(() -> Host.visibleText(screen).contains("Negotiation"));
        // Position 2 maps to stage id 903, labelled Negotiation on the screen.
        assertEquals("903", CrmServer.tables().first("ENQUIRY", "ENQUIRYID", "901").get("ENQUIRYSTAGEID"));

        screen.findViewById(R.id.llrowCallBack).performClick();
        Dialog callBack = ShadowDialog.getLatestDialog();
        ((EditText) callBack.findViewById(R.id.edReason)).setText("Confirm the demo date");
        // OK saves a call-back dated today against lead 101 and also appends a remark to the
        // enquiry.
        callBack.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "Comment Added".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> call = CrmServer.tables().first("CALLBACK", "FOLLOWUP", "Confirm the demo date");
        assertEquals("101", call.get("LEADID"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), call.get("CALLDATE"));
        // The last INQUIRY_REMARK row is taken as the one the call-back just added; the pattern
        // leaves the part between "Set CallBack" and "for" open.
        Map<String, String> remark = CrmServer.tables().rows("INQUIRY_REMARK").get(CrmServer.tables().rows("INQUIRY_REMARK").size() - 1);
        assertTrue(remark.get("REMARK"), remark.get("REMARK").matches("Set CallBack .* for Confirm the demo date"));
        assertEquals("901", remark.get("INQUIRYID"));
    }

    @Test
    public void complaintVisitBeginsWithACheckIn() {
        Registered.as(Registered.JUNIOR);
        DbConnection.boolInquiry = false;
        // With no device location, the button only toasts "Location not found" and writes no
        // CHECKIN row.
        InquiryDetails unlocated = open("903", "12", "Asha Patil", "101");
        Host.waitFor(() -> Host.visibleText(unlocated).contains("Steam Valve V2"));
        unlocated.findViewById(R.id.btnComment).performClick();
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
        assertTrue(CrmServer.tables().rows("CHECKIN").isEmpty());

        Host.deviceAt(19.08, 72.88);
        // A second screen opens after the location is set; its button reads Check-In until one tap
        // stores a CHECKIN row with user 12 and latitude 19.08.
        InquiryDetails screen = open("903", "12", "Asha Patil", "101");
        Host.waitFor(() -> Host.visibleText(screen).contains("Steam Valve V2"));
        assertTrue(Host.visibleText(screen).contains("Steam Valve V2\nValves\nValve leaks at the flange"));
        Button visit = screen.findViewById(R.id.btnComment);
        assertEquals("Check-In", visit.getText().toString());
        visit.performClick();
        Host.waitFor(() -> visit.getText().toString().equals("Comment"));
        assertEquals("Check in successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> checkIn = CrmServer.tables().first("CHECKIN", "COMPLAINTID", "903");
        assertEquals("12", checkIn.get("USERID"));
        assertEquals("19.08", checkIn.get("LATITUDE"));

        // Tapping the mobile number starts a tel: intent and also logs an APP_CALL row, which
        // appears only later.
        screen.findViewById(R.id.tvcontactmobile).performClick();
        assertEquals("tel:9811111101", Host.nextStarted().getDataString());
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "NUMBER", "9811111101") != null);
        screen.findViewById(R.id.tvcontactemail).performClick();
        // The email tap starts a chooser; the mailto intent sits inside its EXTRA_INTENT.
        Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:anil@shah-engineering.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        screen.findViewById(R.id.llrowAppointment).performClick();
        assertEquals(Add_Task.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The appointment row also sets the static DbConnection.strcommingt to "inq" on the way to
        // Add_Task.
        assertEquals("inq", DbConnection.strcommingt);
        screen.findViewById(R.id.btnAddTask).performClick();
        Intent task = Host.nextStarted();
        assertEquals(AssignTaskTabs.class.getName(), task.getComponent().getClassName());
        assertEquals("903", task.getStringExtra("compID"));
        // Add task passes the complaint id both as the compID extra and through
        // DbConnection.strComplaintID.
        assertEquals("903", DbConnection.strComplaintID);

        // After check-in, the same button opens InquiryDetailList with the id, company and
        // employee.
        visit.performClick();
        Intent next = Host.nextStarted();
        assertEquals(InquiryDetailList.class.getName(), next.getComponent().getClassName());
        assertEquals("903", next.getStringExtra("InQuiryID"));
        assertEquals("Shah Engineering", next.getStringExtra("CompName"));
        assertEquals("12", next.getStringExtra("SELEMPID"));

        // The assign menu item hands complaint 903 to AssignComplaintToUser.
        shadowOf(screen).clickMenuItem(R.id.assign);
        Intent assign = Host.nextStarted();
        assertEquals(AssignComplaintToUser.class.getName(), assign.getComponent().getClassName());
        assertEquals("903", assign.getStringExtra("ComplaintID"));
    }

    @Test
    public void enquiryLoggedWithoutForecastOpens() {
        Registered.as(Registered.MANAGER);
        DbConnection.boolInquiry = true;
        // Blanks FORECAST for enquiry 902 before opening; the screen must still load the enquiry
        // and not finish.
        CrmServer.tables().update("ENQUIRY", Tables.row("FORECAST", ""), "ENQUIRYID", "902");
        InquiryDetails screen = open("902", "11", "Ravi Mehta", "102");
        Host.waitFor(() -> Host.visibleText(screen).contains("Packing line for snacks"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void checkInTakesAFixThatCameAfterOpening() {
        Registered.as(Registered.JUNIOR);
        DbConnection.boolInquiry = false;
        InquiryDetails screen = open("903", "12", "Asha Patil", "101");
        Host.waitFor(() -> Host.visibleText(screen).contains("Steam Valve V2"));
        // The location is set only after the screen is open, then ten seconds of main-looper time
        // pass; the check-in must still pick up latitude 19.08.
        Host.deviceAt(19.08, 72.88);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Button visit = screen.findViewById(R.id.btnComment);
        visit.performClick();
        Host.waitFor(() -> visit.getText().toString().equals("Comment"));
        assertEquals("19.08", CrmServer.tables().first("CHECKIN", "COMPLAINTID", "903").get("LATITUDE"));
    }
}
