/*
 * Opens the unregistered-device notice as a registered manager, checks that it shows its notice
 * string, then presses OK. The press must start the splash screen and leave both local tables,
 * TBL_VENDOR_MASTER and TBL_USER_MASTER, with no rows.
 */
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

/** The unregistered-device notice: OK wipes the device's data and starts the app again. */
@RunWith(RobolectricTestRunner.class)
public class UnRegisterDeviceTest {

    @Test
    public void okWipesTheDeviceAndRestarts() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        UnRegisterDevice notice = Robolectric.buildActivity(UnRegisterDevice.class).setup().get();
        assertTrue(Host.visibleText(notice).contains(notice.getString(R.string.unregister_text)));

        notice.findViewById(R.id.btnOK).performClick();
        assertEquals(SplashScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Summing the two counts and expecting 0 checks both tables in one assertion, though a
        // failure does not say which table still has rows.
        assertEquals(0, Host.localRows("TBL_VENDOR_MASTER") + Host.localRows("TBL_USER_MASTER"));
    }
}
