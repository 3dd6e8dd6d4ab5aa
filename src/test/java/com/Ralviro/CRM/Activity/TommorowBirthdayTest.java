/*
 * Sets the birth date of lead 101 and the anniversary of lead 102 to tomorrow on the server, opens
 * the tomorrow's-occasions list and checks both rows with their labels. Tapping the second row
 * must start a dial intent for that lead's number and, later, add a row to APP_CALL. The overflow
 * menu item then leads back to the main dashboard with an extra naming this screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tomorrow's birthdays and anniversaries of my leads; a tap dials the contact and logs the call. */
@RunWith(RobolectricTestRunner.class)
public class TommorowBirthdayTest {

    @Test
    public void tapDialsAndLogsTheCall() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Adds 86,400,000 ms, one day, to now and keeps only the day and month with a trailing
        // slash, so that appending a year gives a full date: today 31/12 gives 01/01/, then
        // 01/01/1980.
        String tomorrow = new SimpleDateFormat("dd/MM/").format(new Date(System.currentTimeMillis() + 86_400_000L));
        CrmServer.tables().update("LEAD", Tables.row("BIRTHDATE", tomorrow + "1980"), "LEADID", "101");
        CrmServer.tables().update("LEAD", Tables.row("ANNIVERSARYDATE", tomorrow + "2010"), "LEADID", "102");

        TommorowBirthday screen = Robolectric.buildActivity(TommorowBirthday.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waiting for exactly two laid-out rows ties the test to the two dates set above.
        Host.waitFor(() -> list.getChildCount() == 2);
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Shah Engineering\nMr Anil Shah\nBIRTHDAY"));
        assertTrue(shown, shown.contains("Joshi Foods\nMs Neha Joshi\nANNIVERSARY"));

        // Index 1 is the anniversary row, so the dialled number is that lead's.
        list.getChildAt(1).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111102", dial.getDataString());
        // The call row is written after the dial intent, so it is polled for rather than read at
        // once.
        Host.waitFor(() -> !CrmServer.tables().rows("APP_CALL").isEmpty());
        Map<String, String> call = CrmServer.tables().first("APP_CALL");
        assertEquals("9811111102", call.get("NUMBER"));
        // The OPTION column records which screen made the call, spelled as the screen spells it.
        assertEquals("Tommorow Birthday", call.get("OPTION"));

        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.m_otheroption);
        Intent dash = Host.nextStarted();
        assertEquals(MainDashBoard.class.getName(), dash.getComponent().getClassName());
        assertEquals("tommbirth", dash.getStringExtra("commingdash"));
    }
}
