package com.m2f.calendar.new12;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import feedserver.FeedServer;
import lanvomex.jagran.utils.Constant;

/**
 * Serves the sample feeds, laid out for today, through the JVM proxy setting, and gives the tests
 * the app's own way from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTestBase {
	protected static FeedServer server;
	protected static File feeds;

	@BeforeClass
	public static void startFeedServer() throws Exception {
		feeds = Files.createTempDirectory("feeds").toFile();
		Process copy = new ProcessBuilder("bash", "-c", "cp -r src/test/resources/feeds/. " + feeds
				+ " && bash stubs/feed-server/make-feeds.sh src/test/resources/feeds-templates " + feeds)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (copy.waitFor() != 0) {
			fail("feed folder not made");
		}
		server = FeedServer.start(0, feeds);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopFeedServer() {
		server.stop();
	}

	/** Lets the screens' background tasks end within the test that started them. */
	@After
	public void finishBackgroundTasks() throws Exception {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0; quiet < 3; ) {
			waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
			Thread.sleep(30);
			quiet = pool.getActiveCount() == 0 ? quiet + 1 : 0;
		}
	}

	@Before
	public void resetScreens() {
		// statics of the home screen outlive one test in this class loader, as they outlive a screen
		HomePageActivity.oneCallJson = false;
		HomePageActivity.otherHomeContent = false;
		HomePageActivity.dharmListExists = false;
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return context().getSharedPreferences(Constant.MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	protected static void storeRashi(String name, int order) {
		prefs().edit().putString(Constant.RASHI_NAME, name).putInt(Constant.BDAY_MONTH, order).commit();
	}

	/** Runs the main looper until the condition holds: background tasks run on real threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(context(), screen));
	}

	protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen the given one asked for, as Android would. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			fail("no screen started from " + from.getClass().getSimpleName());
		}
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lays out the dated feed files of another day (YYYY-MM-DD) beside today's. */
	protected static void makeFeedsFor(String day) throws Exception {
		Process make = new ProcessBuilder("bash", "stubs/feed-server/make-feeds.sh",
				"src/test/resources/feeds-templates", feeds.getPath(), day)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (make.waitFor() != 0) {
			fail("feeds not made for " + day);
		}
	}

	/** The screen a cell of the menu opens (cells in MenuGridAdapter's order). */
	protected static Activity openFromMenu(int cell) throws Exception {
		MenuActivity menu = launch(MenuActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.gridview);
		grid.getAdapter().getView(cell, null, grid).findViewById(R.id.ll_gridViewRow_parent).performClick();
		return follow(menu);
	}

	/** Clicks the button or icon labelled exactly so (text or content description). */
	protected static void tap(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, label,
				View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		for (View v : found) {
			CharSequence text = v instanceof Button ? ((Button) v).getText() : v.getContentDescription();
			if ((v instanceof Button || v instanceof ImageView) && v.isClickable() && label.contentEquals(text)) {
				v.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no " + label + " on " + screen.getClass().getSimpleName());
	}
}
