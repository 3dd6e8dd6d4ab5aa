/*
 * Starts StopLocationService with the junior's id in the userID extra and checks only that it has
 * stopped itself by the time startCommand returns; nothing else it does is asserted.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Started with the user's id, it stops itself at once, as written. */
@RunWith(RobolectricTestRunner.class)
public class StopLocationServiceTest {

    @Test
    public void stopsItself() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StopLocationService.class)
                .putExtra("userID", Registered.JUNIOR);
        // The service is built with this intent, so onStartCommand receives it together with the
        // userID extra.
        StopLocationService service = Robolectric.buildService(StopLocationService.class, start).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
