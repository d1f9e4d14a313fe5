/*
 * Declares the checks for the email and password step of registration: email and password format,
 * confirmation match, and an email uniqueness flag that callers set from outside.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.registration_process;

public interface RegistrationEmailAndPasswordValidator {

    boolean isEmailValid(String email);

    boolean isPasswordValid(String password);

    boolean isPasswordConfirmed(String confirmPassword, String password);

    boolean isEqual(String password, String confirmPassword);

    void setIsEmailUnique(boolean isUnique);

    boolean isEmailUnique();
}
