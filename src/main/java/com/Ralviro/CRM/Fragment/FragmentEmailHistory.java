/*
 * Shows one lead's email history as a list. When the view is created, a background task fetches a
 * JSON array from the web connection, using the user, lead and company IDs held in `DbConnection`
 * statics. The task fills nine parallel string lists, one entry per record at the same index in
 * each list. Back on the main thread, the result either binds an adapter, shows a no-data image,
 * toasts a no-internet message, or returns to the dashboard on failure. Tapping a row sends that
 * row's values from all nine lists to `ViewMessage` as extras, and the adapter reads five of the
 * same list objects directly.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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

public class FragmentEmailHistory extends Fragment {

    /**
     * Web client whose `FunGetEmailHistory` call supplies the raw JSON text that the background
     * task parses.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ProgressBar progressBar;

    private ListView emailList;

    /**
     * Parallel lists: index i of every list holds one field of record i. `doInBackground` clears
     * and refills them, and the click listener and adapter read them by the same position, so all
     * nine must stay equal in length.
     */
    private ArrayList<String> arrListCompName, arrListDate, arrListSubject, arrListBody, arrListStatus, arrListReason, arrListUserName, arrDeliveryDate, arrDeliveryTime;

    /**
     * JSON keys of each history record.
     */
    private static final String COMPANY = "COMPANY";
    private static final String TRANSDATE = "TRANSDATE";
    private static final String SUBJECT = "SUBJECT";
    private static final String SENDDATE = "SENDDATE";
    private static final String SENDTIME = "SENDTIME";
    private static final String MESSAGE = "MESSAGE";
    private static final String STATUS = "STATUS";
    private static final String REMARK = "REMARK";
    private static final String FIRSTNAME = "FIRSTNAME";

    /**
     * Shown only when the server returns an empty array; `rlemail` is then given a white
     * background.
     */
    ImageView ivnodata;
    RelativeLayout rlemail;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_email_history, container, false);

        emailList = v.findViewById(R.id.emailHistory);
        progressBar = v.findViewById(R.id.progressBar);

        arrListCompName = new ArrayList<>();
        arrListDate = new ArrayList<>();
        arrListSubject = new ArrayList<>();
        arrListBody = new ArrayList<>();
        arrListStatus = new ArrayList<>();
        arrListReason = new ArrayList<>();
        arrListUserName = new ArrayList<>();
        arrDeliveryDate = new ArrayList<>();
        arrDeliveryTime = new ArrayList<>();
        ivnodata = v.findViewById(R.id.ivnodata);
        rlemail = v.findViewById(R.id.rlemail);

        // The row position indexes all nine lists, which works because each record adds exactly
        // one entry to every list.
        emailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                Intent intent = new Intent(getActivity().getApplicationContext(),ViewMessage.class);

                intent.putExtra("compName", arrListCompName.get(position));
                intent.putExtra("date", arrListDate.get(position));
                intent.putExtra("subject", arrListSubject.get(position));
                intent.putExtra("message", arrListBody.get(position));
                intent.putExtra("status", arrListStatus.get(position));
                intent.putExtra("reason", arrListReason.get(position));
                intent.putExtra("userName", arrListUserName.get(position));
                intent.putExtra("DeliveryDate", arrDeliveryDate.get(position));
                intent.putExtra("DeliveryTime", arrDeliveryTime.get(position));
                intent.putExtra("type", "email");

                startActivity(intent);
                // The transition is overridden right after `startActivity` so the new screen
                // slides in from the right.
                getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
        });

        // `THREAD_POOL_EXECUTOR` lets the fetch run in parallel instead of queuing behind other
        // `AsyncTask`s on the default serial executor.
        displayAsync asyncDis = new displayAsync();
        asyncDis.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return v;
    }






    //async
    private class displayAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Clearing first means a repeated run replaces the rows instead of appending to
                // the previous ones.
                arrListCompName.clear();
                arrListUserName.clear();
                arrListSubject.clear();
                arrListBody.clear();
                arrListStatus.clear();
                arrListReason.clear();
                arrListDate.clear();
                arrDeliveryDate.clear();
                arrDeliveryTime.clear();

                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    String strResult = oClsWeb.FunGetEmailHistory(DbConnection.strUserID, DbConnection.StrMyLeadID, DbConnection.StrCompID);
                    // An empty response is treated as a failure, while the literal "[]" is treated
                    // as a valid empty history.
                    if (strResult.equalsIgnoreCase("")) {

                        return "catch";
                    } else if (strResult.equalsIgnoreCase("[]")) {

                        return "nodata";
                    } else {

                        // `optString` yields an empty string for a missing key, so every record
                        // still adds one entry to each list. For example, a two-record array
                        // leaves each list with size 2.
                        JSONArray array = new JSONArray(strResult);
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject oobj = array.getJSONObject(i);

                            arrListCompName.add(oobj.optString(COMPANY));
                            arrListUserName.add(oobj.optString(FIRSTNAME));
                            arrListSubject.add(oobj.optString(SUBJECT));
                            arrListBody.add(oobj.optString(MESSAGE));
                            arrListStatus.add(oobj.optString(STATUS));
                            arrListReason.add(oobj.optString(REMARK));
                            arrListDate.add(oobj.optString(TRANSDATE));
                            arrDeliveryDate.add(oobj.optString(SENDDATE));
                            arrDeliveryTime.add(oobj.optString(SENDTIME));

                        }

                        return "true";
                    }

                } else {

                    return "nointernet";
                }

            } catch (Exception e) {
                // Any exception, including a JSON parse error, is reported to `onPostExecute` as
                // "catch".
                e.printStackTrace();
                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // The spinner is hidden before the activity check, so it also goes away when the
            // fragment has been detached.
            progressBar.setVisibility(View.GONE);

            // If the fragment is no longer attached, `getActivity()` is null, and the UI work
            // below would fail.
            if (getActivity() == null) {
                return;
            }

            if (result.equalsIgnoreCase("true")) {

                // The adapter receives the same list objects, not copies of them.
                DisplayAdapter adapter = new DisplayAdapter(getActivity(), arrListCompName, arrListSubject, arrListBody,  arrListStatus, arrListDate);
                emailList.setAdapter(adapter);

            } else if (result.equalsIgnoreCase("nodata")) {

                ivnodata.setVisibility(View.VISIBLE);
                rlemail.setBackgroundColor(Color.WHITE);

            } else if (result.equalsIgnoreCase("nointernet")) {

                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));

            } else if (result.equalsIgnoreCase("catch")) {

                // On failure, this shows a toast, finishes the current activity, and reopens
                // `MainDashBoard` with "commingdash" set to "crash".
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));

                Intent crash = new Intent(getActivity(), MainDashBoard.class);
                crash.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(crash);
                getActivity().overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
        }
    }

    //adapter
    private class DisplayAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<String> listCompName;
        ArrayList<String> listSubject;
        ArrayList<String> listMessage;
        ArrayList<String> listStatus;
        ArrayList<String> listDate;

        public DisplayAdapter(Context context, ArrayList<String> listCompName, ArrayList<String> listSubject,
                              ArrayList<String> listMessage,ArrayList<String> listStatus,  ArrayList<String> listDate) {

            this.context = context;
            this.listCompName = listCompName;
            this.listSubject = listSubject;
            this.listMessage = listMessage;
            this.listStatus = listStatus;
            this.listDate = listDate;
        }

        @Override
        public int getCount() {
            // The row count comes from the company list alone; the other lists are indexed
            // assuming the same length.
            return listCompName.size();
        }

        @Override
        public Object getItem(int i) {
            return listCompName.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            final DisplayAdapter.ViewHolder holder;

            // Holder pattern: a row's views are inflated and looked up only once, then kept in the
            // tag so recycled rows skip `findViewById`.
            if (view == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.sms_history_cell, null);

                holder = new DisplayAdapter.ViewHolder();

                holder.header = (ImageView) view.findViewById(R.id.smsHeaderImage);
                holder.textCompName = (TextView) view.findViewById(R.id.smsCompName);
                holder.textMessage = (TextView) view.findViewById(R.id.smsMessage);
                holder.textDate = (TextView) view.findViewById(R.id.smsDate);
                holder.textSubject = (TextView) view.findViewById(R.id.smsSubject);


                view.setTag(holder);

            } else {
                holder = (DisplayAdapter.ViewHolder) view.getTag();
            }


            // Badges show the 1-based row number, so row i = 0 displays "1".
            TextDrawable badgeGreen = TextDrawable.builder().beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(i+1), Color.parseColor("#AED581"));

            TextDrawable badgeRed = TextDrawable.builder().beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(i+1), Color.parseColor("#FF4C4C"));


            // Status "1" gets the green badge and "0" the red one. Any other value shows no
            // badge.
            if(listStatus.get(i).equalsIgnoreCase("1")) {
                holder.header.setImageDrawable(badgeGreen);
            }else if(listStatus.get(i).equalsIgnoreCase("0")) {
                holder.header.setImageDrawable(badgeRed);
            }else {
                holder.header.setImageDrawable(null);
            }



            holder.textCompName.setText(listCompName.get(i));
            // The message body is parsed as HTML, so markup in it is rendered rather than shown as
            // raw text.
            holder.textMessage.setText(Html.fromHtml(listMessage.get(i)));
            holder.textDate.setText(listDate.get(i));

            // The subject is made visible on every bind, so each row always shows it.
            holder.textSubject.setVisibility(View.VISIBLE);
            holder.textSubject.setText(listSubject.get(i));

            return view;
        }


        /**
         * Caches a row's views; one instance is stored in each inflated row's tag.
         */
        private class ViewHolder {

            ImageView header;
            TextView textCompName, textMessage, textDate,  textSubject;
        }
    }

}
