/*
 * Drives the today's-meeting detail screen through each of its options-menu actions, calling
 * onOptionsItemSelected directly with a RoboMenuItem. Every test starts from the activity that
 * setUp builds from the intent Appointments.tappedInTab returns for tab 0's today list, with a
 * manager registered. Rescheduling picks a reason and a date and expects, in order, a message
 * intent, a toast, the dashboard tabs and the meeting moved from today's list to the upcoming
 * list. Cancelling is tried once with an empty reason and once with a real one. Transfer and
 * completion check the stored employee id and the next screen's extras.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** TodaysLeadDetail: one of today's meetings, completed, rescheduled, transferred or cancelled; the tabs follow. */
@RunWith(RobolectricTestRunner.class)
public class TodaysLeadDetailTest {

    /**
     * A new activity is built for each test in setUp, so no test sees another test's screen
     * instance.
     */
    private TodaysLeadDetail screen;

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The starting intent comes from Appointments.tappedInTab rather than being built by hand,
        // so its extras are whatever that helper yields for tab 0's today list.
        Intent tapped = Appointments.tappedInTab(0, R.id.todaystask, 0);
        screen = Robolectric.buildActivity(TodaysLeadDetail.class, tapped).setup().get();
    }

    @Test
    public void rescheduledMeetingMovesToUpcomingAndTheLeadIsTold() {
        // Host.visibleText separates views with newlines, as every expected string here shows, so
        // the trailing newline matches the whole heading and not just a prefix of it.
        assertTrue(Host.visibleText(screen).contains("Shah Engineering\n"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.rescheduled));
        Dialog reschedule = Appointments.latestDialog();
        // The reason spinner fills asynchronously; waiting for more than two entries makes index 2
        // valid before it is picked.
        Host.waitFor(() -> ((Spinner) reschedule.findViewById(R.id.modelSpinner)).getCount() > 2);
        Appointments.pick((Spinner) reschedule.findViewById(R.id.modelSpinner), 2);
        // Tomorrow keeps the new date after today, which the last two assertions rely on: the
        // meeting must leave today's list and appear in the upcoming one.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        reschedule.findViewById(R.id.EDTXdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) Appointments.latestDialog();
        // DatePickerDialog counts months from 0 while LocalDate.getMonthValue runs from 1 to 12,
        // so for 15 March the call passes month 2.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        Appointments.press(picker, DialogInterface.BUTTON_POSITIVE);
        reschedule.findViewById(R.id.btnReschedule).performClick();

        // The message intent is started before the dashboard, so the order of the two nextStarted
        // calls matters.
        Intent whatsApp = Host.nextStarted();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // Uri.encode turns each space into %20, so the expected greeting is encoded the same way
        // it appears in the intent's data.
        assertTrue(whatsApp.getDataString(), whatsApp.getDataString().contains("phone=919811111101&text=" + Uri.encode("Dear Mr Anil Shah")));
        assertEquals("Meeting postponed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(EmployeeDashTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The reason picked at index 2 must be stored on appointment 501 as POSTPONEREASON.
        assertEquals("Rescheduled by client", Appointments.appointment("501").get("POSTPONEREASON"));
        assertFalse(Appointments.rows(Appointments.leadTabs(0).findViewById(R.id.todaystask)).contains("Shah Engineering"));
        assertTrue(Appointments.rows(Appointments.leadTabs(1).findViewById(R.id.upcommingtask)).contains("Shah Engineering"));
    }

    @Test
    public void cancelNeedsAReasonAndDropsTheMeeting() {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.cancel_task));
        // An empty answer comes first to reach the validation branch: a toast, and the activity
        // stays open.
        Appointments.answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter reason for cancellation", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.cancel_task));
        Appointments.answer("Client postponed the visit", DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(screen::isFinishing);
        assertEquals("CANCEL", Appointments.appointment("501").get("STATUS"));
        // With the cancelled meeting gone, today's list must begin with the next lead;
        // substring(0, 12) covers that lead's 11-character name plus its newline.
        assertEquals("Joshi Foods\n", Appointments.rows(Appointments.leadTabs(0).findViewById(R.id.todaystask)).substring(0, 12));
    }

    @Test
    public void transferGoesToAnotherEmployeeOnly() {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.transfer));
        Dialog transfer = Appointments.latestDialog();
        Spinner employees = transfer.findViewById(R.id.spinner_transfer);
        Host.waitFor(() -> employees.getAdapter() != null);
        // Index 0 is expected to be the employee who already holds the meeting, so submitting it
        // must be refused with a toast while the dialog stays up.
        Appointments.pick(employees, 0);
        transfer.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> "Meeting already assigned to current employee. Select another Employee".equals(ShadowToast.getTextOfLatestToast()));

        // The second entry is checked by name before it is picked, so a change in spinner order
        // fails here rather than at the stored EMPID.
        assertEquals("Asha Patil", employees.getAdapter().getItem(1));
        Appointments.pick(employees, 1);
        transfer.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Meeting transferred successfully", ShadowToast.getTextOfLatestToast());
        // The new owner's id is read back from the appointment's row.
        assertEquals("12", Appointments.appointment("501").get("EMPID"));
    }

    @Test
    public void completedGoesOnToTheActivityLog() {
        // Completion needs no dialog: the next activity must be started at once and the screen
        // must already be finishing.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.completed));
        Intent next = Host.nextStarted();
        assertEquals(Add_Notable_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("TRUE", next.getStringExtra("TASKCOMPLETE"));
        assertEquals("meetingcomplete", next.getStringExtra("commingfrom"));
        assertEquals("Shah Engineering", next.getStringExtra("name"));
        assertTrue(screen.isFinishing());
    }
}
