/*
 * Fetches the leads returned by FunGetOtherLeadList for the company ID and the current lead ID
 * held in DbConnection, and lists them below an extra first row for adding a new one. Each
 * onResume starts a background task that fills four parallel lists, always starting with an "Add
 * New Employee" entry whose ID is "NEW". On the UI thread the task swaps the lists into the
 * fragment and builds the adapter. Tapping the add row opens Add_New_Lead, while tapping a lead
 * stores its ID in DbConnection and replaces the hosting activity with My_Lead_Detail. A missing
 * connection shows a toast, and an empty or unreadable reply leads back to MainDashBoard.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.Add_New_Lead;
import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherEmployee extends Fragment {

    ClsWebConnection oClsWeb=new ClsWebConnection();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Parallel lists in which index i in each belongs to the same row; after any successful load
     * index 0 is the add row. getDataAsync.onPostExecute replaces them as a whole.
     */
    private ArrayList<String> arrayLeadID=new ArrayList<>();
    private ArrayList<String> arrayLeadName=new ArrayList<>();
    private ArrayList<String> arrayLeadDesignation=new ArrayList<>();
    private ArrayList<String> arrayLeadMobileNumber=new ArrayList<>();

    public OtherEmployee() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_employee, container, false);

        recyclerView =view.findViewById(R.id.recyclerView);
        progressBar =view.findViewById(R.id.progressBar);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        return view;
    }

    /**
     * doInBackground returns "true", "nodata", "nointernet" or "catch", and onPostExecute chooses
     * the outcome from it.
     */
    private class getDataAsync extends AsyncTask<String, String, String> {
        // Filled on the background thread and handed to the fragment in onPostExecute.
        private ArrayList<String> arrayLeadID=new ArrayList<>();
        private ArrayList<String> arrayLeadName=new ArrayList<>();
        private ArrayList<String> arrayLeadDesignation=new ArrayList<>();
        private ArrayList<String> arrayLeadMobileNumber=new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The RecyclerView is not hidden here, so rows from a previous load stay on screen
            // until the new adapter is set.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // If the fragment is detached, getActivity() returns null and the resulting
                // exception is caught below as "catch"; onPostExecute then returns early.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    // These are this task's own lists, so the shown list is not touched here.


                    String res = oClsWeb.FunGetOtherLeadList(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    if(res.equalsIgnoreCase("")){
                        return "catch";
                    }
                    else if(res.equalsIgnoreCase("[]")){
                        // An empty array still produces a list holding just the add row, so a new
                        // lead can be created when none exist.
                        arrayLeadName.add("Add New Employee");
                        arrayLeadID.add("NEW");
                        arrayLeadDesignation.add("");
                        arrayLeadMobileNumber.add("");
                        return "nodata";
                    }
                    else {

                        // Inserting the add row first keeps it at index 0 and puts each lead at
                        // its reply index plus one; a reply of 3 leads gives lists of 4 entries.
                        arrayLeadName.add("Add New Employee");
                        arrayLeadID.add("NEW");
                        arrayLeadDesignation.add("");
                        arrayLeadMobileNumber.add("");

                        JSONArray jsonArray = new JSONArray(res);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // optString returns an empty string for a missing key, so every list
                            // still gains one entry per lead.
                            arrayLeadID.add(jsonObject.optString("LEADID"));
                            arrayLeadName.add(jsonObject.optString("NAME"));
                            arrayLeadDesignation.add(jsonObject.optString("JOB_TITLE"));
                            arrayLeadMobileNumber.add(jsonObject.optString("MOBILE"));
                        }

                        return "true";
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
        protected void onPostExecute(String s) {
            // The progress bar is hidden before the activity check, so it stops even when the
            // fragment has been detached and nothing else is done.
            progressBar.setVisibility(View.GONE);
            if (getActivity() == null) {
                return;
            }
            if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("nodata")) {
                // The fragment's lists take the task's lists, so onClick indexes the same data the
                // adapter shows.
                OtherEmployee.this.arrayLeadID=arrayLeadID;
                OtherEmployee.this.arrayLeadName=arrayLeadName;
                OtherEmployee.this.arrayLeadDesignation=arrayLeadDesignation;
                OtherEmployee.this.arrayLeadMobileNumber=arrayLeadMobileNumber;
            }
            if (s.equalsIgnoreCase("true")) {
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), arrayLeadName,arrayLeadDesignation,arrayLeadMobileNumber);
                recyclerView.setAdapter(recyclerAdapter);
            } else if (s.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getActivity(),getString(R.string.no_internet));
            } else if (s.equalsIgnoreCase("nodata")) {
                // Here the lists hold only the add row, so the list shows that single row.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), arrayLeadName,arrayLeadDesignation,arrayLeadMobileNumber);
                recyclerView.setAdapter(recyclerAdapter);
            } else if (s.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getActivity(),getString(R.string.catch_statement));
                // The hosting activity is finished and the dashboard is started with commingdash
                // set to "crash".
                Intent i = new Intent(getActivity(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new getDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        TextView other_employee,tv_designation,tv_mobile;
        FrameLayout flImage;
        /**
         * Captured from the layout before any binding changes them, so a reused holder can be
         * reset after it has shown the add row; getTextSize() returns pixels.
         */
        private float defaultTextSize;
        private ColorStateList defaultTextColors;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            other_employee =itemView.findViewById(R.id.other_employee);
            defaultTextSize = other_employee.getTextSize();
            defaultTextColors = other_employee.getTextColors();
            tv_designation =itemView.findViewById(R.id.tv_designation);
            tv_mobile =itemView.findViewById(R.id.tv_mobile);
            flImage =itemView.findViewById(R.id.flImage);
        }

        @Override
        public void onClick(View v) {
            // The add row is recognised by its ID ignoring case, so "NEW" matches; it opens
            // Add_New_Lead with strSelectedLeadName passed as COMPANY.
            if (arrayLeadID.get(getLayoutPosition()).equalsIgnoreCase("New")) {
                Intent i = new Intent(getActivity(), Add_New_Lead.class);
                i.putExtra("COMPANY", DbConnection.strSelectedLeadName);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

            } else {
                Intent i = new Intent(getActivity(), My_Lead_Detail.class);
                // The tapped lead becomes the current lead in DbConnection, and the hosting
                // activity is finished so it is not left on the back stack behind My_Lead_Detail.
                DbConnection.StrMyLeadID = arrayLeadID.get(getLayoutPosition());
                getActivity().finish();
                getActivity().startActivity(i);
            }
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflate;
        private ArrayList<String> arrayLeadName=new ArrayList<>();
        private ArrayList<String> arrayLeadDesignation=new ArrayList<>();
        private ArrayList<String> arrayLeadMobileNumber=new ArrayList<>();
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayLeadName, ArrayList<String> arrayLeadDesignation, ArrayList<String> arrayLeadMobileNumber)
        {
            this.context =context;
            this.arrayLeadName=arrayLeadName;
            this.arrayLeadDesignation=arrayLeadDesignation;
            this.arrayLeadMobileNumber=arrayLeadMobileNumber;
            // One inflater is taken from the context here and reused for every row.
            this.inflate = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // The count includes the add row, so a reply of 3 leads gives 4 rows.
            return arrayLeadName.size();
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.other_employee.setText(arrayLeadName.get(position));
            holder.tv_designation.setText(arrayLeadDesignation.get(position));
            holder.tv_mobile.setText(arrayLeadMobileNumber.get(position));

            // The add row is detected by its label text here: designation and mobile are hidden,
            // flImage is shown, and the name is set to 18 sp, as the one-argument setTextSize uses
            // scaled pixels, in app_color.
            if(arrayLeadName.get(position).equalsIgnoreCase("Add New Employee")){
                holder.tv_designation.setVisibility(View.GONE);
                holder.tv_mobile.setVisibility(View.GONE);
                holder.flImage.setVisibility(View.VISIBLE);
                holder.other_employee.setTextSize(18);
                holder.other_employee.setTextColor(getResources().getColor(R.color.app_color));
            }else{
                // Holders are reused between rows, so visibility, text size and colour are set
                // again for normal rows after an add row has changed them.
                holder.tv_designation.setVisibility(View.VISIBLE);
                holder.tv_mobile.setVisibility(View.VISIBLE);
                holder.flImage.setVisibility(View.GONE);
                // COMPLEX_UNIT_PX restores the pixel size read by getTextSize(); the one-argument
                // form would read that value as sp and scale it again.
                holder.other_employee.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
                holder.other_employee.setTextColor(holder.defaultTextColors);
            }


        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Each row is inflated from other_employee_list without attaching it, as RecyclerView
            // adds it to parent itself.
            View view=inflate.inflate(R.layout.other_employee_list,parent,false);
            return new RecyclerViewHolder(view);
        }
    }
}
