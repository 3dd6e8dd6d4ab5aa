/*
 * Stores a whole-day GPS_TIME_MASTER row with STATUS FALSE and runs GPSBroadcastReceiver directly.
 * It then stores STATUS TRUE, sends the receiver a broadcast and counts GPS_POSITION rows on the
 * server after each run. The count stays 1 after the FALSE run, so that run adds no row, and
 * reaches 2 after the TRUE run. The manager then opens CheckUserGPSLocation and must see the
 * junior's name, the sent row's date and time, and GPS ON.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.CheckUserGPSLocation;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboards' one-minute alarm: the position goes out only within the GPS_TIME_MASTER window. */
@RunWith(RobolectricTestRunner.class)
public class GPSBroadcastReceiverTest {

    @Test
    public void sendsThePositionWithinTheWindowOnly() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Host.deviceAt(19.0760, 72.8777);
        Application app = RuntimeEnvironment.getApplication();

        window("FALSE");
        new GPSBroadcastReceiver().onReceive(app, new Intent(app, GPSBroadcastReceiver.class));
        Host.waitFor(() -> true);
        assertEquals(1, CrmServer.tables().rows("GPS_POSITION").size());

        window("TRUE");
        app.sendBroadcast(new Intent(app, GPSBroadcastReceiver.class));
        Host.waitFor(() -> CrmServer.tables().rows("GPS_POSITION").size() == 2);
        Map<String, String> sent = CrmServer.tables().first("GPS_POSITION", "EMPID", Registered.JUNIOR);
        // The latitude is the device position set above, stored without its trailing zero: 19.0760
        // becomes 19.076.
        assertEquals("19.076", sent.get("LATITUDE"));

        Registered.as(Registered.MANAGER);
        DbConnection.StrSelectedCustID = DbConnection.strUserID;
        CheckUserGPSLocation online = Robolectric.buildActivity(CheckUserGPSLocation.class).setup().get();
        ListView team = online.findViewById(R.id.viewEmpList);
        // The list must hold two entries before its text is read; the assertion below looks for
        // the junior's among them.
        Host.waitFor(() -> team.getChildCount() == 2);
        String shown = Host.visibleText(online);
        // The entry puts the name, then the sent row's DATE and TIME, then the status on separate
        // lines, so a format change in either the screen or the row breaks the match.
        assertTrue(shown, shown.contains("Asha Patil\n" + sent.get("DATE") + " " + sent.get("TIME") + "\nGPS ON\n"));
    }

    /** The whole day as the window SplashScreen stores, with the given status. */
    private static void window(String status) {
        SQLiteDatabase db = new DbConnection(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Deleting first leaves exactly one window row, so the status given here is the only one
        // the receiver can find.
        db.delete("GPS_TIME_MASTER", null, null);
        ContentValues row = new ContentValues();
        // START_TIME -1 and END_TIME 2400 bracket every hhmm time of day, so the window covers the
        // test's clock whenever it runs; 0930, for example, lies between them.
        row.put("START_TIME", -1);
        row.put("END_TIME", 2400);
        row.put("STATUS", status);
        db.insert("GPS_TIME_MASTER", null, row);
    }
}
