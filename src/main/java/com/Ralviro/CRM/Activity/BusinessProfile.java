/*
 * Shows the names passed in by the launching screen as a searchable list. After a Yes/No
 * confirmation it sends the chosen entry's ID to the server in a background task. The CHECK extra
 * chooses the title, the progress message and the web call, and any value other than BUSINESS or
 * SEQUENCE is handled as group assignment. The ID and name lists from the intent are aligned by
 * index, and typing fills a second aligned pair of filtered lists. isSorted records which pair the
 * rows and the click handler currently use, and a successful send closes the screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

public class BusinessProfile extends Activity {

    //  declaration
    private EditText search;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    /**
     * One web client shared by every BusinessAsync started from this screen.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Full lists from the intent; entry i of the ID list belongs to entry i of the name list,
     * which the filter and click code rely on.
     */
    ArrayList<String> arrProfileID = new ArrayList<>();
    ArrayList<String> arrProfileName = new ArrayList<>();

    /**
     * Filtered copies rebuilt on each keystroke, kept aligned by index with each other in the same
     * way as the full lists.
     */
    ArrayList<String> arrSortProfileID = new ArrayList<>();
    ArrayList<String> arrSortProfileName = new ArrayList<>();

    private String strCheck = "";

    /**
     * True while the search box holds text; it chooses which list pair is shown and which one a
     * tap indexes.
     */
    private Boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_profile);

        search = findViewById(R.id.search);

        strCheck = getIntent().getStringExtra("CHECK");          // BUSINESS ( Assign Business Profile ) / SEQUENCE ( Sequence Group ) / GROUP ( Assign Group )
        arrProfileID = getIntent().getStringArrayListExtra("PROFILEID");      // business profileID/ GROUP ID
        arrProfileName = getIntent().getStringArrayListExtra("PROFILENAME");  // business profile name/ GROUP NAME

        // The title counts the names received at launch, not the number left after filtering.
        if (strCheck.equalsIgnoreCase("BUSINESS")) {
            getActionBar().setTitle("Business Profile List - " + String.valueOf(arrProfileName.size()));
        } else if (strCheck.equalsIgnoreCase("SEQUENCE")) {
            getActionBar().setTitle("Sequence Group List - " + String.valueOf(arrProfileName.size()));
        } else {
            getActionBar().setTitle("Group List - " + String.valueOf(arrProfileName.size()));
        }

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(BusinessProfile.this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        //   searching edittext addtextchangedlistener
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Lowercasing both this text and each name makes the match case-insensitive:
                // typing "AL" keeps "Alpha" and "alphabet" but drops "Beta".
                final String text = s.toString().toLowerCase();

                // Both filtered lists are emptied first, so matches never add onto those from the
                // previous keystroke.
                arrSortProfileID.clear();
                arrSortProfileName.clear();

                if (!text.isEmpty()) {
                    isSorted = true;

                    for (int i = 0; i < arrProfileName.size(); i++) {
                        if ((arrProfileName.get(i).toLowerCase()).contains(text)) {
                            arrSortProfileName.add(arrProfileName.get(i));
                            // The ID at the same index is copied alongside the name, so in the
                            // example above the filtered IDs are the ones at indices 0 and 2.
                            arrSortProfileID.add(arrProfileID.get(i));
                        }
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(BusinessProfile.this));
                    // A new adapter is bound to the filtered names so that row positions match the
                    // filtered ID list read on click.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrSortProfileName);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty box goes back to the full lists and their IDs.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(BusinessProfile.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrProfileName);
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
        // Each return to the screen rebinds the list that clicks will index: the filtered one
        // while a search is active, otherwise the full list given at launch.
        super.onResume();

        //   Recycler Adapter
        final RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), isSorted ? arrSortProfileName : arrProfileName);
        recyclerView.setAdapter(adapter);
    }

    /*  Recycler Adapter  */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        LayoutInflater inflater;
        Context context;

        ArrayList<String> arrProfileName = new ArrayList<>();

        /**
         * Keeps the list it is given rather than a copy, so the rows follow whichever list the
         * caller passed; this field hides the activity's list of the same name.
         */
        public RecyclerAdapter(Context ctx, ArrayList<String> names) {
            this.context = ctx;
            this.arrProfileName = names;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_business_profile, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
            holder.tv_business.setText(arrProfileName.get(position));
        }

        @Override
        public int getItemCount() {
            return arrProfileName.size();
        }
    }

    /*  Recycler Viewholder  */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_business;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_business = itemView.findViewById(R.id.tv_business);
        }

        @Override
        public void onClick(View v) {

            // the shown list is the filtered one while a search is active
            final ArrayList<String> arrNames = isSorted ? arrSortProfileName : arrProfileName;
            final ArrayList<String> arrIDs = isSorted ? arrSortProfileID : arrProfileID;

            AlertDialog.Builder builder = new AlertDialog.Builder(BusinessProfile.this);

            // Only GROUP mode uses the group wording; BUSINESS and SEQUENCE both use the
            // business-profile string, filled with the tapped name and shown as HTML.
            if (strCheck.equalsIgnoreCase("GROUP")) {
                builder.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.link_group), arrNames.get(getLayoutPosition()))));
            } else {
                builder.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.business_profile), arrNames.get(getLayoutPosition()))));
            }

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // From API 11 the task runs on the shared thread pool instead of the default
                    // executor; the ID is read when Yes is pressed, using the list chosen at tap
                    // time and the holder's position at that moment.
                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                        new BusinessAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrIDs.get(getLayoutPosition()));
                    } else {
                        new BusinessAsync().execute(arrIDs.get(getLayoutPosition()));
                    }
                }
            });
            // Choosing No only closes the dialog, and the list stays as it was.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    /*  Business profile | Group Name Update  */
    private class BusinessAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            if (strCheck.equalsIgnoreCase("BUSINESS")) {
                // The dialog is indeterminate and cannot be cancelled by the user, so it stays on
                // screen until onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(BusinessProfile.this, "", "Sending Business Profile", true, false);
            } else if (strCheck.equalsIgnoreCase("SEQUENCE")) {
                progressDialog = ProgressDialog.show(BusinessProfile.this, "", "Sequencing Group", true, false);
            } else {
                progressDialog = ProgressDialog.show(BusinessProfile.this, "", "Assigning Group", true, false);
            }
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String strresponse = "";
            try {
                // Without a connection no call is made, and the screen stays open after a toast.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Each call passes the company and lead IDs from DbConnection with the chosen
                    // ID last; only BUSINESS also passes the user ID.
                    if (strCheck.equalsIgnoreCase("BUSINESS")) {
                        strresponse = oClsWeb.FunSendBusinessProfile(DbConnection.StrCompID, DbConnection.StrMyLeadID, DbConnection.strUserID, strings[0]);
                    } else if (strCheck.equalsIgnoreCase("SEQUENCE")) {
                        strresponse = oClsWeb.FunSetLeadSequenceGroup(DbConnection.StrCompID, DbConnection.StrMyLeadID, strings[0]);
                    } else {
                        strresponse = oClsWeb.FunSetLeadGroup(DbConnection.StrCompID, DbConnection.StrMyLeadID, strings[0]);
                    }
                    // Any reply other than an empty string or "false" in any letter case counts as
                    // success; "FALSE" and "" both become "catch".
                    if (!strresponse.equalsIgnoreCase("") && !strresponse.equalsIgnoreCase("false")) {
                        return "true";
                    } else {
                        return "catch";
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
            progressDialog.dismiss();

            // On success the screen closes; SEQUENCE and GROUP both show the "Group assigned"
            // toast.
            if (result.equalsIgnoreCase("true")) {
                if (strCheck.equalsIgnoreCase("BUSINESS")) {
                    DbConnection.ToastMessage(BusinessProfile.this, "Business Profile sent");
                } else {
                    DbConnection.ToastMessage(BusinessProfile.this, "Group assigned");
                }
                finish();
            } else if (result.equalsIgnoreCase("catch")) {
                // A failure closes this screen and opens the dashboard with the crash extra, using
                // the slide-from-left animation.
                DbConnection.ToastMessage(BusinessProfile.this, getString(R.string.catch_statement));
                Intent mainactivity = new Intent(getApplicationContext(), MainDashBoard.class);
                mainactivity.putExtra("commingdash", "crash");
                finish();
                startActivity(mainactivity);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // No internet only shows a toast, so the user can retry from the same list.
                DbConnection.ToastMessage(BusinessProfile.this, getString(R.string.no_internet));
            }
        }
    }
}
