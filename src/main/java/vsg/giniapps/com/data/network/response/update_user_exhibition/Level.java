/*
 * Holds one level of a user's exhibition with its list of Step objects, decoded by Gson and
 * carried between components as a Parcelable. Parcelling is recursive: writeToParcel passes steps
 * to writeTypedList, which calls each Step's own writeToParcel, and the Parcel constructor
 * rebuilds them through Step.CREATOR. The reader and the writer must keep the same field order, or
 * every later field is read from the wrong bytes.
 */
package vsg.giniapps.com.data.network.response.update_user_exhibition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Level implements Parcelable {

    public Level() {
    }

    protected Level(Parcel in) {
        if (in.readByte() == 0) {
            userExhibitionID = null;
        } else {
            userExhibitionID = in.readInt();
        }
        if (in.readByte() == 0) {
            exhibitionLevelID = null;
        } else {
            exhibitionLevelID = in.readInt();
        }
        exhibitionLevelDate = in.readString();
        finishedDateTimeGMT = in.readString();
        if (in.readByte() == 0) {
            alertTypeID = null;
        } else {
            alertTypeID = in.readInt();
        }
        // isPastDue has three states on the parcel: byte 0 reads as null, 1 reads as true, and any
        // other value, which the writer only ever sends as 2, reads as false.
        byte tmpIsPastDue = in.readByte();
        isPastDue = tmpIsPastDue == 0 ? null : tmpIsPastDue == 1;
        // A null steps list is written as a count of -1 and comes back null rather than as an
        // empty list.
        steps = in.createTypedArrayList(Step.CREATOR);
        title = in.readString();
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @SerializedName("userExhibitionID")
    @Expose
    public Integer userExhibitionID;

    @SerializedName("exhibitionLevelID")
    @Expose
    public Integer exhibitionLevelID;

    @SerializedName("exhibitionLevelDate")
    @Expose
    public String exhibitionLevelDate;

    @SerializedName("finishedDateTimeGMT")
    @Expose
    public String finishedDateTimeGMT;


    @SerializedName("alertTypeID")
    @Expose
    public Integer alertTypeID;


    @SerializedName("isPastDue")
    @Expose
    public Boolean isPastDue;

    @SerializedName("steps")
    @Expose
    public List<Step> steps = null;

    /**
     * title has no Gson annotations and is parcelled last, after steps.
     */
    public String title;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userExhibitionID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userExhibitionID);
        }
        if (exhibitionLevelID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exhibitionLevelID);
        }
        dest.writeString(exhibitionLevelDate);
        dest.writeString(finishedDateTimeGMT);
        if (alertTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(alertTypeID);
        }
        // Example: false writes 2, true writes 1 and null writes 0, which matches the three-way
        // read in the Parcel constructor.
        dest.writeByte((byte) (isPastDue == null ? 0 : isPastDue ? 1 : 2));
        dest.writeTypedList(steps);
        dest.writeString(title);
    }
}
