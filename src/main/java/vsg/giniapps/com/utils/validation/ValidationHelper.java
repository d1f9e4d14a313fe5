package vsg.giniapps.com.utils.validation;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * The field rules used by all forms. Every check treats null like an empty string and fails it,
 * except isEquals, which only compares.
 */
public class ValidationHelper implements ValidationHelperInterface {

    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MIN_PHONE_DIGITS = 7;

    /**
     * At least two characters once surrounding spaces are removed.
     */
    @Override
    public boolean isMoreThenOneChar(String editTextString) {
        return editTextString != null && editTextString.trim().length() > 1;
    }

    @Override
    public boolean validateEmail(String editTextEmail) {
        return !TextUtils.isEmpty(editTextEmail)
                && Patterns.EMAIL_ADDRESS.matcher(editTextEmail.trim()).matches();
    }

    /**
     * At least six characters, none of them whitespace.
     */
    @Override
    public boolean validatePassword(String editTextPassword) {
        return editTextPassword != null
                && editTextPassword.length() >= MIN_PASSWORD_LENGTH
                && !editTextPassword.matches(".*\\s.*");
    }

    @Override
    public boolean isEquals(String editTextPass, String editTextRePass) {
        return TextUtils.equals(editTextPass, editTextRePass);
    }

    /**
     * Digits with an optional leading +, spaces, dashes or brackets, holding at least seven
     * digits.
     */
    @Override
    public boolean isValidatePhone(String contactNumber) {
        if (TextUtils.isEmpty(contactNumber)) {
            return false;
        }
        String phone = contactNumber.trim();
        if (!Patterns.PHONE.matcher(phone).matches()) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < phone.length(); i++) {
            if (Character.isDigit(phone.charAt(i))) {
                digits++;
            }
        }
        return digits >= MIN_PHONE_DIGITS;
    }
}
