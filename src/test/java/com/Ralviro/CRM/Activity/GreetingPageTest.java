/*
 * Uses MainDashBoardTest.setOccasion to place leads' occasions relative to today, then opens the
 * greeting page as manager. The page lists only today's birthdays and anniversaries. The edit link
 * writes the chosen contact into DbConnection statics and starts GreetingMessages, and the call
 * link starts a dialer and logs an APP_CALL row. The second test moves the only occasion away and
 * shows that resuming the page reloads it and empties the list.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Today's birthdays and anniversaries of the user's leads (MainDashBoard's greetings menu): message or call. */
@RunWith(RobolectricTestRunner.class)
public class GreetingPageTest {

    @Test
    public void greetingPage() {
        Host.serverUp();
        // Leads 102 and 104 get offset 0 and lead 101 gets 1, and only the first two are expected
        // on the page.
        MainDashBoardTest.setOccasion("102", "BIRTHDATE", 0);
        MainDashBoardTest.setOccasion("104", "ANNIVERSARYDATE", 0);
        MainDashBoardTest.setOccasion("101", "BIRTHDATE", 1);
        Registered.as(Registered.MANAGER);
        GreetingPage page = Robolectric.buildActivity(GreetingPage.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Exactly two rows confirm that lead 101, one away, is left out.
        Host.waitFor(() -> list.getChildCount() == 2);

        String shown = Host.visibleText(page);
        assertTrue(shown, shown.contains("Joshi Foods\nMs Neha Joshi\nBIRTHDAY\n"));
        assertTrue(shown, shown.contains("Kulkarni Traders\nMr Vijay Kulkarni\nANNIVERSARY\n"));

        list.getChildAt(0).findViewById(R.id.tvEdit).performClick();
        assertEquals(GreetingMessages.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("Ms Neha Joshi", DbConnection.strGreetingLead);
        assertEquals("BIRTHDAY", DbConnection.strGreetingType);
        assertEquals("9811111102", DbConnection.strMobile);
        list.getChildAt(1).findViewById(R.id.tvCall).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only fills the dialer with the lead's number under the tel scheme, and
        // no call is placed.
        assertEquals("tel:9811111104", dial.getDataString());
        // The call log reaches the server asynchronously, so the test waits for a row with this
        // number and the Greeting option.
        Host.waitFor(() -> !CrmServer.tables().select("APP_CALL", "NUMBER", "9811111104", "OPTION", "Greeting").isEmpty());
    }

    @Test
    public void greetingsGoneOnReturnLeaveNoRowToCall() {
        Host.serverUp();
        MainDashBoardTest.setOccasion("102", "BIRTHDATE", 0);
        Registered.as(Registered.MANAGER);
        ActivityController<GreetingPage> controller = Robolectric.buildActivity(GreetingPage.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 1);

        MainDashBoardTest.setOccasion("102", "BIRTHDATE", 5);
        // Pausing and resuming must reload the list, and a row still shown here would mean stale
        // data.
        controller.pause().resume();
        Host.waitFor(() -> list.getChildCount() == 0);
    }
}
