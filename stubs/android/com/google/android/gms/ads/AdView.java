// Stand-in for Google Mobile Ads' banner view: no ad network here, so it serves no ad and stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private static final String TAG = "AdView";

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	// Used when the view is inflated from a layout.
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	// Serves no ad: the view keeps no children.
	public void loadAd(AdRequest request) {
		Log.i(TAG, "no ad for unit " + adUnitId + " (" + adSize + ")");
	}
}
