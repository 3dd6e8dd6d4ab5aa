/*
 * Drives the single-SMS screen for lead 101, whose mobile number and name arrive as intent extras.
 * An empty message is refused. A typed message is sent to the server and the screen finishes. The
 * stored SMS row must carry the opened lead's id and the passed number. The lead's SMS history
 * fragment must then list the new message together with an older one.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Fragment.FragmentSMSHistory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SendSMS: the lead's menu hands a typed text to the server, and the lead's SMS tab lists it. */
@RunWith(RobolectricTestRunner.class)
public class SendSMSTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The intent holds no lead id, yet the row gets 101, so the lead must be opened before the
        // screen starts.
        Host.leadOpened("101");
    }

    @Test
    public void sendSMS() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendSMS.class)
                .putExtra("mobile", "9811111101").putExtra("fullName", "Mr Anil Shah");
        SendSMS screen = Robolectric.buildActivity(SendSMS.class, intent).setup().get();
        screen.findViewById(R.id.btnSendSMS).performClick();
        assertEquals("Please enter the message.", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.editSMS)).setText("Your quotation is ready.");
        screen.findViewById(R.id.btnSendSMS).performClick();
        // No wait is used here: the toast and the finishing are expected as soon as the click
        // returns.
        assertEquals("Message sent to server", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Map<String, String> sms = CrmServer.tables().first("SMS", "MESSAGE", "Your quotation is ready.");
        assertEquals("101", sms.get("LEADID"));
        // The stored number is the one passed in the "mobile" extra.
        assertEquals("9811111101", sms.get("MOBILE"));

        FragmentActivity tab = Host.hosted(new FragmentSMSHistory());
        Host.waitFor(() -> Host.visibleText(tab).contains("Your quotation is ready."));
        // The older message shows that the tab lists the lead's history and not only the latest
        // send.
        assertTrue(Host.visibleText(tab).contains("Thank you for meeting us today."));
    }
}
