/*
 * Payment screen with swipeable tabbed pages, where the action bar tabs and the ViewPager follow
 * each other in both directions. DbConnection.strBankID selects the mode. When it is empty, the
 * screen pays a single transaction: details come from intent extras and Back returns to
 * TakePayment. Otherwise the screen is titled with the bank name and gains a third Bank Transfer
 * tab.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.MakePaymentAdapter;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class TakeAddPay extends FragmentActivity {
    MakePaymentAdapter adapter;
    private ViewPager view_pager;
    ActionBar actionBar;
    /**
     * Details of the transaction being paid, filled from intent extras only in transaction mode.
     * getStringExtra leaves a field null when its extra is missing.
     */
    public String transId="", companyname="", personName ="" , outAmount ="", totAmount ="", servicename = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_add_pay);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        // Transaction mode: the title is the selected company, and the details come from the
        // launching intent.
        if (DbConnection.strBankID == "") {
            getActionBar().setTitle(DbConnection.selCompName);
            transId = getIntent().getStringExtra("transID");
            companyname = getIntent().getStringExtra("companyName");
            personName = getIntent().getStringExtra("personName");
            outAmount = getIntent().getStringExtra("outAmount");
            totAmount = getIntent().getStringExtra("totalAmount");
            servicename = getIntent().getStringExtra("servicename");

        } else {
            // Bank mode: the title is the bank name passed in the strBank extra.
            String strBank = getIntent().getStringExtra("strBank");
            getActionBar().setTitle(strBank);
        }

        // Swiping to a page selects the tab at the same position.
        view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });

        adapter = new MakePaymentAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);

        actionBar = getActionBar();
        // Colours the stacked bar that holds the tabs.
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // Tapping a tab moves the pager to the page at the same position.
                view_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };

        actionBar.addTab(actionBar.newTab().setText("Cheque").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Online").setTabListener(tabListener));
        // The third tab is added only in bank mode.
        if (DbConnection.strBankID != "") {
            actionBar.addTab(actionBar.newTab().setText("Bank Transfer").setTabListener(tabListener));
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled. In transaction mode TakePayment opens before this
        // screen finishes; in bank mode the screen just finishes.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    if (DbConnection.strBankID == "") {
                        startActivity(new Intent(getApplicationContext(),
                                TakePayment.class));
                        overridePendingTransition(R.anim.slide_from_right,
                                R.anim.slide_to_left);
                    }

                    finish();
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
