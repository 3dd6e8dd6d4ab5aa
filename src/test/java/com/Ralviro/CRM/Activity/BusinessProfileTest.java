package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.ArrayList;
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

/** BusinessProfile: the profile picked from the searched list is mailed to the current lead. */
@RunWith(RobolectricTestRunner.class)
public class BusinessProfileTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        Host.leadOpened("104");
    }

    @Test
    public void businessProfile() {
        // as SupportLeadActivity passes FunGetBusinessProfileName's profiles (more than four)
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Map<String, String> profile : CrmServer.tables().select("BUSINESS_PROFILE", "COMPANYID", "1")) {
            ids.add(profile.get("BPID"));
            names.add(profile.get("SUBJECT"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProfile.class)
                .putExtra("CHECK", "BUSINESS").putStringArrayListExtra("PROFILEID", ids)
                .putStringArrayListExtra("PROFILENAME", names);
        BusinessProfile screen = Robolectric.buildActivity(BusinessProfile.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 5);
        assertEquals("Business Profile List - 5", screen.getActionBar().getTitle());

        ((EditText) screen.findViewById(R.id.search)).setText("CAT");
        Host.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to send the business profile Machinery catalogue?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Host.waitFor(screen::isFinishing);
        assertEquals("Business Profile sent", ShadowToast.getTextOfLatestToast());
        Map<String, String> mail = CrmServer.tables().first("EMAIL", "LEADID", "104");
        assertEquals("2", mail.get("BPID"));
        assertEquals("13", mail.get("USERID"));
        assertTrue(mail.get("MESSAGE").startsWith("Our full catalogue"));
    }
}
