/*
 * Opens the report details for one junior's day and checks the rows loaded for one count. open
 * puts its values in a Bundle under the key "Bundle", varying only the task id and its label. The
 * date goes in as separate day, month and year strings.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DSRDetails: the rows behind one count of a junior's daily sales report. */
@RunWith(RobolectricTestRunner.class)
public class DSRDetailsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /**
     * Every extra is a string, including the employee id and the date parts.
     */
    private DSRDetails open(String taskId, String details) {
        Bundle day = new Bundle();
        day.putString("EmpName", "Asha Patil");
        day.putString("EmpId", "12");
        day.putString("Date", "5");
        day.putString("Month", "11");
        day.putString("Year", "2026");
        day.putString("TaskId", taskId);
        day.putString("Details", details);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSRDetails.class).putExtra("Bundle", day);
        return Robolectric.buildActivity(DSRDetails.class, intent).setup().get();
    }

    @Test
    public void newLeadsOfTheDay() {
        // Task id "3" lists new leads, each as company, person, mobile and email lines.
        DSRDetails screen = open("3", "New Leads");
        Host.waitFor(() -> Host.visibleText(screen).contains("Menon Pharma"));
        // The action bar title joins EmpName and Details as "name - label".
        assertEquals("Asha Patil - New Leads", screen.getActionBar().getTitle());
        assertTrue(Host.visibleText(screen).contains("Naik Motors\nMr Rohan Naik\n9811111701\nrohan@naik-motors.example"));
        // A lead is listed even without an email line; the check stops at the mobile.
        assertTrue(Host.visibleText(screen).contains("Menon Pharma\nMs Priya Menon\n9811111702"));
    }

    @Test
    public void tasksOfTheDayShowTheirDescription() {
        // For task id "14" the fourth line of a row is the task description instead of an email.
        DSRDetails screen = open("14", "Tasks Assigned");
        Host.waitFor(() -> Host.visibleText(screen).contains("Visit the new showroom"));
        assertTrue(Host.visibleText(screen).contains("Naik Motors\nMr Rohan Naik\n9811111701\nVisit the new showroom"));
    }
}
