/*
 * Opens the location screen with the same string extras ViewAttendence sends for a check-out.
 * Through MapRecorder it checks that one marker sits at the parsed coordinates, titled with the
 * status text, and that the camera is moved to that point.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The place of a check-out, as ViewAttendence opens it. */
@RunWith(RobolectricTestRunner.class)
public class ViewAttendenceGPSLocationTest {

    @Test
    public void showsTheCheckOutPlace() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ViewAttendenceGPSLocation.class)
                .putExtra("latitude", "19.0330").putExtra("longitude", "72.8500")
                .putExtra("strEmpName", "Asha Patil").putExtra("status", "CheckOut ");
        Robolectric.buildActivity(ViewAttendenceGPSLocation.class, start).setup();
        // The marker may appear after setup returns, so the test polls until the recorder holds
        // exactly one.
        Host.waitFor(() -> MapRecorder.markers().size() == 1);
        assertEquals(new LatLng(19.0330, 72.8500), MapRecorder.markers().get(0).getPosition());
        assertEquals("CheckOut ", MapRecorder.markers().get(0).getTitle());
        assertEquals(new LatLng(19.0330, 72.8500), MapRecorder.cameraTarget());
    }
}
