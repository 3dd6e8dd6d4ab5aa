/*
 * One Robolectric test syncs the showcase images, opens Testimonial for the entry named in the
 * Description extra, and counts two pages in its pager. It then runs the slideshow from the menu
 * until it turns to the second page and stops it, and shares through a chooser whose send intent
 * carries the description as text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Testimonial: one page per photo of the entry; the slideshow turns the pages; the shown photo is shared. */
@RunWith(RobolectricTestRunner.class)
public class TestimonialTest {

    @Test
    public void photosPagedBySlideshowAndShared() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The images are synced before the screen opens, and the screen counts its pages once it
        // is built.
        new DbConnection(RuntimeEnvironment.getApplication()).FunSyncShowCaseImages();
        Testimonial screen = Robolectric.buildActivity(Testimonial.class,
                new Intent().putExtra("Description", "Warehouse racking")).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());

        // The first mplay tap starts the slideshow, the wait shows that it turned to page 1, and
        // the second tap stops it.
        shadowOf(screen).clickMenuItem(R.id.mplay);
        Host.waitFor(() -> pager.getCurrentItem() == 1);
        shadowOf(screen).clickMenuItem(R.id.mplay);

        shadowOf(screen).clickMenuItem(R.id.mshare);
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Warehouse racking", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
