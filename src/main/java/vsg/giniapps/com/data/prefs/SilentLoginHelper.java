/*
 * Contract for storing, reading and clearing a remembered email and password, together with a
 * remember-login flag.
 */
package vsg.giniapps.com.data.prefs;

import vsg.giniapps.com.data.entities.UserLoginEntity;

public interface SilentLoginHelper {

    void setUserDetailsLoggedIn(String email, String password);

    UserLoginEntity getUserDetailsLogin();

    void setIsRememberLoggedIn(boolean remember);

    boolean getIsRememberLoggedIn();

    void clearUserLoginDetails();

}
