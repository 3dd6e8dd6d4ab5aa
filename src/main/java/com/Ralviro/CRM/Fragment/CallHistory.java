/*
 * Shows the call log of the lead whose id is in DbConnection.StrMyLeadID as a vertical list.
 * Creating the view starts CallHistoryAsync, which downloads the log off the UI thread into six
 * parallel lists, one entry per call. On success it hands them to a new RecyclerAdapter. The
 * adapter binds index i of each list into one row held by RecyclerViewHolder and picks the
 * call-type icon from the MENU value. A failed load sends the user back to the dashboard, while a
 * missing connection only shows a toast and leaves the list as it was.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallHistory extends Fragment{

    ClsWebConnection oClsWeb= new ClsWebConnection();
    private ArrayList<String> arrayNumber=new ArrayList<>();
    private ArrayList<String> arrayDuration=new ArrayList<>();
    private ArrayList<String> arrayTime=new ArrayList<>();
    private ArrayList<String> arrayDate=new ArrayList<>();
    private ArrayList<String> arrayCallType=new ArrayList<>();
    private ArrayList<String> arrayEmpName=new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * JSON keys read from each call-log entry, with MENU holding the call direction. optString
     * turns a missing key into "", so the row shows blank text instead of the load failing.
     */
    private static final String RECIVENUMBER="RECIVENUMBER";
    private static final String DURATION="DURATION";
    private static final String CALLTIME="CALLTIME";
    private static final String CALLDATE="CALLDATE";
    private static final String MENU="MENU";
    private static final String EMPNAME="EMPNAME";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_history, container, false);

        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // The load runs each time the view is created, so a fragment whose view was destroyed
        // fetches the log again when it is shown.
        new CallHistoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * The constructor replaces the initial empty lists with the lists of the load that built it,
     * which no later load changes.
     */
    private class RecyclerAdapter  extends RecyclerView.Adapter<RecyclerViewHolder>{
        LayoutInflater inflater;
        private ArrayList<String>arrayNumber=new ArrayList<>();
        private ArrayList<String>arrayDuration=new ArrayList<>();
        private ArrayList<String>arrayTime=new ArrayList<>();
        private ArrayList<String>arrayDate=new ArrayList<>();
        private ArrayList<String>arrayCallType=new ArrayList<>();
        private ArrayList<String>arrayEmpName=new ArrayList<>();
        private Context context;

        /**
         * The lists are kept by reference and must have equal length, since getItemCount uses one
         * list's size and onBindViewHolder indexes all six.
         */
        public RecyclerAdapter(Context context, ArrayList<String>arrayNumber, ArrayList<String>arrayDuration, ArrayList<String>arrayTime, ArrayList<String>arrayDate, ArrayList<String>arrayCallType, ArrayList<String>arrayEmpName)
        {
            this.context=context;
            this.arrayNumber=arrayNumber;
            this.arrayDuration=arrayDuration;
            this.arrayTime=arrayTime;
            this.arrayDate=arrayDate;
            this.arrayCallType=arrayCallType;
            this.arrayEmpName=arrayEmpName;
            try
            {
                inflater = LayoutInflater.from(context);
            }
            catch (Exception et)
            {
                et.printStackTrace();
            }
        }
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view=inflater.inflate(R.layout.row_call_history,parent,false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            holder.txt_date.setText(arrayDate.get(position));
            holder.call_number.setText(arrayNumber.get(position));
            holder.txt_time.setText(arrayTime.get(position));
            holder.duration.setText(arrayDuration.get(position));
            holder.txt_name.setText(arrayEmpName.get(position));
            // Example: "outgoing" and "OUTGOING" both give dialed_call, since case is ignored, and
            // "INCOMING" gives incoming_icon. Any other value, including "" when MENU is absent,
            // gives missed_icon.
            if (arrayCallType.get(position).equalsIgnoreCase("OUTGOING")){
                holder.call_type.setImageDrawable(getResources().getDrawable(R.drawable.dialed_call));
            }else if (arrayCallType.get(position).equalsIgnoreCase("INCOMING")){
                holder.call_type.setImageDrawable(getResources().getDrawable(R.drawable.incoming_icon));
            }else {
                holder.call_type.setImageDrawable(getResources().getDrawable(R.drawable.missed_icon));
            }
        }
        @Override
        public int getItemCount() {
            // The six lists are filled in one loop, one entry each per call, so the duration
            // list's size equals the row count.
            return arrayDuration.size();
        }
    }

    /**
     * Finds the row's views once when the holder is created, so binding only sets the text and the
     * icon.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        public TextView call_number;
        public TextView txt_date;
        public TextView txt_time;
        public TextView duration;
        public TextView txt_name;
        ImageView call_type;
        public RecyclerViewHolder(View view) {
            super(view);
            call_number= (TextView) view.findViewById(R.id.call_number);
            txt_date= (TextView) view.findViewById(R.id.txt_date);
            duration= (TextView) view.findViewById(R.id.duration);
            txt_time= (TextView) view.findViewById(R.id.txt_time);
            txt_name= (TextView) view.findViewById(R.id.txt_name);
            call_type=(ImageView)view.findViewById(R.id.call_type);
        }
    }

    private class CallHistoryAsync extends AsyncTask<String,String,String> {
        // Each load fills its own lists, so a load started by a re-created view never clears or
        // appends to the lists an earlier load is filling or a shown adapter reads.
        private ArrayList<String> arrayNumber=new ArrayList<>();
        private ArrayList<String> arrayDuration=new ArrayList<>();
        private ArrayList<String> arrayTime=new ArrayList<>();
        private ArrayList<String> arrayDate=new ArrayList<>();
        private ArrayList<String> arrayCallType=new ArrayList<>();
        private ArrayList<String> arrayEmpName=new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again at the start of onPostExecute, before the attachment check, so it never
            // stays visible after the task ends.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... args) {
            String strResult="catch";
            try
            {
                // getContext() returns null once the fragment is detached; the resulting exception
                // is caught and the task ends with "catch".
                boolean isInternet= InternetConnection.checkConnection(getContext().getApplicationContext());
                if (isInternet)
                {
                    // The log is requested for the current company and lead.
                    String strResponse= oClsWeb.FunGetLeadCallLog(DbConnection.StrCompID,DbConnection.StrMyLeadID);
                    // An empty reply is a failure. "[]" parses to zero entries and gives "true",
                    // which shows an empty list, while an array of three objects gives three rows.
                    if (!strResponse.equalsIgnoreCase(""))
                    {
                        arrayNumber.clear();
                        arrayDuration.clear();
                        arrayDate.clear();
                        arrayTime.clear();
                        arrayCallType.clear();
                        arrayEmpName.clear();
                        // A reply that is not a JSON array, or an element that is not an object,
                        // throws and ends the task with "catch".
                        JSONArray jsonArray= new JSONArray(strResponse);
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            arrayNumber.add(jsonObject.optString(RECIVENUMBER));
                            arrayDuration.add(jsonObject.optString(DURATION));
                            arrayDate.add(jsonObject.optString(CALLDATE));
                            arrayTime.add(jsonObject.optString(CALLTIME));
                            arrayCallType.add(jsonObject.optString(MENU));
                            arrayEmpName.add(jsonObject.optString(EMPNAME));
                        }
                        strResult="true";
                    }
                    else
                    {
                        strResult="catch";
                    }
                }
                else
                {
                    strResult="nointernet";
                }
            }
            catch (Exception et)
            {
                et.printStackTrace();
                strResult="catch";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String strResult) {
            Intent nextScreen=null;
            progressBar.setVisibility(View.GONE);
            // With no attached activity, neither toasts nor intents can be made, so the result is
            // dropped.
            if (getActivity() == null) {
                return;
            }
            if (strResult.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            }
            else if (strResult.equalsIgnoreCase("true"))
            {
                if(getActivity()==null)
                {
                    Log.d("MPAndroidChart", "Activity context is null");
                }else{
                    // Each successful load gets a new adapter over its own lists, which replaces
                    // any adapter already on recyclerView.
                    RecyclerAdapter recyclerAdapter=new RecyclerAdapter(getActivity(),arrayNumber,arrayDuration,arrayTime,arrayDate,arrayCallType,arrayEmpName);
                    recyclerView.setAdapter(recyclerAdapter);
                }
            }
            else if (strResult.equalsIgnoreCase("catch"))
            {
                // Unlike "nointernet", a failure leaves this screen without a toast: the activity
                // is finished and the dashboard started with "commingdash" set to "crash".
                nextScreen=new Intent(getActivity(), MainDashBoard.class);
                nextScreen.putExtra("commingdash","crash");
                getActivity().finish();
                startActivity(nextScreen);
                getActivity().overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
        }
    }
}
