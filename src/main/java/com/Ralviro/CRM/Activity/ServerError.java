/*
 * Shows a server-error screen whose single button checks again whether the server responds. When
 * it does, the splash screen is started again and this screen is finished, so Back cannot return
 * to it. Otherwise a toast asks the user to wait. Back just closes the screen with a reverse
 * slide.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class ServerError extends Activity {
    Button retry;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    DbConnection oDBCon;
    ProgressDialog dialog;
    SQLiteDatabase SQLDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_error);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("Server Error in application");

        Button retry = (Button) findViewById(R.id.tryagainBtn);
        TextView appLabel = (TextView) findViewById(R.id.servererrorText);
        oDBCon = new DbConnection(getApplicationContext());
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static check made on the main thread; the tap handler waits for its answer
                // before taking either branch.
                if (ClsWebConnection.FunServerAvailable()) {
                    Intent i = new Intent(getApplicationContext(), SplashScreen.class);
                    startActivity(i);
                    // Finishing after starting SplashScreen takes this screen off the back stack.
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Toast.makeText(getApplicationContext(), "Server Not Reachable.Please Try After SomeTime.", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the default handling does not run on top of this finish and animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
