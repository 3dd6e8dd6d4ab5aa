/*
 * Opens JuniorAppointmentDetail with the intent Appointments.tappedInJuniorTab builds from
 * JuniorTodayAppointment; the checks show this is meeting 509, with Asha Patil. setUp builds a
 * fresh screen for each test. One test transfers the meeting to Ravi Mehta. The other cancels it,
 * which is refused without a reason.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Fragment.JuniorTodayAppointment;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** JuniorAppointmentDetail: a junior's meeting seen by the manager, transferred to another employee or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class JuniorAppointmentDetailTest {

    private JuniorAppointmentDetail screen;

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        screen = Robolectric.buildActivity(JuniorAppointmentDetail.class,
                Appointments.tappedInJuniorTab(0, JuniorTodayAppointment.class, 2)).setup().get();
    }

    @Test
    public void juniorsMeetingIsTakenOverByTheManager() {
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Desai Textiles\n"));
        // The body lists the subject, notes, contact, the assigned employee and the contact's
        // email on consecutive lines.
        assertTrue(shown, shown.contains("Product Demo\nDemo of the dyeing unit controls\nMr Kiran Desai\nAsha Patil\nkiran@desai-textiles.example\n"));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.transfer));
        Dialog transfer = Appointments.latestDialog();
        Spinner employees = transfer.findViewById(R.id.spinner_transfer);
        // The transfer spinner gets its adapter later; its first entry, Ravi Mehta, is id 11 once
        // stored.
        Host.waitFor(() -> employees.getAdapter() != null);
        assertEquals("Ravi Mehta", employees.getAdapter().getItem(0));
        Appointments.pick(employees, 0);
        transfer.findViewById(R.id.btnSubmit).performClick();
        // A successful transfer finishes the screen, and meeting 509's EMPID becomes 11.
        Host.waitFor(screen::isFinishing);
        assertEquals("Meeting transferred successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("11", Appointments.appointment("509").get("EMPID"));
    }

    @Test
    public void cancelNeedsAReason() {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.cancel_task));
        // An empty reason only toasts and leaves the screen open, so the menu item has to be
        // chosen again to retry.
        Appointments.answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter reason for cancellation", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.cancel_task));
        // With a reason, the screen finishes and meeting 509's STATUS becomes CANCEL.
        Appointments.answer("Lead closed for the festival", DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(screen::isFinishing);
        assertEquals("CANCEL", Appointments.appointment("509").get("STATUS"));
    }
}
