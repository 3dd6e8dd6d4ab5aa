/*
 * Walks the support user's options grid and checks which activity each shortcut starts and with
 * which extras. The showcase tile has two paths. With nothing stored locally it syncs first and
 * then opens ShowCaseList. Once entries are on the phone it asks first, and the negative answer
 * opens the list without syncing. The local TBL_SHOWCASE table is queried directly to prove the
 * sync happened.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support user's more-options grid: shortcuts, and the product showcase fetched before it opens. */
@RunWith(RobolectricTestRunner.class)
public class SupportOptionsMenuTest {

    @Test
    public void supportOptionsMenu() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        SupportOptionsMenu menu = Robolectric.buildActivity(SupportOptionsMenu.class).setup().get();

        menu.findViewById(R.id.add_lead).performClick();
        Intent addLead = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), addLead.getComponent().getClassName());
        // This entry point passes COMPANY as an empty string rather than leaving it out, since a
        // missing extra would read as null.
        assertEquals("", addLead.getStringExtra("COMPANY"));
        menu.findViewById(R.id.allLeads).performClick();
        assertEquals(AllLeads.class.getName(), Host.nextStarted().getComponent().getClassName());

        // No showcase on the phone yet: it is synced first, then the list opens.
        menu.findViewById(R.id.llTestimonial).performClick();
        assertEquals(ShowCaseList.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Sorting by DESCRIPTION makes the first row predictable: of the three synced entries,
        // "Label printing service" comes first.
        Cursor showcase = new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT DESCRIPTION FROM TBL_SHOWCASE ORDER BY DESCRIPTION", null);
        showcase.moveToFirst();
        assertEquals(3, showcase.getCount());
        assertEquals("Label printing service", showcase.getString(0));
        showcase.close();
        // now on the phone: "No" opens it without syncing
        menu.findViewById(R.id.llTestimonial).performClick();
        // With entries now stored, the tile raises a dialog first. BUTTON_NEGATIVE is the answer
        // that skips the sync.
        Host.press(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ShowCaseList.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.tilesOpen(menu.getWindow().getDecorView(), R.id.llSearch, SearchLead.class, R.id.external_call, CallLogList.class,
                R.id.mobile_call_log, AndroidCallDate.class);
        menu.findViewById(R.id.ralviro).performClick();
        // This tile opens a market: URI search rather than a named activity, so only the data
        // string is checked.
        assertEquals("market://search?q=ralviro&c=apps", Host.nextStarted().getDataString());
        menu.findViewById(R.id.about_developer).performClick();
        // The about tile is checked only by the strBackIntent value it passes, "strSupport".
        assertEquals("strSupport", Host.nextStarted().getStringExtra("strBackIntent"));
    }
}
