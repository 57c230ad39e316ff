/*
 * Shows one month's list of either grehchal or muhurat entries, chosen by the "category" extra,
 * and lets the user step through months or pick one from a dialog. Two Calendars move together: c
 * drives the feed file name and the search key, and cal drives the month-year label. Every month
 * change ends in a new AsyncTask_MuhuratAndGrahchal, which loads that month's feed into listView
 * and filters it by month. Grehchal uses an English short month name and muhurat uses a zero-based
 * month number. onNext and onPre keep navigation between January and December of the current year.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.jagran.backgroundtasks.AsyncTask_MuhuratAndGrahchal;
import lanvomex.jagran.fragments.LanvomexDialogFragment;
import lanvomex.jagran.listeners.LanvomexMonthListener;
import lanvomex.jagran.model.ItemModelMuhuratAndGrahchal;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.Util;

public class MuhuratAndGrahchalActivity extends FragmentActivity {
	ListView listView;
	/**
	 * Set from the "category" extra, then compared in onCreate and updateAdapter to choose between
	 * the grehchal and muhurat feeds.
	 */
	String value = null;
	TextView currentMonth;
	/**
	 * Month used for the feed file name and the search key; every navigation method moves it in
	 * step with cal.
	 */
	Calendar c;
	SimpleDateFormat df;
	SimpleDateFormat df2;
	String formattedDate = "";
	ArrayList<ItemModelMuhuratAndGrahchal> itemsArrayList = new ArrayList<ItemModelMuhuratAndGrahchal>();
	/**
	 * Month shown in the currentMonth label, formatted with df2.
	 */
	Calendar cal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muhurat_and_grachal);
		setActionbar();
		ImageView titileback = (ImageView) findViewById(R.id.titleback);
		titileback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MuhuratAndGrahchalActivity.this.finish();
			}
		});
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			value = extras.getString("category");
		}
		listView = (ListView) findViewById(R.id.listview);
		// Must run before the fetch below, which reads c.
		CallCalendar();

		FooterAction.getInstance().initializeItems(this);
		if (value.equalsIgnoreCase(getResources().getString(
				R.string.text_grehchaal))) {
			// replaceAll strips the slash, so the path reads LANVOMEX_FEED + "grehchal/grehchal" +
			// the file name for month c. Grehchal filters by English short month name, e.g. "Mar".
			new AsyncTask_MuhuratAndGrahchal(this, listView, value,
					returnStringMonthForSearch()).execute(Constant.LANVOMEX_FEED
					+ "grehchal/"
					+ ("grehchal/").replaceAll("\\/", "")
					+ Util.getFileName("grehchal/", c));
			listView.setDivider(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));
			((TextView) findViewById(R.id.titleheader)).setText(getResources()
					.getString(R.string.text_grehchaal));
			LoadAds.setScreenTracking(this, "Lanvomex Grehchal Page");
		} else {
			// Muhurat entries are matched by zero-based month number, e.g. "2" for March. The URL
			// joins the feed root, "auspicious/", "auspicious" and the file name for c.
			new AsyncTask_MuhuratAndGrahchal(this, listView, value,
					returnintMonthForSearch(c)).execute(Constant.LANVOMEX_FEED
					+ "auspicious/"
					+ ("auspicious/").replaceAll("\\/", "")
					+ Util.getFileName("auspicious/", c));
			((TextView) findViewById(R.id.titleheader)).setText(getResources()
					.getString(R.string.text_muhurat));
			LoadAds.setScreenTracking(this, "Lanvomex Muhurat Page");
		}
		LoadAds.getAdmobAds(this,
				(LinearLayout) findViewById(R.id.adview),
				50);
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

	/**
	 * startCal and getDate show the same month dialog, and a pick calls setData with the month
	 * text and its position. startCal also records a tracking event.
	 */
	public void startCal(View v) {
		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				LoadAds.setScreenTracking(this, "CALENDAR CLICKED");
				final LanvomexDialogFragment lanvomexDialogFragment = LanvomexDialogFragment
						.getInstance(this, new LanvomexMonthListener() {
							@Override
							public void setMonthSelected(final String value,
									final int pos) {
								setData(value, pos);
							}

				});
				lanvomexDialogFragment.show(getSupportFragmentManager(),
						"panchangdialog");
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	public void getDate(View v) {
		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				final LanvomexDialogFragment lanvomexDialogFragment = LanvomexDialogFragment
						.getInstance(this, new LanvomexMonthListener() {
							@Override
							public void setMonthSelected(final String value,
									final int pos) {
								setData(value, pos);

							}
						});
				lanvomexDialogFragment.show(getSupportFragmentManager(),
						"panchangdialog");
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	/**
	 * Returns c's month as an English short name, e.g. "Mar", whatever the device locale; the
	 * DateFormatSymbols month list plays no part in the result.
	 */
	private String returnStringMonthForSearch() {
		int num = 0;
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();

		return c.getDisplayName(Calendar.MONTH, Calendar.SHORT,
				Locale.ENGLISH);
	}

	/**
	 * Zero-based Calendar.MONTH as text, so January gives "0" and December gives "11".
	 */
	public static String returnintMonthForSearch(Calendar c) {
		int month = c.get(Calendar.MONTH);
		return month + "";
	}

	/**
	 * Both Calendars start at now. The label uses df2, which gives the full month name and the
	 * year; df, the short-month format, is set here but not used for the label.
	 */
	private void CallCalendar() {
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		c = Calendar.getInstance(Locale.getDefault());
		cal = Calendar.getInstance(Locale.getDefault());
		try {
			df = new SimpleDateFormat("MMM-yyyy");
			df2 = new SimpleDateFormat("MMMM-yyyy");
			formattedDate = df2.format(cal.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("formattedDate", formattedDate);
		currentMonth.setText(formattedDate);

	}

	public void onNext(View v) {
		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				// The year compared here is read fresh from now, so a step forward from December
				// of the current year shows a toast instead of moving.
				if (((c.get(Calendar.MONTH) == Calendar.DECEMBER) && (c
						.get(Calendar.YEAR) == (Calendar.getInstance(
						Locale.getDefault()).get(Calendar.YEAR))))) {
					MyToast.getToast(this, "No Data available!");

				} else {
					// Both Calendars advance together so the label and the feed stay on the same
					// month.
					c.add(Calendar.MONTH, 1);
					cal.add(Calendar.MONTH, 1);

					formattedDate = df2.format(cal.getTime());
					Log.v("NEXT DATE : ", formattedDate);
					Log.d("formattedDate", formattedDate);
					currentMonth.setText(formattedDate);
					updateAdapter();
				}
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	public void onPre(View v) {
		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				// Mirror of onNext: a step back from January of the current year shows a toast
				// instead of moving.
				if (((c.get(Calendar.MONTH) == Calendar.JANUARY) && c.get(Calendar.YEAR) == (Calendar
						.getInstance(Locale.getDefault()).get(Calendar.YEAR)))) {
					MyToast.getToast(this, "No Data available!");

				} else {
					c.add(Calendar.MONTH, -1);
					cal.add(Calendar.MONTH, -1);

					formattedDate = df2.format(cal.getTime());
					Log.v("PREVIOUS DATE : ", formattedDate);
					Log.d("formattedDate", formattedDate);
					currentMonth.setText(formattedDate);
					updateAdapter();
				}
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	/**
	 * Rebuilds the same feed URL and search key as onCreate, but for the current c. Here grehchal
	 * is detected by a case-sensitive substring test, while onCreate compares the whole string
	 * with equalsIgnoreCase.
	 */
	private void updateAdapter() {
		if (value.contains(getResources()
				.getString(R.string.text_grehchaal))) {
			new AsyncTask_MuhuratAndGrahchal(this, listView, value,
					returnStringMonthForSearch()).execute(Constant.LANVOMEX_FEED
					+ "grehchal/"
					+ ("grehchal/").replaceAll("\\/", "")
					+ Util.getFileName("grehchal/", c));
		} else {
			new AsyncTask_MuhuratAndGrahchal(this, listView, value,
					returnintMonthForSearch(c)).execute(Constant.LANVOMEX_FEED
					+ "auspicious/"
					+ ("auspicious/").replaceAll("\\/", "")
					+ Util.getFileName("auspicious/", c));
		}
	}

	/**
	 * Rebinds one row in place. The child index is the adapter position minus the first visible
	 * position, e.g. position 7 with first visible 5 gives child 2. For a row off screen
	 * getChildAt returns null, so the adapter builds a view that is never attached to the list.
	 */
	public void updateItemAtPosition(int position) {
		int visiblePosition = listView.getFirstVisiblePosition();
		View view = listView.getChildAt(position - visiblePosition);
		listView.getAdapter().getView(position, view, listView);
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
	/**
	 * The label joins the picked month text with cal's year, so a pick never changes the year. The
	 * day is set to 1 before the month so that a shorter month does not overflow: without it,
	 * picking February from the 31st would resolve into March.
	 */
	private void setData(final String value, final int pos){
		final String s = value + "-" + cal.get(Calendar.YEAR);
		currentMonth.setText(s);
		c.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, pos);
		cal.set(Calendar.MONTH, pos);
		updateAdapter();
	}
}
