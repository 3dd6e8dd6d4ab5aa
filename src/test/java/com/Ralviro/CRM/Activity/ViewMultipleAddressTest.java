/*
 * Starts ViewMultipleAddress for the opened lead and checks that its list begins with the three
 * named addresses in order. Clicking the Warehouse row must start ViewMultipleAddressDetail
 * carrying header id 3, the same id the detail test opens directly. The mViewAddress menu item
 * must start AddMultipleAddress.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lead's named addresses: one opens in the detail, the menu adds another. */
@RunWith(RobolectricTestRunner.class)
public class ViewMultipleAddressTest {

    @Test
    public void listsTheAddressesAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        ViewMultipleAddress addresses = OneLead.start(ViewMultipleAddress.class, null, "Warehouse");
        ListView list = addresses.findViewById(R.id.lvMultipleAddress);
        // startsWith checks order as well as presence, because the rows are expected
        // newline-separated in list order.
        assertTrue(Host.visibleText(list), Host.visibleText(list).startsWith("Head Office\nFactory\nWarehouse"));

        Host.clickRow(list, "Warehouse");
        Intent detail = Host.nextStarted();
        assertEquals(ViewMultipleAddressDetail.class.getName(), detail.getComponent().getClassName());
        // The header id travels as a string extra named strHeaderID, which is the key the detail
        // screen is opened with.
        assertEquals("3", detail.getStringExtra("strHeaderID"));

        shadowOf(addresses).clickMenuItem(R.id.mViewAddress);
        assertEquals(AddMultipleAddress.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
