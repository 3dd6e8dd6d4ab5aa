/*
 * Shows a Base64-encoded image, passed in the "IMAGE" extra, full screen with the action bar
 * hidden, and scales it with pinch gestures. onCreate decodes the string into a bitmap for a
 * TouchImageView and then creates the gesture detector. Every touch the activity receives goes to
 * that detector, and ScaleListener multiplies a running scale into a shared matrix applied to the
 * view.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.Ralviro.CRM.Extra.TouchImageView;
import com.Ralviro.CRM.R;

public class ViewFullImage extends Activity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_full_image);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		getActionBar().hide();
		
		strImage = getIntent().getStringExtra("IMAGE");
		img_fullscreen = (TouchImageView)findViewById(R.id.img_fullscreen);
		img_fullscreen.setImageBitmap(StringToBitMap(strImage));
		
		
		 SGD = new ScaleGestureDetector(this, new ScaleListener());
	}
	
	
	private String strImage = "";
	private TouchImageView img_fullscreen;
	
	@Override
   public boolean onTouchEvent(MotionEvent ev) {
       // The detector is created in onCreate, so it exists before any touch arrives. Returning
       // true consumes every touch at the activity level.
       SGD.onTouchEvent(ev);
       return true;
   }
	
	private ScaleGestureDetector SGD;
   private Matrix matrix = new Matrix();
   /**
    * Scale factor kept across gestures; it starts at 1, which leaves the image unscaled.
    */
   private float scale = 1f;
   
   private class ScaleListener extends
ScaleGestureDetector.SimpleOnScaleGestureListener {
       @Override
       public boolean onScale(ScaleGestureDetector detector) {
           scale *= detector.getScaleFactor();
           // Keeps the scale between 0.1 and 5. For example, a scale of 4 times a gesture factor
           // of 1.5 gives 6, which is clamped to 5.
           scale = Math.max(0.1f, Math.min(scale, 5.0f));
           matrix.setScale(scale, scale);
           img_fullscreen.setImageMatrix(matrix);
           return true;
       }

   }
	
   /**
    * Returns null if the Base64 text cannot be decoded. BitmapFactory also returns null when the
    * bytes are not a readable image.
    */
   public Bitmap StringToBitMap(String encodedString) {
		   try {
		     byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
		     Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);		     
		     return bitmap;
		   } catch (Exception e) {
		     e.getMessage();
		     return null;
		   }
	}
   
   @Override
   public void onBackPressed() {
   	super.onBackPressed();
   	finish();
   	overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Runs onBackPressed.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
       	onBackPressed();
       	return true;
       }

       return super.onKeyDown(keyCode, event);      
   }
}
