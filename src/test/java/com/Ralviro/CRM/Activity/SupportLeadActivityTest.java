/*
 * Exercises the support user's action menu for one lead. The menu takes the lead from
 * DbConnection's statics StrMyLeadID and strSelectedLeadName, not from intent extras, so those
 * must be set before the activity is built. Each action is checked by the activity it starts and
 * its extras, or by a toast. Sending a business profile is followed through to the EMAIL row it
 * writes on the server.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The support user's action menu for the lead chosen before (My_Lead_Detail's menu, lead in the statics). */
@RunWith(RobolectricTestRunner.class)
public class SupportLeadActivityTest {

    @Test
    public void supportLeadActivity() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        // Set before buildActivity, since the title and every action read the lead from these
        // statics.
        DbConnection.StrMyLeadID = "104";
        DbConnection.strSelectedLeadName = "Mr Vijay Kulkarni";
        SupportLeadActivity menu = Robolectric.buildActivity(SupportLeadActivity.class).setup().get();
        assertEquals("Mr Vijay Kulkarni", menu.getActionBar().getTitle().toString());

        menu.findViewById(R.id.llAddPayment).performClick();
        Intent payments = Host.nextStarted();
        assertEquals(PaymentHistoryList.class.getName(), payments.getComponent().getClassName());
        // The lead ID is passed on as LeadID, so the payment history opens for lead 104.
        assertEquals("104", payments.getStringExtra("LeadID"));

        Host.tilesOpen(menu.getWindow().getDecorView(), R.id.llAddExpense, ExpenseDateSelect.class, R.id.llScheduleMeeting, Add_Task.class,
                R.id.llSetLocation, MapsSetLocation.class, R.id.llNotableActivity, ViewNotableActivity.class, R.id.llDocument, ViewDocument.class);
        menu.findViewById(R.id.llGetLocation).performClick();
        Intent map = Host.nextStarted();
        assertEquals(MapsViewLocation.class.getName(), map.getComponent().getClassName());
        // The coordinates come from lead 104's stored position as strings with four decimals.
        // Setting a location goes to MapsSetLocation instead, and here the map receives status
        // "View".
        assertEquals("19.0800", map.getStringExtra("latitude"));
        assertEquals("72.8800", map.getStringExtra("longitude"));
        assertEquals("View", map.getStringExtra("status"));

        // Five profiles open the BusinessProfile screen; with group 2's gone, three are picked in
        // the dialog's list, the second is sent to the lead as an e-mail.
        menu.findViewById(R.id.llSendProfile).performClick();
        Intent many = Host.nextStarted();
        assertEquals(BusinessProfile.class.getName(), many.getComponent().getClassName());
        // With five profiles on the server, the click hands all their names to BusinessProfile
        // instead of asking in a dialog.
        assertEquals(5, many.getStringArrayListExtra("PROFILENAME").size());
        // Removing rows directly from the server table changes what the next click fetches. With
        // three left, the same tile takes the dialog path instead.
        CrmServer.tables().rows("BUSINESS_PROFILE").removeIf(bp -> bp.get("GROUPID").equals("2"));
        menu.findViewById(R.id.llSendProfile).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.modelSpinner) != null);
        Dialog pick = ShadowDialog.getLatestDialog();
        Spinner profiles = pick.findViewById(R.id.modelSpinner);
        assertEquals(3, profiles.getCount());
        assertEquals("Machinery catalogue", profiles.getItemAtPosition(1));
        profiles.setSelection(1);
        // setSelection posts its selection callback; idling the main looper runs it, so the OK
        // button sees position 1.
        ShadowLooper.idleMainLooper();
        pick.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> "Business Profile successfully sent!".equals(ShadowToast.getTextOfLatestToast()));
        // The row ties lead 104, profile BPID 2 and the sending user together, so finding it
        // proves the pick at position 1 was sent for this lead.
        assertNotNull(CrmServer.tables().first("EMAIL", "LEADID", "104", "BPID", "2", "USERID", Registered.SUPPORT));
    }

    @Test
    public void aLeadWithoutPositionIsNotShownOnTheMap() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        // Blank LATITUDE and LONGITUDE mean the lead has no position, so the location tile must
        // show a toast instead of starting a map.
        CrmServer.tables().update("LEAD", Tables.row("LATITUDE", "", "LONGITUDE", ""), "LEADID", "103");
        DbConnection.StrMyLeadID = "103";
        DbConnection.strSelectedLeadName = "Mr Kiran Desai";
        SupportLeadActivity menu = Robolectric.buildActivity(SupportLeadActivity.class).setup().get();

        menu.findViewById(R.id.llGetLocation).performClick();
        Host.waitFor(() -> "Location is not yet set.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
