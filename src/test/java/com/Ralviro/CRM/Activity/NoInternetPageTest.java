/*
 * Uses the real CrmServer to test the Refresh button both ways. With the server stopped, the
 * screen only warns. Once the server is back, a second tap starts SplashScreen.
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

/** The no-internet notice: its tips, and Refresh starts the app again once the server answers. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetPageTest {

    @Test
    public void refreshRestartsTheApp() {
        Host.serverUp();
        NoInternetPage notice = Robolectric.buildActivity(NoInternetPage.class).setup().get();
        assertTrue(Host.visibleText(notice).contains("Check your Wi-Fi and Mobile Data"));

        CrmServer.stop();
        // The finally restarts the server even if the wait fails, so later tests in the run still
        // find it up.
        try {
            notice.findViewById(R.id.refreshBtn).performClick();
            Host.waitFor(() -> "Internet Still Not Connected.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CrmServer.start();
        }
        // This second tap runs with the server answering again.
        notice.findViewById(R.id.refreshBtn).performClick();
        assertEquals(SplashScreen.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
