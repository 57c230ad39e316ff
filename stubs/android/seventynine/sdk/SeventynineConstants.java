// Stand-in for the 79 ad SDK's settings, which the app fills in before init().
package seventynine.sdk;

import android.content.Context;

public final class SeventynineConstants {
	public static String strPublisherId;
	public static String strIsStartZoneActive;
	public static String strFirstActivityPath;
	public static Context appContext;

	private SeventynineConstants() {
	}
}
