package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The support engineer's tiles (from SupportMainDashboard's menu): counts from FunSupportDashboard. */
@RunWith(RobolectricTestRunner.class)
public class SupportDashBoardTest {

    @Test
    public void supportDashBoard() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        SupportDashBoard tiles = Robolectric.buildActivity(SupportDashBoard.class).setup().get();
        Host.waitFor(() -> tiles.findViewById(R.id.dashScrollView).getVisibility() == View.VISIBLE);

        // Complaints 1102, 1104 and 1105 still open; appointment 504 coming; task 704 waits on
        // him; project 1601 live.
        String shown = Host.visibleText(tiles);
        assertTrue(shown, shown.contains("Complaint\n3\n"));
        assertEquals("1", ((android.widget.TextView) tiles.findViewById(R.id.upcomingtv)).getText().toString());
        assertEquals("0", ((android.widget.TextView) tiles.findViewById(R.id.todaytv)).getText().toString());
        assertEquals("1", ((android.widget.TextView) tiles.findViewById(R.id.TV_pendingTask)).getText().toString());

        tiles.findViewById(R.id.today).performClick();
        assertEquals("No Today's Task available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tiles.findViewById(R.id.complaint).performClick();
        Intent complaints = Host.nextStarted();
        assertEquals(InquiryList.class.getName(), complaints.getComponent().getClassName());
        assertEquals(Registered.SUPPORT, complaints.getStringExtra("SELEMPID"));
        assertEquals("Sunil Rao", complaints.getStringExtra("SELEMPNAME"));
        shadowOf(tiles).clickMenuItem(R.id.support_options);
        assertEquals(SupportOptionsMenu.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
