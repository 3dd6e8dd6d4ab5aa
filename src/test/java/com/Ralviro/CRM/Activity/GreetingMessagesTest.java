/*
 * Tests the greeting-template screen, which takes the contact name, occasion type, mobile and
 * business-app flag from the DbConnection statics that setUp fills for a birthday. pickSecond
 * waits for two templates with the name filled in and taps the second one, which starts a send
 * link and finishes the screen. Which package receives that intent depends on what the shadow
 * package manager reports as installed.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The greeting templates for the contact GreetingPage chose (statics), sent through WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class GreetingMessagesTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strGreetingLead = "Ms Neha Joshi";
        DbConnection.strGreetingType = "BIRTHDAY";
        DbConnection.strMobile = "9811111102";
        DbConnection.strWhatsappIsBusi = "";
    }

    private GreetingMessages pickSecond() {
        GreetingMessages messages = Robolectric.buildActivity(GreetingMessages.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The RecyclerView binds its rows only after the templates load, so two children mean both
        // are shown.
        Host.waitFor(() -> list.getChildCount() == 2);
        String shown = Host.visibleText(messages);
        assertTrue(shown, shown.contains("Dear Ms Neha Joshi, wishing you a very happy birthday!\n"
                + "Many happy returns of the day, Ms Neha Joshi.\n"));
        list.getChildAt(1).performClick();
        return messages;
    }

    @Test
    public void greetingMessages() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package under the regular app's name in the shadow package manager is what
        // makes the screen target it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        GreetingMessages messages = pickSecond();

        Intent send = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The mobile gains a 91 prefix, and the text is percent-encoded, with spaces as %20 and
        // the comma as %2C.
        assertEquals("https://api.whatsapp.com/send?phone=919811111102&text=Many%20happy%20returns%20of%20the%20day%2C%20Ms%20Neha%20Joshi.",
                send.getDataString());
        assertTrue(messages.isFinishing());
    }

    @Test
    public void withoutRegularWhatsAppTheBusinessAppSends() {
        pickSecond();

        // With no regular app installed, the same tap targets the business package instead.
        assertEquals("com.whatsapp.w4b", Host.nextStarted().getPackage());
    }

    @Test
    public void anAmpersandInTheTextReachesWhatsAppWhole() {
        DbConnection.strGreetingLead = "Mr & Mrs Rao";
        GreetingMessages messages = Robolectric.buildActivity(GreetingMessages.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();

        // getQueryParameter decodes the text, so an ampersand left unencoded would have cut the
        // message at that point.
        assertEquals("Many happy returns of the day, Mr & Mrs Rao.", Host.nextStarted().getData().getQueryParameter("text"));
    }
}
