package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;

/**
 * Opened by a push of type "update": shows the URL in the "data" extra. Links followed on the page
 * stay in this screen.
 */
public class WebviewActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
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
			titleheader.setText(Constant.APP_NAME);
		}

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client of its own a tapped link would leave for the browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		String url = getIntent().getStringExtra("data");
		if (url != null && url.trim().length() > 0) {
			webView.loadUrl(url.trim());
		} else {
			MyToast.getToast(this, Constant.APPLICATION_ERROR);
			finish();
		}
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

	@Override
	public void onBackPressed() {
		// back walks the page history first
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
