/*
 * Drives the cold-call contact screen in Robolectric, opening it with the same bundle of contact
 * fields the list screen passes. Each action is then checked against the in-process server tables,
 * the intents it starts and the static fields on DbConnection. setUp brings the server up and
 * registers the manager before the activity is built, so the screen's first load already has a
 * server and a user. Most actions go through choose, which taps the view and then answers its
 * confirmation dialog. The WhatsApp, funnel and profile views are clicked directly, with no dialog
 * answered. Each tap's started intent is read right after the tap, so the assertions pair with the
 * taps in order.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Working one cold-call contact, started as ColdCallInfo starts it. */
@RunWith(RobolectricTestRunner.class)
public class ColdCallingDetailsTest {

    /**
     * Rebuilt for every test by setUp; the three-word-name test replaces it with its own instance.
     */
    private ColdCallingDetails screen;

    @Before
    public void setUp() {
        // The server and the role must both be set before the activity is built, because setup()
        // runs the activity's creation at once.
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        screen = open("Rahul Verma");
    }

    /**
     * Puts the contact fields, under upper-case keys, into a bundle stored under the key "bundle".
     * Only the person's name varies, so a test can pass a two-word or a three-word name.
     */
    private static ColdCallingDetails open(String person) {
        Bundle contact = new Bundle();
        contact.putString("COMPANY", "Verma Plastics");
        contact.putString("PERSONNAME", person);
        contact.putString("MOBILE", "9855500001");
        contact.putString("CALLID", "1");
        contact.putString("EMAIL", "rahul@verma-plastics.example");
        contact.putString("CITY", "Thane");
        // setup() takes the activity through create, start and resume, so the contact is already
        // shown when this returns.
        return Robolectric.buildActivity(ColdCallingDetails.class, new Intent().putExtra("bundle", contact)).setup().get();
    }

    @Test
    public void coldCallingDetails() {
        // Heading block: company, person, a "City :" line with two spaces, then the email, each on
        // its own line in the visible text.
        assertTrue(Host.visibleText(screen).contains("Verma Plastics\nRahul Verma\nCity :  Thane\nrahul@verma-plastics.example"));

        choose(R.id.llSendProfile);
        // Sending the profile is asynchronous, so the server row is checked for PROFILESENT only
        // after the success toast appears. The flag is stored as the string "True", not as a
        // boolean.
        Host.waitFor(() -> "Business Profile successfully sent!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("True", CrmServer.tables().first("COLD_CALL", "CALLID", "1").get("PROFILESENT"));

        // Scheduling splits the two-word person name: the first word goes in FIRSTNAME and the
        // second in LASTNAME, and the mobile passes unchanged.
        choose(R.id.llSchedule);
        Intent appointment = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), appointment.getComponent().getClassName());
        assertEquals("Rahul", appointment.getStringExtra("FIRSTNAME"));
        assertEquals("Verma", appointment.getStringExtra("LASTNAME"));
        assertEquals("9855500001", appointment.getStringExtra("MOBILE"));
        // Converting to a lead carries the company and city into the started intent.
        choose(R.id.llconvert);
        Intent lead = Host.nextStarted();
        assertEquals("Verma Plastics", lead.getStringExtra("COMPANY"));
        assertEquals("Thane", lead.getStringExtra("CITY"));

