/*
 * Tests the menu grid, the four-button footer with the title bar's back arrow, and the settings
 * screen, on the helpers and feed server that FeedTestBase holds. Each test launches a screen,
 * clicks its views, then reads the outcome from the shadow's queue of started activities, the
 * latest toast or dialog, the shared preferences or the registrations the server recorded.
 * footerAndBack is shared: it runs the same checks on whatever screen it is given. The settings
 * test is one ordered sequence, and later asserts read preferences that earlier clicks wrote.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import lanvomex.jagran.utils.Constant;

/** The menu, the footer and title bar, and the settings. */
public class MenuSettingsTest extends FeedTestBase {
	/**
	 * Footer button labels, as tapped by text; the label at index b must open the class at index b
	 * of FOOTER_SCREENS.
	 */
	static final String[] FOOTER = { "घर", "राशि", "मेनू", "सेटिंग" };
	static final Class<?>[] FOOTER_SCREENS = { HomePageActivity.class, RashiActivity.class, MenuActivity.class,
			SettingsActivity.class };

	/**
	 * Clicks a button of the newest AlertDialog, such as BUTTON_POSITIVE or BUTTON_NEGATIVE, then
	 * idles the main looper so work posted by the click has run before the caller asserts.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuCellsOpenTheirScreens() {
		MenuActivity menu = launch(MenuActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		// Each entry is the started activity's name without the package, plus a space and its
		// "category" extra when that extra is set; cell 2, for example, must start
		// MuhuratAndGrahchalActivity with category शुभ मुहूर्त.
		String[] opens = { "LanvomexActivity", "FestivalActivity", "MuhuratAndGrahchalActivity शुभ मुहूर्त",
				"MuhuratAndGrahchalActivity ग्रहचाल", "RashiActivity", "Vidhi_Myth_Vaastu_Activity Vidhi",
				"Vidhi_Myth_Vaastu_Activity Myth", "Vidhi_Myth_Vaastu_Activity Vaastu", "DharmNewsActivity धर्म समाचार" };
		// Exactly nine cells, so the loop bound and the opens array both match the adapter.
		assertEquals(9, grid.getAdapter().getCount());
		for (int cell = 0; cell < 9; cell++) {
			// A new row view is built from the adapter for each cell and its parent layout
			// clicked, so the listener tested is the one getView attaches.
			grid.getAdapter().getView(cell, null, grid).findViewById(R.id.ll_gridViewRow_parent).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			String category = next.getStringExtra("category");
			assertEquals(opens[cell], next.getComponent().getClassName().replace("com.m2f.calendar.new12.", "")
					+ (category == null ? "" : " " + category));
			// The queue must be empty once the intent is read, so each click starts exactly one
			// activity.
			assertNull(shadowOf(menu).getNextStartedActivity());
		}
	}

	/** Each footer button of the screen in front, then its back arrow (Home has none). */
	static void footerAndBack(Activity screen) {
		// On its own footer button the screen must start nothing and toast Constant.SAME_CONTEXT;
		// any other button must start that button's screen, with FLAG_ACTIVITY_CLEAR_TOP set only
		// on the first button, which opens HomePageActivity.
		for (int b = 0; b < 4; b++) {
			tap(screen, FOOTER[b]);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (screen.getClass() == FOOTER_SCREENS[b]) {
				assertNull(next);
				assertEquals(Constant.SAME_CONTEXT, toast());
			} else {
				assertEquals(FOOTER_SCREENS[b].getName(), next.getComponent().getClassName());
				assertEquals(b == 0, (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			}
		}
		// The back arrow is checked only where it is visible, and clicking it must finish the
		// screen.
		View back = screen.findViewById(R.id.titleback);
		if (back.getVisibility() == View.VISIBLE) {
			back.performClick();
			// The screen's simple name is the assert message, so a failure names the screen.
			assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void footerAndBackArrowOnEveryScreen() throws Exception {
		storeRashi("मीन", 11);
		footerAndBack(launch(MenuActivity.class));
		footerAndBack(launch(HomePageActivity.class));
		// Cells 0 to 8 reach every screen the menu opens; with the menu and home above, each of
		// them gets the footer and back checks.
		for (int cell = 0; cell < 9; cell++) {
			footerAndBack(openFromMenu(cell));
		}
	}

	@Test
	public void settingsSaveTellTheServerAndLeadOn() throws Exception {
		// This stored device id comes back as id=dev-7 in the update the server records at the end
		// of the test.
		prefs().edit().putString("gcm_deviceId", "dev-7").commit();
		SettingsActivity settings = launch(SettingsActivity.class);
		ToggleButton vibration = (ToggleButton) settings.findViewById(R.id.togglebutton_vibration);
		// The toggle shows as on while no value is stored; one click stores the empty string,
		// which PushTest's vibrationFollowsTheSetting treats as off.
		assertTrue(vibration.isChecked());
		vibration.performClick();
		assertEquals("", prefs().getString("notification_vibrate", null));
		settings.findViewById(R.id.review_app).performClick();
		assertEquals("market://details?id=com.m2f.calendar.new12",
				shadowOf(settings).getNextStartedActivity().getDataString());
		String web = "https://play.google.com/store/apps/details?id=com.m2f.calendar.new12";
		ResolveInfo browser = new ResolveInfo(); // a device with a browser and no store app
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(settings.getApplication()).checkActivities(true);
		settings.findViewById(R.id.review_app).performClick();
		shadowOf(settings.getApplication()).checkActivities(false);
		assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.feedback).performClick();
		// Feedback starts a chooser, and the mail intent sits in its EXTRA_INTENT.
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		settings.findViewById(R.id.privacy_policy).performClick();
		assertEquals(PrivacyActivity.class, follow(settings).getClass());

		// A controller is kept so the activity can be recreated: the picker is opened, the looper
		// idled so the dialog fragment is committed, and recreate() stands in for a rotation.
		ActivityController<SettingsActivity> turning = Robolectric.buildActivity(SettingsActivity.class).setup();
		turning.get().findViewById(R.id.txt_birthdate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		settings = turning.recreate().get(); // the picker stays open through a rotation
		// The picker is found by its fragment tag on the recreated activity, which proves the
		// dialog fragment outlived the old instance.
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) settings.getSupportFragmentManager()
				.findFragmentByTag("SelectDateFragment")).getDialog();
		// updateDate takes a zero-based month, so (1990, 3, 5) is 5 April 1990 and is stored as
		// "05-04-1990"; the three stored values are joined into one string so a single failure
		// shows all of them.
		picker.updateDate(1990, 3, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("05-04-1990 मेष 0", prefs().getString("birth_date", null) + " "
				+ prefs().getString(Constant.RASHI_NAME, null) + " " + prefs().getInt(Constant.BDAY_MONTH, -1));
		assertEquals("मेष", ((TextView) follow(settings).findViewById(R.id.txt_rashi_name)).getText());

		((ToggleButton) settings.findViewById(R.id.togglebutton_notify)).performClick();
		// Confirming the change sends an update off the main thread, so the test waits for the
		// server to record it; it must carry flag=no, set push to "no" and finish the screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> server.registrations().size() == 1);
		assertEquals("{kind=update, id=dev-7, flag=no}", server.registrations().get(0).toString());
		assertEquals("no", prefs().getString("push", null));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void declinedNotificationChangeKeepsTheSetting() throws Exception {
		// Cleared first, so the isEmpty check at the end sees only what this test caused.
		server.clearRegistrations();
		SettingsActivity settings = launch(SettingsActivity.class);
		ToggleButton notify = (ToggleButton) settings.findViewById(R.id.togglebutton_notify);
		notify.performClick();
		// Declining must leave the toggle checked and the screen open, and a fresh launch must
		// read the same stored state.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(notify.isChecked());
		assertFalse(settings.isFinishing());
		ToggleButton reopened = (ToggleButton) launch(SettingsActivity.class).findViewById(R.id.togglebutton_notify);
		assertTrue(reopened.isChecked());
		assertTrue(server.registrations().isEmpty());
	}

	@Test
	public void fontSizeStaysWithin16To24AndReachesTheArticles() throws Exception {
		SettingsActivity settings = launch(SettingsActivity.class);
		// Nine clicks each way reach the bound from the starting size: the size stops at 16 going
		// down and at 24 going up, each time with a toast.
		for (int i = 0; i < 9; i++) {
			settings.findViewById(R.id.out).performClick();
		}
		assertEquals("min. font size reached!", toast());
		assertEquals(16, prefs().getInt("text_size_pref", 0));
		for (int i = 0; i < 9; i++) {
			settings.findViewById(R.id.in).performClick();
		}
		assertEquals("max. font size reached!", toast());
		assertEquals(24, prefs().getInt("text_size_pref", 0));

		Activity list = openFromMenu(5);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter() != null);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.customlistrow_parent).performClick();
		Activity article = follow(list);
		TextView body = (TextView) ReadingTest.page(article, R.id.viewpager, 0).findViewById(R.id.contentofarticle);
		// The article body must use the 24 sp just saved, converted to pixels with the device's
		// display metrics, to within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				article.getResources().getDisplayMetrics()), body.getTextSize(), 0.01);
	}
}
