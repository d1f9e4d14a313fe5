/*
 * Forms the JSON body sent by ApiServerCalls.addUserExhibitionFile, pairing exhibition and step
 * identifiers with a list of AddFile entries. Gson writes each field under its @SerializedName
 * key.
 */
package vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddUserExhibitionFileRequest {

    @Expose
    @SerializedName("exhibitionStartDate")
    public String exhibitionStartDate;

    /**
     * The identifiers are boxed Integers so they can be null, and the default Gson used by the
     * converter leaves null fields out of the JSON instead of writing null.
     */
    @Expose
    @SerializedName("exhibitionStepID")
    public Integer exhibitionStepID;

    @Expose
    @SerializedName("userExhibitionID")
    public Integer userExhibitionID;

    @Expose
    @SerializedName("exhibitionName")
    public String exhibitionName;

    /**
     * The Java field is addFiles but the JSON key is files, so renaming the field leaves the wire
     * format unchanged.
     */
    @Expose
    @SerializedName("files")
    public List<AddFile> addFiles;

    @Expose
    @SerializedName("userExhibitionStepID")
    public Integer userExhibitionStepID;

    public AddUserExhibitionFileRequest(String exhibitionStartDate,
                                        Integer exhibitionStepID,
                                        Integer userExhibitionID,
                                        String exhibitionName,
                                        List<AddFile> addFiles,
                                        Integer userExhibitionStepID) {
        this.exhibitionStartDate = exhibitionStartDate;
        this.exhibitionStepID = exhibitionStepID;
        this.userExhibitionID = userExhibitionID;
        this.exhibitionName = exhibitionName;
        this.addFiles = addFiles;
        this.userExhibitionStepID = userExhibitionStepID;
    }
}
