/*
 * Holds a user's exhibition record as decoded by Gson from the annotated JSON keys: identity,
 * dates, hall and booth, an alert type ID and a done time for each of five phases, and the list of
 * Level objects. As a Parcelable it carries the whole tree of levels, their steps and those steps'
 * files, with each type writing its children through writeTypedList and reading them through the
 * child's CREATOR. The Parcel constructor and writeToParcel must keep the same field order, and
 * the five Object done-time fields are never parcelled.
 */
package vsg.giniapps.com.data.network.response.user_exhibition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import vsg.giniapps.com.data.network.response.update_user_exhibition.Level;

public class UserExhibitionResponse implements Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them: two IDs, the name, the date ID, five
     * strings, five alert type IDs, then levels. Each nullable Integer is a flag byte, 0 for null,
     * or 1 followed by the int.
     */
    protected UserExhibitionResponse(Parcel in) {
        if (in.readByte() == 0) {
            userExhibitionID = null;
        } else {
            userExhibitionID = in.readInt();
        }
        if (in.readByte() == 0) {
            userID = null;
        } else {
            userID = in.readInt();
        }
        exhibitionName = in.readString();
        if (in.readByte() == 0) {
            exhibitionDateID = null;
        } else {
            exhibitionDateID = in.readInt();
        }
        exhibitionStartDate = in.readString();
        exhibitionEndDate = in.readString();
        hallDesc = in.readString();
        booth = in.readString();
        recordingDateTimeGMT = in.readString();
        // The five alert type IDs come in a fixed phase order: one month ahead, setup day, open
        // booth, closing booth, closing day.
        if (in.readByte() == 0) {
            oneMonthAheadAlertTypeID = null;
        } else {
            oneMonthAheadAlertTypeID = in.readInt();
        }
        if (in.readByte() == 0) {
            setupDayAlertTypeID = null;
        } else {
            setupDayAlertTypeID = in.readInt();
        }
        if (in.readByte() == 0) {
            openBoothAlertTypeID = null;
        } else {
            openBoothAlertTypeID = in.readInt();
        }
        if (in.readByte() == 0) {
            closingBoothAlertTypeID = null;
        } else {
            closingBoothAlertTypeID = in.readInt();
        }
        if (in.readByte() == 0) {
            closingDayAlertTypeID = null;
        } else {
            closingDayAlertTypeID = in.readInt();
        }
        // This is a nested read: each Level reads its own steps in turn, and each Step reads its
        // files; a list written as count -1 comes back null.
        levels = in.createTypedArrayList(Level.CREATOR);
    }

    public static final Creator<UserExhibitionResponse> CREATOR = new Creator<UserExhibitionResponse>() {
        @Override
        public UserExhibitionResponse createFromParcel(Parcel in) {
            return new UserExhibitionResponse(in);
        }

        @Override
        public UserExhibitionResponse[] newArray(int size) {
            return new UserExhibitionResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @SerializedName("userExhibitionID")
    @Expose
    public Integer userExhibitionID;

    @SerializedName("userID")
    @Expose
    public Integer userID;

    @SerializedName("exhibitionName")
    @Expose
    public String exhibitionName;

    @SerializedName("exhibitionDateID")
    @Expose
    public Integer exhibitionDateID;

    @SerializedName("exhibitionStartDate")
    @Expose
    public String exhibitionStartDate;

    @SerializedName("exhibitionEndDate")
    @Expose
    public String exhibitionEndDate;

    @SerializedName("hallDesc")
    @Expose
    public String hallDesc;

    @SerializedName("booth")
    @Expose
    public String booth;

    @SerializedName("recordingDateTimeGMT")
    @Expose
    public String recordingDateTimeGMT;

    @SerializedName("oneMonthAheadAlertTypeID")
    @Expose
    public Integer oneMonthAheadAlertTypeID;
    /**
     * Typed as Object, so Gson fills it with whatever value the JSON key holds, such as null, a
     * string or a map. It is not written to the parcel, so a parcelled copy has it null.
     */
    @SerializedName("oneMonthAheadDoneDateTimeGMT")
    @Expose
    public Object oneMonthAheadDoneDateTimeGMT;
    @SerializedName("setupDayAlertTypeID")
    @Expose
    public Integer setupDayAlertTypeID;
    @SerializedName("setupDayDoneDateTimeGMT")
    @Expose
    public Object setupDayDoneDateTimeGMT;
    @SerializedName("openBoothAlertTypeID")
    @Expose
    public Integer openBoothAlertTypeID;
    @SerializedName("openBoothDoneDateTimeGMT")
    @Expose
    public Object openBoothDoneDateTimeGMT;
    @SerializedName("closingBoothAlertTypeID")
    @Expose
    public Integer closingBoothAlertTypeID;
    @SerializedName("closingBoothDoneDateTimeGMT")
    @Expose
    public Object closingBoothDoneDateTimeGMT;
    @SerializedName("closingDayAlertTypeID")
    @Expose
    public Integer closingDayAlertTypeID;
    @SerializedName("closingDayDoneDateTimeGMT")
    @Expose
    public Object closingDayDoneDateTimeGMT;

    @SerializedName("levels")
    @Expose
    public List<Level> levels = null;



    /**
     * The no-argument constructor leaves every field null.
     */
    public UserExhibitionResponse() {
    }


    /**
     * Example: with userExhibitionID 7 and userID null, this writes flag 1 and int 7, then flag 0,
     * then the exhibitionName string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userExhibitionID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userExhibitionID);
        }
        if (userID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userID);
        }
        dest.writeString(exhibitionName);
        if (exhibitionDateID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exhibitionDateID);
        }
        dest.writeString(exhibitionStartDate);
        dest.writeString(exhibitionEndDate);
        dest.writeString(hallDesc);
        dest.writeString(booth);
        dest.writeString(recordingDateTimeGMT);
        // All five blocks have the same type. If one block is reordered without the matching
        // change in the constructor, the alert IDs land in the wrong fields with no error.
        if (oneMonthAheadAlertTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(oneMonthAheadAlertTypeID);
        }
        if (setupDayAlertTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(setupDayAlertTypeID);
        }
        if (openBoothAlertTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(openBoothAlertTypeID);
        }
        if (closingBoothAlertTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(closingBoothAlertTypeID);
        }
        if (closingDayAlertTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(closingDayAlertTypeID);
        }
        // writeTypedList calls writeToParcel on every Level, which writes its steps and their
        // files, so the whole tree goes into this one parcel.
        dest.writeTypedList(levels);

    }
}
