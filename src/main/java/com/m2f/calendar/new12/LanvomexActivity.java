/*
 * Shows the lanvomex text for one day and lets the user step a day forward or back, or pick a
 * date, reloading the text each time. The Calendar c holds the selected day. performBusinessLogic
 * sets it to today during onCreate. onNext, onPre and onActivityResult then change it in place,
 * format it into the currentMonth label and hand the same Calendar object to a new
 * AsyncTask_Lanvomex, which fills lanvomexText. Each step checks the connection first and shows
 * the no-connection toast when the connection is missing or anything throws.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.jagran.backgroundtasks.AsyncTask_Lanvomex;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;

/**
 * Shows the lanvomex for one day, held in c. width and height are static screen pixels, refreshed
 * on each create.
 */
public class LanvomexActivity extends FragmentActivity {
	TextView currentMonth;
	public static int width;
	public static int height;
	Calendar c;
	SimpleDateFormat df;
	String formattedDate = Constant.EMPTY;
	TextView lanvomexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lanvomex);
		setActionbar();
		// Must run before the task below is built, because it sets c and currentMonth, which the
		// first fetch and every navigation handler read.
		performBusinessLogic();
		FooterAction.getInstance().initializeItems(this);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		LoadAds.getAds(mAdView);

		ImageView titileback = (ImageView) findViewById(R.id.titleback);
		titileback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LanvomexActivity.this.finish();
			}
		});
		// Looked up before any AsyncTask_Lanvomex is created, since each task receives this view
		// to show the fetched text.
		lanvomexText = (TextView) findViewById(R.id.lanvomexText);
		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				LoadAds.getAdmobAds(this, (LinearLayout) findViewById(R.id.adview), 250);
				LoadAds.setScreenTracking(LanvomexActivity.this,
						"Lanvomex Landing Page");
				// First load, for today's date as set in c by performBusinessLogic.
				new AsyncTask_Lanvomex(this, lanvomexText, c).execute();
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

	/**
	 * Reads the screen size into the static width and height. It then sets c to now in the default
	 * locale and writes it into the label with the pattern dd-MMMM-yyyy: a two-digit day, the full
	 * month name and a four-digit year.
	 */
	private void performBusinessLogic() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		c = Calendar.getInstance(Locale.getDefault());
		try {
			// The field df is kept for onNext, onPre and onActivityResult; the local of the same
			// name formats only this first label.
			df = new SimpleDateFormat("dd-MMMM-yyyy");
			SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");
			formattedDate = df.format(c.getTime());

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
				// Calendar.add carries across month and year ends, so the last day of a month
				// advances to the 1st of the next month.
				c.add(Calendar.DATE, 1);
				formattedDate = df.format(c.getTime());
				Log.v("NEXT DATE : ", formattedDate);
				Log.d("formattedDate", formattedDate);
				currentMonth.setText(formattedDate);
				AsyncTask_Lanvomex asyncTask_Lanvomex = new AsyncTask_Lanvomex(
						LanvomexActivity.this, lanvomexText, c);
				asyncTask_Lanvomex.execute();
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
				// At this earliest supported day the date stays where it is and a toast is shown,
				// but the same day is still reformatted and reloaded below.
				if (c.get(Calendar.DATE) == 1 && c.get(Calendar.MONTH) == Calendar.JANUARY
						&& c.get(Calendar.YEAR) == 2016) {
					MyToast.getToast(this, "No Data available!");

				} else {
					c.add(Calendar.DATE, -1);

				}
				formattedDate = df.format(c.getTime());
				Log.v("PREVIOUS DATE : ", formattedDate);
				Log.d("formattedDate", formattedDate);
				currentMonth.setText(formattedDate);
				new AsyncTask_Lanvomex(this, lanvomexText, c).execute();
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	/**
	 * startCal and getDate behave the same way: each opens MyCalendarActivity for a result, which
	 * returns to onActivityResult under LANVOMEX_PICKED_REQUEST_CODE.
	 */
	public void startCal(View v) {
		try {
			boolean isConnectionAvailable = new WaitForInternetCallback(this)
					.checkConnection();
			if (isConnectionAvailable) {
				LoadAds.setScreenTracking(this, "CALENDAR CLICKED");
				Intent intent = new Intent(LanvomexActivity.this,
						MyCalendarActivity.class);
				startActivityForResult(intent,
						Constant.LANVOMEX_PICKED_REQUEST_CODE);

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
				LoadAds.setScreenTracking(this, "CALENDAR CLICKED");
				Intent intent = new Intent(LanvomexActivity.this,
						MyCalendarActivity.class);
				startActivityForResult(intent,
						Constant.LANVOMEX_PICKED_REQUEST_CODE);
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry LANVOMEX_PICKED_RESULT_CODE and data are handled. Everything
		// else goes to super.
		if (data != null
				&& requestCode == Constant.LANVOMEX_PICKED_REQUEST_CODE
				&& resultCode == Constant.LANVOMEX_PICKED_RESULT_CODE) {
			try {
				boolean isConnectionAvailable = new WaitForInternetCallback(
						this).checkConnection();
				if (isConnectionAvailable) {
					String date = data
							.getStringExtra(Constant.LANVOMEX_DATE);
					currentMonth.setText(date);
					// LANVOMEX_MONTH is used directly as Calendar.MONTH, so it must be zero-based.
					// The day is the text before the first '-', e.g. "05-..." gives 5. A
					// NumberFormatException lands in the catch and shows the no-connection toast.
					int month = Integer.parseInt(data
							.getStringExtra(Constant.LANVOMEX_MONTH));
					// Year, month and day are written one after another onto the shared c, so the
					// running task and later onNext or onPre calls all see the picked day.
					c.set(Calendar.YEAR,
							Integer.parseInt(data
									.getStringExtra("lanvomex_year")));
					String[] content = date.split("-");
					c.set(Calendar.MONTH, month);
					c.set(Calendar.DATE, Integer.parseInt(content[0]));
					// A pick earlier than the supported range is clamped to the earliest day, and
					// the label is rewritten from df because the picked text already shown no
					// longer matches c.
					if (c.get(Calendar.YEAR) < 2016) {
						MyToast.getToast(LanvomexActivity.this,
								"Date not supported!");
						c.set(Calendar.YEAR, 2016);
						c.set(Calendar.MONTH, Calendar.JANUARY);
						c.set(Calendar.DATE, 1);
						currentMonth.setText(df.format(c.getTime()));
					}
					// Runs for both the picked date and the clamped one.
					new AsyncTask_Lanvomex(LanvomexActivity.this, lanvomexText,
							c).execute();
				} else {
					MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
				}
			} catch (Exception e) {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
