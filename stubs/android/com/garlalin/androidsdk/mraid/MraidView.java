// Stand-in for the garlalin ad SDK's MRAID web view: it renders the ad's HTML but has no MRAID
// bridge, so the listeners it holds are never called.
package com.garlalin.androidsdk.mraid;

import android.content.Context;
import android.webkit.WebView;

public class MraidView extends WebView {
	public interface CloseListener {
		void onClose();
	}

	private final boolean interstitial;
	private CloseListener closeListener;
	private MraidListener mraidListener;

	public MraidView(Context context, boolean interstitial) {
		super(context);
		this.interstitial = interstitial;
	}

	public void setCloseListener(CloseListener listener) {
		closeListener = listener;
	}

	public void setMraidListener(MraidListener listener) {
		mraidListener = listener;
	}

	public void loadHtml(String html) {
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
