/*
 * Lists the address headers of the selected lead, fetched from a web service, and opens a detail
 * screen for the tapped one. Each time the screen comes to the front, DisplayData clears two
 * parallel lists, asks the service for headers by the company and lead IDs held statically in
 * DbConnection, and fills both lists from the JSON array before binding a new adapter to them.
 * When the reply is "NA" or "[]", the screen is replaced by the add-address screen; an exception
 * sends the user to the dashboard instead. Row clicks index arrHeaderID by list position, so both
 * lists must stay aligned with the adapter.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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

public class ViewMultipleAddress extends Activity {

    private ListView lvMultipleAddress;
    /**
     * Index i in both lists describes the same header, because DisplayData adds to them together
     * in one loop.
     */
    private ArrayList<String> arrHeaderID,arrHeader;
    DbConnection oDbCon;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * These are the JSON keys read from each header object. optString yields an empty string for a
     * missing key, so a missing field becomes an empty entry rather than an error.
     */
    private String HEADERID = "HEADERID",HEADER="Header";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_multiple_address);

        // The title is read once from a static field in DbConnection and is not refreshed on later
        // resumes.
        getActionBar().setTitle(DbConnection.strSelectedLeadName);

        lvMultipleAddress=(ListView)findViewById(R.id.lvMultipleAddress);

        arrHeaderID=new ArrayList<String>();
        arrHeader=new ArrayList<String>();

        oDbCon=new DbConnection(getApplicationContext());

        // The clicked position maps straight into arrHeaderID because the adapter is built over
        // that same list.
        lvMultipleAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(ViewMultipleAddress.this,ViewMultipleAddressDetail.class);
                // The detail screen reads this extra to choose which address it loads and later
                // updates.
                intent.putExtra("strHeaderID",arrHeaderID.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    /**
     * Reloading here rather than in onCreate means coming back from the detail or add screen shows
     * fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //To get the list of header of multiple address
        DisplayData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_address, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        // Only this menu item starts the add screen; the super call below still runs for every
        // item.
        if (id==R.id.mViewAddress){

            Intent i=new Intent(getApplicationContext(),AddMultipleAddress.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the header list from the service, or leaves the screen when there is nothing to
     * list or the load fails.
     */
    private void DisplayData() {

        // Clearing first stops a second resume from appending duplicates after the entries from
        // the previous load.
        arrHeaderID.clear();
        arrHeader.clear();

        try {

            if (InternetConnection.checkConnection(getApplicationContext())) {

                String strResponse = oClsWeb.FunGetHeaderList(DbConnection.StrCompID,DbConnection.StrMyLeadID);

                // Both checks ignore case, so "na" or "NA" also count as no headers. An empty
                // reply is not caught here; new JSONArray("") throws and takes the catch path.
                if (!strResponse.equalsIgnoreCase("NA") && !strResponse.equalsIgnoreCase("[]")) {

                    JSONArray jsonArray = new JSONArray(strResponse);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        arrHeaderID.add(jsonObject.optString(HEADERID));
                        arrHeader.add(jsonObject.optString(HEADER));
                    }

                    // A new adapter is built over the same list objects on every successful load.
                    ViewAddressAdapter viewAddressAdapter = new ViewAddressAdapter(getApplicationContext(), arrHeaderID, arrHeader);

                    lvMultipleAddress.setAdapter(viewAddressAdapter);

                }
                else {

                    Intent i=new Intent(getApplicationContext(),AddMultipleAddress.class);
                    // Finishing before starting removes this empty list from the back stack, so
                    // pressing Back on the add screen does not return to it.
                    finish();
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }

            else {

                // Only a toast is shown here, and the screen stays open.
                Toast.makeText(getApplicationContext(),"No Internet available",Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // This covers JSON parse errors and also a null reply, since equalsIgnoreCase on null
            // throws a NullPointerException.
            e.printStackTrace();

            Intent dash = new Intent(getApplicationContext(), MainDashBoard.class);
            dash.putExtra("commingdash", "crash");
            finish();
            startActivity(dash);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

    }

    @Override
    public void onBackPressed() {
        // The reverse slide mirrors the forward slide used when this screen opens other screens.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * The adapter keeps references to the caller's two lists. getCount uses the ID list, so the
     * header list must be at least as long.
     */
    private class ViewAddressAdapter extends BaseAdapter{

        Context context;
        ArrayList<String> arrayListHeaderId;
        ArrayList<String> arrayListHeader;
        LayoutInflater inflater;

        public ViewAddressAdapter(Context context,ArrayList<String> arrayListHeaderId,ArrayList<String> arrayListHeader) {

            this.context=context;
            this.arrayListHeaderId=arrayListHeaderId;
            this.arrayListHeader=arrayListHeader;

        }


        @Override
        public int getCount() {
            return arrayListHeaderId.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListHeaderId.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * This holder caches a row's two child views, so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolderAddress{
            TextView tvHeader;
            ImageView imgHeader;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           
            ViewHolderAddress viewHolderAddress=null;

            if (convertView==null){

                inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent is only done for a new row; recycled rows reuse
                // their inflated view.
                convertView=inflater.inflate(R.layout.view_address_layout,null);

                viewHolderAddress=new ViewHolderAddress();

                viewHolderAddress.tvHeader=(TextView)convertView.findViewById(R.id.tvHeaderName);

                viewHolderAddress.imgHeader=(ImageView)convertView.findViewById(R.id.imgHeader);

                // The tag carries the holder so the else branch can recover it when the row is
                // recycled.
                convertView.setTag(viewHolderAddress);
            }
            else {

                viewHolderAddress=(ViewHolderAddress)convertView.getTag();
            }

            // Every row, new or recycled, has its text and badge overwritten, so nothing stale
            // carries over from an earlier position.
            viewHolderAddress.tvHeader.setText(arrayListHeader.get(position));

            ColorGenerator generator=ColorGenerator.MATERIAL;

            // The color comes from the header's first character before upper-casing, so "abc" and
            // "Abc" both show "A" but may get different colors. An empty header gets a badge with
            // no letter.
            String strHeader=arrayListHeader.get(position);
            int color=generator.getColor(strHeader.isEmpty()?"":strHeader.substring(0,1));

            TextDrawable drawable=TextDrawable.builder().beginConfig().bold().endConfig()
                    .buildRound(strHeader.isEmpty()?"":strHeader.toUpperCase().substring(0,1),color);

            viewHolderAddress.imgHeader.setImageDrawable(drawable);

            return convertView;
        }
    }
}
