package vsg.giniapps.com.data.network.response.send_contact_us_guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The guest message as stored by the server, filled by Gson from the annotated keys. The ids are
 * Integer, so an absent key stays null rather than 0.
 */
public class SendContactUsGuestResponse {

    @SerializedName("messageID")
    @Expose
    public Integer messageID;
    @SerializedName("contactName")
    @Expose
    public String contactName;
    @SerializedName("companyName")
    @Expose
    public String companyName;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("comments")
    @Expose
    public String comments;
    @SerializedName("sendDateTime")
    @Expose
    public String sendDateTime;
    @SerializedName("messageStatusID")
    @Expose
    public Integer messageStatusID;
    @SerializedName("messageSubjectID")
    @Expose
    public Integer messageSubjectID;
}
