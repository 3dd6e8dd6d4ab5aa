/*
 * Calls CallBlockReceiver directly with three broadcasts. An outgoing call must leave its
 * phoneNumber field empty. A ring from a number seeded as blocked must end the call. A ring from
 * another number must keep ringing and start no activity. The EndsCalls shadow replaces
 * TelecomManager.endCall so that ending a call moves the shadow TelephonyManager to idle, which is
 * what the first wait observes. ring sets the shadow call state before calling onReceive, so the
 * receiver finds the phone ringing with the same number the broadcast carries.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/** The call-block receiver ends the ringing call of a number the user blocked, and only that. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockReceiverTest.EndsCalls.class)
public class CallBlockReceiverTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void callBlockReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        CallBlockReceiver receiver = new CallBlockReceiver();
        receiver.onReceive(context, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "9811111101"));
        // An outgoing call is not handled like a ring: the receiver leaves phoneNumber as the
        // empty string.
        assertEquals("", receiver.phoneNumber);

        ring(receiver, "+919822000001"); // the manager blocked it (seed BLOCKED_NUMBER)
        // This can only pass once EndsCalls has run, since nothing else in the test sets the call
        // state back to idle.
        Host.waitFor(() -> phone.getCallState() == TelephonyManager.CALL_STATE_IDLE);

        ring(receiver, "+919811111102");
        // The second number is not blocked, so there is no state change to wait for; instead the
        // test lets a fixed second pass and then checks that the call is still ringing.
        long settled = System.currentTimeMillis() + 1000; // the blocked call ended well within this
        Host.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(TelephonyManager.CALL_STATE_RINGING, phone.getCallState());
        // Neither ring may open a screen; the application's queue of started activities must be
        // empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The device's side: the number rings and the phone-state broadcast reaches the receiver. */
    private static void ring(CallBlockReceiver receiver, String number) {
        Context context = RuntimeEnvironment.getApplication();
        // The state is set before the broadcast, so a receiver that reads getCallState while
        // handling it finds RINGING with this number.
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        receiver.onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** The device's telecom service: ending the call leaves the phone idle. */
    @Implements(TelecomManager.class)
    public static class EndsCalls extends ShadowTelecomManager {
        @Implementation
        @Override
        public boolean endCall() {
            // This sets the same shadow TelephonyManager the test polls, which makes the ended
            // call observable.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                    .setCallState(TelephonyManager.CALL_STATE_IDLE);
            // Returning true tells the caller the call was ended.
            return true;
        }
    }
}
