package lanvomex.jagran.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class WaitForInternetCallback {

	private Context context;

	public WaitForInternetCallback(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean checkConnection() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
