/*
 * Looks up a registration key and company by mobile number and passes the key on to LoginUser. The
 * search button hides the keyboard and runs searchAsync with the typed number. That task returns
 * either the raw server reply or a status code. onPostExecute either shows a no-company panel or
 * splits the reply into company name, key and a Base64 logo. The login button and the menu item
 * stamp DbConnection.strSerial with a timestamp, then open LoginUser with LOGINTYPE "2" and finish
 * this screen. Back also opens LoginUser, with CALLER "EULA".
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VendorCodeActivity extends Activity {

    private ImageButton btnSearch;
    private TextView tvCompanyName;
    private TextView tvCode;
    private LinearLayout lldata;
    private EditText search;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * The company name, key and logo fields of the last successful reply.
     */
    public String[] strData;
    /**
     * Base64 logo text of the last successful reply.
     */
    private String strImage = "";
    private ProgressDialog progressDialog;
    public ImageView ivLogo;
    private Button btnLogin;
    private String strKey = "";
    /**
     * The number that produced the key now shown. It is set only in the success branch, so failed
     * searches leave it unchanged.
     */
    private String strSearchedMobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_code);
        getActionBar().setTitle("Registration Key");
        btnSearch = (ImageButton) findViewById(R.id.btnSearch);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvCode = (TextView) findViewById(R.id.tvRegKey);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        lldata = (LinearLayout) findViewById(R.id.data);
        search = (EditText) findViewById(R.id.search);
        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The serial is the current time as digits from year down to milliseconds, with no
                // separators.
                DbConnection.strSerial = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
                Intent oLogin = new Intent(getApplicationContext(), LoginUser.class);
                oLogin.putExtra("CALLER", "VENDORCODE");
                // Both values come from the last successful search, even if the mobile field was
                // edited since.
                oLogin.putExtra("RKEY", tvCode.getText().toString());
                oLogin.putExtra("MOBILE", strSearchedMobile);
                oLogin.putExtra("LOGINTYPE", "2");
                finish();
                startActivity(oLogin);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// for hide keybord.
                try {
                    // getCurrentFocus can be null when nothing has focus; the exception is
                    // swallowed so the search still runs.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }

                // The emptiness check trims the text, but the untrimmed text is what gets sent.
                if (!search.getText().toString().trim().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        new searchAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, search.getText().toString());
                    } else {
                        new searchAsync().execute(search.getText().toString());
                    }
                } else {
                    DbConnection.ToastMessage(getApplicationContext(), "Please enter Mobile Number to get Registration key.");
                }
            }
        });
    }

    private class searchAsync extends AsyncTask<String, String, String> {
        private String strMobileNo = "";

        @Override
        protected void onPreExecute() {
            // The final false makes the dialog not cancelable, so it stays until onPostExecute
            // cancels it.
            progressDialog = ProgressDialog.show(VendorCodeActivity.this, "", "Searching for Registration key", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strInfo) {
            // Remembered so onPostExecute can record exactly which number this reply belongs to.
            strMobileNo = strInfo[0];
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // An empty reply and "NA", in any case, both become "nodata". Any other reply
                    // is returned as-is for parsing.
                    String sData = oClsWeb.FunGetVendoreCode(strInfo[0]);
                    if (!sData.equalsIgnoreCase("")) {
                        if (sData.equalsIgnoreCase("NA")) {
                            return "nodata";
                        } else {
                            return sData;
                        }
                    } else {
                        return "nodata";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The data panel is shown for every outcome. On "catch" or "nointernet", it keeps
            // whatever the previous search left in it.
            progressDialog.cancel();
            lldata.setVisibility(View.VISIBLE);
            if (result.equalsIgnoreCase("nodata")) {
                Bitmap imaged = BitmapFactory.decodeResource(getResources(), R.drawable.novendorcode);
                ivLogo.setImageBitmap(imaged);
                tvCompanyName.setText("No Company associated with this mobile number");
                tvCode.setVisibility(View.GONE);
                btnLogin.setVisibility(View.GONE);
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else {
                // The reply needs at least two commas, or the substrings below throw. Standard
                // Base64 has no commas, so the key and logo are the last two fields and the
                // company name, which may hold commas, is everything before them.
                int iLogo = result.lastIndexOf(',');
                int iKey = result.lastIndexOf(',', iLogo - 1);
                // For example, "Name, Ltd,KEY,LOGO" gives "Name, Ltd", "KEY" and "LOGO".
                strData = new String[]{result.substring(0, iKey), result.substring(iKey + 1, iLogo), result.substring(iLogo + 1)};
                tvCompanyName.setText(strData[0]);
                tvCode.setText(strData[1]);
                strSearchedMobile = strMobileNo;
                // strImage starts as "" and substring never yields null, so this branch is the one
                // that runs.
                if (strImage != null) {
                    strImage = strData[2];
                    // StringToBitMap returns null for undecodable text, which leaves the logo view
                    // empty.
                    ivLogo.setImageBitmap(StringToBitMap(strImage));
                    tvCode.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.VISIBLE);
                } else {
                    tvCode.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Decodes Base64 text into a bitmap. Returns null on invalid Base64, or when the bytes are not
     * an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle action bar item clicks here.
        super.onOptionsItemSelected(item);


        // Unlike the login button, this sends the current text of the mobile field, not the number
        // from the last successful search.
        if (item.getItemId() == R.id.mnu_login) {
            DbConnection.strSerial = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
            Intent oLogin = new Intent(getApplicationContext(), LoginUser.class);
            oLogin.putExtra("CALLER", "VENDORCODE");
            oLogin.putExtra("RKEY", tvCode.getText().toString());
            oLogin.putExtra("MOBILE", search.getText().toString());
            oLogin.putExtra("LOGINTYPE", "2");
            finish();
            startActivity(oLogin);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }

        // Every item is reported as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also issues a fresh serial, then opens LoginUser with CALLER "EULA" and no key or
        // mobile.
        DbConnection.strSerial = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
        Intent oLogin = new Intent(getApplicationContext(), LoginUser.class);
        oLogin.putExtra("LOGINTYPE", "2");
        oLogin.putExtra("CALLER", "EULA");
        finish();
        startActivity(oLogin);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed, so pressing it always leads to LoginUser.
        if (keyCode == event.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
