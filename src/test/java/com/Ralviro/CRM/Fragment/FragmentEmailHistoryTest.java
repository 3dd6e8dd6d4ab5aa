/*
 * Checks the e-mail history tab of My_Lead_Detail for OneLead.ID: a mail is added on the server,
 * tab 2 is opened, and the list must show it beside an existing mail. Tapping it must start
 * ViewMessage with every field as an extra. The second test hosts a bare FragmentEmailHistory and
 * removes it before its load ends, passing if nothing throws.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Email tab lists the e-mails sent to the lead; a tap opens one with all its fields. */
@RunWith(RobolectricTestRunner.class)
public class FragmentEmailHistoryTest {

    @Test
    public void listsTheLeadsEmailsAndOpensOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // The subject, message, status "0", reason, date and the two empty delivery fields given
        // here are the values the extras below must carry.
        OneLead.mailed("12", "Service visit", "<p>Our engineer will visit on Monday.</p>", "0", "Mailbox full", "06/12/2026", "", "");
        My_Lead_Detail detail = OneLead.detailTab(2, "Service visit");
        ListView list = detail.findViewById(R.id.emailHistory);
        // The visible text is passed as the failure message so a miss shows what the list held.
        assertTrue(Host.visibleText(list), Host.visibleText(list).contains("Our price list"));

        Host.clickRow(list, "Service visit");
        Intent message = Host.nextStarted();
        assertEquals(ViewMessage.class.getName(), message.getComponent().getClassName());
        assertEquals("email", message.getStringExtra("type"));
        // Company and user name are not passed to mailed, so they come from the lead and the
        // registered user.
        assertEquals("Shah Engineering", message.getStringExtra("compName"));
        assertEquals("06/12/2026", message.getStringExtra("date"));
        assertEquals("Service visit", message.getStringExtra("subject"));
        assertEquals("<p>Our engineer will visit on Monday.</p>", message.getStringExtra("message"));
        assertEquals("0", message.getStringExtra("status"));
        assertEquals("Mailbox full", message.getStringExtra("reason"));
        assertEquals("Asha Patil", message.getStringExtra("userName"));
        assertEquals("", message.getStringExtra("DeliveryDate"));
        assertEquals("", message.getStringExtra("DeliveryTime"));
    }

    /** The tab left before its e-mails arrive: the app goes on. */
    @Test
    public void leftBeforeTheEmailsArrive() {
        FragmentEmailHistory tab = new FragmentEmailHistory();
        // The removal is committed with commitNow inside Host.tasksDone, so the fragment is gone
        // while its load may still be running.
        Host.tasksDone(() -> Host.hosted(tab).getSupportFragmentManager().beginTransaction().remove(tab).commitNow());
    }
}
