/*
 * Shows the articles held in VidhiListSingleton as swipeable pages, opening at the index passed in
 * the intent's "position" extra. onCreate reads the text-size and night-mode preferences and loads
 * the list through getData. It then builds MyFragmentPagerAdapter, whose count is the list size
 * and which gives each index an ArticleDetailsPagerFragment; that fragment binds its views into
 * the class's static fields and fills them through setdata. The static position is updated while
 * pages scroll and is read by the next-article link, the share and mail actions and the font-size
 * buttons, which step init between 16 and 25.
 */
package com.m2f.calendar.new12;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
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

import lanvomex.jagran.model.ItemModelVidhi;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.VidhiListSingleton;

@SuppressLint("ShowToast")
public class VidhiDetailPager extends FragmentActivity implements View.OnClickListener {
	/**
	 * Kept static so the page listener and the static nested fragment read the same preferences
	 * the activity opened in onCreate.
	 */
	static SharedPreferences customSharedPreference;
	int max;
	/**
	 * Each fragment's onCreateView overwrites these static views, so they always refer to the page
	 * whose view was built last; setdata and the font-size buttons write through them.
	 */
	static TextView titleofarticle, dateofarticle, contentofarticle, aur, incr;
	static ImageView imgpath, share, top_arrow_up, top_arrow_down, fb, top_msg,
			refresh_list, top_share, bookmark, out;
	static LinearLayout slide;

	static ViewPager pager;
	static MyFragmentPagerAdapter pagerAdapter = null;
	/**
	 * Index of the current page: it starts from the intent extra and onPageScrolled overwrites it
	 * during swipes.
	 */
	static int position;
	public static final String STANDARD_BANNER = "320X48";
	static TextView nextArticle;
	/**
	 * Counts page selections for the interstitial check; it is post-incremented in the test and
	 * reset to 1 in onDestroy, so counting restarts with each new instance.
	 */
	static int interstitialAdCheck1 = 1;
	static boolean interstitialAdCheckBool;
	static List<ItemModelVidhi> itemModelVidhiList = new ArrayList<ItemModelVidhi>();
	/**
	 * Base text size used when no "text_size_pref" is saved; titles are drawn two units larger.
	 */
	static int init = 15;
	static String nightmode;

