/*
 * Sends the approve action for expense 6 as the manager and waits until the server's EXPENSE row
 * reads STATUS "True", then requires that no notification is still shown.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AcceptBroadCast: the notification's approve action approves the expense and clears the notification. */
@RunWith(RobolectricTestRunner.class)
public class AcceptBroadCastTest {

    @Test
    public void approvesTheExpense() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ExpenseAction.send(AcceptBroadCast.class, "6");
        // The test polls the server row, since the update need not be finished when send returns.
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("EXPENSE", "EXPID", "6").get("STATUS")));
        assertEquals(0, ExpenseAction.shownNotifications());
    }
}
