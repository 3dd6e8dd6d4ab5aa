/*
 * Tests FeedbackList for the lead opened in setUp, 102 (Joshi Foods), which lists the feedback
 * forms available. Confirming a form sends it to the lead's e-mail address, records an EMAIL row
 * with the form's id, shows a success toast and finishes. The e-mail history fragment, hosted on
 * its own, must then show the sent form.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Fragment.FragmentEmailHistory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** FeedbackList: the picked feedback form goes to the current lead and shows in the lead's e-mail tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The screen takes its lead from this call, as both the title and the EMAIL row's LEADID
        // show.
        Host.leadOpened("102");
    }

    @Test
    public void feedbackList() {
        FeedbackList screen = Robolectric.buildActivity(FeedbackList.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackList.class)).setup().get();
        assertEquals("Feedback List - Joshi Foods", screen.getActionBar().getTitle());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A child count of 2 means both forms have been bound before any click.
        Host.waitFor(() -> list.getChildCount() == 2);
        assertTrue(Host.visibleText(screen).contains("Service feedback\nProduct feedback\n"));

        // The second row is Product feedback, whose id "2" is checked on the stored mail.
        list.getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the work posted by the confirm button runs before the wait for
        // finish.
        ShadowLooper.idleMainLooper();
        Host.waitFor(screen::isFinishing);
        assertEquals("Feedback sent successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> mail = CrmServer.tables().first("EMAIL", "LEADID", "102");
        assertEquals("2", mail.get("FEEDBACKID"));
        assertEquals("neha@joshi-foods.example", mail.get("TOADDRESS"));

        // Host.hosted places the fragment in an activity; for the current lead it must list the
        // new mail under the form's name.
        FragmentActivity tab = Host.hosted(new FragmentEmailHistory());
        Host.waitFor(() -> Host.visibleText(tab).contains("Product feedback"));
    }
}
