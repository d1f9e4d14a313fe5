/*
 * Implements those checks by passing format and equality tests to a ValidationHelperInterface.
 * Email uniqueness is a plain flag that callers set and read back.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.registration_process;

import android.text.TextUtils;

import vsg.giniapps.com.utils.validation.ValidationHelperInterface;

public class RegistrationEmailAndPasswordValidatorImpl implements RegistrationEmailAndPasswordValidator {

    /**
     * Starts true, so isEmailUnique reports unique until setIsEmailUnique is called with false.
     */
    private boolean isEmailUnique = true;

    private ValidationHelperInterface validationHelperInterface;

    public RegistrationEmailAndPasswordValidatorImpl(ValidationHelperInterface validationHelperInterface) {
        this.validationHelperInterface = validationHelperInterface;
    }

    @Override
    public boolean isEmailValid(String email) {
        return validationHelperInterface.validateEmail(email);
    }

    @Override
    public boolean isPasswordValid(String password) {
        return validationHelperInterface.validatePassword(password);
    }

    @Override
    public boolean isPasswordConfirmed(String confirmPassword, String password) {
        // isEquals takes the password first, as in isEqual; the parameters here are swapped.
        return validationHelperInterface.isEquals(password, confirmPassword);
    }

    @Override
    public boolean isEqual(String password, String confirmPassword) {
        // Matching passwords still fail when the password is null or empty: "" with "" gives
        // false, while isPasswordConfirmed has no emptiness check.
        return validationHelperInterface.isEquals(password, confirmPassword) && !TextUtils.isEmpty(password);
    }

    @Override
    public void setIsEmailUnique(boolean isEmailUnique) {
        this.isEmailUnique = isEmailUnique;
    }

    @Override
    public boolean isEmailUnique() {
        return isEmailUnique;
    }
}
