/*
 * Shows a fixed expiry message with an OK button. Pressing OK calls deletealltable on a
 * DbConnection built from the application context, then finishes this screen and opens
 * SplashScreen with a slide animation. The back key is caught in onKeyDown and sent through
 * onBackPressed, which finishes the activity.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class ExpiryPage extends Activity
{
    DbConnection oDBCon;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry_page);

        getActionBar().setTitle("Example CRM");

        oDBCon=new DbConnection(getApplicationContext());

        TextView textView=(TextView)findViewById(R.id.textView);
        Button btnOK=(Button)findViewById(R.id.btnOK);

        textView.setText(getString(R.string.expiry_text));

        btnOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                oDBCon.deletealltable();

                Intent intent=new Intent(getApplicationContext(),SplashScreen.class);

                // finish comes before startActivity, so this screen is already closing when
                // SplashScreen opens and back cannot return to it.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
