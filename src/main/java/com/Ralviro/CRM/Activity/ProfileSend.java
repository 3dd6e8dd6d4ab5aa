/*
 * Lists the business profiles of one group, fetched from the web service, and lets the user mark
 * several of them and send them together. Each onResume runs ProfileAsync, which parses the JSON
 * reply into id, subject and selection lists that share indices. It then builds a RecyclerAdapter,
 * which also resets one arrFlag entry per row. Row taps flip arrSelected and arrFlag together and
 * rebuild arrAcceptIdList. The submit button runs sendProfiles on a plain thread, which sends each
 * row marked in both lists through SendProfileAsyncTask.doInBackground and then turns the shared
 * StrReturnResult into a single toast.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ProfileSend extends Activity {

    /**
     * Ids of the rows currently marked "TRUE", rebuilt in row order by postProc after every tap.
     */
    public ArrayList<String> arrAcceptIdList;
    public ArrayList<String> arrStatus;
    Button btnSubmit;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private EditText search;
    private String strCheck;

    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * arrProfileId, arrProfileSubject and arrSelected are index-aligned: index i holds one
     * profile's BPID, its SUBJECT and its "TRUE" or "FALSE" selection.
     */
    private ArrayList<String> arrProfileId = new ArrayList<>();
    private ArrayList<String> arrProfileSubject = new ArrayList<>();
    private ArrayList<String> arrSelected = new ArrayList<>();
    private ArrayList<String> sortProfileId = new ArrayList<>();
    private ArrayList<String> sortProfileSubject = new ArrayList<>();
    private ArrayList<String> sortSelected = new ArrayList<>();
    private boolean isSorted = false;
    String strData = "";
    /**
     * "notselect" until a send is tried, then the first failing result, or the latest reply if all succeed.
     */
    String StrReturnResult = "notselect";
    String strGroupId = "";
    String strGroupName = "";
    /**
     * One tap-toggled flag per row, reset to all false whenever a new adapter is built;
     * sendProfiles loops over its size, so a row is sent only if its flag and its arrSelected
     * entry both say selected.
     */
    ArrayList<Boolean> arrFlag = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_send);
        arrAcceptIdList = new ArrayList<>();

        // Permits all operations on this thread under StrictMode, network access included, on API
        // levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        btnSubmit = findViewById(R.id.btnSubmit);
        // GROUPID decides which profiles the list loads; GROUPNAME only goes into the action bar
        // title.
        strGroupId = getIntent().getStringExtra("GROUPID");
        strGroupName = getIntent().getStringExtra("GROUPNAME");
        getActionBar().setTitle("Send Multiple Business of " + strGroupName);
        search = findViewById(R.id.search);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendProfiles();
            }
        });
    }

    private void sendProfiles() {
        // The dialog is indeterminate and not cancelable, so it stays up while the worker thread
        // runs; each outcome below dismisses it on the UI thread.
        progressDialog = ProgressDialog.show(ProfileSend.this, "", "Sending Business Profile", true, false);
        progressDialog.show();
        // Reset on every submit so a result from an earlier attempt can't decide this summary; if
        // no row qualifies, it stays "notselect" and the user is asked to select a profile.
        StrReturnResult = "notselect";

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: rows 0 and 2 are marked. Row 0 replies "true", so StrReturnResult
                // becomes "true". Row 2 replies "false", and because "true" matches "True", it is
                // overwritten with "false" and the summary says not sent. Had row 2 also replied
                // "true", the success toast would show and the activity would finish.
                for (int i = 0; i < arrFlag.size(); i++) {
                    if (arrSelected.get(i).equalsIgnoreCase("TRUE") && arrFlag.get(i)) {
                        try {
                            // doInBackground is invoked directly, so the task's onPreExecute and
                            // onPostExecute don't run on this path and StrReturnResult is set only
                            // inside doInBackground.
                            if (InternetConnection.checkConnection(getApplicationContext())) {
                                // sent on this thread, so the summary below reads its reply
                                new SendProfileAsyncTask().doInBackground(arrProfileId.get(i));
                            } else {
                                // Once set, "nointernet" is neither "notselect" nor "True", so
                                // later sends in this loop leave it alone and the summary falls
                                // through to not sent; the loop itself keeps going over the
                                // remaining rows.
                                StrReturnResult = "nointernet";
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        DbConnection.ToastMessage(ProfileSend.this, getString(R.string.no_internet));
                                    }
                                });
                            }

                        } catch (final Exception e) {
                            // An exception in one send shows an error toast but leaves
                            // StrReturnResult as it was, and the loop moves on to the next row.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    DbConnection.ToastMessage(ProfileSend.this, getString(R.string.catch_statement));
                                }
                            });
                        }
                    }
                }
                // The comparison ignores case, so the server's "true" counts as success; only this
                // branch closes the screen.
                if (StrReturnResult.equalsIgnoreCase("True")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            DbConnection.ToastMessage(ProfileSend.this, "Business Profiles Sent Successfully.");
                            finish();
                        }
                    });
                } else if (StrReturnResult.equalsIgnoreCase("notselect")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            DbConnection.ToastMessage(ProfileSend.this, "Select at least one profile to sent.");
                        }
                    });
                } else {
                    // Covers "false", "nointernet" and any other reply text left in
                    // StrReturnResult.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            DbConnection.ToastMessage(ProfileSend.this, "Business Profiles not sent");
                        }
                    });
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 11 and above the load runs on the shared thread pool rather than the default
        // serial executor. It runs on every resume, so coming back to the screen reloads the list
        // and clears all selections.
        if (Build.VERSION.SDK_INT >= 11)
            new ProfileAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new ProfileAsync().execute();
    }

    /**
     * super.onBackPressed already finishes the activity; this override adds the slide-out
     * transition.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed so it gets the same
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Sub Class To Load RecyclerView Data Asyncronously
    private class ProfileAsync extends AsyncTask<String, String, String> {
        private final ArrayList<String> loadedProfileId = new ArrayList<>();
        private final ArrayList<String> loadedProfileSubject = new ArrayList<>();
        private final ArrayList<String> loadedProfileSelected = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String sData = null;
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    sData = oClsWeb.FunGetBusinessProfileProductName(DbConnection.StrCompID, strGroupId);
                    // "[]" means the group has no profiles, and "" is treated as a failed call.
                    // "nodata" matches no branch in onPostExecute, so only the progress bar hides
                    // and the list keeps what it showed.
                    if (sData.equalsIgnoreCase("[]"))
                        return "nodata";
                    else if (sData.equalsIgnoreCase(""))
                        return "catch";
                    else {
                        // The rows are parsed into the task's own lists, which onPostExecute copies
                        // into the activity lists together so the same index means the same
                        // profile in all three. Every row starts as "FALSE", meaning not selected.
                        JSONArray JAPaths = new JSONArray(sData);
                        for (int i = 0; i < JAPaths.length(); i++) {
                            JSONObject JOPaths = JAPaths.getJSONObject(i);
                            // optString returns "" for a missing key, so every row still adds one
                            // entry to each list and the indices stay aligned.
                            loadedProfileId.add(JOPaths.optString("BPID"));
                            loadedProfileSubject.add(JOPaths.optString("SUBJECT"));
                            loadedProfileSelected.add("FALSE");
                        }
                        return "true";
                    }
                } else
                    return "nointernet";
            } catch (Exception e) {
                e.printStackTrace();
                // Any call or parse error ends here as "catch", including the equalsIgnoreCase
                // check above failing on a null reply.
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // The activity lists are replaced only on success, so a failed reload keeps the
            // previous rows.
            if (result.equalsIgnoreCase("true")) {
                arrProfileId.clear();
                arrProfileId.addAll(loadedProfileId);
                arrProfileSubject.clear();
                arrProfileSubject.addAll(loadedProfileSubject);
                arrSelected.clear();
                arrSelected.addAll(loadedProfileSelected);
                // A new adapter on each successful load also resets arrFlag to all false, matching
                // the fresh "FALSE" entries in arrSelected.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrProfileSubject, arrSelected);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet)
                );
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement)
                );
                // On a load failure the activity is replaced by MainDashBoard, with commingdash
                // set to "crash".
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    // Sub Class To Send A Business Profile Asyncronously
    private class SendProfileAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String sData = null;
            if (InternetConnection.checkConnection(getApplicationContext())) {
                // Sends one profile id together with the company, lead and user ids held in
                // DbConnection.
                sData = oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID, params[0]);
                // StrReturnResult keeps the first failing result, or the raw server reply of the
                // latest send while all succeed. The summary after the send loop compares it
                // case-insensitively with "True" and "notselect"; any other value is reported as
                // not sent.
                if (StrReturnResult.equalsIgnoreCase("notselect") || StrReturnResult.equalsIgnoreCase("True"))
                    StrReturnResult = sData;
                // Only the reply "true", in any case, counts as success. An exception here, such
                // as from a null reply, propagates to the catch in sendProfiles.
                if (sData.equalsIgnoreCase("true"))
                    return "true";
                else
                    return "false";
            } else
                return "NO_INTERNET";
        }

        @Override
        protected void onPostExecute(String result) {
            // A true result marks the shared StrReturnResult true; "FALSE" leaves it unchanged.
            if (result.equalsIgnoreCase("true")) {
                StrReturnResult = "true";
            } else if (result.equalsIgnoreCase("FALSE")) {

            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                DbConnection.ToastMessage(ProfileSend.this, getString(R.string.no_internet));
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Adapter Class To Bind Data Into RecyclerView
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        /**
         * The constructor replaces these with the activity's own lists, so writes to arrSelected
         * here change the list that sendProfiles reads.
         */
        private ArrayList<String> arrProfileSubject = new ArrayList<>();
        private ArrayList<String> arrSelected = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrProfileSubject, ArrayList<String> arrSelected) {
            this.context = context;
            this.arrProfileSubject = arrProfileSubject;
            this.arrSelected = arrSelected;
            inflater = LayoutInflater.from(context);
            // Reset to one false flag per row, so arrFlag indices line up with arrProfileSubject,
            // arrSelected and arrProfileId.
            arrFlag.clear();
            for (int i = 0; i < arrProfileSubject.size(); i++) {
                arrFlag.add(false);
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.row_multiplebusiness, viewGroup, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int i) {
            recyclerViewHolder.TxtSubject.setText((arrProfileSubject.get(i)));
            // The color is chosen from the subject text, so the same subject gets the same circle
            // color on every bind.
            int color = ColorGenerator.MATERIAL.getColor((arrProfileSubject.get(i)));
            final TextDrawable approve = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(" ", color);
            final TextDrawable unapprove = TextDrawable.builder().beginConfig().bold().endConfig().buildRound("X", Color.GRAY);
            // The row look comes only from arrSelected. The state is set again on every bind
            // because recycled holders keep the last row's drawables. Only "TRUE" and "FALSE" are
            // ever stored here.
            if (arrSelected.get(i).equalsIgnoreCase("TRUE")) {
                recyclerViewHolder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                recyclerViewHolder.imgApproveHeader.setImageDrawable(approve);
                recyclerViewHolder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.bordernostroke));
            } else if (arrSelected.get(i).equalsIgnoreCase("FALSE")) {
                recyclerViewHolder.imgApproveHeader.setImageDrawable(unapprove);
                recyclerViewHolder.imgUnApproveHeader.setVisibility(View.GONE);
                recyclerViewHolder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.multrowdraw));
            }
            recyclerViewHolder.listviewlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips both arrFlag and arrSelected for the row, so the two
                    // stay in step; sendProfiles sends a row only when both say it is selected.
                    // The position i is the one captured at bind time.
                    arrFlag.set(i, !arrFlag.get(i));
                    isSorted = false;
                    // Only selecting calls notifyDataSetChanged, which rebinds every row from
                    // arrSelected; deselecting updates just this holder.
                    if (arrSelected.get(i).equalsIgnoreCase("TRUE")) {
                        arrSelected.set(i, "FALSE");
                        recyclerViewHolder.imgApproveHeader.setImageDrawable(unapprove);
                        recyclerViewHolder.imgUnApproveHeader.setVisibility(View.GONE);
                        recyclerViewHolder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.multrowdraw));
                        postProc();
                    } else {
                        arrSelected.set(i, "TRUE");
                        recyclerViewHolder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                        recyclerViewHolder.imgApproveHeader.setImageDrawable(approve);
                        recyclerViewHolder.listviewlinearlayout.setBackground(getResources().getDrawable(R.drawable.bordernostroke));
                        postProc();
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Rebuilds arrAcceptIdList from scratch in row order, so it holds exactly the ids of rows
         * now marked "TRUE"; for example, rows 1 and 3 selected give the ids at indices 1 and 3.
         */
        private void postProc() {
            arrAcceptIdList.clear();
            for (int i = 0; i < arrProfileSubject.size(); i++) {
                if (arrSelected.get(i).equalsIgnoreCase("TRUE"))
                    arrAcceptIdList.add(arrProfileId.get(i));
            }
        }

        @Override
        public int getItemCount() {
            // One row per loaded subject, the same count as arrFlag and arrProfileId after a load.
            return arrProfileSubject.size();
        }
    }

    // Holder Class To Hold The View For Every List Row Item
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView TxtSubject;
        ImageView imgApproveHeader, imgUnApproveHeader;
        LinearLayout listviewlinearlayout;

        /**
         * The row's views are looked up once per holder, and each bind reuses them.
         */
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            TxtSubject = itemView.findViewById(R.id.txtques);
            imgApproveHeader = itemView.findViewById(R.id.imgApproveHeader);
            imgUnApproveHeader = itemView.findViewById(R.id.imgUnApproveHeader);
            listviewlinearlayout = itemView.findViewById(R.id.funnellinear);
        }

        /**
         * Row taps are handled by the listener the adapter sets on listviewlinearlayout, so this
         * method does nothing.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
