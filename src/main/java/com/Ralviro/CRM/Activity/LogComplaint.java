/*
 * Collects a complaint about one product and sends it to the server through LogComplaintAsync. The
 * screen shows the descriptions picked on the previous screen with their turnaround times, and the
 * user can add typed text and photos. Each photo picked in onActivityResult is scaled so its
 * longer side is 700 px, encoded as JPEG and kept as a Base64 string in arrAttachment. The submit
 * task later spreads those strings over ten fixed attachment slots. The description and time lists
 * are joined index by index, so they must stay the same length and order. The back key and an
 * error result each leave this screen by starting another one instead of only closing it.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Logs a complaint about one product for the
 * lead in DbConnection.StrMyLeadID. ProductComplaintOptions passes the product and the problem
 * descriptions picked there with their turnaround times (extras selecteddes / selectedtime, also
 * in DbConnection.arrayDes / arrcomTime) and finishes. Up to ten photos can be attached.
 */
public class LogComplaint extends Activity {

    /**
     * Request code that onActivityResult checks to know the result came from the image chooser
     * opened by ivAttach.
     */
    private static final int PICK_IMAGE_REQUEST = 202;
    /**
     * Limit used by the attach click check and by doInBackground. The web call reads arrAttach[0]
     * to arrAttach[9] one by one, so this value must not drop below ten.
     */
    private static final int MAX_ATTACHMENTS = 10;

