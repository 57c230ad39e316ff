/*
 * Fills a menu grid from ImageItem_Model items, showing each title and bitmap and giving each cell
 * a tap handler that starts a screen chosen by its position. getView reuses recycled rows through
 * a ViewHolder kept as the row tag, then rebinds text, image and listener on every call. A tap
 * only navigates when the item's title matches the label expected at that position, in English or
 * in the localized text, so list order and titles must line up with the switch.
 */
package lanvomex.jagran.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.DharmNewsActivity;
import com.m2f.calendar.new12.FestivalActivity;
import com.m2f.calendar.new12.MuhuratAndGrahchalActivity;
import com.m2f.calendar.new12.LanvomexActivity;
import com.m2f.calendar.new12.R;
import com.m2f.calendar.new12.RashiActivity;
import com.m2f.calendar.new12.Vidhi_Myth_Vaastu_Activity;

import java.util.ArrayList;

import lanvomex.jagran.model.ImageItem_Model;

/**
 * Grid menu adapter: binds each ImageItem_Model's title and bitmap, and opens the screen for that cell
 * when its parent layout is tapped.
 */
public class MenuAdapter extends ArrayAdapter<ImageItem_Model> {

	private Context context;
	private int layoutResourceId;
	/**
	 * Holds the same list passed to the superclass; getView reads items from here by position
	 * rather than through getItem.
	 */
	private ArrayList<ImageItem_Model> data = new ArrayList();

	public MenuAdapter(Context context, int layoutResourceId,
			ArrayList<ImageItem_Model> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	/**
	 * Inflates a row only when no recycled view is given; otherwise the holder from the tag saves
	 * repeated findViewById lookups. The click listener is replaced on every bind, so a recycled
	 * row navigates for its current position and item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// The cast requires the adapter to be built with an Activity context; any other
			// Context throws ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.ll_gridViewRow_parent = (LinearLayout) row
					.findViewById(R.id.menu_parent);
			holder.imageTitle = (TextView) row.findViewById(R.id.tv1);
			holder.image = (ImageView) row.findViewById(R.id.img1);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Captured by the click listener below, together with position.
		final ImageItem_Model item = data.get(position);
		holder.imageTitle.setText(item.getTitle());
		holder.image.setImageBitmap(item.getImage());
		holder.ll_gridViewRow_parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Position picks which check runs and the title confirms it: a Rashifal item at
				// position 3 opens RashiActivity, but the same item at position 4 matches nothing
				// and the tap is ignored. Positions above 8 have no case.
				switch (position) {
				case 0:
					if (item.getTitle().equalsIgnoreCase("Festivals/Events")
							|| item.getTitle().contains("व्रत त्योहार")) {
						i.setClass(context, FestivalActivity.class);
						context.startActivity(i);
					}
					break;
				case 1:
					// The localized label comes from resources, so translating
					// R.string.text_muhurat changes which titles match.
					if (item.getTitle().equalsIgnoreCase("Muhurats")
							|| item.getTitle().contains(
									context.getResources().getString(
											R.string.text_muhurat))) {
						i.setClass(context, MuhuratAndGrahchalActivity.class);
						i.putExtra("category", context.getResources()
								.getString(R.string.text_muhurat));
						context.startActivity(i);
					}
					// falls through to the GrehChal check
				case 2:
					if (item.getTitle().equalsIgnoreCase("GrehChal")
							|| item.getTitle().contains(
									context.getResources().getString(
											R.string.text_grehchaal))) {
						i.setClass(context, MuhuratAndGrahchalActivity.class);
						i.putExtra("category", context.getResources()
								.getString(R.string.text_grehchaal));
						context.startActivity(i);
					}
					break;
				case 3:
					if (item.getTitle().equalsIgnoreCase("Rashifal")
							|| item.getTitle().contains("राशिफल")) {
						i.setClass(context, RashiActivity.class);
						context.startActivity(i);

					}
					break;
				case 4:
					// From here the English check is a case-sensitive contains, not
					// equalsIgnoreCase, so any title holding Vidhi matches.
					if (item.getTitle().contains("Vidhi")
							|| item.getTitle().contains("विधि उपाय")) {
						i.setClass(context, Vidhi_Myth_Vaastu_Activity.class);
						// Cases 4 to 6 open the same activity; only the category extra, Vidhi,
						// Myth or Vaastu, differs between them.
						i.putExtra("category", "Vidhi");
						context.startActivity(i);

					}
					break;
				case 5:
					if (item.getTitle().contains("Myth")
							|| item.getTitle().contains("कहते हैं")) {
						i.setClass(context, Vidhi_Myth_Vaastu_Activity.class);
						i.putExtra("category", "Myth");
						context.startActivity(i);

					}
					break;
				case 6:
					if (item.getTitle().contains("Vaastu")
							|| item.getTitle().contains(
									context.getResources().getString(
											R.string.text_vaastu))) {
						i.setClass(context, Vidhi_Myth_Vaastu_Activity.class);
						i.putExtra("category", "Vaastu");
						context.startActivity(i);

					}
					break;
				case 7:
					if (item.getTitle().contains("Dharm")
							|| item.getTitle()
									.contains(
											context.getResources()
													.getString(
															R.string.text_dharmnews))) {
						i.setClass(context, DharmNewsActivity.class);
						i.putExtra("category", context.getResources()
								.getString(R.string.text_dharmnews));
						context.startActivity(i);
					}
					break;
				case 8:
					if (item.getTitle().equalsIgnoreCase("Lanvomex")
							|| item.getTitle().contains("पंचांग")) {
						i.setClass(context, LanvomexActivity.class);
						context.startActivity(i);

					}
					break;
				}

			}
		});

		return row;

	}

	/**
	 * Caches the three views found in a newly inflated row so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		LinearLayout ll_gridViewRow_parent;
		TextView imageTitle;
		ImageView image;
	}
}
