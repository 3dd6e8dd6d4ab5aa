/*
 * Composes an email to one contact whose name and address arrive as intent extras "fullName" and
 * "email". The user types a subject and body, and can pick an image, which is read in full,
 * Base64-encoded and kept in StrAttachment. Send passes recipient, subject, body and attachment
 * string to SendEmailAsync, which adds company, user and lead ids from DbConnection and calls the
 * web connection. A "true" result closes the screen, "catch" returns to the dashboard flagged as a
 * crash, and any other result leaves the form for a retry.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SendEmail extends Activity{
	
	private TextView textName,textDate,textTime,textEmailID;
	private EditText editSubject,editBody,emailAttachment;
	private Button btnSend,btnClear;
	private ImageView emailAttach;
	/**
	 * Request code for the image chooser; onActivityResult only looks up a display name when this
	 * code comes back with RESULT_OK.
	 */
	private static final int PICK_FROM_GALLERY = 101;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Base64 text of the picked image, sent as the fourth task parameter; empty means no
	 * attachment.
	 */
	private String StrAttachment = "";
	 Uri UriImage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_email);
		
		// On API levels above 9, lets any operation run on this thread without StrictMode policy
		// checks.
		if(Build.VERSION.SDK_INT > 9)
		{
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}
		
		
		
		
		btnSend = (Button)findViewById(R.id.btnSendEmail);
		btnClear = (Button)findViewById(R.id.btnClearEmail);
		editBody  = (EditText)findViewById(R.id.emailEditMessage);
		editSubject = (EditText)findViewById(R.id.emailEditSubject);
		textName = (TextView)findViewById(R.id.emailFirstName);
		textName.setText(getIntent().getStringExtra("fullName"));
		
		textEmailID = (TextView)findViewById(R.id.emailID);
		textEmailID.setText(getIntent().getStringExtra("email"));
		textDate = (TextView)findViewById(R.id.emailDate);
		textTime = (TextView)findViewById(R.id.emailTime);
		
		emailAttach = (ImageView)findViewById(R.id.emailAttach);
		
		emailAttachment = (EditText)findViewById(R.id.emailAttachment);
		
		
		Calendar cal = Calendar.getInstance();
		 // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 shows as "02:05".
		 SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
		  textTime.setText("Time : "+ sdf.format(cal.getTime()));
		 
		  SimpleDateFormat sdf_date = new SimpleDateFormat("MMM dd yyyy");
		  textDate.setText("Date : "+ sdf_date.format(cal.getTime()));
		 
		  
		  btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Subject and body must both be non-empty, but the attachment is optional.
				if(editBody.length() > 0 && editSubject.length() > 0)
				{
					// The argument order here is the order doInBackground reads as params[0] to
					// params[3]; the shared thread pool runs the task instead of the serial
					// executor.
					new SendEmailAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,textEmailID.getText().toString(),editSubject.getText().toString(),editBody.getText().toString(),StrAttachment);
				}else{
					Toast.makeText(getApplicationContext(), "Please fill all the fields.", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		  
		  btnClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editSubject.setText("");
				editBody.setText("");
				emailAttachment.setText("");
				// The shown file name and the encoded data are separate, so both are reset;
				// clearing only the text box would still send the old image.
				StrAttachment = "";
			}
		});
		  
		  emailAttach.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.setType("image/*");
				in.setAction(Intent.ACTION_GET_CONTENT);
				in.putExtra("return-data", true);
				startActivityForResult(Intent.createChooser(in, "Select Attachment"), PICK_FROM_GALLERY);
			}
		});
		  
		  
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == PICK_FROM_GALLERY
				&& resultCode == Activity.RESULT_OK) {
			
			
	          UriImage = intent.getData();

          if (UriImage.getScheme().equals("file")) {
               UriImage.getLastPathSegment();
          } else {
               // Look up the display name of the picked content
               Cursor cursor = null;
               try {
                    cursor = getContentResolver().query(UriImage, new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
                    // moveToFirst is false when the query has no rows, and then the previous name
                    // stays shown.
                    if (cursor != null && cursor.moveToFirst()) {
                         String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                         Log.d("Image name is ", displayName);
                          // The display name is also written to shared static state in
                          // DbConnection, not only to this screen.
                          DbConnection.strFilename  = displayName;
                          emailAttachment.setText(displayName);
                         
                    }
               } finally {
                    // Closing in finally frees the cursor even if reading the column throws.
                    if (cursor != null) {
                         cursor.close();
                    }
               }
          }

	}
		// This read sits outside the request check. A failed read of a picked file clears
		// StrAttachment and the shown name, and any other exception leaves them as they were.
		InputStream iStream = null;
		try {

            iStream = getContentResolver().openInputStream(intent.getData());
            
           
            byte[] inputData = getBytes(iStream);
            
           // NO_WRAP keeps the string on one line; every 3 bytes become 4 characters, so a
           // 3000-byte image gives 4000 characters.
           StrAttachment = Base64.encodeToString(inputData, Base64.NO_WRAP);
           Log.d("image...in String...", StrAttachment);
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCode == Activity.RESULT_OK) {
                StrAttachment = "";
                emailAttachment.setText("");
            }
        } finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}
	
	
	
	
	/**
	 * Reads in 1024-byte chunks until read returns -1, copying only the bytes read each time; a
	 * 2500-byte stream arrives as 1024, 1024 and 452. It does not close the stream, which the
	 * caller does in its finally block.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
	    ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
	    int bufferSize = 1024;
	    byte[] buffer = new byte[bufferSize];

	    int len = 0;
	    while ((len = inputStream.read(buffer)) != -1) {
	        byteBuffer.write(buffer, 0, len);
	    }
	    return byteBuffer.toByteArray();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the screen and consumes the key; every other key goes to the default
	    // handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	
	private class SendEmailAsync extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			
			try{
				
				// Sender ids come from DbConnection static fields in the order company, user,
				// lead, followed by the four task parameters.
				String result = oClsWeb.FunSendEmail(DbConnection.StrCompID, DbConnection.strUserID, DbConnection.StrMyLeadID, params[0], params[1], params[2],params[3]);
				
				return result;
			}catch(Exception e){
				e.printStackTrace();
				// Any exception becomes the marker "catch", which onPostExecute treats as a crash.
				return "catch";
			}
			
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			
			if(result.equalsIgnoreCase("true")){
				Toast.makeText(getApplicationContext(), "Email sent successfully.", Toast.LENGTH_SHORT).show();
				finish();
			}else if(result.equalsIgnoreCase("catch")){
				// The crash path closes this screen first, then opens the dashboard with
				// "commingdash" set to "crash" and a slide animation.
				Intent intent = new Intent(getApplicationContext(),MainDashBoard.class);
				intent.putExtra("commingdash", "crash");
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}else{
				// Other result strings keep the typed subject, body and attachment so the user can
				// send again.
				Toast.makeText(getApplicationContext(), "Could not send mail. Try again later", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		
		
	}

	
}
