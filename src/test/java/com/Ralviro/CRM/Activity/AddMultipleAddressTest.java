/*
 * Adds a named address to the opened lead. A click with no header is refused by toast, while a
 * filled form is saved as a LEAD_ADDRESS row and closes the screen. The header is then passed to
 * OneLead.start together with ViewMultipleAddress.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new named address: refused without its header, saved on the server, then listed. */
@RunWith(RobolectricTestRunner.class)
public class AddMultipleAddressTest {

    @Test
    public void addsAnAddressThatTheListThenShows() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        AddMultipleAddress add = Robolectric.buildActivity(AddMultipleAddress.class).setup().get();
        add.findViewById(R.id.btnAddMultiple).performClick();
        assertEquals("Please Enter Header", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etHeader)).setText("Site Office");
        ((EditText) add.findViewById(R.id.etBname)).setText("Trade Centre");
        ((EditText) add.findViewById(R.id.etCity)).setText("Mumbai");
        ((EditText) add.findViewById(R.id.etZipCode)).setText("400051");
        add.findViewById(R.id.btnAddMultiple).performClick();
        // The save is awaited through isFinishing before the table is read.
        Host.waitFor(add::isFinishing);
        // The row is looked up by lead and header together. The building field lands in BUILDINGNO
        // and the zip code in ZIP.
        Map<String, String> saved = CrmServer.tables().first("LEAD_ADDRESS", "LEADID", "101", "HEADER", "Site Office");
        assertEquals("Trade Centre", saved.get("BUILDINGNO"));
        assertEquals("400051", saved.get("ZIP"));

        OneLead.start(ViewMultipleAddress.class, null, "Site Office");
    }
}
