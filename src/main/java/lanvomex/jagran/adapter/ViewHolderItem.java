/*
 * Holds the views of a row: three text views, a LinearLayout and an image.
 */
package lanvomex.jagran.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderItem {
	TextView tv_festival, tv_date, tv_description;
	LinearLayout ll;
	ImageView img;
}
