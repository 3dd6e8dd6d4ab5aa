/*
 * Picks the Business option on WhatsappSetting and checks that its row turns the highlight colour.
 * It then runs SplashScreen to confirm that the stored choice is loaded into
 * DbConnection.strWhatsappSetting on the next start.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WhatsApp choice: Business is marked and stored, and the next start takes it up. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappSettingTest {

    @Test
    public void businessIsUsedFromTheNextStart() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        WhatsappSetting screen = Robolectric.buildActivity(WhatsappSetting.class).setup().get();
        screen.findViewById(R.id.lltwo).performClick();
        assertEquals(screen.getColor(R.color.misty_rose),
                ((ColorDrawable) screen.findViewById(R.id.lltwo).getBackground()).getColor());

        // SplashScreen is run and its next Intent is taken before the check, so the start has
        // completed by then.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Host.nextStarted();
        assertEquals("Business", DbConnection.strWhatsappSetting);
    }
}
