/*
 * Shows two checklist pages, Pending and Completed, in a ViewPager fed by CheckListTaskTabAdapter,
 * kept in step with action-bar tabs in both directions. Swiping selects the tab at the same
 * position, and tapping a tab moves the pager to that page.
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

import com.Ralviro.CRM.Adapter.CheckListTaskTabAdapter;
import com.Ralviro.CRM.R;

public class ChcklistTaskTab extends FragmentActivity {
	CheckListTaskTabAdapter adapter;
	ActionBar actionBar;
	private ViewPager viewPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chcklist_task_tab);
		// Initilization
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		actionBar = getActionBar();
		actionBar.setTitle("My Check List");
		adapter=new CheckListTaskTabAdapter(getSupportFragmentManager());

		viewPager.setAdapter(adapter);

		// Page index and tab index are used interchangeably, so the tabs must be added in the
		// adapter's page order.
		viewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// on changing the page
						// make respected tab selected
						actionBar = getActionBar();
						actionBar.setSelectedNavigationItem(position);

					}

				});
		getActionBar().setStackedBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#009688")));
		if (actionBar != null) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabSelected(ActionBar.Tab tab,
					FragmentTransaction ft) {
				// on tab selected
				// show respected fragment view
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab,
					FragmentTransaction ft) {

			}

			@Override
			public void onTabReselected(ActionBar.Tab tab,
					FragmentTransaction ft) {

			}
		};

		// Adding Tabs
		actionBar.addTab(actionBar.newTab().setText("Pending")
				.setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Completed")
				.setTabListener(tabListener));
	}
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then finish, and the slide-out animation replaces
		// the default transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}
	// Backkey Listener
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed, so both paths close with the same animation.
		// Returning true stops the default key handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
