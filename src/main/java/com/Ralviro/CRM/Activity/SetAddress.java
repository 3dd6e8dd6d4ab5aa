/*
 * Lists the GPS addresses saved for the selected lead and opens one for editing when it is tapped.
 * A background task asks the server for a JSON array and turns each object's id and address text
 * into two parallel lists. On the main thread it copies them into the activity's lists, which the
 * adapter and the click listener then read by the same index. An empty, "[]" or "NA" reply shows a
 * no-data image instead of the list; a parse or network exception sends the user back to the
 * dashboard. The task runs again on each resume.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetAddress extends Activity {
    /**
     * JSON key read for each entry's id, which is passed on as "addressId" when a row is tapped.
     */
    private static final String ADDRESSID = "TRANSID";
    /**
     * JSON key for the text shown in each row, which is passed on as "addressName".
     */
    private static final String ADDRESSNAME = "ADDRESS";
    String strCompID = "", strMyLeadID = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private ListView listAddress;
    /**
     * Parallel lists: the entries at the same index in both describe the same address. Only the
     * task's onPostExecute refills them.
     */
    private ArrayList<String> addressId, addressName;
    private ProgressDialog progressDialog;
    private ProgressBar progressBar;
    RelativeLayout rladdress;
    ImageView img_noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_address);
        getActionBar().setTitle("Addresses for " + DbConnection.strSelectedLeadName);
        listAddress = (ListView) findViewById(R.id.listAddress);
        addressId = new ArrayList<String>();
        addressName = new ArrayList<String>();
        strCompID = getIntent().getStringExtra("compID");
        strMyLeadID = getIntent().getStringExtra("leadID");
        progressBar = (ProgressBar) findViewById(R.id.progressBarAdd);
        rladdress = (RelativeLayout) findViewById(R.id.rladdress);
        img_noData = (ImageView) findViewById(R.id.img_noData);
        // onResume also runs right after onCreate, so on first start two fetches run side by side
        // on the thread pool. Each ends by clearing and refilling the lists, so whichever finishes
        // last decides what is shown.
        new GetAddressDisplay().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), EditAddress.class);
                intent.putExtra("addressName", addressName.get(position));
                intent.putExtra("addressId", addressId.get(position));
                // Finishing first means Back from the editor does not land on this list.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after the editor closes, so changes
        // made elsewhere are fetched again.
        new GetAddressDisplay().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onBackPressed() {
        // super already finishes the activity; the calls below set the reverse slide for the exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private class GetAddressDisplay extends AsyncTask<String, String, String> {
        /**
         * Raw server reply, kept on this task instance.
         */
        String result;
        /**
         * Filled in the background and read in onPostExecute; AsyncTask makes the background
         * writes visible to onPostExecute.
         */
        ArrayList<String> ids, names;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Without a connection the server is not called and "nointernet" is returned.
                boolean chkConnect = InternetConnection.checkConnection(getApplicationContext());
                if (chkConnect) {
                    // Uses the company and lead ids held statically on DbConnection. A null reply
                    // throws on the comparisons below and is reported as "catch".
                    result = oClsWeb.FunGetLeadGPSAddress(DbConnection.StrCompID, DbConnection.StrMyLeadID);
                    if (result.equalsIgnoreCase("")) {
                        return "nodata";
                    } else if (result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else if (result.equalsIgnoreCase("NA")) {
                        return "nodata";
                    }
                    // The lists are replaced only once a non-empty reply arrives, so a "nodata"
                    // reply leaves earlier entries in place; the list view is hidden instead.
                    ids = new ArrayList<String>();
                    names = new ArrayList<String>();
                    // Any reply that is not a JSON array, such as an error message, throws here
                    // and yields "catch".
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        // optString gives "" when a key is absent, so an entry without it still
                        // gets a row, with empty text.
                        String Id = jObject.optString(ADDRESSID);
                        String name = jObject.optString(ADDRESSNAME);
                        ids.add(Id);
                        names.add(name);
                    }
                    return "true";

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
            progressBar.setVisibility(View.GONE);
            try {
                // Each result string from doInBackground selects one branch. An unrecognised
                // result does nothing beyond hiding the progress bar.
                if (result.equalsIgnoreCase("nointernet")) {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
                } else if (result.equalsIgnoreCase("catch")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.catch_statement),Toast.LENGTH_SHORT).show();
                    // The "crash" extra tells the dashboard why it was opened; this screen is
                    // closed before the dashboard starts.
                    Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                    intent.putExtra("commingdash", "crash");
                    finish();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else if (result.equalsIgnoreCase("nodata")) {
                    // No data at server
                    rladdress.setBackgroundColor(getResources().getColor(R.color.white));
                    listAddress.setVisibility(View.GONE);
                    img_noData.setVisibility(View.VISIBLE);
                } else if (result.equalsIgnoreCase("true")) {
                    // Clearing and adding in place keeps the same list objects that the item click
                    // listener reads, so the listener stays in step with the new adapter.
                    addressId.clear();
                    addressName.clear();
                    addressId.addAll(ids);
                    addressName.addAll(names);
                    AddressAdapter listAdapter = new AddressAdapter(getApplicationContext(), addressName, addressId);
                    listAddress.setAdapter(listAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private class AddressAdapter extends BaseAdapter {
        /**
         * These are the activity's own lists, not copies, so the adapter reads whatever the task
         * last put into them.
         */
        ArrayList<String> addressName, addressId;
        Context c;
        private LayoutInflater inflater;

        public AddressAdapter(Context applicationContext,
                            ArrayList<String> names, ArrayList<String> ids) {
            c = applicationContext;
            addressName = names;
            addressId = ids;
        }

        @Override
        public int getCount() {
            return addressName.size();
        }

        @Override
        public Object getItem(int position) {
            return addressName.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click listener uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the list has no recycled view to reuse. A recycled view
            // carries its ViewHolder in its tag, which saves the findViewById lookups.
            if (convertView == null) {
                inflater = (LayoutInflater) c
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_address_cell, null);
                holder = new ViewHolder();
                holder.addressnames = (TextView) convertView
                        .findViewById(R.id.addressNametxt);
                holder.addressH = (ImageView) convertView
                        .findViewById(R.id.addressH);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // The colour is picked from the address text, so the same address always gets the same
            // colour.
            int color1 = ColorGenerator.MATERIAL.getColor(addressName.get(position));
            holder.addressnames.setText(addressName.get(position));
            // The round badge shows the first character of the address; for example, "Main Road"
            // gives "M". Math.min keeps an empty address from throwing and gives a badge with no
            // letter.
            TextDrawable drawable1 = TextDrawable.builder().beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(addressName.get(position).substring(0, Math.min(1, addressName.get(position).length())),
                            color1);
            holder.addressH.setImageDrawable(drawable1);
            return convertView;
        }

        private class ViewHolder {
            TextView addressnames;
            ImageView addressH;
        }
    }


}
