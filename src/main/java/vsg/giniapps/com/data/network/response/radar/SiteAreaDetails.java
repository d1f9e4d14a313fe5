/*
 * Holds one site entry of an area, such as its name, address and phone, filled by Gson from the
 * JSON keys and shown as a row of the neighborhood details list. As a Parcelable, its constructor
 * reads fields in the same order writeToParcel writes them. Each nullable Integer carries a
 * presence byte, and the list-set last-item flag travels as the final byte.
 */
package vsg.giniapps.com.data.network.response.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class SiteAreaDetails implements NeighborhoodAreaDetailsListUIItem,Parcelable {

    @SerializedName("siteID")
    @Expose
    public Integer siteID;
    @SerializedName("siteTypeID")
    @Expose
    public Integer siteTypeID;
    @SerializedName("siteTypeName")
    @Expose
    public String siteTypeName;
    @SerializedName("siteName")
    @Expose
    public String siteName;
    @SerializedName("siteAddress")
    @Expose
    public String siteAddress;
    @SerializedName("sitePhone")
    @Expose
    public String sitePhone;
    @SerializedName("locationName")
    @Expose
    public String locationName;
    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;
    /**
     * Has no JSON key; setLastItemType and the parcel are what set it.
     */
    private boolean isLastItemType;

    public static final Creator<SiteAreaDetails> CREATOR = new Creator<SiteAreaDetails>() {
        @Override
        public SiteAreaDetails createFromParcel(Parcel in) {
            return new SiteAreaDetails(in);
        }

        @Override
        public SiteAreaDetails[] newArray(int size) {
            return new SiteAreaDetails[size];
        }
    };


    /**
     * Reads must follow writeToParcel exactly. For example, a null siteID is a lone byte 0, while
     * siteID 7 is byte 1 followed by int 7.
     */
    protected SiteAreaDetails(Parcel in) {
        if (in.readByte() == 0) {
            siteID = null;
        } else {
            siteID = in.readInt();
        }
        if (in.readByte() == 0) {
            siteTypeID = null;
        } else {
            siteTypeID = in.readInt();
        }
        siteTypeName = in.readString();
        siteName = in.readString();
        siteAddress = in.readString();
        sitePhone = in.readString();
        locationName = in.readString();
        if (in.readByte() == 0) {
            orderBy = null;
        } else {
            orderBy = in.readInt();
        }
        // Any nonzero byte becomes true, matching the 1 or 0 written last.
        isLastItemType = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Integers are written as a presence byte plus the value, strings directly, and the flag last,
     * in the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (siteID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(siteID);
        }
        if (siteTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(siteTypeID);
        }
        dest.writeString(siteTypeName);
        dest.writeString(siteName);
        dest.writeString(siteAddress);
        dest.writeString(sitePhone);
        dest.writeString(locationName);
        if (orderBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderBy);
        }
        dest.writeByte((byte) (isLastItemType ? 1 : 0));
    }

    public boolean isLastItemType() {
        return isLastItemType;
    }

    @Override
    public void setLastItemType(boolean lastItemType) {
        isLastItemType = lastItemType;
    }
}
