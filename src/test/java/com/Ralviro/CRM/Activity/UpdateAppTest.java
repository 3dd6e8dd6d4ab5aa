/*
 * Builds the update notice with no extras, checks that its text resource is on screen, then clicks
 * Update and checks that the next started intent is a VIEW of this package's store page.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update notice, started without MESSAGE as its callers do: its text, Update opens the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Test
    public void updateOpensTheStorePage() {
        UpdateApp notice = Robolectric.buildActivity(UpdateApp.class).setup().get();
        assertTrue(Host.visibleText(notice).contains(notice.getString(R.string.update_app_text)));

        notice.findViewById(R.id.btnUpdate).performClick();
        // Host.nextStarted hands back the intent that the click launched, so both its action and
        // its data can be checked.
        Intent store = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.Ralviro.CRM", store.getDataString());
    }
}
