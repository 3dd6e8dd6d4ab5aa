/*
 * Checks the licence screen: it displays the eula_text string, and Accept starts PermissionPage
 * tagged with calledFrom "eula" and stores "TRUE" in the local LEADCUBE_EULA_CHECK table. The
 * stored value is read straight through DbConnection's SQLite helper, independent of the activity.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The licence agreement: Accept records the acceptance and goes on to the permissions. */
@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    @Test
    public void acceptRecordsItAndOpensThePermissions() {
        EulaActivity eula = Robolectric.buildActivity(EulaActivity.class).setup().get();
        assertTrue(Host.visibleText(eula).contains(eula.getString(R.string.eula_text)));

        eula.findViewById(R.id.btnAccept).performClick();
        Intent next = Host.nextStarted();
        assertEquals(PermissionPage.class.getName(), next.getComponent().getClassName());
        assertEquals("eula", next.getStringExtra("calledFrom"));
        // Try-with-resources closes the cursor, and moveToFirst fails the check if Accept wrote no
        // row.
        try (Cursor accepted = new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT CHECK_EULA FROM LEADCUBE_EULA_CHECK", null)) {
            assertTrue(accepted.moveToFirst());
            assertEquals("TRUE", accepted.getString(0));
        }
    }
}
