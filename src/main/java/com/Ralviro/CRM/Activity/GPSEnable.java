/*
 * Keeps the user on a screen until the GPS location provider is on. It requests any missing
 * location permissions, titles the action bar with the vendor name from the local
 * TBL_VENDOR_MASTER table, and greets the user by first name. The refresh button checks the GPS
 * provider. When it is on, the screen relaunches SplashScreen if it was opened with the Call extra
 * set to "Splash", and otherwise simply closes. When it is off, the screen asks for permissions
 * again and shows a toast. The back key does not leave the screen.
 */
package com.Ralviro.CRM.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.List;

public class GPSEnable extends Activity {
    DbConnection oDbCon;
    String strCall="";
    /**
     * Request code passed with the permission request so its result can be matched to this screen.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Android 10 and later treat background location as a separate permission, so it is requested
     * there; permissionsbelow10 omits it for older releases.
     */
    String[] permissions = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };
    String[] permissionsbelow10 = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gpsenable);
        TextView textView=(TextView)findViewById(R.id.tvMsg);
        // Names the caller; the value "Splash" decides on refresh whether to relaunch SplashScreen
        // or just close.
        strCall=getIntent().getStringExtra("Call");
        checkPermissions();
        View btnRefresh=findViewById(R.id.btnRefresh);
        oDbCon = new DbConnection(getApplicationContext());
        try{
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            String vendor_master="SELECT * FROM TBL_VENDOR_MASTER";
            Cursor c=db.rawQuery(vendor_master,null);
            Log.d("Cursor Count", String.valueOf(c.getCount()));
            // The title is set for every row, so with several vendors the last row's VENDORNAME is
            // the one shown.
            if(c.moveToFirst())
            {
                do{
                    ActionBar ab = getActionBar();
                    if (ab != null) {
                        String strVendorName = c.getString(c.getColumnIndex("VENDORNAME"));
                        ab.setTitle(strVendorName);
                    }
                }while(c.moveToNext());
            }

            c.close();

            db.close();
        }
        catch(Exception ex)
        {
            // A failed lookup only leaves the default title; the rest of the screen still sets up.
            Log.d("Ex in VendorName",ex.toString());
        }
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkGps())
                {

                    if(strCall.equalsIgnoreCase("Splash")) {

                        Intent j = new Intent(getApplicationContext(), SplashScreen.class);
                        finish();
                        startActivity(j);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                    else {
                        finish();

                    }
                }else{

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissions();
                        }
                    });
                    Toast.makeText(getApplicationContext(),"Please Enable GPS to refresh",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Greets the user with the text of the stored user name before its first space.
        textView.setText("Hi "+DbConnection.strUserName.split(" ")[0]+", We have lost your Finger prints. Please Enable GPS.");
    }

    /**
     * Only the GPS provider counts; network-based location being on does not satisfy this check.
     */
    private boolean checkGps() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            return false;
        }
        return true;
    }


    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }
    private  boolean checkPermissions(){
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Q is Android 10, the first release with the background location permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(this,p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

        }
        else {
            for (String p : permissionsbelow10) {
                result = ContextCompat.checkSelfPermission(this,p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }

        }

        // Requests only the permissions not yet granted, together in one request, and returns
        // false; true means every needed permission was already granted.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }
}
