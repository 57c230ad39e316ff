/*
 * Tests the day's panchang (menu cell 0), the day arrows and the calendar screen used to pick a
 * day. dayText writes "-" into the text view before running a step, then waits until that text has
 * changed and no dialog is showing, so a day without text comes back as "". pick opens
 * MyCalendarActivity, picks the date on it and delivers its result to the panchang screen with
 * receiveResult.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import lanvomex.jagran.utils.Constant;

/** The day's panchang, the day arrows and the calendar screen. */
public class PanchangTest extends FeedTestBase {

	static String label(Activity screen) {
		return ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString();
	}

	/** Waits for the day's text: "" when the day has none. */
	static String dayText(Activity screen, Runnable step) throws Exception {
		TextView text = (TextView) screen.findViewById(R.id.lanvomexText);
		// A sentinel: a stale text from the previous day cannot end the wait, and an empty result
		// still counts as a change.
		text.setText("-");
		step.run();
		waitFor(() -> !"-".contentEquals(text.getText()) && !loading());
		return text.getText().toString();
	}

	static boolean loading() {
		// The newest dialog still showing counts as a load in progress.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	/** The panchang screen from the menu, once today's load is over. */
	static Activity open() throws Exception {
		Activity screen = openFromMenu(0);
		waitFor(() -> !loading());
		return screen;
	}

	/** Picks the day on the calendar screen and hands its answer back, as Android would. */
	static Runnable pick(Activity screen, int year, int month, int day) {
		return () -> {
			tap(screen, "कैलेंडर");
			// Peeked rather than taken, so follow still finds the queued start, while the request
			// intent is kept to match the result.
			ShadowActivity.IntentForResult asked = shadowOf(screen).peekNextStartedActivityForResult();
			try {
				MyCalendarActivity calendar = (MyCalendarActivity) follow(screen);
				// Moving the calendar view to the 1st of another month must not finish the screen;
				// only onDatePicked does.
				calendar.calendarView.setDate(new GregorianCalendar(year, month, 1).getTimeInMillis());
				assertFalse(calendar.isFinishing()); // showing another month picks nothing
				calendar.onDatePicked(year, month, day);
				assertTrue(calendar.isFinishing());
				shadowOf(screen).receiveResult(asked.intent, shadowOf(calendar).getResultCode(),
						shadowOf(calendar).getResultIntent());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		};
	}

	@Test
	public void panchangShowsTodayThePickedDayAndItsNeighbour() throws Exception {
		makeFeedsFor("2025-03-05");
		makeFeedsFor("2025-03-06");
		Activity screen = open();
		// Today's date in the same dd-MM-yyyy form the screen prints.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		TextView text = (TextView) screen.findViewById(R.id.lanvomexText);
		assertTrue(text.getText().toString().startsWith("दिनांक: " + today));
		// GregorianCalendar months start at 0, so (2025, 2, 5) is 5 March 2025, shown as
		// 05-03-2025 and labelled 05-March-2025.
		assertTrue(dayText(screen, pick(screen, 2025, 2, 5)).startsWith("दिनांक: 05-03-2025"));
		assertEquals("05-March-2025", label(screen));
		assertTrue(dayText(screen, () -> tap(screen, "अगला")).startsWith("दिनांक: 06-03-2025"));
		assertEquals("06-March-2025", label(screen));
		assertTrue(dayText(screen, () -> tap(screen, "पिछला")).startsWith("दिनांक: 05-03-2025"));
	}

	@Test
	public void noDayBeforeTheFirstOfJanuary2016() throws Exception {
		makeFeedsFor("2016-01-01");
		Activity screen = open();
		// 20 June 2015 comes before the first supported day: the screen toasts and shows
		// 01-01-2016, and from there the back arrow only toasts.
		assertTrue(dayText(screen, pick(screen, 2015, 5, 20)).startsWith("दिनांक: 01-01-2016"));
		assertEquals("Date not supported!", toast());
		assertEquals("01-January-2016", label(screen));
		tap(screen, "पिछला");
		assertEquals("No Data available!", toast());
		assertEquals("01-January-2016", label(screen));
	}

	@Test
	public void aDayWithoutAFeedShowsNothingAndTheError() throws Exception {
		Activity screen = open();
		// No feed is made for 1 July 2024, so the text ends empty and the error toast is shown.
		assertEquals("", dayText(screen, pick(screen, 2024, 6, 1)));
		assertEquals(Constant.APPLICATION_ERROR, toast());
	}
}
