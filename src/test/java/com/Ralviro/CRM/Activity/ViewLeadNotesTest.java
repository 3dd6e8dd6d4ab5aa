/*
 * As a manager on a lead with seeded notes, checks that each row shows the note's date, text and
 * author. A note the user may not edit raises a toast and starts nothing. An editable note, once
 * its dialog is confirmed, starts Add_Note with the note's text and id and finishes this screen.
 * The add menu also starts Add_Note, but without the commingfrom extra.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The lead's notes: my own note opens for editing, another's is refused; the menu adds a note. */
@RunWith(RobolectricTestRunner.class)
public class ViewLeadNotesTest {

    @Test
    public void listsNotesAndEditsOnlyTheEditableOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        ViewLeadNotes notes = OneLead.start(ViewLeadNotes.class, null, "Asked for a demo at the plant.");
        ListView list = notes.findViewById(R.id.viewNotelistView);
        String rows = Host.visibleText(list);
        assertTrue(rows, rows.contains("03/12/2026\nInterested in the 5 HP pump range.\nRavi Mehta")
                && rows.contains("Asha Patil"));

        Host.clickRow(list, "Asked for a demo");
        assertEquals("Don't have Rights to edit lead note", ShadowToast.getTextOfLatestToast());
        // The refusal must not start any screen.
        assertNull(shadowOf(notes).getNextStartedActivity());

        Host.clickRow(list, "Interested in the 5 HP pump range.");
        // Confirming the dialog leads to the edit screen, and idling the main looper lets the
        // click's handling run before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = Host.nextStarted();
        assertEquals(Add_Note.class.getName(), edit.getComponent().getClassName());
        assertEquals("ViewLeadNote", edit.getStringExtra("commingfrom"));
        assertEquals("Interested in the 5 HP pump range.", edit.getStringExtra("NoteDesc"));
        assertEquals("1", edit.getStringExtra("NoteId"));
        // The edit path also finishes this notes screen.
        assertTrue(notes.isFinishing());

        // The menu is clicked on the same activity even though it is already finishing.
        shadowOf(notes).clickMenuItem(R.id.mAddNote);
        Intent add = Host.nextStarted();
        assertEquals(Add_Note.class.getName(), add.getComponent().getClassName());
        // The add path leaves commingfrom unset, unlike the edit path above, which sets it to
        // ViewLeadNote.
        assertNull(add.getStringExtra("commingfrom"));
    }
}
