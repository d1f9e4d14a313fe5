/*
 * One boolean check for each contact-us field. The presenter runs all six on every change and a
 * single one on focus loss.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us;

public interface ContactUsValidator {
    boolean isTypeSomethingValid(String typeSomething);

    boolean isCompanyNameValid(String companyName);

    boolean isContactNameValid(String contactName);

    boolean isPhoneNumberValid(String phoneNumber);

    boolean isEmailValid(String email);

    boolean isSubjectValid(String subject);
}
