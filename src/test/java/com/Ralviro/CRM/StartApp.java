package com.Ralviro.CRM;

import android.app.Activity;
import android.content.Intent;

import com.Ralviro.CRM.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the default test run): the stand-in server up, the app's
 * launcher SplashScreen started on this host, then each screen the app starts by itself, printed
 * with its visible text, until no further screen comes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        Host.serverUp();
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (true) {
            System.out.println("=== " + screen.getClass().getSimpleName() + " ===\n" + Host.visibleText(screen));
            Intent next;
            try {
                next = Host.nextStarted();
            } catch (AssertionError none) {
                System.out.println("=== no further screen ===");
                return;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }
}
