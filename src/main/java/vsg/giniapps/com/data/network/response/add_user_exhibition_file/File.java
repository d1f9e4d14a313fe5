/*
 * Maps one file entry from a server response, which Gson fills from the JSON keys named in
 * @SerializedName; the key here is "fileName" in camel case.
 */
package vsg.giniapps.com.data.network.response.add_user_exhibition_file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File {
    @Expose
    @SerializedName("fileName")
    public String fileName;
    @Expose
    @SerializedName("originalFileName")
    public String originalFileName;
    @Expose
    @SerializedName("fileCloudPath")
    public String fileCloudPath;
    /**
     * The IDs are Integer rather than int, so a key missing from the JSON leaves them null instead
     * of 0.
     */
    @Expose
    @SerializedName("userExhibitionFileID")
    public Integer userExhibitionFileID;
    @Expose
    @SerializedName("userExhibitionStepID")
    public Integer userExhibitionStepID;
}
