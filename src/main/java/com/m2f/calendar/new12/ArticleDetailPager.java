/*
 * Shows the articles of a shared list as swipeable pages, starting at the index passed in the
 * launching intent, and fetches each article's full body from the network when its page is built.
 * The activity, its pager adapter and its page fragment talk through static fields: the article
 * list, the current position, the text size and the view references that each fragment rebinds
 * when it inflates. The list must be loaded by getData before the adapter is attached, because the
 * adapter sizes itself from it. A background task loads an article's body into that page's content
 * view, while setdata fills in the title, date, image and next-article link.
 */
package com.m2f.calendar.new12;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.network.ConnectionUtil;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.parser.JasonParser;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.DharmListSingleton;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;

/**
 * Pager activity for dharm articles. The views of each page are initialized
 * in ArticleDetailsPagerFragment.
 */
@SuppressLint("ShowToast")
public class ArticleDetailPager extends FragmentActivity implements
		View.OnClickListener {

	public static final String STANDARD_BANNER = "320X48";
	/**
	 * Kept static so the font-size handlers in onClick can notify and reattach the same adapter.
	 */
	static MyFragmentPagerAdapter pagerAdapter = null;
	int max;
	/**
	 * Index of the page in view: seeded from the intent, overwritten on every scroll callback, and
	 * read by the share, mail, font-size and next-article handlers.
	 */
	static int position;
	/**
	 * Counts page selections toward the interstitial check; it starts at 1 and onDestroy puts it
	 * back to 1.
	 */
	static int interstitialAdCheck2 = 1;
	static List<ItemModelDharm> itemModelList = new ArrayList<ItemModelDharm>();
	/**
	 * Article body text size; the title is always shown 2 larger. The 15 is only the fallback when
	 * the preference holds no value.
	 */
	static int init = 15;
	static SharedPreferences customSharedPreference;

	/**
	 * These view references belong to whichever page fragment ran onCreateView last, since every
	 * fragment overwrites them when it inflates.
	 */
	static TextView titleofarticle, dateofarticle, contentofarticle, aur,
			nextArticle;
	static ImageView imgpath, out, share, fb;
	static String nightmode;
	static ViewPager pager;
	static LinearLayout slide;
	static ImageView top_arrow_up, top_arrow_down, top_msg, top_share;
	static TextView incr;
	static boolean interstitialAdCheckBool2=false;

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		// The launching intent must carry extras with a "position" int, because b is dereferenced
		// without a null check.
		ArticleDetailPager.position = b.getInt("position");

		ActionBar ab = getActionBar();

		if (ab != null) {
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}

		customSharedPreference = getSharedPreferences(Constant.MY_PREFERENCE_NAME,
				Context.MODE_PRIVATE);

		// Reads the saved text size into the static field, which onCreateView then applies to each
		// newly built page.
		ArticleDetailPager.init = customSharedPreference.getInt(
				"text_size_pref", ArticleDetailPager.init);

		ArticleDetailPager.nightmode = customSharedPreference.getString(
				"nightmode", "off");

		if (ArticleDetailPager.nightmode.equals("off"))
			setContentView(R.layout.news_open_pager);
		else // no night layout ships, so night mode shows the day one
			setContentView(R.layout.news_open_pager);

		/********************
		 * lOAD ADS MODULE
		 ********************/
		try {
			// Ads load only when a connection is reported. Any exception while loading ads gives
			// the same no-internet toast as having no connection.
			if (new WaitForInternetCallback(this).checkConnection()) {
				LoadAds.getAdmobAds(
						ArticleDetailPager.this,
						(LinearLayout) findViewById(R.id.adview),
						50);
				LoadAds.setScreenTracking(this,
						"Lanvomex Dharm Samachar Article Page");
			} else {
				MyToast.getToast(this,
						Constant.NO_INTERNET_CONNECTION_MSG);
			}
		}catch(Exception e)
		{
			MyToast.getToast(this,
					Constant.NO_INTERNET_CONNECTION_MSG);
		}

		// Must run before the adapter is created and attached, because getCount reads
		// itemModelList.
		getData();
		ArticleDetailPager.pager = (ViewPager) findViewById(R.id.viewpager);

		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

		ArticleDetailPager.pager.setAdapter(pagerAdapter);
		ArticleDetailPager.pager.setCurrentItem(ArticleDetailPager.position);
		ArticleDetailPager.pager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int arg0) {
						String currentDateandTime = ArticleDetailPager.customSharedPreference
								.getString("checkrated", "000000000");
						long timeStamp = ArticleDetailPager.customSharedPreference
								.getLong("smstimestamp", 0);

						/* ad running or not */
						if (!interstitialAdCheckBool2) {
							// Post-increment, so the counter is tested before it grows: with a
							// start of 1, the first two selections see 1 and 2 and pass, and the
							// third sees 3 and makes an ad. Once the flag flips, no more ads are
							// tried until the flag changes again; onDestroy resets only the
							// counter.
							if (interstitialAdCheck2++ % 3 == 0) {
								try {
									interstitialAdCheckBool2 = !interstitialAdCheckBool2;
									PublisherInterstitialAd interstitialAd =new PublisherInterstitialAd (ArticleDetailPager.this);
									interstitialAd.setAdUnitId("/000000/YOUR_AD_UNIT_ID");
								} catch (Exception e) {

								}

							}
						}

					}

					public void onPageScrolled(int arg0, float arg1, int arg2) {
						// arg0 is the index of the page at the left edge of the scroll, so
						// position follows the page the user is moving from until the scroll
						// settles.
						ArticleDetailPager.position = arg0;
					}

					public void onPageScrollStateChanged(int arg0) {

					}
				});

		/*****************
		 * FOOTER MODULE CALL
		 *****************/
		FooterAction.getInstance().initializeItems(this);

		ImageView titleback = (ImageView) findViewById(R.id.titleback);
		/**
		 * Go back to main screen
		 */
		titleback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void CallHome(View v) {
		FooterAction.getInstance().OnClickHome();
	}

	public void CallRashi(View v) {
		FooterAction.getInstance().OnClickRashi();
	}

	public void CallMenu(View v) {
		FooterAction.getInstance().OnClickMenu();
	}

	public void CallSetting(View v) {
		FooterAction.getInstance().OnClickSetting();
	}

	/**
	 * Fills the static views from the list entry at pos. The publish date has "GMT" removed before
	 * it is read as HTML. Any failure, such as pos out of range or views not yet bound, is
	 * silently ignored.
	 */
	static void setdata(final int pos, final Context _contextArticleDetailPager) {
		try{
		titleofarticle.setText(Html.fromHtml("<b>"
				+ itemModelList.get(pos).getTitle() + "</b>"));

		dateofarticle.setText(Html.fromHtml(itemModelList.get(pos)
				.getPublishDate().replace("GMT", "")));
		Picasso.with(_contextArticleDetailPager)
				.load(itemModelList.get(pos).getThumbNailPath())
				.into(ArticleDetailPager.imgpath);
		// The next-article title and its label are shown only when pos is not the last index. For
		// example, with 5 items, pos 4 hides them.
		if (itemModelList.size() != pos + 1) {
			nextArticle
					.setText(itemModelList.get(pos + 1).getTitle());
			nextArticle.requestLayout();
			aur.setVisibility(View.VISIBLE);
		} else {
			aur.setVisibility(View.GONE);
		}
		
		}catch(Exception e)
		{
			
		}

	}

	@Override
	public void onClick(View v) {
		// Each branch compares v by reference to the static views, so a click only acts if v is
		// the same object currently held in that field.
		if (v == top_share) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					itemModelList.get(position).getTitle()
							+ "\n"
							+ Html.fromHtml(itemModelList.get(position)
									.getDesc())
							+ "\n"
							+ "\n Click below to see the complete story\n"
							+ Html.fromHtml(itemModelList.get(position)
									.getLink()) + " " + "\n\n"
							+ "Sent via Sample News");
			startActivity(Intent.createChooser(sharingIntent,
					"Share this Article"));
		}

		else if (v == top_msg) {
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			mailIntent.setType("text/html");
			mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] {"feedback@mail.example"});
			mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					itemModelList.get(position).getTitle());
			mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html
					.fromHtml(itemModelList.get(position).getDesc())
					+ "\n\n" + "Sent via Sample News");
			startActivity(Intent.createChooser(mailIntent, "Send mail..."));

		}

		else if (v == top_arrow_up) {

			// The text size moves one step per tap within 16 to 25. A stored 15 therefore cannot
			// go down and becomes 16 after one tap up.
			if (init < 25) {
				init++;
				titleofarticle.setTextSize(init + 2);
				contentofarticle.setTextSize(init);
				// Setting the adapter again rebuilds the pages so onCreateView reapplies init. The
				// current page must then be restored, because reattaching resets the pager.
				pagerAdapter.notifyDataSetChanged();
				pager.setAdapter(pagerAdapter);
				pager.setCurrentItem(position);
			} else {
				Toast toast = Toast
						.makeText(this, "Max. font size reached", Toast.LENGTH_SHORT);
				toast.show();
			}

		}

		else if (v == top_arrow_down) {
			if (init > 16) {
				init--;
				titleofarticle.setTextSize(init + 2);
				contentofarticle.setTextSize(init);
				pagerAdapter.notifyDataSetChanged();
				pager.setAdapter(pagerAdapter);
				pager.setCurrentItem(position);
			} else {
				Toast toast = Toast
						.makeText(this, "Min. font size reached", Toast.LENGTH_SHORT);
				toast.show();

			}
		}

	}

	/**
	 * Takes the list reference from the singleton. If that throws, the previous static list stays
	 * in place, and max records the size of whichever list is kept.
	 */
	void getData() {
		try {

			itemModelList = DharmListSingleton.getInstance().getDharmList();
		} catch (Exception e) {

		}

		this.max = itemModelList.size();
		if (this.max >= 1) {

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		return super.dispatchTouchEvent(me);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the ad counter is reset here. The list, position, text size and ad flag are static
		// and carry over to the next instance.
		interstitialAdCheck2 = 1;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Supplies one article fragment per list item so the user can swipe
	 * between articles.
	 */
	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Each page gets only its index. Its content is looked up from the static list when the
		 * fragment builds its view.
		 */
		public Fragment getItem(int arg0) {

			ArticleDetailsPagerFragment objArticleDetailsPagerFragment = new ArticleDetailsPagerFragment();
			Bundle data = new Bundle();
			data.putInt("position", arg0);
			objArticleDetailsPagerFragment.setArguments(data);
			objArticleDetailsPagerFragment.setRetainInstance(true);
			return objArticleDetailsPagerFragment;

		}

		public int getCount() {
			// The page count follows the static list at call time, so the list must not change
			// size without notifying the adapter.
			if (ArticleDetailPager.itemModelList != null)
				return ArticleDetailPager.itemModelList.size();
			else
				return 0;
		}
	}

	/**
	 * Shows a single article page.
	 */
	public static class ArticleDetailsPagerFragment extends Fragment {

		/**
		 * Index fixed for this fragment, unlike the shared position that moves with scrolling.
		 */
		int position1;
		View v;

		Context _contextArticleDetailPager;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			_contextArticleDetailPager = activity;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The arguments are always supplied by getItem; building this fragment any other way
			// leaves getArguments null and throws here.
			position1 = getArguments().getInt("position");
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		public void onLowMemory() {
			super.onLowMemory();
			System.gc();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			if (ArticleDetailPager.nightmode.equals("off"))
				v = inflater.inflate(R.layout.pagerfragment, container, false);
			else // no night layout ships, so night mode shows the day one
				v = inflater.inflate(R.layout.pagerfragment, container, false);

			// Rebinds the shared static views to this page's layout, so setdata and the activity's
			// handlers now act on this page.
			ArticleDetailPager.imgpath = (ImageView) this.v
					.findViewById(R.id.imgPath);
			titleofarticle = (TextView) this.v.findViewById(R.id.titleofarticle);

			dateofarticle = (TextView) this.v.findViewById(R.id.dateofarticle);

			contentofarticle = (TextView) this.v.findViewById(R.id.contentofarticle);

			ArticleDetailPager.aur = (TextView) this.v.findViewById(R.id.aur);
			ArticleDetailPager.fb = (ImageView) this.v.findViewById(R.id.facebook);
			ArticleDetailPager.slide = (LinearLayout) this.v
					.findViewById(R.id.slide);
			nextArticle = (TextView) this.v.findViewById(R.id.nextArticle);
			ArticleDetailPager.share = (ImageView) this.v
					.findViewById(R.id.common_share);

			titleofarticle.setTextSize(init + 2);
			contentofarticle.setTextSize(init);

			/********************
			 * lOAD ADS MODULE
			 ********************/
			LoadAds.getAdmobAds(getActivity(),
					(LinearLayout) this.v.findViewById(R.id.adview), 250);

			try {

				// Starts an asynchronous fetch of this article's body by its id into this page's
				// content view. If the list lookup throws, setdata below is skipped and an error
				// toast is shown.
				new AsyncTask_Dharm_News_Details(_contextArticleDetailPager,
						Constant.DHARMDETAILS_BYID_URL,
						itemModelList.get(position1).getArticle_id(),
						contentofarticle).execute();
		
			ArticleDetailPager.setdata(position1,_contextArticleDetailPager);
			}catch(Exception e)
			{
				MyToast.getToast(getActivity(), Constant.APPLICATION_ERROR);
				
			}
		

			/*
			 * Social Networking
			 */
			ArticleDetailPager.share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The shared text uses this fragment's own index, so it names the article on
					// this page even if position has moved since.
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							itemModelList.get(position1).getTitle()
									+ "\n\n"
									+ itemModelList.get(position1).getLink()
									+ "\n\n"
									+ "Click below to see the complete story\n "
									+ "\n\nSent via Lanvomex");
					// A missing share target is ignored rather than ending the activity.
					try{
					startActivity(Intent.createChooser(sharingIntent,
							"Share this Article"));
					}catch(ActivityNotFoundException e)
					{}
				}
			});

			ArticleDetailPager.nextArticle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Wraps around: on the last article, position becomes -1 so the next item is
					// 0. For example, with 5 items, 4 goes to 0 and 2 goes to 3.
					if (ArticleDetailPager.position == itemModelList.size() - 1)
						ArticleDetailPager.position=-1;
					ArticleDetailPager.pager.setCurrentItem(position+1);
					
					

				}
			});

			

			return this.v;
		}

	}

	/**
	 * Fetches one article's body by id: a progress dialog runs while the request and parsing
	 * happen off the UI thread, then the result is shown as HTML with clickable links.
	 */
	public static class AsyncTask_Dharm_News_Details extends AsyncTask {

		String _url, id, responseBody = Constant.EMPTY;
		int count = 0;
		private ProgressDialog dialog;
		ArrayList<String> arr_dharmnewsdetailsforcurrentpage = new ArrayList<String>();
		Context _cntxt;
		TextView _detail;

		public AsyncTask_Dharm_News_Details(Context cntxt, String url,
				String id, TextView detail) {

			this._url = url;
			this._cntxt = cntxt;

			this.id = id;
			this._detail = detail;
		}

		/**
		 * Closes the dialog first, then shows the first parsed string only if it is longer than
		 * one character; otherwise it shows the no-internet toast.
		 */
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {

				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();

				}
				// If the parser returned an empty list, get(0) throws and the catch below shows
				// the application-error toast instead.
				if (arr_dharmnewsdetailsforcurrentpage != null
						&& arr_dharmnewsdetailsforcurrentpage.get(0).length() > 1) {

					_detail.setText(Html
							.fromHtml(arr_dharmnewsdetailsforcurrentpage.get(0)));
					_detail.setMovementMethod(LinkMovementMethod.getInstance());

				} else {
					MyToast.getToast(_cntxt,
							Constant.NO_INTERNET_CONNECTION_MSG);
				}

			} catch (Exception e) {
				MyToast.getToast(_cntxt,
						Constant.APPLICATION_ERROR);
			}

		}

		protected void onPreExecute() {
			super.onPreExecute();

			// Needs a context that can show a dialog, which is the fragment's attached activity.
			dialog = new ProgressDialog(_cntxt);
			dialog.setMessage("please wait...");
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {

			if (!isCancelled()) {

				try {

					boolean netcnktor = new WaitForInternetCallback(_cntxt)
							.checkConnection();
					if (netcnktor) {
						count = 0;
						// The request URL is the base URL with the article id appended directly.
						// The parser runs only on a non-null body, so a failed request leaves the
						// list empty.
						responseBody = ConnectionUtil.openHttpConnection(_url
								+ id, "GET");
						if (responseBody != null) {

							/*
							 * now perform operation on response
							 */

							arr_dharmnewsdetailsforcurrentpage = JasonParser
									.parseDharmDetailsById(_cntxt,
											responseBody, id);

						}

					}
				} catch (Exception e) {
					count = 1;
				}

			}

			return null;
		}

	}

}// end of class
