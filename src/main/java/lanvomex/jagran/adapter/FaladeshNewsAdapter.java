/*
 * Shows one row per ItemModelFaladeshNews entry, with the sign's title, its HTML-rendered details
 * and an icon taken by row position from a fixed table of twelve images. Views are recycled
 * through a ViewHolder stored as the row's tag. getItem returns the model object, while getItemId
 * returns the position.
 */
package lanvomex.jagran.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.model.ItemModelFaladeshNews;

public class FaladeshNewsAdapter extends BaseAdapter{
    public static final String LOG_TAG=FaladeshNewsAdapter.class.getSimpleName();
    private ArrayList<ItemModelFaladeshNews> itemModelFaladeshNewsList;
    private Context context;
    private int rowResID;
    /**
     * Rows index this array directly by position, so the list must follow the table's order:
     * position 0 gets the first icon, and only positions 0 to 11 have an icon.
     */
    private int[] drawable={R.mipmap.aries,R.mipmap.taurus,R.mipmap.gemini,R.mipmap.cancer,R.mipmap.leo,R.mipmap.kanya,R.mipmap.libra,R.mipmap.scorpio,R.mipmap.dhanush,R.mipmap.makar,R.mipmap.aquarius,R.mipmap.meen};

    public FaladeshNewsAdapter(Context context,int resource,ArrayList<ItemModelFaladeshNews> itemModelFaladeshNewsList){
        this.context=context;
        this.rowResID=resource;
        this.itemModelFaladeshNewsList=itemModelFaladeshNewsList;
    }




    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since size() is called on it
        // directly.
        return itemModelFaladeshNewsList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemModelFaladeshNewsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if(rowView==null){
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            rowView=inflater.inflate(rowResID,null);
            holder=new ViewHolder();
            holder.title=(TextView)rowView.findViewById(R.id.rashi_title);
            holder.details=(TextView)rowView.findViewById(R.id.rashi_details);
            holder.imageView=(ImageView)rowView.findViewById(R.id.circularimageview);
            rowView.setTag(holder);
            rowView.setTag(R.id.rashi_title, holder.title);
            rowView.setTag(R.id.rashi_details, holder.title);
            rowView.setTag(R.id.circularimageview, holder.imageView);

        }
        else{

            // A recycled row reuses its holder, so only the text and the icon are rebound below.
            holder=(ViewHolder)rowView.getTag();
        }
        holder.title.setText(itemModelFaladeshNewsList.get(i).getRashi_title());
        // The details are rendered as HTML, while the title is set as plain text.
        holder.details.setText(Html.fromHtml(itemModelFaladeshNewsList.get(i).getRashi_details()));
       // The icon is set as the view's background, not its image content.
       holder.imageView.setBackgroundResource(drawable[i]);
        return rowView;
    }

    public static  class ViewHolder{
        TextView title;
        TextView details;
        ImageView imageView;
    }
}
