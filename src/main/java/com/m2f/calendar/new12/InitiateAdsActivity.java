/*
 * Sets the ad SDK's static settings and starts it. The SDK's first activity is HomePageActivity
 * when a non-empty rashi name is already stored, and WelcomeActivity otherwise. init runs in
 * onCreate and showAd in onStart; the lifecycle always calls onStart after onCreate, so the SDK
 * object exists by the time showAd runs.
 */
package com.m2f.calendar.new12;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import lanvomex.jagran.utils.Constant;

import seventynine.sdk.SeventynineAdSDK;
import seventynine.sdk.SeventynineConstants;

public class InitiateAdsActivity extends Activity
{
	SeventynineAdSDK seventynineAdSDK;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SeventynineConstants.strPublisherId = "YOUR_PUBLISHER_ID";
		SeventynineConstants.strIsStartZoneActive = "0";
		SeventynineConstants.appContext = getApplicationContext();
		SharedPreferences customPreferences = getSharedPreferences(Constant.MY_PREFERENCE_NAME, MODE_PRIVATE);
		if(customPreferences.getString(Constant.RASHI_NAME, Constant.EMPTY).length() >0)
		SeventynineConstants.strFirstActivityPath = "com.m2f.calendar.new12.HomePageActivity";
		else
		SeventynineConstants.strFirstActivityPath = "com.m2f.calendar.new12.WelcomeActivity";
		
	
	
		seventynineAdSDK=new SeventynineAdSDK();
		seventynineAdSDK.init(InitiateAdsActivity.this);
	}
	@Override
    protected void onStart()
    {
		super.onStart();
		seventynineAdSDK.showAd(InitiateAdsActivity.this);
		
    }
}
