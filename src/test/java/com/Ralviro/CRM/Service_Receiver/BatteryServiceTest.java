/*
 * Starts BatteryService as the junior user and feeds it ACTION_BATTERY_CHANGED broadcasts. The
 * first test expects the first level, 64, to reach the server's BATTERY_LOG with the user and
 * company ids, to leave the local TBL_BATTERY empty, and to be followed by no row for a later 63.
 * The second test starts the service twice and requires a single battery receiver. It also expects
 * the first reading to make the service stop itself, with no receiver left after destroy.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Started as the host would: the battery level is stored once, sent, and the sent row dropped. */
@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    @Test
    public void storesAndSendsTheBatteryLevelOnce() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        // Both conditions are polled together: the row has reached the server and the local copy
        // has been deleted.
        Host.waitFor(() -> !CrmServer.tables().rows("BATTERY_LOG").isEmpty() && Host.localRows("TBL_BATTERY") == 0);
        // The second reading, 63, arrives only after the first row was sent, so the count of 1
        // below means the service took one level only.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 63));
        Host.waitFor(() -> true);

        // Exactly one row, holding 64, shows that the later 63 was never sent.
        assertEquals(1, CrmServer.tables().rows("BATTERY_LOG").size());
        Map<String, String> sent = CrmServer.tables().first("BATTERY_LOG");
        assertEquals("64", sent.get("POWER"));
        assertEquals(Registered.JUNIOR, sent.get("EMPID"));
        // "1" is the seeded company's id, which Registered.as put into DbConnection.StrCompID.
        assertEquals("1", sent.get("COMPANYID"));
    }

    @Test
    public void aSecondStartKeepsOneReceiverAndTheReadingStopsTheService() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Application app = RuntimeEnvironment.getApplication();
        // Starts with ids 1 and 2 must still leave a single registered receiver for
        // ACTION_BATTERY_CHANGED.
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, batteryReceivers(app));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        // Polls until the service has stopped itself after the reading and its local row is gone.
        Host.waitFor(() -> shadowOf(service.get()).isStoppedBySelf() && Host.localRows("TBL_BATTERY") == 0);
        service.destroy();
        // After destroy, no receiver for the action may remain registered.
        assertEquals(0, batteryReceivers(app));
    }

    private static long batteryReceivers(Application app) {
        // Counts only receivers whose filter includes ACTION_BATTERY_CHANGED and ignores any
        // others the app registered.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(registered -> registered.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)).count();
    }
}
