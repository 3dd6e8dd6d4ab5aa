/*
 * Checks that contact details passed in as extras prefill the lead form and that an empty first
 * name is refused. It also checks that a completed form becomes a LEAD row, followed by a VCard
 * offer sent through WhatsApp before the screen finishes. setUp raises the server, registers the
 * junior and places the device at fixed coordinates before each screen is built.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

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

/** AddLeadfroContact: a phone contact picked in MyContactList becomes a lead. */
@RunWith(RobolectricTestRunner.class)
public class AddLeadfroContactTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Host.deviceAt(18.5204, 73.8567);
    }

    @Test
    public void addLeadFromContact() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddLeadfroContact.class)
                .putExtra("mobileno", "9844444401").putExtra("membername", "Kavita Rane")
                .putExtra("memberemail", "kavita@rane-agro.example").putExtra("membercompany", "Rane Agro\n");
        AddLeadfroContact screen = Robolectric.buildActivity(AddLeadfroContact.class, start).setup().get();
        Spinner sources = screen.findViewById(R.id.leadsource);
        // Both spinners fill from the server after setup, so the test waits for three sources and
        // at least two business profiles before touching the form.
        Host.waitFor(() -> sources.getCount() == 3 && ((Spinner) screen.findViewById(R.id.businessProfile)).getCount() > 1);
        EditText first = screen.findViewById(R.id.firstname);
        // membername fills the first-name field whole, which is why the names are split by hand
        // further down.
        assertEquals("Kavita Rane", first.getText().toString());

        first.setText("");
        screen.findViewById(R.id.savelead).performClick();
        assertEquals("Invalid Data", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Host.press(DialogInterface.BUTTON_POSITIVE);

        first.setText("Kavita");
        ((EditText) screen.findViewById(R.id.lastname)).setText("Rane");
        // Position 2 is expected to be stored as SOURCEID 3.
        sources.setSelection(2);
        screen.findViewById(R.id.savelead).performClick();
        Host.waitFor(() -> CrmServer.tables().first("LEAD", "MOBILE", "9844444401") != null);
        Map<String, String> lead = CrmServer.tables().first("LEAD", "MOBILE", "9844444401");
        // The trailing newline of the membercompany extra is gone: "Rane Agro\n" is saved as "Rane
        // Agro".
        assertEquals("Rane Agro", lead.get("COMPANYNAME"));
        assertEquals("12", lead.get("EMPID"));
        assertEquals("3", lead.get("SOURCEID"));

        Host.waitFor(() -> "Send VCard".contentEquals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent whatsapp = Host.nextStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The phone parameter is the mobile prefixed with 91, so 9844444401 becomes 919844444401.
        // The message greets the lead by first and last name.
        assertEquals("919844444401", whatsapp.getData().getQueryParameter("phone"));
        assertTrue(whatsapp.getData().getQueryParameter("text"), whatsapp.getData().getQueryParameter("text").startsWith("Dear Kavita Rane,"));
        assertTrue(screen.isFinishing());
    }
}
