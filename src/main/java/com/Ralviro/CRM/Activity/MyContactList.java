/*
 * Shows the phone's contacts as a searchable list and passes a tapped contact to
 * AddLeadfroContact. On create it fills arrMember from the TBL_PHONE_CONTACT table. Only when that
 * table has no rows does it read the contacts provider through ContactAsync. That happens at once
 * if READ_CONTACTS is already granted, or later from the permission callback. ContactAsync clears
 * the shared lists, reads the provider on a worker thread into its own list, then on the main
 * thread moves the result into arrMember, rebuilds the adapter and rewrites stored members through
 * DbConnection. The search box filters arrMember into arrSortMember on each keystroke, and the
 * refresh menu item reruns the sync.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Model.Member;
import com.Ralviro.CRM.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Extends the platform Activity, so the title is set through getActionBar. Every list change
 * builds a new MemberRecyclerAdapter, an inner class that reads and resets this activity's
 * selectFlag.
 */
public class MyContactList extends Activity {

    Toolbar toolbar;
    RecyclerView rvList, rvAddedList;
    MemberRecyclerAdapter adapter;
    String displayNumber;
    String photpath = "";
    private EditText search;

    /**
     * Helper kept for the activity's whole life, because ContactAsync's onPostExecute calls
     * deleteMember and insertIntoMemberMaster on it long after onCreate.
     */
    DbConnection oDbCon;
    SQLiteDatabase db;
    /**
     * Scratch fields overwritten on each pass of onCreate's cursor loop and onPostExecute's insert
     * loop, so afterwards they hold only the last row's values. readContacts and doInBackground
     * declare locals named strEmail and strCompany that shadow two of them.
     */
    String strMember = "", strContact = "", strCompany = "", strEmail = "", strEmailid = "", strName, strNumber, strCompanyName;
    Button addmember;
    int groupid;
    String gname;
    ProgressDialog progressDialog;
    /**
     * Holds one false entry per row of the list shown by the most recently built adapter. Each
     * MemberRecyclerAdapter constructor clears and refills it, so it only ever matches the latest
     * adapter.
     */
    ArrayList<Boolean> selectFlag = new ArrayList<>();
    /**
     * arrMember holds every contact loaded from the table or the provider, and arrSortMember holds
     * the current search matches. ContactAsync.onPreExecute clears both before a sync.
     */
    ArrayList<Member> arrMember, arrSortMember;
    Boolean arrStatus;
    /**
     * SQLDataBase is opened writable in onCreate only to read cached contacts, and is closed right
     * after that read.
     */
    SQLiteDatabase SQLDataBase, SQLDataBase1;
    static String count;
    /**
     * True while the search box holds text and the list shows arrSortMember; only the text watcher
     * sets it.
     */
    private boolean isSorted = false;
    /**
     * Set when onCreate finds no cached contacts and READ_CONTACTS is not yet granted. The
     * permission callback runs the deferred sync only while this is set and clears it first, so
     * one pending request starts at most one sync.
     */
    private boolean syncPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contact_list);
        search = (EditText) findViewById(R.id.search);
        oDbCon = new DbConnection(getApplicationContext());
        db = oDbCon.getReadableDatabase();
        // Both handles come from the same helper; the writable one is closed once the cache read
        // below is done.
        SQLDataBase = oDbCon.getWritableDatabase();
        arrSortMember = new ArrayList<>();
        arrMember = new ArrayList<>();
        rvList = (RecyclerView) findViewById(R.id.rvList);
        RecyclerView.LayoutManager oLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(oLayoutManager);
        // The permission is requested on every create. The answer comes back later to
        // onRequestPermissionsResult with request code 100, so on a first launch the check further
        // down can still see it as not granted.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 100);

        // Cached contacts from an earlier sync load first. The provider is read only when this
        // table is empty, so contacts changed on the phone appear only after the refresh menu
        // item.
        Cursor cursor = SQLDataBase.rawQuery("SELECT * FROM TBL_PHONE_CONTACT ", null);
        if (cursor.moveToFirst()) {
            do {
                strNumber = cursor.getString(cursor.getColumnIndex("NUMBER"));
                strName = cursor.getString(cursor.getColumnIndex("NAME"));
                strCompanyName = cursor.getString(cursor.getColumnIndex("COMPANY"));
                strEmail = cursor.getString(cursor.getColumnIndex("EMAIL"));
                // Rows with an empty NUMBER are dropped, which skips contacts that had no home,
                // mobile or work number when they were saved.
                if (!strNumber.equalsIgnoreCase("")) {
                    Member member = new Member(strName, strNumber, strEmail, strCompanyName);
                    arrMember.add(member);
                }

            } while (cursor.moveToNext());
        } else {
            // With the permission already granted the sync starts now; otherwise syncPending
            // defers it until the user answers the request made above.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                new ContactAsync().execute();
            } else {
                syncPending = true;
            }
        }

        // The adapter wraps arrMember itself, so when ContactAsync clears and refills that list,
        // the change shows through this adapter.
        adapter = new MemberRecyclerAdapter(this, arrMember);
        rvList.setAdapter(adapter);
        // The cursor is fully read before it is closed, and it is closed before the database that
        // produced it.
        cursor.close();
        SQLDataBase.close();
        getActionBar().setTitle("Contact List");

        // Filtering runs in onTextChanged, once per change. Each change builds a new adapter,
        // which also resets selectFlag to the new list's size.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cleared ahead of both branches so that matches from the previous query never
                // carry over.
                arrSortMember.clear();
                if (!charSequence.toString().isEmpty()) {
                    isSorted = true;
                    arrSortMember.clear();
                    for (int pos = 0; pos < arrMember.size(); pos++) {

                        String memberName = arrMember.get(pos).getmEMBERNAME();
                        String memberPhone = arrMember.get(pos).getmEMBERPHONE();
                        // Matching is a case-sensitive substring test on name or phone. With
                        // entries Anna and Joanna, typing an keeps only Joanna, since Anna begins
                        // with a capital A. Typing 12 keeps every number that contains 12
                        // anywhere.
                        if (memberName.contains(charSequence) || memberPhone.contains(charSequence)) {
                            arrSortMember.add(arrMember.get(pos));
                        }
                    }
                    // A fresh layout manager and adapter are made per keystroke. The adapter gets
                    // the application context, but row clicks still start activities through the
                    // enclosing activity, since the holder is an inner class.
                    rvList.setLayoutManager(new LinearLayoutManager(MyContactList.this));
                    // The adapter field keeps pointing at the full-list adapter; only rvList sees
                    // this filtered one.
                    MemberRecyclerAdapter filteradapter = new MemberRecyclerAdapter(getApplicationContext(), arrSortMember);
                    rvList.setAdapter(filteradapter);
                    filteradapter.notifyDataSetChanged();
                } else {
                    arrSortMember.clear();
                    isSorted = false;
                    rvList.setLayoutManager(new LinearLayoutManager(MyContactList.this));
                    // An empty query restores the full list, again through a new adapter over
                    // arrMember.
                    MemberRecyclerAdapter filteradapter = new MemberRecyclerAdapter(getApplicationContext(), arrMember);
                    rvList.setAdapter(filteradapter);
                    filteradapter.notifyDataSetChanged();
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs the deferred sync only for request 100, only when onCreate flagged it, and only if
        // the single requested permission was granted. An empty grantResults array is ignored.
        if (requestCode == 100 && syncPending && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Cleared before starting, so a repeated callback cannot start a second sync.
            syncPending = false;
            new ContactAsync().execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.refreshmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Refresh reruns the full provider sync even when cached rows exist, with no
            // permission check of its own. A provider refusal ends in ContactAsync's catch path.
            case R.id.refreshchat:
                new ContactAsync().execute();
                break;
        }
        // Returns true for every item, including items the switch does not handle.
        return true;
    }

    /**
     * Runs the same reading loop as ContactAsync, but on the calling thread. It appends to
     * arrMember without clearing it, so a second call adds every contact again. It then installs a
     * new adapter and saves nothing to the database.
     */
    private void readContacts() {
        Uri phoneUri = ContactsContract.Contacts.CONTENT_URI;
        // Contacts come sorted by display name in ascending order. Members are appended in cursor
        // order, so the list keeps that order.
        Cursor cursor = getContentResolver().query(phoneUri, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC ");
        if (cursor.moveToFirst()) {
            do {
                long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Uri dataUri = ContactsContract.Data.CONTENT_URI;
                // One Data query per contact fetches all of its rows, such as phones, photos,
                // organization and email. The contact's long ID is concatenated into the
                // selection.
                Cursor dataCursor = getContentResolver().query(dataUri, null, ContactsContract.Data.CONTACT_ID + " = " + contactId, null, null);
                if (dataCursor.moveToFirst()) {
                    // The display name is taken from the first Data row; every row of one contact
                    // carries the same name.
                    String displayName = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    // Local strEmail and strCompany shadow the fields of the same name, so each
                    // contact starts with empty accumulators.
                    String strEmail = "", strCompany = "", homenumber = "", mobilenumber = "", workumber = "", number = "";
                    do {
                        // Only home, mobile and work numbers are read. For each type a later row
                        // replaces the earlier one, while number collects every value read,
                        // separated by newlines.
                        if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            int phoneType = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            switch (phoneType) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    homenumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    number = number + homenumber.trim() + "\n";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    mobilenumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    number = number + mobilenumber.trim() + "\n";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    workumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    number = number + workumber.trim() + "\n";

                                    break;
                            }
                        }
                        if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                            // A stored photo blob is decoded and written as a full-quality PNG to
                            // the app cache, one file per contact ID. A failure inside the try is
                            // printed, and the contact is still added.
                            byte[] photoBitmapByte = dataCursor.getBlob(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                            if (photoBitmapByte != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(photoBitmapByte, 0, photoBitmapByte.length);
                                File cacheDir = getBaseContext().getCacheDir();
                                File tmpFile = new File(cacheDir.getPath() + "/_androhub"
                                        + contactId + ".png");
                                try {
                                    FileOutputStream fos = new FileOutputStream(tmpFile);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                            byte[] photoBitmapByte = dataCursor.getBlob(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                            if (photoBitmapByte != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(photoBitmapByte, 0, photoBitmapByte.length);
                                File cacheDir = getBaseContext().getCacheDir();
                                File tmpFile = new File(cacheDir.getPath() + "/_androhub"
                                        + contactId + ".png");
                                try {
                                    FileOutputStream fos = new FileOutputStream(tmpFile);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Organization rows add COMPANY and then a newline, then TITLE with no
                        // separator, so company C with title T gives C, a newline, then T. Without
                        // a title the value keeps a trailing newline, because company is never
                        // trimmed.
                        if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                            strCompany = strCompany + dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)) + "\n";
                            String title = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                            if (title != null) {
                                strCompany = strCompany + title;
                            }

                        }
                        // Only home and work emails are kept, each followed by a newline; other
                        // types fall to default and are dropped.
                        if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            int emailType = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                            switch (emailType) {
                                case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                    strEmail = strEmail + dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) + "\n";
                                    break;
                                case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                    strEmail = strEmail + dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) + "\n";
                                    break;
                                default:
                                    break;
                            }
                        }

                    } while (dataCursor.moveToNext());

                    // Prefer the mobile number, then home, then work
                    String finalnumber = "";
                    // equalsIgnoreCase against the empty string is only an emptiness test. If
                    // there is neither a mobile nor a home number, the work number is used even
                    // when it is empty too.
                    if (!mobilenumber.equalsIgnoreCase("")) {
                        finalnumber = mobilenumber.trim();
                    } else if (!homenumber.equalsIgnoreCase("")) {
                        finalnumber = homenumber.trim();
                    } else {
                        finalnumber = workumber.trim();
                    }
                    // Worked example: +91 12345 67890 loses all whitespace and becomes
                    // +911234567890. The +91 then becomes a space, giving a space followed by
                    // 1234567890, and the trim when the member is built leaves 1234567890. replace
                    // acts on every +91 in the string, not only a leading one.
                    String strReplace = finalnumber.replaceAll("\\s", "");
                    String strnumber = strReplace.replace("+91", " ");
                    // Email is trimmed, which drops its last newline; company is passed untrimmed.
                    // A member is added even when its number is empty.
                    Member member = new Member(displayName, strnumber.trim(), strEmail.trim(), strCompany);
                    arrMember.add(member);
                }
                // Closed per contact, so only one Data cursor is open at a time.
                dataCursor.close();

            } while (cursor.moveToNext());
        }
        // A new adapter over arrMember replaces whatever rvList showed, including a filtered list.
        adapter = new MemberRecyclerAdapter(this, arrMember);
        rvList.setAdapter(adapter);
    }

    /**
     * Binds Member rows to row_contact views. It keeps the list it is given as-is, and its
     * constructor resets the activity's selectFlag to one false per item.
     */
    public class MemberRecyclerAdapter extends RecyclerView.Adapter<MemberRecyclerAdapter.MemberRecyclerViewHolder> {
        LayoutInflater inflater;
        Context context;
        ArrayList<Member> arrAdapterMember;

        public MemberRecyclerAdapter(Context context, ArrayList<Member> arrAdapterMember) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.arrAdapterMember = arrAdapterMember;
            // selectFlag belongs to the activity, so building any adapter, even a filter result,
            // discards the flags set for the previous list.
            selectFlag.clear();
            for (int pos = 0; pos < this.arrAdapterMember.size(); pos++) {
                selectFlag.add(false);
            }
        }

        @Override
        public MemberRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View myView = inflater.inflate(R.layout.row_contact, parent, false);
            MemberRecyclerViewHolder holder = new MemberRecyclerViewHolder(myView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MemberRecyclerViewHolder holder, final int position) {
            final Member member = arrAdapterMember.get(position);
            // Each field is hidden only when it is null. An empty string, such as the email of a
            // synced contact with none, leaves the view visible but blank.
            if (member.getmEMBERNAME() != null) {
                holder.personname.setVisibility(View.VISIBLE);
                holder.personname.setText(member.getmEMBERNAME());
            } else {
                holder.personname.setVisibility(View.GONE);
            }
            if (member.getmEMBERPHONE() != null) {
                holder.mobile.setVisibility(View.VISIBLE);
                holder.mobile.setText(member.getmEMBERPHONE());
            } else {
                holder.mobile.setVisibility(View.GONE);
            }
            if (member.getEMAIL() != null) {
                holder.tvEmail.setVisibility(View.VISIBLE);
                holder.tvEmail.setText(member.getEMAIL());
            } else {
                holder.tvEmail.setVisibility(View.GONE);
            }
            if (member.getCOMPANYNAME() != null) {
                holder.tvCompany.setVisibility(View.VISIBLE);
                holder.tvCompany.setText(member.getCOMPANYNAME());
            } else {
                holder.tvCompany.setVisibility(View.GONE);
            }
        }
        @Override
        public int getItemCount() {
            return arrAdapterMember.size();
        }
        /**
         * Holds the text views of one row; the whole row view is the click target.
         */
        public class MemberRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView personname, mobile, tvEmail, tvCompany;
            CircleImageView ivcontactpersonimage;
            public CardView cvcontactlist;
            ImageView ivStatus;

            public MemberRecyclerViewHolder(View itemView) {
                super(itemView);
                // The holder is its own listener, so one listener per row view serves every item
                // later bound to that view.
                itemView.setOnClickListener(this);
                personname = (TextView) itemView.findViewById(R.id.tvPersonName);
                mobile = (TextView) itemView.findViewById(R.id.tvMobile);
                cvcontactlist = (CardView) itemView.findViewById(R.id.cvcontactlist);
                tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);
                tvCompany = (TextView) itemView.findViewById(R.id.tvCompany);
            }

            @Override
            public void onClick(View v) {
                // Reads the member at the holder's current layout position from this adapter's own
                // list, so in a filtered view the filtered match is sent. The four extras pass
                // phone, name, email and company to AddLeadfroContact.
                Intent iIntent = new Intent(getApplicationContext(), AddLeadfroContact.class);
                iIntent.putExtra("mobileno", arrAdapterMember.get(getLayoutPosition()).getmEMBERPHONE());
                iIntent.putExtra("membername", arrAdapterMember.get(getLayoutPosition()).getmEMBERNAME());
                iIntent.putExtra("memberemail", arrAdapterMember.get(getLayoutPosition()).getEMAIL());
                iIntent.putExtra("membercompany", arrAdapterMember.get(getLayoutPosition()).getCOMPANYNAME());
                startActivity(iIntent);
            }

        }

    }

    /**
     * Reads every provider contact off the main thread, then on the main thread shows them and
     * replaces the stored members. doInBackground returns true, nointernet or catch to
     * onPostExecute. Each run needs a new instance, since an AsyncTask executes only once.
     */
    private class ContactAsync extends AsyncTask<String, String, String> {
        /**
         * Filled only on the worker thread and handed over in onPostExecute, so arrMember, which
         * the adapter reads, changes only on the main thread.
         */
        private final ArrayList<Member> arrRead = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Both lists are cleared and the current adapter notified before the dialog appears.
            // Whether the full or the filtered list is on screen, no stale rows show during the
            // sync.
            arrMember.clear();
            arrSortMember.clear();
            if (rvList.getAdapter() != null) {
                rvList.getAdapter().notifyDataSetChanged();
            }
            // ProgressDialog.show already displays the dialog. It is indeterminate and cannot be
            // cancelled, so the screen waits until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(MyContactList.this, "Syncning data", "Please wait while we loading data", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            Cursor cursor = null, dataCursor = null;
            try {
                // A separate list, this task's own, is filled on the worker thread.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    Uri phoneUri = ContactsContract.Contacts.CONTENT_URI;
                    // The cursors are declared outside the try so that the finally block can close
                    // them after any exception.
                    cursor = getContentResolver().query(phoneUri, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC ");
                    if (cursor.moveToFirst()) {
                        do {
                            long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            Uri dataUri = ContactsContract.Data.CONTENT_URI;
                            dataCursor = getContentResolver().query(dataUri, null, ContactsContract.Data.CONTACT_ID + " = " + contactId, null, null);
                            if (dataCursor.moveToFirst()) {
                                String displayName = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                                String strEmail = "", strCompany = "", homenumber = "", mobilenumber = "", workumber = "", number = "";
                                do {
                                    if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                        int phoneType = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                        switch (phoneType) {
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                                homenumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                number = number + homenumber.trim() + "\n";
                                                break;
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                                mobilenumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                number = number + mobilenumber.trim() + "\n";
                                                break;
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                                workumber = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                number = number + workumber.trim() + "\n";

                                                break;
                                        }
                                    }
                                    // Photo rows go to a cache PNG named by contact ID, exactly as
                                    // in readContacts.
                                    if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                                        byte[] photoBitmapByte = dataCursor.getBlob(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                                        if (photoBitmapByte != null) {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(photoBitmapByte, 0, photoBitmapByte.length);
                                            File cacheDir = getBaseContext().getCacheDir();
                                            File tmpFile = new File(cacheDir.getPath() + "/_androhub"
                                                    + contactId + ".png");
                                            try {
                                                FileOutputStream fos = new FileOutputStream(tmpFile);
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                fos.flush();
                                                fos.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                                        byte[] photoBitmapByte = dataCursor.getBlob(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                                        if (photoBitmapByte != null) {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(photoBitmapByte, 0, photoBitmapByte.length);
                                            File cacheDir = getBaseContext().getCacheDir();
                                            File tmpFile = new File(cacheDir.getPath() + "/_androhub"
                                                    + contactId + ".png");
                                            try {
                                                FileOutputStream fos = new FileOutputStream(tmpFile);
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                fos.flush();
                                                fos.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                                        // Unlike readContacts, a null COMPANY becomes an empty
                                        // string here before the newline is added.
                                        String company = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                                        strCompany = strCompany + (company != null ? company : "") + "\n";
                                        String title = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                                        if (title != null) {
                                            strCompany = strCompany + title;
                                        }

                                    }
                                    if (dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                                        int emailType = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                        switch (emailType) {
                                            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                                strEmail = strEmail + dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) + "\n";
                                                break;
                                            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                                strEmail = strEmail + dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) + "\n";
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                } while (dataCursor.moveToNext());

                                // Prefer the mobile number, then home, then work
                                String finalnumber = "";
                                if (!mobilenumber.equalsIgnoreCase("")) {
                                    finalnumber = mobilenumber.trim();
                                } else if (!homenumber.equalsIgnoreCase("")) {
                                    finalnumber = homenumber.trim();
                                } else {
                                    finalnumber = workumber.trim();
                                }
                                String strReplace = finalnumber.replaceAll("\\s", "");
                                String strnumber = strReplace.replace("+91", " ");
                                Member member = new Member(displayName, strnumber.trim(), strEmail.trim(), strCompany);
                                // Added to the task's own list, not to arrMember.
                                arrRead.add(member);
                            }
                            // Closed per contact; the finally block closes it again only if an
                            // exception left it open.
                            dataCursor.close();
                        } while (cursor.moveToNext());
                    }
                    // Reached even when the provider has no contacts, so an empty address book
                    // still counts as a successful sync.
                    return "true";
                }
            } catch (Exception e) {
                // Any exception, including a permission refusal from the provider, drops the
                // partial read and reports catch.
                e.printStackTrace();
                return "catch";
            } finally {
                // The finally block runs before any of the three return values reaches
                // onPostExecute.
                if (cursor != null) {
                    cursor.close();
                }
                if (dataCursor != null && !dataCursor.isClosed()) {
                    dataCursor.close();
                }
            }
            return "nointernet";
        }

        @Override
        protected void onPostExecute(String strMessage) {
            // Dismissed first so that every result path closes the dialog.
            progressDialog.dismiss();
            if (strMessage.equalsIgnoreCase("true")) {
                // arrMember was cleared in onPreExecute, so afterwards it holds exactly this
                // sync's contacts.
                arrMember.addAll(arrRead);
                // A new adapter shows the full list and replaces any filtered view, though the
                // text in the search box is left as it was.
                adapter = new MemberRecyclerAdapter(MyContactList.this, arrMember);
                rvList.setAdapter(adapter);
                // Stored members are deleted and then written again one by one from arrMember, so
                // the stored set mirrors this sync, including members with an empty phone.
                oDbCon.deleteMember();

                if (arrMember.size() > 0) {
                    for (int i = 0; i < arrMember.size(); i++) {
                        // The scratch fields are reused for each row; after the loop they hold the
                        // last member's values.
                        strMember = arrMember.get(i).getmEMBERNAME();
                        strContact = arrMember.get(i).getmEMBERPHONE();
                        strCompany = arrMember.get(i).getCOMPANYNAME();
                        strEmailid = arrMember.get(i).getEMAIL();
                        oDbCon.insertIntoMemberMaster(strContact, strMember, strCompany, strEmailid);
                    }
                }
            } else if (strMessage.equalsIgnoreCase("catch")) {
                // On failure the activity finishes and opens MainDashBoard with commingdash set to
                // crash, using the slide-from-left transition.
                DbConnection.ToastMessage(MyContactList.this, getString(R.string.catch_statement));
                Intent iIntent = new Intent(getApplicationContext(), MainDashBoard.class);
                iIntent.putExtra("commingdash", "crash");
                MyContactList.this.finish();
                startActivity(iIntent);
                MyContactList.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (strMessage.equalsIgnoreCase("nointernet")) {
                // With no connection only a toast is shown. The lists cleared in onPreExecute stay
                // empty until a later successful sync or a new create.
                DbConnection.ToastMessage(MyContactList.this, getString(R.string.no_internet));
            }
        }

    }
}
