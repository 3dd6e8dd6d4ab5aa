/*
 * Marks attendance at the device's position. MarkAttendence shows "false" or "true" in
 * txtVwMarkAttendance for whether the day is already checked in, and puts a marker at the fix. On
 * the first mark llMark writes today's ATTENDANCE row with an in-location and schedules daily
 * alarms for the start and stop location services. On the second mark it records the out-location.
 * With no position fix, nothing is written.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Service_Receiver.StartLocationServicee;
import com.Ralviro.CRM.Service_Receiver.StopLocationServicee;
import com.google.android.gms.maps.model.LatLng;

import crmserver.CrmServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mapshost.MapRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Marking the day's attendance at my position (check-in, then check-out); the tracking alarms follow. */
@RunWith(RobolectricTestRunner.class)
public class MarkAttendenceTest {

    @Test
    public void markChecksInAtMyPositionAndSetsTheTrackingAlarms() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The fix is set before the activity is built, because the screen reads the position on
        // start.
        Host.deviceAt(18.5204, 73.8567);

        MarkAttendence screen = Robolectric.buildActivity(MarkAttendence.class).setup().get();
        TextView status = screen.findViewById(R.id.txtVwMarkAttendance);
        // The test waits for both the not-yet-checked-in status and the position marker. Clicking
        // before either is ready would mark from an incomplete screen.
        Host.waitFor(() -> status.getText().toString().equals("false") && MapRecorder.markers().size() == 1);
        assertEquals(new LatLng(18.5204, 73.8567), MapRecorder.markers().get(0).getPosition());

        screen.findViewById(R.id.llMark).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Attendance Marked Successfully", ShadowToast.getTextOfLatestToast());
        // The row is keyed by employee and today's date in dd/MM/yyyy form.
        Map<String, String> day = CrmServer.tables().first("ATTENDANCE", "EMPID", Registered.MANAGER,
                "DATE", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        // The in-location is stored as "latitude|longitude", and OUT holds "-" until check-out.
        assertEquals("18.5204|73.8567", day.get("INLOCATION"));
        assertEquals("-", day.get("OUT"));

        List<String> services = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Every scheduled alarm must repeat once a day, and among them must be the start and stop
        // location services.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            services.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(services.contains(StartLocationServicee.class.getName()));
        assertTrue(services.contains(StopLocationServicee.class.getName()));

        // marked again later, elsewhere: the day's check-out
        Host.deviceAt(18.5300, 73.8400);
        // A new screen started after check-in sees "true" and treats the next mark as check-out.
        MarkAttendence again = Robolectric.buildActivity(MarkAttendence.class).setup().get();
        TextView marked = again.findViewById(R.id.txtVwMarkAttendance);
        Host.waitFor(() -> marked.getText().toString().equals("true") && MapRecorder.markers().size() == 1);
        again.findViewById(R.id.llMark).performClick();
        Host.waitFor(again::isFinishing);
        // The test reads the row fetched before check-out, expecting it to reflect the server's
        // update. The out-location shows the fix's doubles without trailing zeros (18.5300 becomes
        // "18.53") and leaves INLOCATION unchanged.
        assertEquals("18.53|73.84", day.get("OUTLOCATION"));
        assertEquals("18.5204|73.8567", day.get("INLOCATION"));
    }

    @Test
    public void withoutAPositionNothingIsMarked() {
        Host.serverUp();
        // No deviceAt call is made here, so the screen has no fix.
        Registered.as(Registered.JUNIOR);
        MarkAttendence screen = Robolectric.buildActivity(MarkAttendence.class).setup().get();
        assertEquals("Please check your GPS setting.",
                ((TextView) screen.findViewById(R.id.txtVwCurrentAddress)).getText().toString());
        screen.findViewById(R.id.llMark).performClick();
        // Without a fix, marking shows a toast and creates no ATTENDANCE row for the day.
        Host.waitFor(() -> "Location not found, please refresh the page.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, CrmServer.tables().first("ATTENDANCE", "EMPID", Registered.JUNIOR,
                "DATE", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
    }
}
