/*
 * Fetches tomorrow's birthday and anniversary entries for the current company and user on a
 * background thread, parses the JSON reply into parallel string lists, and shows company, person
 * and greeting per row in a RecyclerView. DisplayDataAsync clears and refills the lists in
 * doInBackground. Its onPostExecute then either hands the lists to RecyclerAdapter or, when the
 * server returns nothing, goes back to MainDashBoard. Tapping a row stores that row's contact
 * number in shared fields, starts CallDialAsync to report the call to the server, and opens the
 * dialer. The back key asks for confirmation before ending the process.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import org.json.JSONArray;
import org.json.JSONObject;

/* Displays tomorrow's birthdays and anniversaries in a RecyclerView. */
public class TommorowBirthday extends Activity {

    /**
     * Used only by DisplayDataAsync for the list fetch; CallDialAsync creates its own connection
     * object.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Written by a row click just before CallDialAsync starts, and read by that task's
     * doInBackground; the lead id is always set to empty on this screen.
     */
    String strLeadID = "", strContactNo = "";

    ActionBar actionBar;
    AlertDialog levelDialog;

    private RecyclerView recyclerView;
    ProgressBar progressBar;
    private RelativeLayout flScreen;
    private ImageView ivNodata;

    /**
     * Parallel lists: index i in each one describes the same entry, because one loop iteration
     * appends to all five, so their sizes stay equal.
     */
    private ArrayList<String> arrayCompName = new ArrayList<String>();
    private ArrayList<String> arrayCustName = new ArrayList<String>();
    private ArrayList<String> arrayGreeting = new ArrayList<String>();
    private ArrayList<String> arrayContactNumber = new ArrayList<String>();
    private ArrayList<String> arrayGDate = new ArrayList<String>();

    /**
     * JSON keys read with optString, so a missing key gives an empty string instead of throwing.
     */
    private static final String COMPANY = "COMPANY";
    private static final String PERSON_NAME = "PERSON_NAME";
    private static final String MOBILE = "MOBILE";
    private static final String GREETINGS = "GREETINGS";
    private static final String GDATE = "GDATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tommorow_birthday);

        progressBar =(ProgressBar)findViewById(R.id.progressBar);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        flScreen    = (RelativeLayout)findViewById(R.id.flScreen);
        ivNodata    = (ImageView)findViewById(R.id.img_noData);

        actionBar           = getActionBar();
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
        getActionBar().setTitle("Tommorow Birthday/Anniversary");

