/*
 * Tests the menu-rights screen for junior 12. Setup stores a saved rights list of dotted codes on
 * the server, and the helper opens the screen and waits until those rights are shown. A status
 * icon's drawable is non-null for a ticked right and null otherwise. Tapping two menu items
 * toggles them, submit saves the new list and finishes the screen, and reopening shows the saved
 * state.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SetHideIconforSecurity: a junior's saved menu rights shown ticked, changed, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class SetHideIconforSecurityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The rights are a comma-separated list of codes, and each listed code starts out ticked.
        CrmServer.tables().rows("HIDE_ICON").add(Tables.row("COMPANYID", "1", "EMPID", "12", "ICONS", "1.1,1.4,2.1,2.2"));
    }

    @Test
    public void setHideIconforSecurity() {
        SetHideIconforSecurity screen = open();
        assertNotNull(icon(screen, R.id.ivNotesStatus));
        assertNotNull(icon(screen, R.id.ivSendSMSStatus));
        // An item whose code is not in the list shows no drawable.
        assertNull(icon(screen, R.id.ivWhatsappStatus));

        screen.findViewById(R.id.leadTask).performClick();
        // The two taps turn 1.1,1.4,2.1,2.2 into 1.1,1.2,1.4,2.2: one code is added and one is
        // removed, and the list stays in sorted order.
        screen.findViewById(R.id.leadSMS).performClick();
        screen.findViewById(R.id.btnSubmitIcon).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Security set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1.1,1.2,1.4,2.2", CrmServer.tables().first("HIDE_ICON", "EMPID", "12").get("ICONS"));

        SetHideIconforSecurity again = open();
        assertNotNull(icon(again, R.id.ivAppointmentStatus));
        assertNull(icon(again, R.id.ivSendSMSStatus));
    }

    /** The screen for the junior as SalesJuniorSecurity opens it, once the saved rights are shown. */
    private static SetHideIconforSecurity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetHideIconforSecurity.class)
                .putExtra("juniorid", "12").putExtra("juniorname", "Asha Patil");
        SetHideIconforSecurity screen = Robolectric.buildActivity(SetHideIconforSecurity.class, intent).setup().get();
        // The wait ends once the expense item shows no tick, which the test takes to mean the
        // saved rights are on screen.
        Host.waitFor(() -> icon(screen, R.id.ivExpenseStatus) == null);
        return screen;
    }

    /**
     * A non-null drawable means the item is ticked, and null means it is not.
     */
    private static Object icon(SetHideIconforSecurity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable();
    }
}
