/*
 * Lets the user write a text message for a contact group, pick a send date and time, and pass
 * everything to the web service in one call. The group name and id come from the launching
 * intent's "GroupName" and "GroupId" extras. The date and time start at the current moment and
 * change through pickers opened with Activity's showDialog/onCreateDialog. The date is kept in
 * pYear, pMonth and pDay, while the chosen time exists only as the text of tvBulkTime. On send,
 * both texts go out exactly as displayed, so their display format is also the format the server
 * receives.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.util.Calendar;

public class SendBulkSms extends Activity
{
    private TextView tvBulkDate, tvBulkTime,groupName,tvMessageCount;
    private EditText editMessage;
    private Button btnSend ,btnClear;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    String strGroupName = "";
    /**
     * The date chosen so far; pMonth is zero-based like Calendar.MONTH.
     */
    private int pYear, pMonth, pDay;
    /**
     * Fixed when the activity is created and used only for the time picker's starting hour and
     * minute.
     */
    final Calendar cal = Calendar.getInstance();
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog.
     */
    static final int TIME_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_bulk_sms);
        getActionBar().setTitle("Send Bulk SMS");

        // The thread policy is relaxed to permit everything, which lets the send button call the
        // web service directly on the UI thread; StrictMode is only touched above API 9.
        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Null when the intent carries no "GroupName"; the TextView then shows empty text.
        strGroupName = getIntent().getStringExtra("GroupName");
        groupName = (TextView) findViewById(R.id.tvGroupName);
        groupName.setText(strGroupName);

        tvBulkDate   = (TextView) findViewById(R.id.tvBulkDate);
        tvBulkTime   = (TextView) findViewById(R.id.tvBulkTime);
        tvMessageCount = (TextView) findViewById(R.id.tvMessageCount);
        editMessage  = (EditText)findViewById(R.id.editSMS);
        btnSend      = (Button)findViewById(R.id.btnSendSMS);
        btnClear     = (Button)findViewById(R.id.btnClearSMS);

        final Calendar c = Calendar.getInstance();

        tvBulkDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               showDialog(DATE_DIALOG_ID);
            }
        });

        pYear = c.get(Calendar.YEAR); // current year
        pMonth = c.get(Calendar.MONTH); // current month
        pDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // display the current date
        updateDateDisplay();
        ///////----------------------Time---------------------
        tvBulkTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDialog(TIME_DIALOG_ID);
            }
        });

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // The time label starts at the current hour and minute, in the same 12-hour format the
        // picker writes later.
        updateDisplay(hour, minute);

        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Any character counts, so a message made only of spaces is sent.
                if(editMessage.length()>0)
                {
                    // The group id is read from the intent on each click; the date and time are
                    // sent as their displayed strings.
                    String strGroupId = getIntent().getStringExtra("GroupId");
                    String successMsg = oClsWeb.FunSendBulkSMS(
                            DbConnection.StrCompID, strGroupId, tvBulkDate
                                    .getText().toString(), tvBulkTime.getText()
                                    .toString(), editMessage.getText()
                                    .toString());

                    // The service answers with text; only "True" in any letter case counts as
                    // success and closes the screen, and anything else keeps the user here to
                    // retry.
                    if (successMsg.equalsIgnoreCase("True"))
                    {
                        Toast.makeText(getApplicationContext(), "Message sent to " + strGroupName,
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else
                    {
                        DbConnection.ToastMessage(SendBulkSms.this, "Try again later");
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please enter the message.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing also fires the text watcher, so the counter drops to 0.
                editMessage.setText("");
            }
        });

        editMessage.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Counts every character, spaces and line breaks included, on each change.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvMessageCount.setText(String.valueOf(s.length()));
            }
        });

       }

    // updates the date in the TextView
    private void updateDateDisplay() {
        // Shows day/month/year unpadded with the month shifted to 1-based: pDay 5 and pMonth 2
        // give "5/3/" followed by the year.
        tvBulkDate.setText(
                new StringBuilder()
                        .append(pDay).append("/")
                        .append(pMonth + 1).append("/")
                        .append(pYear));
    }

    /**
     * Builds a 12-hour string with unpadded minutes and seconds fixed at 00. For example, 14,5
     * gives "2:5:00 PM", 12,30 gives "12:30:00 PM" and 0,30 gives "12:30:00 AM".
     */
    private void updateDisplay(int pHour, int pMinute) {
        StringBuilder time = new StringBuilder();

        if (pHour > 12) {
            time.append(pHour - 12);
            time.append(":");
            time.append(pMinute);
            time.append(":");
            time.append("00");
            time.append(" PM");
        } else if (pHour == 12) {
            time.append(pHour);
            time.append(":");
            time.append(pMinute);
            time.append(":");
            time.append("00");
            time.append(" PM");
        } else {
            time.append(pHour == 0 ? 12 : pHour);
            time.append(":");
            time.append(pMinute);
            time.append(":");
            time.append("00");
            time.append(" AM");
        }
        tvBulkTime.setText(time);
    }

    /**
     * showDialog calls this only the first time each id is used and then reuses that dialog, so
     * these starting values apply only to its first opening.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {

        case TIME_DIALOG_ID:
            return new TimePickerDialog(this, mTimeSetListener,
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                    false);

        case DATE_DIALOG_ID:
            DatePickerDialog d = new DatePickerDialog(this, pDateSetListener,
                    pYear, pMonth, pDay);
            // Days before today can't be picked; the bound sits one second before the moment the
            // dialog is built.
            d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return d;
        }
        return null;
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Only the label changes; the picked hour and minute aren't stored anywhere else.
        public void onTimeSet(TimePicker view, int hoursOfDay, int minutes) {
            updateDisplay(hoursOfDay, minutes);

        }
    };

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // The fields are set before redrawing because updateDateDisplay reads them.
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            pYear = year;
            pMonth = month;
            pDay = dayOfMonth;
            updateDateDisplay();
        }
    };

    /**
     * Closes the screen with the left-to-right slide used for going back.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * The back key is consumed here and routed to onBackPressed so the slide plays; other keys get
     * the default handling.
     */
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
