/*
 * Collects a petty-cash receipt and sends it to the server: expense head, receipt number, person,
 * mobile, amount, reason, date and an optional photo. onCreate wires the views and then starts
 * ExpenseHeadAsync, which fills two parallel lists of head ids and names that back the spinner.
 * Picking a head stores its id in strExpenseId. The date picker writes pYear, pMonth and pDay, and
 * the image chooser writes strimage. Save hands the text fields to PettyCashAsync, which sends
 * them along with strimage and strExpenseId. Each task turns its outcome into a result word, and
 * onPostExecute maps that word to a toast, a close, or a jump to MainDashBoard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adds one petty-cash receipt for the user.
 * PettyCashList starts it from its menu and reloads its list in onResume, so the new entry shows
 * on return.
 */
public class AddPettyCashDetails extends Activity {

    /**
     * onActivityResult matches this request code to recognise the image chooser's reply.
     */
    private static final int PICK_IMAGE_REQUEST = 202;
    private Spinner spExpenseHead;
    private EditText edReceiptNo, edPersonName, edMobile, edAmount, edReason, edDate;
    private TextView tvAttachment;
    private ImageView ivAttach;
    private Button btnSave;
    private ProgressDialog progressDialog;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Kept index-aligned with arrExpense: entry i of both lists comes from the same head, so the
     * selected spinner position maps straight to its id.
     */
    private ArrayList<String> arrExpenseId = new ArrayList<String>();
    private ArrayList<String> arrExpense = new ArrayList<String>();
    /**
     * strExpenseId stays empty until a head is selected, and Save refuses to send while it is
     * empty. strimage stays empty when no image is attached and is then sent empty.
     */
    private String strExpenseId = "", strimage = "";
    /**
     * The month is zero-based, as Calendar and DatePicker give it; updateDateDisplay adds one when
     * printing.
     */
    private int pYear, pMonth, pDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_petty_cash_details);
        getActionBar().setTitle("Petty Cash");

        spExpenseHead = (Spinner) findViewById(R.id.spExpenseHead);
        edReceiptNo = (EditText) findViewById(R.id.edReceiptNo);
        edPersonName = (EditText) findViewById(R.id.edPersonName);
        edMobile = (EditText) findViewById(R.id.edMobile);
        edAmount = (EditText) findViewById(R.id.edAmount);
        edReason = (EditText) findViewById(R.id.edReason);
        edDate = (EditText) findViewById(R.id.edDate);
        tvAttachment = (TextView) findViewById(R.id.tvAttachment);
        ivAttach = (ImageView) findViewById(R.id.ivAttach);
        btnSave = (Button) findViewById(R.id.btnSave);

        // Setting the spinner's adapter normally selects position 0 and fires this listener, so
        // the first head's id is stored without any tap from the user.
        spExpenseHead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                strExpenseId = arrExpenseId.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The date defaults to today, so Save has a date even if the picker is never opened.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();

        edDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date rather than always on today.
                DatePickerDialog datePicker = new DatePickerDialog(AddPettyCashDetails.this, pDateSetListener, pYear, pMonth, pDay);
                // A receipt cannot be dated in the future.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
            }
        });

        ivAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The picked image comes back through onActivityResult under PICK_IMAGE_REQUEST.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strReceiptNo = edReceiptNo.getText().toString().trim();
                String strPerson = edPersonName.getText().toString().trim();
                String strMobile = edMobile.getText().toString().trim();
                String strAmount = edAmount.getText().toString().trim();
                String strReason = edReason.getText().toString().trim();
                // Not trimmed, because this text is only ever written by updateDateDisplay.
                String strDate = edDate.getText().toString();

                // The attachment is optional; every other field is needed.
                if (strExpenseId.length() > 0 && strReceiptNo.length() > 0 && strPerson.length() > 0 && strMobile.length() > 0
                        && strAmount.length() > 0 && strReason.length() > 0 && strDate.length() > 0) {
                    // The parameters are positional: PettyCashAsync reads params[0] to params[5]
                    // in exactly this order, so reordering them here changes what the server
                    // receives.
                    new PettyCashAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strReceiptNo, strPerson, strMobile,
                            strAmount, strReason, strDate);
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), "All Fields are mandatory");
                }
            }
        });

        // Started after every view and listener is set, because its onPostExecute installs the
        // spinner adapter and may close the screen.
        new ExpenseHeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDateDisplay();
        }
    };

    /**
     * Same d/M/yyyy text as AddExpenses.
     */
    private void updateDateDisplay() {
        // Example: pDay 5 and pMonth 0 print as "5/1/" followed by the year, with no zero padding.
        edDate.setText(new StringBuilder()
                .append(pDay).append("/").append(pMonth + 1).append("/")
                .append(pYear));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns a result other than RESULT_OK, so any earlier attachment in
        // strimage is kept.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                // The picture is scaled to at most 700 px on its longer side before encoding,
                // which bounds the size of the text sent to the server.
                strimage = BitmaptoString(getResizedBitmap(bitmap, 700));
                // The label changes only after an image has been encoded; if getBitmap throws an
                // IOException, strimage and the label keep their previous values.
                if (!strimage.isEmpty()) {
                    tvAttachment.setText("Image Attached");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The longer side becomes maxSize and the other keeps the ratio, as in AddExpenses.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float aspectRatio = width / (float) height;
        // Example: 1400x1050 has a ratio of 1.333 and becomes 700x525, while 1050x1400 becomes
        // 525x700. A square image takes the else branch and becomes 700x700.
        if (aspectRatio > 1) {
            width = maxSize;
            height = (int) (width / aspectRatio);
        } else {
            height = maxSize;
            width = (int) (height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private String BitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // Encoded as JPEG at quality 100, then Base64 with DEFAULT flags, which break the output
        // into lines of 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is finished right here on key down, so this path does not go through onBackPressed;
        // returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the petty-cash expense heads. The reply has the format of FunGetExpenseMaster,
     * "HEADS|MINDAYS" with '#'-separated heads "ID,NAME,MAXAMOUNT,TYPE"; only ID and NAME are used
     * here. "NA" as the first head means none are set up.
     */
    private class ExpenseHeadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the form is blocked until the heads arrive.
            progressDialog = ProgressDialog.show(AddPettyCashDetails.this, "", "Loading...", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Runs on a worker thread, and a blank reply counts as a failure.
                    String strResult = oClsWeb.FunPettyCashExpenceMaster(DbConnection.StrCompID, DbConnection.strUserID);
                    if (strResult.equalsIgnoreCase("")) {
                        return "catch";
                    }
                    // Only the text before the first '|' is read, and each '#'-separated piece is
                    // one head.
                    String[] arrExpenseValues = strResult.split("\\|")[0].split("#");
                    if (arrExpenseValues[0].equalsIgnoreCase("NA")) {
                        return "nodata";
                    }
                    // The lists are cleared before refilling, so they hold only this reply's
                    // heads.
                    arrExpenseId.clear();
                    arrExpense.clear();
                    for (int j = 0; j < arrExpenseValues.length; ++j) {
                        String[] arrValue = arrExpenseValues[j].split(",");
                        // Both lists are filled on the worker thread; the spinner adapter is built
                        // from arrExpense only later, in onPostExecute on the main thread.
                        arrExpenseId.add(arrValue[0]);
                        arrExpense.add(arrValue[1]);
                    }
                    return "true";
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
            if (result.equalsIgnoreCase("true")) {
                ArrayAdapter<String> headAdapter = new ArrayAdapter<String>(AddPettyCashDetails.this,
                        android.R.layout.simple_spinner_item, arrExpense);
                headAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spExpenseHead.setAdapter(headAdapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                // Without any heads a receipt cannot be saved, so the message is shown and the
                // screen closes.
                Toast.makeText(getApplicationContext(), "Please Add Expense Head", Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                // A failed load leaves this screen and opens MainDashBoard with commingdash set to
                // "crash".
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent startHome = new Intent(getApplicationContext(), MainDashBoard.class);
                startHome.putExtra("commingdash", "crash");
                finish();
                startActivity(startHome);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Sends the receipt. Params: receipt no, person, mobile, amount, reason, date. The reply
     * "True" (any case) means saved; anything else is a failure.
     */
    private class PettyCashAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(AddPettyCashDetails.this, "", "Sending data to server", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // strimage and strExpenseId are read from the fields as they stand when the
                    // task runs; they are not passed in params.
                    String strResult = oClsWeb.FunPettyCashMakePayment(DbConnection.StrCompID, DbConnection.strUserID, params[0],
                            params[1], params[2], params[3], params[4], params[5], strimage, strExpenseId);
                    // Only the reply "True", in any case, counts as saved. An empty reply is
                    // handled like an exception, and any other text is a plain refusal that keeps
                    // the form open.
                    if (strResult.equalsIgnoreCase("True")) {
                        return "true";
                    } else if (strResult.equalsIgnoreCase("")) {
                        return "catch";
                    } else {
                        return "false";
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
            if (result.equalsIgnoreCase("true")) {
                DbConnection.ToastMessage(getApplicationContext(), "Petty cash details saved");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("false")) {
                // The form keeps what was typed, so the user can press Save again.
                DbConnection.ToastMessage(getApplicationContext(), "Could not save petty cash details. Try again later");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent startHome = new Intent(getApplicationContext(), MainDashBoard.class);
                startHome.putExtra("commingdash", "crash");
                finish();
                startActivity(startHome);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
