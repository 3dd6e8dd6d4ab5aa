/*
 * Seeds occasions for three leads, starts the dashboard as the manager through its splash path and
 * turns to tab 3. It then checks the Greetings list's text and what a tap on a row does. The list
 * fills asynchronously, so every check waits with Host.waitFor instead of reading right after the
 * tab change.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainDashBoard's Greetings tab: the coming birthdays and anniversaries of the user's leads; a tap dials. */
@RunWith(RobolectricTestRunner.class)
public class GreetingsTest {

    @Test
    public void greetings() {
        // Firebase is initialised and MediaPlayer is told every sound exists before the dashboard
        // starts.
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
        MainDashBoardTest.setOccasion("102", "BIRTHDATE", 3);
        MainDashBoardTest.setOccasion("104", "ANNIVERSARYDATE", 10);
        MainDashBoardTest.setOccasion("103", "BIRTHDATE", 2);
        Registered.as(Registered.MANAGER);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();
        dash.getActionBar().selectTab(dash.getActionBar().getTabAt(3));

        View page = MainDashBoardTest.page(dash, 3);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getAdapter() != null);
        Host.waitFor(() -> list.getChildCount() == 2);
        String shown = Host.visibleText(dash);
        // The check stops at the date label, so it holds whatever date text follows it.
        assertTrue(shown, shown.contains("Joshi Foods\nMs Neha Joshi\nBIRTHDAY\nDate : "));
        assertTrue(shown, shown.contains("Kulkarni Traders\nMr Vijay Kulkarni\nANNIVERSARY\nDate : "));

        list.getChildAt(1).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111104", dial.getDataString());
        // The tap must also log the call on the server: the wait ends only once APP_CALL holds a
        // row with the dialled number and the Greetings option.
        Host.waitFor(() -> !CrmServer.tables().select("APP_CALL", "NUMBER", "9811111104", "OPTION", "Greetings").isEmpty());
    }
}
