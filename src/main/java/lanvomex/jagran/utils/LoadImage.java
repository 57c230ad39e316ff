package lanvomex.jagran.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView through Picasso.
 */
public class LoadImage {

	private Context context;

	public LoadImage(Context context) {
		this.context = context;
	}

	/**
	 * An empty URL leaves the view as it is.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		if (url == null || url.trim().length() == 0 || imageView == null) {
			return;
		}
		Picasso.with(context).load(url.trim()).into(imageView);
	}
}
