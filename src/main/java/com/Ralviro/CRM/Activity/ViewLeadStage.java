/*
 * Shows lead stages loaded from the server as a list, filters them as the user types in a search
 * box, and opens a stage's details when a row is tapped. Each time the screen resumes,
 * StageListAsync fetches the stages on a worker thread and copies them into the arrayStage lists
 * on the UI thread. The search watcher rebuilds the sortStage lists from those, and the isSorted
 * flag tells the row click handler which set a row position indexes into. If the load finds no
 * data or no connection, the screen closes; if it fails, the user is sent to the dashboard.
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

/**
 * Lists lead stages fetched from the server, with a search box that filters them by name. The
 * arrayStage lists hold the full result and the sortStage lists hold the filtered subset. Within
 * each set the three lists are parallel, so index i in one matches index i in the others.
 */
public class ViewLeadStage extends Activity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    EditText search;
    private ArrayList<String> arrayStageID = new ArrayList<>();
    private ArrayList<String> arrayStageName = new ArrayList<>();
    private ArrayList<String> arrayStageCount = new ArrayList<>();
    private ArrayList<String> sortStageID = new ArrayList<>();
    private ArrayList<String> sortStageName = new ArrayList<>();
    private ArrayList<String> sortStageCount = new ArrayList<>();
    /**
     * True while the list shows the search results. The row click handler reads it to choose which
     * list set a tapped row position indexes into.
     */
    private boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_lead_stage);

        getActionBar().setTitle("Lead Stage List");

        search = (EditText) findViewById(R.id.search);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(ViewLeadStage.this);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // The list is rebuilt on every change to the search text, so the visible rows always match
        // the current text.
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is lowercased once here and each name is lowercased below, so the match
                // ignores case; typing "Hot" matches both "hot lead" and "HOT".
                s = s.toString().toLowerCase();

                // The filtered lists are emptied before each rebuild so no rows from an earlier
                // search remain.
                sortStageID.clear();
                sortStageName.clear();
                sortStageCount.clear();

                // Filter stages by name (case-insensitive); empty text shows the full list
                if (!s.toString().isEmpty()) {
                    // Set before the adapter is swapped, so clicks on filtered rows read
                    // sortStageID rather than the full list.
                    isSorted = true;

                    // Matches are copied in their original order and all three lists get one entry
                    // per match, so they stay parallel: with names [New, Hot, Cold] and text "o",
                    // the result is [Hot, Cold].
                    for (int i = 0; i < arrayStageName.size(); i++) {
                        if (arrayStageName.get(i).toLowerCase().contains(s)) {
                            sortStageID.add(arrayStageID.get(i));
                            sortStageName.add(arrayStageName.get(i));
                            sortStageCount.add(arrayStageCount.get(i));
                        }
                    }

                    // A new layout manager and a new adapter are set on every change instead of
                    // updating the old adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(ViewLeadStage.this));
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), sortStageName, sortStageCount);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();

                } else {
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(ViewLeadStage.this));
                    // With empty text, the adapter is bound straight to the full lists.
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayStageName, arrayStageCount);
                    recyclerView.setAdapter(recyclerAdapter);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume, including a return from the details screen, so the list
        // is refetched each time. The thread pool executor lets it run alongside other AsyncTasks
        // rather than waiting in the default serial queue.
        new StageListAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide animation is set after finish so it applies to this screen's exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so it gets the same exit animation;
        // returning true stops default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds rows from two parallel lists of names and counts. It keeps references to the lists
     * passed in, so a later change to those lists shows up once the view is refreshed.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayStageName = new ArrayList<>();
        private ArrayList<String> arrayStageCount = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayStageName, ArrayList<String> arrayStageCount) {
            this.context = context;
            this.arrayStageName = arrayStageName;
            this.arrayStageCount = arrayStageCount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.row_group_list, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // The position indexes both lists, which relies on them having the same length and
            // order.
            holder.groupNameTV.setText(arrayStageName.get(position));
            holder.groupCountTV.setText("Member count: " + arrayStageCount.get(position));

            ColorGenerator generator = ColorGenerator.MATERIAL;
            // The color comes from the row position, not from the stage, so a stage can change
            // color when filtering moves it to another position.
            int color = generator.getColor(position);

            // The badge letter is the first character of the name; an empty name gets an empty
            // badge.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(arrayStageName.get(position).isEmpty() ? "" : arrayStageName.get(position).substring(0, 1), color);
            holder.count_image.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayStageName.size();
        }

    }

    /**
     * Each row is clickable as a whole; the click is handled here instead of in the adapter.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView groupNameTV;
        public TextView groupCountTV;
        ImageView count_image;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            groupNameTV = (TextView) itemView.findViewById(R.id.groupNameTV);
            groupCountTV = (TextView) itemView.findViewById(R.id.groupCountTV);
            count_image = (ImageView) itemView.findViewById(R.id.count_image);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is the row's place in whichever list is showing. isSorted decides
            // whether it indexes the filtered or the full ID and name lists, so the tapped row
            // opens the right stage.
            if (isSorted) {
                Intent intent = new Intent(getApplicationContext(), ViewStageDetails.class);
                intent.putExtra("GROUPID", sortStageID.get(getLayoutPosition()));
                intent.putExtra("GROUPNAME", sortStageName.get(getLayoutPosition()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), ViewStageDetails.class);
                intent.putExtra("GROUPID", arrayStageID.get(getLayoutPosition()));
                intent.putExtra("GROUPNAME", arrayStageName.get(getLayoutPosition()));
                startActivity(intent);
            }
        }
    }

    /**
     * Results are collected in the task's own lists on the worker thread and copied into the
     * activity's lists only in onPostExecute, so the shown lists are not changed off the UI
     * thread.
     */
    private class StageListAsync extends AsyncTask<String, String, String> {
        private final ArrayList<String> loadedStageID = new ArrayList<>();
        private final ArrayList<String> loadedStageName = new ArrayList<>();
        private final ArrayList<String> loadedStageCount = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The list is hidden while loading and shown again in onPostExecute, whatever the
            // outcome.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            ClsWebConnection oClsWeb = new ClsWebConnection();

            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The call uses the company and user IDs held in DbConnection's static fields.
                    String result = oClsWeb.FunGetLeadCubeLeadStage(DbConnection.StrCompID, DbConnection.strUserID);

                    // An empty string or an empty JSON array both mean there are no stages.
                    if (result.equalsIgnoreCase("[]") || result.equalsIgnoreCase("")) {
                        return "NODATA";
                    } else {
                        JSONArray jsonArray = new JSONArray(result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // optString gives an empty string for a missing key, so a stage with
                            // missing fields still adds one entry to each list and they stay
                            // parallel.
                            loadedStageID.add(jsonObject.optString("LEADSTAGEID"));
                            loadedStageName.add(jsonObject.optString("LEADSTAGENAME"));
                            loadedStageCount.add(jsonObject.optString("SCNT"));
                        }
                    }
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                // Any exception, including a JSON parse error or a null result, ends up here and
                // is reported as CATCH.
                e.printStackTrace();
                return "CATCH";
            }
            return "TRUE";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // NODATA and NOINTERNET show a message and close this screen.
            if (result.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();

                // On failure the dashboard is opened with the "commingdash" extra set to "crash",
                // and this screen is closed.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // Success shows the full, unfiltered lists. Earlier rows are replaced here on the
                // UI thread, so a reload does not append to them.
                arrayStageID.clear();
                arrayStageName.clear();
                arrayStageCount.clear();
                arrayStageID.addAll(loadedStageID);
                arrayStageName.addAll(loadedStageName);
                arrayStageCount.addAll(loadedStageCount);
                isSorted = false;
                // A new adapter is set, so no separate notifyDataSetChanged call is needed.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayStageName, arrayStageCount);
                recyclerView.setAdapter(recyclerAdapter);
            }
        }
    }
}
