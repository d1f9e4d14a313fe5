/*
 * Top-level radar answer for a city, which Gson maps from JSON and which holds its locations as
 * LocationResponse items. It is Parcelable. The constructor and writeToParcel share one field
 * order: presence byte plus int for each nullable Integer, strings as they are, then the locations
 * list and a single LocationResponse.
 */
package vsg.giniapps.com.data.network.response.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RadarResponse implements Parcelable {
    @SerializedName("cityID")
    @Expose
    public Integer cityID;
    @SerializedName("cityName")
    @Expose
    public String cityName;
    @SerializedName("cityDesc")
    @Expose
    public String cityDesc;
    @SerializedName("countryID")
    @Expose
    public Integer countryID;
    @SerializedName("countryName")
    @Expose
    public String countryName;
    @SerializedName("stateID")
    @Expose
    public Integer stateID;
    @SerializedName("stateCode")
    @Expose
    public String stateCode;
    /**
     * Gson fills an Object field with whatever JSON value it meets, so readers must check the
     * runtime type before use.
     */
    @SerializedName("stateName")
    @Expose
    public Object stateName;
    @SerializedName("riskZoneLevelID")
    @Expose
    public Integer riskZoneLevelID;
    @SerializedName("fromZipCode")
    @Expose
    public Object fromZipCode;
    @SerializedName("toZipCode")
    @Expose
    public Object toZipCode;
    @SerializedName("locations")
    @Expose
    public ArrayList<LocationResponse> locations;
    /**
     * Has no JSON key, and it is carried through the parcel after the locations list.
     */
    public LocationResponse locationResponse;


    public static final Creator<RadarResponse> CREATOR = new Creator<RadarResponse>() {
        @Override
        public RadarResponse createFromParcel(Parcel in) {
            return new RadarResponse(in);
        }

        @Override
        public RadarResponse[] newArray(int size) {
            return new RadarResponse[size];
        }
    };


    /**
     * Mirrors writeToParcel step by step, and the reads must stay in the same order as the writes.
     */
    protected RadarResponse(Parcel in) {
        if (in.readByte() == 0) {
            cityID = null;
        } else {
            cityID = in.readInt();
        }
        cityName = in.readString();
        cityDesc = in.readString();
        if (in.readByte() == 0) {
            countryID = null;
        } else {
            countryID = in.readInt();
        }
        countryName = in.readString();
        if (in.readByte() == 0) {
            stateID = null;
        } else {
            stateID = in.readInt();
        }
        stateCode = in.readString();
        if (in.readByte() == 0) {
            riskZoneLevelID = null;
        } else {
            riskZoneLevelID = in.readInt();
        }
        // The list comes back through the LocationResponse CREATOR, while the single
        // locationResponse is read with that class's loader; a null written there reads back as
        // null.
        locations = in.createTypedArrayList(LocationResponse.CREATOR);
        locationResponse =  in.readParcelable(LocationResponse.class.getClassLoader());


    }

    /**
     * Each nullable Integer gets byte 0 when null, or byte 1 followed by its int, so the
     * constructor can tell the two cases apart.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        if (cityID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cityID);
        }
        dest.writeString(cityName);
        dest.writeString(cityDesc);
        if (countryID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(countryID);
        }
        dest.writeString(countryName);
        if (stateID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(stateID);
        }
        dest.writeString(stateCode);
        if (riskZoneLevelID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(riskZoneLevelID);
        }
        dest.writeTypedList(locations);
        // writeParcelable records the concrete class before the contents, and that is what
        // readParcelable needs on the other side.
        dest.writeParcelable(locationResponse, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
