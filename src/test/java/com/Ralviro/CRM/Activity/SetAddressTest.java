/*
 * Opens a lead's GPS address list with company and lead ids as extras, through OneLead.start,
 * which is given an address text to wait for. The first test checks the order of the addresses and
 * that tapping one starts the edit screen with that address's id and full text while finishing the
 * list. The second test adds a server row with empty address text and expects it as a third row.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lead's GPS addresses as the menu's Address item opens them; one opens for editing. */
@RunWith(RobolectricTestRunner.class)
public class SetAddressTest {

    @Test
    public void listsTheAddressesAndEditsOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetAddress.class).putExtra("compID", "1").putExtra("leadID", "101");
        // The text to wait for names the second address, so the list has loaded before it is read.
        SetAddress addresses = OneLead.start(SetAddress.class, open, "Andheri East");
        ListView list = addresses.findViewById(R.id.listAddress);
        assertTrue(Host.visibleText(list), Host.visibleText(list).startsWith("12 Market Road, Fort, Mumbai 400001\nPlot 7"));

        // The row tapped carries TRANSID 2, which is passed on as the addressId extra.
        Host.clickRow(list, "Andheri East");
        Intent edit = Host.nextStarted();
        assertEquals(EditAddress.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("addressId"));
        assertEquals("Plot 7, MIDC Road 3, Andheri East, Mumbai 400093", edit.getStringExtra("addressName"));
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void anAddressWithoutTextIsListedToo() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // An empty ADDRESS must still produce a row, and TRANSID 3 makes it the third entry.
        CrmServer.tables().rows("LEAD_GPS_ADDRESS").add(Tables.row("TRANSID", "3", "COMPANYID", "1", "LEADID", "101", "ADDRESS", ""));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetAddress.class).putExtra("compID", "1").putExtra("leadID", "101");
        SetAddress addresses = OneLead.start(SetAddress.class, open, "Andheri East");
        ListView list = addresses.findViewById(R.id.listAddress);
        // populateItems lays out every row as a child, so getChildCount counts the two existing
        // addresses plus the empty one: 3.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
    }
}
