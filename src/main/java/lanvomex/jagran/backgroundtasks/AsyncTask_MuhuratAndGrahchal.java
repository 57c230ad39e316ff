/*
 * onPreExecute shows a progress dialog the user cannot dismiss. doInBackground checks the
 * connection and fetches the URL given as the first execute argument. It then parses the response
 * with one of two parsers, chosen by whether category matches the grehchaal string resource, and
 * both are given searchMonth. onPostExecute, on the main thread, installs a
 * MuhuratAndGrahchalAdapter carrying the category, or an empty one and a toast on failure. count
 * and objItemModelList pass the outcome from the background thread to the main thread.
 */
package lanvomex.jagran.backgroundtasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.adapter.MuhuratAndGrahchalAdapter;
import lanvomex.jagran.model.ItemModelMuhuratAndGrahchal;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;

/**
 * Background load of one month's muhurat or grehchal rows, picked by category. count records the
 * outcome: 0 means loaded, 1 means no connection, 2 means the fetch returned nothing or the fetch
 * or parse threw.
 */
public class AsyncTask_MuhuratAndGrahchal extends AsyncTask {
	private ProgressDialog dialog;
	String responseBody = Constant.EMPTY;
	int count = 0;

	ListView listView;
	Context _cntxt;
	/**
	 * Picks the parser and is handed to every adapter this task builds, the empty one included.
	 */
	String category;
	/**
	 * Passed unchanged to whichever parser runs.
	 */
	String searchMonth;
	ArrayList<ItemModelMuhuratAndGrahchal> objItemModelList = new ArrayList<ItemModelMuhuratAndGrahchal>();
	MuhuratAndGrahchalAdapter mMuhuratAndGrahchalAdapter;

	public AsyncTask_MuhuratAndGrahchal(Context cntxt, ListView listView, String category,
			String searchMonth) {
		_cntxt = cntxt;
		this.listView = listView;
		this.category = category;
		this.searchMonth = searchMonth;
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
					// Reset to 0 here because only the paths below set it to 1 or 2.
					count = 0;
					// A missing first argument throws inside the try and ends as count 2.
					responseBody = ConnectionUtil.openHttpConnection(params[0].toString(), "GET");
					if (responseBody == null) {
						count = 2;
					} else if (_cntxt.getResources().getString(R.string.text_grehchaal)
							.equalsIgnoreCase(category)) {
						// grehchal: the month's planetary text, found by the short month name
						objItemModelList = JasonParser.returnNParseGrehchaalByMonth(_cntxt,
								responseBody, searchMonth);
					} else {
						// Every category that does not match grehchaal, compared ignoring case,
						// goes to the auspicious-list parser.
						objItemModelList = JasonParser.parseNReturnAuspiciousList(_cntxt,
								responseBody, searchMonth);
					}
				} else {
					count = 1;
				}

			} catch (Exception e) {
				count = 2;
			}
			return objItemModelList;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// With no connection the list's current adapter stays in place.
			if (count == 1) {
				MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);
			} else if (count == 2 || objItemModelList == null) {
				// the previous month's rows are not left standing under the new month
				listView.setAdapter(new MuhuratAndGrahchalAdapter(_cntxt,
						new ArrayList<ItemModelMuhuratAndGrahchal>(), category));
				MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);
			} else {
				mMuhuratAndGrahchalAdapter = new MuhuratAndGrahchalAdapter(_cntxt,
						objItemModelList, category);
				listView.setAdapter(mMuhuratAndGrahchalAdapter);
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
		// Cancellation skips onPostExecute, so the dialog has to be closed here as well.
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
