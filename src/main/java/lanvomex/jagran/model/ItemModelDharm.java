/*
 * Holds one dharm news article as plain strings set one by one; desc alone starts empty, and every
 * other field starts null until its setter runs.
 */
package lanvomex.jagran.model;

/**
 * Model class for a dharm news article
 * 
 */
public class ItemModelDharm {

	/**
	 * These six get no default, so any reader must allow for null, unlike desc.
	 */
	private String title, article_id, publishDate, thumbNailPath, path, link;

	// the article's text; empty until set, since share and mail read it as HTML
	private String desc = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getThumbNailPath() {
		return thumbNailPath;
	}

	public void setThumbNailPath(String thumbNailPath) {
		this.thumbNailPath = thumbNailPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * A null passed here replaces the empty default of desc.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
