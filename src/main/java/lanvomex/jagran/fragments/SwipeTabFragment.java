/*
 * Loads a horoscope-style item feed into a list, choosing the feed URL from the fragment's "cat"
 * argument. onCreate reads "cat", onCreateView inflates the layout, maps "cat" to one of four URLs
 * with a tracking event, then calls getlistview. getlistview starts a GetNewsTask only when
 * online. That task shows a wait dialog, parses the XML stream on a background thread into
 * itemModelFaladeshNewsList, and on the UI thread binds the list to the ListView through
 * FaladeshNewsAdapter. onDestroy cancels a load still in flight, and VersionCheck separately
 * offers a store update dialog when a newer version number is known.
 */
package lanvomex.jagran.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.adapter.FaladeshNewsAdapter;
import lanvomex.jagran.model.ItemModelFaladeshNews;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.XMLPullParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;

public class SwipeTabFragment extends Fragment implements View.OnClickListener
{
	Context mContext;

	ListView lv;
	ImageView footer_home, refresh;
	ImageView footer_bookmark, footer_quiz, footer_current_affairs, footer_settings, search_back;

	LinearLayout latest_and_must_read_layout;
	TextView home;
	TextView no_internet;
	RelativeLayout adViewlayout;
	AlertDialog alert;

	View view;

	private FaladeshNewsAdapter faladeshNewsAdapter = null;
	private ArrayList<ItemModelFaladeshNews> itemModelFaladeshNewsList = new ArrayList<>();

	private int ver_flag = 0;
	private int list_counter = 0;

	boolean isRegistered;

	String url = "";
	String cat;
	String web_url = "";

	private int recordsPerPage = 0;

	boolean refresh_flag = true;

	private int language;

	SharedPreferences customSharedPreference;
	String nightmode;
	Handler handler;

	public Fragment obj_By_SwipeTabFragment = null;
	private GetNewsTask newsTask;

	/**
	 * Creates a new SwipeTabFragment on the first call and returns that same object on later calls
	 * made on this instance.
	 */
	public Fragment getInstance()
	{
		if (obj_By_SwipeTabFragment == null)
		{
			obj_By_SwipeTabFragment = new SwipeTabFragment();
		}
		return obj_By_SwipeTabFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply "cat" in the arguments, because onCreateView calls equals on it.
		cat = getArguments().getString("cat");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rashilist, container,
				false);


		initWidget();
		// Must be set before getlistview, which builds the connection check, the task and its
		// dialog from mContext.
		mContext = getActivity();

		 // Each category is matched against a localized resource string. If "cat" matches none of
		 // the four, url stays "" and the load still starts with it.
		 if (cat.equals(getResources().getString(R.string.text_daily))) {
			url = Constant.FALADESH_DAILY_URL;
			LoadAds.setEventTracking(getActivity(), "Lanvomex Fladesh Daily Page");
		} else if (cat.equals(getResources().getString(R.string.text_weekly))) {
			url = Constant.FALADESH_WEEKLY_URL;
			LoadAds.setEventTracking(getActivity(), "Lanvomex Fladesh Weekly Page");
		} else if (cat.equals(getResources().getString(R.string.text_monthly))) {
			url = Constant.FALADESH_MONTHLY_URL;
			 LoadAds.setEventTracking(getActivity(),"Lanvomex Fladesh Monthly Page");
		} else if (cat.equals(getResources().getString(R.string.text_yearly))) {
			url = Constant.FALADESH_YEARLY_URL;
			 LoadAds.setEventTracking(getActivity(),"Lanvomex Fladesh Yearly Page");
		}
		getlistview();