	public VidhiDetailPager() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle;
		bundle = getIntent().getExtras();
		// The intent must carry extras, because getExtras is dereferenced directly; a missing
		// "position" key yields page 0.
		position = bundle.getInt("position");
		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}

		TextView tv = (TextView) findViewById(R.id.titleheader);
		// The header text comes from the static article_name that Vidhi_Myth_Vaastu_Activity sets
		// for the chosen category.
		tv.setText(Vidhi_Myth_Vaastu_Activity.article_name);

		customSharedPreference = getSharedPreferences(Constant.MY_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		 init = customSharedPreference.getInt("text_size_pref", init);
		nightmode = customSharedPreference.getString("nightmode", "off");

		if (nightmode.equals("off")) {

			setContentView(R.layout.news_open_pager);

		} else { // no night layout ships, so night mode shows the day one
			setContentView(R.layout.news_open_pager);
		}
		try {
			// Any exception from the connection check is treated like being offline: the same
			// toast is shown and no banner or screen tracking is set up.
			if (new WaitForInternetCallback(this).checkConnection()) {
				LoadAds.getAdmobAds(this,
						(LinearLayout) findViewById(R.id.adview), 50);
				LoadAds.setScreenTracking(this,
						"Lanvomex Vidhi/Myth/Vastu Article Page");
			} else {
				MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
		// Must run before the adapter is built, since getCount reads itemModelVidhiList to size
		// the pager.
		getData();
		pager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Called after setAdapter so the pager has pages to jump to.
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				String rate = customSharedPreference.getString("checkrated",
						"000000000");
				long timestamp = customSharedPreference.getLong("smstimestamp",
						0);

				// interstitial ad on every third page change
				if (!interstitialAdCheckBool && interstitialAdCheck1++ % 3 == 0) {
					try {
						// Once this flag is true the && short-circuits, so the counter stops
						// advancing and the block is not entered again in this process. For
						// example, selections 1 and 2 fail the % 3 test and selection 3 passes.
						interstitialAdCheckBool = !interstitialAdCheckBool;
						PublisherInterstitialAd interstitial = new PublisherInterstitialAd(
								VidhiDetailPager.this);
						interstitial.setAdUnitId("/13276288/Lanvomex-app-interstitial-4-position");
					} catch (Exception e) {

					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// During a drag arg0 is the index of the leftmost visible page, so position ends
				// on the page the pager settles on.
				position = arg0;

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		FooterAction.getInstance().initializeItems(this);
		ImageView backbtn = (ImageView) findViewById(R.id.titleback);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
	}

	// footer action
	public void CallHome(View v) {
		// The footer handlers forward to the shared FooterAction instance that onCreate
		// initializes with this activity.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {

			// A new fragment is created for each index, and the index is passed through its
			// arguments bundle rather than a constructor.
			Fragment objArticleDetailsPagerFragment = new ArticleDetailsPagerFragment();
			Bundle data = new Bundle();
			data.putInt("position", index);
			objArticleDetailsPagerFragment.setArguments(data);
			objArticleDetailsPagerFragment.setRetainInstance(true);
			return objArticleDetailsPagerFragment;
		}

		@Override
		public int getCount() {
			// A null list gives an empty pager instead of a crash.
			if (itemModelVidhiList != null) {
				return itemModelVidhiList.size();
			}
			return 0;

		}
	}

	public static class ArticleDetailsPagerFragment extends Fragment {
		Context _contextArticleDetailPager;
		View v;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Kept so setdata can hand Picasso a context for loading the article image.
			_contextArticleDetailPager = activity;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {

		}

		@Override
		public void onResume() {

			super.onResume();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			if (nightmode.equals("off")) {
				v = inflater.inflate(R.layout.pagerfragment, container, false);
			} else { // no night layout ships, so night mode shows the day one
				v = inflater.inflate(R.layout.pagerfragment, container, false);
			}

			// This is the fragment's own index, not the activity's static position, so the share
			// listener below always shares this page's article.
			final int position = getArguments().getInt("position");

			imgpath = (ImageView) v.findViewById(R.id.imgPath);
			titleofarticle = (TextView) v.findViewById(R.id.titleofarticle);
			dateofarticle = (TextView) v.findViewById(R.id.dateofarticle);
			contentofarticle = (TextView) v.findViewById(R.id.contentofarticle);
			aur = (TextView) v.findViewById(R.id.aur);
			fb = (ImageView) v.findViewById(R.id.facebook);
			slide = (LinearLayout) v.findViewById(R.id.slide);
			nextArticle = (TextView) v.findViewById(R.id.nextArticle);
			share = (ImageView) v.findViewById(R.id.common_share);
			// With the default init of 15, the title is 17 and the body 15.
			titleofarticle.setTextSize(init + 2);
			contentofarticle.setTextSize(init);
			LoadAds.getAdmobAds(getActivity(),
					(LinearLayout) v.findViewById(R.id.adview), 250);

			// Must follow the findViewById calls above, because setdata writes through the static
			// fields they just filled.
			setdata(position, _contextArticleDetailPager);
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							itemModelVidhiList.get(position).getTitle() + "\n"
									+ "\n"
									+ itemModelVidhiList.get(position).getLink()
									+ "\n"
									+ "\n Click below to see the complete story"
									+ "\n "
									+ "\n\nSent via Lanvomex");
									
					try {
						// If no app can take the share intent, the exception is swallowed and
						// nothing happens.
						startActivity(Intent.createChooser(sharingIntent,
								"Share this Article"));
					}

					catch (ActivityNotFoundException e) {
						

					}

				}
			});

			// moves to the next page, wrapping around to the first one
			nextArticle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// For example, with 5 articles on page 4, position becomes -1, so the pager
					// moves to page 0; on page 2 it moves to page 3.
					if (VidhiDetailPager.position == itemModelVidhiList.size() - 1) {
						VidhiDetailPager.position = -1;
					}
					pager.setCurrentItem(VidhiDetailPager.position + 1);

				}
			});

			return v;
		}

	}

	void getData() {
		// Reads the list that the listing activity's fetch filled; max records its size.
		itemModelVidhiList = VidhiListSingleton.getInstance().getmItemModelVidhi();
		max = itemModelVidhiList.size();
		if (max >= 1) {
		}

	}

	/**
	 * Fills the static views for article pos: the title is wrapped in bold, "GMT" is stripped from
	 * the date, and the image is loaded by Picasso. Any exception, such as pos out of range, is
	 * swallowed and leaves the remaining views as they were.
	 */
	static void setdata(int pos, Context _contextArticleDetailPager) {
		try {
			titleofarticle
					.setText(Html
							.fromHtml("<b>" + itemModelVidhiList.get(pos).getTitle()
									+ "</b>"));
			dateofarticle.setText(Html.fromHtml(itemModelVidhiList.get(pos)
					.getPublishdate().replace("GMT", "")));
			contentofarticle.setText(Html.fromHtml(itemModelVidhiList.get(pos)
					.getDescription()));
			Picasso.with(_contextArticleDetailPager)
					.load(itemModelVidhiList
							.get(pos).getImgpath()).into(imgpath);

			// With 5 articles and pos 2, article 3's title is shown as the next link and aur is
			// shown; at pos 4 aur is hidden and the link text is left unchanged.
			if (itemModelVidhiList.size() != pos + 1) {
				nextArticle.setText(itemModelVidhiList.get(pos + 1).getTitle());
				nextArticle.requestLayout();
				aur.setVisibility(View.VISIBLE);
			} else {
				aur.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		// Builds plain-text share content from the title, the description converted from HTML, and
		// the link of the article at the static position.
		if (v == top_share) {
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					itemModelVidhiList.get(position).getTitle()
							+ "\n"
							+ Html.fromHtml(itemModelVidhiList.get(position)
									.getDescription())
							+ "\n\n Click below to see the complete story"
							+ "\n"
							+ Html.fromHtml(itemModelVidhiList.get(position)
									.getLink()) + " \n\nSent via Jagran Josh");

			startActivity(Intent.createChooser(sharingIntent,
					"Share this Article"));
		}

		else if (v == top_msg) {
			// Sends the current article's title as the subject and its HTML-converted description
			// as the body, through a chooser.
			Intent mailIntent = new Intent(Intent.ACTION_SEND);
			mailIntent.setType("text/html");
			mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"@gmail.com"});
			mailIntent.putExtra(Intent.EXTRA_SUBJECT,
					itemModelVidhiList.get(position).getTitle());
			mailIntent.putExtra(Intent.EXTRA_TEXT, Html
					.fromHtml(itemModelVidhiList.get(position).getDescription())
					+ "\n\nSent via Jagran Josh");
			startActivity(Intent.createChooser(mailIntent, "Send mail..."));
		}

		else if (v == top_arrow_up) {
			// The size rises by one per tap up to 25; at 25 only the toast is shown.
			if (init < 25) {
				init = init + 1;
				titleofarticle.setTextSize(init + 2);
				contentofarticle.setTextSize(init);
				pagerAdapter.notifyDataSetChanged();
				// The adapter is set again and the current page restored so the pager lays out its
				// pages anew, and onCreateView reads init when it builds a page view.
				pager.setAdapter(pagerAdapter);
				pager.setCurrentItem(position);
			} else {
				Toast.makeText(this, "Max. font size reached", Toast.LENGTH_SHORT).show();
			}
		} else if (v == top_arrow_down) {
			// The size falls by one per tap down to 16, so a default of 15 can be raised but never
			// lowered back.
			if (init > 16) {
				init = init - 1;
				titleofarticle.setTextSize(init + 2);
				contentofarticle.setTextSize(init);
				pagerAdapter.notifyDataSetChanged();
				pager.setAdapter(pagerAdapter);
				pager.setCurrentItem(position);
			} else {
				Toast.makeText(this, "Min. font size reached", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		interstitialAdCheck1 = 1;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
