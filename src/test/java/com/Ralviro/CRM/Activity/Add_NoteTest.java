/*
 * Saves lead notes through Add_Note in two modes and checks the LEAD_NOTE table after each. With
 * no extras the screen adds a new note. With commingfrom set to ViewLeadNote, plus NoteDesc and
 * NoteId, it opens prefilled and writes to that note. Both tests wait for the screen to finish
 * before reading the server, since a successful save closes it.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A new note is refused empty, saved on the server, then listed; an edited note keeps its id. */
@RunWith(RobolectricTestRunner.class)
public class Add_NoteTest {

    @Test
    public void savesANewNoteThatTheNotesThenShow() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Add_Note add = Robolectric.buildActivity(Add_Note.class).setup().get();
        // An empty save is refused with the alert message checked below, and nothing is written.
        add.findViewById(R.id.savenotebtn).performClick();
        assertEquals("Please enter valid data \n All Fields are mandatory",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) add.findViewById(R.id.edaddnote)).setText("Send the 7.5 HP quotation");
        add.findViewById(R.id.savenotebtn).performClick();
        Host.waitFor(add::isFinishing);
        // USERID 11 is not typed anywhere, so the screen fills it in itself.
        assertEquals("11", CrmServer.tables().first("LEAD_NOTE", "DESCRIPTION", "Send the 7.5 HP quotation").get("USERID"));

        // OneLead.start is handed the notes screen and the saved text, which that list is expected
        // to show.
        OneLead.start(ViewLeadNotes.class, null, "Send the 7.5 HP quotation");
    }

    @Test
    public void editsTheNoteItWasGiven() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), Add_Note.class)
                .putExtra("commingfrom", "ViewLeadNote").putExtra("NoteDesc", "Interested in the 5 HP pump range.")
                .putExtra("NoteId", "1");
        Add_Note add = Robolectric.buildActivity(Add_Note.class, edit).setup().get();
        EditText note = add.findViewById(R.id.edaddnote);
        // The NoteDesc extra is already in the field before any typing.
        assertEquals("Interested in the 5 HP pump range.", note.getText().toString());
        note.setText("Interested in the 5 HP and 7.5 HP pumps.");
        add.findViewById(R.id.savenotebtn).performClick();
        Host.waitFor(add::isFinishing);
        // The row with note id 1 must carry the new text, and the lead must still have exactly 2
        // notes. An edit that added a second row would break that count.
        assertEquals("Interested in the 5 HP and 7.5 HP pumps.", CrmServer.tables().first("LEAD_NOTE", "LNOTEID", "1").get("DESCRIPTION"));
        assertTrue(CrmServer.tables().select("LEAD_NOTE", "LEADID", "101").size() == 2);
    }
}
