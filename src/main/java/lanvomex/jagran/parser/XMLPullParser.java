package lanvomex.jagran.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelFaladeshNews;

/**
 * Reads a faladesh feed, one entry per sign in feed order (मेष … मीन):
 * <pre>
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt;
 * &lt;faladesh&gt;
 *   &lt;rashi&gt;&lt;title&gt;मेष&lt;/title&gt;&lt;details&gt;text, HTML as entities or CDATA&lt;/details&gt;&lt;/rashi&gt;
 *   …
 * &lt;/faladesh&gt;
 * </pre>
 */
public class XMLPullParser {

	private static final String TAG_RASHI = "rashi";
	private static final String TAG_TITLE = "title";
	private static final String TAG_DETAILS = "details";

	/**
	 * Parses the feed and closes the stream.
	 */
	public ArrayList<ItemModelFaladeshNews> parse(InputStream in) throws XmlPullParserException, IOException {
		ArrayList<ItemModelFaladeshNews> list = new ArrayList<ItemModelFaladeshNews>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// the encoding comes from the XML declaration
			parser.setInput(in, null);

			ItemModelFaladeshNews item = null;
			StringBuilder text = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if (TAG_RASHI.equals(name)) {
						item = new ItemModelFaladeshNews();
					} else if (item != null && (TAG_TITLE.equals(name) || TAG_DETAILS.equals(name))) {
						text = new StringBuilder();
					}
				} else if (event == XmlPullParser.TEXT) {
					// entities and CDATA arrive as text, possibly in several pieces
					if (text != null) {
						text.append(parser.getText());
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (item != null && text != null && TAG_TITLE.equals(name)) {
						item.setRashi_title(text.toString().trim());
						text = null;
					} else if (item != null && text != null && TAG_DETAILS.equals(name)) {
						item.setRashi_details(text.toString().trim());
						text = null;
					} else if (item != null && TAG_RASHI.equals(name)) {
						// a sign without text shows empty rather than failing the list
						if (item.getRashi_details() == null) {
							item.setRashi_details("");
						}
						list.add(item);
						item = null;
					}
				}
				event = parser.next();
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return list;
	}
}
