/*
 * Shows one vendor's complaint history, fetched from a web service, in a scrolling list that can
 * be filtered by complaint text, and lets the user log a new complaint. onCreate reads the vendor
 * name from the local SQLite vendor table and then starts GetDataAsync. That task fetches JSON on
 * a background thread and, on success, refills six parallel lists held by the activity and binds a
 * fresh RecyclerAdapter. The search watcher copies matching rows into six parallel sort lists and
 * binds those instead. The remark dialog starts SetDataAsync, which posts the complaint and, on
 * success, runs GetDataAsync again.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadCubeComplaint extends Activity {
    RecyclerView rvList;
    Button btnSubmit;
    Toolbar toolbar;
    private EditText etRemark;
    private Button btnClose;
    AlertDialog levelDialog;
    String strVendorName = "";
    SQLiteDatabase SQLDataBase;
    DbConnection oDbCon;
    ProgressBar progressBar;
    ImageView ivnodata;
    RelativeLayout rlcomplaints;
    private Drawable rlBackground;
    private ClsWebConnection oClsWeb;
    private EditText search;
    /**
     * The six arr lists are parallel: entry i of each list describes the same complaint. The
     * filter loop and onBindViewHolder both read every list at the same index, so the lists must
     * always be filled and cleared together and stay the same length.
     */
    ArrayList<String> arrComplaint = new ArrayList<>();
    ArrayList<String> arrLDate = new ArrayList<>();
    ArrayList<String> arrCDate = new ArrayList<>();
    ArrayList<String> arrClosedBy = new ArrayList<>();
    ArrayList<String> arrLogBy = new ArrayList<>();
    ArrayList<String> arrHandleBy = new ArrayList<>();
    /**
     * Filtered copies of the arr lists, rebuilt on every keystroke. They follow the same
     * parallel-index rule as the arr lists.
     */
    ArrayList<String> sortComplaint = new ArrayList<>();
    ArrayList<String> sortLDate = new ArrayList<>();
    ArrayList<String> sortCDate = new ArrayList<>();
    ArrayList<String> sortClosedBy = new ArrayList<>();
    ArrayList<String> sortLogBy = new ArrayList<>();
    ArrayList<String> sortHandleBy = new ArrayList<>();
    private Boolean isSorted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_cube_complaint);
        getActionBar().setTitle("LeadCube Complaints ");
        oDbCon = new DbConnection(getApplicationContext());
        rvList = (RecyclerView) findViewById(R.id.rvList);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(llm);
        rvList.addItemDecoration(new VerticalSpaceItemDecoration(5));
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ivnodata = (ImageView) findViewById(R.id.ivnodata);
        rlcomplaints = (RelativeLayout) findViewById(R.id.rlcomplaints);
        // Keeps its own copy of the container's background, made through its constant state.
        // GetDataAsync can then restore it after the "nodata" case has replaced the background
        // with plain white.
        rlBackground = rlcomplaints.getBackground();
        if (rlBackground != null && rlBackground.getConstantState() != null) {
            rlBackground = rlBackground.getConstantState().newDrawable();
        }
        oClsWeb = new ClsWebConnection();

        // Finds the vendor name that every fetch and submit sends. If the table is empty or the
        // query throws, strVendorName keeps its initial empty value and is sent as is.
        try {
            SQLDataBase = oDbCon.getReadableDatabase();
            Cursor c = SQLDataBase.rawQuery("SELECT * FROM TBL_VENDOR_MASTER", null);
            Log.d("Cursor Count", String.valueOf(c.getCount()));
            // With several rows, each pass overwrites strVendorName, so only the last row's VENDORNAME
            // is kept.
            if (c.moveToFirst()) {
                do {
                    strVendorName = c.getString(c.getColumnIndex("VENDORNAME"));
                } while (c.moveToNext());
            }
            c.close();
            SQLDataBase.close();

        } catch (Exception e) {
            Log.d("Ex in VendorName", e.toString());
        }

        // The vendor name arrives in GetDataAsync as arg[0] and is passed to
        // FunViewLeadCubeSupport.
        new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strVendorName);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForRemark();
            }
        });

        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the query and each complaint are lowercased, so matching is a
                // case-insensitive substring test. For example, "pay" matches "Payment delayed".
                // Empty text falls to the else branch, which binds the full arr lists again.
                String text = s.toString().toLowerCase();
                sortComplaint.clear();
                sortCDate.clear();
                sortClosedBy.clear();
                sortHandleBy.clear();
                sortLDate.clear();
                sortLogBy.clear();
                if (!text.isEmpty()) {
                    isSorted = true;
                    // The loop runs over arrComplaint's size and reads the other five arr lists at
                    // the same index, so each kept row stays aligned across all six sort lists.
                    for (int i = 0; i < arrComplaint.size(); i++) {
                        if(arrComplaint.get(i).toLowerCase().contains(text)) {
                            sortComplaint.add(arrComplaint.get(i));
                            sortLogBy.add(arrLogBy.get(i));
                            sortLDate.add(arrLDate.get(i));
                            sortHandleBy.add(arrHandleBy.get(i));
                            sortCDate.add(arrCDate.get(i));
                            sortClosedBy.add(arrClosedBy.get(i));
                        }
                    }
                    rvList.setLayoutManager(new LinearLayoutManager(LeadCubeComplaint.this));
                    // A new adapter is built on every keystroke and keeps references to the sort
                    // lists themselves. Those lists are cleared and refilled in place on the next
                    // change.
                    RecyclerAdapter myAdapter = new RecyclerAdapter(getApplicationContext(), sortComplaint,sortLDate, sortCDate,sortClosedBy,sortLogBy,sortHandleBy);
                    rvList.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();

                } else {
                    isSorted = false;
                    rvList.setLayoutManager(new LinearLayoutManager(LeadCubeComplaint.this));
                    RecyclerAdapter myAdapter = new RecyclerAdapter(getApplicationContext(), arrComplaint,arrLDate, arrCDate,arrClosedBy,arrLogBy,arrHandleBy);
                    rvList.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void showDialogForRemark() {
        // A fresh dialog is built on each tap. The etRemark and btnClose fields are then rebound
        // to the newest dialog's views.
        final Dialog d = new Dialog(this);
        d.setContentView(R.layout.complaint_dialog);
        d.setTitle("LeadCube Complaint Log");
        etRemark = (EditText) d.findViewById(R.id.ettaskdescription);
        btnClose = (Button) d.findViewById(R.id.btnClose);
        d.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The complaint must be at least two characters long. Empty or one-character
                    // text only shows a toast and leaves the dialog open.
                    if (etRemark.getText().length() > 1) {
                        // The vendor name and remark become arg[0] and arg[1] of SetDataAsync. The
                        // dialog closes before the upload result is known.
                        new SetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strVendorName, etRemark.getText().toString());
                        d.dismiss();
                    } else {
                        DbConnection.ToastMessage(getApplicationContext(), "Please enter complaint");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true, so the activity is not finished. Instead a
        // confirmation opens: "Yes" kills the app's own process and "No" only closes the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LeadCubeComplaint.this);
            builder.setTitle("Application Exit");
            builder.setMessage("Do you want to really exit this application ?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            levelDialog = builder.create();
            levelDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item. Only m_otheroption acts: it finishes this activity and
        // opens MainDashBoard with the extra "commingdash" set to "complaintpage".
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.m_otheroption:
                Intent iMainDash = new Intent(getApplicationContext(), MainDashBoard.class);
                iMainDash.putExtra("commingdash", "complaintpage");
                finish();
                startActivity(iMainDash);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
        }
        return true;
    }

    /**
     * Holds the views of one leadcube_complaint_history row. llClosed groups the close details
     * that onBindViewHolder shows or hides.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvComplaint,tvLogBy,tvHandleBy;
        public TextView tvLDate;
        public TextView tvCDate;
        public TextView tvClosedBy;
        public LinearLayout llClosed;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvComplaint = (TextView) itemView.findViewById(R.id.tvComplaint);
            tvLDate = (TextView) itemView.findViewById(R.id.tvLDate);
            tvCDate = (TextView) itemView.findViewById(R.id.tvCDate);
            tvClosedBy = (TextView) itemView.findViewById(R.id.tvClosedBy);
            tvLogBy = (TextView) itemView.findViewById(R.id.tvLogBy);
            llClosed  = (LinearLayout) itemView.findViewById(R.id.llClosed);
            tvHandleBy = (TextView) itemView.findViewById(R.id.tvHandleby);
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;
        ArrayList<String> arrComplaint = new ArrayList<>();
        ArrayList<String> arrLDate = new ArrayList<>();
        ArrayList<String> arrCDate = new ArrayList<>();
        ArrayList<String> arrClosedBy = new ArrayList<>();
        ArrayList<String> arrLogBy = new ArrayList<>();
        ArrayList<String> arrHandleBy = new ArrayList<>();

        /**
         * Stores the given lists themselves, so the adapter always shows whatever those list
         * objects hold. The empty lists made by the field initializers are replaced here.
         */
        public RecyclerAdapter(Context context, ArrayList<String> complaint, ArrayList<String> ldate, ArrayList<String> cdate, ArrayList<String> closedby, ArrayList<String> logby, ArrayList<String> handleby) {
            this.context = context;
            this.arrComplaint = complaint;
            this.arrLDate = ldate;
            this.arrCDate = cdate;
            this.arrClosedBy = closedby;
            this.arrLogBy = logby;
            this.arrHandleBy  = handleby;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView = inflater.inflate(R.layout.leadcube_complaint_history, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int i) {
            holder.tvComplaint.setText(arrComplaint.get(i));
            holder.tvLDate.setText(arrLDate.get(i));
            // A close-by value equal to the text "null", in any case, marks an open complaint. A
            // closed complaint shows its close section and hides the handler line. An open
            // complaint hides the close section and shows the handler line.
            if(!arrClosedBy.get(i).equalsIgnoreCase("null")) {
                holder.llClosed.setVisibility(View.VISIBLE);
                holder.tvClosedBy.setText("Closed By : "+arrClosedBy.get(i));
                holder.tvCDate.setText(arrCDate.get(i));
                holder.tvHandleBy.setVisibility(View.GONE);
            }
            else {
                holder.llClosed.setVisibility(View.GONE);
                holder.tvHandleBy.setVisibility(View.VISIBLE);
            }
            holder.tvLogBy.setText("Logged By : "+arrLogBy.get(i));
            holder.tvHandleBy.setText("Handled By : "+arrHandleBy.get(i));

            // This runs after the branch above, so an open complaint whose handler is the text
            // "null" still ends with the handler line hidden. A closed complaint keeps it hidden
            // either way.
            if(arrHandleBy.get(i).equalsIgnoreCase("null")) {
                holder.tvHandleBy.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return arrComplaint.size();
        }
    }

    private class SetDataAsync extends AsyncTask<String, String, String> {
        /**
         * Shows the progress bar while the complaint is posted. doInBackground returns one of
         * "true", "false", "nointernet" or "catch", and onPostExecute maps each result to a toast.
         */
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... arg) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // Sends the vendor name (arg[0]), the remark text (arg[1]) and the logged-in
                    // user name from DbConnection.strUserName.
                    String submit = oClsWeb.FunSetLeadCubeSupport(arg[0],arg[1], DbConnection.strUserName);
                    // Any reply other than "true", in any case, counts as a failed submit. An
                    // exception inside the try, such as one raised by the web call, is reported as
                    // "catch".
                    if (submit.equalsIgnoreCase("true")) return "true";
                    else return "false";

                } else return "nointernet";
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }
            else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
            else if(result.equalsIgnoreCase("true"))
            {
                DbConnection.ToastMessage(getApplicationContext(), "Complaint submitted successfully");
                // On success the history is fetched again so the new complaint appears in the
                // list.
                new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strVendorName);
            }
            else {
                DbConnection.ToastMessage(getApplicationContext(), "Couldn't submit now.");
            }
        }
    }

    private class GetDataAsync extends AsyncTask<String, String, String> {
        /**
         * Parsed rows are collected in these task-local lists on the background thread. The
         * activity's lists are changed only in onPostExecute on the UI thread, so the bound list
         * is not altered while parsing runs.
         */
        private final ArrayList<String> nComplaint = new ArrayList<>(), nLDate = new ArrayList<>(), nCDate = new ArrayList<>();
        private final ArrayList<String> nClosedBy = new ArrayList<>(), nLogBy = new ArrayList<>(), nHandleBy = new ArrayList<>();
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the list is detached until the refreshed rows are bound
            rvList.setAdapter(null);
        }
        protected String doInBackground(String... arg) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String response = oClsWeb.FunViewLeadCubeSupport(arg[0]);

                    // Both an empty reply and "[]" mean there are no complaints. Any other reply
                    // is parsed as a JSON array, and a parse error returns "catch".
                    if (response.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (response.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {
                        JSONArray jArray = new JSONArray(response);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObj = jArray.getJSONObject(i);
                            // optString gives an empty string for a missing key, so each JSON
                            // object adds exactly one entry to every list and keeps the six lists
                            // aligned.
                            nComplaint.add(jObj.optString("COMPLAINT"));
                            nLDate.add(jObj.optString("LDATE"));
                            nCDate.add(jObj.optString("CDATE"));
                            nClosedBy.add(jObj.optString("CLOSEBY"));
                            nLogBy.add(jObj.optString("LOGBY"));
                            nHandleBy.add(jObj.optString("HANDLEBY"));
                        }
                        return "true";
                    }
                } else return "nointernet";
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // After a failure the activity shows a toast, finishes, and opens MainDashBoard with
            // "commingdash" set to "crash".
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent iMainDash = new Intent(getApplicationContext(), MainDashBoard.class);
                iMainDash.putExtra("commingdash","crash");
                finish();
                startActivity(iMainDash);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                ivnodata.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                rlcomplaints.setBackgroundDrawable(rlBackground);
                // The activity lists are cleared and refilled in place from the task's lists, and
                // then bound to a new adapter.
                arrComplaint.clear();
                arrComplaint.addAll(nComplaint);
                arrLDate.clear();
                arrLDate.addAll(nLDate);
                arrCDate.clear();
                arrCDate.addAll(nCDate);
                arrClosedBy.clear();
                arrClosedBy.addAll(nClosedBy);
                arrLogBy.clear();
                arrLogBy.addAll(nLogBy);
                arrHandleBy.clear();
                arrHandleBy.addAll(nHandleBy);
                RecyclerAdapter myAdapter = new RecyclerAdapter(getApplicationContext(), arrComplaint,arrLDate, arrCDate,arrClosedBy,arrLogBy,arrHandleBy);
                rvList.setAdapter(myAdapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                ivnodata.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                rlcomplaints.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }
}
