/*
 * Drives the quick-lead form opened with an empty COMPANY extra. Incomplete saves bring up the
 * Invalid Data alert. A full save stores a LEAD row, leaves its id in DbConnection.StrMyLeadID and
 * offers a VCard. Accepting the VCard starts WhatsApp and then InquiryPage before the screen
 * finishes. setUp raises the server, registers the manager and fixes the device location before
 * each test.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** AddNewLeadForEnq: a quick lead for an enquiry, its VCard, then the enquiry screen. */
@RunWith(RobolectricTestRunner.class)
public class AddNewLeadForEnqTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.deviceAt(19.0760, 72.8777);
    }

    @Test
    public void addNewLeadForEnquiry() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddNewLeadForEnq.class).putExtra("COMPANY", "");
        AddNewLeadForEnq screen = Robolectric.buildActivity(AddNewLeadForEnq.class, start).setup().get();
        Spinner sources = screen.findViewById(R.id.leadsource);
        // Sources and business profiles load after setup, so the form is only touched once both
        // are filled.
        Host.waitFor(() -> sources.getCount() == 3 && ((Spinner) screen.findViewById(R.id.businessProfile)).getCount() > 1);

        ((EditText) screen.findViewById(R.id.firstname)).setText("Omkar");
        // Only a first name is given, so the save is refused.
        screen.findViewById(R.id.savelead).performClick();
        assertEquals("Invalid Data", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Host.press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) screen.findViewById(R.id.lastname)).setText("Jain");
        ((EditText) screen.findViewById(R.id.companyname)).setText("Jain Plastics");
        ((EditText) screen.findViewById(R.id.mobilenumber)).setText("9855555501");
        screen.findViewById(R.id.savelead).performClick();
        Host.waitFor(() -> "New Lead added successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> lead = CrmServer.tables().first("LEAD", "MOBILE", "9855555501");
        // The save leaves the new lead's id in a static shared field, and that id must match the
        // stored row.
        assertEquals(lead.get("LEADID"), DbConnection.StrMyLeadID);
        // The source spinner was never moved, so its default entry is expected to be stored as
        // SOURCEID 1.
        assertEquals("1", lead.get("SOURCEID"));

        // Accepts the VCard offer. The two started intents are read in order, WhatsApp first and
        // InquiryPage second.
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent whatsapp = Host.nextStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The phone is 91 followed by the typed mobile, and the greeting joins first and last
        // name.
        assertEquals("919855555501", whatsapp.getData().getQueryParameter("phone"));
        assertTrue(whatsapp.getData().getQueryParameter("text").startsWith("Dear Omkar Jain,"));
        Intent enquiry = Host.nextStarted();
        assertEquals(InquiryPage.class.getName(), enquiry.getComponent().getClassName());
        assertEquals("maindash", enquiry.getStringExtra("commingfrom"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearedContactIsRefusedAfterAnEarlierTry() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddNewLeadForEnq.class).putExtra("COMPANY", "");
        AddNewLeadForEnq screen = Robolectric.buildActivity(AddNewLeadForEnq.class, start).setup().get();
        Host.waitFor(() -> ((Spinner) screen.findViewById(R.id.leadsource)).getCount() == 3);
        ((EditText) screen.findViewById(R.id.email)).setText("omkar@jain-plastics.example");
        // A first try with only an email is refused, and its alert is dismissed with the positive
        // button.
        screen.findViewById(R.id.savelead).performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) screen.findViewById(R.id.email)).setText("");
        ((EditText) screen.findViewById(R.id.firstname)).setText("Omkar");
        ((EditText) screen.findViewById(R.id.companyname)).setText("Jain Plastics");
        // With the email cleared and name and company given, last name and mobile are still
        // missing. The refusal must hold after the earlier failed try, with the alert showing
        // again.
        screen.findViewById(R.id.savelead).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Invalid Data", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
