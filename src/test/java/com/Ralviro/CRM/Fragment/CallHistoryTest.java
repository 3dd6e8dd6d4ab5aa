/*
 * Logs two app calls through ClsWebConnection, for leads 101 and 102, and inserts a missed-call
 * row for lead 101. It then opens OneLead.ID's detail on tab 4 and reads the CallHistory list.
 * Exactly two rows must show, none with lead 102's number. The first row must carry the dialed
 * icon; the second must carry the missed icon with its number, date, duration, time and the name
 * passed to detailTab. A second test removes the tab right after hosting it, and pending tasks
 * must still finish.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Call History tab of a lead's detail: the calls logged with the lead, each with the icon of its kind. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    @Test
    public void callHistory() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        new ClsWebConnection().FunLeadCubeAppCall("1", "11", "101", "9811111101", "Lead");
        new ClsWebConnection().FunLeadCubeAppCall("1", "11", "102", "9811111102", "Lead");
        CrmServer.tables().insert("APP_CALL", "CALLID", Tables.row("COMPANYID", "1", "USERID", "12", "LEADID", "101",
                "NUMBER", "9811111101", "CALLTIME", "16/12/2026 09:30", "DURATION", "45", "MENU", "MISSED"));

        My_Lead_Detail detail = OneLead.detailTab(4, "Asha Patil");
        RecyclerView calls = Host.page(detail, CallHistory.class).getView().findViewById(R.id.recyclerView);
        // The test waits for exactly two rows, because lead 102's call must be left out.
        Host.waitFor(() -> calls.getChildCount() == 2);
        String shown = Host.visibleText(calls);
        assertFalse(shown, shown.contains("9811111102"));
        assertEquals(R.drawable.dialed_call, icon(calls, 0));
        assertEquals(R.drawable.missed_icon, icon(calls, 1));
        assertEquals("9811111101\n16/12/2026\n45\n09:30\nAsha Patil\n", Host.visibleText(calls.getChildAt(1)));
    }

    private static int icon(RecyclerView calls, int row) {
        // Uses Robolectric's shadow to read which drawable resource the row's call_type image was
        // created from.
        return shadowOf(((ImageView) calls.getChildAt(row).findViewById(R.id.call_type)).getDrawable()).getCreatedFromResId();
    }

    /** The tab left before its calls arrive: the app goes on. */
    @Test
    public void leftBeforeTheCallsArrive() {
        CallHistory tab = new CallHistory();
        // commitNow applies the removal at once instead of posting it, so the tab is gone straight
        // after it is hosted.
        Host.tasksDone(() -> Host.hosted(tab).getSupportFragmentManager().beginTransaction().remove(tab).commitNow());
    }
}
