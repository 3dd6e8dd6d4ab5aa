/*
 * Shows a fixed app name, the installed version name, and HTML feature notes taken from a string
 * resource and rendered in a WebView. Going back plays a slide animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.Ralviro.CRM.R;

public class WhatsNew extends Activity {

    private TextView tvVersion;
    private WebView wvContents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);

        getActionBar().setTitle("What's New");
        tvVersion=(TextView)findViewById(R.id.tvVersion);
        wvContents=(WebView)findViewById(R.id.webView);

        TextView appname = (TextView)findViewById(R.id.tvAppName);

        appname.setText("Ralviro LeadCube");

        tvVersion.setText("Version : "+getVersionName());

        String htmlcontent = getString(R.string.features);
        // The HTML is loaded with a null base URL as UTF-8 "text/html".
        wvContents.loadDataWithBaseURL(null, htmlcontent, "text/html", "utf-8", null);
    }
    /**
     * Reads versionName for this app's own package from PackageManager, and returns an empty
     * string if the lookup throws NameNotFoundException.
     */
    public String getVersionName() {
        String versionname;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionname = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionname = "";
        }

        return versionname;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The animation is set after super.onBackPressed, which finishes the activity, so it
        // applies to that exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
