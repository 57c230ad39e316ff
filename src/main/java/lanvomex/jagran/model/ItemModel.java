/*
 * Holds one notification article's title, publish date, body and body image as plain strings, each
 * filled through its own setter.
 */
package lanvomex.jagran.model;

/**
 * Model class for a notification article
 * 
 */
public class ItemModel {

	/**
	 * No value is defaulted, so each getter returns null until its setter has run.
	 */
	private String title, publishDate, body, bodyImage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBodyImage() {
		return bodyImage;
	}

	public void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}

}
