package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action menu for the selected lead. The company, lead and user IDs are read from DbConnection's
 * static fields rather than passed to this screen.
 */
public class TestingMyLeadMenu extends FragmentActivity {
    private String strFirstName="",strProfileID="",strMobile="",strEmail="",strFullName="",strAddress="";
    LinearLayout reference;
    LinearLayout task;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * profiles, profileID and BusinessprofileStatus are filled entry by entry from the same JSON
     * reply.
     */
    private ArrayList<String> profiles =new ArrayList<String>();
    private ArrayList<String> profileID =new ArrayList<String>();
    private ArrayList<String> BusinessprofileStatus =new ArrayList<String>();
    private Dialog callbackDialog;
    /**
     * These are static, so they refer to the views of the most recently opened callback dialog.
     */
    private static EditText edReason;
    /**
     * Taken once when the activity is created, so the callback dialog starts at that moment, not
     * at the time of the tap.
     */
    final Calendar cal=Calendar.getInstance();
    private int pYear,pDay,pMonth;
    private static String strReason="";
    private static TextView tvCBTime,tvCBDate;

    private String strLeadMode="",strFunnelTitle="";

    /**
     * Holds the label, icon and clickable row of one row_myleadmenues item.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        public TextView tvmenuName;
        public ImageView ivmenuImage;
        public LinearLayout llRow;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage= (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * Each entry is matched by its label, case-insensitively, both for its icon and for its click
     * action. A label that matches no branch shows its text and does nothing when tapped.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

        private ArrayList<String> arrayLeadMunu=new ArrayList<String>();
        private ArrayList<String> arrayLeadOption=new ArrayList<String>();
        LayoutInflater inflater;
        Context context;
        String strIconData;

        public RecyclerAdapter(Context context, ArrayList<String> arrayDocuments){
            this.context = context;
            this.arrayLeadMunu = arrayDocuments;
            inflater= LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolder viewHolder=new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            // The raw label is shown first and some branches replace it with padded text. Click
            // matching below uses the list entry, not the shown text, so the padding does not
            // affect which action runs.
            holder.tvmenuName.setText(arrayLeadMunu.get(position).toString());

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Profile")){

                holder.tvmenuName.setText("  Profile  ");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bppurple));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Appointment")){

                holder.tvmenuName.setText("Appointment");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.task));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Activity")){
                holder.tvmenuName.setText("  Activity  ");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.nna));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Notes")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.note_new));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Expenses")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.money));

            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Reference")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.reference));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Share")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.shareicon));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Call Back")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.callbackicon));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Edit Lead")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.edit_lead));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Funnel")){

                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.funnel_blank));
            }

            if(arrayLeadMunu.get(position).equalsIgnoreCase("Directory")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.directory));
            }


            if(arrayLeadMunu.get(position).equalsIgnoreCase("Colleague")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.add_lead));
            }

            // The action is chosen from the label at the position this row was bound to.
            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Profile")){

                        // Without an email the profile cannot be sent, so the user is offered the
                        // edit screen instead.
                        if(strEmail.equalsIgnoreCase("")){

                            AlertDialog.Builder builder=new AlertDialog.Builder(TestingMyLeadMenu.this);
                            builder.setTitle("Email Address Not Updated !");
                            builder.setMessage("Are you sure update Email?");
                            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent in=new Intent(getApplicationContext(),EditLead.class);
                                    // finish() comes first so this menu leaves the back stack.
                                    // Back from EditLead then skips this screen.
                                    finish();
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                                }
                            });

                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();

                        }else{

                            String response = "";

                            try {
                                // If this call throws, response stays "". Then new JSONArray("")
                                // throws a JSONException, which is caught, so both lists end up
                                // empty.
                                response = oClsWeb.FunGetBusinessProfileName(DbConnection.StrCompID);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                            // profileID and profiles are cleared together so they stay
                            // index-aligned: entry i of profileID is the ID of the name at entry i
                            // of profiles, which is what the spinner position relies on.
                            profileID.clear();
                            profiles.clear();

                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    profileID.add(jsonObj.optString("BPID"));
                                    profiles.add(jsonObj.optString("SUBJECT"));
                                    BusinessprofileStatus.add("FALSE");
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            // More than 4 profiles opens a separate screen with the lists as
                            // extras. For 4 or fewer, including none, the choice is made in a
                            // spinner dialog here.
                            if(profiles.size()>4){

                                final Intent intent = new Intent(getApplicationContext(),BusinessProfileGroups.class);
                                intent.putExtra("CHECK","BUSINESS");
                                intent.putStringArrayListExtra("PROFILEID",profileID);
                                intent.putStringArrayListExtra("PROFILENAME",profiles);
                                BusinessprofileStatus.add("FALSE");
                                intent.putStringArrayListExtra("PROFILESTATUS",BusinessprofileStatus);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                            }else{

                                final Dialog dialog = new Dialog(TestingMyLeadMenu.this);
                                dialog.setContentView(R.layout.model_dialog_cell);
                                dialog.setTitle("Select Profile");

                                ArrayAdapter<String> profileAdapter = new ArrayAdapter<String>(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, profiles);
                                profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                final Spinner modelSpinner = (Spinner) dialog.findViewById(R.id.modelSpinner);
                                modelSpinner.setAdapter(profileAdapter);

                                modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Spinner reports its initial item once it is laid out, so
                                        // the first profile becomes strProfileID without a tap.
                                        // The position indexes profileID, which works only because
                                        // the two lists are filled in the same loop.
                                        strProfileID = profileID.get(position);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                final Button modelOk = (Button) dialog.findViewById(R.id.modelOk);
                                modelOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {

                                            String strResp = oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID,DbConnection.StrMyLeadID,DbConnection.strUserID,strProfileID);
                                            // Only a reply equal to "True" (case-insensitive)
                                            // counts as sent. Any other reply keeps the dialog
                                            // open so the user can press OK again.
                                            if (strResp.equalsIgnoreCase("True")) {
                                                Toast.makeText(getApplicationContext(), "Business Profile successfully sent!", Toast.LENGTH_LONG).show();
                                                dialog.dismiss();
                                            } else {
                                                DbConnection.ToastMessage(getApplicationContext(), "Try again later");
                                            }

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    }
                                });
                                dialog.show();
                            }
                        }
                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Appointment")){

                        //Show The Lead Meeting List...

                        Intent showTaskIntent=new Intent(getApplicationContext(),LeadMeetingList.class);
                        // No extras are passed; the meeting list is opened without any lead data
                        // attached.
                        startActivity(showTaskIntent);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Activity")){

                        //Show The Lead Activities...

                        Intent showTaskIntent=new Intent(getApplicationContext(),ViewNotableActivity.class);
                        startActivity(showTaskIntent);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Notes")){

                        //Show The Lead Notes...

                        Intent showTaskIntent=new Intent(getApplicationContext(),ViewLeadNotes.class);
                        startActivity(showTaskIntent);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Expenses")){

                        // Expenses open only when the EXPENSE mode right is set. Otherwise the
                        // no_rights message is shown.
                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "EXPENSE")) {

                            Intent in=new Intent(getApplicationContext(),ExpenseDateSelect.class);
                            in.putExtra("arrayListID", DbConnection.StrMyLeadID);
                            in.putExtra("arrayListName", DbConnection.strSelectedLeadName);
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }


                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Reference")){
                        // Unlike the other entries, this screen receives the company ID, lead ID
                        // and first name as extras.
                        final Intent intent = new Intent(getApplicationContext(),Add_Reference.class);
                        intent.putExtra("StrCompID", DbConnection.StrCompID);
                        intent.putExtra("StrMyLeadID", DbConnection.StrMyLeadID);
                        intent.putExtra("name", strFirstName);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }


                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Share")){

                        String strContent = "";

                        // The Address line is added only when an address is known. The type is
                        // text/html, but the body is plain text joined with newlines.
                        if (strAddress.equalsIgnoreCase("")) {

                            strContent = "Company Name : " + DbConnection.strSelectedLeadName + "\n" + "Lead Name : " + strFullName + "\n" + " Mobile : " + strMobile + "\n" + "Email : " + strEmail;

                        } else {

                            strContent = "Company Name : " + DbConnection.strSelectedLeadName + "\n" + "Lead Name : " + strFullName + "\n" + "Mobile : " + strMobile + "\n" + "Email  : " + strEmail + "\n" + "Address : " + strAddress;

                        }

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/html");
                        share.putExtra(Intent.EXTRA_TEXT, strContent);
                        startActivity(Intent.createChooser(share, "Share using"));


                    }


                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Call Back")){

                        //CallBack  Details

                        callbackDialog = new Dialog(TestingMyLeadMenu.this);
                        callbackDialog.setContentView(R.layout.callbackdetails_layout);
                        callbackDialog.setTitle("CallBack Details");

                        tvCBDate = (TextView) callbackDialog.findViewById(R.id.tvDate);
                        tvCBTime = (TextView) callbackDialog.findViewById(R.id.tvTime);
                        edReason = (EditText) callbackDialog.findViewById(R.id.edReason);

                        // The date parts are seeded from cal before the display is refreshed.
                        // Calendar.MONTH is zero-based, so March gives pMonth = 2.
                        pYear = cal.get(Calendar.YEAR);
                        pMonth = cal.get(Calendar.MONTH);
                        pDay = cal.get(Calendar.DAY_OF_MONTH);

                        updateDateDisplay();
                        updateDisplay(cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE));

                        Button modelOk = (Button) callbackDialog.findViewById(R.id.modelOk);

                        tvCBDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dialog id 1 is bound to the date field and id 0 to the time
                                // field. The dialog-creation handler must use the same ids.
                                showDialog(1);
                            }
                        });

                        tvCBTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(0);
                            }
                        });

                        modelOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                strReason=edReason.getText().toString();
                                // The date and time are sent exactly as the text shown in the
                                // dialog. THREAD_POOL_EXECUTOR lets this task run alongside other
                                // AsyncTasks instead of queuing behind them on the default serial
                                // executor.
                                new SendCallBackDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tvCBDate.getText().toString(), tvCBTime.getText().toString(), strReason);
                            }
                        });

                        callbackDialog.show();
                    }

                    // Same finish-first pattern as the Profile prompt, so Back from EditLead does
                    // not return here.
                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Edit Lead")){

                        Intent in=new Intent(getApplicationContext(),EditLead.class);
                        finish();
                        startActivity(in);
                        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Funnel")){

                        // The mode is fetched on every tap. An empty reply or "NA" means no funnel
                        // mode is set, so the plain prompt is shown. Otherwise the current mode is
                        // filled into the funnel_mode string, which is rendered as HTML.
                        strLeadMode=oClsWeb.FunGetLeadMode(DbConnection.StrCompID,DbConnection.StrMyLeadID);

                        if (strLeadMode.equalsIgnoreCase("") || strLeadMode.equalsIgnoreCase("NA")) {

                            strFunnelTitle="Set your lead in any of the Funnel mode :";

                        }

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TestingMyLeadMenu.this);
                        alertDialog.setTitle("Funnel");

                        if (strLeadMode.equalsIgnoreCase("") || strLeadMode.equalsIgnoreCase("NA")) {
                            alertDialog.setMessage(strFunnelTitle);
                        } else {
                            alertDialog.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.funnel_mode), strLeadMode)));
                        }

                        // Hot, Cold and Warm go on the positive, negative and neutral buttons.
                        // Their on-screen order is decided by the platform dialog, not by this
                        // call order.
                        alertDialog.setPositiveButton("Hot", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                showDialogForRemark("Hot");

                            }
                        });

                        alertDialog.setNegativeButton("Cold", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                showDialogForRemark("Cold");

                            }
                        });

                        alertDialog.setNeutralButton("Warm", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                showDialogForRemark("Warm");

                            }
                        });

                        alertDialog.create().show();
                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Directory")){

                        // Every value other than "FREE" (case-insensitive) opens the directory.
                        // Free users are sent to FreePage.
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                            Intent contactIntent = new Intent(getApplicationContext(), LeadDirectory.class);
                            startActivity(contactIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {

                            Intent contactIntent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(contactIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }

                    }

                    if(arrayLeadMunu.get(position).equalsIgnoreCase("Colleague")){

                        // Adding a colleague needs connectivity. The selected lead's company name
                        // is passed as COMPANY.
                        if (InternetConnection.checkConnection(getApplicationContext())) {
                            Intent newLeadIntent = new Intent(getApplicationContext(), Add_New_Lead.class);
                            newLeadIntent.putExtra("COMPANY", DbConnection.strSelectedLeadName);
                            startActivity(newLeadIntent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            // The adapter's context is used for the toast because this runs inside
                            // the adapter.
                            Toast.makeText(context, "No Internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });




        }
        @Override
        public int getItemCount() {
            // One row per label, so an empty list shows an empty menu.
            return arrayLeadMunu.size();
        }
    }
}
