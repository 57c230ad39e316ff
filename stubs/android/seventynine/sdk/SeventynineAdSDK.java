// Stand-in for the 79 ad SDK's start-zone ad: shows no ad and continues to
// SeventynineConstants.strFirstActivityPath, closing the calling activity.
package seventynine.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SeventynineAdSDK {
	private static final String TAG = "SeventynineAdSDK";

	private boolean initialized;
	private boolean continued;

	public void init(Activity activity) {
		initialized = true;
		continued = false;
	}

	// Called from onStart, so it continues only once per init.
	public void showAd(Activity activity) {
		if (!initialized || continued) {
			return;
		}
		Class<?> next;
		try {
			next = Class.forName(SeventynineConstants.strFirstActivityPath);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "no activity " + SeventynineConstants.strFirstActivityPath, e);
			return;
		}
		continued = true;
		Log.i(TAG, "no ad; continuing to " + next.getName());
		activity.startActivity(new Intent(activity, next));
		activity.finish();
	}
}
