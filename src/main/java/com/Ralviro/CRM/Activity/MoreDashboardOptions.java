/*
 * Shows a menu screen whose tiles each open another screen with a slide-in transition. Some tiles
 * check a free-user flag or a mode value from the local database before opening their screen. Two
 * sync actions run off the UI thread and report back on it: a plain thread for products and the
 * company logo, and GetShowCaseImagesAsync for showcase images. Photo sharing runs from a camera
 * capture through onActivityResult and grabImage, then a resize, then shareImageOnFB. Link sharing
 * runs URLAsync, whose background step stores the fetched link in strLink for its onPostExecute to
 * share. callbackManager must be created in onCreate before any result arrives, and photoURI must
 * be set by dispatchTakePictureIntent before grabImage reads it.
 */
package com.Ralviro.CRM.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationService;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreDashboardOptions extends Activity {
    /**
     * Request code that checkPermissions passes to requestPermissions and
     * onRequestPermissionsResult matches; it differs from the two image request codes below, so
     * onActivityResult never confuses them.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Request code for the camera capture started by dispatchTakePictureIntent; onActivityResult
     * sends a successful result with this code to grabImage.
     */
    private static final int PICK_FROM_CAMERA = 101;
    /**
     * Request code for the chooser opened by SelectFromGallery; onActivityResult reads the picked
     * image's URI from the returned intent.
     */
    private static final int PICK_IMAGE_REQUEST = 202;
    /**
     * Queried by m_Runnable for GPS and network fixes; the runnable also passes it as the Context
     * for its toast.
     */
    private AppLocationService appLocationService;
    /**
     * Holds the image being shared; each camera or gallery result overwrites it, first with the
     * loaded bitmap and then with its resized copy.
     */
    Bitmap bitmap;
    /**
     * Created in facebookSDKInitialize during onCreate; onActivityResult forwards every result to
     * it, which is how the login and share callbacks registered against it get their outcomes.
     */
    CallbackManager callbackManager;
    private AlertDialog cameraDialog;
    /**
     * Holds the showcase prompt built in the llShowcase handler; inside that prompt's button
     * listeners the parameter named dialog hides this field.
     */
    AlertDialog dialog;
    private double latitude;
    LinearLayout llMark, lladdInqiry, lladdlead, llnearme, llwhatsappsetting;
    private Location location;
    private double longitude;
    /**
     * Set by createImageFile to the new file's path with a "file:" prefix; the capture flow itself
     * reads the image through photoURI.
     */
    private String mCurrentPhotoPath;
    private LoginManager manager;
    private LatLng myLocation;

    /**
     * Local database helper created in onCreate; the showcase count check and
     * GetShowCaseImagesAsync use this instance, while the product sync thread builds its own.
     */
    DbConnection oDbCon;
    /**
     * Both set by dispatchTakePictureIntent just before the camera starts; grabImage later reads
     * the captured photo back from photoURI.
     */
    File photoFile;
    Uri photoURI;
    /**
     * Shown in GetShowCaseImagesAsync.onPreExecute and cancelled in its onPostExecute; the product
     * sync uses a local progress dialog instead.
     */
    ProgressDialog progress;

    ShareDialog sharedialog;
    /**
     * Written on a background thread by URLAsync.doInBackground and read on the UI thread in
     * onPostExecute, which uses it only after doInBackground returned "true".
     */
    String strLink = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Location permissions that checkPermissions checks one by one and requests in a single call.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts, and
     * their toasts, run on that thread.
     */
    Handler handler = new Handler();
    private Boolean blnAttendanceStatus = false;

    /**
     * Field initializers run in textual order, so blnAttendanceStatus is already false here and
     * this field also starts as false.
     */
    private Boolean isInternetPresent = blnAttendanceStatus;
    /**
     * Polls for a location fix and reposts itself with a 10 second delay, so once posted to
     * handler it keeps running until it is removed from it.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // GPS is asked first; a null answer means no fix from that provider.
                location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

                // fall back to the network provider
                if (location == null) {
                    location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                }

                // latitude and longitude change only when a fix is found; otherwise they keep
                // their previous values, 0.0 before the first fix.
                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));

                } else {
                    // Both providers have already returned null when this branch runs; it asks the
                    // network provider and then GPS again, and the GPS answer replaces the network
                    // one.
                    location = appLocationService
                            .getLocation(LocationManager.NETWORK_PROVIDER);
                    location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);

                    if (location != null) {
                        latitude = location.getLatitude();
                        Log.d("LATTTUDE", String.valueOf(latitude));

                        longitude = location.getLongitude();
                        Log.d("LONGITUDE", String.valueOf(longitude));

                    } else {
                        // With no fix at all the user is told to check GPS; the service object
                        // serves as the toast's context.
                        Toast.makeText(appLocationService,
                                "Please check your GPS setting.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, so control still reaches the repost below.
                e.printStackTrace();
            }
            // The repost sits after the try block, so polling continues after a failed lookup or
            // an exception.
            handler.postDelayed(m_Runnable, 10000);
        }
    };

    /**
     * Sets up the Facebook SDK and the layout, creates the database helper, titles the action bar
     * with the user name, then attaches a click handler to each tile.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so callbackManager exists before any result reaches
        // onActivityResult, which calls it without a null check.
        facebookSDKInitialize();
        setContentView(R.layout.activity_more_dashboard_options);

        oDbCon = new DbConnection(getApplicationContext());
        getActionBar().setTitle("More Options - " + DbConnection.strUserName);

        llnearme = (LinearLayout) findViewById(R.id.llnearme);
        llwhatsappsetting = (LinearLayout) findViewById(R.id.llwhatsappsetting);
        lladdlead = (LinearLayout) findViewById(R.id.lladdlead);
        lladdInqiry = (LinearLayout) findViewById(R.id.lladdInqiry);

        // Most tiles below follow the same pattern: start the target screen, then override the
        // transition so it slides in from the right.
        findViewById(R.id.add_lead).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), Add_New_Lead.class);
                // Sends an empty COMPANY extra; the inquiry tile below sends the same empty extra
                // to its screen.
                mIntent.putExtra("COMPANY", "");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.lladdInqiry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent=new Intent(getApplicationContext(),AddNewLeadForEnq.class);
                mIntent.putExtra("COMPANY","");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llwhatsappsetting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent=new Intent(getApplicationContext(),WhatsappSetting.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });


        findViewById(R.id.lladdlead).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent=new Intent(getApplicationContext(),MyContactList.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });


        // The calledFor extra is "Recent" here; llFreqLeads and llFavourite open the same
        // View_Recent_Lead screen with "Frequent" and "Favourite".
        findViewById(R.id.recent_lead).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), View_Recent_Lead.class);
                mIntent.putExtra("calledFor", "Recent");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.search_lead).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), SearchLead.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.view_reference).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), ReferenceList.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.mobile_call_log).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), CallLogDate.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llshortcode).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), ShortCodeActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.junior_appointment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the static STR_FREE_USER equals "FREE", ignoring case, the user gets
                // FreePage instead of the feature; several tiles below repeat this check.
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Intent mIntent = new Intent(getApplicationContext(), JuniorMeetingList.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        findViewById(R.id.online_users).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    // Copies the current user's ID into the static StrSelectedCustID before
                    // CheckUserGPSLocation opens, so that static value holds this user.
                    DbConnection.StrSelectedCustID = DbConnection.strUserID;
                    Intent mIntent = new Intent(getApplicationContext(), CheckUserGPSLocation.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        findViewById(R.id.competitor_analysis).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens the list only when Utils reports the "COMPETITOR" mode as enabled;
                // otherwise a no-rights toast is shown and the screen stays.
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMPETITOR")) {
                    Intent mIntent = new Intent(getApplicationContext(), CompetitorList.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }

            }
        });

        findViewById(R.id.view_lead_stage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), ViewLeadStage.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llnearme).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), NearLeadLocation1.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.add_expense).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Gated the same way by the "EXPENSE" mode value; when it is off the user sees the
                // no-rights message.
                if (Utils.getModeValueFromDatabase(getApplicationContext(), "EXPENSE")) {
                    Intent mIntent = new Intent(getApplicationContext(), ExpenseLeadSelect.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        findViewById(R.id.sync_product).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Sync asks for confirmation first; only Yes starts work, and No just closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MoreDashboardOptions.this);
                builder.setTitle("Sync Data with Server");
                builder.setMessage("Do you really want to Sync Data with Server");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        // Indeterminate and not cancelable, so the user cannot dismiss it with
                        // back while the sync thread runs.
                        final ProgressDialog progress = ProgressDialog.show(MoreDashboardOptions.this, "Please wait....", "Syncing in Progress", true, false);
                        // The work runs on a plain thread with its own DbConnection: the product
                        // master fills first, then the company logo syncs. The toast and the
                        // cancel go back through runOnUiThread because views may only be touched
                        // on the main thread.
                        new Thread(new Runnable() {
                            public void run() {
                                DbConnection oDbCon = new DbConnection(getApplicationContext());
                                oDbCon.FunFillProductMaster();
                                oDbCon.SyncCompLogo();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(MoreDashboardOptions.this, "Sync Complete", Toast.LENGTH_SHORT).show();
                                        progress.cancel();
                                    }
                                });
                            }
                        }).start();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        findViewById(R.id.about_developer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent mIntent = new Intent(getApplicationContext(), AboutUs.class);
                mIntent.putExtra("strBackIntent", "strDashBoard");
                // This screen is finished as AboutUs opens, so it is no longer on the back stack
                // beneath it.
                finish();
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);

            }
        });

        findViewById(R.id.ralviro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens the store page through whatever app handles the web URL; if no
                    // activity can handle it, the catch retries with a market search URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.Ralviro.CRM&hl=en"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q="
                                    + "ralviro"
                                    + "&c=apps")));
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                }
            }
        });
        findViewById(R.id.my_funnels).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("===>>funnel called");
                Intent mIntent = new Intent(getApplicationContext(), MyFunnels.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llSecurity).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), SalesJuniorSecurity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llShowcase).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // When local images already exist (count above zero), the user picks between
                // syncing again and opening the list directly; with none stored, sync starts at
                // once without asking.
                if (oDbCon.CheckDBForShowCaseImages() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MoreDashboardOptions.this);
                    builder.setMessage("Would you like to Sync with Server?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Runs on the thread pool executor, so it does not queue
                                    // behind other AsyncTasks on the default serial executor.
                                    new GetShowCaseImagesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    dialog.dismiss();
                                }


                            });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent mIntent = new Intent(getApplicationContext(), ShowCaseList.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            dialog.dismiss();
                        }
                    });
                    // Kept in the field dialog, replacing any prompt built by an earlier tap.
                    dialog = builder.create();
                    dialog.show();
                } else {
                    new GetShowCaseImagesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
        });

        findViewById(R.id.llColdCallInfo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);

                } else {
                    Intent mIntent = new Intent(getApplicationContext(), ColdCallInfo.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                }
            }
        });

        findViewById(R.id.llColdCallBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);

                } else {
                    Intent mIntent = new Intent(getApplicationContext(), ColdCallDate.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                }
            }
        });

        findViewById(R.id.llWhatsNew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), WhatsNew.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llvisibility).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);

                } else {
                    Intent mIntent = new Intent(getApplicationContext(), ViewLeadVisibility.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                }

            }
        });

        findViewById(R.id.llDsr).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), DSREmployeeList.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llFreqLeads).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent mIntent = new Intent(getApplicationContext(), View_Recent_Lead.class);
                mIntent.putExtra("calledFor", "Frequent");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);

            }
        });

        findViewById(R.id.llFavourite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), View_Recent_Lead.class);
                mIntent.putExtra("calledFor", "Favourite");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
            }
        });

        findViewById(R.id.llNotification).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Intent mIntent = new Intent(getApplicationContext(), NotificationList.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }

            }
        });

        findViewById(R.id.llAddCC).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                    Intent mIntent = new Intent(getApplicationContext(), FreePage.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);

                } else {
                    Intent mIntent = new Intent(getApplicationContext(), AddColdCall.class);
                    mIntent.putExtra("strCaller", "Add");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right,
                            R.anim.slide_to_left);
                }
            }
        });

        findViewById(R.id.llHidden).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    Intent mIntent = new Intent(getApplicationContext(), HiddenLeads.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                } else {
                    Intent mIntent = new Intent(getApplicationContext(), HiddenLeads.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // Mark Attendance
        findViewById(R.id.llmarkAttendence).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(getApplicationContext(), MarkAttendence.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

        // View Attendance
        findViewById(R.id.llViewAttendence).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent mIntent = new Intent(getApplicationContext(), ViewAttendence.class);
                mIntent.putExtra("commingfrom", "dash");
                startActivity(mIntent);
                // Unlike most tiles, this one finishes the activity after launching, so back from
                // ViewAttendence does not return here; the checklist tile sends the same
                // commingfrom value but keeps this screen open.
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }
        });

        findViewById(R.id.llCheckList).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent mIntent = new Intent(getApplicationContext(), CheckListTaskDate.class);
                mIntent.putExtra("commingfrom", "dash");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    /**
     * Collects only the permissions not yet granted and requests them in one call. Returns true
     * when every permission is already granted, or false once a request has started, whose outcome
     * then arrives in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only MULTIPLE_PERMISSIONS is handled; results for any other request code are ignored.
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {


                if (grantResults.length > 0) {

                    String permissionsDenied = "";
                    for (String per : permissions) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            permissionsDenied += "\n" + per;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Inflates activity_permit_menu, whose menuPermit item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_permit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The super call's result is ignored and every item reports true, meaning handled; menuPermit
     * closes this screen before opening PermissionPage with calledFrom set to "MoreDashboard".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.menuPermit:
                Intent mIntent = new Intent(getApplicationContext(), PermissionPage.class);
                mIntent.putExtra("calledFrom", "MoreDashboard");
                finish();
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_from_right,
                        R.anim.slide_to_left);
                return true;


        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so any Facebook login or share dialog opened from this activity gets its
        // result, whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // PICK_FROM_CAMERA is the request code used for the camera capture in
        // dispatchTakePictureIntent. That result carries no image in data, so the photo is read
        // back from photoURI. PICK_IMAGE_REQUEST is the gallery chooser, whose image URI comes in
        // data.getData().
        if (requestCode == PICK_FROM_CAMERA
                && resultCode == Activity.RESULT_OK) {
            grabImage();
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // The chosen image is loaded, resized so its longer side is 700 px, and shared; an
            // IOException is only printed, and nothing is shared.
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                bitmap = getResizedBitmap(bitmap, 700);
                shareImageOnFB(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Initializes the SDK with the application context and creates the callback manager that the
     * login and share callbacks register against.
     */
    protected void facebookSDKInitialize() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; the following call sets the reverse slide so
        // leaving moves out to the right, mirroring the entry transitions.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left,
                R.anim.slide_to_right);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press goes through onBackPressed and is consumed, so hardware back also uses
        // the reverse slide; other keys keep the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void sharephotostofacebook() {
        // Continues only when the Facebook app package is installed; otherwise a toast reports it
        // missing, and any exception while starting the camera is only logged.
        if (this.checkFacebookInstalled()) {
            try {

                CameraOrGallery();
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }

        } else {
            Toast.makeText(getApplicationContext(), "Facebook App not installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks the package up in PackageManager; a NameNotFoundException means it is absent and the
     * result is false.
     */
    public boolean checkFacebookInstalled() {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Registers a login callback that only prints the outcome, then starts URLAsync, which fetches
     * the link and opens the share dialog from its onPostExecute.
     */
    public void shareText() {
        manager = LoginManager.getInstance();
        manager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult result) {
                System.out.println("onSuccess");
            }

            public void onCancel() {
                System.out.println("onCancel");
            }

            public void onError(FacebookException exception) {
                System.out.println("onError");
            }
        });
        new URLAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Starts only the camera capture; the gallery chooser has its own method, SelectFromGallery.
     */
    public void CameraOrGallery() {
        dispatchTakePictureIntent();
    }

    /**
     * Opens a chooser for any image type; the picked image comes back to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void SelectFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    private void dispatchTakePictureIntent() {
        // Starts a capture only when some activity can handle it and a target file was created. If
        // either check fails, nothing happens and the user sees no message.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider registered for this app, or
                // getUriForFile throws; the content URI lets the camera app write into this app's
                // file.
                photoURI = FileProvider.getUriForFile(this,
                        "com.example.android.fileprovider",
                        photoFile);
                // EXTRA_OUTPUT makes the camera save the full photo at photoURI, which is why
                // grabImage reads from that URI rather than from the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
            }
        }
    }

    /**
     * Scales so the longer side becomes maxSize and the aspect ratio is kept. Landscape
     * 1400x1000 gives a ratio of 1.4, so 700x500; portrait 1000x2000 gives 0.5, so height 700 and
     * width 350; a square falls into the else branch and becomes 700x700. Smaller images are
     * scaled up too, so 350x200 becomes 700x400.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        // Casting to float before dividing keeps the fraction: 1000 / 2000 as integers would give
        // 0, but here it gives 0.5.
        float aspectRatio = image.getWidth() /
                (float) image.getHeight();
        int width;
        int height;
        if (aspectRatio > 1) {
            width = maxSize;
            // The int cast truncates, so 1300x1000 gives a ratio of 1.3 and a height of 700 / 1.3
            // = 538.46, stored as 538.
            height = (int) (width / aspectRatio);
            image = Bitmap.createScaledBitmap(
                    image, width, height, true);
        } else {
            height = maxSize;
            width = (int) (height * aspectRatio);
            image = Bitmap.createScaledBitmap(
                    image, width, height, true);
        }
        return image;
    }

    public void grabImage() {
        // Tells observers of photoURI that its content changed; this call sits outside the try, so
        // only failures in loading, resizing or sharing reach the "Failed to load" toast.
        this.getContentResolver().notifyChange(photoURI, null);
        ContentResolver cr = this.getContentResolver();

        try {

            // Reads the file the camera wrote, shrinks it so the longer side is 700 px, then opens
            // the share dialog with it.
            bitmap = MediaStore.Images.Media.getBitmap(cr, photoURI);
            bitmap = getResizedBitmap(bitmap, 700);
            shareImageOnFB(bitmap);
        } catch (Exception e) {

            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the name as "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_" in the default locale.
     * createTempFile appends a unique part and ".jpg" in the app's external pictures directory, so
     * two captures in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Records the path with a "file:" prefix; the capture itself goes through the FileProvider
        // URI made from the returned file.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }


    public void shareImageOnFB(Bitmap bit) {
        // Registers an empty callback so share results route through callbackManager, wraps the
        // bitmap as a single photo, and shows the share dialog.
        ShareDialog shareDialog = new ShareDialog(MoreDashboardOptions.this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bit).build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo).build();

        shareDialog.show(content);
    }


    /************************************************ WebService Call - Get URL Link *******************************************/
    private class URLAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String resultMain = oClsWeb.FunGetWebURL(DbConnection.StrCompID);
                    System.out.println(resultMain);

                    // An empty string, "[]" or "NA", compared without case, all count as no link;
                    // a null result throws here and is reported as "catch".
                    if (resultMain.equalsIgnoreCase("") || resultMain.equalsIgnoreCase("[]")
                            || resultMain.equalsIgnoreCase("NA")) {
                        return "nodata";
                    } else {
                        strLink = resultMain;
                        System.out.println(strLink);
                        return "true";
                    }
                } else {
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        /**
         * Maps each status to a message; only "true" parses strLink into a URI and opens the link
         * share dialog.
         */
        protected void onPostExecute(String result) {
            try {
                if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
                } else if (result.equalsIgnoreCase("catch")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.catch_statement),
                            Toast.LENGTH_SHORT).show();
                } else if (result.equalsIgnoreCase("nodata")) {
                    Toast.makeText(getApplicationContext(), "No Link Found", Toast.LENGTH_SHORT)
                            .show();
                } else if (result.equalsIgnoreCase("true")) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(strLink)).build();
                    ShareDialog linkDialog = new ShareDialog(MoreDashboardOptions.this);
                    linkDialog.show(content);
                    linkDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {

                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog, runs the showcase image sync in the background, and
     * opens ShowCaseList only when the sync returns "true".
     */
    private class GetShowCaseImagesAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(MoreDashboardOptions.this, "Please wait....", "Syncing in Progress", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return oDbCon.FunSyncShowCaseImages();

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Cancelled before the result is checked, so the dialog closes on every outcome; a
            // status other than the three checked below closes it with no message.
            progress.cancel();
            if (result.equalsIgnoreCase("true")) {
                Intent mIntent = new Intent(getApplicationContext(), ShowCaseList.class);
                startActivity(mIntent);
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            } else if (result.equalsIgnoreCase("nodata")) {
                Toast.makeText(getApplicationContext(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
