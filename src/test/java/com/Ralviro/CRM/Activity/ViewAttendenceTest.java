/*
 * Checks the month-by-month attendance list. For a junior opened by a manager, each seeded day
 * shows its date, weekday and Present or Absent. The row's bottom part shows in and out times, and
 * tapping a time starts the GPS screen with that punch's coordinates. Opened from the dashboard,
 * the screen shows the user's own month under the title Attendance. A check-in with a blank
 * location starts nothing when tapped. Seeded days are relative to today, so the tests tap the
 * back arrow whenever a day falls in the previous month.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A junior's (or my own) attendance this month, day by day; a check-in or check-out time opens its place. */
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

        // The seed's days (seed-attendance.json): two days ago in and out, yesterday in only, today
        // not marked. Early in a month some of them are last month's, a tap on the back arrow away.
        LocalDate today = LocalDate.now();
        // The seed gives the full in-and-out record two days before today, and this date is also
        // the row whose times are opened below.
        LocalDate inAndOut = today.minusDays(2);
        Map<LocalDate, String> status = new LinkedHashMap<>();
        status.put(inAndOut, "Present");
        status.put(today.minusDays(1), "Present");
        status.put(today, "Absent");
        YearMonth thisMonth = YearMonth.from(today);
        ListAdapter shown = null;
        // Walks from this month back to the month holding the oldest seeded day. On the 1st,
        // inAndOut falls in last month and the loop runs twice; on the 5th it runs once.
        for (YearMonth month = thisMonth; !month.isBefore(YearMonth.from(inAndOut)); month = month.minusMonths(1)) {
            if (!month.equals(thisMonth)) {
                screen.findViewById(R.id.ivbackdate).performClick();
            }
            // The current month lists days up to today and a past month lists all its days. On the
            // 20th the adapter must hold 20 rows; a previous 30-day month must hold 30.
            shown = monthShown(days, shown, month.equals(thisMonth) ? today.getDayOfMonth() : month.lengthOfMonth());
            for (Map.Entry<LocalDate, String> day : status.entrySet()) {
                if (YearMonth.from(day.getKey()).equals(month)) {
                    // The row position is the day of the month minus one, so the 3rd is position
                    // 2.
                    View row = shown.getView(day.getKey().getDayOfMonth() - 1, null, days);
                    // The expected text is the date as dd/MM/yyyy, the English weekday, then the
                    // status, each followed by a newline.
                    assertEquals(day.getKey().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "\n"
                                    + day.getKey().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "\n"
                                    + day.getValue() + "\n",
                            Host.visibleText(row.findViewById(R.id.upperLinear)));
                }
            }
        }

        // The loop ends on the month of inAndOut, so shown now holds that month and this row is
        // the in-and-out day.
        View row = shown.getView(inAndOut.getDayOfMonth() - 1, null, days);
        // The times are read from the bottom part after tapping the upper part.
        row.findViewById(R.id.upperLinear).performClick();
        assertEquals("IN : 09:40 AM\nOUT : 06:10 PM\n", Host.visibleText(row.findViewById(R.id.bottomLinear)));
        // The check-in time starts the GPS screen with the check-in coordinates and a status that
        // ends with a space.
        row.findViewById(R.id.intime).performClick();
        Intent place = Host.nextStarted();
        assertEquals(ViewAttendenceGPSLocation.class.getName(), place.getComponent().getClassName());
        assertEquals("19.0760", place.getStringExtra("latitude"));
        assertEquals("72.8777", place.getStringExtra("longitude"));
        assertEquals("Asha Patil", place.getStringExtra("strEmpName"));
        assertEquals("CheckIn ", place.getStringExtra("status"));
        row.findViewById(R.id.outtime).performClick();
        Intent out = Host.nextStarted();
        assertEquals("19.0330", out.getStringExtra("latitude"));
        assertEquals("CheckOut ", out.getStringExtra("status"));
    }

    @Test
    public void myOwnMonthFromTheDashboard() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        ViewAttendence screen = Robolectric.buildActivity(ViewAttendence.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewAttendence.class).putExtra("commingfrom", "dash")).setup().get();
        // With no juniorid extra, the dashboard path lists the signed-in user's own records under
        // this title.
        assertEquals("Attendance", screen.getActionBar().getTitle());
        ListView days = screen.findViewById(R.id.empattendence);
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        ListAdapter shown = monthShown(days, null, today.getDayOfMonth());
        // When yesterday was in last month, that is, today is the 1st, the test taps the back
        // arrow and waits for that month's full length.
        if (yesterday.getMonthValue() != today.getMonthValue()) {
            screen.findViewById(R.id.ivbackdate).performClick();
            shown = monthShown(days, shown, yesterday.lengthOfMonth());
        }
        View row = shown.getView(yesterday.getDayOfMonth() - 1, null, days);
        String text = Host.visibleText(row.findViewById(R.id.upperLinear));
        // Only the status ending is checked, because the date and weekday lines change with the
        // day the test runs.
        assertTrue(text, text.endsWith("\nPresent\n"));
    }

    @Test
    public void aCheckInWithoutAPlaceOpensNoMap() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // last month: the 1st checked in with a place, the 2nd checked in without one
        YearMonth lastMonth = YearMonth.now().minusMonths(1);
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // Record 1 moves to the 1st of last month with its place kept. Record 2 moves to the 2nd
        // with INLOCATION blanked.
        CrmServer.tables().first("ATTENDANCE", "ATTENDANCEID", "1").put("DATE", lastMonth.atDay(1).format(dmy));
        Map<String, String> noPlace = CrmServer.tables().first("ATTENDANCE", "ATTENDANCEID", "2");
        noPlace.put("DATE", lastMonth.atDay(2).format(dmy));
        noPlace.put("INLOCATION", "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ViewAttendence.class)
                .putExtra("juniorid", Registered.JUNIOR).putExtra("juniorname", "Asha Patil")
                .putExtra("commingfrom", "junior");
        ViewAttendence screen = Robolectric.buildActivity(ViewAttendence.class, start).setup().get();
        ListView days = screen.findViewById(R.id.empattendence);
        // The current month must load first, so that the back-arrow tap yields a distinct adapter
        // for last month.
        ListAdapter shown = monthShown(days, null, LocalDate.now().getDayOfMonth());
        screen.findViewById(R.id.ivbackdate).performClick();
        shown = monthShown(days, shown, lastMonth.lengthOfMonth());

        shown.getView(0, null, days).findViewById(R.id.intime).performClick();
        assertEquals("19.0760", Host.nextStarted().getStringExtra("latitude"));
        shown.getView(1, null, days).findViewById(R.id.intime).performClick();
        // Position 1 is the 2nd, whose blank INLOCATION means the tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The list's adapter once a new one (not the one before) holds the month's days. */
    private static ListAdapter monthShown(ListView days, ListAdapter before, int count) {
        // The identity check stops a stale adapter from passing. For example, two 31-day months
        // give equal counts, so the count alone cannot tell the old month from the new.
        Host.waitFor(() -> days.getAdapter() != null && days.getAdapter() != before && days.getAdapter().getCount() == count);
        return days.getAdapter();
    }
}
