/*
 * Shows a lead's extra phone numbers in a RecyclerView and lets the user add, edit, delete or dial
 * them. MobileDirectoryAsync fetches a JSON array for the company and lead IDs held in
 * DbConnection. It fills three parallel lists, where index i of each list describes one row, and
 * hands those same list objects to RecyclerAdapter. Row taps start SendAsync, UpdateAsync or
 * DeleteAsync, and each of these starts a fresh MobileDirectoryAsync after a "True" reply, so the
 * list is rebuilt from the server rather than edited in place. Exceptions send the user back to
 * MainDashBoard, as do other unexpected replies from add and delete.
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

public class FragmentMobileDirectory extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Hands the lead and number from the call button to CallDialAsync through the fragment instead
     * of as execute arguments; they are set on the UI thread just before the task starts and are
     * read on its worker thread.
     */
    String strLeadID = "", strContactNo = "";

    /**
     * One web client is shared by the load, add, update and delete tasks, which may run at the
     * same time on the thread pool.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Parallel lists: index i of each belongs to the same row. Every load clears and refills them
     * in place, and the adapter keeps these same objects, so their sizes must match whenever the
     * adapter reads them.
     */
    private ArrayList<String> arrayMobile = new ArrayList<>();
    private ArrayList<String> arrayDesc = new ArrayList<>();
    private ArrayList<String> arrayCallID = new ArrayList<>();
    /**
     * Point at the views of whichever add or edit dialog was opened most recently; each dialog
     * reassigns them before its submit listener reads them.
     */
    private EditText etDesc, etMobile;
    private Button btnSubmit;

    /**
     * JSON keys read from each element of the server's array; a missing key yields an empty string
     * through optString.
     */
    private static final String MOBILE = "MOBILE";
    private static final String DESC = "DESCRIPTION";
    private static final String CALLID = "CALLID";
    private ProgressDialog progressDialog;
    /**
     * The latest MobileDirectoryAsync to reach onPreExecute; an older load that finishes later
     * sees a different value and drops its result.
     */
    private MobileDirectoryAsync currentLoad;

    public FragmentMobileDirectory() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater flater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = flater.inflate(R.layout.fragment_fragment_mobile_directory, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // A load starts each time the view is created. The thread pool keeps it from queueing
        // behind tasks on the default serial executor, such as CallDialAsync.
        new MobileDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    /**
     * Caches a row's views once, so binding only sets values. llLower is shown only for the
     * expanded row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flImage;
        private LinearLayout llUpper, llLower, llDelete, llEdit, llCall;
        private ImageView ivImage;
        public TextView tvMobile, tvDesc;
        private float defaultTextSize;

        public RecyclerViewHolder(View view) {
            super(view);

            tvMobile = (TextView) view.findViewById(R.id.tvMobile);
            // Captured in pixels before any binding changes it, so a recycled holder that was
            // enlarged for the "New" row can be restored with COMPLEX_UNIT_PX.
            defaultTextSize = tvMobile.getTextSize();
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);

            llUpper = (LinearLayout) view.findViewById(R.id.llUpper);
            llLower = (LinearLayout) view.findViewById(R.id.llLower);

            llCall = (LinearLayout) view.findViewById(R.id.llCall);
            llEdit = (LinearLayout) view.findViewById(R.id.llEdit);
            llDelete = (LinearLayout) view.findViewById(R.id.llDelete);

            flImage = (FrameLayout) view.findViewById(R.id.flImage);
            ivImage = (ImageView) view.findViewById(R.id.headerImage);
        }
    }

    /**
     * Binds the three lists it is given. It stores the references, so a later clear in
     * MobileDirectoryAsync changes what it sees. Its list fields shadow the fragment's fields of
     * the same names.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayMobile = new ArrayList<>();
        private ArrayList<String> arrayDesc = new ArrayList<>();
        private ArrayList<String> arrayCallID = new ArrayList<>();

        private Context context;
        /**
         * Index of the one row whose action strip is open; -1 means none. Only rows that are not
         * "New" can become this row.
         */
        private int lastCheckedPosition = -1;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayMobile, ArrayList<String> arrayDesc, ArrayList<String> arrayCallID) {
            this.context = context;
            this.arrayMobile = arrayMobile;
            this.arrayDesc = arrayDesc;
            this.arrayCallID = arrayCallID;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.row_mobile_directory, parent, false);
            return new RecyclerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            // The color is keyed on position, so a row index gets the same badge color on every
            // bind.
            int color1 = ColorGenerator.MATERIAL.getColor(position);
            String strFirstText = arrayDesc.get(position);

            // An empty description falls back to "Not Defined" so substring(0, 1) always has a
            // character: "" gives the badge letter "N", "Office" gives "O".
            if (strFirstText.equalsIgnoreCase("")) {
                strFirstText = "Not Defined";
            }

            TextDrawable drawable1 = TextDrawable.builder().beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(strFirstText.substring(0, 1), color1);

            holder.tvMobile.setText(arrayMobile.get(position));

            // The marker is compared ignoring case, which matches the "NEW" written by the loader.
            // That row is drawn as an action, at 18sp in the app color, instead of as a number.
            if (arrayCallID.get(position).equalsIgnoreCase("New")) {
                holder.tvMobile.setTextSize(18);
                holder.tvMobile.setTextColor(getResources().getColor(R.color.app_color));
                holder.llLower.setVisibility(View.GONE);
                holder.flImage.setVisibility(View.VISIBLE);
            } else {
                holder.ivImage.setImageDrawable(drawable1);
                holder.tvMobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
                holder.tvMobile.setTextColor(getResources().getColor(R.color.black));
                holder.flImage.setVisibility(View.GONE);
            }

            // Runs after the branch above and decides llLower on its own. lastCheckedPosition is
            // only ever set for non-New rows, so the New row's strip stays hidden.
            if (position == lastCheckedPosition) {
                holder.llLower.setVisibility(View.VISIBLE);
            } else
                holder.llLower.setVisibility(View.GONE);

            holder.tvDesc.setText(arrayDesc.get(position));

            // Rows without a description, the New row among them, show only the number.
            if (arrayDesc.get(position).equalsIgnoreCase(""))
                holder.tvDesc.setVisibility(View.GONE);
            else
                holder.tvDesc.setVisibility(View.VISIBLE);

            holder.llUpper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the New row opens an empty entry dialog instead of expanding it.
                    if (arrayCallID.get(position).equalsIgnoreCase("New")) {
                        holder.llLower.setVisibility(View.GONE);
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.custom_mobile_directory);
                        dialog.setTitle("Enter Details");

                        etDesc = (EditText) dialog.findViewById(R.id.etDesc);
                        etMobile = (EditText) dialog.findViewById(R.id.etMobile);
                        btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
                        dialog.show();

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both fields are required. The values go to SendAsync as
                                // params[0], the mobile, and params[1], the description. The
                                // dialog closes only on valid input, so after the toast it stays
                                // open for correction.
                                if (!etMobile.getText().toString().equalsIgnoreCase("") &&
                                        !etDesc.getText().toString().equalsIgnoreCase("")) {
                                    new SendAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, etMobile.getText().toString(), etDesc.getText().toString());
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(getActivity(), "Kindly enter all details", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        // Rebinding every row collapses the previously expanded row. Setting
                        // visibility directly shows this row's strip at once.
                        lastCheckedPosition = position;
                        notifyItemRangeChanged(0, arrayMobile.size());
                        holder.tvMobile.setTextColor(getResources().getColor(R.color.black));
                        holder.llLower.setVisibility(View.VISIBLE);
                    }
                }
            });

            holder.llCall.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The lead ID and number are stored in fields before CallDialAsync starts.
                        // Logging and dialing are independent, so the dialer opens whether or not
                        // logging succeeds.
                        strLeadID = DbConnection.StrMyLeadID;
                        strContactNo = arrayMobile.get(position);
                        new CallDialAsync().execute();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // "+91" is removed before any remaining "+": "+911234567890" dials
                        // "1234567890", while "+441234" dials "441234". ACTION_DIAL only fills in
                        // the dialer, so no call permission is needed.
                        intent.setData(Uri.parse("tel:" + arrayMobile.get(position).replace("+91", "").replace("+", "")));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The protected row is recognised by its description text, ignoring case.
                    if (arrayDesc.get(position).equalsIgnoreCase("Personal Number"))
                        DbConnection.ToastMessage(getActivity(), "Personal Number can't be deleted");
                    else
                        new DeleteAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayMobile.get(position), arrayDesc.get(position), arrayCallID.get(position));
                }
            });

            holder.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.custom_mobile_directory);
                    dialog.setTitle("Update Details");

                    etDesc = (EditText) dialog.findViewById(R.id.etDesc);
                    etMobile = (EditText) dialog.findViewById(R.id.etMobile);
                    btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);

                    // Prefills the current values. The row's call ID goes unchanged as the third
                    // argument, next to the edited number and description.
                    etMobile.setText(arrayMobile.get(position));
                    etDesc.setText(arrayDesc.get(position));

                    dialog.show();

                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!etMobile.getText().toString().equalsIgnoreCase("") &&
                                    !etDesc.getText().toString().equalsIgnoreCase("")) {
                                new UpdateAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, etMobile.getText().toString(), etDesc.getText().toString(), arrayCallID.get(position));
                                dialog.dismiss();
                            } else {
                                Toast.makeText(getActivity(), "Kindly enter all details", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayMobile.size();
        }
    }

    /**
     * Shows the spinner, rebuilds the three lists off the UI thread, then attaches a new adapter
     * or reports the failure. Completion is ignored if the fragment is detached or a newer load
     * has started.
     */
    private class MobileDirectoryAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            // doInBackground clears the lists the shown adapter holds: no layout may use them meanwhile
            recyclerView.setAdapter(null);
            currentLoad = this;
        }

        @Override
        protected String doInBackground(String... params) {
            // Locks on the fragment's call-ID list, so two loads running on the thread pool cannot
            // clear and fill the lists at once. All three lists change under this one lock.
            synchronized (arrayCallID) {
            try {
                arrayDesc.clear();
                arrayMobile.clear();
                arrayCallID.clear();

                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String stringResponse = oClsWeb.FunGetExtraNumber(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    // An empty reply is treated like an exception and leads to the dashboard
                    // redirect. "[]" means no saved numbers, which leaves only the add row.
                    if (stringResponse.equalsIgnoreCase("")) return "catch";
                    else if (stringResponse.equalsIgnoreCase("[]")) {
                        arrayMobile.add("Add New Number");
                        arrayDesc.add("");
                        arrayCallID.add("NEW");
                        return "true";
                    }

                    // The add row is always index 0, so saved numbers start at index 1.
                    arrayMobile.add("Add New Number");
                    arrayDesc.add("");
                    arrayCallID.add("NEW");

                    JSONArray array = new JSONArray(stringResponse);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // optString returns "" for a missing key, so a partial object still adds
                        // one entry to each list and keeps them aligned.
                        arrayMobile.add(object.optString(MOBILE));
                        arrayDesc.add(object.optString(DESC));
                        arrayCallID.add(object.optString(CALLID));
                    }
                    return "true";
                } else
                    return "nointernet";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
            }
        }

        protected void onPostExecute(String res) {
            // The fragment may have been detached while loading. Without this check, getString and
            // getActivity below would fail. A newer reload started meanwhile owns the lists.
            if (getActivity() == null || currentLoad != this) return;
            // "true" shows the list, "nointernet" leaves the list hidden with a toast, and "catch"
            // redirects.
            if (res.equalsIgnoreCase("true")) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Passes the fragment's list objects themselves, not copies.
                RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), arrayMobile, arrayDesc, arrayCallID);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
            } else if (res.equalsIgnoreCase("nointernet")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                progressBar.setVisibility(View.GONE);
                // Finishes the current activity and opens MainDashBoard with the "commingdash"
                // extra set to "crash".
                Intent ii = new Intent(getActivity(), MainDashBoard.class);
                ii.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(ii);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds a number behind a modal progress dialog that cannot be cancelled. The dialog is stored
     * in the shared field that DeleteAsync also dismisses.
     */
    private class SendAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "Please wait..", "Adding Details", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String stringResponse = oClsWeb.FunSetExtraNumber(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], params[1]);
                    // "" and "NA" become "nodata". onPostExecute sends that, like "catch" and any
                    // other reply besides "True", down the redirect branch.
                    if (stringResponse.equalsIgnoreCase("") || stringResponse.equalsIgnoreCase("NA")) {
                        return "nodata";
                    }
                    return stringResponse;
                } else
                    return "nointernet";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String res) {
            // The server's success reply is compared ignoring case, so "True" and "true" both
            // count.
            if (res.equalsIgnoreCase("True")) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Details Added", Toast.LENGTH_SHORT).show();
                new MobileDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (res.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
                Intent ii = new Intent(getActivity(), MainDashBoard.class);
                ii.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(ii);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Updates a number without any progress dialog, so the user can keep using the list while the
     * request runs.
     */
    private class UpdateAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    String stringResponse = oClsWeb.FunUpdateExtraNumber(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], params[1], params[2]);
                    if (stringResponse.equalsIgnoreCase("") || stringResponse.equalsIgnoreCase("NA")) {
                        return "nodata";
                    }
                    return stringResponse;
                } else
                    return "nointernet";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String res) {
            if (getActivity() == null) return;
            // Unlike add and delete, only "catch" redirects here; "nodata" and other replies show
            // a toast and keep the user on this screen.
            if (res.equalsIgnoreCase("True")) {
                Toast.makeText(getActivity(), "Number updated successfully", Toast.LENGTH_SHORT).show();
                new MobileDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (res.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else if (res.equalsIgnoreCase("catch")) {
                Intent ii = new Intent(getActivity(), MainDashBoard.class);
                ii.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(ii);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
        }
    }

    private class DeleteAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    // params arrive as mobile, description and call ID, the order set by the
                    // delete click handler.
                    String stringResponse = oClsWeb.FunRemoveExtraNumber(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], params[1], params[2]);
                    if (stringResponse.equalsIgnoreCase("") || stringResponse.equalsIgnoreCase("NA")) {
                        return "nodata";
                    }
                    return stringResponse;
                } else
                    return "nointernet";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String res) {
            if (getActivity() == null) return;
            // the progress dialog only exists once SendAsync has run
            if (res.equalsIgnoreCase("True")) {
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(getActivity(), "Number Deleted successfully", Toast.LENGTH_SHORT).show();
                new MobileDirectoryAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (res.equalsIgnoreCase("nointernet")) {
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null) progressDialog.dismiss();
                Intent ii = new Intent(getActivity(), MainDashBoard.class);
                ii.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(ii);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getActivity(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs a dial from this screen with the source label "Mobile Directory". The result changes
     * nothing on screen.
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Uses its own web client instead of the shared oClsWeb.
            ClsWebConnection oService = new ClsWebConnection();
            String stringResponse = "";
            try {
                // Any reply other than "true" (ignoring case) maps to "false", and an exception
                // maps to "catch"; onPostExecute takes no action for any of them.
                String strRes = oService.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strContactNo, "Mobile Directory");
                if (strRes.equalsIgnoreCase("true"))
                    stringResponse = "true";
                else
                    stringResponse = "false";
                return stringResponse;
            } catch (Exception ex) {
                ex.printStackTrace();
                return "catch";
            }
        }

        protected void onPostExecute(String res) {
            if (res.equalsIgnoreCase("true")) {
            }
        }
    }
}
