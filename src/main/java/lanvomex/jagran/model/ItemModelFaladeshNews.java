/*
 * Parcelable holder for a rashi title and its details text, so entries can travel between Android
 * components in a Parcel. writeToParcel writes the title and then the details. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two must stay in
 * step, since a Parcel carries values by position, not by name.
 */
package lanvomex.jagran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for a rashi faladesh entry
 * 
 */
public class ItemModelFaladeshNews implements Parcelable {

	public String rashi_details,  rashi_title;

	public String getRashi_details() {
		return rashi_details;
	}

	public void setRashi_details(String rashi_details) {
		this.rashi_details = rashi_details;
	}

	public String getRashi_title() {
		return rashi_title;
	}

	public void setRashi_title(String rashi_title) {
		this.rashi_title = rashi_title;
	 
	}
	 

	public ItemModelFaladeshNews() {

	}

	public ItemModelFaladeshNews(Parcel in) {

		this.rashi_title = in.readString();
		this.rashi_details = in.readString();		
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.rashi_title);
		dest.writeString(this.rashi_details);
		 
	}

	public static final Creator<ItemModelFaladeshNews> CREATOR = new Creator<ItemModelFaladeshNews>() {

		public ItemModelFaladeshNews createFromParcel(Parcel in) {
			return new ItemModelFaladeshNews(in);
		}

		public ItemModelFaladeshNews[] newArray(int size) {
			return new ItemModelFaladeshNews[size];
		}
	};

}
