package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralviro.CRM.R;
import com.bumptech.glide.Glide;

/**
 * The pop-up that CallerInformationReceiver
 * shows over the incoming-call screen when the caller is a known lead. The extra "data" is a
 * Bundle with name, company, leadstage, photo (an image URL or path, "" or "NA" when none) and
 * number. Dialog-themed in the manifest.
 */
public class IncomingCallDetailsDialogActivity extends Activity {

    private ImageView ivPhoto;
    private TextView tvName, tvCompany, tvLeadStage, tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call_details_dialog);
        setFinishOnTouchOutside(true);

        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvLeadStage = (TextView) findViewById(R.id.tvLeadStage);
        tvNumber = (TextView) findViewById(R.id.tvNumber);

        Button btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        display(getIntent());
    }

    /**
     * The caller starts this screen SINGLE_TOP, so a second call while it is shown arrives here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        display(intent);
    }

    private void display(Intent intent) {
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle == null) {
            finish();
            return;
        }
        tvName.setText(bundle.getString("name"));
        tvCompany.setText(bundle.getString("company"));
        tvLeadStage.setText(bundle.getString("leadstage"));
        tvNumber.setText(bundle.getString("number"));

        String strPhoto = bundle.getString("photo", "");
        if (strPhoto.trim().equalsIgnoreCase("") || strPhoto.trim().equalsIgnoreCase("NA")) {
            ivPhoto.setImageResource(R.drawable.default_profile);
        } else {
            // Backslashes in a stored path become forward slashes, as in FragmentMyLeadDetail.
            Glide.with(getApplicationContext()).load(strPhoto.replace("\\", "/")).error(R.drawable.default_profile).into(ivPhoto);
        }
    }
}
