package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the privacy policy, opened from the settings screen's privacy link.
 */
public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		setActionbar();

		ImageView titleback = (ImageView) findViewById(R.id.titleback);
		if (titleback != null) {
			titleback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		View titleHeading = findViewById(R.id.title_heading);
		if (titleHeading != null) {
			titleHeading.setVisibility(View.GONE);
		}
		View allCategories = findViewById(R.id.all_categories);
		if (allCategories != null) {
			allCategories.setVisibility(View.GONE);
		}
		TextView titleheader = (TextView) findViewById(R.id.titleheader);
		if (titleheader != null) {
			titleheader.setText("गोपनीयता नीति");
		}

		TextView privacyText = (TextView) findViewById(R.id.privacy_text);
		privacyText.setText(getResources().getString(R.string.privacy_policy_text));
	}

	private void setActionbar() {
		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}
	}
}
