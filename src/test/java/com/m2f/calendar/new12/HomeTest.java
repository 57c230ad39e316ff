/*
 * Tests the home screen: the stored rashi with its icon and daily reading, today's summary and
 * news, the links to other screens, the rashi picker dialog, the offline pick, and the rate
 * prompt, which is driven by launch counters in the shared preferences. It also tests how
 * XMLPullParser parses rashi readings. Each test seeds the preferences through storeRashi before
 * launch, and FeedTestBase resets the home screen's static flags before each test. Since each part
 * of the screen loads on its own, the tests wait on the text or preference each load leaves
 * behind.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lanvomex.jagran.model.ImageItem_Model;
import lanvomex.jagran.model.ItemModelFaladeshNews;
import lanvomex.jagran.parser.XMLPullParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.Util;

/** Home, its rashi picker and its rate prompt. */
public class HomeTest extends FeedTestBase {

	private static String text(HomePageActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static HomePageActivity loadedHome() throws Exception {
		HomePageActivity home = launch(HomePageActivity.class);
		// The rashi reading fills in only after its feed loads.
		waitFor(() -> text(home, R.id.txt_rashi_detail).length() > 0);
		return home;
	}

	private static int iconOf(HomePageActivity home) {
		ImageView icon = (ImageView) home.findViewById(R.id.imgvw_rashi_icon);
		// Gives the resource id the icon's drawable was built from, to compare with the mipmap
		// ids.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void homeShowsRashiDayNewsAndLeadsOn() throws Exception {
		// The stored order picks the sign's icon: 4 gives leo here, 11 gives meen and 2 gives
		// gemini further down.
		storeRashi("सिंह", 4);
		HomePageActivity home = launch(HomePageActivity.class);
		ListView news = (ListView) home.findViewById(R.id.listView);
		// Each condition marks a different load: the news list, the rashi reading, the summary,
		// and the stored dharm_url preference.
		waitFor(() -> news.getAdapter() != null && text(home, R.id.txt_rashi_detail).length() > 0
				&& text(home, R.id.txt_aaj_ka_lanvomex).length() > 0 && prefs().contains("dharm_url"));
		assertEquals("सिंह", text(home, R.id.txt_rashi_name));
		assertEquals(R.mipmap.leo, iconOf(home));
		// The visible date uses the default locale, while the summary is matched on a US-formatted
		// dd-MM-yyyy date.
		assertEquals(new SimpleDateFormat("dd-MMMM-yyyy").format(new Date()), text(home, R.id.txt_todaysdate));
		String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
		assertTrue(text(home, R.id.txt_aaj_ka_lanvomex).contains(today));
		assertTrue(text(home, R.id.txt_rashi_detail).startsWith("दैनिक सिंह"));
		assertEquals(4, news.getAdapter().getCount());
		assertEquals("http://rssm.publisher.example/panchang/", prefs().getString("lanvomex_feed_url", null));
		// These static flags record that the summary and the dharm list arrived.
		assertTrue(HomePageActivity.otherHomeContent && HomePageActivity.dharmListExists);

		((Spinner) home.findViewById(R.id.spinner_rashi_types)).setSelection(1);
		// Selecting item 1 of the spinner starts the rashi screen once the looper runs the
		// selection.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RashiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.txt_readmore).performClick();
		assertEquals(DharmNewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		news.getAdapter().getView(2, null, news).findViewById(R.id.customlistrow_parent).performClick();
		Intent row = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleDetailPager.class.getName(), row.getComponent().getClassName());
		// The news row index is passed on as the pager's start position.
		assertEquals(2, row.getIntExtra("position", -1));
	}

	@Test
	public void failedSummaryKeepsFaladeshAndIsFetchedAgainOnResume() throws Exception {
		File summary = new File(feeds, "panchang/summary/lanvomex_summary"
				+ Util.getFileName("lanvomex_summary", Calendar.getInstance()));
		File away = new File(feeds, "summary.away");
		// The file is moved before launch, so the very first summary fetch fails.
		assertTrue(summary.renameTo(away));
		storeRashi("मेष", 0);
		ActivityController<HomePageActivity> screen = Robolectric.buildActivity(HomePageActivity.class).setup();
		HomePageActivity home = screen.get();
		try {
			waitFor(() -> text(home, R.id.txt_rashi_detail).length() > 0);
			assertEquals(Constant.APPLICATION_ERROR, toast());
			// The failed summary leaves its text empty and its flag false, while the rashi reading
			// still shows.
			assertEquals("", text(home, R.id.txt_aaj_ka_lanvomex));
			assertFalse(HomePageActivity.otherHomeContent);
		} finally {
			// The file is restored before resuming, so that the fetch made on resume succeeds.
			assertTrue(away.renameTo(summary));
		}
		// The same screen is paused and resumed, and is expected to fetch the summary again, since
		// the flag was false.
		screen.pause().resume();
		waitFor(() -> text(home, R.id.txt_aaj_ka_lanvomex).length() > 0);
		assertTrue(HomePageActivity.otherHomeContent);
	}

	@Test
	public void faladeshParserKeepsSignOrderWhenDetailsAreMissing() throws Exception {
		// Three signs cover escaped markup, missing details and CDATA content.
		ArrayList<ItemModelFaladeshNews> signs = new XMLPullParser().parse(new ByteArrayInputStream(("<faladesh>"
				+ "<rashi><title>मेष</title><details>&lt;b&gt;क&lt;/b&gt;</details></rashi><rashi><title>वृषभ</title></rashi>"
				+ "<rashi><title>मिथुन</title><details><![CDATA[ग]]></details></rashi></faladesh>").getBytes("UTF-8")));
		assertEquals(3, signs.size());
		// Entity-escaped markup comes out as literal tag text.
		assertEquals("<b>क</b>", signs.get(0).getRashi_details());
		// A sign without details still takes its place, with an empty string, so the indexes keep
		// the sign order.
		assertEquals("", signs.get(1).getRashi_details());
		assertEquals("ग", signs.get(2).getRashi_details());
	}

	private static DialogFragment openPicker(HomePageActivity home, int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker is committed as a fragment tagged "dialog", so the looper must run before it
		// can be found.
		return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	@Test
	public void pickedRashiIsShownStoredAndItsFaladeshLoaded() throws Exception {
		storeRashi("मीन", 11);
		HomePageActivity home = loadedHome();
		assertTrue(text(home, R.id.txt_rashi_detail).startsWith("दैनिक मीन"));
		DialogFragment picker = openPicker(home, R.id.imgvw_edit_rashi);
		ListView list = (ListView) picker.getView().findViewById(R.id.list);
		assertEquals(12, list.getAdapter().getCount());
		for (int i = 0; i < 12; i++) {
			assertNotNull(((ImageItem_Model) list.getAdapter().getItem(i)).getImage());
		}
		// Position 2 picks the third sign, which is then stored with order 2.
		list.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> text(home, R.id.txt_rashi_detail).startsWith("दैनिक मिथुन"));
		assertEquals("मिथुन", text(home, R.id.txt_rashi_name));
		assertEquals(R.mipmap.gemini, iconOf(home));
		assertEquals("मिथुन", prefs().getString(Constant.RASHI_NAME, null));
		assertEquals(2, prefs().getInt(Constant.BDAY_MONTH, -1));
		// A successful pick dismisses the picker.
		assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void offlinePickKeepsTheOldRashi() throws Exception {
		storeRashi("मीन", 11);
		HomePageActivity home = loadedHome();
		DialogFragment picker = openPicker(home, R.id.imgvw_rashi_icon);
		// The network is removed after the picker opens but before the click, so only the pick
		// itself meets the offline branch.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((ListView) picker.getView().findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(Constant.NO_INTERNET_CONNECTION_MSG, toast());
		assertEquals("मीन", text(home, R.id.txt_rashi_name));
		assertEquals(R.mipmap.meen, iconOf(home));
		// The offline pick changes neither the display nor the stored order.
		assertEquals(11, prefs().getInt(Constant.BDAY_MONTH, -1));
	}

	private static DialogFragment ratePrompt(HomePageActivity home) {
		// Running the looper attaches a prompt that was committed during launch, before the
		// lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("rateit");
	}

	@Test
	public void rateNowOnSecondLaunchStoresYesAndOpensStore() throws Exception {
		storeRashi("मेष", 0);
		// The first launch shows no prompt, and the second does.
		assertNull(ratePrompt(launch(HomePageActivity.class)));
		HomePageActivity second = launch(HomePageActivity.class);
		DialogFragment prompt = ratePrompt(second);
		prompt.getView().findViewById(R.id.btnYes).performClick();
		assertEquals("yes", prefs().getString("rateApp", null));
		Intent store = shadowOf(second).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.m2f.calendar.new12&hl=en", store.getDataString());
		// After "yes", later launches stay silent.
		assertNull(ratePrompt(launch(HomePageActivity.class)));
	}

	@Test
	public void promptReturnsAtMultiplesOfSevenUntilRated() throws Exception {
		storeRashi("मेष", 0);
		// The launch counters are preset. With these values, the first launch below shows no
		// prompt and the next one does.
		prefs().edit().putInt("launchcount", 6).putInt("secondlaunchonly", 7).commit();
		assertNull(ratePrompt(launch(HomePageActivity.class)));
		HomePageActivity seventh = launch(HomePageActivity.class);
		// "No" stores its answer, opens nothing and dismisses the prompt.
		ratePrompt(seventh).getView().findViewById(R.id.btnNo).performClick();
		assertEquals("no", prefs().getString("rateApp", null));
		assertNull(shadowOf(seventh).getNextStartedActivity());
		assertNull(ratePrompt(seventh));
		// A launch count of 14 is a multiple of seven, but the stored "yes" still suppresses the
		// prompt.
		prefs().edit().putInt("launchcount", 14).putString("rateApp", "yes").commit();
		assertNull(ratePrompt(launch(HomePageActivity.class)));
	}
}
