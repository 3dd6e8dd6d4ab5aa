/*
 * Lists the comments recorded against one complaint, fetched from a web service by complaint ID
 * and company ID. A background task parses the JSON reply into three parallel lists and returns a
 * status word. The UI-thread callback then binds those lists to the ListView or reports the
 * failure. Each row shows a shortened description, and tapping it opens a dialog with the full
 * text.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewCommentsForClosedComplaints extends Activity{
	
	ClsWebConnection oClsWeb = new ClsWebConnection();
    private ListView inquiryListDetailsLV;
    private ProgressBar progressBar;

	/**
	 * These lists run in parallel: index i in each one holds the description, employee name and
	 * date of the same comment. The adapter is handed these same list objects.
	 */
	private ArrayList<String> arrayListDescription = new ArrayList<String>();
	private ArrayList<String> arrayListEmpName = new ArrayList<String>();
	private ArrayList<String> arrayListCommentDate = new ArrayList<String>();

    /**
     * These are the JSON keys read from each comment object; the date comes from the "INQDATE"
     * field.
     */
    private static final String DESCRITPION = "DESCRITPION";
    private static final String EMPNAME = "EMPNAME";
    private static final String DATE = "INQDATE";
    private String strComplaintID = "";
    
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_comments_for_closed_complaints);

        // This permits every operation on the main thread; the web call itself still runs in the
        // background task below.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        inquiryListDetailsLV = (ListView) findViewById(R.id.inquiryListDetailsLV);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        String strCompName = getIntent().getStringExtra("CompName");
        getActionBar().setTitle(strCompName);
        // The complaint ID is sent together with the company ID held in DbConnection to select
        // which comments to return.
        strComplaintID = getIntent().getStringExtra("ComplaintID");

        // The task runs on the thread pool executor, so it does not wait behind other AsyncTasks
        // queued on the default serial executor.
        new getInquiryData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * doInBackground returns a status word that onPostExecute switches on: "true", "nodata",
     * "nointernet" or "catch".
     */
    private class getInquiryData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected java.lang.String doInBackground(String... params) {

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String strResponse = oClsWeb.FunGetInquiryDetailList(DbConnection.StrCompID,strComplaintID,false);

                    // "[]" means the service found no comments, while an empty string is treated
                    // the same as a failure.
                    if (strResponse.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }else if (strResponse.equalsIgnoreCase("")) {
                        return "catch";
                    }else {

                        // Clearing first stops the lists from keeping rows from an earlier load.
                        arrayListDescription.clear();
                        arrayListEmpName.clear();
                        arrayListCommentDate.clear();

                        JSONArray jsonComments = new JSONArray(strResponse);
                        for(int i=0; i< jsonComments.length();i++){

                            JSONObject json = jsonComments.getJSONObject(i);
                            // optString yields an empty string for a missing key, so each comment
                            // adds exactly one entry to every list and the three lists stay the
                            // same length.
                            arrayListDescription.add(json.optString(DESCRITPION));
                            arrayListEmpName.add(json.optString(EMPNAME));
                            arrayListCommentDate.add(json.optString(DATE));

                        }
                        return "true";
                    }

                } else {
                    return "nointernet";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }


        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // "nodata" matches no branch, so the progress bar hides and the list stays empty with
            // no message.
            if (result.equalsIgnoreCase("true")) {

                InQuiryAdapter inquiryAdapter = new InQuiryAdapter(getApplicationContext(), arrayListDescription, arrayListEmpName, arrayListCommentDate);
                inquiryListDetailsLV.setAdapter(inquiryAdapter);
            }else if (result.equalsIgnoreCase("catch")) {
                // On failure this screen closes and the dashboard opens with the "commingdash"
                // extra set to "crash", followed by an error toast.
                Intent i = new Intent(getApplicationContext(),  MainDashBoard .class);
                i.putExtra("commingdash","crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            }else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }

        }
    }

    private class InQuiryAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayDesc = new ArrayList<String>();
        private ArrayList<String> arrayName = new ArrayList<String>();
        private ArrayList<String> arrayDate = new ArrayList<String>();
        private Dialog descDetDialog;
        Button btnDone;
        TextView descTVdialog;

        public InQuiryAdapter(Context context, ArrayList<String> arrayDesc,ArrayList<String> arrayName,ArrayList<String> arrayDate) {
            super();
            this.context = context;
            this.arrayDesc = arrayDesc;
            this.arrayName = arrayName;
            this.arrayDate = arrayDate;
        }

        /**
         * The description list sets the row count. The name and date lists are read at the same
         * position, so they must be at least as long.
         */
        public int getCount() {
            return arrayDesc.size();
        }

        public Object getItem(int position) {
            return arrayDesc.get(position);
        }

        /**
         * Every row reports the same ID, 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The holder keeps a row's views, so a recycled row skips the findViewById lookups.
         */
        private class ViewHolder {
            TextView TxtDesc, TxtPersonName, TxtDate;
            LinearLayout inqLinear;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no row is being recycled, so a new cell is inflated and its
            // holder is stored as the tag. Otherwise the stored holder is reused.
            if (convertView == null) {
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.inq_detail_cell, null);
                holder = new ViewHolder();
                holder.TxtDesc = (TextView) convertView.findViewById(R.id.TxtDesc);
                holder.TxtPersonName = (TextView) convertView.findViewById(R.id.TxtPersonName);
                holder.TxtDate = (TextView) convertView.findViewById(R.id.TxtDate);
                holder.inqLinear = (LinearLayout) convertView.findViewById(R.id.inqLinear);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The list row shows at most the first 45 characters of the description
            int intLength = arrayDesc.get(position).length();
            // A 60-character description shows its first 45 characters plus " ...", and a
            // 10-character one shows all 10 characters plus " ...".
            if (intLength < 45) {
                holder.TxtDesc.setText(arrayDesc.get(position).substring(0, intLength) + " ...");
            } else {
                holder.TxtDesc.setText(arrayDesc.get(position).substring(0, 45) + " ...");
            }

            holder.TxtPersonName.setText(arrayName.get(position));
            holder.TxtDate.setText(arrayDate.get(position));
            // The listener is set again on every bind, so a recycled row opens the description for
            // its current position, captured here as final.
            holder.inqLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the activity rather than on the adapter's stored
                    // context, and it shows the full, untruncated description.
                    descDetDialog = new Dialog(ViewCommentsForClosedComplaints.this);
                    descDetDialog.setContentView(R.layout.desc_det_dialog);
                    descDetDialog.setTitle("View description");
                    descTVdialog = (TextView) descDetDialog.findViewById(R.id.descTVdialog);
                    btnDone = (Button) descDetDialog.findViewById(R.id.btnDone);
                    descTVdialog.setText(arrayDesc.get(position));
                    descDetDialog.show();

                    // Done only dismisses the dialog; a new dialog is created on each tap.
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            descDetDialog.dismiss();
                        }
                    });
                }
            });
            return convertView;
        }
    }

}
