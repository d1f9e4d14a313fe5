/*
 * Holds a user profile as Gson maps it from JSON: each public field takes the JSON key named in
 * its SerializedName annotation, and Expose marks it for a Gson set up to read only exposed
 * fields. There is no logic here, and callers read the fields directly.
 */
package vsg.giniapps.com.data.network.response.user_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileResponse {

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives (a string, number, map
     * or list), and a reader must check the type before casting; the same holds for password,
     * lastLoginDateTime and profilePicCloudPath.
     */
    @SerializedName("token")
    @Expose
    public Object token;
    /**
     * Boxed Integer, so a missing or null JSON value leaves null rather than zero, and unboxing
     * such a field throws NullPointerException.
     */
    @SerializedName("userID")
    @Expose
    public Integer userID;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("password")
    @Expose
    public Object password;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("countryID")
    @Expose
    public Integer countryID;
    @SerializedName("companyID")
    @Expose
    public Integer companyID;
    @SerializedName("companyName")
    @Expose
    public String companyName;
    @SerializedName("emergencyContactName1")
    @Expose
    public String emergencyContactName1;
    @SerializedName("emergencyContactName2")
    @Expose
    public String emergencyContactName2;
    @SerializedName("emergencyContactPhone1")
    @Expose
    public String emergencyContactPhone1;
    @SerializedName("emergencyContactPhone2")
    @Expose
    public String emergencyContactPhone2;
    /**
     * Dates and times are kept as the raw JSON strings, and nothing in this class parses them.
     */
    @SerializedName("memberSince")
    @Expose
    public String memberSince;
    @SerializedName("signUpDateTime")
    @Expose
    public String signUpDateTime;
    @SerializedName("securityRateID")
    @Expose
    public Integer securityRateID;
    @SerializedName("securityRateSince")
    @Expose
    public String securityRateSince;
    @SerializedName("lastLoginDateTime")
    @Expose
    public Object lastLoginDateTime;
    @SerializedName("profilePicCloudPath")
    @Expose
    public Object profilePicCloudPath;
    @SerializedName("userGoldRateDesc")
    @Expose
    public String userGoldRateDesc;
    @SerializedName("userDiamondRateDesc")
    @Expose
    public String userDiamondRateDesc;
    @SerializedName("userSilverRateDesc")
    @Expose
    public String userSilverRateDesc;
    @SerializedName("authUserID")
    @Expose
    public String authUserID;

}
