/*
 * Shows the complaint descriptions offered for one product and lets the user tick some of them
 * before moving on to LogComplaint. onCreate reads the product id and name from the launching
 * intent and starts AsyncGetComplaintData. That task fetches a JSON array on a background thread
 * and appends each entry's id, description, turn-around time and status to four parallel activity
 * lists. On success the adapter is built over those same lists, and postProc copies every row
 * whose status is "TRUE" into the selected-description and selected-time lists; each row tap flips
 * that row's status and reruns postProc.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductComplaintOptions extends Activity {

    DbConnection oDbCon;
    RecyclerView rvTerms;
    Button btnNext;
    SQLiteDatabase db;
    boolean boolResponse;

    /**
     * Parallel with arrayTCDesc, arrayTCDescTime and arrTCStatus: index i of each holds a field of
     * the i-th JSON entry, so they must be appended together to stay aligned.
     */
    private ArrayList<String> arrayTCID = new ArrayList<>();
    private ArrayList<String> selectedarrayTCID = new ArrayList<>();
    private ArrayList<String> arrayTCDesc = new ArrayList<>();
    private ArrayList<String> arrayTCDescTime = new ArrayList<>();
    /**
     * Filled only by postProc, in row order, so index i here and index i of arrayselectedDesTime
     * describe the same checked row.
     */
    private ArrayList<String> arrayselectedDes = new ArrayList<>();
    private ArrayList<String> arrayselectedDesTime = new ArrayList<>();
    private ArrayList<String> arrayBoolChecked = new ArrayList<>();

    /**
     * Per-row checked state kept as text: "TRUE" in any case means checked, any other value
     * unchecked. The adapter receives this same list and rewrites entries on tap, and postProc
     * reads it back.
     */
    private ArrayList<String> arrTCStatus = new ArrayList<>();

    ClsWebConnection oclsWeb = new ClsWebConnection();

    String strProductId = "";
    String strProductName = "";
    /**
     * Reset to one false per row whenever a ComplaintOptionAdapter is built, and flipped for a row
     * on each tap of that row.
     */
    ArrayList<Boolean> arrFlag = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_complaint_options);
        getActionBar().setTitle("Complaint Description");
        oDbCon = new DbConnection(getApplicationContext());
        rvTerms = (RecyclerView)findViewById(R.id.recyclerView);
        btnNext = (Button) findViewById(R.id.btnNext);
        rvTerms.setLayoutManager(new LinearLayoutManager(this));
        rvTerms.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // getStringExtra gives null when the extra is absent; the id is sent with the fetch, and
        // both values are passed on unchanged to LogComplaint or back to CreateComplaint.
        strProductId = getIntent().getStringExtra("ProductID");
        strProductName = getIntent().getStringExtra("ProductName");

        // Started once per onCreate; the task fills the activity-level lists in the background,
        // and only its onPostExecute touches the views.
        new AsyncGetComplaintData().execute();

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // The selection is passed twice, through the static DbConnection fields and as
                // intent extras, and both point at the same two lists. These lists are filled by
                // postProc when the data loads and again on every row tap.
                DbConnection.arrayDes=arrayselectedDes;
                DbConnection.arrcomTime=arrayselectedDesTime;
                Intent oIcomplaintosection=new Intent(getApplicationContext(),LogComplaint.class);
                oIcomplaintosection.putExtra("commingfrom","prodessel");
                oIcomplaintosection.putExtra("PRODUCTID",strProductId);
                oIcomplaintosection.putExtra("PRODUCTNAME",strProductName);
                oIcomplaintosection.putExtra("selectedtime",arrayselectedDesTime);
                oIcomplaintosection.putExtra("selecteddes",arrayselectedDes);
                // Finishing after startActivity removes this screen from the back stack.
                startActivity(oIcomplaintosection);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to CreateComplaint by starting it explicitly with the product extras and the
        // "p" marker.
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // This screen is finished before CreateComplaint is started, so it does not stay
            // underneath it.
            Intent intent = new Intent(getApplicationContext(), CreateComplaint.class);
            intent.putExtra("ProductID",strProductId);
            intent.putExtra("ProductName",strProductName);
            intent.putExtra("comminffrom","p");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns one of "true", "FALSE" (unparsable JSON), "UPDATEFAILED" (empty or "[]" response),
     * "NOINTERNET" or "CATCH". onPostExecute handles "FALSE" the same way as "CATCH".
     */
    private class AsyncGetComplaintData extends AsyncTask<String, String, String>
    {

        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                // Checks connectivity first, so an offline device yields "NOINTERNET" without a
                // web call.
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    // Runs on the worker thread with the static company and lead ids from
                    // DbConnection plus this product's id; a null reply would throw in
                    // equalsIgnoreCase and end in the outer catch as "CATCH".
                    String str = oclsWeb.FunComplaintProductDesc(DbConnection.StrCompID,DbConnection.StrMyLeadID,strProductId);

                    if (!str.equalsIgnoreCase("[]") && !str.equalsIgnoreCase(""))
                    {
                        try
                        {
                            JSONArray jsonArray = new JSONArray(str);

                            // optString returns "" for a missing key, so an entry lacking a field
                            // still adds one element to every list and keeps them aligned.
                            // Example: [{"TRANSID":"7","DESCRIPTION":"Noise"}] adds "7", "Noise",
                            // "" and "" at index 0.
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject json = jsonArray.getJSONObject(i);

                                arrayTCID.add(json.optString("TRANSID"));
                                arrayTCDesc.add(json.optString("DESCRIPTION"));
                                arrayTCDescTime.add(json.optString("ESCTIME"));
                                arrTCStatus.add(json.optString("STATUS"));

                            }
                            // If getJSONObject fails part way, the rows added so far stay in the
                            // lists, but "FALSE" is returned and no adapter is built.
                            return "true";
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            return "FALSE";
                        }
                    }
                    else
                    {
                        return "UPDATEFAILED";
                    }
                }
                else
                {
                    return "NOINTERNET";
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "CATCH";
            }
        }

        protected void onPostExecute(String result)
        {

            // Runs on the main thread after doInBackground, so the views and the adapter are only
            // touched here.
            if (result.equalsIgnoreCase("true"))
            {
              // Passes the activity's own lists rather than copies, so row taps rewrite
              // arrTCStatus in place.
              ComplaintOptionAdapter oComplAdap = new ComplaintOptionAdapter(getApplicationContext(),arrayTCDesc,arrayTCDescTime,arrTCStatus);
               rvTerms.setAdapter(oComplAdap);
               // Called once after setAdapter so rows the server already marks TRUE are in the
               // selection even if the user taps nothing.
               oComplAdap.postProc();
            }

            else if(result.equalsIgnoreCase("UPDATEFAILED"))
            {
                Toast.makeText(getApplicationContext(),"Try again later",Toast.LENGTH_SHORT).show();
            }

            else if(result.equalsIgnoreCase("NOINTERNET"))
            {
                Toast.makeText(getApplicationContext(),"Internet connection required",Toast.LENGTH_LONG).show();
            }

            else if(result.equalsIgnoreCase("CATCH") || result.equalsIgnoreCase("FALSE"))
            {
                Toast.makeText(getApplicationContext(),"Something went wrong",Toast.LENGTH_LONG).show();
            }

        }

    }



    /**
     * Draws one row per description and keeps each row's check state in the shared status list,
     * which postProc turns into the selection.
     */
    private class ComplaintOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        private ArrayList<String> arrayTCDesc = new ArrayList<>();
        private ArrayList<String> arrayTCDescTime = new ArrayList<>();
        LayoutInflater inflater;

        ArrayList<String> arrTCStatus = new ArrayList<>();

        private Context context;

        public ComplaintOptionAdapter(final Context context, final ArrayList<String> arrayTCDesc, final ArrayList<String> arrayTCDescTime, final ArrayList<String> arrTCStatus)
        {
            this.context = context;
            this.arrayTCDesc = arrayTCDesc;
            this.arrayTCDescTime = arrayTCDescTime;
            this.arrTCStatus = arrTCStatus;
            inflater = LayoutInflater.from(context);
            // arrFlag is emptied and refilled with one false per description, so its size matches
            // getItemCount after construction.
            arrFlag.clear();
            for (int i = 0; i<arrayTCDesc.size(); i++)
            {
                arrFlag.add(false);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView check_text;
            public TextView checkTime;
            public CheckBox checkBox;
            public LinearLayout listviewlinearlayout;
            ImageView imgApproveHeader,imgUnApproveHeader;


            public ItemViewHolder(View itemView) {
                super(itemView);
                listviewlinearlayout = (LinearLayout) itemView.findViewById(R.id.funnellinear);
                check_text = (TextView) itemView.findViewById(R.id.check_text);
                imgApproveHeader = (ImageView)itemView.findViewById(R.id.imgApproveHeader);
                imgUnApproveHeader = (ImageView)itemView.findViewById(R.id.imgUnApproveHeader);
                checkTime = (TextView) itemView.findViewById(R.id.checkTime);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.complaintoptionrow, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
        {
            final ItemViewHolder holder1 = (ItemViewHolder) holder;

            holder1.check_text.setText(arrayTCDesc.get(position));
            // Example: a time of "30" shows as "Turn Around Time : 30 min"; the value is shown as
            // received.
            holder1.checkTime.setText("Turn Around Time : " + arrayTCDescTime.get(position) + " min");
            // The colour is derived from the description text, so the same description always gets
            // the same circle colour.
            int color = ColorGenerator.MATERIAL.getColor(arrayTCDesc.get(position));
            // Checked rows show a blank round badge in that colour, and unchecked rows a grey
            // round badge with "X".
            final TextDrawable imgApprove = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(" ", color);

            final TextDrawable imgUnApprove = TextDrawable.builder().beginConfig()
                    .bold()
                    .endConfig().buildRound("X", Color.GRAY);


            // A status other than TRUE is shown unchecked, matching the click and selection logic.
            if (arrTCStatus.get(position).equalsIgnoreCase("TRUE"))//checked
            {
                holder1.imgUnApproveHeader.setVisibility(View.VISIBLE);
                holder1.imgApproveHeader.setImageDrawable(imgApprove);
                holder1.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.bordernostroke));
            } else
            {
                holder1.imgApproveHeader.setImageDrawable(imgUnApprove);
                holder1.imgUnApproveHeader.setVisibility(View.GONE);
                holder1.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.multrowdraw));
            }

            // The listener is set on every bind, replacing the previous one on a recycled row, and
            // captures this bind's position.
            holder1.listviewlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    arrFlag.set(position,!arrFlag.get(position));
                    // A tap flips the stored status, redraws just this row and rebuilds the
                    // selection. Example: status "true" becomes "FALSE" and the row drops out of
                    // arrayselectedDes.
                    if (arrTCStatus.get(position).equalsIgnoreCase("TRUE")) {
                        arrTCStatus.set(position, "FALSE");
                        holder1.imgApproveHeader.setImageDrawable(imgUnApprove);
                        holder1.imgUnApproveHeader.setVisibility(View.GONE);
                        holder1.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.multrowdraw));
                        postProc();
                    } else {
                        arrTCStatus.set(position, "TRUE");
                        holder1.imgUnApproveHeader.setVisibility(View.VISIBLE);
                        holder1.imgApproveHeader.setImageDrawable(imgApprove);
                        holder1.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.bordernostroke));
                        postProc();
                    }
                }
            });
        }

        // Rebuilds the selected descriptions and times from the checked rows
        private void postProc()
        {
            // Both selected lists are cleared first, so each call reflects the current statuses
            // rather than adding to earlier results.
            arrayselectedDes.clear();
            arrayselectedDesTime.clear();
            // Loops over arrayTCID's size and indexes the status, description and time lists with
            // the same i, which relies on all four having equal length. Example: statuses [TRUE,
            // FALSE, true] select indices 0 and 2, in that order.
            for (int i = 0; i < arrayTCID.size(); i++)
            {
                    if(arrTCStatus.get(i).equalsIgnoreCase("TRUE"))
                    {
                        arrayBoolChecked.add(arrayTCID.get(i));
                        arrayselectedDes.add(arrayTCDesc.get(i));
                        arrayselectedDesTime.add(arrayTCDescTime.get(i));
                    }
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the description list the adapter was given.
            return arrayTCDesc.size();
        }
    }


}
