/*
 * Maps one area autocomplete result (city, country, location and a risk zone level) from JSON
 * keys, and implements Parcelable so results can be passed through a Parcel and rebuilt via
 * CREATOR. The parcel stores each nullable Integer as a flag byte plus an optional int. Strings go
 * through writeString and readString, which carry null themselves.
 */
package vsg.giniapps.com.data.network.response.area_ac;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaAutoCompleteResponse  implements Parcelable {
    @Expose
    @SerializedName("cityID")
    public Integer cityID;
    @Expose
    @SerializedName("cityName")
    public String cityName;
    @Expose
    @SerializedName("countryName")
    public String countryName;
    @Expose
    @SerializedName("locationID")
    public Integer locationID;
    @Expose
    @SerializedName("locationName")
    public String locationName;
    @Expose
    @SerializedName("riskZoneLevelID")
    public Integer riskZoneLevelID;

    /**
     * Rebuilds the object from a Parcel. It must read fields in exactly the sequence writeToParcel
     * writes them: cityID, cityName, countryName, locationID, locationName, riskZoneLevelID. A
     * flag byte of 0 means null, and no int follows it.
     */
    protected AreaAutoCompleteResponse(Parcel in) {
        if (in.readByte() == 0) {
            cityID = null;
        } else {
            cityID = in.readInt();
        }
        cityName = in.readString();
        countryName = in.readString();
        if (in.readByte() == 0) {
            locationID = null;
        } else {
            locationID = in.readInt();
        }
        locationName = in.readString();
        if (in.readByte() == 0) {
            riskZoneLevelID = null;
        } else {
            riskZoneLevelID = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (cityID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cityID);
        }
        dest.writeString(cityName);
        dest.writeString(countryName);
        if (locationID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(locationID);
        }
        dest.writeString(locationName);
        if (riskZoneLevelID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(riskZoneLevelID);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to recreate instances; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<AreaAutoCompleteResponse> CREATOR = new Creator<AreaAutoCompleteResponse>() {
        @Override
        public AreaAutoCompleteResponse createFromParcel(Parcel in) {
            return new AreaAutoCompleteResponse(in);
        }

        @Override
        public AreaAutoCompleteResponse[] newArray(int size) {
            return new AreaAutoCompleteResponse[size];
        }
    };
}
