/*
 * Lists key/value rows for one category, Muhurat or GrehChal, chosen by the value string given to
 * the constructor. getView reuses rows through a ViewHolderItem tag and fills the first text from
 * getKey, while the second comes from getValue for the Muhurat category and from getInnervalue for
 * GrehChal.
 */
package lanvomex.jagran.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanvomex.jagran.model.ItemModelMuhuratAndGrahchal;

public class MuhuratAndGrahchalAdapter extends BaseAdapter {

	ArrayList<ItemModelMuhuratAndGrahchal> itemModelMuhuratAndGrahchalArrayList = new ArrayList<ItemModelMuhuratAndGrahchal>();
	Context context;
	String value;
	private static LayoutInflater inflater = null;
	HashMap<String, List<String>> objMap = new HashMap<String, List<String>>();

	public MuhuratAndGrahchalAdapter(
			Context context,
			ArrayList<ItemModelMuhuratAndGrahchal> customarray,
			String value) {
		this.context = context;
		this.itemModelMuhuratAndGrahchalArrayList = customarray;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.value = value;
	}

	@Override
	public int getCount() {
		return itemModelMuhuratAndGrahchalArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the model; getView reads the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder = null;
		if (convertView == null) {
			// The cast requires an Activity context; any other Context throws ClassCastException.
			LayoutInflater layoutInflaterAndroid = ((Activity) context)
					.getLayoutInflater();
			convertView = layoutInflaterAndroid.inflate(
					R.layout.item_list_muhurat_and_grahchal, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.ll_parent_custom);
			viewHolder.tv_key = (TextView) convertView
					.findViewById(R.id.tv_keyvalue);
			viewHolder.tv_string = (TextView) convertView
					.findViewById(R.id.tv_stringvalue);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		// value is compared case-insensitively with the localized R.string.text_muhurat; if it
		// matches neither this nor text_grehchaal, the row's text views stay as inflated or as a
		// recycled row last set them.
		if (value.equalsIgnoreCase(context.getResources().getString(R.string.text_muhurat))) {
			viewHolder.tv_key
					.setText(itemModelMuhuratAndGrahchalArrayList.get(position)
							.getKey());
			viewHolder.tv_string
					.setText(itemModelMuhuratAndGrahchalArrayList.get(position)
							.getValue());
		}
		if (value.equalsIgnoreCase(context.getResources().getString(R.string.text_grehchaal))) {
			viewHolder.tv_key
					.setText(itemModelMuhuratAndGrahchalArrayList.get(position)
							.getKey());
			viewHolder.tv_string
					.setText(itemModelMuhuratAndGrahchalArrayList.get(position)
							.getInnervalue());
		}
		return convertView;
	}

	/**
	 * Inner holder that shadows the package-level ViewHolderItem inside this class.
	 */
	class ViewHolderItem {
		TextView tv_key, tv_string;
		RelativeLayout relativeLayout;
	}
}
