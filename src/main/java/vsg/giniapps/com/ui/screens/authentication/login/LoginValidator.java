/*
 * Checks whether an email or password is acceptable for login.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

public interface LoginValidator {

    boolean isEmailValid(String email);

    boolean isPasswordValid(String password);

}
