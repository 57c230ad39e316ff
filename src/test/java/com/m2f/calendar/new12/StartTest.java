/*
 * Checks the app's start path: SplashActivity starts nothing until 2000 ms of main-looper time
 * pass, then finishes and hands over to InitiateAdsActivity. afterSplash follows that chain one
 * step further, which lands on Welcome on a fresh install and on Home once a rashi is stored.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

/** The splash leads through the ad screen to welcome or home. */
public class StartTest extends FeedTestBase {

	private Activity afterSplash() throws Exception {
		SplashActivity splash = launch(SplashActivity.class);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Advancing the looper clock 2000 ms is what lets the splash's delayed start run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(splash.isFinishing());
		Activity ads = follow(splash);
		assertEquals(InitiateAdsActivity.class, ads.getClass());
		return follow(ads);
	}

	@Test
	public void freshInstallLeadsToWelcome() throws Exception {
		assertEquals(WelcomeActivity.class, afterSplash().getClass());
	}

	@Test
	public void storedRashiLeadsToHome() throws Exception {
		storeRashi("मीन", 11);
		assertEquals(HomePageActivity.class, afterSplash().getClass());
	}

	@Test
	public void backOnSplashCancelsTheStart() {
		SplashActivity splash = launch(SplashActivity.class);
		splash.onBackPressed();
		// Idling 3000 ms, past the 2000 ms a normal start needs, shows the back press cancelled
		// the start rather than only delaying it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
