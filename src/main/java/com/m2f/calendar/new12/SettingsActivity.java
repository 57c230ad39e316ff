/*
 * Lets the user change reading text size, toggle vibration and push notifications, set a birth
 * date, and open store review, feedback sharing and the privacy screen. Preferences sit in a
 * static SharedPreferences that is shared with the static date fragment, which also writes the
 * static date label, day and month. onCreate must run initializeIds before performbusinesslogic
 * and setClickListeners, because both use the views it looks up. Vibration is saved as soon as it
 * is toggled. A push toggle waits for a confirmation dialog, whose yes button saves it, updates
 * the server in the background and closes the screen.
 */
package com.m2f.calendar.new12;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lanvomex.jagran.gcm.ServerUtilities;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.Util;

public class SettingsActivity extends FragmentActivity {
	TextView tv, time, review_app, feedback, off_line, privacy_policy, clear_cache, bookmarks, logout_app;
	ImageButton in, out;
	ToggleButton togglebutton_vibration, togglebutton_notify;
	String list_size_pref;
	/**
	 * Text size passed to setTextSize, in scaled pixels; the zoom buttons keep it between 16 and
	 * 24. Because it is static, the value carries over to later instances until
	 * performbusinesslogic reloads it.
	 */
	static int init1=16;
	ImageView jagran_logo, refresh, search, menu_bar_icon, menu_bar_previous;
	ActionBar actionBar;
	LinearLayout menu_bar;
	///reminder
	static TextView txt_birthdate;
	private static SimpleDateFormat dateFormatter;
	private Spinner spinnerListValue;
	String push="yes",notification_vibrate;
	/**
	 * Static for the same reason; each onCreate reassigns it.
	 */
	private static SharedPreferences customPreferences;
	private ProgressDialog progressDialog;
	private static String APP_ID="";
	boolean saveChk;
	/**
	 * Set only by the push toggle and cleared by the dialog's yes button, so one confirmed toggle
	 * triggers at most one server update.
	 */
	boolean pushChk;
	AlertDialog alert;
	/**
	 * The last picked date: month is 0-based, as Calendar gives it, and day is the day of the
	 * month.
	 */
	private static int day,month;
	boolean flag_update=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		customPreferences = getSharedPreferences(Constant.MY_PREFERENCE_NAME, MODE_PRIVATE);
		getActionbar();
		initializeIds();
		performbusinesslogic();
		setClickListeners();
		((ImageView)findViewById(R.id.titleback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void getActionbar() {
		ActionBar ab = getActionBar();
		if(ab != null) {
			ab.setCustomView(R.layout.titlebar);
			ab.setDisplayShowCustomEnabled(true);
			ab.setDisplayShowHomeEnabled(false);
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayUseLogoEnabled(false);
		}
		TextView headerTitle = (TextView)findViewById(R.id.titleheader);
		headerTitle.setText("\u0938\u0947\u091f\u093f\u0902\u0917");

	}

	private void initializeIds() {		
		tv = (TextView) findViewById(R.id.tv);
		in = (ImageButton) findViewById(R.id.in);
		out = (ImageButton) findViewById(R.id.out);
		togglebutton_notify=(ToggleButton) findViewById(R.id.togglebutton_notify);
		togglebutton_vibration=(ToggleButton) findViewById(R.id.togglebutton_vibration);
		review_app = (TextView) findViewById(R.id.review_app);
		feedback = (TextView) findViewById(R.id.feedback);
		privacy_policy = (TextView) findViewById(R.id.privacy_policy);
		//reminder
		txt_birthdate=(TextView) findViewById(R.id.txt_birthdate);
	}

	/**
	 * Copies stored settings into fields and views. Defaults are "yes" for push and "on" for
	 * vibration, so a fresh install shows both toggles checked.
	 */
	private void performbusinesslogic()  {
		customPreferences = getSharedPreferences(Constant.MY_PREFERENCE_NAME, MODE_PRIVATE);
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		// init1 itself serves as the default, so when the key is missing the static field keeps
		// whatever value it already has.
		init1=customPreferences.getInt("text_size_pref", init1);
		list_size_pref=customPreferences.getString("list_size_pref", "10");	
		push = customPreferences.getString("push", "yes");
		notification_vibrate = customPreferences.getString("notification_vibrate", "on");

		tv.setTextSize(init1);
		customPreferences.getBoolean("night", false);
		// Vibration is matched against "on" ignoring case, while push below must equal "yes"
		// exactly.
		if(notification_vibrate.equalsIgnoreCase("on")){
			togglebutton_vibration.setChecked(true);
		}else{
			togglebutton_vibration.setChecked(false);
		}
		if(push.equals("yes")){
			flag_update=true;
			togglebutton_notify.setChecked(true);
		}
		else{
			flag_update=false;
			togglebutton_notify.setChecked(false);
		}	
	}

	private void setClickListeners() {

		//reminder
		txt_birthdate.setText(customPreferences.getString("birth_date", Constant.EMPTY));
		txt_birthdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final DialogFragment selectDateFragment = new SelectDateFragment(SettingsActivity.this);
				selectDateFragment.show(getSupportFragmentManager(), "SelectDateFragment");
			}
		});

