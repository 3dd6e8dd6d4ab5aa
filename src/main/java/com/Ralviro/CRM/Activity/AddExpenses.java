/*
 * Records one expense against a lead, inquiry or project and uploads it, with an optional photo as
 * a Base64 JPEG, then either posts an inquiry remark or opens a WhatsApp chat with a message
 * returned by the server. onCreate reads the launching intent and the shared static fields of
 * DbConnection, fetches the expense heads on a worker thread, and fills four parallel lists that
 * the spinner and its selection listener index together. Selecting a head sets the amount limit
 * and whether an attachment is required. The camera result is turned into strimage, and Save
 * validates the fields before starting ExpenseAsync. strMessagetran is written before ExpenseAsync
 * starts, and addCommentAsync reads it later, so that order must hold.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Model.ExpenseMessag;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in instance fields shared by the listeners, the dialog callbacks and the two
 * inner AsyncTasks, all of which read and write them on the UI thread or in doInBackground.
 */
public class AddExpenses extends Activity {


    /**
     * Request codes are compared in onActivityResult: 202 marks a gallery pick and 101
     * (PICK_FROM_CAMERA) marks a camera capture; other codes are ignored.
     */
    private static final int PICK_IMAGE_REQUEST = 202;
    private EditText EdAmount, EdDesc;
    private Button SaveBtn;
    private EditText EdDate;
    private TextView EdAttachment;
    private ImageView imageView, Imgcam;
    private static final int PICK_FROM_CAMERA = 101;
    /**
     * Number of days back the date picker allows, taken from the field after '|' in the expense
     * master response; it stays 0 until that response is parsed, which limits the picker to today.
     */
    private int minDateSelection;
    static final int DATE_DIALOG_ID = 1;
    private TextView tvExpenseTitle;
    private TextView LeadExpenseLimit;
    private ProgressDialog progressDialog;
    double amt;
    double maxamt;
    DbConnection oDbCon;
    /**
     * True when the selected head's type is exactly "Mandatory"; the save handler and the
     * post-save label reset read it.
     */
    boolean blnExpenseInvoice = false;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * strComplaintStageId is copied from DbConnection once in onCreate and sent with the inquiry
     * remark; strMessage is the chat text taken from the server reply.
     */
    String strComplaintStageId = "", strMessage = "";
    /**
     * strimage holds the Base64 JPEG of the current attachment, or "" when none; Save checks it
     * and resets it after each submission.
     */
    private String strExpensetext = "", StrDate = "", StrAmount = "", StrDesc = "", StrExpenceId = "", strExpenseMaxAmount = "", strimage = "", strInqID = "";
    /**
     * These four lists are parallel: index i in each describes the same expense head, because they
     * are appended together in one loop, and the spinner position indexes all four.
     */
    private ArrayList<String> arrExpenseId = new ArrayList<String>();
    private ArrayList<String> arrExpense = new ArrayList<String>();
    private ArrayList<String> arrExpenseMaxAmount = new ArrayList<String>();
    private ArrayList<String> arrExpenseType = new ArrayList<String>();
    /**
     * Date currently chosen for the expense; pMonth is zero-based as in Calendar, so January is 0.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * strCommingFrom comes from the "commingfrom" extra; "project" changes setup and "inquiry"
     * changes what happens after a successful upload.
     */
    String strCommingFrom = "", strMobile, strProjectId = "";
    /**
     * Replaced by the Gson-parsed server reply in ExpenseAsync; only the first element is used,
     * for the mobile number and message.
     */
    ArrayList<ExpenseMessag> arrMessage = new ArrayList<ExpenseMessag>();


