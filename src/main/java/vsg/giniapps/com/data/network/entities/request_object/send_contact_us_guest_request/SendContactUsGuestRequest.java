/*
 * Holds the JSON body for a contact message sent by a guest, with each field written under its
 * @SerializedName key. The nine fields and their keys match ContactUsRequest exactly, so both
 * produce the same JSON shape.
 */
package vsg.giniapps.com.data.network.entities.request_object.send_contact_us_guest_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendContactUsGuestRequest {
    @Expose
    @SerializedName("messageID")
    public Integer messageID;
    @Expose
    @SerializedName("companyName")
    public String companyName;
    @Expose
    @SerializedName("contactName")
    public String contactName;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("comments")
    public String comments;
    /**
     * The date is kept as an unchecked String.
     */
    @Expose
    @SerializedName("sendDateTime")
    public String sendDateTime;
    @Expose
    @SerializedName("messageSubjectID")
    public Integer messageSubjectID;
    @Expose
    @SerializedName("messageStatusID")
    public Integer messageStatusID;

    /**
     * Assigns each argument to its field in order; null values are kept as null.
     */
    public SendContactUsGuestRequest(Integer messageID, String companyName, String contactName, String phone, String email, String comments, String sendDateTime, Integer messageSubjectID, Integer messageStatusID) {
        this.messageID = messageID;
        this.companyName = companyName;
        this.contactName = contactName;
        this.phone = phone;
        this.email = email;
        this.comments = comments;
        this.sendDateTime = sendDateTime;
        this.messageSubjectID = messageSubjectID;
        this.messageStatusID = messageStatusID;
    }
}
