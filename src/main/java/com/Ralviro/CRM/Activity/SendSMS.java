/*
 * Lets the user type a text message for the lead whose name and mobile number arrive as intent
 * extras, and hands it to the web connection so the server can send it. The send handler makes the
 * network call directly on the main thread, which the relaxed StrictMode policy set in onCreate
 * allows. The company, user and lead ids come from static fields on DbConnection. A reply of
 * "True" closes the screen; any other reply leaves it open so the user can try again.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SendSMS extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private EditText editMessage;
    private TextView textName, textNumber, textDate, textTime, tvMessageCount;
    private Button btnSend, btnClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);
        // permitAll drops every thread check, including the one that would otherwise reject the
        // blocking FunSendSMS call made from the send button's click handler on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        textName = (TextView) findViewById(R.id.tvFirstName);
        // If an extra is missing from the intent, getStringExtra gives null and the view shows
        // empty text.
        textName.setText(getIntent().getStringExtra("fullName"));
        textNumber = (TextView) findViewById(R.id.tvNumber);
        // The number shown here is read back from the view when sending, so this is the value
        // submitted to the server.
        textNumber.setText(getIntent().getStringExtra("mobile"));
        textDate = (TextView) findViewById(R.id.tvDate);
        textTime = (TextView) findViewById(R.id.tvTime);
        tvMessageCount = (TextView) findViewById(R.id.tvMessageCount);
        editMessage = (EditText) findViewById(R.id.editSMS);
        btnSend = (Button) findViewById(R.id.btnSendSMS);
        btnClear = (Button) findViewById(R.id.btnClearSMS);

        Calendar calander = Calendar.getInstance();
        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 is shown as "Time : 02:05".
        SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm");
        textTime.setText("Time : " + simpledateformat.format(calander.getTime()));

        // Gives a three-letter month, a two-digit day and a four-digit year, in the device's
        // default locale.
        SimpleDateFormat simpledatefor = new SimpleDateFormat("MMM dd yyyy");
        textDate.setText("Date : " + simpledatefor.format(calander.getTime()));

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This counts raw characters, so a message made only of spaces passes the check
                // and is sent.
                if (editMessage.length() > 0) {
                    try {
                        // The call runs synchronously, so the UI is blocked until the server
                        // answers or the call throws. A null reply throws on the comparison below
                        // and ends in the catch.
                        String returnString = oClsWeb.FunSendSMS(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID, textNumber.getText().toString(), editMessage.getText().toString());
                        // Only a reply of "True" (any case) counts as sent. Any other reply keeps
                        // the screen open with the typed text. Exceptions are logged and show the
                        // same retry message to the user.
                        if (returnString.equalsIgnoreCase("True")) {
                            Toast.makeText(getApplicationContext(), "Message sent to server", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            DbConnection.ToastMessage(SendSMS.this, "Try again later");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DbConnection.ToastMessage(SendSMS.this, "Try again later");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter the message.", Toast.LENGTH_SHORT).show();
                }

            }

        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which resets the counter to 0.
                editMessage.setText("");
            }
        });
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count; for example, "Hello" gives 5. The count is
                // not split into SMS parts.
                tvMessageCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the reverse slide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the key, so the default Back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
