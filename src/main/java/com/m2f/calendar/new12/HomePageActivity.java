/*
 * Runs the home screen: it shows the saved rashi name, icon and today's date, starts background
 * loads of the daily text, the Dharm list and a URL list, and decides when to show the
 * rate-the-app dialog. onCreate wires views and preferences, resets the shared DharmListSingleton
 * paging state and builds a progress dialog. onResume then starts each load only while its static
 * flag is false, and onDestroy clears two of those flags and cancels any task still running. A
 * pick in RashiSelectionDialogFragment comes back through userSelectedAValue, which saves it and
 * reloads the daily text; the rate dialog answers through onFinishRateDialog.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.jagran.adapter.DharmSamacharAdapter;
import lanvomex.jagran.backgroundtasks.AsyncTask_Dharm;
import lanvomex.jagran.backgroundtasks.AsyncTask_HomeLanvomex;
import lanvomex.jagran.backgroundtasks.AsyncTask_URLs;
import lanvomex.jagran.fragments.RashiSelectionDialogFragment;
import lanvomex.jagran.fragments.RateTheAppDialogFragment;
import lanvomex.jagran.gcm.RegistrationIntentService;
import lanvomex.jagran.listeners.DialogListener;
import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.network.WaitForInternetCallback;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.DharmListSingleton;
import lanvomex.jagran.utils.FooterAction;
import lanvomex.jagran.utils.LoadAds;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.Util;

public class HomePageActivity extends FragmentActivity implements DialogListener,
		RateTheAppDialogFragment.rateListener
{
	/**
	 * These are static, so they outlive one activity instance, and onResume skips the matching
	 * fetch while a flag is true. This class sets oneCallJson itself and clears the other two in
	 * onDestroy.
	 */
	public static boolean dharmListExists, otherHomeContent, oneCallJson;
	private TextView txt_readMore, txt_aaj_ka_lanvomex, txt_rashi_name,
			txt_rashi_details;
	private ImageView max_min_img, imgvw_edit_rashi, imgvw_rashi_icon;
	ArrayList<ItemModelDharm> objDharmArrayList = new ArrayList<ItemModelDharm>();
	private ListView listView;
	private DharmSamacharAdapter dharmSamacharAdapter;
	private Spinner spinner_rashifal_type;
	/**
	 * Assigned in performbusinesslogic. onCreate reads the launch and rating counters from it only
	 * after that call, so the order of calls in onCreate matters.
	 */
	private SharedPreferences customPreferences;
	public ProgressDialog dialog;
	int mStackLevel = 0;
	boolean check = false;
	
	private AsyncTask_Dharm obj_asyncTask_dharm = null;
	private AsyncTask_HomeLanvomex obj_asyncTask_HomeLanvomex = null;
    private AsyncTask_URLs objAsyncTask_URLs = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		
		setActionbar();
		// initializeIds must come before performbusinesslogic, which calls setters on the views
		// found here.
		initializeIds();
		performbusinesslogic();
		
		// Resets the shared paging state (hit count 1, not loading, no scroll pending, empty list)
		// before onResume starts the first Dharm fetch.
		DharmListSingleton.getInstance().setHitCount(1);
		DharmListSingleton.getInstance().setIsLoading(false);
		DharmListSingleton.getInstance().setScrollcheck(false);
		DharmListSingleton.getInstance().setDharmList(new ArrayList<ItemModelDharm>());
		// Built before onResume, which passes it to AsyncTask_Dharm. Pressing back while it shows
		// closes it and also finishes the whole activity.
		dialog = new ProgressDialog(HomePageActivity.this) {
			@Override
			public void onBackPressed() {
				HomePageActivity.this.dialog.cancel();
				HomePageActivity.this.dialog.dismiss();
				HomePageActivity.this.finish();
			}
		};
		
		try
		{
			// Starts the registration service only when the device is online and not yet
			// registered; any exception here is swallowed so startup carries on.
			if (new WaitForInternetCallback(HomePageActivity.this).checkConnection())
			{
				if (!Util.isDeviceGCMRegistered(HomePageActivity.this))
				{
					startService(new Intent(HomePageActivity.this, RegistrationIntentService.class));
				}
			}
		} catch (Exception e)
		{
		}
		
		LoadAds.setScreenTracking(HomePageActivity.this ,"Lanvomex Home Page");
		// Both counters default to 1. A trace with rateApp still "no": launch 1 (1,1) takes the
		// last branch and stores (2,2). Launch 2 hits secondlaunchonly 2, shows the dialog, stores
		// secondlaunchonly 3 and resets launchcount to 1. Later launches count launchcount up from
		// 1 to 6; at 7 the dialog shows and launchcount becomes 8, so it shows again at 14, then
		// 21.
		int launchcount =  customPreferences.getInt("launchcount",1);
		int secondlaunchonly =  customPreferences.getInt("secondlaunchonly",1);
		String rateitValue =  customPreferences.getString("rateApp", "no");
		if(launchcount%7 == 0)
		{
				
				// Once onFinishRateDialog stores "yes", this check fails and the dialog is not
				// shown from this branch.
				if(rateitValue.equals("no"))
				{
					RateTheAppDialogFragment rateit = new RateTheAppDialogFragment();
					
					rateit.show(getSupportFragmentManager(),"rateit");
					
					launchcount++;
					System.out.println("launchcount : " + launchcount);
					customPreferences.edit().putInt("launchcount", launchcount).commit();
				}
			
		}else if(secondlaunchonly == 2)
		{
			if(rateitValue.equals("no"))
			{
				RateTheAppDialogFragment rateit = new RateTheAppDialogFragment();
				
				rateit.show(getSupportFragmentManager(),"rateit");
				
				secondlaunchonly++;
				System.out.println("secondlaunchonly : " + secondlaunchonly);
				customPreferences.edit().putInt("secondlaunchonly", secondlaunchonly).commit();
				customPreferences.edit().putInt("launchcount", 1).commit();
			}
		}
		else
		{
			secondlaunchonly++;
			launchcount++;
			System.out.println("launchcount : " + launchcount);
			System.out.println("secondlaunchonly : " + secondlaunchonly);
			customPreferences.edit().putInt("launchcount", launchcount).commit();
			customPreferences.edit().putInt("secondlaunchonly", secondlaunchonly).commit();
		}
		
		
		
	}

	private void setActionbar()
	{
		ActionBar ab = getActionBar();
		if (ab != null)
		{
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}
	}

	private void initializeIds()
	{
		txt_readMore = (TextView) findViewById(R.id.txt_readmore);
		txt_aaj_ka_lanvomex = (TextView) findViewById(R.id.txt_aaj_ka_lanvomex);
		txt_rashi_name = (TextView) findViewById(R.id.txt_rashi_name);
		txt_rashi_details = (TextView) findViewById(R.id.txt_rashi_detail);
		imgvw_edit_rashi = (ImageView) findViewById(R.id.imgvw_edit_rashi);
		imgvw_rashi_icon = (ImageView) findViewById(R.id.imgvw_rashi_icon);

		max_min_img = (ImageView) findViewById(R.id.max_min_img);
		listView = (ListView) findViewById(R.id.listView);
		spinner_rashifal_type = (Spinner) findViewById(R.id.spinner_rashi_types);
	}

	private void performbusinesslogic()
	{
		// get Shared preferences
		customPreferences = getSharedPreferences(Constant.MY_PREFERENCE_NAME,
				MODE_PRIVATE);
		if (customPreferences.getBoolean(Constant.RASHI_INNER_CALL, false))
		{
			txt_rashi_name.setText(customPreferences.getString(
					Constant.RASHI_NAME, Constant.EMPTY));
			// The stored BDAY_MONTH value, default 0, is the index passed to
			// Util.resourceRashiIcons; userSelectedAValue stores the picked position under that
			// key.
			imgvw_rashi_icon.setImageResource(Util
					.resourceRashiIcons(customPreferences.getInt(
							Constant.BDAY_MONTH, 0)));
		} else
		{
			txt_rashi_name.setText(customPreferences.getString(
					Constant.RASHI_NAME, Constant.EMPTY));
			imgvw_rashi_icon.setImageResource(Util
					.resourceRashiIcons(customPreferences.getInt(
							Constant.BDAY_MONTH, 0)));		}

		max_min_img.setVisibility(View.GONE);
		
		ArrayAdapter<String> spinnerLanguageAdapter = new ArrayAdapter<String>(HomePageActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.arr_rashi_type));
		spinnerLanguageAdapter.setDropDownViewResource(R.layout.spinner_custom_layout);
		spinner_rashifal_type.setAdapter(spinnerLanguageAdapter);
		
		spinner_rashifal_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Position 1 opens RashiActivity. The spinner is set back to 0 first, so this
				// screen still shows the first entry.
				if (position == 1)
				{
					spinner_rashifal_type.setSelection(0);
					startActivity(new Intent(HomePageActivity.this, RashiActivity.class));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		
		txt_readMore.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(HomePageActivity.this, DharmNewsActivity.class));
			}
		});
		
		imgvw_edit_rashi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDialog();
					
			}
		});
		
		imgvw_rashi_icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDialog();
			}
		});
		
		FooterAction.getInstance().initializeItems(this);
		
		//set date
		Calendar cal = Calendar.getInstance(Locale.getDefault());
        try {
            // Formats today's date in the default time zone as a two-digit day, the full month
            // name and a four-digit year, joined by hyphens.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");
            String formattedDate = df.format(cal.getTime());
            Log.d("formattedDate", formattedDate);
            ((TextView) findViewById(R.id.txt_todaysdate)).setText(formattedDate);
        } catch (Exception e) {e.printStackTrace();}
		
        //header setting
        ((ImageView) findViewById(R.id.titleback)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.all_categories)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				FooterAction.getInstance().OnClickMenu();
			}
		});
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Each fetch is gated by its own static flag. oneCallJson is set before the URL task
			// starts, so later resumes skip that task; the other two flags are only read here. Any
			// exception in this block shows the same no-connection toast as being offline.
			if (new WaitForInternetCallback(HomePageActivity.this).checkConnection())
			{
				if(!oneCallJson)
				{
					oneCallJson = true;
					objAsyncTask_URLs = new AsyncTask_URLs(this);
					objAsyncTask_URLs.execute();
				}
				
				if(!otherHomeContent)
				{
					obj_asyncTask_HomeLanvomex = new AsyncTask_HomeLanvomex(this, txt_aaj_ka_lanvomex, txt_rashi_details);
					// The first argument is the summary URL, built from AAJ_KA_LANVOMEX plus a
					// file name taken from today's date; the second is the daily URL.
					obj_asyncTask_HomeLanvomex.execute(Constant.AAJ_KA_LANVOMEX + Util.getFileName("lanvomex_summary", Calendar.getInstance(Locale.getDefault())), Constant.FALADESH_DAILY_URL);
				}
				
				if (!dharmListExists)
				{
					// Requests page 1 (cp=1) at 10 rows per page, and passes in the progress
					// dialog built in onCreate.
					obj_asyncTask_dharm = new AsyncTask_Dharm(HomePageActivity.this, Constant.DHARMNEWS_URL + "&cp=1&rpp=10", listView, dharmSamacharAdapter, 1, 4, true, dialog);
					obj_asyncTask_dharm.execute();
					listView.setSelector(R.drawable.listselector);
				}
			} else
			{
				MyToast.getToast(HomePageActivity.this,	Constant.NO_INTERNET_CONNECTION_MSG);
			}
		} catch (Exception e)
		{
			MyToast.getToast(HomePageActivity.this,	Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	// On click of Footer
	public void CallHome(View v)
	{
		// The user is already on this screen, so only a toast is shown instead of going through
		// FooterAction.
		MyToast.getToast(HomePageActivity.this,Constant.SAME_CONTEXT);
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

	void showDialog()
	{
		mStackLevel++;
		// DialogFragment.show() will take care of adding the fragment
		// in a transaction. We also want to remove any currently showing
		// dialog, so make our own transaction and take care of that here.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// Removing any fragment already tagged "dialog" in the same transaction keeps at most one
		// RashiSelectionDialogFragment on screen. addToBackStack lets the back key undo the
		// transaction.
		Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
		if (prev != null)
		{

			ft.remove(prev);

		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		RashiSelectionDialogFragment newFragment = new RashiSelectionDialogFragment();
		newFragment.show(ft, "dialog");
	}

	@Override
	public void userSelectedAValue(String value, int pos)
	{
		try
		{
			if (new WaitForInternetCallback(HomePageActivity.this).checkConnection())
			{
				// pos is used both as the icon index and as the BDAY_MONTH value that
				// performbusinesslogic reads on the next start. RASHI_INNER_CALL records that a
				// choice was made here, and nothing is saved while offline.
				imgvw_rashi_icon.setImageResource(Util.resourceRashiIcons(pos));
				txt_rashi_name.setText(value);
				customPreferences.edit().putString(Constant.RASHI_NAME, value).commit();
				customPreferences.edit().putInt(Constant.BDAY_MONTH, pos).commit();
				customPreferences.edit().putBoolean(Constant.RASHI_INNER_CALL, true).commit();
				
				obj_asyncTask_HomeLanvomex = new AsyncTask_HomeLanvomex(this, txt_aaj_ka_lanvomex, txt_rashi_details);
				// Passes an empty first argument in place of the dated summary URL that onResume
				// uses, together with the daily URL.
				obj_asyncTask_HomeLanvomex.execute(Constant.EMPTY, Constant.FALADESH_DAILY_URL);
			}else {
				MyToast.getToast(HomePageActivity.this, Constant.NO_INTERNET_CONNECTION_MSG);
			}
			 
		} catch (Exception e)
		{
			MyToast.getToast(HomePageActivity.this,Constant.NO_INTERNET_CONNECTION_MSG);
		}
	}

	@Override
	public void userCanceled()
	{

	}

	@Override
	protected void onDestroy()
	{
		// Clearing these lets the next HomePageActivity fetch this content again in onResume;
		// oneCallJson is left as it is here.
		dharmListExists = false;
		otherHomeContent = false;
		
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
		
		// Only tasks still RUNNING are cancelled, with interruption allowed.
		if (obj_asyncTask_dharm != null && obj_asyncTask_dharm.getStatus() == AsyncTask.Status.RUNNING)
			obj_asyncTask_dharm.cancel(true);
		
		if (objAsyncTask_URLs != null && objAsyncTask_URLs.getStatus() == AsyncTask.Status.RUNNING)
			objAsyncTask_URLs.cancel(true);
		
		if (obj_asyncTask_HomeLanvomex != null && obj_asyncTask_HomeLanvomex.getStatus() == AsyncTask.Status.RUNNING)
			obj_asyncTask_HomeLanvomex.cancel(true);
		
		super.onDestroy();
	}
	
	@Override
	public void onFinishRateDialog(String msg)
	{
		
		// Answers are matched on the button text, ignoring case. The first label stores rateApp
		// "yes", which stops onCreate from showing the dialog, and then opens the store listing.
		// If no app handles the market URI, ActivityNotFoundException falls back to the web page.
		if(msg.equalsIgnoreCase("अभी रेट करें"))
		{	
			SharedPreferences.Editor editor = customPreferences.edit();
			editor.putString("rateApp","yes");
			editor.commit();
			try
			{
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.m2f.calendar.new12&hl=en"));
				startActivity(viewIntent);
				
			}
			catch (ActivityNotFoundException e)
			{
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.m2f.calendar.new12" + "&hl=en"));
				startActivity(viewIntent);
			}
			
		} else if(msg.equalsIgnoreCase("बाद में"))
		{
			// The second label keeps rateApp "no", so the dialog can show again at the next
			// multiple of 7 launches; any other text changes nothing.
			SharedPreferences.Editor editor = customPreferences.edit();
			editor.putString("rateApp","no");
			editor.commit();
		}
	}
}
