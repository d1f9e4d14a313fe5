/*
 * Builds the JSON body that updates a user's exhibition record, with fields written under their
 * @SerializedName keys. It can be filled in two ways: through the full constructor, or through the
 * no-argument constructor followed by cloneUserExhibition, which copies every field from a
 * UserExhibitionResponse.
 */
package vsg.giniapps.com.data.network.entities.request_object.update_user_exhibition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import vsg.giniapps.com.data.network.response.update_user_exhibition.Level;
import vsg.giniapps.com.data.network.response.user_exhibition.UserExhibitionResponse;

public class UpdateUserExhibitionRequest {
    @Expose
    @SerializedName("userExhibitionID")
    public Integer userExhibitionID;
    @Expose
    @SerializedName("booth")
    public String booth;
    @Expose
    @SerializedName("recordingDateTimeGMT")
    public String recordingDateTimeGMT;
    @Expose
    @SerializedName("userID")
    public Integer userID;
    /**
     * Reuses the Level type from the response package, so a list received from the server can be
     * sent back unchanged.
     */
    @Expose
    @SerializedName("levels")
    public List<Level> levels;
    @Expose
    @SerializedName("exhibitionStartDate")
    public String exhibitionStartDate;
    @Expose
    @SerializedName("exhibitionEndDate")
    public String exhibitionEndDate;
    @Expose
    @SerializedName("exhibitionName")
    public String exhibitionName;
    @Expose
    @SerializedName("exhibitionDateID")
    public Integer exhibitionDateID;
    @Expose
    @SerializedName("hallDesc")
    public String hallDesc;

    public UpdateUserExhibitionRequest(Integer userExhibitionID, String booth, String recordingDateTimeGMT, Integer userID, List<Level> levels, String exhibitionStartDate, String exhibitionEndDate, String exhibitionName, Integer exhibitionDateID, String hallDesc) {
        this.userExhibitionID = userExhibitionID;
        this.booth = booth;
        this.recordingDateTimeGMT = recordingDateTimeGMT;
        this.userID = userID;
        this.levels = levels;
        this.exhibitionStartDate = exhibitionStartDate;
        this.exhibitionEndDate = exhibitionEndDate;
        this.exhibitionName = exhibitionName;
        this.exhibitionDateID = exhibitionDateID;
        this.hallDesc = hallDesc;
    }
    /**
     * Leaves every field null; call cloneUserExhibition or set the fields before serialising.
     */
    public UpdateUserExhibitionRequest() {
    }

    /**
     * Copies all ten fields from the response. levels is assigned by reference, so this request
     * and the response share one List, and changes made through either are seen by both. A null
     * argument throws NullPointerException on the first field read.
     */
    public void cloneUserExhibition(UserExhibitionResponse userExhibitionResponse) {
        this.userExhibitionID = userExhibitionResponse.userExhibitionID;
        this.booth = userExhibitionResponse.booth;
        this.recordingDateTimeGMT = userExhibitionResponse.recordingDateTimeGMT;
        this.userID = userExhibitionResponse.userID;
        this.exhibitionStartDate = userExhibitionResponse.exhibitionStartDate;
        this.exhibitionEndDate = userExhibitionResponse.exhibitionEndDate;
        this.exhibitionName = userExhibitionResponse.exhibitionName;
        this.exhibitionDateID = userExhibitionResponse.exhibitionDateID;
        this.hallDesc = userExhibitionResponse.hallDesc;
        this.levels = userExhibitionResponse.levels;
    }
}
