/*
 * Checks that MyContactList reads the phone's address book, saves one row per contact in
 * TBL_PHONE_CONTACT, shows them, filters them, and turns a tapped contact into a lead. A fake
 * provider at the contacts authority answers both the contact list query and the per-contact data
 * query. A second screen, built after a saved row is deleted, shows only what is saved until the
 * refresh menu item reads the address book again. The second test swaps in a provider that refuses
 * without READ_CONTACTS and grants the permission through the activity's result callback.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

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

/** MyContactList: the phone's address book, copied into TBL_PHONE_CONTACT, picked to become a lead. */
@RunWith(RobolectricTestRunner.class)
public class MyContactListTest {

    /** The device's side: an address book with two contacts. */
    public static class AddressBook extends Host.QueryOnlyProvider {
        /**
         * Each row follows the data cursor's columns: contact id, name, mimetype, DATA1, DATA2,
         * title. Kavita has a phone, an organization and an email, while Suresh has only a work
         * phone.
         */
        private static final Object[][] DATA = {
            {1L, "Kavita Rane", Phone.CONTENT_ITEM_TYPE, "+91 98444 44401", Phone.TYPE_MOBILE, null},
            {1L, "Kavita Rane", Organization.CONTENT_ITEM_TYPE, "Rane Agro", 0, null},
            {1L, "Kavita Rane", Email.CONTENT_ITEM_TYPE, "kavita@rane-agro.example", Email.TYPE_WORK, null},
            {2L, "Suresh Pillai", Phone.CONTENT_ITEM_TYPE, "022 2666 0002", Phone.TYPE_WORK, null},
        };

        /**
         * The contact list URI gets the two contacts; any other URI is treated as a data query for
         * one contact.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[] {1L, "Kavita Rane"});
                contacts.addRow(new Object[] {2L, "Suresh Pillai"});
                return contacts;
            }
            // All mimetypes share these columns: DATA2 holds the phone or email type, 0 for the
            // organization row, and the title column is always null.
            MatrixCursor data = new MatrixCursor(new String[] {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, Organization.TITLE});
            for (Object[] row : DATA) {
                // A row matches only a selection written exactly as "contact_id = <id>" with the
                // id inlined, so a selection with "?" arguments or other spacing returns an empty
                // cursor.
                if (selection.equals(ContactsContract.Data.CONTACT_ID + " = " + row[0])) {
                    data.addRow(row);
                }
            }
            return data;
        }
    }

    /** As the real contacts provider: nothing is read without the READ_CONTACTS permission. */
    public static class GuardedAddressBook extends AddressBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The check goes through the application's permission state, so the grants and denials
            // the test makes on the shadow application decide whether it throws.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: READ_CONTACTS");
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    /**
     * Each test starts with the permissive provider and the permission granted; the second test
     * overrides both.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void myContactList() {
        MyContactList screen = Robolectric.buildActivity(MyContactList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Suresh Pillai"));
        // The phone "+91 98444 44401" is shown as "9844444401", without spaces and without the +91
        // prefix.
        assertTrue(Host.visibleText(screen).contains("Kavita Rane\n9844444401\nkavita@rane-agro.example\nRane Agro"));
        Cursor saved = new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT NAME FROM TBL_PHONE_CONTACT", null);
        // There are two saved rows, one per contact, although Kavita alone has three data rows.
        assertEquals(2, saved.getCount());
        saved.close();

        ((EditText) screen.findViewById(R.id.search)).setText("Kav");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Suresh Pillai") && Host.visibleText(screen).contains("Kavita Rane"));
        Host.tap(screen, "Kavita Rane");
        Intent next = Host.nextStarted();
        assertEquals(AddLeadfroContact.class.getName(), next.getComponent().getClassName());
        assertEquals("9844444401", next.getStringExtra("mobileno"));
        assertEquals("Kavita Rane", next.getStringExtra("membername"));
        assertEquals("kavita@rane-agro.example", next.getStringExtra("memberemail"));
        // The company extra keeps a trailing newline: "Rane Agro\n".
        assertEquals("Rane Agro\n", next.getStringExtra("membercompany"));

        // a stale copy on the phone: Refresh reads the address book again
        new DbConnection(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("TBL_PHONE_CONTACT", "NAME = 'Suresh Pillai'", null);
        // This second screen shows only Kavita, so it lists the saved table rather than reading
        // the address book again.
        MyContactList cached = Robolectric.buildActivity(MyContactList.class).setup().get();
        Host.waitForText(cached, "Kavita Rane");
        assertFalse(Host.visibleText(cached).contains("Suresh Pillai"));
        // After refreshchat, Suresh returns and the table holds two rows again, so refreshing does
        // not duplicate Kavita.
        shadowOf(cached).clickMenuItem(R.id.refreshchat);
        Host.waitFor(() -> Host.visibleText(cached).contains("Suresh Pillai"));
        assertEquals(2, Host.localRows("TBL_PHONE_CONTACT"));
    }

    @Test
    public void contactsAreReadOnceThePermissionIsGranted() {
        // Registered after setUp's provider, so this test's contact queries go to the guarded one.
        Robolectric.setupContentProvider(GuardedAddressBook.class, ContactsContract.AUTHORITY);
        // Denial replaces setUp's grant, so the guarded provider throws if queried now.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        MyContactList screen = Robolectric.buildActivity(MyContactList.class).setup().get();
        // All pending main-thread work runs; the screen must still be open after being refused.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // The grant comes first so that the guarded provider answers once the callback triggers
        // the read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The callback is called directly, as the system would after the user allows the request.
        screen.onRequestPermissionsResult(100, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Host.waitFor(() -> Host.visibleText(screen).contains("Suresh Pillai"));
    }
}
