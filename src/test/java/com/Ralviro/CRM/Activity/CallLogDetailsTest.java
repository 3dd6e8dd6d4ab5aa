/*
 * Starts the call-details screen with an employee id, a name and a compact date, as the date
 * screen passes them. It checks each row's contact or Unknown, number, duration, time and outcome.
 * The third row must use the missed-call icon. Tapping a call without an enquiry gives a toast,
 * while a call with one opens a dialog holding its text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One employee's calls of one date (started as CallLogDate starts it); a call shows its enquiry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen: every call shows
public class CallLogDetailsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void callLogDetails() {
        CallLogDetails screen = Robolectric.buildActivity(CallLogDetails.class, new Intent()
                .putExtra("EmpID", "11").putExtra("EmpName", "Ravi Mehta").putExtra("CALLDATE", "20261215")).setup().get();
        // Once the missed call's label appears, the list has been filled from the server.
        Host.waitFor(() -> Host.visibleText(screen).contains("Missed Call"));
        String shown = Host.visibleText(screen);
        // The header shows the name, then the compact date turned into day/month/year.
        assertTrue(shown, shown.contains("Ravi Mehta\n15/12/2026"));
        assertTrue(shown, shown.contains("Mr Anil Shah\n+919811111101\n00:03:20\n10:05 AM\nFollow up"));
        // A number that matches no contact is shown as Unknown.
        assertTrue(shown, shown.contains("Unknown\n+919822200001\n00:01:05\n11:40 AM\nEnquiry"));
        RecyclerView calls = screen.findViewById(R.id.callLogRecyclerView);
        ImageView missed = calls.getChildAt(2).findViewById(R.id.callImage);
        // getCreatedFromResId gives the drawable the icon came from, so the missed call is told
        // apart by its image, not by its text.
        assertEquals(R.drawable.missedcall, shadowOf(missed.getDrawable()).getCreatedFromResId());

        calls.getChildAt(1).performClick();
        // A call with no enquiry gives a toast instead of a dialog.
        assertEquals("No Inquiry Submitted", ShadowToast.getTextOfLatestToast());
        calls.getChildAt(0).performClick();
        // Idling lets the enquiry dialog show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The enquiry is read from the dialog's inquiryText view, and visibleText ends it with a
        // line break.
        assertEquals("Wants a quote for 50 units\n", Host.visibleText(ShadowDialog.getLatestDialog().findViewById(R.id.inquiryText)));
    }
}
