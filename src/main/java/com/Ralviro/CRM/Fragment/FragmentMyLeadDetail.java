/*
 * Shows one CRM lead's details from a web service and lets the user act on that lead: call, email,
 * save to contacts, change stage, toggle favourite, hide it, replace its photo or open the edit
 * screen. The lead, company and user ids are read from static fields of DbConnection, and some
 * results are written back there. onResume starts displayAsync, which fills the views and the
 * fields strEmail, strImage, status and mailStatus that the click handlers read later. Network
 * calls run in AsyncTasks or a plain thread, and their results are handled back on the UI thread.
 * A call tap builds the number dialog first, then GetExtraNumber fills the lists and either shows
 * that dialog or dials the single number.
 */
package com.Ralviro.CRM.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.EditLead;
import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.SendEmail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views are looked up once in onCreateView, and their contents are filled on every resume, so the
 * handlers see the values of the latest load that got as far as parsing.
 */
public class FragmentMyLeadDetail extends Fragment {

    /**
     * Phone-number dialog, built anew on each call tap and later shown or dismissed by
     * GetExtraNumber. It stays null until the first call tap.
     */
    Dialog dialog;
    private ProgressBar progressBar;
    private ImageView headerImage, large_image, change_image;
    private TextView call_number_view, email_view;
    private LinearLayout linear_call, linear_mail;
    private TextView tvMail, tvCall, tvDesignation, tvSave;
    private TextView TvLeadName, TvLeadStage, TvLeadPoints, TvContactPersonName, TvContactPersonDepartment, TvIndustry, TvPhoneNo, TvWebsite, TvAddress1, TvAddress2, TvAddress3, TvAddress4, TvMyLeadNote;
    private ScrollView scrollView;

    /**
     * Keys of the lead JSON object from FunGetLeadDetailsWithPic. They are read with optString, so
     * a missing key gives an empty string rather than an exception.
     */
    private static final String LEADID = "LEADID";
    private static final String LEAD_IMAGEURL = "LEAD_IMAGEURL";
    private static final String SCORE = "SCORE";
    private static final String COMPANY = "COMPANY";
    private static final String CUSER = "CUSER";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String JOB_TITLE = "JOB_TITLE";
    private static final String WEBSITE = "WEBSITE";
    private static final String EMAIL = "EMAIL";
    private static final String PHONE = "PHONE";
    private static final String DEPARTMENT = "DEPARTMENT";
    private static final String MOBILE = "MOBILE";
    private static final String INDUSTRY = "INDUSTRY";
    private static final String ADDRESS1 = "ADDRESS1";
    private static final String ADDRESS2 = "ADDRESS2";

    private static final String COUNTRYNAME = "COUNTRYNAME";
    private static final String STATE = "STATE";
    private static final String CITY = "CITY";
    private static final String ZIP = "ZIP";

    private static final String DESCRIPTION1 = "DESCRIPTION1";
    private static final String CUSTPIC = "CUSTPIC";
    /**
     * Contact name and number assembled by the save handler just before WritePhoneContact is
     * called.
     */
    private String strName, strNumber;

    /**
     * status mirrors the favourite star: it is set from STATUS on each load and flipped on each
     * tap. result holds the outcome of the last contact write.
     */
    private boolean status, result;

    /**
     * Inputs for CallDialAsync. GetExtraNumber sets them right before starting that task, which
     * reads them on its background thread.
     */
    String strLeadID = "", strContactNo = "";
    /**
     * Shared web client used by most tasks in this class; CallDialAsync creates its own instead.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView recyclerView;
    private ImageView ivfav,ivEdit,ivHide;
    /**
     * strImage starts as "NA", meaning nothing has been loaded yet. After a load it holds the
     * LEAD_IMAGEURL text, which may be empty, and after a photo pick it holds Base64 PNG data.
     * strEmail stays empty until a load sets it.
     */
    private String strImage = "NA", strEmail = "";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera shot from a gallery pick.
     */
    private static final int CLICK_IMAGE = 101;
    private static final int PICK_FROM_GALLERY = 202;
    private Bitmap bitmap;