		in.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				saveChk=true;
				// At 24 a tap only shows a toast, yet savePreferences still runs and writes 24
				// again.
				if(init1<24){
					init1++;
					tv.setTextSize(init1);
				}
				else {
					MyToast.getToast(SettingsActivity.this, "max. font size reached!");
				}
				savePreferences();

			}
		});

		out.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				saveChk=true;
				// Lower bound mirrors the upper one: at 16 a tap only shows a toast and 16 is
				// written again.
				if(init1>16){
					init1--;
					tv.setTextSize(init1);
				}
				else {
					MyToast.getToast(SettingsActivity.this, "min. font size reached!");
				}
				savePreferences();

			}
		});
		((ImageView)findViewById(R.id.titleback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tries the market: URI first. If no activity handles it, it falls back to the web store
		// page for the same package id.
		review_app.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				String str_app_package="com.m2f.calendar.new12";
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				try{
					myWebLink.setData(Uri.parse("market://details?id="+str_app_package));
					startActivity(myWebLink);
				} catch(ActivityNotFoundException anfe){
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id="+str_app_package));
					startActivity(myWebLink);
				}
			}
		});

		feedback.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				// Plain text send intent with a fixed recipient and subject; the chooser lets the
				// user pick any app that handles it.
				Intent intent = new Intent(Intent.ACTION_SEND);  

				intent.setType("text/plain");  
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});  
				intent.putExtra(Intent.EXTRA_SUBJECT, "Lanvomex App Feedback");  
				startActivity(Intent.createChooser(intent, ""));  
			}
		});

		privacy_policy.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View arg0) {
				Intent ii = new Intent(SettingsActivity.this, PrivacyActivity.class);
				startActivity(ii);

			}
		});

	}
	
	
	private void setDateTimeField() {
		Calendar newCalendar = Calendar.getInstance();
	
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
					newDate.set(year, monthOfYear, dayOfMonth);
					month = monthOfYear;
					day = dayOfMonth;
					txt_birthdate.setText(dateFormatter.format(newDate.getTime()));
					customPreferences.edit().putString("birth_date", txt_birthdate.getText().toString());
					customPreferences.edit().putString(Constant.RASHI_NAME, Util.calculateRashi(month+1, day)).commit();
					customPreferences.edit().putInt(Constant.BDAY_MONTH, Util.rashiOrderMap.get(customPreferences.getString(Constant.RASHI_NAME,
							Util.calculateRashi(month + 1, day)))).commit();
					customPreferences.edit().putBoolean(Constant.RASHI_INNER_CALL, true).commit();
					}

		},newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Writes the current text size and a fixed list size of 10; commit writes synchronously.
	 */
	private void savePreferences() {			
		SharedPreferences.Editor editor =customPreferences.edit();
		editor.putInt("text_size_pref", init1);
		editor.putString("list_size_pref", "10");
		editor.commit();
	}
	/**
	 * Called only from the dialog's yes button, so a push toggle that is answered no is never
	 * stored.
	 */
	private void savePreferencesNotification() {		
		SharedPreferences.Editor editor =customPreferences.edit();
		editor.putString("push", push);
		editor.putString("notification_vibrate", notification_vibrate);
		editor.commit();
	}

	/**
	 * Saved immediately with no confirmation. Off stores Constant.EMPTY, and any value other than
	 * "on" reads back as unchecked in performbusinesslogic.
	 */
	public void onToggleVibrationClicked(View view) {
		// Is the toggle on?
		saveChk=true;
		boolean vib = togglebutton_vibration.isChecked();

		if (vib) {	
			SharedPreferences.Editor editor =customPreferences.edit();
			notification_vibrate = "on";
			editor.putString("notification_vibrate", notification_vibrate);
			editor.commit();

		} else {
			SharedPreferences.Editor editor =customPreferences.edit();
			notification_vibrate = Constant.EMPTY;
			editor.putString("notification_vibrate", notification_vibrate);
			editor.commit();

		}
		MyToast.getToast(this, "Settings saved successfully");

	}

	/**
	 * Only updates fields and asks for confirmation; nothing is stored until the dialog's yes
	 * button is pressed.
	 */
	public void onToggleNotifyClicked(View view) {
		// Is the toggle on?
		boolean on = togglebutton_notify.isChecked();	
		saveChk=true;
		pushChk=true;
		if (on) {
			push = "yes";
			flag_update=true;
		} else {
			push = "no";
			flag_update=false;
		}
		showAlert("\u0915\u094d\u092f\u093e \u0906\u092a \u0928\u092f\u0940 \u0938\u0947\u091f\u094d\u091f\u093f\u0902\u0917\u094d\u0938 \u0938\u0935\u0947 \u0915\u0930\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948\u0902? \u092f\u0926\u093f \u0906\u092a\u0915\u093e \u0928\u0947\u091f\u0935\u0930\u094d\u0915 \u0938\u094d\u0932\u094b \u0939\u0948 \u0924\u094b \u0938\u0947\u091f\u094d\u091f\u093f\u0902\u0917\u094d\u0938 \u0938\u0947\u0935 \u0939\u094b\u0928\u0947 \u092e\u0947\u0902 \u0925\u094b\u0921\u093c\u093e \u0935\u0915\u093c\u094d\u0924 \u0932\u0917 \u0938\u0915\u0924\u093e \u0939\u0948.");	

	}

	/**
	 * Called from onDestroy so that a progress dialog still showing when the activity is destroyed
	 * gets cancelled.
	 */
	private void closeDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}


	@Override
	protected void onDestroy() {
		closeDialog();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Sends the push choice together with the stored device id to the server off the main thread.
	 * It shows a blocking progress dialog while it runs and finishes the activity when done.
	 */
	class RegisterGCMFromServer extends AsyncTask<String, Object, Object> {
		/**
		 * Read when the task object is built, before execute is called.
		 */
		String deviceId = customPreferences.getString("gcm_deviceId", Constant.EMPTY);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(SettingsActivity.this,"Please wait...", "Please wait...", true);
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			progressDialog.cancel();
			finish();
		}
		@Override
		protected String doInBackground(String... params) {
			// Only params[0] is used, so execute must be given at least one value: "yes" or "no"
			// from push.
			return ServerUtilities.alterRegisteration(SettingsActivity.this,deviceId, params[0]);
		}
	}

	/**
	 * Opens on today's date. On selection it stores the formatted date, the name computed from the
	 * date and that name's order from Util.rashiOrderMap, then returns to the home screen.
	 * Example: picking 5 March gives monthOfYear 2, so calculateRashi gets 3 and 5 and the label
	 * shows 05-03-yyyy.
	 */
	public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		final Calendar calendar = Calendar.getInstance();
		Context context;

		public SelectDateFragment(Context context) {
			this.context = context;
		}
		// Android restores the picker with this one, for example after a rotation.
		public SelectDateFragment() {
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final int yy = calendar.get(Calendar.YEAR);
			final int mm = calendar.get(Calendar.MONTH);
			final int dd = calendar.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}
		@SuppressWarnings("static-access")
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar newDate = Calendar.getInstance();
			
			{
				newDate.set(year, monthOfYear, dayOfMonth);
				month = monthOfYear;
				day = dayOfMonth;
				txt_birthdate.setText(dateFormatter.format(newDate.getTime()));
				Util.getRashiOrder(month, day);
				customPreferences.edit().putString("birth_date", txt_birthdate.getText().toString()).commit();
				customPreferences.edit().putString(Constant.RASHI_NAME, Util.calculateRashi(month+1, day)).commit();
				// The stored name is read back, with the freshly computed name as its default, and
				// its map value is unboxed for putInt.
				customPreferences.edit().putInt(Constant.BDAY_MONTH, Util.rashiOrderMap.get(customPreferences.getString(Constant.RASHI_NAME, 
						Util.calculateRashi(month+1, day)))).commit();
				customPreferences.edit().putBoolean(Constant.RASHI_INNER_CALL, false).commit();
				dismiss();
				// If the home activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
				// activities above it, including this settings screen.
				startActivity(new Intent(getActivity(), HomePageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
	}

	
     
	/**
	 * Not cancelable, so the user must choose. Yes saves and, only after a push toggle, updates
	 * the server once. No only flips the toggle back.
	 */
	void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("\u0939\u093e\u0901", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				savePreferencesNotification();

				if(pushChk){
					pushChk=false;
					try {
						// An exception while starting the task is only printed; the dialog is
						// still closed and the screen finishes below.
						new RegisterGCMFromServer().execute(push);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				alert.cancel();
				finish();
			}
		})
		.setNegativeButton("\u0928\u093e", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The click has already flipped the toggle, so it is reversed here and push and
				// flag_update follow it. Example: switching push on and then answering no leaves
				// it unchecked with push set to "no".
				if(togglebutton_notify.isChecked()){
					togglebutton_notify.setChecked(false);
					push = "no";
					flag_update=false;
				}
				else {
					togglebutton_notify.setChecked(true);
					push = "yes";
					flag_update=true;
				}
				alert.cancel();
			}
		});
		alert = builder.create();
		alert.show();
	} 	

	/**
	 * Back saves the text size before finishing; the super call still runs afterwards and its
	 * result is returned.
	 */
	@Override		
	public boolean onKeyDown(int keyCode, KeyEvent event) {          
		switch(keyCode) {               
		case KeyEvent.KEYCODE_BACK: 
			savePreferences();
			finish(); 
			break;         
		}  return super.onKeyDown(keyCode, event); 
	}

}
