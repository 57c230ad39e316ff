/*
 * Downloads an RSS-style XML feed from a URL and turns each item element into an ItemModelVidhi.
 * The single static method builds a DOM parser with external entity resolution turned off and
 * parses the whole stream. For every item it reads the first title, pubDate, link and
 * content:encoded text, and the url attributes of media:thumbnail and media:content. Absent
 * elements become empty strings, except the thumbnail, which becomes null.
 */
package lanvomex.jagran.parser;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import lanvomex.jagran.model.ItemModelVidhi;

/**
 * Responsible for parsing vidhi myth and vastu common xml 
 * 
 */
public class CommonXMLParser {

	/**
	 * Every exception inside the body is caught below, so an unreachable URL or malformed XML
	 * yields an empty or partly filled list instead of a thrown error.
	 */
	public static ArrayList<ItemModelVidhi> parseVidhiMythVaastu(String url_str) throws Exception {
		ArrayList<ItemModelVidhi> mValues = new ArrayList<ItemModelVidhi>(10);
		try {
			URL url = new URL(url_str);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the remote feed; ignore parsers lacking these features
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The whole document is loaded into memory before any item is read.
			Document doc = db.parse(new InputSource(url.openStream()));
			// Merges adjacent text nodes.
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("item");

			for (int i = 0; i < nList.getLength(); i++) {
				ItemModelVidhi model = new ItemModelVidhi();
				Node nNode = nList.item(i);
				Element fstElmnt = (Element) nNode;
				// getElementsByTagName searches all descendants of this item, and only the first
				// match in document order is used.
				NodeList nodeList_title = fstElmnt.getElementsByTagName("title");
				Element nodeElement_title = (Element) nodeList_title.item(0);
				String title;
				// A missing element yields an empty string, and so does an element with no text.
				if (nodeElement_title == null) {
					title = "";
				} else {
					title = nodeElement_title.getTextContent().trim();
				}

				NodeList nodeList_pubdate = fstElmnt.getElementsByTagName("pubDate");
				Element nodeElement_pubdate = (Element) nodeList_pubdate.item(0);
				String pubdate;
				if (nodeElement_pubdate == null) {
					pubdate = "";
				} else {
					pubdate = nodeElement_pubdate.getTextContent().trim();
				}

				// The factory is not namespace-aware by default, so the prefixed name is matched
				// literally. A feed using a different prefix would find nothing here.
				NodeList nodeList_imgpath = fstElmnt.getElementsByTagName("media:thumbnail");
				Element nodeElement_imgpath = (Element) nodeList_imgpath.item(0);
				String imgpath;
				if (nodeElement_imgpath == null) {
					imgpath = null; // Picasso takes null, not "", as no image
				} else {
					imgpath = nodeElement_imgpath.getAttribute("url").trim();
				}

				NodeList nodeList_link = fstElmnt.getElementsByTagName("link");
				Element nodeElement_link = (Element) nodeList_link.item(0);
				String link;
				if (nodeElement_link == null) {
					link = "";
				} else {
					link = nodeElement_link.getTextContent().trim();
				}
				
				NodeList nodeList_body = fstElmnt.getElementsByTagName("content:encoded");
				Element nodeElement_body = (Element) nodeList_body.item(0);
				String body;
				if (nodeElement_body == null) {
					body = "";
				} else {
					body = nodeElement_body.getTextContent().trim();
				}
				
				NodeList nodeList_bodyImg = fstElmnt.getElementsByTagName("media:content");
				Element nodeElement_bodyImg = (Element) nodeList_bodyImg.item(0);
				String bodyImage;
				if (nodeElement_bodyImg == null) {
					bodyImage = "";
				} else {
					// Removes the _s. marker from the image url, so pic_s.jpg becomes pic.jpg.
					// Every occurrence is replaced, not only the one before the extension.
					bodyImage = nodeElement_bodyImg.getAttribute("url").replace("_s.", ".").trim();
				}
				
				model.setTitle(title);
				model.setPublishdate(pubdate);
				model.setImgpath(imgpath);
				model.setLink(link);
				model.setDescription(body);
				model.setBodyImage(bodyImage);
				mValues.add(model);

			}
		} catch (Exception e) {
		}
		return mValues;

	}

}
