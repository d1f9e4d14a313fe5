/*
 * Country ID and name pair that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and CREATOR rebuilds instances from a parcel on the receiving side.
 */
package vsg.giniapps.com.data.network.response.country_combo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryComboResponse implements Parcelable {
    @SerializedName("countryID")
    @Expose
    public Integer countryID;
    @SerializedName("countryName")
    @Expose
    public String countryName;

    protected CountryComboResponse(Parcel in) {
        // A marker byte of 0 means the ID was written as null and no int follows; any other value
        // means an int comes next.
        if (in.readByte() == 0) {
            countryID = null;
        } else {
            countryID = in.readInt();
        }
        countryName = in.readString();
    }

    public static final Creator<CountryComboResponse> CREATOR = new Creator<CountryComboResponse>() {
        @Override
        public CountryComboResponse createFromParcel(Parcel in) {
            return new CountryComboResponse(in);
        }

        @Override
        public CountryComboResponse[] newArray(int size) {
            return new CountryComboResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An Integer cannot go into a parcel when null, so a marker byte comes first. Example: ID
        // 7 with name "X" is written as byte 1, int 7, string "X"; a null ID is written as byte 0,
        // then the string.
        if (countryID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(countryID);
        }
        dest.writeString(countryName);
    }
}
