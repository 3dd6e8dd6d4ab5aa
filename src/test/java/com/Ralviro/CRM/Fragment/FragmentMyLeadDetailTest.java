package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Profile tab: the lead's details; its stage changes on the server; Call lists the lead's numbers;
 * the star, hide and a photo from the gallery change the lead on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyLeadDetailTest {

    @Test
    public void profileShowsTheLeadChangesItsStageAndListsItsNumbers() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        My_Lead_Detail detail = OneLead.detailTab(0, "Purchase Head");
        String shown = Host.visibleText(detail);
        assertTrue(shown, shown.contains("anil@shah-engineering.example") && shown.contains("India, Maharashtra, Mumbai")
                && shown.contains("Pin code: 400001") && shown.contains("( 40 )"));

        TextView stage = detail.findViewById(R.id.tvStage);
        stage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> stage.getText().toString().equals("Opportunity"));
        assertEquals("1", CrmServer.tables().first("LEAD", "LEADID", OneLead.ID).get("STAGE"));

        detail.findViewById(R.id.tvCall).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog numbers = ShadowDialog.getLatestDialog();
        RecyclerView list = numbers.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 3);
        String rows = Host.visibleText(list);
        assertTrue(rows, rows.contains("9811111101\nPersonal Number") && rows.contains("02222000101\nOffice")
                && rows.contains("9822000101\nHome"));
    }

    @Test
    public void starHideAndANewPhotoChangeTheLead() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        My_Lead_Detail detail = OneLead.detailTab(0, "Purchase Head");
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", OneLead.ID);

        detail.findViewById(R.id.idfav).performClick();
        Host.waitFor(() -> "True".equals(lead.get("FAVOURITE")));
        detail.findViewById(R.id.ivHide).performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> "Lead Hide Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("True", lead.get("HIDDEN"));

        detail.findViewById(R.id.headerImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llGallery).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Bitmap photo = Bitmap.createBitmap(1400, 700, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(detail.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Upload successful", ShadowToast.getTextOfLatestToast());
        byte[] stored = Base64.decode(lead.get("IMAGE"), Base64.DEFAULT);
        assertEquals(700, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
    }
}
