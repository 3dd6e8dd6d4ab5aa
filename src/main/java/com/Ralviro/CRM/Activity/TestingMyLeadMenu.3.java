package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lead menu screen. The group tasks, the greeting-date update and the GPS menu all act on the lead
 * held in DbConnection.StrMyLeadID, not on anything passed to this activity.
 */
public class TestingMyLeadMenu extends FragmentActivity{

    /**
     * Static so the static DatePickerDialogFragment can relabel it. A static nested class cannot
     * reach this activity's instance fields.
     */
    private static Button btnGreetOk;
    AlertDialog dialog;

    private Dialog greetingDialog, groupDialog;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    private ProgressDialog progressDialog;
    /**
     * Static for the same reason as btnGreetOk: the date fragment writes the chosen date straight
     * into these cells.
     */
    private static TextView birth_date_cell, anni_date_cell;

    /**
     * arrayGroupID and arrayGroupName are parallel lists. Index i of one belongs to index i of the
     * other, and the spinner position is used to index arrayGroupID. Both group tasks refill these
     * same two lists.
     */
    private ArrayList<String> arrayGroupID = new ArrayList<String>();
    private ArrayList<String> arrayGroupName = new ArrayList<String>();

    private Spinner groupSpinner;
    private String strGroupID = "", strLatitude = "", strLongitude = "";

    private String strAddress = "";

