/*
 * Lists the current user's juniors and opens their attendance when one is tapped. GetDataAsync
 * fetches the list on a pool thread and fills two parallel lists, IDs and names, at matching
 * indexes. On the UI thread it then attaches an adapter over the names, or handles the result code
 * by showing a toast or by redirecting to the dashboard. A row click reads both lists at the row's
 * layout position, so the adapter's list and the ID list must stay index-aligned.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJuniorAttendance extends Activity {
    RecyclerView rvEmployeeList;
    ClsWebConnection oclsWeb;
    private ProgressBar progressBar;
    /**
     * Filled only by GetDataAsync, in step with arrEmpID: index i in both lists is the same
     * employee.
     */
    ArrayList<String> arrEmpName = new ArrayList<String>();
    ArrayList<String> arrEmpID = new ArrayList<String>();
    private static String EMPID = "EMPID";
    private static String EMPNAME = "EMPNAME";
    private EditText search;
    private Boolean isSorted = false;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private String strComplaintID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_junior_attendance);

        oclsWeb         = new ClsWebConnection();
        rvEmployeeList  = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar     = (ProgressBar) findViewById(R.id.progressBar);

        getActionBar().setTitle("My Employees List");
        // onPostExecute runs on the UI thread after onCreate returns, so the layout manager below
        // is in place before the adapter is attached.
        new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        LinearLayoutManager oLM = new LinearLayoutManager(getApplicationContext());
        rvEmployeeList.setLayoutManager(oLM);
        rvEmployeeList.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Binds one name per row and draws a round badge whose color is derived from the row position.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayList = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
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
            // The color is picked from the palette by the position key, so a given position always
            // gets the same color.
            int color = ColorGenerator.MATERIAL.getColor(position);
            // The initial comes from arrEmpName, which is the same list passed in as arrayList.
            // An empty name gets an empty badge.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(arrEmpName.get(position).isEmpty() ? "" : arrEmpName.get(position).substring(0, 1), color);
            holder.ivRound.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvName;
        public ImageView ivRound;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, not just the name or the badge.
            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivRound = (ImageView) itemView.findViewById(R.id.ivRound);
        }

        @Override
        public void onClick(View v) {

            Intent i = new Intent(getApplicationContext(), ViewAttendence.class);
            // The layout position indexes both parallel lists, giving the ID and name of the
            // tapped row.
            i.putExtra("juniorid",arrEmpID.get(getLayoutPosition()));
            i.putExtra("juniorname",arrEmpName.get(getLayoutPosition()));
            i.putExtra("commingfrom","junior");
            // Finishing here keeps the list out of the back stack behind the attendance screen.
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    public class GetDataAsync extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute(){
            // Runs on the UI thread before the fetch, and the spinner is hidden again in
            // onPostExecute whatever the result.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params){
            try {
                // Result codes: "[]" gives "nodata", an empty answer gives "catch", parsed rows
                // give "TRUE", and any exception falls through to "CATCH".
                String strJunior = oclsWeb.FunGetJuniorDetails(DbConnection.StrCompID,DbConnection.strUserID);
                if(strJunior.equalsIgnoreCase("[]")){
                    return "nodata";
                }
                else if(strJunior.equalsIgnoreCase("")){
                    return "catch";
                }
                else{
                    // Clearing first means a repeated run replaces the lists instead of appending
                    // duplicates. Both lists are cleared together to keep their indexes aligned.
                    arrEmpID.clear();
                    arrEmpName.clear();
                    JSONArray jaJunior = new JSONArray(strJunior);
                    for (int i = 0; i<jaJunior.length(); i++){
                        JSONObject jobj = jaJunior.getJSONObject(i);
                        // optString gives an empty string for a missing key, so an entry may have
                        // an empty ID or name.
                        arrEmpID.add(jobj.optString(EMPID));
                        arrEmpName.add(jobj.optString(EMPNAME));
                    }
                    return "TRUE";
                }
            }
            catch (Exception e){
                e.printStackTrace();

            }
            // Reached only after an exception. Because the codes are compared ignoring case,
            // "CATCH" takes the same branch as "catch".
            return "CATCH";
        }

        @Override
        protected void onPostExecute(String result){
            progressBar.setVisibility(View.GONE);
            // Matches the "TRUE" returned after a successful parse.
            if(result.equalsIgnoreCase("true")){
                RecyclerAdapter oAdapter = new RecyclerAdapter(getApplicationContext(),arrEmpName);
                oAdapter.notifyDataSetChanged();
                rvEmployeeList.setAdapter(oAdapter);
            }
            else if(result.equalsIgnoreCase("nointernet")){
                Toast.makeText(getApplicationContext(),"Nointernet",Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("nodata")){
                Toast.makeText(getApplicationContext(),"No Junior Alloted to you",Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("catch")){
                // A failed fetch shows a toast, replaces this screen with the dashboard, and
                // passes "commingdash" set to "crash".
                Toast.makeText(getApplicationContext(),"Nointernet",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }

    }
}
