package lanvomex.jagran.utils;

import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelDharm;

/**
 * The dharm news list shared by the list screen, the home screen and the article pager, with its
 * paging state.
 */
public class DharmListSingleton {

	private static final DharmListSingleton INSTANCE = new DharmListSingleton();

	// page last asked for
	private int hitCount = 1;
	// a page is being loaded
	private boolean isLoading = false;
	// the last page was full, so scrolling may load another
	private boolean scrollcheck = false;
	private ArrayList<ItemModelDharm> dharmList = new ArrayList<ItemModelDharm>();

	private DharmListSingleton() {
	}

	public static DharmListSingleton getInstance() {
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

	public ArrayList<ItemModelDharm> getDharmList() {
		return dharmList;
	}

	public void setDharmList(ArrayList<ItemModelDharm> dharmList) {
		this.dharmList = dharmList;
	}
}
