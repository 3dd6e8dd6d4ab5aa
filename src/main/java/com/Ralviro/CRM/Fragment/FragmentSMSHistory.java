/*
 * Shows, as a list, the SMS history for the user, lead and company held in DbConnection's static
 * fields. onCreateView wires up the list and starts smsAsync on the thread pool. The task's
 * background step clears nine parallel string lists, fetches a JSON array through ClsWebConnection
 * and appends one value per record to every list. onPostExecute then binds five of the lists to a
 * DisplayAdapter, or shows a toast or an empty-state image, or returns to the dashboard. Tapping a
 * row sends all nine values at that index to ViewMessage, so the lists must stay equal in length
 * and in record order.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.ViewMessage;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSMSHistory extends Fragment{

    private ProgressBar progressBar;
    private ListView smsList;
    private static final int THREAD_ID = 10000;
    /**
     * JSON keys read from each record of the response; TDATE feeds the date shown in the list,
     * while DDATE and DTIME go only to the detail screen.
     */
    private static final String TDATE = "TDATE";
    private static final String DDATE = "DDATE";
    private static final String DTIME = "DTIME";
    private static final String COMPANY = "COMPANY";
    private static final String FIRSTNAME = "FIRSTNAME";
    private static final String SUBJECT = "SUBJECT";
    private static final String SMS = "SMS";
    private static final String STATUS = "STATUS";
    private static final String REMARK = "REMARK";
    /**
     * Nine parallel lists: index n in each holds one field of the n-th JSON record. They are
     * filled together in doInBackground and read by position in the click handler and the adapter.
     */
    private ArrayList<String> arrListCompName;
    private ArrayList<String> arrListDate;
    private ArrayList<String> arrListMessage;
    private ArrayList<String> arrListStatus;
    private ArrayList<String> arrDeliveryDate;
    private ArrayList<String> arrDeliveryTime;
    private ArrayList<String> arrListUserName;
    private ArrayList<String> arrListSubject;
    private ArrayList<String> arrListReason;

    DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    ImageView ivnodata;
    RelativeLayout rlsms;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sms_history, container, false);

        oDbCon = new DbConnection(getActivity().getApplicationContext());
        smsList = (ListView)view.findViewById(R.id.smsHistory);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The lists are created once per view and later cleared rather than replaced, so the
        // adapter built after a load refers to these same objects.
        arrListCompName = new ArrayList<>();
        arrListDate = new ArrayList<>();
        arrListMessage = new ArrayList<>();
        arrListStatus = new ArrayList<>();
        arrListUserName = new ArrayList<>();
        arrListSubject = new ArrayList<>();
        arrListReason = new ArrayList<>();
        arrDeliveryDate = new ArrayList<>();
        arrDeliveryTime = new ArrayList<>();
        ivnodata = (ImageView)view.findViewById(R.id.ivnodata);
        rlsms = (RelativeLayout)view.findViewById(R.id.rlsms);

        // Position maps straight to the list index: tapping the third row reads index 2 of every
        // list and sends all nine values, plus type "sms", as extras.
        smsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity().getApplicationContext(), ViewMessage.class);
                i.putExtra("compName", arrListCompName.get(position));
                i.putExtra("date", arrListDate.get(position));
                i.putExtra("message", arrListMessage.get(position));
                i.putExtra("status", arrListStatus.get(position));
                i.putExtra("userName", arrListUserName.get(position));
                i.putExtra("subject", arrListSubject.get(position));
                i.putExtra("reason", arrListReason.get(position));
                i.putExtra("DeliveryDate", arrDeliveryDate.get(position));
                i.putExtra("DeliveryTime", arrDeliveryTime.get(position));
                i.putExtra("type","sms");
                startActivity(i);
                // The slide animations apply to the transition just started, which is why this
                // call comes after startActivity.
                getActivity().overridePendingTransition( R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks.
        new smsAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * Adapter over five of the parallel lists. The row count comes from the company list, so the
     * other four must be at least as long.
     */
    private class DisplayAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<String> listCompName;
        ArrayList<String> listMessage;
        ArrayList<String> listDate;
        ArrayList<String> listStatus;
        ArrayList<String> listSubject;

        public DisplayAdapter(Context c, ArrayList<String> listCompName, ArrayList<String> listSubject, ArrayList<String> listMessage, ArrayList<String> listStatus, ArrayList<String> listDate ) {
            this.context = c;
            this.listCompName = listCompName;
            this.listMessage = listMessage;
            this.listStatus = listStatus;
            this.listDate = listDate;
            this.listSubject = listSubject;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listCompName.size();
        }

        @Override
        public Object getItem(int i) {
            return listCompName.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler goes by position, not id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // ViewHolder pattern: a row is inflated and its views cached in the tag only when no
            // recycled view is passed in; otherwise the cached views are reused.
            if (view == null) {
                view = inflater.inflate(R.layout.sms_history_cell, null);
                holder = new ViewHolder();
                holder.header = (ImageView)view.findViewById(R.id.smsHeaderImage);
                holder.textCompName = (TextView) view.findViewById(R.id.smsCompName);
                holder.textMessage = (TextView) view.findViewById(R.id.smsMessage);
                holder.textDate = (TextView) view.findViewById(R.id.smsDate);
                holder.textSubject = (TextView) view.findViewById(R.id.smsSubject);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            // The badge shows the 1-based row number, so row 0 shows "1". All three badges are
            // built for every row and the status picks one; only the yellow badge sets black text.
            TextDrawable badgeYellow = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .textColor(Color.BLACK)
                    .endConfig()
                    .buildRound(String.valueOf(i+1), Color.parseColor("#FFF59D"));

            TextDrawable badgeGreen = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(i+1), Color.parseColor("#AED581"));

            TextDrawable badgeRed = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(i+1), Color.parseColor("#FF4C4C"));


            // Status is compared ignoring case: "NA" gives yellow, "1" green and "0" red. Any
            // other value, including the empty string for a missing key, clears the image so a
            // recycled row does not keep an earlier badge.
            if(listStatus.get(i).equalsIgnoreCase("NA")){
                holder.header.setImageDrawable(badgeYellow);
            }
            else if(listStatus.get(i).equalsIgnoreCase("1")){
                holder.header.setImageDrawable(badgeGreen);
            }
            else if(listStatus.get(i).equalsIgnoreCase("0")){
                holder.header.setImageDrawable(badgeRed);
            }
            else {
                holder.header.setImageDrawable(null);
            }
            holder.textCompName.setText(listCompName.get(i));
            holder.textMessage.setText( listMessage.get(i));
            holder.textDate.setText(listDate.get(i));
            // Made visible on each bind so a recycled row always shows its subject line.
            holder.textSubject.setVisibility(View.VISIBLE);
            holder.textSubject.setText(listSubject.get(i));

            return view;
        }

        private class ViewHolder{
            ImageView header;
            TextView textCompName;
            TextView textMessage;
            TextView textDate;
            TextView textSubject;
        }
    }

    /**
     * Loads the history off the main thread and reports the outcome to onPostExecute as "true",
     * "nodata", "nointernet" or "catch".
     */
    private class smsAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Cleared first so a repeated load does not append duplicates after the previous
                // results.
                arrListCompName.clear();
                arrDeliveryDate.clear();
                arrDeliveryTime.clear();
                arrListDate.clear();
                arrListMessage.clear();
                arrListReason.clear();
                arrListStatus.clear();
                arrListSubject.clear();
                arrListUserName.clear();

                // Without a connection no request is made and the lists stay empty.
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    String sResult = oClsWeb.FunGetSMSHistory(DbConnection.strUserID, DbConnection.StrMyLeadID, DbConnection.StrCompID);



                        // An empty JSON array and an empty string both count as no data. Anything
                        // else is parsed, and a parse error falls into the catch branch.
                        if(sResult.equalsIgnoreCase("[]")){
                            return "nodata";
                        }
                        else if(sResult.equalsIgnoreCase("")){
                            return "nodata";
                        }
                        else {

                            JSONArray smsArray = new JSONArray(sResult);

                            for (int i = 0; i < smsArray.length(); i++) {

                                JSONObject smsObject = smsArray.getJSONObject(i);

                                // optString returns "" for a missing key, so each record adds
                                // exactly one entry to each of the nine lists and they stay
                                // aligned.
                                arrListCompName.add(smsObject.optString(COMPANY));
                                arrListUserName.add(smsObject.optString(FIRSTNAME));
                                arrListSubject.add(smsObject.optString(SUBJECT));
                                arrListMessage.add(smsObject.optString(SMS));

                                arrListStatus.add(smsObject.optString(STATUS));
                                arrListReason.add(smsObject.optString(REMARK));
                                arrListDate.add(smsObject.optString(TDATE));

                                arrDeliveryDate.add(smsObject.optString(DDATE));
                                arrDeliveryTime.add(smsObject.optString(DTIME));
                            }
                            return "true";
                        }
                    }
                     else {
                        return "nointernet";
                    }
                } catch (Exception e) {
                    // Any exception, such as a malformed response, is reported as "catch".
                    e.printStackTrace();
                    return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {

            // The task can finish after the fragment is detached; getActivity() then returns null
            // and the result is dropped.
            if(getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                if (s.equalsIgnoreCase("true")) {
                    DisplayAdapter adapter = new DisplayAdapter(getActivity().getApplicationContext(),arrListCompName,arrListSubject,arrListMessage,arrListStatus,arrListDate);
                    smsList.setAdapter(adapter);
                }
                else if(s.equalsIgnoreCase("catch")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                    Intent DashboardWindow = new Intent(getActivity(), MainDashBoard.class);
                    DashboardWindow.putExtra("commingdash","crash");
                    // The current activity is finished before the dashboard starts with a "crash"
                    // extra, so it is removed from the back stack.
                    getActivity().finish();
                    startActivity(DashboardWindow);
                    getActivity().overridePendingTransition( R.anim.slide_from_left, R.anim.slide_to_right);
                }

                else if(s.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
                }
                else if(s.equalsIgnoreCase("nodata")) {
                    // Shows the empty-state image on a white background, and the list gets no
                    // adapter.
                    ivnodata.setVisibility(View.VISIBLE);
                    rlsms.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }
}
