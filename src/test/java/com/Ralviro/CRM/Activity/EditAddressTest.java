/*
 * Drives EditAddress under Robolectric. The address text and its id arrive as intent extras. A
 * blank entry is refused with a toast. A valid entry is written to the server's LEAD_GPS_ADDRESS
 * row and starts SetAddress for the lead, which then shows the new text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One GPS address as SetAddress opens it: refused empty, saved, and SetAddress shows it again. */
@RunWith(RobolectricTestRunner.class)
public class EditAddressTest {

    @Test
    public void savesTheAddressAndReturnsToTheList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The lead must be opened first, because the leadID "101" checked on the return intent is
        // not one of the extras handed to EditAddress.
        Host.leadOpened(OneLead.ID);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditAddress.class)
                .putExtra("addressName", "12 Market Road, Fort, Mumbai 400001").putExtra("addressId", "1");
        EditAddress edit = Robolectric.buildActivity(EditAddress.class, open).setup().get();
        EditText address = edit.findViewById(R.id.etAddress);
        assertEquals("12 Market Road, Fort, Mumbai 400001", address.getText().toString());

        // A single space must be refused just like empty input, so whitespace-only text never
        // reaches the server.
        address.setText(" ");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());

        address.setText("14 Market Road, Fort, Mumbai 400001");
        edit.findViewById(R.id.btnSave).performClick();
        Intent back = Host.nextStarted();
        assertEquals(SetAddress.class.getName(), back.getComponent().getClassName());
        assertEquals("101", back.getStringExtra("leadID"));
        // The edit lands on the row whose TRANSID equals the addressId extra "1", not on a new
        // row.
        assertEquals("14 Market Road, Fort, Mumbai 400001", CrmServer.tables().first("LEAD_GPS_ADDRESS", "TRANSID", "1").get("ADDRESS"));
        // Starts SetAddress with the intent EditAddress produced and expects the edited street
        // among what it displays.
        OneLead.start(SetAddress.class, back, "14 Market Road");
    }
}
