package lanvomex.jagran.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import lanvomex.jagran.utils.Constant;

/**
 * Gets a push token, registers it with the publisher's server together with the device key, and
 * stores it as gcm_deviceId once the server has answered. Until then the device counts as
 * unregistered (Util.isDeviceGCMRegistered), so HomePageActivity starts this again next time.
 */
public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegIntentService";
	private static final String SENDER_ID = "YOUR_SENDER_ID";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			InstanceID instanceID = InstanceID.getInstance(this);
			String token = instanceID.getToken(SENDER_ID,
					GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
			Log.i(TAG, "GCM Registration Token received");

			if (token == null || token.length() == 0) {
				Log.d(TAG, "no token, device stays unregistered");
				return;
			}

			String deviceKey = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (deviceKey == null) {
				deviceKey = Constant.EMPTY;
			}
			String response = ServerUtilities.gcmregister(this, token, deviceKey);

			// A null response means the server was not reached: nothing is stored.
			if (response != null) {
				SharedPreferences customPreferences = getSharedPreferences(
						Constant.MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
				customPreferences.edit().putString("gcm_deviceId", token).commit();
			} else {
				Log.d(TAG, "server did not answer, device stays unregistered");
			}
		} catch (Exception e) {
			Log.d(TAG, "Failed to complete token refresh", e);
		}
	}
}
