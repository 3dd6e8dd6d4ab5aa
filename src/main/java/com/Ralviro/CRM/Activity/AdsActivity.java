/*
 * Fetches the advertiser list from the web service, stores it in the TBL_ADS table, then reads the
 * table back into three parallel lists (company id, Base64 photo, company name) that share one
 * index per ad. The private adapter draws one image card per photo. The view holder's click uses
 * the same index to pass that ad's id and name to AdDetails. Pressing back asks before ending the
 * whole process, and the menu item jumps to MainDashBoard.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the advertisers of FunGetAdvertiseMain, kept in TBL_ADS, as image cards. Tapping a card
 * opens AdDetails for that ad's company.
 */
public class AdsActivity extends Activity {
    RecyclerView rvAds;
    DbConnection oDbCon;
    ClsWebConnection oClsWeb=new ClsWebConnection();
    /**
     * These three lists are filled in the same cursor row order, so index i in each list refers to
     * the same ad; both the adapter and the click handler depend on that alignment.
     */
    ArrayList<String> arrImages = new ArrayList<String>();
    ArrayList<String> arrCompId = new ArrayList<String>();
    ArrayList<String> arrCompName = new ArrayList<String>();
    /**
     * Holds the most recently shown exit-confirmation dialog.
     */
    AlertDialog levelDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        StrictModeCheck.StrictModeApply();
        ActionBar actionbar = getActionBar();
        actionbar.setTitle("Advertisement");
        oDbCon = new DbConnection(getApplicationContext());
        rvAds = (RecyclerView) findViewById(R.id.rvAds);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvAds.setLayoutManager(llm);
        rvAds.addItemDecoration(new VerticalSpaceItemDecoration(5));
        SQLiteDatabase db1 = null;
        Cursor cursor = null;
        try {
            db1= oDbCon.getWritableDatabase();
            // The web call is made directly inside onCreate, so the list only appears after the
            // reply arrives.
            String strAds=oClsWeb.FunGetAdvertiseMain();
            // An empty reply (no connection) keeps the ads stored last time.
            if (!strAds.equalsIgnoreCase("")) {
                try {
                // The reply is parsed before the delete, so a reply that is not a JSON array
                // throws first and leaves the rows saved last time untouched.
                JSONArray jsonArray = new JSONArray(strAds);
                db1.delete("TBL_ADS", null, null);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    // optString yields an empty string for a missing key, so an object without
                    // COMPID, PHOTO or COMPNAME is still stored rather than rejected.
                    cv.put("COMPID", c.optString("COMPID"));
                    cv.put("PHOTO", c.optString("PHOTO"));
                    cv.put("COMPNAME", c.optString("COMPNAME"));
                    db1.insert("TBL_ADS", null, cv);
                }
                } catch (Exception ex) {
                    Log.d("Ex in Ads", ex.toString());
                }
            }
            // This reads back whichever rows the table now holds, whether freshly replaced or kept
            // from an earlier run.
            String strSQL1= "SELECT COMPID, PHOTO, COMPNAME FROM TBL_ADS ";
            cursor=db1.rawQuery(strSQL1, null);

            // With an empty table the lists stay empty and the adapter reports zero items, so the
            // screen shows no cards.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        arrCompId.add(cursor.getString(cursor.getColumnIndex("COMPID")));
                        arrImages.add(cursor.getString(cursor.getColumnIndex("PHOTO")));
                        arrCompName.add(cursor.getString(cursor.getColumnIndex("COMPNAME")));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            Log.d("Ex in Ads", ex.toString());
        } finally {
            // The finally block closes the cursor and database even after an exception; the lists
            // keep any rows already added before the failure.
            if (cursor != null) cursor.close();
            if (db1 != null) db1.close();
        }
        // The adapter receives arrImages itself, not a copy, so its item count is the number of
        // ads read.
        RecyclerAdapter ra = new RecyclerAdapter(getApplicationContext(), arrImages);
        rvAds.setAdapter(ra);
    }

    /**
     * Decodes with Base64.DEFAULT and turns the bytes into a bitmap. Malformed Base64 throws and
     * lands in the catch, returning null. Bytes that are not an image make decodeByteArray return
     * null. Either way the ImageView gets a null bitmap and shows nothing.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString,Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }

    }

    /**
     * Only the back key on ACTION_DOWN is intercepted. Returning true stops the default back
     * action, so the activity is not finished unless the user confirms. Every other key goes to
     * the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            this);

                    alertDialogBuilder.setTitle("Application Exit");

                    alertDialogBuilder.setMessage("Do you want to really exit this application ?");

                    alertDialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // killProcess ends the entire app process, not only this
                                    // activity.
                                    android.os.Process.killProcess(android.os.Process.myPid());


                                }

                            });

                    // The No handler is empty; the dialog dismisses itself and the user stays on
                    // this screen.
                    alertDialogBuilder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }

                            });

                    levelDialog = alertDialogBuilder.create();

                    levelDialog.show();
                    return true;
                }

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the activity_lead menu resource.
        getMenuInflater().inflate(R.menu.activity_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones the switch does not handle.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.m_otheroption:
                Intent ni1 = new Intent(getApplicationContext(), MainDashBoard.class);
                ni1.putExtra("commingdash", "addpage");
                // Calling finish before startActivity removes this screen from the back stack, so
                // pressing back on the dashboard does not return here.
                finish();
                startActivity(ni1);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                break;
        }

        return true;
    }

    /**
     * Binds each Base64 photo string to an image card; the item count comes from the list passed
     * in.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayImages = new ArrayList<String>();
        private Context context;
        LayoutInflater inflater;
        public RecyclerAdapter(Context context, ArrayList<String> arr_Data) {
            this.context = context;
            arrayImages = arr_Data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_ads_images, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            // The slide animation is loaded and started on every bind, so cards slide in again
            // each time they are rebound while scrolling.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_left);
            holder.cardView.startAnimation(animation);
            // Reads the activity's arrImages, which is the same list object as arrayImages.
            // Decoding happens on the main thread at every bind.
            holder.ivAdds.setImageBitmap(StringToBitMap(arrImages.get(position)));

        }

        @Override
        public int getItemCount() {
            return arrayImages.size();
        }
    }

    /**
     * The whole row view is registered as clickable, not only the image.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivAdds;
        CardView cardView;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivAdds = (ImageView) itemView.findViewById(R.id.ivImage);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(getApplicationContext(), AdDetails.class);
            // getLayoutPosition gives the same index used for the photo, so the id and name sent
            // to AdDetails match the tapped card.
            i.putExtra("strCompId", arrCompId.get(getLayoutPosition()));
            i.putExtra("strCompName", arrCompName.get(getLayoutPosition()));
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right,
                    R.anim.slide_to_left);
        }
    }
}
