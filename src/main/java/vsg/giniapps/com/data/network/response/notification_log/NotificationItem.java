/*
 * Notification log entry that Gson fills from JSON and Android can pass between components as a
 * Parcelable. Its four fields are private, so callers go through the getters and setters.
 * writeToParcel writes the three strings first and then the type ID behind a presence byte, and
 * the Parcel constructor reads them back in that same order. CREATOR is what the platform calls to
 * rebuild items from a parcel.
 */
package vsg.giniapps.com.data.network.response.notification_log;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationItem implements Parcelable {


    /**
     * Field order here must match writeToParcel: recording time, title, body, then the marker byte
     * and the optional type ID.
     */
    protected NotificationItem(Parcel in) {
        notificationRecordingTimeGMT = in.readString();
        notificationTitle = in.readString();
        notificationBody = in.readString();
        // A 0 marker means the type ID was null when written, so no int follows it in the parcel.
        if (in.readByte() == 0) {
            notificationTypeID = null;
        } else {
            notificationTypeID = in.readInt();
        }
    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationRecordingTimeGMT);
        dest.writeString(notificationTitle);
        dest.writeString(notificationBody);
        // Example: type 3 is written as byte 1 then int 3; a null type is written as byte 0 alone.
        if (notificationTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(notificationTypeID);
        }
    }

    /**
     * Stored as the raw string from the JSON; no time parsing or zone conversion happens in this
     * class.
     */
    @SerializedName("notificationRecordingTimeGMT")
    @Expose

    private String notificationRecordingTimeGMT;
    @SerializedName("notificationTitle")
    @Expose

    private String notificationTitle;
    @SerializedName("notificationBody")
    @Expose

    private String notificationBody;

    /**
     * Integer rather than int lets a missing JSON key stay null, which the presence byte then
     * carries through the parcel.
     */
    @SerializedName("notificationTypeID")
    @Expose

    private Integer notificationTypeID;


    public String getNotificationRecordingTimeGMT()
    {
        return notificationRecordingTimeGMT;
    }

    public void setNotificationRecordingTimeGMT(String notificationRecordingTimeGMT)
    {
        this.notificationRecordingTimeGMT = notificationRecordingTimeGMT;
    }

    public String getNotificationTitle()
    {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle)
    {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationBody()
    {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody)
    {
        this.notificationBody = notificationBody;
    }

    public Integer getNotificationTypeID()
    {
        return notificationTypeID;
    }

    public void setNotificationTypeID(Integer notificationTypeID)
    {
        this.notificationTypeID = notificationTypeID;
    }
}
