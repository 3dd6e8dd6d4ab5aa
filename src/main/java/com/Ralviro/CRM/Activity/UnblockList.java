/*
 * Shows the blocked mobile numbers fetched for the current company and user, and lets the user
 * unblock one. onResume starts AsyncBlockedNo, which parses the server's JSON into its own buffer
 * off the UI thread. Its onPostExecute then copies that buffer into arrayMobile, the list the
 * adapter and every view holder read. Tapping a row opens a confirmation dialog, and Yes starts
 * UnblockNoAsync with that row's number. When the server answers "true", that task runs
 * AsyncBlockedNo again to refresh the list. Results pass from the background to the UI thread as
 * short string codes that onPostExecute compares case-insensitively.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnblockList extends Activity {

    /**
     * One web client serves both the fetch task and the unblock task.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Numbers currently displayed. It is changed only on the UI thread, in onPostExecute. Holders
     * index it by layout position when clicked, so it must match what the adapter shows.
     */
    private ArrayList<String> arrayMobile = new ArrayList<String>();
    /**
     * Key read from each object of the JSON reply.
     */
    private static final String MOBILENO = "MOBILENO";
    private RecyclerView rvBlockedList;
    private ProgressBar progressBar;
    private RelativeLayout rlUnblockList;
    private ImageView imgNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unblock_list);
        rvBlockedList = (RecyclerView) findViewById(R.id.rvBlockedList);
        rlUnblockList = (RelativeLayout) findViewById(R.id.rlUnblockList);
        getActionBar().setTitle("Blocked Number");
        progressBar = findViewById(R.id.progressBar);
        imgNoInfo = findViewById(R.id.img_noData);
        rvBlockedList.setLayoutManager(new LinearLayoutManager(UnblockList.this));
        // Adds the vertical gap between rows, passing 5 to the decoration.
        rvBlockedList.addItemDecoration(new VerticalSpaceItemDecoration(5));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11) {
            // Runs on every resume, so coming back to this screen reloads the list. The
            // thread-pool executor lets the fetch run alongside other tasks instead of waiting in
            // the serial queue.
            new AsyncBlockedNo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AsyncBlockedNo().execute();
        }
    }

    private class AsyncBlockedNo extends AsyncTask<String, String, String> {
        /**
         * Per-task buffer filled in the background, so arrayMobile is never touched off the UI
         * thread. A new task is created for each fetch, so this buffer always starts empty.
         */
        private final ArrayList<String> rows = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the rows are fetched off the UI thread: no layout may read the list meanwhile
            rvBlockedList.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Company and user ids come from static fields on DbConnection.
                    String sData = oClsWeb.FunGetBlockedNo(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty reply and "[]" both count as no data. The list is replaced only when
                    // rows arrive, so on "nodata" the old entries stay in arrayMobile while the
                    // view is hidden.
                    if ((!sData.equalsIgnoreCase("")) && (!sData.equalsIgnoreCase("[]"))) {
                        // A reply array of two objects adds two strings to rows. An object without
                        // MOBILENO adds "" because optString is used. A reply that is not a JSON
                        // array throws and ends in "catch".
                        JSONArray json = new JSONArray(sData);
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject eventObject = json.getJSONObject(i);
                            rows.add(eventObject.optString(MOBILENO));
                        }
                        return "true";
                    } else {
                        return "nodata";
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
            // Each of the four codes doInBackground can return has its own branch.
            if (result.equalsIgnoreCase("catch")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(UnblockList.this.getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                // A failure leaves this screen and opens the dashboard with the "commingdash"
                // extra set to "crash".
                Intent oIntent = new Intent(getApplicationContext(), MainDashBoard.class);
                oIntent.putExtra("commingdash", "crash");
                finish();
                startActivity(oIntent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("true")) {
                progressBar.setVisibility(View.GONE);
                // Clearing and refilling keeps the same list object, so holders and the new
                // adapter all read one list.
                arrayMobile.clear();
                arrayMobile.addAll(rows);
                rvBlockedList.setVisibility(View.VISIBLE);
                imgNoInfo.setVisibility(View.GONE);
                // A new adapter is set on each fetch, so the badge numbering restarts from 1.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayMobile);
                rvBlockedList.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nointernet")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(UnblockList.this.getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                // Without a connection, the screen closes after the toast.
                finish();
            } else if (result.equalsIgnoreCase("nodata")) {
                progressBar.setVisibility(View.GONE);
                // The no-data state shows the placeholder image on a white background and hides
                // the list.
                rlUnblockList.setBackgroundColor(getResources().getColor(R.color.white));
                rvBlockedList.setVisibility(View.GONE);
                imgNoInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds each number to a row cell and draws a round badge with its 1-based position.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<UnblockList.RecyclerViewHolder> {
        private ArrayList<String> arrayMobile = new ArrayList<String>();
        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayMobile) {
            this.context = context;
            // Keeps the list passed in rather than a copy, so getItemCount follows the activity's
            // list.
            this.arrayMobile = arrayMobile;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public UnblockList.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = inflater.inflate(R.layout.android_call_date_cell, parent, false);
            UnblockList.RecyclerViewHolder holder = new UnblockList.RecyclerViewHolder(row);
            return holder;
        }

        @Override
        public void onBindViewHolder(UnblockList.RecyclerViewHolder holder, int position) {
            holder.android_date.setText((arrayMobile.get(position)));

            // The colour depends only on position, so a given row index always gets the same
            // colour. Position 0 shows the badge text "1".
            final int rendomColor = ColorGenerator.MATERIAL.getColor(position);
            TextDrawable drawableAD = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound("" + (position + 1), rendomColor);
            holder.DateHeader.setImageDrawable(drawableAD);
        }

        @Override
        public int getItemCount() {
            return arrayMobile.size();
        }
    }

    /**
     * The whole row is the click target; one listener per holder opens the unblock dialog.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView android_date;
        public ImageView DateHeader;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            DateHeader = (ImageView) view.findViewById(R.id.DateHeader);
            android_date = (TextView) view.findViewById(R.id.android_date);
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder alert = new AlertDialog.Builder(UnblockList.this);
            alert.setTitle("Unblock");
            alert.setMessage("Would you like  to unblock this number?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        // The position is read when Yes is tapped, not when the row was clicked.
                        // arrayMobile here is the activity's field, because this holder is an
                        // inner class.
                        new UnblockNoAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayMobile.get(getLayoutPosition()));
                    } else {
                        new UnblockNoAsync().execute(arrayMobile.get(getLayoutPosition()));
                    }

                }
            });

            // No only dismisses the dialog; nothing is sent.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                }
            });
            alert.create().show();
        }
    }

    /**
     * Sends one number to the server to unblock it. The server's reply string is passed unchanged
     * to onPostExecute.
     */
    private class UnblockNoAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strInfo) {
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // The number must be at least three characters long. A shorter one is not sent
                // and ends in the retry toast.
                if (strInfo[0].length() < 3) {
                    return "invalid";
                }
                // For example, a 13-character value sends only its last 10 characters.
                String strData = oClsWeb.FunUpdateBlockList(DbConnection.StrCompID, strInfo[0].substring(3)); // drop the first three characters of the number
                // Only a reply equal to "true", ignoring case, counts as success; any other reply
                // shows the retry toast.
                return strData;
            } else {
                return "nointernet";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                Toast.makeText(UnblockList.this.getApplicationContext(), "Number Unblocked successfully", Toast.LENGTH_SHORT).show();
                // The refresh uses the serial execute, unlike the thread-pool call in onResume.
                new AsyncBlockedNo().execute();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(UnblockList.this, "No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(UnblockList.this.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default handling, the screen finishes with a slide-out animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to onBackPressed here.
        if (keyCode == event.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
