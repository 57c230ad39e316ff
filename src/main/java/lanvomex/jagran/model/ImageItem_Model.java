package lanvomex.jagran.model;

import android.graphics.Bitmap;

/**
 * Model class for a picture with its title (a rashi in the picker, a menu cell)
 * 
 */
public class ImageItem_Model {

	private Bitmap image;
	private String title;

	public ImageItem_Model(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

}
