/*
 * Lets the user search leads by text and attach the phone number from the "ADD_NUMBER" extra to
 * one of them, along with a description. A search click starts LeadAsync, which fetches a JSON
 * list on a pool thread. When that succeeds, it refills the three parallel lists shared with
 * DisplayAdapter and binds a fresh adapter to the list view. Tapping a row stores that lead's id
 * and company name in DbConnection's static fields and opens a dialog. The dialog's submit button
 * sends the number and description, then closes the screen if the server accepts them.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadSelect extends Activity {

    /**
     * Web client shared by the search task and by the thread that adds the number.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    private Boolean BlnDataReceived=false;

    /**
     * The three lists are parallel: index i in each describes the same lead. onPostExecute clears
     * and refills them together, so they keep the same length that the adapter and the row click
     * rely on.
     */
    private ArrayList<String> arrListLeadId=new ArrayList<String>();
    private ArrayList<String> arrListLeadName=new ArrayList<String>();
    private ArrayList<String> arrListLeadPerson=new ArrayList<String>();

    /**
     * Built when the field is initialised, before onCreate runs. The list view gets an adapter
     * only in onPostExecute, so the list stays empty until a search succeeds.
     */
    DisplayAdapter disadpt = new DisplayAdapter(LeadSelect.this, arrListLeadId, arrListLeadName,arrListLeadPerson);

    private ProgressBar progressBar;
    private ListView MyLeadListView;
    private EditText search;
    private ImageButton btnSearch;

    private String strNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_select);

        getActionBar().setTitle("Add number to Lead");

        MyLeadListView = (ListView) findViewById(R.id.myLeads);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The number that will be attached. getStringExtra gives null when the extra is absent,
        // and that null is passed on to the request unchanged.
        strNumber = getIntent().getStringExtra("ADD_NUMBER");

        btnSearch = (ImageButton) findViewById(R.id.btnSearch);
        search = (EditText)findViewById(R.id.search);

        // permitAll lifts every StrictMode thread check for the main thread.
        if (Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the activity's lists directly, which is valid
                // because the bound adapter reads these same list objects.
                DbConnection.StrMyLeadID = arrListLeadId.get(position);
                DbConnection.strSelectedLeadName = arrListLeadName.get(position);
                // A new dialog is built on each tap. The lead chosen here is the one sent, unless
                // another tap overwrites the static id before submit.
                final Dialog dialog = new Dialog(LeadSelect.this);
                dialog.setContentView(R.layout.android_call_dialog);
                dialog.setTitle("Enter Detail");
                final EditText et_desc = (EditText) dialog.findViewById(R.id.et_desc);
                Button button = (Button) dialog.findViewById(R.id.btn_submit);
                dialog.show();
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!et_desc.getText().toString().trim().isEmpty()) {
                            if (InternetConnection.checkConnection(getApplicationContext())) {
                                // The request runs on a new thread and its reply is shown on the UI
                                // thread. Only a reply equal to "True" in any case counts as
                                // success.
                                final String strLeadID = DbConnection.StrMyLeadID, strDesc = et_desc.getText().toString();
                                // strLeadID and strDesc are read on the UI thread before the
                                // thread starts, so the request uses the values from the moment of
                                // the click.
                                new Thread(new Runnable() {
                                    public void run() {
                                final String strReply = oClsWeb.FunAddExtraNumber(DbConnection.StrCompID, strLeadID,strNumber,strDesc);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                if (strReply.equalsIgnoreCase("True")) {
                                    Toast.makeText(getApplicationContext(), "Number Added successfully", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    // Closes the lead picker only after a successful add. On
                                    // failure the dialog stays open so the user can submit again.
                                    finish();
                                } else
                                    Toast.makeText(getApplicationContext(), "Number could not be added", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                    }
                                }).start();
                            } else
                                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();

                        } else
                            Toast.makeText(getApplicationContext(), "Enter description", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only text is refused, but the untrimmed text is what gets sent; for
                // example, "  acme " passes the check and is sent with its spaces.
                if (!search.getText().toString().trim().isEmpty()) {
                    // Each click starts its own task on the pool executor, and each task fills
                    // private lists. Overlapping searches therefore do not mix rows, and the last
                    // one to finish decides what is shown.
                    new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, search.getText().toString());
                } else
                    DbConnection.ToastMessage(getApplicationContext(), "Enter some text");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search box is cleared on every resume, while the list keeps showing the last
        // results.
        search.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed and consumed by returning true, so the default key
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps references to the lists it is given rather than copies. Changes the activity makes to
     * those lists show after the next notify or rebind.
     */
    public class DisplayAdapter extends BaseAdapter {

        private ArrayList<String> arrListLeadId = new ArrayList<String>();
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<String>();
        private Context mContext;

        public DisplayAdapter(Context context, ArrayList<String> LeadIdList, ArrayList<String> LeadNameList,ArrayList<String> LeadPersonList) {
            mContext = context;
            arrListLeadId = LeadIdList;
            arrListLeadName = LeadNameList;
            arrListLeadPerson= LeadPersonList;
        }

        @Override
        public int getCount() {
            // The count comes from the name list, so the person list must be at least as long for
            // getView not to go out of range.
            return arrListLeadName.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            // Inflates a row only when there is no recycled view. Its TextViews are cached in the
            // tag so reused rows skip findViewById.
            if (convertView == null) {

                convertView = ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.my_lead_cell, null);

                holder = new Holder();

                holder.LeadNameTv = (TextView) convertView.findViewById(R.id.tvCompanyName);
                holder.LeadPointsTv = (TextView) convertView.findViewById(R.id.tvPoints);
                holder.LeadStageTv = (TextView) convertView.findViewById(R.id.tvPerson);
                holder.LeadContcatPersonNameTv = (TextView) convertView.findViewById(R.id.tvLeadStage);

                convertView.setTag(holder);

            } else {

                holder = (Holder) convertView.getTag();

            }

            // Only two of the four cached views are filled. The others keep whatever text the row
            // layout gives them.
            holder.LeadNameTv.setText(arrListLeadName.get(position));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(position));



            return convertView;
        }


        public class Holder {

            TextView LeadNameTv;
            TextView LeadContcatPersonNameTv;
            TextView LeadPointsTv;
            TextView LeadStageTv;
        }

    }

    /**
     * Runs one search with the typed text as its only parameter. doInBackground returns a status
     * word ("true", "nodata", "catch" or "nointernet") that onPostExecute turns into UI changes.
     */
    private class LeadAsync extends AsyncTask<String, String, String>{
        private final ArrayList<String> newLeadId=new ArrayList<String>();
        private final ArrayList<String> newLeadName=new ArrayList<String>();
        private final ArrayList<String> newLeadPerson=new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner shows while the request
            // is in flight.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... searchStr) {
            try{
                // The connectivity check runs on the background thread, and a missing connection
                // is reported as "nointernet" instead of making the request.
                if(InternetConnection.checkConnection(getApplicationContext())){

                    String strResult = oClsWeb.FunGetCustomerList(DbConnection.StrCompID, searchStr[0]);
                    // "[]" means the server found no match. onPostExecute has no branch for
                    // "nodata", so it only hides the spinner and the previous results stay.
                    if(strResult.equalsIgnoreCase("[]")){
                        return "nodata";
                    }else if(strResult.equalsIgnoreCase("")){
                        return "catch";
                    }else{
                        // Parsed into the task's own lists; onPostExecute swaps them in on the UI
                        // thread, so the earlier results survive a failed or empty search.
                        JSONArray array = new JSONArray(strResult);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            // optString returns "" for a missing key instead of throwing, so an
                            // object lacking a field still adds an entry to each list and keeps
                            // them aligned.
                            newLeadId.add(obj.optString("LEADID"));
                            newLeadName.add(obj.optString("COMPANY"));
                            newLeadPerson.add(obj.optString("LEADNAME"));
                        }
                        return "true";
                    }
                }else{
                    return "nointernet";
                }
            }catch (Exception ex){
                // Any exception, including malformed JSON from JSONArray or getJSONObject, ends up
                // as "catch".
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // This is the only branch that changes the shown list; every other result leaves the
            // previous rows in place.
            if(result.equalsIgnoreCase("true")){
                arrListLeadId.clear(); arrListLeadName.clear(); arrListLeadPerson.clear();
                arrListLeadId.addAll(newLeadId); arrListLeadName.addAll(newLeadName); arrListLeadPerson.addAll(newLeadPerson);
                // A new adapter over the refilled lists is set on the list view, which makes it
                // redraw from the new contents.
                disadpt = new DisplayAdapter(LeadSelect.this.getApplicationContext(),arrListLeadId,arrListLeadName,arrListLeadPerson);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);

            }else if(result.equalsIgnoreCase("nointernet")){
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            }else if (result.equalsIgnoreCase("catch")){
                // On failure the user sees a message and is sent to the dashboard with
                // "commingdash" set to "crash". This screen finishes, and the slide animation
                // plays for the switch.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
