/*
 * Tests the dharm news list, its article pager and JasonParser's dharm parsing against the sample
 * feeds that FeedTestBase serves. The list tests poll DharmListSingleton's loading flag, because a
 * page can still be on its way after the adapter is set. Rows are built straight from the adapter
 * and clicked. requestsFor counts the server's logged requests to see which pages were fetched.
 * Shares go through a chooser intent that wraps the real send intent. Pager pages are fragments,
 * found by the tag a FragmentPagerAdapter gives them, and settle advances the looper so that
 * swipes finish.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import lanvomex.jagran.adapter.DharmSamacharAdapter;
import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.DharmListSingleton;

/** The dharm news list and its article pager. */
public class DharmNewsTest extends FeedTestBase {

	private static ListView loadedList(Activity list) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Both checks are needed: the adapter appears with the first page, but a paging load may
		// still be running.
		waitFor(() -> rows.getAdapter() != null && !DharmListSingleton.getInstance().isLoading());
		return rows;
	}

	private static View row(ListView rows, int position) {
		// No view is passed for reuse, so the adapter builds the row itself, ready to be inspected
		// or clicked.
		return rows.getAdapter().getView(position, null, rows);
	}

	private static String sharedText() {
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text sits on the inner intent carried in EXTRA_INTENT, not on the chooser.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static long requestsFor(String page) {
		// The "&" on both sides of a marker such as "&cp=2&" stops it from also matching cp=20.
		return server.requests().stream().filter(r -> r.contains("dharmnews.jsp") && r.contains(page)).count();
	}

	@Test
	public void listLoadsPageTwoAtTheEndAndRowsOpenAndShare() throws Exception {
		DharmNewsActivity list = launch(DharmNewsActivity.class);
		ListView rows = loadedList(list);
		assertEquals(10, rows.getAdapter().getCount());
		// The counts are taken before the scroll, so the checks below measure only the requests
		// this scroll causes.
		long cp2 = requestsFor("&cp=2&"), cp3 = requestsFor("&cp=3&");
		// Selecting index 9, the last of 10 rows, reaches the end of the list and loads page 2.
		// That page holds 2 rows, making 12.
		rows.setSelection(9);
		waitFor(() -> rows.getAdapter().getCount() == 12);
		shadowOf(Looper.getMainLooper()).idle();
		// The test waits for the load to end, so a later page request cannot slip past the counts
		// below.
		waitFor(() -> !DharmListSingleton.getInstance().isLoading());
		assertEquals("प्रदोष व्रत का फल", ((TextView) row(rows, 10).findViewById(R.id.dharm_news)).getText().toString());
		// Page 2 was fetched exactly once for the scroll, and page 3 not at all.
		assertEquals(cp2 + 1, requestsFor("&cp=2&"));
		assertEquals(cp3, requestsFor("&cp=3&"));

		row(rows, 11).findViewById(R.id.customlistrow_parent).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(ArticleDetailPager.class.getName(), open.getComponent().getClassName());
		// Index 11 lies on the second page, so the pager is opened with positions over the
		// combined list.
		assertEquals(11, open.getIntExtra("position", -1));
		row(rows, 0).findViewById(R.id.ll_share_child).performClick();
		String text = sharedText();
		assertTrue(text.startsWith("मकर संक्रांति पर दान का महत्व"));
		assertTrue(text.contains("http://m.portal.example/news/makar-sankranti-daan-1001.html"));
	}

	private static View page(ArticleDetailPager pager, int position) {
		// The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form.
		// Only pages the pager keeps alive have a fragment here.
		return pager.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
	}

	private static String pageText(ArticleDetailPager pager, int position, int id) {
		return ((TextView) page(pager, position).findViewById(id)).getText().toString();
	}

	/** Swipes to a page (or, for -1, lets a started scroll finish) as the display's frames would. */
	private static void settle(ViewPager swipe, int to) {
		// A value of -1 skips setCurrentItem and only finishes a scroll that a click started.
		if (to >= 0) {
			swipe.setCurrentItem(to);
		}
		// Advancing the clock by a second runs the scroll's scheduled frames, and computeScroll
		// then completes the offset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		swipe.computeScroll();
	}

	@Test
	public void pagerOpensAtTheRowFetchesBodiesAndNextWraps() throws Exception {
		DharmNewsActivity list = launch(DharmNewsActivity.class);
		ListView rows = loadedList(list);
		row(rows, 3).findViewById(R.id.customlistrow_parent).performClick();
		ArticleDetailPager pager = (ArticleDetailPager) follow(list);
		ViewPager swipe = (ViewPager) pager.findViewById(R.id.viewpager);
		assertEquals(3, swipe.getCurrentItem());
		assertEquals("हनुमान चालीसा पाठ के लाभ", pageText(pager, 3, R.id.titleofarticle));
		// Article bodies arrive by a separate request, after the title shows.
		waitFor(() -> pageText(pager, 3, R.id.contentofarticle).contains("मंगलवार को चालीसा"));

		settle(swipe, 4);
		waitFor(() -> pageText(pager, 4, R.id.contentofarticle).contains("तुलसी"));
		page(pager, 4).findViewById(R.id.nextArticle).performClick();
		settle(swipe, -1);
		assertEquals(5, swipe.getCurrentItem());
		settle(swipe, 9);
		page(pager, 9).findViewById(R.id.nextArticle).performClick();
		settle(swipe, -1);
		// From index 9, the last of 10 pages, "next" wraps around to 0.
		assertEquals(0, swipe.getCurrentItem());

		page(pager, 0).findViewById(R.id.common_share).performClick();
		String text = sharedText();
		assertTrue(text.startsWith("मकर संक्रांति पर दान का महत्व"));
		assertTrue(text.contains("makar-sankranti-daan-1001.html"));

		prefs().edit().putString("nightmode", "on").commit(); // no night layout ships: the day one shows
		// The relaunch reuses the pager's intent, so it again opens at position 3.
		ArticleDetailPager night = launch(ArticleDetailPager.class, pager.getIntent());
		assertEquals("हनुमान चालीसा पाठ के लाभ", pageText(night, 3, R.id.titleofarticle));
	}

	@Test
	public void adapterShowsNoMoreRowsThanItHas() throws Exception {
		ArrayList<ItemModelDharm> docs = JasonParser.parseDharm(context(),
				"{\"response\":{\"docs\":[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"}]}}");
		ListView rows = new ListView(context());
		// Both 5 (more than the 3 docs) and 0 give a count of 3, and the last index, 2, still
		// builds a view.
		for (int required : new int[] { 5, 0 }) { // 0 asks for every row
			DharmSamacharAdapter adapter = new DharmSamacharAdapter(context(), R.layout.customlistrow_dharm, docs, required);
			assertEquals(3, adapter.getCount());
			assertNotNull(adapter.getView(2, null, rows));
		}
	}

	@Test
	public void failedFeedsToastAndStopPaging() throws Exception {
		File articles = new File(feeds, "articles.json");
		File away = new File(feeds, "articles.away");
		DharmNewsActivity list = launch(DharmNewsActivity.class);
		ListView rows = loadedList(list);
		// The file is moved only after the list has loaded, so that only the article fetch and the
		// next list launch meet the missing feed.
		assertTrue(articles.renameTo(away));
		try {
			row(rows, 0).findViewById(R.id.customlistrow_parent).performClick();
			ArticleDetailPager pager = (ArticleDetailPager) follow(list);
			waitFor(() -> Constant.APPLICATION_ERROR.equals(toast()));
			// After the failed fetch, the content is left empty.
			assertEquals("", pageText(pager, 0, R.id.contentofarticle));

			// The toast count is taken before the relaunch, to prove the failed list load shows
			// exactly one new toast.
			int toasts = ShadowToast.shownToastCount();
			DharmNewsActivity failed = launch(DharmNewsActivity.class);
			waitFor(() -> !DharmListSingleton.getInstance().isLoading());
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertEquals(Constant.APPLICATION_ERROR, toast());
			// A failed first page leaves the list without an adapter.
			assertNull(((ListView) failed.findViewById(R.id.listView)).getAdapter());
		} finally {
			// The file is restored in finally, so the later tests in the class see the feed even
			// if an assertion failed.
			assertTrue(away.renameTo(articles));
		}
	}

	@Test
	public void dharmParserFillsMissingFieldsAndSkipsNonObjects() throws Exception {
		ArrayList<ItemModelDharm> docs = JasonParser.parseDharm(context(),
				"{\"response\":{\"docs\":[{\"id\":\"7\",\"headline\":\"क\"},\"x\"]}}");
		assertEquals(1, docs.size());
		assertEquals("क", docs.get(0).getTitle());
		assertEquals("", docs.get(0).getPublishDate());
		// Without a headline the link is still made from the id, with nothing before "-7".
		assertEquals("http://m.portal.example/news/-7.html", docs.get(0).getLink());
		assertTrue(JasonParser.parseDharm(context(), "{\"response\":{}}").isEmpty());
		// Details asked for id 7 against a feed holding only id 8 give an empty list.
		assertTrue(JasonParser.parseDharmDetailsById(context(), "{\"response\":{\"docs\":[{\"id\":\"8\"}]}}", "7").isEmpty());
	}
}
