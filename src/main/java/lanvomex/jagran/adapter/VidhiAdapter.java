/*
 * Shows ItemModelVidhi articles with a circular thumbnail, HTML-styled title and publish date,
 * plus two tap targets per row. Tapping the row stores the whole list in VidhiListSingleton and
 * opens VidhiDetailPager with the tapped position; tapping the share area sends the title and link
 * through the system share chooser. Rows are recycled through a ViewHolder kept as the view's
 * default tag.
 */
package lanvomex.jagran.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.CircleTransform;
import com.m2f.calendar.new12.R;
import com.m2f.calendar.new12.VidhiDetailPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelVidhi;
import lanvomex.jagran.utils.Constant;
import lanvomex.jagran.utils.MyToast;
import lanvomex.jagran.utils.VidhiListSingleton;

public class VidhiAdapter extends BaseAdapter {

	public static final String LOG_TAG = "VidhiAdapter";
	/**
	 * Replaced by the constructor's list; the click handlers read it at tap time, so a tap sees
	 * whatever the list holds then.
	 */
	public ArrayList<ItemModelVidhi> itemModelVidhiList = new ArrayList<ItemModelVidhi>();

	private Context context;
	private int rowResID;

	public VidhiAdapter(Context context, int rowResID,
			ArrayList<ItemModelVidhi> itemModelVidhiList) {
		this.context = context;
		this.rowResID = rowResID;
		this.itemModelVidhiList = itemModelVidhiList;
	}

	@Override
	public int getCount() {
		return itemModelVidhiList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemModelVidhiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			final LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(rowResID, null);

			viewHolder = new ViewHolder();

			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.customlistrow_parent);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.dharm_news);

			viewHolder.circularImageView = (ImageView) convertView
					.findViewById(R.id.circularimageview2);

			viewHolder.ll_share_child = (LinearLayout) convertView
					.findViewById(R.id.ll_share_child);

			viewHolder.shareTextView = (TextView) convertView
					.findViewById(R.id.share_child);

			viewHolder.date = (TextView) convertView
					.findViewById(R.id.date_child);

			convertView.setTag(viewHolder);
			// Each view is also stored under its own id key; getTag() with no key, used when
			// recycling, still returns the holder.
			convertView.setTag(R.id.customlistrow_parent,
					viewHolder.linearLayout);
			convertView.setTag(R.id.title, viewHolder.title);
			convertView.setTag(R.id.circularimageview2,
					viewHolder.circularImageView);
			convertView.setTag(R.id.share_child, viewHolder.shareTextView);
			convertView.setTag(R.id.ll_share_child, viewHolder.ll_share_child);
			convertView.setTag(R.id.date_child, viewHolder.date);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Picasso loads the image asynchronously, scales it to 160x160 pixels and crops it to a
		// circle with CircleTransform; a new request into the same view replaces the one a
		// recycled row had.
		Picasso.with(context).load(itemModelVidhiList.get(position).getImgpath())
				.resize(160, 160).transform(new CircleTransform())
				.into(viewHolder.circularImageView);
		// Html.fromHtml turns markup in the title into styled text so tags and entities do not
		// show raw.
		viewHolder.title.setText(Html.fromHtml(itemModelVidhiList
				.get(position).getTitle()));

// A null publish date throws here. The catch keeps the list binding and clears the date that a
// recycled row had.
try{

		// Every GMT in the date text is replaced with Constant.EMPTY before display.
		viewHolder.date.setText(itemModelVidhiList.get(position).getPublishdate().replaceAll("GMT", Constant.EMPTY));
	
}catch(Exception e){
	viewHolder.date.setText(Constant.EMPTY);
	System.out.println(e);
}

		viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Checked at tap time, not bind time: if the list shrank after this row was
					// bound, the tap shows a loading toast instead of opening a position that no
					// longer exists.
					if (position <= itemModelVidhiList.size() - 1) {

						Log.d("size", "" + itemModelVidhiList.size());
						VidhiListSingleton vidhiListSingleton = VidhiListSingleton
								.getInstance();

						// The list travels through the singleton and only the index goes in the
						// intent extra, so the list's order must match the positions shown here.
						vidhiListSingleton
								.setmItemModelVidhi(itemModelVidhiList);
						Intent i = new Intent(context,
								VidhiDetailPager.class);
						i.putExtra("position", position);

						context.startActivity(i);
					} else {
						MyToast.getToast(context, "loading please wait...");
					}

				} catch (Exception e) {
					MyToast.getToast(context, "loading please wait...");
				}
			}
		});
		viewHolder.ll_share_child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The shared text is the raw title, without the HTML styling applied above, then a
				// fixed prompt, the article link and a sign-off.
				sharingIntent.putExtra(
						Intent.EXTRA_TEXT,
						itemModelVidhiList.get(position).getTitle()
								+ "\n\n "+"Click below to see the complete story"+"\n"
								+ itemModelVidhiList.get(position).getLink()
								+ " \n\n"+"Sent via Lanvomex");
				// If no app can handle the chooser, the exception is caught and the tap does
				// nothing.
				try {
					context.startActivity(Intent.createChooser(sharingIntent,
							"Share this Article"));
				} catch (ActivityNotFoundException ex) {

				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		ImageView circularImageView;
		LinearLayout linearLayout, ll_share_child;
		TextView shareTextView, title;
		TextView date;
	}

}
