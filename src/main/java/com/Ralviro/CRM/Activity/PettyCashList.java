/*
 * Lists the petty cash entries that a web service returns for the company and user IDs held in
 * DbConnection. onCreate names the action bar after the stored vendor and sets up the
 * RecyclerView. Each onResume starts a PettyCashAsync task that fetches and parses the JSON off
 * the main thread. Its onPostExecute copies the parsed rows into the activity's six parallel lists
 * and attaches a new RecyclerAdapter over them. The menu opens AddPettyCashDetails, and returning
 * from it resumes this activity, which reloads the list.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PettyCashList extends Activity {

    RecyclerView recyclerView;
    DbConnection oDbCon;
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private String strLeadID;

    /**
     * JSON keys read for each entry. The constant RECEIPTNO holds the key "RECIPTNO", which is
     * what is looked up.
     */
    private static final String EMPNAME = "EMPNAME";
    private static final String PERSONAME = "PERSONNAME";
    private static final String AMOUNT = "AMOUNT";
    private static final String MOBILE = "MOBILE";
    private static final String REASON = "REASON";
    private static final String RECEIPTNO = "RECIPTNO";

    /**
     * Parallel lists shown by the adapter, where index i of each list describes the same entry.
     * They are only changed in onPostExecute, on the main thread.
     */
    private ArrayList<String> arrayEmpName = new ArrayList<String>();
    private ArrayList<String> arrayPersonName = new ArrayList<String>();
    private ArrayList<String> arrayMobile = new ArrayList<String>();
    private ArrayList<String> arrayAmount = new ArrayList<String>();
    private ArrayList<String> arrayReason = new ArrayList<String>();
    private ArrayList<String> arrayyReceiptNo = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petty_cash_list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(PettyCashList.this);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        try {
            // A failure while applying StrictModeCheck is only printed, so the screen still loads.
            StrictModeCheck.StrictModeApply();
        }catch (Exception e){
            e.printStackTrace();
        }

        // GET User/Vendor Name from database for set title bar
        oDbCon = new DbConnection(getApplicationContext());
        SQLiteDatabase db = oDbCon.getReadableDatabase();
        // Every vendor row overwrites the title, so the last row's VENDORNAME is the one shown. An
        // empty table leaves the default title.
        Cursor cursor = db.rawQuery("SELECT * FROM TBL_VENDOR_MASTER",null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ActionBar actionBar = getActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle(cursor.getString(cursor.getColumnIndex("VENDORNAME")));
                    }
                } while (cursor.moveToNext());
            }
            // The cursor and database are closed on both the normal path and the exception path.
            cursor.close();
            db.close();
        } catch (Exception Ex) {
            Log.d("Ex in VendorName", Ex.toString());
            cursor.close();
            db.close();
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_petty_cash, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item returns true, but only mnu_petty has an action.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case R.id.mnu_petty:

                Intent detail = new Intent(getApplicationContext(),AddPettyCashDetails.class);
                startActivity(detail);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the thread pool, so it does not wait behind other AsyncTasks in the serial
        // queue. Each resume creates a new task with its own lists, so repeated resumes never
        // share parse buffers.
        new PettyCashAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the six text views of one pettycash_list_cell row, looked up once when the row is
     * created.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView person_name;
        public TextView mobile;
        public TextView amount;
        public TextView reason;
        public TextView emp_name;
        public TextView receipt_no;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            person_name = (TextView) itemView.findViewById(R.id.tvPersonName);
            amount = (TextView) itemView.findViewById(R.id.tvAmount);
            mobile = (TextView) itemView.findViewById(R.id.tvMobile);
            emp_name = (TextView) itemView.findViewById(R.id.tvEmpName);
            reason = (TextView) itemView.findViewById(R.id.tvReason);
            receipt_no = (TextView) itemView.findViewById(R.id.tvReceipt);

        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * Binds one entry per index from six lists. getItemCount uses the person names, which works
     * because PettyCashAsync adds to all six lists once per entry.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private ArrayList<String> arrayPersonName = new ArrayList<String>();
        private ArrayList<String> arrayAmount = new ArrayList<String>();
        private ArrayList<String> arrayMobile = new ArrayList<String>();
        private ArrayList<String> arrayReason = new ArrayList<String>();
        private ArrayList<String> arrayEmpName = new ArrayList<String>();
        private ArrayList<String> arrayReceiptNo= new ArrayList<String>();

        private Context context;
        LayoutInflater inflater;

        /**
         * Takes the activity's lists themselves, not copies, so later clear or addAll calls on
         * them change what this adapter shows.
         */
        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayPersonName, ArrayList<String> arrayAmount,
                               ArrayList<String> arrayMobile,ArrayList<String> arrayEmpName,
                               ArrayList<String> arrayReason,ArrayList<String> arrayReceiptNo) {

            this.context = applicationContext;
            this.arrayPersonName = arrayPersonName;
            this.arrayAmount = arrayAmount;
            this.arrayMobile = arrayMobile;
            this.arrayEmpName = arrayEmpName;
            this.arrayReason = arrayReason;
            this.arrayReceiptNo = arrayReceiptNo;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.pettycash_list_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            holder.person_name.setText(arrayPersonName.get(position));
            // The amount string goes through DbConnection.FunUpdateAmount and gets a "Rs. "
            // prefix. The other fields get plain label prefixes.
            holder.amount.setText("Rs. " + DbConnection.FunUpdateAmount(arrayAmount.get(position)));
            holder.mobile.setText("M : " +arrayMobile.get(position));
            holder.emp_name.setText("Employee : " +arrayEmpName.get(position));
            holder.reason.setText("Reason : " +arrayReason.get(position));

            holder.receipt_no.setText("RNo. : " +arrayReceiptNo.get(position));

            //Mobile Textview underline
            holder.mobile.setPaintFlags(holder.mobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            //Call to person Mobile
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. "+91" is removed first and then any remaining '+', so
                    // "+911234567890" becomes "1234567890".
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + arrayMobile.get(position).replace("+91", "").replace("+","")));
                    startActivity(callIntent);

                }
            });


        }

        @Override
        public int getItemCount() {
            return arrayPersonName.size();
        }
    }

    /**
     * Background loader that returns a status string. It returns "true" when rows were parsed,
     * "nodata" for an empty or "[]" response, "nointernet" when no connection is found and "catch"
     * on any exception.
     */
    private class PettyCashAsync extends AsyncTask<String, String, String>{

        // Filled on the background thread and copied into the activity's lists on the main thread.
        private final ArrayList<String> arrayEmpName = new ArrayList<String>();
        private final ArrayList<String> arrayPersonName = new ArrayList<String>();
        private final ArrayList<String> arrayMobile = new ArrayList<String>();
        private final ArrayList<String> arrayAmount = new ArrayList<String>();
        private final ArrayList<String> arrayReason = new ArrayList<String>();
        private final ArrayList<String> arrayyReceiptNo = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The indeterminate spinner stays until onPostExecute hides it, which happens for
            // every result.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Boolean isInternetPresent = InternetConnection.checkConnection(getApplicationContext());
                if (isInternetPresent) {

                    // The company and user IDs are read from static fields in DbConnection, so
                    // they must already be set when this screen resumes.
                    String strPettyCashDetails = oClsWeb.FunPettyCashDetails(DbConnection.StrCompID, DbConnection.strUserID);
                    if (!strPettyCashDetails.equalsIgnoreCase("") && !strPettyCashDetails.equalsIgnoreCase("[]")) {


                        JSONArray detailArray = new JSONArray(strPettyCashDetails);
                        for (int i = 0; i < detailArray.length(); i++) {
                            JSONObject detailObject = detailArray.getJSONObject(i);

                            // optString yields "" for a missing key, so each entry adds exactly
                            // one value to each list and the six lists keep equal length.
                            arrayEmpName.add(detailObject.optString(EMPNAME));
                            arrayPersonName.add(detailObject.optString(PERSONAME));
                            arrayAmount.add(detailObject.optString(AMOUNT));
                            arrayMobile.add(detailObject.optString(MOBILE));
                            arrayReason.add(detailObject.optString(REASON));
                            arrayyReceiptNo.add(detailObject.optString(RECEIPTNO));

                        }
                        return "true";
                    }
                    else {
                        return "nodata";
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
         * "nodata" has no branch, so the previous lists and adapter stay on screen. Only "true"
         * replaces them.
         */
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {

                // Clearing and refilling keeps the same list objects, so an adapter already
                // holding them sees the new rows. A new adapter is still set so the view rebinds.
                PettyCashList.this.arrayEmpName.clear();
                PettyCashList.this.arrayEmpName.addAll(arrayEmpName);
                PettyCashList.this.arrayPersonName.clear();
                PettyCashList.this.arrayPersonName.addAll(arrayPersonName);
                PettyCashList.this.arrayAmount.clear();
                PettyCashList.this.arrayAmount.addAll(arrayAmount);
                PettyCashList.this.arrayMobile.clear();
                PettyCashList.this.arrayMobile.addAll(arrayMobile);
                PettyCashList.this.arrayReason.clear();
                PettyCashList.this.arrayReason.addAll(arrayReason);
                PettyCashList.this.arrayyReceiptNo.clear();
                PettyCashList.this.arrayyReceiptNo.addAll(arrayyReceiptNo);

                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),PettyCashList.this.arrayPersonName,
                        PettyCashList.this.arrayAmount,PettyCashList.this.arrayMobile,PettyCashList.this.arrayEmpName,
                        PettyCashList.this.arrayReason,PettyCashList.this.arrayyReceiptNo);

                recyclerView.setAdapter(adapter);
            }
            else if (result.equalsIgnoreCase("catch")) {
                // Any exception shows a toast, sends the user to MainDashBoard with commingdash
                // "crash" and finishes this screen.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent next = new Intent(getApplicationContext(), MainDashBoard.class);
                next.putExtra("commingdash", "crash");
                finish();
                startActivity(next);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if (result.equalsIgnoreCase("nointernet")) {

                // With no internet the current list stays in place and only a toast is shown.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }

}
