/*
 * Fires DenyBroadCast through ExpenseAction for expense 6 and checks both sides. With the server
 * up, the expense's STATUS on the server becomes False and no notification remains. With the
 * server stopped, a toast reports that the denial could not be sent.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** DenyBroadCast: the notification's deny action denies the expense and clears the notification. */
@RunWith(RobolectricTestRunner.class)
public class DenyBroadCastTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void deniesTheExpense() {
        ExpenseAction.send(DenyBroadCast.class, "6");
        Host.waitFor(() -> "False".equals(CrmServer.tables().first("EXPENSE", "EXPID", "6").get("STATUS")));
        assertEquals(0, ExpenseAction.shownNotifications());
    }

    @Test
    public void aDenialThatDoesNotReachTheServerIsReported() {
        CrmServer.stop();
        try {
            ExpenseAction.send(DenyBroadCast.class, "6");
            Host.waitFor(() -> "Unable to send the denial. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is restarted in finally, so later tests find it running even if the wait
            // fails.
            CrmServer.start();
        }
    }
}
