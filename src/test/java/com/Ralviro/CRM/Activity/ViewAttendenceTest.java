package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A junior's attendance this month, day by day; a check-in time opens its place. */
@RunWith(RobolectricTestRunner.class)
public class ViewAttendenceTest {

    @Test
    public void juniorsMonthShowsPresentAndAbsentDaysAndOpensTheCheckInPlace() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ViewAttendence.class)
                .putExtra("juniorid", Registered.JUNIOR).putExtra("juniorname", "Asha Patil")
                .putExtra("commingfrom", "junior");
        ViewAttendence screen = Robolectric.buildActivity(ViewAttendence.class, start).setup().get();
        ListView days = screen.findViewById(R.id.empattendence);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Host.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == today
                && days.getChildCount() >= 2);
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("01/12/2026\nTuesday\nPresent\n02/12/2026\nWednesday\nPresent\n"));
        if (today > 2) {
            View third = days.getAdapter().getView(2, null, days);
            assertEquals("03/12/2026\nThursday\nAbsent\n", Host.visibleText(third.findViewById(R.id.upperLinear)));
        }

        View first = days.getChildAt(0);
        first.findViewById(R.id.upperLinear).performClick();
        assertEquals("IN : 09:40 AM\nOUT : 06:10 PM\n", Host.visibleText(first.findViewById(R.id.bottomLinear)));
        first.findViewById(R.id.intime).performClick();
        Intent place = Host.nextStarted();
        assertEquals(ViewAttendenceGPSLocation.class.getName(), place.getComponent().getClassName());
        assertEquals("19.0760", place.getStringExtra("latitude"));
        assertEquals("72.8777", place.getStringExtra("longitude"));
        assertEquals("Asha Patil", place.getStringExtra("strEmpName"));
        assertEquals("CheckIn ", place.getStringExtra("status"));
    }
}
