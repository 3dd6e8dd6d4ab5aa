/*
 * Starts HRMSLocationService as the junior, with the device at a fixed position, and waits until
 * the server holds a GPS_POSITION row for him. Then, as the manager, it opens GetRoadMap for that
 * employee. It expects one map marker at that position, titled with the name given as EMPNAME.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Ralviro.CRM.Activity.GetRoadMap;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;

import crmserver.CrmServer;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 5-minute alarm's service sends the junior's position; his manager sees it as today's route. */
@RunWith(RobolectricTestRunner.class)
public class HRMSLocationServiceTest {

    @Test
    public void sentPositionShowsInTheJuniorsRoute() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Host.deviceAt(19.0760, 72.8777);
        Robolectric.buildService(HRMSLocationService.class).create().startCommand(0, 1);
        // The test waits for the row rather than checking at once, since the send may finish after
        // startCommand returns.
        Host.waitFor(() -> CrmServer.tables().first("GPS_POSITION", "EMPID", Registered.JUNIOR) != null);

        Registered.as(Registered.MANAGER);
        Intent route = new Intent(RuntimeEnvironment.getApplication(), GetRoadMap.class)
                .putExtra("SELEMPID", Registered.JUNIOR).putExtra("EMPNAME", "Asha Patil");
        Robolectric.buildActivity(GetRoadMap.class, route).setup();
        Host.waitFor(() -> MapRecorder.markers().size() == 1);
        assertEquals(new LatLng(19.0760, 72.8777), MapRecorder.markers().get(0).getPosition());
        assertEquals("Asha Patil", MapRecorder.markers().get(0).getTitle());
    }
}
