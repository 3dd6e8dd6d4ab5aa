/*
 * Runs one lead's location through a full round trip. A GPS fix is simulated on the device, and
 * MapsSetLocation marks it on the map that MapRecorder captures. Set stores the fix in the LEAD
 * row on CrmServer. The lead menu's Get then opens MapsViewLocation, which must show the same
 * point.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import crmserver.CrmServer;

import java.util.Map;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lead's location set from where I stand (the device's GPS fix): the map marks it, Set sends it to
 * the server, and the lead menu's Get then shows it on MapsViewLocation.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsSetLocationTest {

    @Test
    public void savesMyPositionAsTheLeadsLocation() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // Robolectric denies permissions by default, so fine location is granted before the
        // activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.1136);
        here.setLongitude(72.8697);
        // The provider is enabled first, so simulateLocation records the fix as the GPS provider's
        // last known location and passes it to any listeners.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);

        MapsSetLocation set = Robolectric.buildActivity(MapsSetLocation.class).setup().get();
        // The marker appears only after the map is ready, which can be later than setup, so the
        // test waits until MapRecorder holds one.
        Host.waitFor(() -> !MapRecorder.markers().isEmpty());
        Marker mark = MapRecorder.markers().get(0);
        assertEquals("Set location of Shah Engineering", mark.getTitle());
        assertEquals(new LatLng(19.1136, 72.8697), mark.getPosition());
        assertEquals(17f, MapRecorder.zoom(), 0f);

        // The activity finishes only after the save, so waiting for isFinishing comes before the
        // server row is read. The coordinates come back as the same decimal strings as the fix.
        set.findViewById(R.id.btnSetMapLocation).performClick();
        Host.waitFor(set::isFinishing);
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", OneLead.ID);
        assertEquals("19.1136", lead.get("LATITUDE"));
        assertEquals("72.8697", lead.get("LONGITUDE"));

        TestingMyLeadMenu menu = OneLead.start(TestingMyLeadMenu.class, OneLead.menuIntent(TestingMyLeadMenu.class), "Get");
        Host.clickRow((ViewGroup) menu.findViewById(R.id.rvGPS), "Get");
        // Robolectric records started activities without launching them, so the intent that Get
        // produced is used to build MapsViewLocation by hand.
        Intent view = Host.nextStarted();
        Robolectric.buildActivity(MapsViewLocation.class, view).setup();
        Host.waitFor(() -> !MapRecorder.markers().isEmpty());
        // The viewer must place its marker at exactly the position that Set stored.
        assertEquals(new LatLng(19.1136, 72.8697), MapRecorder.markers().get(0).getPosition());
    }
}
