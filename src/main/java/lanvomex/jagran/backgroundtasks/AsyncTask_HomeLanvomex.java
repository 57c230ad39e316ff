package lanvomex.jagran.backgroundtasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.m2f.calendar.new12.HomePageActivity;

import java.io.InputStream;
import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelFaladeshNews;
import lanvomex.jagran.model.ItemModel_Lanvomex;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.parser.XMLPullParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;

/**
 * Background load of Home's two texts: today's summary (params[0], skipped when empty) and the
 * stored rashi's entry of the daily faladesh feed (params[1]). count records the outcome: 0 means
 * loaded, 1 means no connection, 2 means a part came back empty or the fetch or parse threw.
 */
public class AsyncTask_HomeLanvomex extends AsyncTask {
	private static final String TAG = "AsyncTask_HomeLanvomex";

	int count = 0;
	Context _cntxt;
	TextView txt_summary;
	TextView txt_rashiDetails;
	String summaryBody = null;
	String rashiDetails = null;

	public AsyncTask_HomeLanvomex(Context cntxt, TextView summary, TextView rashiDetails) {
		_cntxt = cntxt;
		this.txt_summary = summary;
		this.txt_rashiDetails = rashiDetails;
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
					String summaryUrl = params.length > 0 && params[0] != null ? params[0].toString() : Constant.EMPTY;
					String faladeshUrl = params.length > 1 && params[1] != null ? params[1].toString() : Constant.EMPTY;

					// today's summary, only when asked for
					if (summaryUrl.length() > 0) {
						String responseBody = ConnectionUtil.openHttpConnection(summaryUrl, "GET");
						if (responseBody != null) {
							ArrayList<ItemModel_Lanvomex> list = JasonParser
									.parseNReturnHomeLanvomexList(_cntxt, responseBody);
							if (list != null && list.size() > 0) {
								summaryBody = list.get(0).getBody();
							}
						}
						if (summaryBody == null) {
							count = 2;
						}
					}

					// the stored rashi's entry of the daily faladesh feed, in the order मेष … मीन
					if (faladeshUrl.length() > 0) {
						SharedPreferences customPreferences = _cntxt.getSharedPreferences(
								Constant.MY_PREFERENCE_NAME, Context.MODE_PRIVATE);
						int rashiPos = customPreferences.getInt(Constant.BDAY_MONTH, 0);
						InputStream inputStream = null;
						try {
							inputStream = ConnectionUtil.returnHttpConnectionStream(faladeshUrl, "GET");
							if (inputStream != null) {
								XMLPullParser parser = new XMLPullParser();
								ArrayList<ItemModelFaladeshNews> faladeshList = parser.parse(inputStream);
								if (faladeshList != null && rashiPos >= 0 && rashiPos < faladeshList.size()) {
									rashiDetails = faladeshList.get(rashiPos).getRashi_details();
								}
							}
						} finally {
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (Exception e) {
									Log.d(TAG, "close: " + e);
								}
							}
						}
						if (rashiDetails == null) {
							count = 2;
						}
					}

				} else {
					count = 1;
				}

			} catch (Exception e) {
				Log.d(TAG, "load failed: " + e);
				count = 2;
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// Whatever arrived is shown, even when the other part failed.
			if (summaryBody != null && txt_summary != null) {
				txt_summary.setText(Html.fromHtml(summaryBody));
			}
			if (rashiDetails != null && txt_rashiDetails != null) {
				txt_rashiDetails.setText(Html.fromHtml(rashiDetails));
			}

			if (count == 1) {
				MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);
			} else if (count == 2) {
				MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
			} else {
				// Home stops re-running this task on resume once everything asked for arrived.
				HomePageActivity.otherHomeContent = true;
			}
		} catch (Exception e) {
			MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
		}
	}
}
