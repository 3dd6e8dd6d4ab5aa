/*
 * Drives a sent e-mail from the lead detail's history list into ViewMessage. A message is recorded
 * for the opened lead, its history row is clicked by subject, and the Intent that click starts is
 * replayed into a fresh ViewMessage. The assertion checks that the shown text keeps the body,
 * subject, status and time but not the paragraph tags.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One sent e-mail, opened from the lead's Email tab: its text without the markup, the failure reason. */
@RunWith(RobolectricTestRunner.class)
public class ViewMessageTest {

    @Test
    public void showsTheMessageTappedInTheHistory() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        OneLead.mailed("11", "Quotation for pumps", "<p>Please find our quotation attached.</p>", "1", "Delivered",
                "04/12/2026", "04/12/2026", "04:15 PM");
        My_Lead_Detail detail = OneLead.detailTab(2, "Quotation for pumps");
        Host.clickRow((ListView) detail.findViewById(R.id.emailHistory), "Quotation for pumps");
        // The activity is built from the captured Intent rather than a new one, so whatever the
        // history row put on it is what ViewMessage receives.
        Intent tapped = Host.nextStarted();

        ViewMessage message = Robolectric.buildActivity(ViewMessage.class, tapped).setup().get();
        String shown = Host.visibleText(message);
        // The visible text is the assertion message, so a failure prints what was actually on
        // screen.
        assertTrue(shown, shown.contains("Please find our quotation attached.") && !shown.contains("<p>")
                && shown.contains("Quotation for pumps") && shown.contains("Delivered") && shown.contains("04:15 PM"));
    }
}
