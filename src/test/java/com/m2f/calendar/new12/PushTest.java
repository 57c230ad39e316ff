/*
 * Tests push handling by starting MyGcmListenerService with a message's extras, reading the
 * notifications posted through the NotificationManager shadow, and checking the intent each
 * notification's content PendingIntent holds. It also opens the article screen from such an
 * intent, runs push registration from the home screen, and opens the web view for an update
 * message. Registration is judged both by the stored gcm_deviceId and by the registrations the
 * feed server records.
 */
package com.m2f.calendar.new12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import lanvomex.jagran.gcm.MyGcmListenerService;
import lanvomex.jagran.gcm.RegistrationIntentService;

/** Push messages, the pushed article, push registration and the web view screen. */
public class PushTest extends FeedTestBase {

	/** Delivers a message as GCM would: the service started with the message's extras. */
	private static List<Notification> push(String... typeTitleData) {
		// Arguments are positional, as type, title and data; a null leaves that extra out
		// altogether, so a message can lack its type.
		Intent message = new Intent(context(), MyGcmListenerService.class).putExtra("from", "sender");
		String[] keys = { "type", "title", "data" };
		for (int i = 0; i < typeTitleData.length; i++) {
			if (typeTitleData[i] != null) {
				message.putExtra(keys[i], typeTitleData[i]);
			}
		}
		// startCommand passes flags 0 and start id 1; the list returned holds every notification
		// still posted, not only this message's.
		Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
		return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	private static Intent opens(Notification n) {
		// The intent wrapped in the notification's PendingIntent, which a tap would start.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void idMessageNotifiesTheArticle() {
		List<Notification> posted = push("id", "एकादशी", "1002");
		assertEquals(1, posted.size());
		assertEquals("एकादशी", shadowOf(posted.get(0)).getContentText());
		Intent open = opens(posted.get(0));
		assertEquals(NotificationOpenActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1002", open.getStringExtra("id"));
	}

	@Test
	public void launchMessageOpensHomeWithItsFlagsReset() {
		// All three flags are set to true first, so the assert below shows that posting the launch
		// message reset them.
		HomePageActivity.oneCallJson = HomePageActivity.otherHomeContent = HomePageActivity.dharmListExists = true;
		Intent open = opens(push("launch", "नया", null).get(0));
		assertEquals(HomePageActivity.class.getName(), open.getComponent().getClassName());
		assertFalse(HomePageActivity.oneCallJson || HomePageActivity.otherHomeContent || HomePageActivity.dharmListExists);
	}

	@Test
	public void messageWithoutTypeToastsAndUnknownTypePostsNothing() {
		// Without a type nothing is posted and "no data!" is toasted; an unknown type such as
		// "poll" posts nothing either.
		assertTrue(push(null, "t", "1001").isEmpty());
		assertEquals("no data!", toast());
		assertTrue(push("poll", "t", "1001").isEmpty());
	}

	@Test
	public void eachIdMessageOpensItsOwnArticle() {
		push("id", "1001", "1001");
		// The second push returns both notifications; the title equals the id here, so each
		// notification must open its own article and not the latest one.
		for (Notification n : push("id", "1002", "1002")) {
			assertEquals(shadowOf(n).getContentText(), opens(n).getStringExtra("id"));
		}
	}

	@Test
	public void vibrationFollowsTheSetting() {
		// unset, as Settings shows it: on
		assertNotNull(push("id", "a", "1001").get(0).vibrate);
		((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The first notification was cancelled, so get(0) is the new one; an empty value turns
		// vibration off.
		prefs().edit().putString("notification_vibrate", "").commit();
		assertNull(push("id", "b", "1001").get(0).vibrate);
	}

	@Test
	public void notifiedArticleIsShown() throws Exception {
		// The article loads on a background thread, so the title is awaited before any text is
		// read.
		final NotificationOpenActivity screen = launch(NotificationOpenActivity.class, opens(push("id", "t", "1001").get(0)));
		final TextView title = (TextView) screen.findViewById(R.id.titleofarticle);
		waitFor(() -> title.length() > 0);
		assertEquals("मकर संक्रांति पर दान का महत्व", title.getText().toString());
		assertEquals("2026-12-17T10:30:00Z", ((TextView) screen.findViewById(R.id.dateofarticle)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.contentofarticle)).getText().toString().contains("शुभ माना जाता है"));
		// The article's image is fetched through the server, which records the URL.
		waitFor(() -> server.requests().toString().contains("images.portal.example/images/dharm1001.jpg"));
	}

	@Test
	public void failedArticleFetchReturnsHome() throws Exception {
		// No article 9999 exists, so the fetch fails; the screen must finish and start
		// HomePageActivity.
		Intent open = new Intent(context(), NotificationOpenActivity.class).putExtra("id", "9999");
		final NotificationOpenActivity screen = launch(NotificationOpenActivity.class, open);
		waitFor(() -> screen.isFinishing());
		assertEquals(HomePageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Takes started services off the queue until it finds RegistrationIntentService, discarding
	 * the others; null once the queue is empty.
	 */
	private static Intent registrationStartedBy(HomePageActivity home) {
		Intent started;
		while ((started = shadowOf(home).getNextStartedService()) != null) {
			if (RegistrationIntentService.class.getName().equals(started.getComponent().getClassName())) {
				return started;
			}
		}
		return null;
	}

	@Test
	public void homeRegistersForPushOnce() {
		storeRashi("मीन", 11);
		Intent started = registrationStartedBy(launch(HomePageActivity.class));
		assertNotNull(started);
		// The registration service is run directly: it stores a token and the last registration
		// sent must be "register" with that token, after which a second home launch starts no
		// registration.
		Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
		String token = prefs().getString("gcm_deviceId", "");
		assertFalse(token.isEmpty());
		Map<String, String> sent = server.registrations().get(server.registrations().size() - 1);
		assertEquals("register", sent.get("kind"));
		assertEquals(token, sent.get("id"));
		assertNull(registrationStartedBy(launch(HomePageActivity.class)));
	}

	@Test
	public void registrationNeedsTheNetworkAndTheServer() {
		storeRashi("मीन", 11);
		String port = System.getProperty("http.proxyPort");
		// The HTTP proxy is pointed at port 1, where requests fail, and restored in finally so
		// later tests reach the feed server again.
		System.setProperty("http.proxyPort", "1");
		try {
			Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("", prefs().getString("gcm_deviceId", ""));
		// With no active network, home must not start registration at all.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(registrationStartedBy(launch(HomePageActivity.class)));
	}

	@Test
	public void updateMessageOpensItsPageInTheWebView() {
		// The update message's data is a URL, and the web view must load exactly that URL.
		Intent open = opens(push("update", "नया संस्करण", "http://www.publisher.example/app.html").get(0));
		WebviewActivity screen = launch(WebviewActivity.class, open);
		WebView page = (WebView) screen.findViewById(R.id.webview);
		assertEquals("http://www.publisher.example/app.html", shadowOf(page).getLastLoadedUrl());
	}
}
