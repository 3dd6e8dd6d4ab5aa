/*
 * Seeds two GPS positions for employee 71 dated today, five minutes apart, and starts the road map
 * for that employee. What the map drew is then read back from MapRecorder: one polyline through
 * both points in time order, a marker for each point, and the camera on the later point.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A junior's route today, from the positions his phone logged. */
@RunWith(RobolectricTestRunner.class)
public class GetRoadMapTest {

    @Test
    public void drawsTodaysPositionsInOrder() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The screen only asks for today's positions, so the rows must carry today's date in the
        // day/month/year form the table holds.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        CrmServer.tables().insert("GPS_POSITION", "POSITIONID", Tables.row("COMPANYID", "1", "EMPID", "71",
                "DATE", today, "TIME", "10:00 AM", "LATITUDE", "19.1", "LONGITUDE", "72.9"));
        CrmServer.tables().insert("GPS_POSITION", "POSITIONID", Tables.row("COMPANYID", "1", "EMPID", "71",
                "DATE", today, "TIME", "10:05 AM", "LATITUDE", "19.2", "LONGITUDE", "72.95"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GetRoadMap.class)
                .putExtra("SELEMPID", "71").putExtra("EMPNAME", "Meera Iyer");
        Robolectric.buildActivity(GetRoadMap.class, start).setup();
        // The positions are fetched before drawing, so the test waits until exactly one polyline
        // exists.
        Host.waitFor(() -> MapRecorder.polylines().size() == 1);
        assertEquals(Arrays.asList(new LatLng(19.1, 72.9), new LatLng(19.2, 72.95)),
                MapRecorder.polylines().get(0).getPoints());
        assertEquals(2, MapRecorder.markers().size());
        // Marker 1 is the later position, and its snippet is the logged time prefixed with Time.
        assertEquals("Time : 10:05 AM", MapRecorder.markers().get(1).getSnippet());
        assertEquals(new LatLng(19.2, 72.95), MapRecorder.cameraTarget());
    }
}
