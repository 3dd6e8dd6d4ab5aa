/*
 * Drives the e-mail composer for lead 101, whose address and name arrive as intent extras. A send
 * with an empty subject is refused. The attach button starts a chooser that wraps an image
 * GET_CONTENT request, and the picked image is read through the content resolver. Sending must
 * then finish the screen and store a server EMAIL row with the recipient and the image bytes in
 * Base64. The e-mail history tab must show this mail beside an older one.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Fragment.FragmentEmailHistory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SendEmail: a mail with a gallery image goes to the lead through the server and shows in the lead's e-mail tab. */
@RunWith(RobolectricTestRunner.class)
public class SendEmailTest {

    /**
     * Lead 101 is opened before anything runs so that the history fragment hosted at the end shows
     * that lead's mail.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("101");
    }

    @Test
    public void sendEmail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendEmail.class)
                .putExtra("email", "anil@shah-engineering.example").putExtra("fullName", "Mr Anil Shah");
        SendEmail screen = Robolectric.buildActivity(SendEmail.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.emailEditMessage)).setText("Please see the drawing attached.");
        screen.findViewById(R.id.btnSendEmail).performClick();
        // The subject is still empty, so the send is refused with this toast.
        assertEquals("Please fill all the fields.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.emailAttach).performClick();
        // The started intent is a chooser, and the real request travels inside it as EXTRA_INTENT.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        Intent pick = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given a stream for the image URI, so the screen reads three
        // known bytes from it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivering the result against the chooser intent hands the screen the URI as if the user
        // had picked it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));

        ((EditText) screen.findViewById(R.id.emailEditSubject)).setText("Drawing for your plant");
        screen.findViewById(R.id.btnSendEmail).performClick();
        // The send completes asynchronously, so the test waits for the screen to finish before it
        // reads the toast.
        Host.waitFor(screen::isFinishing);
        assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast());
        Map<String, String> mail = CrmServer.tables().first("EMAIL", "SUBJECT", "Drawing for your plant");
        assertEquals("anil@shah-engineering.example", mail.get("TOADDRESS"));
        // The attachment is NO_WRAP Base64 of the picked bytes, so bytes 1, 2, 3 must come out
        // exactly.
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), mail.get("ATTACHMENT"));

        FragmentActivity tab = Host.hosted(new FragmentEmailHistory());
        Host.waitFor(() -> Host.visibleText(tab).contains("Drawing for your plant"));
        // The older mail shows that the tab lists the lead's history and not only the mail just
        // sent.
        assertTrue(Host.visibleText(tab).contains("Our price list"));
    }
}
