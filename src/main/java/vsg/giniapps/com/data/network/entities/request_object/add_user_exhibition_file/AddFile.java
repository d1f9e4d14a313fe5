/*
 * Holds one file entry of an AddUserExhibitionFileRequest, which Gson writes under the
 * @SerializedName keys shown.
 */
package vsg.giniapps.com.data.network.entities.request_object.add_user_exhibition_file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFile {

    /**
     * Arguments follow field order, and filename and originalFileName are both Strings, so
     * swapping them compiles but sends the wrong values.
     */
    public AddFile(String fileData, String filename, String fileCloudPath, String originalFileName) {
        this.fileData = fileData;
        this.filename = filename;
        this.fileCloudPath = fileCloudPath;
        this.originalFileName = originalFileName;
    }

    @Expose
    @SerializedName("fileData")
    public String fileData;

    @Expose
    @SerializedName("filename")
    public String filename;

    @Expose
    @SerializedName("fileCloudPath")
    public String fileCloudPath;

    @Expose
    @SerializedName("originalFileName")
    public String originalFileName;
}
