/*
 * Covers the two modes of MapsViewLocation, chosen by DbConnection.strMapCheck. With "1" it shows
 * the lead's saved location from string extras and offers a sync menu item. That item replaces the
 * local TBL_LEAD_LOCATION row with the server's coordinates, and gives the item back whether the
 * sync succeeds or fails. With "2" it puts markers at employees' last positions, either one
 * employee ("IND" extras) or a '#'-separated list ("MULT").
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import crmserver.CrmServer;
import crmserver.Tables;

import java.util.List;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** A map of the lead's saved location (synced again from the server on request) or of employees' last positions. */
@RunWith(RobolectricTestRunner.class)
public class MapsViewLocationTest {

    /**
     * Bare intent for MapsViewLocation; each test adds the extras that select its mode.
     */
    private static Intent open() {
        return new Intent(RuntimeEnvironment.getApplication(), MapsViewLocation.class);
    }

    /** The map of the lead's saved location, as Get opens it from the lead menu. */
    private static MapsViewLocation leadMap() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // "1" selects the lead-location mode; showsEmployeesLastSeenPositions uses "2" for
        // employee positions.
        DbConnection.strMapCheck = "1";
        // The coordinates travel as strings and are parsed for the map, so "19.0800" becomes the
        // camera target 19.08.
        return Robolectric.buildActivity(MapsViewLocation.class,
                open().putExtra("latitude", "19.0800").putExtra("longitude", "72.8800").putExtra("status", "View")).setup().get();
    }

    @Test
    public void showsTheLeadsLocationAndSyncsIt() {
        MapsViewLocation map = leadMap();
        Host.waitFor(() -> !MapRecorder.markers().isEmpty());
        assertEquals("Location of Shah Engineering", MapRecorder.markers().get(0).getTitle());
        assertEquals(new LatLng(19.08, 72.88), MapRecorder.cameraTarget());

        // A local row holding the old coordinates is written, then the server's lead is moved to
        // new ones. A successful sync must therefore overwrite the local values.
        SQLiteDatabase db = new DbConnection(map).getWritableDatabase();
        db.execSQL("INSERT INTO TBL_LEAD_LOCATION (LEAD_ID, LATITUDE, LONGITUDE) VALUES ('101', '19.0800', '72.8800')");
        CrmServer.tables().update("LEAD", Tables.row("LATITUDE", "19.0900", "LONGITUDE", "72.8900"), "LEADID", OneLead.ID);
        RoboMenuItem sync = new RoboMenuItem(R.id.action_sync_map_location);
        // The RoboMenuItem is handed straight to onOptionsItemSelected, and the confirmation
        // dialog's positive button starts the sync.
        map.onOptionsItemSelected(sync);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // the action bar shows the item's progress view in its place
        ((ViewGroup) map.findViewById(android.R.id.content)).addView(sync.getActionView());
        Host.waitFor(() -> "Sync complete. Position is up to date.".equals(ShadowToast.getTextOfLatestToast()));
        // A null action view after the success toast shows that the progress view was removed and
        // the item was restored.
        assertNull(sync.getActionView());
        // The local row must now hold the server's values, which were read back as "19.0900" and
        // "72.8900".
        Cursor saved = new DbConnection(map).getReadableDatabase().rawQuery("SELECT LATITUDE, LONGITUDE FROM TBL_LEAD_LOCATION WHERE LEAD_ID = '101'", null);
        saved.moveToFirst();
        assertEquals("19.0900,72.8900", saved.getString(0) + "," + saved.getString(1));
        saved.close();
    }

    @Test
    public void aSyncThatFailsGivesTheMenuItemBack() {
        MapsViewLocation map = leadMap();
        RoboMenuItem sync = new RoboMenuItem(R.id.action_sync_map_location);
        map.onOptionsItemSelected(sync);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        ((ViewGroup) map.findViewById(android.R.id.content)).addView(sync.getActionView());
        // The server is stopped only after the sync has started. The wait then expects the failure
        // path to clear the action view as well.
        CrmServer.stop();
        try {
            Host.waitFor(() -> sync.getActionView() == null);
        } finally {
            // The restart sits in finally, so the server is back up even if the wait fails.
            CrmServer.start();
        }
    }

    @Test
    public void showsEmployeesLastSeenPositions() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // "2" selects the employee-position mode.
        DbConnection.strMapCheck = "2";
        // In IND mode the marker is built from the four arr* extras. The time is shown in the
        // snippet as "Last Seen : 10:15 AM".
        Robolectric.buildActivity(MapsViewLocation.class, open().putExtra("Mode", "IND")
                .putExtra("arrEmpName", "Asha Patil").putExtra("arrPosition1", "18.5204").putExtra("arrPosition2", "73.8567")
                .putExtra("arrTime", "10:15 AM")).setup();
        Host.waitFor(() -> !MapRecorder.markers().isEmpty());
        Marker asha = MapRecorder.markers().get(0);
        assertEquals("Asha Patil", asha.getTitle());
        assertEquals("Last Seen : 10:15 AM", asha.getSnippet());
        assertEquals(new LatLng(18.5204, 73.8567), asha.getPosition());

        // strResult holds one record per '#'-separated entry, with the fields id, name, latitude,
        // longitude and time. This example yields Asha Patil and Meera Iyer.
        Robolectric.buildActivity(MapsViewLocation.class, open().putExtra("Mode", "MULT")
                .putExtra("strResult", "12,Asha Patil,18.5204,73.8567,10:15 AM#71,Meera Iyer,19.0330,73.0297,11:40 AM")).setup();
        Host.waitFor(() -> MapRecorder.markers().size() == 2);
        List<Marker> both = MapRecorder.markers();
        assertEquals("Meera Iyer", both.get(1).getTitle());
        assertEquals("Last Seen : 11:40 AM", both.get(1).getSnippet());
        // The camera ends on the last record (19.033, 73.0297) at zoom 12.
        assertEquals(new LatLng(19.033, 73.0297), MapRecorder.cameraTarget());
        assertEquals(12f, MapRecorder.zoom(), 0f);

        // An employee with an empty position gets no map; the activity finishes instead.
        MapsViewLocation unseen = Robolectric.buildActivity(MapsViewLocation.class, open().putExtra("Mode", "IND")
                .putExtra("arrEmpName", "Sunil Rao").putExtra("arrPosition1", "").putExtra("arrTime", "")).setup().get();
        Host.waitFor(unseen::isFinishing);
    }

    @Test
    public void everyJuniorOfATeamOfSeventeenGetsAMarker() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        DbConnection.strMapCheck = "2";
        StringBuilder team = new StringBuilder();
        // Builds 17 records. For example, i=1 gives "1,Junior 1,19.1,73.0,10:00 AM", and every
        // later record is prefixed with '#'.
        for (int i = 1; i <= 17; i++) {
            team.append(i == 1 ? "" : "#").append(i).append(",Junior ").append(i).append(",19.").append(i).append(",73.0,10:00 AM");
        }
        Robolectric.buildActivity(MapsViewLocation.class, open().putExtra("Mode", "MULT").putExtra("strResult", team.toString())).setup();
        Host.waitFor(() -> !MapRecorder.markers().isEmpty());
        // All 17 records get a marker; the 17th, at index 16, is Junior 17.
        assertEquals(17, MapRecorder.markers().size());
        assertEquals("Junior 17", MapRecorder.markers().get(16).getTitle());
    }
}
