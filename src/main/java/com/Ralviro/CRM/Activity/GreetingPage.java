/*
 * Lists the current user's due greetings, each with company, person, greeting type and mobile. For
 * any row the user can open message templates or dial its number. DisplayData fetches the rows
 * synchronously from the web service and splits each JSON object into four index-aligned lists
 * that the adapter reads. The edit control stores the row's lead name, greeting type and number in
 * static DbConnection fields before starting GreetingMessages, which reads them. The call control
 * logs the call through CallDialAsync on a worker thread and opens the dialer with the number.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GreetingPage extends Activity {
    /**
     * Keys read from each JSON object in DisplayData.
     */
    private static final String COMPANY = "COMPANY";
    private static final String PERSON_NAME = "PERSON_NAME";
    private static final String MOBILE = "MOBILE";
    private static final String GREETINGS = "GREETINGS";
    private static final String MESSAGE = "MESSAGE";

    private RecyclerView recyclerView;

    /**
     * Lead id sent with each logged call; the call handler resets it to an empty string before
     * starting the task.
     */
    String strLeadID = "";
    String strContactNo = "";
    public String strMessage = "";
    Boolean isWhatsAppInstalled = false;

    AlertDialog dialog;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Parallel lists: index i in each belongs to the same JSON object, and the adapter relies on
     * this alignment when binding rows and handling clicks.
     */
    private ArrayList<String> arrayCompName = new ArrayList<>();
    private ArrayList<String> arrayCustName = new ArrayList<>();
    private ArrayList<String> arrayGreeting = new ArrayList<>();
    private ArrayList<String> arrayContactNumber = new ArrayList<>();

    private ArrayList<String> arrMessage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_page);

        // The permit-all policy lets DisplayData call the web service on the UI thread without
        // StrictMode penalties.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getActionBar().setTitle("Greetings");

        // Sets the shared flag that GreetingMessages checks to choose between the regular and the
        // business app.
        boolean isWhatsApp = isAppExistwhatsapp();
        if(isWhatsApp) {
            isWhatsAppInstalled = true;
            DbConnection.strWhatsappIsBusi = "RegularWhatsapp";
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // keeping distance between cells in recycler view
        final VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(5);
        recyclerView.addItemDecoration(decoration);

        DisplayData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onCreate, so the rows are fetched again there and on every
        // return from the templates screen.
        DisplayData();
    }

    private boolean isAppExistwhatsapp() {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void DisplayData() {
        // The lists are cleared together so their indices stay aligned, and notifying the old
        // adapter drops the stale rows before the fetch.
        arrayCompName.clear();
        arrayCustName.clear();
        arrayContactNumber.clear();
        arrayGreeting.clear();
        arrMessage.clear();
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();

        if (InternetConnection.checkConnection(getApplicationContext())) {
            try {
                String strResult = oClsWeb.FunGetGreetings(DbConnection.StrCompID, DbConnection.strUserID);
                if (!strResult.equalsIgnoreCase("[]")) {
                    JSONArray jsonarray = new JSONArray(strResult);

                    // optString returns "" for a missing key instead of throwing, so each object
                    // adds exactly one entry to each of the four lists and the alignment holds.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        arrayCompName.add(jsonobject.optString(COMPANY));
                        arrayCustName.add(jsonobject.optString(PERSON_NAME));
                        arrayContactNumber.add(jsonobject.optString(MOBILE));
                        arrayGreeting.add(jsonobject.optString(GREETINGS));
                    }

                    // The adapter gets the activity's lists themselves, so later clearing in
                    // DisplayData reaches it. The contact numbers are read by the click handlers
                    // straight from the activity's list.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayCompName, arrayCustName, arrayGreeting, arrMessage);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Create Adapter class
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;

        private ArrayList<String> arrayCompName = new ArrayList<>();
        private ArrayList<String> arrayCustName = new ArrayList<>();
        private ArrayList<String> arrayGreeting = new ArrayList<>();
        private ArrayList<String> arrMessage = new ArrayList<>();

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayCmpName, ArrayList<String> arrayCstName, ArrayList<String> arrayGreet, ArrayList<String> arrayMessage) {
            this.context = applicationContext;
            this.arrayCompName = arrayCmpName;
            this.arrayCustName = arrayCstName;
            this.arrayGreeting = arrayGreet;
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.greeting_cell, viewGroup, false);
            RecyclerViewHolder vh = new RecyclerViewHolder(view);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, final int i) {
            recyclerViewHolder.comp_name.setText(arrayCompName.get(i));
            recyclerViewHolder.cust_name.setText(arrayCustName.get(i));
            recyclerViewHolder.greeting.setText(arrayGreeting.get(i));

            // The match ignores case, so "ANNIVERSARY" and "Anniversary" get one colour and every
            // other type gets the other.
            if(arrayGreeting.get(i).equalsIgnoreCase("ANNIVERSARY")) {
                recyclerViewHolder.greeting.setTextColor(Color.parseColor("#FFE91E63"));
            }
            else {
                recyclerViewHolder.greeting.setTextColor(Color.parseColor("#FF33691E"));
            }

            // Listeners are set again on each bind and capture the bound position i, so a recycled
            // cell acts on the row it currently shows.
            recyclerViewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GreetingMessages reads these static fields for its title, its fetch and the
                    // number it sends to, so they must be set before startActivity.
                    DbConnection.strGreetingLead = arrayCustName.get(i);
                    DbConnection.strGreetingType = arrayGreeting.get(i);
                    DbConnection.strMobile = arrayContactNumber.get(i);

                    Intent intent = new Intent(getApplicationContext(), GreetingMessages.class);
                    startActivity(intent);
                    // Slides in from the right; GreetingMessages slides back out to the right on
                    // back.
                    overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                }
            });

            recyclerViewHolder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The number is handed to the task so each call is logged for its own row;
                    // the lead id is still read from the activity on a worker thread.
                    strContactNo = arrayContactNumber.get(i);
                    strLeadID = "";
                    new CallDialAsync().execute(arrayContactNumber.get(i));

                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call. The logging task runs alongside and is not awaited.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + arrayContactNumber.get(i)));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the company list, which DisplayData fills in step with the
            // other three.
            return arrayCompName.size();
        }
    }

    // Create ViewHolder class
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView comp_name;
        public TextView cust_name;
        public TextView greeting;
        public TextView tvEdit;
        public TextView tvCall;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            // Taps on the cell itself land in the empty onClick below; only the edit and call
            // views set up in onBindViewHolder act.
            itemView.setOnClickListener(this);

            comp_name = itemView.findViewById(R.id.comp_name);
            cust_name = itemView.findViewById(R.id.cust_name);
            greeting = itemView.findViewById(R.id.greeting);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvCall = itemView.findViewById(R.id.tvCall);
        }

        @Override
        public void onClick(View v) {
        }
    }

    //CallDialAsync
    private class CallDialAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs on a worker thread and sends param[0], the row's number, with the fixed label
         * "Greeting". It returns "true" only when the service replies "true" in any case, "false"
         * for any other reply, and "catch" when the request throws.
         */
        protected String doInBackground(String... param) {
            try  	{
                ClsWebConnection oClsWeb = new ClsWebConnection();
                String strResult = oClsWeb.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, param[0], "Greeting");
                if(strResult.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String param) {
            if (param.equalsIgnoreCase("true")) {

            } else {

            }
        }
    }
}
