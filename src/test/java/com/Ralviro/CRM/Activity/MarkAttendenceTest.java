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

/** Marking the day's attendance at my position; the tracking alarms follow. */
@RunWith(RobolectricTestRunner.class)
public class MarkAttendenceTest {

    @Test
    public void markChecksInAtMyPositionAndSetsTheTrackingAlarms() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.deviceAt(18.5204, 73.8567);

        MarkAttendence screen = Robolectric.buildActivity(MarkAttendence.class).setup().get();
        TextView status = screen.findViewById(R.id.txtVwMarkAttendance);
        Host.waitFor(() -> status.getText().toString().equals("false") && MapRecorder.markers().size() == 1);
        assertEquals(new LatLng(18.5204, 73.8567), MapRecorder.markers().get(0).getPosition());

        screen.findViewById(R.id.llMark).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Attendance Marked Successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> day = CrmServer.tables().first("ATTENDANCE", "EMPID", Registered.MANAGER,
                "DATE", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        assertEquals("18.5204|73.8567", day.get("INLOCATION"));
        assertEquals("-", day.get("OUT"));

        List<String> services = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            services.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(services.contains(StartLocationServicee.class.getName()));
        assertTrue(services.contains(StopLocationServicee.class.getName()));
    }
}
