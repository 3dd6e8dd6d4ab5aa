/*
 * Covers the routing SplashScreen does on start: which activity it launches for a new device, a
 * registered one, one without network and one whose server is down. Each test sets its conditions
 * before building the activity, because the decision is made during setup. Each test then reads
 * only the first activity started.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: SplashScreen routes by the device's local state and the servers' answers. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        // Every test starts with the test server running, so only serverDownEndsAtServerError has
        // to stop it.
        Host.serverUp();
    }

    @Test
    public void newDeviceReachesTheWelcomeCards() {
        // No Registered.as call is made, so the device has no registration, and that sends it to
        // the welcome cards.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = Host.nextStarted();
        assertEquals(WelcomeActivityNew.class.getName(), next.getComponent().getClassName());

        WelcomeActivityNew welcome = Robolectric.buildActivity(WelcomeActivityNew.class, next).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // The pager must open on card index 0, whose text includes "Contact Management".
        assertEquals(0, pager.getCurrentItem());
        assertTrue(Host.visibleText(welcome), Host.visibleText(welcome).contains("Contact Management"));
    }

    @Test
    public void registeredDeviceEndsAtUnRegisterDevice() {
        Registered.as(Registered.MANAGER);
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(UnRegisterDevice.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void noNetworkEndsAtNoInternetPage() {
        Registered.as(Registered.MANAGER);
        // Clearing the active network info makes the connectivity check see no connection, and
        // that must take precedence over the registered state.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(NoInternetPage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverDownEndsAtServerError() {
        Registered.as(Registered.MANAGER);
        // Stopping the server while the device is registered and online isolates the server-error
        // branch.
        CrmServer.stop();
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            assertEquals(ServerError.class.getName(), Host.nextStarted().getComponent().getClassName());
        } finally {
            // The server is restarted in finally so a failed assertion does not leave it down for
            // the tests that follow.
            CrmServer.start();
        }
    }
}
