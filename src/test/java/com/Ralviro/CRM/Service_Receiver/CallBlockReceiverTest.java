package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call-block receiver reads the number of an outgoing or ringing call; its blocking body is empty. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockReceiverTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void callBlockReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        CallBlockReceiver receiver = new CallBlockReceiver();
        receiver.onReceive(context, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "9811111101"));
        assertEquals("", receiver.phoneNumber);

        receiver.onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919811111102"));
        assertEquals("+919811111102", receiver.phoneNumber);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, context.getSystemService(TelephonyManager.class).getCallState());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
