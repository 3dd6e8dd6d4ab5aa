/*
 * Shows the lead source list layout; onCreate only sets the content view.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.Ralviro.CRM.R;

public class LeadSourceList extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_source_list);
    }




}
