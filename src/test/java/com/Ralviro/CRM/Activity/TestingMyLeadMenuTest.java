/*
 * Robolectric tests for the lead action menu, opened on lead 101 through OneLead. tap and
 * tapWhatsapp click a card item and return the intent that Host records as started, so the tests
 * can check the target screen and the extras built from the lead's seeded details. Other tests
 * plug in a fake contacts provider for the WhatsApp calls, add a HIDE_ICON row to limit the items
 * shown, and change server rows before opening the menu. The dialog tests check what each card
 * writes on the server. The static helpers fourChoicesAtMost, latest and pick trim the choice
 * lists, fetch the newest dialog and choose a spinner item.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lead's action menu as My_Lead_Detail opens it: each card starts its screen with the extras the
 * code gives (those screens have tests of their own); the cards shown follow the user's allowed menu codes.
 */
@RunWith(RobolectricTestRunner.class)
public class TestingMyLeadMenuTest {

    /**
     * Set by open(), then read by tap, tapWhatsapp and the assertions, so open() must run before
     * any of them.
     */
    private TestingMyLeadMenu menu;

    private void open() {
        menu = OneLead.start(TestingMyLeadMenu.class, OneLead.menuIntent(TestingMyLeadMenu.class), "Notes");
    }

    /** Taps the card's item and returns the screen it started. */
    private Intent tap(int card, String item, Class<?> screen) {
        // The item is found by its label inside the card's list.
        Host.clickRow((ViewGroup) menu.findViewById(card), item);
        Intent started = Host.nextStarted();
        // A null screen skips the class check, for items such as Share whose started intent is a
        // chooser, not a screen of the app.
        if (screen != null) {
            // The item label is the assertion message, so a failure names the item that went
            // wrong.
            assertEquals(item, screen.getName(), started.getComponent().getClassName());
        }
        return started;
    }

