/*
 * Gson model of a contact message record. Gson fills each public field from the JSON key named in
 * its @SerializedName, so a key missing from the response leaves that field null. The IDs are
 * Integer rather than int so they can stay null when absent.
 */
package vsg.giniapps.com.data.network.response.contact_us;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactUsResponse {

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
        /**
         * Kept as the raw string from the JSON; nothing here parses it into a date.
         */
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
