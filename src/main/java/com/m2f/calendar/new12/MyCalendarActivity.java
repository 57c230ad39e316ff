package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.Util;

/**
 * Day picker started for a result by LanvomexActivity. A picked day goes back with
 * LANVOMEX_PICKED_RESULT_CODE: LANVOMEX_DATE is the day's label (day first, e.g. "05-March-2026",
 * in the same pattern LanvomexActivity labels its days with), LANVOMEX_MONTH the zero-based month
 * and "lanvomex_year" the year, all as text.
 */
public class MyCalendarActivity extends Activity {
	CalendarView calendarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_calendar);
		setActionbar();

		Util.setBackTitleBar(this, Constant.APP_NAME);

		calendarView = (CalendarView) findViewById(R.id.calendarView);
		calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				onDatePicked(year, month, dayOfMonth);
			}
		});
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
	 * Returns the picked day to the caller and closes. month is zero-based, as CalendarView gives
	 * it.
	 */
	public void onDatePicked(int year, int month, int dayOfMonth) {
		Calendar picked = Calendar.getInstance();
		picked.clear();
		picked.set(year, month, dayOfMonth);
		String date = new SimpleDateFormat("dd-MMMM-yyyy").format(picked.getTime());

		Intent intent = new Intent();
		intent.putExtra(Constant.LANVOMEX_DATE, date);
		intent.putExtra(Constant.LANVOMEX_MONTH, String.valueOf(month));
		intent.putExtra("lanvomex_year", String.valueOf(year));
		setResult(Constant.LANVOMEX_PICKED_RESULT_CODE, intent);
		finish();
	}
}
