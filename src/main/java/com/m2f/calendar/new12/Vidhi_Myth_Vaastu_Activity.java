/*
 * Lists article headlines for the category named by the "category" extra, fetched by
 * AsyncTask_Vidhi into the shared VidhiListSingleton. onCreate resets the singleton's hit count,
 * list, loading and scroll flags. It then maps the category to its feed URL, header text and the
 * static article_name that VidhiDetailPager shows. A scroll listener asks for further pages by
 * appending a counter to the URL when the singleton's flags allow it, and onDestroy cancels the
 * dialog and a running task.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.jagran.adapter.VidhiAdapter;
import lanvomex.jagran.backgroundtasks.AsyncTask_Vidhi;
import lanvomex.jagran.model.ItemModelVidhi;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.VidhiListSingleton;

/**
 * Activity that shows the list of articles for the category passed from the
 * previous activity (Vidhi, Myth or Vaastu)
 */
public class Vidhi_Myth_Vaastu_Activity extends Activity {

	private ListView listView;// listview for article headlines
	private VidhiAdapter vidhiAdapter;// adapter for list view
	/**
	 * Static so VidhiDetailPager can show the chosen category's name in its title bar.
	 */
	public static String article_name = Constant.EMPTY;

	public ProgressDialog dialog;
	private String url_category = Constant.EMPTY;// urls to be fetch according to selected category
	/**
	 * Starts at 1 and is incremented before each further request, so the first extra page asks for
	 * the feed URL followed by "2".
	 */
	private int count_for_cp_rpp = 1;// page counter for loading further
										// headlines
	AsyncTask_Vidhi obj_AsyncTask_Vidhi = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dharm_news);
		
		// The singleton outlives this activity, so its counters, list and flags are reset before
		// the new category's first fetch.
		VidhiListSingleton.getInstance().setHitCount(1);
		VidhiListSingleton.getInstance().setmItemModelVidhi(new ArrayList<ItemModelVidhi>());
		VidhiListSingleton.getInstance().setIsLoading(false);
		VidhiListSingleton.getInstance().setScrollcheck(false);

		// Pressing back while the dialog is up cancels it and also finishes the activity instead
		// of only closing the dialog.
		dialog = new ProgressDialog(this) {
			@Override
			public void onBackPressed() {
				dialog.cancel();
				dialog.dismiss();
				finish();
			}
		};
		// load ads
		LoadAds.getAdmobAds(this, (LinearLayout) findViewById(R.id.adview), 50);
		
		setActionbar();
		ImageView backbutton = (ImageView) findViewById(R.id.titleback);
		backbutton.setOnClickListener(new View.OnClickListener() {
			// back key of action bar
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		// The extra must be present, since equalsIgnoreCase is called on it directly; a value
		// matching none of the three names leaves url_category as the raw string and article_name
		// unchanged.
		Intent in = getIntent();
		// get url_category from intent
		url_category = in.getStringExtra("category");

		// set title and feed url for the selected category, hide title_heading
		if (url_category.equalsIgnoreCase("Vidhi")) {
			((TextView) findViewById(R.id.titleheader)).setText(R.string.text_vidhi);
			(findViewById(R.id.title_heading)).setVisibility(View.GONE);
			// From here on url_category holds the feed URL, and paging appends the counter to it.
			url_category = Constant.VIDHI_URL;
			article_name = getResources().getString(R.string.text_vidhi);
			LoadAds.setScreenTracking(this, "Lanvomex Vidhi Listing Page");

		} else if (url_category.equalsIgnoreCase("Myth")) {
			((TextView) findViewById(R.id.titleheader)).setText(R.string.text_myth);
			(findViewById(R.id.title_heading)).setVisibility(View.GONE);
			url_category = Constant.MYTH_URL;
			article_name = getResources().getString(R.string.text_myth);
			LoadAds.setScreenTracking(this, "Lanvomex Myth Linking Page");
		} else if (url_category.equalsIgnoreCase("Vaastu")) {
			((TextView) findViewById(R.id.titleheader)).setText(R.string.text_vaastu);
			(findViewById(R.id.title_heading)).setVisibility(View.GONE);
			url_category = Constant.VAASTU_URL;
			article_name = getResources().getString(R.string.text_vaastu);
			LoadAds.setScreenTracking(this, "Lanvomex Vaastu Linking Page");
		}

		// check network
		try {
			if (new WaitForInternetCallback(this).checkConnection()) {
				// The first page is requested with the plain feed URL; the task receives the list,
				// adapter and dialog to fill and show.
				obj_AsyncTask_Vidhi = new AsyncTask_Vidhi(this, url_category, listView, vidhiAdapter,
						dialog);
				obj_AsyncTask_Vidhi.execute();
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}

		// to change selector color of listview
		listView.setSelector(R.drawable.listselector);
		
		FooterAction.getInstance().initializeItems(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Paging needs the scroll flag set, no fetch in progress and at least 10 loaded
				// rows; onCreate clears the flag, so the first extra page waits until it is set
				// true.
				if (VidhiListSingleton.getInstance().isScrollcheck()
						&& !VidhiListSingleton.getInstance().isLoading()	&& totalItemCount >= 10) {
					// load the next page once the last item is on screen
					int lastInScreen = firstVisibleItem + visibleItemCount;
					// For example, first visible 12 with 8 visible rows and 20 loaded rows gives
					// 20, which equals the total, so the next page is requested.
					if (lastInScreen == totalItemCount) {
						VidhiListSingleton.getInstance().setScrollcheck(true);
						// The singleton's hit count and the local counter advance together on each
						// page request.
						VidhiListSingleton.getInstance().setHitCount(VidhiListSingleton.getInstance().getHitCount()+1);
						count_for_cp_rpp = count_for_cp_rpp + 1;
						try {
							if (new WaitForInternetCallback(
									Vidhi_Myth_Vaastu_Activity.this)
									.checkConnection()) {
								// The URL passed for page n is url_category with n appended as
								// text, for example the feed URL followed by "3".
								obj_AsyncTask_Vidhi = new AsyncTask_Vidhi(Vidhi_Myth_Vaastu_Activity.this, url_category + count_for_cp_rpp, listView, vidhiAdapter, dialog);
								obj_AsyncTask_Vidhi.execute();
							} else {
								MyToast.getToast(Vidhi_Myth_Vaastu_Activity.this,
										Constant.NO_INTERNET_CONNECTION_MSG);
							}
						} catch (Exception e) {
							MyToast.getToast(Vidhi_Myth_Vaastu_Activity.this,
									Constant.NO_INTERNET_CONNECTION_MSG);
						}
					}
				}
				

			}

		});

	}

	/**
	 * Sets the action bar of this activity with apps icon and titlebar
	 */
	private void setActionbar() {

		// getActionBar returns null when the window has no action bar, and then the custom title
		// bar is skipped.
		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}
	}

	// footer action
	public void CallHome(View v) {
		// The footer handlers forward to the shared FooterAction instance that onCreate
		// initializes with this activity.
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

	/**
	 * Called when the activity is about to be destroyed. Attempt to cancel
	 * AsyncTask and hide progress bar if it is running
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the progress dialog only if it is still showing when the activity ends.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();

		}
		// Only a task in the RUNNING state is cancelled; a pending or finished task is left alone.
		if (obj_AsyncTask_Vidhi != null
				&& obj_AsyncTask_Vidhi.getStatus() == AsyncTask.Status.RUNNING) {
			obj_AsyncTask_Vidhi.cancel(true);
		}
	}


}
