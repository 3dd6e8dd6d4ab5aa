/*
 * Builds WhatsNew and checks that its text shows a version line. It then reads the HTML last
 * loaded into the WebView through Robolectric's shadow to confirm that a feature list item is
 * present.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What's new: the installed version and the list of features. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    @Test
    public void showsVersionAndFeatures() {
        WhatsNew screen = Robolectric.buildActivity(WhatsNew.class).setup().get();
        assertTrue(Host.visibleText(screen).contains("Version : 1.0"));
        WebView features = screen.findViewById(R.id.webView);
        // The shadow records loadDataWithBaseURL calls, so the check reads the data passed to the
        // last of them.
        assertTrue(shadowOf(features).getLastLoadDataWithBaseURL().data.contains("<li>Manage Lead</li>"));
    }
}
