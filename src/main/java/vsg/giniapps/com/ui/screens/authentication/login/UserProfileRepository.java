/*
 * Fetches the user profile for an optional location and reports the outcome through a callback.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.VsgUserLocation;

public interface UserProfileRepository {

    void getUserProfile(VsgUserLocation lastLocation, Interfaces.OnResult onResult);

}
