/*
 * Pages through LeadDirectoryAdapter's fragments in a ViewPager, with two action-bar tabs,
 * "Mobile" and "Email", kept in step both ways. Selecting a tab sets the pager page, and swiping
 * sets the selected tab. Tab position is used as the page index, so the tab order must match the
 * adapter's page order.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.LeadDirectoryAdapter;
import com.Ralviro.CRM.R;

public class LeadDirectory extends FragmentActivity {
    private ViewPager view_pager;
    LeadDirectoryAdapter adapter;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_directory);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        // Swiping moves the selected tab to the same position. Tab selection in turn calls
        // setCurrentItem with that position.
        view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });

        adapter = new LeadDirectoryAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        actionBar = getActionBar();
        getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));
        getActionBar().setTitle("Lead Directory");

        //Enable the tabs
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Only onTabSelected acts: it moves the pager to the tab's position. For example, tapping
        // "Email" (position 1) shows page 1.
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                view_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }
        };

        // "Mobile" is added first, so it takes position 0 and "Email" takes position 1.
        actionBar.addTab(actionBar.newTab().setText("Mobile").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Email").setTabListener(tabListener));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with a slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
