/*
 * Parcelable holder for a prediction body and its date, both private behind getters and setters.
 * writeToParcel writes the body and then the date, and the Parcel constructor used by CREATOR
 * reads them back in that order. Swapping either side would put the date into body and the body
 * into the date.
 */
package lanvomex.jagran.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for a lanvomex prediction
 * 
 */
public class ItemModel_Lanvomex implements Parcelable {

	private String body, prediction_date;

	

	 

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrediction_date() {
		return prediction_date;
	}

	public void setPrediction_date(String prediction_date) {
		this.prediction_date = prediction_date;
	}

	public ItemModel_Lanvomex() {

	}

	public ItemModel_Lanvomex(Parcel in) {

		this.body = in.readString();
		this.prediction_date = in.readString();
		
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.body);
		dest.writeString(this.prediction_date);
	}

	public static final Creator<ItemModel_Lanvomex> CREATOR = new Creator<ItemModel_Lanvomex>() {

		public ItemModel_Lanvomex createFromParcel(Parcel in) {
			return new ItemModel_Lanvomex(in);
		}

		public ItemModel_Lanvomex[] newArray(int size) {
			return new ItemModel_Lanvomex[size];
		}
	};

}
