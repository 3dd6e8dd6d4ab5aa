package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older lead menu, which nothing starts: started directly with the extras the lead detail gives
 * its successor; its items start their screens and the send-code item mails the lead.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLeadMenuTest {

    private MyLeadMenu menu;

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
        assertEquals("Mr", reference.getStringExtra("name"));
        assertEquals("9811111101", tap(R.id.leadSMS, SendSMS.class).getStringExtra("mobile"));
        assertEquals("anil@shah-engineering.example", tap(R.id.leadEmail, SendEmail.class).getStringExtra("email"));
        Intent map = tap(R.id.leadViewLocation, MapsViewLocation.class);
        assertEquals("19.0800", map.getStringExtra("latitude"));
        assertEquals("View", map.getStringExtra("status"));
        assertEquals("101", tap(R.id.leadAddress, SetAddress.class).getStringExtra("leadID"));
        tap(R.id.leadViewNote, ViewLeadNotes.class);
        tap(R.id.llMultipleAddress, ViewMultipleAddress.class);
        tap(R.id.llDirectory, LeadDirectory.class);
        tap(R.id.leadDocument, ViewDocument.class);

        menu.findViewById(R.id.leadSendCode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101", CrmServer.tables().first("MAIL_CODE", "EMAIL", "anil@shah-engineering.example").get("LEADID"));
    }
}
