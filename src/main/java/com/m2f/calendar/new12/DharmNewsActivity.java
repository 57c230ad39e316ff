/*
 * Shows dharm news as a list that grows ten items at a time, fetching each page through
 * AsyncTask_Dharm with cp as the page number and rpp as the page size. Creating the activity
 * resets the shared DharmListSingleton (hit count, loading and scroll flags, and the article
 * list), so each visit starts from page 1. The scroll listener asks for the next page only when
 * the singleton reports that scrolling is enabled and no load is running, and the visible rows
 * reach the end of the list. The progress dialog is shared by every request, and pressing back
 * while it shows closes the activity.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.jagran.adapter.DharmSamacharAdapter;
import lanvomex.jagran.backgroundtasks.AsyncTask_Dharm;
import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.DharmListSingleton;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;

/**
 * In this activity we call the async taks to hit the server and get dharm
 * samachar listing, finally it will call the adapter which will arrange data to
 * architecture
 * 
 */
public class DharmNewsActivity extends Activity {
	/* Dharm adapter */
	private DharmSamacharAdapter dharmSamacharAdapter;
	public ProgressDialog dialog;
	/**
	 * The next page number sent as cp; it starts at 1 and grows by one for each page requested.
	 */
	private int count_for_cp_rpp = 1;
	ListView listView;
	/**
	 * Shared with EndlessScrollListener, whose first scroll event only flips this flag and loads
	 * nothing.
	 */
	private boolean onetimecheck = false;
	AsyncTask_Dharm obj_asyncTask_dharm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dharm_news);
		/* Setting initial values */
		DharmListSingleton.getInstance().setHitCount(1);
		DharmListSingleton.getInstance().setIsLoading(false);
		DharmListSingleton.getInstance().setScrollcheck(false);
		DharmListSingleton.getInstance().setDharmList(
				new ArrayList<ItemModelDharm>());

		// Back while the dialog shows closes both the dialog and the activity, so the user is not
		// stuck behind a loading indicator.
		dialog = new ProgressDialog(DharmNewsActivity.this) {
			@Override
			public void onBackPressed() {
				dialog.cancel();
				dialog.dismiss();
				finish();
			}
		};

		/*
		 * Hooking for Header
		 */
		setActionbar();
		ImageView titleback = (ImageView) findViewById(R.id.titleback);
		titleback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tv = (TextView) findViewById(R.id.title_heading);
		tv.setVisibility(View.GONE);

		tv = (TextView) findViewById(R.id.titleheader);
		tv.setText(getResources().getString(R.string.text_dharmnews));
		/* End */

		final ListView listView = (ListView) findViewById(R.id.listView);

		/********************
		 * lOAD ADS MODULE
		 ********************/
		try {
			if (new WaitForInternetCallback(DharmNewsActivity.this)
					.checkConnection()) {
				LoadAds.getAdmobAds(DharmNewsActivity.this,
						(LinearLayout) findViewById(R.id.adview), 50);
				LoadAds.setScreenTracking(this,
						"Lanvomex Dharm Samachar Listing Page");

				// The first request asks for page 1 with 10 rows: DHARMNEWS_URL followed by
				// "&cp=1&rpp=10".
				obj_asyncTask_dharm = new AsyncTask_Dharm(this,
						Constant.DHARMNEWS_URL + "&cp=" + count_for_cp_rpp
								+ "&rpp=10", listView, dharmSamacharAdapter,
						count_for_cp_rpp, 10, false, dialog);
				obj_asyncTask_dharm.execute();

			} else {
				MyToast.getToast(DharmNewsActivity.this,
						Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(DharmNewsActivity.this,
					Constant.NO_INTERNET_CONNECTION_MSG);
		}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

				/* Load more wil be done here */
				if (DharmListSingleton.getInstance().isScrollcheck()
						&& !DharmListSingleton.getInstance().isLoading()) {

					// Needs at least one full page and the last row in view. For example, first 2
					// plus visible 8 equals a total of 10, which asks for cp=2; first 0 with 8
					// visible does not.
					if (totalItemCount >= 10) {
						int lastInScreen = firstVisibleItem + visibleItemCount;
						if (lastInScreen == totalItemCount) {
							try {
								
								if (new WaitForInternetCallback(
										DharmNewsActivity.this)
										.checkConnection()) {
									
									DharmListSingleton.getInstance()
											.setScrollcheck(true);
									// The singleton hit count and the local page number go up
									// together, so both stay in step with the page being
									// requested.
									DharmListSingleton.getInstance()
											.setHitCount(
													DharmListSingleton
															.getInstance()
															.getHitCount() + 1);
									count_for_cp_rpp++;
									obj_asyncTask_dharm = new AsyncTask_Dharm(
											DharmNewsActivity.this,
											Constant.DHARMNEWS_URL
													+ "&cp="
													+ count_for_cp_rpp
													+ "&rpp=10", listView,
											dharmSamacharAdapter,
											count_for_cp_rpp, 10, false, dialog);
									obj_asyncTask_dharm.execute();

								} else {
									MyToast.getToast(DharmNewsActivity.this,
											Constant.NO_INTERNET_CONNECTION_MSG);
								}
							} catch (Exception e) {
								MyToast.getToast(DharmNewsActivity.this,
										Constant.NO_INTERNET_CONNECTION_MSG);
							}

						}
					}

				}

			}
		});
		/* END */

		/*****************
		 * FOOTER MODULE CALL
		 *****************/
		FooterAction.getInstance().initializeItems(this);
		/* Setting title header */
		((TextView) DharmNewsActivity.this.findViewById(R.id.titleheader))
				.setText(DharmNewsActivity.this.getResources().getString(
						R.string.text_dharmnews));
	}

	/* This method is to set action bar program */
	/******************************
	 * CUSTOM ACTION BAR MODULE
	 **********************/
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

	/******************************
	 * FOOTER ACTION CLICK
	 * 
	 * @param v
	 **********************************/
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

	/* Clean logic in on destroy */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog and cancels only a task that is still running, so nothing is left
		// working for a destroyed activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}

		if (obj_asyncTask_dharm != null
				&& obj_asyncTask_dharm.getStatus() == AsyncTask.Status.RUNNING) {
			obj_asyncTask_dharm.cancel(true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Load More
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		private int visibleThreshold = 5;
		private int currentPage = 1;
		private int previousTotal = 0;
		private boolean loading = true;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// While loading, a larger total means the last page arrived: loading is cleared and
			// the new total recorded, and currentPage counts the pages seen.
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			if (onetimecheck) {
				// Loads when the rows below the screen are within the threshold. For example,
				// total 10, 5 visible, first 0 and threshold 5 give 5 <= 5, so cp goes up and a
				// request starts; loading then blocks repeats until the total grows.
				if (!loading
						&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
					try {
						count_for_cp_rpp++;

						obj_asyncTask_dharm = new AsyncTask_Dharm(
								DharmNewsActivity.this, Constant.DHARMNEWS_URL
										+ "&cp=" + count_for_cp_rpp + "&rpp=10",
								listView, dharmSamacharAdapter,
								count_for_cp_rpp, 10, false, dialog);
						obj_asyncTask_dharm.execute();
					} catch (Exception e) {
						Log.d("LoadmoreException-->", e.getMessage());
					}

					loading = true;
				}
			} else {
				onetimecheck = !onetimecheck;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}
	}
}
