/*
 * Robolectric test of the About screen. It brings the server up, registers as a manager and
 * launches AboutUs with strBackIntent set to strDashBoard. It checks the title and the start of
 * the visible text, then sends Back and checks which screen is started next.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About: the app, its version, the company and its expiry date; Back returns to the caller. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void showsTheCompanyAndGoesBack() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        AboutUs about = Robolectric.buildActivity(AboutUs.class,
                new Intent().putExtra("strBackIntent", "strDashBoard")).setup().get();
        assertEquals("Demo Traders", about.getActionBar().getTitle());
        // Only the start of the text is pinned, up to the link's scheme, so the rest of the URL
        // may vary.
        assertTrue(Host.visibleText(about).startsWith(
                "LeadCube CRM\nVersion : 1.0\nDemo Traders\nExpiry Date: 31/03/2027\nhttp://"));

        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MoreDashboardOptions.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
