/*
 * Sends push-registration requests to the app's server as plain GET URLs and returns the response
 * text from ConnectionUtil. gcmregister submits a registration id with a device key, and
 * alterRegisteration sends an on/off flag for an id.
 */
package lanvomex.jagran.gcm;

import android.content.Context;

import java.util.Random;

import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.utils.Constant;

public final class ServerUtilities 
{
	private static final int MAX_ATTEMPTS 			= 5;
	private static final int BACKOFF_MILLI_SECONDS 	= 2000;
	private static final Random random 				= new Random();

	public static String gcmregister(final Context context, String regId, String deviceKey) 
	{
		// The registration id and device key are appended to the query as given.
		String gcmURL = Constant.PUSH_NOTIFY_URL + "id=" + regId + "&devicekey=" + deviceKey;
		// the device key is left out of the log
		System.out.println("\nGCM url " + Constant.PUSH_NOTIFY_URL + "id=" + regId);
		// backoff falls between 2000 and 2999 ms, since nextInt(1000) adds 0 to 999.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		String response = ConnectionUtil.openHttpConnection(gcmURL, "GET");
		return response;
	}

	public static String alterRegisteration(Context context, String regId, String onoffFlag) 
	{
		// onoffFlag is appended without encoding, and the full URL including the flag is logged
		// below.
		String serverUrl = Constant.PUSH_NOTIFY_URL2 + "id=" + regId + "&flag=" + onoffFlag;
		System.out.println("alter notify : "+serverUrl);
		String response = ConnectionUtil.openHttpConnection(serverUrl, "GET");
		return response;
	}
}
