/*
 * Opens WhatsappProfileList for a normal WhatsApp message to the opened lead's mobile, waits for
 * three templates, and checks that a fourth is not listed. Tapping the second template asks for
 * confirmation. Accepting it leads to a WhatsApp VIEW Intent carrying the mobile with 91 prefixed
 * and the personalised, encoded text, after which the screen finishes.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** WhatsappProfileList: a WhatsApp template, personalised by the server, opens a WhatsApp chat to the lead. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappProfileListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("101");
    }

    @Test
    public void whatsappProfileList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsappProfileList.class)
                .putExtra("messagefrom", "normalwhatsapp").putExtra("strMobile", "9811111101");
        WhatsappProfileList screen = Robolectric.buildActivity(WhatsappProfileList.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvDetails);
        // An exact count of three children is the wait condition, so the check waits for the list
        // to hold exactly three rows.
        Host.waitFor(() -> list.getChildCount() == 3);
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Company brochure\n") && shown.contains("Machinery catalogue\n")
                && shown.contains("Service plans\n") && !shown.contains("Spare parts list"));

        list.getChildAt(1).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued after the dialog click, so the chat Intent
        // has been started before it is read.
        ShadowLooper.idleMainLooper();
        Intent chat = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        // The expected text goes through Uri.encode so that it matches the encoded query,
        // including the newline between greeting and body.
        assertEquals("https://api.whatsapp.com/send?phone=919811111101&text=" + Uri.encode("Dear Mr Anil Shah,\n"
                + "Our machinery catalogue: http://www.demo-traders.example/catalogue"), chat.getData().toString());
        assertTrue(screen.isFinishing());
    }
}
