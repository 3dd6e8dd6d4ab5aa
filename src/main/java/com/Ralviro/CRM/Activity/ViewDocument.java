/*
 * Lists, uploads and deletes the documents the server keeps for the current lead. DocumentAsync
 * downloads the JSON list into five task-local lists, then swaps them into the activity's parallel
 * fields on the main thread before setting a new adapter. The adapter and view holder read those
 * fields by row position. An upload reads a picked file whole into Base64 and asks for a
 * description, and then UploadAsync sends it. DeleteAsync starts from a row's confirm dialog. A
 * successful upload or delete reloads the list through a fresh DocumentAsync, and a "catch" result
 * from any of the three tasks goes through crash().
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The documents uploaded for the lead in
 * DbConnection.StrMyLeadID. A row opens the document's link in the browser, its delete icon removes
 * it, and the menu uploads a picked file (Base64, with its name and a description).
 */
public class ViewDocument extends Activity {

    /**
     * Request code that onActivityResult checks for the file chooser opened from the menu.
     */
    private static final int PICK_DOCUMENT = 303;
    /**
     * JSON keys of each element in the document list reply.
     */
    private static final String DOCUID = "DOCUID";
    private static final String FILENAME = "FILENAME";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String FILEPATH = "FILEPATH";
    private static final String TRANSDATE = "TRANSDATE";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Shared by UploadAsync and DeleteAsync. Each one assigns its own dialog in onPreExecute and
     * dismisses it in onPostExecute.
     */
    private ProgressDialog progressDialog;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Parallel lists: index i in each belongs to the same document.
     */
    private ArrayList<String> arrayDocId = new ArrayList<String>();
    private ArrayList<String> arrayFileName = new ArrayList<String>();
    private ArrayList<String> arrayDesc = new ArrayList<String>();
    private ArrayList<String> arrayPath = new ArrayList<String>();
    private ArrayList<String> arrayDate = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_document);
        // The title uses the lead name DbConnection holds for the current lead.
        getActionBar().setTitle(DbConnection.strSelectedLeadName + " Documents");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // The first load. Later loads run only after an upload or delete succeeds.
        new DocumentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_document, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the upload item does anything, but every item is reported as handled by returning
        // true.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.mUploadDocument) {
            Intent in = new Intent();
            // Any MIME type is allowed, so images, PDFs and other files can be picked.
            in.setType("*/*");
            in.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(in, "Select Document"), PICK_DOCUMENT);
        }
        return true;
    }

    /**
     * Reads the picked file whole, as SendEmail does for its attachment, then asks for a
     * description before uploading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Used as the name when the provider returns no display name.
            String strFileName = uri.getLastPathSegment();
            Cursor cursor = null;
            try {
                // Queries only DISPLAY_NAME. If the query fails, the fallback name is kept and the
                // upload goes on.
                cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    strFileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            try {
                InputStream iStream = getContentResolver().openInputStream(uri);
                // NO_WRAP gives one unbroken Base64 string, with no line breaks inside the
                // content.
                String strValue = Base64.encodeToString(getBytes(iStream), Base64.NO_WRAP);
                iStream.close();
                // The upload waits for the description dialog. Cancelling it throws away the read
                // content.
                dialogForDescription(strFileName, strValue);
            } catch (Exception e) {
                e.printStackTrace();
                DbConnection.ToastMessage(getApplicationContext(), "Could not read the file");
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. It does not close the stream;
     * the caller does that.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Upload passes the description, the content and the file name in that order, matching
     * UploadAsync's params. An empty description is still sent.
     */
    private void dialogForDescription(final String strFileName, final String strValue) {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(strFileName);
        builder.setMessage("Description");
        builder.setView(et);
        builder.setPositiveButton("Upload", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new UploadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, et.getText().toString(), strValue, strFileName);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through onBackPressed so the slide animation applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared handling of the "catch" result: the dashboard with commingdash "crash".
     */
    private void crash() {
        // Closes this screen and opens the dashboard marked "crash", as the other screens do.
        DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
        Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
        intent.putExtra("commingdash", "crash");
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Reply: JSON array, keys DOCUID, FILENAME, DESCRIPTION, FILEPATH (link), TRANSDATE. "[]"
     * means no documents; "" is a failure.
     */
    private class DocumentAsync extends AsyncTask<String, String, String> {

        /**
         * Filled on the worker thread and kept apart from the activity's fields until
         * onPostExecute swaps them in.
         */
        private ArrayList<String> docId = new ArrayList<String>(), fileName = new ArrayList<String>(),
                desc = new ArrayList<String>(), path = new ArrayList<String>(), date = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunGetUploadedDocument(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    // An empty reply counts as an error, and "[]" counts as an empty list.
                    if (strResult.equalsIgnoreCase("")) {
                        return "catch";
                    } else if (strResult.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    JSONArray jsonArray = new JSONArray(strResult);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // optString returns "" for a missing key and the text "null" for a JSON
                        // null, which the row click checks for.
                        docId.add(jsonObject.optString(DOCUID));
                        fileName.add(jsonObject.optString(FILENAME));
                        desc.add(jsonObject.optString(DESCRIPTION));
                        path.add(jsonObject.optString(FILEPATH));
                        date.add(jsonObject.optString(TRANSDATE));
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
            progressBar.setVisibility(View.GONE);
            // "nodata" also swaps in the empty lists, which clears rows from an earlier load, for
            // example after the last document is deleted.
            if (result.equalsIgnoreCase("true") || result.equalsIgnoreCase("nodata")) {
                // Lists are swapped in here, on the main thread, so the shown rows never change
                // under the view.
                arrayDocId = docId;
                arrayFileName = fileName;
                arrayDesc = desc;
                arrayPath = path;
                arrayDate = date;
                // A new adapter each time, so no stale positions remain from the previous lists.
                recyclerView.setAdapter(new RecyclerAdapter(getApplicationContext()));
                if (result.equalsIgnoreCase("nodata")) {
                    DbConnection.ToastMessage(getApplicationContext(), "No documents uploaded");
                }
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Without internet the previously shown list stays as it was.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                crash();
            }
        }
    }

    /**
     * Params: description, Base64 content, file name. The reply "True" (any case) means stored.
     */
    private class UploadAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ViewDocument.this, "", "Uploading document", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Arguments in order: company, lead, description, user, Base64 content, file
                    // name.
                    String strResult = oClsWeb.FunUploadDocument(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0],
                            DbConnection.strUserID, params[1], params[2]);
                    // An empty reply is treated as an error, and any other text that is not "True"
                    // as a rejection.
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
                DbConnection.ToastMessage(getApplicationContext(), "Document uploaded successfully");
                // A fresh task reloads the list so the new document appears. A task instance can
                // run only once, so a new one is made.
                new DocumentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (result.equalsIgnoreCase("false")) {
                DbConnection.ToastMessage(getApplicationContext(), "Could not upload document. Try again later");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                crash();
            }
        }
    }

    /**
     * Param: the document id. The reply "True" (any case) means deleted.
     */
    private class DeleteAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ViewDocument.this, "", "Deleting document", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Sends the company, the document id taken from the row, and the user.
                    String strResult = oClsWeb.FunDeleteUploadedDocument(DbConnection.StrCompID, params[0], DbConnection.strUserID);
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
                DbConnection.ToastMessage(getApplicationContext(), "Document deleted");
                // Reloads the list so the deleted row disappears.
                new DocumentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (result.equalsIgnoreCase("false")) {
                DbConnection.ToastMessage(getApplicationContext(), "Could not delete document. Try again later");
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                crash();
            }
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvFileName, tvDescription, tvDate;
        public ImageView ivDelete;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // A tap on the whole row opens the document. The delete icon gets its own listener in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }

        /**
         * Opens the document's link in the browser, as ViewQuotation does for its copies.
         */
        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes the parallel lists that are current at click time.
            String path = arrayPath.get(getLayoutPosition());
            // A blank path or the text "null" means there is no link to open.
            if (path.equalsIgnoreCase("") || path.equalsIgnoreCase("null")) {
                DbConnection.ToastMessage(getApplicationContext(), "File Not Found.Please try again");
                return;
            }
            // makeMainSelectorActivity targets a browser app, and the link is set as its data.
            Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            // Backslashes become forward slashes, so docs\file.pdf turns into docs/file.pdf before
            // parsing.
            browserIntent.setData(Uri.parse(path.replace("\\", "/")));
            startActivity(browserIntent);
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_view_document, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
            holder.tvFileName.setText(arrayFileName.get(position));
            holder.tvDescription.setText(arrayDesc.get(position));
            holder.tvDate.setText(arrayDate.get(position));
            // A new listener is set on each bind. It reads the holder's position when clicked, not
            // when bound.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read when the dialog opens, so Delete sends that document even if
                    // the list reloads while the dialog is shown.
                    final String strDocId = arrayDocId.get(holder.getLayoutPosition());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewDocument.this);
                    builder.setTitle("Delete Document");
                    builder.setMessage("Do you want to delete " + arrayFileName.get(holder.getLayoutPosition()) + " ?");
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new DeleteAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strDocId);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the file names. The other four lists are the same size because DocumentAsync
            // adds to all five for each element.
            return arrayFileName.size();
        }
    }
}
