/*
 * Loads a list of extra email addresses from the web service using the static company and lead
 * values in DbConnection, and shows them in a RecyclerView with one expandable row per address.
 * The three parallel lists are filled by a background reload and handed to a new adapter when it
 * finishes. A synthetic first row with call ID NEW opens a dialog that adds an address. The other
 * rows expand into call, edit and delete actions. Add, edit and delete each run a background task
 * and then start a fresh reload, so the screen always shows the server's current data.
 */
package com.Ralviro.CRM.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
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

public class FragmentEmailDirectory extends Fragment {

    // TAG value
    private static final String CALLID = "CALLID";
    /**
     * Each row's address text comes from this key.
     */
    private static final String EMAIL = "EMAIL";
    private static final String DESC = "DESCRIPTION";
    /**
     * One web client serves every task here. Each task calls a different method on it with
     * DbConnection.StrCompID and DbConnection.StrMyLeadID as the first two arguments.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    // Arraylist
    private ArrayList<String> arrayEmail = new ArrayList<>();
    /**
     * The lists are parallel: index i of arrayEmail, arrayDesc and arrayCallID describes one row,
     * so each add in doInBackground touches all three in the same order. The adapter keeps these
     * same list objects, because its constructor assigns the references.
     */
    private ArrayList<String> arrayDesc = new ArrayList<>();
    private ArrayList<String> arrayCallID = new ArrayList<>();
    // Number of the most recently started list reload
    private int reloadSeq;

    // RecyclerView
    private RecyclerView recyclerView;

    // Progress
    private ProgressBar progressBar;
    /**
     * Only SendAsync creates this dialog. DeleteAsync and UpdateAsync dismiss it if it is set but
     * never show one, so it may still be null when they finish.
     */
    private ProgressDialog progressDialog;

    // EditText
    private EditText etDesc, etMobile;
    /**
     * These fields point at the views of whichever input dialog was opened most recently, and the
     * add and edit submit handlers read the entered text through them.
     */
    private Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_email_directory, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a gap of 5 between rows; the unit is whatever VerticalSpaceItemDecoration uses.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // The progress bar stays up until a reload's onPostExecute hides it. The first reload is
        // started before the view is returned, so each new view triggers a new load.
        progressBar = view.findViewById(R.id.progressBar);

        // Get list
        new EmailDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    // Get emails from server in Background
    private class EmailDirectoryAsync extends AsyncTask<String, String, String> {
        /**
         * Copy of reloadSeq taken when this task starts. onPostExecute compares it with the
         * current reloadSeq to tell whether a newer reload has begun since then.
         */
        private int seq;

        @Override
        protected void onPreExecute() {
            // This runs on the main thread, as does onPostExecute, so the increment and the later
            // comparison can't race. Example: reloads A and B start and get seq 1 and 2; when A
            // finishes reloadSeq is 2, so A's result is dropped.
            seq = ++reloadSeq;
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            // doInBackground clears the lists the shown adapter holds: no layout may use them meanwhile
            recyclerView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... params) {
            int a;
            String strMsg = "", response;
            JSONArray jsonArray;
            // Locks on arrayCallID so two reloads on the thread pool can't interleave their clears
            // and adds, which would leave the three lists with different lengths.
            synchronized (arrayCallID) {
            try {
                // The lists are cleared before the request. On a failure they stay empty or partly
                // filled, and onPostExecute then sets no adapter.
                arrayDesc.clear();
                arrayEmail.clear();
                arrayCallID.clear();

                // If the fragment is detached at this point, getActivity() returns null and the
                // resulting exception ends up in the catch block as "catch".
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    response = oClsWeb.FunGetExtraEmail(DbConnection.StrCompID, DbConnection.StrMyLeadID);

                    // An empty reply is handled like an exception.
                    if (response.equalsIgnoreCase("")) {
                        strMsg = "catch";
                    } else if(response.equalsIgnoreCase("[]")) {
                        // An empty JSON array still gives one row: "Add New Email" with call ID
                        // NEW, which the adapter treats as the add button rather than as a stored
                        // address.
                        arrayEmail.add("Add New Email");
                        arrayDesc.add("");
                        arrayCallID.add("NEW");
                        strMsg = "true";
                    } else {
                        // The same leading row is added here, so the server's entries start at
                        // index 1.
                        arrayEmail.add("Add New Email");
                        arrayDesc.add("");
                        arrayCallID.add("NEW");

                        // Example: [{"EMAIL":"a@x","DESCRIPTION":"Work","CALLID":"7"}] gives [Add
                        // New Email, a@x], ["", Work] and [NEW, 7]. optString returns "" for a
                        // missing key, so an entry without DESCRIPTION gets an empty description,
                        // which the adapter hides.
                        jsonArray = new JSONArray(response);
                        for (a = 0; a < jsonArray.length(); a++) {
                            JSONObject object = jsonArray.getJSONObject(a);

                            arrayEmail.add(object.optString(EMAIL));
                            arrayDesc.add(object.optString(DESC));
                            arrayCallID.add(object.optString(CALLID));
                        }

                        strMsg = "true";
                    }
                } else {
                    strMsg = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strMsg = "catch";
            }
            }
            return strMsg;
        }

