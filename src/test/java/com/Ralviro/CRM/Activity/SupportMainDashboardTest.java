package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The support engineer's home: the pie of his complaints, the update prompt, the way to his tiles. */
@RunWith(RobolectricTestRunner.class)
public class SupportMainDashboardTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Host.firebaseUp();
        Registered.as(Registered.SUPPORT);
    }

    @Test
    public void supportMainDashboard() {
        // Complaint 903 is handed to him (as AssignComplaintToUser would).
        CrmServer.tables().update("COMPLAINT", Tables.row("HANDLEBY", Registered.SUPPORT), "COMPLAINTID", "903");
        // Advertisement starts it with no extra when the version is allowed.
        SupportMainDashboard home = Robolectric.buildActivity(SupportMainDashboard.class).setup().get();
        Host.waitFor(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        assertEquals("Complaint Report for Sunil Rao", home.getActionBar().getTitle().toString());
        // The company's 901 and 902 unattended, his 903 attended and 904 closed (in percent, no unit).
        String drawn = Host.drawnText(home.findViewById(R.id.cust_chart));
        assertTrue(drawn, drawn.contains("50.0\nUnattended\n25.0\nAttended\n25.0\nClosed\n"));
        // The push token is registered, empty: it would come from the Firebase servers.
        Host.waitFor(() -> CrmServer.tables().first("ANDROID_KEY", "EMPID", Registered.SUPPORT) != null);

        shadowOf(home).clickMenuItem(R.id.next_page);
        assertEquals(SupportDashBoard.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOtherVersionReplyPromptsForTheUpdate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportMainDashboard.class)
                .putExtra("MESSAGE", "A new version is available");
        Robolectric.buildActivity(SupportMainDashboard.class, intent).setup();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update App", shadowOf(prompt).getTitle().toString());
        assertEquals("A new version is available", shadowOf(prompt).getMessage().toString());
    }
}
