/*
 * Checks the connection, fetches Constant.LANVOMEX_URLS and hands the body to
 * JasonParser.parseNReturnURLs, all on the background thread; onPostExecute then runs on the main
 * thread and only shows a toast for a failure, reading the outcome that doInBackground left in
 * count.
 */
package lanvomex.jagran.backgroundtasks;

import android.content.Context;
import android.os.AsyncTask;

import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;

/**
 * Background load of the publisher's URL list, stored in the shared preferences by
 * JasonParser.parseNReturnURLs. count records the outcome: 0 means stored, 1 means no connection,
 * 2 means the fetch returned nothing or threw.
 */
public class AsyncTask_URLs extends AsyncTask {
	String responseBody = Constant.EMPTY;
	int count = 0;
	Context _cntxt;

	public AsyncTask_URLs(Context cntxt) {
		_cntxt = cntxt;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (isCancelled()) {
			return null;
		} else {
			try {

				boolean isConnected = false;
				isConnected = new WaitForInternetCallback(_cntxt)
						.checkConnection();
				if (isConnected) {
					count = 0;
					responseBody = ConnectionUtil.openHttpConnection(Constant.LANVOMEX_URLS, "GET");
					if (responseBody == null) {
						count = 2;
					} else {
						JasonParser.parseNReturnURLs(_cntxt, responseBody);
					}
				} else {
					count = 1;
				}

			} catch (Exception e) {
				// Any exception, including one thrown inside parseNReturnURLs, counts as code 2,
				// the same as a null body.
				count = 2;
			}
			// The result is not used; onPostExecute works from count alone.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// Code 0 falls through both branches, so a successful load is silent.
			if (count == 1) {
				MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);
			} else if (count == 2) {
				MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
