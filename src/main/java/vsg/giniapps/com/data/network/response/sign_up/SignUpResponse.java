/*
 * Carries the user record returned by sign-up, as Gson maps it from JSON key by key, with plain
 * getters and setters for every annotated field. Fields typed Object accept whatever JSON value
 * arrives. By default Gson yields a String, a Double for numbers, a Boolean, a List, a Map or
 * null, so callers must check the runtime type before casting. The login flag carries no Gson
 * annotations and has only a setter.
 */
package vsg.giniapps.com.data.network.response.sign_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResponse {

    /**
     * Boxed Integer so a missing or null userID stays null instead of becoming 0; the same holds
     * for companyID, securityRateID and countryID.
     */
    @SerializedName("userID")
    @Expose
    private Integer userID;
    /**
     * Typed Object, so its runtime type depends on the JSON value; a number here arrives as Double
     * by default, not Integer.
     */
    @SerializedName("authUserID")
    @Expose
    private Object authUserID;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Kept as returned by the server; getToken hands back the same String reference.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("password")
    @Expose
    private Object password;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("profilePicCloudPath")
    @Expose
    private Object profilePicCloudPath;
    @SerializedName("companyID")
    @Expose
    private Integer companyID;
    @SerializedName("companyName")
    @Expose
    private String companyName;
    /**
     * Date-like values are Object-typed, so a date string stays an unparsed String; any conversion
     * to a date type is up to the caller.
     */
    @SerializedName("lastLoginDateTime")
    @Expose
    private Object lastLoginDateTime;
    @SerializedName("securityRateID")
    @Expose
    private Integer securityRateID;
    /**
     * The two emergency contacts are numbered pairs of name and phone, each Object-typed and
     * independent, so one pair may be set while the other is null.
     */
    @SerializedName("emergencyContactName1")
    @Expose
    private Object emergencyContactName1;
    @SerializedName("emergencyContactPhone1")
    @Expose
    private Object emergencyContactPhone1;
    @SerializedName("emergencyContactName2")
    @Expose
    private Object emergencyContactName2;
    @SerializedName("emergencyContactPhone2")
    @Expose
    private Object emergencyContactPhone2;
    @SerializedName("countryID")
    @Expose
    private Integer countryID;
    /**
     * The silver, gold and diamond descriptions are three separate Object fields, each filled only
     * by the JSON key matching its name.
     */
    @SerializedName("userSilverRateDesc")
    @Expose
    private Object userSilverRateDesc;
    @SerializedName("userGoldRateDesc")
    @Expose
    private Object userGoldRateDesc;
    @SerializedName("userDiamondRateDesc")
    @Expose
    private Object userDiamondRateDesc;
    @SerializedName("memberSince")
    @Expose
    private Object memberSince;
    @SerializedName("securityRateSince")
    @Expose
    private Object securityRateSince;
    @SerializedName("signUpDateTime")
    @Expose
    private Object signUpDateTime;

    /**
     * Not bound to a JSON key by annotation and defaults to false. It can only be changed through
     * setLogin, and no getter reads it in this class.
     */
    private boolean isLogin;

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Returns the boxed value, so unboxing to int on a null userID throws NullPointerException.
     */
    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    /**
     * Callers should check instanceof before casting, since the value may be a String, Double,
     * Map, List or null.
     */
    public Object getAuthUserID() {
        return authUserID;
    }

    public void setAuthUserID(Object authUserID) {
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

    /**
     * Overwrites the token with no checks; null is accepted.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getProfilePicCloudPath() {
        return profilePicCloudPath;
    }

    public void setProfilePicCloudPath(Object profilePicCloudPath) {
        this.profilePicCloudPath = profilePicCloudPath;
    }

    public Integer getCompanyID() {
        return companyID;
    }

    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the raw Object from JSON, for example a String when the server sent text.
     */
    public Object getLastLoginDateTime() {
        return lastLoginDateTime;
    }

    public void setLastLoginDateTime(Object lastLoginDateTime) {
        this.lastLoginDateTime = lastLoginDateTime;
    }

    /**
     * May return null when the key was missing; compare with equals rather than == against other
     * Integers.
     */
    public Integer getSecurityRateID() {
        return securityRateID;
    }

    public void setSecurityRateID(Integer securityRateID) {
        this.securityRateID = securityRateID;
    }

    public Object getEmergencyContactName1() {
        return emergencyContactName1;
    }

    public void setEmergencyContactName1(Object emergencyContactName1) {
        this.emergencyContactName1 = emergencyContactName1;
    }

    public Object getEmergencyContactPhone1() {
        return emergencyContactPhone1;
    }

    public void setEmergencyContactPhone1(Object emergencyContactPhone1) {
        this.emergencyContactPhone1 = emergencyContactPhone1;
    }

    public Object getEmergencyContactName2() {
        return emergencyContactName2;
    }

    public void setEmergencyContactName2(Object emergencyContactName2) {
        this.emergencyContactName2 = emergencyContactName2;
    }

    public Object getEmergencyContactPhone2() {
        return emergencyContactPhone2;
    }

    public void setEmergencyContactPhone2(Object emergencyContactPhone2) {
        this.emergencyContactPhone2 = emergencyContactPhone2;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public Object getUserSilverRateDesc() {
        return userSilverRateDesc;
    }

    public void setUserSilverRateDesc(Object userSilverRateDesc) {
        this.userSilverRateDesc = userSilverRateDesc;
    }

    public Object getUserGoldRateDesc() {
        return userGoldRateDesc;
    }

    public void setUserGoldRateDesc(Object userGoldRateDesc) {
        this.userGoldRateDesc = userGoldRateDesc;
    }

    public Object getUserDiamondRateDesc() {
        return userDiamondRateDesc;
    }

    public void setUserDiamondRateDesc(Object userDiamondRateDesc) {
        this.userDiamondRateDesc = userDiamondRateDesc;
    }

    public Object getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(Object memberSince) {
        this.memberSince = memberSince;
    }

    public Object getSecurityRateSince() {
        return securityRateSince;
    }

    public void setSecurityRateSince(Object securityRateSince) {
        this.securityRateSince = securityRateSince;
    }

    /**
     * Like the other date-like getters, returns the value exactly as parsed, with no date
     * conversion.
     */
    public Object getSignUpDateTime() {
        return signUpDateTime;
    }

    public void setSignUpDateTime(Object signUpDateTime) {
        this.signUpDateTime = signUpDateTime;
    }

}
