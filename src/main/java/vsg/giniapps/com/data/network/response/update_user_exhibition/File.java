/*
 * Holds one file entry of an exhibition step, either filled by Gson from the JSON keys in its
 * annotations or built locally through the four-argument constructor, and carried between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order: two nullable IDs, each as a flag byte plus an int, then three strings, then
 * isAdded as a byte.
 */
package vsg.giniapps.com.data.network.response.update_user_exhibition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File implements Parcelable {

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; a flag byte of 0 means that
     * ID was null and no int follows it.
     */
    protected File(Parcel in) {
        if (in.readByte() == 0) {
            userExhibitionFileID = null;
        } else {
            userExhibitionFileID = in.readInt();
        }
        if (in.readByte() == 0) {
            userExhibitionStepID = null;
        } else {
            userExhibitionStepID = in.readInt();
        }
        fileCloudPath = in.readString();
        originalFileName = in.readString();
        fileName = in.readString();
        // Any nonzero byte reads as true, and writeToParcel only ever writes 0 or 1.
        isAdded = in.readByte() != 0;
    }

    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }




    @SerializedName("userExhibitionFileID")
    @Expose
    public Integer userExhibitionFileID;

    @SerializedName("userExhibitionStepID")
    @Expose
    public Integer userExhibitionStepID;

    @SerializedName("fileCloudPath")
    @Expose
    public String fileCloudPath;

    @SerializedName("originalFileName")
    @Expose
    public String originalFileName;

    @SerializedName("fileName")
    @Expose
    public String fileName;

    /**
     * fileData and isSelected are not written to the parcel, so a copy read back from a parcel has
     * them null and false.
     */
    public String fileData;

    public boolean isAdded;

    public boolean isSelected;

    /**
     * Both IDs stay null here, and isAdded and isSelected stay false.
     */
    public File(String fileData, String fileName,  String fileCloudPath, String originalFileName){
        this.fileData=fileData;
        this.fileName = fileName;

        this.originalFileName = originalFileName;
        this.fileCloudPath=fileCloudPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: an ID of 42 is written as flag 1 followed by int 42, while a null ID writes
        // only flag 0.
        if (userExhibitionFileID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userExhibitionFileID);
        }
        if (userExhibitionStepID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userExhibitionStepID);
        }
        dest.writeString(fileCloudPath);
        dest.writeString(originalFileName);
        dest.writeString(fileName);
        dest.writeByte((byte) (isAdded ? 1 : 0));
    }
}
