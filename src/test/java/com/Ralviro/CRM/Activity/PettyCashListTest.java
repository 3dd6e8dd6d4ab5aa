/*
 * Opens the petty-cash list as a registered manager and checks that entries show the payee with
 * the amount, and the employee with the reason and receipt number. It then taps a row's mobile
 * number to get a dial intent, and uses the menu to open the add screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** PettyCashList: the manager's and his junior's petty-cash entries; call a person, or add an entry. */
@RunWith(RobolectricTestRunner.class)
public class PettyCashListTest {

    @Test
    public void listsEntriesCallsAndAdds() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        PettyCashList screen = Robolectric.buildActivity(PettyCashList.class).setup().get();
        // Assertions run only once this payee's text has appeared, so the entries checked below
        // have been loaded.
        Host.waitFor(() -> Host.visibleText(screen).contains("Sai Stationers"));
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Ganesh Courier\nRs. 350"));
        assertTrue(shown, shown.contains("Employee : Asha Patil\nReason : Printer paper\nRNo. : R-102"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The row's view holder exists only after RecyclerView has bound position 1; without this
        // wait the lookup can return null.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvMobile).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the second row's number as a tel: URI. ACTION_DIAL only fills
        // the dialer and needs no call permission.
        assertEquals(Uri.parse("tel:9822000002"), dial.getData());

        shadowOf(screen).clickMenuItem(R.id.mnu_petty);
        assertEquals(AddPettyCashDetails.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
