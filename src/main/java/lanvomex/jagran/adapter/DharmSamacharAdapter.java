/*
 * Supplies list rows for ItemModelDharm items. Each row shows a Picasso-loaded circular thumbnail,
 * an HTML-rendered title and a publish date. The row count is capped at itemsrequired when that
 * value is non-zero. Views are recycled through a ViewHolder stored as the row's tag. Tapping a
 * row starts ArticleDetailPager with the row position as an extra, and tapping the share area
 * opens a chooser with a plain-text message. Every method reads the list field below, not
 * ArrayAdapter's internal storage, which super(context, 0) leaves empty.
 */
package lanvomex.jagran.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.ArticleDetailPager;
import com.m2f.calendar.new12.CircleTransform;
import com.m2f.calendar.new12.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelDharm;
import lanvomex.jagran.utils.MyToast;

public class DharmSamacharAdapter extends ArrayAdapter<ItemModelDharm> {
    public static final String LOG_TAG = DharmSamacharAdapter.class.getSimpleName();
    private int rowResID;
    private Context context;
    /**
     * The constructor assigns the caller's list reference, so later changes to that list show up
     * in the next getCount and bind.
     */
    public ArrayList<ItemModelDharm> itemModelDharmList = new ArrayList<ItemModelDharm>();
    /**
     * Zero means no cap on the number of rows.
     */
    private int itemsrequired=0;

    public DharmSamacharAdapter(Context context, int resource, ArrayList<ItemModelDharm> itemModelDharmList, int itemsrequired) {
        super(context, 0);
        this.context = context;
        this.rowResID = resource;
        this.itemModelDharmList = itemModelDharmList;
        this.itemsrequired = itemsrequired;
    }

    @Override
    public int getCount() {
    // With a null list the count is 0. With 30 items and itemsrequired 10 it is 10. With 5 items
    // and itemsrequired 10 it is 5. With itemsrequired 0 every item is shown.
    if(itemModelDharmList==null||itemModelDharmList.size()==0||itemsrequired==0){
        return itemModelDharmList==null?0:itemModelDharmList.size();
    }else{
       return Math.min(itemsrequired, itemModelDharmList.size());
    }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup viewGroup) {
        ViewHolder holder = null;
 // A null or empty list makes getView return no view at all.
 if(itemModelDharmList==null||itemModelDharmList.size()==0) return null;
        if(position < getCount()) {
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(rowResID, null);
                holder = new ViewHolder();
                holder.linearLayout = (LinearLayout) rowView.findViewById(R.id.customlistrow_parent);
                holder.ll_share_child = (LinearLayout) rowView.findViewById(R.id.ll_share_child);
                holder.title = (TextView) rowView.findViewById(R.id.dharm_news);
                holder.circularImageView = (ImageView) rowView.findViewById(R.id.circularimageview2);
                holder.shareTextView = (TextView) rowView.findViewById(R.id.share_child);
                holder.date = (TextView) rowView.findViewById(R.id.date_child);

                // The plain tag holds the holder that the recycled branch casts back. The keyed
                // tags store the individual views under their ids.
                rowView.setTag(holder);
                rowView.setTag(R.id.customlistrow_parent, holder.linearLayout);
                rowView.setTag(R.id.title, holder.title);
                rowView.setTag(R.id.circularimageview2, holder.circularImageView);
                rowView.setTag(R.id.share_child, holder.shareTextView);
                rowView.setTag(R.id.ll_share_child, holder.ll_share_child);
                rowView.setTag(R.id.date_child, holder.date);

            } else {

                holder = (ViewHolder) rowView.getTag();

            }
            // The image is resized to 160 by 160 pixels before CircleTransform is applied. A new
            // load into the same recycled ImageView makes Picasso cancel any earlier pending load
            // for it.
            Picasso.with(context).load(itemModelDharmList.get(position).getPath()).resize(160, 160).transform(new CircleTransform()).into(holder.circularImageView);
            // The title may contain HTML markup; the share text below uses the raw, unrendered
            // title.
            holder.title.setText(Html.fromHtml(itemModelDharmList.get(position).getTitle()));
            holder.date.setText(itemModelDharmList.get(position).getPublishDate());
            // Listeners are set again on every bind so that, on recycled views, the captured
            // position matches the row currently shown.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The bound position is checked against the list size at click time,
                        // because the list may have shrunk since binding. ArticleDetailPager
                        // receives only the position, not the item.
                        if (position <= itemModelDharmList.size() - 1) {
                            Log.d("size", "" + itemModelDharmList.size());
                            Intent i = new Intent(context, ArticleDetailPager.class);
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
            holder.ll_share_child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The message is the title, a blank line, a prompt line, the link, and a
                    // sign-off line.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, itemModelDharmList.get(position).getTitle() + "\n\n Click below to see the complete story\n" + itemModelDharmList.get(position).getLink() + " \n\nSent via Lanvomex");
                    try {
                        // An ActivityNotFoundException is swallowed, so the tap does nothing when
                        // no app can handle the share.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share this Article"));
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
            });
        }else{

            return null;
        }
        return rowView;
    }

    public static class ViewHolder {
        ImageView circularImageView;
        TextView title;
        TextView date;
        TextView shareTextView;
        LinearLayout linearLayout, ll_share_child;
    }
}