        // The vCard action uses strMessage, so the test waits until that field has been loaded and
        // holds the marker it looks for before tapping.
        Host.waitFor(() -> screen.strMessage.contains("XXXXX"));
        choose(R.id.llWhatsappvcard);
        // The vCard intent is aimed at the WhatsApp package with a send link. The number gains a
        // leading 91, so 9855500001 becomes 919855500001, and the message text is URI-encoded.
        Intent vcard = Host.nextStarted();
        assertEquals("com.whatsapp", vcard.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=919855500001&text=" + Uri.encode("Dear Rahul Verma, thank you for your time."
                + " Demo Traders: http://www.demo-traders.example"), vcard.getDataString());
        // Chat opens the WhatsApp Conversation component directly, with a jid built from the same
        // prefixed number.
        screen.findViewById(R.id.llWhatsapp).performClick();
        Intent chat = Host.nextStarted();
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        assertEquals("919855500001@s.whatsapp.net", chat.getStringExtra("jid"));

        // The funnel tap records the call id in the static DbConnection.StrMyCallID rather than in
        // an extra, so the check reads the static.
        screen.findViewById(R.id.llFunnel).performClick();
        assertEquals(FunnelAct.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("1", DbConnection.StrMyCallID);

        // The profile list gets the prefixed number as an extra, while the person's name goes
        // through the static strLeadPerName.
        screen.findViewById(R.id.llWhatsappprof).performClick();
        Intent profiles = Host.nextStarted();
        assertEquals(WhatsappProfileList.class.getName(), profiles.getComponent().getClassName());
        assertEquals("919855500001", profiles.getStringExtra("strMobile"));
        assertEquals("Rahul Verma", DbConnection.strLeadPerName);

        // Edit sends the caller mode "Edit" with the call id and the name parts to the add screen,
        // then finishes this activity, so isFinishing is already true here.
        choose(R.id.llEdit);
        Intent edit = Host.nextStarted();
        assertEquals(AddColdCall.class.getName(), edit.getComponent().getClassName());
        assertEquals("Edit", edit.getStringExtra("strCaller"));
        assertEquals("1", edit.getStringExtra("CALLID"));
        assertEquals("Verma", edit.getStringExtra("LASTNAME"));
        assertTrue(screen.isFinishing());
    }

    /**
     * Runs all three state changes on one contact in turn. Each later change overwrites STATUS, so
     * each server check is made before the next action.
     */
    @Test
    public void aCallBackDateMovesTheContactAndNotInterestedOrInvalidClosesIt() {
        screen.findViewById(R.id.llCallBack).performClick();
        Dialog callBack = ShadowDialog.getLatestDialog();
        callBack.findViewById(R.id.llcallbackdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is the second month. The dialog shows day
        // and month unpadded, while the server row keeps a two-digit month.
        picker.updateDate(2040, 1, 10);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback run, so the dialog's date text is
        // updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10/2/2040", ((TextView) callBack.findViewById(R.id.tvCBDate)).getText().toString());
        callBack.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "Call Reminder Successfully Set".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10/02/2040", CrmServer.tables().first("COLD_CALL", "CALLID", "1").get("CALLDATE"));

        choose(R.id.llNotInterested);
        Host.waitFor(() -> "Contact Set Not Interested".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NOTINTERESTED", CrmServer.tables().first("COLD_CALL", "CALLID", "1").get("STATUS"));

        choose(R.id.llInvalid);
        Host.waitFor(() -> "Contact Set Invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("INVALID", CrmServer.tables().first("COLD_CALL", "CALLID", "1").get("STATUS"));
    }

    /**
     * The WhatsApp intents are read and dropped, so the next read returns the following action's
     * intent. The 91 prefix built for WhatsApp must not reach the MOBILE extra of later actions,
     * which still carry the bare ten digits.
     */
    @Test
    public void whatsAppLeavesTheContactsNumberAsItIs() {
        choose(R.id.llWhatsappvcard);
        Host.nextStarted();
        choose(R.id.llSchedule);
        assertEquals("9855500001", Host.nextStarted().getStringExtra("MOBILE"));
        screen.findViewById(R.id.llWhatsapp).performClick();
        Host.nextStarted();
        choose(R.id.llconvert);
        assertEquals("9855500001", Host.nextStarted().getStringExtra("MOBILE"));
        screen.findViewById(R.id.llWhatsappprof).performClick();
        Host.nextStarted();
        choose(R.id.llEdit);
        assertEquals("9855500001", Host.nextStarted().getStringExtra("MOBILE"));
    }

    /**
     * With a three-word name, the first word is the first name and everything after it is kept
     * together as the last name.
     */
    @Test
    public void editKeepsTheWholeLastNameOfAThreeWordName() {
        screen = open("Rahul Kumar Verma");
        choose(R.id.llEdit);
        Intent edit = Host.nextStarted();
        assertEquals("Rahul", edit.getStringExtra("FIRSTNAME"));
        assertEquals("Kumar Verma", edit.getStringExtra("LASTNAME"));
    }

    /** Taps an action and answers its question with Yes. */
    private void choose(int action) {
        screen.findViewById(action).performClick();
        Host.press(AlertDialog.BUTTON_POSITIVE);
    }
}
