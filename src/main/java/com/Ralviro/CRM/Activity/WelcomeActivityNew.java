/*
 * Runs a full-screen seven-page introduction pager. Page i takes its title, description and image
 * from index i of three parallel arrays. A row of dots under the pager is rebuilt on each page
 * change to mark the current page. Each page's button moves to the next page, or after the last
 * page opens EulaActivity and finishes. The back key asks for confirmation before ending the
 * process.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Extra.Tools;
import com.Ralviro.CRM.R;

public class WelcomeActivityNew extends Activity {

    private Button btnNext;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;

    /**
     * The title, description and image arrays are parallel and indexed by page, so they must stay
     * the same length. getCount uses the title array's length.
     */
    private String[] about_title_array = {
            "Contact Management",
            "Appointment Management",
            "Manage Lead",
            "Expense Management",
            "Performance",
            "MyApp",
            "LeadCube CRM"
    };

    private String[] about_description_array = {
            "Simple option to Add Contact and share business profile in few click.",
            "Schedule appointment made so easy where you and your contact get reminder of meeting over email and SMS.",
            "Almost 38 user friendly features through which you can convert your Lead to Customer.",
            "Now you can log your Lead / Project expense in few clicks.",
            "System automatically generates weekly and monthly performance report of your team.",
            "Dedicated mobile app for your customer to log Complaint or Enquiry.",
            "We support Business growth, you can enjoy your success through LeadCube."
    };

    private int[] about_images_array = {
            R.drawable.imgcontact7,
            R.drawable.imgappointment5,
            R.drawable.imgmanagelead8,
            R.drawable.imgexpense2,
            R.drawable.imgperfor4,
            R.drawable.imgmyapp6,
            R.drawable.imgleadcubecrm1
    };

    AlertDialog levelDialog;

    /**
     * bottomProgressDots indexes its dots array by page position, and the Next button compares
     * against this value. It must therefore equal the number of pages.
     */
    private static final int MAX_STEP = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_new);
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("Ralviro LeadCube");
            mActionBar.hide();
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The page-change listener is added afterwards and reports only changes, so the first
        // page's dot is highlighted here.
        bottomProgressDots(0);


        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        Tools.setSystemBarColor(this, R.color.overlay_light_80);
        Tools.setSystemBarLight(this);

    }

    /**
     * Rebuilds the whole dot row on each call. It removes the old dots, adds MAX_STEP white 15×15
     * px dots with 10 px margins, then tints the dot at current_index in the primary colour. For
     * example, page index 2 tints the third dot.
     */
    private void bottomProgressDots(int current_index) {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        ImageView[] dots = new ImageView[MAX_STEP];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));

            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            dotsLayout.addView(dots[i]);
        }

        dots[current_index].setImageResource(R.drawable.shape_circle);
        dots[current_index].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            bottomProgressDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent Key){
        // Only key-down events are handled. Back shows the exit dialog and returns true, so the
        // activity is not finished by the default handling. Every other key goes to the
        // superclass.
        if ((Key.getAction() == KeyEvent.ACTION_DOWN)) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivityNew.this);

                    builder.setTitle("Application Exit");
                    builder.setMessage("Do you want to really exit this application ?");

                    // "Yes" ends the app's whole process; "No" just dismisses the dialog.
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    levelDialog = builder.create();
                    levelDialog.show();
                    return true;
            }

        }
        return super.onKeyDown(keyCode, Key);
    }



    /**
     * Inflates a fresh page view on each instantiateItem call. The page object returned is the
     * view itself, which isViewFromObject compares by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        /**
         * This field is overwritten by each page created. The click listener relies on the pager's
         * current item, not on this field or the page's position.
         */
        private AppCompatButton btnNext;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_card_wizard_light, container, false);
            ((TextView) view.findViewById(R.id.title)).setText(about_title_array[position]);
            ((TextView) view.findViewById(R.id.description)).setText(about_description_array[position]);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(about_images_array[position]);

            btnNext=(AppCompatButton)view.findViewById(R.id.btn_next);
            // Only the last page labels its button "Get Started"; the others say "Next".
            if (position == about_title_array.length - 1) {
                btnNext.setText("Get Started");
            }else {
                btnNext.setText("Next");
            }

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // past the last page the EULA screen is launched
                    int current = viewPager.getCurrentItem() + 1;
                    if (current < MAX_STEP) {
                        // move to next screen
                        viewPager.setCurrentItem(current);
                    } else {
                        Intent iEula=new Intent(getApplicationContext(), EulaActivity.class);
                        // Finishing before starting the EULA keeps the introduction off the back
                        // stack.
                        finish();
                        startActivity(iEula);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

                }
            });


            // The view must be added to the container here and returned, so that destroyItem can
            // later remove the same object.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return about_title_array.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }
}
