/*
 * Converts JSON text from the server or from assets into model lists and stored settings, and
 * reads one remote XML feed into a single ItemModel. Most methods build a new result list, read
 * chosen fields from the parsed JSON into model objects, and return that list; a null input gives
 * an empty list. Each JSON method catches parse errors and prints them, so callers get a partial
 * or empty list instead of an exception, while the XML method rethrows. parseNReturnURLs returns
 * nothing and stores feed URLs in private SharedPreferences under fixed keys. The three auspicious
 * and planet methods first gather key-to-string-list maps, then flatten each list into one display
 * string.
 */
package lanvomex.jagran.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import lanvomex.jagran.model.ItemModel;
import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.model.ItemModelMuhuratAndGrahchal;
import lanvomex.jagran.model.ItemModel_Festivals;
import lanvomex.jagran.model.ItemModel_Lanvomex;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.Util;

/**
 * Holds only static methods and no fields, so nothing carries over from one call to the next.
 */
public class JasonParser {

	
	
	/**
	 * Parse the dharm json String and create a list of
	 * ItemModel objects
	 * @param ctx
	 * @param str_response
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<ItemModelDharm> parseDharm(Context ctx,String str_response)
			throws Exception {
		
		// Items added before a JSONException stay in this list, so a failure partway through
		// returns the items read up to that point.
		ArrayList<ItemModelDharm> itemModelList = new ArrayList<ItemModelDharm>();
		
	  	String TAG_RESPONSE = "response";  
	  	String TAG_DOCS = "docs";    
	  	String TAG_TITLE = "headline";   
	  	String TAG_DATE = "ModifiedDateTime"; 
	  	String TAG_DESC = "body";
	  	String TAG_LINK = "WebTitle_url";
	  	String TAG_ID="id";
	  	String TAG_THUMB_IMAGE="imgThumb1";
	  	String TAG_BODY_IMAGE="imgname1";
		
		if (str_response != null) {
			try {
				JSONObject jsonObj;					  
				jsonObj = new JSONObject(str_response);
				// get throws JSONException when "response" is absent, which lands in the catch
				// below; the cast expects that value to be a JSON object.
				JSONObject response = (JSONObject) jsonObj.get(TAG_RESPONSE);
				JSONArray docs = response.getJSONArray(TAG_DOCS);

				if (docs != null) {
					for (int l = 0; l < docs.length(); l++) {

						ItemModelDharm itemModelDharm = new ItemModelDharm();
						// optJSONObject returns null for an entry that is not an object, so such
						// entries are skipped instead of ending the loop.
						JSONObject doc = docs.optJSONObject(l);
						if (doc != null) {

							String title = Util.getStringFromJSON(doc, TAG_TITLE);
							String date = Util.getStringFromJSON(doc, TAG_DATE);
							String thumb_image = Util.getStringFromJSON(doc, TAG_THUMB_IMAGE);
							String body_image = Util.getStringFromJSON(doc, TAG_BODY_IMAGE);
							String desc = Util.getStringFromJSON(doc, TAG_DESC);
							String link = Util.getStringFromJSON(doc, TAG_LINK);
							String id = Util.getStringFromJSON(doc, TAG_ID);
							// The body image path comes from the thumbnail name with every "_s"
							// removed, e.g. thumbnail "abc_s.jpg" gives "abc.jpg"; the value read
							// from TAG_BODY_IMAGE is replaced here.
							body_image = thumb_image.replaceAll("_s", "");

							itemModelDharm.setTitle(title);
							itemModelDharm.setArticle_id(id);
							// The raw date string goes through Util.convertDate before it is
							// stored.
							itemModelDharm.setPublishDate(Util.convertDate(date));
							itemModelDharm.setThumbNailPath("http://images.portal.example/images/"+thumb_image);
							itemModelDharm.setPath("http://images.portal.example/images/"+body_image);
							// The article link joins the link slug and the id with a hyphen, e.g.
							// slug "puja" and id "12" give "puja-12.html" after the news path.
							itemModelDharm.setLink("http://m.portal.example/news/"+link+"-"+id+".html");

							itemModelList.add(itemModelDharm);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 

		return itemModelList;	
	}
	
	
	
	/**
	 * Parse the Dharm json Received from server and return the body, id and body image
	 * of the article whose id matches
	 * 
	 * @param ctx
	 * @param str_response
	 * @param articleId
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<String> parseDharmDetailsById(Context ctx,String str_response,String articleId)
			throws Exception {
		
		// The result is either empty or a flat list of triples (body, id, image path) in that
		// order, one triple per doc whose id matches; a caller reading indexes 0 to 2 gets the
		// first match.
		ArrayList<String> itemModelList = new ArrayList<String>();
		
	  	String TAG_RESPONSE = "response";  
	  	String TAG_DOCS = "docs";    	
	  	String TAG_DESC = "body";
	  	String TAG_ID="id";
	  	String TAG_BODY_IMAGE="imgname1";	 		
		if (str_response != null) {
			try {
				JSONObject jsonObj;					  
				jsonObj = new JSONObject(str_response);
				JSONObject response = (JSONObject) jsonObj.get(TAG_RESPONSE);
				JSONArray docs = response.getJSONArray(TAG_DOCS);

				if (docs != null) {
					for (int l = 0; l < docs.length(); l++) {									
						JSONObject doc = docs.optJSONObject(l);
						if (doc != null) {
							String desc = Util.getStringFromJSON(doc, TAG_DESC);
							String id = Util.getStringFromJSON(doc, TAG_ID);
							// The image prefix is added even when the image field comes back
							// empty.
							String body_image =	"http://images.portal.example/images/"+ Util.getStringFromJSON(doc, TAG_BODY_IMAGE);							
							// The comparison ignores case, and articleId must not be null because
							// the method is called on it.
							if (articleId.equalsIgnoreCase(id)) {
								itemModelList.add(desc);
								itemModelList.add(id);
								itemModelList.add(body_image);
							}
						}
					}
				}
				

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 

		return itemModelList;	
	}
	
	/**
	 * Parse the festivallist json and return the list
	 * of item Festival Model
	 * @param strResponse
	 * @return
	 */
	public static ArrayList<ItemModel_Festivals> parseNreturnFestivalList(String strResponse) {

		ArrayList<ItemModel_Festivals> itemModelFestivalList = new ArrayList<ItemModel_Festivals>();

		String TAG_RESPONSE = "response";
		String TAG_FESTIVAL_DATE = "festival_date";
		String TAG_FESTIVAL_NAME = "festival_name";
		String TAG_FESTIVAL_DESC = "festival_description";

		try {
			JSONObject jsonObject = new JSONObject(strResponse);
			JSONArray jsonArray = jsonObject.getJSONArray(TAG_RESPONSE);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {

					// getJSONObject throws for an entry that is not an object, and getString
					// throws when any of the three festival fields is missing; either way the loop
					// stops and the festivals read so far are returned.
					JSONObject jobject = jsonArray.getJSONObject(i);
					if (jobject != null) {

						ItemModel_Festivals fest = new ItemModel_Festivals();

						fest.setFestivaldate(jobject.getString(TAG_FESTIVAL_DATE));
						fest.setFestivalname(jobject.getString(TAG_FESTIVAL_NAME));
						fest.setFestivaldescription(jobject.getString(TAG_FESTIVAL_DESC));										
						itemModelFestivalList.add(fest);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 

		return itemModelFestivalList;

	}
	
	/**
	 * ParseNreturn panchanglist .
	 * @param jsonfromfile
	 */
	public static ArrayList<ItemModel_Lanvomex> parseNReturnHomeLanvomexList(Context context, String jsonfromfile) {
		
		ArrayList<ItemModel_Lanvomex> parseNReturnLanvomexList = new ArrayList<ItemModel_Lanvomex>();
		
		if (jsonfromfile != null) {

			try {
											
				JSONObject jsonObject = new JSONObject(jsonfromfile);
				// One model is filled from the "story" object and exactly one element is added
				// whenever that object parses, even if both fields are absent.
				ItemModel_Lanvomex mItemModel_Lanvomex = new ItemModel_Lanvomex();
				JSONObject jsonObjectstory = jsonObject.getJSONObject("story");

				for (Iterator<String> iter = jsonObjectstory.keys(); iter.hasNext();) {
					String currentKey = iter.next();					

					// optString returns an empty string for a missing key, so the length check
					// decides, and a missing or empty field leaves that setter uncalled.
					if (jsonObjectstory.optString("body") != null && jsonObjectstory.optString("body").length() > 0) {
						mItemModel_Lanvomex.setBody(jsonObjectstory.optString("body"));
					}
					if (jsonObjectstory.optString("PublishedDateTime") != null && jsonObjectstory.optString("PublishedDateTime").length() > 0) {
						mItemModel_Lanvomex.setPrediction_date(jsonObjectstory.optString("PublishedDateTime"));
					}
				}
				parseNReturnLanvomexList.add(mItemModel_Lanvomex);

			} catch (Exception e) {

				// Any exception, including a missing "story" object, is printed and leaves the
				// returned list empty.
				System.out.println(e);
			}		
		}

		return parseNReturnLanvomexList;
	}
	
	
	/**
	 * ParseNreturn panchanglist .
	 * @param jsonfromfile
	 */
	public static ArrayList<ItemModel_Lanvomex> parseNReturnLanvomexList(Context context, String jsonfromfile) {

		ArrayList<ItemModel_Lanvomex> parseNReturnLanvomexList = new ArrayList<ItemModel_Lanvomex>();
		if (jsonfromfile != null) {

			try {
				
					// The input must be a top-level JSON array, and one model is shared by all of
					// its elements.
					JSONArray jsonArray = new JSONArray(jsonfromfile);
					ItemModel_Lanvomex mItemModel_Lanvomex = new ItemModel_Lanvomex();

					for(int i=0; i < jsonArray.length(); i++) {
						// A later element's non-empty body or prediction_date replaces an earlier
						// one, e.g. elements with bodies "a" then "b" give one model whose body is
						// "b".
						JSONObject jObject = (JSONObject) jsonArray.get(i);
						Log.d(" innerobjects",jObject.toString());

						for (Iterator<String> iter = jObject.keys(); iter.hasNext();) {
							String currentKey = iter.next();

							if (jObject.optString("body") != null && jObject.optString("body").length() > 0) {
								mItemModel_Lanvomex.setBody(jObject.optString("body"));
							}
							if (jObject.optString("prediction_date") != null && jObject.optString("prediction_date").length() > 0) {
								mItemModel_Lanvomex.setPrediction_date(jObject.optString("prediction_date"));
							}

						}	
					}
					// The model is added only after the loop, so an exception in any element, such
					// as a cast failure on a non-object entry, leaves the list empty.
					parseNReturnLanvomexList.add(mItemModel_Lanvomex);
				
			} catch (Exception e) {

				System.out.println(e);
			}
		}

		return parseNReturnLanvomexList;
	}
	
	/**
	 * Stores the feed URLs found in the "panchangurls" object in the shared preferences.
	 * @param context
	 * @param jsonfromfile
	 */
	public static void parseNReturnURLs(Context context, String jsonfromfile) {	
	
		ArrayList<String> listString = new ArrayList<String>();
		
		if (jsonfromfile != null) {

			try {
								
				// Values go to the app's private preference file named by
				// Constant.MY_PREFERENCE_NAME, where other code can read them by the same keys.
				SharedPreferences customPreferences = context.getSharedPreferences(Constant.MY_PREFERENCE_NAME,Context.MODE_PRIVATE);
				JSONObject jsonObject = new JSONObject(jsonfromfile);
				JSONObject jObject = jsonObject.getJSONObject("panchangurls");

				for(int i=0; i < jObject.length(); i++) {
					
					// A URL is written only when its key is present and non-empty, so a missing
					// key keeps whatever value was stored before; commit writes synchronously.
					if (jObject.optString("dharm_url") != null && jObject.optString("dharm_url").length() > 0) {
						customPreferences.edit().putString("dharm_url", jObject.optString("dharm_url")).commit();
					}
					if (jObject.optString("lanvomex_feed_url") != null && jObject.optString("lanvomex_feed_url").length() > 0) {
						customPreferences.edit().putString("lanvomex_feed_url",jObject.optString("lanvomex_feed_url")).commit();
					}
					if (jObject.optString("aaj_ka_lanvomex_url") != null && jObject.optString("aaj_ka_lanvomex_url").length() > 0) {
						customPreferences.edit().putString("aaj_ka_lanvomex_url", jObject.optString("aaj_ka_lanvomex_url")).commit();
					}
					
					if (jObject.optString("push_notify_url") != null && jObject.optString("push_notify_url").length() > 0) {
						customPreferences.edit().putString("push_notify_url", jObject.optString("push_notify_url")).commit();
					}
					
					if (jObject.optString("vidhi_myth_vaastu_url") != null && jObject.optString("vidhi_myth_vaastu_url").length() > 0) {
						customPreferences.edit().putString("vidhi_myth_vaastu_url", jObject.optString("vidhi_myth_vaastu_url")).commit();
					}
					
					
					if (jObject.optString("faladesh_url") != null && jObject.optString("faladesh_url").length() > 0) {
						customPreferences.edit().putString("faladesh_url", jObject.optString("faladesh_url")).commit();
					}
					
					
				}	

			} catch (Exception e) {
				System.out.println(e);
			}
		}

	}
	
	
	/**
	 * Reads the "auspicious" array of objects whose values are string arrays, merges every key
	 * into one map, then returns one row per key other than "uniqueid" (in any case), with that
	 * key's strings shown one per line.
	 */
	public static ArrayList<ItemModelMuhuratAndGrahchal> parseNReturnAuspiciousList(Context context, String jsonfromfile, String searchMonth) throws Exception {

	
		ArrayList<ItemModelMuhuratAndGrahchal> itemModelMuhuratAndGrahchalArrayList = new ArrayList<ItemModelMuhuratAndGrahchal>();
		String jsonStr = jsonfromfile;		

		Log.d("*StringfromAssets**---", String.valueOf(jsonStr));

		// Because this is a HashMap, a key that appears in several objects keeps only its last
		// list, and rows come out in hash order rather than JSON order.
		HashMap<String, List<String>> myMap = new HashMap<String, List<String>>();

		if (jsonStr != null) {			                

			try {
				
				JSONObject jsonObj = new JSONObject(jsonStr);		
				JSONArray  jsonArray = jsonObj.getJSONArray("auspicious");
				Log.d("*JsonArray**", jsonArray.toString());

				for(int i=0; i < jsonArray.length(); i++) {
					final JSONObject jObject = (JSONObject) jsonArray.get(i);
					Log.d("Ausp innerobjects",jObject.toString());

					for (Iterator<String> iter = jObject.keys(); iter.hasNext();) {
						final String currentKey = iter.next();
						Log.d("**********", "**********");
						Log.d("AuspiciousJan key", currentKey);			

						final List<String> arrayID = new ArrayList<String>();
						// getJSONArray throws when any value is not an array; rows are built only
						// after all loops, so that failure returns an empty list.
						JSONArray innerJsonarrayofvalues = jObject.getJSONArray(currentKey);

						for (int j = 0; j < innerJsonarrayofvalues.length(); j++) {
							String object = innerJsonarrayofvalues.getString(j);								
							arrayID.add(object.trim());	  						
						}

						myMap.put(currentKey, arrayID);  


					}
				}

				for (Map.Entry<String, List<String>> entry : myMap.entrySet()) {

					ItemModelMuhuratAndGrahchal itemModelObject = new ItemModelMuhuratAndGrahchal();

					String key = entry.getKey();							
					if (!key.equalsIgnoreCase("uniqueid")) {

						List<String> valuess = entry.getValue();

						// List.toString gives "[a, b]"; commas become line breaks and the brackets
						// are dropped, so ["a","b"] becomes "a" then " b" on the next line, since
						// trim strips only the outer ends; a comma inside a value also becomes a
						// line break.
						String formatedString = valuess.toString().replace(",", "\n").replace("[","").replace("]", "").trim();

						itemModelObject.setKey(key);
						itemModelObject.setValue(formatedString);

						itemModelMuhuratAndGrahchalArrayList.add(itemModelObject);

					}
				} 	

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return itemModelMuhuratAndGrahchalArrayList;

	}
	
	
	/**
	 * Works like parseNReturnAuspiciousList, except that every top-level key is read as an array
	 * of objects and the values of each row are joined with ", " instead of line breaks.
	 */
	public static ArrayList<ItemModelMuhuratAndGrahchal> parseGrehchaal(Context context, String jsonfromfile, String searchMonth) throws Exception {

		

		ArrayList<ItemModelMuhuratAndGrahchal> itemModelMuhuratAndGrahchalArrayList = new ArrayList<ItemModelMuhuratAndGrahchal>();
		String jsonStr = jsonfromfile;		

		Log.d("*StringfromAssets**---", String.valueOf(jsonStr));
		HashMap<String, List<String>> myMap = new HashMap<String, List<String>>();

		if (jsonStr != null) {			                

			try {

				JSONObject jsonObj = new JSONObject(jsonStr);				
				Iterator<String> key_top = jsonObj.keys();				
				while (key_top.hasNext()) {

					final String currentKey_top = key_top.next();
					// Each top-level value must be a JSON array, otherwise the JSONException ends
					// parsing and the list stays empty.
					final JSONArray jsonArray = jsonObj.getJSONArray(currentKey_top);
					Log.d("*JsonArray**", jsonArray.toString());

					for(int i=0; i < jsonArray.length(); i++) {
						final JSONObject jObject = (JSONObject) jsonArray.get(i);
						Log.d("Grehchaal innerobjects",jObject.toString());

						for (Iterator<String> iter = jObject.keys(); iter.hasNext();) {
							final String currentKey = iter.next();
							Log.d("**********", "**********");
							Log.d("Grehchaal key", currentKey);			

							final List<String> arrayID = new ArrayList<String>();
							JSONArray innerJsonarrayofvalues = jObject.getJSONArray(currentKey);

							for (int j = 0; j < innerJsonarrayofvalues.length(); j++) {
								String object = innerJsonarrayofvalues.getString(j);								
								arrayID.add(object.trim());	 								
							}

							myMap.put(currentKey, arrayID);  

						}
					}
				}
				
				for (Map.Entry<String, List<String>> entry : myMap.entrySet()) {

					ItemModelMuhuratAndGrahchal itemModelObject = new ItemModelMuhuratAndGrahchal();

					String key = entry.getKey();							
					if (!key.equalsIgnoreCase("uniqueid")) {

						List<String> valuess = entry.getValue();

						// Only the brackets are removed, e.g. ["x","y"] gives "x, y".
						String formatedString = valuess.toString().replace("[","").replace("]", "").trim();

						itemModelObject.setKey(key);
						itemModelObject.setValue(formatedString);

						itemModelMuhuratAndGrahchalArrayList.add(itemModelObject);

					}
				} 

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return itemModelMuhuratAndGrahchalArrayList;

	}
	
	
	/**
	 * Reads the "grehchal" array, where each object maps a month key to an array of objects and
	 * each of those objects maps section names to string arrays; it returns one row for each
	 * stored month key that contains searchMonth, filled from one fixed section.
	 */
	public static ArrayList<ItemModelMuhuratAndGrahchal> returnNParseGrehchaalByMonth(Context context, String jsonfromfile, String searchMonth) throws Exception {

		ArrayList<ItemModelMuhuratAndGrahchal> itemModelMuhuratAndGrahchalArrayList = new ArrayList<ItemModelMuhuratAndGrahchal>();
		String jsonStr = jsonfromfile;		

		Log.d("*StringfromAssets**---", String.valueOf(jsonStr));
		Log.d("*searchMonth**---", String.valueOf(searchMonth));

		// mapnew holds month key, then section name, then that section's lines; only this map
		// feeds the returned rows.
		HashMap<String, HashMap<String, List<String>>> mapnew = new HashMap<String, HashMap<String, List<String>>>();
		HashMap<String, HashMap<String, HashMap<String, String>>> map = new HashMap<String, HashMap<String, HashMap<String, String>>>();

		HashMap<String, List<String>> outerMap = new HashMap<String, List<String>>();
		HashMap<String, List<String>> innerMap = new HashMap<String, List<String>>();

		if (jsonStr != null) {			                

			try {

				JSONObject jsonObj = new JSONObject(jsonStr);				


				final JSONArray jsonArrayOuter = jsonObj.getJSONArray("grehchal");
				Log.d("*grehchalJsonArray**", jsonArrayOuter.toString());
					for(int j=0; j < jsonArrayOuter.length(); j++) {
						Log.d("*grehchalInside**", String.valueOf(j));
						final JSONObject jObjectingrehchaal = (JSONObject) jsonArrayOuter.get(j);
						Log.d("grehchaal innerobjects",jObjectingrehchaal.toString());
						for (Iterator<String> keys_grehchaal = jObjectingrehchaal.keys(); keys_grehchaal.hasNext();) {
							final String key_outer = keys_grehchaal.next();
							Log.d("**********", "**********");
							Log.d("grehchaal key", key_outer);			

							List<String> outer_arrayID = new ArrayList<String>();
							// The same array is read twice, once as strings here and again below
							// as objects, so every entry must be a JSON object for the second
							// pass.
							JSONArray grehchaalJsonarrayofvalues = jObjectingrehchaal.getJSONArray(key_outer);

							for (int k = 0; k < grehchaalJsonarrayofvalues.length(); k++) {
								String objectgrehchaal = grehchaalJsonarrayofvalues.getString(k);
								outer_arrayID.add(objectgrehchaal);
							}

							outerMap.put(key_outer, outer_arrayID);
							// A new section map for each month key keeps one month's sections out
							// of another month's map.
							innerMap = new HashMap<String, List<String>>(); // this month's own texts


							for (int i = 0; i < grehchaalJsonarrayofvalues.length(); i++) {

								JSONObject innerjsonObj = (JSONObject) grehchaalJsonarrayofvalues.get(i);
								Log.d("innerobjects",innerjsonObj.toString());

								if (innerjsonObj != null) {                       

									for (Iterator<String> keys = innerjsonObj.keys(); keys.hasNext();) {
										final String key_inner = keys.next();
										Log.d("**********", "**********");
										Log.d("inner keys grehchal", key_inner);
										map.put(key_outer, new HashMap<String, HashMap<String, String>>());
										map.get(key_outer).put(key_inner, new HashMap<String, String>());


										Log.d("innerobjects",innerjsonObj.toString());

										List<String> inner_arrayID = new ArrayList<String>();
										JSONArray innergrehchalJsonarrayofvalues = innerjsonObj.getJSONArray(key_inner);

										for (int l = 0; l < innergrehchalJsonarrayofvalues.length(); l++) {
											String innerobject = innergrehchalJsonarrayofvalues.getString(l);
											Log.d("inner values grehchal", innerobject);
											// Each line gets a trailing newline, so after toString
											// and bracket removal ["x","y"] becomes "x\n, y\n",
											// which shows one line per entry.
											inner_arrayID.add(innerobject + "\n");		    				
										}

										innerMap.put(key_inner, inner_arrayID);  
										// The same innerMap is stored again for every section, so
										// the month key always points to this month's complete
										// map.
										mapnew.put(key_outer,innerMap);
									}

								}
							}


						}


						// Rows are built again from all months read so far, so earlier passes' rows go.
						itemModelMuhuratAndGrahchalArrayList.clear();
						Set<String> keys = mapnew.keySet();
						Iterator<String> itr = keys.iterator();
						String keynew;


						while (itr.hasNext()) {

							keynew = itr.next();
							// contains is a substring test, so searchMonth "Jan" also matches a
							// key such as "January 2"; an empty searchMonth matches every month
							// key.
							if (!keynew.contains(searchMonth)) {

								continue;                                            	
							}

							HashMap<String, List<String>> value = mapnew.get(keynew);

							ItemModelMuhuratAndGrahchal itemModelObject = new ItemModelMuhuratAndGrahchal();			                    							

							itemModelObject.setKey("मासिक ग्रह-वाणी");

							// Every matched month must hold this exact section key; otherwise
							// value.get returns null and toString throws NullPointerException,
							// which the JSONException handler does not catch.
							List<String> formatedValues = value.get("मासिक ग्रह-वाणी");
							String formatedInnerValues = formatedValues.toString().replace("[","").replace("]", "").trim();

							// The section text is stored as the inner value, and the row's key is
							// the same fixed section label.
							itemModelObject.setInnervalue(formatedInnerValues);							

							itemModelMuhuratAndGrahchalArrayList.add(itemModelObject);

							

                        }                        

					}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return itemModelMuhuratAndGrahchalArrayList;

	}

	
	/**
	 * Parses the xml feed at the given URL and returns the first
	 * item as an ItemModel
	 * 
	 * @param feedUrl
	 * @return ItemModel
	 * @throws Exception
	 */
	public static ItemModel parseNotification(String feedUrl)
			throws Exception {

		try {
			final URL url = new URL(feedUrl);

			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep external entities out of the remote feed
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			// The builder is created after the features are set, because factory settings apply
			// only to builders made afterwards.
			final DocumentBuilder db = factory.newDocumentBuilder();
			// openStream does a blocking network read, and Android raises
			// NetworkOnMainThreadException when this runs on the main thread.
			final Document doc = db.parse(new InputSource(url.openStream()));
			// normalize merges adjacent text nodes, so the first child node read below holds an
			// element's whole text.
			doc.getDocumentElement().normalize();

			final NodeList nodeList = doc.getElementsByTagName("item");
			ItemModel itemModel = new ItemModel();
			// Only the first item is read; a feed without items gives a null node, and the
			// NullPointerException that follows is rethrown.
			Node node = nodeList.item(0);
			NodeList nameList;
			final Element fstElmnt = (Element) node;

			nameList = fstElmnt.getElementsByTagName("webtitle");
			// The title, date and image are taken from each element's first child node, so each of
			// these elements must contain text.
			nameList = ((Element) nameList.item(0)).getChildNodes();
			itemModel.setTitle(nameList.item(0).getNodeValue().trim());

			nameList = fstElmnt.getElementsByTagName("pubDate");
			nameList = ((Element) nameList.item(0)).getChildNodes();
			itemModel.setPublishDate(nameList.item(0)
					.getNodeValue().trim());


			nameList = fstElmnt.getElementsByTagName("body");
			// getTextContent joins the text of all descendant nodes, so markup nested inside body
			// is reduced to plain text.
			itemModel.setBody(((Element) nameList
					.item(0)).getTextContent());

			nameList = fstElmnt.getElementsByTagName("img");				
			nameList = ((Element) nameList.item(0))
					.getChildNodes();
			itemModel.setBodyImage(nameList.item(0)
					.getNodeValue().trim());
			return itemModel;
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is rethrown after printing, so unlike the JSON parsers a failure
			// reaches the caller.
			throw e;
		}
	}

}
