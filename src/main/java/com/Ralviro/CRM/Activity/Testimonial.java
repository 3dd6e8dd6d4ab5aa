/*
 * Shows the showcase images for the description passed in the "Description" extra as a full-screen
 * pager. onCreate loads every PHOTOS value with that DESCRIPTION from TBL_SHOWCASE, wraps each one
 * in an UnlimitedImageFragment and hands the fragments to a ViewPager. Single taps toggle the
 * action bar and status bar. The menu toggles a timed slideshow and shares the path a fragment
 * last passed back through onDataPass. The action bar hides itself three seconds after start.
 */
package com.Ralviro.CRM.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Testimonial extends FragmentActivity implements UnlimitedImageFragment.OnDataPass{

    private ViewPager viewPager = null;
    private ArrayList<String> arrListImageData = new ArrayList<String>();
    private String description = "";
    private String mode = "";
    /**
     * currentPage and NUM_PAGES are static, so they are shared by every instance of this activity.
     */
    private static int currentPage = 0;
    /**
     * True while the bars are shown after a tap, and flipped on each confirmed single tap.
     */
    boolean mTouch = false;
    private static int NUM_PAGES = 0;
    List<Fragment> imageFragments;
    Timer swipeTimer;
    DbConnection oDbCon;
    GestureDetector tapGestureDetector;
    int count = 0;
    /**
     * Flipped by onPrepareOptionsMenu each time the menu is prepared, and read by the play item.
     */
    boolean play = false;
    /**
     * Set by a fragment through onDataPass and used as the share stream Uri.
     */
    String strFile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff009688")));
        setContentView(R.layout.activity_testimonial);

        description = getIntent().getStringExtra("Description");

        getActionBar().setTitle(description);

        oDbCon = new DbConnection(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        try {

            SQLiteDatabase db = oDbCon.getReadableDatabase();
            // The description is bound as a query argument rather than joined into the SQL.
            Cursor cursorShowcase = db.rawQuery("SELECT * FROM TBL_SHOWCASE WHERE DESCRIPTION=?", new String[]{String.valueOf(description)});

            if (cursorShowcase.getCount() > 0) {
                if (cursorShowcase.moveToFirst()) {
                    arrListImageData.clear();
                    do {
                        arrListImageData.add(cursorShowcase.getString(cursorShowcase.getColumnIndex("PHOTOS")));
                    } while (cursorShowcase.moveToNext());
                }
            }
            cursorShowcase.close();
            db.close();

        } catch (Exception e) {
            Log.d("Exc", e.toString());
        }
        imageFragments = getFragments(arrListImageData);
        viewPager.setAdapter(new UnlimitedImageAdapter(getSupportFragmentManager(), imageFragments));
        viewPager.addOnPageChangeListener(new UnlimitedPageChangeListener());

        // Hides the action bar 3000 ms after creation, however the user has interacted since.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActionBar().hide();
            }
        }, 3000);

        tapGestureDetector = new GestureDetector(this, new TapGestureListener());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only observes, and returning false leaves swiping to the pager.
                tapGestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    private List<Fragment> getFragments(ArrayList<String> ImageArrayList) {
        List<Fragment> fList = new ArrayList<Fragment>();

        for (int i = 0; i < ImageArrayList.size(); i++) {
            Log.d("SHOWCASE", "String Length : " + ImageArrayList.get(i).length());

            fList.add(UnlimitedImageFragment.newInstance(ImageArrayList.get(i)));
        }
        return fList;
    }

    @Override
    public void onDataPass(String data) {
        strFile = data;
    }

    private class UnlimitedImageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        /**
         * Fixed at construction, so later changes to fragmentList do not change the page count.
         */
        private int SIZE = 0;

        public UnlimitedImageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            SIZE = fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return SIZE;
        }

    }

    private class UnlimitedPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.d("Destination number", "Selected Position : " + String.valueOf(position));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any running slideshow timer so it stops posting page changes once the activity
        // is gone.
        stopSlideShow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and the override adds the slide-out
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed so the same transition applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.showcase_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mplay: {
                // Makes the framework prepare the menu again, which flips play and swaps the icon.
                // The branch below reads play as onPrepareOptionsMenu last set it.
                invalidateOptionsMenu();
                if (play) {
                    startSlideShow();
                } else {
                    stopSlideShow();
                }

                break;
            }
            case R.id.mshare: {
                shareImage();
                break;
            }
        }
        return true;
    }

    private void stopSlideShow() {
        // swipeTimer is null until startSlideShow has run.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /**
     * Each prepare flips play. The first prepare shows the play icon and sets play to true. The
     * next one shows pause, removes Share and sets play to false. getItem(0) relies on the play
     * item being first in showcase_menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(play) {
            menu.removeItem(R.id.mshare);
            menu.getItem(0).setIcon(R.drawable.pause);
            play = false;
        } else {
            menu.getItem(0).setIcon(R.drawable.play);
            play = true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void startSlideShow() {
        getActionBar().hide();
        // Each tick shows currentPage and then increments it, wrapping to 0 at NUM_PAGES. With 3
        // pages starting on page 1, ticks show 2, 0, 1, so the first tick advances.
        NUM_PAGES = imageFragments.size();

        currentPage = viewPager.getCurrentItem() + 1;

        // The Handler is created on the UI thread, so Update moves the pager there while the Timer
        // thread only posts.
        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {

            public void run() {

                if (currentPage == NUM_PAGES) {

                    currentPage = 0;

                }

                viewPager.setCurrentItem((currentPage++), true);
            }

        };

        // Each start makes a new Timer. The first tick fires after 3000 ms and then every 3000 ms
        // until stopSlideShow cancels it.
        swipeTimer = new Timer();

        swipeTimer.schedule(new TimerTask() {

            @Override

            public void run() {

                handler.post(Update);

            }

        }, 3000, 3000);

    }

    /**
     * Sends strFile as an image stream with the description as text through a chooser, and strFile
     * holds whatever path a fragment last passed.
     */
    public void shareImage() {
        Uri uri = Uri.parse(strFile);

        Intent oIntent = new Intent(android.content.Intent.ACTION_SEND);
        oIntent.setType("image/*");
        oIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        oIntent.putExtra(android.content.Intent.EXTRA_TEXT, description);
        startActivity(Intent.createChooser(oIntent, "Share Your Design!"));
    }

    public void DownloadImageFromPath(String path) {
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d("count", "" + count++);

            // When the bars are shown, a tap hides them and goes full screen; otherwise it shows
            // both bars. Each branch consumes the tap.
            if (mTouch) {
                getActionBar().hide();

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                mTouch = false;
                return true;

            } else {
                getActionBar().show();

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                mTouch = true;

                return true;

            }


        }


    }

}
