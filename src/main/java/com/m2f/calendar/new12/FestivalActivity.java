/*
 * Shows a two-tab festival screen: an action bar in tab mode with a custom title bar sits above a
 * ViewPager fed by FestivalTabsPagerAdapter. onCreate builds the action bar first, then the
 * adapter and tabs, then links the two so that a swipe selects the matching tab and a tab tap
 * moves the pager. Tab index i points at pager page i, so the order of the tabs array must match
 * the adapter's page order. The back arrow finishes the activity, and the footer buttons hand off
 * to FooterAction.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.jagran.adapter.FestivalTabsPagerAdapter;
import lanvomex.jagran.model.ItemModel_Festivals;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;

public class FestivalActivity extends FragmentActivity implements	ActionBar.TabListener
{
	private ViewPager viewPager;
	private FestivalTabsPagerAdapter festivalTabPagerAdapter;
	private ActionBar actionBar;
	
	/**
	 * Tab labels in display order; setTab adds one tab per entry, and each entry's position is
	 * also its pager page index.
	 */
	private String[] tabs = new String[] {"Top Festivals", "Monthly Festivals"};
	ArrayList<ItemModel_Festivals> festival_list = new ArrayList<ItemModel_Festivals>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_festivals);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		// setCustomActionBar must run before setTab, because setTab uses actionBar and adding tabs
		// needs the tab navigation mode that is set there.
		setCustomActionBar();
		setTab();
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int selectedPage)
			{
				// Keeps the tab strip in step with swipes; selecting the tab calls onTabSelected,
				// which moves the pager to the page it is already on.
				actionBar.setSelectedNavigationItem(selectedPage);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
		FooterAction.getInstance().initializeItems(this);
		((TextView) findViewById(R.id.titleheader)).setText(getResources().getString(R.string.text_festivals));
		LoadAds.setScreenTracking(FestivalActivity.this ,"Lanvomex Vart Article Page");
	}
	private void setTab()
	{
		festivalTabPagerAdapter = new FestivalTabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(festivalTabPagerAdapter);
		for (String tab_name : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab_name).setTabListener(this));
		}
	}


	private void setCustomActionBar()
	{
		actionBar = getActionBar();
		actionBar.setCustomView(R.layout.titlebar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// From API 11 on, the home view has the framework id, and below that the app's own id;
		// hiding its parent leaves only the custom title layout.
		View homeIcon = findViewById(
		    Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? android.R.id.home : R.id.home);
		if (homeIcon != null && homeIcon.getParent() != null) {
			((View) homeIcon.getParent()).setVisibility(View.GONE);
		}
		//ImageView back with onclick
		((ImageView)findViewById(R.id.titleback)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab position maps straight to the page index, so tapping the second tab shows page 1.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	
	//On click of Footer
	public void CallHome(View v)
	{
		// The footer handlers take a View so they can serve as click callbacks, and each passes
		// the click to the FooterAction singleton set up in onCreate.
		FooterAction.getInstance().OnClickHome();
	}

	public void CallRashi(View v)
	{
		FooterAction.getInstance().OnClickRashi();
	}

	public void CallMenu(View v)
	{
		FooterAction.getInstance().OnClickMenu();
	}

	public void CallSetting(View v)
	{
		FooterAction.getInstance().OnClickSetting();
	}
}
