/*
 * Validator that delegates each check to the injected validation helper.
 */
package vsg.giniapps.com.ui.screens.authentication.login;

import vsg.giniapps.com.utils.validation.ValidationHelperInterface;

public class LoginValidatorImpl implements LoginValidator {

    /**
     * Not null-checked, so a null helper fails only on the first validation call.
     */
    private ValidationHelperInterface validationHelperInterface;

    public LoginValidatorImpl(ValidationHelperInterface validationHelperInterface) {
        this.validationHelperInterface = validationHelperInterface;
    }

    @Override
    public boolean isEmailValid(String email) {
        return this.validationHelperInterface.validateEmail(email);
    }

    @Override
    public boolean isPasswordValid(String password) {
        return this.validationHelperInterface.validatePassword(password);
    }
}
