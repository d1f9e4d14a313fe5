/*
 * Answers each field check by delegating to the injected ValidationHelperInterface, except the
 * subject check, which is done here. The message text, company name and contact name all share the
 * same isMoreThenOneChar rule. Phone and email use the helper's own checks.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us;

import android.text.TextUtils;

import vsg.giniapps.com.utils.validation.ValidationHelperInterface;

public class ContactUsValidatorImpl implements ContactUsValidator {

    /**
     * Supplied through the constructor, so tests can substitute another helper.
     */
    private ValidationHelperInterface validationHelperInterface;


    public ContactUsValidatorImpl(ValidationHelperInterface validationHelperInterface) {
        this.validationHelperInterface = validationHelperInterface;
    }

    @Override
    public boolean isTypeSomethingValid(String typeSomething) {
        return validationHelperInterface.isMoreThenOneChar(typeSomething);
    }

    @Override
    public boolean isCompanyNameValid(String companyName) {
        return validationHelperInterface.isMoreThenOneChar(companyName);
    }

    @Override
    public boolean isContactNameValid(String contactName) {
        return validationHelperInterface.isMoreThenOneChar(contactName);
    }

    @Override
    public boolean isPhoneNumberValid(String phoneNumber) {
        return validationHelperInterface.isValidatePhone(phoneNumber);
    }

    @Override
    public boolean isEmailValid(String email) {
        return validationHelperInterface.validateEmail(email);
    }

    @Override
    public boolean isSubjectValid(String subject) {
        // TextUtils.isEmpty is true for both null and "", so a subject that was never chosen is
        // invalid, and any non-empty text passes.
        return !TextUtils.isEmpty(subject);
    }
}
