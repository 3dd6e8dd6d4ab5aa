/*
 * Books meetings with Add_Task and checks where they end up: the APPOINTMENT table, the WhatsApp
 * intent, the upcoming tab and, for an inquiry, the INQUIRY_REMARK table. setUp builds a fresh
 * screen for each test and waits for the venue spinner's adapter, so every test starts with venues
 * loaded. Spinner choices go through Appointments.pick and dialog buttons through
 * Appointments.press. Some tests change shared state after setUp and before saving: a COMPANY row
 * on the server, or static DbConnection fields that switch the screen to an inquiry.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add_Task: a meeting booked from the lead's menu lands in the upcoming tab and is sent to the lead on WhatsApp; one for an inquiry is logged on it. */
@RunWith(RobolectricTestRunner.class)
public class Add_TaskTest {

    /**
     * Rebuilt in setUp for each test; the tests read its views directly.
     */
    private Add_Task screen;

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Appointments.leadOpened();
        screen = Robolectric.buildActivity(Add_Task.class).setup().get();
        Spinner venue = screen.findViewById(R.id.spAddress);
        Host.waitFor(() -> venue.getAdapter() != null);
    }

    @Test
    public void bookedMeetingShowsInUpcomingAndGoesToTheLead() {
        Spinner type = screen.findViewById(R.id.spinnernMet);
        Spinner venue = screen.findViewById(R.id.spAddress);
        // The first type is "Product Demo" and the last venue is "Other Venue". The venue test
        // below relies on this order to pick that venue at count minus one.
        assertEquals("Product Demo", type.getAdapter().getItem(0));
        assertEquals("Other Venue", venue.getAdapter().getItem(venue.getAdapter().getCount() - 1));
        // Type index 2 is stored as subject "Follow Up", venue index 1 as address id 2, and
        // duration index 1 as "1 Hour".
        Appointments.pick(type, 2);
        Appointments.pick(venue, 1);
        Appointments.pick((Spinner) screen.findViewById(R.id.spDuration), 1);
        // A date three days ahead keeps the meeting in the future, where the upcoming tab lists
        // it.
        LocalDate day = LocalDate.now().plusDays(3);
        screen.findViewById(R.id.edselectdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) Appointments.latestDialog();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, hence the minus
        // one; a date in March passes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        Appointments.press(picker, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.edselecttime).performClick();
        TimePickerDialog clock = (TimePickerDialog) Appointments.latestDialog();
        // 16:15 on the 24-hour clock appears in the list as 04:15 PM.
        clock.updateTime(16, 15);
        Appointments.press(clock, DialogInterface.BUTTON_POSITIVE);
        ((EditText) screen.findViewById(R.id.edaddtask)).setText("Take the new brochure");
        ((EditText) screen.findViewById(R.id.remindmebefore)).setText("30");
        screen.findViewById(R.id.savenotebtn).performClick();

        // Two activities start in order: WhatsApp to the lead first, then LeadMeetingList.
        Intent whatsApp = Host.nextStarted();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getDataString(), whatsApp.getDataString().startsWith("https://api.whatsapp.com/send?phone=919811111101&text="));
        assertTrue(whatsApp.getDataString(), whatsApp.getData().getQueryParameter("text").startsWith("Dear Mr Anil Shah"));
        assertEquals(LeadMeetingList.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("Meeting added successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> added = CrmServer.tables().first("APPOINTMENT", "NOTE", "Take the new brochure");
        assertEquals("Follow Up", added.get("SUBJECT"));
        assertEquals("2", added.get("ADDRESSID"));
        assertEquals("1 Hour", added.get("DURATION"));
        assertEquals("30", added.get("REMIND"));

        Lead tabs = Appointments.leadTabs(1);
        String upcoming = Appointments.rows(tabs.findViewById(R.id.upcommingtask));
        assertTrue(upcoming, upcoming.contains("Shah Engineering\n04:15 PM\nTake the new brochure\nMr Anil Shah\n"));
    }

    @Test
    public void emptyNoteOrVenueIsRefusedUntilTheVenueIsTyped() {
        screen.findViewById(R.id.savenotebtn).performClick();
        // The alert is polled for rather than read at once, so a title that arrives after the
        // click still matches.
        Host.waitFor(() -> "Invalid Data".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));

        Spinner venue = screen.findViewById(R.id.spAddress);
        // Picking the last venue, "Other Venue", makes the screen require an address typed into
        // etAddress.
        Appointments.pick(venue, venue.getAdapter().getCount() - 1);
        ((EditText) screen.findViewById(R.id.edaddtask)).setText("Meet at the club");
        screen.findViewById(R.id.savenotebtn).performClick();
        Host.waitFor(() -> "Please enter other venue details for meeting.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save adds nothing, so the table still holds its 12 rows.
        assertEquals(12, CrmServer.tables().rows("APPOINTMENT").size());

        ((EditText) screen.findViewById(R.id.etAddress)).setText("Gymkhana Club, Churchgate");
        screen.findViewById(R.id.savenotebtn).performClick();
        Host.waitFor(() -> CrmServer.tables().first("APPOINTMENT", "NOTE", "Meet at the club") != null);
        assertEquals("Gymkhana Club, Churchgate", CrmServer.tables().first("APPOINTMENT", "NOTE", "Meet at the club").get("ADDRESS"));
    }

    @Test
    public void meetingJustAfterMidnightIsSentAsTwelveAm() {
        screen.findViewById(R.id.edselecttime).performClick();
        TimePickerDialog clock = (TimePickerDialog) Appointments.latestDialog();
        // Half past midnight tests the hour-zero case: hour 0 must become 12, giving "12:30 AM"
        // rather than "00:30 AM".
        clock.updateTime(0, 30);
        Appointments.press(clock, DialogInterface.BUTTON_POSITIVE);
        ((EditText) screen.findViewById(R.id.edaddtask)).setText("Night shift visit");
        screen.findViewById(R.id.savenotebtn).performClick();
        Host.waitFor(() -> CrmServer.tables().first("APPOINTMENT", "NOTE", "Night shift visit") != null);
        assertEquals("12:30 AM", CrmServer.tables().first("APPOINTMENT", "NOTE", "Night shift visit").get("DUETIME"));
    }

    @Test
    public void messageWithAnAmpersandReachesWhatsAppWhole() {
        // The company name now contains an ampersand, which would cut the text parameter short if
        // the URL left it unencoded. getQueryParameter decodes the value, so the whole name must
        // come back.
        CrmServer.tables().update("COMPANY", crmserver.Tables.row("COMPANYNAME", "Rao & Sons"), "COMPANYID", "1");
        ((EditText) screen.findViewById(R.id.edaddtask)).setText("Bring the price list");
        screen.findViewById(R.id.savenotebtn).performClick();
        String text = Host.nextStarted().getData().getQueryParameter("text");
        assertTrue(text, text.contains(" of Rao & Sons is fixed on "));
    }

    @Test
    public void meetingForAnInquiryIsLoggedOnIt() {
        // These static fields switch the screen to an inquiry after setUp has built it, so the
        // screen has to read them when saving.
        DbConnection.strcommingt = "inq";
        DbConnection.boolInquiry = true;
        DbConnection.strselectedInqId = "301";
        ((EditText) screen.findViewById(R.id.edaddtask)).setText("Demo for the enquiry");
        screen.findViewById(R.id.savenotebtn).performClick();
        Host.waitFor(() -> CrmServer.tables().first("INQUIRY_REMARK", "INQUIRYID", "301") != null);
        assertTrue(screen.isFinishing());
        String remark = CrmServer.tables().first("INQUIRY_REMARK", "INQUIRYID", "301").get("REMARK");
        // No type was picked, so the remark names the first type, "Product Demo", with two spaces
        // before "for".
        assertTrue(remark, remark.startsWith("Set Appointment - ") && remark.endsWith("  for Product Demo"));
        assertEquals("true", CrmServer.tables().first("INQUIRY_REMARK", "INQUIRYID", "301").get("ISINQUIRY"));
    }
}
