/*
 * Runs the lead's document screen against the server. The list shows each file with its
 * description and date, and tapping a file starts a view of its URL. The upload menu starts a
 * content chooser, and the picked file is described in a dialog and stored. A row's delete icon,
 * once confirmed, removes both the row and its table entry.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lead's documents as the lead menu opens them: open one, upload a picked file, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ViewDocumentTest {


    @Test
    public void opensUploadsAndDeletesDocuments() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        ViewDocument documents = OneLead.start(ViewDocument.class, null, "site-photo.jpg");
        ViewGroup list = documents.findViewById(R.id.recyclerView);
        assertTrue(Host.visibleText(list), Host.visibleText(list).startsWith("pump-catalogue.pdf\nCatalogue sent\n03/12/2026"));

        Host.clickRow(list, "pump-catalogue.pdf");
        assertEquals("http://127.0.0.1/Documents/1/pump-catalogue.pdf", Host.nextStarted().getDataString());

        shadowOf(documents).clickMenuItem(R.id.mUploadDocument);
        Intent picker = Host.nextStarted();
        // The started intent is a chooser, and the GET_CONTENT request sits inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/price-list.pdf");
        // The resolver is given bytes for the picked URI, so the screen can read the file when the
        // result comes back.
        shadowOf(documents.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("%PDF-1.4 price list".getBytes(StandardCharsets.UTF_8)));
        // Delivers the picked URI as the chooser's result, as if the user had chosen that file.
        shadowOf(documents).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        AlertDialog describe = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(describe).getView()).setText("Price list 2027");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> Host.visibleText(list).contains("price-list.pdf\nPrice list 2027"));
        Map<String, String> uploaded = CrmServer.tables().first("LEAD_DOCUMENT", "FILENAME", "price-list.pdf");
        // CONTENT is compared with the expected Base64 text, and LEADID with the opened lead's id.
        assertEquals("JVBERi0xLjQgcHJpY2UgbGlzdA==", uploaded.get("CONTENT"));
        assertEquals("101", uploaded.get("LEADID"));

        Host.row(list, "site-photo.jpg").findViewById(R.id.ivDelete).performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Waits until the list is redrawn with the new file and without the deleted one.
        Host.waitFor(() -> Host.visibleText(list).contains("price-list.pdf") && !Host.visibleText(list).contains("site-photo.jpg"));
        assertNull(CrmServer.tables().first("LEAD_DOCUMENT", "DOCUID", "2"));
    }
}
