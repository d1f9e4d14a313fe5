/*
 * Outcomes of an email uniqueness check: unique, taken, or no answer.
 */
package vsg.giniapps.com.data.repositories.RegistrationEmailAndPassword;

public interface IsEmailUniqueCallback {

    void onEmailUnique();

    void onEmailNotUnique();

    void onFailure();
}
