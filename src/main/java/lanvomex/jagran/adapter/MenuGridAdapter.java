/*
 * Binds menu cells like MenuAdapter but on BaseAdapter, giving each newly inflated cell a
 * background colour from the cell_colors array and a minimum height derived from
 * MenuActivity.height. getView keeps views in a ViewHolder tag and rebinds title, bitmap and tap
 * listener on each call. The listener starts the screen tied to the cell's position, but only when
 * the item's title matches the English or localized label expected there.
 */
package lanvomex.jagran.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.DharmNewsActivity;
import com.m2f.calendar.new12.FestivalActivity;
import com.m2f.calendar.new12.MenuActivity;
import com.m2f.calendar.new12.MuhuratAndGrahchalActivity;
import com.m2f.calendar.new12.LanvomexActivity;
import com.m2f.calendar.new12.R;
import com.m2f.calendar.new12.RashiActivity;
import com.m2f.calendar.new12.Vidhi_Myth_Vaastu_Activity;

import java.util.ArrayList;
import java.util.List;

import lanvomex.jagran.model.ImageItem_Model;

/**
 * Same menu as MenuAdapter with Lanvomex moved first, so every case index is shifted by one. Each
 * cell also gets a colour and a minimum height so the rows fill MenuActivity.height.
 */
public class MenuGridAdapter extends BaseAdapter {

	Context context;
	private static LayoutInflater inflater = null;
	/**
	 * Untyped list; each element is cast to ImageItem_Model in getView, so anything else in it
	 * throws ClassCastException.
	 */
	private ArrayList data = new ArrayList<>();
	private List<String> colorList = new ArrayList<String>();
	private int layoutResourceId;

	public MenuGridAdapter(Context context, int layoutResourceId,
			ArrayList data) {

		this.context = context;
		this.data = data;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the index, not the model; getView reads the model from data directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// The cast requires an Activity context; any other Context throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			String coloArray[] = context.getResources().getStringArray(
					R.array.cell_colors);
			// Colour is indexed by position, so cell_colors needs an entry for every position
			// inflated, each in a form Color.parseColor accepts such as #RRGGBB. The height
			// divides the menu by the row count, items over three rounded up: 9 items give 3 rows,
			// so each cell is at least height/3 tall; 10 items give 4 rows and height/4. Integer
			// division can leave the rows a few pixels short of height.
			row.setBackgroundColor(Color.parseColor(coloArray[position]));

			// rows of three cells share the menu height
			row.setMinimumHeight(MenuActivity.height
					/ (int) Math.ceil(getCount() / 3.0));
			holder = new ViewHolder();
			holder.ll_gridViewRow_parent = (LinearLayout) row
					.findViewById(R.id.ll_gridViewRow_parent);

			holder.imageTitle = (TextView) row
					.findViewById(R.id.text);
			holder.image = (ImageView) row
					.findViewById(R.id.image);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		final ImageItem_Model item = (ImageItem_Model) data.get(position);
		holder.imageTitle.setText(item.getTitle());
		holder.image.setImageBitmap(item.getImage());
		holder.ll_gridViewRow_parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Same position-plus-title check as MenuAdapter with Lanvomex at 0: a
				// Festivals/Events item at position 1 opens FestivalActivity, while at position 0
				// it matches nothing and the tap does nothing. Positions above 8 have no case.
				switch (position) {

				case 0:
					if (item.getTitle().equalsIgnoreCase("Lanvomex")
							|| item.getTitle().contains("पंचांग")) {
						i.setClass(context, LanvomexActivity.class);
						context.startActivity(i);

					}
					break;

				case 1:
					if (item.getTitle().equalsIgnoreCase("Festivals/Events")
							|| item.getTitle().contains("व्रत त्योहार")) {
						i.setClass(context, FestivalActivity.class);
						context.startActivity(i);
					}
					break;

				case 2:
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
				case 3:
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

				case 4:
					if (item.getTitle().equalsIgnoreCase("Rashifal")
							|| item.getTitle().contains("राशिफल")) {
						i.setClass(context, RashiActivity.class);
						context.startActivity(i);

					}
					break;

				case 5:
					// From here the English check is a case-sensitive contains, so any title
					// holding Vidhi matches.
					if (item.getTitle().contains("Vidhi")
							|| item.getTitle().contains("विधि उपाय")) {
						i.setClass(context, Vidhi_Myth_Vaastu_Activity.class);
						// Cases 5 to 7 open the same activity; only the category extra, Vidhi,
						// Myth or Vaastu, differs.
						i.putExtra("category", "Vidhi");
						context.startActivity(i);

					}
					break;
				case 6:
					if (item.getTitle().contains("Myth")
							|| item.getTitle().contains("कहते हैं")) {
						i.setClass(context, Vidhi_Myth_Vaastu_Activity.class);
						i.putExtra("category", "Myth");
						context.startActivity(i);

					}
					break;
				case 7:
					if (item.getTitle().contains("Vaastu")
							|| item.getTitle().contains(
									context.getResources().getString(
											R.string.text_vaastu))) {
						i.setClass(context, Vidhi_Myth_Vaastu_Activity.class);
						i.putExtra("category", "Vaastu");
						context.startActivity(i);

					}
					break;
				case 8:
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
				}

			}
		});

		return row;
	}

	/**
	 * Caches the three views of a newly inflated cell so recycled cells skip the lookups.
	 */
	static class ViewHolder {
		LinearLayout ll_gridViewRow_parent;
		TextView imageTitle;
		ImageView image;
	}
}
