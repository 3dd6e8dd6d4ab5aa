/*
 * Checks that the company-location screen centres the map on the device's GPS position. On Set
 * location, it must write that position to the company row on the server and start the dashboard.
 * Permissions are granted and the GPS provider is fed through Robolectric's LocationManager
 * shadow. MapRecorder captures markers, the camera target and the zoom. The second test moves the
 * device after the first fix and expects the latest position to be saved.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;

import crmserver.CrmServer;
import crmserver.Tables;

import java.util.Map;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The company's location: my GPS position on the map, saved as the company's on Set location. */
@RunWith(RobolectricTestRunner.class)
public class SetCompanyLocationTest {

    @Test
    public void setSavesMyPositionAsTheCompanys() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // not set yet, as when SplashScreen opens this screen
        CrmServer.tables().update("COMPANY", Tables.row("LATITUDE", "", "LONGITUDE", ""), "COMPANYID", "1");
        // Both location permissions are granted before the activity is built, so they are already
        // held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5204);
        fix.setLongitude(73.8567);
        fix.setTime(System.currentTimeMillis());
        shadowOf(device).simulateLocation(fix);

        SetCompanyLocation screen = Robolectric.buildActivity(SetCompanyLocation.class).setup().get();
        // Exactly one marker is expected, placed at the simulated fix.
        Host.waitFor(() -> MapRecorder.markers().size() == 1);
        assertEquals(new LatLng(18.5204, 73.8567), MapRecorder.markers().get(0).getPosition());
        assertEquals(new LatLng(18.5204, 73.8567), MapRecorder.cameraTarget());
        // The camera zooms to level 17, and a delta of 0 demands that exact value.
        assertEquals(17f, MapRecorder.zoom(), 0f);

        screen.findViewById(R.id.btnSetMapLocation).performClick();
        Intent next = Host.nextStarted();
        assertEquals(MainDashBoard.class.getName(), next.getComponent().getClassName());
        // The commingdash extra tells the dashboard which screen it came from.
        assertEquals("setcompany", next.getStringExtra("commingdash"));
        Map<String, String> company = CrmServer.tables().first("COMPANY", "COMPANYID", "1");
        // The coordinates are stored as the decimal text of the doubles, 18.5204 and 73.8567.
        assertEquals("18.5204", company.get("LATITUDE"));
        assertEquals("73.8567", company.get("LONGITUDE"));
    }

    @Test
    public void setSendsWhereIAmNowAfterMoving() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.deviceAt(18.5204, 73.8567);
        SetCompanyLocation screen = Robolectric.buildActivity(SetCompanyLocation.class).setup().get();
        Host.waitFor(() -> MapRecorder.markers().size() == 1);

        // The second fix moves the camera, and the save must use it rather than the first fix, so
        // 18.53 and 73.85 are expected.
        Host.deviceAt(18.53, 73.85);
        Host.waitFor(() -> new LatLng(18.53, 73.85).equals(MapRecorder.cameraTarget()));

        screen.findViewById(R.id.btnSetMapLocation).performClick();
        // The started intent is not inspected here; the check is on the saved coordinates.
        Host.nextStarted();
        Map<String, String> company = CrmServer.tables().first("COMPANY", "COMPANYID", "1");
        assertEquals("18.53", company.get("LATITUDE"));
        assertEquals("73.85", company.get("LONGITUDE"));
    }
}
