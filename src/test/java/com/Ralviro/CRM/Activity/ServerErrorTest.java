/*
 * Checks the server-error notice. While the server is stopped, Retry shows a not-reachable toast.
 * Once the server is running again, Retry starts the splash screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The server-error notice: Retry tells the server is still away, then restarts once it is back. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    @Test
    public void retryRestartsOnceTheServerIsBack() {
        Host.serverUp();
        ServerError notice = Robolectric.buildActivity(ServerError.class).setup().get();
        assertTrue(Host.visibleText(notice).contains("Server error"));
        // The server is restarted in finally so that a failed assertion does not leave it stopped
        // for later tests.
        CrmServer.stop();
        try {
            notice.findViewById(R.id.tryagainBtn).performClick();
            assertEquals("Server Not Reachable.Please Try After SomeTime.", ShadowToast.getTextOfLatestToast());
        } finally {
            CrmServer.start();
        }
        // With the server back, the same button must now lead on instead of showing the toast.
        notice.findViewById(R.id.tryagainBtn).performClick();
        assertEquals(SplashScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
