/*
 * Lists either unattended or closed complaints, chosen by the "Called" intent extra, and opens the
 * detail screen for a tapped row. Each time the activity resumes, BackGroundAsync fetches the
 * matching list from the server, clears and refills five parallel lists in the activity, and on
 * success binds them through ListAdapter. The lists hold one entry per JSON object at the same
 * index, so a row's position picks the company, person, amount and both ids for the detail screen.
 * An empty result closes the screen, and a failure returns to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnattendedComplaintList extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;

    private ListView inquiryListLV;


    private static final String INQUIRYID = "INQUIRYID";
    private static final String COMPANY = "COMPANY";
    private static final String FIRSTNAME = "FIRSTNAME";
    private static final String EXPAMOUNT = "EXPAMOUNT";
    private static final String LEADID = "LEADID";
    /**
     * Parallel lists: index i in each comes from the i-th JSON object, so they must be cleared and
     * filled together to stay aligned. The adapter holds these same list objects rather than
     * copies.
     */
    private ArrayList<String> arrLeadID = new ArrayList<String>();
    private ArrayList<String> arrUniqueID = new ArrayList<String>();
    private ArrayList<String> arrCompName = new ArrayList<String>();
    private ArrayList<String> arrPersonName = new ArrayList<String>();

    private ArrayList<String> arrAmount = new ArrayList<String>();
    /**
     * Mode string from the caller. "Unattended" in any case selects unattended complaints, and any
     * other value selects closed ones. It must be present, since it is compared as soon as
     * onCreate runs.
     */
    private String strCalled="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unattended_complaint_list);

        strCalled = getIntent().getStringExtra("Called");

        if(strCalled.equalsIgnoreCase("Unattended")){
            getActionBar().setTitle("Unattended Complaint List");
        }else{
            getActionBar().setTitle("Closed Complaint List");
        }

        inquiryListLV = (ListView) findViewById(R.id.inquiryListLV);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The position indexes the parallel lists directly, which works because the adapter shows
        // them in the same order.
        inquiryListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                Intent leadDetail = new Intent(getApplicationContext(), UnattendedComplaintDetails.class);
                // The detail screen's LeadID extra receives the INQUIRYID value, while the LEADID
                // value goes to the shared DbConnection.StrMyLeadID field.
                leadDetail.putExtra("LeadID", arrUniqueID.get(position));
                leadDetail.putExtra("CompName", arrCompName.get(position));
                leadDetail.putExtra("PersonName", arrPersonName.get(position));

                leadDetail.putExtra("EXPAMOUNT", arrAmount.get(position));
                // Passes the mode on, so the detail screen offers assigning a user or viewing
                // comments to match this list.
                leadDetail.putExtra("StrCaller", strCalled);

                DbConnection.StrMyLeadID = arrLeadID.get(position);
                startActivity(leadDetail);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching in onResume rather than onCreate reloads the list each time the screen returns
        // to the foreground, including after the detail flow ends.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen with the reverse slide animation instead of the default
                // transition.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class BackGroundAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the lists are refilled off the UI thread: no layout may read them meanwhile
            inquiryListLV.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResponse="";

                    // The mode picks which service is called; both take the company id and user id
                    // from DbConnection's shared fields.
                    if(strCalled.equalsIgnoreCase("Unattended")){
                         strResponse = oClsWeb.FunGetUnattendedComplaint(DbConnection.StrCompID,DbConnection.strUserID);
                    }
                    else{
                         strResponse = oClsWeb.FunGetClosedComplaint(DbConnection.StrCompID,DbConnection.strUserID);
                    }


                    // An empty body and "[]" are both treated as no data, which closes the screen.
                    if (strResponse.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {
                        if (strResponse.equalsIgnoreCase("[]")) {
                            return "nodata";
                        } else {
                            // Clearing only after a non-empty reply keeps the previous entries
                            // when the reply is empty or there is no connection.
                            arrUniqueID.clear();
                            arrCompName.clear();
                            arrPersonName.clear();

                            arrAmount.clear();
                            arrLeadID.clear();

                            JSONArray jsonArray = new JSONArray(strResponse);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonOBJ = jsonArray.getJSONObject(i);
                                // Each value is trimmed. optString gives an empty string for a
                                // missing key, so a row is still added and the lists keep the same
                                // length.
                                arrUniqueID.add(jsonOBJ.optString(INQUIRYID).trim());
                                arrCompName.add(jsonOBJ.optString(COMPANY).trim());
                                arrPersonName.add(jsonOBJ.optString(FIRSTNAME).trim());

                                arrAmount.add(jsonOBJ.optString(EXPAMOUNT).trim());
                                arrLeadID.add(jsonOBJ.optString(LEADID).trim());
                            }
                            return "true";
                        }
                    }
                } else {
                    return "nointernet";
                }
            }
            catch (Exception e) {
                // Any exception, including a malformed JSON reply, becomes "catch".
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Maps the status word: "catch" returns to the dashboard flagged as a crash,
            // "nointernet" shows a toast and leaves the list empty, "true" binds the adapter, and
            // "nodata" closes this screen.
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent backDashBoard = new Intent(getApplicationContext(), MainDashBoard.class);
                backDashBoard.putExtra("commingdash", "crash");
                finish();
                startActivity(backDashBoard);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("true")) {
                // A fresh adapter over the same list objects is created after every successful
                // fetch.
                ListAdapter objLeadAdapter = new ListAdapter(getApplicationContext(), arrCompName, arrPersonName,arrAmount);
                inquiryListLV.setAdapter(objLeadAdapter);
            } else if (result.equalsIgnoreCase("nodata")) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Adapter over references to the activity's lists; it reads company and person names by
     * position and builds a round letter icon for each row.
     */
    private class ListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<String> arrayListCompName;
        ArrayList<String> arrayListPersonName;
        ArrayList<String> arrayAmount;


        public ListAdapter(Context applicationContext, ArrayList<String> arrayListCompName, ArrayList<String> arrayListPersonName, ArrayList<String> arrayAmount ) {
            this.context = applicationContext;
            this.arrayListCompName = arrayListCompName;
            this.arrayListPersonName = arrayListPersonName;
            this.arrayAmount = arrayAmount;
        }

        @Override
        public int getCount() {
            // The row count follows the company list, which is filled alongside the person and
            // amount lists and has the same length.
            return arrayListCompName.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListCompName.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from the position instead.
            return 0;
        }

        /**
         * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            ImageView ImgViewInquiry;
            TextView TxtCompName, TxtPersonName,Txtamount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListAdapter.ViewHolder holder;
            // Inflates a new row only when the ListView has none to recycle; otherwise it reuses
            // the holder stored in the tag.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.inquiry_list_cell, null);

                holder = new ListAdapter.ViewHolder();

                holder.ImgViewInquiry = (ImageView) convertView.findViewById(R.id.ImgViewInquiry);
                holder.TxtCompName = (TextView) convertView.findViewById(R.id.TxtCompName);
                holder.TxtPersonName = (TextView) convertView.findViewById(R.id.TxtPersonName);
                holder.Txtamount = (TextView) convertView.findViewById(R.id.Txtamount);
                convertView.setTag(holder);
            } else {
                holder = (ListAdapter.ViewHolder) convertView.getTag();
            }
            holder.TxtCompName.setText(arrayListCompName.get(position));

            holder.TxtPersonName.setText(arrayListPersonName.get(position));

            // The amount text is hidden on every row but still takes up its space in the layout.
            holder.Txtamount.setVisibility(View.INVISIBLE);

            // Round initial icon, colored by company name
            ColorGenerator generator = ColorGenerator.MATERIAL;
            String strCompName = arrayListCompName.get(position);
            // The icon shows the first letter of the upper-cased company name, so "acme" gives
            // "A". The color is derived from the name, so the same name always gets the same
            // color. An empty name is skipped because substring(0, 1) would throw on it.
            if (!strCompName.equalsIgnoreCase("")) {
                int color = generator.getColor(arrayListCompName.get(position));
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .bold()
                        .endConfig()
                        .buildRound(
                                arrayListCompName.get(position).toUpperCase()
                                        .substring(0, 1), color);

                holder.ImgViewInquiry.setImageDrawable(drawable);
            } else {
                // Clearing the image matters because a recycled row would otherwise keep the
                // previous company's icon.
                holder.ImgViewInquiry.setImageDrawable(null);
            }

            return convertView;
        }
    }
}
