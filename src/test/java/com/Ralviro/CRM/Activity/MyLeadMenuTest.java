/*
 * The private tap clicks an item of the field menu, reads the next started intent and checks its
 * class, returning the intent for checks on its extras. The first test opens lead 101 as a manager
 * and walks the items in order, each start consumed before the next click. The second test takes
 * its table set from the TestingMyLeadMenuTest helpers. It answers each item's dialogs and waits
 * until the matching row or column in that set shows the change.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older lead menu, which nothing starts: started directly with the extras the lead detail gives
 * its successor; its items start their screens, the send-code item mails the lead and its dialogs
 * (funnel, call-back, group, visibility, sequence, stage, profile, special dates) write the lead.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLeadMenuTest {

    /**
     * Assigned by each test before tap is used, since tap clicks in this activity.
     */
    private MyLeadMenu menu;

    /**
     * Fails if the click started any class other than the one given.
     */
    private Intent tap(int item, Class<?> screen) {
        menu.findViewById(item).performClick();
        Intent started = Host.nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void itemsStartTheirScreensAndSendTheCode() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        menu = OneLead.start(MyLeadMenu.class, OneLead.menuIntent(MyLeadMenu.class), "Mr Anil Shah");

        Intent reference = tap(R.id.leadReference, Add_Reference.class);
        assertEquals("101", reference.getStringExtra("StrMyLeadID"));
        // The name extra holds only "Mr", the first word of "Mr Anil Shah".
        assertEquals("Mr", reference.getStringExtra("name"));
        assertEquals("9811111101", tap(R.id.leadSMS, SendSMS.class).getStringExtra("mobile"));
        assertEquals("anil@shah-engineering.example", tap(R.id.leadEmail, SendEmail.class).getStringExtra("email"));
        Intent map = tap(R.id.leadViewLocation, MapsViewLocation.class);
        // Latitude travels as a string with four decimals, and status "View" marks viewing rather
        // than setting.
        assertEquals("19.0800", map.getStringExtra("latitude"));
        assertEquals("View", map.getStringExtra("status"));
        assertEquals("101", tap(R.id.leadAddress, SetAddress.class).getStringExtra("leadID"));
        tap(R.id.leadViewNote, ViewLeadNotes.class);
        tap(R.id.llMultipleAddress, ViewMultipleAddress.class);
        tap(R.id.llDirectory, LeadDirectory.class);
        tap(R.id.leadDocument, ViewDocument.class);
        Host.tilesOpen(menu.getWindow().getDecorView(), R.id.leadTask, Add_Task.class, R.id.leadInquiry, InquiryPage.class,
                R.id.leadSetLocation, MapsSetLocation.class, R.id.leadViewNotableActivity, ViewNotableActivity.class,
                R.id.leadViewExpense, ExpenseDateSelect.class, R.id.leadViewPayment, PaymentHistoryList.class,
                R.id.leadAssignTask, LeadTaskDetails.class, R.id.lead_feedback, FeedbackList.class, R.id.lead_funnel, FunnelAct.class,
                R.id.lead_history, LeadHistory.class, R.id.llComplaint, EnquiryComplaintList.class, R.id.llAddEmp, Add_New_Lead.class);
        // The two arrays are paired by index, so they must have the same length.
        String[] kinds = {"Quotation", "Invoice", "Product"};
        int[] commercial = {R.id.leadQuotation, R.id.leadInvoice, R.id.leadAddPayment};
        for (int i = 0; i < kinds.length; i++) {
            // All three items open ViewQuotation and differ only by the static
            // DbConnection.strWhereFrom: leadQuotation gives "Quotation", leadInvoice "Invoice",
            // leadAddPayment "Product".
            tap(commercial[i], ViewQuotation.class);
            assertEquals(kinds[i], DbConnection.strWhereFrom);
        }
        menu.findViewById(R.id.shareDetails).performClick();
        // Share starts a chooser, and the text is read from the send intent carried in its
        // EXTRA_INTENT.
        Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("Lead Name : Mr Anil Shah\nMobile : 9811111101\n"));
        menu.findViewById(R.id.llwhatsappmsg).performClick();
        assertEquals("919811111101@s.whatsapp.net", Host.nextStarted().getStringExtra("jid"));
        menu.findViewById(R.id.llBusinessWhatsapp).performClick();
        // The business item is checked by target package, not by class.
        assertEquals("com.whatsapp.w4b", Host.nextStarted().getComponent().getPackageName());

        // Send code asks for confirmation, and only the positive button sends it.
        menu.findViewById(R.id.leadSendCode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work runs before the server table is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The MAIL_CODE row is found by the lead's email, and its LEADID must be 101.
        assertEquals("101", CrmServer.tables().first("MAIL_CODE", "EMAIL", "anil@shah-engineering.example").get("LEADID"));
        tap(R.id.leadEditLead, EditLead.class);
    }

    @Test
    public void dialogItemsWriteTheLeadOnTheServer() {
        // Every wait in this test reads this same table set.
        Tables t = TestingMyLeadMenuTest.fourChoicesAtMost();
        menu = OneLead.start(MyLeadMenu.class, OneLead.menuIntent(MyLeadMenu.class), "Mr Anil Shah");

        menu.findViewById(R.id.llFunnel).performClick();
        // The funnel item shows a first dialog; after its positive button, a second one takes the
        // remark, and closing that one is followed by FUNNELMODE becoming "Hot".
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) TestingMyLeadMenuTest.latest().findViewById(R.id.ETAmount)).setText("Budget approved");
        TestingMyLeadMenuTest.latest().findViewById(R.id.btnClose).performClick();
        Host.waitFor(() -> "Hot".equals(t.first("LEAD", "LEADID", "101").get("FUNNELMODE")));

        menu.findViewById(R.id.llCallBack).performClick();
        ((EditText) TestingMyLeadMenuTest.latest().findViewById(R.id.edReason)).setText("Call after the budget meeting");
        TestingMyLeadMenuTest.latest().findViewById(R.id.modelOk).performClick();
        // The call-back row must match both the lead and the exact typed text.
        Host.waitFor(() -> t.first("CALLBACK", "LEADID", "101", "FOLLOWUP", "Call after the budget meeting") != null);

        menu.findViewById(R.id.add_group).performClick();
        // Picks a spinner position, then presses the given OK; here position 1 gives GROUPID "2".
        TestingMyLeadMenuTest.pick(R.id.modelSpinner, 1, R.id.modelOk);
        Host.waitFor(() -> "2".equals(t.first("LEAD", "LEADID", "101").get("GROUPID")));

        menu.findViewById(R.id.llvisibility).performClick();
        // The negative button of the visibility dialog makes the lead PUBLIC.
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        Host.waitFor(() -> "PUBLIC".equals(t.first("LEAD", "LEADID", "101").get("VISIBILITY")));

        menu.findViewById(R.id.seqgrp).performClick();
        // Position 0 of the sequence spinner adds the lead to sequence group 1.
        TestingMyLeadMenuTest.pick(R.id.modelSpinnerseq, 0, R.id.modelOkseq);
        Host.waitFor(() -> t.first("SEQUENCE_MEMBER", "LEADID", "101", "GROUPID", "1") != null);

        menu.findViewById(R.id.leadStage).performClick();
        // Position 1 of the stage spinner gives LEADSTAGEID "2".
        TestingMyLeadMenuTest.pick(R.id.modelSpinnerStage, 1, R.id.modelStageOk);
        Host.waitFor(() -> "2".equals(t.first("LEAD", "LEADID", "101").get("LEADSTAGEID")));

        menu.findViewById(R.id.leadBusinessProfile).performClick();
        // The business profile uses the same spinner and OK ids as the group dialog; position 1
        // writes an EMAIL row with BPID "2".
        TestingMyLeadMenuTest.pick(R.id.modelSpinner, 1, R.id.modelOk);
        Host.waitFor(() -> t.first("EMAIL", "LEADID", "101", "BPID", "2") != null);

        menu.findViewById(R.id.leadSpecialDates).performClick();
        Dialog dates = TestingMyLeadMenuTest.latest();
        dates.findViewById(R.id.birth_linear).performClick();
        // Tapping the birth row opens a date picker on top, so the test waits until the latest
        // dialog is one.
        Host.waitFor(() -> TestingMyLeadMenuTest.latest() instanceof DatePickerDialog);
        ((DatePickerDialog) TestingMyLeadMenuTest.latest()).updateDate(1980, 4, 12);
        ((DatePickerDialog) TestingMyLeadMenuTest.latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's result is handled before the special dates dialog is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        dates.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "Date updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // updateDate takes a zero-based month, so (1980, 4, 12) is 12 May, stored as "12/05/1980".
        assertEquals("12/05/1980", t.first("LEAD", "LEADID", "101").get("BIRTHDATE"));
    }
}
