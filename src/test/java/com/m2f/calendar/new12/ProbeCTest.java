package com.m2f.calendar.new12;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import lanvomex.jagran.gcm.MyGcmListenerService;

public class ProbeCTest extends FeedTestBase {
	private static void push(String type, String data) {
		Intent m = new Intent(context(), MyGcmListenerService.class).putExtra("type", type).putExtra("title", "t").putExtra("data", data);
		Robolectric.buildService(MyGcmListenerService.class, m).create().startCommand(0, 1);
	}
	@Test
	public void probe() {
		push("id", "1001");
		push("id", "1002");
		for (Notification n : shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("PROBE id=" + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id") + " vibrate=" + java.util.Arrays.toString(n.vibrate));
		}
	}
}
