/*
 * Callback contract with one method that signals a token authentication error.
 */
package vsg.giniapps.com.ui.base;

public interface BaseRepositoryCallback {
    void onTokenAuthenticationError();
}
