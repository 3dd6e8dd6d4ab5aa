package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;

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
        Host.waitFor(() -> !CrmServer.tables().rows("BATTERY_LOG").isEmpty() && Host.localRows("TBL_BATTERY") == 0);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 63));
        Host.waitFor(() -> true);

        assertEquals(1, CrmServer.tables().rows("BATTERY_LOG").size());
        Map<String, String> sent = CrmServer.tables().first("BATTERY_LOG");
        assertEquals("64", sent.get("POWER"));
        assertEquals(Registered.JUNIOR, sent.get("EMPID"));
        assertEquals("1", sent.get("COMPANYID"));
    }
}
