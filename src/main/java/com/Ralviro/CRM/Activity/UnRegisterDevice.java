package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

/**
 * Shown when the server does not know this device's serial key for the user. OK wipes local data
 * and restarts the app from SplashScreen, so the user logs in again.
 */
public class UnRegisterDevice extends Activity {

    DbConnection oDBCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_register_device);
        getActionBar().setTitle("Device Not Registered");

        oDBCon = new DbConnection(getApplicationContext());

        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        TextView tvSerialCode = (TextView) findViewById(R.id.tvSerialCode);
        Button btnOK = (Button) findViewById(R.id.btnOK);

        tvMessage.setText(getString(R.string.unregister_text));

        // SplashScreen leaves DbConnection.strSerial unset on this path, so the key it checked is
        // read from the stored user.
        SQLiteDatabase db = oDBCon.getReadableDatabase();
        Cursor userCursor = db.rawQuery("SELECT SERIALKEY FROM TBL_USER_MASTER", null);
        if (userCursor.moveToFirst()) {
            tvSerialCode.setText(userCursor.getString(userCursor.getColumnIndex("SERIALKEY")));
        }
        userCursor.close();
        db.close();

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oDBCon.deletealltable();

                Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }
}
