/*
 * Hides lead 101 through ClsWebConnection, then opens the hidden-leads screen and checks that it
 * lists that lead among others. Tapping the lead and confirming the dialog unhides it. The row
 * then leaves the list, a toast confirms the change, the server's LEAD row reads HIDDEN False, and
 * the screen stays open with the remaining hidden leads.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** HiddenLeads: the leads hidden from the lead profile, and unhiding one. */
@RunWith(RobolectricTestRunner.class)
public class HiddenLeadsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void hiddenLeads() {
        // The call returns the string True when it succeeds, and hiding first puts lead 101 among
        // the hidden leads whatever the seed holds.
        assertEquals("True", new ClsWebConnection().FunSetHideLead("1", Registered.MANAGER, "101"));
        HiddenLeads screen = Robolectric.buildActivity(HiddenLeads.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Shah Engineering"));
        assertTrue(Host.visibleText(screen).contains("Mr Sameer Khan\nKhan Motors"));

        Host.tap(screen, "Shah Engineering");
        // The positive button confirms the unhide, which completes asynchronously, hence the wait
        // for the row to go.
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> !Host.visibleText(screen).contains("Shah Engineering"));
        assertEquals("Lead Unhide Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("False", CrmServer.tables().first("LEAD", "LEADID", "101").get("HIDDEN"));
        assertTrue(Host.visibleText(screen).contains("Khan Motors"));
        // The screen stays open after an unhide, still showing the other hidden leads.
        assertFalse(screen.isFinishing());
    }
}
