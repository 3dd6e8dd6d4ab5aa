/*
 * Starts LeadSelect with a phone number in the ADD_NUMBER extra, searches leads by part of a name,
 * picks one, and saves the number with a description through the dialog that opens. The dialog
 * refuses an empty description with a toast. Once the description is filled, the number is stored
 * in the server's EXTRA_NUMBER table against the chosen lead and the screen finishes.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LeadSelect: a number from the call log attached to a lead found by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LeadSelectTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void leadSelect() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LeadSelect.class).putExtra("ADD_NUMBER", "02226660001");
        LeadSelect screen = Robolectric.buildActivity(LeadSelect.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.search)).setText("sh");
        // The search runs on the button, not while typing, and results arrive later, so the test
        // waits for them. Matching is by containment, not prefix: "sh" also finds a name with it
        // in the middle.
        screen.findViewById(R.id.btnSearch).performClick();
        Host.waitForText(screen, "Shah Engineering", "Shaikh Caterers");
        assertTrue(Host.visibleText(screen).contains("Joshi Foods\nMs Neha Joshi"));

        // Tapping a lead opens the description dialog. Submitting with the field empty shows the
        // Enter description toast.
        Host.tap(screen, "Joshi Foods");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter description", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_desc)).setText("Office landline");
        dialog.findViewById(R.id.btn_submit).performClick();
        Host.waitFor(() -> "Number Added successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stored row must carry the tapped lead's id, the number from the start intent and the
        // typed description together.
        assertNotNull(CrmServer.tables().first("EXTRA_NUMBER", "LEADID", "102", "NUMBER", "02226660001", "DESCRIPTION", "Office landline"));
        assertTrue(screen.isFinishing());
    }
}
