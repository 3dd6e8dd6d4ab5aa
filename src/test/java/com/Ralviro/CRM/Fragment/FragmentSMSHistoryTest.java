/*
 * Robolectric test of the SMS tab, index 1 of My_Lead_Detail, for OneLead.ID. It adds one SMS row
 * to the server's SMS table before the tab loads. It then checks that the newer message is listed
 * first and that tapping a row starts ViewMessage with that row's fields as extras.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Activity.ViewMessage;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS tab lists the messages sent to the lead, newest first; a tap opens the message. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSMSHistoryTest {

    @Test
    public void listsTheLeadsSmsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // The added message has status "0", a remark, and an empty delivery date and time.
        CrmServer.tables().insert("SMS", "SMSID", Tables.row("COMPANYID", "1", "LEADID", OneLead.ID, "USERID", "12",
                "MOBILE", "9811111101", "SUBJECT", "Offer", "MESSAGE", "Our new price list is ready.", "STATUS", "0",
                "REMARK", "Number unreachable", "TDATE", "05/12/2026 10:00", "DDATE", "", "DTIME", ""));
        My_Lead_Detail detail = OneLead.detailTab(1, "Our new price list is ready.");
        ListView list = detail.findViewById(R.id.smsHistory);
        String rows = Host.visibleText(list);
        // The added message must come before "Thank you for meeting us today.", a message this
        // test did not add.
        assertTrue(rows, rows.indexOf("Our new price list is ready.") < rows.indexOf("Thank you for meeting us today."));

        // The tapped row is the older message, not the one added above.
        Host.clickRow(list, "Thank you for meeting us today.");
        Intent message = Host.nextStarted();
        assertEquals(ViewMessage.class.getName(), message.getComponent().getClassName());
        assertEquals("sms", message.getStringExtra("type"));
        // The extras come from the tapped row: status "1" with reason "Delivered", the lead's
        // company name, and a delivery time of 11:31.
        assertEquals("1", message.getStringExtra("status"));
        assertEquals("Delivered", message.getStringExtra("reason"));
        assertEquals("Shah Engineering", message.getStringExtra("compName"));
        assertEquals("11:31", message.getStringExtra("DeliveryTime"));
    }
}
