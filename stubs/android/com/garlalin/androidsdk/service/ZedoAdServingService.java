// Stand-in for the garlalin ad SDK's reporting service: nothing is sent anywhere; the last
// "adrendered" report is kept here and logged.
package com.garlalin.androidsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ZedoAdServingService extends Service {
	public static final String ACTION_AD_RENDERED = "com.garlalin.androidsdk.adrendered";

	// The last report: -1 means nothing was found for the alias.
	public static volatile long lastRenderedId;
	public static volatile String lastRenderedAlias;
	public static volatile int renderedCount;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_AD_RENDERED.equals(intent.getAction())) {
			lastRenderedId = intent.getLongExtra("_id", -1L);
			lastRenderedAlias = intent.getStringExtra("alias");
			renderedCount++;
			Log.i("ZedoAdServingService", "rendered " + lastRenderedId + " for " + lastRenderedAlias);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
