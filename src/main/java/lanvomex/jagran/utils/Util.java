package lanvomex.jagran.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: the rashi of a birth date, the feeds' file names, small text conversions and
 * the back title bar.
 */
public class Util {

	// The twelve rashis in the order of R.array.rashiname, R.array.image_rashi and the faladesh feeds.
	private static final String[] RASHI_NAMES = { "मेष", "वृषभ", "मिथुन", "कर्क", "सिंह", "कन्या",
			"तुला", "वृश्चिक", "धनु", "मकर", "कुंभ", "मीन" };

	// Icons in the same order.
	private static final int[] RASHI_ICONS = { R.mipmap.aries, R.mipmap.taurus, R.mipmap.gemini,
			R.mipmap.cancer, R.mipmap.leo, R.mipmap.kanya, R.mipmap.libra, R.mipmap.scorpio,
			R.mipmap.dhanush, R.mipmap.makar, R.mipmap.aquarius, R.mipmap.meen };

	// Last day of each month (January first) that still belongs to the sign the month starts in.
	private static final int[] LAST_DAY_OF_FIRST_SIGN = { 19, 18, 20, 19, 20, 20, 22, 22, 22, 22, 21, 21 };

	private static final String[] MONTHS = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };

	// A feed date-time: the date part, then an optional time after 'T' or a space.
	private static final Pattern FEED_DATE = Pattern.compile("^\\s*(\\d{4}-\\d{2}-\\d{2})(?:[T ].*)?$");

	/** rashi name → position 0..11 (मेष … मीन). */
	public static Map<String, Integer> rashiOrderMap;

	static {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < RASHI_NAMES.length; i++) {
			map.put(RASHI_NAMES[i], i);
		}
		rashiOrderMap = Collections.unmodifiableMap(map);
	}

	/**
	 * The rashi for a birth date by the sun-sign dates, month 1–12. For example 14 March gives
	 * मीन and 5 April gives मेष. An impossible month gives an empty string.
	 */
	public static String calculateRashi(int month, int day) {
		if (month < 1 || month > 12) {
			return Constant.EMPTY;
		}
		// January starts in मकर (9), February in कुंभ (10), … December in धनु (8).
		int order = (month + 8) % 12;
		if (day > LAST_DAY_OF_FIRST_SIGN[month - 1]) {
			order = (order + 1) % 12;
		}
		return RASHI_NAMES[order];
	}

	/**
	 * The rashi's position 0..11 for a birth date; the month is zero-based, as DatePicker gives it.
	 */
	public static int getRashiOrder(int month, int day) {
		Integer order = rashiOrderMap.get(calculateRashi(month + 1, day));
		return order == null ? 0 : order;
	}

	/**
	 * The R.mipmap icon of the rashi at pos; a position outside 0..11 gives the first icon.
	 */
	public static int resourceRashiIcons(int pos) {
		if (pos < 0 || pos >= RASHI_ICONS.length) {
			pos = 0;
		}
		return RASHI_ICONS[pos];
	}

	/**
	 * The feed file's name for the date c, without the feed's prefix: dd-MM-yyyy.txt for the daily
	 * feeds (names starting with "lanvomex"), MM-yyyy.txt for the monthly ones (festival, grehchal/,
	 * auspicious/). Digits are always ASCII, whatever the default locale.
	 */
	public static String getFileName(String feed, Calendar c) {
		boolean daily = feed != null && feed.startsWith("lanvomex");
		SimpleDateFormat df = new SimpleDateFormat(daily ? "dd-MM-yyyy" : "MM-yyyy", Locale.US);
		df.setTimeZone(c.getTimeZone());
		return df.format(c.getTime()) + ".txt";
	}

	/**
	 * The English name of a zero-based month, e.g. 0 gives January.
	 */
	public static String theMonth(int month) {
		return MONTHS[month];
	}

	/**
	 * First letter upper case, the rest lower case: "jANUARY" gives "January".
	 */
	public static String properCase(String text) {
		if (text == null || text.length() == 0) {
			return text;
		}
		return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1).toLowerCase(Locale.US);
	}

	/**
	 * The value under key as text; an empty string when the key is absent or null.
	 */
	public static String getStringFromJSON(JSONObject json, String key) {
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return Constant.EMPTY;
		}
		return json.optString(key, Constant.EMPTY);
	}

	/**
	 * A feed date-time such as "2026-12-17T10:30:00Z" or "2026-12-17 10:30:00" shown as the date
	 * "17-12-2026". Input that is not such a date comes back unchanged.
	 */
	public static String convertDate(String dateTime) {
		if (dateTime == null) {
			return null;
		}
		Matcher m = FEED_DATE.matcher(dateTime);
		if (!m.matches()) {
			return dateTime;
		}
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			in.setLenient(false);
			Date date = in.parse(m.group(1));
			return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
		} catch (ParseException e) {
			return dateTime;
		}
	}

	/**
	 * True once RegistrationIntentService has stored a device id.
	 */
	public static boolean isDeviceGCMRegistered(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constant.MY_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		String deviceId = prefs.getString("gcm_deviceId", Constant.EMPTY);
		return deviceId != null && deviceId.trim().length() > 0;
	}

	/**
	 * The title bar of a screen opened over another: the arrow closes it, the heading and the menu
	 * link are hidden and the title shows text.
	 */
	public static void setBackTitleBar(final Activity activity, String text) {
		activity.findViewById(R.id.titleback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.findViewById(R.id.title_heading).setVisibility(View.GONE);
		activity.findViewById(R.id.all_categories).setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.titleheader)).setText(text);
	}
}
