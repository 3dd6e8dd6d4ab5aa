/*
 * Records a cheque payment against the outstanding amount held in DbConnection, with a camera
 * photo of the cheque, and sends it through ClsWebConnection. onCreateView wires the fields,
 * parses the outstanding amount, starts FillBankMaster to fill the bank spinner and puts today's
 * date in both date fields. A capture comes back in onActivityResult, where grabImage shrinks the
 * photo and stores it as Base64 in img_str. The submit button checks the fields and the amount,
 * asks whether a receipt should go out, and runs SendAsync. SendAsync may open a messaging app
 * with the returned text, then closes or replaces the activity.
 */
package com.Ralviro.CRM.Fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.PaymentDetails;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the date pickers opened with this fragment as their target can
 * hand back the chosen date, and blnFirstDate decides which field receives it.
 */
public class FragmentChequePayment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Filled by SendAsync.doInBackground from the JSON reply of the payment call. onPostExecute
     * reads only element 0, for the phone number and the message text.
     */
    ArrayList<ExpenseMessag> arrMessage = new ArrayList<>();

    EditText chequeinsert, insertamount, chequeattachment, paymentdate, insertDate;
    /**
     * The three formatStrchq fields are set together by formatValuesAmount. The int form is the
     * limit the submit button checks the entered amount against.
     */
    public float formatStrchqdbl;
    public String formatStrchqAmt = "";
    public int formatStrchqInt = 0;
    /**
     * The literal string "null" means no cheque image yet, and the submit button refuses to
     * proceed while it holds that value. grabImage or the gallery branch of onActivityResult
     * replaces it with Base64 JPEG text.
     */
    private String img_str = "null";
    private Button btnChequepayment;
    private ProgressDialog progressDialog;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    ImageView chequeAttach, ivImageAttach;
    private AlertDialog cameraDialog;
    /**
     * Set by each date field's click listener before its picker opens. True sends the picked date
     * to paymentdate and false sends it to insertDate.
     */
    private Boolean blnFirstDate = true;
    /**
     * Copied from the fields when submit is pressed and read later by SendAsync on its background
     * thread.
     */
    private String StrPaymentDate = "", StrChequeNo = "";
    private String StrChequeDate = "", StrChequeAmount = "";
    /**
     * Stays empty until the spinner reports a selection, and it is sent as the bank identifier.
     */
    private String strBankDetailId = "";

    /*  Spinner  */
    private Spinner spBankDetails;
    /**
     * arrBankID and arrBankDetails are parallel lists filled in the same loop. The spinner shows
     * arrBankDetails, so a spinner position finds its ID at the same index in arrBankID.
     */
    private ArrayList<String> arrBankID = new ArrayList<>();
    /**
     * JSON keys read from each bank master entry.
     */
    private static final String BANKID = "BANKID";
    private ArrayList<String> arrBankDetails = new ArrayList<>();
    private static final String BANKDETAIL = "BANK";
    /**
     * Today's date at view creation. pMonth is zero-based, like Calendar.MONTH.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s) {
        View view = i.inflate(R.layout.fragment_fragment_cheque_payment, c, false);

        /*Id*/
        paymentdate = (EditText) view.findViewById(R.id.paymentdate);
        chequeAttach = (ImageView) view.findViewById(R.id.chequeAttach);
        ivImageAttach = (ImageView) view.findViewById(R.id.ivImageAttach);
        chequeinsert = (EditText) view.findViewById(R.id.chequeinsert);
        insertDate = (EditText) view.findViewById(R.id.insertDate);
        insertamount = (EditText) view.findViewById(R.id.insertchequeamount);
        chequeattachment = (EditText) view.findViewById(R.id.chequeattachment);
        btnChequepayment = (Button) view.findViewById(R.id.btnChequepayment);

        /*Spinner*/
        spBankDetails = (Spinner) view.findViewById(R.id.spBankDetails);

        // Must run before the submit button can be used, because it sets the limit the button
        // compares against. The bank master load that follows runs on the thread pool, apart from
        // the rest of this setup.
        formatValuesAmount();

        /*Fill Bank Master*/
        new FillBankMaster().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Replaces the main thread's StrictMode policy with one that permits everything, so
        // thread-policy checks stop flagging disk or network work done on it.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        final Calendar c_curr_date = Calendar.getInstance();
        pYear = c_curr_date.get(Calendar.YEAR);
        pMonth = c_curr_date.get(Calendar.MONTH);
        pDay = c_curr_date.get(Calendar.DAY_OF_MONTH);

        // Puts the same zero-padded date in both fields, so each already holds a value before the
        // user picks one.
        updateDateDisplay();

        //region ===================================== Date Formatting =====================================
        paymentdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks paymentdate as the target field before the dialog opens. The "DATE"
                // argument 1 is passed to DatePickerFragment along with this fragment as its
                // target.
                blnFirstDate = true;
                android.os.Bundle args = new Bundle();
                args.putInt("DATE", 1);
                DialogFragment date = new DatePickerFragment();
                date.setArguments(args);
                date.setTargetFragment(FragmentChequePayment.this, 0);
                date.show(getFragmentManager(), "datePicker");
            }
        });

        insertDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the payment date listener, but it sends the picked date to insertDate
                // and passes "DATE" 2.
                blnFirstDate = false;
                android.os.Bundle args = new Bundle();
                args.putInt("DATE", 2);
                DialogFragment date = new DatePickerFragment();
                date.setArguments(args);
                date.setTargetFragment(FragmentChequePayment.this, 0);
                date.show(getFragmentManager(), "datePicker");
            }
        });
        //endregion

        //==================== camera =============================
        chequeAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the camera capture. The photo returns through onActivityResult under
                // PICK_FROM_CAMERA.
                CameraOrGallery();
            }
        });
        //==============================================================

        //==================== Send Payment =============================
        btnChequepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Takes a snapshot of the fields now, because SendAsync reads these fields rather
                // than the views.
                StrPaymentDate = paymentdate.getText().toString();
                StrChequeNo = chequeinsert.getText().toString();
                StrChequeDate = insertDate.getText().toString();
                StrChequeAmount = insertamount.getText().toString();
                if (StrPaymentDate.isEmpty() || StrChequeNo.isEmpty() || StrChequeDate.isEmpty()
                        || StrChequeAmount.isEmpty() || img_str.equalsIgnoreCase("null")) {
                    Toast.makeText(getActivity(), "All Fields are Mandatory", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The amount must be a whole number no larger than the outstanding limit.
                        // With a limit of 1250, entering 1250 passes and 1300 is rejected.
                        // "100.50" makes parseInt throw and shows the whole-number toast.
                        if (formatStrchqInt >= Integer.parseInt(StrChequeAmount)) {
                            dialogForPaymentReceipt();
                        } else {
                            Toast.makeText(getActivity(), "Value exceeds Outstanding amount",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "Enter a whole number amount", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //========================================================================

        //region =============================== Bank Details ===============================
        spBankDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position to the bank ID at the same index of the parallel list.
                strBankDetailId = arrBankID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //endregion

        return view;
    }

    private void formatValuesAmount() {
        // Strips commas before parsing, so "1,250.75" becomes 1250.75f and then truncates to 1250.
        // A value that is still not numeric makes parseFloat throw during view creation.
        formatStrchqAmt = DbConnection.strOutstandingAmt.replaceAll("[,]", "");
        formatStrchqdbl = Float.parseFloat(formatStrchqAmt);
        formatStrchqInt = (int) formatStrchqdbl;
    }

    //==============================================================================================
    //==============================================================================================
    //=========================================== Camera ===========================================
    //==============================================================================================
    //==============================================================================================

    private void CameraOrGallery() {
        // Only the camera flow is started here.
        dispatchTakePictureIntent();
    }

    private void SelectFromGallery() {
        // Opens a chooser for any image content. The result arrives in onActivityResult under
        // PICK_IMAGE_REQUEST.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                PICK_IMAGE_REQUEST);
    }

    private void dialogForPaymentReceipt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Either answer starts SendAsync. The button decides the argument "true" or "false", which
        // doInBackground turns into the receipt flag for FunLogPayment.
        builder.setMessage("Would you like to send Payment receipt?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // From Honeycomb on, executeOnExecutor on the thread pool lets this task run
                // alongside others. Older levels use plain execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "true");
                } else {
                    new SendAsync().execute("true");
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "false");
                } else {
                    new SendAsync().execute("false");
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    //========================= Camera Code ===================================
    private void dispatchTakePictureIntent() {
        // When no app can handle the capture intent, the method does nothing and gives no message.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If the file can't be created, a toast shows and photoFile stays null, so no
                // camera intent is sent.
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(getActivity(), "Unable to create image file", Toast.LENGTH_SHORT).show();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The content URI is kept in the photoURI field because grabImage reads it after
                // the camera returns. For FileProvider, the authority string must match a provider
                // declared in the manifest.
                photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.example.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app-specific external pictures directory, which the camera writes into through the
        // FileProvider URI.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * photoURI is written by dispatchTakePictureIntent and read by grabImage. The two request
     * codes let onActivityResult tell a camera result from a gallery result.
     */
    Uri photoURI;
    private final static int PICK_FROM_CAMERA = 101;
    private final static int PICK_IMAGE_REQUEST = 202;
    private String mCurrentPhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // With EXTRA_OUTPUT set, the camera may return no data intent, so this branch reads the
        // image from photoURI instead and returns early.
        if (requestCode == PICK_FROM_CAMERA && resultCode == getActivity().RESULT_OK) {
            grabImage();
            String strPath = (String) ivImageAttach.getTag();
            chequeattachment.setText(strPath);
            return;
        }
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == getActivity().RESULT_OK) {
            // The gallery result carries the chosen image URI. On IOException only the stack trace
            // is printed, and img_str keeps its previous value.
            Uri selectedImage = intent.getData();
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                bitmap = getResizedBitmap(bitmap, 700); // size

                img_str = BitmaptoString(bitmap);

                chequeattachment.setText(ivImageAttach.getTag().toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void grabImage() {
        // Any failure to load the bitmap shows "Failed to load" and leaves img_str unchanged, so
        // the submit check stays blocked if no image was stored before.
        getActivity().getContentResolver().notifyChange(photoURI, null);
        ContentResolver cr = getActivity().getContentResolver();

        try {
            Bitmap bitmap = MediaStore.Images.Media
                    .getBitmap(cr, photoURI);
            bitmap = getResizedBitmap(bitmap, 700); // size
            img_str = BitmaptoString(bitmap);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Failed to load", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private String BitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream byteoutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100. Base64.DEFAULT wraps the output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteoutputStream);
        byte[] b = byteoutputStream.toByteArray();

        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Scales the longer side to maxSize and keeps the aspect ratio, which also enlarges smaller
     * images. A 4000x3000 image has a ratio of 1.333 and becomes 700x525. A 3000x4000 image
     * becomes 525x700. A square image has ratio 1, takes the else branch and becomes 700x700.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
    //===========================================================================

    /**
     * async  update
     */
    private class SendAsync extends AsyncTask<String, String, String> {

        /**
         * Builds the submit task. Its string argument is the receipt answer and its result is one
         * of "true", "catch" or "nointernet".
         */
        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and can't be cancelled, so it stays up until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "", "Submitting your payment", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(final String... args) {

            try {
                // Sends the snapshot fields together with company, lead, user and unique number
                // from DbConnection. args[0] is "true" or "false", parsed by Boolean.valueOf.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String result = oClsWeb.FunLogPayment(DbConnection.StrCompID, DbConnection.StrMyLeadID, StrPaymentDate,
                            StrChequeNo, StrChequeDate, StrChequeAmount, img_str, DbConnection.strUserID,
                            DbConnection.strUniqueNo, Boolean.valueOf(args[0]), strBankDetailId);

                    // An empty reply or "false" counts as failure. Any other reply is parsed as a
                    // list of ExpenseMessag, and a parse error falls into the catch block, which
                    // returns "catch".
                    if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("false")) {
                        arrMessage = new Gson().fromJson(result,
                                new TypeToken<List<ExpenseMessag>>() {
                                }.getType());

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
            // Runs on the main thread after doInBackground finishes.
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("true")) {

                Toast.makeText(getActivity(), "Payment submitted successfully", Toast.LENGTH_LONG).show();

                // Takes the receipt phone number and message from the first reply entry.
                String strFMobile = arrMessage.get(0).getMOBILENO();
                String strMessage = arrMessage.get(0).getMESSAGE();

                try {
                    // A null number blanks both values, so the messaging step below is skipped.
                    if (strFMobile == null) {
                        strFMobile = "";
                        strMessage = "";
                    }

                    // A ten-digit number gets the 91 prefix and becomes twelve digits. Numbers of
                    // any other length are used as they are.
                    if (strFMobile.length() == 10) {
                        strFMobile = "91" + strFMobile;
                    }

                    if (!strFMobile.equalsIgnoreCase("")) {
                        // When the setting is "Regular", the first package is used and newlines
                        // become <br /> before HTML parsing, so they survive as line breaks. Any
                        // other setting uses the second package and sends the text without that
                        // conversion.
                        if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular")) {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setPackage("com.whatsapp");
                            Spanned spanned = Html.fromHtml(strMessage.replace("\n", "<br />"));
                            // Copying the Spanned into a char array removes the markup and leaves
                            // plain text, which Uri.encode then makes safe to use as the text
                            // query parameter.
                            char[] chars = new char[spanned.length()];
                            TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
                            String strMsg = new String(chars);
                            try {
                                sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strFMobile + "&text=" + Uri.encode(strMsg)));
                                startActivity(sendIntent);
                            } catch (Exception e) {
                                // If the app can't open, the exception is only logged and
                                // navigation still happens below.
                                Log.d("Exception", e.toString());
                            }
                        } else {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setPackage("com.whatsapp.w4b");
                            Spanned spanned = Html.fromHtml(strMessage);
                            char[] chars = new char[spanned.length()];
                            TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
                            String strMsg = new String(chars);
                            try {
                                sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strFMobile + "&text=" + Uri.encode(strMsg)));
                                startActivity(sendIntent);
                            } catch (Exception e) {
                                // For the second package, a launch failure shows both a dialog and
                                // a toast.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                                builder1.setTitle("WhatsApp");
                                builder1.setMessage("Business WhatsApp not Installed");
                                builder1.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                                Toast.makeText(getActivity(), "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                Log.d("Whatsapp Exception", e.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After a 6000 ms wait, the activity is finished. If
                // DbConnection.strPaymentOutstandingCheck is set, PaymentDetails opens first. The
                // getActivity checks matter because the fragment may be detached by the time the
                // delay ends.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (DbConnection.strPaymentOutstandingCheck != null) {
                        Intent i = null;
                        if (getActivity() == null) {
                            Log.d("MPAndroidChart", "Activity context is null");
                        } else {
                            i = new Intent(getActivity(), PaymentDetails.class);

                            getActivity().finish();
                            startActivity(i);

                            getActivity().overridePendingTransition(R.anim.slide_from_right,
                                    R.anim.slide_to_left);
                        }

                    } else if (getActivity() != null) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.slide_from_left,
                                R.anim.slide_to_right);
                    }
                }, 6000);
            } else if (result.equalsIgnoreCase("catch")) {
                // On failure the activity finishes and MainDashBoard starts with "commingdash" set
                // to "crash".
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));

                getActivity().finish();
                startActivity(new Intent(getActivity(), MainDashBoard.class)
                        .putExtra("commingdash", "crash"));
                getActivity().overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Without a connection only a toast shows, and the form stays open for another
                // try.
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
        }
    }

    //region ========================= Date Picker =========================
    private void updateDateDisplay() {
        // Pads day and month to two digits: pDay 5 with pMonth 2 gives "05/03/" followed by the
        // year.
        StringBuilder dateFormate = new StringBuilder()
                .append(StringUtils.leftPad(String.valueOf(pDay), 2, "0"))
                .append("/").append(StringUtils.leftPad(String.valueOf(pMonth + 1), 2, "0"))
                .append("/").append(pYear);

        paymentdate.setText(dateFormate);
        insertDate.setText(dateFormate);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds the date without padding, so day 5 with month index 2 gives "5/3/" followed by
        // the year.
        String strCurrentDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (blnFirstDate) {
            paymentdate.setText(strCurrentDate);
        } else {
            insertDate.setText(strCurrentDate);
        }
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
    }

    //region =============================================== Bank Master ===============================================
    private class FillBankMaster extends AsyncTask<String, String, String> {
        /**
         * Loading dialog shown in onPreExecute and cancelled in onPostExecute.
         */
        ProgressDialog asyncDialog;

        @Override
        protected void onPreExecute() {
            asyncDialog = new ProgressDialog(getActivity());
            asyncDialog.setMessage("Loading Bank master...please wait");
            asyncDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Clears both lists first so a repeated load does not append duplicates. They are
                // filled in the same loop, which keeps their indexes aligned.
                arrBankID.clear();
                arrBankDetails.clear();

                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String webser = oClsWeb.FunGetBankMaster(DbConnection.StrCompID);

                    // An empty reply or "[]" counts as no data. A missing key gives optString's
                    // empty string, so an entry is still added and both lists keep the same
                    // length.
                    if (!webser.equalsIgnoreCase("") && !webser.equalsIgnoreCase("[]")) {
                        JSONArray array = new JSONArray(webser);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject c = array.getJSONObject(i);

                            arrBankID.add(c.optString(BANKID));
                            arrBankDetails.add(c.optString(BANKDETAIL));
                        }

                        return "true";
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String results) {
            // If the fragment is no longer attached, nothing is done, and that includes cancelling
            // the dialog.
            if (getActivity() != null) {
                asyncDialog.cancel();
                if (results.equalsIgnoreCase("true")) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                            android.R.layout.simple_spinner_item, arrBankDetails);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spBankDetails.setAdapter(adapter);
                } else if (results.equalsIgnoreCase("nodata")) {
                    // With no banks set up, the form is closed and the user is sent to
                    // MainDashBoard with the "crash" extra. On "catch" the dialog is only
                    // cancelled.
                    DbConnection.ToastMessage(getActivity(), "Fill up bank master");

                    getActivity().finish();
                    startActivity(new Intent(getActivity(),
                            MainDashBoard.class).putExtra("commingdash", "crash"));
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else if (results.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
                }
            }
        }
    }
    //endregion
}
