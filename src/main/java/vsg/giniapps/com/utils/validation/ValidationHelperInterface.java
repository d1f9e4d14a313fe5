/*
 * Declares the form-input checks a validator must supply, covering length, email, password,
 * matching pair and phone, each returning a boolean for raw strings.
 */
package vsg.giniapps.com.utils.validation;

public interface ValidationHelperInterface {

    boolean isMoreThenOneChar(String editTextString);

    boolean validateEmail(String editTextEmail);

    boolean validatePassword(String editTextPassword);

    boolean isEquals(String editTextPass, String editTextRePass);

    boolean isValidatePhone(String contactNumber);
}
