/*
 * Opens ViewMultipleAddressDetail directly with header id 3 for the opened lead, skipping the
 * address list. The first test waits for the server-loaded fields, edits the street and saves. It
 * then checks the toast and the stored LEAD_ADDRESS row, including that the HEADER column keeps
 * its value. The second test removes the active network before the screen is built and expects a
 * no-internet toast and the activity finishing, rather than an empty form left open.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

/** One named address as the list opens it: its fields filled from the server, changed and saved. */
@RunWith(RobolectricTestRunner.class)
public class ViewMultipleAddressDetailTest {

    @Test
    public void showsTheAddressAndSavesItsChanges() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewMultipleAddressDetail.class).putExtra("strHeaderID", "3");
        ViewMultipleAddressDetail detail = Robolectric.buildActivity(ViewMultipleAddressDetail.class, open).setup().get();
        EditText street = detail.findViewById(R.id.etStreet);
        // Fields fill asynchronously, so the test polls until the street arrives before reading
        // the others, which could still be empty earlier.
        Host.waitFor(() -> street.getText().toString().equals("Station Road"));
        assertEquals("Gala 12", ((EditText) detail.findViewById(R.id.etRoomNo)).getText().toString());
        assertEquals("Sai Complex", ((EditText) detail.findViewById(R.id.etBname)).getText().toString());

        street.setText("Agra Road");
        detail.findViewById(R.id.btnUpdateMultiple).performClick();
        // The test treats finishing as the sign that the save completed before it queries the
        // server tables.
        Host.waitFor(detail::isFinishing);
        assertEquals("Address Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Agra Road", CrmServer.tables().first("LEAD_ADDRESS", "HEADERID", "3").get("STREET"));
        // Only the street was edited, so the header name read back from the same row must keep its
        // earlier value.
        assertEquals("Warehouse", CrmServer.tables().first("LEAD_ADDRESS", "HEADERID", "3").get("HEADER"));
    }

    @Test
    public void offlineOpenLeavesNoEmptyFormToSave() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // A null active network makes the device look offline. It is set after the lead is opened
        // but before the activity is built, so the screen's first load meets it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewMultipleAddressDetail.class).putExtra("strHeaderID", "3");
        ViewMultipleAddressDetail detail = Robolectric.buildActivity(ViewMultipleAddressDetail.class, open).setup().get();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
