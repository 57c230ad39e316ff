/*
 * Shows four period tabs (daily, weekly, monthly, yearly) over a swipeable pager, and keeps the
 * action bar tabs and the pager in step in both directions. Swiping moves the selected tab through
 * the page listener, and picking a tab moves the pager through onTabSelected. The footer buttons
 * delegate to a shared footer helper. An ad banner and screen tracking load only when a connection
 * check passes.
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
import android.widget.LinearLayout;

import lanvomex.jagran.adapter.TabsPagerAdapter;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;

public class RashiActivity extends FragmentActivity implements ActionBar.TabListener {
	private TabsPagerAdapter tabPagerAdapter;
    private ViewPager viewPager;
    private ActionBar actionBar;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rashi);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Order matters here: setTab uses the actionBar field, which is assigned only in
		// setCustomActionBar.
		setCustomActionBar();
		setTab();
		
		/**
         * on swiping the viewpager make respective tab selected
         * */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Page index and tab index are treated as the same number, so settling on page 2
            // selects the third tab added (monthly).
            @Override
            public void onPageSelected(int position) {
                // on changing the page
                // make respected tab selected
                actionBar.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The Call* handlers below go through this same singleton, so it is set up with this
        // activity before any footer tap can reach them.
        FooterAction.getInstance().initializeItems(this);
		((ImageView)findViewById(R.id.titleback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RashiActivity.this.finish();
			}
		});
		  // Any exception from the connectivity check or from ad loading is handled as being
		  // offline and shows the same message.
		  try {
			  if (new WaitForInternetCallback(RashiActivity.this).checkConnection()) {
				  LoadAds.getAdmobAds(this, (LinearLayout)findViewById(R.id.adview), 50);
				  LoadAds.setScreenTracking(this, "Rashi Landing Page");
			  }
			  else {
				  MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
			  }
		} catch (Exception e) {
			MyToast.getToast(this, Constant.NO_INTERNET_CONNECTION_MSG);
		}
    }
	
	/**
	 * Replaces the standard title with the custom titlebar layout and puts the bar in tab
	 * navigation mode, which setTab relies on when it adds tabs.
	 */
	private void setCustomActionBar() {
		actionBar = getActionBar();
		
		actionBar.setCustomView(R.layout.titlebar);
		
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		
		// The framework home id is used from HONEYCOMB on, the app's own id before that. The
		// parent of that view is hidden so that only the custom layout's back image remains.
		View homeIcon = findViewById(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? android.R.id.home : R.id.home);
		if(homeIcon != null && homeIcon.getParent() != null)
			((View)homeIcon.getParent()).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.titleback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RashiActivity.this.finish();
			}
		});
		
	}
	
	private void setTab() {
       // Initilization
       tabPagerAdapter = new TabsPagerAdapter(this, getSupportFragmentManager());

       viewPager.setAdapter(tabPagerAdapter);

	   // Array order sets each tab's position (0 to 3), and onTabSelected uses that position as
	   // the pager index.
	   String[] titles = new String[]{getResources().getString(R.string.text_daily), getResources().getString(R.string.text_weekly), getResources().getString(R.string.text_monthly), getResources().getString(R.string.text_yearly)
	           };
	   // Adding Tabs
       for (String tab_name : titles) {
           actionBar.addTab(actionBar.newTab().setText(tab_name)
                   .setTabListener(this));
       }

   }
	
	 @Override
	    public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	    }

	    /**
	     * This is the reverse of the page listener in onCreate: tab position 3 sets pager item 3.
	     */
	    @Override
	    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
	        // on tab selected
	        // show respected fragment view
	        viewPager.setCurrentItem(tab.getPosition());
	    }

	    @Override
	    public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	    }

	/**
	 * These footer handlers take a View, as onClick handlers do. CallRashi only shows a toast
	 * because this screen is already the target.
	 */
	public void CallHome(View v){
		FooterAction.getInstance().OnClickHome();
	} 
	public void CallRashi(View v){
		MyToast.getToast(RashiActivity.this, Constant.SAME_CONTEXT);
	}	
	public void CallMenu(View v){
		FooterAction.getInstance().OnClickMenu();
	}
	
	public void CallSetting(View v){
		FooterAction.getInstance().OnClickSetting();
	}
}
