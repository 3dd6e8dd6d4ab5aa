/*
 * Shows and posts the comments of one task, named by the TASKID extra, in a RecyclerView. onResume
 * loads the thread from the web service through NotesAsync or CommentPollAsync. Each parses the
 * JSON on a background thread and hands the rows to replaceRows on the UI thread. Sending, from
 * the input row or the comment dialog, appends the text locally with sender code "0" and starts
 * sendAsync. On success, sendAsync starts CommentPollAsync to reload the whole thread. Every path
 * shares four parallel lists that the adapter reads by position, so each change must touch all
 * four at the same index.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskNotesNew extends Activity
{

    private RecyclerView recyclerView;
    private EditText    et_input;
    private Button      btn_send, addCommeent;
    private Handler     handler;
    /**
     * Filled from intent extras in onCreate. strCompleted is only ever tested for null, so any
     * value it carries, even an empty string, counts as completed.
     */
    public  String      strTaskID      = "";
    public  String      strEmpName     = "";
    public  String      strCompleted   = "";
    public  String      strCompanyName = "";
    /**
     * Web client that all three AsyncTasks use to fetch and submit comments.
     */
    ClsWebConnection oClsweb     = new ClsWebConnection();
    /**
     * Four parallel lists with one entry per comment at the same index: sender code, text, date
     * and time. The adapter reads all four at one position, so they must always grow, shrink and
     * clear together.
     */
    private ArrayList<String> arraySenderCode = new ArrayList<String>();
    private ArrayList<String> arrayMessage    = new ArrayList<String>();
    private ArrayList<String> arrayDate       = new ArrayList<String>();
    private ArrayList<String> arrayTime       = new ArrayList<String>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    DbConnection   oDbCon;
    ClsWebConnection oclsWeb;
    private LinearLayout linear;
    private Button btnSubmitRemark;
    private EditText etRemark;
    Button btnSubmit;
    public AlarmManager am;
    PendingIntent pi;
    Timer timer;
    MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_notes_new);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        et_input     = (EditText)        findViewById(R.id.et_input);
        btn_send     = (Button)          findViewById(R.id.btn_send);
        addCommeent  = (Button)          findViewById(R.id.addCommeent);
        linear       = (LinearLayout)    findViewById(R.id.linear);
        // A missing extra replaces the empty-string default with null.
        strTaskID      = getIntent().getStringExtra("TASKID");
        strEmpName     = getIntent().getStringExtra("EMPNAME");
        strCompleted   = getIntent().getStringExtra("COMPLETED");
        strCompanyName = getIntent().getStringExtra("compname");
        oclsWeb        = new ClsWebConnection();
        timer          = new Timer();

        try
        {
            // getActionBar() can return null when the theme has no action bar, and the catch keeps
            // that from stopping onCreate.
            getActionBar().setTitle(strCompanyName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A non-null COMPLETED extra makes the task read-only. The input row and the refresh item
        // are hidden, sending is ignored, and onResume loads with NotesAsync instead of
        // CommentPollAsync.
        if(strCompleted != null)
        {
            linear.setVisibility(View.GONE);
        }
        oDbCon    = new DbConnection(getApplicationContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(3));
        btn_send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                try
                {
                    if(strCompleted == null)
                    {
                        // Blank or whitespace-only input is ignored, but the untrimmed text is
                        // what gets sent and shown.
                        if (!et_input.getText().toString().trim().isEmpty())
                        {

                            // The text goes to sendAsync before the field is cleared below. The
                            // row is appended at once with sender code "0", so it shows as the
                            // user's own before the server answers.
                            new sendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, et_input.getText().toString());
                            arraySenderCode.add("0");
                            // Stamps use the device clock and default locale: a two-digit day with
                            // a short month name, and a 12-hour time with an AM/PM marker.
                            String strDate = new SimpleDateFormat("dd MMM").format(new Date());
                            String strTime = new SimpleDateFormat("hh:mm a").format(new Date());
                            arrayDate.add(strDate);
                            arrayTime.add(strTime);
                            arrayMessage.add(et_input.getText().toString());
                            // Creates the adapter on first use, otherwise only notifies it,
                            // because the adapter reads these same lists.
                            showRows();
                            et_input.setText("");
                             /*********Hide Soft Keyboard**************/
                                 try
                                 {
                                     InputMethodManager imm = (InputMethodManager) getSystemService(TaskNotesNew.this.INPUT_METHOD_SERVICE);
                                     // getCurrentFocus is checked first, so with no focused view
                                     // null is passed instead of calling getWindowToken on null.
                                     imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                 }
                                 catch (Exception e)
                                 {
                                     e.printStackTrace();
                                 }

                        }
                    }
                }
                catch (Exception ex)
                {
                    // Any failure in the send path is only logged, so a tap never closes the
                    // screen.
                    Log.d("Crash Exception", ex.toString());
                }
            }
        });

        addCommeent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh dialog on each tap; its submit button follows the same steps as
                // btn_send.
                showDialogForRemark();

            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refreshmenu, menu);

        // Kept in a field and hidden for completed tasks, where manual refresh is not offered.
        menuItem = menu.findItem(R.id.refreshchat);

        if(strCompleted!=null){
            menuItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();

        if (id == R.id.refreshchat)
        {

            // CommentPollAsync empties the list before fetching, so the thread shows no rows until
            // the reply arrives.
            new CommentPollAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume()
    {
        // Runs each time the screen returns to the foreground, including right after onCreate, so
        // the thread is reloaded every time.
        super.onResume();
        if(strCompleted != null)
        {
            // executeOnExecutor needs API 11. On newer devices the task runs on the shared thread
            // pool, alongside any other running tasks.
            if (Build.VERSION.SDK_INT >= 11)
            {
                new NotesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                new NotesAsync().execute();
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= 11)
            {
                new CommentPollAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                new CommentPollAsync().execute();
            }
        }
    }
    private void showDialogForRemark()
    {

        // A new Dialog is built per call, and etRemark and btnSubmitRemark are repointed to its
        // views, so these fields always refer to the most recently shown dialog.
        final Dialog dialog=new Dialog(TaskNotesNew.this);
        dialog.setContentView(R.layout.complaint_dialog);
        dialog.setTitle("Add Comment Here");

        etRemark = (EditText) dialog.findViewById(R.id.ettaskdescription);
        etRemark.setHint("Your message");
        btnSubmitRemark = (Button) dialog.findViewById(R.id.btnClose);

        dialog.show();

        btnSubmitRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {
                    if(strCompleted == null)
                    {
                        if (!etRemark.getText().toString().trim().isEmpty())
                        {

                            // Same steps as the btn_send handler, plus dismissing the dialog. If
                            // the send fails, sendAsync restores the text into et_input, not into
                            // this dialog.
                            new sendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, etRemark.getText().toString());
                            arraySenderCode.add("0");
                            String strDate = new SimpleDateFormat("dd MMM").format(new Date());
                            String strTime = new SimpleDateFormat("hh:mm a").format(new Date());
                            arrayDate.add(strDate);
                            arrayTime.add(strTime);
                            arrayMessage.add(etRemark.getText().toString());
                            showRows();
                            etRemark.setText("");
                            dialog.dismiss();

                             /*********Hide Soft Keyboard**************/
                            try
                            {
                                InputMethodManager imm = (InputMethodManager) getSystemService(TaskNotesNew.this.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                catch (Exception ex)
                {
                    Log.d("Crash Exception", ex.toString());
                }

            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops any tasks scheduled on the Timer and ends its thread before the
        // activity goes away.
        timer.cancel();
        super.onDestroy();
    }

    private void showRows()
    {
        // The adapter holds references to the activity's own lists, so after the first call a
        // notify is enough to show rows appended to them.
        if (recyclerView.getAdapter() == null)
        {
            recyclerView.setAdapter(new RecyclerAdapter(getApplicationContext(), arrayDate, arrayMessage, arraySenderCode, arrayTime));
        }
        else
        {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the shared lists in place rather than swapping them, so an adapter
     * already holding these references sees the new rows. Both callers run it from onPostExecute,
     * keeping list changes on the UI thread.
     */
    private void replaceRows(ArrayList<String> senderCode, ArrayList<String> message, ArrayList<String> date, ArrayList<String> time)
    {
        arraySenderCode.clear();
        arrayMessage.clear();
        arrayDate.clear();
        arrayTime.clear();
        arraySenderCode.addAll(senderCode);
        arrayMessage.addAll(message);
        arrayDate.addAll(date);
        arrayTime.addAll(time);
    }

    /**
     * Binds one comment per row by reading the four lists at the same position, and never changes
     * them.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        /**
         * These initial lists are thrown away by the constructor, which stores the caller's lists
         * by reference.
         */
        private ArrayList<String> arraySenderCode = new ArrayList<String>();
        private ArrayList<String> arrayMessage    = new ArrayList<String>();
        private ArrayList<String> arrayDate = new ArrayList<String>();
        private ArrayList<String> arrayTime = new ArrayList<String>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context ctx, ArrayList<String> arrayDate, ArrayList<String> arrayMessage, ArrayList<String> SenderCode, ArrayList<String> arrayTime) {

            this.context = ctx;
            this.arrayDate = arrayDate;
            this.arrayMessage = arrayMessage;
            this.arraySenderCode = SenderCode;
            this.arrayTime = arrayTime;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rownewchat, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.tv_message.setText(arrayMessage.get(position));
            holder.tv_date.setText(arrayDate.get(position));
            holder.tv_time.setText(arrayTime.get(position));
            // Sender code "0", which every locally added row carries, is labelled with
            // DbConnection.strUserName in app_color. Any other code is labelled with strEmpName in
            // the other color.
            if (arraySenderCode.get(position).equalsIgnoreCase("0")) {

                holder.tvcommentby.setText(""+DbConnection.strUserName);
                holder.tvcommentby.setTextColor(getResources().getColor(R.color.app_color));
            }
            else
                {

                holder.tvcommentby.setTextColor(getResources().getColor(R.color.dot_dark_screen3));
                holder.tvcommentby.setText(""+strEmpName);
            }

        }

        @Override
        public int getItemCount() {
            // Counts by arrayMessage alone, so the other three lists must be at least as long or
            // binding a row throws.
            return arrayMessage.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a recycled holder is
            // only reused for the same position.
            return position;
        }

    }

    /**
     * Caches the four TextViews of one rownewchat row, so binding needs no view lookups.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_message, tv_date, tv_time,tvcommentby;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tvcommentby = itemView.findViewById(R.id.tvcommentby);
        }

    }

    //________________________________________NotesAsync_________________________________________________
    private class NotesAsync extends AsyncTask<String, String, String>
    {
        /**
         * Parsed rows gather here on the background thread and reach the shared lists only in
         * onPostExecute, so the lists the adapter reads never change off the UI thread.
         */
        private ArrayList<String> newSenderCode = new ArrayList<String>();
        private ArrayList<String> newMessage    = new ArrayList<String>();
        private ArrayList<String> newDate       = new ArrayList<String>();
        private ArrayList<String> newTime       = new ArrayList<String>();

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... arg0)
        {
            try
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    // An empty reply and "[]" both count as no data here. Unlike in
                    // CommentPollAsync, an empty reply does not close the screen.
                    String strJson = oClsweb.FunGetTaskComment(DbConnection.StrCompID, strTaskID, DbConnection.strUserID);

                    if(strJson.equalsIgnoreCase(""))
                    {
                        return "nodata";
                    }
                    else
                    if(strJson.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }

                    // The lists are replaced only after the empty and "[]" checks, so a reply with
                    // no comments keeps whatever was loaded before.
                    JSONArray jsonArray = new JSONArray(strJson);
                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonobj = jsonArray.getJSONObject(i);
                        // optString returns an empty string for a missing key, so each JSON object
                        // adds exactly one entry to every list and the lists stay aligned.
                        newSenderCode.add(jsonobj.optString("EMPID"));
                        newMessage.add(jsonobj.optString("DESCRIPTION"));
                        newDate.add(jsonobj.optString("DATE"));
                        newTime.add(jsonobj.optString("TIME"));
                    }
                    return "true";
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
        protected void onPostExecute(String result)
        {
            // Any exception, malformed JSON included, ends this screen: a toast, then
            // MainDashBoard opens with commingdash set to "crash" and a left-to-right slide.
            if (result.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else
            if (result.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
            else
            if (!result.equalsIgnoreCase("nodata"))
            {
                // Only "true" reaches here, since "catch", "nointernet" and "nodata" are all
                // handled or skipped above. The new adapter wraps the same shared lists.
                replaceRows(newSenderCode, newMessage, newDate, newTime);
                //Create an adapter object and supply the data to be displayed.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayDate, arrayMessage, arraySenderCode, arrayTime);
                recyclerAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(recyclerAdapter);
            }
        }
    }

    //________________________________________Comment Poll Async___________________________________________
    private class CommentPollAsync extends AsyncTask<String, String, String>
    {
        /**
         * As in NotesAsync, parsed rows wait here until onPostExecute moves them into the shared
         * lists.
         */
        private ArrayList<String> newSenderCode = new ArrayList<String>();
        private ArrayList<String> newMessage    = new ArrayList<String>();
        private ArrayList<String> newDate       = new ArrayList<String>();
        private ArrayList<String> newTime       = new ArrayList<String>();

        @Override
        protected void onPreExecute()
        {
            // Runs on the UI thread before the fetch, so the old thread vanishes whatever the
            // result. On "nodata" or "nointernet" the list stays empty, and no toast is shown for
            // either.
            arrayMessage.clear();
            arrayDate.clear();
            arrayTime.clear();
            arraySenderCode.clear();
            showRows();
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    String strComments = oClsweb.FunGetTaskComment(DbConnection.StrCompID, strTaskID, DbConnection.strUserID);
                    Log.i("FunGetMyTaskComment", strComments);
                    // Unlike NotesAsync, an empty reply is treated as a failure, which closes the
                    // screen through onPostExecute.
                    if (strComments.equalsIgnoreCase(""))
                    {
                        return "catch";
                    }
                    else
                    if (strComments.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }
                    else
                    {
                        JSONArray js = new JSONArray(strComments);
                        for (int i = 0; i < js.length(); i++)
                        {
                            JSONObject jo = js.getJSONObject(i);
                            newMessage.add(jo.optString("DESCRIPTION"));
                            newDate.add(jo.optString("DATE"));
                            newTime.add(jo.optString("TIME"));
                            newSenderCode.add(jo.optString("EMPID"));
                        }
                        return "True";
                    }
                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception e)
            {
                Log.d("Exc", e.toString());
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s)
        {
            if (s.equalsIgnoreCase("True"))
            {
                replaceRows(newSenderCode, newMessage, newDate, newTime);
                //Create an adapter object and supply the data to be displayed.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayDate, arrayMessage, arraySenderCode, arrayTime);
                recyclerAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(recyclerAdapter);
            }
            else
            if (s.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    private class sendAsync extends AsyncTask<String, String, String>
    {
        /**
         * Kept so onPostExecute can put the text back into et_input when the send fails.
         */
        String strComment;

        @Override
        protected String doInBackground(String... arg0)
        {
            strComment = arg0[0];
            // Left null when there is no connection, in which case no server call is made.
            String strFlag = null;
            try
            {
                if (InternetConnection.checkConnection(getApplicationContext()))
                {
                    // A null reply would throw on equalsIgnoreCase inside the try, so it also ends
                    // as "catch".
                    strFlag = oClsweb.FunSubmitTaskComment(DbConnection.StrCompID, DbConnection.strUserID, strTaskID, arg0[0]);
                    // Only a server reply of "True", in any case, counts as success and is turned
                    // into exactly "True". An exception yields "catch".
                    if (strFlag.equalsIgnoreCase("True"))
                    {
                        strFlag = "True";
                    }
                    else
                    {
                        strFlag = null;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                strFlag = "catch";
            }
            return strFlag;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // result is null when offline or the server rejected the comment
            if ("True".equalsIgnoreCase(result))
            {
                // The full reload replaces the locally appended row with the server's copy of the
                // thread.
                new CommentPollAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                // Nothing is queued: the text goes back into the input box, so it can be sent again.
                et_input.setText(strComment);
                // Also reached on "catch", so a failed send only shows this toast and never closes
                // the screen the way the loading tasks do. The locally appended row stays in the
                // list until the next reload.
                DbConnection.ToastMessage(getApplicationContext(), "Comment could not be sent");
            }
        }
    }
}
