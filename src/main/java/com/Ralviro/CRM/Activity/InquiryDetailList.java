/*
 * Shows the comment history of one inquiry or complaint, lets the user add comments, and closes
 * the record as won or lost through the web service. DbConnection.boolInquiry picks the mode
 * everywhere: complaint mode also loads selectable stages, captures a GPS or network location that
 * must be non-zero before a submit, and can attach a camera photo as a resized Base64 JPEG. Each
 * network call runs in an AsyncTask whose onPostExecute maps a short result string ("true",
 * "catch", "nointernet") to a toast, a list reload or navigation. A saved comment triggers a
 * checkout call and then a list reload, while a successful close returns to the inquiry list. The
 * dialogs, the location runnable and the tasks all share instance fields, so each call sends
 * whatever the last dialog or callback stored there.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.ConnectionDetector;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationService;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryDetailList extends Activity {
    private ListView inquiryListDetailsLV;
    private ProgressBar progressBar;
    /**
     * strInqID keys every server call on this screen and is passed back as "LeadID" on back
     * navigation; the other extras are kept for the title and for that return trip.
     */
    private String strCompName, strInqID, strLeadID, strEmpName, strPersonName, strAmount;
    ConnectionDetector cd;
    private ProgressDialog progressDialog;
    private EditText ETreply;
    private EditText ETAmount;
    private Button btnSubmit;
    private EditText etDuration;
    private LinearLayout llComplaint;
    private Button btnClose;
    Dialog closeDialog;
    Dialog commentDialog;
    /**
     * onCreate overwrites this default with the extra or with DbConnection.StrSelectedCustID, so
     * it ends up null only if both are null.
     */
    private String strSelEmpID="";
    /**
     * JSON keys read from each comment row. Some constant names differ from their key values (DATE
     * reads "INQDATE"), and a missing key yields "" through optString.
     */
    private static final String DESCRITPION = "DESCRITPION";
    private static final String EMPNAME = "EMPNAME";
    private static final String DATE = "INQDATE";
    private static final String COMPLAINTSTAGE = "COMPLAINTSTAGE";
    /**
     * Lost-deal remark, set only in dealLostDialog and never reset, so it carries over between
     * openings of that dialog.
     */
    private String strRemark = "";
    /**
     * Text snapshots of latitude and longitude taken when a complaint dialog opens. The double
     * fields start at 0, so "0.0" means no fix has been found since the activity started.
     */
    private String strLatitude = "";
    private String strLongitude = "";
    /**
     * Base64 JPEG of the last captured or picked photo, sent when a complaint is closed. It is
     * never cleared, so a later close sends the same image again.
     */
    private String strimage = "";
    private ImageView imageView;
    private ImageView Imgcam;
    private TextView EdAttachment;
    private AppLocationService appLocationService;
    private LatLng myLocation;
    /**
     * Request codes that route onActivityResult; the launch and the check must use the same
     * constant.
     */
    private static final int PICK_FROM_CAMERA = 101;
    private static final int PICK_IMAGE_REQUEST = 202;
    private android.app.AlertDialog dialog, cameraDialog;
    private String mCurrentPhotoPath;
    private Uri photoURI;

    /**
     * Latest fix. m_Runnable keeps these doubles current while it runs, but it does not refresh
     * strLatitude and strLongitude.
     */
    private double latitude, longitude;
    private Location location;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    Context context = this;
    /**
     * Four parallel lists behind the adapter: index i in each describes the same comment.
     * getInquiryData.onPostExecute refills them in place.
     */
    private ArrayList<String> arrayListDescription = new ArrayList<>();
    private ArrayList<String> arrayListEmpName = new ArrayList<>();
    private ArrayList<String> arrayListCommentDate = new ArrayList<>();
    private ArrayList<String> arrayListComplaintStage = new ArrayList<>();
    private ArrayList<String> arrayList = new ArrayList<>();
    static final int DATE_DIALOG_ID = 1;
    /**
     * Created by a field initializer while the activity is built on the main thread, so m_Runnable
     * and its toast run on the main looper.
     */
    Handler handler = new Handler();
    Spinner spComplaintStage;
    /**
     * Stage id sent with each comment. The spinner listener sets it, and it stays "" in inquiry
     * mode or when stages fail to load.
     */
    String strComplaintStageId = "";
    /**
     * Parallel id and name lists for the stage spinner: spinner position n maps to
     * arrayComplaintStageId.get(n).
     */
    private ArrayList<String> arrayComplaintStageId = new ArrayList<>();
    private ArrayList<String> arrayComplaintStageName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_detail_list);
        // permitAll lifts the main-thread network and disk checks for any API above 9, so a
        // blocking call made on the UI thread does not throw NetworkOnMainThreadException.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        inquiryListDetailsLV = (ListView) findViewById(R.id.inquiryListDetailsLV);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Button btncomment = (Button) findViewById(R.id.btnComment);
        strCompName = getIntent().getStringExtra("CompName");
        strSelEmpID = getIntent().getStringExtra("SELEMPID");
        // The selected id survives re-entry through a static. A non-null extra is stored in
        // DbConnection.StrSelectedCustID, a missing extra is read back from it, and onKeyDown
        // passes the result on.
        if(strSelEmpID != null){
            DbConnection.StrSelectedCustID = strSelEmpID;
        }else{
            strSelEmpID = DbConnection.StrSelectedCustID;
        }
        getActionBar().setTitle(strCompName);
        strInqID = getIntent().getStringExtra("InQuiryID");
        strPersonName = getIntent().getStringExtra("PersonName");
        strEmpName = getIntent().getStringExtra("SELEMPNAME");
        strAmount = getIntent().getStringExtra("EXPAMOUNT");
        btncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentDialog();
            }
        });
        // First load of the comment list. It runs on the thread pool, so it does not queue behind
        // serial tasks such as UserCheckOutAsync.
        getInquiryData t1 = new getInquiryData();
        t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        // Stops the 10-second location loop. Without this, the handler would keep rescheduling
        // m_Runnable and holding this activity after it is destroyed.
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    /**
     * Builds a new dialog on each call and rebinds ETreply, btnSubmit and spComplaintStage to it,
     * so the tasks always touch the latest dialog's views.
     */
    private void addCommentDialog() {
        commentDialog = new Dialog(context);
        commentDialog.setContentView(R.layout.dialog_inquiry_details);
        commentDialog.setTitle("Enter Comment");
        ETreply = (EditText) commentDialog.findViewById(R.id.ETreply);
        btnSubmit = (Button) commentDialog.findViewById(R.id.btnSubmit);
        spComplaintStage = (Spinner) commentDialog.findViewById(R.id.spComplaintStage);

        // Only complaints load stages and capture a location. Inquiries skip both, so
        // strComplaintStageId stays empty and strLatitude keeps whatever an earlier dialog left.
        if (!DbConnection.boolInquiry) {
            new RetrieveComplaintStages().execute();

            appLocationService = new AppLocationService(
                    InquiryDetailList.this);
            location = appLocationService
                    .getLocation(LocationManager.GPS_PROVIDER);
            // Running the runnable directly refreshes the fix now and also posts it to repeat
            // every 10 seconds on the handler. Reopening this dialog restarts the single
            // chain.
            handler.removeCallbacks(m_Runnable);
            m_Runnable.run();
            // Repeats the GPS-then-network lookup m_Runnable just did. If both providers fail,
            // latitude keeps its last value, which is 0 only if no fix was ever found.
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE", String.valueOf(latitude));
                longitude = location.getLongitude();
                Log.d("LONGITUDE",String.valueOf(longitude));
            } else {
                location = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please check your GPS setting for checkout.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // These strings are what the checkout sends after a comment is saved, even if
            // m_Runnable later gets a newer fix.
            strLatitude = String.valueOf(latitude);
            strLongitude = String.valueOf(longitude);
        }
        commentDialog.show();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Whitespace-only text is rejected, but the text is sent untrimmed.
                    if (ETreply.getText().toString().trim().length() > 0) {
                            if (DbConnection.boolInquiry) {
                                addCommentAsync t1 = new addCommentAsync();
                                // Arguments are company id, user id, record id, comment text and
                                // the inquiry flag as text; addCommentAsync turns the flag back
                                // into a boolean with Boolean.valueOf.
                                t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, DbConnection.strUserID, strInqID, ETreply.getText().toString(), "true");
                            } else {
                                // Compares the text form of the double: with no fix, latitude is
                                // 0.0, String.valueOf gives "0.0", and the comment is refused with
                                // a toast.
                                if(strLatitude.equalsIgnoreCase("0.0")){
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getApplicationContext(),"Location not found", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }else {
                                    addCommentAsync t1 = new addCommentAsync();
                                    t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, DbConnection.strUserID, strInqID, ETreply.getText().toString(), "false");
                                }
                            }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Kindly enter data before submitting", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the close dialog behind the mWon menu item. Inquiry mode hides llComplaint; complaint
     * mode first captures a location the same way addCommentDialog does.
     */
    private void closeInquiryorComplaint() {
        closeDialog = new Dialog(context);
        closeDialog.setContentView(R.layout.close_dialog_layout);
        String strTitle = DbConnection.boolInquiry ? "Close Enquiry" : "Close Complaint";
        closeDialog.setTitle(strTitle);
        ETAmount = (EditText) closeDialog.findViewById(R.id.ETAmount);
        btnClose = (Button) closeDialog.findViewById(R.id.btnClose);
        imageView = (ImageView) closeDialog.findViewById(R.id.ivAttach);
        Imgcam = (ImageView) closeDialog.findViewById(R.id.Imgcam);
        EdAttachment = (TextView) closeDialog.findViewById(R.id.attachment);
        llComplaint = (LinearLayout) closeDialog.findViewById(R.id.llComplaint);
        etDuration = (EditText) closeDialog.findViewById(R.id.edDuration);

        if (DbConnection.boolInquiry) {
            btnClose.setText("Close Inquiry");
            llComplaint.setVisibility(View.GONE);
        } else {
            appLocationService = new AppLocationService(
                    InquiryDetailList.this);
            location = appLocationService
                    .getLocation(LocationManager.GPS_PROVIDER);
            handler.removeCallbacks(m_Runnable);
            m_Runnable.run();
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE", String.valueOf(latitude));
                longitude = location.getLongitude();
                Log.d("LONGITUDE",String.valueOf(longitude));
            } else {
                location = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please check your GPS setting.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            strLatitude = String.valueOf(latitude);
            strLongitude = String.valueOf(longitude);

            btnClose.setText("Close Complaint");
            llComplaint.setVisibility(View.VISIBLE);
        }
        // Tapping the attachment image starts the camera, and onActivityResult then fills strimage
        // and the attachment label.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraOrGallery();
            }
        });

        closeDialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (DbConnection.boolInquiry) {
                        DealLostInquiryAsync t1 = new DealLostInquiryAsync();
                        // Inquiry close sends the typed amount unchecked, so an empty field goes
                        // out as "", with empty remark, image and duration.
                        t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ETAmount.getText().toString(), "true", "", "", "");
                    } else {
                        if(strLatitude.equalsIgnoreCase("0.0")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(),"Location not found", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            DealLostInquiryAsync t1 = new DealLostInquiryAsync();
                            // Complaint close sends the current strimage ("" if no photo has been
                            // taken yet) and the duration text as typed.
                            t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ETAmount.getText().toString(), "false", "", strimage, etDuration.getText().toString());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    // Refreshes the current location and reschedules itself every 10 seconds
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            // Any exception in the lookup is caught here, so the repost at the end of run still
            // happens.
            try{
                location = appLocationService
                        .getLocation(LocationManager.GPS_PROVIDER);

                if (location == null) {
                    location = appLocationService
                            .getLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));
                } else {
                    // Retries both providers in reverse order. Only the GPS result counts, because
                    // the second call overwrites location.
                    location = appLocationService
                            .getLocation(LocationManager.NETWORK_PROVIDER);

                    location = appLocationService
                            .getLocation(LocationManager.GPS_PROVIDER);

                    if (location != null) {
                        latitude = location.getLatitude();
                        Log.d("LATTTUDE", String.valueOf(latitude));
                        longitude = location.getLongitude();
                        Log.d("LONGITUDE", String.valueOf(longitude));
                    } else {
                        Toast.makeText(
                                appLocationService,
                                "Please check your GPS setting for checkout.",
                                Toast.LENGTH_SHORT).show();
                        // Rebuilds the options menu, which runs onCreateOptionsMenu again.
                        invalidateOptionsMenu();
                    }
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
            // The repost follows every pass, failed or not, so once started the loop runs every 10
            // seconds until onDestroy removes it.
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inquiry_close, menu);
        MenuItem mclose = menu.findItem(R.id.mclose);
        // The lost-deal item appears only for inquiries; mWon keeps whatever visibility the menu
        // resource gives it in both modes.
        if (DbConnection.boolInquiry) {
            mclose.setVisible(true);
        } else {
            mclose.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // mclose leads to the lost-deal dialog and mWon to the close dialog; any other item
            // gets only the default handling.
            case R.id.mclose:
                dealLostDialog();
                break;
            case R.id.mWon:
                closeInquiryorComplaint();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirm-only form of a lost deal: on Yes it closes with amount "0", the inquiry flag and an
     * empty remark.
     */
    private void dealLossInquiry() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Confirm deal Lost!");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DealLostInquiryAsync t1 = new DealLostInquiryAsync();
                t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0", "true", "", "", "");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Reuses closeDialog, ETAmount and btnClose, replacing what closeInquiryorComplaint bound,
     * with a layout where ETAmount holds the remark text.
     */
    private void dealLostDialog() {
        closeDialog = new Dialog(context);
        closeDialog.setContentView(R.layout.deal_loss_dialog_layout);
        closeDialog.setTitle("Confirm Deal Lost!");

            ETAmount = (EditText) closeDialog.findViewById(R.id.ETAmount);
            btnClose = (Button) closeDialog.findViewById(R.id.btnClose);
        if (DbConnection.boolInquiry) {
            btnClose.setText("Close Inquiry");
        } else {
            btnClose.setText("Close Complaint");
        }

        closeDialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only text longer than one character replaces strRemark. Typing "no" sends
                    // "no", but typing "x" sends the previous remark, which is "" on first use.
                    if (ETAmount.getText().length() > 1) {
                        strRemark = ETAmount.getText().toString();
                    }
                    DealLostInquiryAsync t1 = new DealLostInquiryAsync();
                    // Amount "0" and flag "true" are sent in both modes; boolInquiry changes only
                    // the button text.
                    t1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0", "true", strRemark, "", "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        // Back goes to InquiryDetails with the extras it needs to reload, including strInqID as
        // "LeadID". Returning true stops the default back action from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent = new Intent(getApplicationContext(), InquiryDetails.class);
            intent.putExtra("LeadID", strInqID);
            intent.putExtra("SELEMPID", strSelEmpID);
            intent.putExtra("CompName", strCompName);
            intent.putExtra("PersonName", strPersonName);
            intent.putExtra("SELEMPNAME", strEmpName);
            intent.putExtra("EXPAMOUNT", strAmount);
            // Finishing first means a later back press from InquiryDetails does not land on this
            // screen again.
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes straight to the camera.
     */
    private void CameraOrGallery() {
        dispatchTakePictureIntent();
    }

    /**
     * Gallery picker. Its result arrives under PICK_IMAGE_REQUEST and is decoded in
     * onActivityResult.
     */
    private void SelectFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If creating the file fails, photoFile stays null and the camera is not launched,
                // with no message to the user.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException. photoURI is kept in a field
                // because the camera writes the full-size image there and grabImage reads it back.
                photoURI = FileProvider.getUriForFile(this,
                        "com.example.android.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The camera result comes back under PICK_FROM_CAMERA, and onActivityResult
                // relies on that code to call grabImage.
                startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile puts a unique number between the prefix and ".jpg", so two photos taken
        // in the same second still get separate files in the app-specific pictures directory.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Only recorded here; the camera is given photoURI, not this path.
        mCurrentPhotoPath =  "file:" + image.getAbsolutePath();

        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image is read from photoURI, not from data. The label then shows the tag string set
        // on Imgcam.
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
            grabImage();
            String str = (String) Imgcam.getTag();
            EdAttachment.setText(str);

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // The gallery returns a content URI in data. An IOException leaves strimage and the
            // label unchanged.
            Uri filePath = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                bitmap = getResizedBitmap(bitmap, 700);
                strimage = BitmaptoString(bitmap);
                // The label changes only when encoding produced some text.
                if(!strimage.isEmpty()){
                    EdAttachment.setText("Image Attached");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the full-size photo the camera wrote to photoURI, scales its longer side to 700 px and
     * stores it as Base64 in strimage. On any failure a toast appears and the previous strimage
     * stays.
     */
    public void grabImage() {
        this.getContentResolver().notifyChange(photoURI, null);
        ContentResolver contentResolver = this.getContentResolver();
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    contentResolver, photoURI);
            bitmap = getResizedBitmap(bitmap, 700);
            strimage = BitmaptoString(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Scales the image so its longer side equals maxSize and the aspect ratio is kept; smaller
     * images are enlarged too, e.g. 350x200 becomes 700x400.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // Landscape 4000x3000: the ratio is about 1.333, so width is 700 and height is
        // (int)(700/1.333) = 525. Portrait 3000x4000 takes the else branch and gives 525x700; a
        // square image gives 700x700.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    private String BitmaptoString(Bitmap bitmap) {

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at full quality. Base64.DEFAULT inserts a newline every 76
        // characters, and those newlines are part of the string sent to the server.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        byte[] array = bytearrayoutputstream.toByteArray();
        String finalstring = Base64.encodeToString(array, Base64.DEFAULT);
        return finalstring;

    }

    /**
     * Sends one comment and, on success, chains a checkout and a list reload.
     */
    private class addCommentAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The last argument makes the dialog non-cancelable, so the user waits for the result.
            progressDialog = ProgressDialog.show(InquiryDetailList.this, "", "Adding your comments", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                if(InternetConnection.checkConnection(getApplicationContext())) {
                    String Value = oClsWeb.FunAckInquiryRemark(arg[0], arg[1], arg[2], arg[3], Boolean.valueOf(arg[4]), strComplaintStageId);
                    // Any reply other than "True" (in any letter case) counts as failure and shows
                    // the generic error string.
                    if (Value.equalsIgnoreCase("True")) {
                        return "true";
                    }else {
                        return "catch";
                    }
                }else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result1) {
            progressDialog.dismiss();
            if (result1.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Comment Added", Toast.LENGTH_SHORT).show();
                ETreply.setText("");
                commentDialog.dismiss();
                // The checkout runs on the serial executor and sends the strLatitude and
                // strLongitude snapshot in both modes.
                UserCheckOutAsync t1 = new UserCheckOutAsync();
                t1.execute();
                // A fresh task reloads the list so the new comment shows up.
                getInquiryData t2 = new getInquiryData();
                t2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else if(result1.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }else if(result1.equalsIgnoreCase("nointernet")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * Loads the comment rows for strInqID into its own lists and publishes them to the adapter
     * only on success.
     */
    private class getInquiryData extends AsyncTask<String, String, String> {
        private final ArrayList<String> newDescription = new ArrayList<>();
        private final ArrayList<String> newEmpName = new ArrayList<>();
        private final ArrayList<String> newCommentDate = new ArrayList<>();
        private final ArrayList<String> newComplaintStage = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the lists are refilled off the UI thread: no layout may read them meanwhile
            inquiryListDetailsLV.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                if(InternetConnection.checkConnection(getApplicationContext())) {
                    String recordsList1 = oClsWeb.FunGetInquiryDetailList(DbConnection.StrCompID, strInqID, DbConnection.boolInquiry);

                    // An empty array returns "nodata", which onPostExecute has no branch for. The
                    // bar hides and the list stays empty, because onPreExecute removed the
                    // adapter.
                    if (recordsList1.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (recordsList1.equalsIgnoreCase("")) {
                        return "catch";
                    } else {
                        // The four lists stay parallel: each row adds one entry to every list,
                        // with optString giving "" for a missing key. They are this task's own
                        // lists; onPostExecute swaps them in on the UI thread.
                        JSONArray jsonArray = new JSONArray(recordsList1);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json_data = jsonArray.getJSONObject(j);
                            newDescription.add(json_data.optString(DESCRITPION));
                            newEmpName.add(json_data.optString(EMPNAME));
                            newCommentDate.add(json_data.optString(DATE));
                            newComplaintStage.add(json_data.optString(COMPLAINTSTAGE));
                        }
                        return "true";
                    }
                }else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result1) {
            progressBar.setVisibility(View.GONE);
            // The shared lists are refilled only here, on the UI thread, so the adapter never sees
            // a half-filled list.
            if (result1.equalsIgnoreCase("true")) {
                arrayListDescription.clear();
                arrayListDescription.addAll(newDescription);
                arrayListEmpName.clear();
                arrayListEmpName.addAll(newEmpName);
                arrayListCommentDate.clear();
                arrayListCommentDate.addAll(newCommentDate);
                arrayListComplaintStage.clear();
                arrayListComplaintStage.addAll(newComplaintStage);
                InQuiryAdapter objInQuiryAdapter = new InQuiryAdapter(getApplicationContext(), arrayListDescription, arrayListEmpName, arrayListCommentDate, arrayListComplaintStage);
                inquiryListDetailsLV.setAdapter(objInQuiryAdapter);
            } else if(result1.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(result1.equalsIgnoreCase("nointernet")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * Reports a checkout for this record with the stored coordinate strings. There is no
     * connectivity check, and the outcome only hides progressBar.
     */
    private class UserCheckOutAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Shares progressBar with getInquiryData. After a comment both tasks run, and
            // whichever finishes first hides the bar.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg) {
            ClsWebConnection objClsWebConnection = new ClsWebConnection();
            try {
                String result = objClsWebConnection.FunComplaintOut(DbConnection.StrCompID, strInqID, DbConnection.strUserID, strLatitude, strLongitude);
                if (result.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
            }
        }
    }

    /**
     * Closes the record through FunAckInquiryAmount. Its arguments are amount, inquiry flag,
     * remark, Base64 image and duration, in that order.
     */
    private class DealLostInquiryAsync extends AsyncTask<String, String, String> {
        String strProgressMessage = "";

        @Override
        protected void onPreExecute() {
            if (DbConnection.boolInquiry) {
                strProgressMessage = "Closing the lost deal";
            } else {
                strProgressMessage = "Closing complaint";
            }
            // Non-cancelable; the message depends on the mode.
            progressDialog = ProgressDialog.show(InquiryDetailList.this, "", strProgressMessage, true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                if(InternetConnection.checkConnection(getApplicationContext())) {
                    String Rvalue = oClsWeb.FunAckInquiryAmount(DbConnection.StrCompID, strInqID, arg[0], Boolean.valueOf(arg[1]), arg[2], arg[3], arg[4], DbConnection.strUserID);
                    if (Rvalue.equalsIgnoreCase("True")) {
                        return "true";
                    } else{
                        return "catch";
                    }
                }else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result1) {
            progressDialog.dismiss();
            if (result1.equalsIgnoreCase("true")) {
                if (DbConnection.boolInquiry) {
                    DbConnection.ToastMessage(getApplicationContext(), "Inquiry closed successfully");
                    // Only inquiry closes report a checkout. The task is started just before this
                    // activity finishes and runs on regardless.
                    UserCheckOutAsync t1 = new UserCheckOutAsync();
                    t1.execute();
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), "Complaint closed successfully");
                }
                Intent intent = new Intent(getApplicationContext(), InquiryList.class);
                // CLEAR_TOP removes any activities above an existing InquiryList, and this
                // activity also finishes, so it cannot be returned to.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }else if(result1.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }else if(result1.equalsIgnoreCase("nointernet")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }

    /**
     * Row adapter over the four parallel lists, held by reference rather than copied.
     * getInquiryData builds a new adapter after each refill instead of notifying this one. Every
     * list needs at least getCount entries, and each parsed row adds one to all four.
     */
    private class InQuiryAdapter extends BaseAdapter {
        Context context;
        private ArrayList<String> arrayDesc;
        private ArrayList<String> arrayDate;
        private ArrayList<String> arrayName;
        private ArrayList<String> arrayStage;
        LayoutInflater inflater;
        TextView descTVdialog;
        Button btnDone;
        private Dialog descDetDialog;

        public InQuiryAdapter(Context c, ArrayList<String> arrayListDesc, ArrayList<String> arrayListEmpName, ArrayList<String> arrayListDate, ArrayList<String> arrayListStage) {
            this.context = c;
            this.arrayDesc = arrayListDesc;
            this.arrayName = arrayListEmpName;
            this.arrayDate = arrayListDate;
            this.arrayStage = arrayListStage;
        }

        @Override
        public int getCount() {
            return arrayDesc.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayDesc.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0; nothing in this class depends on ids.
            return 0;
        }

        private class ViewHolder {
            TextView TxtDesc;
            TextView TxtPersonName;
            TextView TxtDate;
            TextView tvComplaintStage;
            LinearLayout inqLinear;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are looked up once per inflated row, and the ViewHolder in the tag is reused
            // when ListView recycles convertView.
            if (convertView == null) {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.inq_detail_cell, null);
                holder = new ViewHolder();
                holder.TxtDesc = (TextView) convertView.findViewById(R.id.TxtDesc);
                holder.TxtPersonName = (TextView) convertView.findViewById(R.id.TxtPersonName);
                holder.TxtDate = (TextView) convertView.findViewById(R.id.TxtDate);
                holder.inqLinear = (LinearLayout) convertView.findViewById(R.id.inqLinear);
                holder.tvComplaintStage = (TextView) convertView.findViewById(R.id.tvComplaintStage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String description = arrayDesc.get(position);
            holder.TxtDesc.setText(description);
            holder.TxtPersonName.setText(arrayName.get(position));
            holder.TxtDate.setText(arrayDate.get(position));
            // A new listener is set on every bind, so a recycled row opens the description for its
            // current position.
            holder.inqLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    descDetDialog = new Dialog(InquiryDetailList.this);
                    descDetDialog.setContentView(R.layout.desc_det_dialog);
                    descDetDialog.setTitle("View description");
                    descTVdialog = (TextView) descDetDialog.findViewById(R.id.descTVdialog);
                    btnDone = (Button) descDetDialog.findViewById(R.id.btnDone);
                    descTVdialog.setText(arrayDesc.get(position));
                    descDetDialog.show();
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            descDetDialog.dismiss();
                        }
                    });
                }
            });

            // The stage line is hidden when the row's stage is "", e.g. when the key was absent
            // and optString filled in "".
            if (!arrayStage.get(position).equalsIgnoreCase("")) {
                holder.tvComplaintStage.setText("Stage : " + arrayStage.get(position));
                holder.tvComplaintStage.setVisibility(View.VISIBLE);
            } else {
                holder.tvComplaintStage.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Loads complaint stages into the spinner of the current comment dialog; execute() runs it on
     * the default serial executor.
     */
    class RetrieveComplaintStages extends AsyncTask<String, String, String> {
        private Exception exception;

        protected String doInBackground(String... strUrl) {
            try {
                if(InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetComplaintStage(DbConnection.StrCompID);
                    if (result.equalsIgnoreCase("[]") || result.equalsIgnoreCase("")) {
                        return "false";
                    } else {
                        try {
                            // Both lists are cleared and refilled together on the background
                            // thread so their indices stay paired.
                            arrayComplaintStageId.clear();
                            arrayComplaintStageName.clear();
                            JSONArray jsonArray = new JSONArray(result);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject json_data = jsonArray.getJSONObject(j);
                                arrayComplaintStageId.add(json_data.optString("COMSTAGEID"));
                                arrayComplaintStageName.add(json_data.optString("COMPLAINTSTAGE"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A parse error still reaches this return, so the spinner shows whatever
                        // rows were parsed before the error.
                        return "true";
                    }
                }else {
                    return "nointernet";
                }
            } catch (Exception e) {
                this.exception = e;
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                spComplaintStage.setVisibility(View.VISIBLE);
                ArrayAdapter<String> stageAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, arrayComplaintStageName);
                stageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spComplaintStage.setAdapter(stageAdapter);
                spComplaintStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The shared index turns the position into an id. A Spinner reports its
                        // initial selection after the adapter is set, so the first stage's id is
                        // normally stored without a tap.
                        strComplaintStageId = arrayComplaintStageId.get(position);

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            } else if (result.equalsIgnoreCase("nointernet")) {
            } else {
                // Reached on "false" (empty reply or "[]") or after an exception: the stage picker
                // is hidden and the user is told to fill the stage master.
                spComplaintStage.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Fill Complaint Lead Stage Source Master", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
