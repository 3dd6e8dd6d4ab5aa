/*
 * Opens the GPS notice as if from the splash screen, with the GPS provider turned off through the
 * LocationManager shadow, and checks the location permission request, the action bar title and the
 * greeting text. Refresh is then clicked twice: with GPS off it only toasts, and once the provider
 * is on it starts SplashScreen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The GPS notice: Refresh holds while GPS is off and restarts the app once it is on. */
@RunWith(RobolectricTestRunner.class)
public class GPSEnableTest {

    @Test
    public void refreshWaitsForGps() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The Call extra is given the splash value, matching the SplashScreen that Refresh starts
        // at the end.
        GPSEnable notice = Robolectric.buildActivity(GPSEnable.class, new Intent().putExtra("Call", "Splash")).setup().get();
        LocationManager location = (LocationManager) notice.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The activity shadow keeps the last permission request, so this checks that fine location
        // was requested during setup.
        assertTrue(java.util.Arrays.asList(shadowOf(notice).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("Demo Traders", notice.getActionBar().getTitle());
        assertTrue(Host.visibleText(notice).contains("Hi Ravi, We have lost your Finger prints. Please Enable GPS."));

        notice.findViewById(R.id.btnRefresh).performClick();
        // While the provider is off, Refresh only shows this toast and starts nothing.
        assertEquals("Please Enable GPS to refresh", ShadowToast.getTextOfLatestToast());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        notice.findViewById(R.id.btnRefresh).performClick();
        assertEquals(SplashScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
