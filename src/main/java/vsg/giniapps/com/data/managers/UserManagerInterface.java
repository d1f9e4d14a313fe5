/*
 * Contract for the session user store: token and login state, credentials, the cached profile and
 * the user location. HeaderInterceptor uses only isLoggedIn and getToken.
 */
package vsg.giniapps.com.data.managers;

import android.support.annotation.Nullable;

import vsg.giniapps.com.data.network.response.profile.ProfileResponse;
import vsg.giniapps.com.ui.screens.VsgUserLocation;

/**
 * This interface holds the public APIs of the user manager.
 */
public interface UserManagerInterface {
    String getToken();

    void setToken(String token);

    String getName();

    void setUser(@Nullable ProfileResponse user);

    boolean isLoggedIn();

    /**
     * In UserManager this nulls only the token; email, password and profile stay set.
     */
    void clearLogin();

    String getPassword();

    String getEmail();

    void setEmail(String email);

    void setPassword(String password);

    /**
     * UserManager derives these from the profile given to setUser, returning an empty string when
     * none is set.
     */
    String getUserFullName();

    String getCompanyName();

    public int getUserRating();

    public String getSecurityRateSince();

    public String getMemberSince();

    VsgUserLocation getVsgUserLocation();

    void setVsgUserLocation(VsgUserLocation vsgUserLocation);

    String getProfilePicPath();
}
