/*
 * Recommendation record with exactly the same fields, parcel layout and list item behavior as
 * DoAreaDetails, kept as a separate type. Gson fills the annotated fields from JSON, and the
 * untagged last-item flag is set through the list item interface. writeToParcel puts a presence
 * byte before each nullable Integer, writes the strings as they are and appends the flag as one
 * byte. The Parcel constructor must read back in the same sequence, and CREATOR rebuilds instances
 * by calling it.
 */
package vsg.giniapps.com.data.network.response.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class DontAreaDetails implements NeighborhoodAreaDetailsListUIItem, Parcelable {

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
     * Integer, so it is null when the key is missing; nothing in this class orders items by it.
     */
    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;
    private boolean isLastItemType;

    /**
     * The reads mirror writeToParcel one for one; adding a field means adding it at the same
     * position in both methods.
     */
    protected DontAreaDetails(Parcel in) {
        // Byte 0 signals a null ID and no int; otherwise the int follows.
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
        // Decodes the trailing flag byte: 0 gives false, any other value gives true.
        isLastItemType = in.readByte() != 0;
    }

    public static final Creator<DontAreaDetails> CREATOR = new Creator<DontAreaDetails>() {
        @Override
        public DontAreaDetails createFromParcel(Parcel in) {
            return new DontAreaDetails(in);
        }

        @Override
        public DontAreaDetails[] newArray(int size) {
            return new DontAreaDetails[size];
        }
    };

    public boolean isLastItemType() {
        return isLastItemType;
    }

    /**
     * Called through NeighborhoodAreaDetailsListUIItem; it only stores the flag, which the parcel
     * then carries.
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
        // Example: recommendationID 4 becomes byte 1 then int 4; a null ID becomes a single 0
        // byte, which the reader's marker check expects.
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
        // Kept as the last write so that it matches the final read in the Parcel constructor.
        dest.writeByte((byte) (isLastItemType ? 1 : 0));
    }
}