    /**
     * Loads the sequence groups for the current lead. Its result string picks the path in
     * onPostExecute: "TRUE", "NODATA", "NOINTERNET" or "CATCH".
     */
    private class SequenceGroup extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strGroupData = oClsWeb.FunGetLeadSequenceGroup(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    // An empty string and "[]" both count as no groups. In that case the lists
                    // keep whatever an earlier load left in them.
                    if (!strGroupData.equalsIgnoreCase("") && !strGroupData.equalsIgnoreCase("[]")) {

                        arrayGroupID.clear();
                        arrayGroupName.clear();

                        JSONArray jarray = new JSONArray(strGroupData);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jobject = jarray.getJSONObject(i);

                            // optString gives an empty string for a missing key rather than
                            // throwing. A row with no GROUPID still adds one entry to each list,
                            // which keeps the two lists aligned.
                            arrayGroupID.add(jobject.optString("GROUPID"));
                            arrayGroupName.add(jobject.optString("GROUPNAME"));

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
            if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                // On any exception the user is sent back to the dashboard with the "commingdash" =
                // "crash" extra, and this activity is finished.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No Group allotted to you.", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else {
                // More than four groups opens the full BusinessProfile list, tagged "SEQUENCE".
                // Four or fewer use the in-place spinner dialog. For example, 5 groups open
                // BusinessProfile and 4 show the spinner.
                if (arrayGroupName.size() > 4) {
                    Intent intent = new Intent(getApplicationContext(), BusinessProfile.class);
                    intent.putExtra("CHECK","SEQUENCE");
                    intent.putStringArrayListExtra("PROFILEID", arrayGroupID);
                    intent.putStringArrayListExtra("PROFILENAME", arrayGroupName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    // The dialog is built first, and only then does groupSpinner get its adapter
                    // and listener.
                    groupDialogSeq();
                    ArrayAdapter dataAdapter = new ArrayAdapter(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, arrayGroupName);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    groupSpinner.setAdapter(dataAdapter);

                    groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The selected position maps back to the group ID through the parallel
                            // list. SendGroupLinkAsync later sends this strGroupID.
                            strGroupID = arrayGroupID.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as SequenceGroup, but it uses FunGetLeadGroup and tags the BusinessProfile launch
     * as "GROUP".
     */
    private class GroupAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strGroupData = oClsWeb.FunGetLeadGroup(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID);
                    if (!strGroupData.equalsIgnoreCase("") && !strGroupData.equalsIgnoreCase("[]")) {

                        arrayGroupID.clear();
                        arrayGroupName.clear();

                        JSONArray jarray = new JSONArray(strGroupData);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jobject = jarray.getJSONObject(i);

                            arrayGroupID.add(jobject.optString("GROUPID"));
                            arrayGroupName.add(jobject.optString("GROUPNAME"));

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
            if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("NODATA")) {
                Toast.makeText(getApplicationContext(), "No Group allotted to you.", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else {
                if (arrayGroupName.size() > 4) {
                    Intent intent = new Intent(getApplicationContext(), BusinessProfile.class);
                    intent.putExtra("CHECK","GROUP");
                    intent.putStringArrayListExtra("PROFILEID", arrayGroupID);
                    intent.putStringArrayListExtra("PROFILENAME", arrayGroupName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    groupDialog();
                    ArrayAdapter dataAdapter = new ArrayAdapter(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, arrayGroupName);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    groupSpinner.setAdapter(dataAdapter);

                    groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            strGroupID = arrayGroupID.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Sends two date values for the lead. params[0] and params[1] must both be supplied, or
     * indexing throws and the task ends as "catch".
     */
    private class SendGreetDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The last argument makes the progress dialog non-cancelable. Every branch of
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(TestingMyLeadMenu.this, "Please wait...", "Updating data", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunSetLeadDate(DbConnection.StrCompID, DbConnection.StrMyLeadID, params[0], params[1]);
                    // Only a reply equal to "true", ignoring case, counts as success. Any other
                    // reply becomes "false".
                    if (result.equalsIgnoreCase("true")) {
                        return "true";
                    } else {
                        return "false";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception, because every path inside the try returns first.
            return "catch";
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("catch")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                // The greeting dialog closes only on "catch" and "true". On "nointernet" or
                // "false" it stays open so the user can retry.
                greetingDialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), "Date updated successfully", Toast.LENGTH_LONG).show();
                greetingDialog.dismiss();

            } else {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Could not update data. Try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Date picker that writes into one of the two date cells. The flag picks which cell, and it
     * defaults to FLAG_START_DATE.
     */
    public static class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public final static int FLAG_START_DATE = 0;
        public final static int FLAG_END_DATE = 1;
        private int flag = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date.
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }


        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            final Calendar selectedCalendar = Calendar.getInstance();
            // DatePicker reports the month zero-based, and Calendar.set takes it zero-based too,
            // so mm passes through unchanged. For example, day 5 with month index 2 formats as
            // "05/03/" followed by the four-digit year.
            selectedCalendar.set(yy, mm, dd);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            if (flag == FLAG_START_DATE) {

                birth_date_cell.setText(dateFormat.format(selectedCalendar.getTime()));
                // Relabels the greeting button once a date has been chosen.
                btnGreetOk.setText("UPDATE");

            } else if (flag == FLAG_END_DATE) {
                anni_date_cell.setText(dateFormat.format(selectedCalendar.getTime()));
                btnGreetOk.setText("UPDATE");

            }
        }
    }

    /**
     * Menu list for the lead's location. Rows are matched by label, ignoring case, against "Get",
     * "Set" and "Address".
     */
    private class RecyclerAdapterGPS extends RecyclerView.Adapter<RecyclerViewHolderGPS> {
        private ArrayList<String> arrayLeadMunugps = new ArrayList<>();
        LayoutInflater inflater;
        Context context;
        String strIconData;

        public RecyclerAdapterGPS(Context context, ArrayList<String> arrayList) {
            this.arrayLeadMunugps = arrayList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderGPS onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderGPS holder = new RecyclerViewHolderGPS(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolderGPS holder, final int position) {
            holder.tvmenuName.setText(arrayLeadMunugps.get(position).toString());
            // The icon changes only for those three labels. Any other label leaves the image as
            // the holder already has it.
            if (arrayLeadMunugps.get(position).equalsIgnoreCase("Get")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.getlocationnew));

            }
            if (arrayLeadMunugps.get(position).equalsIgnoreCase("Set")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.setlocationiconnew));

            }
            if (arrayLeadMunugps.get(position).equalsIgnoreCase("Address")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.addressiconnew));

            }

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each action sends users whose STR_FREE_USER is "FREE" to FreePage instead of
                    // the feature.
                    if (arrayLeadMunugps.get(position).equalsIgnoreCase("Get")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            if (InternetConnection.checkConnection(getApplicationContext())) {
                                final ProgressDialog dialog = ProgressDialog.show(TestingMyLeadMenu.this, "Please wait",
                                        "Retrieving location from server", true, false);

                                // The server call runs on a separate thread. The progress dialog
                                // shown above is cancelled on each branch except the address
                                // fallback.
                                new Thread(new Runnable() {
                                    public void run() {
                                        try {
                                            String pos = oClsWeb.FunGetLeadPosition(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                                            // "NI" is checked before "NA". "NI" must match the
                                            // whole reply, but "NA" only needs to appear somewhere
                                            // in it.
                                            if (pos.equalsIgnoreCase("NI")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.cancel();
                                                        Toast.makeText(getApplicationContext(), "Internet not connected.", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else if (pos.contains("NA")) {
                                                // No stored position: fall back to geocoding the lead's address
                                                if (!strAddress.equalsIgnoreCase("")) {
                                                    try {
                                                        getLocationFromAddress(getApplicationContext(), strAddress);
                                                    } catch (Exception e) {
                                                        Log.d("Exc", e.toString());
                                                    }
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialog.cancel();
                                                            Toast.makeText(getApplicationContext(), "Location is not yet set.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // Any other reply is read as "latitude,longitude".
                                                // For example, "12.5,77.6" gives latitude "12.5" and
                                                // longitude "77.6". A reply without a comma throws
                                                // at latlong[1] and is caught below.
                                                final String[] latlong = pos.split(",");
                                                strLatitude = latlong[0];
                                                strLongitude = latlong[1];
                                                dialog.cancel();
                                                Intent intent = new Intent(getApplicationContext(), MapsViewLocation.class);
                                                // strMapCheck is set to "1" before MapsViewLocation
                                                // is launched in view mode.
                                                DbConnection.strMapCheck = "1";
                                                intent.putExtra("latitude", strLatitude);
                                                intent.putExtra("longitude", strLongitude);
                                                intent.putExtra("status", "View");
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            } else {
                                DbConnection.ToastMessage(TestingMyLeadMenu.this, "Internet not connected");
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }
                    if (arrayLeadMunugps.get(position).equalsIgnoreCase("Set")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            Intent intent = new Intent(getApplicationContext(), MapsSetLocation.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }
                    if (arrayLeadMunugps.get(position).equalsIgnoreCase("Address")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            // SetAddress receives the company and lead IDs as extras, not through
                            // DbConnection.
                            Intent intent = new Intent(getApplicationContext(), SetAddress.class);
                            intent.putExtra("compID", DbConnection.StrCompID);
                            intent.putExtra("leadID", DbConnection.StrMyLeadID);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                }
            });
        }


        @Override
        public int getItemCount() {
            return arrayLeadMunugps.size();
        }
    }

    public class RecyclerViewHolderGPS extends RecyclerView.ViewHolder {
        public TextView tvmenuName;
        public ImageView ivmenuImage;

        public LinearLayout llRow;

        public RecyclerViewHolderGPS(View itemView) {
            super(itemView);
            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * Links the lead to the group in strGroupID, which is whatever the spinner last selected.
     */
    private class SendGroupLinkAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunSetLeadGroup(DbConnection.StrCompID, DbConnection.StrMyLeadID, strGroupID);
                    // The server reply is passed through as-is. So a reply equal to one of the
                    // local codes, such as "NOINTERNET", is handled as that code.
                    return result;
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
            if (s.equalsIgnoreCase("NOINTERNET")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("CATCH")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);

                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (s.equalsIgnoreCase("FALSE")) {
                Toast.makeText(getApplicationContext(), "Could not assign Lead to Group currently. Try again after sometime", Toast.LENGTH_LONG).show();
            } else if (s.equalsIgnoreCase("EXISTS")) {
                DbConnection.ToastMessage(getApplicationContext(), "Lead already present in this group");
            } else {
                // Any reply not matched above counts as success and closes the group dialog.
                Toast.makeText(getApplicationContext(), "Lead assigned to a group", Toast.LENGTH_LONG).show();
                groupDialog.dismiss();
            }
        }
    }
}
