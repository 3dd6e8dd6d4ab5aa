/*
 * Shows one message's details, all taken from intent extras. The reason is colored green when the
 * status is "1" and red otherwise, and the body is rendered as HTML only when the type is "email".
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.Ralviro.CRM.R;

public class ViewMessage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_message);

		TextView compName = (TextView) findViewById(R.id.viewCompName);
		TextView userName = (TextView) findViewById(R.id.viewUserName);
		TextView date = (TextView) findViewById(R.id.viewDate);
		TextView message = (TextView) findViewById(R.id.viewEditMessage);

		TextView subject = (TextView) findViewById(R.id.tvSubject);
		TextView DeliveryDate = (TextView) findViewById(R.id.DelDate);
		TextView DeliveryTime = (TextView) findViewById(R.id.DelTime);
		TextView reason = (TextView) findViewById(R.id.viewEditReason);

		// The "type" and "status" extras must be present, because equalsIgnoreCase is called on
		// them below.
		String strType = getIntent().getStringExtra("type");

		String compnyName = getIntent().getStringExtra("compName");
		String Date = getIntent().getStringExtra("date");
		String Message = getIntent().getStringExtra("message");
		String Status = getIntent().getStringExtra("status");
		String UserName = getIntent().getStringExtra("userName");
		String DelDate = getIntent().getStringExtra("DeliveryDate");
		String DelTime = getIntent().getStringExtra("DeliveryTime");
		String Subject = getIntent().getStringExtra("subject");
		String Reason = getIntent().getStringExtra("reason");

		// Both branches show the reason; only the color depends on whether the status is "1".
		if (Status.equalsIgnoreCase("1")) {
			reason.setText(Reason);
			reason.setTextColor(Color.parseColor("#8BC34A"));
		} else {
			reason.setText(Reason);
			reason.setTextColor(Color.parseColor("#F44336"));
		}

		compName.setText(compnyName);
		date.setText(Date);

		if (strType.equalsIgnoreCase("email")) {
			// Email bodies are parsed as HTML so tags are rendered as formatting instead of shown
			// as text.
			message.setText(Html.fromHtml(Message));
		} else {
			message.setText(Message);
		}

		subject.setText(Subject);
		userName.setText(UserName);
		DeliveryDate.setText(DelDate);
		DeliveryTime.setText(DelTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the slide animation, and returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
