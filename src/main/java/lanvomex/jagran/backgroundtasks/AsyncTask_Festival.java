/*
 * onPreExecute shows a progress dialog the user cannot dismiss. doInBackground checks the
 * connection, then fetches the URL passed as the first execute argument and parses it into
 * festival rows. onPostExecute, on the main thread, either installs a new FestivalsAdapter or
 * empties the list and shows a toast. count and objItemModelFestivalsList carry the outcome from
 * the background thread to the main thread. The dialog is closed both on completion and on
 * cancellation.
 */
package lanvomex.jagran.backgroundtasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import java.util.ArrayList;

import lanvomex.jagran.adapter.FestivalsAdapter;
import lanvomex.jagran.model.ItemModel_Festivals;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;

/**
 * Background load of a festival list: the top festivals, or one month's when byMonth is set (the
 * caller has already put the month in the URL). count records the outcome: 0 means loaded, 1
 * means no connection, 2 means the fetch returned nothing or the fetch or parse threw.
 */
public class AsyncTask_Festival extends AsyncTask {
	private ProgressDialog dialog;
	String responseBody = Constant.EMPTY;
	int count = 0;

	ListView listView;
	Context _cntxt;
	int searchMonth;
	boolean byMonth;
	ArrayList<ItemModel_Festivals> objItemModelFestivalsList = new ArrayList<ItemModel_Festivals>();
	FestivalsAdapter mFestivalsAdapter;

	public AsyncTask_Festival(Context cntxt, ListView listView, int searchMonth, boolean byMonth) {
		_cntxt = cntxt;
		this.listView = listView;
		this.searchMonth = searchMonth;
		this.byMonth = byMonth;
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
		// A task cancelled before this point skips the fetch, and AsyncTask then calls onCancelled
		// instead of onPostExecute.
		if (isCancelled()) {
			return null;
		} else {
			try {

				boolean isConnected = false;
				isConnected = new WaitForInternetCallback(_cntxt)
						.checkConnection();
				if (isConnected) {
					count = 0;
					// params[0] must hold the URL; executing with no argument throws inside the
					// try, which records 2.
					responseBody = ConnectionUtil.openHttpConnection(params[0].toString(), "GET");
					if (responseBody == null) {
						count = 2;
					} else {
						// If the parser returns null, onPostExecute treats it as a failure, the
						// same as count 2.
						objItemModelFestivalsList = JasonParser.parseNreturnFestivalList(responseBody);
					}
				} else {
					count = 1;
				}

			} catch (Exception e) {
				count = 2;
			}
			return objItemModelFestivalsList;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// With no connection the list keeps whatever adapter it had; only the toast is shown.
			if (count == 1) {
				MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);
			} else if (count == 2 || objItemModelFestivalsList == null) {
				// the previous month's rows are not left standing under the new month
				listView.setAdapter(new FestivalsAdapter(_cntxt, new ArrayList<ItemModel_Festivals>()));
				MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
			} else {
				mFestivalsAdapter = new FestivalsAdapter(_cntxt, objItemModelFestivalsList);
				listView.setAdapter(mFestivalsAdapter);
			}
		} catch (Exception e) {
			MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
		} finally {
			// Placed in finally, so the dialog closes even when building or setting the adapter
			// throws.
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
			// isShowing covers the case where show() threw in onPreExecute, so no dialog ever
			// appeared.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
