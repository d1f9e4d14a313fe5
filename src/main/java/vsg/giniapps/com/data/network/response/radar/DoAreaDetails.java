/*
 * Recommendation record that Gson fills from JSON and that also serves as a row in the
 * neighborhood area details list. As a Parcelable it can be passed between Android components.
 * writeToParcel writes each nullable Integer behind a presence byte, writes the strings directly,
 * and writes the last-item flag as a trailing byte. The Parcel constructor reads these back in
 * exactly the same order, and CREATOR wraps that constructor for the platform.
 */
package vsg.giniapps.com.data.network.response.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class DoAreaDetails implements NeighborhoodAreaDetailsListUIItem, Parcelable {

    @SerializedName("recommendationID")
    @Expose
    public Integer recommendationID;
    @SerializedName("recommendationTypeID")
    @Expose
    public Integer recommendationTypeID;
    @SerializedName("recommendationTypeName")
    @Expose
    public String recommendationTypeName;
    @SerializedName("recommendationEntityTypeID")
    @Expose
    public Integer recommendationEntityTypeID;
    @SerializedName("recommendationEntityTypeName")
    @Expose
    public String recommendationEntityTypeName;
    @SerializedName("recommendationTitle")
    @Expose
    public String recommendationTitle;
    @SerializedName("recommendationDesc")
    @Expose
    public String recommendationDesc;
    @SerializedName("locationName")
    @Expose
    public String locationName;
    @SerializedName("locationTypeName")
    @Expose
    public String locationTypeName;
    @SerializedName("cityName")
    @Expose
    public String cityName;
    /**
     * Nullable, so a missing key stays null; this class does no sorting itself.
     */
    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;
    /**
     * Not mapped to any JSON key; it is set through the list item interface and is carried through
     * the parcel as the final byte.
     */
    private boolean isLastItemType;

    /**
     * Every read must follow writeToParcel's order; one misplaced read shifts all later values and
     * corrupts the object.
     */
    protected DoAreaDetails(Parcel in) {
        // Marker byte 0 means the ID was null and no int follows; any other value means the int
        // comes next.
        if (in.readByte() == 0) {
            recommendationID = null;
        } else {
            recommendationID = in.readInt();
        }
        if (in.readByte() == 0) {
            recommendationTypeID = null;
        } else {
            recommendationTypeID = in.readInt();
        }
        recommendationTypeName = in.readString();
        if (in.readByte() == 0) {
            recommendationEntityTypeID = null;
        } else {
            recommendationEntityTypeID = in.readInt();
        }
        recommendationEntityTypeName = in.readString();
        recommendationTitle = in.readString();
        recommendationDesc = in.readString();
        locationName = in.readString();
        locationTypeName = in.readString();
        cityName = in.readString();
        if (in.readByte() == 0) {
            orderBy = null;
        } else {
            orderBy = in.readInt();
        }
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isLastItemType = in.readByte() != 0;
    }

    public static final Creator<DoAreaDetails> CREATOR = new Creator<DoAreaDetails>() {
        @Override
        public DoAreaDetails createFromParcel(Parcel in) {
            return new DoAreaDetails(in);
        }

        @Override
        public DoAreaDetails[] newArray(int size) {
            return new DoAreaDetails[size];
        }
    };

    public boolean isLastItemType() {
        return isLastItemType;
    }

    /**
     * The list side calls this through the NeighborhoodAreaDetailsListUIItem interface; the value
     * is kept only in this object and its parcel.
     */
    @Override
    public void setLastItemType(boolean isLastItemType) {
        this.isLastItemType = isLastItemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: recommendationID 12 is written as byte 1, int 12; a null ID is written as byte
        // 0 alone, so the reader's marker check skips the int.
        if (recommendationID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(recommendationID);
        }
        if (recommendationTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(recommendationTypeID);
        }
        dest.writeString(recommendationTypeName);
        if (recommendationEntityTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(recommendationEntityTypeID);
        }
        dest.writeString(recommendationEntityTypeName);
        dest.writeString(recommendationTitle);
        dest.writeString(recommendationDesc);
        dest.writeString(locationName);
        dest.writeString(locationTypeName);
        dest.writeString(cityName);
        if (orderBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderBy);
        }
        // Written last so it lines up with the final read in the Parcel constructor.
        dest.writeByte((byte) (isLastItemType ? 1 : 0));
    }
}
