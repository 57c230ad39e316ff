package lanvomex.jagran.utils;

import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelVidhi;

/**
 * The vidhi / myth / vaastu list shared by the list screen and the detail pager, with its paging
 * state.
 */
public class VidhiListSingleton {

	private static final VidhiListSingleton INSTANCE = new VidhiListSingleton();

	// page last asked for
	private int hitCount = 1;
	// a page is being loaded
	private boolean isLoading = false;
	// the last page was full, so scrolling may load another
	private boolean scrollcheck = false;
	private ArrayList<ItemModelVidhi> mItemModelVidhi = new ArrayList<ItemModelVidhi>();

	private VidhiListSingleton() {
	}

	public static VidhiListSingleton getInstance() {
		return INSTANCE;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public boolean isScrollcheck() {
		return scrollcheck;
	}

	public void setScrollcheck(boolean scrollcheck) {
		this.scrollcheck = scrollcheck;
	}

	public ArrayList<ItemModelVidhi> getmItemModelVidhi() {
		return mItemModelVidhi;
	}

	public void setmItemModelVidhi(ArrayList<ItemModelVidhi> mItemModelVidhi) {
		this.mItemModelVidhi = mItemModelVidhi;
	}
}
