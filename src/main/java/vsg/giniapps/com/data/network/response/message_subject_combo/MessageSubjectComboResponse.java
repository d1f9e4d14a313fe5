/*
 * Message subject ID and description pair, filled by Gson and passed between Android components as
 * a Parcelable. The fields go into the parcel in a fixed order: a presence byte, the optional int
 * ID, then the description string. The Parcel constructor reads them back in that same order, and
 * CREATOR calls that constructor to rebuild each item.
 */
package vsg.giniapps.com.data.network.response.message_subject_combo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageSubjectComboResponse implements Parcelable {

    @SerializedName("messageSubjectID")
    @Expose
    public Integer messageSubjectID;
    @SerializedName("messageSubjectDesc")
    @Expose
    public String messageSubjectDesc;

    /**
     * Must mirror writeToParcel exactly; reading the string before the marker byte would misalign
     * every later value.
     */
    protected MessageSubjectComboResponse(Parcel in) {
        if (in.readByte() == 0) {
            messageSubjectID = null;
        } else {
            messageSubjectID = in.readInt();
        }
        messageSubjectDesc = in.readString();
    }

    public static final Creator<MessageSubjectComboResponse> CREATOR = new Creator<MessageSubjectComboResponse>() {
        @Override
        public MessageSubjectComboResponse createFromParcel(Parcel in) {
            return new MessageSubjectComboResponse(in);
        }

        @Override
        public MessageSubjectComboResponse[] newArray(int size) {
            return new MessageSubjectComboResponse[size];
        }
    };

    /**
     * Returns the description unchanged; it may be null if the JSON lacked the key.
     */
    public String getMessageSubjectDesc()
    {
        return messageSubjectDesc;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is encoded as a lone 0 byte so the reader knows to skip the int; a present ID is
        // written as byte 1 followed by the int.
        if (messageSubjectID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(messageSubjectID);
        }
        dest.writeString(messageSubjectDesc);
    }
}