    /**
     * Stores the picked date in pYear/pMonth/pDay and rewrites the date field; the allowed range
     * is set separately in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {

                    pYear = year;
                    pMonth = monthOfYear;
                    pDay = dayOfMonth;
                    updateDateDisplay();
                }
            };
    private AlertDialog cameraDialog;
    /**
     * Set by createImageFile to the new file's absolute path with a "file:" prefix.
     */
    private String mCurrentPhotoPath;
    /**
     * Content URI of the file the camera writes into; it must still be set when the camera result
     * arrives, because grabImage reads the image back from it.
     */
    private Uri photoURI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expenses);       //This view is used to add expenses

        // permitAll lifts every StrictMode thread check for the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Precondition: the launching intent carries a "commingfrom" extra, because the comparison
        // below is called on it directly.
        strCommingFrom = getIntent().getStringExtra("commingfrom");
        // The project path overwrites shared statics: lead id "0" and expense number "2". The
        // value "2" later steers Save into its last branch, which sends StrMyLeadID ("0") with
        // strProjectId.
        if (strCommingFrom.equalsIgnoreCase("project")) {
            strProjectId = getIntent().getStringExtra("Pid");
            DbConnection.StrMyLeadID = "0";
            DbConnection.strExpenseNumber = "2";

            String StrProjectName = getIntent().getStringExtra("PName");
            getActionBar().setTitle("Project - " + StrProjectName);
        } else {
            strProjectId = "";
            getActionBar().setTitle(DbConnection.strSelectedLeadName);
        }

        strComplaintStageId = DbConnection.strComplaintStageId;

        tvExpenseTitle = (TextView) findViewById(R.id.tvexactivity);
        // Only the exact value "1" (any case) gives the "Expenses" title; every other value,
        // including "111", shows "Expense Logging".
        if (DbConnection.strExpenseNumber.equalsIgnoreCase("1")) {
            tvExpenseTitle.setText("Expenses");
        } else {
            tvExpenseTitle.setText("Expense Logging");
        }

        EdDate = (EditText) findViewById(R.id.edexdate);
        EdAmount = (EditText) findViewById(R.id.edamount);
        EdDesc = (EditText) findViewById(R.id.edaddexpendesc);
        LeadExpenseLimit = (TextView) findViewById(R.id.tvexpenseslimit);
        SaveBtn = (Button) findViewById(R.id.savenotebtn);
        imageView = (ImageView) findViewById(R.id.ivAttach);
        Imgcam = (ImageView) findViewById(R.id.Imgcam);
        EdAttachment = (TextView) findViewById(R.id.attachment);

        // The expense heads are fetched on a new thread and filled in on the UI thread, where the
        // spinner set below is told of them.
        new Thread(new Runnable() {
            public void run() {
        // Expected reply: heads separated by '#', each as id,name,max,type, then '|' and a day
        // count. For example "5,Fuel,500,Mandatory#6,Food,200,Optional|7" yields two heads and a
        // minimum date seven days back.
        final String strExpenseMaster = oClsWeb.FunGetExpenseMaster(DbConnection.StrCompID, DbConnection.strUserID);
        runOnUiThread(new Runnable() {
            public void run() {
        try {
            // A reply with no '|' makes arrValues[1] throw, and the catch below turns that into a
            // toast and finish(). A non-numeric day count does the same through Integer.valueOf.
            String[] arrValues = strExpenseMaster.split("\\|");

            minDateSelection = Integer.valueOf(arrValues[1]);
            String[] arrExpenseValues = arrValues[0].split("#");
            // "NA" as the first head means none are configured. finish() closes the screen, whose
            // setup has already run with empty lists.
            if (arrExpenseValues[0].equalsIgnoreCase("NA")) {
                Toast.makeText(getApplicationContext(), "Please Add Expense Head", Toast.LENGTH_LONG).show();
                finish();
            } else {
                for (int j = 0; j < arrExpenseValues.length; ++j) {
                    // The limit -1 keeps trailing empty fields, so "7,Misc,300," still yields four
                    // fields with an empty type, which counts as Optional. Entries with fewer than
                    // four fields are skipped.
                    String arrValue[] = arrExpenseValues[j].split(",", -1);
                    if (arrValue.length < 4) {
                        continue;
                    }

                    arrExpenseId.add(arrValue[0]);
                    arrExpense.add(arrValue[1]);
                    arrExpenseMaxAmount.add(arrValue[2]);
                    arrExpenseType.add(arrValue[3]);        //mandatory or optional
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load expense heads", Toast.LENGTH_LONG).show();
            finish();
        }
        ((BaseAdapter) ((Spinner) findViewById(R.id.spexpenses)).getAdapter()).notifyDataSetChanged();
            }
        });
            }
        }).start();

        // The adapter is backed directly by arrExpense, so appending to that list and calling
        // notifyDataSetChanged shows the heads without creating a new adapter.
        ArrayAdapter<String> expenseHeadAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arrExpense);

        expenseHeadAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        Spinner spExpenses = (Spinner) findViewById(R.id.spexpenses);

        spExpenses.setAdapter(expenseHeadAdapter);

        spExpenses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v,
                                       int i, long lng) {
                // Position i reads all four parallel lists; the head id, name and limit chosen
                // here are what Save later sends.
                StrExpenceId = arrExpenseId.get(i);
                strExpensetext = arrExpense.get(i);
                strExpenseMaxAmount = arrExpenseMaxAmount.get(i);
                LeadExpenseLimit.setText(getApplicationContext().getResources().getString(R.string.Rs) + " " + arrExpenseMaxAmount.get(i));

                // The match is exact and case-sensitive: only "Mandatory" requires an attachment,
                // and any other text, including "mandatory", is treated as optional.
                if (arrExpenseType.get(i).equals("Mandatory"))      //Is optional or Mandatory
                {
                    EdAttachment.setText("Attachment is Mandatory");
                    blnExpenseInvoice = true;
                } else {
                    EdAttachment.setText("Attachment is Optional");
                    blnExpenseInvoice = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });


        // The amount is checked only when the field loses focus. An empty amount counts as 0. With
        // a limit of "500", entering 650 shows the warning dialog, but Save is not blocked. A
        // non-numeric amount, or an empty limit before any head is selected, throws
        // NumberFormatException and leads to the toast below.
        EdAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                try {
                    if (!hasFocus) {

                        StrAmount = EdAmount.getText().toString();
                        if (StrAmount.trim().isEmpty()) {
                            amt = 0.0;
                        } else {
                            amt = Double.parseDouble(StrAmount);
                        }
                        maxamt = Double.parseDouble(strExpenseMaxAmount);

                        if (amt > maxamt) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddExpenses.this);
                            alertDialog.setTitle("Expense Amount");
                            alertDialog.setMessage("The amount entered is greater than specified amount");
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DbConnection.ToastMessage(getApplicationContext(), "Enter correct Amount");
                }

            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                boolean blnvalid = true;

                // The attachment label holds status text rather than a file name, so this length
                // check depends on what the label currently reads.
                if (blnExpenseInvoice) {
                    if (EdAttachment.getText().length() < 1) {

                        blnvalid = false;
                        Toast.makeText(getApplicationContext(), "Please Attach Invoice", Toast.LENGTH_LONG).show();

                    }
                }

                if (blnvalid) {

                    StrDate = EdDate.getText().toString();
                    StrAmount = EdAmount.getText().toString();
                    StrDesc = EdDesc.getText().toString();

                    // All three text fields must be non-empty; the amount is not parsed or
                    // compared against the limit again here.
                    if (StrDate.length() > 0 && StrAmount.length() > 0 && StrDesc.length() > 0) {

                        // If the label still reads the Mandatory text and strimage is empty, no
                        // image has been encoded yet; the early return keeps everything the user
                        // entered.
                        if (EdAttachment.getText().toString().equalsIgnoreCase("Attachment is Mandatory")) {
                            if (strimage.equalsIgnoreCase("")) {
                                Toast.makeText(getApplicationContext(), "Please attach expense image", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        // The "1" and "111" branches send lead id "0", and any other expense
                        // number sends DbConnection.StrMyLeadID. Each branch sets strMessagetran
                        // before starting the task, because addCommentAsync reads it later.
                        if (DbConnection.strExpenseNumber.equalsIgnoreCase("1")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    strMessagetran = "Add Expense Rs. " + StrAmount + " for " + strExpensetext;
                                    // The order of the arguments must match params[0..8] in
                                    // doInBackground: company, lead, head id, date, description,
                                    // amount, limit, image, user. The project id is appended there
                                    // from the field.
                                    new ExpenseAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, "0", StrExpenceId, StrDate, StrDesc, StrAmount, strExpenseMaxAmount, strimage, DbConnection.strUserID);

                                }
                            });
                        } else if (DbConnection.strExpenseNumber.equalsIgnoreCase("111")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    strMessagetran = "Add Expense Rs. " + StrAmount + " for " + strExpensetext;
                                    new ExpenseAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, "0", StrExpenceId, StrDate, StrDesc, StrAmount, strExpenseMaxAmount, strimage, DbConnection.strUserID);

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    strMessagetran = "Add Expense Rs. " + StrAmount + " for " + strExpensetext;
                                    new ExpenseAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, DbConnection.StrMyLeadID, StrExpenceId, StrDate, StrDesc, StrAmount, strExpenseMaxAmount, strimage, DbConnection.strUserID);

                                }
                            });
                        }
                        ;
                        // The entered values were already passed to the task as parameters, so
                        // clearing the fields here does not change what is uploaded. strimage and
                        // the attachment label are reset for the next expense.
                        EdDate.setText("");
                        EdAmount.setText("");
                        EdDesc.setText("");
                        EdAttachment.clearComposingText();
                        strimage = "";
                        EdAttachment.setText(blnExpenseInvoice ? "Attachment is Mandatory" : "Attachment is Optional");

                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddExpenses.this);
                        alertDialog.setTitle("Invalid Data");
                        alertDialog.setMessage("Please enter valid data \nAll fields are mandatory");
                        alertDialog.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                }
            }
        });


        final Calendar c = Calendar.getInstance();

        EdDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // showDialog makes the activity build this dialog once in onCreateDialog and reuse
                // it afterwards, so the minimum date is fixed at the first opening.
                showDialog(DATE_DIALOG_ID);

            }
        });


        // The picker starts at today, so the date field is filled before the user touches it;
        // after a save clears it, the user must pick a date again.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        updateDateDisplay();

        // Tapping the attachment image goes straight to the camera through CameraOrGallery.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CameraOrGallery();
            }
        });

    }




    private void CameraOrGallery() {


        dispatchTakePictureIntent();


    }

    private void SelectFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }


    /**
     * The camera writes the full image into the file behind photoURI, through EXTRA_OUTPUT,
     * instead of returning it in the result intent. If no camera app resolves the intent, or the
     * file cannot be created, nothing is launched and no message is shown.
     */
    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {

                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(this, "com.example.android.fileprovider", photoFile);


                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);


                startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);


            }
        }
    }

    /**
     * The file is created in the app-specific external Pictures directory; createTempFile adds a
     * generated part between prefix and suffix, so repeated captures within one second still get
     * distinct names.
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

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();


        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** Encodes the captured or picked image and updates the attachment label */
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {

            // For a camera capture, the label shows the string tag of Imgcam rather than fixed
            // text, and strimage is whatever grabImage managed to encode.
            grabImage();
            String value = (String) Imgcam.getTag();
            EdAttachment.setText(value);

        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // Get the Uri of data
            Uri filePath = data.getData();
            try {
                // Load the picked image as a Bitmap
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

                // The longer side is scaled to 700 pixels before encoding, which keeps the Base64
                // upload small.
                Bitmap bmp = getResizedBitmap(bitmap, 700);   /*scale the Bitmap image*/

                strimage = BitmaptoString(bmp);

                // The label changes only when encoding produced text; if the bitmap fails to load,
                // the IOException leaves strimage and the label as they were.
                if (!strimage.isEmpty()) {
                    EdAttachment.setText("Image Attached");
                }
            } catch (IOException e) {
                // Log the exception
                e.printStackTrace();
            }
        }
    }


    /* This will resize the image*/
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {

        // For example, 4000x3000 gives a ratio of about 1.333, so the result is 700 wide and
        // (int)(700/1.333) = 525 high. 3000x4000 gives 525x700. A square image has ratio 1, takes
        // the else branch and becomes 700x700. Smaller images are enlarged, not left as they are.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float aspectRatio = width / (float) height;

        if (aspectRatio > 1) {
            width = maxSize;
            height = (int) (width / aspectRatio);
        } else {
            height = maxSize;
            width = (int) (height * aspectRatio);
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmap;

    }

    public void grabImage() {
        // The change notification goes out before the file is read back through the same content
        // resolver.
        this.getContentResolver().notifyChange(photoURI, null);
        ContentResolver cr = this.getContentResolver();

        try {
            // On any failure strimage keeps its previous value (possibly ""), and only a short
            // toast is shown.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, photoURI);
            Bitmap bmp = getResizedBitmap(bitmap, 700);   /*scale the Bitmap image*/

            strimage = BitmaptoString(bmp);

        } catch (Exception e) {

            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
        }
    }


    private String BitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();

        // JPEG at quality 100 is encoded with Base64.DEFAULT, which inserts line breaks into the
        // output string sent to the server.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;

    }


    /**
     * Writes day/month/year without zero padding and adds 1 to the zero-based month, so pDay 5 and
     * pMonth 2 show as "5/3/" followed by the year.
     */
    private void updateDateDisplay() {
        EdDate.setText(new StringBuilder()
                // Month is 0 based so add 1
                .append(pDay).append("/").append(pMonth + 1).append("/")
                .append(pYear));
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Only DATE_DIALOG_ID builds a dialog; any other id, or an exception while setting the
        // range, returns null.
        switch (id) {
            case DATE_DIALOG_ID:
                try {
                    DatePickerDialog _date = new DatePickerDialog(this, pDateSetListener,
                            pYear, pMonth, pDay);


                    Calendar c = Calendar.getInstance();
                    // With minDateSelection 7, the earliest selectable day is seven days before
                    // now; the maximum is the current time, so future dates cannot be picked.
                    c.add(Calendar.DAY_OF_YEAR, -minDateSelection);
                    _date.getDatePicker().setMinDate(c.getTimeInMillis());

                    _date.getDatePicker().setMaxDate(System.currentTimeMillis());
                    return _date;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Minimum date not set", Toast.LENGTH_LONG).show();
                }
        }
        return null;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on key-down: the screen finishes with the slide animation and
        // the event is consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a chat link for strMobile and strMessage in the consumer WhatsApp app and closes the
     * screen once it launches. strMobile must be non-null here, otherwise the outer catch shows
     * the "not Installed" toast.
     */
    public void SendWhatsappMessage() {

        try {
            // A number exactly ten characters long gets "91" prepended, making twelve; numbers of
            // any other length are used unchanged.
            if (strMobile.length() == 10) {
                strMobile = "91" + strMobile;
            }
            Intent myIntent = new Intent(Intent.ACTION_MAIN);

            myIntent.setAction(Intent.ACTION_VIEW);

            myIntent.setPackage("com.whatsapp");


            // Html.fromHtml collapses raw newlines into spaces, so they are first turned into <br
            // /> tags, which come back as line breaks.
            Spanned msgs = Html.fromHtml(strMessage.replace("\n", "<br />"));
            // Copying the characters into a StringBuilder produces a plain String with the markup
            // spans left behind.
            char[] cc = new char[msgs.length()];
            TextUtils.getChars(msgs, 0, msgs.length(), cc, 0);
            StringBuilder sb = new StringBuilder();
            for (char c : cc) {

                sb.append(c);

            }
            String sendMsg = sb.toString();
            String url = "https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(sendMsg);

            try {
                myIntent.setData(Uri.parse(url));
                startActivity(myIntent);
                finish();
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AddExpenses.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Remark text for addCommentAsync, for example "Add Expense Rs. 250 for Fuel". It is written
     * on the UI thread before ExpenseAsync starts and read in addCommentAsync's background thread.
     */
    String strMessagetran = "";
    /**
     * Uploads one expense in the background and returns a status word: "true", "nodata",
     * "nointernet" or "catch". onPostExecute branches on that word.
     */
    private class ExpenseAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog is kept in a shared field; it is dismissed in
            // onPostExecute of this task and also of addCommentAsync.
            progressDialog = ProgressDialog.show(AddExpenses.this, "", "Sending data to server", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                boolean inetAvailable = InternetConnection.checkConnection(getApplicationContext());
                if (inetAvailable) {

                    String strData = oClsWeb.FunAddExpense(params[0],
                            params[1],
                            params[2],
                            params[3],
                            params[4],
                            params[5],
                            params[6],
                            params[7],
                            params[8],
                            strProjectId);

                    // An empty reply returns "nodata", which onPostExecute matches with no branch:
                    // the dialog closes and no message appears.
                    if (strData.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<ExpenseMessag>>() {
                        }.getType();
                        // The reply is read as a JSON list of ExpenseMessag; a literal JSON null
                        // gives a null list, which onPostExecute checks for.
                        arrMessage = gson.fromJson(strData, listType);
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



        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // The comparison ignores case, so the "true" returned above matches "True".
            if (result.equalsIgnoreCase("True")) {
                // For inquiries, the expense text is posted as a remark. The boolInquiry flag
                // travels as the string "true" or "false" and is parsed back with Boolean.valueOf.
                // The screen finishes right after the task starts, so its result is shown only as
                // an application-context toast.
                if (strCommingFrom.equalsIgnoreCase("inquiry")) {
                    if (DbConnection.boolInquiry) {
                        new addCommentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strselectedInqId, "true");

                    } else {
                        new addCommentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbConnection.StrCompID, DbConnection.strUserID, DbConnection.strselectedInqId, "false");

                    }
                    finish();
                } else {
                    // Only the first message supplies the phone number and text; a null or empty
                    // list, or a null number, leaves both as "".
                    if (arrMessage != null && !arrMessage.isEmpty()) {
                        strMobile = arrMessage.get(0).getMOBILENO();
                        strMessage = arrMessage.get(0).getMESSAGE();
                    } else {
                        strMobile = null;
                    }
                    if (strMobile == null) {
                        strMobile = "";
                        strMessage = "";
                    }

                    // The setting "Regular" targets the consumer app (com.whatsapp), converts
                    // newlines and finishes after launching. Any other setting targets the
                    // business app (com.whatsapp.w4b), needs at least ten characters and keeps the
                    // screen open.
                    if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular")) {
                        try {
                            if (strMobile.length() == 10) {
                                strMobile = "91" + strMobile;
                            }
                            Intent myIntent = new Intent(Intent.ACTION_MAIN);

                            myIntent.setAction(Intent.ACTION_VIEW);

                            myIntent.setPackage("com.whatsapp");


                            Spanned msgs = Html.fromHtml(strMessage.replace("\n", "<br />"));
                            char[] cc = new char[msgs.length()];
                            TextUtils.getChars(msgs, 0, msgs.length(), cc, 0);
                            StringBuilder sb = new StringBuilder();
                            for (char c : cc) {

                                sb.append(c);

                            }
                            String sendMsg = sb.toString();
                            String url = "https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(sendMsg);

                            // If the launch fails, this catch only logs, and the screen stays open
                            // because finish() is skipped.
                            try {
                                myIntent.setData(Uri.parse(url));
                                startActivity(myIntent);
                                finish();

                            } catch (Exception e) {
                                Log.d("Exception", e.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AddExpenses.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Numbers shorter than ten characters, including the "" left when the
                        // server sent no message, produce a toast and no launch.
                        if (strMobile.length() < 10) {
                            Toast.makeText(AddExpenses.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                if (strMobile.length() == 10) {
                                    strMobile = "91" + strMobile;
                                }
                                if (!strMobile.equalsIgnoreCase("")) {
                                    Intent myIntent = new Intent(
                                            Intent.ACTION_MAIN);

                                    myIntent.setAction(Intent.ACTION_VIEW);

                                    myIntent.setPackage("com.whatsapp.w4b");


                                    // This path passes the message to fromHtml without the <br />
                                    // replacement, so raw newlines in it collapse into spaces.
                                    Spanned msgs = Html.fromHtml(strMessage);
                                    char[] cc = new char[msgs.length()];
                                    TextUtils.getChars(msgs, 0,
                                            msgs.length(), cc, 0);

                                    StringBuilder sb = new StringBuilder();

                                    for (char c : cc) {

                                        sb.append(c);

                                    }
                                    String sendMsg = sb.toString();
                                    String url = "https://api.whatsapp.com/send?phone="
                                            + strMobile + "&text=" + Uri.encode(sendMsg);
                                    try {
                                        myIntent.setData(Uri.parse(url));
                                        startActivity(myIntent);
                                    } catch (Exception e) {
                                        // A failed launch of the business app shows both an alert
                                        // dialog and a toast, and the screen remains open.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddExpenses.this);
                                        alertDialog.setTitle("WhatsApp");
                                        alertDialog.setMessage("Business WhatsApp not Installed");
                                        alertDialog.setNegativeButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        alertDialog.create().show();

                                        Toast.makeText(AddExpenses.this,
                                                "Business WhatsApp not Installed",
                                                Toast.LENGTH_SHORT).show();

                                        Log.d("Whatsapp Exception", e.toString());


                                    }


                                }

                            } catch (Exception e) {

                                Toast.makeText(AddExpenses.this, "WhatsApp not Installed"
                                        , Toast.LENGTH_SHORT).show();


                            }


                        }

                    }
                }
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                // An exception during the upload sends the user to MainDashBoard with the extra
                // "commingdash" set to "crash", finishing this screen first.
                Intent startHome = new Intent(getApplicationContext(), MainDashBoard.class);
                startHome.putExtra("commingdash", "crash");
                finish();
                startActivity(startHome);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }
        }

    }



    /**
     * Posts the expense text as an inquiry remark. Its params are company, user, inquiry id and a
     * boolean flag as a string, and it reads strMessagetran and strComplaintStageId from the
     * activity's fields.
     */
    private class addCommentAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                boolean inetAvailable = InternetConnection.checkConnection(getApplicationContext());
                if (inetAvailable) {


                    String strData = oClsWeb.FunAckInquiryRemark(params[0], params[1], params[2], strMessagetran, Boolean.valueOf(params[3]), strComplaintStageId);

                    // Only a reply of "true" (any case) counts as success; any other reply is
                    // reported with the same generic message as an exception.
                    if (strData.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        return "catch";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Reuses the progress dialog field set by ExpenseAsync, which has already been
            // dismissed by the time this task finishes.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                Toast.makeText(getApplicationContext(), "Comment Added", Toast.LENGTH_SHORT).show();

            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }
}
