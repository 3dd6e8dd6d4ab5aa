/*
 * Loads the company's business-profile groups from the server each time the screen resumes and
 * shows them as a searchable list with a coloured initial on each row. A tap opens
 * SendMultipleBusinessProfileList for the tapped group. GroupListAsync fills its own lists in the
 * background, copies them into the activity's index-aligned ID and name lists on the UI thread,
 * and then binds an adapter over the names. Typing builds filtered lists aligned in the same way
 * and sets isSorted, which decides which pair a tap reads; after a reload an active search is
 * applied again. An empty reply, no connection or an error closes the screen, and an error also
 * opens the dashboard.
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

public class BusinessProfileGroups extends Activity {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    /**
     * Group IDs and names from the last load; entry i in each list describes the same group.
     */
    private ArrayList<String> arrayGroupID = new ArrayList<>();
    private ArrayList<String> arrayGroupName = new ArrayList<>();

    /**
     * Filtered copies rebuilt on each keystroke, aligned by index in the same way as the full
     * lists.
     */
    private ArrayList<String> sortGroupID = new ArrayList<>();
    private ArrayList<String> sortGroupName = new ArrayList<>();

    EditText search;
    /**
     * True while the search box holds text; it tells a tap which list pair its position refers to.
     */
    private boolean isSorted = false;

    /**
     * Sent as the Caller extra, but only when a filtered row is tapped.
     */
    String strCaller = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_profile_groups);

        getActionBar().setTitle("Business Profile Group");

        search = findViewById(R.id.search);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(8));

        /* Searching EditText addTextChangedListener */
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The match is case-insensitive: the text "re" keeps "Retail" and "Store" but not
                // "Bakery".
                final String text = s.toString().toLowerCase();

                // Both lists are cleared first, so each keystroke starts from an empty result.
                sortGroupID.clear();
                sortGroupName.clear();

                if (!text.isEmpty()) {
                    isSorted = true;
                    for (int i = 0; i < arrayGroupName.size(); i++) {
                        if ((arrayGroupName.get(i).toLowerCase()).contains(text)) {
                            // ID and name are added together, so filtered index k still pairs an
                            // ID with its own name.
                            sortGroupID.add(arrayGroupID.get(i));
                            sortGroupName.add(arrayGroupName.get(i));
                        }
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(BusinessProfileGroups.this));
                    // The new adapter shows the filtered names, which match the indices the click
                    // handler reads from the filtered lists.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), sortGroupName);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // Empty text goes back to the full lists.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(BusinessProfileGroups.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayGroupName);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each return to the screen, so the list is reloaded after the opened screen
        // closes; the thread pool lets this task run alongside other tasks.
        new GroupListAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the slide-out animation is
        // applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to onBackPressed and consumed, so the superclass does not handle it
        // a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*  Group List Adapter  */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        private Context context;
        /**
         * Holds the list it is given rather than a copy, so changes to that list appear after
         * notifyDataSetChanged; this field hides the activity field of the same name.
         */
        private ArrayList<String> arrayGroupName = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> data) {
            this.context = context;
            this.arrayGroupName = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowbusinessgroup, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.groupNameTV.setText(arrayGroupName.get(position));
            // The count view in this row layout is not used here.
            holder.groupCountTV.setVisibility(View.GONE);

            ColorGenerator generator = ColorGenerator.MATERIAL;
            // The colour is keyed by row position, so a given row position gets the same colour on
            // every bind, whatever name it shows.
            int color = generator.getColor(position);

            // The round badge shows the name's first character, so "Retail" gives "R"; an empty
            // name gives a blank badge instead of failing in substring.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig().bold().endConfig()
                    .buildRound(arrayGroupName.get(position).isEmpty() ? "" : arrayGroupName.get(position).substring(0, 1), color);

            holder.count_image.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return arrayGroupName.size();
        }
    }

    /*  Recycler Viewholder  */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView groupNameTV;
        public TextView groupCountTV;
        ImageView count_image;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            groupNameTV = itemView.findViewById(R.id.groupNameTV);
            groupCountTV = itemView.findViewById(R.id.groupCountTV);
            count_image = itemView.findViewById(R.id.count_image);
        }

        @Override
        public void onClick(View v) {

            // Both branches send GROUPID and GROUPNAME from the list pair the rows currently show;
            // only the filtered branch adds Caller.
            if (isSorted) {
                Intent intent = new Intent(getApplicationContext(), SendMultipleBusinessProfileList.class);
                intent.putExtra("GROUPID", sortGroupID.get(getLayoutPosition()));
                intent.putExtra("GROUPNAME", sortGroupName.get(getLayoutPosition()));
                intent.putExtra("Caller", strCaller);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), SendMultipleBusinessProfileList.class);
                intent.putExtra("GROUPID", arrayGroupID.get(getLayoutPosition()));
                intent.putExtra("GROUPNAME", arrayGroupName.get(getLayoutPosition()));
                startActivity(intent);
            }
        }
    }

    /*  Fetching Group List  */
    private class GroupListAsync extends AsyncTask<String, String, String> {

        /**
         * Filled on the background thread and copied into the activity's lists only in
         * onPostExecute, so those lists change only on the UI thread.
         */
        private final ArrayList<String> loadedGroupID = new ArrayList<>();
        private final ArrayList<String> loadedGroupName = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // The list is hidden while the groups load.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            ClsWebConnection oclswebconnection = new ClsWebConnection();
            String strResponse = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Fetches the groups for the company ID held in DbConnection.
                    strResponse = oclswebconnection.FunGetBusinessProfileGroupName(DbConnection.StrCompID);
                    // A reply of "" or "[]" counts as no data; any other reply is parsed as a JSON
                    // array, and a parse error goes to the catch block.
                    if (!(strResponse.equalsIgnoreCase("[]")) && !(strResponse.equalsIgnoreCase(""))) {
                        JSONArray NamesJsnArray = new JSONArray(strResponse);
                        for (int i = 0; i < NamesJsnArray.length(); i++) {
                            JSONObject json_data = NamesJsnArray.getJSONObject(i);
                            // optString gives "" for a missing key, so a group without GROUPDESC
                            // still keeps both lists the same length.
                            loadedGroupID.add(json_data.optString("GROUPID"));
                            loadedGroupName.add(json_data.optString("GROUPDESC"));
                        }
                        return "TRUE";
                    } else {
                        return "NODATA";
                    }
                } else {
                    return "NOINTERNET";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Both lists are replaced on the UI thread whatever the outcome, so a failed or empty
            // reload leaves no old entries behind.
            arrayGroupID.clear();
            arrayGroupName.clear();
            arrayGroupID.addAll(loadedGroupID);
            arrayGroupName.addAll(loadedGroupName);
            // The current adapter, if there is one, is told about the replaced contents before the
            // outcome is handled.
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // No data and no connection both close the screen after a toast.
            if (s.equalsIgnoreCase("NODATA")) {

                Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                finish();
            } else if (s.equalsIgnoreCase("NOINTERNET")) {

                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
            } else if (s.equalsIgnoreCase("CATCH")) {

                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                // An error closes this screen and opens the dashboard with the crash extra.
                Intent mainactivity = new Intent(getApplicationContext(), MainDashBoard.class);
                mainactivity.putExtra("commingdash", "crash");
                finish();
                startActivity(mainactivity);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                /*  Group List Adapter  */
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayGroupName);
                recyclerView.setAdapter(adapter);
                // An active search is applied again so the shown list and the click lists match.
                if (isSorted) {
                    // Setting the same text fires onTextChanged, which rebuilds the filtered lists
                    // from the new data; the cursor is then moved to the end.
                    search.setText(search.getText().toString());
                    search.setSelection(search.length());
                }
            }
        }
    }
}
