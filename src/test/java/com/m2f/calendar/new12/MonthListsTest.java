/*
 * Tests the muhurat and grehchal month screens, menu cells 2 and 3, against feed files written for
 * the current year. Every change of month goes through load, which runs a step (a pick in the
 * month dialog or an arrow tap) and then waits for the list to get a new adapter, because the
 * month loads off the main thread. rows turns the adapter into a sorted set of "key: value"
 * strings, so the expected text does not depend on row order.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import lanvomex.jagran.utils.Constant;

/** A month's muhurats and grehchal, moved by the arrows and the month dialog. */
public class MonthListsTest extends FeedTestBase {
	/**
	 * Read once, when the class loads; file names, labels and expected rows all build on it.
	 */
	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
	static final String NO_DATA = "No Data available!";

	/** Runs the step and waits until the list has been given the month it loaded. */
	static ListView load(Activity screen, Runnable step) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// The old adapter is kept so the wait needs a different adapter object, and an adapter
		// left over from an earlier load cannot end the wait early.
		ListAdapter before = list.getAdapter();
		step.run();
		waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
		return list;
	}

	static Runnable pick(Activity screen, int month) {
		return () -> {
			tap(screen, "कैलेंडर");
			DialogFragment months = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
					.findFragmentByTag("panchangdialog");
			// Item indexes are zero-based months: 0 leads to the जनवरी label and 11 to दिसंबर.
			shadowOf((AlertDialog) months.getDialog()).clickOnItem(month);
		};
	}

	static TreeSet<String> rows(ListView list) {
		// A TreeSet sorts the rows and drops any duplicate strings.
		TreeSet<String> rows = new TreeSet<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_keyvalue)).getText() + ": "
					+ ((TextView) row.findViewById(R.id.tv_stringvalue)).getText());
		}
		return rows;
	}

	static String label(Activity screen) {
		return ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString();
	}

	@Test
	public void muhuratShowsThePickedMonthAndTheNext() throws Exception {
		makeFeedsFor(YEAR + "-01-01");
		makeFeedsFor(YEAR + "-02-01");
		Activity screen = openFromMenu(2);
		assertEquals("शुभ मुहूर्त", ((TextView) screen.findViewById(R.id.titleheader)).getText());
		ListView list = load(screen, pick(screen, 0));
		assertEquals("जनवरी-" + YEAR, label(screen));
		// A key with two dates holds both in one value, split by a newline and a space.
		assertEquals("[गृह प्रवेश: 8 जनवरी, विवाह मुहूर्त: 5 जनवरी\n 12 जनवरी]", rows(list).toString());
		load(screen, () -> tap(screen, "अगला"));
		// The arrow path labels the month in English, so the label is checked exactly as each path
		// sets it.
		assertEquals("February-" + YEAR, label(screen));
		assertEquals("[गृह प्रवेश: 8 फरवरी, विवाह मुहूर्त: 5 फरवरी\n 12 फरवरी]", rows(list).toString());
	}

	@Test
	public void grehchalShowsTheShownMonthsText() throws Exception {
		makeFeedsFor(YEAR + "-02-01");
		Activity screen = openFromMenu(3);
		assertEquals("ग्रहचाल", ((TextView) screen.findViewById(R.id.titleheader)).getText());
		((MuhuratAndGrahchalActivity) screen).c.set(Calendar.DAY_OF_MONTH, 31); // picked on a 31st
		ListView list = load(screen, pick(screen, 1));
		List<String> asked = server.requests();
		assertTrue(asked.get(asked.size() - 1).contains("grehchal02-" + YEAR));
		assertEquals("[मासिक ग्रह-वाणी: इस माह गुरु की दृष्टि शुभ फल देगी।\n, मंगल के गोचर से साहस और ऊर्जा बढ़ेगी।]",
				rows(list).toString());

		// a file that also holds the months around it, in two entries of its array
		Files.write(new File(feeds, String.format("panchang/grehchal/grehchal03-%d.txt", YEAR)).toPath(), String.format(
				"{\"grehchal\":[{\"Mar %1$d\":[{\"%2$s\":[\"B\"]}],\"Feb %1$d\":[{\"%2$s\":[\"A\"]}]},{\"Apr %1$d\":[{\"%2$s\":[\"C\"]}]}]}",
				YEAR, "मासिक ग्रह-वाणी").getBytes(StandardCharsets.UTF_8));
		// The March file written above holds two array entries, the first with Mar and Feb keys
		// and the second with Apr; only the shown month's text, B, may appear, as the only row.
		load(screen, () -> tap(screen, "अगला"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("[मासिक ग्रह-वाणी: B]", rows(list).toString());
	}

	@Test
	public void arrowsStopAtJanuaryAndDecember() throws Exception {
		Activity screen = openFromMenu(2);
		load(screen, pick(screen, 0));
		// On the first and last month an arrow only toasts NO_DATA and leaves the label as it was.
		tap(screen, "पिछला");
		assertEquals(NO_DATA, toast());
		assertEquals("जनवरी-" + YEAR, label(screen));
		load(screen, pick(screen, 11));
		tap(screen, "अगला");
		assertEquals(NO_DATA, toast());
		assertEquals("दिसंबर-" + YEAR, label(screen));
	}

	@Test
	public void aMissingOrIncompleteMonthShowsNoRowsAndTheError() throws Exception {
		// a month with no muhurat file, and a grehchal file without its text
		int month = Calendar.getInstance().get(Calendar.MONTH) >= 6 ? 3 : 9;
		// The zero-based month is 3 or 9, depending on the current month; if now is August (MONTH
		// 7), month is 3, so the file is grehchal04-YEAR.txt with key "Apr YEAR", and it holds
		// only an "other" entry.
		File grehchal = new File(feeds, String.format("panchang/grehchal/grehchal%02d-%d.txt", month + 1, YEAR));
		Files.write(grehchal.toPath(), String.format("{\"grehchal\":[{\"%s %d\":[{\"other\":[\"x\"]}]}]}",
				month == 3 ? "Apr" : "Oct", YEAR).getBytes(StandardCharsets.UTF_8));
		// Both screens, muhurat with no file and grehchal with no text, must end with an empty
		// list and the APPLICATION_ERROR toast.
		for (int cell = 2; cell <= 3; cell++) {
			Activity screen = openFromMenu(cell);
			ListView list = load(screen, pick(screen, month));
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(Constant.APPLICATION_ERROR, toast());
		}
	}
}
