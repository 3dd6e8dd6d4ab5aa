/*
 * Records a petty-cash payment under the second expense head and checks both the saved row and the
 * list screen. A save with every field but the mobile is refused by toast. Once the mobile is
 * filled, the screen saves and closes itself, and the PETTY_CASH row carries EMPID 12 and HEADID
 * 4.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** AddPettyCashDetails: the junior records a petty-cash payment; PettyCashList then shows it. */
@RunWith(RobolectricTestRunner.class)
public class AddPettyCashDetailsTest {

    @Test
    public void savedPaymentShowsInTheList() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        AddPettyCashDetails screen = Robolectric.buildActivity(AddPettyCashDetails.class).setup().get();
        Spinner heads = screen.findViewById(R.id.spExpenseHead);
        // The adapter is only set once the heads have loaded, so its presence is what the test
        // waits for.
        Host.waitFor(() -> heads.getAdapter() != null);
        assertEquals(2, heads.getCount());
        assertEquals("Food", heads.getItemAtPosition(1));
        heads.setSelection(1);

        fill(screen, R.id.edReceiptNo, "R-201");
        fill(screen, R.id.edPersonName, "Om Tea Stall");
        fill(screen, R.id.edAmount, "90");
        fill(screen, R.id.edReason, "Tea for the visitors");
        screen.findViewById(R.id.btnSave).performClick();
        // Four fields are filled but the mobile is empty, and that alone is enough for the
        // refusal.
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());

        fill(screen, R.id.edMobile, "9822000003");
        screen.findViewById(R.id.btnSave).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Petty cash details saved", ShadowToast.getTextOfLatestToast());
        Map<String, String> row = CrmServer.tables().first("PETTY_CASH", "RECIPTNO", "R-201");
        assertEquals("12", row.get("EMPID"));
        assertEquals("4", row.get("HEADID"));

        PettyCashList list = Robolectric.buildActivity(PettyCashList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(list).contains("Om Tea Stall"));
        // The list shows rows already on the server next to the new one.
        assertTrue(Host.visibleText(list).contains("Sai Stationers"));
    }

    private static void fill(AddPettyCashDetails screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }
}
