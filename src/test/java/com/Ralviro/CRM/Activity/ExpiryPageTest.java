package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The expiry notice (SplashScreen shows it on an EXP licence answer, which the refusing stand-in
 * never gives): OK wipes the device's data, so the restarted app begins as a new device.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiryPageTest {

    @Test
    public void okWipesTheDeviceAndStartsAfresh() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        ExpiryPage notice = Robolectric.buildActivity(ExpiryPage.class).setup().get();
        assertTrue(Host.visibleText(notice).contains(notice.getString(R.string.expiry_text)));

        notice.findViewById(R.id.btnOK).performClick();
        assertEquals(SplashScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(WelcomeActivityNew.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
