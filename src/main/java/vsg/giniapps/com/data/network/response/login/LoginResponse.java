package vsg.giniapps.com.data.network.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token reply of the Login call. The access token is sent back as the Bearer value of the
 * Authorization header.
 */
public class LoginResponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
