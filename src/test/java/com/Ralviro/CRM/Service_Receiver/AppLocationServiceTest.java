/*
 * Places the device at a fixed position, disables only the network provider and asks an
 * AppLocationService, built for a plain activity, for each provider's fix. GPS must return the
 * placed coordinates exactly, and the network provider must return null.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.Ralviro.CRM.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen's position: the last fix of an enabled provider, none from a disabled one. */
@RunWith(RobolectricTestRunner.class)
public class AppLocationServiceTest {

    @Test
    public void givesTheLastFixOfAnEnabledProviderOnly() {
        Host.deviceAt(19.0760, 72.8777);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppLocationService service = new AppLocationService(screen);
        Location fix = service.getLocation(LocationManager.GPS_PROVIDER);
        // A delta of 0 demands the exact coordinates given to deviceAt, 19.0760 and 72.8777, with
        // no rounding allowed.
        assertEquals(19.0760, fix.getLatitude(), 0);
        assertEquals(72.8777, fix.getLongitude(), 0);
        // Null is expected for a provider that is switched off, even though the device holds a
        // placed fix.
        assertNull(service.getLocation(LocationManager.NETWORK_PROVIDER));
    }
}
