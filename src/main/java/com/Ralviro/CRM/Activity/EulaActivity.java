package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

/**
 * Shows the licence agreement after the welcome cards. Accepting stores the acceptance in
 * LEADCUBE_EULA_CHECK and continues to PermissionPage.
 */
public class EulaActivity extends Activity {

    DbConnection oDbCon;
    private TextView tvEula;
    private Button btnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        getActionBar().setTitle("License Agreement");

        oDbCon = new DbConnection(getApplicationContext());
        tvEula = (TextView) findViewById(R.id.tvEula);
        btnAccept = (Button) findViewById(R.id.btnAccept);

        tvEula.setText(getString(R.string.eula_text));

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One row only: an earlier acceptance is replaced.
                SQLiteDatabase db = oDbCon.getWritableDatabase();
                db.delete(DbConnection.TABLE_NAME, null, null);
                ContentValues oCV = new ContentValues();
                oCV.put(DbConnection.CHECK_EULA, "TRUE");
                db.insert(DbConnection.TABLE_NAME, null, oCV);
                db.close();

                // PermissionPage shows its Next button for "eula" and then goes on to LoginUser.
                Intent next = new Intent(getApplicationContext(), PermissionPage.class);
                next.putExtra("calledFrom", "eula");
                finish();
                startActivity(next);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }
}
