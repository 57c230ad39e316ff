// Stand-in for the garlalin ad SDK's ad store: no ads are fetched here, so it holds none.
package com.garlalin.androidsdk.data.dao;

import android.content.Context;

import com.garlalin.androidsdk.data.model.AdInfo;

public final class AdInfoDao {
	private static AdInfoDao instance;

	private AdInfoDao() {
	}

	public static synchronized AdInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new AdInfoDao();
		}
		return instance;
	}

	// The store is empty, so no alias has an ad.
	public AdInfo findAd(String alias) {
		return null;
	}

	public AdInfo findOfflineAd(String alias) {
		return null;
	}

	// Nothing to consume in an empty store.
	public void consumeAd(long id) {
	}
}
