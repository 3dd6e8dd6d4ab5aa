/*
 * Lets the user pick a lead for an expense. onCreate starts LeadAsync, which fetches the lead list
 * for DbConnection.StrCompID and strUserID on a pool thread and parses it into the parallel ID and
 * name lists. Back on the UI thread it binds the names to the ListView through ExpenseLeadAdapter.
 * Tapping a row writes the choice into DbConnection's static fields and opens ExpenseDateSelect. A
 * failed fetch sends the user to MainDashBoard, an empty one closes the screen, and no connection
 * leaves an empty list with a toast.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpenseLeadSelect extends Activity
{
    ClsWebConnection oClsWeb;
    DbConnection oDbCon;
    //=====xml
    private ListView LVexpLeadSel;
    /**
     * Parallel to arrayListName: index i of each list comes from the same JSON element, so one row
     * position picks both an ID and its name.
     */
    private ArrayList<String> arrayListID;
    private ArrayList<String> arrayListName;
    private ProgressBar progressBar;
    //=====webfields
    private static final  String LEADID="LEADID";
    private static final String COMPANY="COMPANY";





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_expense_lead_select);

        oClsWeb=new ClsWebConnection();

        LVexpLeadSel=(ListView)findViewById(R.id.LVexpLeadSel);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        arrayListID=new ArrayList<>();
        arrayListName=new ArrayList<>();

        oDbCon=new DbConnection(getApplicationContext());

        getActionBar().setTitle("Select Expense");

        // Runs on the thread pool executor rather than the default serial one. The click listener
        // below is set right after this, but taps only reach it once onPostExecute has bound the
        // adapter.
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        LVexpLeadSel.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent=new Intent(getApplicationContext(),ExpenseDateSelect.class);

                // ID "0" sets strExpenseNumber to "111"; any other ID clears it to "".
                if (arrayListID.get(position).equalsIgnoreCase("0"))
                {
                    DbConnection.strExpenseNumber="111";
                }
                else
                    {
                    DbConnection.strExpenseNumber="";
                }

                // The ID and name travel to ExpenseDateSelect as extras. The name is also kept in
                // the static strSelectedLeadName, which FeedbackList reads for its title.
                intent.putExtra("arrayListID",arrayListID.get(position));
                intent.putExtra("arrayListName",arrayListName.get(position));

                DbConnection.strSelectedLeadName=arrayListName.get(position);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });



    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here and routed to onBackPressed so the slide-back animation runs;
        // other keys get the default handling.
        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds only the names. Each row gets a round badge numbered position + 1, so row 0 shows "1",
     * and the badge colour is picked from the material palette by position.
     */
    private class ExpenseLeadAdapter extends BaseAdapter
    {
            LayoutInflater inflater;
            Context context;
            ArrayList<String>arrNameCell;


        public ExpenseLeadAdapter(Context context,ArrayList<String>arrNamecell)
        {
            this.context=context;
            this.arrNameCell=arrNamecell;
        }

        @Override
        public int getCount()
        {
            return arrNameCell.size();
        }

        @Override
        public Object getItem(int position)
        {
            return arrNameCell.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        ExpenseHolder holder;

        // Views are inflated and their children looked up once; recycled views reuse the
        // ExpenseHolder stored in their tag. The inflater itself is created on the first inflate.
        if (convertView==null)
        {
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView=inflater.inflate(R.layout.expense_lead_select_cell,null);

            holder=new ExpenseHolder();

            holder.expLeadHeader=(ImageView)convertView.findViewById(R.id.expLeadHeader);
            holder.expLeadName=(TextView)convertView.findViewById(R.id.expLeadName);

            convertView.setTag(holder);
        }
        else
        {
            holder=(ExpenseHolder)convertView.getTag();
        }

        holder.expLeadName.setText(arrNameCell.get(position));

        ColorGenerator generator = ColorGenerator.MATERIAL;

        int color = generator.getColor(position); // The color changes per row

        TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(String.valueOf(position+1), color);

        holder.expLeadHeader.setImageDrawable(drawable);

            return convertView;
        }

        //===========holder class
        private class ExpenseHolder
        {
            ImageView expLeadHeader;
            TextView expLeadName;
        }
    }

    private class LeadAsync extends AsyncTask<String,String,String>
    {
    @Override
    protected void onPreExecute()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    String fetch=oClsWeb.FunGetExpenseLeadList1(DbConnection.StrCompID,DbConnection.strUserID);

                    // "[]" is checked before "", so an empty array means there are no leads, while
                    // an empty string is treated as a failure.
                    if (fetch.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }
                    else if (fetch.equalsIgnoreCase(""))
                    {
                        return "catch";
                    }
                    else
                    {
                        // The lists are cleared before filling so they hold only this fetch's
                        // rows. Example: [{"LEADID":"0","COMPANY":"A"}] gives the ID list ["0"]
                        // and the name list ["A"].
                        arrayListID.clear();
                        arrayListName.clear();

                        JSONArray ja=new JSONArray(fetch);

                        for (int i=0;i<ja.length();i++)
                        {
                            JSONObject jo=ja.getJSONObject(i);

                            arrayListID.add(jo.optString(LEADID));
                            arrayListName.add(jo.optString(COMPANY));
                        }

                        return "true";
                    }
                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception e)
            {
               e.printStackTrace();

                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String s)
        {
            progressBar.setVisibility(View.GONE);

            // Only "true" builds the adapter. The adapter wraps arrayListName itself, so its rows
            // follow that list.
            if (s.equalsIgnoreCase("true"))
            {

                ExpenseLeadAdapter adapter=new ExpenseLeadAdapter(getApplicationContext(),arrayListName);

                LVexpLeadSel.setAdapter(adapter);
            }
            else if (s.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));

            }
            else if (s.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));

                // finish runs before startActivity so this screen leaves the back stack. The extra
                // "commingdash" = "crash" is handed to MainDashBoard.
                Intent intent=new Intent(getApplicationContext(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");

                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }

            // This is a plain if rather than else if, but because the result strings differ, at
            // most one branch runs. "nodata" shows a toast and closes the screen.
            if (s.equalsIgnoreCase("nodata"))
            {
                Toast.makeText(getApplicationContext(),"No Data found",Toast.LENGTH_SHORT).show();

                finish();
            }
        }
    }
}
