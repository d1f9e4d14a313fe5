/*
 * Holds one event entry of an area, which Gson fills from JSON through the @SerializedName keys
 * and which is shown as a row of the neighborhood details list. It also travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order, and each nullable Integer is preceded by a presence byte. The last-item
 * flag has no JSON key: list code sets it through setLastItemType, and it travels as the final
 * byte of the parcel.
 */
package vsg.giniapps.com.data.network.response.radar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;

public class EventAreaDetails  implements NeighborhoodAreaDetailsListUIItem, Parcelable {

    @SerializedName("eventID")
    @Expose
    public Integer eventID;
    @SerializedName("eventTypeID")
    @Expose
    public Integer eventTypeID;
    @SerializedName("eventTypeName")
    @Expose
    public String eventTypeName;
    @SerializedName("eventTitle")
    @Expose
    public String eventTitle;
    @SerializedName("eventDesc")
    @Expose
    public String eventDesc;
    @SerializedName("eventDateTime")
    @Expose
    public String eventDateTime;
    @SerializedName("lostAmount")
    @Expose
    public String lostAmount;
    @SerializedName("relatedPicVideoCloudPath")
    @Expose
    public String relatedPicVideoCloudPath;
    @SerializedName("relatedPicVideoCloudFile")
    @Expose
    public String relatedPicVideoCloudFile;
    @SerializedName("locationName")
    @Expose
    public String locationName;
    @SerializedName("orderBy")
    @Expose
    public Integer orderBy;

    private boolean isLastItemType;
    /**
     * Android rebuilds instances through this CREATOR; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<EventAreaDetails> CREATOR = new Creator<EventAreaDetails>() {
        @Override
        public EventAreaDetails createFromParcel(Parcel in) {
            return new EventAreaDetails(in);
        }

        @Override
        public EventAreaDetails[] newArray(int size) {
            return new EventAreaDetails[size];
        }
    };


    /**
     * Reads back exactly what writeToParcel wrote, in the same order; adding or moving a field on
     * one side alone shifts every later read.
     */
    protected EventAreaDetails(Parcel in) {
        // A zero byte means the Integer was null and no int follows; for eventID 42 the parcel
        // holds byte 1 and then int 42, so both are consumed here.
        if (in.readByte() == 0) {
            eventID = null;
        } else {
            eventID = in.readInt();
        }
        if (in.readByte() == 0) {
            eventTypeID = null;
        } else {
            eventTypeID = in.readInt();
        }
        // Parcel strings carry their own null marker, so null text fields survive without a
        // presence byte.
        eventTypeName = in.readString();
        eventTitle = in.readString();
        eventDesc = in.readString();
        eventDateTime = in.readString();
        lostAmount = in.readString();
        relatedPicVideoCloudPath = in.readString();
        relatedPicVideoCloudFile = in.readString();
        locationName = in.readString();
        if (in.readByte() == 0) {
            orderBy = null;
        } else {
            orderBy = in.readInt();
        }
        // Any nonzero byte restores true, which matches the 1 or 0 written at the end of
        // writeToParcel.
        isLastItemType =in.readByte() != 0;
    }

    public boolean isLastItemType() {
        return isLastItemType;
    }

    @Override
    public void setLastItemType(boolean lastItemType) {
        isLastItemType = lastItemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null Integers are written as byte 0 alone, and set ones as byte 1 followed by the int value.
     * The Parcel constructor relies on that pairing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (eventID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(eventID);
        }
        if (eventTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(eventTypeID);
        }
        dest.writeString(eventTypeName);
        dest.writeString(eventTitle);
        dest.writeString(eventDesc);
        dest.writeString(eventDateTime);
        dest.writeString(lostAmount);
        dest.writeString(relatedPicVideoCloudPath);
        dest.writeString(relatedPicVideoCloudFile);
        dest.writeString(locationName);
        if (orderBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderBy);
        }
        // Written last so that it lines up with the final read in the Parcel constructor.
        dest.writeByte((byte) (isLastItemType ? 1 : 0));
    }
}
