/*
 * Describes one location inside the radar result, with scalar details and five lists of area items
 * that Gson fills from the JSON keys. Each list holds its own Parcelable type, and each type's
 * CREATOR is used to rebuild that list. Parceling mirrors the reads in the constructor. The three
 * nullable Integers carry a presence byte, and the lists follow in a fixed order: events, dos,
 * donts, recommended and sites.
 */
package vsg.giniapps.com.data.network.response.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import vsg.giniapps.com.data.network.response.recommendations.GeneralRecommendation;

public class LocationResponse implements Parcelable {


    @SerializedName("locationID")
    @Expose
    public Integer locationID;
    @SerializedName("locationName")
    @Expose
    public String locationName;
    @SerializedName("locationDesc")
    @Expose
    public String locationDesc;
    @SerializedName("locationTypeID")
    @Expose
    public Integer locationTypeID;
    @SerializedName("cityName")
    @Expose
    public String cityName;
    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;
    @SerializedName("events")
    @Expose
    public ArrayList<EventAreaDetails> events;
    @SerializedName("dos")
    @Expose
    public ArrayList<DoAreaDetails> dos;
    @SerializedName("donts")
    @Expose
    public ArrayList<DontAreaDetails> donts;
    /**
     * The Java name differs from the JSON key: Gson fills this list from "recommended".
     */
    @SerializedName("recommended")
    @Expose
    public ArrayList<GeneralRecommendation> GeneralRecommendations;
    @SerializedName("sites")
    @Expose
    public ArrayList<SiteAreaDetails> sites;

    public static final Creator<LocationResponse> CREATOR = new Creator<LocationResponse>() {
        @Override
        public LocationResponse createFromParcel(Parcel in) {
            return new LocationResponse(in);
        }

        @Override
        public LocationResponse[] newArray(int size) {
            return new LocationResponse[size];
        }
    };

    /**
     * Only the Parcel path is declared, and its reads must keep the exact order used by
     * writeToParcel.
     */
    protected LocationResponse(Parcel in) {
        if (in.readByte() == 0) {
            locationID = null;
        } else {
            locationID = in.readInt();
        }
        locationName = in.readString();
        locationDesc = in.readString();
        if (in.readByte() == 0) {
            locationTypeID = null;
        } else {
            locationTypeID = in.readInt();
        }
        cityName = in.readString();
        if (in.readByte() == 0) {
            orderBy = null;
        } else {
            orderBy = in.readInt();
        }
        // Each list is rebuilt with its element CREATOR. A list written as null comes back as null
        // rather than empty, so callers still need null checks.
        events = in.createTypedArrayList(EventAreaDetails.CREATOR);
        dos = in.createTypedArrayList(DoAreaDetails.CREATOR);
        donts = in.createTypedArrayList(DontAreaDetails.CREATOR);
        GeneralRecommendations = in.createTypedArrayList(GeneralRecommendation.CREATOR);
        sites = in.createTypedArrayList(SiteAreaDetails.CREATOR);
    }

    /**
     * Writes the nullable Integers with a 0 or 1 presence byte ahead of the value, then the
     * strings, then the typed lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        if (locationID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(locationID);
        }
        dest.writeString(locationName);
        dest.writeString(locationDesc);
        if (locationTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(locationTypeID);
        }
        dest.writeString(cityName);
        if (orderBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderBy);
        }

        // Each element writes itself with its own writeToParcel, so the EventAreaDetails last-item
        // flag is kept inside the events list.
        dest.writeTypedList(events);
        dest.writeTypedList(dos);
        dest.writeTypedList(donts);
        dest.writeTypedList(GeneralRecommendations);
        dest.writeTypedList(sites);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
