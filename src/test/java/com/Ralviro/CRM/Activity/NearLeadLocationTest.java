/*
 * Checks the map version of the nearby-lead search through MapRecorder, which holds the markers
 * and the camera move the screen made. markers() rebuilds a title-to-position map on each call, so
 * every wait sees the newest markers after the seek bar changes the radius. setUp fixes the device
 * position, which is both the "You are here" marker and the camera target.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

import mapshost.MapRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NearLeadLocation: started by nothing; the leads within the chosen radius of the device, on the map. */
@RunWith(RobolectricTestRunner.class)
public class NearLeadLocationTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.deviceAt(19.0760, 72.8777);
    }

    /**
     * Titles are the keys, so two markers with the same title keep only the later one's position.
     */
    private static Map<String, LatLng> markers() {
        Map<String, LatLng> shown = new HashMap<>();
        for (Marker marker : MapRecorder.markers()) {
            shown.put(marker.getTitle(), marker.getPosition());
        }
        return shown;
    }

    @Test
    public void nearbyLeadsOnTheMap() {
        NearLeadLocation screen = Robolectric.buildActivity(NearLeadLocation.class).setup().get();
        Host.waitFor(() -> markers().containsKey("Shah Engineering"));
        assertEquals(new LatLng(19.0760, 72.8777), markers().get("You are here"));
        assertEquals(new LatLng(19.08, 72.88), markers().get("Kulkarni Traders"));
        assertFalse(markers().containsKey("Nair Hotels"));
        assertEquals(new LatLng(19.0760, 72.8777), MapRecorder.cameraTarget());
        // The zero delta allows no float difference: the zoom must be exactly 17.
        assertEquals(17f, MapRecorder.zoom(), 0f);

        ((SeekBar) screen.findViewById(R.id.simpleSeekBar)).setProgress(10);
        // Progress 10 enlarges the radius: Nair Hotels appears, Desai Textiles stays, and Rao
        // Pharma is still too far.
        Host.waitFor(() -> markers().containsKey("Nair Hotels"));
        assertEquals(new LatLng(19.05, 72.83), markers().get("Nair Hotels"));
        assertTrue(markers().containsKey("Desai Textiles"));
        assertFalse(markers().containsKey("Rao Pharma"));
    }
}
