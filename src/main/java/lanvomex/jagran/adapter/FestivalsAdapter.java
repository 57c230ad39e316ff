/*
 * Binds ItemModel_Festivals entries to festival-list rows. Each festival's date string is split
 * into a date and a day, the festival name is shown beneath, and a fixed notification icon is set.
 * Views are recycled through a ViewHolderItem stored as the row's tag. The context must be an
 * Activity, because getView casts it to obtain its layout inflater.
 */
package lanvomex.jagran.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2f.calendar.new12.R;

import java.util.ArrayList;

import lanvomex.jagran.model.ItemModel_Festivals;

public class FestivalsAdapter extends BaseAdapter {

    ArrayList<ItemModel_Festivals> festivalsArrayList = new ArrayList<ItemModel_Festivals>();
    Context context;
    private static LayoutInflater inflater = null;


    public FestivalsAdapter(Context c, ArrayList<ItemModel_Festivals> flist) {
        this.context = c;
        this.festivalsArrayList = flist;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return festivalsArrayList.size();
    }


    @Override
    public Object getItem(int position) {
        // getItem returns the position itself, not the festival model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolderItem viewHolder;

        if (convertView == null) {

            // A context that is not an Activity throws ClassCastException at this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = inflater
                    .inflate(R.layout.festivallist_row, parent, false);

            viewHolder = new ViewHolderItem();

            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll_parent_custom);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_festival = (TextView) convertView.findViewById(R.id.tv_festival);
            viewHolder.tv_description = (TextView) convertView.findViewById(R.id.tv_festival_description);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.imageView1);


            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        try {

            // The festival date holds the date and the day separated by a comma
            String[] dateNday = festivalsArrayList.get(position).getFestivaldate().split(",");

            // With no comma in the string, reading dateNday[1] throws. The catch then leaves
            // tv_festival and tv_description unchanged, which on a recycled row means the previous
            // item's text. A space after the comma is kept at the start of the day.
            viewHolder.tv_date.setText(dateNday[0]);
            viewHolder.tv_festival.setText(dateNday[1]);
            viewHolder.tv_description.setText(festivalsArrayList.get(position).getFestivalname());

        } catch (Exception e) {

        }
        // The icon is set outside the try, so every row gets it; its click listener does nothing.
        viewHolder.img.setImageResource(R.mipmap.notification);
        viewHolder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }
}
