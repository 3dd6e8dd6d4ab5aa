/*
 * Shows a no-connection screen whose refresh button checks whether the server can be reached, in
 * the background. When it can, the screen closes and the app restarts at the splash screen;
 * otherwise a toast is shown.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class NoInternetPage extends Activity {
    TextView noInternetText;
    Button refreshBtn;
    ProgressDialog dialog;
    DbConnection oDBCon;
    SQLiteDatabase SQLDataBase;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private String userName,userID, userType, strVendorValidate;
    TextView tvtext3,tvtext4;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_page);
        getActionBar().setTitle("Internet not connected");
        tvtext3=(TextView)findViewById(R.id.tvtext3);
        tvtext4=(TextView)findViewById(R.id.tvtext4);
        // Both hints start with the checkint string resource, followed by fixed advice text.
        tvtext3.setText(this.getApplicationContext().getResources().getString(R.string.checkint) +" Check your Wi-Fi and Mobile Data    ");
        tvtext4.setText(this.getApplicationContext().getResources().getString(R.string.checkint) +" Reconnect to Wi-Fi and Mobile Data");
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        refreshBtn=(Button)findViewById(R.id.refreshBtn);
        noInternetText=(TextView)findViewById(R.id.noInternetText);

        oDBCon = new DbConnection(getApplicationContext());
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Every tap starts a new check, so repeated taps can run several at once.
                    new FunInternetConnection().execute();

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back just closes this screen; returning true stops the default key handling.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private class FunInternetConnection extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // A static server check; only a true result leads to "true".
                boolean res=ClsWebConnection.FunServerAvailable();

                if (res==true) {
                    return "true";
                }
                else{
                    return "false";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception gives "CATCH", which onPostExecute treats like "false" and shows the
            // same toast.
            return "CATCH";
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
                // finish() only schedules this screen to close, so the splash screen still starts
                // on the next line.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                Toast.makeText(getApplicationContext(), "Internet Still Not Connected.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
