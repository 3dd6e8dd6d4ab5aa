/*
 * Sends phone-state broadcasts through the application, as the system would, and checks the
 * activity the caller-information receiver starts. ring chains three steps: ringing, taking the
 * next started intent, then hangUp. ringing sets the shadow call state before broadcasting and
 * idles the looper so the receiver runs. The tests cover three cases: a known lead's pop-up with
 * its bundle; loginType 1 or an unknown number opening nothing; and a number without the +91
 * prefix still matching its lead.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.Ralviro.CRM.Activity.IncomingCallDetailsDialogActivity;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An incoming call from a known lead opens the caller's pop-up. */
@RunWith(RobolectricTestRunner.class)
public class CallerInformationReceiverTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // loginType 0 is the login under which the pop-up opens; the second test switches to 1 to
        // show that nothing opens then.
        DbConnection.loginType = 0;
    }

    @Test
    public void callerInformationReceiver() {
        Intent popup = ring("+919811111102");
        assertEquals(IncomingCallDetailsDialogActivity.class.getName(), popup.getComponent().getClassName());
        // The flags are compared exactly, so any further flag the receiver adds fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, popup.getFlags());
        Bundle data = popup.getBundleExtra("data");
        assertEquals("Ms Neha Joshi", data.getString("name"));
        assertEquals("Joshi Foods", data.getString("company"));
        assertEquals("Opportunity", data.getString("leadstage"));
        assertEquals("NA", data.getString("photo"));
        // The bundle carries the incoming number without its +91 prefix: +919811111102 gives
        // 9811111102.
        assertEquals("9811111102", data.getString("number"));
    }

    @Test
    public void theSupportLoginOrAnUnknownCallerOpensNothing() {
        DbConnection.loginType = 1;
        ringing("+919811111102");
        hangUp();
        DbConnection.loginType = 0;
        ringing("+919899999999");
        hangUp();
        // The earlier rings are checked here. The next started activity after them is the pop-up
        // for 9811111104, so neither of them queued a screen.
        assertEquals("Mr Vijay Kulkarni", ring("+919811111104").getBundleExtra("data").getString("name"));
    }

    @Test
    public void aNumberWithoutTheCountryCodeFindsItsLeadToo() {
        // Without the country code the lead is still found, and the number is passed on as it
        // came.
        Bundle data = ring("9811111103").getBundleExtra("data");
        assertEquals("Mr Kiran Desai", data.getString("name"));
        assertEquals("9811111103", data.getString("number"));
    }

    /** The phone rings with a call from the number (as the system tells it); gives the screen the app opens. */
    public static Intent ring(String number) {
        ringing(number);
        // This is read before hangUp, so the returned intent is the one the ring started.
        Intent popup = Host.nextStarted();
        hangUp();
        return popup;
    }

    private static void ringing(String number) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling the main looper delivers the broadcast to the registered receivers and runs what
        // they post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void hangUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Returning to idle with no number ends the call, so the next ring is a new call.
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
