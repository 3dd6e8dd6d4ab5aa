/*
 * Drives the cold-call form in both of its modes, chosen by the strCaller extra. In Add mode a new
 * COLD_CALL row is inserted and the screen finishes; in Edit mode the fields come prefilled and
 * the existing row is updated in place. Each test types into the EditTexts through fill, clicks
 * btnAdd, then checks the latest toast, the started intent and the rows in CrmServer's tables.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A cold-calling contact added (from the dashboard's options) or edited (from its details). */
@RunWith(RobolectricTestRunner.class)
public class AddColdCallTest {

    @Before
    public void setUp() {
        Host.serverUp();
        // Rows saved in this class are expected to carry EMPID 11 under this registration.
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void addColdCall() {
        AddColdCall screen = Robolectric.buildActivity(AddColdCall.class, new Intent().putExtra("strCaller", "Add")).setup().get();
        // The first name is left empty while the other three fields are filled, so the click must
        // be refused with the mandatory-fields toast.
        fill(screen, "", "Shah", "9855500009", "Pune");
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please enter valid data \nHighlighted fields are mandatory", ShadowToast.getTextOfLatestToast());

        fill(screen, "Kavita", "Shah", "9855500009", "Pune");
        ((EditText) screen.findViewById(R.id.etCompany)).setText("Shah Foods");
        screen.findViewById(R.id.btnAdd).performClick();
        // The save is awaited by polling isFinishing, so the toast and the table are read only
        // after the screen has closed itself.
        Host.waitFor(screen::isFinishing);
        assertEquals("New contact  added successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> added = CrmServer.tables().first("COLD_CALL", "MOBILE", "9855500009");
        assertEquals("11", added.get("EMPID"));
        assertEquals("Shah Foods", added.get("COMPANY"));
        // CALLDATE holds the day of the save as zero-padded day, month and four-digit year,
        // matching this pattern.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, added.get("CALLDATE"));
        // A fresh ColdCallDate screen must come to list the day that was just used.
        ColdCallDate dates = Robolectric.buildActivity(ColdCallDate.class).setup().get();
        Host.waitFor(() -> Host.visibleText(dates).contains(today));
    }

    @Test
    public void aKnownMobileIsRefusedAndAnEditOpensTheDates() {
        AddColdCall add = Robolectric.buildActivity(AddColdCall.class, new Intent().putExtra("strCaller", "Add")).setup().get();
        fill(add, "Rahul", "V", "9855500001", "Thane");
        add.findViewById(R.id.btnAdd).performClick();
        // This mobile is already in COLD_CALL, so the refusal toast is awaited and the screen must
        // stay open.
        Host.waitFor(() -> "Contact with this mobile number already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        // Edit mode takes every field from the extras, including CALLID, which names the row that
        // the update targets.
        AddColdCall edit = Robolectric.buildActivity(AddColdCall.class, new Intent().putExtra("strCaller", "Edit")
                .putExtra("FIRSTNAME", "Priya").putExtra("LASTNAME", "Nair").putExtra("MOBILE", "9855500002")
                .putExtra("COMPANY", "Nair Exports").putExtra("CALLID", "2").putExtra("EMAIL", "").putExtra("CITY", "Kochi"))
                .setup().get();
        assertEquals("UPDATE", ((TextView) edit.findViewById(R.id.btnAdd)).getText().toString());
        // The prefilled first name, last name and mobile appear in that order in the screen's
        // text.
        assertTrue(Host.visibleText(edit).contains("Priya\nNair\n9855500002"));
        ((EditText) edit.findViewById(R.id.etCity)).setText("Ernakulam");
        edit.findViewById(R.id.btnAdd).performClick();
        // These checks run right after the click with no wait, so by then the update has reached
        // the table and ColdCallDate has been started.
        assertEquals(ColdCallDate.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("Ernakulam", CrmServer.tables().first("COLD_CALL", "CALLID", "2").get("CITY"));
        // No row still holds the old city, so the edit overwrote row 2 rather than adding a second
        // row.
        assertNull(CrmServer.tables().first("COLD_CALL", "CITY", "Kochi"));
    }

    private static void fill(AddColdCall screen, String first, String last, String mobile, String city) {
        ((EditText) screen.findViewById(R.id.etFname)).setText(first);
        ((EditText) screen.findViewById(R.id.etLastName)).setText(last);
        ((EditText) screen.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.etCity)).setText(city);
    }
}
