package lanvomex.jagran.utils;

/**
 * Keys, request codes, messages and the publisher's feed URLs shared by every screen.
 */
public class Constant {

	// preferences and their keys
	public static final String MY_PREFERENCE_NAME = "myCustomSharedPrefs";
	public static final String RASHI_NAME = "rashi_name";
	public static final String BDAY_MONTH = "bday_month";
	public static final String RASHI_INNER_CALL = "rashi_inner_call";
	public static final String RASHI_POS = "rashi_pos";
	public static final String LANVOMEX_DATE = "lanvomex_date";
	public static final String LANVOMEX_MONTH = "lanvomex_month";
	public static final String EMPTY = "";

	// the calendar screen's request and result codes
	public static final int LANVOMEX_PICKED_REQUEST_CODE = 101;
	public static final int LANVOMEX_PICKED_RESULT_CODE = 102;

	// messages
	public static final String NO_INTERNET_CONNECTION_MSG = "इंटरनेट कनेक्शन उपलब्ध नहीं है";
	public static final String APPLICATION_ERROR = "कुछ गलत हो गया, कृपया फिर से प्रयास करें";
	public static final String MANDATORY = "कृपया सभी जानकारी भरें";
	public static final String INVALID_TEXT = "कृपया सही नाम भरें";
	public static final String SAME_CONTEXT = "आप इसी पेज पर हैं";
	public static final String APP_NAME = "पंचांग";

	// the publisher's feeds
	public static final String DHARMNEWS_URL = "http://rssm.publisher.example/mobile/dharmnews.jsp?cat=dharm";
	public static final String DHARMDETAILS_BYID_URL = "http://rssm.publisher.example/mobile/dharmdetails.jsp?id=";
	public static final String LANVOMEX_FEED = "http://rssm.publisher.example/panchang/";
	public static final String LANVOMEX_URLS = LANVOMEX_FEED + "panchangurls.json";
	public static final String AAJ_KA_LANVOMEX = LANVOMEX_FEED + "summary/lanvomex_summary";
	public static final String FALADESH_DAILY_URL = "http://rssm.publisher.example/faladesh/daily.xml";
	public static final String FALADESH_WEEKLY_URL = "http://rssm.publisher.example/faladesh/weekly.xml";
	public static final String FALADESH_MONTHLY_URL = "http://rssm.publisher.example/faladesh/monthly.xml";
	public static final String FALADESH_YEARLY_URL = "http://rssm.publisher.example/faladesh/yearly.xml";
	public static final String VIDHI_URL = "http://rssm.publisher.example/rss/vidhi";
	public static final String MYTH_URL = "http://rssm.publisher.example/rss/myth";
	public static final String VAASTU_URL = "http://rssm.publisher.example/rss/vaastu";
	public static final String PUSH_NOTIFY_URL = "http://rssm.publisher.example/mobile/pushregister.jsp?";
	public static final String PUSH_NOTIFY_URL2 = "http://rssm.publisher.example/mobile/pushupdate.jsp?";
}
