/*
 * Inflates the privacy layout, swaps the action bar's standard parts for the shared titlebar view,
 * then gives the back title bar a Hindi heading.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import lanvomex.jagran.utils.Util;

/**
 * Shows the privacy policy, opened from the settings screen's privacy link.
 */
public class PrivacyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		setActionbar();

		Util.setBackTitleBar(this, "गोपनीयता नीति");

	}

	/**
	 * Does nothing when the window has no action bar; otherwise only the custom titlebar view
	 * stays visible, with home, title and logo hidden.
	 */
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
