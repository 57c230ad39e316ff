/*
 * Shows a full-screen splash and switches this context to the Hindi locale. After a delay it opens
 * the ads start activity and closes itself with a fade. The delayed runnable is the only way
 * forward, so both back handlers remove it before finishing; otherwise the next screen would still
 * open after the user has left.
 */
package com.m2f.calendar.new12;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Locale;

import lanvomex.jagran.utils.Constant;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before the runnable fires: 2000 ms, or 2 seconds.
	 */
	private final int SPLASH_TIME_OUT = 2000;
	private Handler mHandler = new Handler();
	private Runnable mRunnable;
	private SharedPreferences customPreferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise the platform rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
						  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// Both the default locale and this context's configuration are set to "hi", so resources
		// looked up afterwards use the Hindi variants where they exist.
		Locale locale = new Locale("hi");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale; 
		getBaseContext().getResources().updateConfiguration(config, 
								getBaseContext().getResources().getDisplayMetrics()); 
		
		// Any failure while building the interstitial is swallowed so that the splash still goes
		// on.
		try{
				new PublisherInterstitialAd(SplashActivity.this).setAdUnitId("YOUR_AD_UNIT_ID");
		} catch(Exception e) {
			
		}
		
		customPreferences = getSharedPreferences(Constant.MY_PREFERENCE_NAME, MODE_PRIVATE);
		 
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if(customPreferences.getString(Constant.RASHI_NAME, "").length() > 0) {
					startActivity(new Intent(SplashActivity.this,InitiateAdsActivity.class));
				} else {
					startActivity(new Intent(SplashActivity.this, InitiateAdsActivity.class));
				}
				finish();
				// Called right after finish so that the closing transition uses the fade
				// animations instead of the default.
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		};
		mHandler.postDelayed(mRunnable, SPLASH_TIME_OUT);
	}
	
	/**
	 * Removing the pending runnable stops the delayed start from opening the next screen after
	 * back has been pressed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mHandler!=null)
		{
			mHandler.removeCallbacks(mRunnable);
		}
		finish();

	}
	/**
	 * Back on key release also cancels the pending start before finishing, then lets the
	 * superclass handle the event.
	 */
	@Override		
	  public boolean onKeyUp(int keyCode, KeyEvent event) {          
		   switch(keyCode) {               
		   case KeyEvent.KEYCODE_BACK: 
			   if(mHandler!=null)
			   {
				   mHandler.removeCallbacks(mRunnable);
			   }
			   finish(); 
			   break;         
		    }  return super.onKeyUp(keyCode, event); 
	  }
	
}
