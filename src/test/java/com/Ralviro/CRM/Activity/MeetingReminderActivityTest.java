/*
 * Checks that MeetingReminderActivity shows the reminder message over the lock screen and closes
 * when Cancel is pressed.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MeetingReminderActivity: started with a Bundle "data" holding "message", it shows it over the lock screen until Cancel. */
@RunWith(RobolectricTestRunner.class)
public class MeetingReminderActivityTest {

    @Test
    public void showsTheReminderUntilCancelled() {
        Bundle data = new Bundle();
        data.putString("message", "Product Demo with Mr Anil Shah at 10:30 AM");
        // The message is nested in a Bundle under the "data" extra, not stored as a direct string
        // extra.
        MeetingReminderActivity screen = Robolectric.buildActivity(MeetingReminderActivity.class,
                new Intent().putExtra("data", data)).setup().get();

        assertEquals("Product Demo with Mr Anil Shah at 10:30 AM", ((TextView) screen.findViewById(R.id.tvMessage)).getText());
        // Both window flags are tested bit by bit, so that the reminder shows on the lock screen
        // and turns the screen on.
        int flags = screen.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) != 0);
        screen.findViewById(R.id.btncancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
