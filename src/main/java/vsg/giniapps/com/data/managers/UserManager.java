package vsg.giniapps.com.data.managers;

import android.support.annotation.Nullable;

import vsg.giniapps.com.data.network.response.profile.ProfileResponse;
import vsg.giniapps.com.ui.screens.VsgUserLocation;
import vsg.giniapps.com.utils.enums.UserRating;

/**
 * This class is used to save and store the user and all the user's details such as token, details etc'.
 */
public class UserManager implements UserManagerInterface {

    //the instance, implementing a singleton.
    private static UserManager instance = null;

    //the controlled user's location
    private VsgUserLocation vsgUserLocation;
    //the token used as authentication
    private String token;
    //user's email address
    private String email;
    //user's password
    private String password;
    //user's device token for push notifications.
    private String deviceIdToken;
    //the user's details, the full user profile which is saved here for every app's use.
    private ProfileResponse user = null ;


    private UserManager() {
    }

    //region singleton pattern

    public static UserManager getInstance() {
        if (instance == null) {
            // Created on first call and then shared; all state is held in memory only.
            instance = new UserManager();
        }
        return instance;
    }

    //endregion

    /**
     *
     * @return true if there is a token, meaning the user was already connected and logged in
     * return false if the user needs to authenticate.
     */
    @Override
    public boolean isLoggedIn() {
        // Login depends on the token alone; email, password and profile are not checked.
        return (token != null);
    }

    /**
     * Sets the token to null, so the user is no longer logged in.
     */
    @Override
    public void clearLogin() {
        // Only the token is cleared; email, password, profile and location stay set until
        // replaced.
        token = null;
    }

    //region getters & setters
    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getName() {
        // Reads the firstName field directly, while getUserFullName goes through the getters.
        return  (user!= null?user.firstName:"");
    }

    @Override
    public void setUser(@Nullable ProfileResponse user) {
        this.user = user;
    }

    @Override
    public String getEmail() {
        // Never returns null, unlike getPassword, which returns whatever was last set.
        return (email!=null?email:"");
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUserFullName() {
        // A first name of "first" and a last name of "last" give "first last"; a null part appears
        // as "null".
        return (user!=null?user.getFirstName()+" " +user.getLastName():"");
    }

    @Override
    public String getCompanyName() {
        return (user!=null?user.getCompanyName():"");
    }


    @Override
    public int getUserRating() {
        // Without a profile this falls back to the silver rating; with one, a null rate ID throws
        // NullPointerException when unboxed.
        return ((user!=null?user.getSecurityRateID().intValue(): UserRating.USER_SILVER_RATING.getUserRating()));
    }

    @Override
    public String getSecurityRateSince() {
        return (user!=null?user.getSecurityRateSince():"");
    }

    @Override
    public String getMemberSince() {
        return (user!=null?user.getMemberSince():"");
    }

    @Override
    public VsgUserLocation getVsgUserLocation() {
        return vsgUserLocation;
    }

    @Override
    public void setVsgUserLocation(VsgUserLocation vsgUserLocation) {
        this.vsgUserLocation = vsgUserLocation;
    }

    /**
     *
     * @return the user's profile picture path, or null if there is no user.
     */
    @Override
    public String getProfilePicPath() {
        // The only profile getter here that returns null rather than an empty string when no
        // profile is set.
        return user!=null?user.getProfilePicCloudPath():null;
    }

    //endregion
}
