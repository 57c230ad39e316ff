/*
 * Tests the festival screen's two tabs, top festivals and the month list, along with month
 * navigation and JasonParser's festival parsing. Each tab is a fragment, found by its
 * FragmentPagerAdapter tag. loaded waits until the tab's background fetch has set an adapter, and
 * cell builds a row and reads one of its text views. Month lists come from feed files named after
 * the English month, under panchang/festivals in the served folder. The tests copy or rename these
 * files to steer what the server returns.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lanvomex.jagran.fragments.FestivalSwipeTabFragment;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;

/** The top and monthly festival tabs. */
public class FestivalTest extends FeedTestBase {

	private static Fragment fragment(FestivalActivity screen, int page) {
		// Uses FragmentPagerAdapter's tag form "android:switcher:<pager id>:<position>".
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	private static View tab(FestivalActivity screen, int page) {
		return fragment(screen, page).getView();
	}

	private static ListView loaded(FestivalActivity screen, int page) throws Exception {
		ListView list = (ListView) tab(screen, page).findViewById(R.id.listview_festival);
		// The adapter is set only once the tab's feed has loaded.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void tabsShowTopAndThisMonthsFestivals() throws Exception {
		FestivalActivity screen = launch(FestivalActivity.class);
		ListView top = loaded(screen, 0);
		assertEquals(3, top.getAdapter().getCount());
		assertEquals("14 January", cell(top, 0, R.id.tv_date));
		// The date and the weekday land in separate cells, with the weekday keeping a leading
		// space.
		assertEquals(" Wednesday", cell(top, 0, R.id.tv_festival));
		assertEquals("मकर संक्रांति", cell(top, 0, R.id.tv_festival_description));
		// The month arrows and header are hidden on the top tab.
		assertEquals(View.GONE, tab(screen, 0).findViewById(R.id.buttonlayout).getVisibility());

		ListView month = loaded(screen, 1);
		// The month name uses the default locale, the same way the current month's file name is
		// formed.
		String name = new SimpleDateFormat("MMMM").format(new Date());
		assertEquals("11 " + name, cell(month, 0, R.id.tv_date));
		assertEquals("एकादशी", cell(month, 0, R.id.tv_festival_description));
		assertEquals(new SimpleDateFormat("MMMM-yyyy").format(new Date()),
				((TextView) tab(screen, 1).findViewById(R.id.currentMonth)).getText().toString());

		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// Action bar tabs and pager pages are kept in sync both ways.
		screen.getActionBar().setSelectedNavigationItem(1);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, screen.getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void arrowsAndMonthDialogStayInTheYear() throws Exception {
		// every month of the year serves this month's list
		File month = new File(feeds, "panchang/festivals/festival"
				+ new SimpleDateFormat("MMMM").format(new Date()) + ".txt");
		// These are English names, as in the feed file names. Only missing files are copied, so
		// the current month keeps its own file.
		String[] names = { "January", "February", "March", "April", "May", "June", "July", "August",
				"September", "October", "November", "December" };
		for (String name : names) {
			File other = new File(month.getParentFile(), "festival" + name + ".txt");
			if (!other.exists()) {
				Files.copy(month.toPath(), other.toPath());
			}
		}
		FestivalActivity screen = launch(FestivalActivity.class);
		loaded(screen, 1);
		View tab = tab(screen, 1);
		TextView shown = (TextView) tab.findViewById(R.id.currentMonth);
		// Calendar months count from 0, so January is 0.
		int now = Calendar.getInstance().get(Calendar.MONTH);
		int year = Calendar.getInstance().get(Calendar.YEAR);

		tab.findViewById(R.id.currentMonth).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(12, months.getListView().getAdapter().getCount());
		// picked on a 31st, February is still February
		Field day = FestivalSwipeTabFragment.class.getDeclaredField("c");
		// The fragment's private Calendar field c is reached by reflection. A lenient Calendar
		// holding day 31 that is moved to month 1 would roll over into early March, so the label
		// must still show February.
		day.setAccessible(true);
		((Calendar) day.get(fragment(screen, 1))).set(Calendar.DAY_OF_MONTH, 31);
		shadowOf(months).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// A month picked from the dialog is labelled in Hindi, while the arrows below label it in
		// English.
		assertEquals("फ़रवरी-" + year, shown.getText().toString());
		// The request for the February file proves the list was fetched again for that month.
		waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("festivalFebruary.txt")));

		tab.findViewById(R.id.prevMonth).performClick();
		assertEquals("January-" + year, shown.getText().toString());
		waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("festivalJanuary.txt")));
		tab.findViewById(R.id.prevMonth).performClick();
		// Going back before January is refused with a toast, and the next click then moves from
		// January to February.
		assertEquals("No Data available!", toast());
		tab.findViewById(R.id.nextMonth).performClick();
		assertEquals("February-" + year, shown.getText().toString());
		// Ten more clicks move from month 1 (February) to month 11 (December).
		for (int m = 1; m < 11; m++) {
			tab.findViewById(R.id.nextMonth).performClick();
		}
		assertEquals("December-" + year, shown.getText().toString());
		// Going past December is refused, so navigation stays within the current year.
		tab.findViewById(R.id.nextMonth).performClick();
		assertEquals("No Data available!", toast());
		assertEquals("December-" + year, shown.getText().toString());
	}

	@Test
	public void missingMonthFeedEmptiesTheList() throws Exception {
		FestivalActivity screen = launch(FestivalActivity.class);
		ListView list = loaded(screen, 1);
		File month = new File(feeds, "panchang/festivals/festival"
				+ new SimpleDateFormat("MMMM").format(new Date()) + ".txt");
		File away = new File(feeds, "festival.away");
		// The file is moved only after the tab has loaded, so only the re-pick below meets the
		// missing feed.
		assertTrue(month.renameTo(away));
		try {
			tab(screen, 1).findViewById(R.id.currentMonth).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Picking the current month from the dialog requests the file that was just moved
			// away.
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Calendar.getInstance().get(Calendar.MONTH));
			waitFor(() -> list.getAdapter().getCount() == 0);
			assertEquals(Constant.APPLICATION_ERROR, toast());
		} finally {
			// The file is restored in finally, so the later tests still find this month's feed.
			assertTrue(away.renameTo(month));
		}
	}

	@Test
	public void festivalParserKeepsRowsBeforeABrokenOne() {
		// The first row is complete, but the second has only a date. Parsing keeps the 1 row that
		// came before it.
		assertEquals(1, JasonParser.parseNreturnFestivalList("{\"response\":[{\"festival_date\":\"1 May, Friday\","
				+ "\"festival_name\":\"क\",\"festival_description\":\"\"},{\"festival_date\":\"2 May, Saturday\"}]}").size());
		// A response that is an object rather than an array gives an empty list.
		assertTrue(JasonParser.parseNreturnFestivalList("{\"response\":{}}").isEmpty());
	}
}
