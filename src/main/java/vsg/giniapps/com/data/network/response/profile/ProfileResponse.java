/*
 * Gson model of a user profile returned by the server. Gson fills the public fields by the JSON
 * keys in their @SerializedName annotations, and any key missing from the response leaves its
 * field null. The getters and setters only read and write those same public fields, so direct
 * field access and accessor calls see the same values. Dates and times are kept as the raw strings
 * the server sends, and nothing in this class parses them.
 */
package vsg.giniapps.com.data.network.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    /**
     * The numeric IDs are Integer rather than int, so an absent key yields null instead of 0;
     * unboxing them without a check would throw.
     */
    @SerializedName("userID")
    @Expose
    public Integer userID;
    @SerializedName("authUserID")
    @Expose
    public String authUserID;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("companyName")
    @Expose
    public String companyName;
    @SerializedName("countryID")
    @Expose
    public Integer countryID;
    @SerializedName("companyID")
    @Expose
    public Integer companyID;
    @SerializedName("memberSince")
    @Expose
    public String memberSince;
    @SerializedName("securityRateID")
    @Expose
    public Integer securityRateID;
    @SerializedName("securityRateSince")
    @Expose
    public String securityRateSince;
    @SerializedName("profilePicCloudPath")
    @Expose
    public String profilePicCloudPath;
    /**
     * The profile holds two fixed name and phone slots for emergency contacts, whereas
     * PanicButtonResponse carries a list of EmergencyContact objects.
     */
    @SerializedName("emergencyContactName1")
    @Expose
    public String emergencyContactName1;
    @SerializedName("emergencyContactPhone1")
    @Expose
    public String emergencyContactPhone1;
    @SerializedName("emergencyContactName2")
    @Expose
    public String emergencyContactName2;
    @SerializedName("emergencyContactPhone2")
    @Expose
    public String emergencyContactPhone2;

    @SerializedName("signUpDateTime")
    @Expose
    public String signUpDateTime;
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives in its natural form, such as
     * a String, a Double or a map, and callers must check its type before using it.
     */
    @SerializedName("lastLoginDateTime")
    @Expose
    public Object lastLoginDateTime;
    /**
     * The three rate descriptions are separate strings; this class does not relate them to
     * securityRateID.
     */
    @SerializedName("userGoldRateDesc")
    @Expose
    public String userGoldRateDesc;
    @SerializedName("userSilverRateDesc")
    @Expose
    public String userSilverRateDesc;
    @SerializedName("userDiamondRateDesc")
    @Expose
    public String userDiamondRateDesc;

    /**
     * Accessors wrap the public fields directly, with no validation or copying.
     */
    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getAuthUserID() {
        return authUserID;
    }

    public void setAuthUserID(String authUserID) {
        this.authUserID = authUserID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }
    public String getSecurityRateSince() {
        return securityRateSince;
    }

    public void setSecurityRateSince(String securityRateSince) {
        this.securityRateSince = securityRateSince;
    }

    public Integer getSecurityRateID() {
        return securityRateID;
    }

    public void setSecurityRateID(Integer securityRateID) {
        this.securityRateID = securityRateID;
    }
    /**
     * Returns the stored path string as received, or null if the JSON lacked it.
     */
    public String getProfilePicCloudPath()
    {
        return profilePicCloudPath;
    }
}
