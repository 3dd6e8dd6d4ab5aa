/*
 * An activity that only inflates the activity_frequent_leads layout; it sets up no data, listeners
 * or other logic.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.Ralviro.CRM.R;

public class FrequentLeads extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequent_leads);
    }
}
