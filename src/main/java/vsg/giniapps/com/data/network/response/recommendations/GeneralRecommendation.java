/*
 * Holds one recommendation entry mapped by Gson from JSON, usable as a neighborhood details list
 * row, and can be written into and rebuilt from an Android Parcel. Because a Parcel carries no
 * field names, writeToParcel and the Parcel constructor must visit the fields in exactly the same
 * order and with the same encoding. CREATOR is what the platform calls to rebuild single instances
 * or arrays. The last-item flag set by the list is carried across as well.
 */
package vsg.giniapps.com.data.network.response.recommendations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class GeneralRecommendation implements NeighborhoodAreaDetailsListUIItem, Parcelable {

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray only allocates an array of null slots of the given size.
     */
    public static final Creator<GeneralRecommendation> CREATOR = new Creator<GeneralRecommendation>() {
        @Override
        public GeneralRecommendation createFromParcel(Parcel in) {
            return new GeneralRecommendation(in);
        }

        @Override
        public GeneralRecommendation[] newArray(int size) {
            return new GeneralRecommendation[size];
        }
    };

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

    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;

    /**
     * Has no Gson annotations and defaults to false. It is set through setLastItemType and
     * survives parceling as a trailing byte.
     */
    private boolean isLastItemType;

    public boolean isLastItemType() {
        return isLastItemType;
    }

    @Override
    public void setLastItemType(boolean lastItemType) {
        isLastItemType = lastItemType;
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Each Integer is preceded by a flag byte:
     * 0 means null with no int following, and anything else means an int follows. Strings come
     * from readString, which restores null as null.
     */
    protected GeneralRecommendation(Parcel in) {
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
        // Any nonzero byte reads back as true, matching the 1 written for true.
        isLastItemType = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Checking for null before writeInt avoids unboxing a null Integer. For example,
        // recommendationID 7 writes byte 1 then int 7, while null writes only byte 0.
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
        // Written last, so the constructor must read it last.
        dest.writeByte((byte) (isLastItemType ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }
}
