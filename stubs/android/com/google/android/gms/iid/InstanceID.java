// Stand-in for Google's InstanceID token source: the push token is made once per installation
// (a random UUID) and kept in the app's "gcm_instance_id" preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public final class InstanceID {
	private static final String PREFS_NAME = "gcm_instance_id";
	private static final String KEY_TOKEN = "token";

	private final Context context;

	private InstanceID(Context context) {
		this.context = context;
	}

	public static InstanceID getInstance(Context context) {
		Context app = context.getApplicationContext();
		return new InstanceID(app != null ? app : context);
	}

	// The same token comes back for every sender and scope until the app data is cleared.
	public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
		synchronized (InstanceID.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String token = prefs.getString(KEY_TOKEN, null);
			if (token == null) {
				token = UUID.randomUUID().toString();
				if (!prefs.edit().putString(KEY_TOKEN, token).commit()) {
					throw new IOException("could not store the token");
				}
			}
			return token;
		}
	}
}
