/*
 * Parcelable holder for a festival's name, date and description strings. CREATOR rebuilds an
 * instance through the Parcel constructor, which reads the strings in the order writeToParcel
 * wrote them.
 */
package lanvomex.jagran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for listing festivals
 *  
 */
public class ItemModel_Festivals implements Parcelable {

 
	public String festivaldescription, festivaldate, festivalname;

 

	public String getFestivaldate() {
		return festivaldate;
	}

	public void setFestivaldate(String festivaldate) {
		this.festivaldate = festivaldate;
	}

	public String getFestivalname() {
		return festivalname;
	}

	public void setFestivalname(String festivalname) {
		this.festivalname = festivalname;
	}

	public void setFestivaldescription(String festivaldescription ) {
		this.festivaldescription = festivaldescription ;
	}

	public String getFestivaldescription() {
		return festivaldescription;
	}

	public ItemModel_Festivals() {

	}

	public ItemModel_Festivals(Parcel in) {

		// The order is date, name, description, which differs from the field declaration order. It
		// must match writeToParcel exactly, or values land in the wrong fields.
		this.festivaldate  = in.readString();
		this.festivalname = in.readString();
		this.festivaldescription  = in.readString();	
	 
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// A new field must be written here and read in the Parcel constructor at the same
		// position.
		dest.writeString(this.festivaldate );
		dest.writeString(this.festivalname);
		dest.writeString(this.festivaldescription );	
 
	}

	public static final Creator<ItemModel_Festivals> CREATOR = new Creator<ItemModel_Festivals>() {

		public ItemModel_Festivals createFromParcel(Parcel in) {
			return new ItemModel_Festivals(in);
		}

		public ItemModel_Festivals[] newArray(int size) {
			return new ItemModel_Festivals[size];
		}
	};

}
