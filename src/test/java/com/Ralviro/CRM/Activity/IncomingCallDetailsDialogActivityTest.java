/*
 * Opens the incoming-call pop-up with the intent CallerInformationReceiverTest.ring builds for one
 * number. It then checks the lead details shown, the profile picture and that the close button
 * finishes the activity. Before each build, setUp fixes the shared static state: the server, the
 * manager role and DbConnection.loginType set to 0.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Service_Receiver.CallerInformationReceiverTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pop-up over an incoming call from a known lead, as CallerInformationReceiver opens it. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallDetailsDialogActivityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.loginType = 0;
    }

    @Test
    public void incomingCallDetailsDialogActivity() {
        IncomingCallDetailsDialogActivity popup = Robolectric.buildActivity(IncomingCallDetailsDialogActivity.class,
                CallerInformationReceiverTest.ring("+919811111104")).setup().get();
        // The first argument is the whole visible text, so a failure prints what the pop-up
        // actually showed.
        assertTrue(Host.visibleText(popup), Host.visibleText(popup)
                .contains("Mr Vijay Kulkarni\nKulkarni Traders\nCustomer\n9811111104"));
        ImageView photo = popup.findViewById(R.id.ivPhoto);
        // getCreatedFromResId names the resource the drawable was inflated from, proving the
        // default profile picture is shown for this lead.
        assertEquals(R.drawable.default_profile, shadowOf(photo.getDrawable()).getCreatedFromResId());

        popup.findViewById(R.id.btnClose).performClick();
        assertTrue(popup.isFinishing());
    }
}
