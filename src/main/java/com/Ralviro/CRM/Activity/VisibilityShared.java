/*
 * Shows the employees who can see the lead that is currently selected, lets the user switch each
 * one on or off, and submits the chosen ones to set the lead's visibility to "SHARED". On every
 * resume, DataAsync fetches the list using the company, lead and user ids held statically in
 * DbConnection. It parses the JSON off the UI thread and then swaps the results into the
 * activity's three parallel lists on the UI thread. The adapter holds those same name and status
 * lists, so each toggle in a row writes straight into arrayStatus. The apply button joins the ids
 * whose status is true and hands them to SubmitAsync, which reacts to the server's reply string.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisibilityShared extends Activity {

    private ListView lvEmployees;
    private ProgressBar progressBar;
    private ImageView img_noData;
    private Button btnApply;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * JSON keys read from each element of the employee array returned by FunGetVisibilityEmployee.
     */
    private static final String EMPID = "EMPID";
    private static final String ENAME = "EMPNAME";
    private static final String STATUS = "VISIBILESTATUS";

    /**
     * These three lists are parallel: index i in each describes the same employee. They are
     * refilled together only in DataAsync.onPostExecute, and the adapter keeps references to the
     * name and status lists.
     */
    private ArrayList<String> arrayEmpId = new ArrayList<String>();
    private ArrayList<String> arrayEmpName= new ArrayList<String>();
    private ArrayList<Boolean> arrayStatus= new ArrayList<Boolean>();
    /**
     * Comma-separated ids of the selected employees, rebuilt on each apply tap and passed to
     * SubmitAsync as params[0].
     */
    private String strEmpIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visibility_shared);
        lvEmployees=(ListView)findViewById(R.id.lvEmployees);
        btnApply=(Button)findViewById(R.id.btnApply);
        img_noData = (ImageView) findViewById(R.id.img_noData);
        progressBar=(ProgressBar)findViewById(R.id.progressBarShared);
        // The screen title is the static selected-lead name kept in DbConnection.
        getActionBar().setTitle(DbConnection.strSelectedLeadName);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first so repeated taps do not append to an earlier result. For example,
                // ids ["5","8","9"] with statuses [true,false,true] give "5,9". With nothing
                // selected, the empty string is submitted.
                strEmpIds="";
                for(int i=0;i<arrayEmpId.size();i++){
                    if(arrayStatus.get(i)){
                        // The first selected id starts the string without a leading comma.
                        if(strEmpIds == ""){
                            strEmpIds=arrayEmpId.get(i);
                        }else {
                            strEmpIds = strEmpIds + "," + arrayEmpId.get(i);
                        }
                    }
                }
                // The thread-pool executor runs the submit task alongside any load still running
                // instead of queuing it behind that load.
                new SubmitAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,strEmpIds);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so it also refreshes after returning from another
        // screen.
        new DataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adapter that binds one row per employee name. Because the status list passed in is the
     * activity's arrayStatus, toggles made here are what the apply button reads.
     */
    public class VisibilityRecyclerAdapter extends BaseAdapter {

        /**
         * These shadow the activity's lists; the constructor replaces the empty initial values
         * with the lists passed in.
         */
        private ArrayList<String> arrayEmpName = new ArrayList<String>();
        private ArrayList<Boolean> arrayStatus = new ArrayList<Boolean>();

        Context context;

        LayoutInflater inflater;

        private class VisibilityHolder{
            TextView empName;
            ImageView imgApproveHeader,imgUnApproveHeader;
        }

        public VisibilityRecyclerAdapter(Context context, ArrayList<String> name, ArrayList<Boolean> status){
            this.context = context;
            this.arrayEmpName = name;
            this.arrayStatus = status;
        }

        @Override
        public int getCount() {
            return arrayEmpName.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayEmpName.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            VisibilityHolder holder = null;

            // New rows are inflated once and their child views cached in a holder kept in the
            // view's tag; recycled rows reuse that holder.
            if (view == null) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.row_visibility_shared, null);
                holder = new VisibilityHolder();

                holder.imgApproveHeader = (ImageView) view.findViewById(R.id.imgApproveHeader);
                holder.imgUnApproveHeader = (ImageView) view.findViewById(R.id.imgUnApproveHeader);
                holder.empName = (TextView) view.findViewById(R.id.tvEmployeeName);
                view.setTag(holder);
            } else {
                holder = (VisibilityHolder) view.getTag();
            }

            final VisibilityHolder finalHolder = holder;
            holder.empName.setText(arrayEmpName.get(position));

            // The colour is derived from the name string, so the same employee gets the same
            // colour on every rebind.
            int color = ColorGenerator.MATERIAL.getColor(arrayEmpName.get(position));

            // drawable1 is a blank round badge in the name's colour and marks a selected employee.
            // drawable2 is a gray round "X" and marks an unselected one.
            TextDrawable drawable1 = TextDrawable.builder()
                    .beginConfig().bold().endConfig()
                    .buildRound(" ", color);
            TextDrawable drawable2 = TextDrawable.builder()
                    .beginConfig().bold().endConfig()
                    .buildRound("X", Color.GRAY);

            // Selected rows show the coloured badge with the second image visible; unselected rows
            // show the gray X and hide the second image.
            if(arrayStatus.get(position)){
                holder.imgApproveHeader.setImageDrawable(drawable1);
                holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
            }else {
                holder.imgUnApproveHeader.setVisibility(View.GONE);
                holder.imgApproveHeader.setImageDrawable(drawable2);
            }

            // The listener is set again on every bind and captures this position, so a recycled
            // row toggles the item it currently shows.
            holder.imgApproveHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggle visibility for this employee
                    arrayStatus.set(position,!arrayStatus.get(position));
                    // The row is redrawn directly instead of through notifyDataSetChanged, using
                    // the holder captured for this bind.
                    if (arrayStatus.get(position)) {
                        finalHolder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                        finalHolder.imgApproveHeader.setImageDrawable(drawable1);
                    } else {
                        finalHolder.imgApproveHeader.setImageDrawable(drawable2);
                        finalHolder.imgUnApproveHeader.setVisibility(View.GONE);
                    }
                }
            });

            return view;
        }


    }

    /**
     * Loads employees into its own lists in the background. It reports one of "true", "nodata",
     * "nointernet" or "catch" for onPostExecute to act on.
     */
    private class DataAsync extends AsyncTask<String, String, String> {

        /**
         * Fresh lists for each task instance, so a new load never sees rows left over from an
         * earlier one.
         */
        private ArrayList<String> newEmpId = new ArrayList<String>();
        private ArrayList<String> newEmpName = new ArrayList<String>();
        private ArrayList<Boolean> newStatus = new ArrayList<Boolean>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                boolean isInternetPresent = InternetConnection.checkConnection(getApplicationContext());
                if (isInternetPresent) {
                    String result = oClsWeb.FunGetVisibilityEmployee(DbConnection.StrCompID, DbConnection.StrMyLeadID,DbConnection.strUserID);
                    // On this path the lists are cleared in onPostExecute, on the UI thread.
                    if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }else {
                        JSONArray oJsonArr = new JSONArray(result);
                        for(int i = 0;i<oJsonArr.length();i++){
                            JSONObject jsonObject = oJsonArr.getJSONObject(i);
                            // optString yields an empty string for a missing key. Boolean.valueOf
                            // is true only for "true" in any case, so a missing or other status
                            // value becomes false.
                            newEmpId.add(i, jsonObject.optString(EMPID));
                            newEmpName.add(i, jsonObject.optString(ENAME));
                            newStatus.add(i, Boolean.valueOf(jsonObject.optString(STATUS)));
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                // Any failure, including a JSON parse error or a failing web call, is reported as
                // "catch".
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden for every result, including ones not matched below.
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                // Replaced here, on the UI thread, so a reload on resume does not append rows.
                arrayEmpId.clear();
                arrayEmpName.clear();
                arrayStatus.clear();
                arrayEmpId.addAll(newEmpId);
                arrayEmpName.addAll(newEmpName);
                arrayStatus.addAll(newStatus);
                VisibilityRecyclerAdapter adapter = new VisibilityRecyclerAdapter(getApplicationContext(),arrayEmpName,arrayStatus);
                lvEmployees.setAdapter(adapter);
                lvEmployees.setVisibility(View.VISIBLE);
                img_noData.setVisibility(View.GONE);
            }else if(result.equalsIgnoreCase("catch")){
                // On an error, show a toast and go back to the dashboard with the extra
                // "commingdash" set to "crash". This screen is finished before the new one starts,
                // so it stays off the back stack.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent imain = new Intent(getApplicationContext(), MainDashBoard.class);
                imain.putExtra("commingdash","crash");
                finish();
                startActivity(imain);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(result.equalsIgnoreCase("nointernet")){
                // With no connection the current list and adapter are left as they were.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }else if(result.equalsIgnoreCase("nodata")){
                // The lists are cleared as well, so a later apply submits no ids.
                arrayEmpId.clear();
                arrayEmpName.clear();
                arrayStatus.clear();
                lvEmployees.setAdapter(null);
                lvEmployees.setVisibility(View.GONE);
                img_noData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the joined id string in params[0] and shows a message chosen by the server's reply.
     */
    private class SubmitAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                boolean isInternetPresent = InternetConnection.checkConnection(getApplicationContext());
                if (isInternetPresent) {
                    // Apart from an empty reply or "[]", the server's reply string is returned
                    // unchanged, to be matched in onPostExecute.
                    String result=oClsWeb.FunSetVisibility(DbConnection.StrCompID,DbConnection.StrMyLeadID,"SHARED",params[0]);

                    if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }else {

                        return result;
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
            progressBar.setVisibility(View.GONE);
            // Only "true" in any case counts as success, and only then does the screen close with
            // the forward slide.
            if(result.equalsIgnoreCase("true")){
                Toast.makeText(getApplicationContext(),"Lead Visibility successfully set to Shared",Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }else if(result.equalsIgnoreCase("catch")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                finish();
            }else if(result.equalsIgnoreCase("nointernet")){
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }else if(result.equalsIgnoreCase("FALSE")){
                Toast.makeText(getApplicationContext(),"Could not set Visibility. Try again after sometime",Toast.LENGTH_LONG).show();
            }else if(result.equalsIgnoreCase("NODATA")){
                Toast.makeText(getApplicationContext(),"Could not set Visibility. Try again after sometime",Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
