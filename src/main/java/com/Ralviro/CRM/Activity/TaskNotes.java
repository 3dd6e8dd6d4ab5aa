/*
 * Shows the comment thread of one task as a chat-style list and lets the user post new comments to
 * it. Server replies from FunGetTaskComment are parsed on a background thread into private lists.
 * On the UI thread they are copied into four parallel activity lists, which a newly installed
 * RecyclerAdapter reads by position. Open tasks reload on resume, on pull-to-refresh and from a
 * one-second handler loop, and can post through sendAsync. Completed tasks hide the input row and
 * reload only on resume or refresh. A fetch that throws, or an empty poll reply, closes the screen
 * and opens the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskNotes extends Activity {

    /**
     * Only the nullness of strCompleted is ever tested, so any COMPLETED value, even an empty
     * string, counts as a finished task. strTaskID is sent with every fetch and submit.
     */
    public String strTaskID = "", strEmpName = "", strCompleted = "";
    ClsWebConnection oClsweb = new ClsWebConnection();
    /**
     * These four lists run in parallel: index i in each of them describes the same comment. Every
     * add and clear in this class touches all four together, because the adapter reads each list
     * at the same position.
     */
    private ArrayList<String> arraySenderCode = new ArrayList<>();
    private ArrayList<String> arrayMessage = new ArrayList<>();
    private ArrayList<String> arrayDate = new ArrayList<>();
    private ArrayList<String> arrayTime = new ArrayList<>();
    public AlarmManager am;
    PendingIntent pi;
    DbConnection oDbCon;
    ClsWebConnection oclsWeb;
    private RecyclerView recyclerView;
    private EditText et_input;
    private Button btn_send;
    private LinearLayout linear;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Reassigned every time autoChatService schedules the next poll. It stays null for completed
     * tasks, since polling never starts for them.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_notes);
        recyclerView = findViewById(R.id.recyclerView);
        et_input = findViewById(R.id.et_input);
        btn_send = findViewById(R.id.btn_send);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        linear=findViewById(R.id.linear);
        strTaskID = getIntent().getStringExtra("TASKID");
        strEmpName = getIntent().getStringExtra("EMPNAME");
        strCompleted = getIntent().getStringExtra("COMPLETED");
        oclsWeb  = new ClsWebConnection();
        try {
            // getActionBar returns null when the window has no action bar; the catch keeps that
            // case from aborting onCreate.
            getActionBar().setTitle(strEmpName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-null COMPLETED extra marks a finished task: the input row is hidden, refreshes use
        // NotesAsync and no polling is started. When it is null, CommentPollAsync is used and polling
        // runs.
        if (strCompleted != null)
        {
            linear.setVisibility(View.GONE);
        }
        oDbCon = new DbConnection(getApplicationContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Filling from the bottom keeps the newest comments, which are the last list entries, in
        // view, as in a chat.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(3));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same branching as onResume, so a pull reloads through the task this
                // screen already uses. Both tasks turn the spinner off in onPostExecute, whatever
                // the result.
                if (strCompleted != null) {
                    // From API 11 the thread-pool executor lets this fetch run alongside other
                    // tasks instead of queueing behind them on the serial default executor.
                    if (Build.VERSION.SDK_INT >= 11) {
                        new NotesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new NotesAsync().execute();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new CommentPollAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new CommentPollAsync().execute();
                    }
                }
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(strCompleted==null)
                    {
                        // Emptiness is judged on the trimmed text, but the untrimmed text is what
                        // gets sent and shown. For example, "  hi " passes the check and is posted
                        // with its spaces.
                        if (!et_input.getText().toString().trim().isEmpty()) {
                            // The text becomes the task's single parameter, which sendAsync reads
                            // as arg0[0].
                            new sendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, et_input.getText().toString());
                            // The new comment is appended locally before the server confirms it.
                            // Sender code "0" makes the adapter draw it with the right-hand
                            // layout. The next CommentPollAsync clears these lists and reloads them
                            // from the server.
                            arraySenderCode.add("0");
                            arrayDate.add(new SimpleDateFormat("dd MMM").format(new Date()));
                            arrayTime.add(new SimpleDateFormat("hh:mm a").format(new Date()));
                            arrayMessage.add(et_input.getText().toString());
                            if (recyclerView.getAdapter() != null) {
                                // The adapter holds these same list objects, so announcing the new
                                // last index is enough to show the entry. Before any fetch has
                                // installed an adapter, the entry exists only in the lists.
                                recyclerView.getAdapter().notifyItemInserted(arrayMessage.size() - 1);
                            }
                            // Cleared only after both the task call and the list append have read
                            // the field.
                            et_input.setText("");
                            try {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                // With no focused view, a null token is passed; the catch absorbs
                                // any failure, so sending never depends on hiding the keyboard.
                                inputMethodManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("Crash Exception", e.toString());
                }
            }
        });
        if(strCompleted==null)
        {
            try
            {
                // Polling starts only for open tasks. It stops on back press or when the activity
                // is destroyed.
                autoChatService();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    // Polls the server for new comments once per second.
    private void autoChatService() {
        handler=new Handler();
        // A Handler created in onCreate is bound to the main looper, so the runnable and the task
        // launch run on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollComments();
            }
        },1000);
    }

    private void pollComments() {
        // The next round is scheduled right after this task is queued, not after it finishes. The
        // one-second cadence therefore does not wait for the request to return.
        new CommentPollAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        autoChatService();
    }

    @Override
    protected void onResume() {
        // Also serves as the first load, since onCreate itself starts no fetch.
        super.onResume();
        if (strCompleted != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                new NotesAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new NotesAsync().execute();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 11) {
                new CommentPollAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new CommentPollAsync().execute();
            }
        }
    }

    private void setDatabaseSendValue(String message) {
        SQLiteDatabase db = oDbCon.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("TASK_ID", strTaskID);
        cv.put("MESSAGE", message);
        cv.put("COMP_ID", DbConnection.StrCompID);
        cv.put("USER_ID", DbConnection.strUserID);
        db.insert("TBL_TASK_COMMENT_SEND", null, cv);
        db.close();
    }

    private void setDatabaseReceiveValue(String message) {
        SQLiteDatabase db = oDbCon.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("TASK_ID", strTaskID);
        cv.put("MESSAGE", message);
        cv.put("DATE", new SimpleDateFormat("dd MMM").format(new Date()));
        cv.put("TIME", new SimpleDateFormat("hh:mm a").format(new Date()));
        cv.put("EMPID", "0");
        db.insert("TBL_TASK_COMMENT_RECEIVE", null, cv);
        db.close();
    }

    private void getDatabaseValue(String strCode) {
        arrayDate.clear();
        arrayTime.clear();
        arraySenderCode.clear();
        arrayMessage.clear();
        SQLiteDatabase db = oDbCon.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM TBL_TASK_COMMENT_RECEIVE WHERE TASK_ID = ?", new String[]{String.valueOf(strCode)});
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    arrayDate.add(c.getString(c.getColumnIndex("DATE")));
                    arrayTime.add(c.getString(c.getColumnIndex("TIME")));
                    arraySenderCode.add(c.getString(c.getColumnIndex("EMPID")));
                    arrayMessage.add(c.getString(c.getColumnIndex("MESSAGE")));
                } while (c.moveToNext());
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayDate, arrayMessage, arraySenderCode, arrayTime);
                recyclerView.setAdapter(adapter);
            }
        }
        c.close();
        db.close();
    }

    private class CommentPollAsync extends AsyncTask<String, String, String> {

        /**
         * Each task instance fills its own lists off the UI thread. The shared activity lists are
         * touched only in onPostExecute, so the adapter never sees them half-filled.
         */
        private final ArrayList<String> fetchedMessage = new ArrayList<>();
        private final ArrayList<String> fetchedDate = new ArrayList<>();
        private final ArrayList<String> fetchedTime = new ArrayList<>();
        private final ArrayList<String> fetchedSenderCode = new ArrayList<>();

        @Override
        protected void onPreExecute() {
        }

        protected String doInBackground(String... arg0) {
            try {
                String status = "";
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsweb.FunGetTaskComment(DbConnection.StrCompID, strTaskID, DbConnection.strUserID);

                    Log.i("FunGetMyTaskComment",result);
                    // The status string drives onPostExecute. An empty reply maps to "catch", "[]"
                    // to "nodata" (which keeps the current list), and anything else is parsed as a
                    // JSON array.
                    if (result.equalsIgnoreCase("")) {
                        status = "catch";
                    } else if (result.equalsIgnoreCase("[]")) {
                        status = "nodata";
                    } else {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // optString yields an empty string for a missing key, so a row without
                            // DATE or TIME still adds one entry to each list and keeps them
                            // aligned.
                            fetchedMessage.add(jsonObject.optString("DESCRIPTION"));
                            fetchedDate.add(jsonObject.optString("DATE"));
                            fetchedTime.add(jsonObject.optString("TIME"));
                            fetchedSenderCode.add(jsonObject.optString("EMPID"));
                        }
                        status = "True";
                    }
                } else {
                    status = "nointernet";
                }
                return status;
            } catch (Exception e) {
                Log.d("Exc",e.toString());
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // For "nodata" and "nointernet" nothing else happens, so an offline poll fails
            // silently and the shown list stays as it was.
            mSwipeRefreshLayout.setRefreshing(false);
            if (result.equalsIgnoreCase("True")) {
                // Clearing happens on the UI thread once the reply arrives. Any locally appended,
                // unsent comment therefore disappears from the lists until the server returns it.
                arrayMessage.clear();
                arrayDate.clear();
                arrayTime.clear();
                arraySenderCode.clear();
                arrayMessage.addAll(fetchedMessage);
                arrayDate.addAll(fetchedDate);
                arrayTime.addAll(fetchedTime);
                arraySenderCode.addAll(fetchedSenderCode);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayDate, arrayMessage, arraySenderCode, arrayTime);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                // Because this runs from the one-second poll as well, a single failed poll ends
                // the screen. onDestroy then removes the pending poll from the handler.
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Submits the comment. When offline, or when the server does not answer "True", nothing is
     * queued: the text goes back into the input box with a toast, so it can be sent again.
     */
    private class sendAsync extends AsyncTask<String, String, String> {
        protected String doInBackground(String... arg0) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    if (oClsweb.FunSubmitTaskComment(DbConnection.StrCompID, DbConnection.strUserID, strTaskID,arg0[0]).equalsIgnoreCase("True")) {
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when offline, when the reply is not "True", and after any exception. A null
            // result therefore means the submit succeeded, and nothing else does.
            return arg0[0];
        }

        @Override
        protected void onPostExecute(String unsent) {
            if (unsent != null) {
                // Overwrites anything typed since the send. The locally appended copy stays in the
                // list until the next successful poll replaces the lists.
                et_input.setText(unsent);
                DbConnection.ToastMessage(getApplicationContext(), "Comment could not be sent");
            }
        }
    }

    /**
     * Both row layouts must contain tv_message, tv_date and tv_time, because one holder type
     * serves the left and right views.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message, tv_date, tv_time;

        public RecyclerViewHolder(View view) {
            super(view);
            tv_message = view.findViewById(R.id.tv_message);
            tv_date = view.findViewById(R.id.tv_date);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        /**
         * The constructor replaces these initial empty lists with the activity's own lists, so the
         * adapter shares them rather than holding copies.
         */
        private ArrayList<String> arraySenderCode = new ArrayList<>();
        private ArrayList<String> arrayMessage = new ArrayList<>();
        private ArrayList<String> arrayDate = new ArrayList<>();
        private ArrayList<String> arrayTime = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayDate, ArrayList<String> arrayMessage, ArrayList<String> arraySenderCode, ArrayList<String> arrayTime) {
            this.context = context;
            this.arrayDate = arrayDate;
            this.arrayMessage = arrayMessage;
            this.arraySenderCode = arraySenderCode;
            this.arrayTime = arrayTime;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            // A sender code of "0" maps to view type 2 and any other code to type 1. For example,
            // EMPID "0" gives 2 and the right-hand row, while "17" gives 1 and the left-hand row.
            return arraySenderCode.get(position).equalsIgnoreCase("0") ? 2 : 1;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the value 1 picks the left layout; every other view type falls through to the
            // right layout.
            if (viewType == 1) {
                View mView = inflater.inflate(R.layout.row_task_notes_left, parent, false);
                return new RecyclerViewHolder(mView);
            } else {
                View mView = inflater.inflate(R.layout.row_task_notes_right, parent, false);
                return new RecyclerViewHolder(mView);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            holder.tv_message.setText(arrayMessage.get(position));
            holder.tv_date.setText(arrayDate.get(position));
            holder.tv_time.setText(arrayTime.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from arrayMessage alone, so the date, time and sender lists must be
            // at least as long, or binding that index throws.
            return arrayMessage.size();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // For a completed task the handler was never assigned, so this call throws and the
            // catch absorbs it. For an open task the only pending poll was posted on the latest
            // handler, so clearing that handler stops the loop.
            handler.removeCallbacksAndMessages(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finish();
        // Called after finish so that the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null for completed tasks. For open tasks this stops the poll loop when the activity goes
        // away by any route other than the back key.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class AsyncDataToDatabase extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            SQLiteDatabase db = oDbCon.getWritableDatabase();
            db.delete("TBL_TASK_COMMENT_RECEIVE", null, null);
            for (int i = 0; i < arrayMessage.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("TASK_ID", strTaskID);
                cv.put("MESSAGE", arrayMessage.get(i));
                cv.put("DATE", arrayDate.get(i));
                cv.put("TIME", arrayTime.get(i));
                cv.put("EMPID", arraySenderCode.get(i));
                db.insert("TBL_TASK_COMMENT_RECEIVE", null, cv);
            }
            db.close();
            return null;
        }
    }

    /**
     * Fetches the thread for completed tasks. It sends the same request as CommentPollAsync but
     * maps the results differently and reports when the device is offline.
     */
    private class NotesAsync extends AsyncTask<String, String, String> {
        private final ArrayList<String> fetchedMessage = new ArrayList<>();
        private final ArrayList<String> fetchedDate = new ArrayList<>();
        private final ArrayList<String> fetchedTime = new ArrayList<>();
        private final ArrayList<String> fetchedSenderCode = new ArrayList<>();

        @Override
        protected void onPreExecute() {
        }
        protected String doInBackground(String... arg0) {
            try {
                String result = "";
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    result = oClsweb.FunGetTaskComment(DbConnection.StrCompID, strTaskID, DbConnection.strUserID);

                    // Unlike CommentPollAsync, an empty reply is treated as no data rather than a
                    // failure.
                    if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {
                        final JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            fetchedSenderCode.add(jsonObject.optString("EMPID"));
                            fetchedMessage.add(jsonObject.optString("DESCRIPTION"));
                            fetchedDate.add(jsonObject.optString("DATE"));
                            fetchedTime.add(jsonObject.optString("TIME"));
                        }
                        // Lowercase "true" is not checked directly; onPostExecute applies the list
                        // update for any result other than catch, nointernet or nodata.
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
        @Override
        protected void onPostExecute(String result) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Unlike the poll, a manual refresh or resume tells the user when the device is
                // offline. The list is left unchanged.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (!result.equalsIgnoreCase("nodata")) {
                // Same replace-then-reinstall step as the poll, so the new adapter starts from the
                // full, freshly copied lists.
                arrayDate.clear();
                arrayTime.clear();
                arraySenderCode.clear();
                arrayMessage.clear();
                arraySenderCode.addAll(fetchedSenderCode);
                arrayMessage.addAll(fetchedMessage);
                arrayDate.addAll(fetchedDate);
                arrayTime.addAll(fetchedTime);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayDate, arrayMessage, arraySenderCode, arrayTime);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
