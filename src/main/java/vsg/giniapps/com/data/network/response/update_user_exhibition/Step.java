/*
 * Holds one step inside a level: its IDs, recording time, status, recommendation and the File
 * entries attached to it, decoded by Gson and moved between components as a Parcelable. The Parcel
 * constructor and writeToParcel are a matched pair over the same field order. files goes through
 * File's own writeToParcel and File.CREATOR, so any field that File leaves out of its parcel, such
 * as fileData, is also absent after a Step is parcelled and read back.
 */
package vsg.giniapps.com.data.network.response.update_user_exhibition;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Step implements Parcelable {

    /**
     * Each of the four nullable Integer fields uses a flag byte: 0 means null with no int after
     * it, and 1 means an int follows.
     */
    protected Step(Parcel in) {
        if (in.readByte() == 0) {
            userExhibitionStepID = null;
        } else {
            userExhibitionStepID = in.readInt();
        }
        if (in.readByte() == 0) {
            userExhibitionLevelID = null;
        } else {
            userExhibitionLevelID = in.readInt();
        }
        if (in.readByte() == 0) {
            exhibitionStepID = null;
        } else {
            exhibitionStepID = in.readInt();
        }
        recordingTimeGMT = in.readString();
        if (in.readByte() == 0) {
            exhibitionStepStatusID = null;
        } else {
            exhibitionStepStatusID = in.readInt();
        }
        recommendation = in.readString();
        // Returns an ArrayList, which matches the declared type of files; a null list, written as
        // count -1, reads back as null.
        files = in.createTypedArrayList(File.CREATOR);
        titleNames = in.readString();
    }

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @SerializedName("userExhibitionStepID")
    @Expose
    public Integer userExhibitionStepID;
    @SerializedName("userExhibitionLevelID")
    @Expose
    public Integer userExhibitionLevelID;
    @SerializedName("exhibitionStepID")
    @Expose
    public Integer exhibitionStepID;
    @SerializedName("recordingTimeGMT")
    @Expose
    public String recordingTimeGMT;
    @SerializedName("exhibitionStepStatusID")
    @Expose
    public Integer exhibitionStepStatusID;
    @SerializedName("recommendation")
    @Expose
    public String recommendation;

    @SerializedName("files")
    @Expose
    public ArrayList<File> files;


    /**
     * titleNames has no Gson annotations and is parcelled last, after files.
     */
    public String titleNames;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userExhibitionStepID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userExhibitionStepID);
        }
        if (userExhibitionLevelID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(userExhibitionLevelID);
        }
        if (exhibitionStepID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exhibitionStepID);
        }
        dest.writeString(recordingTimeGMT);
        // exhibitionStepStatusID comes after recordingTimeGMT both here and in the reader; moving
        // only one side would shift every later read.
        if (exhibitionStepStatusID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(exhibitionStepStatusID);
        }
        dest.writeString(recommendation);
        dest.writeTypedList(files);
        dest.writeString(titleNames);
    }
}
