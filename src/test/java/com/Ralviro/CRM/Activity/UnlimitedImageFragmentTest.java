/*
 * Writes a 40 by 30 PNG to the cache directory, points the matching showcase row's PHOTO at that
 * file, runs the showcase image sync through DbConnection, then opens Testimonial for the same
 * description. Once the image page has a drawable, the share menu item must start a chooser whose
 * send intent carries a non-empty saved copy under ShowcaseFiles and the description as its text.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UnlimitedImageFragment: Testimonial's page shows its photo and saves a copy, which the share sends. */
@RunWith(RobolectricTestRunner.class)
public class UnlimitedImageFragmentTest {

    @Test
    public void photoShownAndCopySavedForSharing() throws Exception {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // the photo's address is a file here: no host serves the stand-in's image addresses
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "labels.png");
        // try-with-resources closes the stream, so the file is complete before anything reads it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The row is found by its description, the same value the Testimonial intent passes below.
        CrmServer.tables().first("SHOWCASE", "DESCRIPTION", "Label printing service").put("PHOTO", photo.getAbsolutePath());
        // The sync runs after PHOTO is changed and before the screen opens, so it sees the new
        // address.
        new DbConnection(RuntimeEnvironment.getApplication()).FunSyncShowCaseImages();
        Testimonial screen = Robolectric.buildActivity(Testimonial.class,
                new Intent().putExtra("Description", "Label printing service")).setup().get();
        // Host.page is asked for the page of this fragment class within Testimonial.
        UnlimitedImageFragment page = Host.page(screen, UnlimitedImageFragment.class);
        ImageView image = page.getView().findViewById(R.id.unlimitedImage);
        // The image loads asynchronously; sharing is tried only once it shows.
        Host.waitFor(() -> image.getDrawable() != null);

        shadowOf(screen).clickMenuItem(R.id.mshare);
        // The send intent is wrapped in a chooser and read back from EXTRA_INTENT.
        Intent send = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(saved);
        assertTrue(saved.getPath(), saved.getPath().contains("/ShowcaseFiles/Image-"));
        // A positive length shows the copy was actually written, not merely named.
        assertTrue(new File(saved.getPath()).length() > 0);
        assertEquals("Label printing service", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