		return view;
	}

	/**
	 * Returns false when the check throws, since isConnected keeps its starting value.
	 */
	private boolean chkConnection() {
		boolean isConnected = false;
		try {
			WaitForInternetCallback cd = new WaitForInternetCallback(getActivity());
			isConnected = cd.checkConnection();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnected;
	}

	void getlistview() {
		try {
			// check internet connection
			if (new WaitForInternetCallback(mContext).checkConnection()) {
				// Empties the list before the task replaces it, so a failed parse leaves an empty
				// list rather than the previous category's items.
				itemModelFaladeshNewsList.clear();
				newsTask = new GetNewsTask(url,mContext);
				// The three nulls are ignored, because doInBackground reads only the url given to
				// the constructor.
				newsTask.execute(null, null, null);
			} else {
				// When offline, no task starts and newsTask keeps any earlier value, null on the
				// first load. Any exception above is swallowed.
				MyToast.getToast(mContext,Constant.NO_INTERNET_CONNECTION_MSG);
				
			}

		} catch (Exception e) {
		}
	}

	void initWidget() {
		lv = (ListView) view.findViewById(R.id.lv);

		// Cleared here and again in onPreExecute, so the field starts blank on every load.
		no_internet = (TextView)view.findViewById(R.id.no_internet);
		no_internet.setText("");
	}

	@Override
	public void onClick(View v) {

	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// a load still running ends with the screen, and its wait dialog with it
		if (newsTask != null) {
			newsTask.cancel(true);
			newsTask.dialog.dismiss();
		}
	}

	/**
	 * Compares version_available with the installed versionCode after the background step and
	 * prompts only when the available number is higher.
	 */
	class VersionCheck extends AsyncTask<Object, Object, Object> {

		int version_available, current_version;

		@Override
		protected Object doInBackground(Object... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			try {
				PackageInfo pInfo = getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 0);
				current_version = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				current_version = 0;
			}

			// Zero on either side is treated as unknown (current_version becomes 0 when the
			// package lookup fails), so no dialog is shown.
			if (current_version != 0 && version_available != 0) {
				if (version_available > current_version) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage(
							"New Version of this app is available in the market")
							.setCancelable(false)
							.setPositiveButton("Update",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											Intent myWebLink = new Intent(
													Intent.ACTION_VIEW);
											try {
												myWebLink
														.setData(Uri
																.parse("market://details?id=com.josh.jagran.android.activity"));
											} catch (ActivityNotFoundException anfe) {
												myWebLink
														.setData(Uri
																.parse("https://play.google.com/store/apps/details?id=com.josh.jagran.android.activity"));
											}
											startActivity(myWebLink);
											// alert is the field assigned when this dialog is
											// built below, so both buttons close the dialog they
											// belong to.
											alert.cancel();
										}
									})
							.setNegativeButton("Later",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											alert.cancel();
										}
									});
					alert = builder.create();
					alert.show();
				}
			}
		}
	}

	/**
	 * Runs a single feed fetch: the dialog is shown in onPreExecute, the parse runs off the UI
	 * thread, and the result is bound in onPostExecute.
	 */
	private class GetNewsTask extends AsyncTask<Object, Object, Object> {

		/**
		 * Records the failure kind: 1 for a SecurityException, 2 for any other exception, 0 on
		 * success.
		 */
		int count = 0;
		long startTime = 0;
		long endTime = 0;
        String url;
		Context _context;
		ProgressDialog dialog;

		private GetNewsTask(String url, Context context) {
            this.url = url;
			_context = context;
			// The dialog is created up front so onDestroy can dismiss it through newsTask.dialog.
			dialog = new ProgressDialog(_context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			no_internet.setText("");
			//Show ProgressDialog before AsyncTask starts.
			dialog.setMessage("please wait...");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			try {
				// check internet connection
				boolean isConnected = new WaitForInternetCallback(getActivity()).checkConnection();

				if (isConnected) {
					// Get a parser that can parse XML file
					XMLPullParser parser = new XMLPullParser();
					// The parsed result replaces the list field outright. AsyncTask makes this
					// write visible to onPostExecute on the UI thread.
					itemModelFaladeshNewsList = parser.parse(ConnectionUtil.returnHttpConnectionStream(url, "GET"));
				}
			} catch (SecurityException se) {
				count = 1;
			} catch (Exception e) {
				count = 2;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			//Close ProgressDialog
			if ((dialog != null) && dialog.isShowing()) {
				dialog.dismiss();
			}

			// A null parse result leaves the ListView's current adapter in place. An empty list is
			// still bound and shows no rows.
			if (itemModelFaladeshNewsList != null) {
				faladeshNewsAdapter = new FaladeshNewsAdapter(
						mContext ,
						R.layout.customlistrow_rashi,
						itemModelFaladeshNewsList);
				lv.setAdapter(faladeshNewsAdapter);
			}
		}
	}

}