    /** Taps the nth item of the WhatsApp card (its labels repeat). */
    private Intent tapWhatsapp(int position) {
        // The WhatsApp items are picked by position because their labels repeat; the click goes to
        // the row's llRow child.
        ViewGroup row = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.rvwhatsapplist)).getChildAt(position);
        row.findViewById(R.id.llRow).performClick();
        return Host.nextStarted();
    }


    @Test
    public void eachCardStartsItsScreenWithTheLeadsExtras() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The lead has to be marked as opened before open() builds the menu for it.
        Host.leadOpened(OneLead.ID);
        open();

        tap(R.id.rvActivities, "Appointment", LeadMeetingList.class);
        tap(R.id.rvActivities, "Activity", ViewNotableActivity.class);
        tap(R.id.rvActivities, "Notes", ViewLeadNotes.class);
        Intent expenses = tap(R.id.rvActivities, "Expenses", ExpenseDateSelect.class);
        // Expenses passes the lead id and company name under the arrayList extras.
        assertEquals("101", expenses.getStringExtra("arrayListID"));
        assertEquals("Shah Engineering", expenses.getStringExtra("arrayListName"));
        Intent reference = tap(R.id.rvActivities, "Reference", Add_Reference.class);
        assertEquals("1", reference.getStringExtra("StrCompID"));
        assertEquals("101", reference.getStringExtra("StrMyLeadID"));
        assertEquals("Mr", reference.getStringExtra("name"));
        // Share starts a chooser, and its wrapped ACTION_SEND text holds the lead's name, mobile,
        // email and address as labelled lines.
        Intent share = ((Intent) tap(R.id.rvActivities, "Share", null).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("Lead Name : Mr Anil Shah\nMobile : 9811111101\nEmail  : anil@shah-engineering.example\nAddress : 12 Market Road"));
        tap(R.id.rvActivities, "Directory", LeadDirectory.class);
        assertEquals("Shah Engineering", tap(R.id.rvActivities, "Colleague", Add_New_Lead.class).getStringExtra("COMPANY"));

        Intent sms = tap(R.id.rvCommunication, "Send SMS", SendSMS.class);
        assertEquals("9811111101", sms.getStringExtra("mobile"));
        assertEquals("Mr Anil Shah", sms.getStringExtra("fullName"));
        Intent email = tap(R.id.rvCommunication, "Send Email", SendEmail.class);
        assertEquals("anil@shah-engineering.example", email.getStringExtra("email"));
        assertEquals("Mr Anil Shah", email.getStringExtra("fullName"));
        assertEquals("leadmenu", tap(R.id.rvCommunication, "Enquiry", InquiryPage.class).getStringExtra("commingfrom"));
        tap(R.id.rvCommunication, "Complaint", EnquiryComplaintList.class);
        // getBooleanExtra defaults to true here, so a false result shows that DASHBOARD was passed
        // and set to false.
        assertFalse(tap(R.id.rvCommunication, "Assign Task", LeadTaskDetails.class).getBooleanExtra("DASHBOARD", true));
        // Visibility asks first; the positive button opens VisibilityShared, while the negative
        // button in the dialog test writes PUBLIC instead.
        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCommunication), "Visibility");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(VisibilityShared.class.getName(), Host.nextStarted().getComponent().getClassName());

        tap(R.id.rvCommercial, "Quotation", QuotationEnquiry.class);
        // Each commercial item sets the static strWhereFrom before starting: Quotation gives
        // "Quotation", Proforma gives "Invoice" and Cash Invoice gives "Product".
        assertEquals("Quotation", DbConnection.strWhereFrom);
        tap(R.id.rvCommercial, "Proforma", QuotationEnquiry.class);
        assertEquals("Invoice", DbConnection.strWhereFrom);
        tap(R.id.rvCommercial, "Cash Invoice", ViewQuotation.class);
        assertEquals("Product", DbConnection.strWhereFrom);
        assertEquals("101", tap(R.id.rvCommercial, "View Payment", PaymentHistoryList.class).getStringExtra("LeadID"));

        Intent view = tap(R.id.rvGPS, "Get", MapsViewLocation.class);
        // Get passes the lead's stored coordinates with status View and sets strMapCheck to "1".
        assertEquals("19.0800", view.getStringExtra("latitude"));
        assertEquals("72.8800", view.getStringExtra("longitude"));
        assertEquals("View", view.getStringExtra("status"));
        assertEquals("1", DbConnection.strMapCheck);
        tap(R.id.rvGPS, "Set", MapsSetLocation.class);
        Intent address = tap(R.id.rvGPS, "Address", SetAddress.class);
        assertEquals("1", address.getStringExtra("compID"));
        assertEquals("101", address.getStringExtra("leadID"));

        tap(R.id.rvCustomer, "Feedback", FeedbackList.class);
        tap(R.id.rvCustomer, "Document", ViewDocument.class);
        tap(R.id.rvCustomer, "Questions", FunnelAct.class);
        tap(R.id.rvCustomer, "History", LeadHistory.class);
        tap(R.id.rvCustomer, "Address", ViewMultipleAddress.class);

        Intent business = tapWhatsapp(0);
        assertEquals("com.whatsapp.w4b", business.getComponent().getPackageName());
        assertEquals("919811111101@s.whatsapp.net", business.getStringExtra("jid"));
        ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.rvwhatsapplist)).getChildAt(1)).findViewById(R.id.llRow).performClick();
        // Item 1 asks for confirmation first; after the positive button, the business app gets an
        // api.whatsapp.com link whose encoded text starts with "Dear Mr,".
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent vCard = Host.nextStarted();
        assertEquals("com.whatsapp.w4b", vCard.getPackage());
        assertTrue(vCard.getDataString(), vCard.getDataString().startsWith("https://api.whatsapp.com/send?phone=919811111101&text=" + Uri.encode("Dear Mr,")));
        // Item 2 opens the profile list for the business app, item 3 targets the plain WhatsApp
        // package, and item 5 passes normalwhatsapp as messagefrom.
        Intent profile = tapWhatsapp(2);
        assertEquals(WhatsappProfileList.class.getName(), profile.getComponent().getClassName());
        assertEquals("businessw", profile.getStringExtra("messagefrom"));
        assertEquals("919811111101", profile.getStringExtra("strMobile"));
        assertEquals("com.whatsapp", tapWhatsapp(3).getComponent().getPackageName());
        assertEquals("normalwhatsapp", tapWhatsapp(5).getStringExtra("messagefrom"));

        // Edit Lead starts EditLead and also finishes the menu, so it is tapped after every other
        // item.
        tap(R.id.rvActivities, "Edit Lead", EditLead.class);
        assertTrue(menu.isFinishing());
    }

    /**
     * The MIME types that WhatsApp's voice and video call rows carry in the contacts data table.
     */
    private static final String VOICE = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
    private static final String VIDEO = "vnd.android.cursor.item/vnd.com.whatsapp.video.call";

    /** The device's side: the lead's mobile saved as "Anil Shah", with WhatsApp's call rows for the saved contacts. */
    public static class WhatsAppContacts extends Host.QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups find "Anil Shah" only for the lead's mobile; a one-column projection
            // gets just the name, a wider one gets the name and contact id 7.
            if (uri.getPath().startsWith("/phone_lookup/")) {
                MatrixCursor found = new MatrixCursor(projection);
                if (uri.getLastPathSegment().equals("9811111101")) {
                    found.addRow(projection.length == 1 ? new Object[] {"Anil Shah"} : new Object[] {"Anil Shah", 7L});
                }
                return found;
            }
            // Every other query is answered from three data rows: Anil Shah's voice and video
            // rows, and a voice row for another contact.
            MatrixCursor data = new MatrixCursor(new String[] {ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.MIMETYPE});
            for (Object[] row : new Object[][] {{501L, "Anil Shah", VOICE}, {502L, "Anil Shah", VIDEO}, {503L, "Kiran Desai", VOICE}}) {
                // Null args return all three rows; otherwise a row is kept only if its name equals
                // args[0] and its MIME type equals args[1].
                if (args == null || (args[0].equals(row[1]) && args[1].equals(row[2]))) {
                    data.addRow(row);
                }
            }
            return data;
        }
    }

    @Test
    public void whatsAppCallsGoToTheLeadsSavedContact() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // Registered under the contacts authority, so the menu's contact queries reach this fake.
        Robolectric.setupContentProvider(WhatsAppContacts.class, ContactsContract.AUTHORITY);
        open();

        Intent voice = tapWhatsapp(6);
        assertEquals(Intent.ACTION_VIEW, voice.getAction());
        assertEquals("com.whatsapp", voice.getPackage());
        // Item 6 must open data row 501, Anil Shah's voice row, and not 503, the voice row of
        // another name.
        assertEquals("content://com.android.contacts/data/501", voice.getDataString());
        assertEquals(VOICE, voice.getType());
        Intent video = tapWhatsapp(7);
        assertEquals("com.whatsapp", video.getPackage());
        // Item 7 picks 502, the video row of the same contact.
        assertEquals("content://com.android.contacts/data/502", video.getDataString());
        assertEquals(VIDEO, video.getType());
    }

    @Test
    public void showsOnlyTheItemsAllowedForTheUser() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // The row lists the allowed menu codes for EMPID 11, the manager; with these three codes,
        // each of three cards keeps a single item and the other three cards are hidden.
        CrmServer.tables().rows("HIDE_ICON").add(Tables.row("COMPANYID", "1", "EMPID", "11", "ICONS", "1.4,2.2,4.2"));
        open();
        assertEquals("Notes\n", Host.visibleText(menu.findViewById(R.id.rvActivities)));
        assertEquals("Send Email\n", Host.visibleText(menu.findViewById(R.id.rvCommunication)));
        assertEquals("Set\n", Host.visibleText(menu.findViewById(R.id.rvGPS)));
        assertEquals(View.GONE, menu.findViewById(R.id.cvCommercial).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.cvCustomer).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.cvWhatsapp).getVisibility());
    }

    @Test
    public void getLocationOfALeadWithOnlyAnAddressClosesTheWaitDialog() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // Clearing the coordinates leaves the lead with only its address.
        CrmServer.tables().update("LEAD", Tables.row("LATITUDE", "", "LONGITUDE", ""), "LEADID", "101");
        open();
        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvGPS), "Get");
        // The wait dialog is captured straight after the tap, so the wait below checks that this
        // dialog closes, whatever shows later.
        Dialog wait = latest();
        Host.waitFor(() -> !wait.isShowing());
        assertEquals("Location is not yet set.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogCardsWriteTheLeadOnTheServer() {
        // With at most four stages and profiles, those items ask through dialogs instead of
        // opening list screens.
        Tables t = fourChoicesAtMost();
        open();

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvActivities), "Funnel");
        // The message names the current funnel, Warm; the positive button moves the lead to Hot,
        // and the reason typed next is stored as ACTIVITYMODE of the history row.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("This lead is in the Warm funnel."));
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) latest().findViewById(R.id.ETAmount)).setText("Budget approved");
        latest().findViewById(R.id.btnClose).performClick();
        Host.waitFor(() -> t.first("LEAD_HISTORY", "LEADID", "101", "ACTIVITY", "Funnel mode Hot", "ACTIVITYMODE", "Budget approved") != null);
        assertEquals("Hot", t.first("LEAD", "LEADID", "101").get("FUNNELMODE"));

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvActivities), "Call Back");
        ((EditText) latest().findViewById(R.id.edReason)).setText("Call after the budget meeting");
        String date = ((TextView) latest().findViewById(R.id.tvDate)).getText().toString();
        latest().findViewById(R.id.modelOk).performClick();
        // The server stores day and month with two digits, so a shown day or month of 5 is
        // expected as 05.
        String[] dmy = date.split("/");
        String saved = String.format("%02d/%02d/%s", Integer.parseInt(dmy[0]), Integer.parseInt(dmy[1]), dmy[2]);
        Host.waitFor(() -> t.first("CALLBACK", "LEADID", "101", "CALLDATE", saved, "FOLLOWUP", "Call after the budget meeting") != null);

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCommunication), "Link Group");
        // Position 1 of the group spinner links the lead to GROUPID 2.
        pick(R.id.modelSpinner, 1, R.id.modelOk);
        Host.waitFor(() -> "2".equals(t.first("LEAD", "LEADID", "101").get("GROUPID")));

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCommunication), "Visibility");
        // The negative button of Visibility makes the lead PUBLIC.
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        Host.waitFor(() -> "PUBLIC".equals(t.first("LEAD", "LEADID", "101").get("VISIBILITY")));

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCustomer), "Follow Up");
        // Position 0 of the sequence spinner adds the lead to sequence group 1.
        pick(R.id.modelSpinnerseq, 0, R.id.modelOkseq);
        Host.waitFor(() -> t.first("SEQUENCE_MEMBER", "LEADID", "101", "GROUPID", "1") != null);

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCustomer), "Lead Stage");
        // Position 1 of the stage spinner sets LEADSTAGEID to 2, and below, position 1 of the
        // profile spinner writes an EMAIL row with BPID 2.
        pick(R.id.modelSpinnerStage, 1, R.id.modelStageOk);
        Host.waitFor(() -> "2".equals(t.first("LEAD", "LEADID", "101").get("LEADSTAGEID")));

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvActivities), "Profile");
        pick(R.id.modelSpinner, 1, R.id.modelOk);
        Host.waitFor(() -> t.first("EMAIL", "LEADID", "101", "BPID", "2") != null);

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCustomer), "MyApp");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Checked at once, with no wait, right after the positive button.
        assertEquals("anil@shah-engineering.example", t.first("MAIL_CODE", "LEADID", "101").get("EMAIL"));

        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCustomer), "Greetings");
        Dialog greetings = latest();
        // A lead with no birthday shows Not defined.
        assertEquals("Not defined", ((TextView) greetings.findViewById(R.id.birth_date_cell)).getText().toString());
        greetings.findViewById(R.id.birth_linear).performClick();
        Host.waitFor(() -> latest() instanceof DatePickerDialog);
        ((DatePickerDialog) latest()).updateDate(1980, 4, 12);
        ((DatePickerDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work, so the chosen date reaches the greetings dialog before
        // OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        greetings.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "Date updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // DatePicker months count from zero, so month 4 is stored as 05.
        assertEquals("12/05/1980", t.first("LEAD", "LEADID", "101").get("BIRTHDATE"));
        // The anniversary was never set, so it stays the string "null".
        assertEquals("null", t.first("LEAD", "LEADID", "101").get("ANNIVERSARYDATE"));
    }

    @Test
    public void greetingsOfALeadTheServerNoLongerHasOpenWithoutDates() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        open();
        // The lead is removed from the server after the menu opened, so Greetings finds no lead
        // and must still open, with no dates.
        CrmServer.tables().rows("LEAD").removeIf(lead -> OneLead.ID.equals(lead.get("LEADID")));
        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCustomer), "Greetings");
        assertEquals("Not defined", ((TextView) latest().findViewById(R.id.birth_date_cell)).getText().toString());
    }

    @Test
    public void clearingTheBirthdayLeavesAnUnsetAnniversaryUnset() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // The birthday is set and the anniversary is the string "null" before the menu opens.
        CrmServer.tables().update("LEAD", Tables.row("BIRTHDATE", "12/05/1980", "ANNIVERSARYDATE", "null"), "LEADID", OneLead.ID);
        open();
        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCustomer), "Greetings");
        // ivbdayclose clears the birthday; the anniversary must not be turned into a date by the
        // save.
        latest().findViewById(R.id.ivbdayclose).performClick();
        Host.waitFor(() -> "Date updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("null", CrmServer.tables().first("LEAD", "LEADID", OneLead.ID).get("BIRTHDATE"));
        assertEquals("null", CrmServer.tables().first("LEAD", "LEADID", OneLead.ID).get("ANNIVERSARYDATE"));
    }

    @Test
    public void aGroupLinkThatFailsIsNotReportedAsDone() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        open();
        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvCommunication), "Link Group");
        Host.waitFor(() -> latest() != null && latest().findViewById(R.id.modelSpinner) != null);
        // The server is stopped only once the group dialog is up, so the save is what fails, and
        // the finally block restarts the server for later tests.
        CrmServer.stop();
        try {
            pick(R.id.modelSpinner, 1, R.id.modelOk);
            Host.waitFor(() -> "Could not assign Lead to Group currently. Try again after sometime".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CrmServer.start();
        }
    }

    @Test
    public void moreThanFourChoicesOpenTheirListScreens() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Tables t = CrmServer.tables();
        // the seed has six stages and five profiles; three more groups and sequences make more than four of each
        for (int i = 3; i <= 5; i++) {
            // "1" + i gives the ids 13, 14 and 15, named Group 3 to 5 and Sequence 3 to 5.
            t.rows("LEAD_GROUP").add(Tables.row("GROUPID", "1" + i, "COMPANYID", "1", "GROUPNAME", "Group " + i));
            t.rows("SEQUENCE_GROUP").add(Tables.row("GROUPID", "1" + i, "COMPANYID", "1", "GROUPNAME", "Sequence " + i));
        }
        open();
        // With more than four choices, Lead Stage opens LeadStage with the stages as array extras;
        // the sixth is Repeat Order, and STATUS is TRUE for the first stage and FALSE for the
        // sixth.
        Intent stages = tap(R.id.rvCustomer, "Lead Stage", LeadStage.class);
        assertEquals("BUSINESS", stages.getStringExtra("CHECK"));
        assertEquals("Repeat Order", stages.getStringArrayListExtra("PROFILENAME").get(5));
        assertEquals("TRUE", stages.getStringArrayListExtra("STATUS").get(0));
        assertEquals("FALSE", stages.getStringArrayListExtra("STATUS").get(5));
        Intent profiles = tap(R.id.rvActivities, "Profile", BusinessProfileGroups.class);
        assertEquals("BUSINESS", profiles.getStringExtra("CHECK"));
        assertEquals("5", profiles.getStringArrayListExtra("PROFILEID").get(4));
        // Groups and sequences both open BusinessProfile, told apart by the CHECK extra.
        Intent groups = tap(R.id.rvCommunication, "Link Group", BusinessProfile.class);
        assertEquals("GROUP", groups.getStringExtra("CHECK"));
        assertEquals("Group 3", groups.getStringArrayListExtra("PROFILENAME").get(3));
        Intent sequences = tap(R.id.rvCustomer, "Follow Up", BusinessProfile.class);
        assertEquals("SEQUENCE", sequences.getStringExtra("CHECK"));
        assertEquals("Sequence 4", sequences.getStringArrayListExtra("PROFILENAME").get(3));
    }

    /** The manager on lead 101 with at most four stages and profiles: the menus then ask for them in a dialog. */
    static Tables fourChoicesAtMost() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Tables t = CrmServer.tables();
        // Drops every stage and profile whose id is above 4; Integer.parseInt throws if a seeded
        // id is not a number.
        t.rows("LEAD_STAGE").removeIf(s -> Integer.parseInt(s.get("LEADSTAGEID")) > 4);
        t.rows("BUSINESS_PROFILE").removeIf(b -> Integer.parseInt(b.get("BPID")) > 4);
        return t;
    }

    static Dialog latest() {
        // Returns null until a dialog has been shown, which is why the waits test for null first.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the dialog with the spinner, picks the item and presses OK. */
    static void pick(int spinner, int position, int ok) {
        // Waits until the newest dialog is the one that holds this spinner.
        Host.waitFor(() -> latest() != null && latest().findViewById(spinner) != null);
        Dialog dialog = latest();
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        // Lets the selection's main-thread work run before OK reads the spinner.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(ok).performClick();
    }
}
