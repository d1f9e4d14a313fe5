/*
 * Signals whether a country list load succeeded or failed, carrying no data.
 */
package vsg.giniapps.com.data.repositories.registration_profile;

public interface OnReceiveCountryComboList {

    void onSuccess();

    void onFailure();
}
