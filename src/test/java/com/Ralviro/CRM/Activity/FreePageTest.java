/*
 * Opens the premium page as a junior user and checks its loaded HTML and slide count, then waits
 * for the subscription check to settle before asserting that the Subscribe button is still
 * invisible.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The premium page: its text and slides; subscribing is a licence matter the central server refuses. */
@RunWith(RobolectricTestRunner.class)
public class FreePageTest {

    @Test
    public void subscribeStaysHiddenWhenRefused() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        FreePage page = Robolectric.buildActivity(FreePage.class).setup().get();
        WebView premium = page.findViewById(R.id.webView);
        // The WebView shadow records the data last loaded with a base URL, so the text can be
        // checked without rendering.
        assertTrue(shadowOf(premium).getLastLoadDataWithBaseURL().data.contains("premium plan"));
        assertEquals(4, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());

        // The refusal is fetched on an AsyncTask and applied on the main looper, so both an empty
        // pool and an idle looper are needed before the visibility check means anything.
        Host.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btnSubscribe).getVisibility());
    }
}
