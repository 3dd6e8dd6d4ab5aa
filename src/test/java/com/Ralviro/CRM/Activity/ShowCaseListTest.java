/*
 * Checks the showcase list end to end against the test server. The manager's device first syncs
 * the showcase entries through DbConnection, then the list screen shows them. A search narrows the
 * rows, and tapping the remaining row starts Testimonial with that entry's description.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ShowCaseList: the showcase entries synced to the phone, searched; a tap opens the entry's photos. */
@RunWith(RobolectricTestRunner.class)
public class ShowCaseListTest {

    @Test
    public void syncedEntriesSearchedAndOneOpened() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // FunSyncShowCaseImages reports success as the string "true", not a boolean. The sync has
        // to finish before the screen is built, because the list shows the entries already on the
        // phone.
        assertEquals("true", new DbConnection(RuntimeEnvironment.getApplication()).FunSyncShowCaseImages());
        ShowCaseList screen = Robolectric.buildActivity(ShowCaseList.class).setup().get();
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Warehouse racking\nLabel printing service\n"));

        ((EditText) screen.findViewById(R.id.search)).setText("LABEL");
        // The query "LABEL" differs in case from "Label printing service" yet must keep that
        // entry, so the filter matches without regard to case. Once "Warehouse racking" is gone,
        // row 0 is the label entry.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Warehouse racking"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Intent next = Host.nextStarted();
        assertEquals(Testimonial.class.getName(), next.getComponent().getClassName());
        assertEquals("Label printing service", next.getStringExtra("Description"));
        // The filtered list must still be in place after the tap, so opening an entry leaves the
        // search as it was.
        assertFalse(Host.visibleText(screen).contains("Warehouse racking"));
    }
}
