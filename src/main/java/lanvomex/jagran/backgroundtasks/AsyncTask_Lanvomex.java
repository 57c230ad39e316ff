package lanvomex.jagran.backgroundtasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import lanvomex.jagran.model.ItemModel_Lanvomex;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.Util;

/**
 * Background load of one day's panchang, the day being the calendar's date when the task is
 * built. count records the outcome: 0 means loaded, 1 means no connection, 2 means the fetch
 * returned nothing, the day has no text, or the fetch or parse threw.
 */
public class AsyncTask_Lanvomex extends AsyncTask {
	private ProgressDialog dialog;
	String responseBody = Constant.EMPTY;
	String lanvomexBody = null;
	int count = 0;

	String _url;
	Context _cntxt;
	TextView lanvomexText;

	public AsyncTask_Lanvomex(Context cntxt, TextView lanvomexText, Calendar c) {
		_cntxt = cntxt;
		this.lanvomexText = lanvomexText;
		// The file is named now, so a later change to the caller's calendar does not move it,
		// e.g. .../panchang/daily/17-12-2026.txt
		_url = Constant.LANVOMEX_FEED + "daily/" + Util.getFileName("lanvomex", c);
		dialog = new ProgressDialog(cntxt);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			dialog.setMessage("please wait...");
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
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
					responseBody = ConnectionUtil.openHttpConnection(_url, "GET");
					if (responseBody == null) {
						count = 2;
					} else {
						ArrayList<ItemModel_Lanvomex> list = JasonParser
								.parseNReturnLanvomexList(_cntxt, responseBody);
						if (list != null && list.size() > 0) {
							lanvomexBody = list.get(0).getBody();
						}
						if (lanvomexBody == null) {
							count = 2;
						}
					}
				} else {
					count = 1;
				}

			} catch (Exception e) {
				count = 2;
			}
			return lanvomexBody;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			if (count == 1) {
				lanvomexText.setText(Constant.EMPTY);
				MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);
			} else if (count == 2) {
				lanvomexText.setText(Constant.EMPTY);
				MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
			} else {
				lanvomexText.setText(Html.fromHtml(lanvomexBody));
			}
		} catch (Exception e) {
			MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
		} finally {
			closeDialog();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		closeDialog();
	}

	private void closeDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
