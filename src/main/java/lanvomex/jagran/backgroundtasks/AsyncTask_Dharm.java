package lanvomex.jagran.backgroundtasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.m2f.calendar.new12.HomePageActivity;
import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.adapter.DharmSamacharAdapter;
import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.DharmListSingleton;
import lanvomex.jagran.utils.MyToast;

/**
 * Background load of one page of dharm news, appended to the list kept in DharmListSingleton.
 * count records the outcome: 0 means loaded, 1 means no connection, 2 means the fetch returned
 * nothing or the fetch or parse threw.
 */
public class AsyncTask_Dharm extends AsyncTask {
	private static final int PAGE_SIZE = 10;

	private ProgressDialog dialog;
	String responseBody = Constant.EMPTY;
	int count = 0;

	ListView listView;
	ArrayList<ItemModelDharm> objItemModelDharmList = new ArrayList<ItemModelDharm>();
	ArrayList<ItemModelDharm> objItemModelDharmListTemp = new ArrayList<ItemModelDharm>();
	String _url;
	Context _cntxt;
	DharmSamacharAdapter mDharmSamacharAdapter;
	int page;
	int itemsRequired;
	boolean fromHome;

	public AsyncTask_Dharm(Context cntxt, String url, ListView listView,
			DharmSamacharAdapter mDharmSamacharAdapter, int page, int itemsRequired,
			boolean fromHome, ProgressDialog dialog) {
		_url = url;
		_cntxt = cntxt;
		this.listView = listView;
		this.mDharmSamacharAdapter = mDharmSamacharAdapter;
		this.page = page;
		this.itemsRequired = itemsRequired;
		this.fromHome = fromHome;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Flag stays true until onPostExecute (or onCancelled) clears it, so the scroll listener
		// does not ask for the next page while this one loads.
		DharmListSingleton.getInstance().setIsLoading(true);

		try {
			if (dialog != null) {
				dialog.setMessage("please wait...");
				// Not cancelable, so the user cannot dismiss it while the page loads.
				dialog.setCancelable(false);
				dialog.show();
			}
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
					objItemModelDharmListTemp.clear();
					responseBody = ConnectionUtil.openHttpConnection(_url, "GET");
					if (responseBody == null) {
						// a failed request comes back as null: no data
						count = 2;
					} else {
						objItemModelDharmListTemp = JasonParser.parseDharm(_cntxt, responseBody);
					}

				} else {
					count = 1;
				}

			} catch (Exception e) {
				count = 2;
			}
			return objItemModelDharmListTemp;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			DharmListSingleton.getInstance().setIsLoading(false);
			if (count == 1) {
				DharmListSingleton.getInstance().setScrollcheck(false);
				MyToast.getToast(_cntxt, Constant.NO_INTERNET_CONNECTION_MSG);

			} else if (count == 2 || objItemModelDharmListTemp == null) {
				DharmListSingleton.getInstance().setScrollcheck(false);
				MyToast.getToast(_cntxt, Constant.APPLICATION_ERROR);

			} else {

				// a full page of 10 items means more may follow on scroll
				DharmListSingleton.getInstance().setScrollcheck(
						objItemModelDharmListTemp.size() == PAGE_SIZE);

				objItemModelDharmList = DharmListSingleton.getInstance().getDharmList();
				// The first page starts a fresh list, so a reload never doubles the rows.
				if (objItemModelDharmList == null || page <= 1) {
					objItemModelDharmList = new ArrayList<ItemModelDharm>();
				}

				// Size before appending. With 10 rows shown and 10 new ones, setSelection(10)
				// lands on the first new row.
				int scrollnum = objItemModelDharmList.size();

				objItemModelDharmList.addAll(objItemModelDharmListTemp);
				DharmListSingleton.getInstance().setDharmList(objItemModelDharmList);

				// The adapter shows only its first n rows: Home shows itemsRequired of them, the
				// listing screen every row loaded so far.
				int n;
				if (fromHome) {
					n = Math.min(itemsRequired, objItemModelDharmList.size());
				} else {
					n = objItemModelDharmList.size();
				}
				mDharmSamacharAdapter = new DharmSamacharAdapter(_cntxt,
						R.layout.customlistrow_dharm, objItemModelDharmList, n);

				// Every page installs the adapter for the rows loaded so far; later pages keep the
				// reader at the first new row.
				listView.setAdapter(mDharmSamacharAdapter);
				if (scrollnum > 0) {
					listView.setSelection(scrollnum);
				}

				if (fromHome) {
					HomePageActivity.dharmListExists = true;
				}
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
		DharmListSingleton.getInstance().setIsLoading(false);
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
