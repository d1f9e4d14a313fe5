package vsg.giniapps.com.data.prefs;

import vsg.giniapps.com.data.entities.UserLoginEntity;

public class SilentLogin implements SilentLoginHelper {

    /**
     * Shared preference keys for the current settings
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String LOGGED_IN_REMEMBER = "logged_in_remember";

    private PreferencesHelper appPreferencesManager;

    public SilentLogin(PreferencesHelper appPreferencesManager) {
        this.appPreferencesManager = appPreferencesManager;
    }

    @Override
    public void setUserDetailsLoggedIn(String email, String password) {
        appPreferencesManager.putString(EMAIL, email);
        appPreferencesManager.putString(PASSWORD, password);
    }

    @Override
    public UserLoginEntity getUserDetailsLogin() {
        String email = appPreferencesManager.getString(EMAIL, "");
        String password = appPreferencesManager.getString(PASSWORD, "");
        return new UserLoginEntity(email, password);
    }

    @Override
    public void setIsRememberLoggedIn(boolean remember) {
        appPreferencesManager.putBoolean(LOGGED_IN_REMEMBER, remember);
    }

    @Override
    public boolean getIsRememberLoggedIn() {
        return appPreferencesManager.getBoolean(LOGGED_IN_REMEMBER, false);
    }

    @Override
    public void clearUserLoginDetails() {
        appPreferencesManager.clearKey(EMAIL);
        appPreferencesManager.clearKey(PASSWORD);
        appPreferencesManager.clearKey(LOGGED_IN_REMEMBER);
    }
}
