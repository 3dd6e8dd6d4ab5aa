/*
 * Lists the junior employees assigned to the current user, each with a coloured round badge
 * showing the first letter of the name. Tapping a row opens SetHideIconforSecurity for that
 * employee. GetDataAsync calls the web service off the main thread and fills two parallel lists,
 * IDs and names, with the same index per employee. onPostExecute wraps the name list in
 * RecyclerAdapter, and the row click handler reads both lists by row position.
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

public class SalesJuniorSecurity  extends Activity{

    /**
     * Created in onCreate before GetDataAsync starts. It is the instance that performs the
     * junior-list request.
     */
    ClsWebConnection oclsWeb;
    RecyclerView rvEmployeeList;
    private ProgressBar progressBar;
    private EditText search;
    /**
     * Parallel lists where index i of each describes the same employee. They are refilled only by
     * GetDataAsync.doInBackground.
     */
    ArrayList<String> arrEmpName = new ArrayList<>();
    ArrayList<String> arrEmpID = new ArrayList<>();
    private Boolean isSorted = false;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private String strComplaintID = "";

    /**
     * JSON keys read from each object of the web response.
     */
    private static String EMPID = "EMPID";
    private static String EMPNAME = "EMPNAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_junior_security);
        oclsWeb = new ClsWebConnection();
        rvEmployeeList = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        android.app.ActionBar bar = getActionBar();
        bar.setTitle("My Jr Employee List");

        // The layout manager is set after this call but still in time. onPostExecute is posted to
        // the main thread, so it cannot run until onCreate has returned.
        new GetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvEmployeeList.setLayoutManager(linearLayoutManager);
        rvEmployeeList.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }


    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayList = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;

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
            // The colour is chosen from the row position, so a given index always gets the same
            // badge colour.
            int color = ColorGenerator.MATERIAL.getColor(position);
            // The letter comes from arrEmpName, the same list object the adapter displays. An
            // empty name gives a blank badge, because substring(0,1) would throw on "".
            TextDrawable textDrawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(arrEmpName.get(position).isEmpty() ? "" : arrEmpName.get(position).substring(0,1), color);
            holder.ivRound.setImageDrawable(textDrawable);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView ivRound;
        public TextView tvName;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivRound = (ImageView) itemView.findViewById(R.id.ivRound);
        }

        @Override
        public void onClick(View view){

            Intent iIntent = new Intent(getApplicationContext(),SetHideIconforSecurity.class);
            // The row position indexes both lists, passing the employee's ID and name as
            // "juniorid" and "juniorname". This activity is not finished, so Back returns to the
            // list.
            iIntent.putExtra("juniorid", arrEmpID.get(getLayoutPosition()));
            iIntent.putExtra("juniorname", arrEmpName.get(getLayoutPosition()));
            startActivity(iIntent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
        }
    }


    public class GetDataAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {

            String strReturn = "";
            try
            {
                String result = oclsWeb.FunGetJuniorDetails(DbConnection.StrCompID, DbConnection.strUserID);

               // "[]" maps to "nodata" and an empty response to "catch". Anything else is parsed,
               // and a parse failure yields "CATCH". onPostExecute compares without case, so
               // "CATCH" and "TRUE" match "catch" and "true".
               if(result.equalsIgnoreCase("[]")){
                   strReturn = "nodata";
               }
               else if(result.equalsIgnoreCase("")){
                   strReturn = "catch";
               }
               else{
                   // Both lists are cleared before refilling so that the IDs and names stay paired
                   // and a rerun does not duplicate rows.
                   arrEmpID.clear();
                   arrEmpName.clear();
                   JSONArray jsonArray = new JSONArray(result);
                   for (int i = 0; i < jsonArray.length(); i++) {
                       JSONObject jsonObject = jsonArray.getJSONObject(i);
                       // optString gives "" for a missing key. This keeps both lists the same
                       // length, and onBindViewHolder handles an empty name.
                       arrEmpID.add(jsonObject.optString(EMPID));
                       arrEmpName.add(jsonObject.optString(EMPNAME));
                   }
                   strReturn = "TRUE";
               }

            }
            catch (Exception e) {
                e.printStackTrace();
                strReturn = "CATCH";
            }
            return strReturn;
        }

        @Override
        protected void onPostExecute(String response) {
            progressBar.setVisibility(View.GONE);
            if(response.equalsIgnoreCase("true"))
            {
                // The adapter holds arrEmpName itself, not a copy. Its item count is therefore the
                // number of parsed employees.
                RecyclerAdapter obj = new RecyclerAdapter(getApplicationContext(), arrEmpName);
                obj.notifyDataSetChanged();
                rvEmployeeList.setAdapter(obj);
            }
            else if(response.equalsIgnoreCase("nointernet"))
            {
                Toast.makeText(getApplicationContext(),"Nointernet",Toast.LENGTH_SHORT).show();
            }
            else if(response.equalsIgnoreCase("nodata"))
            {
                Toast.makeText(getApplicationContext(),"No Junior Alloted to you",Toast.LENGTH_SHORT).show();
            }
            else if(response.equalsIgnoreCase("catch"))
            {
                // An empty response or an exception shows a toast, closes this screen and opens
                // MainDashBoard with "commingdash" = "crash" and a left-to-right slide.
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
