/*
 * Lists the complaints recorded for the lead whose id is held in DbConnection.StrMyLeadID, and
 * leads to CreateComplaint to raise a new one. Each time the screen resumes, EnquiryAsyncTask
 * fetches a JSON array with FunGetMyComplaintList. onPostExecute clears five parallel lists,
 * refills them from the array and installs a RecyclerAdapter. Each row shows the product name, the
 * date, a shortened description and a round badge with the product's initial. An empty result
 * sends the user straight to CreateComplaint, and a failure returns to MainDashBoard.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class EnquiryComplaintList extends Activity {
    DbConnection oDbCon;
    String strEnquiry;
    /**
     * Result status recorded by onPostExecute; onCreateOptionsMenu hides every menu item when it
     * equals "NA", ignoring case.
     */
    private String strResultCheck = "";


    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Parallel lists filled together in onPostExecute, so index i in each belongs to the same
     * complaint; the amount list is filled but not passed to the adapter.
     */
    private ArrayList<String> arrListComplaintId = new ArrayList<String>();
    private ArrayList<String> arrListComplaintHeader = new ArrayList<String>();
    private ArrayList<String> arrListComplaintDate = new ArrayList<String>();
    private ArrayList<String> arrListComplaintProductName = new ArrayList<String>();
    private ArrayList<String> arrListComplaintAmount = new ArrayList<String>();
    /**
     * Keys read from each complaint object; optString yields an empty string for a missing key.
     */
    private static final String TRANSDATE = "TRANSDATE";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String COMPLAINTID = "COMPLAINTID";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String AMOUNT = "AMOUNT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_complaint_list);
        ActionBar mActionBar = getActionBar();
        mActionBar.setTitle("Complaints List");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // permitAll lifts StrictMode's thread checks for the UI thread, so calls made there are
        // not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }


    /**
     * Looks up the row's three text views and its badge image once, so binding only sets their
     * content.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ComplantProductName, ComplaintDate, ComplaintHeader;
        ImageView imgHeader;

        public RecyclerViewHolders(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ComplantProductName = (TextView) itemView.findViewById(R.id.tvComplaint);
            ComplaintDate = (TextView) itemView.findViewById(R.id.tvCDate);
            ComplaintHeader = (TextView) itemView.findViewById(R.id.tvpname);
            imgHeader = (ImageView) itemView.findViewById(R.id.imgHeader);
        }

        @Override
        public void onClick(View v) {

        }
    }


    /**
     * Shares the activity's lists by reference; the row count comes from the id list, so the other
     * three lists must be at least as long.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        private Context context;
        private ArrayList<String> arrListComplaintId = new ArrayList<String>();
        private ArrayList<String> arrListComplaintHeader = new ArrayList<String>();
        private ArrayList<String> arrListComplaintDate = new ArrayList<String>();
        private ArrayList<String> arrListComplaintProductName = new ArrayList<String>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrListComplaintId, ArrayList<String> arrListComplaintHeader, ArrayList<String> arrListComplaintDate, ArrayList<String> arrListComplaintProductName) {
            this.context = applicationContext;
            this.arrListComplaintId = arrListComplaintId;
            this.arrListComplaintHeader = arrListComplaintHeader;
            this.arrListComplaintDate = arrListComplaintDate;
            this.arrListComplaintProductName = arrListComplaintProductName;
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_enquiry_list, parent, false);
            RecyclerViewHolders holders = new RecyclerViewHolders(itemView);
            return holders;
        }


        @Override
        public void onBindViewHolder(RecyclerViewHolders holders, int position) {
            holders.ComplantProductName.setText(arrListComplaintProductName.get(position));
            holders.ComplaintDate.setText(arrListComplaintDate.get(position));

            // A description longer than 50 characters shows only its first 30 plus "...": a
            // 60-character text displays as 33 characters. Text of 50 characters or fewer is shown
            // whole.
            String strDescription = arrListComplaintHeader.get(position);
            if (strDescription.length() > 50) {
                holders.ComplaintHeader.setText(strDescription.substring(0, 30) + "...");
            } else {
                holders.ComplaintHeader.setText(strDescription);
            }
            // A product name longer than 50 characters is replaced by its first 40 plus "...",
            // overwriting the text set above.
            String strName = arrListComplaintProductName.get(position);
            if (strName.length() > 50) {
                holders.ComplantProductName.setText(arrListComplaintProductName.get(position).substring(0, 40) + "...");
            } else {
                holders.ComplantProductName.setText(arrListComplaintProductName.get(position));
            }

            // The badge uses the first character of the full product name, or nothing when the
            // name is empty. ColorGenerator derives the color from that character, so names
            // sharing an initial get the same badge color.
            String strInitial = strName.length() > 0 ? strName.substring(0, 1) : "";
            int color3 = ColorGenerator.MATERIAL.getColor(strInitial);
            TextDrawable drawable1 = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(strInitial.toUpperCase(), color3);
            holders.imgHeader.setImageDrawable(drawable1);
            // set the data in items
        }

        @Override
        public int getItemCount() {
            // Count taken from the id list, which onPostExecute fills with one entry per JSON
            // object.
            return arrListComplaintId.size();
            // return the number of the items in the list
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from CreateComplaint refetches the list.
        EnquiryAsyncTask oEnquiryTsk = new EnquiryAsyncTask();
        oEnquiryTsk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the create-ticket action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_enquiry_list, menu);
        if (strResultCheck.equalsIgnoreCase("NA")) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the create-ticket item opens a screen, but the event is reported as handled for any
        // item.
        if (item.getItemId() == R.id.mCreateTicket) {
            Intent in = new Intent(getApplicationContext(), CreateComplaint.class);
            startActivity(in);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        return true;
    }


    private class EnquiryAsyncTask extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {
            // Ends as either the raw JSON text or one of the status words "nodata" or "CATCH".
            String strReturn = "";
            try {
                ClsWebConnection oClsWebConnection = new ClsWebConnection();
                strReturn = oClsWebConnection.FunGetMyComplaintList(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                // An empty reply and an empty array are both treated as having no complaints.
                if (strReturn.equalsIgnoreCase("[]") || strReturn.equalsIgnoreCase("")) {
                    strReturn = "nodata";
                }
            } catch (Exception e) {
                // A null reply also lands here, because calling equalsIgnoreCase on it throws.
                e.printStackTrace();
                strReturn = "CATCH";
            }
            return strReturn;
        }


        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                //"Clear all the arrayList"
                arrListComplaintId.clear();
                arrListComplaintAmount.clear();
                arrListComplaintDate.clear();
                arrListComplaintHeader.clear();
                arrListComplaintProductName.clear();
                // The shown adapter shares these just-cleared lists, so it is notified at once and
                // never binds a position that no longer exists.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // On failure the user gets a toast, this screen closes and MainDashBoard opens
                // with the "commingdash" extra set to "crash".
                if (result.equalsIgnoreCase("CATCH")) {
                    Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent(getApplicationContext(), MainDashBoard.class);
                    in.putExtra("commingdash", "crash");
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else if (result.equalsIgnoreCase("nodata")) {
                    strResultCheck = result;
                    finish();
                    Intent in = new Intent(getApplicationContext(), CreateComplaint.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                    Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other result is parsed as a JSON array, and malformed text throws into
                    // the catch below. A blank description is stored as "No Description" so the
                    // row never shows an empty header.
                    JSONArray josnArry = new JSONArray(result);
                    for (int i = 0; i < josnArry.length(); i++) {
                        JSONObject c = josnArry.getJSONObject(i);
                        arrListComplaintId.add(c.optString(COMPLAINTID));
                        if (c.optString(DESCRIPTION).equalsIgnoreCase("")) {
                            arrListComplaintHeader.add("No Description");
                        } else {
                            arrListComplaintHeader.add(c.optString(DESCRIPTION));
                        }
                        arrListComplaintDate.add(c.optString(TRANSDATE));
                        arrListComplaintProductName.add(c.optString(PRODUCTNAME));
                        arrListComplaintAmount.add(c.optString(AMOUNT));


                    }
                    // A fresh adapter over the refilled lists replaces the previous one.
                    RecyclerAdapter rviewAdapter = new RecyclerAdapter(getApplicationContext(), arrListComplaintId, arrListComplaintHeader, arrListComplaintDate, arrListComplaintProductName);
                    recyclerView.setAdapter(rviewAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The lists may have been cleared or only partly filled, so the adapter is
                // notified before the toast to show their current contents.
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Adds the backward slide to the default back handling, which closes the screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
