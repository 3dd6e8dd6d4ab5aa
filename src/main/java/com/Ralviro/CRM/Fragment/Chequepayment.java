/*
 * Collects a cheque payment (payment date, cheque number, cheque date and amount) and submits it
 * to the server on a background task. The mode depends on the check DbConnection.strBankID == "":
 * when it passes, the amount is checked against the outstanding amount in DbConnection.selOutAmt,
 * the user is asked about a receipt, and the payment goes against DbConnection.selTransId with the
 * bank picked in the spinner. Otherwise the spinner is hidden, a remark field is shown, and the
 * payment goes against transaction "0" with the preset bank. The bank spinner is reloaded from the
 * server on every resume. Both date fields share one picker callback, steered by blnFirstDate.
 * Images from the camera or gallery are scaled and held as Base64 text in img_str.
 */
package com.Ralviro.CRM.Fragment;

import android.app.Activity;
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
import android.os.StrictMode;
import android.provider.MediaStore;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.PaymentDetails;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that DatePickerFragment, given this fragment as its target, can
 * hand the picked date back through onDateSet.
 */
public class Chequepayment extends Fragment implements DatePickerDialog.OnDateSetListener{
    private TextView tvBankDetails;
    private Button btnChequepayment;
    private String mCurrentPhotoPath;
    /**
     * Request code for the camera capture started in dispatchTakePictureIntent.
     */
    private final static int PICK_FROM_CAMERA = 101;
    /**
     * Request code for the gallery chooser, so onActivityResult can tell it apart from the camera
     * result.
     */
    private final static int PICK_IMAGE_REQUEST = 202;
    private AlertDialog cameraDialog;
    private ProgressDialog progressDialog;
    EditText paymentdate;
    /**
     * Sent as the payment mode in both submission branches of SendAsync.
     */
    public String payMode = "CHEQUE";
    ImageView chequeAttach;
    ImageView ivImageAttach;
    /**
     * Outstanding amount with commas removed. It and the two numeric forms below are filled only
     * by formatValuesAmount, so in preset-bank mode formatStrchqInt stays 0.
     */
    public String formatStrchqAmt = "" ;
    public float formatStrchqdbl;
    public int formatStrchqInt;
    EditText chequeattachment;
    EditText insertDate;
    EditText insertamount;
    EditText chequeinsert;
    /**
     * Content URI handed to the camera as its output target, later read back by grabImage once the
     * camera returns.
     */
    Uri photoURI;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private LinearLayout llBankDetails;
    private EditText edRemark;
    /**
     * Base64 JPEG of the most recently captured or chosen image, kept empty until an image loads.
     */
    private String img_str = "";
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Chooses which field onDateSet writes: true for the payment date, false for the cheque date.
     * Each click listener sets it just before opening the picker.
     */
    private Boolean blnFirstDate = true;
    /**
     * These four snapshots are taken when the submit button is pressed and are read later by
     * SendAsync on its worker thread.
     */
    private String StrPaymentDate = "";
    private String StrChequeNo = "";
    private String StrChequeDate = "";
    private String StrChequeAmount = "";
    private Spinner spBankDetails;
    /**
     * Parallel to arrBankDetails by index, so the spinner position selects the matching bank ID.
     */
    private ArrayList<String> arrBankID = new ArrayList<>();
    private ArrayList<String> arrBankDetails = new ArrayList<>();
    /**
     * JSON keys read from each bank-master row. optString yields "" when a key is absent.
     */
    private static final String BANKID = "BANKID";
    private static final String BANKDETAIL = "BANK";
    /**
     * ID of the currently selected spinner bank. It stays empty until the spinner reports a
     * selection.
     */
    private String strBankDetailId = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewChequePayment = inflater.inflate(R.layout.fragment_cheque_payment, container, false);
        paymentdate = (EditText) viewChequePayment.findViewById(R.id.paymentdate);
        chequeAttach = (ImageView)viewChequePayment.findViewById(R.id.chequeAttach);
        ivImageAttach = (ImageView)viewChequePayment.findViewById(R.id.ivImageAttach);
        chequeinsert = (EditText)viewChequePayment.findViewById(R.id.chequeinsert);
        insertDate = (EditText)viewChequePayment.findViewById(R.id.insertDate);
        insertamount = (EditText)viewChequePayment.findViewById(R.id.insertchequeamount);
        btnChequepayment = (Button) viewChequePayment.findViewById(R.id.btnChequepayment);
        tvBankDetails = (TextView) viewChequePayment.findViewById(R.id.tvBankDetails);
        llBankDetails = (LinearLayout) viewChequePayment.findViewById(R.id.llbankdetails);
        edRemark = (EditText) viewChequePayment.findViewById(R.id.edRemark);
        // Outstanding mode only needs the cap on the amount. formatValuesAmount throws if
        // selOutAmt is not numeric.
        if(DbConnection.strBankID == ""){
            formatValuesAmount(); //outstanding amount for the record
        }

