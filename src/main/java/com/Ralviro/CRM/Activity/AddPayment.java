/*
 * Shows payment entry as three swipeable pages tied to three action bar tabs, with the title taken
 * from the "ProductName" intent extra. Swiping fires the page-change listener, which selects the
 * tab of the same index. Tapping a tab fires the tab listener, which moves the pager. So either
 * side can lead, and the other follows. Back, by key or by button, closes the screen with a
 * slide-to-right animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Fragment.BadDebts;
import com.Ralviro.CRM.Fragment.FragmentCashPayment;
import com.Ralviro.CRM.Fragment.FragmentChequePayment;
import com.Ralviro.CRM.R;

/**
 * Adds a payment to one invoice. PaymentHistoryList
 * and PaymentDetails set DbConnection.strUniqueNo and the amounts before starting it, and the pages
 * read them from there. Pages and action bar tabs match by index: 0 Cheque, 1 Cash, 2 Bad Debts.
 */
public class AddPayment extends FragmentActivity {

    /**
     * Kept as a field so the page-change listener can reach the tabs; that listener fetches it
     * again on each page change.
     */
    ActionBar actionBar;
    AddPaymentPagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        actionBar = getActionBar();
        actionBar.setTitle(getIntent().getStringExtra("ProductName"));

        adapter = new AddPaymentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Selecting the tab here also calls onTabSelected, which asks the pager for the page it is
        // already showing, so the two listeners meet on the same index.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // Gives the tab strip its background colour; the strip appears once the next line switches
        // the action bar to tab navigation.
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        // Tabs are added in the same order as getItem builds pages, so a tab's position is exactly
        // the pager index it selects; reordering one without the other would mismatch labels and
        // pages.
        actionBar.addTab(actionBar.newTab().setText("Cheque").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Cash").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Bad Debts").setTabListener(tabListener));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit transition with a slide to the right, the same one used on
        // every exit from this screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is caught on key down, so onBackPressed runs and the slide animation is set;
        // returning true consumes the key, and every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The pages of this screen, in the order of its tabs.
     */
    private class AddPaymentPagerAdapter extends FragmentPagerAdapter {

        public AddPaymentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager asks only for positions below getCount, so it only ever requests 0, 1 and 2;
         * each request builds a new fragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentChequePayment();
                case 1:
                    return new FragmentCashPayment();
                case 2:
                    return new BadDebts();
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in onCreate, or tabs and pages stop lining up.
            return 3;
        }
    }
}
