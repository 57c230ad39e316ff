// Stand-in for the garlalin ad SDK's click-URL store: it holds no ad, so no click.
package com.garlalin.androidsdk.data.dao;

import android.content.Context;

import com.garlalin.androidsdk.data.model.AdClick;

public final class AdClickDao {
	private static AdClickDao instance;

	private AdClickDao() {
	}

	public static synchronized AdClickDao getInstance(Context context) {
		if (instance == null) {
			instance = new AdClickDao();
		}
		return instance;
	}

	public AdClick getClick(long adId) {
		return null;
	}
}
