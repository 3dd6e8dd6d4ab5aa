/*
 * Drives the permission screen as opened from the EULA: it checks the five-row list, that Next
 * refuses while permissions are missing, and that a row's toggle requests its own permission. Once
 * all five are granted, Next starts LoginUser with login type 2 and the EULA caller.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The permissions: a toggle asks for its permission; Next needs all five, then opens the login. */
@RunWith(RobolectricTestRunner.class)
public class PermissionPageTest {

    @Test
    public void allPermissionsLeadToTheLogin() {
        // The screen is opened as if reached from the EULA, and the last assertion expects the
        // CALLER extra to read EULA.
        PermissionPage page = Robolectric.buildActivity(PermissionPage.class,
                new Intent().putExtra("calledFrom", "eula")).setup().get();
        ListView rows = page.findViewById(R.id.lvPermit);
        // Rows are checked only once the list has laid out a child, since getChildAt(0) below
        // needs a drawn row.
        Host.waitFor(() -> rows.getChildCount() > 0);
        assertTrue(Host.visibleText(page).contains("Camera"));
        assertEquals(5, rows.getCount());
        assertEquals("Telephone", rows.getItemAtPosition(4));

        page.findViewById(R.id.btnNext).performClick();
        assertEquals("Please enable all permissions", ShadowToast.getTextOfLatestToast());

        rows.getChildAt(0).findViewById(R.id.tbtnPermit).performClick();
        // Only the request is checked here. The click grants nothing, so the next step grants
        // every permission directly on the application shadow.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);

        // All five permissions are granted at once, matching the five rows counted above. Next is
        // clicked again only after this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        page.findViewById(R.id.btnNext).performClick();
        Intent next = Host.nextStarted();
        assertEquals(LoginUser.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("LOGINTYPE"));
        assertEquals("EULA", next.getStringExtra("CALLER"));
    }
}
