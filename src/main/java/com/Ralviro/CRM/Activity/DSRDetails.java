/*
 * Shows one employee's detail report for a chosen date and task as a scrolling list. onCreate
 * reads the employee, date and task values from the launching intent, sets up the RecyclerView and
 * starts DisplayDataAsync. Its background step fetches a JSON array through ClsWebConnection, uses
 * the task id to choose which JSON keys feed each display column, and fills seven parallel string
 * lists held by the activity. onPostExecute hands those lists to RecyclerAdapter, or shows a toast
 * and leaves the screen when the result is empty or the step failed. The adapter binds row i from
 * index i of each list and hides fields whose list was never filled or whose value is blank.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DSRDetails extends Activity{

    /**
     * Copied from the intent bundle in onCreate. strTaskId chooses the JSON keys in doInBackground
     * and the label formatting in onBindViewHolder, so it must be set before the task starts.
     */
    public String strDate = "", strMonth = "", strYear = "", strEmpId = "", strTaskId = "", strEmpName = "";
    ClsWebConnection oClsWeb;

    RecyclerView rvDetails;
    private String strDetails;
    private ProgressBar progressBar;

    /**
     * JSON key names for the four main columns. The defaults serve task ids the switch does not
     * list. Because these are instance fields, a key overwritten by the switch keeps its new value
     * for the rest of this activity's life.
     */
    private String COMPANY = "COMPANY";
    private String PERSON = "CONTACT_PERSON";
    private String MOBILE = "MOBILE";
    private String EMAIL = "EMAIL";

    /**
     * Parallel lists: index i of every filled list describes JSON row i. They are written on the
     * background thread and read by the adapter only after onPostExecute attaches it.
     */
    private ArrayList<String> arrayCompany = new ArrayList<>();
    private ArrayList<String> arrayPerson = new ArrayList<>();
    private ArrayList<String> arrayMobile = new ArrayList<>();
    private ArrayList<String> arrayEmail = new ArrayList<>();
    private ArrayList<String> arrayCity = new ArrayList<>();
    private ArrayList<String> arrayStatus = new ArrayList<>();
    private ArrayList<String> arrayNextCall = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsrdetails);
        oClsWeb = new ClsWebConnection();

        // The launching intent must carry a Bundle extra named "Bundle". Each getString below
        // yields null for a missing key.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        strEmpName = bundle.getString("EmpName");
        strEmpId = bundle.getString("EmpId");
        strDate = bundle.getString("Date");
        strMonth = bundle.getString("Month");
        strYear = bundle.getString("Year");
        strTaskId = bundle.getString("TaskId");
        strDetails = bundle.getString("Details");

        getActionBar().setTitle(strEmpName+" - "+strDetails);

        rvDetails = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvDetails.setLayoutManager(recyclerViewLayoutManager);
        rvDetails.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new DisplayDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed so the finishing screen slides out to the right instead
        // of using the default animation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private class DisplayDataAsync extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner shows for the whole
            // fetch.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... voids) {
            try
            {
                // With no connection the method returns "nointernet" and never calls the server.
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    // The reply is treated as the text of a JSON array. A null reply makes the
                    // next check throw, and that is reported as "catch".
                    String strResult = oClsWeb.FunGetActiveDateListReport(DbConnection.StrCompID,
                            strEmpId,strDate,strMonth,strYear,strTaskId);

                    // An empty string or a literal "[]" both mean no rows. The method returns
                    // before the lists are cleared, and onPostExecute then closes the screen.
                    if(strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }

                    // Clearing first stops rows from an earlier run being appended to.
                    arrayCompany.clear();
                    arrayPerson.clear();
                    arrayMobile.clear();
                    arrayEmail.clear();
                    arrayStatus.clear();
                    arrayNextCall.clear();
                    arrayCity.clear();

                    // JSON keys to read depend on the task type
                    switch (strTaskId){

                        // Task ids not listed here, such as "1" or "7", keep whatever keys the
                        // fields already hold. A null strTaskId makes the switch throw, which ends
                        // as "catch".
                        case "3" :
                            PERSON = "FIRSTNAME";
                            break;

                        case "4" :
                            PERSON = "LOG";
                            break;

                        case "5" :
                            PERSON = "NOTE";
                            break;

                        case "2" :
                            COMPANY = "COMPANYNAME";
                            PERSON = "CUSTOMERNAME";
                            MOBILE = "MOBILENO";
                            EMAIL = "EMAILID";
                            break;

                        // For task 6 the mobile and email columns carry a quotation id and an
                        // amount. onBindViewHolder prefixes them with "Q No. " and "Amount : ".
                        case "6" :
                            COMPANY = "COMPANY NAME";
                            PERSON = "LEAD NAME";
                            MOBILE = "QUOTATION ID";
                            EMAIL = "AMOUNT";
                            break;

                        case "8" :
                            PERSON = "LEADNAME";
                            break;

                        case "9" :
                            PERSON = "LEADNAME";
                            MOBILE = "Column2";
                            EMAIL = "PRODUCT";
                            break;

                        case "10" :
                            PERSON = "PRODUCTNAME";
                            MOBILE = "TOTALAMOUNT";
                            EMAIL = "Column1";
                            break;

                        case "11" :
                            COMPANY = "LEADNAME";
                            PERSON = "SCHEDULEDON";
                            MOBILE = "STATUS";
                            EMAIL = "REMINDER";
                            break;

                        case "13" :
                            PERSON = "LEADNAME";
                            break;

                        case "14" :
                            PERSON = "LEADNAME";
                            EMAIL = "DESCRIPTION";
                            break;

                    }

                    // Malformed JSON throws JSONException and is reported as "catch". optString
                    // returns "" for a missing key, so a row that lacks a key shows a blank field
                    // instead of failing.
                    JSONArray  jArray = new JSONArray(strResult);
                    for (int i = 0; i < jArray.length(); i++)
                    {
                        JSONObject oJsonObject = jArray.getJSONObject(i);

                        arrayCompany.add(oJsonObject.optString(COMPANY));
                        arrayPerson.add(oJsonObject.optString(PERSON));

                        // Tasks 4, 5 and 8 add nothing to the mobile and email lists. Those lists
                        // stay empty, so the adapter's size checks hide both fields on every row.
                        if(strTaskId.equalsIgnoreCase("4") || strTaskId.equalsIgnoreCase("5") || strTaskId.equalsIgnoreCase("8"))
                        {

                        }else{
                            arrayMobile.add(oJsonObject.optString(MOBILE));
                            arrayEmail.add(oJsonObject.optString(EMAIL));
                        }

                        // Only task 13 fills city, status and next call. Next call joins date and
                        // time with two spaces, e.g. "D" and "T" give "D  T".
                        if(strTaskId.equalsIgnoreCase("13"))
                        {
                            arrayCity.add(oJsonObject.optString("CITY"));
                            arrayStatus.add(oJsonObject.optString("LEADSTATUS"));
                            arrayNextCall.add(oJsonObject.optString("NEXTCALLDATE")+"  "+oJsonObject.optString("NEXTCALLTIME"));
                        }

                        // Task 10 reuses arrayCity to hold the cheque number and leaves
                        // arrayStatus empty. onBindViewHolder tests task 10 before the city/status
                        // branch so that this value still shows.
                        if(strTaskId.equalsIgnoreCase("10"))
                        {
                            arrayCity.add(oJsonObject.optString("CHEQUENO"));
                        }
                    }

                    // The four result strings "true", "nodata", "nointernet" and "catch" are the
                    // contract that onPostExecute matches on.
                    return "true";
                }else{
                    return "nointernet";
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any exception from fetching or parsing, including a null reply or null task id,
                // ends up here.
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String strResult) {
            // Hidden first, so it disappears whichever result arrived.
            progressBar.setVisibility(View.GONE);
            if(strResult.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                // On failure the user returns to MainDashBoard with extra "commingdash" set to
                // "crash", and this screen is finished.
                Intent obj = new Intent(getApplicationContext(), MainDashBoard.class);
                obj.putExtra("commingdash", "crash");
                finish();
                startActivity(obj);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }else if(strResult.equalsIgnoreCase("nointernet"))
            {
                // The screen stays open with an empty list, and the user must leave it manually.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }else if(strResult.equalsIgnoreCase("true"))
            {
                // The adapter keeps references to these same lists, as its constructor shows, so
                // it must not be built before the background step has filled them.
                RecyclerAdapter rvAdapter = new RecyclerAdapter(getApplicationContext(),arrayCompany,arrayPerson,arrayMobile,
                        arrayEmail,arrayCity,arrayStatus,arrayNextCall);

                rvDetails.setAdapter(rvAdapter);

            }else if(strResult.equalsIgnoreCase("nodata"))
            {
                // No rows: show a message and close, sliding back to the previous screen.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Turns the activity's parallel lists into list rows. Row count comes from arrayCompany, and
     * each other list is either empty, meaning the field is hidden on all rows, or indexed by the
     * same position.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    {
        LayoutInflater inflater;
        private Context context;
        /**
         * These initial empty lists are replaced by the constructor arguments.
         */
        private ArrayList<String> arrayCompany = new ArrayList<>();
        private ArrayList<String> arrayPerson = new ArrayList<>();
        private ArrayList<String> arrayMobile = new ArrayList<>();
        private ArrayList<String> arrayEmail = new ArrayList<>();
        private ArrayList<String> arrayCity = new ArrayList<>();
        private ArrayList<String> arrayStatus = new ArrayList<>();
        private ArrayList<String> arrayNextCall = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayCompany, ArrayList<String> arrayPerson, ArrayList<String> arrayMobile,
                               ArrayList<String> arrayEmail, ArrayList<String> arrayCity, ArrayList<String> arrayStatus, ArrayList<String> arrayNextCall)
        {
            this.context = context;
            this.arrayCompany = arrayCompany;
            this.arrayPerson = arrayPerson;
            this.arrayMobile = arrayMobile;
            this.arrayEmail = arrayEmail;
            this.arrayCity = arrayCity;
            this.arrayStatus = arrayStatus;
            this.arrayNextCall = arrayNextCall;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View view = inflater.inflate(R.layout.dsr_detail_list_cell, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position)
        {
            // Every list that has entries must have at least getItemCount() of them, since
            // position indexes each list directly.
            holder.company_name.setText(arrayCompany.get(position));

            // The size check hides the field on every row when the task never filled this list.
            // The blank check hides it only on rows whose value is "".
            if(arrayMobile.size() > 0)
            {
                if(arrayMobile.get(position).equalsIgnoreCase(""))
                {
                    holder.mobile.setVisibility(View.GONE);
                }else
                {
                    // VISIBLE is set explicitly because a recycled holder may still carry GONE
                    // from the row it showed before.
                    holder.mobile.setVisibility(View.VISIBLE);
                    if(strTaskId.equalsIgnoreCase("6"))
                    {
                        // Example: for task 6 a value of "123" is shown as "Q No. 123".
                        holder.mobile.setText("Q No. "+arrayMobile.get(position));
                    }else{
                        holder.mobile.setText(arrayMobile.get(position));
                    }
                }
            }else{
                holder.mobile.setVisibility(View.GONE);
            }

            holder.person_name.setText(arrayPerson.get(position));

            if(arrayEmail.size() > 0)
            {
                if(arrayEmail.get(position).equalsIgnoreCase(""))
                {
                    holder.email.setVisibility(View.GONE);
                }else{
                    holder.email.setVisibility(View.VISIBLE);
                    if(strTaskId.equalsIgnoreCase("6"))
                    {
                        // Example: for task 6 a value of "500" is shown as "Amount : 500".
                        holder.email.setText("Amount : "+arrayEmail.get(position));
                    }else{
                        holder.email.setText(arrayEmail.get(position));
                    }
                }
            }else{
                holder.email.setVisibility(View.GONE);
            }

            // Tested first because task 10 fills arrayCity but not arrayStatus, so the next branch
            // would hide the cheque number.
            if(strTaskId.equalsIgnoreCase("10"))
            {
                holder.city.setVisibility(View.VISIBLE);
                holder.city.setText("Cheque No. :"+arrayCity.get(position));
                holder.status.setVisibility(View.GONE);
                holder.nextcall.setVisibility(View.GONE);
            }
            else if(arrayCity.size() > 0 && arrayStatus.size() > 0)
            {
                // Reached only when both lists were filled, which the background step does only
                // for task 13. arrayNextCall is filled alongside them, so its index is valid too.
                holder.city.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.VISIBLE);
                holder.nextcall.setVisibility(View.VISIBLE);

                holder.city.setText(arrayCity.get(position));
                holder.status.setText(arrayStatus.get(position));
                // Example: date "D" and time "T" display as "Next Call : D  T".
                holder.nextcall.setText("Next Call : "+arrayNextCall.get(position));
            }else{
                holder.city.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
                holder.nextcall.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount()
        {
            // arrayCompany gets one entry per JSON row for every task id, so it defines the row
            // count.
            return arrayCompany.size();
        }
    }

    /**
     * Caches the seven TextViews of one row so binding does not repeat findViewById.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView company_name, person_name, mobile, email, city, status, nextcall;

        public RecyclerViewHolder(View view)
        {
            super(view);
            // The holder registers itself as the row's click listener, so the row's tap behaviour
            // is whatever onClick below does.
            view.setOnClickListener(this);

            company_name = (TextView) view.findViewById(R.id.companyName);
            person_name = (TextView) view.findViewById(R.id.personName);
            mobile = (TextView) view.findViewById(R.id.mobile);
            email = (TextView) view.findViewById(R.id.email);
            city = (TextView) view.findViewById(R.id.city);
            status = (TextView) view.findViewById(R.id.status);
            nextcall = (TextView) view.findViewById(R.id.nextcall);

        }

        @Override
        public void onClick(View v)
        {

        }
    }
}
