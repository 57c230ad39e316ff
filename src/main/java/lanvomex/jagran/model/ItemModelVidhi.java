package lanvomex.jagran.model;

/**
 * Model class for a vidhi / myth / vaastu article
 * 
 */
public class ItemModelVidhi {

	private String title, publishdate, imgpath, link, description, bodyImage;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setBodyImage(String bodyImage) {
		this.bodyImage = bodyImage;
	}

}
