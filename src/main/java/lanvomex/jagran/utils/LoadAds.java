package lanvomex.jagran.utils;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ads and screen / event tracking. Tracking is only logged.
 */
public class LoadAds {

	private static final String TAG = "LoadAds";

	// Google's sample banner unit, for either size
	private static final String AD_UNIT = "ca-app-pub-3940256099942544/6300978111";

	/**
	 * Puts a banner into layout: 250 asks for the 300x250 rectangle, anything else for the 320x50
	 * banner. A screen without the layout (null) gets no ad.
	 */
	public static void getAdmobAds(Context context, LinearLayout layout, int height) {
		if (context == null || layout == null) {
			return;
		}
		try {
			AdView adView = new AdView(context);
			if (height == 250) {
				adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			} else {
				adView.setAdSize(AdSize.BANNER);
			}
			adView.setAdUnitId(AD_UNIT);
			// a screen that asks again gets one banner, not a second below the first
			layout.removeAllViews();
			layout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
			Log.e(TAG, "banner not loaded", e);
		}
	}

	/**
	 * Loads the AdView a layout already holds.
	 */
	public static void getAds(AdView adView) {
		if (adView == null) {
			return;
		}
		try {
			adView.loadAd(new AdRequest.Builder().build());
		} catch (Exception e) {
			Log.e(TAG, "banner not loaded", e);
		}
	}

	public static void setScreenTracking(Context context, String screenName) {
		Log.d(TAG, "screen: " + screenName);
	}

	public static void setEventTracking(Context context, String eventName) {
		Log.d(TAG, "event: " + eventName);
	}
}
