package lanvomex.jagran.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's short messages.
 */
public class MyToast {

	/**
	 * Shows msg as a short toast. From a background thread the toast is posted to the main thread.
	 */
	public static void getToast(final Context context, final String msg) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
