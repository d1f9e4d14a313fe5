/*
 * Carries the two IDs that name an exhibition file to delete, serialised to JSON by Gson through
 * the annotated keys. It is also Parcelable, so Android can flatten it into a Parcel and rebuild
 * it through CREATOR. In the parcel, each Integer is a flag byte followed by an int only when the
 * flag is 1.
 */
package vsg.giniapps.com.data.network.entities.request_object.delete_user_exhibition_file;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteUserExhibitionFileRequest implements Parcelable {
    @Expose
    @SerializedName("userExhibitionFileID")
    public Integer userExhibitionFileID;
    @Expose
    @SerializedName("userExhibitionID")
    public Integer userExhibitionID;

    public DeleteUserExhibitionFileRequest(Integer userExhibitionFileID, Integer userExhibitionID) {
        this.userExhibitionFileID = userExhibitionFileID;
        this.userExhibitionID = userExhibitionID;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; flag byte 0 means null and no
     * int follows, so reordering either method misaligns every later read.
     */
    protected DeleteUserExhibitionFileRequest(Parcel in) {
        if (in.readByte() == 0) {
            userExhibitionFileID = null;
        } else {
            userExhibitionFileID = in.readInt();
        }
        if (in.readByte() == 0) {
            userExhibitionID = null;
        } else {
            userExhibitionID = in.readInt();
        }
    }

    /**
     * Leaves both IDs null until they are assigned directly.
     */
    public DeleteUserExhibitionFileRequest() {
    }

    /**
     * Android requires this static field to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<DeleteUserExhibitionFileRequest> CREATOR = new Creator<DeleteUserExhibitionFileRequest>() {
        @Override
        public DeleteUserExhibitionFileRequest createFromParcel(Parcel in) {
            return new DeleteUserExhibitionFileRequest(in);
        }

        @Override
        public DeleteUserExhibitionFileRequest[] newArray(int size) {
            return new DeleteUserExhibitionFileRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userExhibitionFileID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userExhibitionFileID);
        }
        if (userExhibitionID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userExhibitionID);
        }
    }
}
