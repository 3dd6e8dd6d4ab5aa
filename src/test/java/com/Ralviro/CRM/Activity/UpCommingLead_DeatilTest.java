/*
 * Starts the upcoming-meeting detail screen from the intent Appointments.tappedInTab gives for tab
 * 1's upcoming list, as a manager, and drives its options menu. Rescheduling with reason index 0
 * and the date field untouched must message the lead, return to the dashboard tabs with
 * FLAG_ACTIVITY_CLEAR_TOP as the only flag, and show the meeting in today's list. A second
 * reschedule clears the lead's mobile under the Business messaging setting and still expects the
 * success toast. Transfer stores employee 12 on appointment 503, and cancelling stores the status
 * and remark, then returns to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** UpCommingLead_Deatil: a later meeting brought forward to today, transferred, or cancelled back to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class UpCommingLead_DeatilTest {

    /**
     * Built fresh in setUp for every test.
     */
    private UpCommingLead_Deatil screen;

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Tab index 1 and the upcoming list, against tab 0 and the today list for today's
        // meetings.
        Intent tapped = Appointments.tappedInTab(1, R.id.upcommingtask, 0);
        screen = Robolectric.buildActivity(UpCommingLead_Deatil.class, tapped).setup().get();
    }

    @Test
    public void rescheduledToTodayShowsInTodaysTab() {
        assertTrue(Host.visibleText(screen).contains("Kulkarni Traders\n"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.rescheduled));
        Dialog reschedule = Appointments.latestDialog();
        // The date is left as it is, so the meeting is expected to land in today's list.
        Appointments.pick((Spinner) reschedule.findViewById(R.id.modelSpinner), 0);
        reschedule.findViewById(R.id.btnReschedule).performClick();

        // The first started intent is the message to the lead, the second the dashboard.
        assertTrue(Host.nextStarted().getDataString().contains("phone=919811111104&text=" + Uri.encode("Dear Mr Vijay Kulkarni")));
        Intent dashboard = Host.nextStarted();
        assertEquals(EmployeeDashTabs.class.getName(), dashboard.getComponent().getClassName());
        // assertEquals on the whole flags value means no other flag may be set alongside
        // CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, dashboard.getFlags());
        assertTrue(Appointments.rows(Appointments.leadTabs(0).findViewById(R.id.todaystask)).contains("Kulkarni Traders"));
    }

    @Test
    public void aLeadWithoutAMobileIsStillToldOfThePostponementOnBusinessWhatsApp() {
        // Being static, this setting outlives the test that sets it.
        DbConnection.strWhatsappSetting = "Business";
        // An empty string is stored as the mobile of lead 104 on the server before the reschedule
        // starts.
        CrmServer.tables().update("LEAD", Tables.row("MOBILE", ""), "LEADID", "104");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.rescheduled));
        Dialog reschedule = Appointments.latestDialog();
        Appointments.pick((Spinner) reschedule.findViewById(R.id.modelSpinner), 0);
        reschedule.findViewById(R.id.btnReschedule).performClick();
        assertEquals("Meeting postponed successfully", ShadowToast.getTextOfLatestToast());
        // The dashboard must be the next activity started.
        assertEquals(EmployeeDashTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void transferredMeetingGoesToTheOtherEmployee() {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.transfer));
        Dialog transfer = Appointments.latestDialog();
        Spinner employees = transfer.findViewById(R.id.spinner_transfer);
        Host.waitFor(() -> employees.getAdapter() != null);
        // Index 1 is picked straight away, with no first try on the employee who already holds the
        // meeting.
        Appointments.pick(employees, 1);
        transfer.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(screen::isFinishing);
        // This screen's toast says Appointment where today's detail screen says Meeting.
        assertEquals("Appointment transferred successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("12", Appointments.appointment("503").get("EMPID"));
    }

    @Test
    public void cancelledMeetingLeavesForTheDashboard() {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.cancel_task));
        // The answer already carries a reason, so the empty-reason check done for today's screen
        // is not repeated here.
        Appointments.answer("Contract moved to next quarter", DialogInterface.BUTTON_POSITIVE);
        assertEquals(EmployeeDashTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("CANCEL", Appointments.appointment("503").get("STATUS"));
        // The cancel reason is stored as REMARK on the appointment.
        assertEquals("Contract moved to next quarter", Appointments.appointment("503").get("REMARK"));
    }
}
