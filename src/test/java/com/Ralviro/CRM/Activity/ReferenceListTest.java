/*
 * Drives the referral list screen under Robolectric against the test server, logged in as a
 * manager. It waits for the list to load, then checks two referral entries as they appear on
 * screen. Tapping one entry and confirming the dialog must start the new-lead form with that
 * person's details as extras, and must finish the list screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ReferenceList: the people the user's leads referred, one turned into a new lead. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceListTest {

    /**
     * Each test starts with a running server and a registered manager, so the screen has a server
     * to load from and a user to load for.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void referenceList() {
        ReferenceList screen = Robolectric.buildActivity(ReferenceList.class).setup().get();
        // The list fills asynchronously, so the test waits for the first entry to appear before it
        // reads the screen.
        Host.waitFor(() -> Host.visibleText(screen).contains("Meera Iyer"));
        String shown = Host.visibleText(screen);
        // Each entry shows four lines: the name, a date, the referrer and the referrer's company.
        // The second entry has a one-word name.
        assertTrue(shown, shown.contains("Meera Iyer\n05/12/2026\nReferred by Mr Anil Shah\nShah Engineering"));
        assertTrue(shown, shown.contains("Tarun\n08/12/2026\nReferred by Ms Neha Joshi\nJoshi Foods"));

        Host.tap(screen, "Meera Iyer");
        // Tapping an entry opens a dialog, and the positive button carries the entry on to the
        // lead form.
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent next = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), next.getComponent().getClassName());
        // The full name is split at the space into the FIRSTNAME and LASTNAME extras.
        assertEquals("Meera", next.getStringExtra("FIRSTNAME"));
        assertEquals("Iyer", next.getStringExtra("LASTNAME"));
        assertEquals("9822222201", next.getStringExtra("MOBILE"));
        assertEquals("meera@iyer-steel.example", next.getStringExtra("EMAIL"));
        assertEquals("Manager", next.getStringExtra("DESIGNATION"));
        assertEquals("Iyer Steel", next.getStringExtra("COMPANY"));
        assertTrue(screen.isFinishing());
    }
}
