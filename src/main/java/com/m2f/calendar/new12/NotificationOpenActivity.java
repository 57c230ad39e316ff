/*
 * Opens one article from a notification. The id comes from the "id" intent extra, and
 * GetArticleTask fetches the article through JasonParser.parseNotification while a progress dialog
 * is shown. The result fills the title, date, body and image views. If the fetch throws, the task
 * sends the user to HomePageActivity instead. Back from the title bar or the system key also opens
 * HomePageActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanvomex.jagran.model.ItemModel;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.LoadImage;
import lanvomex.jagran.utils.MyToast;

public class NotificationOpenActivity extends Activity {

	public LoadImage imageLoader;
	ItemModel itemModel = null;
	ImageView imgofarticle;
	TextView titleofarticle, dateofarticle, contentofarticle, authorofarticle;
	ImageButton home_top;
	ImageButton menu_button;
	/**
	 * Text size applied to the article body in instWidget.
	 */
	static int init = 15;
	String id = Constant.EMPTY;
	LinearLayout slide;
	RelativeLayout rl;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionbar();
		try {
			setContentView(R.layout.notification_open);
			LoadAds.getAdmobAds(NotificationOpenActivity.this,
					(LinearLayout) findViewById(R.id.adview),
					50);
		} catch (Exception e) {

		}

		ImageView titileback = (ImageView) findViewById(R.id.titleback);
		titileback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(NotificationOpenActivity.this,
						HomePageActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		imageLoader = new LoadImage(this);
		// If the extra is missing, id is null, and trim then throws inside doInBackground, which
		// counts as a failed fetch.
		this.id = getIntent().getStringExtra("id");
		// Must follow setContentView, since it looks the article views up in that layout.
		instWidget();
		itemModel = new ItemModel();
		FooterAction.getInstance().initializeItems(this);

		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				// The id and the views must be set before this, because the task reads id and
				// writes into the views.
				new GetArticleTask().execute(null, null, null);

			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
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

	public void instWidget() {
		imgofarticle = (ImageView) findViewById(R.id.imgofarticle);
		titleofarticle = (TextView) findViewById(R.id.titleofarticle);
		dateofarticle = (TextView) findViewById(R.id.dateofarticle);
		contentofarticle = (TextView) findViewById(R.id.contentofarticle);
		contentofarticle.setTextSize(init);
		authorofarticle = (TextView) findViewById(R.id.authorofarticle);
		slide = (LinearLayout) findViewById(R.id.slide);

	}

	public void CallHome(View v) {
		FooterAction.getInstance().OnClickHome();
	}

	public void CallRashi(View v) {
		FooterAction.getInstance().OnClickRashi();
	}

	public void CallMenu(View v) {
		FooterAction.getInstance().OnClickMenu();
	}

	public void CallSetting(View v) {
		FooterAction.getInstance().OnClickSetting();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class GetArticleTask extends AsyncTask<Object, Object, Object> {
		/**
		 * Set to 1 when the fetch throws; onPostExecute reads it to choose between showing the
		 * article and returning home.
		 */
		int count = 0;

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// Any exception from cancelling the dialog is ignored, so the result is still
				// handled.
				progressDialog.cancel();
			} catch (Exception e1) {
			}

			if (count == 1) {
				Intent i = new Intent(NotificationOpenActivity.this,
						HomePageActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			} else {
				titleofarticle.setText(itemModel.getTitle());
				dateofarticle.setText(itemModel.getPublishDate());
				// The body is HTML; LinkMovementMethod makes its links respond to taps.
				contentofarticle.setText(Html.fromHtml(itemModel.getBody()));
				contentofarticle.setMovementMethod(LinkMovementMethod
						.getInstance());
				imageLoader.DisplayImage(itemModel.getBodyImage(),
						imgofarticle);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(NotificationOpenActivity.this, "Please wait...",
							"Retreiving data...", true);
			progressDialog.setTitle(Constant.APP_NAME);
			progressDialog.setIcon(R.mipmap.ic_launcher);
			// Cancelling the dialog only hides it; the task keeps running and still updates the
			// views or returns home.
			progressDialog.setCancelable(true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Runs off the main thread and replaces the empty ItemModel made in onCreate; the
				// views read it only in onPostExecute.
				itemModel = JasonParser
						.parseNotification("http://rssm.publisher.example/mobile/databyid.jsp?id="
								+ NotificationOpenActivity.this.id.trim());
			} catch (Exception e) {
				count = 1;
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity first, and the home intent is still started
		// afterwards.
		Intent i = new Intent(NotificationOpenActivity.this,
				HomePageActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