        // Runs on the thread-pool executor, so this fetch does not queue behind other AsyncTasks
        // on the default serial executor.
        new DisplayDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_lead, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored and true is always returned, so every menu selection is
        // treated as handled.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.m_otheroption) {
            Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
            i.putExtra("commingdash", "tommbirth");
            // Finishing first removes this screen from the back stack, so leaving the dashboard
            // does not return here; the "commingdash" extra carries the value "tommbirth".
            finish();
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        return true;
    }

    // Back key asks whether to exit the application
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the press (ACTION_DOWN) of the back key is intercepted; every other key or action
        // falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Application Exit");
                    builder.setMessage("Do you want to really exit this application ?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Ends the app's process at once, without the normal activity
                                    // finish and lifecycle callbacks.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            });

                    // "No" only dismisses the dialog and leaves the screen as it was.
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    levelDialog = builder.create();
                    levelDialog.show();

                    // Consuming the back key stops the default handling from finishing the
                    // activity while the dialog is shown.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private class CallDialAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Result is "true" when the server reply equals "true" ignoring case, "false" for any
            // other reply, and "catch" on an exception; onPostExecute takes no visible action for
            // any of them.
            String strResp = "false";
            ClsWebConnection ocls = new ClsWebConnection();
            try
            {
                // Sends company id, user id, lead id, contact number and the fixed label "Tommorow
                // Birthday" to the call-logging service.
                String strServerReply = ocls.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID,strLeadID,strContactNo,"Tommorow Birthday");
                if(strServerReply.equalsIgnoreCase("true"))
                {
                    strResp = "true";
                }
                else
                {
                    strResp = "false";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "catch";
            }
            return strResp;
        }

        @Override
        protected void onPostExecute(String result) {
            if(result.equalsIgnoreCase("true"))
            {

            }
            else if(result.equalsIgnoreCase("false"))
            {

            }
        }
    }

    private class DisplayDataAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Possible results are "true", "nodata", "nointernet" and "catch"; onPostExecute
            // handles the first three, and "catch" only hides the progress bar.
            String strResp = "true";

            // Clearing before the fetch keeps a repeated run from appending duplicate rows to the
            // lists the adapter reads.
            arrayCompName.clear();
            arrayCustName.clear();
            arrayContactNumber.clear();
            arrayGreeting.clear();
            arrayGDate.clear();

            // With no connection, no request is made and the lists stay empty.
            if(InternetConnection.checkConnection(getApplicationContext()))
            {
                try
                {
                    String strResponse          = oClsWeb.FunGetTomorrowsBirthday(DbConnection.StrCompID,DbConnection.strUserID);
                    // An empty reply or an empty array "[]" counts as no data; for example, "[]"
                    // gives "nodata", which sends the user back to the dashboard.
                    if(strResponse.equalsIgnoreCase("[]") || strResponse.equalsIgnoreCase(""))
                    {
                        strResp = "nodata";
                    }
                    else
                    {
                        strResp         = "true";
                        // A reply that is not a JSON array throws here and ends in "catch".
                        JSONArray arr   = new JSONArray(strResponse);

                        for(int i=0;i<arr.length();i++)
                        {
                            JSONObject obj  = arr.getJSONObject(i);
                            arrayCompName.add(obj.optString(COMPANY));
                            arrayCustName.add(obj.optString(PERSON_NAME));
                            arrayContactNumber.add(obj.optString(MOBILE));
                            arrayGreeting.add(obj.optString(GREETINGS));
                            arrayGDate.add(obj.optString(GDATE));
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return "catch";
                }
            }
            else
            {
                strResp = "nointernet";
            }
            return strResp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if(getApplicationContext() != null)
            {
                if(result.equalsIgnoreCase("true"))
                {
                    // The adapter receives the activity's lists themselves, so row i shows index
                    // i. Contact numbers are not passed in, because the holder reads them from the
                    // activity.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext() ,arrayCompName,arrayCustName
                                ,arrayGreeting,arrayGDate);
                    recyclerView.setAdapter(adapter);
                }
                else if(result.equalsIgnoreCase("nointernet"))
                {
                    Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                }
                else if(result.equalsIgnoreCase("nodata"))
                {
                    // White background and hidden list are set just before this activity finishes
                    // and opens the dashboard.
                    flScreen.setBackgroundColor(getResources().getColor(R.color.white));
                    recyclerView.setVisibility(View.GONE);
                    Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                    // The dashboard extra carries "tommbirt" on this path, not the "tommbirth"
                    // used by the menu option.
                    i.putExtra("commingdash", "tommbirt");
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        }
    }

    /**
     * Declared non-static so each holder can read the activity's contact list and call
     * startActivity.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView comp_name,cust_name,greeting,gdate;
        TextView tvCall,tvEdit;
        public RecyclerViewHolder(View itemview)
        {
            super(itemview);
            // The whole row is the click target; tvCall and tvEdit have no listeners of their own.
            itemview.setOnClickListener(this);

            comp_name   = (TextView)itemview.findViewById(R.id.comp_name);
            cust_name   = (TextView)itemview.findViewById(R.id.cust_name);
            greeting    = (TextView)itemview.findViewById(R.id.greeting);
            gdate       = (TextView)itemview.findViewById(R.id.gdate);

            tvEdit = (TextView)itemview.findViewById(R.id.tvEdit);
            tvCall = (TextView)itemview.findViewById(R.id.tvCall);
        }

        @Override
        public void onClick(View view)
        {
            strLeadID = "";
            // The layout position matches the list index, because the adapter binds row i from
            // index i of the same lists.
            strContactNo = arrayContactNumber.get(getLayoutPosition());

            // The server report and the dialer launch are independent; the dialer opens whatever
            // the report returns.
            new CallDialAsync().execute();
            // Every "+91" is removed, then any remaining plus signs, so "+91123" becomes "123" and
            // "+44123" becomes "44123". ACTION_DIAL only pre-fills the dialer and does not place
            // the call.
            Uri number = Uri.parse("tel:" + arrayContactNumber.get(getLayoutPosition()).replace("+91","").replace("+",""));
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
        }
    }


    /**
     * Read-only view over the lists filled by DisplayDataAsync; getItemCount uses the company
     * list, which has the same size as the others.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    {
        LayoutInflater inflater;
        private Context context;
        /**
         * These initial empty lists are replaced by the constructor arguments.
         */
        private ArrayList<String> arrayCompName = new ArrayList<String>();
        private ArrayList<String> arrayCustName = new ArrayList<String>();
        private ArrayList<String> arrayGreeting = new ArrayList<String>();
        private ArrayList<String> arrayGDate = new ArrayList<String>();

        public RecyclerAdapter(Context context,ArrayList<String> arrayCompName,ArrayList<String> arrayCustName
                    ,ArrayList<String> arrayGreeting,ArrayList<String> arrayGDate)
        {
            this.context        = context;
            this.arrayCompName = arrayCompName;
            this.arrayCustName = arrayCustName;
            this.arrayGreeting = arrayGreeting;
            this.arrayGDate     = arrayGDate;

            try {
                inflater = LayoutInflater.from(context);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.greetingcelltomo, viewGroup,false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder,final int i) {

            // Edit and call labels and the date line are hidden, so each row shows only company,
            // name and greeting.
            holder.tvEdit.setVisibility(View.GONE);

            holder.comp_name.setText(arrayCompName.get(i));
            holder.cust_name.setText(arrayCustName.get(i));
            holder.greeting.setText(arrayGreeting.get(i));
            holder.greeting.setTextColor(Color.parseColor("#FFE91E63"));
            // The date text is still filled in even though the next line hides it.
            holder.gdate.setText("Date : "+arrayGDate.get(i));
            holder.gdate.setVisibility(View.GONE);

            holder.tvEdit.setVisibility(View.GONE);
            holder.tvCall.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return arrayCompName.size();
        }
    }
}
