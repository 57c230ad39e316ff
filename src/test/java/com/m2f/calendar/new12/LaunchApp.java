package com.m2f.calendar.new12;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import feedserver.FeedServer;

/**
 * The app's start, run by ./run.sh (not a test: surefire runs it only when asked by name). It
 * serves the feed folder -Dfeeds with the feed server stand-in, starts SplashActivity, follows
 * every screen the app starts and prints each screen's class and visible text. Given -Dname and
 * -Dbirth (dd-MM-yyyy), it fills the welcome form, taps the button and follows on to home.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		FeedServer server = FeedServer.start(0, new File(System.getProperty("feeds", "feeds")));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			for (Activity next = next(screen); next != null; next = next(screen)) {
				screen = show(next);
			}
			String name = System.getProperty("name", "");
			String birth = System.getProperty("birth", "");
			if (screen instanceof WelcomeActivity && !name.isEmpty() && !birth.isEmpty()) {
				((EditText) screen.findViewById(R.id.et_name)).setText(name);
				screen.findViewById(R.id.et_date).performClick();
				DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
				String[] dmy = birth.split("-");
				picker.updateDate(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0]));
				picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
				screen.findViewById(R.id.get_started).performClick();
				final Activity home = next(screen);
				// the home screen's feeds load on background threads
				FeedTestBase.waitFor(() -> HomePageActivity.otherHomeContent && HomePageActivity.dharmListExists
						&& ((ListView) home.findViewById(R.id.listView)).getChildCount() > 0);
				show(home);
			}
		} finally {
			server.stop();
		}
	}

	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Activity show(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder text = new StringBuilder();
		collect(screen.getWindow().getDecorView(), text);
		System.out.println("== " + screen.getClass().getName() + text);
		return screen;
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence shown = ((TextView) view).getText();
			if (shown.length() == 0 && view instanceof EditText) {
				shown = ((EditText) view).getHint();
			}
			if (shown != null && shown.toString().trim().length() > 0) {
				text.append("\n   ").append(shown.toString().trim().replace("\n", " | "));
			}
		}
		if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			// every row the list holds, not only those that fit on the screen
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row != null) {
					collect(row, text);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
