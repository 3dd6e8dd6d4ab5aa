/*
 * Adds a reference for the lead held in DbConnection, then checks it in the REFERENCE table and on
 * ReferenceList. setUp writes the lead id and name into static DbConnection fields before the
 * screen exists, because the screen header shows that name and the saved row carries that id. The
 * form is filled in two rounds, so the first save, missing only the reference text, is refused
 * with a toast.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.DbConnection;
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
import org.robolectric.shadows.ShadowToast;

/** Add_Reference: a person the current lead refers, then listed by ReferenceList. */
@RunWith(RobolectricTestRunner.class)
public class Add_ReferenceTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Lead 104 set here is the value the saved row's LEADID is checked against.
        DbConnection.StrMyLeadID = "104";
        DbConnection.strSelectedLeadName = "Kulkarni Traders";
    }

    @Test
    public void addReference() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Add_Reference.class)
                .putExtra("StrCompID", DbConnection.StrCompID).putExtra("StrMyLeadID", DbConnection.StrMyLeadID)
                .putExtra("name", "Mr Vijay");
        Add_Reference screen = Robolectric.buildActivity(Add_Reference.class, start).setup().get();
        assertTrue(Host.visibleText(screen).startsWith("Kulkarni Traders "));
        int[] fields = {R.id.refFirstName, R.id.refLastName, R.id.refDesignation, R.id.refMobileNumber, R.id.refEmail,
            R.id.refCompanyName, R.id.referenceText};
        String[] values = {"Nitin", "Bose", "Owner", "9866666601", "nitin@bose-foods.example", "Bose Foods", "Wants a dealer price list"};
        // The loop stops one short of the end and leaves referenceText empty. That single blank
        // field is enough to get the "Please fill all fields" toast.
        for (int i = 0; i < fields.length - 1; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.refAddRefLead).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.referenceText)).setText(values[6]);
        screen.findViewById(R.id.refAddRefLead).performClick();
        // The screen closes after a successful save, so waiting on isFinishing ensures the toast
        // and the row exist before they are read.
        Host.waitFor(screen::isFinishing);
        assertEquals("Reference added successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> reference = CrmServer.tables().first("REFERENCE", "EMAIL", "nitin@bose-foods.example");
        assertEquals("104", reference.get("LEADID"));
        // EMPID 11 is not typed on the form, so the screen supplies it.
        assertEquals("11", reference.get("EMPID"));

        ReferenceList list = Robolectric.buildActivity(ReferenceList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(list).contains("Nitin Bose"));
        // The date line is taken from the stored TRANSDATE, so the check holds on whatever day the
        // test runs. The referrer line joins the "name" extra with "Kulkarni".
        assertTrue(Host.visibleText(list).contains("Nitin Bose\n" + reference.get("TRANSDATE") + "\nReferred by Mr Vijay Kulkarni\nKulkarni Traders"));
    }
}
