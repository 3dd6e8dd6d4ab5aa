/*
 * Shows either lead groups or lead sources, chosen by the "Caller" intent extra, as a searchable
 * list. Each row has a name, a count and a round initial badge, and tapping a row opens
 * GroupLeadList. Each onResume starts GroupListAsync, which fetches JSON on a background thread
 * into its own lists. onPostExecute then copies those lists into the activity's three parallel
 * lists and installs a new adapter. The search watcher builds filtered parallel lists and swaps
 * adapters, and isSorted records which set is shown so that row clicks read ids from the same
 * lists the adapter displays.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public class GroupList extends Activity {

    EditText search;
    private RecyclerView recyclerView;
    /**
     * These three lists are parallel: index i in each belongs to the same row, so they must always
     * be added to and cleared together.
     */
    private ArrayList<String> arrayGroupID = new ArrayList<String>();
    private ArrayList<String> arrayGroupName = new ArrayList<String>();
    private ArrayList<String> arrayGroupCount = new ArrayList<String>();
    /**
     * Filtered copies of the full lists, rebuilt from scratch on every keystroke in the search
     * box.
     */
    private ArrayList<String> sortGroupID = new ArrayList<String>();
    private ArrayList<String> sortGroupName = new ArrayList<String>();
    private ArrayList<String> sortGroupCount = new ArrayList<String>();
    /**
     * True while the search text is non-empty, meaning the adapter shows the sort lists.
     * RecyclerViewHolder.onClick reads this flag to pick which lists to index.
     */
    private boolean isSorted = false;
    private ProgressBar progressBar;
    /**
     * JSON keys for the group response; the lead-source branch reads LSID, DESCRIPTION and CNT
     * instead.
     */
    private static final String GROUPNAME = "GROUPNAME";
    private static final String GROUPID = "GROUPID";
    private static final String COUNT="CNT";
    String strCaller="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);

        Intent i = getIntent();
        // The Caller value selects the title, the web call, the JSON keys and the count label, and
        // it is passed on to GroupLeadList. "Group" (any case) means groups and any other string
        // means sources; for example, "Group" gives the title "Group List".
        strCaller = i.getStringExtra("Caller");

        getActionBar().setTitle(strCaller+" List");

        search = (EditText) findViewById(R.id.search);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                cs = cs.toString().toLowerCase();
                // Clearing first keeps matches from earlier keystrokes from piling up in the
                // filtered lists.
                sortGroupID.clear();
                sortGroupName.clear();
                sortGroupCount.clear();

                // An empty query falls to the else branch, which shows the full lists again.
                if (!cs.toString().isEmpty()) {
                    isSorted = true;
                    for (int i = 0; i < arrayGroupName.size(); i++) {
                        // The match is a case-insensitive substring test, so typing "ho" matches
                        // both "Hot Leads" and "Phone".
                        if (arrayGroupName.get(i).toLowerCase().contains(cs)) {

                            // The id and count are copied at the same index as the name, so the
                            // filtered lists stay aligned for onClick.
                            sortGroupID.add(arrayGroupID.get(i));
                            sortGroupName.add(arrayGroupName.get(i));
                            sortGroupCount.add(arrayGroupCount.get(i));
                        }
                    }
                    // A new layout manager and adapter are installed on each keystroke instead of
                    // updating the existing adapter's data.
                    recyclerView.setLayoutManager(new LinearLayoutManager(GroupList.this));
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(
                            getApplicationContext(), sortGroupName,sortGroupCount);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();

                } else {
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(GroupList.this));
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(
                            getApplicationContext(), arrayGroupName,arrayGroupCount);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                }

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load runs in onResume, the list and its counts are refetched every time the
        // screen returns to the foreground, for example after coming back from GroupLeadList.
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new GroupListAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is sent through onBackPressed, and returning true stops the default key
        // handling from running as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();

            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * doInBackground reports its outcome as a status string: "TRUE", "NODATA", "NOINTERNET" or
     * "CATCH". onPostExecute switches on that string.
     */
    private class GroupListAsync extends AsyncTask<String, String, String> {

        /**
         * Rows are collected here on the worker thread and moved into the activity's lists only in
         * onPostExecute, so the lists the adapter reads are changed on the UI thread alone.
         */
        private final ArrayList<String> loadedGroupID = new ArrayList<String>();
        private final ArrayList<String> loadedGroupName = new ArrayList<String>();
        private final ArrayList<String> loadedGroupCount = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            // The list is hidden while loading and shown again in onPostExecute, whatever the
            // result.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... arg0) {

            ClsWebConnection clsWebConnection = new ClsWebConnection();

            try {

                // With no connection the web service is not called at all, and the task returns
                // "NOINTERNET".
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    String strWebResponse = "";
                    if(strCaller.equalsIgnoreCase("Group"))
                    {

                        strWebResponse =clsWebConnection
                                .FunGetLeadGroup(DbConnection.StrCompID, DbConnection.strUserID,"");
                    }else
                    {
                        strWebResponse =clsWebConnection
                                .FunGetLeadSource(DbConnection.StrCompID, DbConnection.strUserID);
                    }
                    // An empty body and an empty JSON array "[]" are both treated as having no
                    // data.
                    if (!strWebResponse.equalsIgnoreCase("[]") && !strWebResponse.equalsIgnoreCase("")) {

                        if(strCaller.equalsIgnoreCase("Group"))
                        {

                            // A malformed response makes the JSONArray constructor throw, which
                            // the catch below turns into "CATCH".
                            JSONArray jsonArray = new JSONArray(strWebResponse);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                // optString yields an empty string for a missing key, so a row
                                // with absent fields still adds one entry to each list and keeps
                                // them aligned.
                                loadedGroupID.add(object.optString(GROUPID));
                                loadedGroupName.add(object.optString(GROUPNAME));
                                loadedGroupCount.add(object.optString(COUNT));



                            }
                        }else
                        {
                            JSONArray jsonArray = new JSONArray(strWebResponse);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                loadedGroupID.add(object.optString("LSID"));
                                loadedGroupName.add(object.optString("DESCRIPTION"));
                                loadedGroupCount.add(object.optString("CNT"));



                            }
                        }
                        return "TRUE";
                    } else {
                        return "NODATA";
                    }

                } else {
                    return "NOINTERNET";
                }

            } catch (Exception e) {
                // Any failure, including one inside the web calls, ends as "CATCH" instead of
                // crashing the background thread.
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // For "NODATA" and "NOINTERNET" the screen closes after the toast.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No data available",
                        Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(),
                        "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(),
                        "Something went wrong. Contact the Developer",
                        Toast.LENGTH_LONG).show();
                // For "CATCH" the screen closes and MainDashBoard opens with the extra commingdash
                // set to "crash".
                Intent inCrashed = new Intent(getApplicationContext(),
                        MainDashBoard.class);
                inCrashed.putExtra("commingdash", "crash");
                finish();
                startActivity(inCrashed);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // Earlier rows are replaced here on the UI thread, so a reload does not append to
                // them.
                arrayGroupID.clear();
                arrayGroupName.clear();
                arrayGroupCount.clear();
                arrayGroupID.addAll(loadedGroupID);
                arrayGroupName.addAll(loadedGroupName);
                arrayGroupCount.addAll(loadedGroupCount);
                // The new adapter shows the full lists, so isSorted must be false to keep clicks
                // indexing arrayGroupID and not the filtered ids.
                isSorted = false;
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(
                        getApplicationContext(), arrayGroupName,arrayGroupCount);
                recyclerView.setAdapter(recyclerAdapter);
            }
        }
    }

    /**
     * Shows one set of name and count lists, keeping a reference to the lists it was given. Its
     * fields shadow the activity's lists of the same name.
     */
    private class RecyclerAdapter extends
            RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        private Context context;

        private ArrayList<String> arrayGroupName = new ArrayList<String>();
        private ArrayList<String> arrayGroupCount = new ArrayList<String>();


        public RecyclerAdapter(Context context,
                               ArrayList<String> arrayGroupName,
                               ArrayList<String> arrayGroupCount

        ) {
            this.context = context;
            // The lists are stored by reference, so a later clear or addAll on the same activity
            // list changes what this adapter reads.
            this.arrayGroupName = arrayGroupName;
            this.arrayGroupCount = arrayGroupCount;


            inflater = LayoutInflater.from(context);

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
            View view = inflater
                    .inflate(R.layout.row_group_list, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            holder.groupNameTV.setText(arrayGroupName.get(position));
            // The count label depends on the caller: "Member count: 3" for groups and "Leads
            // count: 3" for sources.
            if(strCaller.equalsIgnoreCase("Group"))
            {
                holder.groupCountTV.setText("Member count: "+arrayGroupCount.get(position));
            }else
            {
                holder.groupCountTV.setText("Leads count: "+arrayGroupCount.get(position));
            }

            // The badge colour comes from the row position, not the group, so a group's colour can
            // change when filtering moves it to another position.
            int color = ColorGenerator.MATERIAL.getColor(position);

            // The badge shows the first character of the name. An empty name gets empty text,
            // because substring(0, 1) on an empty string would throw.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(arrayGroupName.get(position).isEmpty() ? ""
                            : arrayGroupName.get(position).substring(0, 1), color);
            holder.count_image.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayGroupName.size();
        }
    }

    /**
     * Each holder is its own click listener, attached to the whole row view.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView groupNameTV, groupCountTV;
        ImageView count_image;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);

            groupNameTV = (TextView) view.findViewById(R.id.groupNameTV);
            groupCountTV = (TextView) view.findViewById(R.id.groupCountTV);
            count_image = (ImageView) view.findViewById(R.id.count_image);
        }

        @Override
        public void onClick(View v) {
            {

                // getLayoutPosition indexes into either the filtered or the full lists. This only
                // works because isSorted is set together with each adapter swap.
                if (isSorted) {

                    Intent intent = new Intent(getApplicationContext(), GroupLeadList.class);
                    intent.putExtra("GROUPID", sortGroupID.get(getLayoutPosition()));
                    intent.putExtra("GROUPNAME", sortGroupName.get(getLayoutPosition()));
                    // Caller is passed on so GroupLeadList can tell groups from sources.
                    intent.putExtra("Caller", strCaller);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getApplicationContext(), GroupLeadList.class);
                    intent.putExtra("GROUPID", arrayGroupID.get(getLayoutPosition()));
                    intent.putExtra("GROUPNAME", arrayGroupName.get(getLayoutPosition()));
                    intent.putExtra("Caller", strCaller);
                    startActivity(intent);
                }
            }
        }
    }
}
