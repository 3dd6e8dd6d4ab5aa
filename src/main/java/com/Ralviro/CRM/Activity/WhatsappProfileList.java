/*
 * Shows a list of WhatsApp profile messages fetched from the server and sends the chosen one to a
 * phone number through WhatsApp or WhatsApp Business. Each onResume starts GetDataAsync, which
 * checks connectivity and fetches JSON for the company and lead person held in DbConnection
 * statics. It parses the JSON into three parallel lists off the main thread and, on success, swaps
 * them into the activity fields and installs a new RecyclerAdapter. Tapping a row opens a confirm
 * dialog from ViewHolder. On Yes, that row's text is flattened from HTML, URL-encoded and sent in
 * a view intent pinned to one app package chosen by the "messagefrom" extra, and the activity
 * finishes.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class WhatsappProfileList extends Activity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;


    /**
     * Used only by the background fetch in GetDataAsync.
     */
    ClsWebConnection oClsWeb=new ClsWebConnection();


    /**
     * Parallel lists indexed by row position; they stay empty until the first successful fetch,
     * which replaces them as whole objects rather than adding to them.
     */
    private ArrayList<String> arrayProfileID= new ArrayList<>();
    private ArrayList<String> arrayProfileName= new ArrayList<>();
    private ArrayList<String> arrayProfileText= new ArrayList<>();

    /**
     * Taken from the launching intent; the Yes handler may rewrite this field in place, so the
     * change persists for later taps on the same screen.
     */
    String strMobile="";
    /**
     * Picks the target app: "businessw" in any case selects WhatsApp Business, and any other value
     * selects the regular app.
     */
    String strMessageFor="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_profile_list);

        getActionBar().setTitle("Whatsapp Profiles");

        // getStringExtra returns null when the caller did not put that extra.
        strMobile=getIntent().getStringExtra("strMobile");
        strMessageFor=getIntent().getStringExtra("messagefrom");


        progressBar=(ProgressBar)findViewById(R.id.progressBar);


        //----------------Set RecyclerView------------------------//
        recyclerView= (RecyclerView)findViewById(R.id.rvDetails);
        // A RecyclerView lays out nothing without a layout manager; the adapter itself is attached
        // only later, once the fetch succeeds.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));


    }

    @Override
    protected void onResume() {
        super.onResume();
        //---Async call for GetData---//
        GetDataAsync oGetTask = new GetDataAsync();
        // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of
        // queueing behind them; because this runs on every resume, returning from WhatsApp
        // refetches and rebuilds the list.
        oGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the reverse slide animation as this screen closes.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // The back key is routed through onBackPressed and consumed, so the exit animation runs on
        // hardware back as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Binds the profile names to rows; it keeps references to the lists passed in, so the field
     * initialisers below are replaced by the constructor.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

        private ArrayList<String> arrayProfileName= new ArrayList<>();

        private ArrayList<String> arrayProfileText= new ArrayList<>();


        LayoutInflater inflater;
        private Context context;


        public RecyclerAdapter(Context context, ArrayList<String> arrayProfileName, ArrayList<String> arrayProfileText){
            this.context = context;
            this.arrayProfileName = arrayProfileName;
            this.arrayProfileText= arrayProfileText;


            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
            // still gives the row its layout params.
            View view = inflater.inflate(R.layout.rowwprofname, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // Despite the view's name, this shows the profile name, which comes from SUBJECT.
            viewHolder.tv_date.setText(arrayProfileName.get(i));


            // The color is keyed by position, so a given row position always gets the same badge
            // color.
            int color = ColorGenerator.MATERIAL.getColor(i);

            // Round badge with the 1-based position, e.g. position 0 shows "1".
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(i + 1), color);

            viewHolder.DateHeader.setImageDrawable(drawable);

        }

        @Override
        public int getItemCount() {
            // Row count follows the name list; the text list has the same size because both are
            // filled in the same loop.
            return arrayProfileName.size();
        }
    }

    /**
     * An inner class, so click handling reads the activity's fields (phone, target app and current
     * lists) directly rather than through the adapter.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView DateHeader;
        private TextView tv_date;
        private TextView tv_count;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The whole row is the click target, not a single child view.
            itemView.setOnClickListener(this);

            DateHeader= (ImageView)itemView.findViewById(R.id.DateHeader);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date);


        }

        @Override
        public void onClick(View v) {
            if(strMessageFor.equalsIgnoreCase("businessw")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(WhatsappProfileList.this);
                alert.setTitle("Whatsapp Profile");
                // The dialog names the profile by its SUBJECT (activity arrayProfileName), while the
                // text sent comes from WHATSAPP (arrayProfileText) at the same position.
                alert.setMessage("Would you like to send Whatsapp Profile of " + arrayProfileName.get(getLayoutPosition()));
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {

                            // A 10-digit number gets "91" put in front, e.g. 9876543210 becomes
                            // 919876543210; numbers of any other length are sent unchanged, and a
                            // prefixed number is not prefixed again on a second tap since its
                            // length is then 12.
                            if (strMobile.length() == 10)
                                strMobile = "91" + strMobile;

                            // The MAIN action is overwritten on the next line, so the intent is
                            // sent as ACTION_VIEW.
                            final Intent whatsappIntent = new Intent("android.intent.action.MAIN");
                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                            // setPackage restricts resolution to this one app; if it is not
                            // installed, startActivity throws ActivityNotFoundException, which the
                            // inner catch handles.
                            whatsappIntent.setPackage("com.whatsapp.w4b");
                            // Raw newlines are turned into <br /> first because Html.fromHtml
                            // treats them as plain whitespace; the parse also renders tags and
                            // entities, e.g. "&amp;" becomes "&".
                            Spanned message1 = Html.fromHtml(arrayProfileText.get(getLayoutPosition()).replace("\n", "<br />"));
                            // Copying the characters out drops the span styling, leaving plain
                            // text for the message.
                            char[] chars = new char[message1.length()];
                            TextUtils.getChars(message1, 0, message1.length(), chars, 0);
                            String finalMessage = new String(chars);
                            try {
                                // Uri.encode percent-encodes the text for the query string, e.g.
                                // "Hi\nThere" becomes "Hi%0AThere".
                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(finalMessage)));
                                startActivity(whatsappIntent);
                                // Closes this screen once the handoff to WhatsApp has started.
                                finish();
                            } catch (Exception e) {
                                Log.d("Exception", e.toString());

                                // A failed launch shows both a dialog and a toast in this branch.
                                AlertDialog.Builder alert = new AlertDialog.Builder(WhatsappProfileList.this);
                                alert.setTitle("WhatsApp");
                                alert.setMessage("Business WhatsApp not Installed");
                                alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.create().show();
                                Toast.makeText(WhatsappProfileList.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();


                            }

                        } catch (Exception e) {
                            // This outer catch covers failures while preparing the message, before
                            // the launch attempt.
                            Toast.makeText(WhatsappProfileList.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Choosing No closes the whole screen, not just the dialog.
                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        finish();
                    }
                });

                alert.create().show();
            }
            else
            {
                // Same flow for the regular app; here a failed launch shows only a toast.
                AlertDialog.Builder alert = new AlertDialog.Builder(WhatsappProfileList.this);
                alert.setTitle("Whatsapp Profile");
                alert.setMessage("Would you like to send Whatsapp Profile of " + arrayProfileName.get(getLayoutPosition()));
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {

                            if (strMobile.length() == 10)
                                strMobile = "91" + strMobile;

                            final Intent whatsappIntent = new Intent("android.intent.action.MAIN");
                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                            whatsappIntent.setPackage("com.whatsapp");
                            Spanned message1 = Html.fromHtml(arrayProfileText.get(getLayoutPosition()).replace("\n", "<br />"));
                            char[] chars = new char[message1.length()];
                            TextUtils.getChars(message1, 0, message1.length(), chars, 0);
                            String finalMessage = new String(chars);
                            try {
                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(finalMessage)));
                                startActivity(whatsappIntent);
                                finish();
                            } catch (Exception e) {
                                Log.d("Exception", e.toString());
                                Toast.makeText(WhatsappProfileList.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(WhatsappProfileList.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        finish();
                    }
                });

                alert.create().show();
            }
        }
    }

    /**
     * Returns one of "true", "nodata", "nointernet" or "catch", and onPostExecute branches on that
     * string.
     */
    private class GetDataAsync extends AsyncTask<String, String,String> {

        /**
         * These lists belong to the task and are published only on success, so a failed fetch
         * leaves the shown list untouched.
         */
        private ArrayList<String> fetchedProfileID = new ArrayList<>();
        private ArrayList<String> fetchedProfileName = new ArrayList<>();
        private ArrayList<String> fetchedProfileText = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // An indeterminate spinner stays visible for as long as the fetch runs.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // With no connection, the server is not called and the result is "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunGetWAProfile(DbConnection.StrCompID,DbConnection.strLeadPerName);

                    // "[]" or an empty reply counts as no data; a null reply throws here and ends
                    // up as "catch".
                    if (strResult.equalsIgnoreCase("[]") || strResult.equalsIgnoreCase("")) {
                        return "nodata";

                    } else {

                        // All three lists are filled together from the same JSON
                        // object at each index, so position i in each list always refers to the
                        // same profile. optString leaves "" where a key is absent.
                        JSONArray jsonArray = new JSONArray(strResult);

                        for (int i = 0; jsonArray.length() > i; i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);


                            fetchedProfileID.add(jsonObject.optString("BPID"));
                            fetchedProfileName.add(jsonObject.optString("SUBJECT"));
                            fetchedProfileText.add(jsonObject.optString("WHATSAPP"));

                        }

                        return "true";

                    }

                } else {
                    return "nointernet";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including malformed JSON, is reported as "catch".
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden whatever the outcome.
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {

                // All three fields are switched together so that positions keep lining up with the
                // new adapter.
                arrayProfileID = fetchedProfileID;
                arrayProfileName = fetchedProfileName;
                arrayProfileText = fetchedProfileText;
                // The adapter's first list is shown as row text and here receives the SUBJECT
                // values; its second list receives the WHATSAPP values.
                RecyclerAdapter oAdapter = new RecyclerAdapter(getApplicationContext(), arrayProfileName,arrayProfileText);
                // Replaces any adapter left from an earlier resume.
                recyclerView.setAdapter(oAdapter);

            } else if (result.equalsIgnoreCase("catch")) {

                // On an error, the user is shown a toast and sent to the dashboard with
                // "commingdash" set to "crash", and this screen is closed.
                DbConnection.ToastMessage(WhatsappProfileList.this, getString(R.string.catch_statement));
                Intent landingPage=new Intent(getApplicationContext(),MainDashBoard.class);
                landingPage.putExtra("commingdash","crash");
                finish();
                startActivity(landingPage);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);


            } else if (result.equalsIgnoreCase("nodata")) {
                // With no data, only a toast is shown and the list keeps whatever adapter it
                // already had.
                DbConnection.ToastMessage(WhatsappProfileList.this, "Fill whatsaapp master");

            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(WhatsappProfileList.this, getString(R.string.no_internet));

            }
        }
    }
}
