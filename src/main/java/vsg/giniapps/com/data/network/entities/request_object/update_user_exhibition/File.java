/*
 * Describes one file in an exhibition update by its cloud path and names; note that the JSON key
 * is "filename", all lowercase.
 */
package vsg.giniapps.com.data.network.entities.request_object.update_user_exhibition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File {
    @Expose
    @SerializedName("fileCloudPath")
    public String fileCloudPath;
    @Expose
    @SerializedName("filename")
    public String filename;
    @Expose
    @SerializedName("originalFileName")
    public String originalFileName;
}
