/*
 * Shows two swipeable pages from AssignTaskTabAdapter, kept in step with two action-bar tabs
 * labelled Pending and Completed. Selecting a tab moves the pager, and swiping the pager selects
 * the tab at the same index, so the tab order and the adapter's page order must match. The options
 * menu opens AssignTask with dashboard extras, and back closes the screen with a slide-out
 * animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Adapter.AssignTaskTabAdapter;
import com.Ralviro.CRM.R;

public class AssignTaskTabs extends FragmentActivity {

	ActionBar actionBar;
	AssignTaskTabAdapter adapter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assign_task_tabs);

		viewPager = findViewById(R.id.viewPager);
		actionBar = getActionBar();
		actionBar.setTitle("Assigned Task List");

		adapter = new AssignTaskTabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Each page swipe selects the tab at the same position, so page index and tab index must
		// stay one-to-one.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar = getActionBar();
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// To change ActionBar Background Color :
		getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#009688")));

		//set navigation mode :
		if (actionBar != null) {
			// Tabs navigation mode has to be set before tabs are added, or the tabs are not shown
			// in the action bar.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}
		// Defining an ActionBar.TabListener

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
				// The tab's position is used directly as the page index, so tab 0 maps to page 0.
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}
		};
		// Adding order sets positions: Pending is 0 and Completed is 1, matching the page indices
		// the listeners pass back and forth.
		actionBar.addTab(actionBar.newTab().setText("Pending").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Completed").setTabListener(tabListener));
	}

//Option menu and its items

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_assign_task, menu);
		return super.onCreateOptionsMenu(menu);
	}

	//Its for menu selected

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mAssignTask) {
			Intent intent = new Intent(getApplicationContext(), AssignTask.class);
			// Both extras tell AssignTask it was opened from the dashboard flow.
			intent.putExtra("DASHBOARD", true);
			intent.putExtra("CalledFrom", "Dashboard");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
		}
		// The super result is returned even after handling mAssignTask, so the selection is not
		// marked as consumed here.
		return super.onOptionsItemSelected(item);
	}

	//its for when user press back button

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	//when user press hardware back button

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key is consumed here and routed through onBackPressed so the slide-out
				// animation is applied.
				onBackPressed();
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
