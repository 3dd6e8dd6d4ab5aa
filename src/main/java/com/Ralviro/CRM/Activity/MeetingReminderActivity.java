/*
 * Shows a meeting reminder as a small centered popup that plays the default alarm sound, appears
 * over the lock screen, turns the screen on and keeps it on. The text comes from the "message"
 * string in the "data" bundle of the launching intent, and the sound stops when Cancel is tapped
 * or the activity is destroyed.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralviro.CRM.R;

public class MeetingReminderActivity extends Activity {
	String strCompany, strMobile, strPhoto, strLeadStage;
	TextView tvCompany, tvMobile, tvMessage, tvStage;
	Button  btnCancel;
	ImageView headerImage;
	Ringtone ringtone;
	String strMessage = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meeting_reminder);
		// If the ringtone cannot be fetched or played, the error is printed and ignored, so
		// ringtone may be null; both stop calls check for that.
		try {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(),
				notification);
		ringtone.play();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window go to the windows behind it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL); 
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setFinishOnTouchOutside(true);

		tvMessage = (TextView) findViewById(R.id.tvMessage);
		btnCancel = (Button) findViewById(R.id.btncancel);
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (ringtone != null) {
					ringtone.stop();
				}
				finish();
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
				
			}
		});

		// The launching intent must carry the "data" bundle; without it bundle is null and the
		// next line throws.
		Bundle bundle = getIntent().getBundleExtra("data");
		strMessage = bundle.getString("message");
		tvMessage.setText(strMessage);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		// The current attributes are copied first, so the flags added above survive while only the
		// size and gravity change.
		params.copyFrom(getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);

	}

	@Override
	protected void onDestroy() {
		// Stops the sound when the activity closes by any route other than Cancel, such as the
		// back key or a touch outside.
		if (ringtone != null) {
			ringtone.stop();
		}
		super.onDestroy();
	}
	
	
	

}
