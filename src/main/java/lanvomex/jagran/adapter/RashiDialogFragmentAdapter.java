/*
 * Binds each ImageItem_Model to a row inflated from the given layout, filling one image view and
 * one text view. A recycled row keeps its views in a ViewHolder stored as the row's tag, so the
 * views are looked up by id only when a row is first inflated.
 */
package lanvomex.jagran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.model.ImageItem_Model;

/**
 * Rows of the rashi picker: the sign's image and its name.
 */
public class RashiDialogFragmentAdapter extends ArrayAdapter<ImageItem_Model> {

	private int layoutResourceId;
	/**
	 * The list also handed to ArrayAdapter; getView and getItemName index it directly, so a
	 * position must be below its size.
	 */
	private ArrayList<ImageItem_Model> data;
	private LayoutInflater inflater;

	public RashiDialogFragmentAdapter(Context context, int layoutResourceId,
			ArrayList<ImageItem_Model> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The parent is passed for layout params but the row is not attached; the list
			// attaches the returned row itself.
			convertView = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageItem_Model item = data.get(position);
		holder.title.setText(item.getTitle());
		holder.image.setImageBitmap(item.getImage());
		return convertView;
	}

	/**
	 * The rashi name of the row at position.
	 */
	public String getItemName(int position) {
		return data.get(position).getTitle();
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
	}
}
