/*
 * One test opens the notification list as a manager and waits until rows are laid out. It then
 * checks both the adapter count and the order of the rendered text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's notifications (from MoreDashboardOptions, no extras), newest first. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Test
    public void notificationList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        NotificationList list = Robolectric.buildActivity(NotificationList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvNotification);
        Host.waitFor(() -> rows.getChildCount() > 0);

        assertEquals(2, rows.getAdapter().getItemCount());
        String shown = Host.visibleText(list);
        // Both entries are matched as one joined string, so the 16/12 notice must come before the
        // 15/12 one; two separate contains checks would pass in either order.
        assertTrue(shown, shown.contains("Expense of Rs 300 waits for your approval\n16/12/2026\n"
                + "Asha Patil assigned you a task\n15/12/2026\n"));
    }
}
