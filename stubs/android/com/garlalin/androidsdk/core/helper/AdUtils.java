// Stand-in for the garlalin ad SDK's helpers: the small sizing, animation and network helpers
// ZedoInterstitialAd uses.
package com.garlalin.androidsdk.core.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Locale;

public final class AdUtils {
	private static final long DURATION = 500;

	private AdUtils() {
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	// Enters from above, starting one ad height up.
	public static Animation slideDownAnimation(int height) {
		Animation animation = new TranslateAnimation(0, 0, -height, 0);
		animation.setDuration(DURATION);
		return animation;
	}

	// Enters from below, starting one ad height down.
	public static Animation slideUpAnimation(int height) {
		Animation animation = new TranslateAnimation(0, 0, height, 0);
		animation.setDuration(DURATION);
		return animation;
	}

	public static Animation fadeInAnimation() {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(DURATION);
		return animation;
	}

	// Grows from the centre.
	public static Animation scaleInAnimation() {
		Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(DURATION);
		return animation;
	}

	// Shows the ad at once; the animation still ends, which reveals the close button.
	public static Animation defaultAnimation() {
		Animation animation = new AlphaAnimation(1f, 1f);
		animation.setDuration(0);
		return animation;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// Trimmed and lower-cased, so ".GIF" and ".gif" compare alike; null gives "".
	public static String normalizePath(String path) {
		return path == null ? "" : path.trim().toLowerCase(Locale.US);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