    private TextView tvProductName, tvSelectedDes, tvAttachment;
    private EditText edComplaint;
    private ImageView ivAttach;
    private Button btnSubmit;
    private ProgressDialog progressDialog;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Read from the launching intent in onCreate. getStringExtra returns null for a missing extra,
     * which replaces these empty defaults.
     */
    private String strCommingFrom = "", strProductId = "", strProductName = "";
    /**
     * Parallel lists: entry i of arrSelectedTime is the turnaround time of description i. The
     * onCreate loop and the joined request fields both rely on that pairing.
     */
    private ArrayList<String> arrSelectedDes = new ArrayList<String>();
    private ArrayList<String> arrSelectedTime = new ArrayList<String>();
    /**
     * One Base64 JPEG string per attached photo, in the order picked. Its size drives both the
     * limit check and the attachment counter text.
     */
    private ArrayList<String> arrAttachment = new ArrayList<String>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_complaint);
        getActionBar().setTitle("Log Complaint");

        strCommingFrom = getIntent().getStringExtra("commingfrom");
        strProductId = getIntent().getStringExtra("PRODUCTID");
        strProductName = getIntent().getStringExtra("PRODUCTNAME");
        // The caller passes the lists with putExtra(String, Serializable).
        if (getIntent().getSerializableExtra("selecteddes") != null) {
            arrSelectedDes = (ArrayList<String>) getIntent().getSerializableExtra("selecteddes");
            arrSelectedTime = (ArrayList<String>) getIntent().getSerializableExtra("selectedtime");
        } else {
            // Without the extras, the fields point at the DbConnection lists themselves rather
            // than at copies.
            arrSelectedDes = DbConnection.arrayDes;
            arrSelectedTime = DbConnection.arrcomTime;
        }

        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvSelectedDes = (TextView) findViewById(R.id.tvSelectedDes);
        tvAttachment = (TextView) findViewById(R.id.tvAttachment);
        edComplaint = (EditText) findViewById(R.id.edComplaint);
        ivAttach = (ImageView) findViewById(R.id.ivAttach);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        tvProductName.setText(strProductName);
        // One line per picked description, e.g. "Not starting (Turn Around Time : 30 min)".
        StringBuilder sbDes = new StringBuilder();
        for (int i = 0; i < arrSelectedDes.size(); i++) {
            // A newline goes only between entries, so there is no trailing blank line, and an
            // empty list leaves the text empty.
            if (i > 0) {
                sbDes.append("\n");
            }
            sbDes.append(arrSelectedDes.get(i)).append(" (Turn Around Time : ").append(arrSelectedTime.get(i)).append(" min)");
        }
        tvSelectedDes.setText(sbDes.toString());

        ivAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the chooser opens, so no photo past the limit can be picked. With
                // 10 stored, 10 >= 10 stops here.
                if (arrAttachment.size() >= MAX_ATTACHMENTS) {
                    DbConnection.ToastMessage(getApplicationContext(), "Only " + MAX_ATTACHMENTS + " attachments allowed");
                    return;
                }
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs either picked descriptions or typed text. Only when both are empty
                // is it blocked. Text made only of spaces counts as empty after trim.
                if (arrSelectedDes.isEmpty() && edComplaint.getText().toString().trim().length() == 0) {
                    DbConnection.ToastMessage(getApplicationContext(), "Please describe the complaint");
                } else {
                    // The trimmed text travels as params[0]. The thread pool executor lets this
                    // task run beside other AsyncTasks instead of queueing behind them.
                    new LogComplaintAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edComplaint.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result is ignored and leaves the list unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                // For example, a 4000x3000 photo becomes 700x525 before it is encoded and added,
                // and then the counter text is refreshed.
                arrAttachment.add(BitmaptoString(getResizedBitmap(bitmap, 700)));
                tvAttachment.setText(arrAttachment.size() + " Image(s) Attached");
            } catch (IOException e) {
                e.printStackTrace();
                // On a decode failure nothing is added, so the attachment count stays as it was.
                DbConnection.ToastMessage(getApplicationContext(), "Could not attach the selected image");
            }
        }
    }

    /**
     * The longer side becomes maxSize and the other keeps the ratio, as in AddExpenses.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Float division is needed here: 4000/3000 gives 1.333 instead of the integer 1.
        float aspectRatio = width / (float) height;
        // In landscape the width becomes maxSize and the height is derived, for example 700/1.333
        // = 525. Square and portrait images take the else branch, so a 3000x4000 photo gives
        // 525x700. Images smaller than maxSize are scaled up too.
        if (aspectRatio > 1) {
            width = maxSize;
            height = (int) (width / aspectRatio);
        } else {
            height = maxSize;
            width = (int) (height * aspectRatio);
        }
        // The final true turns on filtering for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and returns the bytes as Base64. Base64.DEFAULT
     * breaks the output into lines, unlike the NO_WRAP used for documents in ViewDocument.
     */
    private String BitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Back returns to the description list, which finished itself when it opened this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() runs before startActivity so this screen leaves the back stack. The product
            // is then passed back under the keys ProductID and ProductName.
            finish();
            Intent intent = new Intent(getApplicationContext(), ProductComplaintOptions.class);
            intent.putExtra("ProductID", strProductId);
            intent.putExtra("ProductName", strProductName);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the complaint: StrComplain the typed text, StrSubject the picked descriptions and
     * StrTime their turnaround times, both '#'-joined in the same order, StrMode the caller's
     * commingfrom, and the photos in StrAttachMent..StrAttachMent9 ("" when unused). The reply
     * "True" (any case) means logged.
     */
    private class LogComplaintAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // A non-cancelable dialog blocks input while the request runs. It is kept in a field
            // so onPostExecute can dismiss it.
            progressDialog = ProgressDialog.show(LogComplaint.this, "", "Sending data to server", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Example: with 3 photos, slots 0 to 2 hold them and slots 3 to 9 hold empty
                    // strings.
                    String[] arrAttach = new String[MAX_ATTACHMENTS];
                    for (int i = 0; i < MAX_ATTACHMENTS; i++) {
                        arrAttach[i] = i < arrAttachment.size() ? arrAttachment.get(i) : "";
                    }
                    // Arguments in order: company, lead, typed text, product, mode, ten
                    // attachments, '#'-joined descriptions, user, '#'-joined times.
                    String strResult = oClsWeb.FunLogComplain(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0],
                            strProductId, strCommingFrom, arrAttach[0], arrAttach[1], arrAttach[2], arrAttach[3], arrAttach[4],
                            arrAttach[5], arrAttach[6], arrAttach[7], arrAttach[8], arrAttach[9],
                            TextUtils.join("#", arrSelectedDes), DbConnection.strUserID, TextUtils.join("#", arrSelectedTime));
                    // An empty reply is handled like an exception ("catch"). Any other text that
                    // is not "True" is treated as a rejection.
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
            // The dialog is dismissed first so that no branch leaves it on screen.
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                // The complaint list (EnquiryComplaintList) below reloads on resume.
                DbConnection.ToastMessage(getApplicationContext(), "Complaint logged successfully");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("false")) {
                // The screen stays open with the text and photos intact, so the user can send
                // again.
                DbConnection.ToastMessage(getApplicationContext(), "Could not log complaint. Try again later");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                // An error closes this screen, which drops the entered complaint, and opens the
                // dashboard marked "crash".
                Intent startHome = new Intent(getApplicationContext(), MainDashBoard.class);
                startHome.putExtra("commingdash", "crash");
                finish();
                startActivity(startHome);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
