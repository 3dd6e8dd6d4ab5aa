/*
 * Shows the enquiries recorded for the lead whose id and name sit in DbConnection's static fields,
 * and fetches them again each time the screen resumes. onResume starts GetLeadEnquiryData. Its
 * background step asks ClsWebConnection for the lead's enquiries and parses the JSON text with
 * Gson into arrEnquiries. onPostExecute then turns the result code into a toast, a jump to another
 * screen, or a new RecyclerAdapterEnquiry. A row tap stores the chosen enquiry id in
 * DbConnection.strSelectedEnquiryId before opening ViewQuotation, so the next screen relies on
 * that static field being set first.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.Model.QuotationEnqModel;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuotationEnquiry extends Activity {

    private static final String INQUIRYID = "INQUIRYID";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String REQUIRMENT = "REQUIRMENT";
    private static final String FORECAST = "FORECAST";
    private static final String EXPAMOUNT = "EXPAMOUNT";
    private static final String STAGE = "STAGE";
    private static final String TRANSDATE = "TRANSDATE";

    DbConnection oDbCon;

    ProgressBar progressBar;

    RecyclerView rvEnquiries;

    /**
     * A successful fetch replaces this list with the Gson result, and the adapter built after it
     * shares that same list object, so clearing it also empties the rows on screen.
     */
    ArrayList<QuotationEnqModel> arrEnquiries = new ArrayList<QuotationEnqModel>();

    ClsWebConnection oClsWeb = new ClsWebConnection();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_enquiry);

        rvEnquiries = findViewById(R.id.rvEnquiries);

        progressBar = findViewById(R.id.progressBar);
        // The title reads the lead name that the previous screen left in
        // DbConnection.strSelectedLeadName; string concatenation turns a null name into the text
        // null.
        getActionBar().setTitle(DbConnection.strSelectedLeadName+" Enquiry");
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));

        rvEnquiries.setNestedScrollingEnabled(false);
        rvEnquiries.setHasFixedSize(true);
        // The layout manager is set here so it is already attached when onPostExecute supplies the
        // adapter; RecyclerView skips layout without one.
        rvEnquiries.setLayoutManager(new LinearLayoutManager(this));
        rvEnquiries.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_quotation, menu);
        return true;
    }

    /**
     * Only the addQuotation item acts, and any other item is still reported as handled by
     * returning true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.addQuotation) {
            Intent intent = new Intent(getApplicationContext(), InquiryPage.class);
            // Sends a commingfrom value that differs from the one sent on the nodata path, so the
            // two ways into InquiryPage carry different extras.
            intent.putExtra("commingfrom","quotatioenquirylist");
            // Finishing first removes this screen from the back stack, so Back from InquiryPage
            // does not return to this list.
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so coming back from
        // another screen reloads the list; a new task is created each time because an AsyncTask
        // can execute only once.
        new GetLeadEnquiryData().execute();
    }

    /**
     * Reports one of four result codes (true, nodata, nointernet, catch), which onPostExecute
     * matches ignoring case.
     */
    private class GetLeadEnquiryData extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // From the second resume on, the bound adapter shares this list, so clearing it plus
            // the notify blanks the rows while the fetch runs.
            arrEnquiries.clear();
            if (rvEnquiries.getAdapter() != null) rvEnquiries.getAdapter().notifyDataSetChanged();
        }

        @Override
        protected String doInBackground(String... strings) {
            try{

                if(InternetConnection.checkConnection(getApplicationContext())) {
                    String strData = oClsWeb.FunGetLeadEnquiry(DbConnection.StrCompID,DbConnection.StrMyLeadID);
                    // The service signals an empty result either as the text anyType{} or as an
                    // empty JSON array, and both count as no data; a null strData would throw here
                    // and the task reports catch.
                    if(!strData.equalsIgnoreCase("anyType{}") && !strData.equalsIgnoreCase("[]")) {

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<QuotationEnqModel> type
                        // argument that erasure would drop, so Gson builds model objects instead
                        // of maps.
                        Type listType = new TypeToken<List<QuotationEnqModel>>() {}.getType();
                        // This assigns a new list to the field from the background thread, while
                        // the earlier adapter keeps the old, cleared list until onPostExecute
                        // binds a new one.
                        arrEnquiries = gson.fromJson(strData, listType);

                        return "true";
                    }else {
                        return "nodata";
                    }
                }else {
                    return "nointernet";
                }
            }catch (Exception e){
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            if(s.equalsIgnoreCase("catch")){
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                Intent  intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }else if(s.equalsIgnoreCase("nointernet")){
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            }else if(s.equalsIgnoreCase("nodata")){
                // An empty enquiry list skips this screen and opens InquiryPage instead, finishing
                // this activity so Back does not land on an empty list.
                Intent  intent = new Intent(getApplicationContext(), InquiryPage.class);
                intent.putExtra("commingfrom", "quotationenquiry");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }else if(s.equalsIgnoreCase("true")){
                // The adapter keeps a reference to the list just parsed, and the row click reads
                // the adapter's list.
                RecyclerAdapterEnquiry adapter = new RecyclerAdapterEnquiry(getApplicationContext(),arrEnquiries);
                rvEnquiries.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class RecyclerAdapterEnquiry extends RecyclerView.Adapter<RecyclerViewHolderEnquiry> {

        ArrayList<QuotationEnqModel> arrEnquiries = new ArrayList<QuotationEnqModel>();
        String strIconData;

        LayoutInflater inflater;

        Context context;

        public RecyclerAdapterEnquiry(Context context, ArrayList<QuotationEnqModel> arrEnquiries) {
            this.arrEnquiries = arrEnquiries;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderEnquiry onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowquotationenquiry, parent, false);
            RecyclerViewHolderEnquiry holder = new RecyclerViewHolderEnquiry(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolderEnquiry holder, int position) {

            holder.tvProductName.setText(arrEnquiries.get(position).getProductname());
            holder.tvRequirement.setText(arrEnquiries.get(position).getRequirment());
            holder.tvForeCast.setText(arrEnquiries.get(position).getForecast());
            // The currency prefix comes from the R.string.Rs resource and is joined to the amount
            // with no separator.
            holder.tvExpAmount.setText(getApplicationContext().getResources().getString(R.string.Rs)+ arrEnquiries.get(position).getExpamount());
            holder.tvLogDate.setText(arrEnquiries.get(position).getTransdate());

        }

        @Override
        public int getItemCount() {
            return arrEnquiries.size();
        }
    }

    /**
     * Every row view is its own click target; the click uses the bound adapter's arrEnquiries, which
     * is the list bound after a successful fetch.
     */
    public class RecyclerViewHolderEnquiry extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView tvProductName;
        public TextView tvRequirement;
        public TextView tvForeCast;
        public TextView tvExpAmount;
        public TextView tvLogBy;
        public TextView tvLogDate;

        public RecyclerViewHolderEnquiry(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvRequirement = (TextView) itemView.findViewById(R.id.tvRequirement);
            tvForeCast = (TextView) itemView.findViewById(R.id.tvForeCast);
            tvExpAmount = (TextView) itemView.findViewById(R.id.tvExpAmount);
            tvLogBy = (TextView) itemView.findViewById(R.id.tvLogBy);
            tvLogDate = (TextView) itemView.findViewById(R.id.tvLogDate);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION arises when the row was removed or the data changed before the next
            // layout, and the tap is ignored in that case.
            if (position == RecyclerView.NO_POSITION) return;
            // Reading through the bound adapter keeps the index matched to the rows on screen,
            // even after the activity's arrEnquiries field has been replaced by a newer fetch.
            DbConnection.strSelectedEnquiryId = ((RecyclerAdapterEnquiry) rvEnquiries.getAdapter()).arrEnquiries.get(position).getInquiryid();

            Intent  intent = new Intent(getApplicationContext(),ViewQuotation.class);
            // The enquiry id is stored before finishing, and this screen is closed so Back from
            // ViewQuotation skips it.
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The transition is set after super.onBackPressed has finished the activity, so it
        // replaces the default closing animation.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


}