        // Permits everything on this thread's StrictMode policy. The policy API first exists at
        // SDK 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        /**set date from system*/
        final Calendar c = Calendar.getInstance();
        // Today's date seeds both date fields through updateDateDisplay. Calendar months are
        // zero-based here.
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        spBankDetails = (Spinner) viewChequePayment.findViewById(R.id.spBankDetails);

        // With a preset bank there is nothing to choose, so the spinner row is hidden and the
        // remark field is shown instead.
        if(DbConnection.strBankID != ""){
            llBankDetails.setVisibility(View.GONE);
            edRemark.setVisibility(View.VISIBLE);
        }

        /**Call date display method*/
        updateDateDisplay();

        // Each field opens its own picker with this fragment as the target, so the result comes
        // back through onDateSet.
        paymentdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blnFirstDate = true;
                Bundle args = new Bundle();
                args.putInt("DATE", 1);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(args);
                newFragment.setTargetFragment(Chequepayment.this,0);
                newFragment.show(getFragmentManager(),"datePicker");
            }
        });

        insertDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blnFirstDate = false;
                Bundle args = new Bundle();
                args.putInt("DATE", 2);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(args);
                newFragment.setTargetFragment(Chequepayment.this,0);
                newFragment.show(getFragmentManager(),"datePicker");
            }
        });

        btnChequepayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy the inputs into fields now, because the background task must not read
                // views.
                StrPaymentDate = paymentdate.getText().toString();
                StrChequeNo = chequeinsert.getText().toString();
                StrChequeDate = insertDate.getText().toString();
                StrChequeAmount = insertamount.getText().toString();

                // Every one of the four fields must be non-empty. Only this length check is
                // applied here.
                if(StrPaymentDate.length() > 0 && StrChequeNo.length() > 0 &&
                        StrChequeDate.length() > 0 && StrChequeAmount.length() > 0){
                    if(DbConnection.strBankID == ""){
                        // Only whole-number amounts up to the truncated outstanding pass.
                        // For example, an outstanding of 1234.56 accepts at most 1234.
                        try {
                            // Integer.parseInt rejects decimals and signs other than a leading
                            // minus. A negative whole number still passes this comparison.
                            if (formatStrchqInt >= Integer.parseInt(StrChequeAmount)) {
                                dialogForPaymentReceipt();
                            } else {
                                Toast.makeText(getActivity(), "Value exceeds Outstanding amount", Toast.LENGTH_SHORT).show();
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(), "Enter a whole number amount", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // From SDK 11, executeOnExecutor on the thread pool runs this alongside
                        // FillBankMaster instead of queuing it on the serial executor. The remark
                        // arrives in doInBackground as param[1].
                        if(Build.VERSION.SDK_INT>=11){
                            new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "false", edRemark.getText().toString());
                        }else{
                            new SendAsync().execute("false", edRemark.getText().toString());
                        }
                    }

                }else {
                    DbConnection.ToastMessage(getActivity(), "All Fields are mandatory");
                }
            }
        });

        spBankDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on arrBankID and the adapter list sharing indexes, which FillBankMaster
                // keeps by replacing both lists together.
                strBankDetailId = arrBankID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return viewChequePayment;
    }

    /**
     * Example: "1,234.56" becomes "1234.56", then 1234.56f, then 1234 after the int cast
     * truncates. A null or non-numeric selOutAmt throws here.
     */
    private void formatValuesAmount() {
        formatStrchqAmt = DbConnection.selOutAmt;
        formatStrchqAmt = formatStrchqAmt.replaceAll("[,]", "");
        formatStrchqdbl = Float.parseFloat(formatStrchqAmt);
        formatStrchqInt = (int) formatStrchqdbl;
    }

    /**
     * Opens a chooser for any image type. The picked URI arrives in onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void SelectFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Both buttons submit through SendAsync. The first argument records the receipt choice as
     * "true" or "false".
     */
    private void dialogForPaymentReceipt() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("Would you like to send Payment receipt?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(Build.VERSION.SDK_INT>=11){
                    new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "true");
                }else{
                    new SendAsync().execute("true");
                }
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new SendAsync().execute("false");
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /* ===================Below code to invoke the camera====================== */

    private void dispatchTakePictureIntent() {
        // Captures a full-size photo into a file this fragment creates. The camera writes to
        // EXTRA_OUTPUT, which is why photoURI is kept for later.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException leaves photoFile null, and then the camera is not started at all.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider turns the private file path into a content URI that the camera app
                // is allowed to write to.
                photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.example.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, PICK_FROM_CAMERA);
            }
        }
    }

    /**
     * createTempFile appends a unique string to the timestamped prefix, so two captures within the
     * same second still get distinct files in the app's external pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // The "file:" prefix makes this a URI-style string rather than a plain filesystem path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A capture result carries no image data. The photo is read back from photoURI instead.
        if (requestCode == PICK_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            grabImage();
            String Path = (String) ivImageAttach.getTag();
            chequeattachment.setText(Path);
        }

        // A gallery result carries the image URI in the intent. A failed read is only logged, and
        // img_str keeps its previous value.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            try {
                img_str = BitmaptoString(getResizedBitmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri), 700));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notifies observers of photoURI, then loads, scales and encodes the captured photo. Any
     * failure shows a toast and leaves img_str unchanged.
     */
    public void grabImage() {
        getActivity().getContentResolver().notifyChange(photoURI, null);
        ContentResolver cr = getActivity().getContentResolver();
        try {
            img_str = BitmaptoString(getResizedBitmap(MediaStore.Images.Media.getBitmap(cr, photoURI), 700));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Failed to load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Quality 100 keeps full JPEG quality. Base64.DEFAULT inserts line breaks into the encoded
     * text.
     */
    private String BitmaptoString(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return encoded;
    }


    /**
     * Scales the longer side to maxSize and keeps the aspect ratio. Smaller images are enlarged as
     * well.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        // Example: 1400x700 gives ratio 2, so the result is 700x350. 600x1200 gives ratio 0.5, so
        // the result is 350x700. A square image takes the else branch and becomes 700x700.
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Pads day and month to two digits and shifts the zero-based month. For example, day 5 with
     * Calendar month 2 gives "05/03/" followed by the year.
     */
    private void updateDateDisplay() {
        paymentdate.setText(new StringBuilder()
                .append(StringUtils.leftPad(String.valueOf(pDay), 2, "0")).append("/")
                .append(StringUtils.leftPad(String.valueOf(pMonth + 1), 2, "0")).append("/")
                .append(pYear));

        insertDate.setText(new StringBuilder()
                .append(StringUtils.leftPad(String.valueOf(pDay), 2, "0")).append("/")
                .append(StringUtils.leftPad(String.valueOf(pMonth + 1), 2, "0")).append("/")
                .append(pYear));
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Unlike updateDateDisplay, nothing is padded here, so day 5 with month 2 gives "5/3/"
        // followed by the year.
        String date = day + "/" +(month + 1) + "/" + year ;
        if(blnFirstDate)
            paymentdate.setText(date);
        else
            insertDate.setText(date);
    }

    /**
     * Submits the payment and returns one of three status strings, "true", "catch" or
     * "nointernet", which onPostExecute turns into navigation or a toast.
     */
    private class SendAsync extends AsyncTask<String,String, String> {

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable. It is held in the shared field so that
            // onPostExecute can dismiss it.
            progressDialog = ProgressDialog.show(getActivity(), "", "Submitting your payment", true, false);
            progressDialog.show();
        }

        protected String doInBackground(String... param) {
            try {
                // No network skips the call entirely and reports "nointernet".
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strResponse;
                    // Outstanding mode pays the selected transaction with the spinner bank and an
                    // empty remark. Preset-bank mode sends transaction "0", the remark from
                    // param[1] and DbConnection.strBankID.
                    if(DbConnection.strBankID == "") {
                         strResponse = oClsWeb.FunSetMakePayment(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.selTransId,
                                payMode, StrChequeNo, StrChequeAmount, "", strBankDetailId);
                    }else{
                        strResponse = oClsWeb.FunSetMakePayment(DbConnection.StrCompID, DbConnection.strUserID, "0",
                                payMode, StrChequeNo, StrChequeAmount, param[1], DbConnection.strBankID);
                    }
                    // An empty response or the text "false" counts as a failure, the same as a
                    // thrown exception.
                    if (!strResponse.equalsIgnoreCase("") && !strResponse.equalsIgnoreCase("false")) {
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
            // Dismissed before branching, so every outcome closes the dialog.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                if(getActivity() == null) {
                    Log.d("MPAndroidChart", "Activity context is null");
                }else {
                    Toast.makeText(getActivity(), "Payment submitted successfully", Toast.LENGTH_LONG).show();
                    if (DbConnection.strBankID == "") {
                        // In outstanding mode with no strPaymentOutstandingCheck, only the toast
                        // shows and the screen stays open.
                        if (DbConnection.strPaymentOutstandingCheck != null) {
                            Intent obj = new Intent(getActivity(), PaymentDetails.class);
                            getActivity().finish();
                            startActivity(obj);
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        }
                    } else {
                        getActivity().finish();
                    }
                }
            } else if (result.equalsIgnoreCase("catch")) {
                // A server failure or exception sends the user back to the dashboard with the
                // "commingdash" extra set to "crash".
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                Intent obj = new Intent(getActivity(), MainDashBoard.class);
                obj.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(obj);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the camera or gallery, so the spinner
        // adapter is rebuilt and the selection reset each time.
        if(Build.VERSION.SDK_INT>=11){
            new FillBankMaster().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            new FillBankMaster().execute();
        }
    }

    private class FillBankMaster extends AsyncTask<String, String, String> {
        /**
         * Rows are collected into task-local lists and copied into the shared lists only in
         * onPostExecute, on the UI thread that the spinner reads from.
         */
        private final ArrayList<String> newBankID = new ArrayList<>();
        private final ArrayList<String> newBankDetails = new ArrayList<>();
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String strFillBank = oClsWeb.FunGetBankMaster(DbConnection.StrCompID);
                    // An empty string or "[]" both count as no banks, which leads to "nodata".
                    if (!strFillBank.equalsIgnoreCase("") && !strFillBank.equalsIgnoreCase("[]")) {
                        JSONArray jsonArrBank = new JSONArray(strFillBank);
                        for(int i=0; i<jsonArrBank.length(); i++) {
                            JSONObject jsonObjBankMaster = jsonArrBank.getJSONObject(i);
                            // ID and label are added in the same iteration, which keeps the two
                            // lists aligned by index.
                            newBankID.add(jsonObjBankMaster.optString(BANKID));
                            newBankDetails.add(jsonObjBankMaster.optString(BANKDETAIL));
                        }
                        return "true";
                    } else
                        return "nodata";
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
            if (result.equalsIgnoreCase("true")) {
                // Cleared before refilling so that repeated resumes do not duplicate entries.
                arrBankID.clear();
                arrBankDetails.clear();
                arrBankID.addAll(newBankID);
                arrBankDetails.addAll(newBankDetails);
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,
                        arrBankDetails);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spBankDetails.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                // With no banks configured the screen cannot be used, so the user is sent back to
                // the dashboard.
                DbConnection.ToastMessage(getActivity(), "Fill up bank master");
                Intent obj = new Intent(getActivity(),MainDashBoard.class);
                obj.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(obj);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
        }
    }
}
