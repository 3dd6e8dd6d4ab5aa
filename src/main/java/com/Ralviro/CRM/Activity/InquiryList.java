/*
 * Lists the pending inquiries of one employee, or pending complaints when DbConnection.boolInquiry
 * is false, and opens InquiryDetails for a tapped row. The employee id and name arrive as the
 * SELEMPID and SELEMPNAME extras. In inquiry mode the id is also kept in
 * DbConnection.StrSelectedCustID and read back from there when the extra is absent. Each resume
 * starts a background fetch that clears and refills seven parallel lists. onPostExecute then
 * either binds a ListAdapter over those lists or leaves the screen on error, no connection or an
 * empty result.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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

public class InquiryList extends Activity{
    private ListView inquiryListLV;
    private ProgressBar progressBar;

    /**
     * These are the JSON keys read per element. INQUIRYID fills arrUniqueID, LEADID fills
     * arrLeadID, and LOGBYEMP is read only in complaint mode.
     */
    private static final String INQUIRYID = "INQUIRYID";
    private static final String LEADID = "LEADID";
    private static final String COMPANY = "COMPANY";
    private static final String FIRSTNAME = "FIRSTNAME";
    private static final String EXPAMOUNT = "EXPAMOUNT";
    private static final String LOGBYEMP = "LOGBYEMP";
    private static final String HANDLEBYEMP = "HANDLEBYEMP";

    /**
     * The lists are indexed by row. arrLog stays empty in inquiry mode, so in that mode the other
     * six are the ones that match the row count.
     */
    private ArrayList<String> arrLeadID = new ArrayList<>();
    private ArrayList<String> arrUniqueID = new ArrayList<>();
    private ArrayList<String> arrCompName = new ArrayList<>();
    private ArrayList<String> arrPersonName = new ArrayList<>();
    private ArrayList<String> arrAmount = new ArrayList<>();
    private ArrayList<String> arrLog = new ArrayList<>();
    private ArrayList<String> arrHandle = new ArrayList<>();

    /**
     * strSelEmpID is sent to the service and forwarded to details; strEmpName is only forwarded.
     */
    private String strEmpName,strSelEmpID;
    private BackGroundAsync backGroundAsync;

    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Tag value passed to TrafficStats so that network traffic from the tagged thread is counted
     * under it.
     */
    private static final int THREAD_ID = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list);
        // If the SELEMPNAME extra is absent, concat(null) throws a NullPointerException; the catch
        // then sets the title "Pending List" and strEmpName stays null.
        try {
            if(DbConnection.boolInquiry){
                getActionBar().setTitle("Pending Inquiry for ".concat(getIntent().getStringExtra("SELEMPNAME")));
                strEmpName = getIntent().getStringExtra("SELEMPNAME");
            }else {
                getActionBar().setTitle("Pending Complaint for ".concat(getIntent().getStringExtra("SELEMPNAME")));
                strEmpName = getIntent().getStringExtra("SELEMPNAME");
            }
        } catch (Exception e) {
            e.printStackTrace();
            getActionBar().setTitle("Pending List");
        }

        inquiryListLV = (ListView)findViewById(R.id.inquiryListLV);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // In inquiry mode the extra wins and is saved to the shared static, and a launch without
        // the extra reuses the last saved id. For example, a launch with SELEMPID "E7" stores
        // "E7", and a later launch with no extra queries for "E7" again.
        if(DbConnection.boolInquiry){
            strSelEmpID = getIntent().getStringExtra("SELEMPID");
            if(strSelEmpID != null)
                DbConnection.StrSelectedCustID= strSelEmpID;
            else
                strSelEmpID = DbConnection.StrSelectedCustID;
        }
        // Sets the stats tag for the calling thread, which here is the main thread.
        TrafficStats.setThreadStatsTag(THREAD_ID);
        // Complaint mode takes the id from the SELEMPID extra alone.
        if(!DbConnection.boolInquiry)
            strSelEmpID = getIntent().getStringExtra("SELEMPID");
        // The tapped position indexes the parallel lists. The LeadID extra carries the INQUIRYID
        // value, while the row's LEADID value goes to DbConnection.StrMyLeadID.
        inquiryListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentToInqDetails = new Intent(getApplicationContext(), InquiryDetails.class);
                intentToInqDetails.putExtra("SELEMPID",strSelEmpID);
                intentToInqDetails.putExtra("LeadID",arrUniqueID.get(position));
                intentToInqDetails.putExtra("CompName",arrCompName.get(position));
                intentToInqDetails.putExtra("PersonName",arrPersonName.get(position));
                intentToInqDetails.putExtra("SELEMPNAME",strEmpName);
                intentToInqDetails.putExtra("EXPAMOUNT",arrAmount.get(position));
                // The shared static is set before the details screen starts.
                DbConnection.StrMyLeadID = arrLeadID.get(position);
                startActivity(intentToInqDetails);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new fetch starts only when none exists or the previous one has FINISHED, so two tasks
        // never clear and fill the same lists at once.
        if (backGroundAsync == null || backGroundAsync.getStatus() == AsyncTask.Status.FINISHED) {
            backGroundAsync = new BackGroundAsync();
            backGroundAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private class BackGroundAsync extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the lists are refilled off the UI thread: no layout may read them meanwhile
            inquiryListLV.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The lists are cleared before the connectivity check, so any outcome other than
                // "true" leaves them empty.
                arrUniqueID.clear();
                arrCompName.clear();
                arrPersonName.clear();
                arrAmount.clear();
                arrLeadID.clear();
                arrLog.clear();
                arrHandle.clear();
                if(InternetConnection.checkConnection(getApplicationContext())){
                    // Unlike the employee list, an empty reply here counts as no data rather than
                    // an error.
                    String strSoapRes = oClsWeb.FunGetInquiryList(DbConnection.StrCompID, strSelEmpID,DbConnection.boolInquiry);
                    if (strSoapRes.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (strSoapRes.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    // Malformed JSON throws and ends in "catch".
                    JSONArray oJsonArray = new JSONArray(strSoapRes);
                        for(int i=0;i<oJsonArray.length();i++)
                        {
                            JSONObject oJsonObject = oJsonArray.getJSONObject(i);
                            arrUniqueID.add(oJsonObject.optString(INQUIRYID).trim());
                            arrCompName.add(oJsonObject.optString(COMPANY).trim());
                            arrPersonName.add(oJsonObject.optString(FIRSTNAME).trim());
                            arrAmount.add(oJsonObject.optString(EXPAMOUNT).trim());
                            arrLeadID.add(oJsonObject.optString(LEADID).trim());
                            // The logged-by value is collected only for complaints, which matches
                            // getView reading arrLog only in that mode.
                            if(!DbConnection.boolInquiry)
                                arrLog.add(oJsonObject.optString(LOGBYEMP).trim());
                            arrHandle.add(oJsonObject.optString(HANDLEBYEMP).trim());
                        }
                        return "true";
                }else {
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
            // On error the activity shows a toast, finishes itself and opens MainDashBoard with
            // commingdash set to "crash".
            if(result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent ogoToMainDashBoard = new Intent(getApplicationContext(),MainDashBoard.class);
                ogoToMainDashBoard.putExtra("commingdash","crash");
                finish();
                startActivity(ogoToMainDashBoard);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }else if(result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
                Intent ogoToMainDashBoard = new Intent(getApplicationContext(),MainDashBoard.class);
                ogoToMainDashBoard.putExtra("commingdash","inquirylist");
                finish();
                startActivity(ogoToMainDashBoard);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }else if(result.equalsIgnoreCase("true")) {
                ListAdapter adp = new ListAdapter(getApplicationContext(), arrCompName, arrPersonName, arrAmount,arrLog,arrHandle);
                inquiryListLV.setAdapter(adp);
            }else if(result.equalsIgnoreCase("nodata")) {
                finish();
                Intent ogoToEmpDashboardTab = new Intent(getApplicationContext(),EmployeeDashTabs.class);
                ogoToEmpDashboardTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ogoToEmpDashboardTab);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
        }
    }

    /**
     * The adapter is built over the list references passed in; the row count follows the company
     * list.
     */
    private class ListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<String> arrayListCompName = new ArrayList<>();
        ArrayList<String> arrayListPersonName = new ArrayList<>();
        ArrayList<String> arrayAmount = new ArrayList<>();
        ArrayList<String> arrayLog = new ArrayList<>();
        ArrayList<String> arrayHandle = new ArrayList<>();
        public ListAdapter(Context context, ArrayList<String> arrayListCompName, ArrayList<String> arrayListPersonName, ArrayList<String> arrayAmount,ArrayList<String> arrayLog,ArrayList<String> arrayHandle) {
            this.context = context;
            this.arrayListCompName = arrayListCompName;
            this.arrayListPersonName = arrayListPersonName;
            this.arrayAmount = arrayAmount;
            this.arrayLog = arrayLog;
            this.arrayHandle = arrayHandle;
        }

        @Override
        public int getCount() {
            return arrayListCompName.size();
        }

        @Override
        public Object getItem(int i) {
            // The item returned is the company name at that row.
            return arrayListCompName.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is given. Its child views are cached in
            // a ViewHolder stored as the view's tag, and recycled rows read them back from that
            // tag.
            if (view == null) {
                inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.inquiry_list_cell, null);
                holder = new ViewHolder();
                holder.ImgViewInquiry = (ImageView) view.findViewById(R.id.ImgViewInquiry);
                holder.TxtCompName = (TextView) view.findViewById(R.id.TxtCompName);
                holder.TxtPersonName = (TextView) view.findViewById(R.id.TxtPersonName);
                holder.Txtamount = (TextView) view.findViewById(R.id.Txtamount);
                holder.txtLog = (TextView)view.findViewById(R.id.txtLogby);
                holder.txtHandle = (TextView)view.findViewById(R.id.txtHandleby);
                holder.flName = (FrameLayout)view.findViewById(R.id.flName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.TxtCompName.setText(arrayListCompName.get(i));
            holder.TxtPersonName.setText(arrayListPersonName.get(i));

            // In inquiry mode the amount is formatted by FunUpdateAmount and the logged/handled
            // lines are hidden. In complaint mode the amount is made INVISIBLE, so it keeps its
            // space, and both lines are shown.
            if(DbConnection.boolInquiry) {
                holder.Txtamount.setText("Exp Rs. " + DbConnection.FunUpdateAmount(arrayAmount.get(i)));
                holder.txtLog.setVisibility(View.GONE);
                holder.txtHandle.setVisibility(View.GONE);
            }else {
                holder.Txtamount.setVisibility(View.INVISIBLE);
                holder.txtLog.setVisibility(View.VISIBLE);
                holder.txtHandle.setVisibility(View.VISIBLE);
                // arrLog is the activity's field, the same list that was passed in as arrayLog.
                holder.txtLog.setText("Logged By : "+arrLog.get(i));
                holder.txtHandle.setText("Handled By : "+arrayHandle.get(i));
            }
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color = generator.getColor(arrayListCompName.get(i));
            // The badge shows the upper-cased first letter of the company name and is blank for an
            // empty name; its colour is derived from the name.
            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(arrayListCompName.get(i).isEmpty() ? "" : arrayListCompName.get(i).toUpperCase().substring(0,1), color);
            holder.ImgViewInquiry.setImageDrawable(drawable);
            // The name frame is hidden in every row.
            holder.flName.setVisibility(View.GONE);
            return view;
        }

        private class ViewHolder {
            ImageView ImgViewInquiry;
            TextView TxtCompName, TxtPersonName, Txtamount,txtLog,txtHandle;
            FrameLayout flName;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the reverse slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
