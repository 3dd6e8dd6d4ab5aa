/*
 * Shows the signed-in user's upcoming callback leads in a list, loaded from a web service, with a
 * call button on each row. Creating the view starts LeadAsync. That task refills seven parallel
 * string lists from a JSON array in the background and returns a status word. onPostExecute then
 * picks the screen state from that word. Entry i of every list belongs to the same lead, and
 * DisplayAdapter reads the lists by row position. Tapping a row's call area stores that lead's id
 * and number in shared fields, logs the call through CallDialAsync and opens the phone dialer.
 */
package com.Ralviro.CRM.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentUpcomingCalls extends Fragment {
    /**
     * The seven lists are parallel and follow the order of the JSON array. They are filled
     * together, one entry each per lead, so a single index names the same lead in every list. The
     * adapter is given these same list objects, so a reload changes what it shows.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<String>();
    private ArrayList<String> arrListLeadName = new ArrayList<String>();
    private ArrayList<String> arrListCompany = new ArrayList<String>();
    private ArrayList<String> arrListMobile = new ArrayList<String>();
    private ArrayList<String> arrListDate = new ArrayList<String>();
    private ArrayList<String> arrListTime = new ArrayList<String>();
    private ArrayList<String> arrListReason = new ArrayList<String>();
    DbConnection oDbCon;
    private ListView MyLeadListView;
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    Boolean BlnDataReceived = false;
    /**
     * The row click handler sets these two fields just before it starts CallDialAsync, whose
     * doInBackground reads them. They always hold the lead that was tapped last.
     */
    String strLeadID = "", strContactNo = "";
    private RelativeLayout rlUpcoming;
    private ImageView ivNodata;

    private AlertDialog alertDialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_fragment_upcoming_calls, container, false);
        MyLeadListView = (ListView) v.findViewById(R.id.myLeadscold);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBarcold);
        // On API levels above 9 this installs a thread policy that permits every operation, so
        // StrictMode does not flag disk or network work on the calling thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        rlUpcoming = v.findViewById(R.id.rlUpcoming);
        ivNodata = v.findViewById(R.id.img_noData);

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The thread pool executor lets this load run alongside other AsyncTasks instead of
        // waiting behind them on the default serial executor.
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the upcoming callbacks. doInBackground returns one of four words: "true", "nodata",
     * "nointernet" or "catch". onPostExecute chooses the UI state from that word.
     */
    private class LeadAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {
            try {
                // Clearing first makes a reload replace the earlier rows instead of adding to
                // them.
                arrListLeadId.clear();
                arrListLeadName.clear();
                arrListCompany.clear();
                arrListMobile.clear();
                arrListDate.clear();
                arrListTime.clear();
                arrListReason.clear();
                /*check Internet Connection*/
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    // An empty reply and "[]" both mean no data. Any other text is parsed as a
                    // JSON array. A parse failure, or a null reply that makes equalsIgnoreCase
                    // throw, lands in the catch block and yields "catch".
                    String strResult = oClsWeb.FunGetCallBackUpcoming(DbConnection.StrCompID, DbConnection.strUserID);
                    if (strResult.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (strResult.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {

                        JSONArray jsonArray = new JSONArray(strResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // optString gives an empty string for a missing key. Each object
                            // therefore adds exactly one entry to all seven lists, and the lists
                            // stay aligned even when fields are absent.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            arrListLeadId.add(jsonObject.optString("LEADID"));
                            arrListCompany.add(jsonObject.optString("COMPANY"));
                            arrListLeadName.add(jsonObject.optString("NAME"));
                            arrListMobile.add(jsonObject.optString("MOBILE"));
                            arrListDate.add(jsonObject.optString("CALLDATE"));
                            arrListTime.add(jsonObject.optString("CALLTIME"));
                            arrListReason.add(jsonObject.optString("FOLLOWUP"));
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

        protected void onPostExecute(String result) {
            // If the fragment is no longer attached to an activity, nothing is done, because the
            // views and getString need a host.
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                if (result.equalsIgnoreCase("true")) {
                    DisplayAdapter MyLeadadapter = new DisplayAdapter(getActivity(), arrListLeadName, arrListCompany, arrListMobile, arrListDate, arrListTime, arrListReason);
                    MyLeadadapter.notifyDataSetChanged();
                    MyLeadListView.setAdapter(MyLeadadapter);
                    MyLeadListView.setVisibility(View.VISIBLE);
                    ivNodata.setVisibility(View.GONE);
                } else if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
                } else if (result.equalsIgnoreCase("catch")) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                    Intent inMainActivity = new Intent(getActivity(), MainDashBoard.class);
                    inMainActivity.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(inMainActivity);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else if (result.equalsIgnoreCase("nodata")) {
                    rlUpcoming.setBackgroundColor(getResources().getColor(R.color.white));
                    MyLeadListView.setVisibility(View.GONE);
                    ivNodata.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * params[0] is the lead id sent to the close call. When the reply is "true" in any case, the
     * list is reloaded with a new LeadAsync on the default executor.
     */
    private class SetCloseCallback extends AsyncTask<String, String, String> {


        protected String doInBackground(String... params) {
            String StrCloseCallBackResult = oClsWeb.FunCloseCallBack(DbConnection.StrCompID, params[0]);
            return StrCloseCallBackResult;
        }

        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                new LeadAsync().execute();
            }
        }
    }

    private class CallDialAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {

        }

        /**
         * The local ClsWebConnection hides the fragment field of the same name. The lead id and
         * number come from the shared fields set by the row click.
         */
        protected String doInBackground(String... params) {
            ClsWebConnection oClsWeb = new ClsWebConnection();
            try {
                /*Add Lead call*/

                String strResultCall = oClsWeb.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo, "Upcomming Call");
                // Only the reply "true", in any case, counts as success. Any other text gives
                // "false", and an exception gives "catch".
                if (strResultCall.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {

            } else {
            }
        }
    }

    /**
     * Row count comes from the name list alone, so each of the other lists must hold at least as
     * many entries.
     */
    public class DisplayAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListCompany = new ArrayList<String>();
        private ArrayList<String> arrListMobile = new ArrayList<String>();
        private ArrayList<String> arrListDate = new ArrayList<String>();
        private ArrayList<String> arrListTime = new ArrayList<String>();
        private ArrayList<String> arrListReason = new ArrayList<String>();

        public DisplayAdapter(Context c, ArrayList<String> arrListLeadName, ArrayList<String> arrListCompany,
                              ArrayList<String> arrListMobile, ArrayList<String> arrListDate, ArrayList<String> arrListTime, ArrayList<String> arrListReason) {
            mContext = c;
            this.arrListLeadName = arrListLeadName;
            this.arrListCompany = arrListCompany;
            this.arrListMobile = arrListMobile;
            this.arrListDate = arrListDate;
            this.arrListTime = arrListTime;
            this.arrListReason = arrListReason;
        }

        public int getCount() {
            return arrListLeadName.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the holder pattern. A row view is inflated only when no view is handed in for
         * reuse, and its child views are cached in a Holder stored as the tag. A recycled view
         * gets its Holder back from the tag and is rebound to the new position.
         */
        public View getView(final int pos, View child, ViewGroup parent) {
            Holder mHolder;
            LayoutInflater layoutInflater;
            if (child == null) {
                layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                child = layoutInflater.inflate(R.layout.call_back_lead, null);
                mHolder = new Holder();


                mHolder.tvLeadName = (TextView) child.findViewById(R.id.tvLeadName);
                mHolder.tvCompany = (TextView) child.findViewById(R.id.tvCompany);
                mHolder.tvMobile = (TextView) child.findViewById(R.id.tvMobile);
                mHolder.tvDate = (TextView) child.findViewById(R.id.tvDate);
                mHolder.llCall = (LinearLayout) child.findViewById(R.id.llCall);
                mHolder.tvReason = (TextView) child.findViewById(R.id.tvReason);

                child.setTag(mHolder);
            } else {
                mHolder = (Holder) child.getTag();
            }

            mHolder.tvLeadName.setText(arrListLeadName.get(pos));
            mHolder.tvCompany.setText(arrListCompany.get(pos));
            mHolder.tvMobile.setText(arrListMobile.get(pos));
            // Date and time are joined with a single space into one line of text.
            mHolder.tvDate.setText(arrListDate.get(pos) + " " + arrListTime.get(pos));

            // The listener is set on every bind, so a recycled row always acts on its current
            // position and not on the one it showed before.
            mHolder.llCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The lead id and the number both come from the row.
                    strLeadID = arrListLeadId.get(pos);
                    strContactNo = arrListMobile.get(pos);
                    // The call is logged on a background thread while the dialer opens. Each tap
                    // starts a new task.
                    new CallDialAsync().execute();
                    // The number is cleaned before dialing: every "+91" is removed, then any
                    // remaining "+". For example, "+919876543210" becomes "9876543210" and
                    // "+441234" becomes "441234". ACTION_DIAL only fills in the dialer; it does
                    // not place the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + arrListMobile.get(pos).replace("+91", "").replace("+", "")));
                    startActivity(intent);

                }
            });

            // optString turns a JSON null into the text "null", so that value is not shown. In
            // that case the reason text is cleared.
            if (!arrListReason.get(pos).equalsIgnoreCase("null")) {

                mHolder.tvReason.setText(arrListReason.get(pos));

            } else {
                mHolder.tvReason.setText("");
            }

            return child;
        }


        /**
         * Caches the row's child views so a reused row does not repeat the findViewById lookups.
         */
        public class Holder {
            TextView tvLeadName, tvCompany, tvMobile, tvDate, tvReason;
            LinearLayout llCall;

        }
    }
}
