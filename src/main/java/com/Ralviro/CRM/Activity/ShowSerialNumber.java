/*
 * Shows the serial value held in DbConnection.strSerial in a text view. The value is read once
 * when the screen is created, so a later change appears only after the screen is recreated.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class ShowSerialNumber extends Activity {

    TextView tvSerial;
    DbConnection dbConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_serial_number);
        dbConnection = new DbConnection(getApplicationContext());
        tvSerial = findViewById(R.id.tvSerialCode);
        tvSerial.setText(DbConnection.strSerial);
    }
}
