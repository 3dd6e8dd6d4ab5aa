/*
 * Sends the system's boot-completed broadcast to the application and checks the alarms it leaves:
 * exactly one alarm reaches a receiver, BackGroundBroadCall, repeating every 1000 ms.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On boot the system's broadcast makes the receiver set a 1 s repeating alarm to BackGroundBroadCall. */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void bootBroadcastReceiver() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the queued broadcast, so the receiver has run before the
        // alarms are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonMap(BackGroundBroadCall.class.getName(), 1000L),
                BackGroundBroadCallTest.alarmsReachingReceivers());
    }
}
