/*
 * Supplies a four-page pager of SwipeTabFragment instances for daily, weekly, monthly and yearly
 * periods. getItem builds a new fragment each time and passes its period in the arguments: cat
 * carries the localized period string and tab a fixed label.
 */
package lanvomex.jagran.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m2f.calendar.new12.R;

import lanvomex.jagran.fragments.SwipeTabFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Must match the four cases handled in getItem.
	 */
	private static final int NUMBER_OF_FRAGMENT = 4;
	Context context;

	public TabsPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int index) {
		Bundle bundle = new Bundle();
		String tab=null;
		// getCount keeps requests to 0 through 3; any other index would yield a fragment with an
		// empty argument bundle.
		switch (index) {
		case 0:

			tab = "---Daily--";

			bundle.putString("cat", context.getResources().getString(
					R.string.text_daily));

			bundle.putString("tab", tab);
			break;
		case 1:
			tab = "---Weekly--";
			bundle.putString("cat", context.getResources().getString(
					R.string.text_weekly));

			bundle.putString("tab", tab);
			break;
		case 2:
			tab = "---Monthly--";
			bundle.putString("cat", context.getResources().getString(
					R.string.text_monthly));

			bundle.putString("tab", tab);
			break;
		case 3:
			tab = "--Yearly--";
			bundle.putString("cat", context.getResources().getString(
					R.string.text_yearly));

			bundle.putString("tab", tab);

			break;
		}
		SwipeTabFragment swipeTabFragment = new SwipeTabFragment();
		swipeTabFragment.setArguments(bundle);
		return swipeTabFragment;
	}

	@Override
	public int getCount() {
		return NUMBER_OF_FRAGMENT;
	}

}
