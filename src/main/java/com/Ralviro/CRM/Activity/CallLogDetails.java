/*
 * Shows one employee's calls for one day. onCreate turns the incoming yyyyMMdd CALLDATE into
 * dd/MM/yyyy, puts that text and the employee name into a custom action bar view, and starts
 * DisplayDataAsync once. The task fetches the day's calls using the reformatted date and appends
 * each reply object's fields to six parallel lists in the activity. On success it binds five of
 * those lists through a RecyclerAdapter. The inquiry list stays out of the adapter; the holder's
 * click reads it by the same row position and shows it in a dialog.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallLogDetails extends Activity {

    /**
     * Used for the Dialog in the holder's click handler, because a dialog needs an activity
     * window, which the application context used elsewhere here cannot supply.
     */
    final Context context = this;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    private TextView dateDisplay;
    private RecyclerView callLogRecyclerView;
    /**
     * date holds the dd/MM/yyyy form, which is both displayed and sent to the server, while
     * strCallDate keeps the raw yyyyMMdd value.
     */
    private String date = "", strEmpID = "", strCallDate = "";

    /* Initialize ArrayList */
    private ArrayList<String> arrayName = new ArrayList<String>();
    /**
     * Parallel lists: index i of each one belongs to the i-th object of the reply.
     */
    private ArrayList<String> arrayNumber = new ArrayList<String>();
    private ArrayList<String> arrayDuration = new ArrayList<String>();
    private ArrayList<String> arrayInquiry = new ArrayList<String>();
    private ArrayList<String> arrayTime = new ArrayList<String>();
    private ArrayList<String> arrayMenu = new ArrayList<String>();

    /* Initialize JSON Tags */
    private static final String RECIVENAME = "RECIVENAME";
    /**
     * Keys read from each reply object; an absent key becomes an empty string through optString.
     */
    private static final String RECIVENUMBER = "RECIVENUMBER";
    private static final String DURATION = "DURATION";
    private static final String ENQUERY = "ENQUERY";
    private static final String TIME = "TIME";
    private static final String MENU = "MENU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_details);

        /* Get values from the calling intent */
        strEmpID = getIntent().getStringExtra("EmpID");
        strCallDate = getIntent().getStringExtra("CALLDATE");

        /* Reformat Date String */
        Date myDate = null;
        // The eight-digit yyyyMMdd input is reordered day first, with slashes, by the dd/MM/yyyy
        // formatter below.
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyyMMdd");
        try {
            myDate = inputFormatter.parse(strCallDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd/MM/yyyy");
        date = outputFormatter.format(myDate);

        //Action Bar Operations
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with a null parent, since setCustomView attaches it to the action bar
        // afterwards.
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.empName);
        mTitleTextView.setText(getIntent().getStringExtra("EmpName"));

        dateDisplay = (TextView) mCustomView.findViewById(R.id.dateDisplay);
        dateDisplay.setText(date);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        callLogRecyclerView = (RecyclerView) findViewById(R.id.callLogRecyclerView);
        callLogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        callLogRecyclerView.addItemDecoration(new CallLogDetails.SimpleDividerItemDecoration(this));

        // Loaded only once per creation, not on resume. From API 11 the task runs on the thread
        // pool so it does not queue behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= 11) {
            new DisplayDataAsync().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new DisplayDataAsync().execute();
        }
    }

    /* Adding a key event for finishing the Activity */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes here, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws the line_divider drawable under each visible row, spanning the list's width inside its
     * horizontal padding. Example: width 1080, padding 16 on each side, child bottom 200, bottom
     * margin 0 and divider height 2 give bounds left 16, top 200, right 1064, bottom 202.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Inner class, so the click handler can read the activity's arrayInquiry, which the adapter
     * never receives.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView callImage;
        private TextView personName, phoneNumber, duration, callTime, callFor;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            callImage   = (ImageView) itemView.findViewById(R.id.callImage);
            personName  = (TextView) itemView.findViewById(R.id.personName);
            phoneNumber = (TextView) itemView.findViewById(R.id.phoneNumber);
            duration    = (TextView) itemView.findViewById(R.id.duration);
            callTime    = (TextView) itemView.findViewById(R.id.call_time);
            callFor     = (TextView) itemView.findViewById(R.id.callfor);
        }

        @Override
        public void onClick(View v) {
            // The dialog is built before the check but is shown only when there is an inquiry to
            // display.
            final Dialog dialog = new Dialog(context);
            // getPosition maps the tapped row to its index in the parallel lists. 'NA' in any case
            // gets a toast; any other text, even an empty one, opens the dialog.
            if((arrayInquiry.get(getPosition())).equalsIgnoreCase("NA")){
                Toast.makeText(getApplicationContext(), "No Inquiry Submitted", Toast.LENGTH_LONG).show();
            } else {
                dialog.setContentView(R.layout.custom_dialog_call);
                dialog.setTitle("Inquiry Detail");

                TextView inquiry = (TextView) dialog.findViewById(R.id.inquiryText);
                inquiry.setText(arrayInquiry.get(getPosition()));

                dialog.show();
            }
        }
    }


    /**
     * Keeps references to five of the activity's lists, not copies. getItemCount uses arrayNumber,
     * which has as many entries as the others because all are appended in the same loop.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayName = new ArrayList<String>();
        private ArrayList<String> arrayNumber = new ArrayList<String>();
        private ArrayList<String> arrayDuration = new ArrayList<String>();
        private ArrayList<String> arrayTime = new ArrayList<String>();
        private ArrayList<String> arrayMenu = new ArrayList<String>();

        public RecyclerAdapter(Context context, ArrayList<String> forArrayName, ArrayList<String> forArrayNumber,
                               ArrayList<String> forArrayDuration, ArrayList<String> forArrayTime, ArrayList<String> forArrayMenu) {
            this.context = context;
            this.arrayName = forArrayName;
            this.arrayNumber = forArrayNumber;
            this.arrayDuration = forArrayDuration;
            this.arrayTime = forArrayTime;
            this.arrayMenu = forArrayMenu;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.call_log_detail, parent, false);
            ViewHolder lvh = new ViewHolder(view);
            return lvh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.personName.setText(arrayName.get(position));
            holder.phoneNumber.setText(arrayNumber.get(position));
            holder.duration.setText(arrayDuration.get(position));

            // The icon is chosen from the name field: a name equal to 'Missed Call', ignoring
            // case, gets the missed-call image and every other row gets the received-call image.
            // Both branches set it because holders are recycled.
            if (arrayName.get(position).equalsIgnoreCase("Missed Call")) {
                holder.callImage.setImageResource(R.drawable.missedcall);
            } else {
                holder.callImage.setImageResource(R.drawable.callreceive);
            }

            holder.callTime.setText(arrayTime.get(position));
            holder.callFor.setText(arrayMenu.get(position));
        }

        @Override
        public int getItemCount() {
            return arrayNumber.size();
        }
    }

    /**
     * Has no onPreExecute and shows no progress indicator while the request runs.
     */
    private class DisplayDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // The lists are changed here on the background thread; onPostExecute reads them
                // only after this method has returned.
                arrayName.clear();
                arrayNumber.clear();
                arrayDuration.clear();
                arrayInquiry.clear();

                /* Check Internet Connection */
                if(InternetConnection.checkConnection(getApplicationContext())){
                    // The server receives the dd/MM/yyyy date, not the raw CALLDATE.
                    String strGetCallLogDetails = oClsWeb.FunCallLogGetUserDetails(DbConnection.StrCompID, strEmpID, date);

                    // Only the exact text '[]' counts as empty here; a blank reply reaches the
                    // JSON parser, which throws, and the task returns 'catch'.
                    if(!strGetCallLogDetails.equalsIgnoreCase("[]")) {
                        JSONArray jsonArray = new JSONArray(strGetCallLogDetails);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            arrayName.add(jsonObject.optString(CallLogDetails.RECIVENAME));
                            arrayNumber.add(jsonObject.optString(CallLogDetails.RECIVENUMBER));
                            arrayDuration.add(jsonObject.optString(CallLogDetails.DURATION));
                            arrayInquiry.add(jsonObject.optString(CallLogDetails.ENQUERY));
                            arrayTime.add(jsonObject.optString(CallLogDetails.TIME));
                            arrayMenu.add(jsonObject.optString(CallLogDetails.MENU));
                        }
                        return "true";
                    }
                    else {
                        return "nodata";
                    }
                }
                else{
                    return "nointernet";
                }
            } catch (Exception e) {
                // No stack trace is printed; onPostExecute only receives the 'catch' status.
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The adapter is created only on success. 'nodata' and 'nointernet' show a toast and
            // keep the activity open with an empty list, while 'catch' replaces it with
            // MainDashBoard flagged 'crash'.
            if (result.equalsIgnoreCase("true")) {
                CallLogDetails.RecyclerAdapter adapter =
                        new CallLogDetails.RecyclerAdapter(getApplicationContext(), arrayName,
                                arrayNumber, arrayDuration, arrayTime, arrayMenu);
                callLogRecyclerView.setAdapter(adapter);
            }
            else if (result.equalsIgnoreCase("nodata")) {
                Toast.makeText(getApplicationContext(),"No data found for the selected date", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("catch")) {
                //Redirects to MainDashboard on Catch
                Intent catchdashboard = new Intent(getApplicationContext(), MainDashBoard.class);
                catchdashboard.putExtra("commingdash", "crash");
                finish();
                startActivity(catchdashboard);
                overridePendingTransition(R.anim.slide_from_left,
                        R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(),"Internet Not Connected", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
