/*
 * Both tests register as manager, place the device at a fixed position and switch GPS off in the
 * shadow location manager. With the network provider left on, the near-lead screen must still list
 * the seeded leads. With both providers off, the screen must finish at once and show a toast
 * asking to check the GPS setting.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.Ralviro.CRM.Activity.NearLeadLocation1;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The near-lead screen's position: the network's fix when GPS is off; with no fix at all the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AppLocationServiceNewTest {

    /**
     * Shadow of the application's LocationManager, kept so a test can switch further providers off
     * before the screen starts.
     */
    private ShadowLocationManager device;

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.deviceAt(19.0760, 72.8777);
        device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // GPS is off in every test here, so any position the screen gets must come from the
        // network provider.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    @Test
    public void theNetworkFixServesWhenGpsIsOff() {
        NearLeadLocation1 screen = Robolectric.buildActivity(NearLeadLocation1.class).setup().get();
        Host.waitForText(screen, "Shah Engineering\nMr Anil Shah", "Desai Textiles\nMr Kiran Desai");
    }

    @Test
    public void withNoFixTheScreenCloses() {
        // Disabling the network provider too leaves no enabled provider, and it is done before the
        // activity is built so setup sees it.
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NearLeadLocation1 screen = Robolectric.buildActivity(NearLeadLocation1.class).setup().get();
        // isFinishing is asserted straight after setup with no waiting, so the screen must close
        // during its own start-up.
        assertTrue(screen.isFinishing());
        assertEquals("Please check your GPS setting.", ShadowToast.getTextOfLatestToast());
    }
}
