/*
 * Shows a thank-you screen after an appointment acknowledgement, with the company logo read from
 * the local database. Each row of TBL_COMP_LOGO is read, and the LOGO column holds Base64 text
 * that StringToBitMap turns into a bitmap. The Thank You button closes the screen, and the back
 * key closes it with a slide animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class MeetingSuccessfulCustomer extends Activity {
	DbConnection oDbCon;
	private String companyLogo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_successful_customer);
		oDbCon = new DbConnection(getApplicationContext());

		Button btnThankYou = (Button) findViewById(R.id.btnThankYou);
		ImageView sucessCustomer = (ImageView) findViewById(R.id.thankYouImage);

		SQLiteDatabase db = oDbCon.getReadableDatabase();
		Cursor cLogo = db.rawQuery("SELECT * FROM TBL_COMP_LOGO", null);
		
		// The loop overwrites companyLogo on each row, so only the last row's logo is shown; with
		// no rows the image view keeps its layout default.
		if(cLogo.getCount()>0){
			if (cLogo.moveToFirst()) {
				do {
					companyLogo = cLogo.getString(cLogo.getColumnIndex("LOGO"));
					
				} while (cLogo.moveToNext());
			}
			// If decoding fails, StringToBitMap returns null and the image view is given null.
			sucessCustomer.setImageBitmap(StringToBitMap(companyLogo));
		}
		cLogo.close();

		getActionBar().setTitle("Appointment acknowledgement");
		

		btnThankYou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to onBackPressed so the slide animation applies, and returning
		// true stops the framework from handling the key again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public Bitmap StringToBitMap(String encodedString) {
		try {
			// Text that is not valid Base64 throws here and ends in the catch, returning null;
			// BitmapFactory.decodeByteArray also returns null when the bytes are not an image.
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}

}