        @Override
        protected void onPostExecute(String strMsg) {
            // If the fragment has been detached, getActivity() is null and all UI updates are
            // skipped. They are also skipped when a later reload has started.
            if (getActivity() != null && seq == reloadSeq) {
                if (strMsg.equalsIgnoreCase("true")) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The adapter receives the fragment's own lists, which is why onPreExecute
                    // detaches any adapter before the next reload clears them.
                    RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), arrayEmail, arrayDesc, arrayCallID);
                    adapter.notifyDataSetChanged();

                    recyclerView.setAdapter(adapter);
                } else if(strMsg.equalsIgnoreCase("nointernet")) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other result sends the user to MainDashBoard with the extra
                    // commingdash=crash. The current activity is finished, and the slide
                    // transition is applied after startActivity.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
                    Intent put = new Intent(getActivity(), MainDashBoard.class);
                    put.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(put);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            }
        }
    }

    // Submit to server in Background
    private class SendAsync extends AsyncTask<String, String, String> {
        String response;

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and can't be cancelled. Every branch of onPostExecute
            // dismisses it, except when the activity is gone and took the dialog's window with it.
            progressDialog = ProgressDialog.show(getActivity(), "Please wait..", "Adding Details", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String strMsg = "";
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    // params[0] is the email and params[1] the description, in the order the add
                    // dialog passes them.
                    response = oClsWeb.FunSetExtraEmail(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], params[1]);
                    // Empty and "NA" replies both become "nodata", which onPostExecute handles
                    // like any other failure. Any other reply is passed through as it is, and
                    // counts as success only if it equals "True", ignoring case.
                    if (response.equalsIgnoreCase("")) {
                        strMsg = "nodata";
                    } else if (response.equalsIgnoreCase("NA")) {
                        strMsg = "nodata";
                    } else {
                        strMsg = response;
                    }
                } else {
                    strMsg = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strMsg = "catch";
            }
            return strMsg;
        }

        @Override
        protected void onPostExecute(String strMsg) {
            if (getActivity() == null) {
                return;
            }
            // On success the list is reloaded from the server rather than updated locally, so the
            // new row appears with its server call ID.
            if (strMsg.equalsIgnoreCase("True")) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Details Added", Toast.LENGTH_SHORT).show();
                // Get list
                new EmailDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (strMsg.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Delete from server in Background
    private class DeleteAsync extends AsyncTask<String, String, String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String strMsg = "";
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    // The arguments are the row's email, description and call ID, in the order the
                    // delete button passes them.
                    response = oClsWeb.FunRemoveExtraEmail(DbConnection.StrCompID, DbConnection.StrMyLeadID,
                            params[0], params[1], params[2]);

                    if (response.equalsIgnoreCase("")) {
                        strMsg = "nodata";
                    } else if (response.equalsIgnoreCase("NA")) {
                        strMsg = "nodata";
                    } else {
                        strMsg = response;
                    }
                } else {
                    strMsg = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strMsg = "catch";
            }
            return strMsg;
        }

        @Override
        protected void onPostExecute(String strMsg) {
            if (getActivity() == null) {
                return;
            }
            if (strMsg.equalsIgnoreCase("True")) {
                // This task has no dialog of its own, so the check covers the case where SendAsync
                // never ran in this fragment.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Email Deleted successfully", Toast.LENGTH_SHORT).show();
                // Get list
                new EmailDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (strMsg.equalsIgnoreCase("nointernet")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Update from server in Background
    private class UpdateAsync extends AsyncTask<String, String, String> {
        String response;

        @Override
        protected String doInBackground(String... params) {
            String strMsg = "";
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {

                    // params[0] is the edited email, params[1] the edited description and
                    // params[2] the row's unchanged call ID.
                    response = oClsWeb.FunUpdateExtraEmail(DbConnection.StrCompID, DbConnection.StrMyLeadID,
                            params[0], params[1], params[2]);

                    if (response.equalsIgnoreCase("")) {
                        strMsg = "nodata";
                    } else if (response.equalsIgnoreCase("NA")) {
                        strMsg = "nodata";
                    } else {
                        strMsg = response;
                    }
                } else {
                    strMsg = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strMsg = "catch";
            }
            return strMsg;
        }

        @Override
        protected void onPostExecute(String strMsg) {
            if (getActivity() == null) {
                return;
            }
            // Same result handling as DeleteAsync: "True" reloads the list, and every other value
            // only shows a toast.
            if (strMsg.equalsIgnoreCase("True")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Email updated successfully", Toast.LENGTH_SHORT).show();
                // Get list
                new EmailDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else if (strMsg.equalsIgnoreCase("nointernet")) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }


    // Show data in recycler view
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

        /**
         * The empty lists created here are replaced by the constructor's arguments.
         */
        private ArrayList<String> arrayEmail = new ArrayList<>(), arrayDesc = new ArrayList<>(),
                arrayCallID = new ArrayList<>();
        LayoutInflater inflater;
        private Context context;
        /**
         * Position of the single row whose action bar (llLower) is expanded; -1 means none. A new
         * adapter is built on each reload, so the expansion resets after every reload.
         */
        private int lastCheckedPosition = -1;

        public RecyclerAdapter(Context context, ArrayList<String> arrayEmail, ArrayList<String> arrayDesc, ArrayList<String> arrayCallID) {
            this.context = context;
            this.arrayEmail = arrayEmail;
            this.arrayDesc = arrayDesc;
            this.arrayCallID = arrayCallID;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_email_directory, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

            // Pick a color for the row
            ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
            // The color is keyed by position, so a row keeps its color across rebinds but gets
            // another one if its position changes.
            int color = generator.getColor(position); // The color is specific to the position

            // Manage text
            String strVal = arrayEmail.get(position);
            // An empty address is replaced with "Not Defined", so substring(0, 1) below has a
            // character to take and the avatar shows "N".
            if (strVal.equalsIgnoreCase("")){
                strVal = "Not Defined";
            }

            // Prepare drawable
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(strVal.substring(0,
                            1), color);

            // The row text shows the raw address, even when it is empty.
            holder.tvMobile.setText(arrayEmail.get(position));

            // Call id
            if(arrayCallID.get(position).equalsIgnoreCase("New")) {
                // The add row is found by its call ID ignoring case, so the NEW set in
                // doInBackground matches "New". It gets larger text, the app color and the image
                // frame, but no letter avatar.
                holder.tvMobile.setTextSize(18f);
                holder.tvMobile.setTextColor(getResources().getColor(R.color.app_color));
                holder.llLower.setVisibility(View.GONE);
                holder.flImage.setVisibility(View.VISIBLE);
            } else {
                holder.ivImage.setImageDrawable(drawable);
                // Holders are recycled and may last have shown the add row, so size and color are
                // reset here. defaultTextSize was read in pixels, hence COMPLEX_UNIT_PX.
                holder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
                holder.tvMobile.setTextColor(getResources().getColor(R.color.black));
                holder.flImage.setVisibility(View.GONE);
            }

            // This runs after the branch above, so it sets the final visibility of llLower for
            // every row, including the add row.
            if(position == lastCheckedPosition) {
                holder.llLower.setVisibility(View.VISIBLE);
            } else {
                holder.llLower.setVisibility(View.GONE);
            }

            holder.tvDesc.setText(arrayDesc.get(position));
            // An empty description is hidden instead of leaving a blank line.
            if(arrayDesc.get(position).equalsIgnoreCase("")) {
                holder.tvDesc.setVisibility(View.GONE);
            } else {
                holder.tvDesc.setVisibility(View.VISIBLE);
            }

            // Every listener here captures position at bind time and is replaced on each rebind.
            holder.llUpper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(arrayCallID.get(position).equalsIgnoreCase("New")) {
                        holder.llLower.setVisibility(View.GONE);
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.custom_email_directory);
                        dialog.setTitle("Enter Details");

                        etDesc = dialog.findViewById(R.id.etDesc);
                        etMobile = dialog.findViewById(R.id.etMobile);
                        btnSubmit = dialog.findViewById(R.id.btnSubmit);

                        dialog.show();

                        // Submit
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Both fields must be non-empty. If one is empty, the dialog stays
                                // open and only a toast is shown.
                                if(etMobile.getText().toString().equalsIgnoreCase("") || etDesc.getText().toString().equalsIgnoreCase("")){
                                    Toast.makeText(getActivity(), "Kindly enter all details", Toast.LENGTH_LONG).show();
                                }else{
                                    // The entered email and description go in the order SendAsync
                                    // reads them as params[0] and params[1].
                                    new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, etMobile.getText().toString(), etDesc.getText().toString());
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // Rebinding every row collapses the one expanded before. This holder's bar
                        // is also shown directly so it appears without waiting for the rebind.
                        lastCheckedPosition = position;
                        notifyItemRangeChanged(0, arrayEmail.size());
                        holder.tvMobile.setTextColor(getResources().getColor(R.color.black));
                        holder.llLower.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Send email
            holder.llCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The address is the scheme-specific part of a mailto URI. Subject and
                        // body are fixed texts, and the chooser lets the user pick an app. Any
                        // exception is printed and otherwise ignored.
                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                                "mailto",arrayEmail.get(position), null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject text here");
                        intent.putExtra(Intent.EXTRA_TEXT, "Body text here");
                        startActivity(Intent.createChooser(intent, "Send email..."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Delete
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows with this description, compared ignoring case, are refused with a
                    // message. Any other row is deleted at once, without a confirmation step.
                    if(arrayDesc.get(position).equalsIgnoreCase("Personal EmailID")) {
                        DbConnection.ToastMessage(getActivity(), "Personal Email can't be deleted");
                    } else {
                        new DeleteAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayEmail.get(position),
                                arrayDesc.get(position), arrayCallID.get(position));
                    }
                }
            });

            // Update
            holder.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.custom_email_directory);
                    dialog.setTitle("Update Details");

                    etDesc = dialog.findViewById(R.id.etDesc);
                    etMobile = dialog.findViewById(R.id.etMobile);
                    btnSubmit = dialog.findViewById(R.id.btnSubmit);

                    // The dialog opens filled with the row's current values, so unchanged fields
                    // are sent as they were.
                    etMobile.setText(arrayEmail.get(position));
                    etDesc.setText(arrayDesc.get(position));

                    dialog.show();

                    // Submit
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(etMobile.getText().toString().equalsIgnoreCase("") || etDesc.getText().toString().equalsIgnoreCase("")){
                                Toast.makeText(getActivity(), "Kindly enter all details", Toast.LENGTH_LONG).show();
                            }else{
                                // The row's call ID is sent with the new values and reaches the
                                // server as params[2].
                                new UpdateAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, etMobile.getText().toString(), etDesc.getText().toString(), arrayCallID.get(position));
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from arrayEmail alone, which works because doInBackground keeps all
            // three lists the same length.
            return arrayEmail.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView tvMobile, tvDesc;
        private ImageView ivImage;
        private FrameLayout flImage;
        private float defaultTextSize;
        private LinearLayout llUpper, llLower, llCall, llEdit, llDelete;
        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            // Read before any binding changes the size, so it keeps the layout's original size in
            // pixels for onBindViewHolder to restore.
            defaultTextSize = tvMobile.getTextSize();
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            llUpper = (LinearLayout) itemView.findViewById(R.id.llUpper);
            llLower = (LinearLayout) itemView.findViewById(R.id.llLower);
            llCall = (LinearLayout) itemView.findViewById(R.id.llCall);
            llEdit = (LinearLayout) itemView.findViewById(R.id.llEdit);
            llDelete = (LinearLayout) itemView.findViewById(R.id.llDelete);
            flImage = (FrameLayout) itemView.findViewById(R.id.flImage);
            ivImage = (ImageView) itemView.findViewById(R.id.headerImage);
        }
    }
}
