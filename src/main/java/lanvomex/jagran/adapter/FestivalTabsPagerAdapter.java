/*
 * Supplies two pager pages, each a new FestivalSwipeTabFragment. Each fragment's arguments give a
 * category under "cat" and a label under "tab": position 0 holds top festivals and position 1
 * holds monthly festivals.
 */
package lanvomex.jagran.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import lanvomex.jagran.fragments.FestivalSwipeTabFragment;

public class FestivalTabsPagerAdapter extends FragmentPagerAdapter{
    private static final int NUMBER_OF_FRAGMENT=2;
    public FestivalTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        // Any position other than 0 or 1 would get an empty bundle; getCount keeps the pager
        // within those two.
        Bundle bundle = new Bundle();
        switch (i) {
            case 0:
                bundle.putString("cat", "Top Festivals");
                bundle.putString("tab", "---Top Festivals--");

                break;


            case 1:

                bundle.putString("cat", "Monthly Festivals");
                bundle.putString("tab", "---Monthly Festivals--");

                break;
        }

        FestivalSwipeTabFragment festivalSwipeTabFragment = new FestivalSwipeTabFragment();
        festivalSwipeTabFragment.setArguments(bundle);
        return festivalSwipeTabFragment;
    }

    @Override
    public int getCount() {
        return NUMBER_OF_FRAGMENT;
    }


}
