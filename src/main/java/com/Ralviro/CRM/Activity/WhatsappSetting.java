/*
 * Lets the user choose between regular WhatsApp and WhatsApp Business, storing the choice in the
 * local SQLite table TBL_WHATSAPP. On open, the highlight follows the static
 * DbConnection.strWhatsappSetting; tapping either panel rewrites the table to a single row naming
 * that choice and moves the highlight to that panel.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class WhatsappSetting extends Activity {

    TextView tvRegWhatsapp,tvBusiness;
    LinearLayout llRegular,llBusiness;
    DbConnection oDbCon;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_setting);
        getActionBar().setTitle("Whatsapp Settings");

        tvRegWhatsapp=(TextView)findViewById(R.id.tvRegWhatsapp);
        tvBusiness=(TextView)findViewById(R.id.tvBusiness);

        llRegular=(LinearLayout)findViewById(R.id.llone);
        llBusiness=(LinearLayout)findViewById(R.id.lltwo);

        // Opened with the application context, so the database helper does not hold on to this
        // activity.
        oDbCon = new DbConnection(getApplicationContext());

        // Only "Regular", in any case, highlights the first panel; any other value highlights the
        // Business panel.
        if(DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular"))
        {
            llRegular.setBackgroundColor(getResources().getColor(R.color.misty_rose));
            llBusiness.setBackgroundColor(getResources().getColor(R.color.white));
        }
        else
        {
            llRegular.setBackgroundColor(getResources().getColor(R.color.white));
            llBusiness.setBackgroundColor(getResources().getColor(R.color.misty_rose));
        }


        llRegular.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens a writable database through the helper each time a panel is
                        // tapped.
                        db = oDbCon.getWritableDatabase();
                        // A null where clause deletes every row, so after the insert the table
                        // holds at most this one choice.
                        db.delete("TBL_WHATSAPP", null, null);

                        ContentValues values = new ContentValues();
                        values.put("WHATSAPPNAME","Regular");
                        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the
                        // highlight still moves even if the row was not written.
                        db.insert("TBL_WHATSAPP", null, values);

                        llRegular.setBackgroundColor(getResources().getColor(R.color.misty_rose));
                        llBusiness.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
        );


        llBusiness.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same delete-then-insert as the regular panel, storing "Business"
                        // instead.
                        db = oDbCon.getWritableDatabase();
                        db.delete("TBL_WHATSAPP", null, null);

                        ContentValues values = new ContentValues();
                        values.put("WHATSAPPNAME","Business");
                        db.insert("TBL_WHATSAPP", null, values);

                        llRegular.setBackgroundColor(getResources().getColor(R.color.white));
                        llBusiness.setBackgroundColor(getResources().getColor(R.color.misty_rose));
                    }
                }
        );
    }
}
