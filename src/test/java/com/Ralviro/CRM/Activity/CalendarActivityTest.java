/*
 * Tests the daily-report calendar screen under Robolectric against the stub server. Each test
 * starts the screen for one employee through the EmpName and EmpID extras and moves the calendar
 * to a month. It then waits until the screen's setDays holds the days the server reported, and
 * clicks a day cell that dayView finds in the view tree. The first test checks the day's counts
 * and that a row starts DSRDetails with the day in a bundle. The second checks that moving to a
 * day with no reports clears the rows of the day shown before.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** CalendarActivity: a junior's daily sales report by month and day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class CalendarActivityTest {

    @Test
    public void dayShowsItsCountsAndOpensTheirDetails() throws Exception {
        // Both calls come before buildActivity, so the screen has a live server and a registered
        // manager from its first lifecycle step; setup() runs create, start and resume at once.
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("EmpName", "Asha Patil").putExtra("EmpID", "12");
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        assertEquals("DSR Report - Asha Patil", screen.getActionBar().getTitle());

        // Moving to the month makes the screen load that month's reported days. setDays is
        // compared as a set, so the order of the returned days does not matter.
        screen.calendarView.setCurrentDate(CalendarDay.from(2026, 11, 1));
        HashSet<CalendarDay> active = new HashSet<>(Arrays.asList(CalendarDay.from(2026, 11, 1), CalendarDay.from(2026, 11, 5)));
        Host.waitFor(() -> active.equals(new HashSet<>(screen.setDays)));

        // dayView returns null when no visible cell holds that day, and this click would then
        // throw a NullPointerException.
        dayView(screen.calendarView, CalendarDay.from(2026, 11, 5)).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Tasks Assigned"));
        // Months are zero-based in CalendarDay here, so month 11 shows as Dec. Each count follows
        // its label on the next line.
        assertTrue(Host.visibleText(screen).contains("DSR - Dec 05 2026\nNew Leads\n2\nTasks Assigned\n1"));

        // Row 0 is the New Leads row. Tapping it must start DSRDetails with the day packed under
        // the "Bundle" extra.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.rvDetails), 0);
        Intent next = Host.nextStarted();
        assertEquals(DSRDetails.class.getName(), next.getComponent().getClassName());
        Bundle day = next.getBundleExtra("Bundle");
        assertEquals("12", day.getString("EmpId"));
        // Day, month and year travel as separate strings. The month keeps the zero-based 11, not
        // the 12 that the title's month name would suggest.
        assertEquals("5/11/2026", day.getString("Date") + "/" + day.getString("Month") + "/" + day.getString("Year"));
        // TaskId and Details tell the details screen which category row was tapped.
        assertEquals("3", day.getString("TaskId"));
        assertEquals("New Leads", day.getString("Details"));
    }

    @Test
    public void dayWithoutReportsKeepsNoRowsOfTheDayBefore() throws Exception {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("EmpName", "Asha Patil").putExtra("EmpID", "12");
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        screen.calendarView.setCurrentDate(CalendarDay.from(2026, 11, 1));
        Host.waitFor(() -> screen.setDays.contains(CalendarDay.from(2026, 11, 5)));
        dayView(screen.calendarView, CalendarDay.from(2026, 11, 5)).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Tasks Assigned"));

        // The reset comes first, so the toast awaited below can only come from the empty day and
        // not from an earlier load.
        ShadowToast.reset();
        dayView(screen.calendarView, CalendarDay.from(2026, 11, 6)).performClick();
        // An empty day is reported by a toast. The list itself shows no message.
        Host.waitFor(() -> "No data found.".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting until the list has finished layout makes the text read next reflect the cleared
        // list, not rows left from the day before.
        Host.waitFor(() -> !screen.findViewById(R.id.rvDetails).isLayoutRequested());
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("DSR - Dec 06 2026"));
        // A list that kept its old rows would still show the previous day's Tasks Assigned.
        assertFalse(text, text.contains("Tasks Assigned"));
    }

    /** The calendar's shown cell of the day (the library's DayView). */
    private static View dayView(View view, CalendarDay day) throws Exception {
        // Only visible CheckedTextViews count as day cells, so a hidden cell that holds the same
        // date is never returned.
        if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE) {
            // getDate is reached by reflection. setAccessible lets invoke succeed even when the
            // cell's class is not public.
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            // A cell of another day gives null, so the parent goes on to search its remaining
            // children.
            return day.equals(date.invoke(view)) ? view : null;
        }
        // The search is depth-first in child order, and the first match ends it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a non-group view, or for a group whose subtree has no matching cell.
        return null;
    }
}
