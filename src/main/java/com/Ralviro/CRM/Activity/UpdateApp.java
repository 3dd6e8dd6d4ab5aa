/*
 * Tells the user that the installed version must be updated and opens the app's store listing. The
 * text comes from the MESSAGE extra when present, and from update_app_text otherwise.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralviro.CRM.R;

/**
 * Shown when the server no longer accepts this app version. Update opens the app's store page.
 */
public class UpdateApp extends Activity {

    private TextView tvUpdateMessage;
    private Button btnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        getActionBar().setTitle("Update App");

        tvUpdateMessage = (TextView) findViewById(R.id.tvUpdateMessage);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        // The callers start this screen without MESSAGE, so the standard text is the default.
        String strMessage = getIntent().getStringExtra("MESSAGE");
        if (strMessage != null) {
            tvUpdateMessage.setText(strMessage);
        } else {
            tvUpdateMessage.setText(getString(R.string.update_app_text));
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the running app's own package id, so the link points at this app's listing.
                final String appPackageName = getPackageName();
                try {
                    // The market: scheme opens the store app. If nothing handles it, startActivity
                    // throws ActivityNotFoundException and the https page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }
}
