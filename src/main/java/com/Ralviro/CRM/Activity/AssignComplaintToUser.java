/*
 * Shows the company's active employees in a searchable list and assigns the complaint passed in
 * through the launching intent to whichever employee is tapped. onCreate starts GetDataAsync,
 * which fetches the employees as JSON and fills two parallel lists, names and IDs, that share an
 * index. Typing in the search box builds filtered copies of both lists and flips isSorted, so a
 * row click reads its ID from whichever pair is on screen. The click starts
 * AssignUserForComplaint, which sends the company, complaint and employee IDs to the server, shows
 * a toast and closes the screen whether or not the assignment succeeded.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignComplaintToUser extends Activity {
    RecyclerView rvEmployeeList;
    private ProgressBar progressBar;

    //recycle variables
    ArrayList<String> arrEmpName = new ArrayList<>();
    /**
     * Parallel to arrEmpName: entry i is the ID of the employee named at index i, so both lists
     * must always be changed together.
     */
    ArrayList<String> arrEmpID = new ArrayList<>();
    ClsWebConnection  oclsWeb;
    private EditText search;

    /**
     * Filtered names and IDs, rebuilt on every keystroke and kept index-aligned the same way as
     * the full lists.
     */
    private ArrayList<String> sortEmpName = new ArrayList<>();
    private ArrayList<String> sortEmpID = new ArrayList<>();
    /**
     * True while the search text is non-empty; RecyclerViewHolder.onClick uses it to pick the ID
     * list that matches the rows being displayed.
     */
    private Boolean isSorted = false;
    
    /**
     * JSON keys read from each employee object in the server's reply.
     */
    private static String EMPNAME = "EMPNAME";
    private static String EMPID = "EMPID";

    /**
     * Used only by AssignUserForComplaint; oclsWeb, created in onCreate, serves the employee
     * fetch.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private String strComplaintID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_complaint_to_user);

        oclsWeb = new ClsWebConnection();
        rvEmployeeList = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Complaint to assign, sent unchanged with every assignment request; it is null if the
        // launching intent carries no "ComplaintID" extra.
        strComplaintID = getIntent().getStringExtra("ComplaintID");
        getActionBar().setTitle("My Employees List");

        // The list starts empty and its adapter is set only when this task finishes; the layout
        // manager set below is already in place by then, because onPostExecute runs on the UI
        // thread after onCreate returns.
        new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        rvEmployeeList.setLayoutManager(mLayoutManager);
        rvEmployeeList.addItemDecoration(new VerticalSpaceItemDecoration(5));

        search = (EditText)findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-insensitive substring test, so the query "an" keeps both
                // "Anita" and "Rohan". Both filtered lists are cleared first, so each keystroke
                // filters the full list rather than the previous result.
                String searchval = s.toString().toLowerCase();
                sortEmpID.clear();
                sortEmpName.clear();

                if(!searchval.isEmpty()){
                    isSorted = true;
                    for (int i = 0; i < arrEmpName.size(); i++) {
                        if (arrEmpName.get(i).toLowerCase().contains(searchval)) {
                            sortEmpID.add(arrEmpID.get(i));
                            sortEmpName.add(arrEmpName.get(i));
                        }
                    }
                    // A fresh layout manager and adapter are installed on each change; the adapter
                    // holds sortEmpName itself, so it shows whatever the loop above left in it.
                    rvEmployeeList.setLayoutManager(new LinearLayoutManager(AssignComplaintToUser.this));

                    RecyclerAdapter myAdapter = new RecyclerAdapter(getApplicationContext(),sortEmpName);
                    rvEmployeeList.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();

                }else{
                    // Clearing the box restores the full list and makes clicks read from arrEmpID
                    // again.
                    isSorted = false;
                    rvEmployeeList.setLayoutManager(new LinearLayoutManager(AssignComplaintToUser.this));
                    RecyclerAdapter myAdapter = new RecyclerAdapter(getApplicationContext(),arrEmpName);
                    rvEmployeeList.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation after the default back handling closes the screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
    
    /**
     * Sends the assignment for the tapped employee; strings[0] is that employee's ID.
     */
    private class AssignUserForComplaint extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... strings) {
            String strCommand = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunAssignComplaintToUser(DbConnection.StrCompID,strComplaintID,strings[0]);
                    // Only a server reply of "true", in any letter case, counts as success; any
                    // other reply becomes NODATA.
                    if (strResult.equalsIgnoreCase("true")) 
                        strCommand = "TRUE";
                    else
                        strCommand = "NODATA";
                }else{
                    strCommand = "NO_INTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strCommand = "CATCH";
            }
            return strCommand;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String strResult) {
            progressBar.setVisibility(View.GONE);
            // Every outcome, including NO_INTERNET, NODATA and CATCH, closes the screen; only the
            // toast text differs.
            if (strResult.equalsIgnoreCase("TRUE")) {
                DbConnection.ToastMessage(getApplicationContext(), "Complaint Assigned Successfully");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else{
                DbConnection.ToastMessage(getApplicationContext(), "Couldn't assigned now.Try again Later");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Row view holding the name and the round letter avatar; a tap anywhere on the row assigns the
     * complaint to that row's employee.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvName;
        public ImageView ivRound;
        public RecyclerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivRound = (ImageView) itemView.findViewById(R.id.ivRound);
        }

        @Override
        public void onClick(View v) {
            // the shown list is the filtered one while a search is active
            ArrayList<String> shownIDs = isSorted ? sortEmpID : arrEmpID;
            // getLayoutPosition indexes the displayed list, so while the filtered list is showing,
            // row 0 maps to sortEmpID.get(0), not arrEmpID.get(0).
            new AssignUserForComplaint().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,shownIDs.get(getLayoutPosition()));
        }
    }

    /**
     * Adapter over a single list of names; it keeps the caller's list object itself, so later
     * changes to that list appear after a notify or a rebind.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
        private ArrayList<String> arrayList = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrEmpName) {
            this.context = applicationContext;
            this.arrayList = arrEmpName;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_employee_name, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.tvName.setText(arrayList.get(position));
            ColorGenerator generator = ColorGenerator.MATERIAL;
            // The color is keyed on row position, not on the name, so the same employee can get a
            // different color in the filtered list than in the full one.
            int color = generator.getColor(position);

            // A name's first character becomes the round avatar letter; an empty name gets a
            // blank avatar.
            String name = arrayList.get(position);
            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig()
                    .buildRound(name.isEmpty() ? "" : name.substring(0,1),color);
            holder.ivRound.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    /**
     * Loads the active employees for the current company and, on success, replaces the contents of
     * the shared name and ID lists.
     */
    public class GetDataAsync extends AsyncTask<String, String, String> {
        private final ArrayList<String> loadedIDs = new ArrayList<>();
        private final ArrayList<String> loadedNames = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            String strCommand;
            try {
                String strResult = oclsWeb.FunGetActiveEmployee(DbConnection.StrCompID);

                // An empty JSON array yields "nodata", which onPostExecute has no branch for, so
                // the list is left as it was and only the progress bar is hidden. An empty string
                // yields "catch", which lands in the CATCH branch because that test ignores case.
                if (strResult.equalsIgnoreCase("[]")) {
                    strCommand = "nodata";
                } else if (strResult.equalsIgnoreCase("")) {
                    strCommand = "catch";
                } else {
                    // Filled into this task's own lists on the background thread; the shared lists
                    // are replaced on the UI thread, so a reload does not append to them.

                    JSONArray jsonArray = new JSONArray(strResult);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // optString returns an empty string for a missing key, so an entry lacking
                        // either field still takes its place and the two lists stay the same
                        // length.
                        loadedIDs.add(object.optString(EMPID));
                        loadedNames.add(object.optString(EMPNAME));
                    }
                    strCommand = "TRUE";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strCommand = "CATCH";
            }
            return strCommand;
        }

        @Override
        protected void onPostExecute(String strResult) {
            progressBar.setVisibility(View.GONE);
            // Clearing and refilling in place keeps every adapter that already holds arrEmpName
            // pointing at the new data. isSorted is reset because the new adapter shows the full
            // list.
            if (strResult.equalsIgnoreCase("true")) {
                arrEmpID.clear();
                arrEmpName.clear();
                arrEmpID.addAll(loadedIDs);
                arrEmpName.addAll(loadedNames);
                isSorted = false;
                RecyclerAdapter myAdapter = new RecyclerAdapter(getApplicationContext(),arrEmpName);
                myAdapter.notifyDataSetChanged();
                rvEmployeeList.setAdapter(myAdapter);

            } else if (strResult.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(),"Nointernet",Toast.LENGTH_SHORT).show();
            } else if (strResult.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(),"Someting went wrong",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
