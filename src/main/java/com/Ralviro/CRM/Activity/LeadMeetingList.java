/*
 * Shows the meeting history of the currently selected lead, fetched from a web service, and lets
 * the user close or cancel meetings that are still open. onCreate sets up a vertical list and
 * starts LeadMeetingHistoryAsync, which reads the company and lead ids from static DbConnection
 * fields, parses the JSON reply with Gson and, back on the UI thread, installs a RecyclerAdapter
 * over the result. Tapping an open row stores its task id in DbConnection.StrTaskId. The user can
 * then open Add_Notable_Activity to close the meeting, or give a reason in cancelMeeting's dialog,
 * whose CancelMeetingTask sends that same static id and reloads the list on success. An empty
 * history sends the user straight to Add_Task instead.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.LeadMeetingDetailsModel;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LeadMeetingList extends Activity {
    RecyclerView rvGroupList;
    /**
     * Replaced as a whole in onPostExecute; the row holders index into this field by layout
     * position, so it must be the same list the current adapter renders.
     */
    ArrayList<LeadMeetingDetailsModel> arrLeadDetails = new ArrayList<>();
    /**
     * Holds the most recently built cancellation-reason dialog.
     */
    AlertDialog levelDialog;
    /**
     * Set from the "commingfor" extra in onCreate, which makes it null when the launching intent
     * lacks that extra.
     */
    String strcommingFrom = "";
    MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_meeting_list);
        rvGroupList =  findViewById(R.id.rvGroupList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvGroupList.setLayoutManager(linearLayoutManager);
        rvGroupList.addItemDecoration(new VerticalSpaceItemDecoration(5));
        strcommingFrom=getIntent().getStringExtra("commingfor");
        // The title depends on the static DbConnection.strLeadPerName, so the caller must set it
        // before starting this activity.
        getActionBar().setTitle("Meeting History with "+DbConnection.strLeadPerName);
        // A fresh load runs every time the activity is created, including after a configuration
        // change.
        new LeadMeetingHistoryAsync().execute();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflating the options menu from xml
        getMenuInflater().inflate(R.menu.menu_add_expense, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // finish() is called before startActivity, so this list leaves the back stack and Back
        // from Add_Task does not return here; the "myleadpage" extra tells Add_Task who opened it.
        if(item.getItemId()==R.id.mAddExpense) {
            Intent intent=new Intent(getApplicationContext(),Add_Task.class);
            intent.putExtra("commingfrom","myleadpage");
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key closes this screen with the reverse slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * Returns a status code instead of data: "TRUE", "NODATA", "NOINTERNET" or "CATCH". The
     * network work runs in doInBackground on a worker thread, and onPostExecute acts on the code
     * on the UI thread.
     */
    private class LeadMeetingHistoryAsync extends AsyncTask<String, String, String> {
        /**
         * Only filled when doInBackground returns "TRUE"; in every other case it stays null.
         */
        ArrayList<LeadMeetingDetailsModel> arrLoaded;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection web=new ClsWebConnection();
            try{

                // Connectivity is checked before the web call, so an offline device yields
                // "NOINTERNET" without attempting a request.
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    // A null reply would make equalsIgnoreCase throw, and the catch block would
                    // then turn it into "CATCH".
                    String stsrResult=web.FunGetMeetingList(DbConnection.StrCompID,DbConnection.StrMyLeadID);
                    // Both an empty JSON array "[]" and an empty string mean the lead has no
                    // meetings, so either one gives "NODATA".
                    if(!stsrResult.equalsIgnoreCase("[]") && !stsrResult.equalsIgnoreCase("")){
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<LeadMeetingDetailsModel>, so Gson builds model objects rather than
                        // generic maps.
                        Type type = new TypeToken<List<LeadMeetingDetailsModel>>(){}.getType();
                        // The new list is kept in this task and only assigned to the field in
                        // onPostExecute, together with the adapter, so the adapter and the
                        // holders' onClick read the same instance and row positions stay in step.
                        arrLoaded = gson.fromJson(stsrResult,type);
                        return "TRUE";
                    }
                    else {
                        return "NODATA";
                    }

                }
                else{
                    return "NOINTERNET";
                }

            }catch (Exception e){
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // With no meetings to show, the screen acts like the add menu item: it opens Add_Task
            // and finishes itself.
            if(result.equalsIgnoreCase("NODATA")){

                Intent intent=new Intent(getApplicationContext(),Add_Task.class);
                intent.putExtra("commingfrom","myleadpage");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

            }else if(result.equalsIgnoreCase("NOINTERNET")){
                Toast.makeText(getApplicationContext(),"Internet not connected",Toast.LENGTH_SHORT).show();
                // Both the offline case and the failure case close the screen after the toast,
                // returning the user to the previous one.
                finish();
            }else if(result.equalsIgnoreCase("CATCH")){
                Toast.makeText(getApplicationContext(),"Something went wrong. Contact the Developer",Toast.LENGTH_LONG).show();
                finish();
            }
            else {
                // Reached only for "TRUE". Each load, including the reload after a cancellation,
                // builds a new adapter over the new list rather than updating the old adapter.
                arrLeadDetails = arrLoaded;
                RecyclerAdapter adapter = new RecyclerAdapter(LeadMeetingList.this, arrLeadDetails);
                rvGroupList.setAdapter(adapter);
            }
        }
    }
    /**
     * Non-static inner class, so onClick can read the activity's arrLeadDetails and call
     * cancelMeeting directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public TextView tvMeetingAgenda, tvmeetingDate, tvmeetingTime, tvEmpName,tvMeetingStatus,
                tvMeetingNote, tvMeetingRemark,tvMeetingclosecanceldate,tvMeetingActivity;

        public RecyclerViewHolder(View view) {
            super(view);
            // The whole row view is the click target.
            view.setOnClickListener(this);
            tvMeetingAgenda = view.findViewById(R.id.tvMeetingAgenda);
            tvmeetingDate = view.findViewById(R.id.tvmeetingDate);
            tvmeetingTime = view.findViewById(R.id.tvmeetingTime);
            tvEmpName = view.findViewById(R.id.tvEmpName);
            tvMeetingStatus = view.findViewById(R.id.tvMeetingStatus);
            tvMeetingclosecanceldate=view.findViewById(R.id.tvMeetingclosecanceldate);
            tvMeetingActivity=view.findViewById(R.id.tvMeetingActivity);
            tvMeetingRemark = view.findViewById(R.id.tvMeetingRemark);
            tvMeetingNote = view.findViewById(R.id.tvMeetingNote);

        }


        public void onClick(View view) {
            // Only rows whose MEETINGSTAT equals "OPEN", ignoring case, respond to a tap; closed
            // and cancelled rows do nothing.
            if(arrLeadDetails.get(getLayoutPosition()).getMEETINGSTAT().equalsIgnoreCase("OPEN")){
                // This static id is what CancelMeetingTask later sends, so it always refers to the
                // last open row the user tapped.
                DbConnection.StrTaskId=arrLeadDetails.get(getLayoutPosition()).getLTID();
                AlertDialog.Builder builder = new AlertDialog.Builder(LeadMeetingList.this);
                builder.setMessage("Update Meeting Status");
                builder.setPositiveButton("Close",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing a meeting hands off to Add_Notable_Activity with TASKCOMPLETE
                        // "TRUE" and the selected lead's name, then finishes this list.
                        Intent intent = new Intent(getApplicationContext(), Add_Notable_Activity.class);
                        intent.putExtra("TASKCOMPLETE","TRUE");
                        intent.putExtra("commingfrom","meetinglist");
                        intent.putExtra("name", DbConnection.strSelectedLeadName);
                        startActivity(intent);
                        finish();
                    }
                });
                // Here "Cancel" means cancelling the meeting, not dismissing the dialog: it opens
                // the cancellation-reason prompt.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelMeeting();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Builds a dialog with a single text field for the cancellation reason. A non-empty reason
     * starts CancelMeetingTask only when the device is online.
     */
    private void cancelMeeting() {
        // Declared final so the anonymous Submit listener can capture it.
        final EditText et;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final LinearLayout lay = new LinearLayout(this);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setLayoutParams(lp1);
        lay.setGravity(Gravity.CLIP_VERTICAL);
        lay.setPadding(2, 2, 2, 2);


        et = new EditText(this);
        // Single-line text input that capitalises the first letter of each sentence.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lay.addView(et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        builder.setView(lay);
        builder.setTitle("Reason for cancellation?");
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty reason only shows a toast. The AlertDialog button still dismisses the
                // dialog, so the user has to tap the row again to retry.
                if (TextUtils.isEmpty(et.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter reason for cancellation", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            // The reason text reaches CancelMeetingTask as params[0].
                            new CancelMeetingTask().execute(et.getText().toString());
                        } else {
                            Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The empty listener just lets the button dismiss the dialog, with no other effect.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        levelDialog = builder.create();
        levelDialog.show();
    }
    private class CancelMeetingTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ClsWebConnection web = new ClsWebConnection();
                // Sends the company id, the task id stored by the last row tap, and the entered
                // reason.
                String fetchstring = web.FunCancelTask(DbConnection.StrCompID, DbConnection.StrTaskId,params[0]);
                // Only a reply of "True", ignoring case, counts as success; any other text gives
                // "FALSE", and a null reply throws and gives "CATCH".
                if (fetchstring.equalsIgnoreCase("True")) {
                    return "TRUE";
                } else {
                    return "FALSE";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("TRUE")) {
                // On success the history is fetched again, so the cancelled meeting's row is
                // rebuilt with its new status.
                new LeadMeetingHistoryAsync().execute();
            } else if (result.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "could not cancel meeting .", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                // On a failure, this screen is finished and replaced by MainDashBoard, with the
                // "commingdash" extra set to "crash".
                Intent intent=new Intent(getApplicationContext(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Keeps its own reference to the list passed in, which onPostExecute makes the same instance
     * as the activity field that the holders read.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        ArrayList<LeadMeetingDetailsModel> arrLeadDetails;
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<LeadMeetingDetailsModel> arrLeadDetails) {
            this.context = context;
            this.arrLeadDetails = arrLeadDetails;
            inflater = LayoutInflater.from(context);
        }

        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = inflater.inflate(R.layout.meeting_list_row, viewGroup, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            // There are three branches: "OPEN", "CLOSE", and any other status, which is shown as
            // cancelled. Rows are recycled, so every branch sets the status colour and the
            // visibility of the remark, date and activity views, so a reused holder does not keep
            // the previous row's state.
            if(arrLeadDetails.get(position).getMEETINGSTAT().equalsIgnoreCase("OPEN")) {
                holder.tvMeetingAgenda.setText("Agenda : " + arrLeadDetails.get(position).getSUBJECT());
                holder.tvmeetingDate.setText("Meeting Date : " + arrLeadDetails.get(position).getDUEDATE());
                holder.tvmeetingTime.setText("Meeting Time : " + arrLeadDetails.get(position).getDUETIME());
                holder.tvEmpName.setText("Meeting with  " + arrLeadDetails.get(position).getEMPNAME());
                holder.tvMeetingStatus.setText("Status : Meeting not yet closed");
                holder.tvMeetingNote.setText("Description : " + arrLeadDetails.get(position).getNOTE());
                holder.tvMeetingStatus.setTextColor(getResources().getColor(R.color.green));
                holder.tvMeetingRemark.setVisibility(View.GONE);
                holder.tvMeetingclosecanceldate.setVisibility(View.GONE);
                holder.tvMeetingActivity.setVisibility(View.GONE);
            }else if(arrLeadDetails.get(position).getMEETINGSTAT().equalsIgnoreCase("CLOSE")) {
                holder.tvMeetingAgenda.setText("Agenda : " + arrLeadDetails.get(position).getSUBJECT());
                holder.tvmeetingDate.setText("Meeting Date : " + arrLeadDetails.get(position).getDUEDATE());
                holder.tvmeetingTime.setText("Meeting Time : " + arrLeadDetails.get(position).getDUETIME());
                holder.tvEmpName.setText("Meeting with : " + arrLeadDetails.get(position).getEMPNAME());
                holder.tvMeetingStatus.setText("Status : Done Meeting");
                holder.tvMeetingRemark.setVisibility(View.VISIBLE);
                holder.tvMeetingclosecanceldate.setVisibility(View.VISIBLE);
                holder.tvMeetingActivity.setVisibility(View.VISIBLE);
                // In closed rows, an empty remark hides its view; for example, REMARK "" with
                // ACTIVITY "Call" shows the activity line but not the remark.
                if(!arrLeadDetails.get(position).getREMARK().equalsIgnoreCase(""))
                    holder.tvMeetingRemark.setText("Remark : " + arrLeadDetails.get(position).getREMARK());
                else
                    holder.tvMeetingRemark.setVisibility(View.GONE);
                // The close date shows only for closed rows that have a non-empty NADATE.
                if(!arrLeadDetails.get(position).getNADATE().equalsIgnoreCase(""))
                    holder.tvMeetingclosecanceldate.setText("Date : " + arrLeadDetails.get(position).getNADATE());
                else
                    holder.tvMeetingclosecanceldate.setVisibility(View.GONE);
                if(!arrLeadDetails.get(position).getACTIVITY().equalsIgnoreCase(""))
                    holder.tvMeetingActivity.setText("Activity : " + arrLeadDetails.get(position).getACTIVITY());
                else
                    holder.tvMeetingActivity.setVisibility(View.GONE);
                  holder.tvMeetingNote.setText("Description : " + arrLeadDetails.get(position).getNOTE());
                holder.tvMeetingStatus.setTextColor(getResources().getColor(R.color.primaryColorPurple));
            }
            else {
                holder.tvMeetingAgenda.setText("Agenda : " + arrLeadDetails.get(position).getSUBJECT());
                holder.tvmeetingDate.setText("Meeting Date : " + arrLeadDetails.get(position).getDUEDATE());
                holder.tvmeetingTime.setText("Meeting Time : " + arrLeadDetails.get(position).getDUETIME());
                holder.tvEmpName.setText("Meeting with  " + arrLeadDetails.get(position).getEMPNAME());
                holder.tvMeetingStatus.setTextColor(getResources().getColor(R.color.red));
                holder.tvMeetingStatus.setText("Status : Meeting was cancelled");
                holder.tvMeetingNote.setText("Description : " + arrLeadDetails.get(position).getNOTE());
                holder.tvMeetingRemark.setVisibility(View.VISIBLE);
                holder.tvMeetingclosecanceldate.setVisibility(View.GONE);
                holder.tvMeetingActivity.setVisibility(View.VISIBLE);

                if(!arrLeadDetails.get(position).getREMARK().equalsIgnoreCase(""))
                    holder.tvMeetingRemark.setText("Remark : " + arrLeadDetails.get(position).getREMARK());
                else
                    holder.tvMeetingRemark.setVisibility(View.GONE);

                if(!arrLeadDetails.get(position).getACTIVITY().equalsIgnoreCase(""))
                    holder.tvMeetingActivity.setText("Activity : " + arrLeadDetails.get(position).getACTIVITY());
                else
                    holder.tvMeetingActivity.setVisibility(View.GONE);
            }
        }


        /**
         * Counts from the adapter's own list reference, which is the list installed with this
         * adapter.
         */
        public int getItemCount() {
            return arrLeadDetails.size();
        }
    }
}
