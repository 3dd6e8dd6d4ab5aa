/*
 * Lists lead stages passed in as three parallel string-list extras, filters them by typed text,
 * and sets the chosen stage for the lead in DbConnection.StrMyLeadID. Each text change rebuilds
 * the sort lists from rows whose name contains the text, ignoring case. It also sets isSorted,
 * which binding, clicks and resume read to choose between the full and filtered lists. Tapping a
 * row asks for confirmation; LeadStageAsync then sends the stage id on a pool thread and closes
 * the screen on success.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

public class LeadStage extends Activity {

    ClsWebConnection oClsWeb = new ClsWebConnection();

    private RecyclerView recyclerView;

    /**
     * Full stage lists, parallel by index. onCreate replaces them with the intent extras, which
     * are null if an extra is absent.
     */
    ArrayList<String> arrProfileID = new ArrayList<String>();
    ArrayList<String> arrProfileName = new ArrayList<String>();
    ArrayList<String> arrStatus = new ArrayList<String>();

    /**
     * Filtered lists, rebuilt on each text change with the same index alignment as the full lists.
     */
    ArrayList<String> sortProfileID = new ArrayList<String>();
    ArrayList<String> sortProfileName = new ArrayList<String>();
    ArrayList<String> sortStatus = new ArrayList<String>();

    EditText search;
    /**
     * Tells which set of lists a row position refers to. The adapter's status lookup, the row
     * click and onResume all read it.
     */
    private boolean isSorted = false;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_stage);

        arrProfileID = getIntent().getStringArrayListExtra("PROFILEID");
        arrProfileName = getIntent().getStringArrayListExtra("PROFILENAME");
        arrStatus = getIntent().getStringArrayListExtra("STATUS");

        search = (EditText)findViewById(R.id.search);

        getActionBar().setTitle("Lead Stage List");
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both the text and each name are lowercased, so the match ignores case; for
                    // example, typing "new" keeps "New Lead".
                    final CharSequence text = s.toString().toLowerCase();
                    // Cleared before filtering so each change filters from the full list, not from
                    // the previous result.
                    sortProfileID.clear(); sortProfileName.clear(); sortStatus.clear();

                    // Deleting all text clears isSorted and shows the full list again.
                    if(!text.toString().isEmpty()){
                        isSorted = true;
                        for(int i = 0; i<arrProfileName.size();i++){
                            if(arrProfileName.get(i).toLowerCase().contains(text)){
                                sortProfileID.add(arrProfileID.get(i));
                                sortProfileName.add(arrProfileName.get(i));
                                sortStatus.add(arrStatus.get(i));
                            }
                        }
                        // A new layout manager and adapter are set on each text change, so the
                        // list rebinds from the first row.
                        recyclerView.setLayoutManager(new LinearLayoutManager(LeadStage.this));
                        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(),sortProfileName);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                    }else{
                        isSorted = false;
                        recyclerView.setLayoutManager(new LinearLayoutManager(LeadStage.this));
                        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(),arrProfileName);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.notifyDataSetChanged();
                    }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume shows the list set that matches the current search state.
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(),isSorted ? sortProfileName : arrProfileName);
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    /**
     * Counts and names come from the list passed in, but status comes from the activity's lists
     * chosen by isSorted. The list given here must therefore match the current isSorted value.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
        ArrayList<String> arrProfileName = new ArrayList<String>();
        Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context,ArrayList<String> arrProfileName){
            this.context = context;
            this.arrProfileName = arrProfileName;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches the row itself.
            View view = inflater.inflate(R.layout.row_lead_stage,parent,false);
            RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
           // statuses must follow the filtered list when a search is active
           ArrayList<String> status = isSorted ? sortStatus : arrStatus;
           // Only rows whose status is "TRUE" in any case are coloured teal. Other rows get the
           // layout's original colour back.
           if(status.get(position).equalsIgnoreCase("TRUE"))
                holder.tv_business.setTextColor(Color.parseColor("#009688"));
           else
                holder.tv_business.setTextColor(holder.defaultColors);

            // The name comes from the adapter's own list, which is the same filtered or full list
            // the status was taken from.
            holder.tv_business.setText(arrProfileName.get(position));
        }

        @Override
        public int getItemCount() {
            return arrProfileName.size();
        }
    }

    /**
     * Each row holder is its own click listener, so a tap resolves the row from its layout
     * position at click time.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tv_business;
        ColorStateList defaultColors;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_business = (TextView)itemView.findViewById(R.id.tv_business);
            // Saves the layout's original text colours before any teal is applied, so a recycled
            // row can get them back when its status is not "TRUE".
            defaultColors = tv_business.getTextColors();
        }

        @Override
        public void onClick(View v) {
            String name ="";
            // The layout position indexes the list that matches isSorted when the row is tapped.
            if(isSorted) name = sortProfileName.get(getLayoutPosition());
            else name =  arrProfileName.get(getLayoutPosition());

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LeadStage.this);
            // The stage name is inserted into the lead_stage string with String.format, and the
            // result is rendered as HTML in the dialog.
            alertDialogBuilder.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.lead_stage),name)));
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                            // The position and isSorted are read again when "Yes" is pressed, so
                            // the id comes from the list in effect at that moment.
                            if(isSorted) new LeadStageAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,sortProfileID.get(getLayoutPosition()));
                            else new LeadStageAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,arrProfileID.get(getLayoutPosition()));
                        }
                    });
            // "No" does nothing beyond letting the dialog close.
            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {

                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Sends the picked stage id, together with the company, lead and user ids from DbConnection's
     * statics, and reports a status word to onPostExecute.
     */
    private class LeadStageAsync extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            // An indeterminate dialog that cannot be cancelled. It is kept in an activity field so
            // onPostExecute can dismiss it.
            progressDialog = ProgressDialog.show(LeadStage.this, "", "Fetching Lead Stage", true,false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                if(InternetConnection.checkConnection(getApplicationContext())){
                    String strResult = oClsWeb.FunSendLeadCubeLeadStage(DbConnection.StrCompID,DbConnection.StrMyLeadID, DbConnection.strUserID, strings[0]);
                    // An empty reply or "false" in any case counts as failure; any other reply
                    // counts as success.
                    if(strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false")){
                        return "catch";
                    }else{
                        return "true";
                    }
                }else{
                    return "nointernet";
                }
            }catch (Exception ex){
                ex.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Success confirms with a toast and closes this screen with the slide animation.
            if(result.equalsIgnoreCase("true")){
                Toast.makeText(LeadStage.this, "LeadStage Set Successfully", Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if (result.equalsIgnoreCase("catch")){
                // Failure sends the user to the dashboard with "commingdash" set to "crash" and
                // finishes this screen.
                DbConnection.ToastMessage(LeadStage.this, getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }else if(result.equalsIgnoreCase("nointernet")){
                // With no connection the screen stays open, so the user can pick a stage again.
                DbConnection.ToastMessage(LeadStage.this,getString(R.string.no_internet));
            }
        }
    }
}
