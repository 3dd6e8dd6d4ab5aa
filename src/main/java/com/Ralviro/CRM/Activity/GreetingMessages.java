/*
 * Shows the greeting message templates for one greeting type and lead, and sends the tapped one
 * through WhatsApp. DisplayData fetches the templates synchronously from the web service, using
 * the company id, greeting type and lead held in static DbConnection fields. It fills arrMessage,
 * a list the adapter shares by reference. Tapping a row turns the template into plain text and
 * prefixes a ten-digit DbConnection.strMobile with 91. It then opens the WhatsApp send URL in
 * either the regular or the business app, chosen by DbConnection.strWhatsappIsBusi, and a
 * successful launch closes the screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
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

public class GreetingMessages extends Activity {
    /**
     * JSON key read from each fetched object; for a missing key optString gives an empty string,
     * and the click handler then ignores that row.
     */
    private static final String MESSAGE = "GREETINGDESC";

    private RecyclerView recyclerView;

    /**
     * Text of the last tapped template; the holder's click handler sets it just before checking
     * and sending it.
     */
    public String strMessage = "";
    Boolean isWhatsAppInstalled = false;

    AlertDialog dialog;

    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Shared with the adapter by reference, so clearing and refilling it in DisplayData changes
     * both what the current adapter shows and what a tap sends.
     */
    private ArrayList<String> arrMessage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_messages);

        // The permit-all policy lets DisplayData make its blocking web call on the UI thread
        // without StrictMode penalties.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The type comes from the static field set by the screen that opened this one, e.g.
        // "ANNIVERSARY" gives the title "ANNIVERSARY Greetings".
        getActionBar().setTitle(DbConnection.strGreetingType + " Greetings");

        boolean isWhatsApp = isAppExistwhatsapp();
        // Only the regular app is checked for. When it is absent, the static flag keeps whatever
        // value it already had, and any value other than "RegularWhatsapp" sends through the
        // business app.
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

        // onResume also runs right after onCreate, so the list is fetched again there and on every
        // return to this screen.
        DisplayData();
    }

    /**
     * Looks the package up by name; NameNotFoundException means it is not installed.
     */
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

        // Clearing first and notifying the existing adapter removes the old rows at once, so an
        // empty result or an offline device leaves no stale templates on screen.
        arrMessage.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (InternetConnection.checkConnection(getApplicationContext())) {
            try {
                String strResult = oClsWeb.FunGetGreetingMsg(DbConnection.StrCompID, DbConnection.strGreetingType, DbConnection.strGreetingLead);
                // The service signals no templates with the literal "[]". Any other text is parsed
                // as a JSON array, and a parse failure only prints the stack trace.
                if (!strResult.equalsIgnoreCase("[]")) {
                    JSONArray jsonarray = new JSONArray(strResult);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);

                        arrMessage.add(jsonobject.optString(MESSAGE));
                    }

                    // A new adapter is attached on each successful fetch, but it wraps the same
                    // arrMessage list.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrMessage);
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
        // Slides the screen out to the right, mirroring the slide-in GreetingPage applies when it
        // opens this screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed so the same finish and slide-out apply;
        // returning true stops the default handling.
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

        /**
         * Holds the caller's list itself, not a copy: the constructor replaces this initial empty
         * list with the activity's arrMessage.
         */
        private ArrayList<String> arrMessage = new ArrayList<>();

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayList) {
            this.context = applicationContext;
            this.arrMessage = arrayList;
            inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.greeting_cell, viewGroup, false);
            RecyclerViewHolder vh = new RecyclerViewHolder(view);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
            // The cell layout is shared with the greetings list, so the template goes into
            // comp_name and the other four views are hidden.
            recyclerViewHolder.comp_name.setText(arrMessage.get(i));
            recyclerViewHolder.cust_name.setVisibility(View.GONE);
            recyclerViewHolder.greeting.setVisibility(View.GONE);
            recyclerViewHolder.tvEdit.setVisibility(View.GONE);
            recyclerViewHolder.tvCall.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return arrMessage.size();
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

            // The holder is an inner class of the activity, so its click handler reads the
            // activity's arrMessage and strMessage, not the adapter's field; both name the same
            // list.
            itemView.setOnClickListener(this);

            comp_name = itemView.findViewById(R.id.comp_name);
            cust_name = itemView.findViewById(R.id.cust_name);
            greeting = itemView.findViewById(R.id.greeting);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvCall = itemView.findViewById(R.id.tvCall);
        }

        @Override
        public void onClick(View v) {
            // Uses the regular app when the flag matches ignoring case, otherwise the business
            // app. Both branches build the same message and URL.
            if (DbConnection.strWhatsappIsBusi.equalsIgnoreCase("RegularWhatsapp")) {

                // The layout position indexes the shared list directly, so the tapped row maps to
                // the template at the same index.
                strMessage = arrMessage.get(getLayoutPosition());

                try {
                    // Adds 91 to a bare ten-digit number, e.g. 9876543210 becomes 919876543210.
                    // Because the static field is overwritten, a second tap sees twelve digits and
                    // does not prefix again. A null number throws here, and the outer catch shows
                    // the not-installed toast.
                    if (DbConnection.strMobile.length() == 10) {
                        DbConnection.strMobile = "91" + DbConnection.strMobile;
                    }

                    // An empty template, such as one from a missing JSON key, is skipped with no
                    // feedback.
                    if (!strMessage.equalsIgnoreCase("")) {

                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // The intent views the send URL and is limited to the regular WhatsApp
                        // package.
                        sendIntent.setPackage("com.whatsapp");

                        // Html.fromHtml treats raw newlines as spaces, so they become <br /> first
                        // and come back as line breaks; e.g. "Hi\nAll" yields the plain text
                        // "Hi\nAll".
                        String message = strMessage.replace("\n", "<br />");

                        Spanned text = Html.fromHtml(message);

                        int length = text.length();

                        char[] dst = new char[length];

                        // Copying the characters into a String drops the formatting spans, leaving
                        // plain text for the URL.
                        TextUtils.getChars(text, 0, length, dst, 0);

                        String msge = new String(dst);

                        try {
                            // The number is appended as it is and the text URL-encoded. If the package
                            // is absent, startActivity throws ActivityNotFoundException, which the
                            // catch below only logs. On success this screen closes.
                            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + DbConnection.strMobile + "&text=" + Uri.encode(msge)));
                            startActivity(sendIntent);

                            finish();
                        } catch (Exception e) {
                            Log.d("Exception", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(GreetingMessages.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            } else {
                strMessage = arrMessage.get(getLayoutPosition());

                try {
                    if (DbConnection.strMobile.length() == 10) {
                        DbConnection.strMobile = "91" + DbConnection.strMobile;
                    }

                    if (!strMessage.equalsIgnoreCase("")) {

                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // Same steps as the regular branch, but here a failed launch also shows a
                        // dialog and a toast saying the business app is missing.
                        sendIntent.setPackage("com.whatsapp.w4b");

                        String message = strMessage.replace("\n", "<br />");

                        Spanned text = Html.fromHtml(message);

                        int length = text.length();

                        char[] dst = new char[length];
                        TextUtils.getChars(text, 0, length, dst, 0);

                        String msge = new String(dst);

                        try {
                            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + DbConnection.strMobile + "&text=" + Uri.encode(msge)));
                            startActivity(sendIntent);

                            finish();
                        } catch (Exception e) {
                            Log.d("Exception", e.toString());

                            // The dialog's single OK button only dismisses it, and this screen
                            // stays open.
                            AlertDialog.Builder builder = new AlertDialog.Builder(GreetingMessages.this);

                            builder.setTitle("WhatsApp");
                            builder.setMessage("Business WhatsApp not Installed");

                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();

                            Toast.makeText(GreetingMessages.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Reached for failures outside the inner launch try, such as a null number.
                    Toast.makeText(GreetingMessages.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
