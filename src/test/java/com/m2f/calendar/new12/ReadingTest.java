/*
 * Tests the rashifal pager with its action bar tabs (menu cell 4) and the vidhi, myth and vaastu
 * article lists (cells 5 to 7), with their paging, sharing and article pager. page finds a pager
 * page by the fragment tag that FragmentPagerAdapter gives it, loaded waits until a list has an
 * adapter with exactly the given row count, and feedRequests counts the server's requests for a
 * path. Tests that move a feed file aside move it back in finally, so later tests see the full
 * feed set.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import lanvomex.jagran.utils.VidhiListSingleton;

/** The rashifal tabs and the vidhi / myth / vaastu articles. */
public class ReadingTest extends FeedTestBase {

	/**
	 * FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" +
	 * position; page(article, R.id.viewpager, 11) gives the view of the twelfth article.
	 */
	static View page(Activity screen, int id, int position) {
		return ((FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + id + ":" + position).getView();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static ListView loaded(View parent, int id, int rows) throws Exception {
		ListView list = (ListView) parent.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	static long feedRequests(String path) {
		// A count rather than a flag, so a test can require a request made after an earlier count.
		return server.requests().stream().filter(r -> r.contains(path)).count();
	}

	@Test
	public void rashifalTabsShowTheTwelveSigns() throws Exception {
		Activity screen = openFromMenu(4);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		String[] tabs = { "दैनिक", "साप्ताहिक", "मासिक", "वार्षिक" };
		for (int t = 0; t < 4; t++) {
			// Selecting a tab must move the pager to that page, whose list holds all 12 signs; row
			// 11 is मीन, and its details begin with the tab name and its icon is R.mipmap.meen.
			screen.getActionBar().getTabAt(t).select();
			assertEquals(tabs[t], screen.getActionBar().getTabAt(t).getText());
			assertEquals(t, pager.getCurrentItem());
			ListView list = loaded(page(screen, R.id.pager, t), R.id.lv, 12);
			View meen = list.getAdapter().getView(11, null, list);
			assertEquals("मीन", text(meen, R.id.rashi_title));
			assertTrue(text(meen, R.id.rashi_details).startsWith(tabs[t] + " मीन:"));
			assertEquals(R.mipmap.meen, shadowOf(meen.findViewById(R.id.circularimageview).getBackground())
					.getCreatedFromResId());
		}
		// The reverse direction: moving the pager selects the matching tab.
		pager.setCurrentItem(1);
		assertEquals(1, screen.getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void leavingWhileTheSignsLoadClosesTheWaitDialogs() throws Exception {
		// A task queued first on AsyncTask.SERIAL_EXECUTOR blocks it until countDown, so the
		// screen's loads cannot finish; the screen is then destroyed while its wait dialog shows,
		// and every dialog shown must be closed. The finally releases the executor so later tests
		// are not stuck behind it.
		CountDownLatch held = new CountDownLatch(1); // keeps the loads queued until the screen is gone
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			ActivityController<RashiActivity> screen = Robolectric.buildActivity(RashiActivity.class).setup();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			screen.pause().stop().destroy();
			for (Dialog wait : ShadowDialog.getShownDialogs()) {
				assertFalse(wait.isShowing());
			}
		} finally {
			held.countDown();
		}
	}

	@Test
	public void aFailedFaladeshFeedShowsNoSigns() throws Exception {
		File weekly = new File(feeds, "faladesh/weekly.xml");
		File aside = new File(feeds, "weekly.aside");
		// With weekly.xml moved aside the weekly tab's feed fails, and page 1 must end with a list
		// of 0 rows.
		Files.move(weekly.toPath(), aside.toPath());
		try {
			Activity screen = openFromMenu(4);
			loaded(page(screen, R.id.pager, 1), R.id.lv, 0);
		} finally {
			Files.move(aside.toPath(), weekly.toPath());
		}
	}

	@Test
	public void articleListsPageAndOpenTheArticle() throws Exception {
		String[] first = { "संकट दूर करने का हनुमान उपाय", "क्यों नहीं काटते रात में नाखून", "मुख्य द्वार की सही दिशा" };
		// Cells 7 and 6 each list 2 rows, and first[cell - 5] picks index 2 for cell 7 and index 1
		// for cell 6.
		for (int cell = 7; cell >= 6; cell--) {
			ListView list = loaded(openFromMenu(cell).getWindow().getDecorView(), R.id.listView, 2);
			assertEquals(first[cell - 5], text(list.getAdapter().getView(0, null, list), R.id.dharm_news));
		}
		Activity screen = openFromMenu(5);
		assertEquals("विधि उपाय", text(screen.getWindow().getDecorView(), R.id.titleheader));
		ListView list = loaded(screen.getWindow().getDecorView(), R.id.listView, 10);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(first[0], text(row, R.id.dharm_news));
		assertEquals("Thu, 17 Dec 2026 06:00:00 ", text(row, R.id.date_child));
		row.findViewById(R.id.ll_share_child).performClick();
		// The share click starts a chooser whose EXTRA_INTENT carries the article's link in its
		// text.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.portal.example/spiritual/vidhi-1.html"));

		// Scrolling with first 0, 10 visible and 10 in total reaches the end of the list, which
		// loads the next page and brings the list to 12 rows.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 10);
		loaded(screen.getWindow().getDecorView(), R.id.listView, 12);
		// Row 11 opens the article pager at item 11; its next button on the last article wraps
		// back to item 0.
		list.getAdapter().getView(11, null, list).findViewById(R.id.customlistrow_parent).performClick();
		Activity article = follow(screen);
		ViewPager pager = (ViewPager) article.findViewById(R.id.viewpager);
		assertEquals(11, pager.getCurrentItem());
		View last = page(article, R.id.viewpager, 11);
		assertEquals("बृहस्पति बल बढ़ाने की विधि", text(last, R.id.titleofarticle));
		assertEquals("Sun, 06 Dec 2026 06:00:00 ", text(last, R.id.dateofarticle));
		assertEquals("गुरुवार को केले के पेड़ की पूजा करें।", text(last, R.id.contentofarticle).trim());
		last.findViewById(R.id.nextArticle).performClick();
		assertEquals(0, pager.getCurrentItem());

		prefs().edit().putString("nightmode", "on").commit(); // no night layout ships: the day one shows
		// With nightmode "on" stored, the same intent must still show article 11.
		Activity night = launch(VidhiDetailPager.class, article.getIntent());
		assertEquals("बृहस्पति बल बढ़ाने की विधि", text(page(night, R.id.viewpager, 11), R.id.titleofarticle));
	}

	@Test
	public void pagingStopsAfterAShortPage() throws Exception {
		Activity screen = openFromMenu(5);
		ListView list = loaded(screen.getWindow().getDecorView(), R.id.listView, 10);
		// A one-element array so the anonymous observer can set the flag.
		boolean[] told = { false }; // the adapter on screen tells its list of the new rows
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				told[0] = true;
			}
		});
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 10);
		loaded(screen.getWindow().getDecorView(), R.id.listView, 12);
		assertTrue(told[0]);
		// The second page held only 2 rows, so reaching the end of 12 must not start another load
		// or show the wait dialog.
		shadowOf(list).getOnScrollListener().onScroll(list, 2, 10, 12);
		assertFalse(VidhiListSingleton.getInstance().isLoading());
		assertFalse(((Vidhi_Myth_Vaastu_Activity) screen).dialog.isShowing());
	}

	@Test
	public void anEmptyNextPageClosesTheWaitDialog() throws Exception {
		// Page 2 of the vidhi feed is moved aside, so the next-page request returns no rows; once
		// it has been made and loading ends, the list keeps 10 rows and the wait dialog is closed.
		File page2 = new File(feeds, "rss/vidhi2");
		File aside = new File(feeds, "vidhi2.aside");
		Files.move(page2.toPath(), aside.toPath());
		try {
			Vidhi_Myth_Vaastu_Activity screen = (Vidhi_Myth_Vaastu_Activity) openFromMenu(5);
			ListView list = loaded(screen.getWindow().getDecorView(), R.id.listView, 10);
			long asked = feedRequests("/rss/vidhi2");
			shadowOf(list).getOnScrollListener().onScroll(list, 0, 10, 10);
			waitFor(() -> feedRequests("/rss/vidhi2") > asked && !VidhiListSingleton.getInstance().isLoading());
			assertEquals(10, list.getAdapter().getCount());
			assertFalse(screen.dialog.isShowing());
		} finally {
			Files.move(aside.toPath(), page2.toPath());
		}
	}
}
