/*
 * Tests the interstitial ad with no ad to show, HttpHelper and TaskRunner. Before the class runs,
 * a local HttpServer starts on a free loopback port, and at() points helpers at it. That server
 * echoes request headers back as response headers, so each test can check what the helper sent.
 * Heard records the no-ads callback. Task holds its background work on a latch, so the tests can
 * cancel it while it runs or let it finish at once. waitFor, from FeedTestBase, pumps the main
 * looper until a condition holds, which delivers callbacks that were posted from worker threads.
 */
package com.garlalin.androidsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import com.garlalin.androidsdk.banners.ZedoInterstitialAd;
import com.garlalin.androidsdk.service.ZedoAdServingService;
import com.m2f.calendar.new12.FeedTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** The Zedo interstitial with no ad, HttpHelper and TaskRunner. */
public class AdSdkTest extends FeedTestBase {
	/**
	 * Shared by every test in the class: startWeb creates it and stopWeb stops it.
	 */
	private static HttpServer web;

	/** /s/NNN answers status NNN (3xx move to https) and echoes the agent and X-Token. */
	@BeforeClass
	public static void startWeb() throws IOException {
		// Port 0 lets the system pick a free port, and at() reads the real one back from
		// getAddress(). A backlog of 0 means the system default.
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// Any path outside /s/ answers 200. For /s/404, substring(3) gives "404" and so status
			// 404.
			int status = path.startsWith("/s/") ? Integer.parseInt(path.substring(3)) : 200;
			byte[] body = ("body " + status).getBytes("UTF-8");
			// Location is sent on every response, so the 3xx answers carry a redirect target whose
			// scheme differs from the request's.
			ex.getResponseHeaders().set("Location", "https://secure.publisher.example/new");
			ex.getResponseHeaders().set("X-Agent", ex.getRequestHeaders().getFirst("User-Agent"));
			// A request without X-Token echoes the text "null", because String.valueOf turns a
			// null into that text.
			ex.getResponseHeaders().set("X-Seen", String.valueOf(ex.getRequestHeaders().getFirst("X-Token")));
			// The length is fixed to the body bytes, so the body is also sent with error statuses.
			// The 404 test still expects executeWithBody to throw.
			ex.sendResponseHeaders(status, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		});
		web.start();
	}

	@AfterClass
	public static void stopWeb() {
		web.stop(0);
	}

	/**
	 * The helper is only configured here and not yet run.
	 */
	private static HttpHelper.Builder at(String path) {
		return new HttpHelper.Builder().setUrl("http://127.0.0.1:" + web.getAddress().getPort() + path);
	}

	private static final class Heard extends ZedoInterstitialAd.ZedoInterstitialListener {
		boolean noAds;

		@Override
		public void onNoAdsAvailable() {
			noAds = true;
		}
	}

	@Test
	public void interstitialWithoutAdReportsNoAds() throws Exception {
		ZedoInterstitialAd ad = new ZedoInterstitialAd(context(), "home_interstitial");
		final Heard heard = new Heard();
		ad.setListener(heard);
		ad.loadAd();
		waitFor(() -> heard.noAds);
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ZedoAdServingService.class.getName(), report.getComponent().getClassName());
		assertEquals("com.garlalin.androidsdk.adrendered", report.getAction());
		// The default given here is 0, so reading -1 proves the intent carried that extra.
		assertEquals(-1L, report.getLongExtra("_id", 0));
		assertEquals("home_interstitial", report.getStringExtra("alias"));
	}

	@Test
	public void finishingOwnerHearsNothingButTheServiceIsTold() throws Exception {
		Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
		ZedoInterstitialAd ad = new ZedoInterstitialAd(owner, "a");
		ad.setOwnerActivity(owner);
		Heard heard = new Heard();
		ad.setListener(heard);
		// The owner finishes before loadAd. The listener must then stay silent, but the service
		// start must still happen.
		owner.finish();
		ad.loadAd();
		// Only peeks at the service start, without consuming it, as the wait only needs to see
		// that it happened.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		assertFalse(heard.noAds);
	}

	@Test
	public void getGivesStatusBodyAndHeaders() throws Exception {
		HttpHelper http = at("/s/200").setUserAgent("panchang").build();
		Pair<Integer, String> got = http.executeWithBody(Collections.singletonMap("X-Token", "abc"));
		assertEquals(Pair.create(200, "body 200"), got);
		assertTrue(http.isSuccess());
		assertFalse(http.isMoved());
		assertEquals("abc", http.getHeaderField("X-Seen"));
		// The agent is set as "panchang" but comes back as "HttpHelper-panchang", so the helper
		// adds that prefix.
		assertEquals("HttpHelper-panchang", http.getHeaderField("X-Agent"));
		// Each helper runs once: a second execute must throw, even after a success.
		try {
			http.executeForStatus(null);
			fail("a second execute on one helper");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void successIs2xxAndMovedIs301Or302() throws Exception {
		// Traced: 201 and 299 count as success, 300 is neither, 301 and 302 count as moved, and
		// 303 is neither. This gives the expected string.
		int[] codes = { 201, 299, 300, 301, 302, 303 };
		String expected = "ok ok - moved moved - ";
		StringBuilder seen = new StringBuilder();
		for (int code : codes) {
			HttpHelper http = at("/s/" + code).build();
			assertEquals(code, http.executeForStatus(null));
			seen.append(http.isSuccess() ? "ok " : http.isMoved() ? "moved " : "- ");
		}
		assertEquals(expected, seen.toString());
	}

	@Test
	public void errorStatusGivesNoBodyAndNoSuccess() throws Exception {
		HttpHelper http = at("/s/404").build();
		try {
			// Asking for success before any execute must throw, rather than report false.
			http.isSuccess();
			fail("isSuccess before execute");
		} catch (RuntimeException expected) {
		}
		try {
			http.executeWithBody(null);
			fail("a 404 has no body");
		} catch (IOException expected) {
		}
		// The body read failed, yet the helper still recorded the 404, so it reports no success.
		assertFalse(http.isSuccess());
	}

	/**
	 * The latch count decides how the task behaves. With 0 it returns 42 at once. With 1 it blocks
	 * until it is interrupted.
	 */
	private static final class Task extends TaskRunner {
		final CountDownLatch hold;
		final AtomicReference<Thread> ranOn = new AtomicReference<Thread>();
		Thread postedOn;
		Object result = "none";

		Task(int holds) {
			hold = new CountDownLatch(holds);
		}

		@Override
		protected Object doInBackground() {
			// The thread is recorded before the task blocks, so a test can tell the work has
			// started.
			ranOn.set(Thread.currentThread());
			try {
				hold.await();
			} catch (InterruptedException e) {
				return "interrupted";
			}
			return 42;
		}

		@Override
		protected void onPostExecute(Object result) {
			postedOn = Thread.currentThread();
			this.result = result;
		}
	}

	@Test
	public void taskRunsInTheBackgroundAndPostsOnTheMainThread() throws Exception {
		// With a count of 0 the await returns at once, so the task posts 42.
		final Task task = new Task(0);
		task.execute();
		waitFor(() -> task.postedOn != null);
		assertEquals(42, task.result);
		assertNotSame(Looper.getMainLooper().getThread(), task.ranOn.get());
		assertSame(Looper.getMainLooper().getThread(), task.postedOn);
	}

	@Test
	public void cancelledTaskPostsNullAndRunsOnlyOnce() throws Exception {
		final Task task = new Task(1);
		task.execute();
		// The test waits until the task runs, so that cancel(true) interrupts the blocked await
		// rather than stopping a task that has not started.
		waitFor(() -> task.ranOn.get() != null);
		task.cancel(true);
		waitFor(() -> task.postedOn != null);
		// The task is cancelled, so it posts null, neither its "interrupted" return nor the "none"
		// default.
		assertNull(task.result);
		try {
			// A task runs only once, even after a cancel.
			task.execute();
			fail("a second execute");
		} catch (IllegalStateException expected) {
		}
	}
}