     /**
      * Fragment-level number lists. GetExtraNumber replaces them as a whole, and
      * RecyclerViewHolder reads arrayPhoneNumber by row position when a row is tapped.
      */
     private ArrayList<String> arrayPhoneNumber = new ArrayList<>();
     private ArrayList<String> arrayPhoneDescription = new ArrayList<>();
     /**
      * Set from MAILSTATUS during a load. When true, the in-app email button shows a toast instead
      * of opening SendEmail.
      */
     private boolean mailStatus = false;
     /**
      * Maps a stage name to the code sent to the server, for example "Opportunity" to "1".
      * getKeyFromValue uses the same map in reverse to turn a confirmed code back into the label.
      */
     Map<String,String> mapStageCode = new HashMap<>();
     /**
      * The two stages offered by the stage dialog, filled from the current stage text each time
      * the dialog opens.
      */
     private String strPositiveStage = "", strNegativeStage = "";
     AlertDialog stageDialog;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lead_details, container, false);

        // Codes run from 0 to 2 in stage order. SendLeadStageAsync sends these exact strings, and
        // no other values.
        mapStageCode.put("Prospect","0");
        mapStageCode.put("Opportunity","1");
        mapStageCode.put("Customer","2");

        scrollView = view.findViewById(R.id.scrollView);

        TvLeadName = view.findViewById(R.id.tvLeadName);
        TvLeadStage = view.findViewById(R.id.tvStage);
        TvLeadPoints = view.findViewById(R.id.tvLeadPoints);

        TvContactPersonName = view.findViewById(R.id.tvcontactpersonname);
        TvContactPersonDepartment = view.findViewById(R.id.tvdepartment1);

        TvIndustry = view.findViewById(R.id.tvindustry1);
        TvPhoneNo = view.findViewById(R.id.tvcompPhone1);
        TvWebsite = view.findViewById(R.id.tvwebsite1);

        TvAddress1 = view.findViewById(R.id.eaddressline1);
        TvAddress2 = view.findViewById(R.id.eaddressline2);
        TvAddress3 = view.findViewById(R.id.eaddressline3);
        TvAddress4 = view.findViewById(R.id.eaddressdetail);

        TvMyLeadNote = view.findViewById(R.id.myleadnote);
        headerImage = view.findViewById(R.id.headerImage);
        progressBar = view.findViewById(R.id.progressBar);

        call_number_view = view.findViewById(R.id.call_number_view);
        email_view = view.findViewById(R.id.email_view);
        linear_call = view.findViewById(R.id.linear_call);
        linear_mail = view.findViewById(R.id.linear_mail);
        tvCall = view.findViewById(R.id.tvCall);
        tvMail = view.findViewById(R.id.tvMail);
        tvDesignation = view.findViewById(R.id.tvDesignation);
        tvSave = view.findViewById(R.id.tvSave);
        ivfav = view.findViewById(R.id.idfav);
        ivEdit = view.findViewById(R.id.ivEditDetails);
        ivHide = view.findViewById(R.id.ivHide);

        ivfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star changes before the server replies, and the reply is not read. The next
                // displayAsync reload sets the star again from STATUS, so the server's value wins
                // on the next resume.
                status = status ? false : true;
                if (status) {
                    ivfav.setImageResource(R.drawable.starfav);
                } else {
                    ivfav.setImageResource(R.drawable.starnofav);
                }
                // Runs on the thread pool, so it does not wait behind other tasks started with
                // plain execute().
                new SendFavAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });


        TvLeadStage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


        // Same flow as linear_call. The dialog is only prepared here; GetExtraNumber decides
        // whether to show it or dial directly.
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog box design
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.phone_number_dialog);
                dialog.setTitle("Phone numbers");
                recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
               // Plain execute() runs on AsyncTask's serial executor, so this task queues behind
               // any other serially started tasks.
               new GetExtraNumber().execute();
            }
        });

        tvMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The block flag is checked before the address. A blocked lead never reaches
                // SendEmail, even when it has an email.
                if(mailStatus){
                    Toast.makeText(getActivity(),"This email is blocked",Toast.LENGTH_SHORT).show();
                }else{
                    // Stored in the shared static field even when it is empty, before the empty
                    // check.
                    DbConnection.strisleadMail = strEmail;
                    if (strEmail.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Email Id not available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent send_email = new Intent(getActivity(), SendEmail.class);
                        send_email.putExtra("email", strEmail);
                        send_email.putExtra("fullName", TvLeadName.getText());
                        startActivity(send_email);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                }
            }
        });

        linear_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens any mail app through a mailto URI with fixed subject and body strings.
                // Unlike tvMail, this handler does not check mailStatus or whether strEmail is
                // empty.
                Intent Email = new Intent(Intent.ACTION_VIEW, Uri.fromParts("mailto", strEmail, null));
                Email.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
                Email.putExtra(Intent.EXTRA_TEXT, "Body text here");
                startActivity(Intent.createChooser(Email, "Send email..."));
            }
        });

        linear_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dialog box design
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.phone_number_dialog);
                dialog.setTitle("Phone numbers");
                recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
                 new GetExtraNumber().execute();
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // With no connection, nothing opens and a toast is shown instead.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    // strImage equals "NA" only before a load has replaced it, so then the
                    // camera/gallery sheet opens directly. Otherwise the enlarged-image dialog
                    // appears, and its change button opens the same sheet.
                    if( strImage.equalsIgnoreCase("NA") ) {
                        displayOption();
                    }
                    else{
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.transparent_layout_dialog);

                        large_image = dialog.findViewById(R.id.large_image);
                        change_image = dialog.findViewById(R.id.change_image);
                        change_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                displayOption();
                            }
                        });

                        if (!strImage.equalsIgnoreCase("NA")) {
                            // StringToBitMap treats strImage as Base64 image data. If decoding
                            // fails it returns null, and the ImageView is left without a bitmap.
                            large_image.setImageBitmap(StringToBitMap(strImage));
                        } else
                            large_image.setImageResource(R.drawable.default_profile);

                        dialog.show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TvWebsite.setMovementMethod(LinkMovementMethod.getInstance());

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved name joins contact person and company with " - ", as in "X - Y". The
                // number is the mobile shown in call_number_view.
                strName = TvContactPersonName.getText().toString() + " - " + TvLeadName.getText().toString();
                strNumber = call_number_view.getText().toString();
                result = WritePhoneContact(strName,strNumber,getActivity());
                if(result) {
                    Toast.makeText(getActivity(),"Contact Added Successfully",Toast.LENGTH_SHORT).show();
                    // Hiding the button after a successful write stops the same contact from being
                    // added twice until the next reload, when the contact search decides again.
                    tvSave.setVisibility(View.GONE);
                }
                else
                    Toast.makeText(getActivity(),"Contact Could not be added, Please try again",Toast.LENGTH_SHORT).show();
            }
        });

        TvLeadStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The two buttons offer the stages other than the current one. For "Opportunity",
                // positive is "Customer" and negative is "Prospect". If the text matches none of
                // the three, the labels from the previous open are kept, and they are empty on the
                // first open.
                if(TvLeadStage.getText().toString().equalsIgnoreCase("Prospect") ){
                    strNegativeStage = "Opportunity";
                    strPositiveStage =  "Customer";
                }else if (TvLeadStage.getText().toString().equalsIgnoreCase("Opportunity")){
                    strNegativeStage = "Prospect";
                    strPositiveStage = "Customer";
                }else if(TvLeadStage.getText().toString().equalsIgnoreCase("Customer")){
                    strNegativeStage = "Prospect";
                    strPositiveStage = "Opportunity";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Lead Stage")
                        .setMessage("Change Lead Stage to :")
                        .setPositiveButton(strPositiveStage, new DialogInterface.OnClickListener() {

                            public void onClick(final DialogInterface dialog, int id) {
                                // The chosen label is turned into its code before sending, so
                                // picking "Customer" sends "2".
                                new SendLeadStageAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mapStageCode.get(strPositiveStage));
                            }
                        })
                        .setNegativeButton(strNegativeStage, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new SendLeadStageAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,mapStageCode.get(strNegativeStage));
                            }
                        });


                // Create the AlertDialog object
                stageDialog = builder.create();
                stageDialog.show();
            }


        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditLead.class);
                // The edit screen gets the contact person's name through this shared static field,
                // not through the intent.
                DbConnection.strLeadPersonName = TvContactPersonName.getText().toString();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        ivHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Unhide Lead !");
                builder.setMessage("Are you sure you want to hide this lead ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after "Yes". The result is shown as a toast, and the screen
                        // stays open.
                        new HideLead().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from EditLead, SendEmail, the camera or
        // the gallery, so edits made elsewhere appear without any extra call.
        new displayAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner class, so onClick reads the fragment's current arrayPhoneNumber. GetExtraNumber
     * assigns that list before it creates the adapter, which keeps row positions and list indexes
     * in step.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_contact_number, txt_description;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole row is the tap target, not only the number text.
            itemView.setOnClickListener(this);
            txt_contact_number = (TextView) itemView.findViewById(R.id.txt_contact_number);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
        }

        @Override
        public void onClick(View v) {
            Intent makeCall = new Intent(Intent.ACTION_DIAL);
            Uri uri;
            // The number is cleaned before dialling: "+919876543210" loses "+91" and becomes
            // "9876543210", while "+4420…" only loses the "+". ACTION_DIAL opens the dialler
            // without placing the call.
            uri = Uri.parse("tel:" + arrayPhoneNumber.get(getLayoutPosition()).replace("+91", "").replace("+", ""));
            makeCall.setData(uri);
            startActivity(makeCall);
        }
    }

    /**
     * Binds two parallel lists, number and description, where the same index describes the same
     * entry.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;

        private ArrayList<String> arrayPhoneNumber = new ArrayList<>();
        private ArrayList<String> arrayPhoneDescription = new ArrayList<>();

        /**
         * Stores the caller's lists by reference, the same objects GetExtraNumber hands to the
         * fragment.
         */
        public RecyclerAdapter(Context context,ArrayList<String> arrayPhoneNumber,ArrayList<String> arrayPhoneDescription) {
            this.context = context;
            this.arrayPhoneNumber = arrayPhoneNumber;
            this.arrayPhoneDescription = arrayPhoneDescription;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lead_details_call_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Assumes the description list is at least as long as the number list. GetExtraNumber
            // adds to both in the same loop step, which keeps them equal.
            holder.txt_contact_number.setText(arrayPhoneNumber.get(position));
            holder.txt_description.setText(arrayPhoneDescription.get(position));
        }

        @Override
        public int getItemCount() {
            return arrayPhoneNumber.size();
        }
    }

    /**
     * Returns the display name of the last device contact whose number matches strMobile, or ""
     * when nothing matches or the query gives no cursor. Only an empty or non-empty result matters
     * to the caller.
     */
    public String SearchContactForName(String strMobile) {
        String str = "";
        // Queries the PhoneLookup filter URI with the encoded number, asking only for name and id.
        Cursor cursor = getActivity().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(strMobile)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        if (cursor != null) {
            // Each row overwrites str, so with several matches the last one is returned. The loop
            // also logs each match.
            while (cursor.moveToNext()) {
                str = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                Log.d("LOGTAG", "contactMatch name: " + str);
                Log.d("LOGTAG", "contactMatch id: " + id);
            }
            // The cursor is closed after all rows are read.
            cursor.close();
        }
        return str;
    }


    /**
     * Adds a device contact with a display name and one mobile number in a single ContentProvider
     * batch. It returns true only when the batch is applied.
     */
    public boolean WritePhoneContact(String displayName, String number, Context context) {

        boolean result = false;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Index 0 in the batch: the raw contact row that the data rows below refer back to.
        int rawContactInsertIndex = ops.size();
        // The raw contact is created with no account type or name.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

        //Display name
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName).build());

        //Phone number
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());

        try {
            // The permission is checked before applyBatch. Without it a toast is shown and false
            // is returned, so the caller shows its failure toast as well.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Enable all permission", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The three inserts are applied as one batch. RemoteException and
            // OperationApplicationException leave result false.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            result = true;
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
        return result;
    }

    /**
     * Decodes Base64 text into a Bitmap. It returns null when the text is not valid Base64,
     * because the exception is caught, or when the bytes are not an image BitmapFactory can read.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: without an output URI, ACTION_IMAGE_CAPTURE returns a small thumbnail in
        // the "data" extra, and that thumbnail is what gets encoded, without resizing.
        if (requestCode == CLICK_IMAGE && resultCode == Activity.RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream .toByteArray();
            // Base64.DEFAULT wraps the output with line breaks, and the encoded text is sent to
            // the server as is.
            strImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

        } else if (requestCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            // Gallery result: the full image is loaded from the content URI and scaled so its
            // longer side is 700 before encoding. If any step throws, strImage keeps its previous
            // value.
            Uri filePath = data.getData();
            try {
                Bitmap scaledBitmap = getResizedBitmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath), 700);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream .toByteArray();
                strImage = Base64.encodeToString(byteArray, Base64.DEFAULT);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This upload runs after either branch, and also for any other request code or a cancelled
        // result, sending whatever strImage holds at that point. It runs on a new thread and the
        // reply is shown on the UI thread. On "True" the lead is reloaded to show the new picture.
        try {
            if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
             // The activity and the photo string are captured first, so the background thread
             // sends the value that existed at this moment.
             final Activity activity = getActivity();
             final String strPhoto = strImage;
             new Thread(new Runnable() {
                 public void run() {
             // Network upload with the company and lead ids from DbConnection. Only a
             // case-insensitive "True" counts as success.
             final String  result = oClsWeb.FunSetCustomerPhoto(DbConnection.StrCompID, DbConnection.StrMyLeadID, strPhoto);
             activity.runOnUiThread(new Runnable() {
                 public void run() {
             if(result.equalsIgnoreCase("True")){
                 Toast.makeText(activity, "Upload successful", Toast.LENGTH_SHORT).show();
                 new displayAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
             }else{
                 Toast.makeText(activity, "Could not upload. Try again later", Toast.LENGTH_SHORT).show();
             }
                 }
             });
                 }
             }).start();
            } else {
                Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bottom sheet with camera and gallery options. Each option starts its picker for a result and
     * then closes the sheet, and the outcome arrives in onActivityResult.
     */
    public void displayOption(){
        @SuppressLint("RestrictedApi")
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        @SuppressLint("InflateParams") View sheetView = getActivity().getLayoutInflater().inflate(R.layout.fragment_options_gallery, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();

        LinearLayout llCamera = sheetView.findViewById(R.id.llCamera);
        LinearLayout llGallery = sheetView.findViewById(R.id.llGallery);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Wrapped in a chooser titled "Choose camera", with CLICK_IMAGE as the request
                // code.
                startActivityForResult(Intent.createChooser(intent, "Choose camera"), CLICK_IMAGE);
                mBottomSheetDialog.dismiss();
            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFromGallery();
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Lets the user pick any image through ACTION_GET_CONTENT, with PICK_FROM_GALLERY as the
     * request code.
     */
    private void SelectFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_FROM_GALLERY);
    }

    /**
     * Scales so the longer side becomes bitmapWidth and keeps the aspect ratio. With 700: 1400×700
     * has ratio 2, giving 700×350; 700×1400 has ratio 0.5, giving 350×700; a square has ratio 1,
     * takes the else branch, and gives 700×700.
     */
    public Bitmap getResizedBitmap(Bitmap image, int bitmapWidth) {
        int scaleHeight;
        float ratioBitmap = (float) image.getWidth() / (float) image.getHeight();
        if (ratioBitmap > 1) {
            scaleHeight = (int) (bitmapWidth / ratioBitmap);
        } else {
            scaleHeight = bitmapWidth;
            bitmapWidth = (int) (bitmapWidth  * ratioBitmap);
        }
        return Bitmap.createScaledBitmap(image, bitmapWidth, scaleHeight, true);
    }

    /**
     * Loads the lead's details and fills the screen. Each resume starts a new instance, and an
     * upload that succeeds starts one as well.
     */
    private class displayAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The content stays hidden behind the progress bar until onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Returns the raw JSON text, or one of the markers "nodata", "nointernet" or
                // "catch" that onPostExecute tests for.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strData = oClsWeb.FunGetLeadDetailsWithPic(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID);
                    if (strData.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {

                        return strData;
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            // The content becomes visible again whatever the result, including errors.
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            JSONObject obj = null;
            try {
                // "nointernet" only shows a toast. "catch" leaves for the dashboard with a "crash"
                // extra. Everything else, including "nodata", goes to JSON parsing, where a parse
                // failure is caught and logged and the views keep their earlier text.
                if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
                } else if (result.equalsIgnoreCase("catch")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                    Intent intent = new Intent(getActivity(), MainDashBoard.class);
                    intent.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    // Only the first object of the returned array is used.
                    JSONArray json = new JSONArray(result);
                    obj = json.getJSONObject(0);

                    TvLeadStage.setText(obj.optString(DESCRIPTION));
                    // A score of "0" hides the points. Any other value is shown in brackets, so a
                    // score of 12 reads "( 12 )". A reload shows again what an earlier one hid, here
                    // and in the fields below.
                    if (obj.optString(SCORE).equalsIgnoreCase("0")) {
                        TvLeadPoints.setVisibility(View.INVISIBLE);
                    } else {
                        TvLeadPoints.setText("( ".concat(obj.optString(SCORE)).concat(" )"));
                        TvLeadPoints.setVisibility(View.VISIBLE);
                    }
                    TvLeadName.setText(obj.optString(COMPANY));
                    String strcususer = obj.optString(CUSER);
                    TvContactPersonName.setText(strcususer);
                    if (obj.optString(JOB_TITLE).equalsIgnoreCase("")) {
                        tvDesignation.setVisibility(View.GONE);
                    } else {
                        tvDesignation.setText(obj.optString(JOB_TITLE));
                        tvDesignation.setVisibility(View.VISIBLE);
                    }

                    // The website, or an empty string, is also copied to a shared static field.
                    // "No data" is shown only in the view.
                    if (obj.optString(WEBSITE).equalsIgnoreCase("")) {
                        TvWebsite.setText("No data");
                        DbConnection.strWebsite = "";
                    } else {
                        TvWebsite.setText(obj.optString(WEBSITE));
                        DbConnection.strWebsite = obj.optString(WEBSITE);
                    }

                    // strEmail drives both the visibility here and the tvMail handler; an empty
                    // value hides the mail button.
                    strEmail = obj.optString(EMAIL);
                    if (!strEmail.equalsIgnoreCase("")) {
                        email_view.setText(obj.optString(EMAIL));
                        email_view.setVisibility(View.VISIBLE);
                        tvMail.setVisibility(View.VISIBLE);
                    } else {
                        email_view.setVisibility(View.GONE);
                        tvMail.setVisibility(View.GONE);
                    }


                    if (obj.optString(PHONE).equalsIgnoreCase("")) {
                        TvPhoneNo.setText("No data");
                    } else {
                        TvPhoneNo.setText(obj.optString(PHONE));
                    }
                    if (!obj.optString(DEPARTMENT).equalsIgnoreCase(""))
                        TvContactPersonDepartment.setText(obj.optString(DEPARTMENT));
                    else
                        TvContactPersonDepartment.setText("No data");


                    String strContactName ="";
                    // With a mobile number, the number is shown, copied to a shared static field,
                    // and looked up in the device contacts to decide on the save button.
                    if (!obj.optString(MOBILE).equalsIgnoreCase("")) {
                        call_number_view.setText(obj.optString(MOBILE));
                        DbConnection.strisleadMobile = obj.optString(MOBILE);
                        tvCall.setVisibility(View.VISIBLE);
                      strContactName = SearchContactForName(obj.getString(MOBILE));
                    } else {
                        tvCall.setVisibility(View.GONE);
                        tvSave.setVisibility(View.GONE);
                    }

                    // strContactName stays empty when no device contact matches the mobile number,
                    // and also when there is no mobile number. In both cases the save button is
                    // shown.
                    if(strContactName.equalsIgnoreCase(""))
                        tvSave.setVisibility(View.VISIBLE);
                    else
                        tvSave.setVisibility(View.GONE);


                    // An empty first address line hides the three other lines. Otherwise all four
                    // are filled and shown again.
                    if (obj.optString(ADDRESS1).equalsIgnoreCase("")) {
                        TvAddress1.setText("No data");
                        TvAddress2.setVisibility(View.GONE);
                        TvAddress3.setVisibility(View.GONE);
                        TvAddress4.setVisibility(View.GONE);
                    } else {
                        TvAddress1.setText(obj.optString(ADDRESS1));
                        TvAddress2.setText(obj.optString(ADDRESS2));
                        // Joined as "country, state, city", with empty parts kept, so missing
                        // state and city give "Country, , ".
                        String address = obj.optString(COUNTRYNAME) + ", " + obj.optString(STATE) + ", " + obj.optString(CITY);
                        TvAddress3.setText(address);
                        TvAddress4.setText("Pin code: ".concat(obj.optString(ZIP)));
                        TvAddress2.setVisibility(View.VISIBLE);
                        TvAddress3.setVisibility(View.VISIBLE);
                        TvAddress4.setVisibility(View.VISIBLE);
                    }
                    if (!obj.optString(INDUSTRY).equalsIgnoreCase(""))
                        TvIndustry.setText(obj.optString(INDUSTRY));
                    else
                        TvIndustry.setText("No data");

                    if (obj.optString(DESCRIPTION1).equalsIgnoreCase(""))
                        TvMyLeadNote.setText("No data");
                    else
                        TvMyLeadNote.setText(obj.optString(DESCRIPTION1));

                    // The image field is replaced on every load, even by an empty value, so
                    // strImage no longer equals "NA" after any load that reaches this step.
                    strImage = obj.optString(LEAD_IMAGEURL);
                    if (!strImage.equalsIgnoreCase("")) {
                        // Backslashes become slashes before loading, so "a\b.png" turns into
                        // "a/b.png". Glide shows default_profile when loading fails.
                        Glide.with(getActivity().getApplicationContext()).load(strImage.replace("\\","/")).error(R.drawable.default_profile).into(headerImage);
                    }

                    // Overwrites any star toggled earlier with the server's value.
                    if(obj.optString("STATUS").equalsIgnoreCase("True")) {
                        status = true;
                        ivfav.setImageResource(R.drawable.starfav);
                    }else{
                        status = false;
                        ivfav.setImageResource(R.drawable.starnofav);
                    }

                    // Only a "True" value changes anything: the mail button turns red and both the
                    // field and the shared flag are set to true.
                    if(obj.optString("MAILSTATUS").equalsIgnoreCase("True")) {
                        tvMail.setTextColor(getResources().getColor(R.color.red));
                        mailStatus = true;
                        DbConnection.emailblockstatus = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // loads the lead's phone numbers and either lists them or dials the only one
    private class GetExtraNumber extends AsyncTask<String, String, String> {
        // Filled on the background thread and handed to the fragment in onPostExecute.
        private ArrayList<String> arrayPhoneNumber = new ArrayList<>();
        private ArrayList<String> arrayPhoneDescription = new ArrayList<>();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // These are this task's own lists, so a list already on screen is not touched here.
            try {
                // This task reads getActivity() on the background thread before it checks the
                // connection.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strSource = oClsWeb.FunGetExtraNumber(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    // An empty response or "[]" means no numbers and is reported as "false", which
                    // leads to the finish() below.
                    if ((!strSource.equalsIgnoreCase("[]")) && (!strSource.equalsIgnoreCase(""))) {
                        JSONArray json = new JSONArray(strSource);
                        JSONObject obj;
                        for (int i = 0; i < json.length(); i++) {
                            obj = json.getJSONObject(i);
                            // Each object adds one entry to both lists at the same step, keeping
                            // them the same length.
                            arrayPhoneNumber.add(obj.optString("MOBILE"));
                            arrayPhoneDescription.add(obj.optString("DESCRIPTION"));
                        }
                        return "true";
                    } else {
                        return "false";
                    }
                } else {
                    return "noint";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing is done if the fragment has lost its activity, for example after the user
            // has left the screen.
            if (getActivity() == null) {
                return;
            }
            if (result.equalsIgnoreCase("true")) {
                // The new lists replace the fragment's lists before the adapter is built, so row
                // taps index the same data.
                FragmentMyLeadDetail.this.arrayPhoneNumber = arrayPhoneNumber;
                FragmentMyLeadDetail.this.arrayPhoneDescription = arrayPhoneDescription;
                // With more than one number, the prepared dialog lists them and a row tap dials.
                // With exactly one, the dialog is dismissed and that number is dialled at once.
                if (arrayPhoneNumber.size() > 1) {
                    dialog.show();
                    RecyclerAdapter adapter = new RecyclerAdapter(getActivity(),arrayPhoneNumber,arrayPhoneDescription);
                    recyclerView.setAdapter(adapter);
                } else {
                    dialog.dismiss();
                    // An empty single number is treated like no number at all.
                    if (!arrayPhoneNumber.get(0).equalsIgnoreCase("")) {
                      strLeadID = DbConnection.StrMyLeadID;
                      strContactNo = arrayPhoneNumber.get(0);
                      // Logs the call on the server at the moment the dialler opens. The outcome
                      // of that log does not change what the user sees.
                      new CallDialAsync().execute();
                        Intent makeCall = new Intent(Intent.ACTION_DIAL);
                        Uri uri;
                        DbConnection.strisleadMobile = arrayPhoneNumber.get(0);
                        uri = Uri.parse("tel:" + arrayPhoneNumber.get(0).replace("+91", "").replace("+", ""));
                        makeCall.setData(uri);
                        startActivity(makeCall);
                    } else {
                        Toast.makeText(getActivity(), "Contact Number not available", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (result.equalsIgnoreCase("false")) {
                // No numbers, or no connection, closes the host activity after the toast.
                Toast.makeText(getActivity(), "Contact Number not available", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }else if (result.equalsIgnoreCase("noint")) {
                Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }else{
                // Any other marker, meaning an exception while loading or parsing, replaces the
                // activity with the dashboard and passes the "crash" extra.
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                Intent intent = new Intent(getActivity(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Records a call attempt on the server for the lead and number stored in strLeadID and
     * strContactNo. "catch" is returned on an exception.
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection oClsWebConnection = new ClsWebConnection();
            try {
                // "Lead Details" is passed as a fixed label with the call record.
                String strStatus = oClsWebConnection.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo, "Lead Details");
                if (strStatus.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // No branch here has any effect, so the result is dropped.
            if (result.equalsIgnoreCase("true")) {
            }
        }
    }

    private class SendFavAsync extends AsyncTask<String, String, String> {
        /**
         * Captured when the task is constructed on the UI thread, so the background check does not
         * call getActivity().
         */
        private final Context appContext = getActivity().getApplicationContext();

        @Override
        protected String doInBackground(String... params) {
            if (InternetConnection.checkConnection(appContext)) {
                // Sends the favourite toggle for the current user and lead. The reply is ignored,
                // and offline taps send nothing.
                oClsWeb.FungGetSetFavorite(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
            }
            return null;
        }
    }

    /**
     * Returns the first key whose value equals Myvalue, or null. HashMap order is unspecified, but
     * the stage codes are distinct, so "1" always maps back to "Opportunity".
     */
    public static String getKeyFromValue(Map hm, String Myvalue) {
        for (Object o : hm.keySet()) {
            if (hm.get(o).equals(Myvalue)) {
                return o.toString();
            }
        }
        return null;
    }

    private class SendLeadStageAsync extends AsyncTask<String, String, String> {
        /**
         * Holds the code the server confirmed. It stays "" unless the update returned "true".
         */
        private String stage = "";
        private final Context appContext = getActivity().getApplicationContext();

        @Override
        protected String doInBackground(String... params) {

            if (InternetConnection.checkConnection(appContext)) {
                // params[0] is a stage code from mapStageCode, for example "0" for Prospect.
                String strStatus = oClsWeb.FunUpdateLeadStage(DbConnection.StrCompID, DbConnection.StrMyLeadID,
                        params[0]);
                // The code is kept only when the server confirms, and onPostExecute shows the
                // matching label.
                if(strStatus.equalsIgnoreCase("true"))
                    stage = params[0];
                return strStatus;
            } else {
                return "nointernet";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            if (getActivity() == null) {
                return;
            }
            if (result.equalsIgnoreCase("true")) {
               // Turns the confirmed code back into its label, so "2" shows "Customer". A failure,
               // or no connection, leaves the old stage text and shows a toast.
               TvLeadStage.setText(getKeyFromValue(mapStageCode,stage));
            } else {
                Toast.makeText(getActivity(),"Could not change now",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class HideLead extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... strings) {
            try{
              // Reports "nointernet" or "catch" instead of throwing. onPostExecute treats both as
              // failure.
              if( InternetConnection.checkConnection(getActivity().getApplicationContext())){
                  String result = oClsWeb.FunSetHideLead(DbConnection.StrCompID,DbConnection.strUserID,DbConnection.StrMyLeadID);
                  return result;
              } else{
                  return "nointernet";
              }
            }catch (Exception e){
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }
            // Only a case-insensitive "True" counts as hidden. The fragment stays open either way.
            if(result.equalsIgnoreCase("True")){
                Toast.makeText(getActivity(),"Lead Hide Successfully",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(),"Couldn't hide now. Try again later.",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
