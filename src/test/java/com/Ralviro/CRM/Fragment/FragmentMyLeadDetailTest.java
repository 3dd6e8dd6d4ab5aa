/*
 * Exercises the Profile tab of My_Lead_Detail, backed by FragmentMyLeadDetail, for lead OneLead.ID
 * with the manager registered. Most tests start the server, mark the lead opened, then open tab 0
 * through OneLead.detailTab or build My_Lead_Detail themselves. Changes are read back from the
 * server's LEAD row; device effects are read through Robolectric shadows of started intents,
 * toasts, dialogs, the network, the content resolver and the AddressBook provider. The last test
 * hosts a bare fragment and removes it while its numbers load.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.EditLead;
import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Activity.SendEmail;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Profile tab: the lead's details; its stage changes on the server; Call lists the lead's numbers
 * and dials one; e-mail and edit open their screens; the star, hide and a photo from the gallery or the
 * camera change the lead on the server; Save puts the lead in the phone's contacts.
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
        // The screen text is the failure message; all four pieces must appear together.
        assertTrue(shown, shown.contains("anil@shah-engineering.example") && shown.contains("India, Maharashtra, Mumbai")
                && shown.contains("Pin code: 400001") && shown.contains("( 40 )"));

        TextView stage = detail.findViewById(R.id.tvStage);
        stage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> stage.getText().toString().equals("Opportunity"));
        assertEquals("1", CrmServer.tables().first("LEAD", "LEADID", OneLead.ID).get("STAGE"));

        detail.findViewById(R.id.tvCall).performClick();
        // The wait skips AlertDialogs, so the stage dialog still recorded as latest is not taken
        // for the numbers dialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog numbers = ShadowDialog.getLatestDialog();
        RecyclerView list = numbers.findViewById(R.id.recyclerView);
        // Three rows: the personal number plus the lead's two extra numbers.
        Host.waitFor(() -> list.getChildCount() == 3);
        String rows = Host.visibleText(list);
        assertTrue(rows, rows.contains("9811111101\nPersonal Number") && rows.contains("02222000101\nOffice")
                && rows.contains("9822000101\nHome"));
        Host.clickRow(list, "Office");
        // Tapping Office dials its number as a tel: URI.
        assertEquals("tel:02222000101", Host.nextStarted().getDataString());

        // The tiles are looked up from the window's decor view; EditLead opens with the lead's
        // contact name left in DbConnection.strLeadPersonName.
        Host.tilesOpen(detail.getWindow().getDecorView(), R.id.tvMail, SendEmail.class, R.id.ivEditDetails, EditLead.class);
        assertEquals("Mr Anil Shah", DbConnection.strLeadPersonName);
    }

    @Test
    public void starHideAndANewPhotoChangeTheLead() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        My_Lead_Detail detail = OneLead.detailTab(0, "Purchase Head");
        // The waits below poll this map, so they rely on it being the row the server updates.
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", OneLead.ID);

        detail.findViewById(R.id.idfav).performClick();
        Host.waitFor(() -> "True".equals(lead.get("FAVOURITE")));
        detail.findViewById(R.id.ivHide).performClick();
        // Host.press answers the hide confirmation with its positive button.
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> "Lead Hide Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("True", lead.get("HIDDEN"));

        detail.findViewById(R.id.headerImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llGallery).performClick();
        // The gallery request is a wrapper intent whose EXTRA_INTENT asks for ACTION_GET_CONTENT.
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Bitmap photo = Bitmap.createBitmap(1400, 700, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is served by the shadow content resolver with the PNG bytes, so the
        // result below has a real picture to read.
        shadowOf(detail.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Host.waitFor(() -> "Upload successful".equals(ShadowToast.getTextOfLatestToast()));
        byte[] stored = Base64.decode(lead.get("IMAGE"), Base64.DEFAULT);
        // A 1400 by 700 pick is stored 700 wide, so the upload resized it before encoding it as
        // Base64 into IMAGE.
        assertEquals(700, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        detail.findViewById(R.id.headerImage).performClick();
        // With a picture now set, the header tap first offers change_image before the camera
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.change_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCamera).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Clears the earlier "Upload successful" toast so the next wait only passes on the camera
        // upload's own toast.
        ShadowToast.reset();
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)));
        Host.waitFor(() -> "Upload successful".equals(ShadowToast.getTextOfLatestToast()));
        byte[] snapped = Base64.decode(lead.get("IMAGE"), Base64.DEFAULT);
        // The 120 by 90 camera bitmap is stored 120 wide, unchanged in width.
        assertEquals(120, BitmapFactory.decodeByteArray(snapped, 0, snapped.length).getWidth());
    }

    @Test
    public void anAddressAddedElsewhereShowsWholeOnReturn() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // ADDRESS1 is blanked before the screen loads, then filled in on the server while the
        // screen is open.
        CrmServer.tables().update("LEAD", Tables.row("ADDRESS1", ""), "LEADID", OneLead.ID);
        ActivityController<My_Lead_Detail> controller = Robolectric.buildActivity(My_Lead_Detail.class).setup();
        My_Lead_Detail detail = controller.get();
        detail.getActionBar().setSelectedNavigationItem(0);
        Host.waitFor(() -> Host.visibleText(detail).contains("Purchase Head"));
        CrmServer.tables().update("LEAD", Tables.row("ADDRESS1", "12 Market Road"), "LEADID", OneLead.ID);
        // Pausing and resuming the activity makes the tab read the lead again.
        controller.pause().resume();
        Host.waitFor(() -> Host.visibleText(detail).contains("12 Market Road"));
        // The pin code line still shows beside the new street, so the whole address is rebuilt on
        // return.
        assertTrue(Host.visibleText(detail).contains("Pin code: 400001"));
    }

    @Test
    public void aLeadOpenedOfflineHasNoAddressAndNoPictureYet() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network leaves the device offline while the lead opens; the saved value is
        // put back afterwards.
        shadowOf(network).setActiveNetworkInfo(null);
        My_Lead_Detail detail = Robolectric.buildActivity(My_Lead_Detail.class).setup().get();
        detail.getActionBar().setSelectedNavigationItem(0);
        Host.waitFor(() -> detail.findViewById(R.id.tvMail) != null);
        detail.findViewById(R.id.tvMail).performClick();
        // Offline, the lead loaded without its e-mail, so Mail answers with a toast.
        assertEquals("Email Id not available", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        detail.findViewById(R.id.headerImage).performClick();
        // With no picture, the header tap goes straight to the gallery choice.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.llGallery) != null);
    }

    /** The device's address book: it knows no one and takes new contacts. */
    public static class AddressBook extends Host.QueryOnlyProvider {
        final List<ContentValues> added = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns, so any lookup finds no existing contact.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            added.add(values);
            // Records each insert and returns the uri with the count as id: 1 for the first
            // insert, 2 for the second.
            return ContentUris.withAppendedId(uri, added.size());
        }
    }

    @Test
    public void saveAddsTheLeadToThePhonesContacts() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        AddressBook book = Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        My_Lead_Detail detail = OneLead.detailTab(0, "Purchase Head");

        detail.findViewById(R.id.tvSave).performClick();
        assertEquals("Contact Added Successfully", ShadowToast.getTextOfLatestToast());
        // The display name and the phone are the second and third inserts into the address book.
        assertEquals("Mr Anil Shah - Shah Engineering", book.added.get(1).getAsString(StructuredName.DISPLAY_NAME));
        assertEquals("9811111101", book.added.get(2).getAsString(Phone.NUMBER));
        // After a successful save the Save view is hidden.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.tvSave).getVisibility());
    }

    /** The profile left while its numbers load after Call: the app goes on. */
    @Test
    public void leftWhileTheNumbersLoad() {
        FragmentMyLeadDetail tab = new FragmentMyLeadDetail();
        Host.tasksDone(() -> {
            FragmentActivity host = Host.hosted(tab);
            // Call starts loading the numbers; the fragment is removed in the same block before
            // that load can finish.
            tab.getView().findViewById(R.id.tvCall).performClick();
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        });
    }
}
